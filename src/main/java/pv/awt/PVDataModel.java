package pv.awt;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import pv.util.PVConvert;

/**
  * Data model of a table. This model consists of the storage of the cell
  * values and of the row and column descriptors.
  * <p><b>Sorting</b>
  *   <br><i>data.sort(0, true, 0, 0, 20)</i> will sort rows 0..20 by the strings
  *   of the first column.
  *   <i>data.sort2(1, true, 2, 2, false, 0, 0, 20)</i> will sort first by numeric
  *   values of the second column and rows with equal values by the strings of
  *   the third column in descending order.
  * <p><b>Serialization</b>
  *   <br>Serializable action listeners are written together with the model.
  * @see PVTable
  * @see PVColumn
  * @see PVRow
  */
public class PVDataModel implements Serializable {
      /**
        * List of row data. Each element is a Vector with the cell values
        * of one row or null. The main internal storage for data model.
        * @see pv.awt.PVDataModel#m_columns
        * @see pv.awt.PVDataModel#m_rows
        */
      public Vector m_data;

      /**
        * List of PVRow objects.
        * @see pv.awt.PVDataModel#m_data
        */
      public Vector m_rows;

      /**
        * List of PVColumn objetcs.
        * @see pv.awt.PVDataModel#m_data
        */
      public Vector m_columns;

      public char m_cellSeparator = '\u0007', m_rowSeparator = '\u0006';
      /**
        * Generally time and date format string. Working as default format
        * in different convertion methods, for example.
        * @see pv.util.PVConvert#toVector
        */
      public String m_dateFormat;

