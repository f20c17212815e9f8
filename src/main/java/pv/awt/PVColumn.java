package pv.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.text.Format;
import java.util.Vector;

/**
 * Per-column display and data settings. m_img, m_scale and m_selected are transient, so after
 * deserialization the image is null and both flags are false.
 */
public class PVColumn implements java.io.Serializable {
    // column alignment
    public static final int COLUMN_LEFT         =  0;
    public static final int COLUMN_CENTER       =  1;
    public static final int COLUMN_RIGHT        =  2;

    public static final int CURRENCY            =  9;

    public static final int DATE_FULL           = 88;
    public static final int DATE_LONG           = 89;
    public static final int DATE_MEDIUM         = 90;

    public int      m_alignment;                  // column text alignment
    public Color    m_back;
    public Component m_comp;                // custom component reference
    public int      m_dataType;                   // SQL data type
    public boolean  m_editable;                   // editable flag
    public Font     m_font;
    public Color    m_fore;
    public Format   m_format;
    public int      m_headAlign;                  // column heading alignment
    public Color    m_headFore;
    public transient Image m_img;
    public Vector   m_list;
    public int      m_minWidth;
    public Object   m_obj;
    /**
     * Column usage type.
     */
    public int      m_type;
    public String   m_text;
    public transient boolean m_scale;
    transient boolean m_selected;	// NOTE: Internal use only
    public int      m_width;


    /**
     * Type and cell alignment start at -1, which is outside the COLUMN_ constants. Width starts at
     * 60, the heading is centered and the column is editable. headerText may be null, since
     * PVColumns.add() passes null.
     */
    public PVColumn(String headerText) {
        m_type = -1;
        m_dataType = 0;
        m_width = 60;
        m_minWidth = 0;
        m_alignment = -1;
        m_headAlign = COLUMN_CENTER;
        m_editable = true;
        m_scale = false;
		m_selected = false;
		m_text = headerText;
    }

	/**
     * Adds a string to the list of strings associated with the column.
     *
     * @param str  String to add to list
     */
    public void addListString(String str) {
        // getList creates the Vector on first use, so this works on a fresh column.
        getList().addElement(str);
    }

	/**
	 * Gets alignment of column's cells.
	 * @return integer - alignment part of the column.
	 */
    public int getAlignment() {
    	return m_alignment;
    }

    public Color getBackground() {
        return m_back;
    }

	/**
     * Gets the custom component of the column.
     * @return the component, or null if none is set
     */
    public Component getComponent() {
		return m_comp;
    }

    public int getDataType() {
        return m_dataType;
    }

	/**
	 * Gets editable of column for returning boolean of column state.
	 * @return boolean - true to indicate column is editable; false
	 * to indicate column is locked (read-only).
	 */
    public boolean getEditable() {
    	return m_editable;
    }

    public Font getFont() {
        return m_font;
    }

    public Color getForeground() {
        return m_fore;
    }

	/**
	 * Gets text of column's header.
	 * @return string - heading part of the column.
	 */
    public String getHeaderText() {
    	return m_text;
    }

	/**
	 * Gets heading alignment of column.
	 * @return integer - alignment part of the column.
	 */
    public int getHeadingAlignment() {
    	return m_headAlign;
    }

    public Image getImage() {
        return m_img;
    }

    /**
     * Never returns null. The returned Vector is the column's own list, so changes made through it
     * change the column.
     */
    public Vector getList() {
        if (m_list == null)
            m_list = new Vector();
        return m_list;
    }

    public Object getObject() {
        return m_obj;
    }

	public boolean getSelected() {
		return m_selected;
	}

    /**
     * Gets type value associated with column.
     * @return integer - type of data that cells in the given column contain
     */
    public int getType() {
        return m_type;
    }

	/**
	 * Gets width of column.
	 * @return integer - width part of the column.
	 */
    public int getWidth() {
    	return m_width;
    }


	/**
     * Sets alignment of column's cells to the given value defined by COLUMN_LEFT,
     * COLUMN_CENTER or COLUMN_RIGHT.
     * @param alignment - integer value representing alignment part of the column.
     */
    public void setAlignment(int alignment) {
        m_alignment = alignment;
    }

    public void setBackground(Color back) {
        m_back = back;
    }

	/**
     * Sets a custom component associated with the column.
     * @param comp the component
     */
    public void setComponent(Component comp) {
        m_comp = comp;
    }

	/**
	 * Sets the SQL type of data that the cells in a column contain.
	 * A BIT column (-7) also gets column type 4.
	 *
	 * @param dataType - integer - SQL data type.
	 */
    public void setDataType(int dataType) {
        // -7 is the java.sql.Types.BIT code. Only BIT touches m_type. Changing a BIT column to
        // another data type leaves m_type at 4.
        m_dataType = dataType;
        if (dataType == -7)
        	m_type = 4;
    }

	/**
	 * Make column editable.
	 * @param editable - boolean - true to make column editable; false to make
	 * column locked (read-only).
	 */
    public void setEditable(boolean editable) {
    	m_editable = editable;
    }

    public void setFont(Font font) {
        m_font = font;
    }

    public void setForeground(Color fore) {
        m_fore = fore;
    }

	/**
	 * Sets text that is associated with a column.
	 * @param headerText - text part of the column.
	 */
    public void setHeaderText(String headerText) {
    	m_text = headerText;
    }

	/**
	 * Sets heading alignment of column.
	 * @param alignment - column heading alignment part of the column.
	 */
    public void setHeadingAlignment(int alignment) {
    	m_headAlign = alignment;
    }

    /**
     * The scale flag is stored with the image and, like it, is not serialized.
     */
    public void setImage(Image img, boolean scale) {
        m_img = img;
        m_scale = scale;
    }

    public void setObject (Object object) {
    	m_obj = object;
    }

	/**
	 * Use this method to set type value to associate with column.
	 * @see #getType()
	 * @param type integer indicating type of column
	 */
    public void setType(int type) {
    	m_type = type;
    }

	/**
	 * Sets width of column.
	 * @param width - integer value representing width part of the column.
	 */
	public void setWidth(int width) {
    	m_width = width;
    }

} // PVColumn
