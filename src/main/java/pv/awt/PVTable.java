package pv.awt;

import com.jalnezo.pvtable.DebugUtil;
import com.jalnezo.pvtable.PVColumnInfo;

import java.awt.AWTEventMulticaster;
import java.awt.Adjustable;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import pv.util.PVBorder;
import pv.util.PVConvert;
import pv.util.PVImage;
import pv.util.PVMultiLine;

/**
Lightweight table component with scrollable rows and columns of cells.
Cell values are kept in a <a href=PVDataModel.html>PVDataModel</a>; cells can be edited in place,
selected by rows, columns or ranges, sorted and copied to or pasted from the clipboard.
Table actions are reported to listeners as <a href=PVTableActionEvent.html>PVTableActionEvent</a> objects.

@see PVDataModel
@see PVCell
@see PVColumn
@see PVRow
@see PVRows
@see PVColumns
*/
public class PVTable extends Container implements Serializable, FocusListener, KeyListener, AdjustmentListener

{
  /**
  Border style constant used in the setBorderStyle() method.
  **/
  public static final int BEVELED_IN_EDGE = 44;

  /**
  Border style constant used in the setBorderStyle() method.
  **/
  public static final int BEVELED_OUT_EDGE = 34;

  /**
  Cell type for a pushbutton.
  **/
  public static final int BUTTON = 8;

  /**
  Cell type for a check box.
  **/
  public static final int CHECKBOX = 4;

  /**
  Cell type for choice combo editing.
  **/
  public static final int CHOICE = 1;

  /**
  Border style constant used in the setBorderStyle() method.
  **/
  public static final int DOUBLE_EDGE = 18;

  /**
  Flag constant used in the setEditable() method.
  **/
  public static final boolean EDITABLE = true;

  public static final int HAND_CURSOR = 32;

  /*
  Mouse hit results for resizing.
  **/
  public static final int HIT_COLSIZE = -16773118;
  /**
   * HIT_NONE, HIT_ROWSIZE and HIT_COLSIZE share the top byte 0xff and bit 0x1000, which the
   * mouse-release handler tests to keep these three results from being fired as table events.
   */
  public static final int HIT_NONE = -16773120;
  public static final int HIT_ROWSIZE = -16773119;

  /**
  Flag constant used in the setCellIncrement() method.
  **/
  public static final int INCREMENT_COLUMN = 2;

  /**
  Flag constant used in the setCellIncrement() method.
  **/
  public static final int INCREMENT_NONE = 0;

  /**
  Flag constant used in the setCellIncrement() method.
  **/
  public static final int INCREMENT_ROW = 1;

  /**
  Border style constant used in the setBorderStyle() method.
  **/
  public static final int INSET_EDGE = 24;

  /**
  Border style constant used in the setBorderStyle() method.
  **/
  public static final int INSET_EDGE_GRADED = 26;

  /**
  Cell type for a label cell.
  **/
  public static final int LABEL = 2;

  /**
  Flag constant used in the setColumnSelection() method.
  **/
  public static final int MULTIPLE_1COLUMN_SELECTION = 48;

  /**
  Flag constant used in the setRowSelection() method.
  **/
  public static final int MULTIPLE_1ROW_SELECTION = 3;

  /**
  Flag constant used in the setColumnSelection() method.
  **/
  public static final int MULTIPLE_COLUMN_SELECTION = 32;

  /**
  Flag constant used in the setRowSelection() method.
  **/
  public static final int MULTIPLE_ROW_SELECTION = 2;

  /**
  Default cell type.
  **/
  public static final int NORMAL = 0;

  /**
  Flag constant used in the setEditable() method.
  **/
  public static final boolean NOT_EDITABLE = false;

  /**
  Border style constant used in the setBorderStyle() method.
  **/
  public static final int NO_BORDER = 0;

  /**
  Flag constant used in the setColumnSelection() method.
  **/
  public static final int NO_COLUMN_SELECTION = 0;

  /**
  Flag constant used in the setRowSelection() method.
  **/
  public static final int NO_ROW_SELECTION = 0;

  /**
  Selection mode constant used in the setSelectionMode() method.
  With this mode a click on a row or column label toggles its selection
  without clearing the other selected rows or columns.

  @see PVTable#setSelectionMode
  **/
  public static final int PERSISTENT_SELECTION = 512;

  /**
  Border style constant used in the setBorderStyle() method.
  **/
  public static final int RAISED_EDGE = 13;

  /**
  Border style constant used in the setBorderStyle() method.
  **/
  public static final int RAISED_EDGE_GRADED = 16;

  /**
  Flag constant used in the setColumnSelection() method.
  **/
  public static final int SINGLE_COLUMN_SELECTION = 16;

  /**
  Flag constant used in the setRowSelection() method.
  **/
  public static final int SINGLE_ROW_SELECTION = 1;

  /**
  Selection mode constant used in the setSelectionMode() method.
  With this mode a click on a row or column label clears the previous selection,
  unless the Ctrl key is pressed.

  @see pv.awt.PVTable#setSelectionMode
  **/
  public static final int STANDARD_SELECTION = 256;

  /**
  Cell type for a hyperlink cell.
  **/
  public static final int URL = 16;

  /**
  Columns of the bound data model.
  **/
  public transient PVColumns columns;
  /**
   * Packed option bits: bits 0 to 7 hold the column auto-width minimum, 0x2000 turns off sorting
   * on header clicks, 0x4000 makes that sort descending, 0x8000 makes sorting case-insensitive,
   * 0x10000 enables the right mouse button, bits 18 and 19 hold the cell increment, bits 22 and 23
   * the clipboard style, and the bits from 0x1000000 up turn off sharp buttons, the large current
   * cell and double buffering, or turn on initial select, 3D grid lines, hidden scrollbars and a
   * stretched corner image.
   */
  int m_options;
  /**
   * Packed state bits: 1 and 2 turn off row and column resizing, 4 marks a layout left pending
   * while hidden, 8 turns off redrawing, 0x10 and 0x20 hide grid lines, 0x40 makes the table
   * read-only, 0x80 turns off range dragging, bits 8 to 11 hold the current-cell border style,
   * 0x2000 hides the current cell, 0x4000 and 0x8000 enable Delete and Insert, 0x10000 means a
   * cell is being edited, 0x20000 blocks relayout, 0x40000 means the peer is removed, and the top
   * bits hold 3D widths, shadow style and shadow width.
   */
  int m_state;
  /**
   * Packed selection bits: bits 0 and 1 hold the row selection mode, bits 4 and 5 the column mode,
   * bits 8 and 9 STANDARD or PERSISTENT mode, bits 12 and 13 the URL editing style, 0x4000 and
   * 0x8000 invert the increment-on-Escape and toggle-only-focus-cell options, bits 16 and 17 the
   * synchro style, 0x40000 marks a push to the synchronized partner so its call back is ignored,
   * and 0x800000 marks a Ctrl click during setCurrentCell.
   */
  int m_selectionFlags;
  /**
   * Transient paint and gesture bits: the low four bits keep the current cell's type from its last
   * paint, 0x10 marks a pressed button, 0x20, 0x40 and 0x80 mark a row, column or range drag,
   * 0x100 and 0x200 mark a hit on a row or column edge, 0x10000 to 0x40000 block nested painting,
   * 0x100000 means the table has focus, 0x1000000 and 0x2000000 mean headers and row labels are
   * already drawn, and 0x4000000 with 0x8000000 restrict paint0 to the rows next to the current
   * row.
   */
  transient int m_paintFlags;
  /**
   * Bits 0 to 11 hold the x where the column headers ended and bits 12 to 23 the y where the row
   * labels ended, as paintColHeads and paintRowLabels record them; the sign bit marks design time
   * and is cleared by paint0, setDataModel and reset.
   */
  transient int m_layoutState;
  /**
   * The low 16 bits describe the primary sort and the high 16 bits the secondary one: in each
   * half, bits 0 to 12 hold the column index, 0x4000 means ascending and 0x8000 case-insensitive,
   * and a column index of 0x1fff means no column, so -1 means no sort at all.
   */
  transient int m_sortFlags;
  /**
   * Listener chain built with AWTEventMulticaster; fireEvent hands each PVTableActionEvent to it.
   */
  transient ActionListener m_actionListeners;
  /**
   * Cell range selection: top row, left column, bottom row and right column after
   * setSelectedCellRange puts them in order; m_blokT equal to 0x3fffffff means no range, and the
   * range test in paintCell then fails for every smaller row index.
   */
  transient int m_blokB;
  transient int m_blokL;
  transient int m_blokR;
  transient int m_blokT;
  /**
   * Colors left null fall back through the getters: a null m_cSelBN uses the selection background,
   * a null m_cBodr the back color, which in turn falls back to the component background.
   */
  Color m_cBack;
  Color m_cBodr;
  Color m_cFocB;
  Color m_cFocF;
  Color m_cLbl;
  Color m_cLine;
  Color m_cSelB;
  Color m_cSelBN;
  Color m_cSelF;
  Color m_cShad;
  Color m_cSort;
  Color m_cTbl;
  /**
   * Shared drop-down editor for CHOICE cells; startEdit refills its items from listForChoice
   * before each use.
   */
  public transient Choice m_choice;

  /**
  Cached column count.
  **/
  public transient int m_colCount;
  /**
   * Table-wide edit component, used by startEdit when the event, cell, column and row supply none.
   */
  public Component m_comp;
  /**
   * Image drawn in the upper left corner; option bit 0x80000000 stretches it over the corner.
   */
  public transient Image m_corner;

  /**
  Component to edit current cell value.
  **/
  protected transient Component m_editComp;
  /**
   * Header fonts; the getters fall back to the component font when these are null.
   */
  Font m_fCol;
  Font m_fRow;
  /**
   * Current cell coordinates; -1 means no current cell, and removeSelectedRows sets -2 for a
   * moment so setCurrentCell sees a change.
   */
  public transient int m_focusCol;
  public transient int m_focusRow;
  /**
   * Size seen by the last drawBorder call; a change makes drawBorder lay out again with fix(0).
   */
  transient int m_lastHeight;
  /**
   * Highest index allowed as first visible column, set by widths so the tail columns fill the
   * width; scrollH clamps to it.
   */
  transient int m_i1EndCol;
  /**
   * Index of the first laid-out column, -1 when none.
   */
  transient int m_i1stCol;
  /**
   * Index of the first visible row, -1 when none.
   */
  transient int m_i1stRow;
  int m_iBodr;
  /**
   * Border style code for labels and buttons; paint rebuilds it from the 3D width and the
   * sharp-button option whenever it is 0.
   */
  transient int m_iButBodr;
  /**
   * Column header height in pixels; the cell rows start below it.
   */
  int m_iColH;
  /**
   * Predefined cursor type last set; a resize cursor also tells processMouseMotionEvent that a
   * drag resizes instead of selecting.
   */
  transient int m_iCursor;
  /**
   * Last column at least partly inside m_r, set by buildColumns.
   */
  transient int m_iLastCol;
  /**
   * Last row that fits fully, set by buildRows.
   */
  transient int m_iLastRow;
  int m_iRowH;
  /**
   * Row-label width in pixels; 1 or less hides the labels.
   */
  int m_iRowW;
  /**
   * Anchor column of a Shift or drag selection, -1 when none; 1000000 marks a resize of the
   * row-label column.
   */
  transient int m_iSelCol;
  /**
   * Anchor row of a Shift or drag selection, -1 when none.
   */
  transient int m_iSelRow;
  /**
   * Offset for resizing: the press position minus the current size, so a drag to position p gives
   * size p - m_iSizing.
   */
  transient int m_iSizing;
  /**
   * Size being set by a resize drag; startEdit also stores the typed key here, which editKey
   * returns.
   */
  transient int m_iSizingObj;
  /**
   * Number of rows that fit fully in m_r, counted by buildRows.
   */
  transient int m_iVisRows;
  /**
   * Offscreen buffer the size of m_r when double buffering is on; paint drops it when the size
   * changes.
   */
  transient Image m_im;
  /**
   * Link text hit on mouse press in a PVColumnInfo column, with its row and column; LINK_CLICKED
   * fires only when the release hits the same text in the same cell.
   */
  protected String m_linkClick = null;
  protected int m_linkCol;
  protected int m_linkRow = -1;
  protected Dimension m_maxS;
  protected Dimension m_minS;
  public PVDataModel m_model;
  protected Dimension m_prefer;

  /**
  Area of the table inside its border.
  **/
  public transient Rectangle m_r;

  /**
  Cached row count.
  **/
  public transient int m_rowCount;
  /**
   * Color of the strips behind the scrollbars; null uses the table color.
   */
  public Color m_scrollColor;
  /**
   * Scrollbars made by createScroll; m_scrollV counts rows and m_scrollH counts visible columns.
   */
  public Adjustable m_scrollH;
  public Adjustable m_scrollV;
  /**
   * Partner table whose first visible row or column follows this one, depending on the synchro
   * style.
   */
  public PVTable m_synchro;
  public String m_text;
  /**
   * Default text editor for cells.
   */
  public transient TextField m_textEdit;
  /**
   * Selected PVColumn and PVRow objects in selection order, kept in step with each object's
   * m_selected flag.
   */
  transient Vector m_vSelCol;
  transient Vector m_vSelRow;
  transient int m_lastWidth;
  /**
   * Offset from buffer to component coordinates: 0 when drawing into m_im, which starts at m_r,
   * and m_r.x, m_r.y when drawing straight to the screen.
   */
  transient int m_originX;
  transient int m_originY;

  /**
  Rows of the bound data model.
  **/
  public transient PVRows rows;

  /**
  Default constructor.
  **/
  public PVTable() {
    m_linkCol = -1;
    m_scrollColor = Color.lightGray;
    m_cBack = Color.lightGray;
    m_cShad = Color.gray;
    m_cLine = Color.darkGray;
    m_cSelF = Color.white;
    m_cSelB = new Color(-16777088);
    m_cFocB = new Color(-16777040);
    m_cSort = Color.gray;
    m_iColH = 24;
    m_iRowH = 20;
    m_iRowW = 55;
    m_iBodr = RAISED_EDGE;
    m_options = 12845056;
    m_state = 1343488772;
    m_selectionFlags = 1253666;
    m_paintFlags = 196608;
    m_layoutState = 0;
    // -1 leaves both sort halves at column 0x1fff, meaning no sort.
    m_sortFlags = -1;
    m_focusRow = -1;
    m_focusCol = -1;
    m_blokB = 0;
    m_blokL = 0;
    m_blokR = 0;
    m_blokT = 0x3fffffff;
    // -1 marks that no rows or columns are laid out yet; fix and buildRows fill these in.
    m_i1stRow = -1;
    m_iLastRow = -1;
    m_i1stCol = -1;
    m_iLastCol = -1;
    m_i1EndCol = 0;
    m_rowCount = 0;
    m_colCount = 0;
    m_iSelRow = -1;
    m_iSelCol = -1;
    m_iVisRows = 0;
    m_iCursor = 0;
    m_iButBodr = 0;
    m_originX = 0;
    m_originY = 0;
    m_lastWidth = 0;
    m_lastHeight = 0;
    // Cells use a plain font, and both header kinds share one bold font object.
    setFont(new Font("SansSerif", Font.PLAIN, 12));
    m_fCol = (m_fRow = new Font("SansSerif", Font.BOLD, 12));

    setBackground(Color.white);
    m_model = new PVDataModel(Beans.isDesignTime());

    // init0 creates the transient parts and binds m_model, so it runs after the fields above are
    // set; readObject calls it again after deserializing.
    init0();
  }

  /**
  Adds the specified ActionListener to receive action events from this PVTable.
  *
  @param l the action listener.
  **/
  public synchronized void addActionListener(ActionListener l) {
    m_actionListeners = AWTEventMulticaster.add(m_actionListeners, l);
  }

  public void addNotify() {
    super.addNotify();
    // Clears 0x40000, set by removeNotify, so layout, paint and editing work again once the table
    // is re-added.
    m_state &= -262145;
  }

  /**
  Adjustment listener implementation for scrollbars.
  **/
  public void adjustmentValueChanged(AdjustmentEvent e) {
    // The adjustment type selects unit, block or track scrolling in scroll.
    scroll(e.getSource(), e.getAdjustmentType());
  }

  /**
   * Runs after the model has reordered rows: the old selection no longer matches, so it is
   * cleared, and in single row selection the row now at the current index is selected again before
   * a relayout and paint.
   */
  public void afterSort() {
    clearSelection();
    if (m_focusRow >= 0 && getRowSelection() == SINGLE_ROW_SELECTION) {
      PVRow r = getRow(m_focusRow);
      r.m_selected = true;
      m_vSelRow.addElement(r);
    }
    fix(1);
  }

  /**
  Chooses data types, alignments and edit components of the columns from the values of the first row.
  **/
  public void autoConfigure() {
    // Visits the columns from last to first; the value in row 0 alone decides each column's type.
    for (int i = m_model.getColumnCount(); i-- > 0;) {
      PVColumn c = getColumn(i);
      Object o = getValueAt(0, i);
      PVEdit edit = null;
      int iAl = 0;
      int iDType = c.m_dataType;
      // Only an untyped column (0) is typed from the value; a preset type is kept.
      if (iDType == 0) {
        // Date gets 91, Float 6, Integer 4, Short 5, Long -5, Byte -6, any other Number 8, and
        // Boolean or a CHECKBOX column -7, which also forces the CHECKBOX type.
        if (o instanceof Date) {
          iDType = 91;
        }
        else if (o instanceof Float) {
          iDType = 6;
        }
        else if (o instanceof Integer) {
          iDType = 4;
        }
        else if (o instanceof Short) {
          iDType = 5;
        }
        else if (o instanceof Long) {
          iDType = -5;
        }
        else if (o instanceof Byte) {
          iDType = -6;
        }
        else if (o instanceof Number) {
          iDType = 8;
        }
        else if (o instanceof Boolean || c.m_type == CHECKBOX) {
          iDType = -7;
          c.m_type = CHECKBOX;
        }
      }
      c.m_dataType = iDType;
      // Only types -6, -5 and 2 to 92 get a derived alignment and an editor. The alignment is 2 -
      // (type + 30) / 100: Integer 4 gives 2 - 34 / 100 = 2, a date 91 gives 2 - 121 / 100 = 1.
      if (iDType == -6 || iDType == -5 || ((iDType >= 2) && (iDType <= 92))) {
        iAl = 2 - (iDType + 30) / 100;
        // An editor is built only for a column with none; the loop tries an editor class by name
        // and, when loading fails, retries with a plainer one.
        if (c.m_comp == null) {
          String clas = null;
          // Each pass picks a class name: type 9 first tries Currency, types up to 8 Numeric, 88
          // to 92 Date or Time (Time for 92), any other type plain Edit with the column reset to
          // type 0. When loading fails, the next pass falls back to Edit with type 100 for types
          // below 6 except 2, 101 for the other numbers including 9, and 102 for dates and times;
          // if that also fails the loop ends with type 99 and no editor.
          while (edit == null) {
            if (iDType < 100) {
              if (iDType == 9) {
                if (clas != null) {
                  clas = "Numeric";
                  iDType = 8;
                }
                else {
                  clas = "Currency";
                }
              }
              if (iDType <= 8) {
                if (clas != null) {
                  clas = "Edit";
                  iDType = (iDType < 6 && iDType != 2) ? 100 : 101;
                }
                else {
                  clas = "Numeric";
                }
              }
              if (iDType >= 88 && iDType <= 92) {
                if (clas != null) {
                  clas = "Edit";
                  iDType = 102;
                }
                else {
                  clas = (iDType == 92) ? "Time" : "Date";
                }
              }
              if (clas == null) {
                iDType = 0;
                c.m_dataType = 0;
                clas = "Edit";
              }
              try {
                edit = (PVEdit)Class.forName("pv.awt.PV" + clas).newInstance();
              }
              catch (Exception ex) {}
            }
            else {
              iDType = 99;
              break;
            }
          }
          // A plain Edit fallback only filters keys: digits and '-' for all, plus '/', ':' and '.'
          // for dates and times (102), or '.' and ',' for decimals (101).
          if (iDType >= 100) {
            clas = "0123456789-";
            if (iDType == 102) {
              clas = clas + "/:.";
            }
            if (iDType == 101) {
              clas = clas + ".,";
            }
            edit.setIncludeCharacters(clas);
          }
          else {
            // Date types 88 to 91 put type - 88 into bits 12 and 13 of the editor style, so 91
            // stores 3.
            if (iDType >= 88 && iDType <= 91) {
              edit.m_style = (edit.m_style & ~0x3000) | ((iDType - 88) & 3) << 12;
            }
            // Types below 6, such as Integer 4 and Byte -6, set editor flag 0x8000000.
            if (iDType < 6) {
              edit.m_flags |= 0x8000000;
            }
            if (iDType <= 8) {
              // Example: -6 stores 1 and -5 stores 2, 4 to 6 are kept, and 2, 3, 7 and 8 store 0.
              // The result goes in bits 22 to 24 of m_style.
              if (iDType < 4) {
                iDType += 7;
              }
              if (iDType >= 7) {
                iDType = 0;
              }
              edit.m_style = (edit.m_style & 0xfe3fffff) | (iDType << 22);
            }
          }
        }
      }
      // Character values and type 1 get a one-character PVEdit and alignment 1; the editor is
      // built only when the column has none, but the alignment applies either way.
      if (o instanceof Character || iDType == 1) {
        if (c.m_comp == null) {
          (edit = new PVEdit()).setMaxLength(1);
        }
        iAl = 1;
      }
      // edit is non-null only when an editor was built above, so a preset column editor keeps its
      // own alignment and font.
      if (edit != null) {
        edit.setAlignment(iAl);
        edit.setUseLocale(true);
        if (c.m_font != null) {
          edit.setFont(c.m_font);
        }
        c.m_comp = edit;
      }
      // A negative m_alignment means unset and takes the derived value; a set one is kept.
      if (c.m_alignment < 0) {
        c.m_alignment = iAl;
      }
    }
    // setLocale runs last so the new m_dataType values get matching number and date formats; if
    // getLocale throws, as AWT does for a component with no locale and no parent, the default
    // locale is used.
    Locale loc = null;
    try {
      loc = getLocale();
    }
    catch (Exception e) {}
    setLocale(loc == null ? Locale.getDefault() : loc);
  }

