package places;

import com.jalnezo.pvtable.PVColumnInfo;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import pv.awt.PVScrollBar;
import pv.awt.PVTable;
import pv.awt.PVTableActionEvent;

/**
 * Panel that contains the pVTable, handles rendering and formatting of conversations
 */
public class TablePanel extends Panel implements TableConstants {
  BorderLayout borderLayout = new BorderLayout(); //used by panel
  TableMerger table = new TableMerger(); //pVTable used to display conversation

  //standard colors
  Color ArchivedTextColor = Color.gray;
  Color SentTextColor = Color.blue;
  Color ReceivedTextColor = Color.black;
  Color EventTextColor = Color.red;
  Color TableBackgroundColor = Color.white;

  Font font = new Font("Dialog", Font.PLAIN, 12);
  /**
   * The quoted parentheses are literal, so a date is shown in the form "(Jan 05, 03:04:05 PM)".
   */
  SimpleDateFormat dateFormat = new SimpleDateFormat("'('MMM dd, hh:mm:ss a')'");
  boolean bHideDate;
  boolean bHideTime;
  boolean bHideEvents;
  boolean bDisplayInitials;
  boolean bWrapTextBelowName;
  boolean bIsPreviewMode;
  int intNameColumnWidth;
  /**
   * This holds every record ever added, including hidden events, and lets layout changes rebuild
   * the table from scratch.
   */
  Vector vTableRecords = new Vector();

  //menu items used for table popup
  PopupMenu popupMenu = new PopupMenu();
  MenuItem menuCopy = new MenuItem();
  MenuItem menuSelectAll = new MenuItem();
  MenuItem menuFont = new MenuItem();
  MenuItem menuColor = new MenuItem();
  MenuItem menuLayout = new MenuItem();
  MenuItem menuClear = new MenuItem();
  MenuItem menuFind = new MenuItem();
  CheckboxMenuItem menuScrollLock = new CheckboxMenuItem();

  //parent panel, passed to settings dialogs and used to open links
  PlacePanel parentPanel;

  //for indicating cells are user names
  PVColumnInfo pVColumnInfoUserName = new PVColumnInfo();

  //for indicating cells are displaying conversation
  PVColumnInfo pVColumnInfoChatText = new PVColumnInfo();

