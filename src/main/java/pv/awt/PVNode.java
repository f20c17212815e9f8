package pv.awt;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.Vector;

/**<p>PVNode is the class that defines the data structure for tree and node style
components.</p>
*/
public class PVNode implements Serializable, Cloneable
{
	/**<p>Position value indicating the first node of a list of siblings.</p>*/
	public static final int FIRST_SIBLING=0;

	/**<p>Position value indicating the last node of a list of siblings.</p>*/
	public static final int LAST_SIBLING=1073741823;

	/**<p>Position value indicating the parent of a node.</p>*/
	public static final int PARENT_NODE=-1;

	/**<p>Indicates whether or not this node is an expanded or collapsed node
	in its tree control.  Defaults to false.</p>*/
	boolean m_bExp;

	/**<p>The background color of this node.</p>*/
	Color m_cB;

	/**<p>The foreground color of this node.</p>*/
	Color m_cF;

	/**<p>The parent node of this node.  Needed to perform many of the
	methods in this class.</p>*/
	protected PVNode m_dad;

	/**<p>User definable data object that is associated with this node.</p>*/
	public Object m_data;

	/**<p>The font that this node will use when it renders itself.  Defaulted to
	null.</p>*/
	Font m_font;

	public transient int m_i;

	/**<p>The internal index of this node when it exists in a vector of
	siblings.  This index value also represents an index into the parent's
	child nodes.</p>*/
	int m_id;

	/**<p>The index of the image within the image bank that this node text
	will use when rendering it's text.  Defaulted to -1.</p>*/
	public int m_image0;

	/**<p>The index of the image within the image bank that this node text will
	use when rendering it's text in the selected state.  Defaulted to -1.</p>*/
	public int m_image1;

	/**<p>The vector of PVNode's that are this node's children.</p>*/
	protected Vector m_kids;

	/**<p>The level of this node within its tree.  Defaulted to -1.</p>*/
	protected int m_level;

	/**<p>The string that represents this node.  This string value is used for
	comparisons and searches.</p>*/
	public String m_string;

	/**<p>The text that this node will render itself with.</p>*/
	public String m_text;

	/**<p>The width of the text in the style being rendered.</p>*/
	public int m_width;

	/** Constructor
	*/
	public PVNode()
	{
		m_kids=new Vector();
		m_id=-1;
		m_bExp=false;
		m_width=0;
		m_i=-1;
		m_level=-1;
		m_image0=-1;
		m_image1=-1;
	}

	/**<p>Adds a child node to this node entity.  When n is null a new node
	is created from the passed in text and image indexes.  When bInsert is
	true the node is placed in sorted order by its text.</p>*/
	public PVNode add(PVNode n,int iPos,String s,int im1,int im2,
		boolean bInsert,boolean bCase)
	{
		if(n==null)
		{
			n=new PVNode();
			n.m_text=s;
			n.m_image0=im1;
			n.m_image1=im2;
		}

		int iCount=getCount();
		// Parent and level are set before placement; fix also gives every descendant of n its
		// level and parent link.
		n.m_dad=this;
		n.fix(m_level+1);

		if(bInsert)
		{
			// A sorted insert ignores the passed position; the scan leaves iPos at the slot found,
			// or at iCount when every child sorts first, which appends.
			iPos=-1;
			PVNode nt;

			while(++iPos<iCount)
			{
				nt=childAt(iPos);

				// The scan stops at the first child whose text is not greater than the new text,
				// so a new node lands before existing children with equal text. With bCase false
				// both texts are upper cased first.
				if((bCase? n.getText().compareTo(nt.getText()):
					n.getText().toUpperCase().
					compareTo(nt.getText().toUpperCase()))>0)
					continue;

				break;
			}
		}

		// Any position outside 0..count-1, including PARENT_NODE and LAST_SIBLING, appends the
		// node.
		if(iPos<0 || iPos>=iCount)
		{
			n.m_id=iCount;
			m_kids.addElement(n);
			return n;
		}

		m_kids.insertElementAt(n,iPos);
		// Every later sibling moved up one slot, so m_id is renumbered from the insert slot to the
		// new last index, iCount. Inserting at 1 among 3 children sets ids 1, 2 and 3.
		for(int i=iPos-1;++i<=iCount;((PVNode)m_kids.
			elementAt(i)).m_id=i){}

		return n;
	}

