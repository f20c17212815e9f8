/*
 * A tab control that draws a strip of tabs over a page area and keeps every page's panel as a
 * child, with only the selected one visible. layoutTabs recomputes each page's left, its width and
 * the strip height from the font and images. Hit testing, mouse handling, layout and painting all
 * call it first, so they never use stale positions. m_offset names the first tab drawn: tabX
 * measures from it, and stripRight keeps room for the two scroll arrows once the tabs overflow.
 * paint fills and borders the page area, then paint0 draws the strip, directly or through an
 * offscreen image.
 */
package pv.awt;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

import pv.util.PVBorder;
import pv.util.Page0;
import pv.util.TabBorder;

/**
 Class <b>PVTab</b> is a tab control: a strip of tabs over a page area.
 Each tab (a {@link Page0}) holds a panel, a label and an optional image
 drawn right of the label. Clicking a tab shows its panel and hides the
 others; tabs that do not fit the strip scroll with two arrows at its right.

 @see pv.util.Page0
 @see pv.util.TabBorder
*/
public class PVTab extends Panel {
  /**
   * Page0 entries in tab order; a position in this vector is the tab index every method takes.
   */
  Vector m_pages = new Vector();
  /** Index of the shown page (-1 for none) and of the first tab in the strip. */
  int m_current = -1, m_offset;
  /** Height of the tab strip and width of all tabs, set by layoutTabs. */
  int m_stripH, m_total;
  /**
   * Style settings read only while painting; their setters just store them, so a repaint is needed
   * to see a change.
   */
  int text3D, tabShape, scrollShape, borderStyle;
  boolean darkInactiveTabs, lineUpInactiveTabs, doubleBuffered;
  /**
   * Colour of the offset copy drawn behind the label when text3D is raised or sunken.
   */
  Color text3DColor = Color.white;
  /**
   * Offscreen strip image used only when doubleBuffered; it is rebuilt whenever its size differs
   * from the control width by the strip height.
   */
  transient Image m_im;

  /**
   * With no layout manager, doLayout places every panel on the page rectangle itself; enabling
   * mouse events lets processMouseEvent see presses without a registered listener.
   */
  public PVTab() {
    setLayout (null);
    enableEvents (AWTEvent.MOUSE_EVENT_MASK);
  }

  /** Adds a page; the first one added is shown. */
  public void addPage (Component panel, String label) {
    m_pages.addElement (new Page0 (panel, label));
    // New panels start hidden; only select or removePageAt makes one visible.
    panel.setVisible (false);
    add (panel);
    // m_current is below 0 only while no page is shown, so only the first page added is selected
    // here.
    if (m_current < 0)
      select (0);
    layoutTabs();
    repaint();
  }
  public void removeAllPages() {
    // Goes from the last index down, taking every panel out of the container before the page list
    // is emptied.
    for (int i = getCount(); --i >= 0;)
      remove (getPanelAt (i));
    m_pages.removeAllElements();
    m_current = -1;
    m_offset = 0;
    repaint();
  }
  /** Removes a page; an index that matches no tab does nothing. The page
      shown stays shown, or the next one takes the place of a removed one. */
  public void removePageAt (int index) {
    // For example, with four pages and page 2 shown, removing 1 moves m_current to 1, which is
    // still the same panel. Removing 2 keeps m_current at 2, which now holds the former page 3,
    // and that page is made visible. Removing the only page leaves m_current at -1.
    if (index < 0 || index >= getCount())
      return;
    boolean shown = index == m_current;
    remove (getPanelAt (index));
    m_pages.removeElementAt (index);
    int n = getCount();
    if (index < m_current || m_current >= n)
      m_current--;
    if (shown && m_current >= 0)
      getPanelAt (m_current).setVisible (true);
    // Keeps the first drawn tab a valid index, or 0 when no pages remain.
    if (m_offset >= n)
      m_offset = n > 0 ? n - 1 : 0;
    layoutTabs();
    repaint();
  }
  public int getCount() {
    return m_pages.size();
  }
  public int getCurrentIndex() {
    return m_current;
  }
  public Page0 getPageAt (int index) {
    return (Page0)m_pages.elementAt (index);
  }
  public Component getPanelAt (int index) {
    return getPageAt (index).m_panel;
  }
  public Component getCompAt (int index) {
    return getPanelAt (index);
  }
  /** Label of a tab; "" for an index that matches no tab. */
  public String getLabelAt (int index) {
    return index < 0 || index >= getCount() ? "" : getPageAt (index).toString();
  }
  public void setLabelAt (String label, int index) {
    // The label sets the tab's width, so every tab after it moves and the strip is laid out again.
    getPageAt (index).m_text = label;
    layoutTabs();
    repaint();
  }
  /** Background of a tab; null gives the control's own. */
  public void setBackgroundAt (Color c, int index) {
    getPageAt (index).m_background = c;
    repaint();
  }
  /** Image drawn right of a tab's label, such as a close image. */
  public void setImageAt (Image image, int index) {
    getPageAt (index).m_image = image;
    // An image widens its tab by its width plus a 4-pixel gap when there is a label.
    layoutTabs();
  }
  public void setBorderStyle (int style) {
    borderStyle = style;
    // The border style changes the page rectangle, so doLayout must run again to resize the
    // panels.
    invalidate();
  }
  public void setDarkInactiveTabs (boolean arg) {
    darkInactiveTabs = arg;
  }
  public void setDoubleBuffered (boolean arg) {
    doubleBuffered = arg;
    // Dropping the image makes paint0 allocate a new one on its next double-buffered paint.
    m_im = null;
  }
  public void setLineUpInactiveTabs (boolean arg) {
    lineUpInactiveTabs = arg;
  }
  /** 0 plain arrows, else arrows on buttons. */
  public void setScrollShape (int shape) {
    scrollShape = shape;
  }
  /** 0 square tabs, else round ones. */
  public void setTabShape (int shape) {
    tabShape = shape;
  }
  /** 0 flat text, 1 raised, 2 sunken, shaded with the text 3D color. */
  public void setText3D (int style) {
    text3D = style;
  }
  public void setText3DColor (Color c) {
    text3DColor = c;
  }