  /**
   * Draws shadow and border with PVBorder on the component rectangle and returns that rectangle,
   * which fix and paint store as m_r.
   */
  Rectangle drawBorder(Graphics g) {
    Rectangle r = new Rectangle(getSize());
    // A real draw after a size change lays out first with fix(0); the g == null call made by fix
    // itself skips this, so fix does not recurse.
    if (g != null && (m_lastWidth != r.width || m_lastHeight != r.height)) {
      fix(0);
    }
    m_lastWidth = r.width;
    m_lastHeight = r.height;
    // Without a parent the shadow blends against light gray.
    PVBorder.shadow(g, r, getShadowColor(), (getParent() == null) ? Color.lightGray : getParent().getBackground(),
            getShadow(), getShadowWidth());
    PVBorder.draw(g, r, m_iBodr, getBorderColor());
    return r;
  }

  /**
  Binds the table to the data model.

  @param m PVDataModel object reference
  @see PVDataModel
  **/
  public void bind(PVDataModel m) {
    setDataModel(m);
  }

  /**
  Lays out the visible columns starting at the first visible column.
  **/
  public void buildColumns(boolean bPaint, boolean bScroll) {
    // While this table is pushing its position to m_synchro (bit 0x40000), the partner's call back
    // into this table returns here, which ends the loop between the two.
    if ((m_selectionFlags & 0x40000) == 0) {
      // Clears 0x1000000 (headers drawn), 0x4000000 and 0x8000000 (partial row repaint), 0x80000
      // and 0x400, so the next paint redraws the headers and the full grid.
      m_paintFlags &= 0xf2f7fbff;
      if (m_i1stCol < 0) {
        m_i1stCol = 0;
      }
      if (m_i1stCol >= m_colCount) {
        m_i1stCol = m_colCount - 1;
      }
      if (m_colCount > 0) {
        // Any edit ends first, because the editor sits over a cell position that moves with the
        // columns.
        endCellEdit(true);
        PVColumn col = getColumn(m_iLastCol = m_i1stCol);
        int i = 0;
        int iWidth;
        // Adds column widths after the row labels while the sum is still below m_r.width, so the
        // last column may be only partly visible. Example: labels 55, widths 80, width 300: sums
        // 135, 215, 295, then 375, so columns 0 to 3 are laid out.
        for (iWidth = m_iRowW + col.m_width; iWidth < m_r.width && (col = getColumn(m_iLastCol + 1)) != null;
                iWidth += col.m_width) {
          m_iLastCol++;
        }
        // The horizontal scrollbar value counts the columns of nonzero width with indices 1 to
        // m_i1stCol, so with no hidden columns it equals m_i1stCol.
        iWidth = 0;
        while (i++ < m_i1stCol) {
          if ((col = getColumn(i)) != null && col.m_width > 0) {
            iWidth++;
          }
        }
        // When the scrollbar itself caused the scroll its value is already right and is not set
        // back.
        if (!bScroll) {
          m_scrollH.setValue(iWidth);
        }
        if (bPaint) {
          paint0(null);
        }
      }
      // Column synchronization (style bit 0x20000) pushes the new first column to the partner.
      if (m_synchro != null && (m_selectionFlags & 0x20000) != 0 && m_synchro.m_i1stCol != m_i1stCol) {
        m_selectionFlags |= 0x40000;
        m_synchro.setFirstVisibleColumn(m_i1stCol);
        m_selectionFlags &= ~0x40000;
      }
    }
  }

  /**
  Lays out the visible rows so that the given row is visible.
  **/
  public void buildRows(int row, boolean bPaint) {
    // Clears the row-labels-drawn bit, the partial-repaint and key-repeat bits, 0x80000 and 0x400,
    // so the next paint covers all rows.
    m_paintFlags &= 0xc137fbff;
    endCellEdit(true);
    // With no laid-out row the layout starts at row 0, or stops when the model has no rows.
    if (m_i1stRow < 0) {
      if (getRow(0) == null) {
        return;
      }
      m_i1stRow = 0;
    }
    if (m_i1stRow >= m_rowCount) {
      m_i1stRow = m_rowCount - 1;
    }
    // With no rows nothing is visible.
    if (m_rowCount == 0) {
      m_rowCount = 0;
      m_iVisRows = 0;
      return;
    }
    if ((m_selectionFlags & 0x40000) == 0) {
      // -1 always targets the current row; -2 does too unless m_state bit 0x1000000 is set, which
      // scrolling and dragging set so the view is not pulled back to the current row.
      if (row == -1 || row == -2 && (m_state & 0x1000000) == 0) {
        row = m_focusRow;
      }
      if (row >= m_rowCount) {
        row = m_rowCount - 1;
      }
      int d = +1;
      int dir = +1;
      // A target outside the present window, estimated with the default row height, becomes both
      // first and last row; when it lies below the old first row the window grows upward from it,
      // so the target ends at the bottom.
      if (row >= 0 && (m_i1stRow > row || m_i1stRow + m_r.height / m_iRowH <= row)) {
        if (m_i1stRow < row) {
          dir = -1;
          d = -1;
        }
        m_paintFlags &= 0xf13fffff;
        m_i1stRow = row;
        m_iLastRow = row;
      }
      PVRow r = getRow(m_iLastRow = m_i1stRow);
      // Height used so far: the header plus the first row, where a row height of -1 means m_iRowH.
      int iH = m_iColH + ((r.m_height != -1) ? r.m_height : m_iRowH);
      // Adds rows in direction d while their heights still fit in m_r.height, turning once the end
      // of the rows is reached. Example: header 24, rows of 20 and height 124 give 44, 64, 84,
      // 104, 124, so 5 rows are visible.
      for (m_iVisRows = 1;;) {
        if (r != null) {
          r = getRow(getRow(r) + d);
          if (r == null) {
            // reached the end in one direction, continue in the other
            if (d == dir) {
              r = getRow(((d = -dir) < 0) ? m_i1stRow : m_iLastRow);
              continue;
            }
          }
          else if ((iH += (r.m_height == -1 ? m_iRowH : r.m_height)) <= m_r.height) {
            if (d > 0) {
              m_iLastRow = getRow(r);
            }
            else {
              m_i1stRow = getRow(r);
            }
            m_iVisRows++;
            continue;
          }
        }
        // When the target is row 0 or 1, or is already inside the window, the layout is done;
        // otherwise it restarts from the target growing upward only, so the target is the last
        // visible row.
        if (row < 2 || m_iLastRow >= row) {
          break;
        }
        dir = 0;
        d = -1;
        m_iLastRow = m_i1stRow = row;
        r = getRow(row);
        m_iVisRows = 1;
        iH = m_iColH + ((r.m_height != -1) ? r.m_height : m_iRowH);
      }
      // The vertical scrollbar value is the first visible row index.
      m_scrollV.setValue(m_i1stRow);
      if (bPaint) {
        paint0(null);
      }
      // Row synchronization (style bit 0x10000) pushes the first row to the partner under the same
      // 0x40000 guard as buildColumns.
      if (m_synchro != null && (m_selectionFlags & 0x10000) != 0 && m_synchro.m_i1stRow != m_i1stRow) {
        m_selectionFlags |= 0x40000;
        m_synchro.setFirstVisibleRowIndex(m_i1stRow);
        m_selectionFlags &= ~0x40000;
      }
    }
  }

  /**
   * Reports whether a cell may be changed by a gesture allowed for the cell types in the bit mask
   * types: the table must be editable with its current cell shown and its peer present (m_state
   * bits 0x40, 0x2000, 0x40000), and the row, column and any cell properties must be editable and
   * not hidden by a zero size.
   */
  public boolean canEditCell(int row, int col, int types) {
    if ((m_state & 0x42040) != 0) {
      return false;
    }
    PVRow r = getRow(row);
    PVColumn c = getColumn(col);
    if (c == null || r == null || r.m_height == 0 || !r.m_editable || !c.m_editable || c.m_width == 0) {
      return false;
    }
    PVCell cell = r.getCell(col);
    if (cell != null && !cell.m_editable) {
      return false;
    }
    // The type's low five bits must fall within types. Example: mask 1 accepts NORMAL 0 and CHOICE
    // 1 but refuses CHECKBOX 4; mask 12 accepts normal, checkbox and button cells; a URL cell
    // counts as NORMAL while selection bit 0x800 or 0x2000 is set.
    int t = getCellType(row, col) & 0x1f;
    if (t == URL && (m_selectionFlags & 0x2800) != 0) {
      t = 0;
    }
    return (t & ~types) == 0;
  }

  /**
   * Mask 1 allows only NORMAL and CHOICE cells, the types startEdit opens an editor for.
   */
  public boolean canEditCell(int row, int col) {
    return canEditCell(row, col, 1);
  }

  /**
   * Gives a cell rectangle relative to the table's inner area, with x from colOffset and y from
   * rowOffset counted from the first visible column and row; it stays empty when nothing is laid
   * out. Cells above or left of the window are not measured back, so they get the first visible
   * cell's offsets.
   */
  public Rectangle cellRect(int row, int col) {
    Rectangle r = new Rectangle();
    if (m_i1stRow >= 0 && m_i1stCol >= 0) {
      r.y = rowOffset(row);
      r.x = colOffset(col);
      Object o = getColumn(col);
      if (o != null) {
        r.width = ((PVColumn)o).m_width;
      }
      // A row height of -1 means the default height.
      if ((o = getRow(row)) != null && (r.height = ((PVRow)o).m_height) < 0) {
        r.height = m_iRowH;
      }
    }
    return r;
  }

  /**
   * True while bit 0x100000 says the table has the keyboard focus.
   */
  public boolean checkFocus() {
    return (m_paintFlags & 0x100000) != 0;
  }

  /**
   * Within 20 rows of the end of the cached count and with the model reporting a different count,
   * a full relayout picks up the new rows; otherwise only the visible rows are rebuilt.
   */
  void checkRows(boolean bPaint) {
    if (m_iLastRow + 20 > m_rowCount && m_rowCount != m_model.getRowCount()) {
      fix(1);
    }
    else {
      buildRows(-2, bPaint);
    }
  }

  /**
  Clears selection flag for the PVRow and PVColumn selected on the panel.
  **/
  public void clearSelection() {
    // Keeps only the low 22 bits, so headers, row labels and all rows repaint next.
    m_paintFlags &= 0x3fffff;
    boolean bSel = false;
    for (int i = m_vSelCol.size(); i-- > 0;) {
      ((PVColumn)m_vSelCol.elementAt(i)).m_selected = false;
      bSel = true;
    }
    for (int i = m_vSelRow.size(); i-- > 0;) {
      ((PVRow)m_vSelRow.elementAt(i)).m_selected = false;
      bSel = true;
    }
    m_vSelCol.removeAllElements();
    m_vSelRow.removeAllElements();
    // A cell range is cleared through setSelectedCellRange, which fires its own SELECTION event
    // and repaints.
    if (m_blokT < 0x3fffffff) {
      setSelectedCellRange(-1, 0, 0, 0);
    }
    // The SELECTION event fires only if a row or column was deselected.
    if (bSel) {
      fireEvent(new PVTableActionEvent(this, PVTableActionEvent.SELECTION, m_focusRow, m_focusCol, null));
    }
  }

  /**
   * Returns the column at x, or PVTableActionEvent.ROWLABEL_CLICKED for the row-label area.
   * Within 2 px of a column's right edge, with resizing on and bCell false, it sets 0x200 and
   * returns that column for resizing.
   * The edge before the first column resizes the row labels.
   */
  int colFromX(int x, boolean bCell) {
    m_paintFlags &= ~0x200;
    // In the header row the row-label area ends 2 pixels early, so the edge before the first
    // column can be grabbed.
    int i = bCell ? 0 : -2;
    if (m_colCount < 0 || (x -= m_iRowW) < i) {
      return PVTableActionEvent.ROWLABEL_CLICKED;
    }
    i = m_i1stCol - 1;
    // With column resizing off every hit counts as a cell hit.
    bCell |= !getColumnResizing();
    // Walks the columns from the one before m_i1stCol, taking each width off x. Example: labels
    // 55, width 80, resizing on, header click at 137: x becomes 82, then 2 after column 0, which
    // is within 2 of its edge, so 0x200 is set and 0 returned.
    while (i <= m_iLastCol) {
      if (x > -3 && x < 3 && !bCell) {
        m_paintFlags |= 0x200;
        return i;
      }
      if (x < 0 && bCell || x < -2) {
        return i;
      }
      i++;
      PVColumn col;
      if ((col = getColumn(i)) == null) {
        break;
      }
      if ((x -= col.m_width) < -2) {
        return i;
      }
    }
    return HIT_NONE;
  }

  /**
   * Sums the widths from the first visible column up to col after the row labels, so a column left
   * of the window gets just the row-label width.
   */
  int colOffset(int col) {
    int iWidth = m_iRowW;
    int i = m_i1stCol - 1;
    PVColumn c;
    while (++i < col && (c = getColumn(i)) != null) {
      iWidth += c.m_width;
    }
    return iWidth;
  }

  /**
  Copies the current cell, the current row, or the selected rows to the clipboard,
  depending on the clipboard style.

  @see PVTable#setClipboardStyle
  **/
  public boolean copy() {
    String s = "";
    PVRow r = null;
    switch (getClipboardStyle()) {
      case 0: {
        return false;
      }
      case 1: {
        s = getCellText(m_focusRow, m_focusCol);
        break;
      }
      case 2: {
        if (m_focusRow < 0) {
          return false;
        }
        s = m_model.getRowString(m_focusRow);
        break;
      }
      case 3: {
        // The selected rows are put in index order first, so the text follows table order; rows
        // are joined with the model's row separator.
        sortSelectedRows();
        for (int i = -1; ++i < m_vSelRow.size();) {
          if ((r = (PVRow)m_vSelRow.elementAt(i)) != null) {
            if (i > 0) {
              s = s + m_model.m_rowSeparator;
            }
            s = s + m_model.getRowString(getRow(r));
          }
        }
      }
    }
    try {
      // The StringSelection is both contents and owner. Any failure, such as a refused clipboard,
      // returns false.
      StringSelection ss = new StringSelection(s);
      getToolkit().getSystemClipboard().setContents(ss, ss);
      return true;
    }
    catch (Exception e) {}
    return false;
  }

  /**
   * Uses PVScrollBar unless constructing it throws an Error, such as a missing class, and then
   * falls back to an AWT Scrollbar.
   */
  protected Adjustable createScroll(int o) {
    try {
      return new PVScrollBar(o);
    }
    catch (Error e) {}
    return new Scrollbar(o);
  }

  /**
  Lays out and repaints the table.
  **/
  public void doLayout() {
    fix(2);
  }

  /**
   * Fills a label or button rectangle with the back color and draws the m_iButBodr border, raised
   * or pressed; the returned inner rectangle is one pixel narrower and lower, moved one pixel
   * right and down when pressed so the content looks pushed in.
   */
  Rectangle drawBodr(Graphics g, int x, int y, int w, int h, boolean bPress) {
    Color clr = getBackColor();
    g.setColor(clr);
    g.fillRect(x, y, w, h);
    Rectangle r = new Rectangle(x, y, w, h);
    PVBorder.draw(g, r, m_iButBodr, clr, !bPress);
    if (bPress) {
      r.x++;
      r.y++;
    }
    r.width--;
    r.height--;
    return r;
  }

  /**
  Draws the border of the current cell.
  **/
  void drawFocus(Graphics g) {
    // No border while editing or hidden (m_state 0x12000), before layout, without graphics, for
    // style 0, or when the stored current-cell type has bit 2 or 8 set, which LABEL and BUTTON
    // cells do.
    int iStyle = getCurrentCellBorder();
    if (((m_state & 0x12000) != 0) || m_i1stRow < 0 || g == null || iStyle < 1
            || (m_paintFlags & 0xa) != 0) {
      return;
    }
    if (!isCellVisible(m_focusRow, m_focusCol)) {
      return;
    }
    Rectangle r = cellRect(m_focusRow, m_focusCol);
    if (r.width < 2 || r.height < 2) {
      return;
    }
    // The border sits one pixel outside the cell so it covers the grid line; the large current
    // cell grows one more pixel on each side for styles 2, 3 and 7 up.
    r.x += m_originX - 1;
    r.y += m_originY - 1;
    if (getLargeCurrentCell() && (iStyle >= 7 || iStyle == 2 || iStyle == 3)) {
      r.x--;
      r.y--;
      r.width += 2;
      r.height += 2;
    }
    // Styles 1 to 3 draw that many nested frames, each a black rectangle under a white
    // PVBorder.focus line, shrinking one pixel per side.
    if (iStyle < 4) {
      while (iStyle-- > 0) {
        g.setColor(Color.black);
        g.drawRect(r.x, r.y, r.width, r.height);
        g.setColor(Color.white);
        PVBorder.focus(g, r.x++, r.y++, r.width, r.height);
        r.width -= 2;
        r.height -= 2;
      }
      return;
    }
    r.width++;
    r.height++;
    // Styles 4 to 12 are mapped to PVBorder style codes and drawn in red; higher styles pass
    // through unchanged.
    switch (iStyle) {
      case 4:
        iStyle = 32769;
        break;
      case 5:
        iStyle = 196614;
        break;
      case 6:
        iStyle = 229383;
        break;
      case 7:
        iStyle = 1605681;
        break;
      case 8:
        iStyle = 1867833;
        break;
      case 9:
        iStyle = 1802295;
        break;
      case 10:
        iStyle = 3702897;
        break;
      case 11:
        iStyle = 13042062;
        break;
      case 12:
        iStyle = 16286193;
        break;
      default:
        break;
    }
    PVBorder.draw(g, r, iStyle, Color.red);
  }

  /**
   * Draws an optional image at the left of r and reports whether text still fits. A scaled image
   * fills r and leaves no room. Otherwise the image is centred vertically, r moves right past it,
   * and false comes back once fewer than about 3 pixels remain. Example: height 20 and a 16-pixel
   * image give a top offset of (20 - 16 + 1) / 2 = 2.
   */
  boolean drawIm(Graphics g, Rectangle r, Image im, boolean bScale) {
    if (im != null) {
      if (bScale) {
        g.drawImage(im, r.x, r.y, r.width, r.height, null);
        return false;
      }
      int i = (r.height - im.getHeight(null) + 1) / 2;
      if (i < 0) {
        i = -1;
      }
      r.width--;
      g.drawImage(im, r.x++, r.y + i, null);
      if ((i = im.getWidth(null)) + 3 > r.width) {
        return false;
      }
      r.width -= i;
      r.x += i;
    }
    return true;
  }

  /**
  Draws text in a rectangle, optionally with a white 3D offset copy beneath it.
  **/
  protected void drawTxt(Graphics g, Rectangle r, String s, int iAlign, int i3D, Color c) {
    if (i3D != 0) {
      r.y += i3D;
      r.x += i3D;
      g.setColor(Color.white);
      PVMultiLine.draw(g, s, r, iAlign, true, 0);
      r.y -= i3D;
      r.x -= i3D;
    }
    // A null color uses the label foreground.
    g.setColor((c == null) ? getLabelForeground() : c);
    PVMultiLine.draw(g, s, r, iAlign, true, 0);
  }

  /**
  Returns the key that started cell editing.
  **/
  public int editKey() {
    // The key shares m_iSizingObj with resize drags, so it only means something while an edit
    // runs.
    return m_iSizingObj;
  }

  /**
  Commits or cancels the editing operation in the table, depending on the value of the parameter.

  @return false if no cell was being edited or the end of editing was canceled.
  **/
  public boolean endCellEdit(boolean update) {
    Component ed = m_editComp;
    // Acts only while m_state bit 0x10000 marks an edit and an editor exists.
    if ((m_state & 0x10000) == 0 || ed == null) {
      return false;
    }
    // Bit 0x20000 blocks fix and paint while the editor is taken down, so focus and removal events
    // do not trigger a relayout halfway through.
    m_state |= 0x20000;
    // The listeners come off before focus moves back to the table, so the editor's focusLost does
    // not call endCellEdit again.
    ed.removeKeyListener(this);
    ed.removeFocusListener(this);
    requestFocus();
    ed.setVisible(false);
    remove(ed);
    PVTableActionEvent e;
    Object o = null;
    if (update) {
      PVRow row = getRow(m_focusRow);
      // If the row vanished, the edit ends without storing anything and without AFTER_END_EDIT.
      if (row == null) {
        m_state &= -196609;
        m_editComp = null;
        return false;
      }
      // GET_COMPONENT_TEXT lets a listener supply the value; only when it leaves none is the value
      // read from the Choice, a text component or a PVEdit.
      e = new PVTableActionEvent(this, PVTableActionEvent.GET_COMPONENT_TEXT, m_focusRow, m_focusCol, null);
      e.setEditingComponent(ed);
      fireEvent(e);
      if ((o = e.getCellValue()) == null) {
        if (ed == m_choice) {
          o = m_choice.getSelectedItem();
        }
        else if (ed instanceof TextComponent) {
          o = ((TextComponent)ed).getText();
        }
        else if (ed instanceof PVEdit) {
          o = ((PVEdit)ed).getValue();
        }
      }
      // Text typed over a value that is not a String is converted by the model to the column's
      // data type.
      if (o instanceof String && !(getValueAt(m_focusRow, m_focusCol) instanceof String)) {
        o = m_model.conv(o, getColumn(m_focusCol).getDataType());
      }
      // END_CELL_EDIT can veto storing the value through its cancel flag.
      e = new PVTableActionEvent(this, PVTableActionEvent.END_CELL_EDIT, m_focusRow, m_focusCol, o);
      e.setEditingComponent(ed);
      fireEvent(e);
      if (!e.getCancel()) {
        setValueAt(o, m_focusRow, m_focusCol);
      }
    }
    // Clears the edit and guard bits 0x30000 before AFTER_END_EDIT, whose cancel flag makes the
    // method return false; keyPressed then does not move the current cell.
    m_state &= -196609;
    e = new PVTableActionEvent(this, PVTableActionEvent.AFTER_END_EDIT, m_focusRow, m_focusCol, o);
    fireEvent(e);
    m_editComp = null;
    return !e.getCancel();
  }

