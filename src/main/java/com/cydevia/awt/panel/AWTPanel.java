package com.cydevia.awt.panel;

import com.cydevia.editors.AWTTitleBorder;
import com.cydevia.editors.NagScreen;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.Beans;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;
import java.util.Locale;

public class AWTPanel extends Panel implements Externalizable {

	Dimension m_diff = null;

	/*
	 * Card names of the components for CardLayouts
	 */
	private Hashtable m_cardNames;
	private int m_nCardCount;

	/* License handling for this component */
	public transient NagScreen nagScreen;

	String licenseKey="";

	/* Support class for firing property change events */
	PropertyChangeSupport propertyChangeSupport;

	/* Custom implementation of title border */
	AWTTitleBorder awtTitleBorder;

	/* Insets of the panel */
	Insets m_insets;

	public AWTPanel() {
		// Passing null leaves the panel without a layout manager, so children keep the bounds they
		// are given.
		this(null);
	}

	/*
	 * AWTPanel constructor.
	 */
	public AWTPanel(LayoutManager layManager) {
		// Panel's constructor already calls the overriding setLayout before this class's fields
		// are set; with no components yet, it only fires a Layout event and repaints.
		super();

		/* create awtTitleBorder object in constructor to avoid nullpointers */
		awtTitleBorder = new AWTTitleBorder();

		// The card table must exist before any add, because CardLayout adds record a name in it.
		m_cardNames = new Hashtable();
		m_nCardCount = 0;
		// This calls the superclass directly, so nothing is re-added and no Layout event is fired
		// here.
		super.setLayout(layManager);

		nagScreen = new NagScreen("AWTPanel");
		nagScreen.setLicenseKey("6kFMUORMahOELTNQLZgXFcaXJXPXLUZOJWWdcaYgDJ");

	}

	/*
	 * Sets the layout and re-adds the existing components
	 * under the new layout.
	 */
	public void setLayout(LayoutManager newlayout) {

		LayoutManager oldlayout = getLayout();

		// Children are captured before the switch so they can be re-added under the new manager.
		Component components[] = this.getComponents();

		super.setLayout(newlayout);

		if (components != null)
			for (int i = 0; i < components.length; i++)
				this.remove(components[i]);

		if (components != null)
			for (int i = 0; i < components.length; i++) {
				// Forced visible before the add so cards hidden by an earlier CardLayout show again
				// under the new layout, while a new CardLayout hides all but the first.
				components[i].setVisible(true);
				// Re-adding through the overriding add lets BorderLayout pick a region from each
				// child's location and CardLayout assign a fresh card name.
				this.add(components[i]);
			}

		this.doLayout();

		this.firePropertyChange("Layout", oldlayout, newlayout);
		this.repaint();
	}

	/**
	 * Gets the layout manager for the panel.
	 */
	public LayoutManager getLayout() {

		LayoutManager layout = super.getLayout();

		// instanceof is false for null, so null is returned when no layout is set.
		if (layout instanceof LayoutManager)
			return layout;
		else
			return null;
	}

	/**
	 * Adds the component and lays out the panel.
	 */
	public Component add(Component comp) {

		Component retVal = addPrivate(comp);

		this.doLayout();

		return retVal;
	}

	/**
	 * Adds the specified component to the panel
	 * This method is called privately from
	 * add(Component comp).
	 */
	private Component addPrivate(Component comp) {

		LayoutManager layout = getLayout();

		int height = this.getSize().height;
		int width = this.getSize().width;

		if (layout != null) {

			if (layout instanceof BorderLayout) {

				// Quarter lines split the panel into regions; for a 400x200 panel y0=49, x0=99,
				// y1=149, x1=299.
				int y0 = height / 4 - 1;
				int x0 = width / 4 - 1;
				int y1 = 3 * height / 4 - 1;
				int x1 = 3 * width / 4 - 1;

				// The child's current location picks the region, tested in the order North, South,
				// West, East, with Center as the fallback; in the 400x200 example, (10,20) goes
				// North.
				Point p = comp.getLocation();

				Rectangle r = new Rectangle(0, 0, width - 1, y0);

				if (r.contains(p)) {

					return this.add("North", comp);

				} else {
					r = new Rectangle(0, y1, width - 1, height - 1);

					if (r.contains(p)) {

						return this.add("South", comp);
					} else {
						r = new Rectangle(0, y0, x0, y1);

						if (r.contains(p)) {

							return this.add("West", comp);
						} else {
							r = new Rectangle(x1, y0, width - 1, y1);

							if (r.contains(p)) {

								return this.add("East", comp);
							} else {

								return this.add("Center", comp);

							}

						}
					}

				}

			} else if (layout instanceof CardLayout) {

				// The counter is never decremented, so a name is never reused even after cards are
				// removed.
				String cardName = "JRADCard" + m_nCardCount;
				m_nCardCount++;

				// Maps component to card name so showCard can look the name up later.
				m_cardNames.put(comp, cardName);

				// This is the (Component, Object) overload, so it does not come back into
				// add(Component).
				this.add(comp, cardName);

				return comp;

			} else
				return super.add(comp);

		} else
			return super.add(comp);

	}