      /**
        * The locale of this model data. This locale is used to parse
        * date and time values.
        */
      public Locale m_locale = Locale.getDefault();
      public transient boolean m_firing = false;
      transient ActionListener m_aLs;
      /**
        * The table which shows this model.
        */
      public PVTable m_table;
      // true if null values are sorted after all other values
      boolean m_srtNull = false;
      /**
        * The default constructor for PVDataModel class
        */
public PVDataModel() {
  this(false);
}
PVDataModel(boolean demo) {
  init0();
  if (demo) {
    m_firing = false;
    for (int i = 0; i < 4; i++)
      addColumn(null);
    addRows(10);
    m_firing = true;
  }
}

/**
  * Add an action listener. An action generally is the change occupancy
  * or other chanching of some data in this model.
  * @see pv.awt.PVDataModelEvent#ROW_ADDED
  * @see pv.awt.PVDataModelEvent#ROW_REMOVED
  * @see pv.awt.PVDataModelEvent#COLUMN_ADDED
  * @see pv.awt.PVDataModelEvent#COLUMN_REMOVED
  * @see pv.awt.PVDataModelEvent#UPDATED
  * @see PVDataModel#removeActionListener
  */
public synchronized void addActionListener(ActionListener l) {
  m_aLs = AWTEventMulticaster.add(m_aLs, l);
}

/**
  * Create and add a new column in this data model
  * @return The added column.
  * @see pv.awt.PVColumn
  */
public PVColumn addColumn(String name) {
  return insertColumn(name, -1, null);
}

/**
  * Create and add any new columns in this data model
  * @return Added columns number
  */
public int addColumns(String names[]) {
  int i = -1;
  while (++i < names.length)
    insertColumn(names[i], -1, null);
  return i;
}

/**
  * Add a new row in this data model
  * @param row Cell values (copied into a new Vector)
  * @return The new row encapsuled in PVRow object
  * @see pv.awt.PVRow
  */
public PVRow addRow(Object row[]) {
  return insertRow(row, -1);
}

/**
  * Add a new row in this data model
  * @param row String containing object data data splited by separated char
  * @return The new row encapsuled in PVRow object
  * @see pv.awt.PVRow
  */
public PVRow addRow(String row) {
  return insertRow(-1, row);
}

/**
  * Add a new empty row in this data model
  * @return Added new row
  * @see pv.awt.PVRow
  */
public PVRow addRow() {
  return insertRow((Vector)null, -1);
}

/**
  * Add any empty rows into this data model
  */
public void addRows(int count) {
  while (count-- > 0)
    insertRow((Vector)null, -1);
}

void check() {
  if (m_table != null) {
    if ((m_table.m_layoutState & 0x80000000) != 0) { // init table
      m_firing = false;
      m_table.reset();
      m_firing = true;
    }
  }
}

/**
  * Compare two values of some defined type. If the first value is null
  * object, this function only return 0 if the second value is null too
  * else return -1 or the second value is null return 1.
  * @param type Data type for comparing: 2 compares numbers, 91 compares
  *   dates, any other type compares the strings of the values.
  */
public int comp(Object v1, Object v2, int type) {
  if (v1 == null) {
    return v2 == null ? 0 : -1;
  }
  if (v2 == null)
    return 1;
  if (type == 2) {
    double x = ((Number)v1).doubleValue();
    double y = ((Number)v2).doubleValue();
    return x == y ? 0 : x > y ? 1 : -1;
  }
  if (type == 91) {
    long x = ((Date)v1).getTime();
    long y = ((Date)v2).getTime();
    return x == y ? 0 : x > y ? 1 : -1;
  }
  return v1.toString().compareTo(v2.toString());
}
int comp0(Object o1, Object o2, int type, boolean asc) {
int ret = 0;
  if (o1 == null) {
    if (o2 == null)
      return 0;
    if (m_srtNull)
      return 1;
    ret = -1;
  } else if (o2 == null) {
    if (m_srtNull)
      return -1;
    ret = 1;
  }
  else
    ret = comp(o1, o2, type);
  return asc ? ret : -ret;
}

/**
  * Read or converse the text value of object into defined type.
  * @param type Expected data type after convertion. For type
  *   1000 a lowerCased string will be returned.
  * @return The defined type value or null if object are
  *   unreadable. In case of undefined type will be return
  *   the text representation of using object.
  */
public Object conv(Object o, int type) {
  if (o != null) {
    try {
      if (type >= 88 && type <= 93) {
        if (o instanceof Date)
          return o;
        DateFormat f;
        if (type <= 91)
          f = DateFormat.getDateInstance(type - 88, m_locale);
        else if (type == 92)
          f = DateFormat.getTimeInstance(DateFormat.SHORT, m_locale);
        else
          f = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, m_locale);
        f.setTimeZone(TimeZone.getDefault());
        return f.parse(o.toString());
      }
      if ((type >= 2 && type <= 9) || type == -5) {
        if (o instanceof Number) {
          if (type == 2 || type == 9)
            return o;
          if (type >= 7) {
            if (o instanceof Double)
              return o;
          } else if (type == -5) {
            if (o instanceof Long)
              return o;
          } else if (type <= 4) {
            if (o instanceof Integer)
              return o;
          } else if (type == 5) {
            if (o instanceof Short)
              return o;
          } else {
            if (o instanceof Float)
              return o;
          }
        }
        // parse the value as number
        if ((o=PVConvert.convert(o, 4)) == null)
          return null;
        if (type >= 7 || type == 2) { // 8 bytes
          return new Double(((Number)o).doubleValue());
        } else {
          if (type == -5)
            return new Long(((Number)o).longValue());
          else if (type <= 4)
            return new Integer(((Number)o).intValue());
          else if (type == 5)
            return new Short(((Number)o).shortValue());
          else
            return new Float(((Number)o).floatValue());
        }
      }
      if (type == -7) { // == Boolean
        return o instanceof Boolean ? o : new Boolean(isTrue(o));
      }
      if (type == 1) {
        if (o instanceof Character)
          return o;
        o = o.toString();
        return ((String)o).length() > 0 ? new Character(((String)o).charAt(0)) : null;
      }
      return type == 1000 ? o.toString().toLowerCase() : o.toString();
    }
    catch (Exception e) {
    }
  }
  return null;
}

/**
  * Delete a row
  */
public boolean deleteRow(int index) {
  if (index >= 0 && index < m_rows.size()) {
    fireAction(PVDataModelEvent.BEFORE_ROW_REMOVE, index, -1);
    ((PVRow)m_rows.elementAt(index)).m_selected = false;
    m_rows.removeElementAt(index);
    m_data.removeElementAt(index);
    update(PVDataModelEvent.ROW_REMOVED, index, -1);
    return true;
  }
  return false;
}

/**
  * Delete a row
  */
public boolean deleteRow(PVRow row) {
  return deleteRow(getRow(row));
}

public void fireAction(int id, int iRow, int iColumn) {
  if (m_firing && m_aLs != null) {
    m_aLs.actionPerformed(new PVDataModelEvent(m_table, id, getRow(iRow), getColumn(iColumn)));
  }
}