  /**
   * Finishes a paint pass begun by startGr: gr is the buffer or screen graphics from startGr, and
   * g the screen graphics, or null to fetch fresh ones.
   */
  void endGr(Graphics gr, Graphics g) {
    if ((m_paintFlags & 0x40000) != 0) {
      return;
    }
    if (gr != null) {
      // The strips behind the scrollbars are filled only while 0x400 is clear, which paint0 and
      // the layout methods ensure; single-cell paints skip them.
      if ((m_paintFlags & 0x400) == 0) {
        m_paintFlags |= 0x400;
        int i = 0;
        Color c = (m_scrollColor == null) ? getTableColor() : m_scrollColor;
        if (((Component)m_scrollV).isVisible()) {
          gr.setColor(c);
          gr.fillRect(m_originX + m_r.width, m_originY, 15, m_r.height);
          gr.setColor(PVImage.shift(c, 1));
          gr.drawLine(m_originX + m_r.width, m_originY, m_originX + m_r.width, m_originY + m_iColH);
          i = 15;
        }
        if (((Component)m_scrollH).isVisible()) {
          gr.setColor(c);
          gr.fillRect(m_originX, m_originY + m_r.height, m_r.width + i, 15);
          gr.setColor(PVImage.shift(c, 1));
          gr.drawLine(m_originX, m_originY + m_r.height, m_originX + m_iRowW, m_originY + m_r.height);
        }
      }
      // Without a buffer gr is the screen, so the border is drawn directly; with one, gr is moved
      // so children placed in component coordinates land in the buffer, which starts at m_r.
      if (m_im == null) {
        drawBorder(gr);
      }
      else {
        gr.translate(-m_r.x, -m_r.y);
      }
      // Children such as the scrollbars and the editor are painted into gr.
      super.paint(gr);
      gr.dispose();
    }
    m_paintFlags &= ~0x20000;
    boolean bNull = (g == null);
    if (bNull) {
      if ((g = getGraphics()) == null) {
        return;
      }
    }
    // Bit 0x10000 makes paint and paint0 return if they are called during the copy to the screen.
    m_paintFlags |= 0x10000;
    if (m_im != null) {
      g.drawImage(m_im, m_r.x, m_r.y, null);
    }
    else {
      super.paint(g);
    }
    if (bNull) {
      g.dispose();
    }
    m_paintFlags &= -65537;
  }

  void endMouse() {
    // Ends a mouse gesture: clears the drag, edge-hit, pressed, resize and press-in-progress bits
    // and drops the selection anchors.
    m_paintFlags &= ~0x201bf0;
    m_iSelCol = m_iSelRow = -1;
  }

  /**
  Fires table action event to the registered listeners.
  **/
  public void fireEvent(PVTableActionEvent e) {
    if (m_actionListeners != null) {
      m_actionListeners.actionPerformed(e);
    }
  }

  /**
   * Recomputes the whole layout, then paints according to iPaint: 0 not at all, 1 with paint0, 2
   * with paint including the border.
   */
  void fix(int iPaint) {
    if ((m_paintFlags & 0x40000) == 0 && m_model != null) {
      try {
        // Layout waits while redraw is off, an edit or another layout is under way or the peer is
        // gone (m_state 0x70008), and while the model's m_firing is false.
        if ((m_state & 0x70008) != 0
                || !m_model.m_firing) {
          return;
        }
        // A hidden table only records bit 4 and hides the scrollbars; paint(Graphics) sees the bit
        // and lays out before drawing.
        if (!isShowing()) {
          m_state |= 4;
          ((Component)m_scrollV).setVisible(false);
          ((Component)m_scrollH).setVisible(false);
          return;
        }
        // Bit 0x20000 makes nested fix calls from the events fired below return early.
        m_state |= 0x20000;
        // Bit 0x1000000 keeps buildRows at the present first row instead of jumping to the current
        // row, unless paint bit 0x80000, set by the Delete and Insert keys, asks to follow the
        // current row.
        if ((m_paintFlags & 0x80000) == 0) {
          m_state |= 0x1000000;
        }
        // An open editor is cancelled, since its position may no longer match a cell.
        endCellEdit(false);
        m_r = drawBorder(null);
        boolean b = true;
        if (m_r.width < 5 || m_r.height < 5) {
          b = false;
        }
        else {
          // valid refreshes the cached row and column counts from the model.
          valid(false);
        }
        if (m_rowCount == 0 && m_colCount == 0) {
          b = false;
        }
        boolean bHor = ((Component)m_scrollH).isVisible();
        boolean bVer = ((Component)m_scrollV).isVisible();
        if (getHideScrollbars() || !b) {
          bVer = bHor = false;
        }
        // widths sizes the columns and says whether a horizontal scrollbar is needed; rows are
        // then laid out in the height left, and if that changes whether a vertical bar is needed,
        // widths runs again for the other width.
        bHor = widths(bHor, bVer);
        if (b) {
          int i = m_r.height;
          if (bHor) {
            m_r.height -= 15;
          }
          buildRows(-2, false);
          if (!getHideScrollbars() && ((m_iVisRows < m_rowCount) != bVer)) {
            bHor = widths(bHor, bVer = !bVer);
          }
          if (bVer) {
            m_r.width -= 15;
          }
          m_r.height = i;
          ((Component)m_scrollH).setVisible(bHor);
          // Both scrollbars are 15 pixels thick: the horizontal one runs under the cells right of
          // the row labels, the vertical one beside the cells below the header.
          if (bHor) {
            m_r.height -= 15;
            ((Component)m_scrollH).setBounds(m_r.x + m_iRowW, m_r.y + m_r.height,
                    m_r.width - m_iRowW, 15);
          }
          else {
            // Without a horizontal bar every column fits, so the view starts at column 0.
            m_i1stCol = 0;
          }
          ((Component)m_scrollV).setVisible(bVer);
          if (bVer) {
            // Units are rows; the visible amount and the block step are one less than the visible
            // rows, so one row overlaps between pages.
            m_scrollV.setMaximum(m_rowCount);
            m_scrollV.setVisibleAmount(m_iVisRows - 1);
            m_scrollV.setBlockIncrement(m_iVisRows - 1);
            ((Component)m_scrollV).setBounds(m_r.x + m_r.width, m_r.y + m_iColH, 15,
                    m_r.height - m_iColH);
          }
          buildColumns(false, false);
        }
        // Clears the guard 0x20000, the keep-first-row bit 0x1000000 and the pending-layout bit 4.
        m_state &= 0xfefdfffb;
        fireEvent(new PVTableActionEvent(this, PVTableActionEvent.AFTER_LAYOUT, -1, -1, null));
        // Clears the drawn-header, partial-repaint and 0x400 bits so the next paint redraws
        // everything.
        m_paintFlags &= 0xc03ffbff;
      }
      catch (Exception ex) {}
    }
    if (iPaint == 1) {
      paint0(null);
    }
    if (iPaint == 2) {
      paint(null);
    }
  }

  void focus() {
    // Requests focus and repaints only when the table does not have it yet; the focus bit is set
    // first so the paint uses focused colors.
    if ((m_paintFlags & 0x100000) == 0) {
      m_paintFlags |= 0x100000;
      requestFocus();
      paint0(null);
    }
  }

  /**
  FocusListener interface.
  **/
  public void focusGained(FocusEvent e) {}

  /**
  FocusListener interface.
  **/
  public void focusLost(FocusEvent e) {
    // The Choice editor losing focus does not end the edit; any other editor commits.
    if (e.getSource() instanceof Choice) {
      return;
    }
    endCellEdit(true);
  }

  public Color getBackColor() {
    return (m_cBack == null) ? getBackground() : m_cBack;
  }

  public Color getBorderColor() {
    return (m_cBodr == null) ? getBackColor() : m_cBodr;
  }

  /**
  Returns the border style of the table.

  @see PVTable#setBorderStyle
  **/
  public int getBorderStyle() {
    return m_iBodr;
  }

  /**
  If sorting and searching are case-sensitive.

  @return true if case sensitive (default)
  **/
  public boolean getCaseSensitive() {
    return (m_options & 0x8000) == 0;
  }

  /**
  Gets a cell, or null if row and col are out of the table.
  @see PVCell
  **/
  public PVCell getCell(int row, int col) {
    PVCell cell = null;
    // Out-of-range indices give null; a row with no properties for that column gets a new PVCell
    // built for it.
    if (row >= 0 && col >= 0 && row < m_rowCount && col < m_colCount) {
      PVRow r = getRow(row);
      if (r != null) {
        cell = r.getCell(col);
        if (cell == null) {
          cell = new PVCell(r, col);
        }
      }
    }
    return cell;
  }

  /**
  Gets cell editing select style.

  @return true if the text is replaced by the first typed key at edit start
  @see PVTable#startCellEdit
  **/
  public boolean getCellEditInitialSelect() {
    return (m_options & 0x4000000) != 0;
  }

  /**
  Gets the table cell navigation behavior.
  **/
  public int getCellIncrement() {
    // Bits 18 and 19 of m_options.
    return m_options >> 18 & 3;
  }

  public boolean getCellRangeSelection() {
    return (m_state & 0x80) == 0;
  }

  public String getCellText(int row, int col) {
    return m_model.getTextAt(row, col);
  }

  /**
  Gets cell type for cell at row and col: the cell's own type, else the column's, else the row's.
  **/
  public int getCellType(int row, int col) {
    // -1 when the row or column does not exist; a negative type at one level means unset and
    // defers to the next.
    int t = -1;
    PVRow r = getRow(row);
    PVColumn c = getColumn(col);
    if (c != null && r != null) {
      PVCell cell = r.getCell(col);
      if (cell != null) {
        t = cell.m_type;
      }
      if (t < 0 && (t = c.m_type) < 0) {
        t = r.m_type;
      }
      if (t < 0) {
        t = 0;
      }
    }
    return t;
  }

  public Choice getChoiceComponent() {
    return m_choice;
  }

  /**
  Gets the table data clipboard behavior.
  **/
  public int getClipboardStyle() {
    // Bits 22 and 23 of m_options.
    return m_options >> 22 & 3;
  }

  /**
  Gets column properties object for column i.
  **/
  public PVColumn getColumn(int i) {
    return m_model.getColumn(i);
  }

  public int getColumnAutoWidth() {
    // Low 8 bits, so at most 255; 0 turns auto width off.
    return m_options & 0xff;
  }

  public Font getColumnHeaderFont() {
    return (m_fCol == null) ? getFont() : m_fCol;
  }

  public int getColumnHeaderHeight() {
    return m_iColH;
  }

  public boolean getColumnResizing() {
    return (m_state & 2) == 0;
  }

  public int getColumnSelection() {
    return m_selectionFlags & 0x30;
  }

  public Component getComponent() {
    return m_comp;
  }

  /**
  Gets the current cell that has the focus.
  @see PVTable#setCurrentCell(int,int)
  **/
  public PVCell getCurrentCell() {
    return getCell(m_focusRow, m_focusCol);
  }

  public int getCurrentCellBorder() {
    // Bits 8 to 11 of m_state.
    return m_state >> 8 & 0xf;
  }

  public Color getCurrentCellColor() {
    return (m_cFocB == null) ? getSelectionBackground() : m_cFocB;
  }

  public Color getCurrentCellForeground() {
    return (m_cFocF == null) ? getSelectionForeground() : m_cFocF;
  }

  public boolean getCurrentCellHidden() {
    return (m_state & 0x2000) != 0;
  }

  /**
  Gets the data model of the table.
  **/
  public PVDataModel getDataModel() {
    return m_model;
  }

  public boolean getDoubleBuffered() {
    return (m_options & 0x20000000) == 0;
  }

  /**
  Returns true if the cells of the table can be edited.
  **/
  public boolean getEditable() {
    return (m_state & 0x40) == 0;
  }

  /**
  Gets the in-place edit component if table is in the edit mode, null otherwise.
  **/
  public Component getEditingComponent() {
    return m_editComp;
  }

  public boolean getEnableDeleteKey() {
    return (m_state & 0x4000) != 0;
  }

  public boolean getEnableInsertKey() {
    return (m_state & 0x8000) != 0;
  }

  public boolean getEnableRightMouse() {
    return (m_options & 0x10000) != 0;
  }

  /**
  Gets the index of the first visible column.
  **/
  public int getFirstVisibleColumn() {
    return m_i1stCol;
  }

  /**
  Gets the index of the first visible row.
  **/
  public int getFirstVisibleRowIndex() {
    return m_i1stRow;
  }

  /**
  Returns the value of the current cell.

  @see PVTable#getValueAt(int,int)
  **/
  public Object getFocusValue() {
    return getValueAt(m_focusRow, m_focusCol);
  }

  public boolean getGridLine3DStyle() {
    return (m_options & 0x8000000) != 0;
  }

  public Color getGridLineColor() {
    return (m_cLine == null) ? getBackground() : m_cLine;
  }

  public boolean getHideScrollbars() {
    return (m_options & 0x40000000) != 0;
  }

  public boolean getHorzGridLines() {
    return (m_state & 0x10) == 0;
  }

  public Image getImage() {
    return m_corner;
  }

  public boolean getIncrementOnEscape() {
    return (m_selectionFlags & 0x4000) == 0;
  }

  /**
  Returns the text drawn in the upper left corner, or an empty string if none is set.
  **/
  public String getLabel() {
    return (m_text == null) ? "" : m_text;
  }

  public Color getLabelForeground() {
    return (m_cLbl == null) ? getForeground() : m_cLbl;
  }

  public boolean getLargeCurrentCell() {
    return (m_options & 0x2000000) == 0;
  }

  public Dimension getMaximumSize() {
    return (m_maxS == null) ? super.getMaximumSize() : m_maxS;
  }

  public Dimension getMinimumSize() {
    return (m_minS == null) ? super.getMinimumSize() : m_minS;
  }

  /**
  Returns the preferred size, or 250 x 200 when no usable size is known.
  **/
  public Dimension getPreferredSize() {
    Dimension s = new Dimension((m_prefer == null) ? getSize() : m_prefer);
    if (s.width < 2) {
      s.width = 250;
    }
    if (s.height < 2) {
      s.height = 200;
    }
    return s;
  }

  public boolean getRedraw() {
    return (m_state & 8) == 0;
  }

  /**
  Gets the index of the row r.
  @see PVRow
  **/
  public int getRow(Object r) {
    return m_model.getRow((PVRow)r);
  }

  /**
  Gets the row at index i.
  @see PVRow
  **/
  public PVRow getRow(int i) {
    return m_model.getRow(i);
  }

  public Font getRowLabelFont() {
    return (m_fRow == null) ? getFont() : m_fRow;
  }

  public int getRowLabelWidth() {
    return m_iRowW;
  }

  public boolean getRowResizing() {
    return (m_state & 1) == 0;
  }

  public int getRowSelection() {
    return m_selectionFlags & 3;
  }

  public int getRowsHeight() {
    return ((m_iRowH));
  }

  public boolean getSelectedCellRange(Point first, Point last) {
    // Fills first with the top row and left column and last with the bottom row and right column,
    // as x and y; false when no range is set.
    if (m_blokT < 0x3fffffff && first != null && last != null) {
      first.x = m_blokT;
      first.y = m_blokL;
      last.x = m_blokB;
      last.y = m_blokR;
      return true;
    }
    return false;
  }

  /**
  Returns the index of the first selected column, or -1 if no column is selected.
  **/
  public int getSelectedColumn() {
    // The first element is the earliest added, which need not be the lowest index.
    return ((m_vSelCol.size() < 1) ? -1 : m_model.getColumn((PVColumn)m_vSelCol.elementAt(0)));
  }

  /**
  Returns the vector of selected PVColumn objects.
  **/
  public Vector getSelectedColumnList() {
    return ((m_vSelCol));
  }

  public int getSelectedRow() {
    // The first element is the earliest added, which need not be the lowest index.
    return ((m_vSelRow.size() < 1) ? -1 : getRow(m_vSelRow.elementAt(0)));
  }

  /**
  Returns the vector of selected PVRow objects.
  @see PVTable#clearSelection
  **/
  public Vector getSelectedRowList() {
    return ((m_vSelRow));
  }

  /**
  Returns background color of selected cells.
  **/
  public Color getSelectionBackground() {
    return (m_cSelB == null) ? getBackground() : m_cSelB;
  }

  public Color getSelectionBackgroundNoFocus() {
    return (m_cSelBN == null) ? getSelectionBackground() : m_cSelBN;
  }

  public Color getSelectionForeground() {
    return (m_cSelF == null) ? getForeground() : m_cSelF;
  }

  public int getSelectionMode() {
    return m_selectionFlags & 0x300;
  }

  public int getShadow() {
    // Bits 25 to 27 of m_state; setShadow keeps them within 0 to 4.
    return m_state >> 25 & 7;
  }

  public Color getShadowColor() {
    return (m_cShad == null) ? Color.gray : m_cShad;
  }

  public int getShadowWidth() {
    // Bits 28 to 31 of m_state.
    return m_state >> 28 & 0xf;
  }

  public boolean getSharpButtons() {
    return (m_options & 0x1000000) == 0;
  }

  /**
  If sorting on column click is in ascending direction.

  @return true if ascending
  @see PVTable#setSortDirection(boolean)
  **/
  public boolean getSortDirection() {
    return (m_options & 0x4000) == 0;
  }

  /**
  Color of sort images.
  **/
  public Color getSortImages() {
    return ((m_cSort));
  }

  /**
  If sort on column clicks is active.

  @return true if sorted (default)
  **/
  public boolean getSortOnColumnClick() {
    return (m_options & 0x2000) == 0;
  }

  /**
  Gets the scroll synchronization style with the synchronized table.
  **/
  public int getSynchroStyle() {
    // Bits 16 and 17: 1 follows rows and 2 follows columns.
    return m_selectionFlags >> 16 & 3;
  }

  public Color getTableColor() {
    return (m_cTbl == null) ? getBackColor() : m_cTbl;
  }

  public int getText3D() {
    // Bits 22 and 23 minus 1, so -1 to 2; setText3D stores style + 1.
    return (m_state >> 22 & 3) - 1;
  }

  public boolean getToggleOnlyFocusCell() {
    return (m_selectionFlags & 0x8000) == 0;
  }

  public int getURL_Editing() {
    // Bits 12 and 13 of m_selectionFlags.
    return m_selectionFlags >> 12 & 3;
  }

  public Object getValueAt(int row, int col) {
    return m_model.getValueAt(row, col);
  }

  public boolean getVertGridLines() {
    return (m_state & 0x20) == 0;
  }

  public int getVisibleColumnsCount() {
    return (m_i1stCol < 0) ? 0 : m_iLastCol - m_i1stCol + 1;
  }

  public int getVisibleRowsCount() {
    return m_iVisRows;
  }

  public int getWidthOf3D() {
    // Bits 19 to 21 minus 1, so -1 to 6; setWidthOf3D stores width + 1.
    return (m_state >> 19 & 7) - 1;
  }

  /**
  Finds the part of the table at the point x,y.
  The row is returned in cell.x and the column in cell.y.
  @return the kind of area hit: a cell, a row or column label, the corner,
  a resizing edge, or HIT_NONE
  **/
  public int hitTest(int x, int y, Point cell) {
    // Coordinates become relative to m_r; a point on or left of or above its corner hits nothing.
    if ((x -= m_r.x) <= 0 || (y -= m_r.y) <= 0) {
      return HIT_NONE;
    }
    x++;
    y++;
    // The column scan treats the point as a cell hit below the header and the row scan as one
    // right of the row labels; otherwise both look for resize edges.
    cell.y = colFromX(x, y > m_iColH);
    cell.x = rowFromY(y, x > m_iRowW);
    // A row-edge hit counts only in the row-label column and a column-edge hit only in the header
    // row.
    if ((m_paintFlags & 0x100) != 0 && cell.y == PVTableActionEvent.ROWLABEL_CLICKED) {
      return HIT_ROWSIZE;
    }
    if ((m_paintFlags & 0x200) != 0 && cell.x == PVTableActionEvent.COLUMNHEADER_CLICKED) {
      return HIT_COLSIZE;
    }
    if (cell.y >= 0 && cell.x >= 0) {
      return PVTableActionEvent.CELL_CLICKED;
    }
    if (cell.x == PVTableActionEvent.COLUMNHEADER_CLICKED && cell.y == PVTableActionEvent.ROWLABEL_CLICKED) {
      return cell.x = cell.y = PVTableActionEvent.CORNER_CLICKED;
    }
    if (cell.x >= 0 && cell.y == PVTableActionEvent.ROWLABEL_CLICKED) {
      return PVTableActionEvent.ROWLABEL_CLICKED;
    }
    if (cell.x == PVTableActionEvent.COLUMNHEADER_CLICKED && cell.y >= 0) {
      return PVTableActionEvent.COLUMNHEADER_CLICKED;
    }
    return HIT_NONE;
  }

  /**
  Moves the current cell forward.

  @see PVTable#setCellIncrement
  **/
  public void incrementCurrentCell() {
    shiftCell(true, true);
  }

  /**
   * Creates the transient parts: the inner rectangle, the scrollbars when missing, the shared text
   * and Choice editors and the selection lists, then binds m_model. The constructor and readObject
   * both call it.
   */
  void init0() {
    m_r = new Rectangle();
    // Mask 60 enables focus (4), key (8), mouse (16) and mouse-motion (32) events, which the
    // process methods handle.
    enableEvents(60L);
    if (m_scrollV == null) {
      add((Component)(m_scrollV = createScroll(Scrollbar.VERTICAL)));
      m_scrollV.addAdjustmentListener(this);
    }
    if (m_scrollH == null) {
      add((Component)(m_scrollH = createScroll(Scrollbar.HORIZONTAL)));
      m_scrollH.addAdjustmentListener(this);
    }
    m_iCursor = 0;
    m_textEdit = new TextField();
    m_textEdit.setVisible(false);
    m_choice = new Choice();
    m_choice.setVisible(false);
    m_vSelCol = new Vector();
    m_vSelRow = new Vector();
    // A null layout leaves the placing of scrollbars and editors to fix and startEdit.
    setLayout(null);
    setDataModel(m_model);
    // At design time the sign bit of m_layoutState is set.
    if (Beans.isDesignTime()) {
      m_layoutState |= Integer.MIN_VALUE;
    }
  }

  public boolean isCellVisible(int row, int col) {
    // Uses the laid-out index ranges, so the partly visible last column counts as visible.
    return (col >= m_i1stCol && col <= m_iLastCol) && (row >= m_i1stRow && row <= m_iLastRow);
  }

  public boolean isFocusTraversable() {
    return (isEnabled());
  }

  public boolean isPrimaryAscend() {
    return (m_sortFlags & 0x4000) != 0;
  }

  public boolean isSecondaryAscend() {
    return (m_sortFlags & 0x40000000) != 0;
  }

  /**
   * Listens on the editor: Enter and Tab commit, Escape cancels, and when the edit really ended
   * the current cell moves, along the row for Tab and backward with Shift; Escape moves only with
   * the increment-on-Escape option. Keys with Ctrl are left to the editor.
   */
  public void keyPressed(KeyEvent e) {
    int key = e.getKeyCode();
    if (!e.isControlDown()) {
      switch (key) {
        case KeyEvent.VK_ENTER:
        case KeyEvent.VK_TAB:
        case KeyEvent.VK_ESCAPE: {
          if (endCellEdit(key != KeyEvent.VK_ESCAPE) && (key != KeyEvent.VK_ESCAPE || getIncrementOnEscape())) {
            shiftCell(key == KeyEvent.VK_TAB, !e.isShiftDown());
          }
          focus();
        }
      }
    }
  }

  public void keyReleased(KeyEvent e) {}