  /** The tab under the point, else -1.
      @param enabled  if true, a disabled tab counts as none */
  public int hitTest (int x, int y, boolean enabled) {
    // Points left of the 2-pixel margin, below the strip or over the scroll arrows match no tab.
    // Tabs before m_offset are not drawn and are never tested.
    layoutTabs();
    if (y < 0 || y >= m_stripH || x < 2 || x >= stripRight())
      return -1;
    for (int i = m_offset; i < getCount(); i++) {
      Page0 p = getPageAt (i);
      int l = tabX (i);
      if (x >= l && x < l + p.m_width)
        return enabled && !p.m_enabled ? -1 : i;
    }
    return -1;
  }
  /** The tab whose image (set by setImageAt) is under the point, else -1. */
  public int deleteTabIndex (int x, int y) {
    // Passes false so an image on a disabled tab still reports a hit.
    int i = hitTest (x, y, false);
    Rectangle r = i < 0 ? null : imageRect (i);
    return r != null && r.contains (x, y) ? i : -1;
  }

  /**
   * Falls back to a plain 12-point Dialog font while the control has no font of its own.
   */
  Font font() {
    Font f = getFont();
    return f == null ? new Font ("Dialog", Font.PLAIN, 12) : f;
  }
  /** Sets the left and width of every page and the strip height. */
  void layoutTabs() {
    // Each tab is 12 pixels plus its text width plus its image width, adding a 4-pixel gap when
    // both are present. For text 40 wide and an image 16 wide that is 12+40+16+4 = 72. An image
    // whose width is still unknown (-1) adds nothing. The strip is 8 pixels taller than the font
    // or the tallest image.
    FontMetrics fm = getFontMetrics (font());
    int h = fm.getHeight(), left = 0;
    for (int i = 0; i < getCount(); i++) {
      Page0 p = getPageAt (i);
      int w = 12, iw = p.m_image == null ? -1 : p.m_image.getWidth (this);
      if (p.m_text != null)
        w += fm.stringWidth (p.m_text.toString());
      if (iw > 0) {
        w += iw + (p.m_text != null ? 4 : 0);
        h = Math.max (h, p.m_image.getHeight (this));
      }
      p.m_left = left;
      p.m_width = w;
      left += w;
    }
    m_stripH = h + 8;
    m_total = left;
  }
  int tabX (int i) {
    // Position relative to the first drawn tab plus the 2-pixel margin. With lefts 0, 50, 110 and
    // m_offset 1, tab 2 starts at 2+110-50 = 62; tabs before m_offset get negative positions.
    return 2 + getPageAt (i).m_left - getPageAt (m_offset).m_left;
  }
  boolean scrolls() {
    // 4 covers the 2-pixel margin on each side of the tabs.
    return getCount() > 0 && m_total + 4 > getSize().width;
  }
  /** Size of a scroll arrow button. */
  int arrowSize() {
    // Arrows are drawn at y = 3, so this keeps 3 pixels above and below each square.
    return m_stripH - 6;
  }
  /** Right end of the tabs, left of the scroll arrows when they show. */
  int stripRight() {
    return getSize().width - 2 - (scrolls() ? 2 * arrowSize() : 0);
  }
  /**
   * The image sits 6 pixels inside the tab's right edge and is centred vertically, one pixel
   * lower. Null while there is no image or its size is still unknown.
   */
  Rectangle imageRect (int i) {
    Page0 p = getPageAt (i);
    int w = p.m_image == null ? -1 : p.m_image.getWidth (this),
        h = w < 0 ? -1 : p.m_image.getHeight (this);
    if (h < 0)
      return null;
    return new Rectangle (tabX (i) + p.m_width - 6 - w, (m_stripH - h) / 2 + 1, w, h);
  }
  /** The page area inside its border. */
  Rectangle pageRect() {
    // A null Graphics makes PVBorder only shrink the rectangle by the border's rings, leaving the
    // inner area.
    Dimension d = getSize();
    Rectangle r = new Rectangle (0, m_stripH, d.width, d.height - m_stripH);
    PVBorder.draw (null, r, borderStyle, null);
    return r;
  }
  static Color dark (Color c) {
    // Each channel keeps seven eighths, so 200 becomes 175.
    return new Color (c.getRed() * 7 / 8, c.getGreen() * 7 / 8, c.getBlue() * 7 / 8);
  }

