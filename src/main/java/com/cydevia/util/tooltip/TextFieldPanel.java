/*
 * Shows a grid of four labelled numeric text fields: two long intervals and two int X/Y location
 * values. Each text edit is parsed and re-fired to registered listeners as a property change named
 * after the field. Setters write the decimal string into a field, and getters parse it back.
 */
package com.cydevia.util.tooltip;

import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

class TextFieldPanel extends Panel 
	implements TextListener
{
	private PropertyChangeSupport m_propSupport = new PropertyChangeSupport(this);

	private TextField m_textFieldShowInterval    = new TextField("");
	private TextField m_textFieldVisibleInterval = new TextField("");
	private TextField m_textFieldLocationX       = new TextField("");
	private TextField m_textFieldLocationY       = new TextField("");

	public TextFieldPanel()
	{
		// These component names become the property names fired in textValueChanged.
		m_textFieldShowInterval.setName("ShowInterval");
		m_textFieldVisibleInterval.setName("VisibleInterval");
		m_textFieldLocationX.setName("LocationX");
		m_textFieldLocationY.setName("LocationY");

		Label labelShowInterval    = new Label("Show Interval: ");
		Label labelVisibleInterval = new Label("Visible Interval: ");
		Label labelLocationX       = new Label("X: ");
		Label labelLocationY       = new Label("Y: ");

		// The grid has 4 rows and 2 columns, filled row by row, so each label is added just before
		// its field.
		this.setLayout(new GridLayout(4,2));

		this.add(labelShowInterval);
		this.add(m_textFieldShowInterval);

		this.add(labelVisibleInterval);
		this.add(m_textFieldVisibleInterval);

		this.add(labelLocationX);
		this.add(m_textFieldLocationX);

		this.add(labelLocationY);
		this.add(m_textFieldLocationY);

		m_textFieldShowInterval.addTextListener(this);
		m_textFieldVisibleInterval.addTextListener(this);
		m_textFieldLocationX.addTextListener(this);
		m_textFieldLocationY.addTextListener(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener listen)
	{
		// The support is recreated if it is null, and null listeners are ignored.
		if(m_propSupport == null)
			m_propSupport = new PropertyChangeSupport(this);
		if(listen != null)
			m_propSupport.addPropertyChangeListener(listen);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listen)
	{
		if(m_propSupport == null)
			m_propSupport = new PropertyChangeSupport(this);
		if(listen != null)
			m_propSupport.removePropertyChangeListener(listen);
	}

	public void setShowInterval(long showInterval)
	{
		m_textFieldShowInterval.setText("" + showInterval);
	}
	public long getShowInterval()
	{
		// Long.valueOf throws NumberFormatException when the text is not a decimal long, for
		// example "12a".
		return Long.valueOf(m_textFieldShowInterval.getText()).longValue();
	}

	public void setVisibleInterval(long visibleInterval)
	{
		m_textFieldVisibleInterval.setText("" + visibleInterval);
	}
	public long getVisibleInterval()
	{
		return Long.valueOf(m_textFieldVisibleInterval.getText()).longValue();
	}

	public void setX(int locationX)
	{
		m_textFieldLocationX.setText("" + locationX);
	}
	public int getLocationX()
	{
		// Text outside int range, such as "3000000000", throws NumberFormatException here too.
		return Integer.valueOf(m_textFieldLocationX.getText()).intValue();
	}

	public void setY(int locationY)
	{
		m_textFieldLocationY.setText("" + locationY);
	}
	public int getLocationY()
	{
		return Integer.valueOf(m_textFieldLocationY.getText()).intValue();
	}

	// (I) TextListener
	public void textValueChanged(TextEvent event)
	{
		TextField textField = (TextField)event.getSource();
		Number    value     = null;
		String    valueText = textField.getText();

		try {
			// The two interval fields are parsed as Long and the location fields as Integer, so
			// listeners receive a value of that type.
			if(textField == m_textFieldShowInterval || textField == m_textFieldVisibleInterval)
				value = Long.valueOf(valueText);
			else
				value = Integer.valueOf(valueText);
		} catch(Exception e) {
			// Parse failures, such as a partly typed "-", are not propagated: 1000 is sent for
			// interval fields and 0 for location fields.
			if(textField == m_textFieldShowInterval || textField == m_textFieldVisibleInterval)
				value = new Long(1000L);
			else
				value = new Integer(0);
		}
		// The old value is null, so every keystroke fires. Typing "250" into X fires "LocationX"
		// three times, with Integer 2, 25 and 250.
		m_propSupport.firePropertyChange(textField.getName(), null, value);
	}
} // end class TextFieldPanel