  public void keyTyped(KeyEvent e) {}

  /**
   * Takes the choice items from the cell if it has a list, else from the column, else the row's
   * list, which may be null.
   */
  Vector listForChoice(int row, int col) {
    Vector list = null;
    PVRow r = getRow(row);
    if (r != null) {
      Object c = r.getCell(col);
      if (c != null && (list = ((PVCell)c).m_list) != null) {
        return list;
      }
      if ((c = getColumn(col)) != null && (list = ((PVColumn)c).m_list) != null) {
        return list;
      }
      list = r.m_list;
    }
    return list;
  }

  /**
   * Handles arrow and page keys: computes the new current cell, adjusts the selection, and
   * repaints once at the end.
   */
  void moveKey(KeyEvent e) {
    if (!e.isActionKey() || e.isControlDown()) {
      return;
    }
    int iShift = +1;
    int iRow = m_focusRow;
    int iCol = m_focusCol;
    // Shift starts a selection anchor at the current cell if none is set.
    if (e.isShiftDown()) {
      if (m_iSelRow < 0) {
        m_iSelRow = iRow;
      }
      if (m_iSelCol < 0) {
        m_iSelCol = iCol;
      }
    }
    // If the current row is scrolled out of view, the key only brings it back into view.
    if (iRow > m_iLastRow || iRow < m_i1stRow) {
      vertKey(iRow, iCol);
    }
    else {
      switch (e.getKeyCode()) {
        // PAGE_UP sets a negative step and falls through into PAGE_DOWN. The jump is one less than
        // the visible rows and clamped to the table: current row 5 with 10 visible rows pages down
        // to 14.
        case KeyEvent.VK_PAGE_UP: {
          iShift = -1;
        }
        case KeyEvent.VK_PAGE_DOWN: {
          // At the last row, or the first for PAGE_UP, nothing happens.
          if (iRow == ((iShift > 0) ? m_rowCount - 1 : 0)) {
            return;
          }
          iRow += (m_iVisRows - 1) * iShift;
          if (iRow >= m_rowCount) {
            iRow = m_rowCount - 1;
          }
          if (iRow < 0) {
            iRow = 0;
          }
          m_paintFlags &= 0xf33fffff;
          vertKey(iRow, iCol);
          break;
        }
        // LEFT falls through into RIGHT with a negative step; next skips hidden columns and
        // returns null at either end.
        case KeyEvent.VK_LEFT: {
          iShift = -1;
        }
        case KeyEvent.VK_RIGHT: {
          PVColumn c = next(getColumn(iCol), iShift);
          if (c == null) {
            return;
          }
          iCol = m_model.getColumn(c);
          if (m_vSelCol.size() > 0) {
            m_paintFlags &= 0xf33fffff;
          }
          // Bit 0x40000 blocks painting until the final paint0 below.
          m_paintFlags |= 0x40000;
          if (getColumnSelection() != SINGLE_COLUMN_SELECTION && m_blokT == 0x3fffffff) {
            m_paintFlags |= 0x8000000;
          }
          m_paintFlags &= 0xfeffffff;
          if ((iCol >= m_iLastCol || iCol < m_i1stCol)) {
            m_paintFlags &= 0xf33fffff;
          }
          // In standard mode a move drops any cell range; with a Shift anchor and multiple column
          // selection the columns from the anchor to the new one are selected, otherwise all
          // selected columns are cleared.
          if (getSelectionMode() == STANDARD_SELECTION) {
            if (m_blokT < 0x3fffffff) {
              setSelectedCellRange(-1, 0, 0, 0);
            }
            if (m_iSelCol >= 0 && getColumnSelection() >= MULTIPLE_COLUMN_SELECTION) {
              m_paintFlags &= 0xf33fffff;
              setSelectedColumnRange(iCol, m_iSelCol);
            }
            else {
              // Starting at -2 marks an empty list: after the loop i is -1 if any column was
              // cleared and -3 if none, so SELECTION fires only for a real change.
              int i = m_vSelCol.size();
              if (i == 0) {
                i = -2;
              }
              while (i-- > 0) {
                ((PVColumn)m_vSelCol.elementAt(i)).m_selected = false;
              }
              m_vSelCol.removeAllElements();
              if (i > -2) {
                fireEvent(new PVTableActionEvent(this, PVTableActionEvent.SELECTION, iRow, iCol, null));
              }
            }
          }
          break;
        }
        // UP falls through into DOWN; rows of height 0 are hidden and skipped, and the move stops
        // at either end.
        case KeyEvent.VK_UP: {
          iShift = -1;
        }
        case KeyEvent.VK_DOWN: {
          do {
            iRow += iShift;
            if (iRow < 0 || iRow >= m_rowCount) {
              return;
            }
          }
          while (getRow(iRow).m_height == 0);
          // With no cell range and at most one selected row, only the rows next to the current one
          // are repainted, with 0x400000 or 0x800000 giving the direction.
          if (m_blokT == 0x3fffffff && m_vSelRow.size() < 2) {
            m_paintFlags |= 0x8000000 | (iShift > 0 ? 0x400000 : 0x800000);
          }
          else if (!e.isShiftDown()) {
            m_paintFlags &= 0xf33fffff;
          }
          vertKey(iRow, iCol);
          break;
        }
        default: {
          break;
        }
      }
    }
    setCurrentCell(iRow, iCol);
    m_paintFlags &= ~0x40000;
    paint0(null);
  }

  /**
   * Steps the absolute value of d visible columns from c, forward for positive d, skipping columns
   * of width 0. A null c starts before the first column, or after the last for negative d, so
   * next(null, -1) is the last visible column. Null when the walk runs out.
   */
  PVColumn next(PVColumn c, int d) {
    int i = (c == null) ? -1 : m_model.getColumn(c);
    if (i == -1 && d < 0) {
      i = m_colCount;
    }
    c = null;
    while (d != 0) {
      i = (d > 0) ? i + 1 : i - 1;
      if (i < 0 || i >= m_colCount) {
        break;
      }
      PVColumn col = getColumn(i);
      if (col == null) {
        break;
      }
      // hidden columns are skipped without counting
      if (col.m_width == 0) {
        continue;
      }
      c = col;
      d = d > 0 ? d - 1 : d + 1;
    }
    return c;
  }

  /**
   * Moves the cell rectangle by the drawing origin and paints only cells at least 2 by 2 pixels,
   * so hidden rows and columns are skipped.
   */
  void paint(Graphics g, int row, int col) {
    Rectangle r = cellRect(row, col);
    r.x += m_originX;
    r.y += m_originY;
    if (r.width > 1 && r.height > 1) {
      paintCell(g, r, row, col);
    }
  }

  /**
  Draws the full table.
  **/
  public void paint(Graphics g) {
    // With g null the table paints itself with fresh graphics, skipping when redraw is off, an
    // edit or layout guard is set, or painting is blocked.
    boolean bNull = (g == null);
    if (bNull) {
      if ((m_state & 0x60008) != 0
              || (m_paintFlags & 0x70000) != 0) {
        return;
      }
      if (!isShowing() || (g = getGraphics()) == null) {
        return;
      }
    }
    else if ((m_state & 4) != 0) {
      // A layout left pending while hidden is done now.
      fix(0);
    }
    m_r = drawBorder(g);
    // m_iButBodr of 0 means the button border code must be rebuilt; the setters for 3D width and
    // sharp buttons reset it.
    if (m_iButBodr == 0) {
      int i = getWidthOf3D();
      m_iButBodr = 229383;
      if (i >= 0) {
        if (!getSharpButtons()) {
          m_iButBodr = 65541;
          // For rounded buttons each extra step of 3D width shifts the code left by three bits and
          // adds another layer.
          while (i-- > 0) {
            m_iButBodr = (m_iButBodr << 3) | 0x10005;
          }
        }
        else {
          switch (i) {
            case 1: {
              m_iButBodr = 557108;
              break;
            }
            case 2: {
              m_iButBodr = 4489588;
              break;
            }
            case 3: {
              m_iButBodr = 35949492;
              break;
            }
            default: {
              m_iButBodr = 32774;
              break;
            }
          }
        }
      }
    }
    // The buffer is dropped when m_r changes size and recreated at the new size when double
    // buffering is on.
    if (m_im != null && (m_r.width != m_im.getWidth(null) || m_r.height != m_im.getHeight(null))) {
      m_im = null;
    }
    if (m_im == null) {
      if (getDoubleBuffered()) {
        try {
          m_im = createImage(m_r.width, m_r.height);
        }
        catch (Exception e) {}
      }
    }
    // Drawing coordinates start at 0 in the buffer, which covers m_r, and at m_r's corner on the
    // screen.
    m_originX = m_originY = 0;
    if (m_im == null) {
      m_originX = m_r.x;
      m_originY = m_r.y;
    }
    // The cell area loses 15 pixels for each visible scrollbar, while the buffer still covers the
    // strips behind them.
    if (((Component)m_scrollV).isVisible()) {
      m_r.width -= 15;
    }
    if (((Component)m_scrollH).isVisible()) {
      m_r.height -= 15;
    }
    paint0(g);
    if (bNull) {
      g.dispose();
    }
  }

  /**
  Draws the cells, labels and current cell border of the table.
  **/
  public void paint0(Graphics g) {
    boolean bNull = (g == null);
    // With g null it fetches its own graphics, under the same guards as paint.
    if (bNull) {
      if ((m_state & 0x60008) != 0
              || (m_paintFlags & 0x70000) != 0) {
        return;
      }
    }
    m_paintFlags &= ~0x10400;
    if (!bNull) {
      // A call with graphics, as from paint, clears the blocking bits 0x10000 to 0x40000 and the
      // partial-repaint and drawn-header bits, so all rows and headers are drawn.
      m_paintFlags &= 0xf038ffff;
    }
    else if ((g = getGraphics()) == null) {
      return;
    }
    m_layoutState &= 0x7fffffff;
    m_paintFlags &= ~0x70000;
    int j = -1;
    int i0 = (m_options & 0x21000);
    Graphics gr = startGr();
    if (gr != null) {
      // Before layout, or with option bit 0x1000 or 0x20000 set, the area is filled with the table
      // color instead of cells.
      if (m_i1stRow < 0 || m_i1stCol < 0 || i0 != 0) {
        m_paintFlags &= 0xfeffffff;
        String s = "";
        gr.setColor(getTableColor());
        gr.fillRect(m_originX, m_originY, m_r.width, m_r.height);
        gr.setColor(Color.black);
        long l = (i0 == 131072) ? 34555749885939838L : 16123002742581525L;
        if (i0 != 0) {
          while (j < 10) {
            j++;
            s = s + (char)(65L + (l >> j * 5 & 0x1fL));
          }
          gr.drawString(s, m_iRowW + 5, 90);
        }
      }
      else {
        // Paints every laid-out cell row by row, one row past the visible count so a partly
        // visible row is filled too.
        int iFirst = m_i1stRow;
        while (++j <= m_iVisRows) {
          // only the rows around the current row are repainted
          if ((m_paintFlags & 0xc000000) == 0xc000000) {
            // i0 is the row that had focus before the move: moving down sets 0x400000 and gives
            // current row - 1. Rows i0 - 1 to i0 + 1 are painted, so a move down to row 10
            // repaints rows 8 to 10.
            i0 = m_focusRow;
            if ((m_paintFlags & 0xc00000) != 0) {
              i0 += ((m_paintFlags & 0x400000) == 0) ? +1 : -1;
            }
            if ((iFirst + j + 1 < i0 || iFirst + j > i0 + 1)) {
              continue;
            }
          }
          int iCol = m_i1stCol - 1;
          while (++iCol <= m_iLastCol) {
            paint(gr, iFirst + j, iCol);
          }
        }
      }
      // Row labels are redrawn unless already drawn, and also when the current row is the last row
      // or there is no label column.
      if ((m_paintFlags & 0x2000000) == 0 || m_focusRow + 1 == m_rowCount || m_iRowW <= 1) {
        paintRowLabels(gr, true, (m_paintFlags & 0x2000000) == 0);
      }
      paintColHeads(gr, true);
      drawFocus(gr);
    }
    m_paintFlags &= ~0x400;
    endGr(gr, g);
    if (bNull) {
      g.dispose();
    }
    // A current cell in the first visible column clears the row-labels-drawn bit, and one in the
    // first visible row clears the headers-drawn bit, since the focus border is drawn a pixel
    // outside the cell.
    if (m_focusCol == m_i1stCol) {
      m_paintFlags &= 0xfdffffff;
    }
    if (m_focusRow == m_i1stRow) {
      m_paintFlags &= 0xfeffffff;
    }
  }

  /**
  Repaints a cell. No argument checking for speed.

  @param r cell row index
  @param c cell column index
  **/
  public void paintCell(int r, int c) {
    Graphics gr = startGr();
    if (gr != null) {
      paint(gr, r, c);
      // The focus border reaches past its cell, so it is redrawn when the painted cell is within
      // one row of the current row.
      if (r + 1 >= m_focusRow && r <= m_focusRow + 1) {
        drawFocus(gr);
      }
    }
    endGr(gr, null);
  }

  /**
   * Paints one cell into g at r: background, checkbox or button face, image, text and grid lines.
   * Font, colors, type and alignment come from the cell, else the column, else the row, else the
   * table.
   */
  protected void paintCell(Graphics g, Rectangle r, int iRow, int iCol) {
    PVColumn col = getColumn(iCol);
    PVRow row = getRow(iRow);
    if (row == null || col == null) {
      return;
    }
    try {
      int iT = -1;
      int iA = -1;
      Color cF, cB;
      cF = cB = null;
      Font f = null;
      PVCell cell = row.getCell(iCol);
      if (cell != null) {
        f = cell.m_font;
        cB = cell.m_back;
        cF = cell.m_fore;
        iT = cell.m_type;
        iA = cell.m_alignment;
      }
      if (f == null && (f = col.m_font) == null && (f = row.m_font) == null) {
        f = getFont();
      }
      if (iT < 0 && (iT = col.m_type) < 0 && (iT = row.m_type) < 0) {
        iT = 0;
      }
      boolean bSel = true;
      boolean bLines = checkFocus() || m_cSelBN == null;
      // The current cell stores its type in the low four bits of m_paintFlags, which key and mouse
      // handling read, and uses the current-cell colors when the table has focus or no separate
      // no-focus selection color is set.
      if (m_focusRow == iRow && m_focusCol == iCol) {
        m_paintFlags = (m_paintFlags & ~0xf) | (iT & 0xf);
        if (bLines) {
          cF = getCurrentCellForeground();
          cB = getCurrentCellColor();
          bSel = false;
        }
      }
      // A cell is selected through its column, its row or the cell range; unselected cells fall
      // back through cell, column and row colors to the component's.
      if (bSel) {
        bSel = col.m_selected || row.m_selected;
        if (!bSel) {
          bSel = (iRow >= m_blokT && iCol >= m_blokL && iRow <= m_blokB && iCol <= m_blokR);
        }
        if (bSel) {
          cF = getSelectionForeground();
          // Without focus, selected cells use the no-focus background.
          cB = (bLines) ? getSelectionBackground() : m_cSelBN;
        }
        else {
          if (cB == null && (cB = col.m_back) == null && (cB = row.m_back) == null) {
            cB = getBackground();
          }
          if (cF == null && (cF = col.m_fore) == null && (cF = row.m_fore) == null) {
            cF = getForeground();
          }
        }
        bLines = false;
      }
      // paintFilter is a hook for subclasses, asked with code 3 for an image and 0, 1 and 2 for
      // font, background and foreground; the base returns its input.
      Object img = paintFilter(null, 3, bSel, bLines, iRow, iCol);
      g.setFont((Font)paintFilter(f, 0, bSel, bLines, iRow, iCol));
      g.setColor(cB = (Color)paintFilter(cB, 1, bSel, bLines, iRow, iCol));
      cF = (Color)paintFilter(cF, 2, bSel, bLines, iRow, iCol);
      Object o = getValueAt(iRow, iCol);
      bLines = true;
      boolean bText = true;
      g.fillRect(r.x, r.y, r.width, r.height);
      // LABEL cells get a border and no grid lines; CHECKBOX cells draw a box instead of text;
      // BUTTON cells draw a raised face, or a pressed one while the current cell has pressed bit
      // 0x10, and move their content one pixel.
      switch (iT & 0xf) {
        case LABEL: {
          PVBorder.draw(g, r, 41, cB);
          bLines = false;
          break;
        }
        case CHECKBOX: {
          bText = false;
          paintCheck(g, o, r);
          break;
        }
        case BUTTON: {
          {
            int iStyle = (m_focusRow == iRow && m_focusCol == iCol && (m_paintFlags & 0x10) != 0)
                    ? 557099 : 1409041;
            PVBorder.draw(g, r, iStyle, cB);
            if (iStyle == 557099) {
              r.x++;
              r.y++;
            }
            r.width--;
            r.height--;
          }
          bLines = false;
        }
      }
      // Grid lines take 1 pixel, or 2 in 3D style, from the right and bottom of the content area.
      int iX = (getGridLine3DStyle()) ? 2 : 1;
      if (getVertGridLines()) {
        r.width -= iX;
      }
      if (getHorzGridLines()) {
        r.height -= iX;
      }
      int iW = r.x + r.width;
      iX = r.x;
      // An image from paintFilter replaces the value; an Image value is drawn scaled, a filtered
      // image unscaled, else the cell's own image with its scale flag.
      if (bText) {
        if (img != null) {
          o = img;
        }
        if (o instanceof Image) {
          bText = drawIm(g, r, (Image)o, o != img);
        }
        else if (cell != null) {
          bText = drawIm(g, r, cell.m_img, cell.m_scale);
        }
        if (bText) {
          g.setColor(cF);
          if (iA < 0 && (iA = col.m_alignment) < 0 && (iA = row.m_alignment) < 0) {
            iA = 0;
          }
          // A column whose m_obj is a PVColumnInfo draws the text itself unless
          // DebugUtil.checkIgnoreRow reports the row; URL types pass flag 131072 to the text
          // drawing.
          if (col.m_obj != null && (col.m_obj instanceof PVColumnInfo) && !DebugUtil.checkIgnoreRow(iRow)) {
            ((PVColumnInfo)col.m_obj).draw(g, getCellText(iRow, iCol), iRow, r, iA, true, (iT & PVTable.URL) != 0
                    ? 131072 : 0);
          }
          else {
            PVMultiLine.draw(g, getCellText(iRow, iCol), r, iA, true, (iT & PVTable.URL) != 0 ? 131072 : 0);
          }
        }
      }
      // Grid lines go on the right and bottom edges in the grid color; in 3D style each edge gets
      // a second line in a shifted shade, and in flat style selected cells draw them in their text
      // color.
      if (bLines) {
        cB = cF;
        cF = getGridLineColor();
        if (bLines = getGridLine3DStyle()) {
          cB = PVImage.shift(cF, -5);
          bSel = false;
        }
        g.setColor(bSel ? cB : cF);
        int iH = r.y + r.height;
        if (getVertGridLines()) {
          if (bLines) {
            g.drawLine(iW, r.y, iW, iH);
            iW++;
            g.setColor(cB);
          }
          g.drawLine(iW, r.y, iW, iH);
        }
        if (getHorzGridLines()) {
          if (bLines) {
            g.setColor(cF);
            g.drawLine(iX, iH, iW - 1, iH);
            iH++;
            g.setColor(cB);
          }
          g.drawLine(iX, iH, iW, iH);
        }
      }
    }
    catch (Exception e) {}
  }

  protected void paintCheck(Graphics g, Object o, Rectangle r) {
    // Offsets the box 7 pixels left and up from the cell middle; the model decides whether the
    // value counts as true.
    PVImage.checkbox(g, Color.white, r.x + r.width / 2 - 7, r.y + (r.height + 1) / 2 - 7, m_model.isTrue(o), false);
  }

  /**
   * Draws the corner and the visible column headers, then fills right of the last column with the
   * table color; bEnd fills that strip down the whole table instead of only the header row.
   */
  void paintColHeads(Graphics g, boolean bEnd) {
    boolean bPaint = m_iColH > 1;
    // Skips when the headers are already drawn (0x1000000), unless the header height is 1 or less.
    if ((m_paintFlags & 0x1000000) != 0 && bPaint || g == null) {
      return;
    }
    int x = m_iRowW;
    int i3D = getText3D();
    if (m_i1stCol >= 0) {
      try {
        Rectangle r;
        String str;
        // The corner shows m_corner, and m_text when the image leaves room.
        if (bPaint && m_iRowW > 1) {
          r = drawBodr(g, m_originX, m_originY, m_iRowW, m_iColH, false);
          if (drawIm(g, r, m_corner, (m_options & 0x80000000) != 0)) {
            if ((str = m_text) != null) {
              g.setFont(getRowLabelFont());
              drawTxt(g, r, str, 1, i3D, null);
            }
          }
        }
        g.setFont(getColumnHeaderFont());
        for (int j = m_i1stCol; j <= m_iLastCol; j++) {
          PVColumn col;
          if ((col = getColumn(j)) == null) {
            break;
          }
          int iWidth;
          // Columns 1 pixel wide or less are not drawn but still add their width to x.
          if ((iWidth = col.m_width) > 1) {
            if (bPaint) {
              r = drawBodr(g, m_originX + x, m_originY, iWidth, m_iColH, col.m_selected);
              boolean bText = drawIm(g, r, col.m_img, col.m_scale);
              // With a sort color, the primary sort column gets a 14-pixel triangle and the
              // secondary a 10-pixel one, style 3 when ascending and 5 when descending, and the
              // text area shrinks by that size. A 14-pixel triangle sits 14 * 2 / 3 = 9 pixels
              // above the bottom edge less one.
              if (m_cSort != null) {
                int iSort = m_sortFlags >> 16 & 0x1fff;
                if (j == (m_sortFlags & 0x1fff) || j == iSort) {
                  int iS = 3;
                  if (j == iSort) {
                    if ((m_sortFlags & 0x40000000) == 0) {
                      iS = 5;
                    }
                  }
                  else if ((m_sortFlags & 0x4000) == 0) {
                    iS = 5;
                  }
                  iSort = (j == iSort) ? 10 : 14;
                  PVImage.triangle(g, m_cSort, Color.white, r.x + r.width - iSort,
                          r.y + r.height - 1 - iSort * 2 / 3, iSort, iS);
                  r.width -= iSort;
                }
              }
              if (bText) {
                if ((str = col.m_text) == null) {
                  // Unnamed columns are labeled by PVConvert.letters of their index.
                  str = PVConvert.letters(j);
                }
                drawTxt(g, r, str, col.m_headAlign, i3D, col.m_headFore);
              }
            }
            else if (getHorzGridLines()) {
              // With a header height of 1 or less only a horizontal grid line is drawn along the
              // top.
              g.setColor(getGridLineColor());
              g.drawLine(m_originX + x, m_originY, m_originX + x + iWidth, m_originY);
            }
          }
          x += iWidth;
        }
      }
      catch (Exception e) {}
    }
    // Stores the end x in the low 12 bits of m_layoutState.
    m_layoutState = (m_layoutState & ~0xfff) | x;
    if (x < m_r.width) {
      g.setColor(getTableColor());
      g.fillRect(m_originX + x, m_originY, m_r.width - x, bEnd ? m_r.height : m_iColH);
    }
    m_paintFlags |= 0x1000000;
  }

