package com.cydevia.util.tooltip;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorSupport;

public class KeyCodeEditor extends PropertyEditorSupport
	implements PropertyChangeListener
{
	/**
	 * setValue and getValue copy, so changes to a passed-in or returned KeyCode do not reach this
	 * field.
	 */
	private KeyCode m_keyCode;

	public KeyCodeEditor()
	{
		super();
		m_keyCode = new KeyCode();
	}

	/**
	 * This method overrides PropertyEditorSupport setValue method.
	 */
	public void setValue(Object object)
	{
		// Values of any other type, including null, are ignored and fire no event.
		if(object instanceof KeyCode)
		{
			m_keyCode = new KeyCode((KeyCode) object);
			
			// Notify all property change listeners to the property change
			super.firePropertyChange();
		}
	}
	
	/**
	 * This method overrides PropertyEditorSupport getValue method.
	 */
	public Object getValue()
	{
		return new KeyCode(m_keyCode);
	}
	
	/**
	 * This method overrides PropertyEditorSupport getJavaInitializationString method.
	 */
	public String getJavaInitializationString()
	{
		return KeyCode.getJavaInitializationString(m_keyCode);
	}
	
	/**
	 * This method overrides PropertyEditorSupport supportsCustomEditor method.
	 */
	public boolean supportsCustomEditor()	{ return true; }

	/**
	 * This method overrides PropertyEditorSupport getCustomEditor method.
	 */
	public Component getCustomEditor()
	{
		// Each call builds a new panel, which reports edits back through propertyChange.
		KeyCodeEditorGUI keyGUI = new KeyCodeEditorGUI();
		keyGUI.setKeyCode(m_keyCode);
		keyGUI.addPropertyChangeListener(this);
		
		return keyGUI;
	}
	
	/**
	 * Called by the custom editor when the key code is changed.
	 */
	public void propertyChange(PropertyChangeEvent event)
	{
		// update m_keyCode value
		m_keyCode = (KeyCode) event.getNewValue();
		// notify all propertyChange listeners, that value changed
		firePropertyChange();
	}

	/**
	 * This method overrides PropertyEditorSupport isPaintable method.
	 */
	public boolean isPaintable()	{ return true; }

	/**
	 * This method overrides PropertyEditorSupport paintValue method.
	 */
	public void paintValue(Graphics g, Rectangle rect)
	{
		String sDimension = m_keyCode.getText();
		int nIndentY;
		int nIndentX = 0;
		FontMetrics fontMetrics = g.getFontMetrics();

		// center y value
		nIndentY = (rect.height + fontMetrics.getMaxAscent() -
			fontMetrics.getMaxDescent()) / 2;
		
		// With height 20, max ascent 12 and max descent 3, the baseline lands at (20 + 12 - 3) / 2
		// = 14 below rect.y, which centres the text vertically.
		g.drawString(sDimension, rect.x + nIndentX,
			rect.y + nIndentY );
	}
}
