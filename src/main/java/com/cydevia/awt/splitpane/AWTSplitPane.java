/*
 * Lays out two components side by side or one above the other, with a draggable bar between them,
 * and exposes the split as bean properties. Each component sits in its own BorderLayout panel.
 * doLayout places the left panel, the divider and the right panel from the stored orientation,
 * dividerSize and dividerLocation, and clamps the location inside the insets. On a mouse press,
 * SplitPaneDivider records positions in dividerMousePressedPoint and previousDividerLocationPoint.
 * On release it calls processMouseReleased, which turns them into a new location for
 * setDividerLocation. Setters fire property changes and re-run layout, and externalization writes
 * and reads the same properties in one fixed order.
 */
package com.cydevia.awt.splitpane;

import com.cydevia.awt.panel.AWTPanel;
import com.cydevia.editors.NagScreen;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.IllegalComponentStateException;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class AWTSplitPane extends AWTPanel implements Externalizable {
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	private static final int CONSTANT_WIDTH = 10;
	
	Panel leftPanel, rightPanel;
	SplitPaneDivider divider;
	/**
	 * Press position in this pane's coordinates along the split axis, set by SplitPaneDivider on
	 * mouse press; processMouseReleased reads it, so a release must come after a press.
	 */
	Point dividerMousePressedPoint;
	/**
	 * Holds the divider's origin plus dividerSize at press time; processMouseReleased subtracts
	 * dividerSize again to get the origin back.
	 */
	Point previousDividerLocationPoint;
		
	int orientation = HORIZONTAL;
	Component leftComponent, rightComponent;
	int dividerSize = 12;
	/**
	 * Offset of the divider from this pane's left edge (horizontal) or top edge (vertical);
	 * doLayout keeps it inside the insets.
	 */
	int dividerLocation = 0;
	
	/**
	 * Starts with two placeholder buttons, each wrapped in a BorderLayout panel so it fills its
	 * side; the panels and divider are added to this container by the first doLayout, not here.
	 */
	public AWTSplitPane() {
		super();
		nagScreen = new NagScreen("AWTSplitPane");
		nagScreen.setLicenseKey("6kFMUORMahOELTNQLZgXFcaaYVTfcOSKFOdSNaahWUSaHg");
		
		leftComponent = new Button("Button 1");
		rightComponent = new Button("Button 2");
		
		leftPanel = new Panel();
		leftPanel.setLayout(new BorderLayout());
		leftPanel.add(leftComponent);
				
		rightPanel = new Panel();
		rightPanel.setLayout(new BorderLayout());
		rightPanel.add(rightComponent);
		
		divider = new SplitPaneDivider(this);
		divider.setCursor(new Cursor(Cursor.W_RESIZE_CURSOR));
	}
	
	// doLayout() method positions all the components of this panel.
	public void doLayout() {
		Insets insets = getInsets();
		
		// Skips layout until all three parts exist.
		if (leftPanel == null || divider == null || rightPanel == null) return;
		
		if (getOrientation() == HORIZONTAL) {
			//Check for bounds 
			int dloc = dividerLocation;
			// Clamp example with zero insets, width 300 and dividerSize 12: a location of 400
			// becomes 288, so the left panel is 288 wide, the divider sits at 288 and the right
			// panel starts at 300 with width 0.
			if (dloc < insets.left) dloc = insets.left;
			if (dloc > getSize().width - insets.right - dividerSize) dloc = getSize().width - insets.right - dividerSize;
		
			//change dividerLocation to dlocation
			int oldDividerLocation = dividerLocation;
			dividerLocation = dloc;
		
			// Reports any clamping of the stored location to listeners before the children are
			// placed.
			firePropertyChange("DividerLocation", new Integer(oldDividerLocation), new Integer(dividerLocation));
			
			leftPanel.setBounds(insets.left, insets.top, dloc - insets.left, getSize().height - insets.top - insets.bottom);
			// Children are attached on the first layout; the parent check keeps later layouts from
			// adding them again.
			if (leftPanel.getParent() != this) add(leftPanel);
			
			divider.setBounds(dloc, insets.top, getDividerSize(), getSize().height - insets.top - insets.bottom);
			if (divider.getParent() != this) add(divider);
			
			//Take the divider's actual position after it has been placed
			dividerLocation = divider.getBounds().x;
			
			// The right panel starts just past the divider and takes the remaining inner width.
			rightPanel.setBounds(dloc + getDividerSize(), insets.top, getSize().width - insets.right - dloc - getDividerSize(), getSize().height - insets.top - insets.bottom);
			if (rightPanel.getParent() != this) add(rightPanel);
			
		} else {
			//Check for bounds 
			int dloc = dividerLocation;
			// Same clamp as the horizontal case, against the top and bottom insets and the height.
			if (dloc < insets.top) dloc = insets.top;
			if (dloc > getSize().height - insets.bottom - dividerSize) dloc = getSize().height - insets.bottom - dividerSize;
		
			//change dividerLocation to dlocation
			int oldDividerLocation = dividerLocation;
			dividerLocation = dloc;
		
			firePropertyChange("DividerLocation", new Integer(oldDividerLocation), new Integer(dividerLocation));
			
			leftPanel.setBounds(insets.left, insets.top, getSize().width - insets.left - insets.right, dloc - insets.top);
			if (leftPanel.getParent() != this) add(leftPanel);
			
			divider.setBounds(insets.left, dloc, getSize().width - insets.left - insets.right, getDividerSize());
			if (divider.getParent() != this) add(divider);
			
			//Take the divider's actual position after it has been placed
			dividerLocation = divider.getBounds().y;
			
			rightPanel.setBounds(insets.left, dloc + getDividerSize(), getSize().width - insets.left - insets.right, getSize().height - insets.bottom - dloc - getDividerSize());
			if (rightPanel.getParent() != this) add(rightPanel);
		}
		
		// Pushes the new bounds down into every nested container.
		makeDoLayout(this);
	}
	
	/**
	 * Depth-first: calls doLayout on each child container and then recurses into it, so nested
	 * panels and the user components inside them are laid out again; non-container children are
	 * skipped.
	 */
	private void makeDoLayout(Container cont) {
		int size = cont.getComponentCount();
		Component comp = null;
		for (int n = 0; n < size; n++) {
			comp = cont.getComponent(n);
			if (comp == null) continue;
			if (comp instanceof Container) {
				((Container)comp).doLayout();
				makeDoLayout((Container)comp);
			}
		}
	}
	
	//package visible only
	//called by SplitPaneDivider when the mouse is released
	void processMouseReleased(MouseEvent evt) {
		// Converts the divider-relative release point into this pane's coordinates, the same space
		// as the recorded press point.
		Point releasePoint = convertPoint(divider, evt.getPoint(), this);
		if (getOrientation() == HORIZONTAL) {
			// Example: press recorded at 105 with previous point 112 and dividerSize 12, release
			// mapped to 145: the offset is 40 and the new location is 112 - 12 + 40 = 140.
			int mouseOffset = releasePoint.x - dividerMousePressedPoint.x;
			int newDividerLocation = (previousDividerLocationPoint.x - getDividerSize()) + mouseOffset;
			// Keeps the result in 0 to width - dividerSize; doLayout later clamps it again against
			// the insets.
			if (newDividerLocation < 0) {
				newDividerLocation = 0;
			} else if (newDividerLocation > getSize().width - getDividerSize()){
				newDividerLocation = getSize().width - getDividerSize();
			}
			
			setDividerLocation(newDividerLocation);
		} else if (getOrientation() == VERTICAL){
			// Same computation along y for the vertical case.
			int mouseOffset = releasePoint.y - dividerMousePressedPoint.y;
			
			int newDividerLocation = (previousDividerLocationPoint.y - getDividerSize()) + mouseOffset;
			
			if (newDividerLocation < 0) {
				newDividerLocation = 0;
			} else if (newDividerLocation > getSize().height - getDividerSize()){
				newDividerLocation = getSize().height - getDividerSize();
			}
			
			setDividerLocation(newDividerLocation);
		}
	}
	
	/**
	 * Validates only after the no-change check, then switches the resize cursor and recentres the
	 * divider. For example, width 300 with dividerSize 12 gives (300 - 12) / 2 = 144. The
	 * orientation event fires after the recentring, and layout runs last.
	 */
	public void setOrientation(int o) {
		int oldOrientation = getOrientation();
		if (o == oldOrientation) return;
		if (o != HORIZONTAL && o != VERTICAL) throw new IllegalArgumentException("orientation is invalid");
		orientation = o;
		
		getInsets();
		if (o == HORIZONTAL) {
			divider.setCursor(new Cursor(Cursor.W_RESIZE_CURSOR));
		
			setDividerLocation((getSize().width - getDividerSize()) / 2);
		} else if (o == VERTICAL) {
			divider.setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
		
			setDividerLocation((getSize().height - getDividerSize()) / 2);
		}
		
		firePropertyChange("Orientation", new Integer(oldOrientation), new Integer(o));
		
		doLayout();
	}
	
	public int getOrientation() {
		return orientation;
	}
	
	public void setDividerSize(int ds) {
		int oldDividerSize = getDividerSize();
		if (ds == oldDividerSize) return;
		
		// While showing, the divider must leave at least 20 pixels of the inner extent along the
		// split axis: with width 200 and zero insets the largest size accepted is 180; a pane not
		// showing skips the check.
		if (isShowing() && orientation == HORIZONTAL && ds > getSize().width - getInsets().left - getInsets().right - 20) {
			throw new IllegalArgumentException("dividerSize is out of bounds");
		} else if (isShowing() && orientation == VERTICAL && ds > getSize().height - getInsets().top - getInsets().bottom - 20) {
			throw new IllegalArgumentException("dividerSize is out of bounds");
		}
		dividerSize = ds;
		
		firePropertyChange("DividerSize", new Integer(oldDividerSize), new Integer(ds));
		
		doLayout();
	}
	
	public int getDividerSize() {
		return dividerSize;
	}
	
	/**
	 * Stores the requested value, moves the divider, then lays out. doLayout may clamp the value
	 * and fire its own event, and the event here afterwards reports the requested dl. An unchanged
	 * value returns early with no layout.
	 */
	public void setDividerLocation(int dl) {
		int oldDividerLocation = getDividerLocation();
		if (dl == oldDividerLocation) return;
		
		dividerLocation = dl;
		
		if (orientation == HORIZONTAL) {
			divider.setLocation(dl, divider.getLocation().y);
		} else if (orientation == VERTICAL) {
			divider.setLocation(divider.getLocation().x, dl);
		} 
		
		doLayout();
		
		firePropertyChange("DividerLocation", new Integer(oldDividerLocation), new Integer(dl));
	}
	
	public int getDividerLocation() {
		return dividerLocation;
	}
	
	/**
	 * Replaces the left panel's content with the new component in the centre; null and the current
	 * component are ignored, and no layout is triggered here.
	 */
	public void setLeftComponent(Component component) {
		//a null component is ignored
		if (component == null) return;
		
		Component oldComponent = getLeftComponent();
		if (component != null && component == null) return;
		if (component != null && oldComponent != null && component == oldComponent) return;
		
		leftPanel.removeAll();
		leftComponent = component;
		leftPanel.add(component, BorderLayout.CENTER);
		
		firePropertyChange("LeftComponent", oldComponent, component);
	}
	
	public Component getLeftComponent() {
		// Returns null whenever the left panel is empty, even if the field still holds a
		// component.
		if (leftPanel.getComponentCount() > 0) {
			return leftComponent;
		}
		return null;
	}
	
	/**
	 * Mirrors setLeftComponent for the right panel: null and the current component are ignored.
	 */
	public void setRightComponent(Component component) {
		Component oldComponent = getRightComponent();
		
		if (component == null) return;
		if (component != null && oldComponent != null && component == oldComponent) return;
		
		rightPanel.removeAll();
		rightComponent = component;
		rightPanel.add(component, BorderLayout.CENTER);
		
		firePropertyChange("RightComponent", oldComponent, component);
	}
	
	public Component getRightComponent() {
		if (rightPanel.getComponentCount() > 0) {
			return rightComponent;
		}
		return null;
	}
	
	/**
	 * Font and the two colour setters are final and do nothing, so these properties keep their
	 * inherited values, which the getters return.
	 */
	public final void setFont(Font font) {
	}

	public final Font getFont() {
		return super.getFont();
	}

	public final void setBackground(Color bg) {
	}

	public final Color getBackground() {
		return super.getBackground();
	}

	public final void setForeground(Color fg) {
	}
	
	public final Color getForeground() {
		return super.getForeground();
	}
	
	public void setDividerBackground(Color dividerBackground) {
		Color oldDividerBackground = getDividerBackground();
		// Compares by identity, so an equal but distinct Color is still applied and fires an
		// event.
		if (dividerBackground == null || dividerBackground == oldDividerBackground) return;
		
		divider.setBackground(dividerBackground);
		firePropertyChange("DividerBackground", oldDividerBackground, dividerBackground);
	}
	
	public Color getDividerBackground() {
		return divider.getBackground();
	}
	
	/**
	 * Layout and insets pass straight to the superclass; final stops subclasses from overriding
	 * them.
	 */
	public final void setLayout(LayoutManager mgr) {
		super.setLayout(mgr);
	}
	
	public final void setInsets(Insets insets) {
		super.setInsets(insets);
	}
	
	/**
	 * The write order must match readExternal exactly: left, right, divider background,
	 * orientation, divider size, divider location. The components go through the getters, so an
	 * empty side is written as null.
	 */
	public void writeExternal(ObjectOutput out) throws IOException, IllegalComponentStateException {
		super.writeExternal(out);
		
		out.writeObject(getLeftComponent());
		out.writeObject(getRightComponent());
		//Store dividerbackground property
		out.writeObject(divider.getBackground());
		//Store orientation property value
		out.writeInt(getOrientation());
		//Store dividerSize property value
		out.writeInt(getDividerSize());
		//Store dividerLocation  property value
		out.writeInt(getDividerLocation());
	}
	
	/**
	 * Restores through the public setters, so events fire and layout runs, and null components or
	 * backgrounds are ignored. The location is read last because setOrientation recentres the
	 * divider. setDividerSize may throw when the pane is showing and the stored size is too large.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		
		// Read leftComponent property value
		setLeftComponent((Component)in.readObject());
		// Read rightComponent property value
		setRightComponent((Component)in.readObject());
		// Read dividerBackground property value
		setDividerBackground((Color)in.readObject());
		// Read orientation property value
		setOrientation(in.readInt());
		// Read dividerSize property value
		setDividerSize(in.readInt()); 
		// Read dividerLocation property value
		setDividerLocation(in.readInt());
	}
	
	/**
	 * Maps p from source to destination coordinates through screen space. A null side means the
	 * other side's enclosing Window, and both null returns p unchanged. A side with no Window
	 * ancestor throws Error.
	 */
	Point convertPoint(Component source, Point p, Component destination){
		/* Argument checking */
		if(source == null && destination == null)
			return p;
			
		if(source == null){
			source = getWindowAncestor(destination);
			if(source == null)
				throw new Error("Source component not connected to component tree hierarchy");
		}
		
		// Works on a copy so the caller's point is left unchanged.
		Point temp = new Point(p);
		convertPointToScreen(temp, source);
		
		if(destination == null){
			destination = getWindowAncestor(source);
			if(destination == null)
				throw new Error("Destination component not connected to component tree hierarchy");
		}
		
		convertPointFromScreen(temp, destination);
		
		return temp;
	}
	
	private static Window getWindowAncestor(Component comp){
		// Starts from the parent, so comp itself is never returned even if it is a Window.
		for(Component parent = comp.getParent(); parent != null; parent = parent.getParent()){
			if(parent instanceof Window)
				return (Window)parent;
		}
		return null;
	}
	
	/**
	 * Adds each bounds origin from comp up through its parents and stops after a Window or Applet;
	 * for an Applet its on-screen location is used instead of its bounds.
	 */
	private static void convertPointToScreen(Point p, Component comp){
		do{
			int x,y;
			if(comp instanceof Applet){
				Point p2 = comp.getLocationOnScreen();
				x = p2.x;
				y = p2.y;
			}else{
				Rectangle r = comp.getBounds();
				x = r.x;
				y = r.y;
			}
			p.x += x;
			p.y += y;
			
			if((comp instanceof Window) || (comp instanceof Applet))
				return;
				
			comp = comp.getParent();
		}while(comp != null);
	}
	
	/**
	 * Mirror of convertPointToScreen: subtracts the same offsets up the same chain.
	 */
	private static void convertPointFromScreen(Point p, Component comp){
		do{
			int x,y;
			if(comp instanceof Applet){
				Point p2 = comp.getLocationOnScreen();
				x = p2.x;
				y = p2.y;
			}else{
				Rectangle r = comp.getBounds();
				x = r.x;
				y = r.y;
			}
			p.x = p.x - x;
			p.y = p.y - y;
			
			if((comp instanceof Window) || (comp instanceof Applet))
				return;
				
			comp = comp.getParent();
		}while(comp != null);
	}
}