  protected Object paintFilter(Object o, int what, boolean sel, boolean foc, int row, int col) {
    return o;
  }

  public void paintFlag() {
    m_paintFlags &= 0xc33ffbff;
  }

  /**
   * Draws the labels of the visible rows, plus the corner when bAll, and fills below the last row
   * with the table color, across the full width when bEnd.
   */
  void paintRowLabels(Graphics g, boolean bEnd, boolean bAll) {
    if (g == null) {
      return;
    }
    if (m_iRowW <= 1) {
      bAll = false;
    }
    int iTop = m_iColH;
    int iStart = m_i1stRow;
    if (m_i1stRow >= 0) {
      try {
        int i3D = getText3D();
        // Covers the first visible row through two past the visible count, clamped to the last
        // row.
        int iEnd = iStart + m_iVisRows + 1;
        iStart--;
        if (iEnd >= m_rowCount) {
          iEnd = m_rowCount - 1;
        }
        Rectangle r;
        String str;
        if (bAll && m_iRowW > 1) {
          g.setFont(getRowLabelFont());
          r = drawBodr(g, m_originX, m_originY, m_iRowW, m_iColH, false);
          if (drawIm(g, r, m_corner, (m_options & 0x80000000) != 0)) {
            if ((str = m_text) != null) {
              drawTxt(g, r, str, 1, i3D, null);
            }
          }
        }
        while (++iStart <= iEnd) {
          PVRow row = getRow(iStart);
          int iHeight;
          if ((iHeight = row.m_height) == -1) {
            iHeight = m_iRowH;
          }
          if (bAll && iHeight > 1) {
            r = drawBodr(g, m_originX, m_originY + iTop, m_iRowW, iHeight, row.m_selected);
            if (drawIm(g, r, row.m_img, row.m_scale)) {
              if ((str = row.m_text) == null) {
                // Unnamed rows show their 1-based number, so row 0 reads 1.
                str = String.valueOf(iStart + 1);
              }
              drawTxt(g, r, str, row.m_headAlign, i3D, row.m_headFore);
            }
          }
          else if (m_iRowW <= 0 && getVertGridLines()) {
            // Without a label column a vertical grid line is drawn along the left edge instead.
            g.setColor(getGridLineColor());
            g.drawLine(m_originX, m_originY + iTop, m_originX, m_originY + iTop + iHeight);
          }
          iTop += iHeight;
        }
      }
      catch (Exception e) {}
    }
    // Stores the end y in bits 12 to 23 of m_layoutState.
    m_layoutState = (m_layoutState & ~0xfff000) | (iTop << 12);
    if (iTop < m_r.height) {
      g.setColor(getTableColor());
      g.fillRect(m_originX, m_originY + iTop, bEnd ? m_r.width : m_iRowW, m_r.height - iTop);
    }
    m_paintFlags |= 0x2000000;
  }

  /**
  Pastes clipboard text into the current cell, the current row, or as new rows,
  depending on the clipboard style.

  @see PVTable#setClipboardStyle
  **/
  public boolean paste() {
    int iLen = 0;
    int i = -1;
    String s = "";
    // Nothing is pasted into a read-only table or one with a hidden current cell; the clipboard
    // must hold text.
    if ((m_state & 0x2040) == 0) {
      try {
        s = (String)getToolkit().getSystemClipboard().getContents(this).getTransferData(DataFlavor.stringFlavor);
        iLen = s.length();
      }
      catch (Exception e) {}
    }
    if (iLen == 0) {
      return false;
    }
    PVRow r = null;
    switch (getClipboardStyle()) {
      case 0: {
        return false;
      }
      case 1: {
        // Style 1 needs the current cell editable for mask 15, which allows every type but URL,
        // and keeps only the text before the first cell separator: with ';' as separator, "a;b"
        // stores "a".
        if (!canEditCell(m_focusRow, m_focusCol, 15)) {
          return false;
        }
        while (++i < iLen) {
          if (s.charAt(i) == m_model.m_cellSeparator) {
            s = s.substring(0, i);
            break;
          }
        }
        setCellText(m_focusRow, m_focusCol, s);
        break;
      }
      case 2: {
        if ((r = getRow(m_focusRow)) == null) {
          return false;
        }
        if (!r.m_editable) {
          return false;
        }
        // Style 2 keeps the text before the first row separator and lets the model split it into
        // the current row.
        while (++i < iLen) {
          if (s.charAt(i) == m_model.m_rowSeparator) {
            s = s.substring(0, i);
            break;
          }
        }
        m_model.setRowString(s, getRow(r));
        break;
      }
      case 3: {
        // Style 3 replaces the selected rows with rows parsed from the text, inserted at the
        // current row; 0x20000 holds back layout until both changes are done.
        m_state |= 0x20000;
        removeSelectedRows(false);
        m_model.insertRows(s, m_focusRow);
        m_state &= ~0x20000;
        fix(1);
        break;
      }
    }
    return true;
  }

  public int primary() {
    // Column index of the primary sort; 0x1fff means none.
    return m_sortFlags & 0x1fff;
  }

  /**
   * Tracks focus in bit 0x100000 and repaints so selection colors follow it. A loss while editing
   * is ignored, since the focus went to the editor.
   */
  protected void processFocusEvent(FocusEvent e) {
    super.processFocusEvent(e);
    if (e.getID() == FocusEvent.FOCUS_GAINED) {
      m_paintFlags |= 0x100000;
    }
    else {
      if ((m_state & 0x10000) != 0) {
        return;
      }
      // Clears the focus bit together with the key-repeat and partial-repaint bits.
      m_paintFlags &= 0xc32fffff;
    }
    // A focus change after Tab, flagged 0x2000, skips this repaint once.
    if ((m_paintFlags & 0x2000) == 0) {
      paint0(null);
    }
    m_paintFlags &= -8193;
  }

  /**
  Handles keyboard navigation, editing and clipboard keys.
  **/
  protected void processKeyEvent(KeyEvent e) {
    super.processKeyEvent(e);
    if (!isEnabled() || m_model == null) {
      return;
    }
    // Non-action keys are consumed so each is handled once.
    if (!e.isActionKey()) {
      if (e.isConsumed()) {
        return;
      }
      e.consume();
    }
    int key = e.getKeyCode();
    if (e.getID() == KeyEvent.KEY_TYPED) {
      // A printable typed character opens the editor with that character.
      key = e.getKeyChar();
      if ((m_state & 0x10000) == 0 && key > ' ') {
        startEdit(m_focusRow, m_focusCol, (char)key);
      }
      return;
    }
    // Key codes between Enter and Escape, such as Shift 16, Ctrl 17 and Alt 18, and code 0 are
    // ignored.
    if (key > KeyEvent.VK_ENTER && key < KeyEvent.VK_ESCAPE || key == 0) {
      return;
    }
    // Without Shift the selection anchors are dropped.
    if (!e.isShiftDown()) {
      m_iSelCol = m_iSelRow = -1;
    }
    if (e.getID() == KeyEvent.KEY_PRESSED) {
      if (key == KeyEvent.VK_DELETE) {
        // Delete needs the Delete-key bit 0x4000 and an editable table; it removes the selected
        // rows, or the current row when none is selected. Bit 0x80000 lets the following layout
        // follow the current row.
        if ((m_state & 0x4040) == 0x4000) {
          m_paintFlags |= 0x80000;
          removeSelectedRows(true);
        }
        return;
      }
      if (key == KeyEvent.VK_INSERT) {
        // Insert adds a row at the current row under the same rules, with bit 0x8000.
        if ((m_state & 0x8040) == 0x8000) {
          m_paintFlags |= 0x80000;
          m_model.insertRow(m_focusRow);
        }
        return;
      }
      if (key == KeyEvent.VK_F1 && (e.getModifiers() & 0xf) == 9) {
        m_options |= 0x1000;
        paint0(null);
        return;
      }
    }
    if (m_focusRow < 0 || m_focusCol < 0 || m_i1stRow < 0) {
      return;
    }
    // A released Space on a pressed BUTTON cell (type 8 plus pressed bit 0x10, so 24) fires
    // BUTTON_CLICKED and redraws the button up.
    if (e.getID() == KeyEvent.KEY_RELEASED) {
      if ((m_state & 0x10000) != 0) {
        return;
      }
      if ((m_paintFlags & 0x18) == 24) {
        fireEvent(new PVTableActionEvent(this, PVTableActionEvent.BUTTON_CLICKED, m_focusRow, m_focusCol, null));
        m_paintFlags &= ~0x10;
        paintCell(m_focusRow, m_focusCol);
      }
      m_paintFlags &= 0x2f3fdfef;
      if (!e.isShiftDown()) {
        endMouse();
      }
      return;
    }
    // auto-repeated keys skip some events on large visible areas
    if ((m_paintFlags & 0x20000000) == 0) {
      // A first press sets 0x20000000 and clears the partial-repaint bits; later presses while it
      // is set mark a repeat with 0x4000000 and toggle 0x10000000, and on every second one a table
      // over 40 rows with a visible area above 45 column-by-row spans may return without moving.
      m_paintFlags = (m_paintFlags | 0x20000000) & 0xf33fffff;
    }
    else {
      m_paintFlags |= 0x4000000;
      if ((m_paintFlags & 0x10000000) == 0) {
        m_paintFlags |= 0x10000000;
      }
      else {
        m_paintFlags &= 0x2fffffff;
        if ((m_paintFlags & 0xc000000) != 0xc000000 && m_rowCount > 40) {
          if ((m_iLastCol - m_i1stCol) * (m_iLastRow - m_i1stRow) > 45) {
            return;
          }
        }
      }
    }
    // Ctrl+C copies and Ctrl+V pastes; any other Ctrl key is ignored.
    if (e.isControlDown()) {
      if (key == KeyEvent.VK_C) {
        copy();
      }
      else if (key == KeyEvent.VK_V) {
        paste();
      }
      return;
    }
    if (m_rowCount > 0) {
      switch (key) {
        case KeyEvent.VK_TAB: {
          m_paintFlags |= 0x2000;
          break;
        }
        case KeyEvent.VK_ENTER:
        case KeyEvent.VK_ESCAPE: {
          break;
        }
        case KeyEvent.VK_SPACE: {
          // Space acts by the current cell's stored type: it toggles a checkbox unless
          // CHECKBOX_CLICKED is cancelled, presses a button until the key is released, and
          // otherwise toggles the current row's selection.
          switch (m_paintFlags & 0xf) {
            case CHECKBOX: {
              if (canEditCell(m_focusRow, m_focusCol, m_paintFlags)) {
                PVTableActionEvent ae = new PVTableActionEvent(this,
                        PVTableActionEvent.CHECKBOX_CLICKED, m_focusRow, m_focusCol, null);
                fireEvent(ae);
                if (!ae.getCancel()) {
                  toggle();
                }
              }
              return;
            }
            case BUTTON: {
              if (canEditCell(m_focusRow, m_focusCol, m_paintFlags)) {
                m_paintFlags |= 0x10;
                paintCell(m_focusRow, m_focusCol);
              }
              return;
            }
            default: {
              // Row toggling needs a multiple row selection mode and, because Ctrl keys returned
              // above, a mode other than STANDARD_SELECTION.
              if (getRowSelection() < MULTIPLE_ROW_SELECTION
                      || (getSelectionMode() == STANDARD_SELECTION && !e.isControlDown())) {
                return;
              }
              PVRow row = getRow(m_focusRow);
              if (!(row.m_selected = !row.m_selected)) {
                m_vSelRow.removeElement(row);
              }
              else if (m_vSelRow.indexOf(row) == -1) {
                m_vSelRow.addElement(row);
              }
              else {
                // -1 marks a row already in the list, so no SELECTION event fires.
                key = -1;
              }
              if (key != -1) {
                fireEvent(new PVTableActionEvent(this, PVTableActionEvent.SELECTION, m_focusRow, m_focusCol,
                        null));
              }
              paint0(null);
              return;
            }
          }
        }
        default: {
          moveKey(e);
          return;
        }
      }
      // Tab, Enter and Escape end here: the edit is committed and the current cell moves, except
      // on Escape without the increment-on-Escape option.
      endCellEdit(true);
      if (key != KeyEvent.VK_ESCAPE || getIncrementOnEscape()) {
        shiftCell(key == KeyEvent.VK_TAB, !e.isShiftDown());
      }
    }
  }

