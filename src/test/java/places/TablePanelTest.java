/*
 * Exercises the chat table that a place panel owns: a TablePanel built with null and shown in a
 * 500 by 400 frame, whose TableMerger lets one record cover several model rows and columns. layout
 * applies a time format and the hide-events and below-name flags, resetting the table only while
 * it is empty. add appends a record stamped with the current time. shot paints the table into an
 * image on the event thread, so pixels counts pixels of one colour in a cell's first line. Each
 * m_cells element is an int array for one record's merged block, compared with the expected
 * numbers as given.
 */
package places;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pv.awt.PVTableActionEvent;

/** The chat table as a place uses it: a TablePanel shown in a window. */
class TablePanelTest {
  /**
   * Long enough to run past the chat column's first line.
   */
  static final String LONG = "lorem ipsum dolor sit amet ".repeat(20);
  Frame frame = new Frame();
  TablePanel panel = new TablePanel(null);
  TableMerger table = panel.table;

  @BeforeEach
  void show() throws Exception {
    frame.add(panel);
    frame.setSize(500, 400);
    frame.setVisible(true);
    // An empty task on the event thread returns only after the pending show events have been
    // handled.
    EventQueue.invokeAndWait(() -> {});
  }

  @AfterEach
  void close() {
    frame.dispose();
  }

  void layout(boolean hideEvents, boolean below) {
    panel.setLayoutSettings(new SimpleDateFormat("HH:mm"), hideEvents, below, below, false, false, 80);
    // ResetTable runs only on an empty table; on a filled one setLayoutSettings alone must rebuild
    // the rows, which the replay test relies on.
    if (table.m_model.getRowCount() == 0)
      panel.ResetTable();
  }

  void add(String name, String text, String type, Color c) {
    // The last argument is true for every record added here.
    panel.AddRecord(name, new Date(), text, type, c, true);
  }

  BufferedImage shot() throws Exception {
    // The image has the table's own size; cell rectangles are read from cellRect and offset by
    // m_r.
    BufferedImage im = new BufferedImage(table.getWidth(), table.getHeight(), BufferedImage.TYPE_INT_RGB);
    EventQueue.invokeAndWait(() -> table.paint(im.getGraphics()));
    return im;
  }

  /** pixels of colour c drawn in the cell's first line */
  int pixels(int row, int col, Color c) throws Exception {
    BufferedImage im = shot();
    Rectangle r = table.cellRect(row, col);
    // Only the top getRowsHeight pixels of the cell are scanned, and only exact RGB matches count,
    // so pixels drawn in other shades are skipped.
    int n = 0;
    for (int x = r.x; x < r.x + r.width; x++)
      for (int y = r.y; y < r.y + table.getRowsHeight(); y++)
        if (im.getRGB(table.m_r.x + x, table.m_r.y + y) == c.getRGB())
          n++;
    return n;
  }

  @Test
  void recordsBesideTheNameSpanTheChatColumnOverTwoRows() throws Exception {
    // Beside the name, each record takes two rows, so two records make four. Row 1 column 2 holds
    // an empty string, yet the long text's overflow must be painted there.
    layout(false, false);
    add("John Smith", LONG, "SENTTEXT", null);
    add("Alert", "alert", "ALERTTEXT", Color.green);
    assertEquals(4, table.m_model.getRowCount());
    assertEquals("John Smith", table.m_model.getTextAt(0, 0));
    assertEquals(LONG, table.m_model.getTextAt(0, 2));
    assertEquals("", table.m_model.getTextAt(1, 2));
    assertArrayEquals(new int[] {0, 1, 2, 3}, (int[]) table.m_cells.elementAt(0));
    // Sent text added with no colour shows blue, while the alert keeps the green it was given.
    assertEquals(Color.blue, table.m_model.getRow(1).getForeground());
    assertEquals(Color.green, table.m_model.getRow(2).getForeground());
    // the overflow of the text is drawn in the record's second row
    assertTrue(table.cellRect(1, 2).height > 0);
    assertTrue(pixels(1, 2, Color.blue) > 0);
  }

  @Test
  void recordsBelowTheNameSpanTheWholeSecondRow() throws Exception {
    // Below the name, one record takes two rows: the name shortened to JoSm in row 0 and the text
    // in column 0 of row 1.
    layout(false, true);
    add("John Smith", LONG, "RECEIVEDTEXT", null);
    assertEquals(2, table.m_model.getRowCount());
    assertEquals("JoSm", table.m_model.getTextAt(0, 0));
    assertEquals(LONG, table.m_model.getTextAt(1, 0));
    assertArrayEquals(new int[] {1, 1, 0, 2}, (int[]) table.m_cells.elementAt(0));
    // the text runs past the name column, over the date and chat columns
    assertTrue(pixels(1, 2, Color.black) > 0);
  }