/**
  * Return a column
  * @param index Index of coulmn to return
  * @return Column or null
  */
public PVColumn getColumn(int index) {
  return (index < m_columns.size() && index >= 0) ? (PVColumn)m_columns.elementAt(index) : null;
}

public int getColumn(PVColumn c) {
  return m_columns.indexOf(c);
}

/**
  * Return number of column in this table object.
  */
public int getColumnCount() {
  return m_columns.size();
}

/**
  * Return first row contained in data model object.
  */
public PVRow getFirstRow() {
  return getRow(0);
}

/**
  * Return last row contained in data model object.
  */
public PVRow getLastRow() {
  return getRow(m_rows.size() - 1);
}

/**
  * Return next row forwarded relative to specified one.
  * @param row The row identifier. If specified null object, function will
  *   return a row with 0 index.
  * @return The new row or null object if index of row out of bounds
  */
public PVRow getNextRow(PVRow row) {
  return getRow(row == null ? 0 : getRow(row) + 1);
}

/**
  * Return prev row backward relative to specified one.
  * @param row The row identifier. If specified null object, function will
  *   return is a row with 0 index.
  * @return The new row or null object if index of row out of bounds
  */
public PVRow getPrevRow(PVRow row) {
  return getRow(row == null ? 0 : getRow(row) - 1);
}

/**
  * Return number of row from specified row identifier
  */
public int getRow(PVRow row) {
  return m_rows.indexOf(row);
}

/**
  * Return a row identifier or null object if it not found.
  */
public PVRow getRow(int index) {
  return (index < m_rows.size() && index >= 0) ? (PVRow)m_rows.elementAt(index) : null;
}

/**
  * Return number of row in this table object.
  */
public int getRowCount() {
  return m_rows.size();
}

/**
  * Return a Vector contains a vector of Objects.
  * If specified index is out of bounds it will return null.
  */
public Vector getRowData(int index) {
  return (index >= 0 && index < m_data.size()) ? (Vector)m_data.elementAt(index) : null;
}

/**
  * Return the cell values of the specified row as one string,
  * separated by the cell separator of this model.
  */
public String getRowString(int index) {
  return PVConvert.toString(getRowData(index), m_dateFormat, m_cellSeparator, (char)0);
}

/**
  * Return true if null values are placed after all other values
  * when sorting, regardless of the sort direction.<br>
  * If false (default) null values are compared as smaller than
  * any other value.<br>
  * @see pv.awt.PVDataModel#setSortingNulls
  */
public boolean getSortingNulls() {
  return m_srtNull;
}

/**
  * Return the text value from a cell in model. The value
  * first will converted into representing class type accorded
  * to type from specified PVColumn.
  * @param row The row of table in model
  * @param col The column of table in model
  * @return The text value in string instance
  */
public String getTextAt(int row, int col) {
Object o = getValueAt(row, col);
PVColumn c;
int t;
  if (o != null) {
    c = getColumn(col);
    if (c != null) {
      if ((t = c.m_dataType) != 0)
        o = conv(o, t);
      if (c.m_format != null) {
        try {
          o = c.m_format.format(o);
        } catch (Exception e) {
        }
      } else if (o instanceof Date) {
        o = PVConvert.toString((Date)o, m_dateFormat);
      }
    }
  }
  return o == null ? "" : o.toString();
}

/**
  * Return the value from a cell in model. If the cell does not
  * contain an object this function returns null.
  * @param row The row of table in model
  * @param col The column of table in model
  */
public Object getValueAt(int row, int col) {
  if (row >= 0 && row < m_data.size()) {
    Vector r = (Vector)m_data.elementAt(row);
    if (r != null && col >= 0 && col < r.size())
      return r.elementAt(col);
  }
  return null;
}

void init0() {
  if (m_data == null)
    m_data = new Vector();
  if (m_rows == null)
    m_rows = new Vector();
  if (m_columns == null)
    m_columns = new Vector();
  m_firing = true;
}

/**
  * Insert new column in model. This insert will produce as update
  * table for visualization new column and updated table.
  * @param iAt Index of new created coulmn. A negative index or an
  *   index past the last column adds the column at the end.
  * @param data Cell values of the new column, one per row, or null.
  * @return The inserted column.
  */
