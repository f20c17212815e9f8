/*
 * Covers PVTable scrolling, PVDataModel inserts, ending an edit whose row is gone, and case-aware
 * sorting. show and until are shared with PVColorTest. until polls a condition every 50 ms, at
 * most 100 times, gives up without failing and then drains the event queue. click sends a button-1
 * press and release on the event thread.
 */
package pv.awt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

public class PVTableTest {
  /** Shows the component in a frame and waits until it is ready. */
  public static Frame show(Component c, BooleanSupplier ready) throws Exception {
    Frame f = new Frame();
    f.add(c);
    f.setBounds(50, 50, 300, 200);
    f.setVisible(true);
    until(ready);
    return f;
  }

  public static void until(BooleanSupplier ready) throws Exception {
    for (int i = 0; i < 100 && !ready.getAsBoolean(); i++) {
      Thread.sleep(50);
    }
    // Draining the queue lets pending layout and paint events finish before the caller reads
    // state.
    EventQueue.invokeAndWait(() -> {});
  }

  static void click(Component c, int x, int y) throws Exception {
    EventQueue.invokeAndWait(() -> {
      c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, 1));
      c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, 1));
    });
  }

  @Test
  void rowsAddedAndTextSetScrollWithTheScrollBar() throws Exception {
    PVTable t = new PVTable();
    t.columns.add(new String[] {"Name", "Text"});
    for (int i = 0; i < 50; i++) {
      t.rows.add("row " + i);
    }
    t.setCellText(3, 1, "hello");
    PVScrollBar sb = (PVScrollBar)t.m_scrollV;
    Frame f = show(t, sb::isVisible);
    try {
      assertEquals(50, t.rows.getCount());
      assertEquals("hello", t.getCellText(3, 1));
      assertTrue(sb.isVisible());
      int h = sb.getSize().height;
      // 5 pixels above the bottom of the vertical bar is the down arrow, which moves one row. 20
      // pixels up lands in the track below the thumb and moves one page, so the first visible row
      // becomes 1 plus the block increment.
      click(sb, 7, h - 5);                    // the down arrow: one row
      assertEquals(1, t.getFirstVisibleRowIndex());
      assertEquals(1, sb.getValue());
      click(sb, 7, h - 20);                   // the block below the thumb: one page
      assertEquals(1 + sb.getBlockIncrement(), t.getFirstVisibleRowIndex());
      assertEquals(t.getFirstVisibleRowIndex(), sb.getValue());
    }
    finally {
      f.dispose();
    }
  }

  @Test
  void insertedColumnsAndAppendedRowsLandWhereAsked() {
    PVDataModel m = new PVDataModel();
    m.addColumns(new String[] {"A", "B"});
    m.addRow(new Object[] {"a", "b"});
    // Inserting at column 0 shifts a to column 1.
    m.insertColumn("New", 0, null);
    assertEquals("a", m.getValueAt(0, 1));
    m.insertRows(new Object[][] {{"1"}, {"2"}}, -1);
    // Index -1 appends; the string is split on m_rowSeparator, so 3 and 4 become rows 3 and 4
    // after 1 and 2, which reads 1234 down column 0.
    m.insertRows("3" + m.m_rowSeparator + "4", -1);
    assertEquals("1234", "" + m.getValueAt(1, 0) + m.getValueAt(2, 0) + m.getValueAt(3, 0) + m.getValueAt(4, 0));
  }

  @Test
  void anEditWhoseRowWasRemovedEndsSoEditingStartsAgain() throws Exception {
    PVTable t = new PVTable();
    t.columns.add(new String[] {"Name", "Text"});
    t.rows.add("a");
    t.rows.add("b");
    Frame f = show(t, () -> t.getVisibleRowsCount() > 0);
    try {
      assertTrue(t.startCellEdit(1, 1));
      t.rows.removeAll();
      // The edit ends after its row is gone; it must still clear the editing component, so an edit
      // on the new row can start.
      t.endCellEdit(true);
      assertNull(t.getEditingComponent());
      t.rows.add("c");
      until(() -> t.getVisibleRowsCount() > 0);
      assertTrue(t.startCellEdit(0, 1));
    }
    finally {
      f.dispose();
    }
  }

  @Test
  void sortByColumnKeepsTheTablesCaseSensitivity() {
    PVTable t = new PVTable();
    t.columns.add("Name");
    t.rows.add("a");
    t.rows.add("B");
    // The table is case-sensitive by default, so B sorts before a; with case ignored, a comes
    // first.
    t.sort(0);
    assertEquals("B", t.getCellText(0, 0));
    t.setCaseSensitive(false);
    t.sort(0);
    assertEquals("a", t.getCellText(0, 0));
  }
}