	/**<p>Gets the child node at the specified index inside this parent's
	PVNode node list.</p>*/
	public PVNode childAt(int iPos)
	{
		int iCount=getCount();

		if(iPos<0 || iPos>=iCount)
			return null;

		return (PVNode)m_kids.elementAt(iPos);
	}

	/**<p>Clones this PVNode entity and all of it's children.</p>*/
	public Object clone()
	{
		PVNode n=null;

		try
		{
			// super.clone copies every field, m_id, m_level and m_data included; only the children
			// vector is replaced, by deep copies re-parented to the clone.
			n=(PVNode)super.clone();
			int i=-1;
			int iCount=getCount();

			n.m_kids=new Vector(iCount);

			while(++i<iCount)
			{
				PVNode n1=(PVNode)childAt(i).clone();
				n1.m_dad=n;
				n.m_kids.addElement(n1);
			}
		}
		catch(Exception e){}

		return n;
	}

	/**<p>Collapses this PVNode entity and the child nodes of this PNode.</p>*/
	public void collapse(boolean bAll)
	{
		togl(false,bAll);
	}

	/**<p>Compares two nodes.  This method utilizes the passed in boolean to
	determine if the string being compared is upcase or not.</p>*/
	int comp(PVNode n,PVNode n2,boolean bAsc,int iStr,boolean bCase)
	{
		// Here iStr selects the source string for str(), not a match mode as it does in search().
		int i=n.str(iStr,bCase).compareTo(n2.str(iStr,bCase));
		return bAsc? i:-i;
	}

	/**<p>Expands this PVNode entity and the child nodes of this PNode.</p>*/
	public void expand(boolean bAll)
	{
		togl(true,bAll);
	}

	/**<p>Updates this PVNode's internal members.</p>*/
	public void fix(int i)
	{
		int iCount=getCount();
		PVNode n;
		m_level=i;

		// Every descendant gets its level, one deeper per generation, and its parent link reset.
		while(--iCount>=0)
		{
			(n=childAt(iCount)).fix(i+1);
			n.m_dad=this;
		}
	}

	/**<p>Returns the background color of this node.</p>*/
	public Color getBackground()
	{
		return m_cB;
	}

	/**<p>Gets the first child of this PVNode.  This method is the same as
	calling childAt(0);</p>*/
	public PVNode getChild()
	{
		return childAt(0);
	}

	/**<p>Gets the number of descendants that this PVNode entity has.  When
	bVisible is true only the visible descendants are counted.</p>*/
	public int getCount(boolean bVisible)
	{
		int iCount=0;
		int i=0;

		// A collapsed node counts no descendants when bVisible is true, since i stays 0. For an
		// expanded node with two children, one holding three, the total is 5, or 2 with bVisible
		// true while that child is collapsed.
		if(!bVisible || m_bExp)
			while(i<getCount())
				iCount+=childAt(i++).getCount(bVisible);

		return iCount+i;
	}

	/**<p>Gets the number of children that this PVNode entity has.</p>*/
	public int getCount()
	{
		return m_kids.size();
	}

	/**<p>Returns the data object associated with this node.</p>*/
	public Object getData()
	{
		return m_data;
	}

	/**<p>Gets the expanded state of this node.</p>*/
	public boolean getExpanded()
	{
		return m_bExp;
	}

	/**<p>Returns the font that this node uses when rendering itself.</p>*/
	public Font getFont()
	{
		return m_font;
	}

	/**<p>Returns the foreground color of this node.</p>*/
	public Color getForeground()
	{
		return m_cF;
	}

	/**<p>Returns the index of the image assigned to this node.</p>*/
	public int getImageIndex()
	{
		return m_image0;
	}

	/**<p>Gets the level of this PVNode entity in relation to the root node.</p>
	*/
	public int getLevel()
	{
		return m_level;
	}

	/**<p>Gets the next node in the tree.  This method calls the next()
	method to get the next tree node.</p>*/
	public PVNode getNext()
	{
		return next(false);
	}

	/**<p>Gets the next sibling node.</p>*/
	public PVNode getNextSibling()
	{
		return m_dad==null? null:m_dad.childAt(m_id+1);
	}

	/**<p>Gets the next visible node in the tree.</p>*/
	public PVNode getNextVisible()
	{
		return next(true);
	}

	/**<p>Gets the parent node in the tree for this this node.</p>*/
	public PVNode getParent()
	{
		return m_dad;
	}