public PVColumn insertColumn(String title, int iAt, Object data[]) {
Vector r;
PVColumn col;
Object o;
int i = 0;
  check();
  col = new PVColumn(title);
  if (iAt < 0)
    iAt = (1 << 30) - 1;
  if (iAt >= (i = getColumnCount())) {
    iAt = i;
    m_columns.addElement(col);
  } else {
    m_columns.insertElementAt(col, iAt);
  }
  if (data != null || iAt < i) { // the cells from iAt on move right
    i = m_data.size();
    while (--i >= 0) {
      o = null;
      if (data != null && i < data.length)
        o = data[i];
      if ((r = (Vector)m_data.elementAt(i)) == null) {
        if (o == null)
          continue;
        m_data.setElementAt(r = new Vector(iAt + 1), i);
      }
      if (iAt < r.size()) {
        r.insertElementAt(o, iAt);
      } else if (o != null) {
        setValueAt(o, i, iAt);
      }
    }
  }
  update(PVDataModelEvent.COLUMN_ADDED, -1, iAt);
  return col;
}

/**
  * Insert new row in model. This insert will produce as update
  * table for visualization new row. If iAt eq -1 inserting
  * row will add in end of collection.
  * @param data Vector with the cell values of the row or null.
  * @param iAt Index of new created row. Or -1 for insert
  *   row in end of collection.
  * @return The inserted row
  */
public PVRow insertRow(Vector data, int iAt) {
PVRow row;
int index = 0;
  check();
  row = new PVRow();
  index = m_rows.size(); // row count
  if (iAt == -1)
    iAt = index;
  fireAction(PVDataModelEvent.BEFORE_ROW_ADD, iAt, -1);
  if (iAt >= index) {
    m_data.addElement(data);
    m_rows.addElement(row);
    iAt = index;
  } else {
    m_data.insertElementAt(data, iAt);
    m_rows.insertElementAt(row, iAt);
  }
  update(PVDataModelEvent.ROW_INSERTED, iAt, -1);
  return row;
}

/**
  * Insert new empty row in model. This insert will produce as update
  * table for visualization new row. If index eq -1 inserting
  * row will add in end of collection.
  * @param index Index of new created row. Or -1 for insert
  *   row in end of collection.
  * @return The inserted row
  */
public PVRow insertRow(int index) {
  return insertRow((Vector)null, index);
}

/**
  * Insert new row in model. Content of row is read from the String.
  */
public PVRow insertRow(int index, String row) {
  return insertRow(toVector(row), index);
}

/**
  * Insert new row in model. This insert will produce as update
  * table for visualization new row. If iAt eq -1 inserting
  * row will add in end of collection.
  * @param row Cell values (copied into a new Vector).
  * @param iAt Index of new created row. Or -1 for insert
  *   row in end of collection.
  * @return The inserted row
  */
public PVRow insertRow(Object row[], int iAt) {
  return insertRow(toVector(row), iAt);
}

/**
  * Insert new rows in model. This insert will produce as update
  * table for visualization new rows.
  * @param obj A Vector of row Vectors, or a String with rows separated
  *   by the row separator of this model.
  * @param iAt Index of the first new created row. Or -1 for insert
  *   rows in end of collection.
  * @return The count ow inserted rows
  */
public int insertRows(Object obj, int iAt) {
Vector vec = null;
int index = -1, iSize;
  if (obj instanceof Vector)
    vec = (Vector)obj;
  if (obj instanceof String)
    vec = toVectors((String)obj);
  iSize = (vec == null) ? 0 : vec.size();
  while (++index < iSize)
    insertRow((Vector)vec.elementAt(index), iAt == -1 ? iAt : iAt++);
  return iSize;
}

/**
  * Insert new rows in model. This insert will produce as update
  * table for visualization new rows.
  * @param obj Array of rows; each array holds the cell values of one row.
  * @param iAt Index of the first new created row. Or -1 for insert
  *   rows in end of collection.
  * @return The count ow inserted rows
  */
public int insertRows(Object obj[][], int iAt) {
int index = -1, iSize;
  iSize = (obj == null) ? 0 : obj.length;
  while (++index < iSize)
    insertRow(obj[index], iAt == -1 ? iAt : iAt++);
  return iSize;
}

/**
  * Return true if the toString() of the object is "true",
  * ignoring case. A null object is false.
  */
public boolean isTrue(Object o) {
  return (o == null) ? false : o.toString().equalsIgnoreCase("true");
}

