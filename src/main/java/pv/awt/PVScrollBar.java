/*
 * Draws a scroll bar itself and implements Adjustable, with the value kept from the minimum to the
 * maximum less the visible amount. layout turns the size, border, button size and range into pixel
 * positions, and paint, the mouse handlers, step and track each call it afresh, so they always
 * agree. A press records the part hit in m_part. Buttons and the block step at once and then a
 * thread repeats the step until release clears m_thread, while the thumb moves with m_drag and
 * track turns its position back into a value. Every value change goes through fire, which clamps
 * it with setValue and then tells the AdjustmentListeners.
 */
package pv.awt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;

import pv.util.PVBorder;
import pv.util.PVImage;

/**
A scroll bar drawn with PVBorder styles. Holding a button or the block repeats the step, first after
Delay milliseconds, then SpeedUp times as often. Triangle is the PVImage.triangle style of the arrows
(0 none), ButtonSize and TriangleSize 0 fit the thickness. Bumps is the number of grip lines on the
thumb, BumpsMargin their distance from its sides. Without MouseMovement a dragged thumb sets the value
when released. A ReadOnly bar takes no mouse input.
**/
public class PVScrollBar extends Component implements Adjustable, Runnable {
  /**
   * VERTICAL or HORIZONTAL from Adjustable; only VERTICAL is tested, any other value lays out
   * horizontally.
   */
  int m_orient;
  int m_min = 0;
  /**
   * The value can reach only m_max - m_vis: minimum 0, maximum 100 and visible 10 give values 0 to
   * 90.
   */
  int m_max = 100;
  int m_vis = 10;
  int m_unit = 1;
  int m_block = 10;
  int m_value = 0;
  int m_delay = 300;
  /**
   * Repeats come every m_delay / m_speedUp milliseconds, 300 / 6 = 50 by default, or every m_delay
   * when m_speedUp is 1 or less.
   */
  int m_speedUp = 6;
  int m_triangle = 65;
  int m_triSize = 0;
  int m_butSize = 0;
  int m_innerBodr = 0;
  int m_bodr = 0;
  /**
   * Border style codes passed to PVBorder.draw as they are.
   */
  int m_butBodr = 1409041;
  int m_pressedButBodr = 557099;
  int m_thumbBodr = 1409041;
  int m_pressedThumbBodr = 1409041;
  /**
   * Smallest thumb length in pixels, so a large range still leaves a thumb that can be grabbed.
   */
  int m_minThumb = 8;
  int m_bumps = 3;
  int m_bumpsMargin = 3;
  /**
   * When set, paint draws into the offscreen image m_im and copies it to the screen in one step.
   */
  boolean m_double = true;
  boolean m_mouseMove = true;
  boolean m_readOnly = false;
  /**
   * Null colors fall back in the getters: the block to the background shifted by -5, the pressed
   * block to the block color shifted by 2, the thumb to the background; null pressed button and
   * thumb colors keep the normal ones.
   */
  Color m_pressedButColor;
  Color m_blockColor;
  Color m_pressedBlockColor;
  Color m_thumbColor;
  Color m_pressedThumbColor;
  transient AdjustmentListener m_aL;
  // The pressed part: 1 decrement button, 2 increment button, 3 block before the thumb, 4 block
  // after it, 5 thumb; the position of the press along the bar, and the thumb start while dragged.
  transient int m_part;
  transient int m_pos;
  transient int m_drag;
  /**
   * The repeat thread stops once this no longer refers to it, whether cleared on release or
   * replaced by a newer press.
   */
  transient volatile Thread m_thread;
  transient Image m_im;

  /** A vertical bar, as java.awt.Scrollbar makes by default; a bean builder makes it so. */
  public PVScrollBar() {
    this(VERTICAL);
  }

  public PVScrollBar(int orientation) {
    m_orient = orientation;
    // Mouse events are enabled so processMouseEvent and processMouseMotionEvent run without any
    // listener registered.
    setBackground(Color.lightGray);
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
  }

  /**
  Repeats the step of the held part, first after Delay milliseconds, until it is released.
  **/
  public void run() {
    Thread t = Thread.currentThread();
    try {
      Thread.sleep(m_delay);
      // The loop also ends when m_part leaves 1 to 4. With the defaults the press steps at once,
      // the first repeat follows 300 ms later and the next ones every 50 ms.
      while (m_thread == t && m_part > 0 && m_part < 5) {
        // Steps here run on the repeat thread, so listeners get repeat events on it, while the
        // step on press arrives on the AWT thread.
        step(m_part);
        Thread.sleep(m_speedUp > 1 ? m_delay / m_speedUp : m_delay);
      }
    }
    catch (InterruptedException e) {
    }
  }

