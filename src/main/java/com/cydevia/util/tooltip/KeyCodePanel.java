/*
 * Pairs a "Show on Key Event" checkbox with a key-code editor. The checkbox enables or disables
 * the editor, and user changes to either are re-fired to this panel's own listeners as
 * "ShowOnKeyEvent" or "ActionKeyCode" property changes.
 */
package com.cydevia.util.tooltip;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

class KeyCodePanel extends Panel
	implements ItemListener, PropertyChangeListener
{
	PropertyChangeSupport m_propSupport = new PropertyChangeSupport(this);
	private Checkbox m_checkShowOnKeyEvent = new Checkbox("Show on Key Event");
	private KeyCodeEditorGUI m_keyCodeEditor = new KeyCodeEditorGUI();

	public KeyCodePanel()
	{
		this.setLayout(new BorderLayout(2, 2));
		this.add(m_checkShowOnKeyEvent, BorderLayout.NORTH);
		this.add(m_keyCodeEditor, BorderLayout.CENTER);
		m_checkShowOnKeyEvent.addItemListener(this);
		m_keyCodeEditor.addPropertyChangeListener(this);
		// The panel starts with the checkbox cleared and the editor disabled.
		setShowOnKeyEvent(false);
	}

	public void setKeyCode(KeyCode keyCode)
	{
		m_keyCodeEditor.setKeyCode(keyCode);
	}

	public KeyCode getKeyCode()
	{
		return m_keyCodeEditor.getKeyCode();
	}

	public void addPropertyChangeListener(PropertyChangeListener listen)
	{
		m_propSupport.addPropertyChangeListener(listen);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listen)
	{
		m_propSupport.removePropertyChangeListener(listen);
	}

	public void setShowOnKeyEvent(boolean showOnKeyEvent)
	{
		// setState raises no item event, so the key-code editor is enabled here as well.
		m_checkShowOnKeyEvent.setState(showOnKeyEvent);
		m_keyCodeEditor.setEnabled(showOnKeyEvent);
	}
	public boolean getShowOnKeyEvent()
	{
		return m_checkShowOnKeyEvent.getState();
	}

	// (I) ItemListener
	// called for m_checkShowOnKeyEvent
	public void itemStateChanged(ItemEvent event)
	{
		boolean showOnKeyEvent = getShowOnKeyEvent();
		m_keyCodeEditor.setEnabled(showOnKeyEvent);
		// The old value is null, so PropertyChangeSupport delivers the event even when the state
		// equals the last one sent.
		m_propSupport.firePropertyChange("ShowOnKeyEvent", null, new Boolean(showOnKeyEvent));
	}

	// (I) PropertyChangeListener
	// called for m_keyCodeEditor
	public void propertyChange(PropertyChangeEvent e)
	{
		// Any change from the editor, whatever its property name, is forwarded under
		// "ActionKeyCode" with the editor's current key code as the new value.
		m_propSupport.firePropertyChange("ActionKeyCode", null, getKeyCode());
	}
} // end class KeyCodePanel
