package pv.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.io.Serializable;
import java.util.Vector;

/**<p>Class that defines a row in the grid.</p>
*/
public class PVRow implements Serializable
{
	/**<p>The alignment of this row.  Defaulted to -1.</p>*/
	public int m_alignment;

	/**<p>The background color which the sub cells can inherit for setting
	their colors.</p>*/
	public Color m_back;

	/**<p>If this row is editable or not.</p>*/
	public boolean m_editable;

	/**<p>The font that will be used to render the contents of this row with.
	</p>*/
	public Font m_font;

	/**<p>The foreground color which the sub cells can inherit for setting
	their colors.</p>*/
	public Color m_fore;

	/**<p>The height of this row.  Defaulted to -1.</p>*/
	public int m_height;

	/**<p>User definable object associated with this row.</p>*/
	public Object m_obj;

	transient Object m_sortKey,m_sortData;

	/**<p>This is the value that the header will use to align it's text.</p>*/
	public int m_headAlign=1;

	/**<p>The foreground color of the header of this row.</p>*/
	public Color m_headFore;

	/**<p>This is the image that can be set for this row.</p>*/
	public transient Image m_img;

	/**
	 * Transient fields are not serialized, and deserializing skips this class's constructor, so a
	 * restored row has m_sortIndex 0, both flags false and no image, not the constructor defaults.
	 */
	transient boolean m_scale,m_selected;

	transient int m_sortIndex;

	/**<p>Array of cells.  This is created on demand.  This array will store
	PVCell elements indicating that they are for this row only.</p>*/
	public Vector m_cells;

	/**<p>Component that is associated with this row.</p>*/
	public Component m_comp;

	/**<p>This is the text that will appear in the row.</p>*/
	public String m_text;

	/**<p>This member is used for holding a list of strings for this row.
	It is created on demand.</p>*/
	public Vector m_list;

	/**<p>Type of row.  Defaulted to -1.</p>*/
	public int m_type;

	/** Constructor
	*/
	public PVRow()
	{
		// Rows start editable; type, alignment and height use -1 for unset.
		m_editable=true;
		m_type=-1;
		m_alignment=-1;
		m_height=-1;
		m_scale=false;
		m_selected=false;
		m_sortIndex=-1;
	}

	/**<p>Adds a string to the list.</p>*/
	public void addListString(String s)
	{
		getList().addElement(s);
	}

	/**<p>Returns the background color of the row.</p>*/
	public Color getBackground()
	{
		return m_back;
	}

	/**<p>Gets the PVCell cell object for a column of this row.  The cells
	vector is examined and a matching cell is returned.</p>*/
	public PVCell getCell(int i)
	{
		// Cells are created on demand, so a row without any returns null, as does a column with no
		// cell of its own.
		if(m_cells==null)
			return null;

		int iCount=m_cells.size();
		PVCell cell;

		while(--iCount>=0)
			if((cell=(PVCell)m_cells.elementAt(iCount)).m_col==i)
				return cell;

		return null;
	}

	/**<p>Gets the component object that is associated with this row.</p>*/
	public Component getComponent()
	{
		return m_comp;
	}

	/**<p>Returns the editable state of the row.</p>*/
	public boolean getEditable()
	{
		return m_editable;
	}

	/**<p>Returns the font of this row.</p>*/
	public Font getFont()
	{
		return m_font;
	}

	/**<p>Returns the foreground color of the row.</p>*/
	public Color getForeground()
	{
		return m_fore;
	}

	/**<p>Gets the height of the row.</p>*/
	public int getHeight()
	{
		return m_height;
	}

	/**<p>Returns the image of this row.</p>*/
	public Image getImage()
	{
		return m_img;
	}

	/**<p>Returns the text of this row.</p>*/
	public String getLabelText()
	{
		return m_text;
	}

	/**<p>Returns the list of strings for this instance.  The list is created
	on demand.</p>*/
	public Vector getList()
	{
		// Created on first call, so getList never returns null and addListString always has a
		// list.
		if(m_list==null)
			m_list=new Vector();

		return m_list;
	}

	/**<p>Returns the user definable object of this row.</p>*/
	public Object getObject()
	{
		return m_obj;
	}

	/**<p>Returns the selected state of this row.</p>*/
	public boolean getSelected()
	{
		return m_selected;
	}

	/**<p>Returns the type of row.  This method returns -1 unless a type has
	been set.</p>*/
	public int getType()
	{
		return m_type;
	}

	/**<p>Sets the background color of this row.</p>*/
	public void setBackground(Color c)
	{
		m_back=c;
	}

	/**<p>Sets a cell within the row.  A cell already stored for the same
	column is replaced, otherwise the cell is appended.</p>*/
	void setCell(PVCell cell)
	{
		if(m_cells==null)
			m_cells=new Vector(1);

		int iCount=m_cells.size();
		PVCell c;

		// At most one cell per column is kept: an existing cell with the same m_col is replaced in
		// place.
		while(--iCount>=0)
			if((c=(PVCell)m_cells.elementAt(iCount)).m_col==cell.m_col)
			{
				m_cells.setElementAt(cell,iCount);
				return;
			}

		m_cells.addElement(cell);
	}

	/**<p>Sets the component that is associated with this row.  Only a single
	component can exist for a row.</p>*/
	public void setComponent(Component c)
	{
		m_comp=c;
	}

	/**<p>Sets the editable state of this row.</p>*/
	public void setEditable(boolean b)
	{
		m_editable=b;
	}

	/**<p>Sets the font of this row.</p>*/
	public void setFont(Font f)
	{
		m_font=f;
	}

	/**<p>Sets the foreground color of this row.</p>*/
	public void setForeground(Color c)
	{
		m_fore=c;
	}

	/**<p>Sets the height of the row.</p>*/
	public void setHeight(int i)
	{
		m_height=i;
	}

	/**<p>Sets the image of this row and whether it is to be scaled.</p>*/
	public void setImage(Image img,boolean bScale)
	{
		m_img=img;
		m_scale=bScale;
	}

	/**<p>Sets the text of this row.</p>*/
	public void setLabelText(String s)
	{
		m_text=s;
	}

	/**<p>Sets the object of this row.</p>*/
	public void setObject(Object o)
	{
		m_obj=o;
	}

	/**<p>Sets the type of row.</p>*/
	public void setType(int iType)
	{
		m_type=iType;
	}
}