	/*
	 * Removes the component, specified by index, from this container.
	 */
	public void remove(int i) throws ArrayIndexOutOfBoundsException {

		// Lookup failures are swallowed so that super.remove alone reports an out-of-range index.
		try {
			Component comp = getComponent(i);

			/* remove its card name if it has one */
			m_cardNames.remove(comp);
		} catch (Exception e) {
		}

		super.remove(i);

		/* do layout after the remove */
		doLayout();
	}

	/*
	 * Shows the card of the component comp
	 * (of its parent at design time).
	 */
	public void showCard(Component comp) {

		LayoutManager layout = super.getLayout();

		if (layout != null && layout instanceof CardLayout) {

			Component card = comp;

			// At design time the component passed in sits inside the card, so its parent is the
			// key in the table.
			if (Beans.isDesignTime())
				card = comp.getParent();

			String cardName = (String) m_cardNames.get(card);

			if (cardName != null)
				((CardLayout) layout).show(this, cardName);
		}
	}

	/*
	 * Sets a new value for the AWTTitleBorder property.
	 * This property is bound, so firePropertyChange method
	 * will be called.
	 */
	public void setBorder(AWTTitleBorder newBorder) {

		// Null and the same border object are both ignored, and no event is fired for them.
		AWTTitleBorder oldBorder = getBorder();

		if (newBorder == null)
			return;

		if (newBorder != null && newBorder == oldBorder)
			return;

		awtTitleBorder = newBorder;

		FontMetrics titleFontMetrics = this.getFontMetrics(newBorder.getTitleFont());

		int height = titleFontMetrics.getMaxAscent();
		int depth = titleFontMetrics.getMaxDescent();
		int borderWidth = newBorder.getBorderWidth();

		// Border type 6 reserves no border width.
		if (newBorder.getBorderType() == 6)
			borderWidth = 0;

		// Without a title, the top inset is just the border width; otherwise it is the title's
		// ascent plus descent.
		if (newBorder.getTitle().equals("")) {

			height = borderWidth;
			depth = 0;

		}

		/* adjust the container insets */
		this.adjustInsets(height, depth, borderWidth);

		/*
		 * Fires the property change event with old and new values.
		 */
		this.firePropertyChange("Border", oldBorder, newBorder);

		this.repaint();
	}

	/*
	 * Returns the custom AWTTitleBorder property value.
	 */
	public AWTTitleBorder getBorder() {
		return awtTitleBorder;
	}

	/* adjust the insets with respect to lineBorderWidth */
	private void adjustInsets(int top, int bottom, int borderWidth) {
		// With ascent 12, descent 3 and border width 2, this gives Insets(15, 2, 2, 2).
		this.setInsets(new Insets(top + bottom, borderWidth, borderWidth, borderWidth));
	}

	/*
	 * Sets the font of the panel
	 * This property is bound, so firePropertyChange method
	 * will be called.
	 */
	public void setFont(Font newFont) {

		Font oldFont = this.getFont();

		if (newFont == null)
			return;

		if (newFont != null && newFont == oldFont)
			return;

		super.setFont(newFont);

		this.firePropertyChange("Font", oldFont, newFont);

		this.repaint();
	}

	/*
	 * set the background of the panel
	 * This property is bound, so firePropertyChange method
	 * will be called.
	 */
	public void setBackground(Color newColor) {

		Color oldColor = this.getBackground();

		if (newColor == null)
			return;

		if (newColor != null && newColor == oldColor)
			return;

		super.setBackground(newColor);

		this.firePropertyChange("Background", oldColor, newColor);

		this.repaint();
	}

