package com.cydevia.util.tooltip;

import com.cydevia.editors.DecodableValues;
import com.cydevia.editors.NagScreen;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

/**
    * Enables tool-tips on Components.
    * This instance attaches itself as mouse and key listener
    * to the owner component and to the tooltip window.
    * Simple properties have been made bound.
    * This object also acts as the model-container,
    * to which other listeners are attached.
    */
public class Tooltip implements Externalizable, MouseMotionListener, MouseListener, KeyListener, Cloneable, ITooltipBasic
{
	  /**
        * component text as tooltip.
        */
      private transient TooltipText m_tooltipText;
   /**
        * Window to hold the tooltip inside.
        */
      private transient TooltipWindow m_tooltipWindow;
   /**
        * bound properties support.
        */
      private transient PropertyChangeSupport m_propChange;
   /**
        * the thread for displaying the tooltip.
        */
      private transient TooltipThread m_threadTooltip = null;
   /**
        * storage for listening-objects.
        */
      private transient Vector m_vectorTooltipListeners = new Vector();
   /** used to skip some move events.
          */
      private static final int MAX_SKIP_MOVE = 1;
   /** number of moves still skipped.
          */
      private static int m_nMoves = MAX_SKIP_MOVE;
   /**
        * text to be displayed in the tooltip.
        */
      private String m_text = "Sample Tooltip";
   /**
        * tooltip font.
        */
      private Font m_font = new Font("TimesRoman", Font.PLAIN, 14);
      /**
        * tooltip background color.
        */
      private Color m_back = Color.white;
      /**
        * tooltip foreground color.
        */
      private Color m_fore = Color.black;
      /**
        * tooltip border color.
        */
      private Color borderColor = Color.black;
      /**
        * Default number of milliseconds to sleep before displaying tooltip.
        */
      public static final long DEFAULT_SHOW_INTERVAL = 1000;
      /**
        * Default number of milliseconds to leave tooltip visible before hiding it.
        */
      public static final long DEFAULT_VISIBLE_INTERVAL = 3000;
      /**
        * indicates whether to show tooltip.
        * This is intended as a means to make
        * sure that the tooltip is not displayed at this time.
        */
      private boolean m_bShowTooltip = true;
      /**
        * number of milliseconds to sleep before displaying tooltip.
        */
      private long m_lShowInterval = DEFAULT_SHOW_INTERVAL;
      /**
        * number of milliseconds to leave tooltip visible before hiding it.
        */
      private long m_lVisibleInterval = DEFAULT_VISIBLE_INTERVAL;
      /**
        * indicates whether to show the tooltip on mouse event.
        */
      private boolean m_bShowOnMouseEvent = true;
      /**
        * indicates whether to show the tooltip on key event.
        */
      private boolean m_bShowOnKeyEvent = true;
      /**
        * keycode to be pressed to show tooltip.
        */
      private KeyCode m_keycodeAction = new KeyCode(KeyEvent.VK_F1, 0);
      /**
        * indicates the component for which to create the tooltip.
        */
      private Component m_componentOwner = null;
      /**
        * indicates whether to hide the tooltip when the mouse is moved.
        * default is TRUE.
        */
      private boolean m_bHideOnMouseMove = true;
   /** for checking the license.
         */
      public transient NagScreen licenseChecker;
   /** the license key of this instance.
           */
      String licenseKey = "";
      /**
        * Returns a new Tooltip object with a sample text.
        * The tooltip will not be shown inside a Component unless
        * setComponent is called.
        * @see #setComponent
        */
      public Tooltip() {
            this("Sample Tooltip");
      }
      /**
        * Returns a new Tooltip object with the given text.
        * The tooltip will not be shown inside a Component unless
        * setComponent is called.
        * @see #setComponent
        * @param text tooltip text
        */
      public Tooltip(String text) {
            this(text, null);
      }
      /**
        * Returns a new Tooltip object for the given component.
        * @param text tooltip text
        * @param componentOwner Component owning the tooltip
        */
      public Tooltip(String text, Component componentOwner) {
            init(text, componentOwner);
					  // The license checker is created after init. setLicenseKey relies on it, and
					  // readExternal can only call setLicenseKey because the no-arg constructor,
					  // which Externalizable requires, runs first.
					  licenseChecker = new NagScreen("Tooltip");
					  licenseChecker.setLicenseKey(":sJQYSVQelSIPXRUPdkbcYZXgWeOllRVdMaRhjRlRceUPgNj");
      }
      /**
        * Initializes text, owner, window and listeners.
        * @param text tooltip text
        * @param componentOwner Component owning the tooltip
        */
      private void init(String text, Component componentOwner) {
            // A fresh TooltipText holds the given text. The colors, font and border are pushed
            // into it only when their setters run.
            m_tooltipText = new TooltipText(text);
            setText(text);
            m_componentOwner = componentOwner;
            // Without a Frame ancestor, for example with a null owner or one not yet added to a
            // Frame, a new Frame serves as the window's parent. The window keeps this parent when
            // the owner changes later.
            Frame commonFrameAncestor = findWindowToTop(componentOwner);
            if (commonFrameAncestor == null) // safety
            commonFrameAncestor = new Frame("Tooltip Frame");
            m_tooltipWindow = new TooltipWindow(commonFrameAncestor);
            m_tooltipWindow.setTooltipText(m_tooltipText);
            m_propChange = new PropertyChangeSupport(this);
            // set default settings - just in case
            m_bShowTooltip = true;
            // The flag and action key are set again here so a new tooltip always starts enabled
            // with F1 as its action key.
            m_keycodeAction = new KeyCode(KeyEvent.VK_F1, 0);
            attachListeners();
      }
      /**
        * Attaches the listeners used by this tooltip
        * to the current component owner and to the tooltip window.
        */
      private void attachListeners() {
            // The owner always gets the mouse listener, so press, click, release and exit stop the
            // tooltip even when mouse showing is off. Motion and key listeners follow their flags.
            // The window always gets mouse and motion listeners.
            if (m_componentOwner != null) {
                  m_componentOwner.addMouseListener(this);
                  if (m_bShowOnMouseEvent)
                     m_componentOwner.addMouseMotionListener(this);
                  if (m_bShowOnKeyEvent)
                     m_componentOwner.addKeyListener(this);
            }
            if (m_tooltipWindow != null) {
                  m_tooltipWindow.addMouseListener(this);
                  m_tooltipWindow.addMouseMotionListener(this);
            }
      }
      /**
        * Detaches the listeners used by this tooltip
        * from the current component owner and from the tooltip window.
        */
      private void detachListeners() {
            // All listeners are removed regardless of the flags. AWT keeps duplicate
            // registrations, so every attach must follow a detach.
            if (m_componentOwner != null) {
                  m_componentOwner.removeMouseListener(this);
                  m_componentOwner.removeMouseMotionListener(this);
                  m_componentOwner.removeKeyListener(this);
            }
            if (m_tooltipWindow != null) {
                  m_tooltipWindow.removeMouseListener(this);
                  m_tooltipWindow.removeMouseMotionListener(this);
            }
      }
      /**
        * Find Frame to which component c is eventually attached.
        * May return null if no Frame object can be found.
        */
      private Frame findWindowToTop(Component c)
      {
            Component compCurrentFrame = c;
            // crawl upwards until frame found
            while ((compCurrentFrame != null) && (!(compCurrentFrame instanceof Frame)))
            {
                  compCurrentFrame = compCurrentFrame.getParent();
            }
            return (Frame)compCurrentFrame;
      }
      /**
        * Check Objects for equality.
        * Needed for checking null-values.
        */
      private boolean areObjectsEqual(Object o1, Object o2)
      {
            boolean bEquality = true;
            // Two nulls count as equal. A non-null first value uses its equals method, so an equal
            // but distinct object fires no change.
            if (o1 == null) bEquality = (o2 == null);
            else bEquality = o1.equals(o2);
            return bEquality;
      }
      /**
        * Sets the text of the Tooltip.
        * @param text tooltip text
        */
      public void setText(String text) {
            // A null text is stored as "", so getText never returns null and writeExternal can use
            // writeUTF.
            if (text == null)
            {
                  text = "";
            }
            String prevText = getText();
            if (!areObjectsEqual(prevText, text))
            {
                  m_text = text;
                  m_tooltipText.setText(m_text);
                  firePropertyChange("Text", prevText, text);
            }
      }
      /**
        * Returns the text of the Tooltip.
        */
      public String getText() {
            return m_text;
      }
      /**
        * Sets the foreground color of the tooltip.
        */
      public void setForeground(Color c) {
            Color previous = getForeground();
            if (areObjectsEqual(previous, c) == false)
            {
                  m_fore = c;
                  m_tooltipText.setForeground(c);
                  firePropertyChange("Foreground", previous, c);
            }
      }
      /**
        * Gets the foreground color of the tooltip.
        */
      public Color getForeground() {
            return m_fore;
      }
      /**
        * Sets the background color of the tooltip.
        */
      public void setBackground(Color c) {
            Color previous = getBackground();
            if (areObjectsEqual(previous, c) == false)
            {
                  m_back = c;
                  m_tooltipText.setBackground(c);
                  firePropertyChange("Background", previous, c);
            }
      }
      /**
        * Gets the background color of the tooltip.
        */
      public Color getBackground() {
            return m_back;
      }
      /**
        * Sets the font of the tooltip.
        */
      public void setFont(Font f) {
            Font previous = getFont();
            if (areObjectsEqual(previous, f) == false)
            {
                  m_font = f;
                  m_tooltipText.setFont(f);
                  firePropertyChange("Font", previous, f);
            }
      }
      /**
        * gets the font of the tooltip.
        */
      public Font getFont() {
            return m_font;
      }
      /**
        * Sets the border color of the tooltip.
        */
      public void setBorderColor(Color c) {
            Color prev = getBorderColor();
            // A null color is ignored and the old border color is kept.
            if ((c != null) && (c != prev)) {
                  borderColor = c;
                  m_tooltipText.setBorderColor(c);
                  firePropertyChange("BorderColor", prev, c);
            }
      }
      /**
        * Returns the border color of the tooltip.
        */
      public Color getBorderColor() {
            return borderColor;
      }
      /**
        * Sets the component owner for this tooltip.
        */
      public void setComponent(Component c)
      {
            Component prev = m_componentOwner;
            // Only a different owner moves the listeners. Passing null detaches them from the old
            // owner and leaves only the window listeners.
            if (areObjectsEqual(prev, c) == false)
            {
                  // remove listeners from current owner, if any
                  detachListeners();
                  // set new component owner
                  m_componentOwner = c;
                  // attach listeners to new component
                  attachListeners();
                  firePropertyChange("Component", prev, c);
            }
      }
      /**
        * Gets the component owner of this tooltip.
        */
      public Component getComponent()
      {
            return m_componentOwner;
      }
      /**
        * Sets visibility flag for Tooltip.
        */
      public void setVisible(boolean b) {
            // Nothing happens when the window already has the requested state. Otherwise the
            // Visible property change is fired before the tooltip event.
            boolean prev = m_tooltipWindow.isVisible();
            if (prev != b)
            {
                  m_tooltipWindow.setVisible(b);
                  firePropertyChange("Visible", new Boolean(prev), new Boolean(b));
                  fireTooltipEvent(b);
                  if (b) // auto-enable
                     setShowTooltip(true);
            }
      }
      public boolean isVisible() {
            return m_tooltipWindow.isVisible();
      }
      /**
        * Sets flag showing if the tooltip
        * should be displayed at all.
        */
      public void setShowTooltip(boolean b) {
            boolean prev = m_bShowTooltip;
            if (prev != b)
            {
                  m_bShowTooltip = b;
                  firePropertyChange("ShowTooltip", new Boolean(prev), new Boolean(b));
            }
      }
      public boolean getShowTooltip() {
            return m_bShowTooltip;
      }
      /**
        * Sets the number of milliseconds to sleep before displaying tooltip.
        */
      public void setShowInterval(long l) {
            long prev = m_lShowInterval;
            if (prev != l)
            {
                  m_lShowInterval = l;
                  firePropertyChange("ShowInterval", new Long(prev), new Long(l));
            }
      }
      /**
        * Gets the number of milliseconds to sleep before displaying tooltip.
        */
      public long getShowInterval() {
            return m_lShowInterval;
      }
      /**
        * Sets the number of milliseconds to leave tooltip visible before hiding it.
        */
      public void setVisibleInterval(long l) {
            long prev = m_lVisibleInterval;
            if (prev != l)
            {
                  m_lVisibleInterval = l;
                  firePropertyChange("VisibleInterval", new Long(prev), new Long(l));
            }
      }
      /**
        * Gets the number of milliseconds to leave tooltip visible before hiding it.
        */
      public long getVisibleInterval() {
            return m_lVisibleInterval;
      }
      /**
        * Sets the flag indicating if tooltips should be displayed on a mouse event.
        * The listeners are re-attached according to the new setting.
        */
      public void setShowOnMouseEvent(boolean b) {
            boolean prev = m_bShowOnMouseEvent;
            if (prev != b)
            {
                  // Listeners are detached before the flag changes and re-attached after, so the
                  // motion listener matches the new value.
                  detachListeners();
                  m_bShowOnMouseEvent = b;
                  attachListeners();
                  firePropertyChange("ShowOnMouseEvent", new Boolean(prev), new Boolean(b));
            }
      }
      /**
        * Gets the flag indicating if tooltips should be displayed on a mouse event.
        * @see #setShowOnMouseEvent
        */
      public boolean getShowOnMouseEvent() {
            return m_bShowOnMouseEvent;
      }
      /**
        * Sets the flag indicating if tooltips should hide after moving mouse.
        */
      public void setHideOnMouseMove(boolean b) {
            boolean prev = getHideOnMouseMove();
            if (prev != b)
            {
                  m_bHideOnMouseMove = b;
                  firePropertyChange("HideOnMouseMove", new Boolean(prev), new Boolean(b));
            }
      }
      /**
        * Gets the flag indicating
        * if tooltips should hide after moving mouse.
        * @return boolean, true if the tooltip should hide
        */
      public boolean getHideOnMouseMove() {
            return m_bHideOnMouseMove;
      }
      /**
        * Sets the flag indicating if tooltips should be displayed on a key event.
        * Key events are received from the owner component.
        */
      public void setShowOnKeyEvent(boolean b) {
         // need to detach listeners, as otherwise, key events will be picked up
            boolean prev = m_bShowOnKeyEvent;
            if (prev != b)
            {
                  // Detaching and re-attaching around the flag change adds or drops the key
                  // listener on the owner to match the new value.
                  detachListeners();
                  m_bShowOnKeyEvent = b;
                  attachListeners();
                  firePropertyChange("ShowOnKeyEvent", new Boolean(prev), new Boolean(b));
            }
      }
      /**
        * Gets the flag indicating if tooltips should be displayed on a key event.
        * @see #setShowOnKeyEvent
        */
      public boolean getShowOnKeyEvent() {
            return m_bShowOnKeyEvent;
      }
      /**
        * Sets the key ( code ) that is used to display tooltip on
        * a key event.
        * @see #setShowOnKeyEvent
        * @see #getShowOnKeyEvent
        */
      public void setActionKeyCode(KeyCode keycode)
      {
            KeyCode previous = m_keycodeAction;
            if (areObjectsEqual(previous, keycode) == false)
            {
                  m_keycodeAction = keycode;
                  firePropertyChange("ActionKeyCode", previous, m_keycodeAction);
            }
      }
      /**
        * Gets the key ( code ) that is used to display tooltip on
        * a key event.
        * @see #setShowOnKeyEvent
        * @see #setActionKeyCode
        */
      public KeyCode getActionKeyCode()
      {
            return m_keycodeAction;
      }
      /**
        * Sets the tooltip's x-coordinate.
        */
      public void setLocationX(int x) {
            // The current Y is passed back unchanged, but it goes through the same clamping as a
            // new one.
            setLocation(x, getLocationY());
      }
      /**
        * Gets the tooltip's x-coordinate.
        */
      public int getLocationX() {
            return getLocation().x;
      }
      /**
        * Sets the tooltip's y-coordinate.
        */
      public void setLocationY(int y) {
            setLocation(getLocationX(), y);
      }
      /**
        * Gets the tooltip's y-coordinate.
        */
      public int getLocationY() {
            return getLocation().y;
      }
   /** Sets the license key and passes it on to the license checker.
      */
      public void setLicenseKey(String key) {
         String prev = getLicenseKey();
         // A null key is ignored, and an unchanged key is neither passed to the checker nor fired.
         if ((key != null) && (!key.equals( prev ) )) {
            licenseKey = key;
            licenseChecker.setRegistrationKey(key);
            firePropertyChange("LicenseKey", prev, key);
         }
      }
   /** Returns the license key.
      */
      public String getLicenseKey() {
         return licenseKey;
      }
      /**
        * Adds a PropertyChangeListener to the listener list.
        * The listener is registered for all bound properties of this class.
        *
        * If listener is null, no exception is thrown and no action is performed.
        *
        * @param listener  the PropertyChangeListener to be added
        *
        * @see #removePropertyChangeListener
        */
      public void addPropertyChangeListener(PropertyChangeListener listener) {
            if (listener == null) {
                  return;
            }
            // The support object is transient, so it is made on first use if missing. This keeps
            // listener methods and firing usable in every state.
            if (m_propChange == null) {
                  m_propChange = new PropertyChangeSupport(this);
            }
            m_propChange.addPropertyChangeListener(listener);
      }
      /**
        * Removes a PropertyChangeListener from the listener list.
        * This method should be used to remove PropertyChangeListeners
        * that were registered for all bound properties of this class.
        * <p>
        * If listener is null, no exception is thrown and no action is performed.
        *
        * @param listener  the PropertyChangeListener to be removed
        *
        * @see #addPropertyChangeListener
        */
      public void removePropertyChangeListener(PropertyChangeListener listener) {
            if (listener == null) {
                  return;
            }
            if (m_propChange == null) {
                  m_propChange = new PropertyChangeSupport(this);
            }
            m_propChange.removePropertyChangeListener(listener);
      }
      /**
        * Notifies all listeners that have registered interest for
        * notification on this event type.
        *
        * @param propertyName the property whose value has changed
        * @param oldValue  the property's previous value
        * @param newValue  the property's new value
        */
      public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
            if (m_propChange == null) {
                  m_propChange = new PropertyChangeSupport(this);
            }
            m_propChange.firePropertyChange(propertyName, oldValue, newValue);
      }
      /**
        * Adds a tooltip-listener to this instance.
        * @see TooltipEvent
        */
      public void addTooltipListener(TooltipListener listener)
      {
            m_vectorTooltipListeners.addElement(listener);
      }
      /**
        * Removes a tooltip-listener from this instance.
        * @see TooltipEvent
        */
      public void removeTooltipListener(TooltipListener listener)
      {
            m_vectorTooltipListeners.removeElement(listener);
      }
      /**
        * fires event ( defined in TooltipEvent ) to all listeners.
        * Used by setVisible.
        * @see TooltipEvent
        * @param bShown set to true, indicating the tooltip has been shown
        */
      public void fireTooltipEvent(boolean bShown)
      {
            // true fires tooltipShown and false fires tooltipHidden, each carrying the current
            // owner.
            if (bShown)
            {
                  fireTooltipShown(new TooltipEvent(this, m_componentOwner, TooltipEvent.TOOLTIP_SHOWN));
            }
            else if ( !bShown )
            {
                  fireTooltipHidden(new TooltipEvent(this, m_componentOwner, TooltipEvent.TOOLTIP_HIDDEN));
            }
      }
      /**
        * Fires a Tooltip-Shown event
        * @see TooltipEvent
        * @param event TooltipEvent to be fired
        * @see #fireTooltipEvent
        */
      public void fireTooltipShown(TooltipEvent event)
      {
            if (m_vectorTooltipListeners == null)
               return ;
            // Listeners are called in the order they were added, and null entries are not
            // filtered.
            for (int i = 0; i < m_vectorTooltipListeners.size(); i++)
            {
                  TooltipListener l = (TooltipListener)m_vectorTooltipListeners.elementAt(i);
                  l.tooltipShown(event);
            }
      }
      /**
        * Fires a Tooltip-Hidden event.
        * @see TooltipEvent
        * @param event TooltipEvent to be fired
        * @see #fireTooltipEvent
        */
      public void fireTooltipHidden(TooltipEvent event)
      {
            if (m_vectorTooltipListeners == null)
               return ;
            for (int i = 0; i < m_vectorTooltipListeners.size(); i++)
            {
                  TooltipListener l = (TooltipListener)m_vectorTooltipListeners.elementAt(i);
                  l.tooltipHidden(event);
            }
      }
  /**
   * Pressing, clicking, releasing, exiting and dragging all stop the tooltip with hiding
   * requested.
   */
  public void mousePressed(MouseEvent e)
  {
      stopShowing();
  }
  public void mouseClicked(MouseEvent e)
  {
   stopShowing();
  }
  public void mouseReleased(MouseEvent e)
  {
   stopShowing();
  }
  public void mouseEntered(MouseEvent e)
  {
   // Entering starts only a delayed show, and only when mouse events are enabled.
   if (m_bShowOnMouseEvent) {
     startShowing();
   }
  }
  public void mouseExited(MouseEvent e)
  {
   stopShowing();
  }
  public void mouseMoved(MouseEvent e)
  {
      // With MAX_SKIP_MOVE at 1, every second move event acts: a counter of 1 skips one event and
      // drops to 0, and the next event repositions the tooltip and resets the counter to 1.
      if (m_nMoves <= 0) // time to move - or continue at least
      {
         // The running thread is stopped with the hide-on-move flag before the tooltip is moved. A
         // new delayed show is then started only if mouse events are enabled.
         stopShowing(m_bHideOnMouseMove);
         Component component = e.getComponent();
         // Events arrive from the owner and from the tooltip window, so the coordinates are taken
         // relative to whichever component sent this event.
         moveRelTo(component, e.getX(), e.getY());
         if (m_bShowOnMouseEvent) {
            startShowing();
         }
         m_nMoves = MAX_SKIP_MOVE;
      }
      else // skip this one move-event, but adjust counter, as it is a "per-move" counter
      {
         synchronized (this)
         {
            m_nMoves--;
         }
      }
  }
  public void mouseDragged(MouseEvent e)
  {
   stopShowing();
  }
  /** Key pressed
    * Here, the specified keycode must be tested.
    */
  public void keyPressed(KeyEvent e)
  {
      // stop showing on ANY pressed key
      stopShowing();
      KeyCode keyCode = KeyCode.fromKeyEvent(e);
	   // Any key first cancels a pending or shown tooltip. Only a KeyCode equal to the action key,
	   // with key events enabled, starts a new one, and true skips the normal wait.
	   if (keyCode.equals(m_keycodeAction) && m_bShowOnKeyEvent) // must come after stopShowing();
	      startShowing(true);
  }
  public void keyTyped(KeyEvent e)
  {
  }
  public void keyReleased(KeyEvent e)
  {
  }
  /**
    * Adjust relative to current component owner
    * This method must be called with values RELATIVE TO CURRENT COMPONENT OWNER.
    */
  public void moveRel(int x, int y)
  {
      moveRelTo(m_componentOwner, x, y);
  }
  /**
    * Adjust relative to component comp.
    * This method must be called with values RELATIVE TO COMPONENT comp.
    */
  public void moveRelTo(Component comp, int x, int y)
  {
      // the tooltip is placed relative to the component's position on screen,
      // offset by the cursor size so it appears below the mouse pointer
      if ((comp == null) || (m_tooltipWindow == null) || (m_componentOwner == null)) return;
      // This needs the component to be showing on screen, or AWT throws
      // IllegalComponentStateException.
      Point locComp = comp.getLocationOnScreen();
      // Example: a component at screen (100, 200) and a pointer at (10, 5) give (110, 205), which
      // becomes (126, 221) after the cursor offset. setLocation may still clamp this to the
      // owner's bounds.
      int xTooltip = locComp.x + x;
      int yTooltip = locComp.y + y;
      // The offset places the tooltip below and to the right of the pointer.
      Dimension dimTooltip = getCursorSize();
      setLocation(xTooltip + dimTooltip.width, yTooltip + dimTooltip.height);
  }
  private Dimension getCursorSize()
  {
      // fixed cursor size assumed
      return new Dimension(16, 16);
  }
  /**
    * Set location ( from given Point ).
    * @see #setLocation(int,int)
    */
  public void setLocation(Point location)
  {
      setLocation(location.x, location.y);
  }
  /**
    * Moves the tooltip window, keeping it within the owner component's
    * bounds ( taking the cursor size into account ).
    */
  public void setLocation(int x, int y) {
      if (m_tooltipWindow != null)
      {
         // remember old location before applying changes
         Point prev = m_tooltipWindow.getLocation();

         if (m_componentOwner != null)	// adjust location to current owners position
         {
            Point locationComp = m_componentOwner.getLocationOnScreen();
            Dimension dimComp = m_componentOwner.getSize();
            Dimension dimCursor = getCursorSize();
               // The owner's box is widened by the 16x16 cursor size and x is clamped to its edge.
               // Example: an owner at screen x=100 and 50 wide with x=200 gives 200-16=184 > 150,
               // so x becomes 150; x=110 gives 94 < 100, so x becomes 100; x=130 stays.
               if (((locationComp.x + dimComp.width) < (x - dimCursor.width)))
               {
                  x = locationComp.x + dimComp.width; // border restriction
               }
               else if (((locationComp.x) > (x - dimCursor.width)))
               {
                  x = locationComp.x; // border restriction
               }
            // The same clamp applies vertically. With the owner at y=40 and 20 high, y=90 becomes
            // 60 and y=50 becomes 40, while y=70 stays because 70-16=54 lies between 40 and 60.
            if (((locationComp.y + dimComp.height) < (y - dimCursor.height)))
            {
               y = locationComp.y + dimComp.height; // border restriction
            }
            else if (((locationComp.y) > (y - dimCursor.height)))
            {
               y = locationComp.y; // border restriction
            }
         }

         m_tooltipWindow.setLocation(x, y);
         // Location changes are fired with the clamped values and only for the coordinates that
         // actually changed.
         if (prev.x != x)
         {
            firePropertyChange("LocationX", new Integer(prev.x), new Integer(x));
         }
         if (prev.y != y)
         {
            firePropertyChange("LocationY", new Integer(prev.y), new Integer(y));
         }
      }
  }
  /**
    * returns the location of the tooltip window.
    */
  public Point getLocation() {
      Point loc;
      if (m_tooltipText != null)
      {
         loc = m_tooltipWindow.getLocation();
      }
      else
      {
         loc = new Point(0, 0);
      }
      return loc;
  }
  /**
    * Purpose of this method is the synchronized start,
    * ( thread might still be running ).
    */
  private void startShowing()
  {
      startShowing(false);
  }
  public synchronized void startShowing(boolean bDontWait)
  {
  // At most one TooltipThread exists per tooltip: a running one is stopped before a new one is
  // made. When ShowTooltip is false, no thread is created and the field stays null.
  if (m_threadTooltip != null) stopShowing();
  if (m_bShowTooltip)
  m_threadTooltip = new TooltipThread(this, bDontWait);
  }
  // public, since it should be OK to wipe out the thread
  public void stopShowing()
  {
         stopShowing(true);
  }
  /**
   * This is synchronized with startShowing so a thread is never replaced while being stopped. The
   * field is cleared even when no thread was running.
   */
  private synchronized void stopShowing(boolean bHide)
  {
      if (m_threadTooltip != null)
              m_threadTooltip.stopIt(bHide);
      m_threadTooltip = null;
  }
  public Object clone(Object obj) {
      Tooltip tooltip = null;
      try
      {
         Tooltip old = (Tooltip)obj;
         tooltip = new Tooltip();
         tooltip.setActionKeyCode(old.getActionKeyCode());
         tooltip.setBackground(old.getBackground());
         tooltip.setBorderColor(old.getBorderColor());
         // The owner is copied before the location, because setLocation clamps against the current
         // owner. A null owner leaves the location unclamped.
         tooltip.setComponent(old.getComponent());
         tooltip.setFont(old.getFont());
         tooltip.setForeground(old.getForeground());
         tooltip.setHideOnMouseMove(old.getHideOnMouseMove());
         tooltip.setLocation(old.getLocation());
         tooltip.setShowInterval(old.getShowInterval());
         tooltip.setShowOnKeyEvent(old.getShowOnKeyEvent());
         tooltip.setShowOnMouseEvent(old.getShowOnMouseEvent());
         tooltip.setShowTooltip(old.getShowTooltip());
         tooltip.setText(old.getText());
         // Copying a visible state shows the new tooltip at once and fires its Visible and tooltip
         // events.
         tooltip.setVisible(old.isVisible());
         tooltip.setVisibleInterval(old.getVisibleInterval());
      }
      catch (Exception e)
      {
         // Any Exception during copying yields null instead of a partly set up tooltip.
         tooltip = null;
      }
      catch (Throwable e)
      {
         // errors return the partially copied tooltip
      }
      return tooltip;
  }