  public void doLayout() {
    // All panels get the same bounds; only their visibility tells which one shows.
    layoutTabs();
    Rectangle r = pageRect();
    for (int i = 0; i < getCount(); i++)
      getPanelAt (i).setBounds (r);
  }

  void select (int i) {
    // Ignores the shown index and out-of-range ones, including the -1 hitTest returns for a miss.
    if (i == m_current || i < 0 || i >= getCount())
      return;
    if (m_current >= 0)
      getPanelAt (m_current).setVisible (false);
    m_current = i;
    getPanelAt (i).setVisible (true);
    if (i < m_offset)
      m_offset = i;
    // Moves the offset right one tab at a time until the selected tab's right edge fits, stopping
    // when the selected tab is first.
    while (m_offset < i && tabX (i) + getPageAt (i).m_width > stripRight())
      m_offset++;
    repaint();
  }

  protected void processMouseEvent (MouseEvent e) {
    if (e.getID() == MouseEvent.MOUSE_PRESSED) {
      layoutTabs();
      // The arrows take the last 2*s pixels before the right margin: the left one scrolls back
      // while m_offset is above 0, and the right one scrolls on only while the last tab still
      // reaches past stripRight.
      int x = e.getX(), s = arrowSize(), right = getSize().width - 2;
      if (scrolls() && e.getY() < m_stripH && x >= right - 2 * s) {
        if (x < right - s) {
          if (m_offset > 0)
            m_offset--;
        }
        else
        if (tabX (getCount() - 1) + getPageAt (getCount() - 1).m_width > stripRight())
          m_offset++;
        repaint();
      }
      else
        select (hitTest (x, e.getY(), true));
    }
    // Passes every mouse event on, so registered mouse listeners still receive it after the tab
    // handling.
    super.processMouseEvent (e);
  }

