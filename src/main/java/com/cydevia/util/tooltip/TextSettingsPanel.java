/*
 * Edits a Tooltip's text, foreground, background and font. A text area previews all four, and
 * three buttons open property dialogs on the standard Font and Color editors. setTooltip, or
 * setObject, loads a tooltip and must come before any user event, because every handler writes
 * straight into m_tooltip. A button click seeds its editor with the tooltip's current value and
 * opens a PropertyDialog. The editor's resulting property change then updates both the preview and
 * the tooltip, and typing copies the text to the tooltip on each change.
 */
package com.cydevia.util.tooltip;

import com.cydevia.editors.PropertyDialog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

class TextSettingsPanel extends Panel
	implements ActionListener, TextListener, PropertyChangeListener
{
	private PropertyChangeSupport m_propSupport = new PropertyChangeSupport(this);

	PropertyEditorManager m_propManager = new PropertyEditorManager();
	PropertyEditor m_fontEditor;
	PropertyEditor m_backEditor;
	PropertyEditor m_foreEditor;

	private TextArea m_textArea = new TextArea(); // text, font, foreground, background
	private Button m_buttonFont;
	private Button m_buttonFore;
	private Button m_buttonBack;
	Tooltip m_tooltip;


	public TextSettingsPanel()
	{
		Label labelText  = new Label("Tooltip Text");

		m_fontEditor = PropertyEditorManager.findEditor(Font.class);
		m_fontEditor.addPropertyChangeListener(this);
		
		// The foreground and background editors must be distinct objects, because propertyChange
		// tells them apart by identity.
		m_backEditor = PropertyEditorManager.findEditor(Color.class);
		m_backEditor.addPropertyChangeListener(this);
		
		m_foreEditor = PropertyEditorManager.findEditor(Color.class);
		m_foreEditor.addPropertyChangeListener(this);
		
		// panelText
		Container panelText = new Panel();
		panelText.setLayout(new BorderLayout(2,2));
		panelText.add(labelText, BorderLayout.NORTH);
		panelText.add(m_textArea, BorderLayout.CENTER);
		m_textArea.addTextListener(this);

		// panelProps
		m_buttonFont = new Button("Font");
		m_buttonFore = new Button("Fore");
		m_buttonBack = new Button("Back");
		
		Container panelProps = new Panel();
		// The buttons are stacked in one column of three rows with 2-pixel gaps.
		panelProps.setLayout(new GridLayout(3,1,2,2));
		panelProps.add(m_buttonFont);
		panelProps.add(m_buttonFore);
		panelProps.add(m_buttonBack);

		m_buttonFont.setName("Font");
		m_buttonFore.setName("Foreground");
		m_buttonBack.setName("Background");
		m_buttonFont.addActionListener(this);
		m_buttonFore.addActionListener(this);
		m_buttonBack.addActionListener(this);

		// this
		this.setLayout(new BorderLayout(2,2));
		this.add(panelText, BorderLayout.CENTER);
		this.add(panelProps, BorderLayout.EAST);
	}

	public void addPropertyChangeListener(PropertyChangeListener listen)
	{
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
	
	public void setText(String text)
	{
		m_textArea.setText(text);
	}
	public String getText()
	{
		return m_textArea.getText();
	}

	public void setFore(Color fore)
	{
		m_textArea.setForeground(fore);
	}
	public Color getFore()
	{
		return m_textArea.getForeground();
	}

	public void setBack(Color back)
	{
		m_textArea.setBackground(back);
	}
	public Color getBack()
	{
		return m_textArea.getBackground();
	}

	public void setFont(Font font)
	{
		m_textArea.setFont(font);
	}
	public Font getFont()
	{
		return m_textArea.getFont();
	}

	// utility to find the Frame containing the specified Component
	private static Frame findFrame(Component comp)
	{
		// Walks up the parent chain and returns the first Frame found.
		while(comp != null)
		{
			if(comp instanceof Frame)
				return (Frame)comp;
			else
				comp = comp.getParent();
		}
		// This is reached only when no ancestor is a Frame, so comp is null here and null is
		// returned.
		return (Frame)comp;
	}

	// accepts only a Tooltip
	public void setObject(Object object) throws IllegalArgumentException
	{
		// Null and any object that is not a Tooltip are both rejected with
		// IllegalArgumentException.
		if(object == null)
			throw new IllegalArgumentException("Value passed is null");

		if(object instanceof Tooltip)
			setTooltip((Tooltip)object);
		else
			throw new IllegalArgumentException("Value must be instance of " + 
				      Tooltip.class.getName());
	}
	
	public void setTooltip(Tooltip tooltip)
	{
		// m_tooltip is assigned before the preview is updated, so any handler that runs afterwards
		// writes into this tooltip.
		m_tooltip = tooltip;
		setText(tooltip.getText());
		setFore(tooltip.getForeground());
		setBack(tooltip.getBackground());
		setFont(tooltip.getFont());
	}

	// (I) PropertyChangeListener -- m_foreEditor, m_backEditor, m_fontEditor
	public void propertyChange(PropertyChangeEvent event)
	{
		// Only the three editors registered in the constructor are expected as sources.
		PropertyEditor editor = (PropertyEditor)event.getSource();

		// The editor is chosen by identity. Each branch copies the editor's current value first
		// into the preview text area and then into the tooltip.
		if(editor == m_foreEditor)
		{
			setFore((Color)m_foreEditor.getValue());
			m_tooltip.setForeground((Color)m_foreEditor.getValue());
		} else if(editor == m_backEditor) {
			setBack((Color)m_backEditor.getValue());
			m_tooltip.setBackground((Color)m_backEditor.getValue());
		} else if(editor == m_fontEditor) {
			setFont((Font)m_fontEditor.getValue());
			m_tooltip.setFont((Font)m_fontEditor.getValue());
		}
	}
	
	//(I) ActionListener -- m_buttonFont, m_buttonFore, m_buttonBack
	public void actionPerformed(ActionEvent event)
	{
		Button button = (Button)event.getSource();

		if(button == m_buttonFont)
		{
			// The search starts at the parent, so frame is null when the panel is not inside a
			// Frame.
			Frame frame = findFrame(this.getParent());
			// The editor is seeded with the tooltip's current font, so the dialog opens on the
			// active setting.
			m_fontEditor.setValue(m_tooltip.getFont());
			new PropertyDialog(frame, m_fontEditor, 0, 0);
		} else if(button == m_buttonFore) {
			Frame frame = findFrame(this.getParent());
			// The foreground and background branches seed their own Color editor in the same way.
			m_foreEditor.setValue(m_tooltip.getForeground());
			new PropertyDialog(frame, m_foreEditor, 0, 0);
		} else if(button == m_buttonBack) {
			Frame frame = findFrame(this.getParent());
			m_backEditor.setValue(m_tooltip.getBackground());
			new PropertyDialog(frame, m_backEditor, 0, 0);
		}
	}

	
	// (I) TextListener -- m_textArea
	public void textValueChanged(TextEvent event)
	{
		// The whole text is copied on every change, not only the edited part.
		m_tooltip.setText(m_textArea.getText());
	}

	public void firePropertyChange(String id, Object oldValue, Object newValue)
	{
		if(m_propSupport == null)
			m_propSupport = new PropertyChangeSupport(this);
		// A null new value is dropped without firing. PropertyChangeSupport also skips the event
		// when the old and new values are equal and non-null.
		if(newValue != null)
			m_propSupport.firePropertyChange(id, oldValue, newValue);
	}

} // end class TextSettingsPanel