  public synchronized void addAdjustmentListener(AdjustmentListener l) {
    m_aL = AWTEventMulticaster.add(m_aL, l);
  }

  /**
  Returns the inner area and, in a[0..3], the button size, the track start and length, and the
  thumb start and length along the bar (thumb length 0 when all is visible).
  **/
  Rectangle layout(int[] a) {
    Rectangle r = new Rectangle(getSize());
    PVBorder.draw(null, r, m_bodr, null);
    boolean v = m_orient == VERTICAL;
    int len = v ? r.height : r.width;
    // Buttons are as long as the bar is thick unless ButtonSize is set.
    int b = (m_butSize > 0) ? m_butSize : (v ? r.width : r.height);
    if (b * 2 > len) {
      // When two buttons don't fit, each gets half: a vertical bar 30 long and 16 wide gets
      // 15-pixel buttons and a track of 0.
      b = len / 2;
    }
    a[0] = b;
    a[1] = b;
    a[2] = len - b * 2;
    int range = m_max - m_min;
    a[4] = 0;
    // With everything visible, or a negative visible amount, the thumb length stays 0 and a[3]
    // keeps the caller's value; every caller treats length 0 as no thumb.
    if (range > m_vis && m_vis >= 0) {
      // Range 100, visible 10, track 200: thumb = max(8, 200 * 10 / 100) = 20, never longer than
      // the track.
      a[4] = Math.min(a[2], Math.max(m_minThumb, a[2] * m_vis / range));
      // With 16-pixel buttons and value 45, start = 16 + 180 * 45 / 90 = 106; the long product
      // keeps large ranges from overflowing.
      a[3] = a[1] + (int)((long)(a[2] - a[4]) * (m_value - m_min) / (range - m_vis));
    }
    return r;
  }

  /**
  The part of the bar along it from a to a+len.
  **/
  Rectangle part(Rectangle r, int a, int len) {
    return (m_orient == VERTICAL) ? new Rectangle(r.x, r.y + a, r.width, len) : new Rectangle(r.x + a, r.y, len, r.height);
  }

