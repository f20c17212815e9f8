/*
 * Holds the per-cell overrides for one column of a row, with type and alignment starting at -1 and
 * the object fields at null. The constructor stores the cell in its row at once through setCell.
 */
package pv.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.io.Serializable;
import java.util.Vector;

/**<p>Class that defines one cell of a row.  Its settings take precedence over
those of its column and row.</p>
*/
public class PVCell implements Serializable
{
	/**<p>The column of this cell.</p>*/
	public int m_col;

	/**<p>Type of cell.  Defaulted to -1.</p>*/
	public int m_type=-1;

	/**<p>The alignment of this cell.  Defaulted to -1.</p>*/
	public int m_alignment=-1;

	/**<p>If this cell is editable or not.</p>*/
	public boolean m_editable=true;

	/**
	 * Font and colors of this cell alone; null when not set.
	 */
	public Font m_font;

	public Color m_back,m_fore;

	/**<p>The list of strings of a choice cell.</p>*/
	public Vector m_list;

	/**<p>The image of this cell and whether it is scaled.</p>*/
	public transient Image m_img;
	/**
	 * Being transient, the image and its scale flag are left out when the cell is serialized and
	 * come back null and false.
	 */
	public transient boolean m_scale;

	/**<p>Component that edits this cell.</p>*/
	public Component m_comp;

	/** Constructor.  A cell made for a row is stored in it, in place of the
	cell that the row had for the column.
	*/
	public PVCell(PVRow row,int col)
	{
		m_col=col;
		// With a null row the cell is made but stored in no row.
		if(row!=null)
			row.setCell(this);
	}
}
