package pv.awt;

/**<p>This class implements methods that allow rows to be added to and
removed from a data model.</p>
*/
public class PVRows
{
	public transient PVDataModel m_model=null;

	/**<p>Constructor.  When this class is created the data model is also
	passed in.</p>*/
	PVRows(PVDataModel m)
	{
		// Every call forwards to this model with no checks here, so a null model fails on any
		// call.
		m_model=m;
	}

	/** This method is used to add a row to the end of the model.
		@param s Data for the new row.
		@return PVRow New row that was added.
	*/
	public PVRow add(String s)
	{
		return m_model.addRow(s);
	}

	/** This method is used to add rows at the end of the model.
		@param i Number of rows to add to the end of the data.
	*/
	public void add(int i)
	{
		m_model.addRows(i);
	}

	public PVRow add()
	{
		return m_model.addRow();
	}

	/**<p>Returns the number of rows in the model.</p>*/
	public int getCount()
	{
		return m_model.getRowCount();
	}

	/**<p>Returns the row at the specified index within the model.<p>*/
	public PVRow getRow(int i)
	{
		return m_model.getRow(i);
	}

	/**<p>Inserts rows built from the passed in data at the given index.</p>*/
	public int insert(int iRow,Object[][] v)
	{
		// The model takes the data before the index for array inserts, but the index first for
		// string inserts.
		return m_model.insertRows(v,iRow);
	}

	public PVRow insert(int iRow,Object[] o)
	{
		return m_model.insertRow(o,iRow);
	}

	public PVRow insert(int iRow,String s)
	{
		return m_model.insertRow(iRow,s);
	}

	/** This method deletes the row in the given index.<BR>
		@param i Index of the row to be deleted.
		@return boolean true when success false when not.
	*/
	public boolean remove(int i)
	{
		return m_model.deleteRow(i);
	}

	/**<p>Deletes all rows in the model.</p>*/
	public void removeAll()
	{
		m_model.removeAllRows();
	}
}