  public void paint(Graphics gr) {
    Rectangle s = new Rectangle(getSize());
    // A bar with no area paints nothing and makes no image.
    if (s.width < 1 || s.height < 1) {
      return;
    }
    Graphics g = gr;
    if (m_double) {
      // The image is made again whenever the size changes; createImage gives null while the bar is
      // not displayable, and paint then draws straight to the screen.
      if (m_im == null || m_im.getWidth(null) != s.width || m_im.getHeight(null) != s.height) {
        m_im = createImage(s.width, s.height);
      }
      if (m_im != null) {
        g = m_im.getGraphics();
      }
    }
    Color back = getBackground();
    g.setColor(back);
    g.fillRect(0, 0, s.width, s.height);
    PVBorder.draw(g, s, m_bodr, back);
    int[] a = new int[5];
    Rectangle r = layout(a);
    boolean v = m_orient == VERTICAL;
    // the block, the part of it pressed, and its inner border
    Rectangle t = part(r, a[1], a[2]);
    g.setColor(getBlockColor());
    g.fillRect(t.x, t.y, t.width, t.height);
    if ((m_part == 3 || m_part == 4) && a[4] > 0) {
      // The pressed block part runs from the track start to the thumb (3) or from the thumb's end
      // to the track's end (4).
      Rectangle p = (m_part == 3) ? part(r, a[1], a[3] - a[1]) : part(r, a[3] + a[4], a[1] + a[2] - a[3] - a[4]);
      g.setColor(getPressedBlockColor());
      g.fillRect(p.x, p.y, p.width, p.height);
    }
    PVBorder.draw(g, t, m_innerBodr, getBlockColor());
    for (int i = 1; i <= 2; i++) {
      // The first button sits at 0, the second right after the track.
      Rectangle b = part(r, (i == 1) ? 0 : a[1] + a[2], a[0]);
      boolean press = m_part == i;
      Color c = (press && m_pressedButColor != null) ? m_pressedButColor : back;
      g.setColor(c);
      g.fillRect(b.x, b.y, b.width, b.height);
      PVBorder.draw(g, b, press ? m_pressedButBodr : m_butBodr, c);
      // A 16×16 button gets a triangle size of 16 / 2 + 1 = 9 unless TriangleSize is set.
      int ts = (m_triSize > 0) ? m_triSize : Math.min(b.width, b.height) / 2 + 1;
      if (m_triangle != 0 && ts > 1) {
        // directions: up 1, down 2, left 3, right 0
        int dir = v ? i : ((i == 1) ? 3 : 0);
        // Up and down triangles are ts wide and ts / 2 + 1 high, left and right the reverse: ts 9
        // gives 9×5 or 5×9, centered in the button.
        int w = (dir == 1 || dir == 2) ? ts : ts / 2 + 1;
        int h = (dir == 1 || dir == 2) ? ts / 2 + 1 : ts;
        // The style keeps m_triangle with bits 1 and 2 replaced by the direction, and 16 is added
        // while the button is pressed.
        PVImage.triangle(g, isEnabled() ? getForeground() : Color.gray, Color.white, b.x + (b.width - w) / 2,
                b.y + (b.height - h) / 2, ts, (m_triangle & ~6) | dir << 1 | (press ? 16 : 0));
      }
    }
    if (a[4] > 0) {
      // While dragged the thumb is drawn at m_drag, so it follows the pointer even when
      // MouseMovement is off.
      int start = (m_part == 5) ? m_drag : a[3];
      Rectangle b = part(r, start, a[4]);
      Color c = getThumbColor();
      if (m_part == 5 && m_pressedThumbColor != null) {
        c = m_pressedThumbColor;
      }
      g.setColor(c);
      g.fillRect(b.x, b.y, b.width, b.height);
      PVBorder.draw(g, b, (m_part == 5) ? m_pressedThumbBodr : m_thumbBodr, c);
      // Bumps are drawn only on a thumb at least 3 per bump plus 4 long, 13 for three; a 20-long
      // thumb puts the first line at start + (20 - 9) / 2 = start + 5, and each line is 3 apart.
      if (m_bumps > 0 && a[4] >= m_bumps * 3 + 4) {
        int p = start + (a[4] - m_bumps * 3) / 2;
        for (int i = 0; i < m_bumps; i++, p += 3) {
          int m = m_bumpsMargin;
          g.setColor(Color.white);
          if (v) {
            // Each bump is a white line with a line in the thumb color shifted by 3 beside it,
            // inset by the margin at both ends.
            g.drawLine(r.x + m, r.y + p, r.x + r.width - 1 - m, r.y + p);
            g.setColor(PVImage.shift(c, 3));
            g.drawLine(r.x + m, r.y + p + 1, r.x + r.width - 1 - m, r.y + p + 1);
          }
          else {
            g.drawLine(r.x + p, r.y + m, r.x + p, r.y + r.height - 1 - m);
            g.setColor(PVImage.shift(c, 3));
            g.drawLine(r.x + p + 1, r.y + m, r.x + p + 1, r.y + r.height - 1 - m);
          }
        }
      }
    }
    if (g != gr) {
      g.dispose();
      gr.drawImage(m_im, 0, 0, null);
    }
  }

  protected void processMouseEvent(MouseEvent e) {
    // Mouse listeners get the event even when the bar is read-only or disabled.
    super.processMouseEvent(e);
    if (m_readOnly || !isEnabled()) {
      return;
    }
    int[] a = new int[5];
    Rectangle r = layout(a);
    // The pointer position is taken on every mouse event, release included, and step compares it
    // with the thumb.
    m_pos = (m_orient == VERTICAL) ? e.getY() - r.y : e.getX() - r.x;
    if (e.getID() == MouseEvent.MOUSE_PRESSED) {
      int p = m_pos;
      // Without a thumb the whole track is part 0, so a press there does nothing.
      m_part = (p < a[1]) ? 1 : (p >= a[1] + a[2]) ? 2 : (a[4] == 0) ? 0 : (p < a[3]) ? 3 : (p >= a[3] + a[4]) ? 4 : 5;
      m_drag = a[3];
      if (m_part > 0 && m_part < 5) {
        step(m_part);
        // Each press starts a new thread; one left from an earlier press ends at its next check
        // because m_thread has changed.
        m_thread = new Thread(this);
        m_thread.start();
      }
      repaint();
    }
    if (e.getID() == MouseEvent.MOUSE_RELEASED && m_part > 0) {
      // Clearing m_thread does not interrupt the repeat thread, but it tests m_thread before
      // stepping, so no extra step follows the release.
      m_thread = null;
      if (m_part == 5 && !m_mouseMove) {
        // With MouseMovement off, this is the only point where a drag sets the value.
        track(a);
      }
      m_part = 0;
      repaint();
    }
  }

