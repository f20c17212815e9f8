package com.cydevia.util.tooltip;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.Window;

/**
 * This class embeds the Tooltip Textarea
 *
 *  Internal use only.
 *
 */

public class TooltipWindow extends Window
{
  public TooltipWindow ( Frame owner ) { // Construction
    super ( owner );
    
    // Bypass the overridden setLayout() of this class
		super.setLayout(new BorderLayout());
  }//TooltipWindow()
  
  /**
   * Replaces the content with comp through super.addImpl, since this class's addImpl ignores
   * additions. pack sizes the window to comp's preferred size.
   */
  public void setTooltipText ( Component comp) {
    // Set the tooltip component
    removeAll ();
    super.addImpl ( comp, "Center", 0 );

		pack ();
    doLayout ();
  }//setTooltipText()
  
  /**
   * Removes comp only if it is the first child. On an empty window, getComponent(0) throws
   * ArrayIndexOutOfBoundsException.
   */
  public void removeTooltipText ( Component comp ) {
    if ( super.getComponent ( 0 ) == comp )
    	super.remove ( 0 );
  }//removeTooltipText()

	public void setLayout(LayoutManager manager) {
        // Do not allow setting the layout manager
    }
	
	/**
	 * Every public add() call ends here, so external callers can never add children.
	 */
	public void addImpl ( Component comp, Object constraints, int index ) {
        // Do not allow adding objects on this window
    }
	
	public boolean isOpaque() {
		return false;
	}//isOpaque()
}//class