private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
  Object o;
  s.defaultReadObject();
  init0();
  if (m_table != null && (m_table.m_selectionFlags & 0x100000) == 0) {
    return;
  }
  while ((o = s.readObject()) != null) {
    if ("aLs".equals(o))
      addActionListener((ActionListener)s.readObject());
  }
}

/**
  * Remove the action listener from table object. This action listener will
  * removed from listeners collections and will not get any messages from
  * this table object.
  * @see pv.awt.PVDataModel#addActionListener
  */
public synchronized void removeActionListener(ActionListener actionListener) {
  m_aLs = AWTEventMulticaster.remove(m_aLs, actionListener);
}

/**
  * Remove all columns from table. This method will procude update action
  * on table.
  * @see pv.awt.PVDataModelEvent#COLUMN_REMOVED
  */
public void removeAllColumns() {
  m_columns.removeAllElements();
  update(PVDataModelEvent.COLUMN_REMOVED, -1, -1);
}

/**
  * Remove all data from table. This method will procude update action
  * on table.
  * @see pv.awt.PVDataModelEvent#ROW_REMOVED
  */
public void removeAllRows() {
  m_rows.removeAllElements();
  m_data.removeAllElements();
  update(PVDataModelEvent.ROW_REMOVED, -1, -1);
}

/**
  * Remove a column in model. This will produce as update
  * table for visualization removed column.
  * @param index Index of coulmn to remove
  * @param content If true the cells of this column are removed from
  *   the row data too, else the row data stays unchanged.
  * @see pv.awt.PVDataModelEvent#COLUMN_REMOVED
  * @return True if removed column index is in bounds else false.
  */
public boolean removeColumn(int index, boolean content) {
int i;
PVColumn col;
Vector row;
  if (index < 0 || index > getColumnCount() - 1)
    return false;
  col = (PVColumn)m_columns.elementAt(index);
  col.m_selected = false;
  m_columns.removeElementAt(index);
  if (content) {
    i = m_data.size();
    while (--i >= 0) {
      if ((row = (Vector)m_data.elementAt(i)) == null)
        continue;
      if (row.size() > index)
        row.removeElementAt(index);
    }
  }
  update(PVDataModelEvent.COLUMN_REMOVED, -1, index);
  return true;
}

/**
  * Search the first matching value in specified column, starting at the
  * specified row.
  * @param findThis The string, numeric data, time or other data type compared
  *   object. If it is not a String it will be converted to the data type
  *   of the specified PVColumn.
  * @param iRowBegin The row within start searching. It has meaning when user
  *   wanted for next row. In first call of this method must be 0 or -1.
  * @param iColumn The column of table in model to compared objects.
  * @param caseSensitiv Casesesitiv compared. Used only if findType is not as number
  *   or time.
  * @param meetThis If true, a text value matches when it starts with the
  *   searched text. Ignored for numbers, dates and booleans.
  * @return The found row index (0..n) or -1 if it is missing (is the end of
  *   table).
  */
public int search(Object findThis, int iRowBegin, int iColumn, boolean caseSensitiv, boolean meetThis) {
int iRows, index, iType = 0;
Object fndV;
PVColumn col;
  if (iRowBegin < 0)
    iRowBegin = 0;
  index = iRowBegin - 1;
  iRows = getRowCount();
  if (iRowBegin >= iRows)
    return -1;
  if (!(findThis instanceof String)) {
    col = getColumn(iColumn);
    if (col != null)
      iType = col.getDataType();
  }
  if (iType >= 88 && iType <= 93)
    iType = 91;
  else if (iType != -7)
    iType = ((iType >= 2 && iType <= 9) || iType == -5) ? 2 : 0;
  if (iType != 0)
    meetThis = false;
  else if (!caseSensitiv)
    iType = 1000; // lowerCase
  findThis = conv(findThis, iType);
  while (++index < iRows) {
    fndV = getValueAt(index, iColumn); // cadidate
    if (findThis == fndV) {
      return index;
    } else if ((findThis == null || fndV == null))
      continue;
    fndV = conv(fndV, iType);
    if (meetThis) {
      if (((String)fndV).startsWith((String)findThis, 0))
        return index;
    } else if (comp(fndV, findThis, iType) == 0)
      return index;
  }
  return -1;
}

/**
  * Replace the model data by the rows of the array.
  */
public void setData(Object data[][]) {
int index = (data == null) ? 0 : data.length;
Vector vec = new Vector(index);
  for (int i = 0; i < index; i++)
    vec.addElement(toVector(data[i]));
  setData(vec);
}

