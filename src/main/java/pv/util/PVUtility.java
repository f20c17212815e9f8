package pv.util;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

/**
Utility methods

Public GUI helpers:<br>
&bull; frame  - Tree walker to find root's frame<br>
&bull; parent - Tree walker to find parent window top or rel to eSrc<br>
&bull; screen - Move rect to fit page (on screen)<br>
&bull; setBackground - Recursive background setter<br>
*/
public class PVUtility {
    /**
    Find frame and return rect rel to screen top. Goes up the child->parent gui tree by using getParent().

    @see #parent
    */
    public static final Frame frame(Component eSrc, Rectangle rect) { 
    	return (Frame)parent(eSrc, rect, true);
    }

    /**
    Find parent window and (optionally) return rect rel to screen top. Goes up the child->parent gui tree by using getParent() and adding the parents' offsets.
    */
    public static final Window parent(Component eSrc, Rectangle rFrame, boolean bFrame) {  
	boolean bWin = false;
	Window winParent = null;

	// Stops at the first Frame or at the root. Offsets are added up to and including the first
	// Window; an Applet adds its screen location instead of its bounds.
	while (!(eSrc instanceof Frame)) {
	    if ((eSrc = eSrc.getParent()) == null)
		break;

	    if (!bWin && (rFrame != null)) {
		if (eSrc instanceof Applet) {
		    Point pnt = eSrc.getLocationOnScreen();
		    rFrame.x += pnt.x;
		    rFrame.y += pnt.y;
		}
		else {
		    rFrame.x += eSrc.getBounds().x;
		    rFrame.y += eSrc.getBounds().y;
		}
	    }
	    if (bWin = (eSrc instanceof Window)) {
		winParent = (Window)eSrc;
		// Without bFrame the walk ends at a Dialog and returns it.
		if (!bFrame && (eSrc instanceof Dialog))
		    break;
	    }
	}
	
	// With bFrame this is the last Window passed, or null if none; otherwise it is the Frame or
	// Dialog reached, or null at the root.
	return bFrame ? winParent : (Window)eSrc;
    }

    /**
    Move rect inside screen bounds.
    */
    public static final void screen(Component eSrc, Rectangle rBtn) {
    	final Dimension size = eSrc.getToolkit().getScreenSize();
	// With a 30 px margin, a rect past the screen bottom moves above the component; e.g. screen
	// 768, height 200, y 600 and a 20 px component give y 380.
	if (rBtn.y + rBtn.height + 30 > size.height)
	    rBtn.y -= eSrc.getSize().height + rBtn.height;	
		// above the component
	if (rBtn.y > (size.height -= rBtn.height + 30))
	    rBtn.y = size.height;
	if (rBtn.y < 0)
	    rBtn.y = 0;
	if (rBtn.x + eSrc.getSize().width > 1 && rBtn.x < size.width) {
		// component horizontally on screen
	    if (rBtn.x > (size.width -= rBtn.width)) 
		rBtn.x = size.width;
	    if (rBtn.x < 0)
		rBtn.x = 0;
	}
    }

    /**
    Set background for all comps.
    */
    public static final void setBackground(Component comp, Color color) {
	int i = 0;
        comp.setBackground(color);
	if (comp instanceof Container)
            i = ((Container)comp).getComponentCount();
        // Children are set from last to first.
        while (--i >= 0)
            setBackground(((Container)comp).getComponent(i), color);        
    }

}
