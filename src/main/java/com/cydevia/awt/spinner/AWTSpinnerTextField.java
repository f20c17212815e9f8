/*
 * Text field for the spinner that turns keys into ActionEvents on itself. The Up and Down arrows
 * fire "Up" and "Down", and with action-on-key-press on, each released character key fires
 * "ActionPerformed". Losing focus calls spinner.textChanged().
 */
package com.cydevia.awt.spinner;

import java.awt.AWTEvent;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

public class AWTSpinnerTextField extends TextField
{
	AWTSpinner spinner;
	private boolean m_bActionOnKeyPress = false;
	
	public AWTSpinnerTextField(AWTSpinner spinner)
	{
		this.spinner = spinner;
		// Key and focus events are enabled so that processKeyEvent and processFocusEvent run even
		// when no listeners are registered.
		this.enableEvents(AWTEvent.KEY_EVENT_MASK);
		this.enableEvents(AWTEvent.FOCUS_EVENT_MASK);
	} 
	public void setActionOnKeyPress(boolean bActionOnKeyPress)
	{
		m_bActionOnKeyPress	= bActionOnKeyPress;
	}
	public boolean isActionOnKeyPress()
	{
		return m_bActionOnKeyPress;
	}
	public void processKeyEvent(KeyEvent e)
	{
		super.processKeyEvent(e);
		
		int keyCode = e.getKeyCode();
		int caret = getCaretPosition();

		switch(e.getID())
		{
			case KeyEvent.KEY_TYPED:
				if(e.getKeyCode()==KeyEvent.VK_ENTER)
					spinner.textChanged();
				return;
			case KeyEvent.KEY_RELEASED:
				// Only character keys fire: undefined chars, action keys and Enter are skipped,
				// and so is every key while the flag is off.
				if(e.getKeyChar()==KeyEvent.CHAR_UNDEFINED || e.isActionKey() || !m_bActionOnKeyPress || keyCode==KeyEvent.VK_ENTER)
					return;
				fireAction("ActionPerformed");
				break;
			case KeyEvent.KEY_PRESSED:
				if(keyCode==KeyEvent.VK_DOWN)
				{
					fireAction("Down");
					// The caret moves back one for Down and forward one for Up; a negative result
					// is clamped to 0 below.
					caret--;
					break;
				}
				if(keyCode==KeyEvent.VK_UP)
				{
					fireAction("Up");
					caret++;
					break;
				}
				return;
			default:
				return;
		}
		if(caret<0)
			caret=0;
		setCaretPosition(caret);
	}
	public void processFocusEvent(FocusEvent e)
	{
		super.processFocusEvent(e);
		if(e.getID() == FocusEvent.FOCUS_LOST)
			spinner.textChanged();
	}
	private void fireAction(String strAction)
	{
		// The event is dispatched to this field itself, so it reaches the field's own action
		// listeners.
		dispatchEvent(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,strAction));
	}
}
