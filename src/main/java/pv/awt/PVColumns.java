package pv.awt;

/**
 * Thin wrapper that forwards every call to the model, so m_model must be non-null. The constructor
 * is package-private, so only pv.awt code creates it.
 */
public class PVColumns {	// Wrapper
	public transient PVDataModel m_model = null;

    PVColumns(PVDataModel model) {
    	m_model = model;
    }

	/**
	 * Adds an array of columns to a data model.
	 * @param list A <code>String[]</code> object that represents list of
	 * strings of column headings to be added.
	 */
	public int add(String[] list) {
        return m_model.addColumns(list);
    }

	/**
	 * Adds a new column to a data model and returns the new column.
	 * @param str A <code>String</code> object that represent string name of
	 * the header associated with the column.
	 */
    public PVColumn add(String str) {
        // Both add overloads pass index -1 to insert. Where the column lands for -1 is decided by
        // PVDataModel.insertColumn.
        return insert(-1,str);
    }

	/**
	 * Adds a new column to a data model and returns the new column.
	 */
    public PVColumn add() {
        return insert(-1, null);
    }

	/**
	 * Gets a column in a data model based on column index.
	 * @param col An <code>int</code> value representing column index.
	 * Column index must be from range from 0 to number of columns -1.
	 */
    public PVColumn getColumn(int col) {
        // Valid indexes run from 0 to getCount() - 1.
        return m_model.getColumn(col);
    }

	/**
	 * Gets number of columns in a data model.
	 */
    public int getCount() {
        return m_model.getColumnCount();
    }

	/**
	 * Inserts a new column at the specified location and returns the
	 * new column.
	 */
    public PVColumn insert(int index, String str) {
        return m_model.insertColumn(str, index, null);
    }

	/**
	 * Removes a column from a data model based on column location.
	 * @param index An <code>int</code> value representing the column index.
	 */
    public boolean remove(int index) {
    	return m_model.removeColumn(index, true);
    }

	/**
	 * Removes all columns from a data model.
	 */
    public void removeAll() {
        m_model.removeAllColumns();
    }

} // PVColumns