  /**
  Handles selection, sorting, resizing, editing and hyperlink clicks with the mouse.
  **/
  protected void processMouseEvent(MouseEvent e) {
    super.processMouseEvent(e);
    // Triple and later clicks are ignored.
    if (!isEnabled() || m_model == null || e.getClickCount() > 2) {
      return;
    }
    Point p = new Point(0, 0);
    int x = e.getX();
    int y = e.getY();
    int iHit = hitTest(x, y, p);
    int iRow = p.x;
    int iCol = p.y;
    PVColumn col = getColumn(iCol);
    PVColumnInfo link_info = null;
    // A column whose m_obj is a PVColumnInfo holds links; its cells are not edited by double
    // clicks.
    if (col != null && col.m_obj != null && col.m_obj instanceof PVColumnInfo) {
      link_info = (PVColumnInfo)col.m_obj;
    }
    // right mouse button
    if ((e.getModifiers() & 0x1004) != 0) {
      // 0x1004 covers BUTTON3_MASK 4 and BUTTON3_DOWN_MASK 0x1000. A right double click on a URL
      // cell with URL editing style 1 edits it, setting 0x800 so canEditCell treats the URL as a
      // normal cell.
      if (e.getID() == MouseEvent.MOUSE_PRESSED && e.getClickCount() == 2
              && iHit == PVTableActionEvent.CELL_CLICKED && getURL_Editing() == 1
              && (getCellType(iRow, iCol) & 0x1f) == URL) {
        m_selectionFlags |= 0x800;
        startCellEdit(iRow, iCol);
        m_selectionFlags &= ~0x800;
        return;
      }
      if (!getEnableRightMouse()) {
        return;
      }
    }
    // m_iSizing keeps the raw x for now; a press on an edge replaces it with the sizing offset.
    m_iSizing = x;
    // From here x and y are relative to m_r.
    x -= m_r.x;
    y -= m_r.y;
    switch (e.getID()) {
      case MouseEvent.MOUSE_PRESSED: {
        focus();
        if (iHit == HIT_NONE || iHit == PVTableActionEvent.CORNER_CLICKED) {
          return;
        }
        // Bit 0x200000 marks a press in progress; the partial-repaint bits are cleared.
        m_paintFlags = (m_paintFlags & 0xc3ffffff) | 0x200000;
        // On a double click the first click has already made the cell current, so its stored type
        // decides: NORMAL, CHOICE and LABEL types, below CHECKBOX 4, open the editor.
        if (e.getClickCount() == 2) {
          if (PVTableActionEvent.CELL_CLICKED != iHit) {
            return;
          }
          if (link_info != null) {
            return;
          }
          fireEvent(new PVTableActionEvent(this, PVTableActionEvent.CELL_DBLCLICKED, iRow, iCol, null));
          if ((m_paintFlags & 0xf) < CHECKBOX) {
            startCellEdit(iRow, iCol);
            return;
          }
        }
        endCellEdit(true);
        // A press on a column edge starts a resize: m_iSelCol names the column, or 1000000 for the
        // row-label edge, and m_iSizing becomes x minus the current width. Example: grabbing an
        // 80-pixel column at x 135 gives 55, and dragging to 150 makes it 95 wide.
        if (HIT_COLSIZE == iHit) {
          if (m_iSelRow < 0) {
            if (iCol < 0) {
              m_iSelCol = 1000000;
              m_iSizingObj = m_iRowW;
            }
            else {
              m_iSizingObj = getColumn(m_iSelCol = iCol).m_width;
            }
            m_iSizing = x - m_iSizingObj;
          }
          return;
        }
        // A row edge starts a row resize the same way, with a height of -1 read as the default.
        if (HIT_ROWSIZE == iHit) {
          if (m_iSelRow < 0) {
            m_iSizingObj = getRow(m_iSelRow = iRow).m_height;
            if (m_iSizingObj < 0) {
              m_iSizingObj = m_iRowH;
            }
            m_iSizing = y - m_iSizingObj;
          }
          return;
        }
        if (m_i1stRow < 0) {
          return;
        }
        select: {
          boolean bSel;
          if (PVTableActionEvent.CELL_CLICKED == iHit) {
            if (!e.isControlDown()) {
              m_paintFlags |= 0x40000;
              // Shift+click with multiple row selection selects the rows from the anchor to this
              // one.
              if (getRowSelection() >= MULTIPLE_ROW_SELECTION && e.isShiftDown()) {
                setSelectedRowRange(m_iSelRow, iRow);
                m_paintFlags &= 0xfdffffff;
                break select;
              }
              bSel = (iRow == m_focusRow && iCol == m_focusCol);
              // Editable checkbox and button cells are marked pressed (0x10) and mouse-pressed
              // (0x800) and repainted at once.
              if (canEditCell(iRow, iCol, 12)) {
                m_paintFlags |= 0x810;
              }
              m_paintFlags &= ~0x40000;
              paintCell(iRow, iCol);
              m_paintFlags |= 0x40000;
              // A click on another cell sets 0x8000; in standard mode the old selection is
              // cleared.
              if (!bSel) {
                m_paintFlags |= 0x8000;
                if (getSelectionMode() == STANDARD_SELECTION) {
                  if (m_vSelRow.size() != 0 || getRowSelection() == SINGLE_ROW_SELECTION) {
                    m_paintFlags &= 0xfdffffff;
                  }
                  if (m_vSelCol.size() != 0 || getColumnSelection() == SINGLE_COLUMN_SELECTION) {
                    m_paintFlags &= 0xfeffffff;
                  }
                  clearSelection();
                }
              }
              // In link columns the hit link text is kept for the release and no range drag
              // starts.
              if (link_info != null) {
                m_linkClick = link_info.hit_test(iRow, x - colOffset(iCol), y - rowOffset(iRow));
                m_linkRow = iRow;
                m_linkCol = iCol;
                break select;
              }
              // A range drag starts from this cell (0x80), except on a checkbox or button that was
              // already current.
              if (getCellRangeSelection() && (!bSel || (m_paintFlags & 0xf) < CHECKBOX)) {
                m_paintFlags |= 0x80;
                m_iSelRow = iRow;
                m_iSelCol = iCol;
              }
              break select;
            }
            else {
              // Ctrl+click on a cell acts as a click on its row label.
              iHit = PVTableActionEvent.ROWLABEL_CLICKED;
            }
          }
          bSel = false;
          if (PVTableActionEvent.ROWLABEL_CLICKED == iHit) {
            PVRow row = getRow(iRow);
            if (row == null || getRowSelection() < SINGLE_ROW_SELECTION) {
              return;
            }
            // In single row selection a label click moves the current cell to that row in the
            // current column, or selects the row directly without a current column; an already
            // selected row is left alone.
            if (getRowSelection() == SINGLE_ROW_SELECTION) {
              if (row.m_selected) {
                return;
              }
              if (m_focusCol < 0) {
                setSelectedRowRange(iRow, iRow);
                return;
              }
              iCol = m_focusCol;
            }
            else {
              // In multiple modes Shift extends from the anchor; otherwise the row's selection
              // toggles, and outside persistent mode without Ctrl the others are cleared first and
              // the row becomes the anchor of a label drag (0x20).
              m_paintFlags = (m_paintFlags & 0xfdffffff) | 0x40000;
              if (e.isShiftDown()) {
                setSelectedRowRange(m_iSelRow, iRow);
              }
              else {
                if (getSelectionMode() != PERSISTENT_SELECTION && !e.isControlDown()) {
                  for (int i = m_vSelRow.size(); i-- > 0;) {
                    ((PVRow)m_vSelRow.elementAt(i)).m_selected = false;
                    bSel = true;
                  }
                  m_vSelRow.removeAllElements();
                }
                if (!(row.m_selected = !row.m_selected)) {
                  m_vSelRow.removeElement(row);
                  bSel = true;
                }
                else if (m_vSelRow.indexOf(row) == -1) {
                  m_vSelRow.addElement(row);
                  bSel = true;
                }
                if (bSel) {
                  fireEvent(new PVTableActionEvent(this, PVTableActionEvent.SELECTION, iRow, iCol, null));
                }
                if (getSelectionMode() != PERSISTENT_SELECTION && !e.isControlDown()) {
                  m_iSelRow = iRow;
                  m_paintFlags |= 0x20;
                }
              }
            }
          }
          else if (PVTableActionEvent.COLUMNHEADER_CLICKED == iHit) {
            if (col == null) {
              return;
            }
            m_paintFlags &= 0xfeffffff;
            // A click on a new column makes it primary and moves the old primary into the
            // secondary half; a click on the primary column flips its direction. Example: from -1,
            // an ascending case-sensitive click on column 3 gives 0xffff4003.
            if (getSortOnColumnClick() && !e.isControlDown() && !e.isShiftDown()) {
              if (iCol >= m_colCount) {
                return;
              }
              int mask = getSortDirection() ? 0x4000 : 0;
              if (!getCaseSensitive()) {
                mask |= 0x8000;
              }
              if ((m_sortFlags & 0x1fff) != iCol) {
                m_sortFlags = m_sortFlags << 16 | iCol | mask;
              }
              else if ((m_sortFlags & 0x4000) == 0) {
                m_sortFlags |= 0x4000;
              }
              else {
                m_sortFlags &= ~0x4000;
              }
              sort();
              return;
            }
            // Without sorting, header clicks select columns by the same rules as row-label clicks.
            if (getColumnSelection() < SINGLE_COLUMN_SELECTION) {
              return;
            }
            if (getColumnSelection() == SINGLE_COLUMN_SELECTION) {
              if (col.m_selected) {
                return;
              }
              if (m_focusRow < 0) {
                setSelectedColumnRange(iCol, iCol);
                return;
              }
              iRow = m_focusRow;
            }
            else {
              m_paintFlags |= 0x40000;
              if (getSelectionMode() != PERSISTENT_SELECTION && !e.isControlDown()) {
                for (int i = m_vSelCol.size(); i-- > 0;) {
                  ((PVColumn)m_vSelCol.elementAt(i)).m_selected = false;
                  bSel = true;
                }
                m_vSelCol.removeAllElements();
              }
              if (!(col.m_selected = !col.m_selected)) {
                m_vSelCol.removeElement(col);
                bSel = true;
              }
              else if (m_vSelCol.indexOf(col) == -1) {
                m_vSelCol.addElement(col);
                bSel = true;
              }
              if (bSel) {
                fireEvent(new PVTableActionEvent(this, PVTableActionEvent.SELECTION, iRow, iCol, null));
              }
              if (getSelectionMode() != PERSISTENT_SELECTION && !e.isControlDown()) {
                m_iSelCol = m_model.getColumn(col);
                m_paintFlags |= 0x40;
              }
            }
          }
        }
        // Ctrl sets 0x800000 so setCurrentCell keeps a multiple selection instead of replacing it.
        if (e.isControlDown()) {
          m_selectionFlags |= 0x800000;
        }
        if (iRow >= 0 && iCol >= 0) {
          setCurrentCell(iRow, iCol);
        }
        m_selectionFlags &= ~0x800000;
        // Unblocks painting (0x40000) and clears the Tab flag before the single repaint.
        m_paintFlags &= ~0x42000;
        paint0(null);
        return;
      }
      case MouseEvent.MOUSE_RELEASED: {
        // Restores the default cursor after a resize.
        if (m_iCursor != 0) {
          m_iCursor = 0;
          setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        // Releases during an edit or with Shift leave the gesture state as it is.
        if (m_editComp != null || e.isShiftDown()) {
          return;
        }
        // After a resize drag (0x1000) the table lays out again with the new size.
        if ((m_paintFlags & 0x1000) != 0) {
          fix(1);
        }
        else if (PVTableActionEvent.CELL_CLICKED == iHit && link_info != null) {
          // LINK_CLICKED fires only when press and release hit the same text in the same cell.
          if (m_linkRow == iRow && m_linkCol == iCol) {
            String s = link_info.hit_test(iRow, x - colOffset(iCol), y - rowOffset(iRow));
            if (m_linkClick != null && s != null && (m_linkClick.compareTo(s) == 0)) {
              PVTableActionEvent ae = new PVTableActionEvent(this, PVTableActionEvent.LINK_CLICKED, iRow, iCol, s);
              fireEvent(ae);
              m_linkClick = null;
              m_linkRow = -1;
              m_linkCol = -1;
            }
          }
        }
        else {
          // Checkbox and button releases act on the current cell, except a button cell whose
          // pressed bit was cleared because the mouse left it.
          if (PVTableActionEvent.CELL_CLICKED == iHit && (m_paintFlags & 0xf) >= CHECKBOX) {
            if ((m_paintFlags & 0x18) != 8 && iRow == m_focusRow && iCol == m_focusCol) {
              // With toggle-only-focus-cell on, the press must have hit the cell that was already
              // current: 0x800 set and 0x8000 clear.
              if (!getToggleOnlyFocusCell() || (m_paintFlags & 0x8800) == 0x800) {
                PVTableActionEvent ae = new PVTableActionEvent(this,
                        (m_paintFlags & CHECKBOX) != 0 ? PVTableActionEvent.CHECKBOX_CLICKED : PVTableActionEvent.BUTTON_CLICKED,
                        iRow, iCol, null);
                fireEvent(ae);
                if (!ae.getCancel() && (m_paintFlags & CHECKBOX) != 0) {
                  toggle();
                }
              }
              // Clears pressed bits 0x10, 0x800 and 0x8000 and redraws the cell up.
              m_paintFlags &= ~0x8810;
              paintCell(iRow, iCol);
            }
            endMouse();
            return;
          }
          // Other releases fire the hit code itself as the event id when its top byte is 0xff and
          // bit 0x1000 is clear, which leaves out HIT_NONE and the edge hits, and only when the
          // release lies on the current row and column or on their labels.
          if ((iHit & ~0xffefff) == -16777216 && (m_state & 0x10000) == 0
                  && (iRow == m_focusRow || iRow == iHit || iCol == PVTableActionEvent.ROWLABEL_CLICKED)
                  && (iCol == m_focusCol || iCol == iHit || iRow == PVTableActionEvent.COLUMNHEADER_CLICKED)) {
            fireEvent(new PVTableActionEvent(this, iHit, iRow, iCol, null));
          }
        }
        endMouse();
        return;
      }
      case MouseEvent.MOUSE_EXITED: {
        // Leaving the component clears option bits 0x1000 and 0x20000, which make paint0 skip the
        // cells.
        m_options &= ~0x21000;
        break;
      }
      default: {
        break;
      }
    }
  }

  protected void processMouseMotionEvent(MouseEvent e) {
    super.processMouseMotionEvent(e);
    // Drags with the right button are ignored unless it is enabled.
    if (!isEnabled() || m_model == null
            || (e.getModifiers() & 0x1004) != 0 && !getEnableRightMouse()) {
      return;
    }
    int x = e.getX();
    int y = e.getY();
    int id = e.getID();
    Point p = new Point(0, 0);
    int iHit = hitTest(x, y, p);
    int iRow = p.x;
    int iCol = p.y;
    // Moving without a button only updates the cursor: resize arrows over edges, a hand over cell
    // types with bit 0x20; setCursor runs only on a change.
    if (id == MouseEvent.MOUSE_MOVED) {
      x = Cursor.DEFAULT_CURSOR;
      if (iHit == HIT_COLSIZE) {
        x = Cursor.W_RESIZE_CURSOR;
      }
      else if (iHit == HIT_ROWSIZE) {
        x = Cursor.S_RESIZE_CURSOR;
      }
      else if (iHit == PVTableActionEvent.CELL_CLICKED && (getCellType(iRow, iCol) & 0x20) != 0) {
        x = Cursor.HAND_CURSOR;
      }
      if (x != m_iCursor) {
        m_iCursor = x;
        setCursor(Cursor.getPredefinedCursor(x));
      }
      return;
    }
    x -= m_r.x;
    y -= m_r.y;
    // A W_RESIZE cursor means a column or row-label resize drag. The row-label edge may not come
    // within 20 pixels of the right side, and a column edge must stay 8 pixels right of the labels
    // and inside m_r.
    if (m_iCursor == Cursor.W_RESIZE_CURSOR) {
      PVColumn c = (m_iSelCol == 1000000) ? null : getColumn(m_iSelCol);
      if (c == null) {
        if (x + 20 >= m_r.width) {
          return;
        }
      }
      else {
        if (x < m_iRowW + 8 || x >= m_r.width) {
          return;
        }
      }
      // The new width is x - m_iSizing, at least 10; a hidden column is not resized, and a column
      // is not shrunk below its m_minWidth.
      int iWidth = (x - m_iSizing);
      if (iWidth < 10) {
        iWidth = 10;
      }
      if (m_iSizingObj == iWidth) {
        return;
      }
      if (c == null) {
        if (m_iRowW == 0) {
          return;
        }
      }
      else {
        if (c.m_width == 0 || (iWidth < c.m_width && iWidth < c.m_minWidth)) {
          return;
        }
      }
      // 0x1000 makes the release lay out again; meanwhile only the headers are redrawn.
      m_paintFlags |= 0x1000;
      m_iSizingObj = iWidth;
      if (c == null) {
        m_iRowW = iWidth;
      }
      else {
        c.m_width = iWidth;
      }
      m_paintFlags &= 0xfefffbff;
      Graphics gr = startGr();
      paintColHeads(gr, false);
      endGr(gr, null);
      return;
    }
    else if (m_iCursor == Cursor.S_RESIZE_CURSOR) {
      // Row resizing works the same way vertically, also with a 10-pixel minimum, and redraws only
      // the row labels.
      int iHeight = (y - m_iSizing);
      if (iHeight < 10) {
        iHeight = 10;
      }
      if (y < 0 || y > m_r.height || m_iSelRow < 0 || m_iSizingObj == iHeight || getRow(m_iSelRow).m_height == 0) {
        return;
      }
      m_paintFlags |= 0x1000;
      PVRow row = getRow(m_iSelRow);
      m_iSizingObj = iHeight;
      row.m_height = iHeight;
      m_paintFlags &= 0xfdfffbff;
      Graphics gr = startGr();
      paintRowLabels(gr, false, true);
      endGr(gr, null);
      return;
    }
    // Bit 0x1000000 stops buildRows from jumping back to the current row while a drag selection
    // scrolls the view.
    if ((m_paintFlags & 0xe0) != 0) {
      m_state |= 0x1000000;
      switch (m_paintFlags & 0xe0) {
        case 0x20: {
          if (m_i1stRow < 0 || m_iLastRow < 0) {
            break;
          }
          // Dragging a row-label selection above or below the table scrolls one row and extends
          // the range to the new edge row.
          if (y < 0) {
            scrollUp();
            iRow = m_i1stRow;
          }
          else if (y > m_r.height + m_iColH) {
            scrollDown();
            iRow = m_iLastRow;
          }
          else if (PVTableActionEvent.ROWLABEL_CLICKED != iHit) {
            break;
          }
          if (m_iSelRow == iRow) {
            break;
          }
          m_paintFlags &= 0xfdffffff;
          if (m_iSelRow >= 0) {
            int m_focusRow = this.m_focusRow;
            m_iSelRow = iRow;
            setSelectedRowRange(m_focusRow, iRow);
          }
          break;
        }
        case 0x40: {
          // Column drags scroll one column past either side and select from the current column to
          // the column under the mouse.
          if (x < m_iRowW) {
            scrollH(-1);
            iCol = m_i1stCol;
          }
          else if (x > m_r.width) {
            scrollH(1);
            iCol = m_iLastCol;
          }
          else if (PVTableActionEvent.COLUMNHEADER_CLICKED != iHit) {
            break;
          }
          if (m_iSelCol < 0 || m_iSelCol == iCol) {
            break;
          }
          m_iSelCol = iCol;
          m_paintFlags &= 0xfeffffff;
          setSelectedColumnRange(m_iSelCol, m_focusCol);
          break;
        }
        // Range drags scroll in any direction and select the rectangle from the current cell to
        // the cell under the mouse.
        case 0x80: {
          if (x < m_iRowW) {
            scrollH(-1);
            iCol = m_i1stCol;
            iRow = m_iSelRow;
          }
          else if (x > m_r.width) {
            scrollH(1);
            iCol = m_iLastCol;
            iRow = m_iSelRow;
          }
          else if (y < 0) {
            if (m_i1stRow < 0) {
              break;
            }
            scrollUp();
            iRow = m_i1stRow;
            iCol = m_iSelCol;
          }
          else if (y > m_r.height + m_iColH) {
            scrollDown();
            iRow = m_iLastRow;
            iCol = m_iSelCol;
          }
          else if (PVTableActionEvent.CELL_CLICKED != iHit) {
            break;
          }
          if (m_iSelRow == iRow && m_iSelCol == iCol) {
            break;
          }
          setSelectedCellRange(m_focusRow, m_focusCol, iRow, iCol);
          m_iSelRow = iRow;
          m_iSelCol = iCol;
          break;
        }
      }
      m_state &= 0xfeffffff;
    }
    // pressed button cell follows the mouse in and out of the cell
    if ((m_paintFlags & 0x808) == 0x808) {
      // The pressed look (0x10) goes when the mouse leaves the current cell and comes back when it
      // returns, with a repaint on each change.
      if ((m_paintFlags & 0x10) == 0) {
        if (iRow != m_focusRow || iCol != m_focusCol) {
          return;
        }
        m_paintFlags |= 0x10;
      }
      else {
        if (iRow == m_focusRow && iCol == m_focusCol) {
          return;
        }
        m_paintFlags &= ~0x10;
      }
      paintCell(m_focusRow, m_focusCol);
    }
  }

  /**
   * Reads the default fields, then, when bit 0x100000 of m_selectionFlags is set, marker and
   * listener pairs up to a null, and rebuilds the transient parts with init0.
   */
  private void readObject(ObjectInputStream s)
          throws ClassNotFoundException, IOException {
    s.defaultReadObject();
    if ((m_selectionFlags & 0x100000) != 0) {
      Object o;
      while ((o = s.readObject()) != null) {
        if ("aLs".equals(o)) {
          addActionListener((ActionListener)s.readObject());
        }
      }
    }
    init0();
  }

  /**
  Removes the specified ActionListener so that it no longer receives action
  events from this PVTable.
  *
  @param l the action listener.
  **/
  public synchronized void removeActionListener(ActionListener l) {
    m_actionListeners = AWTEventMulticaster.remove(m_actionListeners, l);
  }

  public void removeNotify() {
    // 0x40000 stops layout, paint and editing while the peer is gone; addNotify clears it.
    m_state |= 0x40000;
    endCellEdit(false);
    super.removeNotify();
  }

  /**
   * Deletes the selected rows, or with focus true and no selection the current row (row 0 when
   * there is none), with redrawing off until the layout at the end.
   */
  public boolean removeSelectedRows(boolean focus) {
    int iCur = m_focusRow;
    int i = m_vSelRow.size();
    if (m_i1stRow < 0 || (!focus && i == 0)) {
      return false;
    }
    // The parameter is reused to keep the previous redraw setting.
    focus = getRedraw();
    setRedraw(false);
    if (i > 0) {
      // After sorting, the current row moves to the first selected index, and the rows are deleted
      // from the last in the list to the first.
      iCur = sortSelectedRows();
      if (m_focusRow >= 0) {
        m_focusRow = iCur;
      }
      while (i-- > 0) {
        m_model.deleteRow((PVRow)m_vSelRow.elementAt(i));
      }
      m_vSelRow.removeAllElements();
    }
    else {
      m_model.deleteRow((iCur < 0) ? 0 : iCur);
    }
    // In single row selection the current row is set to -2 so setCurrentCell treats the same index
    // as a change and selects the row now there.
    if (getRowSelection() == SINGLE_ROW_SELECTION) {
      m_focusRow = -2;
      setCurrentCell(iCur, m_focusCol);
    }
    setRedraw(focus);
    fix(1);
    return true;
  }

  /**
  Resets the table into a zero row, zero column state.
  **/
  public void reset() {
    m_layoutState &= 0x7fffffff;
    m_iLastCol = m_i1stCol = -1;
    m_colCount = 0;
    if (m_model != null) {
      // A new column list leaves the model with no columns.
      m_model.m_columns = new Vector();
    }
    resetData();
  }

  /**
  Removes all rows but keeps the columns.
  **/
  public void resetData() {
    clearSelection();
    // -1 in m_sortFlags also drops any sort.
    m_focusCol = m_focusRow = m_iLastRow = m_i1stRow = m_sortFlags = -1;
    m_rowCount = 0;
    if (m_model != null) {
      m_model.m_data = new Vector();
      m_model.m_rows = new Vector();
    }
    fix(1);
  }

  /**
   * Works like colFromX for rows and sets 0x100 near a row's bottom edge. Above the header's lower
   * edge it returns PVTableActionEvent.COLUMNHEADER_CLICKED.
   */
  int rowFromY(int y, boolean bCell) {
    m_paintFlags &= ~0x100;
    if ((y -= m_iColH) < -2) {
      return PVTableActionEvent.COLUMNHEADER_CLICKED;
    }
    if (m_rowCount > 0 && m_i1stRow >= 0) {
      int i = m_i1stRow - 1;
      // Scans at most the visible rows plus one, clamped to the row count.
      int iEnd = m_i1stRow + m_iVisRows + 1;
      if (iEnd > m_rowCount) {
        iEnd = m_rowCount;
      }
      for (bCell |= !getRowResizing();;) {
        PVRow row;
        if (++i >= iEnd || (row = getRow(i)) == null) {
          return HIT_NONE;
        }
        int h;
        if ((h = row.m_height) == -1) {
          h = m_iRowH;
        }
        if ((y -= h) > -3 && y < 3 && !bCell) {
          m_paintFlags |= 0x100;
          return i;
        }
        if ((y < 0 && bCell) || y < -2) {
          return i;
        }
      }
    }
    return HIT_NONE;
  }

  /**
   * Header height plus the heights of the visible rows above row, with -1 heights counted as the
   * default.
   */
  int rowOffset(int row) {
    int iTop = m_iColH;
    int i = m_i1stRow - 1;
    PVRow r;
    while (++i < row && (r = getRow(i)) != null) {
      iTop += (r.m_height == -1 ? m_iRowH : r.m_height);
    }
    return iTop;
  }

  /**
  Scrolls the table for an adjustment of one of its scrollbars.
  **/
  public void scroll(Object src, int type) {
    // unit decrement and unit increment are mapped onto the two top flag bits
    if (type == 2) {
      type = Integer.MIN_VALUE;
    }
    if (type == 1) {
      type = 0x40000000;
    }
    // For unit steps, the same direction twice toggles 0x10000000, and every second repeat returns
    // early on tables over 40 rows with more than 45 visible column-by-row spans.
    if ((type & 0xc0000000) == type) {
      if ((m_paintFlags & type) != type) {
        m_paintFlags = (m_paintFlags & 0xfffffff) | type;
      }
      else if ((m_paintFlags & 0x10000000) == 0x10000000) {
        m_paintFlags &= 0xfffffff | type;
        if (m_rowCount > 40 && (m_iLastCol - m_i1stCol) * (m_iLastRow - m_i1stRow) > 45) {
          return;
        }
      }
      else {
        m_paintFlags |= 0x10000000;
      }
    }
    // 0x1000 tells scrollH the scrollbar already shows the new value; 0x1000000 keeps buildRows
    // from returning to the current row.
    m_state |= 0x1001000;
    if (src == m_scrollV) {
      switch (type) {
        case Integer.MIN_VALUE: {
          scrollUp();
          break;
        }
        case 0x40000000: {
          scrollDown();
          break;
        }
        default: {
          // Dragging or paging the vertical bar sets the first row from its value, at most the row
          // count minus the visible rows.
          int i = m_scrollV.getValue();
          if (i > m_rowCount - m_iVisRows) {
            i = m_rowCount - m_iVisRows;
          }
          if (m_i1stRow != i) {
            m_i1stRow = i;
            checkRows(true);
          }
          break;
        }
      }
    }
    else {
      // For the horizontal bar, block steps move by the block increment and track moves to the
      // bar's value.
      switch (type) {
        case Integer.MIN_VALUE: {
          scrollH(-1);
          break;
        }
        case 3: {
          scrollH(-3);
          break;
        }
        case 4: {
          scrollH(3);
          break;
        }
        case 5: {
          scrollH(0);
          break;
        }
        case 0x40000000: {
          scrollH(1);
          break;
        }
      }
    }
    m_state &= 0xfeffefff;
  }

  void scrollDown() {
    // Moves the first row to the model's next row and rebuilds, only while the last visible row is
    // not the table's last.
    if (m_iLastRow < m_rowCount - 1) {
      m_i1stRow = getRow(m_model.getNextRow(getRow(m_i1stRow)));
      checkRows(true);
    }
  }

  /**
   * Moves the first visible column by i visible columns: steps beyond plus or minus 1 use the
   * block increment, and 0 means the scrollbar value.
   */
  void scrollH(int i) {
    int iBlock = m_scrollH.getBlockIncrement();
    if (i > +1) {
      i = iBlock;
    }
    if (i < -1) {
      i = -iBlock;
    }
    PVColumn c = null;
    if (i == 0) {
      // Track counts value + 1 visible columns from before the first column, so value 2 gives the
      // third visible column.
      i = m_scrollH.getValue() + 1;
    }
    else {
      c = getColumn(m_i1stCol);
    }
    // Past the end the index is capped at m_i1EndCol; before the start the first visible column is
    // used.
    if ((c = next(c, i)) == null) {
      if (i > 0) {
        i = 1000000;
      }
      else {
        c = next(null, 1);
      }
    }
    if (c != null) {
      i = m_model.getColumn(c);
    }
    if (i > m_i1EndCol) {
      i = m_i1EndCol;
    }
    if (i < 0) {
      i = 0;
    }
    if (i != m_i1stCol) {
      m_i1stCol = i;
      buildColumns(true, (m_state & 0x1000) != 0);
    }
  }

  void scrollUp() {
    if (m_i1stRow > 0) {
      m_i1stRow = getRow(m_model.getPrevRow(getRow(m_i1stRow)));
      buildRows(-2, true);
    }
  }

  /**
  Searches a value in a column of the data model.
  **/
  public int search(Object value, int start, int col, boolean caseOn, boolean part) {
    return m_model.search(value, start, col, caseOn, part);
  }

  public int search(Object value, int start, int col) {
    return m_model.search(value, start, col, getCaseSensitive(), false);
  }

  /**
  Returns the index of the secondary sort column.

  @see PVTable#sort(int,boolean,boolean)
  **/
  public int secondary() {
    return ((m_sortFlags >> 16) & 0x1fff);
  }

  /**
  Selects the specified column.

  @param iCol Column index.
  @return false if nothing changed.
  @see PVTable#unselectColumn(int)
  **/
  public boolean selectColumn(int iCol) {
    PVColumn col = getColumn(iCol);
    if (col == null || col.m_selected) {
      return false;
    }
    col.m_selected = true;
    if (m_vSelCol.indexOf(col) < 0) {
      // In single column selection the previous column is dropped.
      if (getColumnSelection() == SINGLE_COLUMN_SELECTION && m_vSelCol.size() > 0) {
        ((PVColumn)m_vSelCol.elementAt(0)).m_selected = false;
        m_vSelCol.removeAllElements();
      }
      // Keeps the row-labels-drawn bit but clears the headers-drawn and partial-repaint bits, so
      // headers and all rows repaint.
      m_paintFlags &= 0x23fffff;
      m_vSelCol.addElement(col);
      fireEvent(new PVTableActionEvent(this, PVTableActionEvent.SELECTION, m_focusRow, iCol, null));
      paint0(null);
      return true;
    }
    return false;
  }

  /**
  Selects the specified row.
  @return false if nothing changed.
  @see PVTable#unselectRow(int)
  **/
  public boolean selectRow(int iRow) {
    PVRow row = getRow(iRow);
    if (row == null || row.m_selected) {
      return false;
    }
    row.m_selected = true;
    if (m_vSelRow.indexOf(row) < 0) {
      if (getRowSelection() == SINGLE_ROW_SELECTION && m_vSelRow.size() > 0) {
        ((PVRow)m_vSelRow.elementAt(0)).m_selected = false;
        m_vSelRow.removeAllElements();
      }
      // Keeps the headers-drawn bit but clears the row-labels-drawn and partial-repaint bits.
      m_paintFlags &= 0x13fffff;
      m_vSelRow.addElement(row);
      fireEvent(new PVTableActionEvent(this, PVTableActionEvent.SELECTION, iRow, m_focusCol, null));
      paint0(null);
      return true;
    }
    return false;
  }

  /**
  Sets the background color of the labels and buttons.
  **/
  public void setBackColor(Color c) {
    m_cBack = c;
    paint0(null);
  }

  /**
  Sets the color of the table border.
  @see PVTable#setBorderStyle
  **/
  public void setBorderColor(Color c) {
    // Colors are compared by reference, so an equal but distinct Color still repaints.
    if (c != getBorderColor()) {
      m_cBodr = c;
      paint(null);
    }
  }

  /**
  Sets the style of the table border.

  @see PVTable#getBorderStyle
  @see PVBorder
  **/
  public void setBorderStyle(int style) {
    m_iBodr = style;
    fix(2);
  }

  /**
  Sets case-sensitivity of sorting and searching.
  **/
  public void setCaseSensitive(boolean enable) {
    m_options |= 0x8000;
    if (enable) {
      m_options &= ~0x8000;
    }
  }

  /**
  Sets cell editing select mode.
  @see PVTable#startCellEdit
  **/
  public void setCellEditInitialSelect(boolean enable) {
    m_options &= 0xfbffffff;
    if (enable) {
      m_options |= 0x4000000;
    }
  }

  /**
  Sets the table cell navigation behaviour.
  @param type INCREMENT_NONE, INCREMENT_ROW or INCREMENT_COLUMN

  @see PVTable#shiftCell(boolean,boolean)
  **/
  public void setCellIncrement(int type) {
    // Only the low two bits of type are kept.
    m_options = (m_options & ~0xc0000) | ((type & 3) << 18);
  }

  /**
  Enables selecting a cell range by dragging the mouse.
  @see PVTable#getCellRangeSelection
  **/
  public void setCellRangeSelection(boolean enable) {
    m_state |= 0x80;
    if (enable) {
      m_state &= ~0x80;
    }
  }

  /**
  Sets text of the cell.
  **/
  public void setCellText(int row, int col, String text) {
    m_model.setTextAt(text, row, col);
  }

  /**
  Sets the clipboard behaviour: 0 - none, 1 - current cell, 2 - current row, 3 - selected rows.
  **/
  public void setClipboardStyle(int style) {
    // Only the low two bits of style are kept.
    m_options = (m_options & ~0xc00000) | ((style & 3) << 22);
  }

  /**
  Sets the minimum width for autosizing columns so they fit into the table.

  @param min minimum column width, 0 disables autosizing
  **/
  public void setColumnAutoWidth(int min) {
    // Only the low 8 bits are kept: 300 is stored as 44.
    m_options = (m_options & ~0xff) | (min & 0xff);
    fix(1);
  }

  /**
  Sets the font for the column headers.
  **/
  public void setColumnHeaderFont(Font f) {
    m_fCol = f;
  }

  /**
  Sets the height in pixels of the column headers.
  **/
  public void setColumnHeaderHeight(int height) {
    m_iColH = height;
    fix(1);
  }

  /**
  Enables resizing of columns with the mouse.
  @see PVTable#getColumnResizing
  **/
  public void setColumnResizing(boolean enable) {
    m_state |= 2;
    if (enable) {
      m_state &= ~2;
    }
  }

  /**
  Sets the column selection mode.
  @see PVTable#selectColumn(int)
  @see PVTable#getSelectedColumnList
  **/
  public void setColumnSelection(int type) {
    m_selectionFlags = (m_selectionFlags & ~0x30) | (type & 0x30);
  }

  /**
  Sets the default edit component of the table.
  **/
  public void setComponent(Component editor) {
    m_comp = editor;
  }

  /**
  Sets the row and column indices of the current cell and scrolls it into view.

  @param row zero-based index of the row of the current cell
  @param col zero-based index of the column of the current cell
  @see PVTable#getCurrentCell
  **/
  public void setCurrentCell(int row, int col) {
    // A hidden current cell or a negative index turns the request into clearing the current cell.
    if (getCurrentCellHidden() || row < 0 || col < 0) {
      row = col = -1;
    }
    if (m_focusRow == row && m_focusCol == col) {
      return;
    }
    // Indices past the end are clamped to the last row or column; an empty table leaves everything
    // as it is.
    if (col >= m_colCount && (col = m_colCount - 1) < 0) {
      return;
    }
    if (row >= m_rowCount && (row = m_rowCount - 1) < 0) {
      return;
    }
    boolean ok = true;
    boolean bSel = false;
    int i = m_vSelRow.size();
    int iC = getRowSelection();
    // If exactly the target row is selected, the row selection stays.
    if (i == 1 && m_vSelRow.elementAt(0) == getRow(row)) {
      ok = false;
    }
    // The row selection follows the current cell in the single modes, and in
    // MULTIPLE_1ROW_SELECTION when there was no Ctrl click, the mode is not persistent and at most
    // one row is selected: selected rows are cleared and, unless selection is off, the target row
    // selected.
    if (ok && (iC < MULTIPLE_ROW_SELECTION
            || ((m_selectionFlags & 0x800000) == 0 && getSelectionMode() != PERSISTENT_SELECTION
            && iC == MULTIPLE_1ROW_SELECTION && i < 2))) {
      m_paintFlags &= 0xf13fffff;
      while (i-- > 0) {
        ((PVRow)m_vSelRow.elementAt(i)).m_selected = false;
        bSel = true;
      }
      m_vSelRow.removeAllElements();
      if (iC != 0) {
        PVRow r = getRow(row);
        if (r != null) {
          r.m_selected = true;
          m_vSelRow.addElement(r);
          bSel = true;
        }
      }
    }
    ok = true;
    i = m_vSelCol.size();
    iC = getColumnSelection();
    // Columns follow the same rules with the column modes.
    if (i == 1 && m_vSelCol.elementAt(0) == getColumn(col)) {
      ok = false;
    }
    if (ok && (iC < MULTIPLE_COLUMN_SELECTION
            || ((m_selectionFlags & 0x800000) == 0 && getSelectionMode() != PERSISTENT_SELECTION
            && iC == MULTIPLE_1COLUMN_SELECTION && i < 2))) {
      m_paintFlags &= 0xf23fffff;
      while (i-- > 0) {
        ((PVColumn)m_vSelCol.elementAt(i)).m_selected = false;
        bSel = true;
      }
      m_vSelCol.removeAllElements();
      if (iC != 0) {
        PVColumn c = getColumn(col);
        if (c != null) {
          c.m_selected = true;
          m_vSelCol.addElement(c);
          bSel = true;
        }
      }
    }
    // LOST_CELL_FOCUS fires with the new coordinates, followed by GOT_CELL_FOCUS when there is a
    // cell.
    if (m_focusRow != row || m_focusCol != col) {
      m_focusCol = col;
      m_focusRow = row;
      fireEvent(new PVTableActionEvent(this, PVTableActionEvent.LOST_CELL_FOCUS, row, col, null));
      if (row >= 0 && col >= 0) {
        fireEvent(new PVTableActionEvent(this, PVTableActionEvent.GOT_CELL_FOCUS, row, col, null));
      }
    }
    if (bSel) {
      fireEvent(new PVTableActionEvent(this, PVTableActionEvent.SELECTION, row, col, null));
    }
    i = -100;
    // A column left of the window becomes the first; one at or past the last visible column moves
    // the first column right until the target's right edge fits. Example: labels 55, widths 80,
    // width 300, target 4 from first 0: right edges 455, 375, then 295, so column 2 becomes first.
    if (col < m_i1stCol) {
      m_i1stCol = col;
      i = col;
    }
    else if (col >= m_iLastCol) {
      i = col + 1;
      for (m_iLastCol = m_colCount - 1; colOffset(i) > m_r.width && (m_i1stCol + 1 < m_colCount); m_i1stCol++) {
        ;
      }
    }
    // Clearing 0x1000000 lets checkRows scroll to the new current row.
    m_state &= 0xfeffffff;
    if (i != -100) {
      buildColumns(false, false);
      m_paintFlags &= 0xc23fffff;
    }
    // A row outside the window is scrolled into view.
    if (m_i1stRow >= 0 && m_iLastRow >= 0) {
      if (row < m_i1stRow || row > m_iLastRow) {
        m_paintFlags &= 0xf13fffff;
        checkRows(false);
      }
    }
    paint0(null);
  }

  /**
  Sets the border style of the current cell.
  **/
  public void setCurrentCellBorder(int style) {
    // Low four bits of style: 0 hides the border, 1 to 3 draw nested frames, 4 to 12 select
    // PVBorder styles.
    m_state = (m_state & ~0xf00) | ((style & 0xf) << 8);
  }

  /**
  Sets the background color of the current cell.
  **/
  public void setCurrentCellColor(Color c) {
    m_cFocB = c;
    paint0(null);
  }

  /**
  Sets the foreground color of the current cell.
  If it is not set, the selection foreground is used.
  **/
  public void setCurrentCellForeground(Color c) {
    if (c != getCurrentCellForeground()) {
      m_cFocF = c;
      paint0(null);
    }
  }

  /**
  Hides the current cell; when hidden, no cell is current.
  @see PVTable#getCurrentCell
  **/
  public void setCurrentCellHidden(boolean hide) {
    m_state &= ~0x2000;
    if (hide) {
      m_state |= 0x2000;
      // Hiding also drops the current cell.
      m_focusRow = m_focusCol = -1;
    }
    paint0(null);
  }

  /**
  Sets the data model that holds the table data.

  @see PVTable#getDataModel
  @see PVDataModel
  **/
  public void setDataModel(PVDataModel m) {
    // Resets all positions to -1, unbinds the old model by clearing its m_table, binds the new one
    // and builds new PVRows and PVColumns views; an Error while building them leaves the views
    // null.
    m_layoutState &= 0x7fffffff;
    clearSelection();
    m_focusCol = m_focusRow = -1;
    m_iLastRow = m_i1stRow = m_iLastCol = m_i1stCol = -1;
    rows = null;
    columns = null;
    if (m_model != null) {
      m_model.m_table = null;
    }
    m_model = m;
    if (m != null) {
      m.m_table = this;
      try {
        rows = new PVRows(m);
        columns = new PVColumns(m);
      }
      catch (Error e) {}
    }
    fix(1);
  }

  /**
  Enables double buffering, which is on by default.
  **/
  public void setDoubleBuffered(boolean enable) {
    m_options |= 0x20000000;
    if (enable) {
      m_options &= 0xdfffffff;
    }
  }

  /**
  Allows or disallows editing of the table cells.
  **/
  public void setEditable(boolean enable) {
    m_state |= 0x40;
    if (enable) {
      m_state &= ~0x40;
    }
  }

  /**
  Enables deleting the selected rows, or the current row, with the Delete key.
  **/
  public void setEnableDeleteKey(boolean enable) {
    m_state &= ~0x4000;
    if (enable) {
      m_state |= 0x4000;
    }
  }

  /**
  Enables inserting a row at the current row with the Insert key.
  **/
  public void setEnableInsertKey(boolean enable) {
    m_state &= ~0x8000;
    if (enable) {
      m_state |= 0x8000;
    }
  }

  /**
  Enables handling of the right mouse button.
  **/
  public void setEnableRightMouse(boolean enable) {
    m_options &= 0xfffeffff;
    if (enable) {
      m_options |= 0x10000;
    }
  }

  /**
  Sets the index of the first visible column.
  @see PVTable#getFirstVisibleColumn
  **/
  public void setFirstVisibleColumn(int i) {
    if (i >= m_colCount) {
      i = m_colCount - 1;
    }
    if (i >= 0) {
      m_state |= 0x1000000;
      m_i1stCol = i;
      buildColumns(true, false);
      m_state &= 0xfeffffff;
    }
  }

  /**
  Sets the index of the first visible row.
  @see PVTable#getFirstVisibleRowIndex
  **/
  public void setFirstVisibleRowIndex(int i) {
    if (i >= m_rowCount) {
      i = m_rowCount - 1;
    }
    if (getRow(i) != null) {
      // While 0x1000000 is set, buildRows keeps the requested first row instead of scrolling back
      // to the current row.
      m_state |= 0x1000000;
      m_i1stRow = i;
      buildRows(-2, true);
      m_state &= 0xfeffffff;
    }
  }

  /**
  Sets the value of the current cell.
  **/
  public void setFocusValue(Object o) {
    setValueAt(o, m_focusRow, m_focusCol);
  }

  /**
  Sets the 3D style of the grid lines.
  @see PVTable#setHorzGridLines
  @see PVTable#setVertGridLines
  **/
  public void setGridLine3DStyle(boolean enable) {
    m_options &= 0xf7ffffff;
    if (enable) {
      m_options |= 0x8000000;
    }
    paint0(null);
  }

  /**
  Sets the grid line color.
  **/
  public void setGridLineColor(Color c) {
    m_cLine = c;
    paint0(null);
  }

  /**
  Hides the scrollbars.
  **/
  public void setHideScrollbars(boolean hide) {
    m_options &= 0xbfffffff;
    if (hide) {
      m_options |= 0x40000000;
    }
    fix(1);
  }

  /**
  Shows or hides the horizontal grid lines.
  **/
  public void setHorzGridLines(boolean enable) {
    m_state |= 0x10;
    if (enable) {
      m_state &= ~0x10;
    }
    paint0(null);
  }

  /**
  Sets an optional image that is drawn in the upper left corner of the table.
  **/
  public void setImage(Image image, boolean stretch) {
    m_corner = image;
    m_options &= 0x7fffffff;
    if (stretch) {
      m_options |= 0x80000000;
    }
  }

  /**
  Sets whether the current cell moves on when editing is ended with the Escape key.
  **/
  public void setIncrementOnEscape(boolean enable) {
    m_selectionFlags |= 0x4000;
    if (enable) {
      m_selectionFlags &= ~0x4000;
    }
  }

  /**
  Sets the text drawn in the upper left corner of the table.
  **/
  public void setLabel(String text) {
    m_text = text;
  }

  /**
  Sets the foreground color of the labels.
  **/
  public void setLabelForeground(Color c) {
    if (c != getLabelForeground()) {
      m_cLbl = c;
      paint0(null);
    }
  }

  /**
  Sets whether the current cell border is drawn larger than the cell.
  **/
  public void setLargeCurrentCell(boolean enable) {
    m_options |= 0x2000000;
    if (enable) {
      m_options &= 0xfdffffff;
    }
  }

  /**
  Sets the locale and the locale dependent formats of the columns.
  **/
  public void setLocale(Locale loc) {
    // Null is ignored. The locale goes to the model and each column's editor, and each column gets
    // a format by data type: 9 currency, -5 and 2 to 8 numbers, 88 to 91 a date style of type -
    // 88, 92 a medium time, 93 a short date and time, all dates in the default time zone.
    if (loc == null) {
      return;
    }
    super.setLocale(loc);
    if (m_model != null) {
      m_model.m_locale = loc;
    }
    for (int i = -1, type; ;) {
      PVColumn format;
      if ((format = getColumn(++i)) == null) {
        break;
      }
      if (format.m_comp != null) {
        format.m_comp.setLocale(loc);
      }
      if ((type = format.m_dataType) == 9) {
        format.m_format = NumberFormat.getCurrencyInstance(loc);
      }
      if (type == -5 || (type >= 2 && type <= 8)) {
        format.m_format = NumberFormat.getInstance(loc);
      }
      DateFormat f = null;
      if (type >= 88 && type <= 91) {
        f = DateFormat.getDateInstance(type - 88, loc);
      }
      if (type == 92) {
        f = DateFormat.getTimeInstance(DateFormat.MEDIUM, loc);
      }
      if (type == 93) {
        f = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, loc);
      }
      if (f != null) {
        f.setTimeZone(TimeZone.getDefault());
        format.m_format = f;
      }
    }
    paint(null);
  }