/**
  * Set model data content. This replace previous data and may
  * change rows collection in model.
  * @see pv.awt.PVDataModel#deleteRow
  * @see pv.awt.PVDataModel#addRow
  * @see pv.awt.PVDataModel#insertRow(Object[],int)
  * @see pv.awt.PVDataModel#insertRow(int,String)
  */
public void setData(Vector data) {
  check();
  m_data = (data == null) ? new Vector() : data;
  int index = m_data.size(), i = -1;
  m_rows = new Vector(index);
  while (++i < index)
    m_rows.addElement(new PVRow());
  update(PVDataModelEvent.ROW_ADDED, -1, -1);
}

/**
  * Set model data content into specified row. This replace
  * previous data.
  * @param data Vector encapsulated any coords CELL data.
  * @see pv.awt.PVDataModel#setRowString(String,int)
  * @see pv.awt.PVDataModel#setRowData(Object[],int)
  */
public void setRowData(Vector data, int iAt) {
  if (iAt < 0 || iAt >= m_data.size())
    return;
  fireAction(PVDataModelEvent.BEFORE_UPDATE, iAt, -1);
  m_data.setElementAt(data, iAt);
  update(PVDataModelEvent.UPDATED, iAt, -1);
}

/**
  * Set model data content. This replace previous data.
  * @param data Array Object[] related with row data.
  * @see pv.awt.PVDataModel#setRowString(String,int)
  * @see pv.awt.PVDataModel#setRowData(Vector,int)
  */
public void setRowData(Object data[], int iAt) {
  setRowData(toVector(data), iAt);
}

/**
  * Set model data content. This replace previous data.
  * @param data String encapsulated any coords CELL data
  *   splited by model tab char.
  * @see pv.awt.PVDataModel#setRowData(Vector,int)
  */
public void setRowString(String data, int iAt) {
  setRowData(toVector(data), iAt);
}

/**
  * Set model flag for handle empty sorting cells into rows.
  * @see pv.awt.PVDataModel#getSortingNulls
  */
public void setSortingNulls(boolean nulls) {
  m_srtNull = nulls;
}

/**
  * Set text value into specified row and column. If current value
  * is String object the cell will contain the String (or not String)
  * specified object. If not it will convert String into associated
  * data type with the column. If the text value is empty ("") cell
  * will contain the null object.
  */
public void setTextAt(String text, int row, int column) {
Object v = text;
PVColumn col;
  if (!(getValueAt(row, column) instanceof String)) {
    if ((col = getColumn(column)) == null)
      v = text;
    else
      v = "".equals(text) ? null : conv(text, col.getDataType());
  }
  setValueAt(v, row, column);
}

/**
  * Set a value into specified row and column. Missing rows and
  * cells are created as needed. The value is stored unchanged.
  * @param v The object as new content of cell
  * @param iRow The row of table in model
  * @param iColumn The column of table in model
  */
public void setValueAt(Object v, int iRow, int iColumn) {
Vector r;
int iSize;
  if (iColumn >= 0) {
    fireAction(PVDataModelEvent.BEFORE_UPDATE, iRow, iColumn);
    if ((r = getRowData(iRow)) == null) {
      iSize = m_data.size();
      while (iRow >= iSize++) {
        m_rows.addElement(new PVRow());
        m_data.addElement(null);
      }
      r = new Vector(iColumn + 1);
      m_data.setElementAt(r, iRow);
    }
    iSize = r.size();
    while (iColumn >= iSize++)
      r.addElement(null);
    r.setElementAt(v, iColumn);
    update(PVDataModelEvent.UPDATED, iRow, iColumn);
  }
}

/**
  * Sort rows in this data model by one column.
  * @see pv.awt.PVDataModel#comp
  * @param iColumn Column by wich sort date model objects.
  * @param bAsc Sort ascendent (from smaller data objects to bigger) (true)
  *   or descendent (false).
  * @param iType Sort type which determine how compare data objects. For
  *   text (iType eq 0) the strings are compared case sensitiv, for 1000
  *   case insensitiv. Numeric and date types are compared by value.
  * @param iStart First row to sort.
  * @param iEnd Last row to sort (inclusive).
  */
public void sort(int iColumn, boolean bAsc, int iType, int iStart, int iEnd) {
  sort2(iColumn, bAsc, iType, -1, false, 0, iStart, iEnd);
}
  
