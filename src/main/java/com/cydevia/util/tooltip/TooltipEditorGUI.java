/*
 * Customizer panel that edits a Tooltip through four sub-panels. setObject checks the value, and
 * setTooltip copies the tooltip's settings into the panels. When a panel later reports a change,
 * propertyChange writes it to the tooltip and fires it again to this panel's own listeners. Both
 * paths use the one tooltip field, which only setTooltip sets, so setObject must run before any
 * panel event arrives.
 */
package com.cydevia.util.tooltip;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Panel;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Visual Editor GUI for Tooltip Bean
 * 
 */
public class TooltipEditorGUI  extends Panel
						implements PropertyChangeListener, Customizer
{
	/**
	 * The text settings panel, with the key-code panel below it, fills the left side. The checkbox
	 * panel sits above the field panel at the east edge.
	 */
	public TooltipEditorGUI() { // Construction
		Container leftPanel = new Panel();
		leftPanel.setLayout(new BorderLayout(2, 2));
	  	leftPanel.add(m_textSettingsPanel,"Center"); 
		leftPanel.add(m_keyCodePanel, "South");
		
		Container rightNorthPanel = new Panel();
		rightNorthPanel.setLayout(new BorderLayout(2, 2));
		rightNorthPanel.add(m_checkboxPanel,"North");
   		rightNorthPanel.add(m_textFieldPanel,"South");

		Container rightPanel = new Panel();
		rightPanel.setLayout(new BorderLayout(2, 2));
	 	rightPanel.add(rightNorthPanel, "North");

		// MAIN LAYOUT
		setLayout(new BorderLayout(5, 10));
		add(leftPanel,"Center");
		add(rightPanel,"East");
		
		// The text settings panel gets no listener, so only these three panels feed
		// propertyChange.
		m_keyCodePanel.addPropertyChangeListener(this);
		m_checkboxPanel.addPropertyChangeListener(this);
		m_textFieldPanel.addPropertyChangeListener(this);
		
		setBounds(0, 0, 400, 300);
		setVisible(true); 
	}//TooltipEditorGUI()

	public Dimension getPreferredSize () {
		return new Dimension(500,250); 
	}
	
	/**
	 * Listeners registered on this panel go here rather than to Component's own support. Each
	 * method creates it lazily in case it is called before this initialiser runs, for example from
	 * a superclass constructor.
	 */
	private PropertyChangeSupport m_propSupport = new PropertyChangeSupport ( this );
  public void addPropertyChangeListener ( PropertyChangeListener listener )
  {
    if ( listener == null ) return ;
    
    if (m_propSupport == null) m_propSupport = new PropertyChangeSupport ( this );
    m_propSupport.addPropertyChangeListener ( listener );
  }//addPropertyChangeListener()
  
  public void removePropertyChangeListener ( PropertyChangeListener listener )
  {
    if ( listener == null )return ;
    
    if (m_propSupport == null) m_propSupport = new PropertyChangeSupport ( this );
    m_propSupport.removePropertyChangeListener ( listener );
}//removePropertyChangeListener()

  /**
   * Public override of Component's method. Events with a null new value are dropped; callers pass
   * null as the old value, so every other event is delivered.
   */
  public void firePropertyChange ( java.lang.String propertyName , java.lang.Object oldValue , java.lang.Object newValue )
  {
	if (m_propSupport == null) m_propSupport = new PropertyChangeSupport ( this );
    if(newValue != null) 
    	m_propSupport.firePropertyChange ( propertyName , oldValue , newValue );
  }//firePropertyChange()

	/**
	 * Rejects null and non-Tooltip values with IllegalArgumentException before anything is
	 * changed.
	 */
	public void setObject (Object value) throws IllegalArgumentException {
		if (value == null)
	      throw new IllegalArgumentException("Value passed is null");
	    if(!(value instanceof Tooltip))
	      throw new IllegalArgumentException("Value must be instance of " +
	          Tooltip.class.getName());
	      
	    setTooltip((Tooltip)value);
	}//setObject()

	/**
	 * The text panel receives the whole tooltip and the others get single values. t must not be
	 * null, because every line dereferences it.
	 */
	public void setTooltip (Tooltip t) {
		m_tooltip = t;
		m_textSettingsPanel.setObject(t); 
	    m_keyCodePanel.setShowOnKeyEvent (t.getShowOnKeyEvent());
		m_keyCodePanel.setKeyCode(t.getActionKeyCode());
		m_checkboxPanel.setShowTooltip (t.getShowTooltip());
		m_checkboxPanel.setTooltipVisible(t.isVisible());
		m_checkboxPanel.setShowOnMouseEvent(t.getShowOnMouseEvent());
		m_checkboxPanel.setHideOnMouseMove(t.getHideOnMouseMove());
		m_textFieldPanel.setShowInterval(t.getShowInterval());
		m_textFieldPanel.setVisibleInterval(t.getVisibleInterval());
		m_textFieldPanel.setX(t.getLocationX());
		m_textFieldPanel.setY(t.getLocationY());
	}//setTooltip()

	public Tooltip getTooltip () {
		return  m_tooltip ;
	}

	/**
	 * Each branch casts the new value to its setter's type: Boolean for the flags, Long for the
	 * intervals, Integer for the locations and KeyCode for the key. A panel that sends another
	 * type causes a ClassCastException.
	 */
	public void propertyChange (PropertyChangeEvent evt) {
	    String name = evt.getPropertyName();
	    Object value = evt.getNewValue();
	    
	    String ST = "";
	    if(name != null) {
	      if(name.equalsIgnoreCase("ShowTooltip")) {
	        m_tooltip.setShowTooltip(((Boolean)value).booleanValue());
	        firePropertyChange("ShowTooltip",null,(Boolean)value);
	      }
	      else if(name.equalsIgnoreCase("ShowOnKeyEvent")) {
	      	m_tooltip.setShowOnKeyEvent (((Boolean)value).booleanValue());
	        firePropertyChange("ShowOnKeyEvent",null,(Boolean)value);
	      }
	      else if(name.equalsIgnoreCase("Visible")) {
	        m_tooltip.setVisible(((Boolean)value).booleanValue());
	        firePropertyChange("Visible",null,(Boolean)value);
	      }
	      else if(name.equalsIgnoreCase("ShowOnMouseEvent")) {
	        m_tooltip.setShowOnMouseEvent(((Boolean)value).booleanValue());
	        firePropertyChange("ShowOnMouseEvent",null,(Boolean)value);
	      }
	      else if(name.equalsIgnoreCase("HideOnMouseMove")) {
	        m_tooltip.setHideOnMouseMove(((Boolean)value).booleanValue());
	        firePropertyChange("HideOnMouseMove",null,(Boolean)value);
	      }
	      else if(name.equalsIgnoreCase("ShowInterval")) {
	        m_tooltip.setShowInterval(((Long)value).longValue());
	        firePropertyChange("ShowInterval",null,(Long)value);
	      }
	      else if(name.equalsIgnoreCase("VisibleInterval")) {
	        m_tooltip.setVisibleInterval(((Long)value).longValue());
	        firePropertyChange("VisibleInterval",null,(Long)value);
	      }
	      else if(name.equalsIgnoreCase("LocationX")) {
	        m_tooltip.setLocationX(((Integer)value).intValue());
	        firePropertyChange("LocationX", null, (Integer)value);
	      }
	      else if(name.equalsIgnoreCase("LocationY")) {
	        m_tooltip.setLocationY(((Integer)value).intValue());
	        firePropertyChange("LocationY", null, (Integer)value);
	      }
	      else if(name.equalsIgnoreCase("ActionKeyCode")) {
	      	m_tooltip.setActionKeyCode ((KeyCode)value);
	        firePropertyChange("ActionKeyCode", null, (KeyCode)value);
	      }
	      // Follows every named event, matched or not. For example, a ShowInterval change from the
	      // field panel reaches listeners as two events: ShowInterval with the Long, then an empty
	      // name with the tooltip itself.
	      firePropertyChange("", null, m_tooltip);
	    }
	}//propertyChange()

	private Tooltip m_tooltip;
	
	/**
	 * Created by field initialisers, which run before the constructor body that lays these panels
	 * out.
	 */
	private TextSettingsPanel m_textSettingsPanel = new TextSettingsPanel(); 
	private KeyCodePanel 	  m_keyCodePanel 	  = new KeyCodePanel();
	private CheckBoxPanel 	  m_checkboxPanel 	  = new CheckBoxPanel();
	private TextFieldPanel	  m_textFieldPanel 	  = new TextFieldPanel();

	/**
	 * Leaves a 5-pixel margin on every side of the sub-panels.
	 */
	public Insets getInsets () {
		return new Insets(5,5,5,5);
	}
}//class