  public void update (Graphics g) {
    // Paints straight over the old content without clearing first; paint and paint0 fill both the
    // page area and the strip themselves.
    paint (g);
  }
  public void paint (Graphics g) {
    layoutTabs();
    Dimension d = getSize();
    g.setColor (getBackground());
    g.fillRect (0, m_stripH, d.width, d.height - m_stripH);
    Rectangle r = new Rectangle (0, m_stripH, d.width, d.height - m_stripH);
    PVBorder.draw (g, r, borderStyle, getBackground());
    // The current tab opens into the page: its color covers the border under it.
    if (m_current >= m_offset && tabX (m_current) < stripRight()) {
      Page0 p = getPageAt (m_current);
      // After PVBorder.draw has shrunk r, this is the border's top thickness. The current tab's
      // colour is filled over it, inset by the same thickness at each side, so the tab opens into
      // the page.
      int b = r.y - m_stripH;
      g.setColor (p.m_background != null ? p.m_background : getBackground());
      g.fillRect (tabX (m_current) + b, m_stripH, p.m_width - 2 * b, b);
    }
    paint0 (g);
    // Container.paint then draws any lightweight children over the page.
    super.paint (g);
  }
  /** Paints the tab strip. */
  public void paint0 (Graphics gr) {
    Dimension d = getSize();
    // Nothing is drawn without a Graphics or with zero width, so no zero-width buffer is created.
    if (gr == null || d.width <= 0)
      return;
    layoutTabs();
    int h = m_stripH;
    if (!doubleBuffered)
      m_im = null;
    else
    if (m_im == null || m_im.getWidth (null) != d.width || m_im.getHeight (null) != h)
      m_im = createImage (d.width, h);
    // When a buffer exists, all drawing goes to it and is copied to the screen in one drawImage at
    // the end.
    Graphics g = m_im == null ? gr : m_im.getGraphics();
    Color back = getBackground();
    g.setColor (back);
    g.fillRect (0, 0, d.width, h);
    int right = stripRight();
    // Clips tabs at stripRight so a partly visible last tab does not cover the arrows.
    g.clipRect (0, 0, right, h);
    // Inactive tabs first, the current one last and over them.
    for (int i = m_offset; i < getCount(); i++)
      if (i != m_current)
        drawTab (g, i);
    // The current tab is drawn last so its edges overlap its neighbours'.
    if (m_current >= m_offset)
      drawTab (g, m_current);
    g.setClip (0, 0, d.width, h);
    if (scrolls()) {
      int s = arrowSize();
      // The right arrow is enabled only while the last tab still extends past the visible strip.
      boolean last = tabX (getCount() - 1) + getPageAt (getCount() - 1).m_width > right;
      drawArrow (g, new Rectangle (right, 3, s, s), true, m_offset > 0);
      drawArrow (g, new Rectangle (right + s, 3, s, s), false, last);
    }
    if (g != gr) {
      gr.drawImage (m_im, 0, 0, null);
      g.dispose();
    }
  }
  void drawTab (Graphics g, int i) {
    Page0 p = getPageAt (i);
    // With lineUpInactiveTabs, inactive tabs start 2 pixels lower than the current one. Only tabs
    // without their own background are darkened. TabBorder gets 8 for round tabs and 0 for square
    // ones.
    int x = tabX (i), top = i == m_current || !lineUpInactiveTabs ? 0 : 2;
    Color c = p.m_background != null ? p.m_background : getBackground();
    if (i != m_current && darkInactiveTabs && p.m_background == null)
      c = dark (c);
    TabBorder.draw (g, new Rectangle (x, top, p.m_width, m_stripH - top), borderStyle, c, true,
                    tabShape == 0 ? 0 : 8);
    FontMetrics fm = g.getFontMetrics (font());
    g.setFont (font());
    if (p.m_text != null) {
      String t = p.m_text.toString();
      // Centres the font height in the part of the strip below top and sets the baseline one pixel
      // lower.
      int y = top + (m_stripH - top - fm.getHeight()) / 2 + fm.getAscent() + 1;
      if (text3D != 0) {
        g.setColor (text3DColor);
        // Raised text puts the 3D colour one pixel right and down of the label at x+6, and sunken
        // text one pixel left and up, before the label is drawn over it.
        g.drawString (t, x + (text3D == 1 ? 7 : 5), y + (text3D == 1 ? 1 : -1));
      }
      g.setColor (!p.m_enabled ? Color.gray : p.m_foreground != null ? p.m_foreground : getForeground());
      g.drawString (t, x + 6, y);
    }
    Rectangle r = imageRect (i);
    if (r != null)
      g.drawImage (p.m_image, r.x, r.y, this);
  }
  void drawArrow (Graphics g, Rectangle r, boolean left, boolean enabled) {
    Color back = getBackground();
    if (scrollShape != 0) {
      g.setColor (back);
      g.fillRect (r.x, r.y, r.width, r.height);
      PVBorder.draw (g, new Rectangle (r), borderStyle, back);
    }
    // a is a quarter of the width, x0 the tip and x1 the base, both placed about the centre. For s
    // = 14, a = 3: the left arrow's tip is 1 left of centre, and its base is 3 further right and 6
    // high.
    int a = r.width / 4, cy = r.y + r.height / 2, x0 = r.x + r.width / 2 + (left ? -a / 2 : a / 2),
        x1 = left ? x0 + a : x0 - a;
    g.setColor (enabled ? getForeground() : Color.gray);
    g.fillPolygon (new int[] {x0, x1, x1}, new int[] {cy, cy - a, cy + a}, 3);
  }
}