	/**<p>Returns the previous node in the tree.</p>*/
	public PVNode getPrev()
	{
		PVNode n=getPrevSibling();

		// With no previous sibling the parent is returned, except that the root and a child of the
		// root return null, so the root is never a step of the walk.
		return n==null? m_dad==null || m_dad.m_dad==null? null:m_dad:
			n.last(false);
	}

	/**<p>Returns the previous sibling of this node.</p>*/
	public PVNode getPrevSibling()
	{
		return m_dad==null? null:m_dad.childAt(m_id-1);
	}

	/**<p>Returns the previous visible node in the tree.</p>*/
	public PVNode getPrevVisible()
	{
		PVNode n=getPrevSibling();

		return n==null? m_dad==null || m_dad.m_dad==null? null:m_dad:n.last(
			true);
	}

	/**<p>Returns the index of the image assigned to this node when in the
	selected state.</p>*/
	public int getSelectedImageIndex()
	{
		return m_image1;
	}

	/**<p>Returns the string that is used for comparison purposes.</p>*/
	public String getString()
	{
		return m_string;
	}

	/**<p>Returns the text string associated with this node.</p>*/
	public String getText()
	{
		return m_text==null? "":m_text;
	}

	/**<p>Returns true or false based on whether or not this node has any
	children.  This method calls getCount() and checks to see if the count
	is zero or not.</p>*/
	public boolean hasChildren()
	{
		return getCount()>0;
	}

	/**<p>Gets the index of the passed in node within the calling node's
	children's list.</p>*/
	public int indexOf(PVNode n)
	{
		// m_id is used only when n belongs to this node; a detached node has m_id -1.
		if(n!=null && n.m_dad==this)
			return n.m_id;

		return -1;
	}

	// Returns whether a node is an ancestor of this node.
	public boolean isAncestor(PVNode n)
	{
		PVNode dad=this;

		while((dad=dad.m_dad)!=null)
			if(dad==n)
				return true;

		return false;
	}

	// Returns whether a node is a child of this node.
	public boolean isChild(PVNode n)
	{
		return indexOf(n)>=0;
	}

	// Returns whether a node is a descendant of this node.
	public boolean isDescendant(PVNode n)
	{
		if(isChild(n))
			return true;

		for(int i=this.getCount();--i>=0;)
			if(childAt(i).isDescendant(n))
				return true;

		return false;
	}

	// Returns true if this node is a visible node.
	public boolean isVisible()
	{
		PVNode n=this;

		// Visible means every ancestor, the root included, is expanded; the node's own state does
		// not matter.
		while((n=n.m_dad)!=null)
			if(!n.m_bExp)
				return false;

		return true;
	}

	// Returns the last node in the list of childrens.  This implementation
	// can be overridden in inherited subclasses.
	PVNode last(boolean bVis)
	{
		int i;
		// It descends to its last child unless bVis is true and this node is collapsed, or this
		// node has no children; then this node itself is returned.
		return (!m_bExp && bVis) || (i=getCount())==0? this:
			childAt(i-1).last(bVis);
	}

	// Returns the next node in list of nodes in the tree.
	PVNode next(boolean bVis)
	{
		PVNode n,n0=this;

		// Pre-order walk: children come first unless bVis is set and this node is collapsed;
		// otherwise ancestors are climbed until one has a next sibling. Past the last node null is
		// returned.
		if(m_bExp || !bVis)
			if((n=childAt(0))!=null)
				return n;

		do
			if((n=n0.getNextSibling())!=null)
				return n;
		while((n0=n0.m_dad)!=null);

		return n;
	}

	// Remove the node from its parents list.  If m_id is equal to -1 then
	// nothing is done.
	public void remove()
	{
		if(m_dad==null || m_id<0)
			return;

		// Later siblings shift down one slot, so their m_id drops by one; indexOf and the sibling
		// getters rely on m_id matching the vector index.
		for(int i=m_dad.m_kids.size();--i>m_id;
			((PVNode)m_dad.m_kids.elementAt(i)).m_id--){}

		// removeElement matches by equals, which PVNode does not override, so this very node is
		// removed.
		m_dad.m_kids.removeElement(this);
		m_dad=null;
		m_id=-1;
		return;
	}

