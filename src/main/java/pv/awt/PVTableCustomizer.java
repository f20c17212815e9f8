/*
 * Builds a hand-placed AWT panel that edits a PVTable with checkboxes, drop-down choices and
 * numeric text fields. setObject must run first: it binds the table, creates every control from
 * the table's current values and only then sets m_ok, which gates the listener methods. Choice and
 * text edits reach the table at once through doItem and doTxt, while checkbox states are applied
 * only by fix, which runs on the Update button and when the panel is removed, and then notifies
 * property change listeners.
 */
package pv.awt;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class PVTableCustomizer extends Container implements Customizer,
  ItemListener, TextListener, ActionListener {
  /**
   * Null layout means every child is placed by the absolute setBounds calls in setObject.
   */
  public PVTableCustomizer() {
    m_ok = false;
    super.setLayout(null);
    super.setSize(280, 350);
    super.setFont(new Font("SansSerif", Font.PLAIN, 11));
  }

  /**
   * Only the Update button registers this listener, so a click pushes the checkbox states through
   * fix.
   */
  public void actionPerformed(ActionEvent ev) {
    fix();
  }

  public void addPropertyChangeListener(PropertyChangeListener pl) {
    m_sup.addPropertyChangeListener(pl);
  }

  /**
   * Finds the source by identity among the eight choices; when none matches the loop leaves idx at
   * 8 and nothing is set. Each case turns the selected index into the table's own encoding.
   */
  void doItem(Object ob) {
    int sel;
    int idx = -1;

    for (idx += 1; idx < 8; idx += 1) {
      if (ob == m_k[idx]) {
        break;
      }
    }
    if (idx > 7) {
      return;
    }
    sel = m_k[idx].getSelectedIndex();
    switch (idx) {
      // the low byte of the border style holds the border type,
      // bits 8-10 the width factor
      case 0:
        // Keeps bits 8-10 and puts the type in the low byte: style 0x205 with item 12 selected
        // becomes 0x20C.
        m_targ.setBorderStyle(m_targ.getBorderStyle() & 0x700 | sel);
        break;

      case 1:
        // Keeps the low byte and writes the factor above it: style 0x10C with item 2 gives 0x20C;
        // either mask drops bits above 0x7FF.
        m_targ.setBorderStyle(m_targ.getBorderStyle() & 0xFF | sel << 8);
        break;

      case 2:
        m_targ.setShadow(sel);
        break;

      case 3:
        m_targ.setRowSelection(sel);
        break;

      case 4:
        // Item 0 maps to 256 and any other to 512, the reverse of the test setObject uses to
        // preselect this list.
        m_targ.setSelectionMode(sel == 0 ? 256 : 512);
        break;

      case 5:
        // Column selection is stored four bits up, so item 2 becomes 32; setObject undoes this
        // with >>> 4.
        m_targ.setColumnSelection(sel << 4);
        break;

      case 6:
        m_targ.setCurrentCellBorder(sel);
        break;

      case 7:
        // The list starts at Outdent, so items 0, 1, 2 give -1, 0, 1.
        m_targ.setText3D(sel - 1);
        break;
    }
  }

  /**
   * Text that is empty or not a plain integer makes Integer.valueOf throw and is ignored, as are
   * values below 0 or from 500 up, so the table keeps its last accepted value; e.g. 42 is applied,
   * 500 and -3 are not.
   */
  void doTxt(Object ob) {
    String ss = ((TextField)ob).getText();
    int value = 0;

    try {
      value = Integer.valueOf(ss).intValue();
    }
    catch (Exception ex) {
      return;
    }
    if ((value < 0) || (value >= 500)) {
      return;
    }
    if (ob == m_t[0]) {
      m_targ.setShadowWidth(value);
      return;
    }
    if (ob == m_t[1]) {
      m_targ.setRowLabelWidth(value);
      return;
    }
    if (ob == m_t[2]) {
      m_targ.setColumnHeaderHeight(value);
      return;
    }
  }

  /**
   * Walks the seven checkboxes from the last down and calls a setter only when the box differs
   * from the table, so unchanged properties are not set again. Needs setObject to have filled m_c
   * and m_targ.
   */
  void fix() {
    boolean state;
    int i = m_c.length;

    while (--i >= 0) {
      state = m_c[i].getState();

      switch (i) {
        case 0:
          if (state != m_targ.getColumnResizing()) {
            m_targ.setColumnResizing(state);
          }
          break;

        case 1:
          if (state != m_targ.getRowResizing()) {
            m_targ.setRowResizing(state);
          }
          break;

        case 2:
          if (state != m_targ.getHorzGridLines()) {
            m_targ.setHorzGridLines(state);
          }
          break;

        case 3:
          if (state != m_targ.getVertGridLines()) {
            m_targ.setVertGridLines(state);
          }
          break;

        case 4:
          if (state != m_targ.getGridLine3DStyle()) {
            m_targ.setGridLine3DStyle(state);
          }
          break;

        case 5:
          if (state != m_targ.getEditable()) {
            m_targ.setEditable(state);
          }
          break;

        case 6:
          if (state != m_targ.getCellRangeSelection()) {
            m_targ.setCellRangeSelection(state);
          }
          break;
      }
    }
    // An empty name with null old and new values still fires, since PropertyChangeSupport only
    // suppresses events whose equal values are non-null; listeners get a generic notice that
    // something changed.
    m_sup.firePropertyChange("", null, null);
  }

  public Dimension getPreferredSize() {
    return new Dimension(280, 350);
  }

  public void itemStateChanged(ItemEvent ev) {
    if (m_ok) {
      doItem(ev.getSource());
    }
  }

  /**
   * Draws the title twice, white and then black one pixel down-right, for an embossed look;
   * super.paint then draws the children, and any exception from it is dropped.
   */
  public void paint(Graphics g) {
    String s;
    Color clr = getBackground();

    g.setColor(clr);
    g.fillRect(0, 0, getSize().width, getSize().height);
    s = "Vendor DataTable";
    g.setFont(new Font("SansSerif", Font.BOLD, 18));
    g.setColor(Color.white);
    g.drawString(s, 8, 14);
    g.setColor(Color.black);
    g.drawString(s, 9, 15);
    s = "www.vendor.example";
    g.setFont(new Font("Courier", Font.BOLD, 13));
    g.drawString(s, 10, 29);
    try {
      super.paint(g);
    }
    catch (Exception ex) {}
  }

  public void removeNotify() {
    super.removeNotify();
    // Applying the checkboxes here means ticks take effect when the panel leaves the screen even
    // if Update was never pressed.
    fix();
  }

  public void removePropertyChangeListener(PropertyChangeListener pl) {
    m_sup.removePropertyChangeListener(pl);
  }

  /**
   * Only the first call binds a table; later calls return at once, so one customizer edits one
   * table for its whole life. The argument must be a PVTable or the cast throws.
   */
  public void setObject(Object o) {
    int i;

    if (m_targ != null) {
      return;
    }
    m_ok = false;
    m_targ = (PVTable)o;
    m_c = new Checkbox[7];

    m_c[0] = new Checkbox("Column Resizing", m_targ.getColumnResizing()
    );
    m_c[1] = new Checkbox("Row Resizing", m_targ.getRowResizing());
    m_c[2] = new Checkbox("Horizontal Grid Lines", m_targ.getHorzGridLines()
    );
    m_c[3] = new Checkbox("Vertical Grid Lines", m_targ.getVertGridLines()
    );
    m_c[4] = new Checkbox("GridLine 3D Style", m_targ.getGridLine3DStyle()
    );
    m_c[5] = new Checkbox("Cell Editing", m_targ.getEditable());
    m_c[6] = new Checkbox("Cell Range Selection", m_targ
                          .getCellRangeSelection());
    // Label indexes do not follow the choice indexes: lbl[1] heads m_k[0] and lbl[0] heads m_k[1],
    // as the bounds below pair them.
    Label[] lbl = new Label[11];

    lbl[0] = new Label("Border Width Factor");
    lbl[1] = new Label("Border Style");
    lbl[2] = new Label("Shadow Style");
    lbl[3] = new Label("Column Selection");
    lbl[4] = new Label("Row Selection");
    lbl[5] = new Label("Selection Mode");
    lbl[6] = new Label("Shadow Width");
    lbl[7] = new Label("Row Label Width");
    lbl[8] = new Label("Column Header Height");
    lbl[9] = new Label("Current Cell Border");
    lbl[10] = new Label("Text 3D");
    m_k = new Choice[8];

    m_k[5] = new Choice();
    m_k[5].addItem("None");
    m_k[5].addItem("Single");
    m_k[5].addItem("Multiple");
    m_k[5].addItem("MultiplePlus");
    m_k[5].select(m_targ.getColumnSelection() >>> 4);
    m_k[3] = new Choice();
    m_k[3].addItem("None");
    m_k[3].addItem("Single");
    m_k[3].addItem("Multiple");
    m_k[3].addItem("MultiplePlus");
    m_k[3].select(m_targ.getRowSelection());
    m_k[0] = new Choice();
    // One None entry plus eight groups of ten gives 81 items, 0 to 80, and the item index is the
    // border type itself.
    m_k[0].addItem("None");
    for (i = 1; i < 11; i += 1) {
      m_k[0].addItem("Plain " + i);
    }
    for (i = 1; i < 11; i += 1) {
      m_k[0].addItem("Raised " + i);
    }
    for (i = 1; i < 11; i += 1) {
      m_k[0].addItem("Sunken " + i);
    }
    for (i = 1; i < 11; i += 1) {
      m_k[0].addItem("Outdent " + i);
    }
    for (i = 1; i < 11; i += 1) {
      m_k[0].addItem("Indent " + i);
    }
    for (i = 1; i < 11; i += 1) {
      m_k[0].addItem("Picture " + i);
    }
    for (i = 1; i < 11; i += 1) {
      m_k[0].addItem("Raised++ " + i);
    }
    for (i = 1; i < 11; i += 1) {
      m_k[0].addItem("Sunken++ " + i);
    }
    m_k[1] = new Choice();
    m_k[1].addItem("Single");
    m_k[1].addItem("Double");
    m_k[1].addItem("Triple");
    m_k[1].addItem("4 Times");
    m_k[1].addItem("5 Times");
    m_k[1].addItem("6 Times");
    m_k[1].addItem("7 Times");
    i = m_targ.getBorderStyle();
    // Preselects only when no bit above bit 10 is set, and the type only when it is below 81; e.g.
    // 0x30B shows Raised 1 and 4 Times.
    if ((i & ~0x7FF) == 0) {
      if ((i & 255) < 81) {
        m_k[0].select(i & 255);
      }
      m_k[1].select(i >> 8 & 7);
    }
    m_k[2] = new Choice();
    m_k[2].addItem("None");
    m_k[2].addItem("Right-Bottom");
    m_k[2].addItem("Left-Bottom");
    m_k[2].addItem("Left-Top");
    m_k[2].addItem("Right-Top");
    m_k[2].select(m_targ.getShadow());
    m_k[4] = new Choice();
    m_k[4].addItem("Standard");
    m_k[4].addItem("Persistent");
    m_k[4].select(m_targ
                  .getSelectionMode() == 256 ? 0 : 1);
    m_t = new TextField[3];
    int value = 0;

    // Each field gets its label from lbl[6] on, 40 pixels per row: fields at y 200, 240, 280 with
    // labels 14 pixels above. The text listener fires per edit, so values apply while typing.
    for (i = 0; i < 3; i += 1) {
      switch (i) {
        case 0:
          value = m_targ.getShadowWidth();
          break;

        case 1:
          value = m_targ.getRowLabelWidth();
          break;

        case 2:
          value = m_targ.getColumnHeaderHeight();
          break;
      }
      m_t[i] = new TextField(String.valueOf(value));
      m_t[i].addTextListener(this);
      add(m_t[i]);
      m_t[i].setBounds(160, 200 + i * 40, 100, 20);
      lbl[6 + i].setBounds(160, 186 + i * 40, 120, 14);
    }
    m_k[6] = new Choice();
    m_k[6].addItem("None");
    m_k[6].addItem("Dots");
    m_k[6].addItem("Double Dots");
    m_k[6].addItem("Triple Dots");
    m_k[6].addItem("Black Line");
    m_k[6].addItem("White Line");
    m_k[6].addItem("Red Line");
    m_k[6].addItem("Black-White Lines");
    m_k[6].addItem("Black-Red Lines");
    m_k[6].addItem("Red-White Lines");
    m_k[6].addItem("Black-White-Black");
    m_k[6].addItem("White-Black-White");
    m_k[6].addItem("Black-White-Red");
    m_k[6].addItem("Outdent Red 1");
    m_k[6].addItem("Outdent Red 2");
    m_k[6].addItem("Outdent Red 3");
    m_k[6].select(m_targ.getCurrentCellBorder());
    m_k[7] = new Choice();
    m_k[7].addItem("Outdent");
    m_k[7].addItem("None");
    m_k[7].addItem("Indent");
    m_k[7].select(m_targ.getText3D() + 1);

    for (i = 0; i < 7; i += 1) {
      add(m_c[i]);
      m_c[i].setBounds(10, 50 + i * 18, 145, 17);
    }
    for (i = 0; i < 11; i += 1) {
      add(lbl[i]);
      if (i <= 7) {
        // Only indexes 0 to 7 have a choice, so labels 8 to 10 are added alone.
        m_k[i].addItemListener(this);
        add(m_k[i]);
      }
    }
    lbl[1].setBounds(160, 50, 100, 14);
    m_k[0].setBounds(160, 64, 100, 20);
    lbl[0].setBounds(160, 90, 100, 14);
    m_k[1].setBounds(160, 104, 100, 20);
    lbl[2].setBounds(160, 130, 100, 14);
    m_k[2].setBounds(160, 144, 100, 20);
    lbl[5].setBounds(10, 186, 120, 14);
    m_k[4].setBounds(10, 200, 120, 20);
    lbl[3].setBounds(10, 226, 120, 14);
    m_k[5].setBounds(10, 240, 120, 20);
    lbl[4].setBounds(10, 266, 120, 14);
    m_k[3].setBounds(10, 280, 120, 20);
    lbl[9].setBounds(10, 306, 120, 14);
    m_k[6].setBounds(10, 320, 120, 20);
    lbl[10].setBounds(160, 306, 100, 14);
    m_k[7].setBounds(160, 320, 100, 20);
    Button b = new Button("Update");

    add(b);
    b.setBounds(180, 0, 80, 18);
    b.addActionListener(this);
    // Set last so that listener calls reach doItem and doTxt only once every control exists.
    m_ok = true;
  }

  public void textValueChanged(TextEvent ev) {
    if (m_ok) {
      doTxt(ev.getSource());
    }
  }

  PVTable m_targ;
  Checkbox m_c[];
  TextField m_t[];
  Choice m_k[];
  boolean m_ok;
  /**
   * Holds the listeners notified at the end of fix, with this panel as the event source.
   */
  PropertyChangeSupport m_sup = new
    PropertyChangeSupport(this);
}