	/*
	 * set the foreground of the panel
	 * This property is bound, so firePropertyChange method
	 * will be called.
	 */
	public void setForeground(Color newColor) {

		Color oldColor = this.getForeground();

		if (newColor == null)
			return;

		if (newColor != null && newColor == oldColor)
			return;

		super.setForeground(newColor);

		this.firePropertyChange("Foreground", oldColor, newColor);

		this.repaint();
	}

	/*
	 * Sets the size of parent container.
	 */
	protected void setParentSize(int nx, int ny) {

		// Does nothing until m_diff is set; the parent is sized to the requested size minus
		// m_diff.
		if (m_diff == null)
			return;

		Component parent = this.getParent();

		if (parent == null)
			return;

		Dimension parentDim = parent.getSize();

		int desiredParentWidth = nx - m_diff.width;
		int desiredParentHeight = ny - m_diff.height;

		// Only resizes when the size differs, to avoid a redundant setSize.
		if (parentDim.width != desiredParentWidth || parentDim.height != desiredParentHeight) {
			parent.setSize(desiredParentWidth, desiredParentHeight);
		}
	}

	/*
	 * Sets the insets of the panel
	 * This property is bound, so firePropertyChange method
	 * will be called.
	 */
	public void setInsets(Insets newInsets) {

		// May create the default 1-pixel insets as a side effect.
		Insets oldInsets = this.getInsets();

		if (newInsets == null)
			return;

		// Only the identical object is skipped; an equal but distinct Insets still fires and
		// relays out.
		if (newInsets != null && newInsets == oldInsets)
			return;

		this.m_insets = newInsets;

		this.firePropertyChange("Insets", oldInsets, m_insets);

		this.doLayout();
	}

	/*
	 * Returns the insets of the Container,
	 *         defaulting to 1 on each side.
	 */
	public Insets getInsets() {
		if (m_insets == null)
			m_insets = new Insets(1, 1, 1, 1);

		return m_insets;
	}

	/*
	 * Sets the locale of the panel
	 * This property is bound, so firePropertyChange method
	 * will be called.
	 */
	public void setLocale(Locale newLocale) {

		Locale oldLocale = this.getLocale();

		if (newLocale == null)
			return;

		if (newLocale != null && newLocale == oldLocale)
			return;

		super.setLocale(newLocale);

		this.firePropertyChange("Locale", oldLocale, newLocale);
	}

	/*
	 * Returns the locale of the panel.
	 */
	public Locale getLocale() {

		try {
			// AWT throws when neither the panel nor any parent has a locale; null is returned
			// then, so setLocale can report null as the old value.
			return super.getLocale();
		} catch (Exception e) {
			return null;
		}
	}

	/*
	 * Sets the cursor of this component.
	 * This property is bound, so firePropertyChange method
	 * will be called.
	 */
	public void setCursor(Cursor newCursor) {

		Cursor oldCursor = this.getCursor();

		if (newCursor == null)
			return;

		if (newCursor != null && newCursor == oldCursor)
			return;

		super.setCursor(newCursor);

		this.firePropertyChange("Cursor", oldCursor, newCursor);

		this.repaint();
	}

	/*
	 * sets the bounds of the panel 
	 * This property is bound, so firePropertyChange method
	 * will be called.
	 */
	public void setBounds(int x, int y, int width, int height) {

		Rectangle newBounds = new Rectangle(x, y, width, height);
		Rectangle oldBounds = this.getBounds();

		if (newBounds == null)
			return;

		if (newBounds != null && oldBounds == newBounds)
			return;

		super.setBounds(x, y, width, height);

		this.firePropertyChange("Bounds", oldBounds, newBounds);

		this.repaint();

	}

	/*
	 * Sets the visibility of this panel
	 * This property is bound, so firePropertyChange method
	 * will be called.
	 */
	public void setVisible(boolean newValue) {

		// nothing to do if the visibility is unchanged
		if (isVisible() == newValue)
			return;

		boolean oldValue = isVisible();

		super.setVisible(newValue);

		this.firePropertyChange("Visible", new Boolean(oldValue), new Boolean(newValue));

	}