/**
  * Sort rows in this data model of two columns. Rows with equal values
  * in the first column are sorted by the second column.
  * @see pv.awt.PVDataModel#comp
  * @param iColumn1 Column by wich sort date model objects at first.
  * @param bAsc1 Sort ascendent (from smaller data objects to bigger) (true)
  *   or descendent (false) by fisrt column.
  * @param iType1 Sort type which determine how compare data objects by
  *   first column. For text (iType eq 0) the strings are compared case
  *   sensitiv, for 1000 case insensitiv.
  * @param iColumn2 Column by wich sort date model objects at second,
  *   or -1 for none.
  * @param bAsc2 Sort ascendent (from smaller data objects to bigger) (true)
  *   or descendent (false) by second column.
  * @param iType2 Sort type which determine how compare data objects by
  *   second column.
  * @param iStart First row to sort.
  * @param iEnd Last row to sort (inclusive).
  */
public void sort2(int iColumn1, boolean bAsc1, int iType1, int iColumn2, boolean bAsc2,
                  int iType2, int iStart, int iEnd) {
Object c1;
PVRow srcA[], destA[];
int iTypeO, i, iFrom, iTo, len;
  len = m_rows.size();
  if (iStart < 0)
    iStart = 0;
  if (iEnd >= len)
    iEnd = len - 1;
  if (iStart >= iEnd)
    return;

  i = iStart - 1;
  iFrom = iStart; // first row of a group of equal values
  iTo = iFrom;    // last row of this group

  //armar array de filas a usar en el sort2.
  destA = new PVRow[len];
  srcA = new PVRow[len];
  // numeric types are compared as double
  if ((iType1 >= 2 && iType1 <= 9) || iType1 == -5)
    iType1 = 2;
  while (++i <= iEnd) {
    destA[i] = (PVRow)m_rows.elementAt(i);
    destA[i].m_sortIndex = i;
    destA[i].m_sortData = m_data.elementAt(i);
    destA[i].m_sortKey = conv(getValueAt(i, iColumn1), iType1);
    srcA[i] = destA[i];
  }
  // sorting first by first column
  // sort type?
  if (iType1 >= 88 && iType1 <= 93)
    iType1 = 91;
  else if (iType1 == -7 || iType1 == 2 || iType1 == 1000)
    ; // as defined
  else
    iType1 = 0; // text

  srt(srcA, destA, iStart, iEnd + 1, iType1, bAsc1);

  // sort for second column only if its index is valid
  if (iColumn2 >= 0 && iColumn2 < 32767) {
    if ((iType2 >= 2 && iType2 <= 9) || iType2 == -5)
      iType2 = 2;
    iTypeO = iType2; // compare type of second column
    if (iTypeO >= 88 && iTypeO <= 93)
      iTypeO = 91;
    else if (iTypeO == -7 || iTypeO == 2 || iTypeO == 1000)
      ; // as defined
    else
      iTypeO = 0; // text
    // sort each group of rows with equal values in first column
    for (; iFrom < iEnd; iFrom = iTo) {
      c1 = destA[iFrom].m_sortKey; // first object of first field -ready for compare
      while (iTo < iEnd && comp0(c1, destA[iTo + 1].m_sortKey, iType1, bAsc1) == 0)
        iTo++;
      if (iTo > iFrom) {
        i = iFrom - 1;
        while (++i <= iTo) {
          destA[i].m_sortKey = conv(
            getValueAt(destA[i].m_sortIndex, iColumn2), iType2);
          srcA[i] = destA[i];
        }
        srt(srcA, destA, iFrom, iTo + 1, iTypeO, bAsc2);
      }
      iTo++;
    }
  }
  // move to table
  bAsc1 = m_table != null;
  i = iStart - 1;
  while (++i <= iEnd) {
    if (bAsc1 && destA[i].m_sortIndex == m_table.m_focusRow) {
      // focus row found
      bAsc1 = false;
      m_table.m_focusRow = i;
    }
    m_data.setElementAt(destA[i].m_sortData, i);
    m_rows.setElementAt(destA[i], i);
  }
}