  /**
   * Constructor, call initialization routine
   * @param placePanel parent PlacePanel of this TablePanel
   */
  public TablePanel(PlacePanel placePanel) {
    parentPanel = placePanel;
    // If initialisation throws, the error is only printed and the panel is still constructed,
    // possibly without its table or menu set up.
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * initialize table and popup menu, setting their characteristics and fonts
   */
  void jbInit() throws Exception {
    //initialize table settings
    table.setLabel("pVTable");
    table.setColumnAutoWidth(1);
    table.addKeyListener(new TablePanel_table_keyAdapter(this));
    table.addActionListener(new TablePanel_table_actionAdapter(this));
    table.addMouseListener(new TablePanel_table_mouseAdapter(this));
    table.addComponentListener(new TablePanel_table_componentAdapter(this));
    this.setLayout(borderLayout);

    //set popup menu characteristics
    menuCopy.setLabel("Copy");
    menuCopy.addActionListener(new TablePanel_menuCopy_actionAdapter(this));
    menuCopy.setFont(new Font("SansSerif", Font.PLAIN, 11));

    menuSelectAll.setLabel("Select All");
    menuSelectAll.addActionListener(new TablePanel_menuSelectAll_actionAdapter(this));
    menuSelectAll.setFont(new Font("SansSerif", Font.PLAIN, 11));

    menuFont.setLabel("Font...");
    menuFont.addActionListener(new TablePanel_menuFont_actionAdapter(this));
    menuFont.setFont(new Font("SansSerif", Font.PLAIN, 11));

    menuColor.setLabel("Colors...");
    menuColor.addActionListener(new TablePanel_menuColor_actionAdapter(this));
    menuColor.setFont(new Font("SansSerif", Font.PLAIN, 11));

    menuLayout.setLabel("Layout...");
    menuLayout.addActionListener(new TablePanel_menuLayout_actionAdapter(this));
    menuLayout.setFont(new Font("SansSerif", Font.PLAIN, 11));

    menuClear.setLabel("Clear");
    menuClear.addActionListener(new TablePanel_menuClear_actionAdapter(this));
    menuClear.setFont(new Font("SansSerif", Font.PLAIN, 11));

    menuFind.setLabel("Find...");
    menuFind.addActionListener(new TablePanel_menuFind_actionAdapter(this));
    menuFind.setFont(new Font("SansSerif", Font.PLAIN, 11));

    menuScrollLock.setLabel("Scroll Lock");
    menuScrollLock.setFont(new Font("SansSerif", Font.PLAIN, 11));
    menuScrollLock.setState(false);
    menuScrollLock.addItemListener(new TablePanel_menuScrollLock_itemAdapter(this));

    //add table to panel paint area
    this.add(table, BorderLayout.CENTER);

    //set up popup menu
    popupMenu.add(menuCopy);
    popupMenu.add(menuSelectAll);
    popupMenu.add(menuFind);
    popupMenu.add(menuFont);
    popupMenu.add(menuColor);
    popupMenu.add(menuLayout);
    popupMenu.add(menuClear);
    popupMenu.add(menuScrollLock);
    table.add(popupMenu);

    //set up default table settings
    table.setBorderStyle(2);
    table.setEditable(false);
    table.setRowLabelWidth(0);
    table.setColumnHeaderHeight(0);
    table.setHorzGridLines(false);
    table.setVertGridLines(false);
    table.setRowSelection(PVTable.MULTIPLE_1ROW_SELECTION);
    table.setColumnSelection(PVTable.NO_COLUMN_SELECTION);
    // Both scrollbars are assumed to be PVScrollBar instances; any other type would throw
    // ClassCastException here.
    PVScrollBar tmpPVScrollBar = (PVScrollBar) table.m_scrollH;
    tmpPVScrollBar.setBackground(SystemColor.control);
    tmpPVScrollBar = (PVScrollBar) table.m_scrollV;
    tmpPVScrollBar.setBackground(SystemColor.control);
  }

  /**
   * method invoked by external classes to indicate whether user can alter properties
   * @param IsPreview indicates whether user should be able to change font, colors, or layout
   */
  public void IsPreviewMode(boolean IsPreview) {
    bIsPreviewMode = IsPreview;
  }

  /**
   * method invoked to setup standard table characteristics (columns, row heights, column widths)
   */
  public void ResetTable() {
    //disable redraw to help speed up processing
    table.setRedraw(false);

    //reset table and add new cells, columns, and rows
    table.reset();
    // Merged cell bounds are kept in m_cells and refer to row numbers. They are replaced here
    // along with the rows so that old merges do not apply to new rows.
    table.m_cells = new Vector();
    table.m_model.addColumn("UserName");
    table.m_model.addColumn("DateTime");
    table.m_model.addColumn("ChatText");

    //set up indicator cells
    table.m_model.getColumn(0).setObject(pVColumnInfoUserName);
    table.m_model.getColumn(2).setObject(pVColumnInfoChatText);

    //get information about table size, font metrics, etc.
    FontMetrics fontMetrics = table.getFontMetrics(table.getFont());
    int intFontSize = table.getFontMetrics(table.getFont()).getHeight();

    //set row heights
    table.setRowsHeight(intFontSize);

    //set column widths
    table.m_model.getColumn(0).setWidth(intNameColumnWidth);
    // The date column fits the current time formatted with the current pattern, plus 10 px of
    // padding. Changing dateFormat therefore needs this or UpdateTableOnResize to run again.
    table.m_model.getColumn(1).setWidth(fontMetrics.stringWidth(dateFormat.format(new Date())) + 10);

    //restore redraw
    table.setRedraw(true);

    //display table
    table.doLayout();
    table.paint(null);
  }

  /**
   * method to reset table data cache vector
   */
  public void ResetTableData() {
    // Only the record cache is cleared here. The rows on screen stay until ResetTable runs, which
    // is why Clear calls both.
    vTableRecords.removeAllElements();
  }

  /**
   * method used to supply custom URL protocols to the table's link detection
   */
  public void supportCustomURLProtocols(String strCustomURLProtocols) {
    try{
      //change link indicator
      String tmpCustomURLProtocols = "((" + strCustomURLProtocols + ")|(www.))+(([a-zA-Z0-9\\.-]+[a-zA-Z]{0,4})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(/[a-zA-Z0-9%:/-_\\?\\.'~-]*)?";

      //set custom link indicator in indicator cells
      pVColumnInfoUserName.SetLinkRegEx(tmpCustomURLProtocols);
      // Both indicator objects get the same pattern, so links are detected in the name column as
      // well as the chat column.
      pVColumnInfoChatText.SetLinkRegEx(tmpCustomURLProtocols);
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }

  /**
   * method invoked by external classes to set color settings for table
   * @param archivedTextColor color to use when displaying archived text
   * @param sentTextColor color to use when displaying sent text
   * @param receivedTextColor color to use when displaying received text
   * @param eventTextColor color to use when displaying event text
   * @param tableBackgroundColor color to use as table background
   */
  public void setColorSettings(Color archivedTextColor, Color sentTextColor, Color receivedTextColor, Color eventTextColor, Color tableBackgroundColor) {
    //save local colors
    ArchivedTextColor = archivedTextColor;
    SentTextColor = sentTextColor;
    ReceivedTextColor = receivedTextColor;
    EventTextColor = eventTextColor;
    TableBackgroundColor = tableBackgroundColor;

    //change table background color
    table.setBackColor(TableBackgroundColor);
    table.setBackground(TableBackgroundColor);

    //process all rows and change color if needed
    if (table.m_model.getRowCount() > 0) {
      //disable redraw
      table.setRedraw(false);

      //loop for all rows and change color
      for (int i = 0; i < table.m_model.getRowCount(); i++)
        UpdateRowColor(i);

      //restore redraw and refresh screen
      table.setRedraw(true);
      // Colours are reapplied from each row's label, so no rows need to be rebuilt.
      table.doLayout();
      table.paint(null);
    }
  }

  /**
   * method invoked by external classes to set font settings for table
   * @param fnt font to use when displaying text
   */
  public void setFontSettings(Font fnt) {
    //save local font instance
    font = fnt;

    //set new font for table
    table.setFont(font);

    //refresh display
    if (table.m_model.getRowCount() > 0) {
      //disable redraw
      table.setRedraw(false);

      //rewrap text to new size
      UpdateTableOnResize();

      //restore redraw and refresh changes
      table.setRedraw(true);
      table.doLayout();
      table.paint(null);
    }
  }

  /**
   * method invoked by external classes to set layout settings for table
   * @param format DateFormat object to use when displaying date and time
   * @param HideEvents indicates whether events should be hidden from view
   * @param DisplayInitials indicates whether full username or initials should be displayed
   * @param WrapTextBelowName indicates where to display message text, beside username, or under username
   * @param HideDate indicates whether dates should _not_ be displayed
   * @param HideTime indicates whether times should _not_ be displayed
   * @param NameColumnWidth specifies the number of pixels wide the username column should display
   */
  public void setLayoutSettings(SimpleDateFormat format, boolean HideEvents, boolean DisplayInitials, boolean WrapTextBelowName, boolean HideDate, boolean HideTime, int NameColumnWidth) {
    dateFormat = format;
    bHideEvents = HideEvents;
    bDisplayInitials = DisplayInitials;
    bWrapTextBelowName = WrapTextBelowName;
    bHideDate = HideDate;
    bHideTime = HideTime;
    intNameColumnWidth = NameColumnWidth;

    //rewrap changes
    if (table.m_model.getRowCount() > 0 || vTableRecords.size() > 0) {
      //reset table settings
      ResetTable();

      //disable redraw and hide screen from view
      table.setRedraw(false);
      table.setVisible(false);

      //redraw table using original data
      int intRecordCount = vTableRecords.size();
      // Records are replayed from the cache with sizing off, and all row heights are then set in
      // one pass by UpdateTableOnResize. The cache also keeps hidden event records, so turning
      // Hide Events off brings them back. That is why the check above also passes when the table
      // is empty but the cache is not.
      for (int i = 0; i < intRecordCount; i++)
        AddRow((TableRecord) vTableRecords.elementAt(i), false);

      //show screen
      table.setVisible(true);

      //restore redraw and refresh screen
      table.setRedraw(true);
      table.doLayout();
      table.paint(null);

      //disable redraw again
      table.setRedraw(false);

      //update table bounds
      UpdateTableOnResize();

      //set up to scroll bottom of display
      table.m_model.addRows(10);
      // Same padding trick as AddRecord, with a fixed 10 rows, to land at the bottom after a full
      // rebuild.
      table.m_scrollV.setValue(table.m_scrollV.getValue() + 10000);
      table.scroll(table.m_scrollV, AdjustmentEvent.BLOCK_INCREMENT);

      //delete added rows
      for (int i = 0; i < 10; i++)
        table.m_model.deleteRow(table.m_model.getRowCount() - 1);

      //restore redraw and refresh screen
      table.setRedraw(true);
      table.doLayout();
      table.paint(null);
    }
  }

  /**
   * method to shorten full names
   * @param strFullUserName full username
   * @return initials, if name is over 4 characters
   */
  private String ShortName(String strFullUserName) {
    // Names of 4 characters or fewer are kept whole. Longer ones become the first 4 characters
    // when there is no space ("Jonathan" gives "Jona"). Otherwise they take up to two letters
    // before the space plus up to two after it: "John Smith" gives "JoSm", "John D" gives "JoD"
    // and "A Smith" gives "AS". A null name throws at the length check.
    String strShortName = "";

    //don't shorten names of 4 characters or less
    if (strFullUserName.length() <= 4)
      return strFullUserName;

    //check for names containing a space
    int intSpace = strFullUserName.indexOf(" ");
    if (intSpace == -1) {
      strShortName = strFullUserName.substring(0, 4);
    }
    else if (intSpace < 2) {
      strShortName = strFullUserName.substring(0, intSpace) +
                     strFullUserName.substring(intSpace + 1, intSpace + 2);
    }
    else if (intSpace + 2 == strFullUserName.length()) {
      strShortName = strFullUserName.substring(0, 2) +
                     strFullUserName.substring(intSpace + 1, intSpace + 2);
    }
    else {
      strShortName = strFullUserName.substring(0, 2) +
                     strFullUserName.substring(intSpace + 1, intSpace + 3);
    }

    return strShortName;
  }

  /**
   * method add new record to table
   * @param strUserName name of user
   * @param date date of the record
   * @param strText text to add rows
   * @param strTextType type of text (sent, received, archived, event or alert)
   * @param TextColor color to use for alert text rows
   * @param bUpdateDisplay indicates whether the display should be refreshed and scrolled
   */
  public void AddRecord(String strUserName, Date date, String strText, String strTextType, Color TextColor, boolean bUpdateDisplay) {
    //create new cell object
    TableRecord tableRecord = new TableRecord(strUserName, ShortName(strUserName), date, strText, strTextType, TextColor);

    //add cell to vector
    vTableRecords.addElement(tableRecord);

    //disable redraw while resizing columns
    table.setRedraw(false);

    //add table record object
    int intRowsAdded = AddRow(tableRecord, bUpdateDisplay);

    //leave display untouched if no refresh was requested
    if (!bUpdateDisplay) return;

    // With Scroll Lock checked the view stays where the user left it. The record is still cached
    // and drawn.
    if (!menuScrollLock.getState()) {
      //scroll to bottom of table
      if (intRowsAdded > 1)
        intRowsAdded += 2;
      else
        intRowsAdded = 2;
      // Padding rows are appended so that pushing the scroll value 10000 past its current value
      // lands at the true end, then exactly as many rows are deleted again. A record needing 3
      // lines pads 5 rows; 0, 1 or -1 (hidden) pad 2. The loop below must remove the same count it
      // added, or blank rows remain.
      table.m_model.addRows(intRowsAdded);
      table.m_scrollV.setValue(table.m_scrollV.getValue() + 10000);
      table.scroll(table.m_scrollV, AdjustmentEvent.BLOCK_INCREMENT);

      //delete added rows
      for (int i = 0; i < intRowsAdded; i++) {
        table.m_model.deleteRow(table.m_model.getRowCount() - 1);
      }
    }

    //restore redraw and refresh screen
    table.setRedraw(true);
    table.doLayout();
    table.paint(null);
  }

  /**
   * method to size the rows of the most recently added record
   * @return number of lines the record's text needs
   */
  private int UpdateNewRecordDisplay() {
    //get information about table size, font metrics, etc
    FontMetrics fontMetrics = table.getFontMetrics(table.getFont());
    int intFontSize = table.getFontMetrics(table.getFont()).getHeight();
    int intTableWidth = table.getSize().width;

    //get table size
    int intTableRowCount = table.m_model.getRowCount();

    //set the row height depending on where the text is displayed
    int intIncrement;
    if (bWrapTextBelowName) {
      //set height of last row in table record, which holds the text below the name
      String strTemp = table.m_model.getTextAt(intTableRowCount - 1, 0);
      // Without line breaks the whole text is measured as one run. Otherwise each line is rounded
      // up on its own, so "ab\ncd" in a wide column counts 2 lines rather than 1.
      if (strTemp.lastIndexOf("\n") == -1) {
        int intRequiredWidth = fontMetrics.stringWidth(strTemp);
        intIncrement = (int) Math.ceil((double) intRequiredWidth / intTableWidth);
      }
      else {
        intIncrement = 0;
        Vector tmpVector = SplitString(strTemp, "\n");
        for (int j = 0; j < tmpVector.size(); j++) {
          int intRequiredWidth = fontMetrics.stringWidth((String)tmpVector.elementAt(j));
          // An empty line measures 0 px and would add no height. Counting it as 1 px makes each
          // blank line take one full line.
          if (intRequiredWidth == 0) intRequiredWidth = 1;
          intIncrement += (int) Math.ceil((double) intRequiredWidth / intTableWidth);
        }
      }
      // In wrap-below mode the merged second row holds the whole text, so it gets all intIncrement
      // lines rather than one fewer.
      table.m_model.getRow(intTableRowCount - 1).setHeight(intFontSize * intIncrement);
    }
    else {
      //size last row of table record from the conversation text in the second to last row
      String strTemp = table.m_model.getTextAt(intTableRowCount - 2, 2);
      // Lines needed are the text width divided by the width of the conversation column, rounded
      // up. For example, 450 px of text in a 200 px column needs 3 lines. Because the first row
      // already shows one line, the second row below gets (3 - 1) font heights.
      if (strTemp.lastIndexOf("\n") == -1) {
        int intRequiredWidth = fontMetrics.stringWidth(strTemp);
        intIncrement = (int) Math.ceil((double) intRequiredWidth / table.m_model.getColumn(2).getWidth());
      }
      else {
        intIncrement = 0;
        Vector tmpVector = SplitString(strTemp, "\n");
        for (int j = 0; j < tmpVector.size(); j++) {
          int intRequiredWidth = fontMetrics.stringWidth((String)tmpVector.elementAt(j));
          if (intRequiredWidth == 0) intRequiredWidth = 1;
          intIncrement += (int) Math.ceil(((double) intRequiredWidth) / table.m_model.getColumn(2).getWidth());
        }
      }
      table.m_model.getRow(intTableRowCount - 1).setHeight(intFontSize * (intIncrement - 1));
    }

    return intIncrement;
  }

  /**
   * method to update table on a resize event
   */
  public void UpdateTableOnResize() {
    //get information about table size, font metrics, etc
    FontMetrics fontMetrics = table.getFontMetrics(table.getFont());
    int intFontSize = table.getFontMetrics(table.getFont()).getHeight();
    int intTableWidth = table.getSize().width;

    //get table size
    int intTableRowCount = table.m_model.getRowCount();

    //reset table row heights
    table.setRowsHeight(intFontSize);

    //reset column widths
    table.m_model.getColumn(0).setWidth(intNameColumnWidth);
    table.m_model.getColumn(1).setWidth(fontMetrics.stringWidth(dateFormat.format(new Date())) + 10);

    //set the row heights of every record (two rows each)
    int intIncrement;
    // Every record owns exactly two rows (AddRow adds both or none), so the loop steps by two. Row
    // i holds name, date and side text, and row i + 1 holds the wrapped or overflow text. An odd
    // row count would make getRow(i + 1) step past the end.
    for (int i = 0; i < intTableRowCount; i++, i++) {
      if (bWrapTextBelowName) {
        //set height of last row in table record, which holds the text below the name
        String strTemp = table.m_model.getTextAt(i + 1, 0);
        if (strTemp.lastIndexOf("\n") == -1) {
          int intRequiredWidth = fontMetrics.stringWidth(strTemp);
          intIncrement = (int) Math.ceil((double) intRequiredWidth / intTableWidth);
        }
        else {
          intIncrement = 0;
          Vector tmpVector = SplitString(strTemp, "\n");
          for (int j = 0; j < tmpVector.size(); j++) {
            int intRequiredWidth = fontMetrics.stringWidth((String)tmpVector.elementAt(j));
            if (intRequiredWidth == 0) intRequiredWidth = 1;
            intIncrement += (int) Math.ceil((double) intRequiredWidth / intTableWidth);
          }
        }
        table.m_model.getRow(i + 1).setHeight(intFontSize * intIncrement);
      }
      else {
        //size last row of table record from the conversation text in the first row
        String strTemp = table.m_model.getTextAt(i, 2);
        if (strTemp.lastIndexOf("\n") == -1) {
          int intRequiredWidth = fontMetrics.stringWidth(strTemp);
          intIncrement = (int) Math.ceil((double) intRequiredWidth / table.m_model.getColumn(2).getWidth());
        }
        else {
          intIncrement = 0;
          Vector tmpVector = SplitString(strTemp, "\n");
          for (int j = 0; j < tmpVector.size(); j++) {
            int intRequiredWidth = fontMetrics.stringWidth((String)tmpVector.elementAt(j));
            if (intRequiredWidth == 0) intRequiredWidth = 1;
            intIncrement += (int) Math.ceil(((double) intRequiredWidth) / table.m_model.getColumn(2).getWidth());
          }
        }
        table.m_model.getRow(i + 1).setHeight(intFontSize * (intIncrement - 1));
      }
    }
  }

  /**
   * method to keep table scrolled to bottom of display
   */
  public void UpdateScrollBarPosition() {
    //disable redraw
    table.setRedraw(false);

    //update scroll bar position
    table.m_model.addRows(3);
    // Three temporary rows give room to scroll past the last record. All three are deleted right
    // after, so the row count and the two-rows-per-record pairing are unchanged.
    table.m_scrollV.setValue(table.m_scrollV.getValue() + 10000);
    table.scroll(table.m_scrollV, AdjustmentEvent.BLOCK_INCREMENT);
    for (int i = 0; i < 3; i++)
      table.m_model.deleteRow(table.m_model.getRowCount() - 1);

    //enable redraw
    table.setRedraw(true);
    table.doLayout();
    table.paint(null);
  }

  /**
   * method to add the rows of a record to the table
   * @param tableRecord TableRecord object to add to table
   * @param bUpdateDisplay indicates whether the new rows should be sized
   * @return -1 if the record is hidden, else the number of lines needed or 0
   */
  private int AddRow(TableRecord tableRecord, boolean bUpdateDisplay) {
    //skip event and archived event text when hide events is true
    if (bHideEvents && (tableRecord.getRecordType().equals("EVENTTEXT") || tableRecord.getRecordType().equals("ARCHIVEDEVENTTEXT")))
      return -1;

    //add two new rows to table, the first holds name, date and text,
    //the second holds the wrapped or overflowing text
    table.m_model.addRows(2);

    //set row labels to record type for updating text color of single line
    if (tableRecord.getRecordType().equals("ALERTTEXT")) {
      // Each row's label text carries its colour key, which UpdateRowColor reads back. Alert rows
      // store the alert colour's getRGB() integer as text, and every other type stores its type
      // name. Any label that is not one of the known type names is parsed as an integer, so a
      // record type other than the listed ones (with ALERTTEXT stored as a number) throws
      // NumberFormatException. new Color(int) drops the alpha byte, so alert text is drawn opaque.
      // Hidden event records return -1 before this point, so they add no rows at all.
      table.m_model.getRow(table.m_model.getRowCount() - 2).setLabelText(String.valueOf(tableRecord.getRecordColor().getRGB()));
      table.m_model.getRow(table.m_model.getRowCount() - 1).setLabelText(String.valueOf(tableRecord.getRecordColor().getRGB()));
    }
    else {
      table.m_model.getRow(table.m_model.getRowCount() - 2).setLabelText(tableRecord.getRecordType());
      table.m_model.getRow(table.m_model.getRowCount() - 1).setLabelText(tableRecord.getRecordType());
    }

    //set text color based on whatever row label indicates
    UpdateRowColor(table.m_model.getRowCount() - 2);
    // Colour can only be applied after the label is set, because UpdateRowColor derives the colour
    // from the label.
    UpdateRowColor(table.m_model.getRowCount() - 1);

    //add name to column
    if (bDisplayInitials)
      table.m_model.setTextAt(tableRecord.getShortUserName(), table.m_model.getRowCount() - 2, 0);
    else
      table.m_model.setTextAt(tableRecord.getFullUserName(), table.m_model.getRowCount() - 2, 0);

    //add date to column
    table.m_model.setTextAt(dateFormat.format(tableRecord.getDate()), table.m_model.getRowCount() - 2, 1);

    //add chat text to column
    if (bWrapTextBelowName) {
      //merge all columns of the second row to hold the text below the name
      int[] cellBounds = new int[] { table.m_model.getRowCount() - 1, table.m_model.getRowCount() - 1, 0, 2 };
      // The bounds array is kept in m_cells next to the text, so ResetTable drops it together with
      // the rows.
      table.m_cells.addElement(cellBounds);
      table.fix(tableRecord.getRecordText(), cellBounds);

      //apply empty text to remaining cells of the new rows
      table.m_model.setTextAt("", table.m_model.getRowCount() - 1, 1);
      table.m_model.setTextAt("", table.m_model.getRowCount() - 1, 2);
    }
    else {
      //merge conversation column over both rows
      int[] cellBounds = new int[] { table.m_model.getRowCount() - 2, table.m_model.getRowCount() - 1, 2, 3 };
      // Here the conversation column spans both rows of the record, so its text is set on the
      // first row only.
      table.m_cells.addElement(cellBounds);
      table.m_model.setTextAt(tableRecord.getRecordText(), table.m_model.getRowCount() - 2, 2);

      //apply empty text to remaining cells of the new rows
      table.m_model.setTextAt("", table.m_model.getRowCount() - 1, 0);
      table.m_model.setTextAt("", table.m_model.getRowCount() - 1, 1);
      table.m_model.setTextAt("", table.m_model.getRowCount() - 1, 2);
    }

    if (bUpdateDisplay)
      return UpdateNewRecordDisplay();
    else
      return 0;
  }

  /**
   * method to split text into strings
   * @param strInput full text string
   * @param strSplit splitting string
   * @return vector of strings split by strSplit
   */
  Vector SplitString(String strInput, String strSplit) {
    Vector vector = new Vector();

    //break input string into substrings split by strSplit
    int intLastIndex = strInput.lastIndexOf(strSplit);
    int intCurrentIndex = 0;
    if (intLastIndex != -1) {
      // The step moves one character past each separator found, which is correct only for
      // single-character separators such as the "\n" every caller passes. For example, "a\nb\n"
      // gives "a", "b" and "".
      for (int i = 0; i <= intLastIndex; i = intCurrentIndex, i++) {
        intCurrentIndex = strInput.indexOf(strSplit, i);
        vector.addElement(strInput.substring(i, intCurrentIndex));
      }
      vector.addElement(strInput.substring(intLastIndex + strSplit.length(), strInput.length()));
    }
    else {
      // Input without a separator comes back as a one-element vector, so callers always get at
      // least one string.
      vector.addElement(strInput);
    }
    return vector;
  }

  /**
   * method invoked by AddRow and setColorSettings to update color of any specific row
   * @param intRowNumber row number to update color
   */
  private void UpdateRowColor(int intRowNumber) {
    //get row label, indicates what type of row this is
    String strRowLabel = table.m_model.getRow(intRowNumber).getLabelText();

    //change row color to applicable color
    if (strRowLabel.equals("ARCHIVEDTEXT") || strRowLabel.equals("ARCHIVEDEVENTTEXT"))
      table.m_model.getRow(intRowNumber).setForeground(ArchivedTextColor);
    else if (strRowLabel.equals("RECEIVEDTEXT"))
      table.m_model.getRow(intRowNumber).setForeground(ReceivedTextColor);
    else if (strRowLabel.equals("SENTTEXT"))
      table.m_model.getRow(intRowNumber).setForeground(SentTextColor);
    else if (strRowLabel.equals("EVENTTEXT"))
      table.m_model.getRow(intRowNumber).setForeground(EventTextColor);
    else
      table.m_model.getRow(intRowNumber).setForeground(new Color(Integer.parseInt(strRowLabel)));
  }

  /**
   * method used to refresh the table display
   */
  public void UpdateTableDisplay() {
    try {
      if (table.m_model.getRowCount() > 0) {
        //disable redraw
        table.setRedraw(false);

        //update table settings, modifies table display to use only desired space
        UpdateTableOnResize();

        //restore redraw and refresh display
        table.setRedraw(true);
        table.doLayout();
        table.paintFlag();
        table.paint(null);
        table.paintAll(table.getGraphics());
        table.paintCell(table.m_rowCount - 1, 1);
        table.repaint();
        this.repaint();
      }
      else {
        //restore redraw and refresh display
        table.setRedraw(true);
        table.doLayout();
        table.paintFlag();
        table.paint(null);
        table.paintAll(table.getGraphics());
        table.repaint();
        this.repaint();
      }
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * event invoked by table on resize
   * @param e table ComponentEvent
   */
  void table_componentResized(ComponentEvent e) {
    //update table when its size changes
    if (table.m_model.getRowCount() > 0) {
      //disable redraw
      table.setRedraw(false);

      //rewrap changes
      UpdateTableOnResize();

      //enable redraw and refresh screen base on display changes
      table.setRedraw(true);
      table.doLayout();
      table.paint(null);
    }
    else {
      //enable redraw and refresh screen base on display changes
      table.setRedraw(true);
      table.doLayout();
      table.paint(null);
    }
  }

  /**
   * event invoked by table on click
   * @param e table MouseEvent
   */
  void table_mouseClicked(MouseEvent e) {
    //display popup only on right click, and only when not in preview mode
    if (e.getModifiers() == MouseEvent.BUTTON3_MASK && !bIsPreviewMode)
      popupMenu.show(table, e.getX(), e.getY());
  }

  /**
   * event invoked by popup menu on select all
   * @param e popup menu ActionEvent
   */
  void menuSelectAll_actionPerformed(ActionEvent e) {
    table.setSelectedRowRange(0, table.m_model.getRowCount() - 1);
  }

  /**
   * event invoked by popup menu on copy
   * @param e popup menu ActionEvent
   */
  void menuCopy_actionPerformed(ActionEvent e) {
    //set cell and row separators then copy to clipboard
    table.m_model.m_cellSeparator = ' ';
    // The separators are set on every copy, so copied rows come out as space-separated cells with
    // one line per row.
    table.m_model.m_rowSeparator = '\n';
    table.copy();
  }

  /**
   * event invoked by popup menu on font
   * @param e popup menu ActionEvent
   */
  void menuFont_actionPerformed(ActionEvent e) {
    //load dialog when user clicks "Font..." from table popup menu
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    DlgFont dlgFont = new DlgFont(new Frame(), "Font", false, font.getName(), font.getStyle(), font.getSize(), parentPanel);
    dlgFont.setSize(500, 270);
    Dimension frameSize = dlgFont.getSize();
    dlgFont.setResizable(false);
    // The dialog is centred on the screen. A 500x270 dialog on a 1024x768 screen is placed at
    // (262, 249).
    dlgFont.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    dlgFont.show();
  }

  /**
   * event invoked by popup menu on color
   * @param e popup menu ActionEvent
   */
  void menuColor_actionPerformed(ActionEvent e) {
    //load dialog when user clicks "Colors..." from table popup menu
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    DlgColor dlgColor = new DlgColor(new Frame(), "Color", false, ArchivedTextColor, SentTextColor, ReceivedTextColor, EventTextColor, TableBackgroundColor, dateFormat, bHideDate, bHideTime, bHideEvents, bDisplayInitials, bWrapTextBelowName, intNameColumnWidth, font, parentPanel);
    dlgColor.setSize(420, 320);
    Dimension frameSize = dlgColor.getSize();
    dlgColor.setResizable(false);
    dlgColor.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    dlgColor.show();
  }

  /**
   * event invoked by popup menu on layout
   * @param e popup menu ActionEvent
   */
  void menuLayout_actionPerformed(ActionEvent e) {
    //load dialog when user clicks "Layout..." from table popup menu
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    DlgLayout dlgLayout = new DlgLayout(new Frame(), "Layout", false, bHideDate, bHideTime, bHideEvents, bWrapTextBelowName, bDisplayInitials, intNameColumnWidth, ArchivedTextColor, SentTextColor, ReceivedTextColor, EventTextColor, TableBackgroundColor, font, dateFormat, parentPanel);
    dlgLayout.setSize(490, 270);
    Dimension frameSize = dlgLayout.getSize();
    dlgLayout.setResizable(false);
    dlgLayout.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    dlgLayout.show();
  }

  /**
   * event invoked by popup menu on clear
   * @param e popup menu ActionEvent
   */
  void menuClear_actionPerformed(ActionEvent e) {
    //clear recordset cache
    ResetTableData();

    //clear table and render changes
    ResetTable();
  }

  /**
   * event for when user clicks on URL in table
   * @param e table ActionEvent
   */
  void table_actionPerformed(ActionEvent e) {
    //event is of type PVTableActionEvent, cast to 'action' event to
    //retrieve information about what was clicked
    PVTableActionEvent tmpPVTableActionEvent = (PVTableActionEvent) e;

    //verify that user clicked on URL
    if (tmpPVTableActionEvent.getID() == PVTableActionEvent.LINK_CLICKED) {
      //get link
      String strLink = (String) tmpPVTableActionEvent.m_value;

      //add protocol if protocol is missing
      if (strLink.indexOf("//") == -1) {
        strLink = "http://" + strLink;
      }

      System.out.println("link.." + strLink);

      //load link
      try {
        parentPanel.appletContext.showDocument(new URL(strLink), "_blank");
      }
      catch(Exception mue) {
        //fall back to opening the link through script
        try {
          // This runs when showDocument or the URL constructor throws. The link is escaped before
          // being embedded in the script string.
          parentPanel.CallScript.eval("open('" + escapeScriptString(strLink) + "')");
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
  }

  /**
   * method to escape text for use inside a quoted script string literal
   * @param strInput text to escape
   * @return text with quotes, backslashes and control characters escaped
   */
  private String escapeScriptString(String strInput) {
    StringBuffer sb = new StringBuffer(strInput.length() + 16);
    for (int i = 0; i < strInput.length(); i++) {
      char c = strInput.charAt(i);
      // Backslash and both quote characters are prefixed with a backslash, so "it's" becomes
      // "it\'s" inside the single-quoted open('...') call.
      if (c == '\\' || c == '\'' || c == '"') {
        sb.append('\\').append(c);
      }
      else if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029' || c == 0x7f) {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        for (int j = hex.length(); j < 4; j++)
          sb.append('0');
        sb.append(hex);
      }
      else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * event invoked by popup menu item on find
   * @param e popup menu ActionEvent
   */
  void menuFind_actionPerformed(ActionEvent e) {
    showFindDialog();
  }

  /**
   * event invoked by popup menu when scroll lock is enabled or disabled
   * @param e popup menu ItemEvent
   */
  void menuScrollLock_itemStateChanged(ItemEvent e) {
    //nothing to do here
  }

  /**
   * event invoked by table when keypress is made
   * @param e table KeyEvent
   */
  void table_keyPressed(KeyEvent e) {
    //load find dialog when user uses Ctrl + F
    if (e.isControlDown()) {
      if (e.getKeyCode() == KeyEvent.VK_F) {
        showFindDialog();
      }
    }
  }

  /**
   * loads find dialog
   */
  private void showFindDialog() {
    try {
      //load dialog
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      DlgSearch dlgSearch = new DlgSearch(new Frame(), "Find", table);
      dlgSearch.setSize(440, 130);
      Dimension frameSize = dlgSearch.getSize();
      dlgSearch.setResizable(false);
      dlgSearch.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
      dlgSearch.show();
    }
    catch (Exception ex) {
      // Any failure while opening the find dialog is ignored, and no dialog appears.
      return;
    }
  }
}