	/**<p>Searches through all the nodes of this root node and adds every
	node that matches the specified criteria to the passed in vector.</p>*/
	public void search(Vector v,String s,Object o,String sStr,
		boolean bCase,int iStr)
	{
		if(v==null)
			return;

		int i=0;
		int iCount=getCount();
		PVNode n;

		// Search through all the children of this root for the criteria.
		while((n=search(s,o,sStr,bCase,false,iStr,i))!=null)
		{
			// Resuming just past the last match reports each direct child at most once.
			i=indexOf(n)+1;
			v.addElement(n);
		}

		// Search the descendants of each child as well.
		for(i=-1;++i<iCount;childAt(i).search(v,s,o,sStr,bCase,iStr)){}
	}

	/**<p>Returns the found node that matches the criteria determined by the
	passed in arguments.  This method searches one level of nodes unless the
	passed in bAll boolean is true.  Then the search is applied to all sub
	PVNode entities.</p>*/
	public PVNode search(String s,Object o,String sStr,boolean
		bCase,boolean bAll,int iStr,int i)
	{
		int j=0;
		String s1=s;

		// Criterion priority is s, then sStr, then o; j records which one, so str(j,...) reads
		// text (0), m_string (1) or the data object's string (2). With all three null nothing is
		// found.
		if(s==null)
		{
			j++;

			if((s1=sStr)==null)
			{
				if(o==null)
					return null;

				j++;
				s1=o.toString();
			}
		}

		if(!bCase)
			s1=s1.toUpperCase();

		// An empty criterion never matches, rather than matching every node by prefix.
		if(s1.length()==0)
			return null;

		// Scanning starts at index i; a negative start is clamped so the loop begins at 0.
		i--;
		if(i<0)
			i=-1;

		PVNode n;
		int iCount=getCount();

		while(++i<iCount)
		{
			n=childAt(i);
			String s2=n.str(j,bCase);

			// iStr is a match mode here: 1 prefix, 2 suffix, 3 substring, any other value exact
			// equality.
			switch(iStr)
			{
				case 1:
					if(s2.startsWith(s1))
						return n;
					break;

				case 2:
					if(s2.endsWith(s1))
						return n;
					break;

				case 3:
					if(s2.indexOf(s1)>=0)
						return n;
					break;

				default:
					if(s1.compareTo(s2)==0)
						return n;
			}

			// With bAll set the search is depth first: a child is tested before its own subtree,
			// and each subtree is searched from its first child.
			if(!bAll)
				continue;

			// Try to search the sub PVNode children.
			if((n=n.search(s,o,sStr,bCase,bAll,iStr,0))==null)
				continue;

			// This PVNode and its children contained the criteria.
			return n;
		}

		return null;
	}

	/**<p>Searches through this node's descendant nodes and returns the found
	node based on the passed in criteria.</p>*/
	public PVNode searchChildren(String s,Object o,String sStr,boolean
		bCase)
	{
		return search(s,o,sStr,bCase,true,0,0);
	}

	/**<p>Sets the background color of this node.</p>*/
	public void setBackground(Color c)
	{
		m_cB=c;
	}

	/**<p>User definable data object associated with this node.</p>*/
	public void setData(Object o)
	{
		m_data=o;
	}

	/**<p>Sets the expanded state of this PVNode entity.  Valid values is
	false(collapsed state) or true(expanded state).</p>*/
	public void setExpanded(boolean bExp)
	{
		m_bExp=bExp;
	}

	/**<p>Sets the font that this node will use when rendering itself.</p>*/
	public void setFont(Font f)
	{
		m_font=f;
	}

	/**<p>Sets the foreground color of this node.</p>*/
	public void setForeground(Color c)
	{
		m_cF=c;
	}

	/**<p>Sets the index of the image assigned to this node.</p>*/
	public void setImageIndex(int i)
	{
		m_image0=i;
	}

	/**<p>Sets the index of the image assigned to this node when in the
	selected state.</p>*/
	public void setSelectedImageIndex(int i)
	{
		m_image1=i;
	}

	/**<p>Sets the string which is to be used in the search operations.</p>*/
	public void setString(String s)
	{
		m_string=s;
	}

	/**<p>Sets the text for the node.  The value that this method sets is the
	same value that is returned by getText().</p>*/
	public void setText(String s)
	{
		m_text=s;
	}