	/** Sets the enabled of the panel
	 *  This property is bound so PropertyChangeEvent will
	 *  be generated
	 */
	public void setEnabled(boolean newValue) {

		if (isEnabled() == newValue)
			return;

		boolean oldValue = isEnabled();

		super.setEnabled(newValue);

		this.firePropertyChange("Enabled", new Boolean(oldValue), new Boolean(newValue));

	}

	public void setLicenseKey(String newKey) {
		String oldKey = this.getLicenseKey();
		// Null and unchanged keys are ignored, so the key and nagScreen stay as they were.
		if ((newKey == null) || (newKey.equals(oldKey)))
			return;
		this.licenseKey = newKey;
		nagScreen.setRegistrationKey(licenseKey);
		this.firePropertyChange("LicenseKey", oldKey, newKey);
	}

	public String getLicenseKey() {
		return this.licenseKey;
	}

	/*
	 * Returns preferred size of the panel
	 */
	public Dimension getPreferredSize() {

		Dimension d = super.getPreferredSize();

		// An empty panel can report a zero size, which falls back to 350x150.
		if (d == null || d.width <= 0 || d.height <= 0) {

			return new Dimension(350, 150);

		} else {

			return super.getPreferredSize();

		}
	}

	/**
	 * Returns the minimum size of the panel.
	 *         Minimum is specified as 0, 0, so it adjusts to it's contents
	 */
	public Dimension getMinimumSize() {
		return (new Dimension(0, 0));
	}

	/*
	 * Paints the panel 
	 */
	public void paint(Graphics g) {
		// Children paint first so the border and title are drawn over them.
		super.paint(g);

		String title = awtTitleBorder.getTitle();
		Font titleFont = awtTitleBorder.getTitleFont();
		Color titleColor = awtTitleBorder.getTitleColor();

		g.setFont(titleFont);
		FontMetrics titleFontMetrics = g.getFontMetrics();

		int height = titleFontMetrics.getMaxAscent();
		int depth = titleFontMetrics.getMaxDescent();
		int fontWidth = titleFontMetrics.stringWidth(title);

		// Draws the border; without a title it is not shifted down.
		paintBorder(g, title.equals("") ? 0 : height, title.equals("") ? 0 : depth, fontWidth);

		// Draws the title of the panel.
		paintTitle(g, title, titleFont, titleColor, height, depth, fontWidth);
	}

	/*
	 * paints the border type specified by awtTitleBorder object.
	 */
	void paintBorder(Graphics g, int height, int depth, int fontWidth) {
		// outerBorder grows by 2 per pass, so each nested rectangle is 1 pixel further in on every
		// side.
		int outerBorder = 1;

		int borderWidth = awtTitleBorder.getBorderWidth();
		Color borderColor = awtTitleBorder.getBorderColor();

		switch (awtTitleBorder.getBorderType()) {
			case 7:
				// Draws the line border
				g.setColor(borderColor);
				for (int i = 0; i < borderWidth; i++) {
					// With height 12 and depth 3 the offset is 7: pass 0 draws at (0,7) with width
					// w-1, pass 1 at (1,8) with width w-3.
					g.drawRect(0 + i, 0 + i + (height + depth) / 2, getSize().width - outerBorder, getSize().height
							- outerBorder - (height + depth) / 2);
					outerBorder++;
					outerBorder++;
				}
				break;

			case 8:
				// Draws the raised 3D border
				g.setColor(borderColor);
				for (int i = 0; i < borderWidth; i++) {
					g.draw3DRect(0 + i, 0 + i + (height + depth) / 2, getSize().width - outerBorder, getSize().height
							- outerBorder - (height + depth) / 2, true);
					outerBorder++;
					outerBorder++;
				}
				break;

			case 9:
				// Draws the lowered 3D border
				g.setColor(borderColor);
				for (int i = 0; i < borderWidth; i++) {
					g.draw3DRect(0 + i, 0 + i + (height + depth) / 2, getSize().width - outerBorder, getSize().height
							- outerBorder - (height + depth) / 2, false);
					outerBorder++;
					outerBorder++;
			}
				break;

			default:
				break;
		}// end of switch
	}

