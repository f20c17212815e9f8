/*
 * Shows four AWT checkboxes for tooltip flags and turns each toggle the user makes into a bound
 * property change named after that checkbox. The getters and setters read and write the checkbox
 * states directly, so the boxes themselves hold the values. Listeners registered through
 * addPropertyChangeListener hear only toggles made in the panel.
 */
package com.cydevia.util.tooltip;

import java.awt.Checkbox;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * This class holds the checkboxes of the tooltip
 * properties and fires a property change when one is toggled.
 */
class CheckBoxPanel extends Panel implements ItemListener
{
	private PropertyChangeSupport m_propSupport; 
	private Checkbox m_checkVisible;
	private Checkbox m_checkShowTooltip;
	private Checkbox m_checkShowOnMouseEvent;
	private Checkbox m_checkHideOnMouseMove;

	public CheckBoxPanel()
	{
		m_propSupport = new PropertyChangeSupport(this);
		// initialize checkbox variables
		m_checkVisible = new Checkbox("Visible");
		m_checkShowTooltip = new Checkbox("Show Tooltip");
		m_checkShowOnMouseEvent = new Checkbox("Show on Mouse Event");
		m_checkHideOnMouseMove = new Checkbox("Hide on Mouse Move");

		// Create the checkbox panel
		setLayout(	new GridLayout(5, 1) );
		
		// Add the checkboxes
		add(m_checkVisible);
		add(m_checkShowTooltip);
		add(m_checkShowOnMouseEvent);
		add(m_checkHideOnMouseMove);
		
		// These names become the property names in itemStateChanged, so renaming one changes the
		// event a listener receives; toggling the second box, for example, fires "ShowTooltip".
		m_checkVisible.setName("Visible");
		m_checkShowTooltip.setName("ShowTooltip");
		m_checkShowOnMouseEvent.setName("ShowOnMouseEvent");
		m_checkHideOnMouseMove.setName("HideOnMouseMove");
		
		// Add Item Listeners
		m_checkVisible.addItemListener(this);
		m_checkShowTooltip.addItemListener(this);
		m_checkShowOnMouseEvent.addItemListener(this);
		m_checkHideOnMouseMove.addItemListener(this);
	}

	/**
	 * AWT setState raises no ItemEvent, so this setter and the others update a box without firing
	 * a property change.
	 */
	public void setTooltipVisible(boolean bVisible)
	{
		// set the state of the Visible check box
		m_checkVisible.setState(bVisible);
	}
	public boolean getTooltipVisible()
	{
		return m_checkVisible.getState();
	}
	public void setShowTooltip(boolean bShowTooltip)
	{
		m_checkShowTooltip.setState(bShowTooltip);
	}
	public boolean getShowTooltip()
	{
		return m_checkShowTooltip.getState();
	}
	public void setShowOnMouseEvent(boolean bShowOnMouseEvent)
	{
		m_checkShowOnMouseEvent.setState(bShowOnMouseEvent);
	}
	public boolean getShowOnMouseEvent()
	{
		return m_checkShowOnMouseEvent.getState();
	}
	public void setHideOnMouseMove(boolean bHideOnMouseMove)
	{
		m_checkHideOnMouseMove.setState( bHideOnMouseMove );
	}
	public boolean getHideOnMouseMove()
	{
		return m_checkHideOnMouseMove.getState();
	}

	/**
	 * If the support object is null, it is recreated before use; a null listener is skipped.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		if(m_propSupport == null)
		{
			m_propSupport = new PropertyChangeSupport(this);
		}
		if(listener != null)
		{
			m_propSupport.addPropertyChangeListener(listener);
		}
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		if(m_propSupport == null)
		{
			m_propSupport = new PropertyChangeSupport(this);
		}
		if(listener != null)
		{
			m_propSupport.removePropertyChangeListener(listener);
		}
	}
	
	/**
	 * Every item event here comes from one of the four checkboxes, which is why the cast holds.
	 * The old value is passed as null, so PropertyChangeSupport delivers the event even when the
	 * same state is reported twice. The new value is the box's state after the toggle.
	 */
	public void itemStateChanged(ItemEvent event)
	{
		Checkbox sourceCheckbox = (Checkbox) event.getSource();
		String sPropertyName = sourceCheckbox.getName();
		boolean bState = sourceCheckbox.getState();
		m_propSupport.firePropertyChange(sPropertyName, null,
			new Boolean( bState ));
	}
	
}
