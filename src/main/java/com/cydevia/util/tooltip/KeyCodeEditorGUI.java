/*
 * Lets a user pick a keystroke. Pressing a key in the read-only text field records its code and
 * modifiers, and the five modifier checkboxes can then change the mask. Both paths build a new
 * KeyCode and pass it to changeKeyCodeTo. Only when the value differs does that method refresh
 * every control through setKeyCode and fire a property change carrying the new KeyCode. setKeyCode
 * also serves outside callers loading a value, and it fires nothing itself.
 */
package com.cydevia.util.tooltip;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * This class represents all components necessary for
 * the key code editor.
 */
class KeyCodeEditorGUI extends Panel implements
	KeyListener, ItemListener
{
	// Controls for the KeyCodeEditor
	private Checkbox m_checkAltGraph;
	private Checkbox m_checkAlt;
	private Checkbox m_checkCtrl;
	private Checkbox m_checkMeta;
	private Checkbox m_checkShift;
	private Label m_labelKeyCode;
	private TextField m_textFieldKey;
	private KeyCode m_keyCode;
	
	private PropertyChangeSupport	m_propSupport = new PropertyChangeSupport(this);

	public KeyCodeEditorGUI()
	{
		super();

		setLayout(new BorderLayout());
	
		Panel panelModifiers = new Panel();
		// The three-by-two grid holds the heading label and the five modifier checkboxes.
		panelModifiers.setLayout( new GridLayout(3, 2) );
		Panel panelKeyCode = new Panel();
		panelKeyCode.setLayout( new GridLayout(2, 1) );
		Panel panelKey = new Panel();
		panelKey.setLayout( new BorderLayout() );

		// initialize controls
		m_checkAltGraph = new Checkbox("ALT_GRAPH");
		m_checkAlt = new Checkbox("ALT");
		m_checkCtrl = new Checkbox("CTRL");
		m_checkMeta = new Checkbox("META");
		m_checkShift = new Checkbox("SHIFT");
		m_labelKeyCode = new Label();
		m_textFieldKey = new TextField();
		
		// Add controls
		panelModifiers.add(new Label("Key Modifiers:"));
		panelModifiers.add(m_checkAlt);
		panelModifiers.add(m_checkCtrl);
		panelModifiers.add(m_checkShift);
		panelModifiers.add(m_checkMeta);
		panelModifiers.add(m_checkAltGraph);
		panelKeyCode.add(new Label("Key Code:"));
		panelKeyCode.add(m_labelKeyCode);
		panelKey.add(new Label("Press the key: "), "West");
		panelKey.add(m_textFieldKey, "Center");

		add(panelKey, "North");
		add(panelKeyCode, "West");
		add(panelModifiers, "East");
		
		doLayout();
		setVisible(true);
		
		// add listeners to the controls
		m_textFieldKey.addKeyListener(this);
		m_checkAlt.addItemListener(this);
		m_checkCtrl.addItemListener(this);
		m_checkShift.addItemListener(this);
		m_checkAltGraph.addItemListener(this);
		m_checkMeta.addItemListener(this);
		
		// The field is read-only so typed characters never appear in it; keys are captured through
		// keyPressed instead.
		m_textFieldKey.setEditable( false );
		
		//		clear the information
		KeyCode keyCode = new KeyCode();
		// Gives m_keyCode a non-null starting value, which itemStateChanged and changeKeyCodeTo
		// dereference.
		setKeyCode(keyCode);
	}
	
	public void setKeyCode(KeyCode keyCode)
	{
		m_labelKeyCode.setText( keyCode.getKeyCodeText() );
		m_textFieldKey.setText( keyCode.getText() );
		// set up selected modifiers checkboxes
		int nKeyModifiers= keyCode.getKeyModifiers();
		// setState raises no ItemEvent, so updating the boxes here does not loop back into
		// itemStateChanged.
		m_checkAltGraph.setState( ( nKeyModifiers & java.awt.event.KeyEvent.ALT_GRAPH_MASK) != 0);
		m_checkAlt.setState( ( nKeyModifiers & java.awt.event.KeyEvent.ALT_MASK) != 0);
		m_checkCtrl.setState( ( nKeyModifiers & java.awt.event.KeyEvent.CTRL_MASK) != 0);
		m_checkShift.setState( ( nKeyModifiers & java.awt.event.KeyEvent.SHIFT_MASK) != 0);
		m_checkMeta.setState( ( nKeyModifiers & java.awt.event.KeyEvent.META_MASK) != 0);
		
		m_keyCode = keyCode;
	}
	
	/**
	 * Returns a copy, so changing the result does not alter the value the panel holds.
	 */
	public KeyCode getKeyCode()
	{
		return new KeyCode(m_keyCode);
	}
	
	public void keyPressed(KeyEvent event)
	{
		// Both the key code and the modifiers come from the event, so pressing a key replaces any
		// mask set with the checkboxes.
		KeyCode keyCode = KeyCode.fromKeyEvent(event);
		changeKeyCodeTo(keyCode);
	}
	
	public void keyTyped(KeyEvent event)
	{
	}
	
	public void keyReleased(KeyEvent event)
	{
	}

	public void itemStateChanged(ItemEvent event)
	{
		// The mask is rebuilt from all five boxes, not just the toggled one, and the current key
		// code is kept. With CTRL and SHIFT checked the mask becomes CTRL_MASK | SHIFT_MASK, and
		// any other bits in the old mask are dropped.
		int nFlags = 0;
		if( m_checkAltGraph.getState() )
			nFlags = nFlags | java.awt.event.KeyEvent.ALT_GRAPH_MASK;
		if( m_checkAlt.getState() )
			nFlags = nFlags | java.awt.event.KeyEvent.ALT_MASK;
		if( m_checkCtrl.getState() )
			nFlags = nFlags | java.awt.event.KeyEvent.CTRL_MASK;
		if( m_checkShift.getState() )
			nFlags = nFlags | java.awt.event.KeyEvent.SHIFT_MASK;
		if( m_checkMeta.getState() )
			nFlags = nFlags | java.awt.event.KeyEvent.META_MASK;
		KeyCode keyCode = new KeyCode(m_keyCode);
		keyCode.setKeyModifiers(nFlags);
		
		changeKeyCodeTo(keyCode);
	}
	
	/**
	 * Make sure that the keycode passed as parameter is 
	 * different from the modified key code.  If it is 
	 * different, then change it, and set up all controls.
	 */
	private void changeKeyCodeTo(KeyCode keyCode)
	{
		// An unchanged value returns here, so pressing the same key again fires no event.
		if(m_keyCode.equals(keyCode) == false)
		{
			setKeyCode(keyCode);
			// Notify all property change listeners to the property change
			firePropertyChange();
		}
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		// PropertyChangeSupport ignores a null listener, so no check is needed here.
		m_propSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		m_propSupport.removePropertyChangeListener(listener);
	}
	
	public void firePropertyChange()
	{
		// Uses an empty property name and a null old value, so every call reaches the listeners.
		// The new value is the stored KeyCode itself, which receivers read with getNewValue.
		m_propSupport.firePropertyChange("", null, m_keyCode);
	}

}
