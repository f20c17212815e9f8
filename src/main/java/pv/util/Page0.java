package pv.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.io.Serializable;

/**
A tab page: a panel with its label text or image.
*/
public class Page0 implements Serializable {
    /* object state */
    public Object m_text;
    /**
     * Transient fields are not serialized, so after deserialization m_image is null and m_left is
     * 0.
     */
    transient public Image m_image = null;	// optional Image; otherwise m_text is used
    transient public int m_left;
    public int m_width;
    public boolean m_enabled = true;
	public Component m_panel;     // actual panel
    public Color m_foreground;
    public Color m_background;

    /**
    Create new page.
    
    @param panel  Panel.
    @param obj    A String or an Image.
    */
    public Page0(Component panel, Object obj) {
        m_panel = panel;
        if (obj instanceof Image) 
            m_image = (Image)obj;
        else
            m_text = obj;

        // Every page starts 60 wide at left 0.
        m_width = 60;
        m_left = 0;
    }

    public String toString() {
        // A page built from an Image has no text and yields "".
        return m_text == null ? "" : m_text.toString();
    }

}