	/* Paints the title top the border of the Panel */
	void paintTitle(Graphics g, String title, Font titleFont, Color titleColor, int height, int fontDepth, int fontWidth) {
		// Must match the border width used in setBorder, so the title clears the border by the
		// same 5 pixels.
		int borderWidth = awtTitleBorder.getBorderWidth();

		// Border type 6 reserves no border width.
		if (awtTitleBorder.getBorderType() == 6)
			borderWidth = 0;

		g.setFont(titleFont);
		g.setColor(titleColor);

		// Draws the title to the specified position with respect to insets.
		if ((awtTitleBorder.getTitlePosition()) == AWTTitleBorder.LEFT) {
			// clear the background to redraw the title
			g.clearRect(borderWidth + 5, 0, fontWidth, height + fontDepth);
			g.drawString(title, borderWidth + 5, height);
		}

		else if ((awtTitleBorder.getTitlePosition()) == AWTTitleBorder.CENTER) {
			// clear the background to redraw the title
			g.clearRect((this.getSize().width - fontWidth) / 2, 0, fontWidth, height + fontDepth);
			g.drawString(title, (this.getSize().width - fontWidth) / 2, height);
		}

		else if ((awtTitleBorder.getTitlePosition()) == AWTTitleBorder.RIGHT) {
			// clear the background to redraw the title
			g.clearRect(this.getSize().width - borderWidth - 5 - fontWidth, 0, fontWidth, height + fontDepth);
			g.drawString(title, this.getSize().width - borderWidth - 5 - fontWidth, height);
		}
	}

	/**
	 * Adds PropertyChangeListener to the listener list.  The listener is
	 * registered for all properties.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {

		if (listener == null)
			return;

		// Support is created lazily, since the Panel constructor can fire before field setup.
		if (propertyChangeSupport == null)
			propertyChangeSupport = new PropertyChangeSupport(this);

		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Removes PropertyChangeListener from the listener list.
	 * This removes a PropertyChangeListener that was registered for
	 * all properties.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {

		if (listener == null)
			return;

		if (propertyChangeSupport == null)
			propertyChangeSupport = new PropertyChangeSupport(this);

		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {

		if (propertyChangeSupport == null)
			propertyChangeSupport = new PropertyChangeSupport(this);

		// PropertyChangeSupport sends nothing when the old and new values are equal and non-null.
		propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}

	/* ****************** Bean Persistence attributes ***********************	*/

	/**
	 * The method to write object data for Externalizable
	 */
	public void writeExternal(ObjectOutput o) throws IOException {

		// The field order here must match readExternal exactly.
		o.writeObject(this.getLicenseKey());

		o.writeObject(this.getBounds());

		o.writeObject(this.getLayout());

		o.writeObject(this.getBorder());

		o.writeObject(this.getFont());

		o.writeObject(this.getBackground());

		o.writeObject(this.getForeground());

		// The card count is saved so that restored panels keep generating unused card names.
		o.writeInt(m_nCardCount);

		o.writeObject(m_cardNames);

		o.writeBoolean(this.isEnabled());

		o.writeBoolean(this.isVisible());

		o.writeObject(this.getLocale());

		o.writeObject(this.getCursor());
		
		o.writeObject(this.getInsets());

	}

	/**
	 * The method to read object data for Externalizable
	 */
	public void readExternal(ObjectInput o) throws IOException, ClassNotFoundException {

		// Values are restored through the setters, so each one fires events, repaints or relays
		// out as it would in live use.
		this.setLicenseKey((String) o.readObject());

		this.setBounds( (Rectangle) o.readObject());

		this.setLayout( (LayoutManager) o.readObject());

		this.setBorder( (AWTTitleBorder) o.readObject());

		this.setFont( (Font) o.readObject());

		this.setBackground( (Color) o.readObject());

		this.setForeground( (Color) o.readObject());

		// The count must be restored along with the table, or new card names could clash with
		// saved ones.
		m_nCardCount = o.readInt();

		m_cardNames = (Hashtable) o.readObject();

		// Cleared so that setParentSize does nothing on a restored panel.
		m_diff = null;

		this.setEnabled(o.readBoolean());

		this.setVisible(o.readBoolean());

		this.setLocale((Locale) o.readObject());

		this.setCursor((Cursor) o.readObject());
		
		this.setInsets( (Insets) o.readObject());

	}

}
