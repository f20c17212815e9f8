/*
 * Draws the bar between the split pane's two sides and turns mouse presses and releases on it into
 * divider moves. A press stores the divider position and press point in the owning pane's package
 * fields. The release is handed to AWTSplitPane.processMouseReleased, which reads them back.
 */
package com.cydevia.awt.splitpane;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.MouseEvent;

public class SplitPaneDivider extends Panel {
	AWTSplitPane splitPane;
	
	public SplitPaneDivider(AWTSplitPane sp) {
		splitPane = sp;
		setBackground(Color.lightGray);
		// Mouse events are enabled explicitly so processMouseEvent receives them with no listener
		// registered.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}
	
	public void processMouseEvent(MouseEvent evt) {
		super.processMouseEvent(evt);
		if (evt.getID() == MouseEvent.MOUSE_PRESSED) {
			if (splitPane.getOrientation() == AWTSplitPane.HORIZONTAL) {
				// Example: divider at x 100, press 5 pixels inside it, dividerSize 12: the press
				// point becomes 105 and the previous location point 112.
				splitPane.dividerMousePressedPoint = new Point(getBounds().x + evt.getX(), 0);
				splitPane.previousDividerLocationPoint = new Point(getBounds().x + splitPane.getDividerSize(), 0);
			} else if (splitPane.getOrientation() == AWTSplitPane.VERTICAL) {
				splitPane.dividerMousePressedPoint = new Point(0, getBounds().y + evt.getY());
				splitPane.previousDividerLocationPoint = new Point(0, getBounds().y + splitPane.getDividerSize());
			}
		} else if (evt.getID() == MouseEvent.MOUSE_CLICKED) {
		} else if (evt.getID() == MouseEvent.MOUSE_RELEASED) {
			splitPane.processMouseReleased(evt);
		} else if (evt.getID() == MouseEvent.MOUSE_ENTERED) {
		} else if (evt.getID() == MouseEvent.MOUSE_EXITED) {
		}
	}
	
	/**
	 * Draws a two-pixel bevel one pixel inside the edges: light lines along the top and left, dark
	 * lines along the bottom and right, each inner pair one step inward. With a 12 by 200 divider
	 * the inner width and height are 10 and 198.
	 */
	public void paint(Graphics g) {
		//Factor to translate
		final int factor = 1;
				
		//Inner size of the divider
		int width = getSize().width -2 * factor;
		int height = getSize().height - 2 * factor;
		
		Color saveColor = g.getColor();
		Color brighterOneColor = getBackground().brighter().brighter();
		Color brighterTwoColor = getBackground().brighter();
		Color darkerOneColor = getBackground().darker().darker();
		Color darkerTwoColor = getBackground().darker();
		
		//Translate by factor
		g.translate(factor, factor);
		
		g.setColor(brighterOneColor);
		//left vertical line
		g.drawLine(0,0,0, height - 1);
		//top horizontal line
		g.drawLine(1,0,width - 1,0);
		
		g.setColor(brighterTwoColor);
		//left vertical line
		g.drawLine(1,1,1, height - 2);
		//top horizontal line
		g.drawLine(2,1,width - 2,1);
		
		g.setColor(darkerOneColor);
		//bottom horizontal line
		g.drawLine(1,height - 1, width - 1, height - 1);
		//right vertical line
		g.drawLine(width - 1,1,width - 1, height - 2);
		
		g.setColor(darkerTwoColor);
		//bottom horizontal line
		g.drawLine(2,height - 2, width - 2, height - 2);
		//right vertical line
		g.drawLine(width - 2,2,width - 2, height - 3);
		
		//Again translate by -factor
		g.translate(-factor, -factor);
		
		g.setColor(saveColor);
	}
}
