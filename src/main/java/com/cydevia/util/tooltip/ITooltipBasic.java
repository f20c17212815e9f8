/*
 * Declares two interval getters and a visibility getter/setter pair for a basic tooltip.
 */
package com.cydevia.util.tooltip;

interface ITooltipBasic
{
	public long getShowInterval();
	public long getVisibleInterval();
	public void setVisible(boolean bVisible);
	public boolean isVisible();
}