	/**<p>Sorts the children of this node, and their descendants too when
	bAll is true.</p>*/
	public void sort(boolean bAsc,int iStr,boolean bAll,boolean bCase)
	{
		int i=-1;
		int iCount=getCount();
		PVNode[] n=new PVNode[iCount];
		PVNode[] n2=new PVNode[iCount];

		// Both arrays start with the same order because srt requires that; the result comes back
		// in n2.
		for(;++i<iCount;n2[i]=n[i]=(PVNode)m_kids.elementAt(i)){}

		// Sort the children.
		srt(n,n2,0,iCount,bAsc,iStr,bCase);

		// Writes the sorted order back and renumbers m_id to match the new slots, recursing into
		// each child when bAll is set.
		for(i=-1;++i<iCount;m_kids.setElementAt(n2[i],i),n2[i].m_id=i)
			if(bAll)
				n2[i].sort(bAsc,iStr,bAll,bCase);
	}

	/**<p>Sorts this node.  This convenience method calls sort() with
	arguments.  The arguments are set to handle sorting the texts of this
	node's children.</p>*/
	public void sort()
	{
		sort(true,0,true,false);
	}

	// The sort routine.
	void srt(PVNode[] n,PVNode[] n2,int i,int j,boolean bAsc,
		int iStr,boolean bCase)
	{
		int i2 = i-1,n3 = j-i;

		// Insertion sort for small ranges:
		if(n3<7)
		{
			// Ranges of fewer than 7 nodes are sorted in place in n2 by insertion.
			while(++i2<j)
				for(int k=i2;k>i && comp(n2[k-1],n2[k],
					bAsc,iStr,bCase)>0;k--)
				{
					PVNode o=n2[k];
					n2[k]=n2[k-1];
					n2[k-1]=o;
				}

			return;
		}

		// Split the range in half and sort each half, then merge them.
		i2=i-1;
		// Halves are sorted into n, with n2 as scratch, by swapping the array roles in the
		// recursive calls, then merged back into n2. On entry both arrays must hold the same nodes
		// over the range. A range 0..10 splits at mid 5.
		int h2=i,mid=(i+j)/2,m2=mid;
		srt(n2, n, i, mid, bAsc, iStr, bCase);
		srt(n2, n, mid, j, bAsc, iStr, bCase);

		// When the last node of the left half already sorts before the first of the right, the
		// merge is skipped and n is copied across.
		if(comp(n[mid-1],n[mid],bAsc,iStr,bCase)<=0)
		{
			System.arraycopy(n, i, n2, i, n3);
			return;
		}

		// Ties take the left element, and the insertion sort only swaps on a strict greater-than,
		// so nodes that compare equal keep their order.
		while(++i2<j)
			if(m2>=j || (h2<mid && comp(n[h2],n[m2],bAsc,iStr,
				bCase)<=0))
				n2[i2]=n[h2++];
			else
				n2[i2]=n[m2++];
	}

	/**<p>Returns a string representation of this node.  A source of 1
	returns the internal string member, 2 returns the string of the user
	data object, and any other value returns the text string.  The
	caseSensitive parameter defines whether the string returned is kept as
	is or upper cased.</p>*/
	public String str(int source,boolean caseSensitive)
	{
		// A null source string reads as empty, so sorting and searching treat unset values alike.
		String s=m_text;

		if(source==1)
			s=m_string;

		if(source==2)
			s=m_data==null? null:m_data.toString();

		if(s==null)
			s="";

		return caseSensitive? s:s.toUpperCase();
	}

	/**<p>Swaps two of this node's children nodes.</p>*/
	public void swap(PVNode n,PVNode n2)
	{
		int i=indexOf(n);
		int j=indexOf(n2);

		if(i>=0 && j>=0)
		{
			// Nothing changes unless both nodes are children of this node; their m_id values are
			// exchanged to match the new slots.
			m_kids.setElementAt(n2,i);
			m_kids.setElementAt(n,j);
			n.m_id=j;
			n2.m_id=i;
		}
	}

	/**<p>Toggles the state of this node.  If it is open it is closed and if it
	is closed it is opened.  When bAll is true the child nodes are set to the
	same state.</p>*/
	public void toggle(boolean bAll)
	{
		togl(!m_bExp,bAll);
	}

	// Performs the collapse or the expand on this PVNode.
	void togl(boolean b,boolean bAll)
	{
		// With bAll the state is pushed down to every descendant.
		m_bExp=b;

		if(!bAll)
			return;

		int iCount=getCount();

		while(--iCount>=0)
			childAt(iCount).togl(b,bAll);
	}
}