  public void setMaximumSize(Dimension d) {
    m_maxS = d;
  }

  public void setMinimumSize(Dimension d) {
    m_minS = d;
  }

  public void setPreferredSize(Dimension d) {
    m_prefer = d;
  }

  /**
  Enables or disables redrawing of the table.
  **/
  public void setRedraw(boolean enable) {
    // Turning redraw off sets bit 8, which makes fix and the self-painting calls return early.
    m_state |= 8;
    if (enable) {
      m_state &= ~8;
    }
  }

  /**
  Sets the font of the row labels.
  @see PVTable#setColumnHeaderFont
  **/
  public void setRowLabelFont(Font f) {
    m_fRow = f;
  }

  /**
  Sets the width in pixels of the row labels.
  @see PVTable#getRowLabelWidth
  **/
  public void setRowLabelWidth(int width) {
    m_iRowW = width;
    fix(1);
  }

  /**
  Enables resizing of rows with the mouse.
  @see PVTable#getRowResizing
  **/
  public void setRowResizing(boolean enable) {
    m_state |= 1;
    if (enable) {
      m_state &= ~1;
    }
  }

  /**
  Sets the row selection mode.
  @see PVTable#setColumnSelection(int)
  **/
  public void setRowSelection(int type) {
    // Only the low two bits are kept; 3 is MULTIPLE_1ROW_SELECTION.
    m_selectionFlags = (m_selectionFlags & ~3) | (type & 3);
  }

  /**
  Sets the default height of the rows.
  **/
  public void setRowsHeight(int height) {
    m_iRowH = height;
    fix(1);
  }

  /**
  Sets a cell range selection. A negative argument clears the range.
  @see PVTable#getSelectedCellRange
  **/
  public void setSelectedCellRange(int top, int left, int bottom, int right) {
    if (top < 0 || left < 0 || bottom < 0 || right < 0) {
      m_blokT = 0x3fffffff;
    }
    else {
      // Corners are put in order, so (5, 4, 2, 1) selects rows 2 to 5 and columns 1 to 4.
      m_blokT = (top < bottom) ? top : bottom;
      m_blokB = (top > bottom) ? top : bottom;
      m_blokL = (left < right) ? left : right;
      m_blokR = (left > right) ? left : right;
    }
    // Clears the partial-repaint bits so every row repaints.
    m_paintFlags &= 0x33fffff;
    fireEvent(new PVTableActionEvent(this, PVTableActionEvent.SELECTION, m_focusRow, m_focusCol, null));
    paint0(null);
  }

  /**
  Selects the columns from left to right. A negative argument means the current column.
  @see PVTable#setSelectedRowRange(int,int)
  **/
  public void setSelectedColumnRange(int left, int right) {
    if (right < 0) {
      right = m_focusCol;
    }
    if (left < 0) {
      left = m_focusCol;
    }
    // Swaps the ends when given right to left, replaces the column selection, and stops early at a
    // missing column.
    if (left >= 0 && right >= 0) {
      int i = left;
      if (i > right) {
        left = right;
        right = i;
      }
      for (i = m_vSelCol.size(); i-- > 0;) {
        ((PVColumn)m_vSelCol.elementAt(i)).m_selected = false;
      }
      m_vSelCol.removeAllElements();
      PVColumn c;
      while (left <= right && (c = getColumn(left++)) != null) {
        c.m_selected = true;
        m_vSelCol.addElement(c);
      }
      m_paintFlags &= 0x23fffff;
      fireEvent(new PVTableActionEvent(this, PVTableActionEvent.SELECTION, m_focusRow, right, null));
      paint0(null);
    }
  }

  /**
  Selects the specified row.
  @see PVTable#selectRow(int)
  **/
  public void setSelectedRow(int row) {
    selectRow(row);
  }

  /**
  Selects the rows from lower to upper.
  @see PVTable#setSelectedColumnRange(int,int)
  **/
  public void setSelectedRowRange(int lower, int upper) {
    // A negative upper means the current row, else 0; a negative lower means the first selected
    // row, else the current row, else 0. lower also becomes the drag anchor if none is set.
    // Example: (7, 3) selects rows 3 to 7.
    if (upper < 0 && (upper = m_focusRow) < 0) {
      upper = 0;
    }
    if (lower < 0 && (lower = getSelectedRow()) < 0 && (lower = m_focusRow) < 0) {
      lower = 0;
    }
    if (m_iSelRow < 0) {
      m_iSelRow = lower;
    }
    int i = lower;
    if (i > upper) {
      lower = upper;
      upper = i;
    }
    for (i = m_vSelRow.size(); i-- > 0;) {
      ((PVRow)m_vSelRow.elementAt(i)).m_selected = false;
    }
    m_vSelRow.removeAllElements();
    PVRow r;
    while (lower <= upper && (r = getRow(lower++)) != null) {
      r.m_selected = true;
      m_vSelRow.addElement(r);
    }
    m_paintFlags &= 0x13fffff;
    fireEvent(new PVTableActionEvent(this, PVTableActionEvent.SELECTION, upper, m_focusCol, null));
    paint0(null);
  }

  /**
   * Row objects are turned into indices, with null as -1.
   */
  public void setSelectedRowRange(PVRow lower, PVRow upper) {
    setSelectedRowRange(lower == null ? -1 : getRow(lower), upper == null ? -1 : getRow(upper));
  }

  /**
  Sets background color of selected cells.
  @see PVTable#setSelectionForeground
  **/
  public void setSelectionBackground(Color c) {
    m_cSelB = c;
    paint0(null);
  }

  /**
  Sets background color of selected cells while the table has no focus.
  @see PVTable#getSelectionBackgroundNoFocus
  **/
  public void setSelectionBackgroundNoFocus(Color c) {
    if (c != getSelectionBackgroundNoFocus()) {
      m_cSelBN = c;
    }
  }

  /**
  Sets foreground color of selected cells.
  @see PVTable#getSelectionForeground
  **/
  public void setSelectionForeground(Color c) {
    m_cSelF = c;
    paint0(null);
  }

  /**
  Sets the selection mode: STANDARD_SELECTION or PERSISTENT_SELECTION.
  **/
  public void setSelectionMode(int type) {
    m_selectionFlags = (m_selectionFlags & ~0x300) | (type & 0x300);
  }

  /**
  Sets the shadow style of the table.
  @see PVTable#setShadowColor(Color)
  @see PVBorder
  **/
  public void setShadow(int style) {
    // (style & 7) % 5 keeps the style within 0 to 4, so 6 becomes 1.
    m_state = (m_state & 0xf1ffffff) | (((style & 7) % 5) << 25);
    fix(2);
  }

  /**
  Sets the color of the shadow.
  @see PVTable#setShadowWidth(int)
  **/
  public void setShadowColor(Color c) {
    m_cShad = c;
    paint(null);
  }

  /**
  Sets the width of the shadow.
  @see PVTable#setShadow(int)
  **/
  public void setShadowWidth(int width) {
    // Only the values 0 to 15 are kept.
    m_state = (m_state & 0xfffffff) | ((width & 15) << 28);
    fix(2);
  }

