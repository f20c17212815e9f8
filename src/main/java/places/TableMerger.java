/*
 * Extends PVTable so that rectangular blocks of cells listed in m_cells behave as one cell. bounds
 * finds the block covering a cell by scanning m_cells from the end. paintCell uses it to skip
 * every covered cell but one and to paint that one over the whole block with the first cell's
 * content. hitTest uses it to map a click inside a block back to that first cell, so drawing and
 * clicking agree on where the block's text is.
 */
package places;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import pv.awt.PVTable;
import pv.awt.PVTableActionEvent;

/**
 * PVTable with merged cells. Each element of m_cells is int[]{firstRow, lastRow, firstCol, lastCol},
 * all inclusive, the last column cut at the table's last one: {r, r, 0, 2} spans a whole row and
 * {r0, r1, 2, 3} the chat column over two rows. A block holds its text in its first cell and is
 * drawn once over its whole rectangle.
 */
public class TableMerger extends PVTable {
  /**
   * Callers add and remove blocks directly; each entry must be an int array of at least four
   * values with first ≤ last, since bounds reads indexes 0 to 3 as they are.
   */
  public Vector m_cells = new Vector();

  /**
   * puts the text of a merged block in its first cell
   */
  public void fix(String text, int[] bounds) {
    m_model.setTextAt(text, bounds[0], bounds[2]);
  }

  /**
   * @return the bounds of the merged block holding the cell, or null
   */
  int[] bounds(int row, int col) {
    // Scanning from the end makes the block added last win where blocks overlap: with {0,1,0,2}
    // added and then {1,1,2,2}, cell (1,2) gets the second.
    for (int i = m_cells.size(); i-- > 0;) {
      int[] b = (int[]) m_cells.elementAt(i);
      if (row >= b[0] && row <= b[1] && col >= b[2] && col <= b[3])
        return b;
    }
    return null;
  }

  /**
   * draws a merged block from its first visible cell over the block's whole rectangle, with the
   * text and column settings of its first cell; its other cells draw nothing
   */
  protected void paintCell(Graphics g, Rectangle r, int iRow, int iCol) {
    int[] b = bounds(iRow, iCol);
    if (b == null) {
      super.paintCell(g, r, iRow, iCol);
      return;
    }
    // With block {3,6,0,2} and row 5 the first visible row, only cell (5,0) draws, since rows 3
    // and 4 are out of view; cells (5,1), (6,0) and the rest return here.
    if (iRow != Math.max(b[0], getFirstVisibleRowIndex()) || iCol != Math.max(b[2], getFirstVisibleColumn()))
      return;
    // The rectangle starts at this cell's corner and is moved up and left by the cells of the
    // block before it. With rows 16 high, block rows 3 to 6 and iRow 5, rb.y ends at r.y - 32 and
    // rb.height at 64.
    Rectangle rb = new Rectangle(r.x, r.y, 0, 0);
    // Rows and columns beyond the table's counts are left out, so a block reaching past the table
    // is drawn only as far as the table goes.
    for (int i = b[0]; i <= b[1] && i < m_rowCount; i++) {
      int h = cellRect(i, b[2]).height;
      if (i < iRow)
        rb.y -= h;
      rb.height += h;
    }
    for (int i = b[2]; i <= b[3] && i < m_colCount; i++) {
      int w = cellRect(b[0], i).width;
      if (i < iCol)
        rb.x -= w;
      rb.width += w;
    }
    // Painting as cell (b[0], b[2]) takes the text and cell and column settings of the block's
    // first cell, which is why a block's text must be stored there.
    super.paintCell(g, rb, b[0], b[2]);
  }

  /**
   * a hit anywhere in a merged block whose first cell is shown is a hit on that cell, so a link is
   * found where the block drew it
   */
  public int hitTest(int x, int y, Point cell) {
    int iHit = super.hitTest(x, y, cell);
    int[] b;
    // Here cell.x is the row and cell.y the column, as in the bounds call. A block whose first row
    // or column is scrolled out of view keeps the hit on the clicked cell.
    if (iHit == PVTableActionEvent.CELL_CLICKED && (b = bounds(cell.x, cell.y)) != null
        && b[0] >= getFirstVisibleRowIndex() && b[2] >= getFirstVisibleColumn()) {
      cell.x = b[0];
      cell.y = b[2];
    }
    return iHit;
  }
}
