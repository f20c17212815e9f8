/*
 * Shows the current color as a button and, on a press or arrow key, opens a borderless window
 * under it with a grid of palette cells and a row of seven palette buttons. Cell colors are
 * generated by initColors from the palette index and row and column counts, with edited cells
 * taken from m_list. Button events go through processEvent to mouse0 and doKey, and palette events
 * go through the anonymous component's processEvent to mouse1 and doKey. Choosing a cell calls
 * updateColor, which stores the color, fires CHANGED through the listener chain and closes the
 * window. Most state is packed into the bit fields stateFlags, imageFlags and buttonsBits, and the
 * window and color chooser are static, so all instances share them.
 */
package pv.awt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;

import pv.util.PVBorder;
import pv.util.PVColorChooser;
import pv.util.PVImage;
import pv.util.PVUtility;

/**
 Class <b>PVColor</b> lets the user pick a color from a pop-up
 palette.
 The size, colors, numbers, and other parameters of the pop-up/palette
 are adjustable and a row of optional buttons allows the user to
 switch between palettes and even to modify existing palette entries.

<p>
 Note: This component uses the new AWT event model.

 @see pv.util.PVColorChooser
 @see pv.util.PVUtility
*/
public class PVColor extends Component implements ActionListener {
  /**
   * Event IDs for fireAction; each is also a bit that must be set in the action mask, the low byte
   * of stateFlags, for the event to be sent.
   */
  public final static int CHANGED = 1,
                          OPENED = 2,
                          CLOSED = 4;
  /** Palette cells are initialized. */
  final static int INITED        = 0x01000000;
  /**
   * Mask for the action bits; the constructor's stateFlags of 0x810501 leaves 0x01, so only
   * CHANGED is fired by default.
   */
  final static int ACTIONMASK    = 0x000000FF;
  /**
   * buttonsBits holds the button height in bits 0-7, the leftover strip width in bits 8-10, the
   * button width in bits 12-22, a flag at 0x800000 that turns off right-click editing and the edit
   * key code in the top byte.
   */
  int borderStyle, paletteBorderStyle, buttonsBits, buttonsBorder,
      cellSize, cellBorder, focusCellBorder, columnCount, rowCount;
  /** Bit flags for image style, alignment and size, shadow style and width,
      and mouse movement. */
  int imageFlags;
  /** Bit flags for actions, buttons image, focus, palette and editing
      state. */
  int stateFlags;
  /** The current color. */
  Color color;
  /** Index of the palette in use and index of the focused cell (-1 for none). */
  public transient int m_id, m_focus;
  /** Palette border offset and the previously selected cell index. */
  transient int paletteOffset, oldIndex;
  /** Time of the last palette focus change. */
  transient long lastFocusTime;
  /**
   * Palette cell colors in column-major order, so index = row + column * rowCount; filled by
   * initColors and possibly longer than rowCount * columnCount.
   */
  public transient Color[] m_c;
  /**
   * When non-null, drawn by paint in place of the triangle glyph.
   */
  public transient Image m_image;
  /**
   * Back buffer for paint; while it is null, paint(null) only schedules a repaint.
   */
  transient Image offscreenImage;
  /**
   * Listener chain built with AWTEventMulticaster and called by fireAction.
   */
  transient ActionListener aL;
  Color shadowColor = Color.gray,
        focusCellBorderColor;
  /**
   * Static, so at most one cell editor exists for all instances; while it is non-null, canDo
   * returns false and the palette ignores clicks on cells.
   */
  transient static PVColorChooser colorChooser;
  /** Modified palette cells keyed by cell index | palette index << 16. */
  public Hashtable m_list;
  /**
   * Explicit size overrides; each getter falls back to the Component default when the field is
   * null.
   */
  protected Dimension m_maxS, m_minS, m_prefer;
  /**
   * Palette size computed in open and returned by the palette component's getPreferredSize.
   */
  transient Dimension paletteSize;
  /**
   * Created lazily by open and kept for later openings.
   */
  protected transient Component m_pal;
  public String m_text;
  /**
   * Static window shared by all instances; open discards it when its child is another instance's
   * palette.
   */
  protected transient static Window m_win;

  /**
   * Uses a 7 by 7 palette.
   */
  public PVColor (Color c) {
    this (c, 7, 7);
  }
  public PVColor() {
    this (null, 7, 7);
  }
  public PVColor(Color c, int rows, int cols) {
    // These defaults make, through the getters, image style 2, alignment 2, image size 20, shadow
    // width 5, buttons image 5, two drawing states and button height 14.
    cellBorder=13; focusCellBorder=-1;
    columnCount=7; rowCount=7; cellSize=14;
    borderStyle=13; paletteBorderStyle=13;
    buttonsBits=0x2000000E; buttonsBorder=13;
    imageFlags=0x1450205; stateFlags=0x810501;
    oldIndex=m_focus=-1; m_id=0; paletteOffset=0; lastFocusTime=0;
    color = c;
    // The requested counts replace the 7 by 7 defaults and are clamped only later, in initColors.
    setRowCount (rows);
    setColumnCount (cols);
    setBackground (Color.lightGray);
    init0();
  }