  protected void processMouseMotionEvent(MouseEvent e) {
    super.processMouseMotionEvent(e);
    if (m_part == 5 && e.getID() == MouseEvent.MOUSE_DRAGGED) {
      int[] a = new int[5];
      Rectangle r = layout(a);
      int p = (m_orient == VERTICAL) ? e.getY() - r.y : e.getX() - r.x;
      // m_drag moves by the pointer's change since the last event, so the offset at which the
      // thumb was grabbed is kept, and is held between the track start and the track end less the
      // thumb.
      m_drag = Math.max(a[1], Math.min(a[1] + a[2] - a[4], m_drag + p - m_pos));
      m_pos = p;
      if (m_mouseMove) {
        track(a);
      }
      repaint();
    }
  }

  /**
  Sets the value and tells the listeners.
  **/
  void fire(int type, int value) {
    // setValue clamps first, and the listeners get the clamped value: asking for 95 with maximum
    // 100 and visible 10 reports 90. They are told even when the value did not change, as at the
    // minimum.
    setValue(value);
    if (m_aL != null) {
      m_aL.adjustmentValueChanged(new AdjustmentEvent(this, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, type, m_value));
    }
  }

  public synchronized void removeAdjustmentListener(AdjustmentListener l) {
    m_aL = AWTEventMulticaster.remove(m_aL, l);
  }

  /**
  One step of a button or of the block; the block stops when the thumb reaches the pointer.
  **/
  void step(int part) {
    int[] a = new int[5];
    layout(a);
    switch (part) {
      case 1:
        fire(AdjustmentEvent.UNIT_DECREMENT, m_value - m_unit);
        break;
      case 2:
        fire(AdjustmentEvent.UNIT_INCREMENT, m_value + m_unit);
        break;
      case 3:
        // The block steps only while the pointer lies before the thumb, or after it in the default
        // case, so the thumb stops at the pointer while the repeat thread keeps running until
        // release.
        if (m_pos < a[3]) {
          fire(AdjustmentEvent.BLOCK_DECREMENT, m_value - m_block);
        }
        break;
      default:
        if (m_pos >= a[3] + a[4]) {
          fire(AdjustmentEvent.BLOCK_INCREMENT, m_value + m_block);
        }
    }
  }

  /**
  Sets the value where the dragged thumb stands.
  **/
  void track(int[] a) {
    // room is 0 when the thumb fills the track; no value is set then.
    int room = a[2] - a[4];
    if (room > 0) {
      // Track at 16, track length 200, thumb 20 at 106: (90 * 90 + 90) / 180 = 45; adding room / 2
      // rounds to the nearest value.
      fire(AdjustmentEvent.TRACK, m_min + (int)((long)(m_drag - a[1]) * (m_max - m_min - m_vis) + room / 2) / room);
    }
  }

  public void update(Graphics g) {
    // paint fills the whole area itself, so update skips clearing the background.
    paint(g);
  }

  public int getBlockIncrement() {
    return m_block;
  }

  public Color getBlockColor() {
    return (m_blockColor == null) ? PVImage.shift(getBackground(), -5) : m_blockColor;
  }

  public int getBorderStyle() {
    return m_bodr;
  }

  public int getBumps() {
    return m_bumps;
  }

  public int getBumpsMargin() {
    return m_bumpsMargin;
  }

  public int getButtonBorder() {
    return m_butBodr;
  }

  public int getButtonSize() {
    return m_butSize;
  }

  public int getDelay() {
    return m_delay;
  }

  public int getInnerBorder() {
    return m_innerBodr;
  }

  public int getMaximum() {
    return m_max;
  }

  public int getMinimum() {
    return m_min;
  }

  public int getMinThumbSize() {
    return m_minThumb;
  }

  public boolean getMouseMovement() {
    return m_mouseMove;
  }

  public int getOrientation() {
    return m_orient;
  }