  @Test
  void linkInAMergedBlockOpensWhereItIsDrawn() throws Exception {
    // The link is found by its blue pixels in row 1 from the name column's cell rightward. The
    // click goes to the middle of that run, one pixel above the last blue row, so it must map back
    // through the merged block to the link.
    layout(false, true);
    panel.supportCustomURLProtocols("http://|https://|ftp://");
    add("Ann", "see http://example.com/my-page", "RECEIVEDTEXT", null);
    Vector links = new Vector();
    table.addActionListener(e -> {
      if (e.getID() == PVTableActionEvent.LINK_CLICKED)
        links.addElement(((PVTableActionEvent) e).m_value);
    });
    BufferedImage im = shot();
    // the link's pixels right of the name column, in the record's second row
    Rectangle r = table.cellRect(1, 1);
    int x0 = -1, x1 = -1, ly = -1;
    for (int x = table.m_r.x + r.x; x < table.getWidth(); x++)
      for (int y = table.m_r.y + r.y; y < table.m_r.y + r.y + r.height; y++)
        if (im.getRGB(x, y) == Color.blue.getRGB()) {
          x0 = x0 < 0 ? x : x0;
          x1 = x;
          ly = y;
        }
    // x0 stays -1 when no blue pixel is found.
    assertTrue(x0 > 0, "link drawn beyond the name column");
    int lx = (x0 + x1) / 2;
    for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
      table.dispatchEvent(new MouseEvent(table, id, 0, MouseEvent.BUTTON1_MASK, lx, ly - 1, 1, false, MouseEvent.BUTTON1));
    assertEquals("[http://example.com/my-page]", links.toString());
  }

  @Test
  void findSelectsTheNextMatchDownAndUpAndTellsWhenNoneIsLeft() throws Exception {
    layout(false, false);
    add("Ann", "apple", "RECEIVEDTEXT", null);
    add("Bob", "banana", "RECEIVEDTEXT", null);
    add("Cy", "Apple pie", "RECEIVEDTEXT", null);
    // Each record takes two rows, so the matches are row 0 (apple) and row 4 (Apple pie); the
    // search ignores case, and searching up from row 4 returns to row 0.
    DlgSearch find = new DlgSearch(new Frame(), "Find", table);
    find.txtFindText.setText("apple");
    find.butFindNext_actionPerformed(null);
    assertEquals(0, table.getSelectedRow());
    find.butFindNext_actionPerformed(null);
    assertEquals(4, table.getSelectedRow());
    find.chkUp.setState(true);
    find.butFindNext_actionPerformed(null);
    assertEquals(0, table.getSelectedRow());

    // A second thread polls the windows every 100 ms, at most 100 times, for the shown
    // DlgChatMonitorStatus; it reads the notice and disposes of the window, and the main thread
    // joins it after the search call.
    String[] notice = new String[1];
    Thread closer = new Thread(() -> {
      for (int i = 0; i < 100 && notice[0] == null; i++) {
        for (Window w : Window.getWindows())
          if (w instanceof DlgChatMonitorStatus && w.isShowing()) {
            notice[0] = ((DlgChatMonitorStatus) w).lblStatus.getText();
            w.dispose();
          }
        try { Thread.sleep(100); } catch (InterruptedException e) { }
      }
    });
    closer.start();
    find.butFindNext_actionPerformed(null);
    closer.join();
    assertEquals("Cannot find specified text.", notice[0]);
    // A failed search leaves the selection where it was.
    assertEquals(0, table.getSelectedRow());
    find.dispose();
  }

  @Test
  void clearEmptiesTheTableAndItsRecordCache() {
    layout(false, false);
    add("Ann", "one", "SENTTEXT", null);
    // Clear empties the record cache as well as the model and merge list, so the later layout
    // change has nothing to replay.
    panel.menuClear_actionPerformed(null);
    assertEquals(0, table.m_model.getRowCount());
    assertEquals(0, table.m_cells.size());
    layout(false, true);
    assertEquals(0, table.m_model.getRowCount());
  }

  @Test
  void layoutChangeReplaysTheCachedRecordsWithHiddenEvents() {
    // With events hidden, the event record adds no rows and only hello's two show. The layout
    // change replays the whole cache, the event now red, which gives four rows and makes hello's
    // block the second element of m_cells.
    layout(true, false);
    add("Ann", "Ann has entered", "EVENTTEXT", null);
    add("Ann", "hello", "SENTTEXT", null);
    assertEquals(2, table.m_model.getRowCount());
    layout(false, true);
    assertEquals(4, table.m_model.getRowCount());
    assertEquals("Ann has entered", table.m_model.getTextAt(1, 0));
    assertEquals(Color.red, table.m_model.getRow(1).getForeground());
    assertEquals("hello", table.m_model.getTextAt(3, 0));
    assertArrayEquals(new int[] {3, 3, 0, 2}, (int[]) table.m_cells.elementAt(1));
  }
}