/** for custom serialization.
   * Writes the tooltip's properties into a decodable string.
   * @see #decode
   */
public String getDecodableString() {
   DecodableValues values = new DecodableValues();

   values.addValue("Text", getText());
   values.addValue("Foreground", getForeground());
   values.addValue("Background", getBackground());
   // The font is stored as its toString text and read back with Font.decode.
   values.addValue("Font", ""+getFont());
   values.addValue("Visible", isVisible());
   values.addValue("ShowTooltip", m_bShowTooltip);
   values.addValue("ShowInterval", m_lShowInterval);
   values.addValue("VisibleInterval", m_lVisibleInterval);
   values.addValue("ShowOnMouseEvent", m_bShowOnMouseEvent);
   values.addValue("ShowOnKeyEvent", m_bShowOnKeyEvent);
   values.addValue("HideOnMouseMove", m_bHideOnMouseMove);
   values.addValue("ActionKeyCode", m_keycodeAction.getDecodableString());
   values.addValue("LocationX", getLocationX());
   values.addValue("LocationY", getLocationY());

   return values.getDecodableString();
}
/** for custom deserialization.
   * Creates a tooltip from a string written by getDecodableString;
   * missing values are skipped.
   * @see #getDecodableString
   */
public static Tooltip decode(String string) throws IllegalArgumentException
{
   DecodableValues values = new DecodableValues();

   // Each value is read on its own, and a missing key keeps the constructor default. Intervals,
   // flags and the action key are written straight to fields and fire no property change.
   values.decodeFromString(string);
   Tooltip tooltip = new Tooltip();
   Color c;
   Font f;

   try {
     String value = values.getValue("Text");
     tooltip.setText(value);
   }
   catch (NoSuchFieldException e) {
     System.err.println("Text field not found, skipping.");
   }
   try {
     c = values.getColor("Foreground");
     if (c != null) tooltip.setForeground(c);
   }
   catch (NoSuchFieldException e) {
   }
   try {
     c = values.getColor("Background");
     if (c != null) tooltip.setBackground(c);
   }
   catch (NoSuchFieldException e) {
   }
   try {
     f = Font.decode(values.getValue("Font"));
     if (f != null) tooltip.setFont(f);
   }
   catch (NoSuchFieldException e) {
   }
   try {
     tooltip.m_lShowInterval = values.getLong("ShowInterval");
   }
   catch (NoSuchFieldException e) {
   }
   try {
     tooltip.m_lVisibleInterval = values.getLong("VisibleInterval");
   }
   catch (NoSuchFieldException e) {
   }
   try {
     tooltip.m_bShowTooltip = values.getBoolean("ShowTooltip");
   }
   catch (NoSuchFieldException e) {
   }
   try {
     tooltip.m_bShowOnMouseEvent = values.getBoolean("ShowOnMouseEvent");
   }
   catch (NoSuchFieldException e) {
   }
   try {
     tooltip.m_bShowOnKeyEvent = values.getBoolean("ShowOnKeyEvent");
   }
   catch (NoSuchFieldException e) {
   }
   try {
     tooltip.m_bHideOnMouseMove = values.getBoolean("HideOnMouseMove");
   }
   catch (NoSuchFieldException e) {
   }
   try {
     // The location is restored only when both LocationX and LocationY are present. No owner is
     // set here, so it is not clamped.
     tooltip.setLocation(values.getInteger("LocationX"), values.getInteger("LocationY"));
   }
   catch (NoSuchFieldException e) {
   }
   try {
     // Visibility is applied after the location, so a restored tooltip appears at its saved
     // position.
     tooltip.setVisible(values.getBoolean("Visible"));
   }
   catch (NoSuchFieldException e) {
   }
   try {
     KeyCode code = KeyCode.decode(values.getValue("ActionKeyCode"));
     if (code != null) tooltip.m_keycodeAction = code;
   }
   catch (NoSuchFieldException e) {
   }

   return tooltip;
}
public void readExternal(ObjectInput is) throws IOException, ClassNotFoundException
{
    // Fields must be read in exactly the order writeExternal writes them, starting with the
    // license key.
    String license = (String) is.readObject();

	 setLicenseKey(license);

    m_bShowTooltip = is.readBoolean();
    m_lShowInterval = is.readLong();
    m_lVisibleInterval = is.readLong();
    m_bHideOnMouseMove = is.readBoolean();
    m_bShowOnMouseEvent = is.readBoolean();
    m_bShowOnKeyEvent = is.readBoolean();
    m_keycodeAction = (KeyCode) is.readObject();
	 setText(is.readUTF());
	 setForeground( (Color) is.readObject());
	 setBackground( (Color) is.readObject());
	 setFont( (Font) is.readObject());
	 setBorderColor( (Color) is.readObject());
	 // Visibility is restored after text, colors and font, so a tooltip shown here already carries
	 // its restored look.
	 setVisible(is.readBoolean());


	 java.awt.Component componentOwner = null;
	 boolean bNull = is.readBoolean();
	 if (bNull == false)
      componentOwner = (java.awt.Component) is.readObject();
	 // The owner comes back with its own listeners, this tooltip among them, so only the field is
	 // set: attaching again would register them twice.
	 m_componentOwner = componentOwner;
}
public void writeExternal(ObjectOutput os) throws IOException
{
	 os.writeObject(getLicenseKey());

    os.writeBoolean(m_bShowTooltip);
    os.writeLong(m_lShowInterval);
    os.writeLong(m_lVisibleInterval);
    os.writeBoolean(m_bHideOnMouseMove);
    os.writeBoolean(m_bShowOnMouseEvent);
    os.writeBoolean(m_bShowOnKeyEvent);
    os.writeObject(m_keycodeAction);

	 // writeUTF rejects null and strings longer than 65535 encoded bytes. m_text is never null,
	 // because setText turns null into "" and the field starts with sample text.
	 os.writeUTF(getText());
	 os.writeObject(getForeground());
	 os.writeObject(getBackground());
	 os.writeObject(getFont());
	 os.writeObject(getBorderColor());
	 os.writeBoolean(isVisible());

	 // The flag is true when there is no owner; the owner object follows only when the flag is
	 // false.
	 boolean bNull = m_componentOwner == null;
	 os.writeBoolean(bNull);
	 if (bNull == false)
	    os.writeObject(m_componentOwner);
}
}
