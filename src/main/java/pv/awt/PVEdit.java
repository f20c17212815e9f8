/*
 * A lightweight AWT text field that keeps its text in a StringBuffer with a caret index into it.
 * It handles its own key, focus and mouse events through enableEvents and paints text and caret by
 * hand. first starts an edit from the key that opened it. insert is the one path that adds a
 * character and applies the include set and length limit. setValue replaces the whole text,
 * formatting numbers and dates for the locale when m_useLocale is set.
 */
package pv.awt;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

/**
One line text editor of the table cells. Typed characters can be limited to a set and the text to a
length; the text is drawn aligned left (0), centered (1) or right (2).
**/
public class PVEdit extends Component {
  /**
  Kind flags of number and date editors, set by PVTable.autoConfigure: m_flags marks types below
  6, m_style holds the date style in bits 12 to 13 and the number kind in bits 22 to 24.
  **/
  int m_flags;
  int m_style;
  int m_align;
  /**
   * Index into m_text from 0 to its length; every edit below keeps it in that range.
   */
  int m_caret;
  /**
   * Longest text allowed; 0 or below means no limit, as insert tests m_max <= 0.
   */
  int m_max;
  String m_include;
  StringBuffer m_text = new StringBuffer();
  boolean m_useLocale;

  public PVEdit() {
    enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);
    // Tab reaches the key listeners, which end the edit.
    setFocusTraversalKeysEnabled(false);
  }

  /**
  Starts the text with the typed key.
  **/
  public void first(char key) {
    m_text.setLength(0);
    // A first key that is refused by the include set leaves the edit with empty text.
    m_caret = 0;
    insert(key);
  }

  public Object getValue() {
    return m_text.toString();
  }

  void insert(char key) {
    // A character outside the include set, or one past the limit, is dropped silently but the
    // editor still repaints; with m_max 3 and text "123", a fourth digit is ignored.
    if ((m_include == null || m_include.indexOf(key) >= 0) && (m_max <= 0 || m_text.length() < m_max)) {
      m_text.insert(m_caret++, key);
    }
    repaint();
  }

  public void paint(Graphics g) {
    int w = getSize().width, h = getSize().height;
    g.setColor(getBackground() == null ? Color.white : getBackground());
    g.fillRect(0, 0, w, h);
    g.setColor(getForeground() == null ? Color.black : getForeground());
    g.setFont(getFont());
    FontMetrics fm = g.getFontMetrics();
    String s = m_text.toString();
    // m_align picks none, half or all of the free space: width 104, text 40 wide, centered gives x
    // = 2 + (100 - 40) * 1 / 2 = 32.
    int x = 2 + (w - 4 - fm.stringWidth(s)) * m_align / 2;
    int xc = fm.stringWidth(s.substring(0, m_caret));
    // Text wider than the editor is moved to keep the caret in sight.
    if (x + xc > w - 3) {
      // Width 100 with the caret 150 pixels into the text: x + xc = 152 exceeds 97, so x becomes
      // -53 and the caret is drawn at 97.
      x = w - 3 - xc;
    }
    if (x + xc < 2) {
      x = 2 - xc;
    }
    // Text and caret are centered vertically by the font's height.
    int y = (h - fm.getHeight()) / 2;
    g.drawString(s, x, y + fm.getAscent());
    if (hasFocus()) {
      g.drawLine(x + xc, y, x + xc, y + fm.getHeight() - 1);
    }
  }

  protected void processFocusEvent(FocusEvent e) {
    repaint();
    super.processFocusEvent(e);
  }

  protected void processKeyEvent(KeyEvent e) {
    int len = m_text.length();
    if (e.getID() == KeyEvent.KEY_TYPED) {
      char c = e.getKeyChar();
      // Characters below space, the Delete character and Ctrl combinations are not inserted;
      // Backspace and Delete are handled on KEY_PRESSED instead.
      if (c >= ' ' && c != KeyEvent.VK_DELETE && !e.isControlDown()) {
        insert(c);
      }
    }
    else if (e.getID() == KeyEvent.KEY_PRESSED) {
      // Editing keys act on key press, so a held key repeats with the system's key repeat.
      switch (e.getKeyCode()) {
        case KeyEvent.VK_LEFT:
          m_caret = Math.max(0, m_caret - 1);
          break;
        case KeyEvent.VK_RIGHT:
          m_caret = Math.min(len, m_caret + 1);
          break;
        case KeyEvent.VK_HOME:
          m_caret = 0;
          break;
        case KeyEvent.VK_END:
          m_caret = len;
          break;
        case KeyEvent.VK_BACK_SPACE:
          if (m_caret > 0) {
            m_text.deleteCharAt(--m_caret);
          }
          break;
        case KeyEvent.VK_DELETE:
          // Delete removes the character after the caret, which stays put, while Backspace removes
          // the one before it and moves the caret back.
          if (m_caret < len) {
            m_text.deleteCharAt(m_caret);
          }
      }
      repaint();
    }
    // Listeners get the key event after the editor has applied it.
    super.processKeyEvent(e);
  }

  protected void processMouseEvent(MouseEvent e) {
    if (e.getID() == MouseEvent.MOUSE_PRESSED) {
      // A press gives focus but leaves the caret where it was.
      requestFocus();
    }
    super.processMouseEvent(e);
  }

  public void setAlignment(int i) {
    m_align = i;
    repaint();
  }

  /**
  Sets the characters that can be typed, all when null.
  **/
  public void setIncludeCharacters(String s) {
    m_include = s;
  }

  /**
  Sets the longest text that can be typed, any when 0.
  **/
  public void setMaxLength(int i) {
    m_max = i;
  }

  /**
  Sets whether numbers and dates are shown in the formats of the locale.
  **/
  public void setUseLocale(boolean b) {
    m_useLocale = b;
  }

  public void setValue(Object o) {
    Locale loc = Locale.getDefault();
    try {
      // Component.getLocale throws when neither the editor nor a parent has a locale.
      loc = getLocale();
    }
    catch (Exception e) {}
    // Only Number and Date values are formatted, and only with m_useLocale set; 1234.5 in an
    // English locale shows "1,234.5". Other objects use toString, and null gives empty text.
    if (m_useLocale && o instanceof Number) {
      o = NumberFormat.getInstance(loc).format(o);
    }
    if (m_useLocale && o instanceof Date) {
      o = DateFormat.getDateInstance(DateFormat.SHORT, loc).format((Date)o);
    }
    m_text = new StringBuffer((o == null) ? "" : o.toString());
    // The caret goes to the end of the new text.
    m_caret = m_text.length();
    repaint();
  }
}