  /** Handles the closing of the color chooser; ID 0 stores the chooser's
      color in the focused cell.
       @param e   The chooser event, or null to dispose an open chooser */
  public void actionPerformed (ActionEvent e) {
    // A null event is treated as ID 8, which disposes an open chooser without touching palette
    // focus; odd IDs return with nothing done.
    int i = e == null ? 8 : e.getID();
    if ((i & 1) != 0 || colorChooser == null)
      return;
    // ID 0 writes the chooser's m_old color into the focused cell, which clears INITED so drawPal
    // rebuilds the colors before drawing.
    if (i == 0) {
      setColorAt (colorChooser.m_old, m_id, m_focus);
      drawPal (null);
    }
    // The static field must be cleared, otherwise canDo stays false and the palette can never open
    // or be edited again.
    colorChooser.removeActionListener (this);
    try {
      colorChooser.dispose();
    } catch (Exception ex) {}
    colorChooser = null;
    // After ID 6 the palette closes unless a mouse-over bit (0x80000000 or 0x08000000) is set;
    // other IDs hand focus back to the palette.
    if (i == 8)
      ;
    else
    if (i == 6 && (stateFlags & 0x88000000) == 0)
      close (false);
    else
      m_pal.requestFocus();
  }
  public synchronized void addActionListener (ActionListener l) {
    aL = AWTEventMulticaster.add (aL, l);
  }
  /** Calculate the color weights of palette button i. */
  void base (int[] a, int i) {
    // Each non-zero index spreads three units over two channels: 1 gives {2,0,1}, 2 gives {1,0,2},
    // 3 gives {0,1,2}, 4 gives {0,2,1}, 5 gives {1,2,0} and 6 gives {2,1,0}; index 0 gives all
    // zeros.
    a[2] = a[1] = a[0] = 0;
    if (i > 0)
    if (i < 3) {
      a[2] = i; a[0] = 3 - i;
    }
    else {
      i -= 2;
      if (i < 3) {
        a[1] = i; a[2] = 3 - i;
      }
      else {
        i -= 2; a[0] = i; a[1] = 3 - i;
      }
    }
  }
  boolean canDo() {
    // Bit 0x10000000 is set only by paint, so the palette cannot open before the button has been
    // painted once.
    return (stateFlags & 0x10000000) != 0 && colorChooser == null && isShowing() &&
         isEnabled() && cellSize > 2;
  }
  public int checkFocus() {
    // Returns 0 when bit 0x800 is clear, otherwise 1 plus 2 if the palette has focus (0x20000000)
    // and 4 if the button has focus (0x40000000).
    return (stateFlags & 0x800) == 0 ? 0 : 1 | stateFlags >> 28 & 6;
  }
  void close (boolean restoreFocus) {
    // Any open chooser is disposed first, even when the palette is already closed.
    actionPerformed (null);
    if (!isPaletteVisible())
      return;
    // Clears the palette-open, palette-focus, palette mouse-over and focus-request bits.
    stateFlags &= 0xd5dfffff;
    m_win.setVisible (false);
    // Without restored focus, a synthetic FOCUS_LOST runs through this component's processEvent so
    // its focus bits and repaint stay consistent.
    if (restoreFocus)
      requestFocus();
    else
      processEvent (new FocusEvent (this, FocusEvent.FOCUS_LOST));
    paint (null); fireAction (CLOSED);
  }
  void doKey (KeyEvent e) {
    // Every key event clears the 0x100000 text flag set by the F1 branch, the 0x1000 tab flag and
    // the 0x4000000 reopen guard.
    stateFlags &= 0xfbefefff;
    if (e.getID() != KeyEvent.KEY_PRESSED || !canDo())
      return;
    int key = e.getKeyCode();
    // The edit key, kept in the top byte of buttonsBits, opens the editor only when pressed in the
    // palette.
    if (key == buttonsBits>>>24 && e.getSource() != this) {
      modify(); return;
    }
    switch (key) {
    case KeyEvent.VK_ESCAPE:
      // Escape brings back the cell of the last committed choice, then falls through so
      // updateColor applies it again and closes.
      m_focus = oldIndex;
      // fall through
    case KeyEvent.VK_ENTER:
    case KeyEvent.VK_TAB:
      // Tab on the button marks a tab-out with 0x1000 and closes without taking focus back; Enter,
      // or Tab in the palette, commits the focused cell.
      if (key == KeyEvent.VK_TAB && e.getSource() == this) {
        stateFlags |= 0x1000; close (false);
      }
      else
        updateColor();
      return;
    // Cells are column-major, so left and right move by a whole column (rowCount) while up and
    // down move by one.
    case KeyEvent.VK_LEFT:
      key = -rowCount; break;
    case KeyEvent.VK_RIGHT:
      key = rowCount; break;
    case KeyEvent.VK_UP:
      key = -1; break;
    case KeyEvent.VK_DOWN:
      key = 1; break;
    case KeyEvent.VK_F1:
      // A modifier value of exactly 9 sets the 0x100000 flag, which makes paint draw a generated
      // string in place of the text until the next key.
      if ((e.getModifiers()&0xf) == 9) {
        stateFlags |= 0x100000;
        paint (null);
      }
      return;
    default:
      return;
    }
    // With a modifier, left and right switch palette by key / rowCount, i.e. minus or plus one,
    // and up or down closes or opens the palette.
    if (e.getModifiers() != 0) {
      if (key != 1 && key != -1) {
        if (isPaletteVisible())
          setPalette (m_id + (key/rowCount));
      }
      else
        setPaletteVisible (key == 1);
      return;
    }
    if (!getSelectByArrow() && !isPaletteVisible())
      return;
    // With no focused cell, every arrow lands on cell 0, since 1 + (-1) = 0.
    if (m_focus < 0)
      key = 1;
    key += m_focus;
    // Moves past the first or last cell are ignored rather than wrapped.
    if (key < 0 || key >= rowCount * columnCount)
      return;
    m_focus = key;
    // With the palette closed, each arrow step applies the color at once.
    if (!isPaletteVisible())
      updateColor();
    drawPal (null);
  }
  void drawPal (Graphics g) {
    boolean draw, restore = g == null;
    if (restore && isPaletteVisible())
      g = m_pal.getGraphics();
    if (g == null)
      return;
    try {
      // Right after open (0x200000) and before the palette holds focus (0x20000000), the palette
      // asks for focus once; the flag is then cleared.
      if ((stateFlags&0x20200000) == 0x200000)
        m_pal.requestFocus();
      stateFlags &= ~0x200000;
      if ((stateFlags & INITED) == 0)
        initColors();
      Color c = getBackground();
      Rectangle r = new Rectangle (m_pal.getSize());
      PVBorder.draw (g, r, getPaletteBorder(), c);
      int x = r.x, y = r.y, h = buttonsBits&0xFF, n, i = -1, j;
      n = columnCount * cellSize;
      if (h != 0) {
        /* Row of 7 palette buttons below the cells. */
        int y1 = y + rowCount * cellSize;
        // Splits the grid width n into seven equal buttons; for example n = 120 gives w = 17 and a
        // = 1, and both are saved in buttonsBits for mouse1's hit test.
        int a = n - n / 7 * 7;
        int w = n / 7;
        buttonsBits = (buttonsBits&~0x7FFF00) | (a<<8) | (w<<12);
        a = x + a/2;
        // Any leftover pixels are split into background strips at both ends.
        if ((j = a - x) > 0) {
          g.setColor (c);
          g.fillRect (x, y1, j, h);
          g.fillRect (x + n - j, y1, j, h);
        }
        int[] bRGB = new int[3];
        int img = getButtonsImage();
        Rectangle r1 = null;
        // Maps the buttons image setting: 0 becomes -1 (no glyph), 1 becomes 0 only under image
        // style 1 and stays 1 otherwise, 2-5 stay as they are, 6 becomes 11 and 7 becomes 13.
        if (img <= 1 && --img == 0 && getImageStyle() != 1)
          img ++;
        if (img > 5)
          img = (img - 5) * 2 + 9;
        while (++i < 7) {
          base (bRGB, i);
          // Each weight unit takes 40 off a 230 gray; button 1, with weights {2,0,1}, gets red
          // 190, green 230, blue 150.
          c = new Color (230 - bRGB[2] * 40, 230 - bRGB[1] * 40,
                    230 - bRGB[0] * 40);
          r = new Rectangle (a + w * i, y1, w, h);
          // The button of the current palette is drawn with the pressed flag.
          PVBorder.draw (g, r, buttonsBorder, c, draw = i == m_id);
          g.setColor (c);
          g.fillRect (r.x, r.y, r.width, r.height);
          if (img < 0)
            continue;
          // The glyph rectangle is measured once from the first button, then shifted by i * w for
          // each button.
          if (r1 == null) {
            r.grow (-1, -1); r1 = new Rectangle (r);
            j = getImageSize();
            if (j > r1.width)
              j = r1.width;
            if (img == 1)
              r1.height += r1.height / 2;
            if (j > r1.height)
              j = r1.height;
            r1.x += (r1.width - j)/2;
            r1.height = r1.width = j;
            if (img == 1)
              j -= j/3;
            if (r.height > j)
              r1.y += (r.height - j) / 2;
            j = r1.width;
            if (img > 1)
              --j;
          }
          if (img < 2)
            PVImage.triangle (g, Color.white, null, r1.x+i*w, r1.y,
                  j, img*4 | 1 | (draw ? 16 : 0));
          else
            PVImage.node (g, PVImage.shift(c, draw ? 0 : -4), r1.x + i * w,
                  r1.y, j, j, img);
        }
      }
      i = -1; draw = false;
      while (++i < columnCount) {
        j = -1;
        while (++j < rowCount) {
          r = new Rectangle (x + i * cellSize, y + j * cellSize,
                             cellSize, cellSize);
          n = j + i * rowCount;
          h = cellBorder; c = getBackground();
          // The focused cell uses the focus border color; with focusCellBorder at -1 it keeps
          // cellBorder but is drawn pressed, otherwise it uses focusCellBorder unpressed.
          if (draw = n == m_focus) {
            if (!(draw = focusCellBorder == -1))
              h = focusCellBorder;
            c = getFocusCellBorderColor();
          }
          PVBorder.draw (g, r, h, c, draw);
          g.setColor (m_c[n]);
          g.fillRect (r.x, r.y, r.width, r.height);
        }
      }
      // Only the Graphics obtained here is disposed, not one passed in by paint.
      if (restore)
        g.dispose();
    } catch (Exception ex) {
    }
  }
  /** Find the specified color in the current palette.
       @param c   The color to find. If null -1 is returned.
       @return the color's index or -1 if not in the palette */
  public int find (Color c) {
    // Only the first rowCount * columnCount entries are searched, because m_c is not shrunk when
    // the counts drop; the first match wins.
    int i = 0;
    if (c != null)
    while (i < m_c.length)
    if (i >= rowCount * columnCount)
      break;
    else
    if (c.equals (m_c[i]))
      return i;
    else
      ++i;
    return -1;
  }
  /** Fires an action event if its type is enabled in the action mask. */
  public void fireAction (int i) {
    // Passes only when every bit of i is in stateFlags; the type is used as both the event ID and
    // the modifiers.
    if ((i & stateFlags) == i && aL != null)
      aL.actionPerformed (new ActionEvent (this, i, null, i));
  }
  public int getActionMask() {
    return stateFlags&ACTIONMASK;
  }
  public int getBorderStyle() {
    return borderStyle;
  }
  /** Border style of the palette buttons. */
  public int getButtonsBorder() {
    return buttonsBorder;
  }
  /** Height of the palette buttons below the cells, 0 for none. */
  public int getButtonsHeight() {
    return buttonsBits & 0xFF;
  }
  /** Image style (0-7) drawn on the palette buttons. */
  public int getButtonsImage() {
    return (stateFlags >> 8) & 7;
  }
  public int getCellBorder() {
    return cellBorder;
  }
  /** Size in pixels of each palette cell. */
  public int getCellSize() {
    return cellSize;
  }
  public Color getColor() {
    return color;
  }
  /** The color at index i in the current palette. */
  public Color getColorAt (int i) {
    return i < 0 || i >= m_c.length ? null : m_c[i];
  }
  public int getColumnCount() {
    return columnCount;
  }
  public boolean getDoubleBuffered() {
    // Like the other boolean options, the bit is inverted: a clear bit means true, so the default
    // of zero turns the option on.
    return (stateFlags&0x80000) == 0;
  }
  public boolean getEditable() {
    return (stateFlags & 0x2000) == 0;
  }
  public int getFocusCellBorder() {
    return focusCellBorder;
  }
  public Color getFocusCellBorderColor() {
    return focusCellBorderColor == null ? getBackground():focusCellBorderColor;
  }
  public int getFocusIndex() {
    return m_focus;
  }
  public boolean getFocusRectangle() {
    return (stateFlags & 0x8000) == 0;
  }
  public int getImageAlignment() {
    return (imageFlags>>8) & 3;
  }
  public int getImageSize() {
    // The image size takes the top 12 bits, read with an unsigned shift.
    return imageFlags >>> 20;
  }
  public int getImageStyle() {
    // Style bits 0x05 give style 2 and 0x45 give style 3; any other pattern gives just bit 0,
    // matching what setImageStyle writes.
    switch (imageFlags & 0x45) {
      case 5:
        return 2;
      case 69:
        return 3;
      default:
        return imageFlags & 1;
    }
  }
  public Dimension getMaximumSize() {
    return m_maxS == null ? super.getMaximumSize() : m_maxS;
  }
  public Dimension getMinimumSize() {
    return m_minS == null ? super.getMinimumSize() : m_minS;
  }
  /** Whether mouse movement in the palette moves the focused cell. */
  public boolean getMouseMovement() {
    return (imageFlags & 0x8000) == 0;
  }
  /** Border style of the palette. */
  public int getPaletteBorder() {
    return paletteBorderStyle;
  }
  public Dimension getPreferredSize() {
    Dimension d = m_prefer;
    if (d == null) {
      // With no preferred size set, uses the current size, replacing a width or height under 2
      // with 80 or 20.
      d = getSize();
      if (d.width < 2)
        d.width = 80;
      if (d.height < 2)
        d.height = 20;
    }
    return d;
  }
  public int getRowCount() {
    return rowCount;
  }
  public boolean getSelectByArrow() {
    return (stateFlags & 0x4000) == 0;
  }
  public int getShadow() {
    return (imageFlags>>12) & 7;
  }
  public Color getShadowColor() {
    return shadowColor == null ? Color.gray : shadowColor;
  }
  public int getShadowWidth() {
    return (imageFlags>>16) & 15;
  }
  public boolean getSingleClick() {
    return (stateFlags & 0x40000) == 0;
  }
  /** Number of drawing states of the button (1-4). */
  public int getStates() {
    // Stored as states minus one in two bits, so the range is 1-4.
    return ((stateFlags>>16) & 3) + 1;
  }
  /** Text displayed in the button. */
  public String getText() {
    return m_text == null ? "" : m_text;
  }
  void init0() {
    // The constructor and readObject both call this to rebuild transient state; m_c is sized to
    // the counts as given, before initColors clamps them.
    m_c = new Color[rowCount * columnCount];
    paletteSize = new Dimension();
    enableEvents (AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK |
          AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    if (m_list == null)
      m_list = new Hashtable();
    // Clears INITED and every bit above it, plus 0x800, 0x1000 and 0x200000, so the instance
    // starts closed, unfocused and with colors still to be generated.
    stateFlags &= 0xdfe7ff;
  }
  public void initColors() {
    int j = rowCount, i = columnCount;
    // Counts are clamped only when the colors are invalid: rows to 2-20 and columns to 7-60.
    if ((stateFlags & INITED) == 0) {
      if (j < 2)
        j = 2;
      if (j > 20)
        j = 20;
      rowCount = j;
      if (i < 7)
        i = 7;
      if (i > 60)
        i = 60;
      columnCount = i;
    }
    stateFlags |= INITED;
    // Keeps the palette index within the seven palette buttons.
    m_id %= 7;
    int id = i * j;
    if (m_c.length < id)
      m_c = new Color[id];
    // top is the number of light rows above the base row, and the hue columns after the first fall
    // into six groups of num, the first extra groups taking one column more; at 7 by 7, top = 2,
    // num = 1, extra = 0 and d0 = 36.
    int top = (j - 1) / 3, num = (i - 1) / 6,
        extra = i - 1 - num * 6, x, c, ii;
    int[] rgb = new int[] { 0, 0, 0 }, d = new int[] { 0, 0, 0 },
          rgb1 = new int[] { 0, 0, 0 };
    int d0 = 180 / (j - top);
    base (rgb1, m_id);
    while (i-- > 0) {
      rgb[2] = rgb[1] = rgb[0] = 255;
      // Palettes 1-6 tint every column with the base weights; at 7 columns, palette 1 and column
      // 6, x is 222, giving blue 192, green 255 and red 222.
      if (m_id != 0) {
        j = 3 - (c = columnCount) % 3;
        c += j;
        j += i;
        if ((x = 125 + j/3 * 440 / c - c/10 * 4) > 240)
          x = 240;
        ii = -1;
        while (++ii < 3)
        if (rgb1[ii] > 0)
          rgb[ii] = rgb1[ii] == 1 ? x : 15 + x * (j % 3 + 2)/5;
      }
      else
      if (i == 0) {
        // Column 0, the gray column, is the last pass of the downward loop, so changing d0 and top
        // here affects no other column.
        d0 = 265 / rowCount; /* grays */
        top = 0;
      }
      else {
        x = i - 1;
        j = num;
        if (x >= extra * (j + 1))
          x -= extra;
        else
          ++j;
        // c is the hue group from 0 to 5, and it zeroes channels; rgb[0] lands in the blue byte
        // and rgb[2] in the red byte of the Color.
        if ((c = x / j) > 2)
          rgb[1] = 0;
        if (c > 0 && c < 4)
          rgb[2] = 0;
        if (c < 2 || c == 5)
          rgb[0] = 0;
        // Groups alternate direction by parity so neighboring groups blend, and c > 0 ORs in a
        // gray level to lighten; at 7 columns each group has one column, so c is always 0 and the
        // hues stay pure.
        c = (c & 1) == 0 ? j - 1 - x % j : x % j;
        if (c > 0) {
          c = j == 2 ? 192 : 55 + c*(210/j);
          rgb[0] |= c; rgb[1] |= c; rgb[2] |= c;
        }
      }
      j = -1;
      while (++j < 3)
      if ((d[j] = d0 * rgb[j] / 255) < 5)
        d[j] = 5;
      j = rowCount;
      while (j-- > 0) {
        id = j + i * rowCount;
        // A stored edit wins over the generated color; the key layout matches setColorAt.
        if ((m_c[id] = (Color) m_list.get (new Integer (id |
                     m_id << 16))) == null) {
          ii = 0; c = 0;
          while (ii < 3) {
            x = j - top;
            // In palette 0, rows above top subtract a negative amount, which lightens: in row 0 of
            // a 7-row palette a zero channel becomes 0 + 206 = 206, while lower rows darken by d
            // per row.
            x = x < 0 && m_id == 0 ? 190*x/(top+1) - 80 : d[ii] * x;
            // Channels below 30 drop to 0 and values are capped at 255.
            if ((x = rgb[ii] - x) < 30)
              x = 0;
            if (x > 255)
              x = 255;
            c |= x << ii++ * 8;
          }
          m_c[id] = new Color (c);
        }
      }
    }
  }
  /** Return true if the button is drawn flat. */
  public boolean isFlat() {
    // Flat means states 3 or 4 (bit 0x20000) with neither the mouse-over bit nor the palette-open
    // bit set.
    return (stateFlags & (0x82000000|0x00020000)) == 0x00020000;
  }
  public boolean isFocusTraversable() {
    return isEnabled();
  }
  /** Return true if the palette is open. */
  public boolean isPaletteVisible() {
    // Needs the open flag and both the shared window and this instance's palette.
    return (stateFlags & 0x2000000) != 0 &&
           m_win != null && m_pal != null;
  }
  /** Opens a color chooser to edit the focused cell of the open palette. */
  public void modify() {
    if (getEditable() && this.m_focus >= 0 && m_focus < m_c.length &&
                canDo() && isPaletteVisible()) try {
      // The title shows 1-based row and column; focus 9 with 7 rows reads as row 3, column 2.
      colorChooser = new PVColorChooser ("Edit cell "+ (m_focus%rowCount + 1)
            +","+(m_focus/rowCount + 1)+" in palette "+(m_id+1),
            m_c[this.m_focus]);
      // Centers the chooser over the palette window.
      Rectangle r0 = colorChooser.getBounds(), r1 = m_win.getBounds();
      r0.x = r1.x + (r1.width - r0.width)/2;
      r0.y = r1.y + (r1.height - r0.height)/2;
      colorChooser.setBounds (r0);
      colorChooser.addActionListener (this);
      // Clears both mouse-over bits.
      stateFlags &= 0x77ffffff;
      } catch (Exception ex) {
      }
  }
  /** Mouse events on the button itself. */
  void mouse0 (MouseEvent e) {
    int i = e.getID();
    boolean open = false;
    if (i == MouseEvent.MOUSE_RELEASED) {
      if (!isPaletteVisible()) {
        // On release with the palette closed, clears the reopen guard, and asks for focus if bit
        // 0x800 is set while the button does not hold focus.
        stateFlags &= 0xfbffffff;
        if ((stateFlags & 0x40000800) == 0x800)
          requestFocus();
      }
      return;
    }
    if (i != MouseEvent.MOUSE_CLICKED && i != MouseEvent.MOUSE_DRAGGED) {
      // The first move after the pointer leaves counts as an enter; the mouse-over bit is set and
      // the tab-out bit cleared.
      if (i == MouseEvent.MOUSE_MOVED && (stateFlags & 0x80000000) == 0)
        i = MouseEvent.MOUSE_ENTERED;
      stateFlags = (stateFlags & ~0x1000)|0x80000000;
      Rectangle r = new Rectangle (getSize());
      // Only presses without the right or middle button bits (0x1804) act.
      if ((i == MouseEvent.MOUSE_PRESSED) &&
              (e.getModifiers() & 0x1804) == 0 &&
              canDo()) {
        requestFocus();
        i = getImageSize();
        // Runs the same null-graphics shadow and border calls as paint, so r matches the area
        // paint fills.
        PVBorder.shadow (null, r, null, null, getShadow(), getShadowWidth());
        PVBorder.draw (null, r, borderStyle, null);
        // The 0x4000000 guard, set when the palette closed from a focus loss with the mouse over
        // the button, stops this press from reopening it at once.
        if ((stateFlags & 0x4000000) == 0 &&
            (open = r.contains (e.getPoint()) && !isPaletteVisible())) {
          // The hot zone is the image size, or the whole width when it is 0, but never narrower
          // than the height; for an 80 by 20 button with size 20 and alignment 2, only x > 60
          // opens.
          if (i == 0)
            i = r.width;
          if (i < r.height)
            i = r.height;
          r.x = e.getX() - r.x;
          r.y = e.getY() - r.y;
          switch (getImageAlignment()) {
          case 0:
            open = r.x < i;
            break;
          case 1:
            open = r.x > (r.width - i)/2 && r.x < i + (r.width - i)/2;
            break;
          case 2:
            open = r.x > r.width - i;
          }
        }
        // A press outside the zone calls this with false, which closes the palette.
        setPaletteVisible (open);
      }
      if (!open)
        stateFlags &= 0xfbffffff;
      if (i == MouseEvent.MOUSE_ENTERED &&
                getStates() > 1 && canDo())
        paint (null);
      // Leaving the bounds clears the mouse-over bit, and flat buttons repaint to drop their
      // border.
      if (i == MouseEvent.MOUSE_EXITED
                || e.getX() < 0 || e.getX() > r.width
                || e.getY() < 0 || e.getY() > r.height) {
        stateFlags &= 0x7fffffff;
        if (isFlat() && canDo())
          paint (null);
      }
    }
  }
  /** Events in the palette are handled here. */
  void mouse1 (MouseEvent e) {
    if (!isPaletteVisible() || e.getID() == MouseEvent.MOUSE_RELEASED)
      return;
    int x = e.getX(), y = e.getY();
    // Marks the mouse as over the palette, which stops the button's focus loss from closing it.
    stateFlags |= 0x08000000;
    if (e.getID() == MouseEvent.MOUSE_EXITED || x < 0 || x > m_win.
        getSize().width || y < 0 || y > m_win.getSize().height) {
      stateFlags &= 0xf7ffffff;
    }
    else
    if (getMouseMovement() || e.getID() < MouseEvent.MOUSE_MOVED) {
      x -= paletteOffset; y -= paletteOffset;
      y = y / cellSize;
      if (colorChooser == null && x >= 0 && x < columnCount * cellSize &&
            y >= 0) {
        if (y >= rowCount) {
          // Below the cell rows lies the button strip, hit-tested with the stored width and half
          // the stored leftover.
          if ((y = (buttonsBits>>12)&0x7FF) == 0)
            return;
          x = (x - ((buttonsBits>>9)&7)) / y;
          if (e.getID() == MouseEvent.MOUSE_PRESSED
                && x >= 0 && x < 7) {
            if (x != m_id)
              setPalette (x);
          }
          return;
        }
        // Column-major index; with cellSize 14 and 7 rows, point (30, 20) is row 1, column 2,
        // giving cell 15.
        y = y + rowCount * (x / cellSize);
        if (m_focus!=y) {
          m_focus = y; drawPal (null);
        }
      if (e.getID()==MouseEvent.MOUSE_CLICKED)
      if ((e.getModifiers()&0x1004)!=0)
      {
        if ((buttonsBits & 0x800000) == 0)
          modify();
      }
      else
      if (e.getClickCount() > 1 || getSingleClick())
        updateColor();
      }
    }
  }
  void open() {
    actionPerformed (null);
    if (!canDo())
      return;
    if (m_win != null && m_win.isVisible())
      return;
    Rectangle r = new Rectangle (0, 0, 100, 100);
    // Measures the palette border inset on a 100 by 100 probe; with an inset of 2 and a 7 by 7
    // grid of 14-pixel cells with 14-pixel buttons, the palette is 102 by 116.
    PVBorder.draw (null, r, getPaletteBorder(), null);
    paletteOffset = r.x;
    paletteSize.width = r.x + r.x + columnCount * cellSize;
    paletteSize.height = r.x + r.x + rowCount * cellSize +
                         getButtonsHeight();
    r = getBounds();
    Frame dad;
    if (m_pal == null)
      m_pal = new Component() {
        public Dimension getPreferredSize() { return paletteSize; }
        public void invalidate() {
          // Grows the window when the palette ends up more than 2 pixels shorter than needed.
          int i = getSize().height;
          if (i > 10 && isPaletteVisible()
            && (i = paletteSize.height - i) > 2) {
            m_win.setSize (m_win.getSize().width,
                          m_win.getSize().height + i);
            m_win.pack();
          }
          enableEvents (AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK |
                AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
        }
        public boolean isFocusTraversable() {
          return true;
        }
        public void paint (Graphics g) {
          drawPal (g);
        }
        protected void processEvent (AWTEvent e) {
          if (e.getID() == FocusEvent.FOCUS_GAINED) {
            // Gaining focus sets the palette-focus bit, clears the reopen guard and records the
            // time.
            stateFlags = (stateFlags & 0xfbffffff)|0x20000000;
            lastFocusTime = System.currentTimeMillis();
          }
          if (e.getID() == FocusEvent.FOCUS_LOST) {
            stateFlags = stateFlags & 0xdfffffff;
            // Closes only while open with neither guard bit set, no chooser open and more than 50
            // ms after focus was gained, so a loss just after opening is ignored.
            if ((stateFlags & 0xe000000) == 0x2000000 && colorChooser == null
                  && (System.currentTimeMillis() - lastFocusTime) > 50) {
              // If the mouse is over the button, the reopen guard is set and focus goes back to
              // the button, so the same click in mouse0 will not reopen it.
              if ((stateFlags & 0x80000000) != 0)
                stateFlags |= 0x4000000;
              close ((stateFlags & 0x80000000) != 0);
            }
          }
          if (e instanceof MouseEvent)
            mouse1 ((MouseEvent) e);
          if (e instanceof KeyEvent)
            doKey ((KeyEvent) e);
          super.processEvent (e);
        }
        public void transferFocus() {
          close (true);
        }
        public void update (Graphics g) {
          paint (g);
        }
      };
    // The shared window is dropped when it holds another instance's palette.
    if (m_win != null
        && m_win.getComponent (0) != m_pal) {
      m_win.removeAll();
      try { m_win.dispose(); } catch(Exception ex) { }
      m_win = null;
    }
    dad = PVUtility.frame (this, r);
    if (m_win == null) {
      m_win = new Window (dad);
      m_win.setLayout (new BorderLayout());
      m_win.add (m_pal);
    }
    // Sets the palette-open bit, the focus-request bit for the first drawPal and the reopen guard,
    // which keeps the button's own focus loss from closing the palette.
    stateFlags |= 0x6200000;
    r.y += r.height;
    r.width = paletteSize.width;
    r.height = paletteSize.height;
    PVUtility.screen (this, r);
    m_win.setBounds (r);
    // Starts the focus on the cell holding the current color, or -1.
    m_focus = find (color);
    paint (null);
    m_win.setVisible (true);
    fireAction (OPENED);
  }
  public void paint (Graphics gr) {
    try {
      boolean restore = gr == null;
      // With no back buffer, a null argument only schedules a repaint; otherwise it draws straight
      // to the component's own Graphics.
      if (restore)
        if (offscreenImage == null) {
          repaint(); return;
        }
        else
        if (!isShowing() || (gr = getGraphics()) == null)
          return;
      int x = 0;
      Rectangle r = new Rectangle (getSize());
      int w = 0, h = 0, a = getImageAlignment();
      // A buffer smaller than the component is dropped; the new one is at least as large in each
      // direction as both.
      if (offscreenImage != null &&
        ((w = offscreenImage.getWidth (null)) < r.width
          || (h = offscreenImage.getHeight (null)) < r.height))
          offscreenImage = null;
      if (getDoubleBuffered() && offscreenImage == null) try {
        offscreenImage = createImage (r.width > w ?
            r.width : w, r.height > h ? r.height : h);
        } catch (Exception ex) { }
      Graphics g = offscreenImage == null ? gr : offscreenImage.getGraphics();
      PVBorder.shadow (null, r, null, null, getShadow(), getShadowWidth());
      if (!isFlat())
        PVBorder.draw (null, r, borderStyle, null);
      if ((stateFlags & INITED) == 0)
        initColors();
      // Sets the bit that canDo requires, so the palette can open only after a first paint.
      stateFlags |= 0x10000000;
      Color parentRGB = getParent() == null ? Color.lightGray :
                 getParent().getBackground();
      // A null color shows the parent's background.
      Color c = color == null ? parentRGB : color;
      g.setColor (c); g.fillRect (r.x, r.y, r.width, r.height);
      if (isFlat())
        PVBorder.draw (null, r, borderStyle, null);
      r.grow (-1, -1);
      Rectangle r1 = new Rectangle (r);
      int a1;
      if (m_image != null) {
        a1 = w = m_image.getWidth (null);
        h = m_image.getHeight (null);
      }
      else {
        a1 = r.height;
        // With no image, the glyph is the image size, capped at the inner height.
        if ((w = getImageSize()) > a1)
          w = a1;
        h = w;
      }
      String t = "";
      if ((stateFlags & 0x100000) != 0) {
        int i = 0;
        while (i < 11)
          t += (char)('A' + ((16123002742581525L>>i++*5)&31));
      }
      else
        t = m_text;
      if (t != null) {
        g.setColor (getForeground());
        g.setFont (getFont());
        // With the glyph at the left or right, its column a1 is taken from the width before
        // centering; at the left the text is also moved past it.
        x = r.width;
        if (a != 1 && w > 3)
          x -= a1;
        x = (x - g.getFontMetrics().stringWidth (t))/2;
        if (a == 0 && w > 3)
          x += a1;
        a1 = getFont().getSize();
        // The baseline is four fifths of the font size below the vertically centered text top.
        g.drawString (t, r.x + x, r.y + a1 * 4/5 + (r.height - a1)/2);
      }
      if (w > 3) {
        x = (r.height - h)/2; r.grow (-((x + 1)/2), -x);
        if (a == 2)
          r.x += r.width - w;
        if (a == 1)
          r.x += (r.width - w + 1)/2;
        if (m_image != null)
          g.drawImage (m_image, r.x, r.y, null);
        else
        if ((x = imageFlags & 0x77)>0) {
          a = 2;
          if (x > 1) {
            // Dark colors (channels ORed, with 20 added to green, below 144) get a shift of -3
            // instead of 2 for the glyph.
            if ((c.getRed() | c.getGreen()+20 | c.getBlue()) < 144)
              a = -3;
            r.y += (w >> 2);
          }
          Color c1 = PVImage.shift (c, a),
                c2 = PVImage.shift (c, -6);
          // The two glyph colors swap while the palette is open, and styles above 5 use one color.
          if (isPaletteVisible()) {
            Color c0 = c1; c1 = c2; c2 = c0;
          }
          if (x > 5)
            c2 = c1;
          PVImage.triangle (g, c1, c2, r.x,r.y,w, x);
        }
      }
      // The focus rectangle shows when the button has focus or the palette is open.
      if (getFocusRectangle() &&
                ((stateFlags & 0x40000000) != 0 || isPaletteVisible()))
      {
        g.setColor (Color.black);
        PVBorder.focus (g, r1.x, r1.y, r1.width-1, r1.height-1);
      }
      r = new Rectangle (getSize());
      PVBorder.shadow (g, r, getShadowColor(), parentRGB,
                       getShadow(), getShadowWidth());
      if (!isFlat())
        PVBorder.draw (g, r, borderStyle, getBackground(),isPaletteVisible());
      if (gr != g) {
        g.dispose(); gr.drawImage (offscreenImage, 0, 0, null);
      }
      if (restore)
        gr.dispose();
    } catch (Exception ex) {
    }
  }
  protected void processEvent (AWTEvent e) {
    if (e.getID() == FocusEvent.FOCUS_GAINED) {
      // Sets the button-focus bit and clears the tab-out bit, then repaints.
      stateFlags = (stateFlags & ~0x1000)|0x40000000;
      paint (null);
      /* Ignore focus regained shortly after it was lost. */
      if ((stateFlags & 0x800) != 0 || System.currentTimeMillis()
                - lastFocusTime < 150)
        return;
      stateFlags |= 0x800;
    }
    if (e.getID() == FocusEvent.FOCUS_LOST) {
      stateFlags &= 0xbfffffff;
      // Closes on a tab-out, or when neither guard bit is set and no chooser is open.
      if ((stateFlags & 0x1000) != 0 ||
          (stateFlags & 0xc000000) == 0 && colorChooser == null)
        close (false);
      paint (null);
      // Listeners get the loss only when 0x800 is set and either a tab-out happened or no guard
      // bit is set; the time recorded then feeds the 150 ms check.
      if ((stateFlags & 0x800) == 0 || (stateFlags & 0x1000) == 0 &&
            (stateFlags & 0xc000000) != 0)
        return;
      lastFocusTime = System.currentTimeMillis();
      stateFlags &= ~0x800;
    }
    super.processEvent (e);
    if (e instanceof MouseEvent)
      mouse0 ((MouseEvent) e);
    if (e instanceof KeyEvent)
      doKey ((KeyEvent) e);
  }
  private void readObject (ObjectInputStream s)
    throws ClassNotFoundException, IOException {
    s.defaultReadObject();
    // Listeners are read back only when bit 0x800000 is set, as key and listener pairs up to the
    // null that writeObject always writes.
    if ((stateFlags & 0x800000) != 0) {
      Object childKey;
      while ((childKey =  s.readObject()) != null)
      if ("aLs".equals (childKey))
        addActionListener ((ActionListener) s.readObject());
    }
    init0();
  }
  public synchronized void removeActionListener (ActionListener l) {
    aL = AWTEventMulticaster.remove (aL, l);
  }
  public void removeNotify() {
    // Clears the same bits as init0 except palette-open, so close can still hide the window.
    stateFlags &= 0x2dfe7ff;
    close (false);
    super.removeNotify();
  }
  public void setActionMask (int arg) {
    stateFlags = (stateFlags & ~ACTIONMASK) | (arg&ACTIONMASK);
  }
  public void setBorderStyle (int borderStyle) {
    this.borderStyle = borderStyle; paint (null);
  }
  public void setButtonsBorder (int borderStyle) {
    this.buttonsBorder = borderStyle;
  }
  public void setButtonsHeight (int arg) {
    if (arg < 0) arg = 0;
    if (arg > 255) arg = 255;
    buttonsBits = (buttonsBits & ~0xFF) | arg;
  }
  public void setButtonsImage (int style) {
    stateFlags = (stateFlags & ~0x700) | ((style & 7) << 8);
  }
  public void setCellBorder (int arg) {
    cellBorder = arg;
  }
  public void setCellSize (int arg) {
    cellSize = arg;
  }
  public void setColor (Color arg) {
    // Compares by reference and then with equals, so CHANGED fires only for a different color, but
    // an equal new object still resets focus and repaints.
    boolean newValue = arg != color;
    if (newValue) {
      if (arg != null && arg.equals (this.color))
        newValue = false;
      color = arg;
      if (newValue)
        fireAction (CHANGED);
      m_focus = oldIndex = -1;
      paint (null);
    }
  }
  /** Sets or, for a null color, removes the stored color of cell i in
      the given palette. */
  public void setColorAt (Color clr, int paletteIndex, int i) {
    if (i >= 0) {
      // Negative indexes are ignored; cell 9 of palette 2 is stored under 9 | 2 << 16 = 131081,
      // and clearing INITED makes the next draw pick it up.
      Integer key = new Integer (i | paletteIndex % 7 << 16);
      if (clr == null)
        m_list.remove (key);
      else
        m_list.put (key, clr);
      stateFlags &= ~INITED;
    }
  }
  /** Number of columns on the palette. */
  public void setColumnCount (int v) {
    stateFlags&=~INITED;
    this.columnCount = v;
  }
  public void setDoubleBuffered (boolean arg) {
    stateFlags |= 0x80000;
    if (arg)
      stateFlags &= ~0x80000;
  }
  public void setEditable (boolean arg) {
    stateFlags |= 0x2000;
    if (arg)
      stateFlags &= ~0x2000;
  }
  public void setEditableEvents (boolean rightMouse, char editKey) {
    // doKey compares editKey with KeyEvent key codes; rightMouse false sets 0x800000, which turns
    // off right-click editing.
    buttonsBits = (buttonsBits & 0x7FFFFF) | (editKey << 24) | (rightMouse ?
          0 : 0x800000);
  }
  public void setFocusCellBorder (int arg) {
    this.focusCellBorder = arg;
  }
  public void setFocusCellBorderColor (Color c) {
    // Compares by reference with the color in effect, which is the background while none is set.
    if (getFocusCellBorderColor() != c)
      this.focusCellBorderColor = c;
  }
  public void setFocusIndex (int m_focus) {
    this.m_focus = m_focus;
  }
  public void setFocusRectangle (boolean arg) {
    stateFlags |= 0x8000;
    if (arg)
      stateFlags &= ~0x8000;
  }
  public void setImageAlignment (int alignment) {
    imageFlags = (imageFlags & ~0x300) | ((alignment & 3) << 8);
    paint (null);
  }
  public void setImageSize (int size) {
    // Keeps the low 20 bits and stores the size, taken modulo 4096, in the top 12.
    imageFlags = (imageFlags & 1048575) | ((size & 4095) << 20);
    paint (null);
  }
  public void setImageStyle (int style) {
    // Values above 1 are stored as bit patterns 5 or 69, which getImageStyle reads back as 2 or 3;
    // negative values keep only bit 0.
    if (style > 1)
      style = style > 2 ? 69 : 5;
    else
      style &= 1;
    imageFlags = (imageFlags & ~0xFF) | style;
    paint (null);
  }
  public void setMaximumSize (Dimension maximumSize) {
    this.m_maxS = maximumSize;
  }
  public void setMinimumSize (Dimension minimumSize) {
    this.m_minS = minimumSize;
  }
  public void setMouseMovement (boolean arg) {
    imageFlags |= 0x8000;
    if (arg)
      imageFlags &= ~0x8000;
  }
  /** @param i  The palette index (0-6, negative selects 6). */
  public void setPalette (int i) {
    // A negative index selects palette 6, so moving left from palette 0 wraps around; a redraw
    // happens only when canDo allows.
    m_id = (i < 0) ? 6 : i % 7;
    if (canDo()) {
      initColors();
      m_focus = find (color);
      drawPal (null);
    }
  }
  public void setPaletteBorder (int paletteBorder) {
    this.paletteBorderStyle = paletteBorder;
  }
  /** Opens or closes the palette. */
  public void setPaletteVisible (boolean arg) {
    if (arg)
      open();
    else
      close (true);
  }
  public void setPreferredSize (Dimension preferredSize) {
    this.m_prefer = preferredSize;
  }
  /** Number of rows on the palette. */
  public void setRowCount (int v) {
    stateFlags&=~INITED;
    this.rowCount = v;
  }
  public void setSelectByArrow (boolean arg) {
    stateFlags |= 0x4000;
    if (arg)
      stateFlags &= ~0x4000;
  }
  public void setShadow (int style) {
    // Stored as (style & 7) % 5, so 6 becomes 1.
    imageFlags = (imageFlags & ~0x7000) | (((style & 7) % 5) << 12);
    paint (null);
  }
  /**
   * Change shadow color.
   * @param c The color of the shadow of the button. Initially gray.
   * @see #getShadowColor
   */
  public void setShadowColor (Color c) {
    shadowColor = c;
    paint (null);
  }
  public void setShadowWidth (int w) {
    imageFlags = (imageFlags & ~0xF0000) | (((w) & 15) << 16);
    paint (null);
  }
  /** Whether a single click selects a palette cell. */
  public void setSingleClick (boolean arg) {
    stateFlags |= 0x40000;
    if (arg)
      stateFlags &= ~0x40000;
  }
  /** Number of drawing states of the button (1-4). */
  public void setStates (int style) {
    // Stores states minus one in two bits, so 0 wraps to 4 states.
    stateFlags = (stateFlags & ~0x30000) | (((style - 1) & 3) << 16);
  }
  /** Set the button's text. */
  public void setText (String arg) {
    // Compares by reference with getText, which returns "" for null.
    if (arg != getText()) {
      m_text = arg;
      paint (null);
    }
  }
  public void transferFocus() {
    // Marks a tab-out so the coming focus loss closes the palette and is passed on to listeners.
    stateFlags |= 0x1000;
    super.transferFocus();
  }
  /** Apply the focused cell color, fire CHANGED if it differs from the
    * current color, and close the palette. */
  public void updateColor() {
    boolean newValue = m_focus >= 0 && m_focus < m_c.length;
    if (newValue) {
      // oldIndex keeps the committed cell for Escape to restore; a null current color always
      // counts as a change.
      oldIndex = m_focus;
      Color c = m_c[oldIndex];
      newValue = !c.equals (color);
      color = c;
    }
    if (newValue)
      fireAction (CHANGED);
    // Closes and repaints even when no cell is focused.
    close (true);
    paint (null);
  }
  private void writeObject (ObjectOutputStream s) throws IOException {
    s.defaultWriteObject();
    // The listener chain is written only when it is Serializable, and the null written after it
    // ends the list readObject reads.
    if (aL instanceof Serializable) {
      s.writeObject ("aLs"); s.writeObject (aL);
    }
    s.writeObject (null);
  }
}
