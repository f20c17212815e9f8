/*
 * Callbacks fired when a tooltip is shown or hidden.
 */
package com.cydevia.util.tooltip;

import java.util.EventListener;

public interface TooltipListener extends EventListener {
	public void tooltipShown (TooltipEvent event);
  public void tooltipHidden (TooltipEvent event);
}