  /**
  Sets whether labels and buttons are drawn with sharp edges.
  @see PVTable#getSharpButtons
  **/
  public void setSharpButtons(boolean enable) {
    m_options |= 0x1000000;
    if (enable) {
      m_options &= 0xfeffffff;
    }
    // Resetting m_iButBodr makes paint rebuild the button border code.
    m_iButBodr = 0;
    paint(null);
  }

  /**
  Sets the sort direction used on column click.
  @see PVTable#sort(int)
  @see PVTable#setSortOnColumnClick(boolean)
  **/
  public void setSortDirection(boolean ascend) {
    m_options |= 0x4000;
    if (ascend) {
      m_options &= ~0x4000;
    }
  }

  /**
  Sets the color of the sort images; null hides them.
  @see PVTable#setSortOnColumnClick(boolean)
  **/
  public void setSortImages(Color c) {
    m_cSort = c;
  }

  /**
  Enables sorting on column header click.
  @see PVTable#setSortImages
  **/
  public void setSortOnColumnClick(boolean enable) {
    m_options |= 0x2000;
    if (enable) {
      m_options &= ~0x2000;
    }
  }

  /**
  Sets the scroll synchronization style with the synchronized table.
  **/
  public void setSynchroStyle(int style) {
    m_selectionFlags = (m_selectionFlags & ~0x30000) | ((style & 3) << 16);
  }

  /**
  Sets the color of the table area outside the cells.
  @see PVTable#getTableColor
  **/
  public void setTableColor(Color c) {
    if (c != getTableColor()) {
      m_cTbl = c;
      paint0(null);
    }
  }

  /**
  Sets the 3D offset of the label text.
  @see PVTable#getText3D
  **/
  public void setText3D(int style) {
    // Stored as style + 1 in two bits, so -1 to 2 round-trip through getText3D.
    m_state = (m_state & ~0xc00000) | (((style + 1) & 3) << 22);
    paint0(null);
  }

  /**
  Sets whether a mouse click toggles check box and button cells only when they are current.
  **/
  public void setToggleOnlyFocusCell(boolean enable) {
    m_selectionFlags |= 0x8000;
    if (enable) {
      m_selectionFlags &= ~0x8000;
    }
  }

  /**
  Sets the editing mode of URL cells.
  **/
  public void setURL_Editing(int style) {
    // Also clears the temporary 0x800 bit used during right double clicks.
    m_selectionFlags = (m_selectionFlags & ~0x3800) | ((style & 3) << 12);
  }

  /**
  Sets the value of a cell in the data model.
  @see PVTable#getValueAt
  **/
  public void setValueAt(Object o, int row, int col) {
    m_model.setValueAt(o, row, col);
  }

  /**
  Shows or hides the vertical grid lines.
  @see PVTable#setHorzGridLines
  **/
  public void setVertGridLines(boolean enable) {
    m_state |= 0x20;
    if (enable) {
      m_state &= ~0x20;
    }
    paint0(null);
  }

  /**
  Sets the 3D border width of labels and buttons.
  @see PVTable#getWidthOf3D
  **/
  public void setWidthOf3D(int width) {
    int i = m_state & ~0x380000;
    // Stored as width + 1 in three bits, so -1 to 6 round-trip through getWidthOf3D.
    width++;
    m_state = i | ((width & 7) << 19);
    m_iButBodr = 0;
    paint(null);
  }

  /**
  Moves the current cell to the next or previous editable cell,
  according to the cell increment property.
  @param tab - move along the row
  @param down - move forward
  @see PVTable#getCellIncrement
  @see PVTable#incrementCurrentCell
  **/
  public void shiftCell(boolean tab, boolean down) {
    if (getCellIncrement() == INCREMENT_NONE || getCurrentCellHidden()) {
      return;
    }
    // With INCREMENT_COLUMN the directions swap: Tab moves down the column and Enter along the
    // row.
    if (getCellIncrement() == INCREMENT_COLUMN) {
      tab = !tab;
    }
    int iRow = m_focusRow;
    int iCol = m_focusCol;
    // Without a current cell the move goes to (0, 0), which is not checked for editability.
    if (iRow < 0 || iCol < 0) {
      iRow = iCol = 0;
    }
    else {
      // Steps with wrapping, along the row into the next row or down the column into the next
      // column, until a cell editable as NORMAL, CHOICE or CHECKBOX (mask 5) turns up; running off
      // the table's end leaves the current cell. Example: 3 columns, Tab forward from (0, 2)
      // reaches (1, 0).
      do {
        if (tab) {
          if (down) {
            if (++iCol >= m_colCount) {
              iCol = 0;
              if (++iRow >= m_rowCount) {
                return;
              }
            }
          }
          else if (--iCol < 0) {
            if (--iRow < 0) {
              return;
            }
            iCol = m_colCount - 1;
          }
        }
        else if (down) {
          if (++iRow >= m_rowCount) {
            iRow = 0;
            if (++iCol >= m_colCount) {
              return;
            }
          }
        }
        else if (--iRow < 0) {
          iRow = m_rowCount - 1;
          if (--iCol < 0) {
            return;
          }
        }
      }
      while (!canEditCell(iRow, iCol, 5));
    }
    m_paintFlags &= 0xf33fffff;
    setCurrentCell(iRow, iCol);
    return;
  }

  /**
  Sorts table on specified column; the previous sort column becomes the secondary one.
  A negative column clears the sort.

  @param col the index of the column to be sorted
  @param ascend sort ascending (true) or descending (false)
  @param caseOn case insensitive sorting
  **/
  public void sort(int col, boolean ascend, boolean caseOn) {
    if (col < 0) {
      m_sortFlags = 0xffffffff;
      paint(null);
      return;
    }
    // A new column shifts the old primary into the secondary half; the same column only gets new
    // flags.
    if ((m_sortFlags & 0x1fff) != col) {
      m_sortFlags <<= 16;
    }
    else {
      m_sortFlags &= ~0xffff;
    }
    m_sortFlags |= col | (ascend ? 0x4000 : 0) | (caseOn ? 0x8000 : 0);
    sort();
  }

  public void sort(int col) {
    sort(col, getSortDirection(), !getCaseSensitive());
  }

  public void sort() {
    // valid refreshes the row count before all rows are sorted. A column of 0x1fff means none and
    // gets type 0; untyped columns sorted case-insensitively are passed to sort2 as type 1000.
    valid(true);
    int c1 = m_sortFlags & 0x1fff;
    int c2 = (m_sortFlags >> 16) & 0x1fff;
    int t1 = (c1 < 0x1fff) ? getColumn(c1).m_dataType : 0;
    int t2 = (c2 < 0x1fff) ? getColumn(c2).m_dataType : 0;
    if (t1 == 0 && (m_sortFlags & 0x8000) != 0) {
      t1 = 1000;
    }
    if (t2 == 0 && (m_sortFlags & 0x80000000) != 0) {
      t2 = 1000;
    }
    m_model.sort2(c1, (m_sortFlags & 0x4000) != 0, t1, c2, (m_sortFlags & 0x40000000) != 0, t2, 0, m_rowCount - 1);
    afterSort();
  }

  /**
  Sorts the list of selected rows by their row index.

  @return the index of the first selected row, or -1 if no row is selected.
  **/
  public int sortSelectedRows() {
    int j = -1;
    int iLen = m_vSelRow.size();
    if (iLen < 1) {
      return -1;
    }
    // Selection sort of the list by model row index, so deletes and copies follow table order.
    if (iLen > 1) {
      while (++j + 1 < iLen) {
        Object row, rowMin;
        rowMin = row = m_vSelRow.elementAt(j);
        int ii, i = ii = j;
        while (++ii < iLen) {
          Object other = m_vSelRow.elementAt(ii);
          if (getRow(rowMin) > getRow(other)) {
            rowMin = other;
            i = ii;
          }
        }
        if (i > j) {
          m_vSelRow.setElementAt(rowMin, j);
          m_vSelRow.setElementAt(row, i);
        }
      }
    }
    return getRow(m_vSelRow.elementAt(0));
  }

  public boolean startCellEdit(int row, int col) {
    return startEdit(row, col, '\0');
  }

  /**
  Starts in-place editing of a cell; a key above space is passed to the editor as first typed character.

  @return true if editing started
  **/
  public boolean startEdit(int row, int col, char key) {
    // Editing starts only on a visible cell of a laid-out table when no edit runs.
    if (m_editComp != null
            || (m_state & 0x10000) != 0
            || m_i1stRow < 0
            || row < m_i1stRow
            || row > m_iLastRow
            || col < m_i1stCol
            || col > m_iLastCol) {
      return false;
    }
    Rectangle rc = cellRect(row, col);
    if (rc.width < 2 || rc.height < 2 || !canEditCell(row, col)) {
      return false;
    }
    // The cell becomes current first; if that happens during a key or mouse press (0x20000000 or
    // 0x200000), editing does not start.
    if (m_focusRow != row || m_focusCol != col) {
      setCurrentCell(row, col);
      if ((m_paintFlags & 0x20200000) != 0) {
        return false;
      }
    }
    PVRow r = getRow(row);
    PVColumn c = getColumn(col);
    Object o = getValueAt(row, col);
    // The key is kept for editKey.
    m_iSizingObj = key;
    PVTableActionEvent e;
    // BEGIN_CELL_EDIT can cancel the edit, and Image values are always cancelled; a listener may
    // also supply an editor in the event.
    e = new PVTableActionEvent(this, PVTableActionEvent.BEGIN_CELL_EDIT, row, col, o);
    if (o instanceof Image) {
      e.setCancel(true);
    }
    fireEvent(e);
    if (e.getCancel()) {
      return false;
    }
    String cellText = getCellText(row, col);
    // 0x10000 marks the edit and 0x20000 blocks layout while the editor is set up.
    m_state |= 0x30000;
    Component ed;
    int iType = -1;
    PVCell cell = r.getCell(col);
    if (cell == null) {
      cell = new PVCell(null, 0);
    }
    // Editor search order: the event's component, then the cell's, the column's, the row's and the
    // table's m_comp; a CHOICE type met on the way picks the shared Choice, and the text field is
    // the last fallback.
    if ((ed = e.m_comp) == null
            && (ed = cell.m_comp) == null
            && (iType = cell.m_type & 0xf) != CHOICE
            && (ed = c.m_comp) == null
            && (iType = c.m_type & 0xf) != CHOICE
            && (ed = r.m_comp) == null
            && (iType = r.m_type & 0xf) != CHOICE
            && (ed = m_comp) == null) {
      ed = m_textEdit;
    }
    if (ed == null) {
      if (iType == CHOICE) {
        ed = m_choice;
      }
      else {
        ed = m_textEdit;
      }
    }
    if (ed == m_choice) {
      Vector v;
      m_choice.removeAll();
      if ((v = listForChoice(row, col)) != null) {
        for (int i = 0; i < v.size(); i++) {
          m_choice.addItem((String)v.elementAt(i));
        }
      }
      // The Choice is filled from listForChoice and the cell's text selected in it.
      m_choice.select(cellText);
    }
    // A typed key is appended, or replaces the text with initial select on. Without a key, initial
    // select selects all text; otherwise the caret goes to position 1000, the end of any shorter
    // text.
    if (ed instanceof TextComponent) {
      if (key > (char)' ') {
        if (getCellEditInitialSelect()) {
          cellText = "";
        }
        cellText += key;
      }
      ((TextComponent)ed).setText(cellText);
      ((TextComponent)ed).select((getCellEditInitialSelect() && key <= (char)' ') ? 0 : 1000, 1000);
      ed.setBackground(Color.white);
      ed.setForeground(Color.black);
    }
    // A PVEdit gets either the first typed key or the current value.
    if (ed instanceof PVEdit) {
      if (key > (char)' ') {
        ((PVEdit)ed).first(key);
      }
      else {
        ((PVEdit)ed).setValue(o);
      }
    }
    // SET_COMPONENT_TEXT lets a listener adjust or replace the editor before it is shown.
    e = new PVTableActionEvent(this, PVTableActionEvent.SET_COMPONENT_TEXT, row, col, o);
    e.setEditingComponent(ed);
    fireEvent(e);
    ed = e.getEditingComponent();
    m_editComp = ed;
    add(ed);
    // The editor is clipped to m_r and placed one pixel up and left and one pixel larger, so it
    // covers the cell's grid lines.
    if (rc.x + rc.width > m_r.width) {
      rc.width = m_r.width - rc.x;
    }
    if (rc.y + rc.height > m_r.height) {
      rc.height = m_r.height - rc.y;
    }
    ed.setBounds(m_r.x + rc.x - 1, m_r.y + rc.y - 1, rc.width + 1, rc.height + 1);
    ed.setVisible(true);
    ed.requestFocus();
    // The table listens to the editor's keys and focus so Enter, Tab, Escape and focus loss end
    // the edit.
    ed.addKeyListener(this);
    ed.addFocusListener(this);
    m_paintFlags &= 0xf3ffffff;
    m_state &= ~0x20000;
    return true;
  }

  /**
   * Returns graphics for the buffer or, without one, the screen, unless painting is blocked by
   * 0x10000 to 0x40000; sets 0x20000 until endGr, so nested passes get null.
   */
  Graphics startGr() {
    Graphics g = null;
    if ((m_paintFlags & 0x70000) == 0) {
      g = (m_im == null) ? getGraphics() : m_im.getGraphics();
      m_paintFlags |= 0x20000;
    }
    return g;
  }

  /**
   * A Boolean flips; any other value becomes the string "true" or "false", opposite to the model's
   * reading of it.
   */
  void toggle() {
    Object o = getValueAt(m_focusRow, m_focusCol);
    if (o instanceof Boolean) {
      o = new Boolean(!((Boolean)o).booleanValue());
    }
    else {
      o = m_model.isTrue(o) ? "false" : "true";
    }
    setValueAt(o, m_focusRow, m_focusCol);
  }

  /**
  Unselects the specified column.

  @param iCol Column index.
  @return false if nothing changed.
  @see PVTable#selectColumn(int)
  **/
  public boolean unselectColumn(int iCol) {
    PVColumn col = getColumn(iCol);
    if (col != null && col.m_selected) {
      col.m_selected = false;
      if (m_vSelCol.indexOf(col) >= 0) {
        m_paintFlags &= 0x23fffff;
        m_vSelCol.removeElement(col);
        fireEvent(new PVTableActionEvent(this, PVTableActionEvent.SELECTION, m_focusRow, iCol, null));
        paint0(null);
        return true;
      }
    }
    return false;
  }

  /**
  Unselects the specified row.
  @return false if nothing changed.
  @see PVTable#selectRow(int)
  **/
  public boolean unselectRow(int iRow) {
    PVRow row = getRow(iRow);
    if (row != null && row.m_selected) {
      row.m_selected = false;
      if (m_vSelRow.indexOf(row) >= 0) {
        m_paintFlags &= 0x13fffff;
        m_vSelRow.removeElement(row);
        fireEvent(new PVTableActionEvent(this, PVTableActionEvent.SELECTION, iRow, m_focusCol, null));
        paint0(null);
        return true;
      }
    }
    return false;
  }

  /**
  Called on changes of the data model: inserted or deleted rows or columns, or a changed cell.
  Adjusts the current cell and selection and repaints.
  **/
  protected void update(int type, int row, int col) {
    // valid first refreshes the counts, so rowCount and colCount are the new values.
    valid(true);
    int focRow = m_focusRow;
    int focCol = m_focusCol;
    int rowCount = m_rowCount;
    int colCount = m_colCount;
    switch (type) {
      // Type 256 moves the current row down one when it is at or after row, so it stays on the
      // same data; type 257 moves it up when after row and removes a selection entry whose index
      // equals row. Example: current row 5, row 3 removed, current row becomes 4.
      case 256: {
        if (focRow >= row && (focRow + 1) < rowCount) {
          focRow++;
        }
        m_paintFlags &= 0xf13fffff;
        break;
      }
      case 257: {
        if (focRow > row) {
          focRow--;
        }
        if (focRow >= rowCount) {
          focRow = rowCount - 1;
        }
        if (rowCount > 0) {
          for (int i = m_vSelRow.size(); i-- > 0;) {
            if (getRow(m_vSelRow.elementAt(i)) == row) {
              m_vSelRow.removeElementAt(i);
              break;
            }
          }
        }
        m_paintFlags &= 0xf13fffff;
        break;
      }
      // Types 258 and 259 do the same for columns.
      case 258: {
        if (m_i1stCol < 0) {
          m_i1stCol = 0;
        }
        if (focCol >= col && (focCol + 1) < colCount) {
          focCol++;
        }
        break;
      }
      case 259: {
        if (focCol > col) {
          focCol--;
        }
        if (focCol >= colCount) {
          focCol = colCount - 1;
        }
        if (colCount > 0) {
          for (int i = m_vSelCol.size(); i-- > 0;) {
            if (m_model.getColumn((PVColumn)m_vSelCol.elementAt(i)) == col) {
              m_vSelCol.removeElementAt(i);
              break;
            }
          }
        }
        break;
      }
      // Other types with a valid cell repaint only that cell, unless painting is blocked.
      default: {
        if (row >= 0 && col >= 0) {
          if ((m_state & 0x60008) == 0) {
            paintCell(row, col);
          }
          return;
        }
        break;
      }
    }
    m_focusCol = focCol;
    m_focusRow = focRow;
    // No current row clears the current cell.
    if (focRow == -1) {
      setCurrentCell(-1, -1);
    }
    // Any cell range is dropped, and the table is laid out and painted in full.
    m_blokT = 0x3fffffff;
    fix(2);
  }

  /**
   * Copies the model's row and column counts into the cache; an empty table loses its layout and
   * current cell. With foc, a current cell past the end moves into range.
   */
  void valid(boolean foc) {
    int r = m_rowCount = m_model.getRowCount();
    int c = m_colCount = m_model.getColumnCount();
    if (r <= 0 || c <= 0) {
      m_i1stRow = m_i1stCol = m_iLastRow = m_focusRow = m_focusCol = -1;
    }
    // A current row or column past the end moves to the last one. Example: 10 rows and current
    // row 12 give row 9.
    if (foc && (m_focusRow >= r || m_focusCol >= c)) {
      setCurrentCell(Math.min(m_focusRow, r - 1), Math.min(m_focusCol, c - 1));
    }
  }

  /**
   * Blocks painting until the caller's paint and forces the row labels to repaint, updates the row
   * selection for a vertical move the same way moveKey does for columns, and scrolls when the row
   * is out of view.
   */
  void vertKey(int iRow, int iCol) {
    m_paintFlags |= 0x40000;
    m_paintFlags &= 0xfdffffff;
    if (getSelectionMode() == STANDARD_SELECTION) {
      if (m_blokT < 0x3fffffff) {
        setSelectedCellRange(-1, 0, 0, 0);
      }
      if (m_iSelRow >= 0 && getRowSelection() >= MULTIPLE_ROW_SELECTION) {
        setSelectedRowRange(iRow, m_iSelRow);
      }
      else {
        int i = m_vSelRow.size();
        if (i == 0) {
          i = -2;
        }
        while (i-- > 0) {
          ((PVRow)m_vSelRow.elementAt(i)).m_selected = false;
        }
        m_vSelRow.removeAllElements();
        if (i > -2) {
          fireEvent(new PVTableActionEvent(this, PVTableActionEvent.SELECTION, iRow, iCol, null));
        }
      }
    }
    if (iRow < m_i1stRow || iRow > m_iLastRow) {
      checkRows(false);
    }
  }

  boolean widths(boolean bHor, boolean bVer) {
    // COLUMN_WIDTHS lets listeners set widths first. The space for columns is m_r.width minus the
    // row labels and the vertical bar if shown.
    fireEvent(new PVTableActionEvent(this, PVTableActionEvent.COLUMN_WIDTHS, -1, -1, null));
    int iWidth = m_r.width - m_iRowW - (bVer ? 15 : 0);
    int iCols = 0;
    int iW = 0;
    int iMax = 10;
    int iMin = 10;
    PVColumn col = null;
    // Caps each visible column at the full space and sums them; iMax ends as the widest, at least
    // 10.
    while ((col = next(col, 1)) != null) {
      iCols++;
      if ((iMin = col.m_width) > iWidth) {
        iMin = iWidth;
        col.m_width = iWidth;
      }
      iW += iMin;
      if (iMin > iMax) {
        iMax = iMin;
      }
    }
    iMin = getColumnAutoWidth();
    // With auto width on and a mismatch, a too-wide total shrinks columns from the last one back:
    // a column that cannot fit is cut to the minimum and the first that can takes exactly what is
    // left. Example: space 200, minimum 30, three 100 columns become 100, 70, 30. If still too
    // wide the row labels shrink as well; a too-narrow total widens the last column.
    if (iMin > 0 && iW != iWidth) {
      if (iW >= iWidth) {
        for (col = null; (col = next(col, -1)) != null;) {
          if (col.m_width > iMin) {
            if ((iW -= col.m_width) + iMin > iWidth) {
              col.m_width = iMin;
              iW += iMin;
              continue;
            }
            col.m_width = iWidth - iW;
            iW = iWidth;
          }
        }
        if (iW > iWidth && m_iRowW > iMin) {
          if ((iW -= m_iRowW) + iMin > iWidth) {
            m_iRowW = iMin;
            iW += iMin;
          }
          else {
            m_iRowW = iWidth - iW;
            iW = iWidth;
          }
        }
      }
      else if ((col = next(null, -1)) != null) {
        col.m_width += iWidth - iW;
      }
    }
    // A horizontal bar is needed when the total exceeds the space; its units are visible columns,
    // and a page is the space divided by the widest column, at least 1.
    if (!getHideScrollbars() && (bHor = iW > iWidth)) {
      m_scrollH.setMaximum(iCols);
      if ((iMin = iWidth / iMax) < 1) {
        iMin = 1;
      }
      m_scrollH.setVisibleAmount(iMin);
      m_scrollH.setBlockIncrement(iMin);
      col = null;
      iW = 0;
      // Walks back from the last column until the widths exceed the space; the column after that
      // is the first from which the rest fits, stored in m_i1EndCol and used to cap m_i1stCol.
      do {
        if ((col = next(col, -1)) == null) {
          return bHor;
        }
      }
      while ((iW += col.m_width) <= iWidth);
      if ((col = next(col, 1)) != null) {
        if (m_i1stCol > (m_i1EndCol = m_model.getColumn(col))) {
          m_i1stCol = m_i1EndCol;
        }
      }
    }
    return bHor;
  }

  private void writeObject(ObjectOutputStream s) throws IOException {
    s.defaultWriteObject();
    // The listener chain is written after its marker only when it is Serializable; a null ends the
    // list either way.
    if (m_actionListeners instanceof Serializable) {
      s.writeObject("aLs");
      s.writeObject(m_actionListeners);
    }
    s.writeObject(null);
  }
}  // end PVTable class
