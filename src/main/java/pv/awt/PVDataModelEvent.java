package pv.awt;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
  * Event fired by the data model when its content changes.
  * @see pv.awt.PVDataModel#addActionListener
  */
public class PVDataModelEvent extends ActionEvent {
  /**
   * Marked transient, so an event that has been serialized and read back carries no row or column,
   * and both getters then return null.
   */
  transient PVRow m_row;
  transient PVColumn m_col;

  /**
    * Event ID which mean a new row(s) added into data model. Similar to ROW_INSERTED.
    * @see pv.awt.PVDataModelEvent#getRow
    * @see pv.awt.PVDataModel#addActionListener
    */
  public static final int ROW_ADDED = 0x100;
  /**
    * Event ID which producent to model before chagning model
    * @see pv.awt.PVDataModel#addActionListener
    */
  public static final int BEFORE_UPDATE = 0x107;
  /**
    * Event ID which producent to model after inserting rows
    * @see pv.awt.PVDataModelEvent#getRow
    * @see pv.awt.PVDataModel#addActionListener
    */
  public static final int ROW_INSERTED = ROW_ADDED;
  /**
    * Event ID which mean row(s) removed from data model.
    * @see pv.awt.PVDataModelEvent#getRow
    * @see pv.awt.PVDataModel#addActionListener
    */
  public static final int ROW_REMOVED = 0x101;
  /**
    * Event ID which mean row(s) will be removed from data model.
    * @see pv.awt.PVDataModelEvent#getRow
    * @see pv.awt.PVDataModel#addActionListener
    */
  public static final int BEFORE_ROW_REMOVE = 0x104;
  /**
    * Event ID which mean row(s) will be added to data model.
    * @see pv.awt.PVDataModelEvent#getRow
    * @see pv.awt.PVDataModel#addActionListener
    */
  public static final int BEFORE_ROW_ADD = 0x105;
  /**
    * Event ID which mean a new column(s) added into data model
    * @see pv.awt.PVDataModelEvent#getColumn
    * @see pv.awt.PVDataModel#addActionListener
    */
  public static final int COLUMN_ADDED = 0x102;
  /**
    * Event ID which mean column(s) removed from data model
    * @see pv.awt.PVDataModelEvent#getColumn
    * @see pv.awt.PVDataModel#addActionListener
    */
  public static final int COLUMN_REMOVED = 0x103;
  /**
    * Event ID which mean previous content of cell was updated. event row
    * and event column determine the first affected cell by update.
    * @see pv.awt.PVDataModelEvent#getColumn
    * @see pv.awt.PVDataModelEvent#getRow
    * @see pv.awt.PVDataModel#addActionListener
    */
  public static final int UPDATED = 0x106;

public PVDataModelEvent(Component source, int id, PVRow r, PVColumn c) {
  // The id is one of the constants below; the action command is null and no modifiers are set.
  super(source, id, null, 0);
  m_row = r;
  m_col = c;
}

/**
  * Return column where occured event.
  * @see pv.awt.PVColumn
  */
public PVColumn getColumn() {
  // Null when the model fires with column -1, as for row events and removeAllColumns.
  return m_col;
}

/**
  * Return row where occured event.
  * @see pv.awt.PVRow
  */
public PVRow getRow() {
  // Null when the model fires with row -1, as after setData or removeAllRows. ROW_ADDED and
  // ROW_INSERTED share one id, so listeners cannot tell them apart.
  return m_row;
}
}
/* PVDataModelEvent.java */
