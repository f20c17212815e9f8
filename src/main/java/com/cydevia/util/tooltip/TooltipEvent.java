/*
 * Event object reporting that a Tooltip was shown or hidden, along with the component that owns
 * it.
 */
package com.cydevia.util.tooltip;

import java.awt.Component;
import java.util.EventObject;

public class TooltipEvent extends EventObject {
  /**
   * Values for the constructor's isShown flag.
   */
  public static final boolean TOOLTIP_SHOWN = true;
  public static final boolean TOOLTIP_HIDDEN = false;

  private boolean isShown;
  private Component m_owner;
  
  public TooltipEvent (Tooltip source, Component owner, boolean isShown) {
    super(source);

		this.isShown = isShown;

		this.m_owner = owner;
  }//TooltipEvent

  public boolean isShown () {
  	return isShown;
  }//isShown()

  public Component getComponentOwner () {
  	return m_owner;
  }//getComponentOwner()

  /**
   * The constructor only takes a Tooltip source, so this cast holds.
   */
  public Tooltip getTooltip () {
  	return (Tooltip) getSource();
  }//getTooltip()
  
}//TooltipEvent