  public int getPressedButtonBorder() {
    return m_pressedButBodr;
  }

  public Color getPressedButtonColor() {
    return m_pressedButColor;
  }

  public Color getPressedBlockColor() {
    return (m_pressedBlockColor == null) ? PVImage.shift(getBlockColor(), 2) : m_pressedBlockColor;
  }

  public int getPressedThumbBorder() {
    return m_pressedThumbBodr;
  }

  public Color getPressedThumbColor() {
    return m_pressedThumbColor;
  }

  public boolean getReadOnly() {
    return m_readOnly;
  }

  public int getSpeedUp() {
    return m_speedUp;
  }

  public int getThumbBorder() {
    return m_thumbBodr;
  }

  public Color getThumbColor() {
    return (m_thumbColor == null) ? getBackground() : m_thumbColor;
  }

  public int getTriangle() {
    return m_triangle;
  }

  public int getTriangleSize() {
    return m_triSize;
  }

  public int getUnitIncrement() {
    return m_unit;
  }

  public int getValue() {
    return m_value;
  }

  public int getVisibleAmount() {
    return m_vis;
  }

  public boolean isDoubleBuffered() {
    return m_double;
  }

  public void setBlockColor(Color c) {
    m_blockColor = c;
    repaint();
  }

  public void setBlockIncrement(int i) {
    m_block = i;
  }

  public void setBorderStyle(int i) {
    m_bodr = i;
    repaint();
  }

  public void setBumps(int i) {
    m_bumps = i;
    repaint();
  }

  public void setBumpsMargin(int i) {
    m_bumpsMargin = i;
    repaint();
  }

  public void setButtonBorder(int i) {
    m_butBodr = i;
    repaint();
  }

  public void setButtonSize(int i) {
    m_butSize = i;
    repaint();
  }

  public void setDelay(int i) {
    m_delay = i;
  }

  public void setDoubleBuffered(boolean b) {
    m_double = b;
  }

  public void setInnerBorder(int i) {
    m_innerBodr = i;
    repaint();
  }

  public void setMaximum(int i) {
    m_max = i;
    // The value is clamped again to the new range, but setValue tells no listener of the change.
    setValue(m_value);
    repaint();
  }

  public void setMinimum(int i) {
    m_min = i;
    setValue(m_value);
    repaint();
  }

  public void setMinThumbSize(int i) {
    m_minThumb = i;
    repaint();
  }

  public void setMouseMovement(boolean b) {
    m_mouseMove = b;
  }

  public void setOrientation(int i) {
    m_orient = i;
    repaint();
  }

  public void setPressedBlockColor(Color c) {
    // This color is read only while the block is pressed, so no repaint is needed.
    m_pressedBlockColor = c;
  }

  public void setPressedButtonBorder(int i) {
    m_pressedButBodr = i;
  }

  public void setPressedButtonColor(Color c) {
    m_pressedButColor = c;
  }

  public void setPressedThumbBorder(int i) {
    m_pressedThumbBodr = i;
  }

  public void setPressedThumbColor(Color c) {
    m_pressedThumbColor = c;
  }

  public void setReadOnly(boolean b) {
    m_readOnly = b;
  }

  public void setSpeedUp(int i) {
    m_speedUp = i;
  }

  public void setThumbBorder(int i) {
    m_thumbBodr = i;
    repaint();
  }

  public void setThumbColor(Color c) {
    m_thumbColor = c;
    repaint();
  }

  public void setTriangle(int i) {
    m_triangle = i;
    repaint();
  }

  public void setTriangleSize(int i) {
    m_triSize = i;
    repaint();
  }

  public void setUnitIncrement(int i) {
    m_unit = i;
  }

  /**
  Sets the value, kept from the minimum to the maximum less the visible amount.
  **/
  public void setValue(int i) {
    // The minimum is applied last, so when m_max - m_vis is below m_min the value becomes m_min:
    // minimum 0, maximum 5 and visible 10 give 0.
    i = Math.max(m_min, Math.min(i, m_max - m_vis));
    // Only a real change repaints; no AdjustmentEvent is sent from here.
    if (i != m_value) {
      m_value = i;
      repaint();
    }
  }

  public void setVisibleAmount(int i) {
    // A new visible amount changes the largest value, so the value is clamped again.
    m_vis = i;
    setValue(m_value);
    repaint();
  }
}