// merge sort of the rows from low to high - 1 by their m_sortKey values
void srt(PVRow srcA[], PVRow destA[], int low,
              int high, int type, boolean asc) {
int k, ti, hi, ord, csize, mid;
  ord = low - 1;  // ...origen
  ti = low;
  mid = (low + high) / 2;
  hi = mid;
  // dividir la matriz en dos
  csize = high - low;
  // verificar si tiene menos de 7 elementos...
  if (csize < 7) {
    // procederemos con el sort simple
    // desde el primer elemento hasta el ultimo
    ord = low - 1;  // seguimos usando el mismo intervalo
    while (++ord < high) {
      k = ord;
      // validar si lo dejamos moverse hacia atras
      // mientras sea menor que el anterior pero sin dejar
      // que se pase el inicio de la fraccion.
      while (k > ti && comp0(destA[k-1].m_sortKey, destA[k].m_sortKey, type, asc) > 0) {
        PVRow swap = destA[k];
        destA[k] = destA[k-1];
        destA[k-1] = swap;
        k--;
      }
    }
    return;
  }
  // sort de la mitad inferior
  srt(destA, srcA, low, mid, type, asc);
  // sort de la mitad superior
  srt(destA, srcA, mid, high, type, asc);
  // revisaremos aqui, si vale la pena hacer el merge.
  if (comp0(srcA[mid-1].m_sortKey, srcA[mid].m_sortKey, type, asc) <= 0) {
    // el ultimo elemento de la mitad izquierda es menor
    // o igual al primer elemento de la derecha, no vale
    // la pena seguir..
    System.arraycopy(srcA, low, destA, low, csize);
    return;
  }
  // merge de las dos mitades ordenadas
  while (++ord < high) {
    // ti++ es el movimiento del indice de la mitad inferior
    // hi++ es el movimiento del indice de la mitad superior
    if (hi >= high || (ti < mid && comp0(srcA[ti].m_sortKey, srcA[hi].m_sortKey, type, asc) <= 0)) {
      // transferir el metaforo menor
      destA[ord] = srcA[ti++];
    } else {
      // transferir el metaforo mayor
      destA[ord] = srcA[hi++];
    }
  }
}

/**
  * Convert string chain into vector describe row data. The string will
  * decodes with converting into table by used str as separate chars
  * between cell values. So if in some positions (or in last) the string
  * will have only separated char, the corespondent to this vector
  * position has null or empty value.
  * @param str The string to decode as chain of pairs field values
  *   separated by table model tab char.
  */
public Vector toVector(String str) {
  return toVector(str, (char)0);
}

/**
  * Convert array into vector. The objects are not decoded; the
  * vector contains the same elements as the array.
  */
public Vector toVector(Object row[]) {
Vector vec = null;
  if (row != null) {
    vec = new Vector(row.length);
    for (int i = 0; i < row.length; i++)
      vec.addElement(row[i]);
  }
  return vec;
}

/**
  * Convert text representation of rows into vector
  * object, using the data types of the columns.
  * @param str The text with cell values separated by table model tab char.
  * @param rowTab The row separator char.
  */
public Vector toVector(String str, char rowTab) {
  int i = getColumnCount();
  int cols[] = new int[i];
  while (--i >= 0) {
    cols[i] = getColumn(i).m_dataType;
  }
  return PVConvert.toVector(str, cols, m_dateFormat,
    m_cellSeparator, rowTab);
}

/**
  * Convert text representation of rows into vector
  * object (string or a addRow function).
  * @param str The rows of table (multi-line decode string) as pairs
  *   field-value separated by table model tab char.
  */
public Vector toVectors(String str) {
  return toVector(str, m_rowSeparator);
}

/**
  * Fired update action for relative table. This method will call
  * when model has been changed - one or more rows added, one or more
  * rows removed, one or more columns added, one or more columns removed,
  * a cell was updated.
  * @param id Id of event. It is less one of as next values:
  *     PVDataModelEvent.UPDATED,
  *     PVDataModelEvent.ROW_REMOVED,
  *     PVDataModelEvent.ROW_ADDED,
  *     PVDataModelEvent.COLUMN_REMOVED,
  *     PVDataModelEvent.COLUMN_ADDED.
  * @param iRow The first affected row by update operation
  * @param iColumn The first affected column by update operation
  */
public void update(int id, int iRow, int iColumn) {
  if (m_firing && m_table != null)
    m_table.update(id, iRow, iColumn);
  fireAction(id, iRow, iColumn);
}

private void writeObject(ObjectOutputStream s) throws IOException {
  s.defaultWriteObject();
  if (m_aLs instanceof Serializable) {
    s.writeObject("aLs");
    s.writeObject(m_aLs);
  }
  s.writeObject(null);
}
}
