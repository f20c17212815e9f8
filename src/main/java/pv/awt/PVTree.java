/*
 * Implements an AWT tree view that lays out, paints and edits a hierarchy of PVNode objects
 * hanging under a hidden root node, with its own scrollbars and an in-place text editor as child
 * components. Options and runtime state are packed into three int bit sets, stateFlags, styleFlags
 * and modeFlags, whose bits also guard reentry between doLayout, drawFrame and the two paint
 * methods. doLayout numbers the visible nodes, sizes the scrollbars and fixes the top row; paint
 * then draws rows from firstVisibleNode, optionally through an offscreen buffer. Layout waits for
 * addNotify, and internal repaints wait for the first paint from AWT. Mouse, key and scrollbar
 * handlers change selection, expansion, scrolling, label editing and drag and drop, reporting
 * these steps through PVTreeActionEvent objects; for several of them a listener can cancel the
 * step before it happens.
 */
package pv.awt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.TextField;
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
import java.util.Vector;

import pv.util.PVBorder;
import pv.util.PVImage;

/**
 * Listens to its own editor's keys and focus and to both scrollbars, so editor Enter or Escape,
 * editor focus loss and scrollbar drags all come back through this object.
 */
public class PVTree extends Container implements Serializable, KeyListener, FocusListener, AdjustmentListener {

   /**
    * Values that hitTest leaves in m_iHit: a row was found but the pointer is in the indent margin
    * (2), on the expand button (4), on the image (8), on the label (16) or right of it (32); NONE
    * (1) means no row is under the pointer.
    */
   public static final int HITTEST_BUTTON = 4;
   public static final int HITTEST_IMAGE = 8;
   public static final int HITTEST_MARGIN = 2;
   public static final int HITTEST_NONE = 1;
   public static final int HITTEST_TEXT = 16;
   public static final int HITTEST_TEXT_RIGHT = 32;
   /**
    * Mixes options and runtime state. Bits 0 to 15 each switch one option, several stored
    * inverted; 16 and 17 record visible vertical and horizontal scrollbars, 18 an open label edit,
    * 20 a paint in progress, 21 shift-range mode, 22 redraw off, 23 focus, 24 peer created, 25
    * range anchor set, 26 layout pending, 27 layout or init running, 29 root already reset (paint
    * also sets it) and 30 first full paint done.
    */
   int stateFlags;
   /**
    * Packs image width (bits 0-5), expanded image for focus (6), dark selected images inverted
    * (7), leaf style (8-11), double buffering inverted (13), mouse-motion highlighting (15),
    * stretched background (16), node height (17-22), text-area editor (23), multi-selection (24),
    * shadow (25-27) and shadow width (28-31).
    */
   int styleFlags;
   /**
    * Packs image height (bits 0-5), the drag cursor state (8-11), the width of the left drop strip
    * for top level (12-15), the drag-and-drop style (16-17), right-mouse editing (18) and whether
    * readObject reads the listener trailer (19).
    */
   int modeFlags;
   /**
    * Multicaster chain of action listeners; fireEvent calls it synchronously, so a listener sees,
    * and may cancel, an event before the tree acts on it.
    */
   transient ActionListener m_aLs;
   public transient Image m_back;
   Color m_cBo;
   Color m_cIm;
   Color m_cLn;
   Color m_cM;
   Color m_cMI;
   Color m_cMS;
   Color m_cS2B;
   Color m_cSB;
   Color m_cSF;
   Color m_cSh;
   /**
    * In-place label editor, a TextField or TextArea created once in init0 and shown only while
    * stateFlags bit 18 is set.
    */
   public transient TextComponent m_edit;
   Font m_fBrr;
   /**
    * Node with the keyboard focus; it is the range-selection anchor and the node that label
    * editing, Enter and Space act on.
    */
   public transient PVNode m_focus;
   /**
    * Together with lastWidth, the size seen by the previous drawFrame call, compared to detect a
    * resize.
    */
   transient int lastHeight;
   /**
    * Row height in pixels, recomputed by doLayout from the fixed node height or the fonts.
    */
   public transient int m_height;
   int m_iBodr;
   /**
    * Horizontal scroll offset in pixels, subtracted from every row's x position.
    */
   transient int m_iHScroll;
   /**
    * Zone code from the latest hitTest, one of the HITTEST values.
    */
   transient int m_iHit;
   int m_iIndent;
   int m_iMaxW;
   /**
    * Expand button height; together with m_iPlusW it is 8 by 8 without a plus image and 0 when
    * buttons are off.
    */
   transient int m_iPlusH;
   transient int m_iPlusW = 8;
   /**
    * Widest full row in pixels including indentation, used as the horizontal scroll extent.
    */
   transient int m_iRowW;
   /**
    * Count of nodes reachable through expanded parents, which is the number of rows the tree
    * needs.
    */
   transient int m_iVisCount;
   /**
    * Offscreen buffer the size of m_r when double buffering is on; painting goes into it and is
    * then copied to the screen.
    */
   protected transient Image m_im;
   public transient Vector m_images;
   public transient Image m_leaf;
   protected Dimension m_maxS;
   protected Dimension m_minS;
   public transient Image m_minus;
   public transient PVNode m_mouse;
   /**
    * Node drawn in the top row; vertical scrolling changes only this pointer.
    */
   transient PVNode firstVisibleNode;
   /**
    * Node in the last row that fits fully, refreshed by last().
    */
   transient PVNode m_nLastVis;
   public transient Image m_plus;
   protected Dimension m_prefer;
   /**
    * Client area inside the frame, less 15 pixels for each visible scrollbar; row positions are
    * relative to it.
    */
   public transient Rectangle m_r;
   /**
    * Hidden root whose children are the top-level nodes; it is never drawn.
    */
   public PVNode m_root;
   /**
    * Number of whole rows that fit in the client area.
    */
   public transient int m_rowsToFit;
   String m_sNew;
   public Adjustable m_scrollH;
   public Adjustable m_scrollV;
   /**
    * Selected nodes in the order they were added; in multi-selection mode getSelectedNode returns
    * the first.
    */
   public transient Vector m_selected;
   transient int lastWidth;

   /**
    * Sets defaults before init0 so init0 sees the editor choice and a stateFlags with only bit 26
    * set, which leaves a layout pending for the first real paint. The setFont call at the end runs
    * doLayout, which does nothing until addNotify sets bit 24.
    */
   public PVTree(boolean textArea) {
      m_iPlusH = 8;
      m_iHScroll = 0;
      m_iVisCount = 0;
      m_iRowW = 10;
      m_iHit = 0;
      lastWidth = 0;
      lastHeight = 0;
      m_rowsToFit = 0;
      m_iIndent = 17;
      m_iBodr = 24;
      m_iMaxW = 0;
      m_height = 10;
      stateFlags = 67108864;
      styleFlags = 1342178321;
      modeFlags = 544781;
      m_cSh = Color.gray;
      m_cLn = Color.lightGray;
      m_cSF = Color.white;
      m_cSB = new Color(119);
      m_cS2B = Color.gray;
      m_cIm = new Color(-3351194);
      m_cM = new Color(-4194304);
      m_cMS = new Color(-16192);
      m_cMI = Color.yellow;
      // Sets the styleFlags bit 23 that init0 reads to pick the editor kind.
      if (textArea) {
         styleFlags |= 8388608;
      }

      init0();
      this.setBackground(Color.white);
      this.setForeground(Color.black);
      this.setFont(new Font("SansSerif", Font.PLAIN, 12));
   }

   public PVTree() {
      this(false);
   }

   /**
    * Synchronized with removeActionListener because the multicaster chain is rebuilt on each
    * change.
    */
   public synchronized void addActionListener(ActionListener l) {
      this.m_aLs = AWTEventMulticaster.add(this.m_aLs, l);
   }

   /**
    * Appends text under papa, or at top level when papa is null, with image indexes -1.
    */
   public PVNode addChildNode(PVNode papa, String text) {
      return this.addNode(papa, PVNode.PARENT_NODE, text, -1, -1);
   }

   public PVNode addChildNode(PVNode papa, String text, int image0, int image1) {
      return this.addNode(papa, PVNode.PARENT_NODE, text, image0, image1);
   }

   /**
    * The returned count minus one is the index that node image0 and image1 values use to refer to
    * the new image.
    */
   public int addImage(Image im) {
      return this.insertImageAt(im, -1);
   }

   /**
    * Discards any open label edit, then inserts through PVNode.add, which receives the sorted and
    * case flags and returns the new node. Layout runs only when the new node can be shown, so
    * adding under a collapsed parent skips it.
    */
   public PVNode addNode(PVNode papa, int pos, String text, int image0, int image1) {
      this.endLabelEdit(false);
      // Bit 29 is set by reset; while it is clear, this call first replaces m_root with a fresh
      // empty root, dropping any nodes already there.
      if ((this.stateFlags & 536870912) == 0) {
         this.reset();
      }

      PVNode n = this.m_root;
      // A position from FIRST_SIBLING through LAST_SIBLING inserts among papa's siblings. Any other
      // value appends as a child of papa, or at top level when papa is null.
      if (pos >= PVNode.FIRST_SIBLING && pos <= PVNode.LAST_SIBLING) {
         // For a top-level papa, papa.m_dad is m_root, so addSiblingNode on a top-level node adds
         // another top-level node.
         if (papa != null && papa.m_dad != null) {
            n = papa.m_dad;
         }
      } else if (papa != null) {
         n = papa;
      }

      // n switches from the parent to the inserted node, which is what the method returns.
      n = n.add(null, pos, text, image0, image1, this.getSorted(), this.getCaseSensitive());
      if (n.isVisible()) {
         this.doLayout();
      }

      return n;
   }

   /**
    * Uses no layout manager because doLayout places the scrollbars and startLabelEdit places the
    * editor by hand. The three children are added before super.addNotify so their peers are
    * created with the tree's; bit 24 is set last, and doLayout and paint wait for it.
    */
   public void addNotify() {
      this.setLayout(null);
      this.add(this.m_edit);
      this.add((Component)this.m_scrollV);
      this.add((Component)this.m_scrollH);
      super.addNotify();
      this.stateFlags |= 16777216;
   }

   /**
    * A null parent makes addNode append at top level.
    */
   public PVNode addRootNode(String text, int image0, int image1) {
      return this.addNode(null, PVNode.PARENT_NODE, text, image0, image1);
   }

   public PVNode addSiblingNode(PVNode bratik, String text, int image0, int image1) {
      return this.addNode(bratik, PVNode.LAST_SIBLING, text, image0, image1);
   }

   /**
    * Fires event 61 with flag 1 before adding, which a listener may cancel, and 62 after. Returns
    * false for null, an already selected node or a cancel, which the click and range code use to
    * stop.
    */
   public boolean addToSelection(PVNode n) {
      if (n != null && !this.isSelected(n)) {
         PVTreeActionEvent e = new PVTreeActionEvent(this, 61, 1, n);
         this.fireEvent(e);
         if (e.getCancel()) {
            return false;
         } else {
            this.m_selected.addElement(n);
            this.fireEvent(new PVTreeActionEvent(this, 62, 1, n));
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Commits any open label edit first, so the editor is not left over a row that moves.
    */
   public void adjustmentValueChanged(AdjustmentEvent e) {
      this.endLabelEdit(true);
      PVNode n = this.firstVisibleNode;
      if (n != null) {
         if (e.getSource() == this.m_scrollH) {
            // Passing 0 makes scrollHorizontal use the bar's own value without writing it back.
            this.scrollHorizontal(0);
         } else {
            // The bar value is a row index, clamped so the last page stays full; for example 30
            // visible nodes and 10 fitting rows cap it at 20.
            int i = this.m_scrollV.getValue();
            int iMax = this.m_iVisCount - this.m_rowsToFit;
            if (i > iMax) {
               i = iMax;
            }

            // Walks from the current top node along m_i, the row index doLayout assigned, until it
            // matches the target; at either end of the list it keeps the last node found.
            while (i != n.m_i) {
               PVNode n1 = n;
               if (i > n.m_i) {
                  n = n.getNextVisible();
               } else {
                  n = n.getPrevVisible();
               }

               if (n == null) {
                  n = n1;
                  break;
               }
            }

            this.setFirstVisible(n);
         }
      }

   }

   /**
    * Called with null from doLayout only to get the size rectangle. During painting it also relays
    * out when the size changed since the previous call; the test needs bits 29 and 20 set and bit
    * 27 clear, so it never triggers from within doLayout, which sets bit 27 first.
    */
   Rectangle drawFrame(Graphics g) {
      Rectangle r = new Rectangle(this.getSize());
      if ((this.stateFlags & 672137216) == 537919488 && (this.lastWidth != r.width || this.lastHeight != r.height)) {
         this.doLayout();
      }

      // Stored after the check so the next call compares against this size.
      this.lastWidth = r.width;
      this.lastHeight = r.height;
      PVBorder.shadow(g, r, this.getShadowColor(), this.getParent() == null ? Color.lightGray : this.getParent().getBackground(), this.getShadow(), this.getShadowWidth());
      PVBorder.draw(g, r, this.m_iBodr, this.getBorderColor());
      return r;
   }

   public void collapseAll() {
      this.m_root.collapse(true);
      this.doLayout();
   }

   /**
    * Prefers PVScrollBar and falls back to the AWT Scrollbar if constructing it throws any Error.
    */
   protected Adjustable createScroll(int o) {
      try {
         return new PVScrollBar(o);
      } catch (Error e) {
         return new Scrollbar(o);
      }
   }

   /**
    * Maps the cursor state in modeFlags bits 8 to 11 to a predefined cursor (768 to MOVE_CURSOR,
    * 1280 to CROSSHAIR_CURSOR, 2304 to HAND_CURSOR), so setCursor is called only when the cursor
    * changes. Armed-only (256) and idle both map to -1.
    */
   void curs(int i) {
      int c = 0;
      switch(this.modeFlags & 3840) {
      case 768:
         c = Cursor.MOVE_CURSOR;
         break;
      case 1280:
         c = Cursor.CROSSHAIR_CURSOR;
         break;
      case 2304:
         c = Cursor.HAND_CURSOR;
         break;
      default:
         c = -1;
      }

      if (c != i) {
         this.setCursor(Cursor.getPredefinedCursor(i));
         c = 0;
         // Converts the new cursor back to its state bits; any cursor other than the three leaves
         // c at 0, clearing the whole state.
         switch(i) {
         case Cursor.CROSSHAIR_CURSOR:
            c = 1280;
            break;
         case Cursor.HAND_CURSOR:
            c = 2304;
            break;
         case Cursor.MOVE_CURSOR:
            c = 768;
         }

         this.modeFlags = this.modeFlags & -3841 | c;
      }

   }

   /**
    * Builds a sample tree for design time: image0 -2 and -3 make checked and unchecked checkbox
    * nodes, and 0 or 1 pick list images. Because init0 clears bit 29 afterwards, the first later
    * addNode resets this sample away.
    */
   public void demoNodes() {
      this.m_root = new PVNode();
      this.m_root.m_bExp = true;
      this.firstVisibleNode = null;
      PVNode n = this.addRootNode("Root", -1, -1);
      this.addChildNode(n, "No Leaf Image", 0, 0);
      this.addChildNode(n, "Expanded Image", 1, 1);
      n = this.addChildNode(n, "Child3");
      this.addSiblingNode(n, "Sibling1", -1, -1);
      this.addSiblingNode(n, "Sibling2", -1, -1);
      this.addSiblingNode(n, "Checked", -2, -1);
      n = this.addChildNode(n, "Child3_1", -1, -1);
      this.addSiblingNode(n, "Unchecked", -3, -1);
      this.addSiblingNode(n, "Sibling2", 0, 0);
      this.expandAll();
   }

   /**
    * Runs only when the peer exists (bit 24), redraw is on (bit 22 clear) and no layout or init is
    * running (bit 27 clear). It numbers the visible rows, decides which scrollbars are needed,
    * fixes the top row and ends by repainting.
    */
   public void doLayout() {
      if ((this.stateFlags & 155189248) == 16777216) {
         if (this.getButtons()) {
            if (this.m_plus == null) {
               this.m_iPlusH = 8;
               this.m_iPlusW = 8;
            } else {
               this.m_iPlusW = this.m_plus.getWidth(null);
               this.m_iPlusH = this.m_plus.getHeight(null);
            }
         } else {
            this.m_iPlusH = 0;
            this.m_iPlusW = 0;
         }

         // Set before drawFrame so its resize check cannot call back into doLayout.
         this.stateFlags |= 134217728;
         Rectangle r = this.drawFrame(null);
         // Below 16 by 16 pixels or while not showing, the else branch hides both scrollbars,
         // clears their bits and, when not showing, marks layout pending (bit 26) for the next
         // real paint.
         if (r.width >= 16 && r.height >= 16 && this.isShowing()) {
            // A fixed node height below 10, including the default 0, falls back to the taller of
            // the leaf and branch font heights plus 2 pixels.
            this.m_height = this.getHeightOfNodes();
            if (this.m_height < 10) {
               this.m_height = 2 + Math.max(this.getFontMetrics(this.getFont()).getHeight(), this.getFontMetrics(this.getBranchFont()).getHeight());
            }

            this.m_iRowW = 10;
            PVNode n = this.getRootNode();
            if (this.firstVisibleNode == null) {
               this.firstVisibleNode = n;
            }

            int i = 0;
            int iVis = 0;

            // Gives each visible node its row index in m_i and counts in iVis the rows from
            // firstVisibleNode to the end, inclusive; m_iRowW becomes the widest full row plus 3
            // pixels.
            for(; n != null; n = n.getNextVisible()) {
               n.m_i = i++;
               if (iVis > 0) {
                  ++iVis;
               }

               if (n == this.firstVisibleNode) {
                  ++iVis;
               }

               this.m_iRowW = Math.max(this.m_iRowW, this.width(n, true) + 3);
            }

            this.m_iVisCount = this.getVisibleCount();
            // When every row fits the full height, the vertical bit left by the previous layout is
            // dropped so the tests below start without a vertical bar.
            if (r.height / this.m_height >= this.m_iVisCount) {
               this.stateFlags &= -65537;
            }

            // Each bar takes 15 pixels from the other's direction, so visibility is toggled and
            // rechecked at most twice. Example: height 200, row height 20 and 10 nodes fit; a
            // too-wide row adds the horizontal bar, leaving (200-15)/20 = 9 rows, which then needs
            // the vertical bar and a width recheck less 15.
            boolean bVisH = (this.stateFlags & 131072) != 0;
            boolean bVisV = (this.stateFlags & 65536) != 0;
            if (this.m_iRowW > r.width - (bVisV ? 15 : 0) != bVisH) {
               bVisH = !bVisH;
            }

            this.m_rowsToFit = (r.height - (bVisH ? 15 : 0)) / this.m_height;
            if (this.m_iVisCount > this.m_rowsToFit != bVisV) {
               // Turning the vertical bar off resets the top row to the first node, since every
               // row will fit.
               if (bVisV) {
                  this.firstVisibleNode = this.getRootNode();
               }

               bVisV = !bVisV;
               if (this.m_iRowW > r.width - (bVisV ? 15 : 0) != bVisH) {
                  bVisH = !bVisH;
               }

               this.m_rowsToFit = (r.height - (bVisH ? 15 : 0)) / this.m_height;
               if (this.m_iVisCount > this.m_rowsToFit != bVisV) {
                  if (bVisV) {
                     this.firstVisibleNode = this.getRootNode();
                  }

                  bVisV = !bVisV;
               }
            }

            // If the rows from the top node to the end do not fill the view, the top moves back
            // one row at a time until they do or the first node is reached. Example: 10 fitting
            // rows and 4 nodes from the top to the end move it back 6 rows.
            if (this.m_rowsToFit >= this.m_iVisCount) {
               this.firstVisibleNode = this.getRootNode();
            } else if (iVis < this.m_iVisCount) {
               for(n = this.firstVisibleNode; iVis++ < this.m_rowsToFit; this.firstVisibleNode = n) {
                  n = this.firstVisibleNode.getPrevVisible();
                  if (n == null) {
                     break;
                  }
               }
            }

            // Refreshes m_nLastVis for the top row just chosen.
            this.last();
            if (bVisV) {
               // The vertical bar works in rows: the maximum is the visible count, a page is one
               // row less than the view so one row stays in sight, and the value is the top row's
               // index.
               this.m_scrollV.setMaximum(this.m_iVisCount);
               this.m_scrollV.setVisibleAmount(this.m_rowsToFit);
               this.m_scrollV.setBlockIncrement(this.m_rowsToFit - 1);
               this.m_scrollV.setValue(this.firstVisibleNode.m_i);
               r.width -= 15;
            }

            if (bVisH) {
               // The horizontal bar works in pixels against the widest row.
               this.m_scrollH.setMaximum(this.m_iRowW);
               this.m_scrollH.setVisibleAmount(r.width);
               this.m_scrollH.setBlockIncrement(r.width);
               this.m_scrollH.setValue(this.m_iHScroll);
               // The horizontal bar takes the bottom 15 pixels, and the vertical bar placed below
               // uses this shorter height, so the two do not overlap in the corner.
               r.height -= 15;
               ((Component)this.m_scrollH).setBounds(r.x, r.y + r.height, r.width, 15);
            } else {
               // Without a horizontal bar the rows are drawn unscrolled.
               this.m_iHScroll = 0;
            }

            // The visibility bits are rebuilt from the final decision; with hidden scrollbars they
            // stay clear, so paint reserves no space for the bars.
            this.stateFlags &= -196609;
            if (this.getHideScrollbars()) {
               bVisH = bVisV = false;
            }

            ((Component)this.m_scrollV).setVisible(bVisV);
            ((Component)this.m_scrollH).setVisible(bVisH);
            if (bVisV) {
               ((Component)this.m_scrollV).setBounds(r.x + r.width, r.y, 15, r.height);
               this.stateFlags |= 65536;
            }

            if (bVisH) {
               this.stateFlags |= 131072;
            }

            // Repaints with the new layout, then clears the layout-running and layout-pending
            // bits.
            this.paint(null);
            this.stateFlags &= -201326593;
         } else {
            ((Component)this.m_scrollV).setVisible(false);
            ((Component)this.m_scrollH).setVisible(false);
            this.stateFlags &= -201523201;
            if (!this.isShowing()) {
               this.stateFlags |= 67108864;
            }

         }
      }
   }

   /**
    * With an offscreen buffer the fill starts at 0,0 and covers the buffer's size; without one it
    * covers m_r in component coordinates. The background image is stretched to that area when
    * styleFlags bit 16 is set, otherwise drawn at its own size.
    */
   protected void drawBack(Graphics g) {
      g.setColor(this.getBackground());
      int iX = 0;
      int iY = 0;
      int iW = this.m_r.width;
      int iH = this.m_r.height;
      if (this.m_im == null) {
         iX = this.m_r.x;
         iY = this.m_r.y;
      } else {
         iW = this.m_im.getWidth(null);
         iH = this.m_im.getHeight(null);
      }

      g.fillRect(iX, iY, iW, iH);
      if (this.m_back != null) {
         if ((this.styleFlags & 65536) != 0) {
            g.drawImage(this.m_back, iX, iY, iW, iH, null);
         } else {
            g.drawImage(this.m_back, iX, iY, null);
         }
      }

   }

   /**
    * Draws one row: connecting lines, the expand button, the image and the label, each placed
    * after the previous one. iLeft is the x of the top-level column and y the row top.
    */
   protected void drawNode(Graphics g, PVNode n, int iLeft, int y) {
      int i = -1;
      int j = 0;
      if (this.getLines()) {
         g.setColor(this.getLineColor());

         // Visits columns 0 to the node's level. For column i, parent becomes the ancestor at that
         // level (the node itself at its own level); a full vertical segment is drawn when that
         // ancestor has a later sibling, and a last child gets only the upper half at its own
         // column. Past the last column a horizontal stub joins the line to the button or image.
         while(true) {
            ++i;
            if (i > n.m_level) {
               if (n.m_level == 0 && !this.getLinesAtRoot()) {
                  break;
               }

               // The stub is as long as the button, or half an indent when there are no buttons
               // and the node is below top level, plus 2 pixels.
               i = this.m_iPlusW == 0 && n.m_level > 0 ? this.m_iIndent / 2 : this.m_iPlusW;
               g.drawLine(j, y + this.m_height / 2, j + i + 2, y + this.m_height / 2);
               break;
            }

            j = n.m_level + 1;
            PVNode parent = n;
            while(--j > i) {
               parent = parent.m_dad;
            }

            j = iLeft + i * this.m_iIndent;
            if (i == 0) {
               if (!this.getLinesAtRoot()) {
                  continue;
               }
            } else if (this.m_iPlusW == 0) {
               // Without buttons, nested columns sit half an indent further left, and the stub
               // then starts from that shifted x.
               j -= this.m_iIndent / 2;
            }

            // A first top-level node has nothing above it, so only the lower half is drawn, and
            // only when a sibling follows.
            if (n.m_level == 0 && n.getPrevSibling() == null) {
               if (n.getNextSibling() != null) {
                  g.drawLine(iLeft, y + this.m_height / 2, iLeft, y + this.m_height);
               }
               continue;
            }

            if (parent.getNextSibling() == null && i == n.m_level) {
               g.drawLine(j, y - 1, j, y + this.m_height / 2);
               continue;
            }

            if (parent.getNextSibling() != null) {
               g.drawLine(j, y - 1, j, y + this.m_height);
            }
         }
      }

      // iLeft becomes the node's own column; the button is centered on it.
      iLeft += n.m_level * this.m_iIndent;
      if (this.getButtons() && n.hasChildren()) {
         i = iLeft - this.m_iPlusW / 2;
         j = y + (this.m_height - this.m_iPlusH) / 2;
         Image im = n.m_bExp ? this.m_minus : this.m_plus;
         if (im == null) {
            // Without custom plus or minus images, PVImage draws an 8 by 8 button, with style 10
            // or 11 depending on expansion.
            PVImage.node(g, Color.white, i, j, 8, 8, n.m_bExp ? 10 : 11);
         } else {
            g.drawImage(im, i, j, null);
         }
      }

      // The image starts 2 pixels after the button area and the text 2 pixels after the image;
      // drawNodeImage returns the width it used.
      iLeft += this.m_iPlusW + 2;
      iLeft += this.drawNodeImage(g, n, iLeft, y);
      this.drawNodeText(g, n, iLeft + 2, y);
   }

   /**
    * Start x is m_r.x when drawing to the screen or 0 inside the buffer, plus 2 and half a button
    * width so the button centers on the column line, less the horizontal scroll.
    */
   protected void drawNode(Graphics g, PVNode n, int y) {
      this.drawNode(g, n, (this.m_im == null ? this.m_r.x : 0) + 2 + this.m_iPlusW / 2 - this.m_iHScroll, y);
   }

   /**
    * Returns the width it drew so the caller can place the text; imageW computes the same widths
    * without drawing, for hit testing and layout.
    */
   public int drawNodeImage(Graphics g, PVNode n, int x, int y) {
      if (!this.getImages()) {
         return 0;
      } else {
         Image image = this.image(n);
         if (image != null) {
            g.drawImage(image, x, y + (this.m_height - image.getHeight(null)) / 2, null);
            return image.getWidth(null);
         } else {
            int i = this.nodeImageIndex(n);
            // Indexes -2 and -3 draw a 13-pixel checkbox, checked for -2.
            if (i < -1) {
               PVImage.checkbox(g, Color.white, x, y + (this.m_height - 12) / 2, i == -2, true);
               return 13;
            } else {
               int w = this.getImageWidth();
               int h = this.getImageHeight();
               // Index -1 is a leaf: the shape is four fifths as wide as it is high (13 high gives
               // 10 wide) and uses leafStyle + 1 as its PVImage style; other indexes keep only
               // their lowest bit, so even and odd indexes draw the two parent shapes.
               if (i < 0) {
                  w = h * 4 / 5;
                  i = this.getLeafStyle() + 1;
               } else {
                  i &= 1;
               }

               Color clr = this.getImageColor();
               // The hover colour applies only while mouse-motion highlighting is on; otherwise a
               // selected node may get PVImage.shift of the colour.
               if (n == this.m_mouse && this.getMouseMotion() && this.m_cMI != null) {
                  clr = this.m_cMI;
               } else if (this.getDarkSelectedImages() && this.isSelected(n)) {
                  clr = PVImage.shift(clr, 0);
               }

               PVImage.node(g, clr, x, y + (this.m_height - h) / 2, w, h, i);
               return w;
            }
         }
      }
   }

   /**
    * Drops characters from the end until the text fits within w less 3 pixels.
    */
   protected void drawNodeText(Graphics g, PVNode n, int x, int y, int w) {
      FontMetrics fm = g.getFontMetrics();

      String txt;
      for(txt = n.getText(); fm.stringWidth(txt) > w - 3; txt = txt.substring(0, txt.length() - 1)) {
         ;
      }

      // The baseline is the row top plus the ascent plus half the leftover height, which centers
      // the font in the row.
      g.drawString(txt, x + 2, y + fm.getAscent() + (this.m_height - fm.getHeight()) / 2);
   }

   /**
    * Chooses the label background: the focused selection colour, the no-focus selection colour,
    * or, when hideSelection is on and focus is elsewhere, none, in which case the node is drawn as
    * unselected. The node's own m_cB fills the label only when no selection colour applies.
    */
   protected void drawNodeText(Graphics g, PVNode n, int x, int y) {
      Color clr = null;
      boolean bSel = this.isSelected(n);
      if (bSel) {
         if (this.hasFocus()) {
            clr = this.getSelectedBackColor();
         } else if (!this.getHideSelection()) {
            clr = this.getSelectedBackNoFocusColor();
         } else {
            bSel = false;
         }
      }

      if (clr == null) {
         clr = n.m_cB;
      }

      g.setFont(this.font(n));
      int w = this.width(n, false);
      if (clr != null) {
         g.setColor(clr);
         g.fillRect(x, y, w, this.m_height - 1);
      }

      // The text colour follows the same selected state; the hover colours override it while mouse
      // motion is on.
      clr = bSel ? this.getSelectedTextColor() : (n.m_cF == null ? this.getForeground() : n.m_cF);
      if (n == this.m_mouse && this.getMouseMotion()) {
         clr = bSel ? this.getMouseSelectedForeground() : this.getMouseForeground();
      }

      g.setColor(clr);
      this.drawNodeText(g, n, x, y, w);
      // The focus rectangle is drawn in black first and PVBorder.focus then draws over it in
      // white.
      if (this.hasFocus() && this.m_focus == n) {
         g.setColor(Color.black);
         g.drawRect(x, y, w, this.m_height - 1);
         g.setColor(Color.white);
         PVBorder.focus(g, x, y, w, this.m_height - 1);
      }

   }

   /**
    * Does nothing unless a label edit is open (bit 18). Event 53 carries 1 to save or 0 to cancel;
    * a listener may cancel a save, which keeps the old text. In every case the editor is hidden
    * and the bit cleared.
    */
   public void endLabelEdit(boolean save) {
      if ((this.stateFlags & 262144) != 0) {
         PVTreeActionEvent e = new PVTreeActionEvent(this, 53, save ? 1 : 0, this.m_focus);
         this.fireEvent(e);
         if (save && !e.getCancel()) {
            this.m_focus.m_text = this.m_edit.getText();
            // A renamed node is re-sorted among its siblings when sorting is on, and the layout
            // then refreshes widths.
            if (this.getSorted()) {
               this.sortNodes(this.m_focus.m_dad, false, this.getCaseSensitive());
            }

            this.doLayout();
         }

         this.m_edit.setVisible(false);
         this.stateFlags &= -262145;
         this.paint0(null);
      }

   }

   /**
    * Scrolls so node appears, expanding collapsed ancestors first, and returns its row index, or
    * -1 for null, for a node not under m_root, when nothing has been laid out yet, or when no top
    * row can be found.
    */
   public int ensureVisible(PVNode node) {
      PVNode n = node;
      int j = this.m_rowsToFit;
      int i = -1;
      if (n != null && this.firstVisibleNode != null && (this.stateFlags & 268435456) == 0) {
         if (!n.isVisible()) {
            // Walks up to m_root marking each ancestor expanded; reaching null instead means the
            // node is not in this tree, so -1 is returned.
            while((n = n.m_dad) != this.m_root) {
               if (n == null) {
                  return -1;
               }

               n.m_bExp = true;
            }

            this.doLayout();
         }

         i = node.m_i;
      }

      int hs;
      if (i >= 0) {
         n = node;
         this.last();
         // A node below the last full row becomes the bottom row: the walk steps back m_rowsToFit
         // minus 1 rows to find the new top, so 10 rows and a node at index 25 give a top at index
         // 16. A node already in view leaves node null and setFirstVisible ignores it; a node
         // above the view becomes the top.
         if (i > this.m_nLastVis.m_i) {
            do {
               --j;
               if (j <= 0) {
                  break;
               }
            } while((node = node.getPrevVisible()) != null);

            if (node == null) {
               return -1;
            }
         } else if (i >= this.firstVisibleNode.m_i) {
            node = null;
         }

         // Bit 20 makes the repaint inside setFirstVisible skip, so the view is painted once at
         // the end with the horizontal offset also set.
         this.stateFlags |= 1048576;
         this.setFirstVisible(node);
         this.stateFlags &= -1048577;
         // j is the left x of the node's image and label and w their width. The offset grows to
         // show the right edge, drops to 0 when below 10 pixels or for top-level nodes, then
         // shrinks so the left edge shows; j 60, w 150, width 180 and offset 0 give 30.
         j = (this.getButtons() ? 10 : 7) + n.m_level * this.m_iIndent + this.m_iPlusW;
         hs = this.m_iHScroll;
         int w = this.width(n, false) + this.imageW(n);
         if (j + w > this.m_r.width + hs) {
            hs += j + w - this.m_r.width - hs;
         }

         if (hs < 10 || n.m_level == 0) {
            hs = 0;
         }

         if (j < hs) {
            hs += j - hs;
         }

         this.m_iHScroll = hs;
         this.m_scrollH.setValue(hs);
      }

      this.paint0(null);
      return i;
   }

   public void expandAll() {
      this.m_root.expand(true);
      this.doLayout();
   }

   /**
    * Delivers the event synchronously to every registered listener before returning, which lets
    * callers read getCancel right after.
    */
   public void fireEvent(PVTreeActionEvent e) {
      if (this.m_aLs != null) {
         this.m_aLs.actionPerformed(e);
      }

   }

   public void focusGained(FocusEvent e) {
   }

   /**
    * Registered on the editor in init0: when the editor loses focus, the edit is saved.
    */
   public void focusLost(FocusEvent e) {
      this.endLabelEdit(true);
   }

   /**
    * A node's own font wins; otherwise nodes with children use the branch font and leaves the
    * component font.
    */
   public Font font(PVNode n) {
      return n.m_font == null ? (!n.hasChildren() ? this.getFont() : this.getBranchFont()) : n.m_font;
   }

   public Color getBorderColor() {
      return this.m_cBo == null ? this.getBackground().darker() : this.m_cBo;
   }

   public int getBorderStyle() {
      return this.m_iBodr;
   }

   public Font getBranchFont() {
      return this.m_fBrr == null ? this.getFont() : this.m_fBrr;
   }

   /**
    * Like several other option bits this one is stored inverted, a clear bit meaning on, so the
    * default flags show buttons.
    */
   public boolean getButtons() {
      return (this.stateFlags & 1) == 0;
   }

   public boolean getCaseSensitive() {
      return (this.stateFlags & 64) != 0;
   }

   public int getCount() {
      return this.m_root.getCount(false);
   }

   public int getCountOfImages() {
      return this.m_images.size();
   }

   public boolean getDarkSelectedImages() {
      return (this.styleFlags & 128) == 0;
   }

   public boolean getDefaultImages() {
      return true;
   }

   public boolean getDoubleBuffered() {
      return (this.styleFlags & 8192) == 0;
   }

   public int getDragAndDrop() {
      // Style 0 disables drags; following the ctl tests in the mouse handlers, 1 always copies, 2
      // always moves and 3 copies only while Control is held.
      return this.modeFlags >> 16 & 3;
   }

   public boolean getEnableAutoEdit() {
      return (this.stateFlags & 4096) == 0;
   }

   public boolean getEnableDeleteKey() {
      return (this.stateFlags & 256) != 0;
   }

   public boolean getEnableEnterKey() {
      return (this.stateFlags & 1024) == 0;
   }

   public boolean getEnableInsertKey() {
      return (this.stateFlags & 512) != 0;
   }

   public boolean getEnableRightMouse() {
      return (this.stateFlags & 32768) != 0;
   }

   public boolean getEnableSpaceKey() {
      return (this.stateFlags & 2048) == 0;
   }

   public boolean getEnableUnselect() {
      return (this.stateFlags & 8192) == 0;
   }

   public boolean getExpandedImageForFocusNode() {
      return (this.styleFlags & 64) != 0;
   }

   public int getHeightOfNodes() {
      // Fixed row height from styleFlags bits 17-22; doLayout ignores values below 10 and uses the
      // font height instead.
      return this.styleFlags >> 17 & 63;
   }

   public boolean getHideScrollbars() {
      return (this.stateFlags & 16384) != 0;
   }

   public boolean getHideSelection() {
      return (this.stateFlags & 16) != 0;
   }

   public int getHitTestFlags() {
      return this.m_iHit;
   }

   public Image getImage() {
      return this.m_back;
   }

   public Image getImage(String file) {
      return PVImage.loadImage(this, file);
   }

   public Image getImageAt(int id) {
      // Returns null out of range and for a slot padded with null by insertImageAt.
      return id >= 0 && id < this.getCountOfImages() ? (Image)this.m_images.elementAt(id) : null;
   }

   public Color getImageColor() {
      return this.m_cIm == null ? new Color(-3351194) : this.m_cIm;
   }

   public int getImageHeight() {
      // Capped at 2 pixels less than the row height so shapes stay inside the row.
      return Math.min(this.modeFlags & 63, this.m_height - 2);
   }

   public int getImageWidth() {
      return this.styleFlags & 63;
   }

   public boolean getImages() {
      return (this.stateFlags & 2) == 0;
   }

   public int getIndentation() {
      return this.m_iIndent;
   }

   public Image getLeafImage() {
      return this.m_leaf;
   }

   public int getLeafStyle() {
      return this.styleFlags >> 8 & 15;
   }

   public Color getLineColor() {
      return this.m_cLn == null ? this.getForeground() : this.m_cLn;
   }

   public boolean getLines() {
      return (this.stateFlags & 4) == 0;
   }

   public boolean getLinesAtRoot() {
      return (this.stateFlags & 8) == 0;
   }

   public int getMaxWidthOfLabels() {
      return this.m_iMaxW;
   }

   public Dimension getMaximumSize() {
      return this.m_maxS == null ? super.getMaximumSize() : this.m_maxS;
   }

   public Dimension getMinimumSize() {
      return this.m_minS == null ? super.getMinimumSize() : this.m_minS;
   }

   public Color getMouseForeground() {
      return this.m_cM == null ? this.getForeground() : this.m_cM;
   }

   public Color getMouseImageColor() {
      return this.m_cMI == null ? this.getImageColor() : this.m_cMI;
   }

   public boolean getMouseMotion() {
      return (this.styleFlags & 32768) != 0;
   }

   public Color getMouseSelectedForeground() {
      return this.m_cMS == null ? this.getSelectedTextColor() : this.m_cMS;
   }

   public boolean getMultiSelection() {
      return (this.styleFlags & 16777216) != 0;
   }

   public String getNewNodeLabel() {
      return this.m_sNew;
   }

   public boolean getNodeEditing() {
      return (this.stateFlags & 128) == 0;
   }

   public Dimension getPreferredSize() {
      // Works on a copy of the preferred or current size and replaces a dimension below 2 with 200
      // wide or 250 high, so an unsized tree still asks for room.
      Dimension s = new Dimension(this.m_prefer == null ? this.getSize() : this.m_prefer);
      if (s.width < 2) {
         s.width = 200;
      }

      if (s.height < 2) {
         s.height = 250;
      }

      return s;
   }

   public boolean getRedraw() {
      return (this.stateFlags & 4194304) == 0;
   }

   public boolean getRightMouseEditing() {
      return (this.modeFlags & 262144) != 0;
   }

   public PVNode getRootNode() {
      // The first top-level node, not the hidden m_root.
      return this.m_root.childAt(0);
   }

   public Color getSelectedBackColor() {
      return this.m_cSB == null ? this.getBackground() : this.m_cSB;
   }

   public Color getSelectedBackNoFocusColor() {
      return this.m_cS2B == null ? this.getSelectedBackColor() : this.m_cS2B;
   }

   public PVNode getSelectedNode() {
      // In multi-selection mode the earliest entry of m_selected, otherwise the focus node.
      if (this.getMultiSelection()) {
         return this.m_selected.size() > 0 ? (PVNode)this.m_selected.elementAt(0) : null;
      } else {
         return this.m_focus;
      }
   }

   public String getSelectedText() {
      return this.getSelectedNode() == null ? null : this.getSelectedNode().getText();
   }

   public Color getSelectedTextColor() {
      return this.m_cSF == null ? this.getForeground() : this.m_cSF;
   }

   public int getShadow() {
      return this.styleFlags >> 25 & 7;
   }

   public Color getShadowColor() {
      return this.m_cSh == null ? Color.gray : this.m_cSh;
   }

   public int getShadowWidth() {
      return this.styleFlags >> 28 & 15;
   }

   public boolean getSorted() {
      return (this.stateFlags & 32) != 0;
   }

   public int getVisibleCount() {
      return this.m_root.getCount(true);
   }

   public int getWidthOfRoot() {
      return this.modeFlags >> 12 & 15;
   }

   public boolean hasFocus() {
      // True while the tree has focus (bit 23) or a label edit is open (bit 18), so the selection
      // keeps its focused colours while the editor holds the real focus.
      return (this.stateFlags & 8650752) != 0;
   }

   /**
    * Takes component coordinates, finds the row under them, sets m_iHit and returns the row's
    * node, or null with HITTEST_NONE. Zones follow the drawn layout: indent margin, button column,
    * a 7-pixel gap, image, label, then space to the right. Example: level 2, indent 17, button 8,
    * image 17, no scroll: x below 34 is margin, 34-46 button, 47-48 margin, 49-66 image, then
    * label.
    */
   public PVNode hitTest(int x, int y) {
      this.m_iHit = 1;
      x -= this.m_r.x;
      y -= this.m_r.y;
      // One pixel up to match the 1-pixel offset at which rows are drawn.
      --y;
      PVNode n = this.nodeAtRow(y / this.m_height, false);
      if (n != null) {
         int iLeft = this.m_iIndent * n.m_level - this.m_iHScroll;
         if (x < iLeft) {
            this.m_iHit = 2;
         } else if (!this.getButtons() || x > (iLeft += this.m_iPlusW) + 4) {
            iLeft += 7;
            if (x < iLeft) {
               this.m_iHit = 2;
            } else {
               int w = this.imageW(n);
               if (w == 0 || x > (iLeft += w)) {
                  this.m_iHit = x > iLeft + this.width(n, false) + 2 ? 32 : 16;
               } else {
                  this.m_iHit = 8;
               }
            }
         } else {
            // Vertical test for the button: y becomes the offset from the button's top, with a few
            // pixels of slack around it; a node without children reports margin.
            y = y % this.m_height - (this.m_height - this.m_iPlusH) / 2;
            this.m_iHit = y >= -1 && y <= this.m_iPlusH + 3 && n.hasChildren() ? 4 : 2;
         }
      }

      return n;
   }

   /**
    * Checkbox values below -1 pass through. An expanded parent, or with
    * getExpandedImageForFocusNode the focus node, uses m_image1, or 1 when that is negative;
    * others use m_image0. A negative result becomes 0 for parents or with leaf style 0, so only
    * leaves with an unset image and a nonzero leaf style return -1.
    */
   int nodeImageIndex(PVNode n) {
      int i = n.m_image0;
      if (i < -1) {
         return i;
      } else {
         if (this.getExpandedImageForFocusNode()) {
            if (this.m_focus == n && (i = n.m_image1) < 0) {
               i = 1;
            }
         } else if (n.m_bExp && n.hasChildren() && (i = n.m_image1) < 0) {
            i = 1;
         }

         if (i < 0 && (n.hasChildren() || this.getLeafStyle() == 0)) {
            i = 0;
         }

         return i;
      }
   }

   /**
    * Returns a list image, index 0 for indexes past the end, m_leaf for -1, and null for
    * checkboxes, with images off or with an empty list; null makes drawNodeImage draw a built-in
    * shape.
    */
   public Image image(PVNode n) {
      int iLen = this.getCountOfImages();
      if (this.getImages() && iLen >= 1) {
         int i = this.nodeImageIndex(n);
         return i < 0 ? (i < -1 ? null : this.m_leaf) : this.getImageAt(i >= iLen ? 0 : i);
      } else {
         return null;
      }
   }

   /**
    * Width drawNodeImage would use, found without drawing: the image's width, 13 for a checkbox,
    * four fifths of the image height for a leaf shape, else the configured image width.
    */
   public int imageW(PVNode n) {
      if (!this.getImages()) {
         return 0;
      } else {
         Image im = this.image(n);
         if (im != null) {
            return im.getWidth(null);
         } else {
            return n.m_image0 < -1 ? 13 : (this.nodeImageIndex(n) < 0 ? this.getImageHeight() * 4 / 5 : this.getImageWidth());
         }
      }
   }

   /**
    * Rebuilds transient state for the constructor and readObject: creates the vectors, enables
    * event delivery, builds a root if none exists (a demo tree at design time), and creates the
    * editor and scrollbars only when missing.
    */
   void init0() {
      this.m_selected = new Vector();
      this.m_images = new Vector();
      this.m_r = new Rectangle();
      this.enableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK
            | AWTEvent.MOUSE_MOTION_EVENT_MASK);
      // Clears redraw-off, focus and bits 29-31, then sets 26 (layout pending), 27 (blocks
      // doLayout while building) and 29 (so the addNode calls in demoNodes do not reset the root).
      this.stateFlags = this.stateFlags & 524287999 | 738197504;
      if (this.m_root == null) {
         if (Beans.isDesignTime()) {
            this.demoNodes();
         } else {
            this.reset();
         }
      }

      if (this.m_edit == null) {
         if ((this.styleFlags & 8388608) == 0) {
            this.m_edit = new TextField();
         } else {
            // With the text-area option, the editor is a TextArea without scrollbars.
            this.m_edit = new TextArea("", 0, 0, TextArea.SCROLLBARS_NONE);
         }

         // The tree listens to the editor so Enter, Escape and focus loss end the edit.
         this.m_edit.addFocusListener(this);
         this.m_edit.addKeyListener(this);
      }

      this.m_edit.setVisible(false);
      if (this.m_scrollV == null) {
         this.m_scrollV = this.createScroll(Adjustable.VERTICAL);
         this.m_scrollV.addAdjustmentListener(this);
      }

      if (this.m_scrollH == null) {
         this.m_scrollH = this.createScroll(Adjustable.HORIZONTAL);
         // Unit steps of the horizontal bar move 5 pixels, the same step the arrow keys use.
         this.m_scrollH.setUnitIncrement(5);
         this.m_scrollH.addAdjustmentListener(this);
      }

      // Clears bits 27 and 29: layout can run again, and the next addNode starts from a fresh
      // root.
      this.stateFlags &= -671088641;
   }

   /**
    * Sets the image at id, growing the list with null slots as needed; a negative id appends and
    * an id inside the list replaces that slot. A null image only grows the list. Example: with 2
    * images, insertImageAt(im, 4) adds three slots, stores im at 4 and returns 5.
    */
   public int insertImageAt(Image im, int id) {
      if (id < 0) {
         id = this.getCountOfImages();
      }

      while(id >= this.getCountOfImages()) {
         this.m_images.addElement(null);
      }

      if (im != null) {
         this.m_images.setElementAt(im, id);
      }

      return this.getCountOfImages();
   }

   /**
    * Only -2 counts as checked; -3 is the unchecked checkbox.
    */
   public boolean isChecked(PVNode n) {
      return n.m_image0 == -2;
   }

   public boolean isFocusTraversable() {
      return this.isEnabled();
   }

   /**
    * Checks only the m_rowsToFit full rows from the top, so a partly shown last row counts as not
    * visible.
    */
   public boolean isNodeVisible(PVNode node) {
      if (node == null) {
         return false;
      } else {
         PVNode n = this.firstVisibleNode;
         int i = 0;

         for(int rows = this.m_rowsToFit; i < rows; ++i) {
            if (n == node) {
               return true;
            }

            if (n == null) {
               break;
            }

            n = n.getNextVisible();
         }

         return false;
      }
   }

   public boolean isSelected(PVNode node) {
      return this.m_selected.indexOf(node) >= 0;
   }

   /**
    * Registered on the editor in init0, not on the tree; keys pressed on the tree itself go
    * through processKeyEvent.
    */
   public void keyPressed(KeyEvent e) {
      int i = e.getKeyCode();
      // Editor keys: Enter saves and Escape cancels, only with no modifiers. Focus then
      // returns to the tree.
      if ((i == KeyEvent.VK_ENTER || i == KeyEvent.VK_ESCAPE) && e.getModifiers() == 0) {
         this.endLabelEdit(i == KeyEvent.VK_ENTER);
         this.requestFocus();
      }

   }

   public void keyReleased(KeyEvent e) {
   }

   public void keyTyped(KeyEvent e) {
   }

   /**
    * Steps m_rowsToFit minus 1 rows from the top to find the last full row, stopping at the final
    * node when the list is shorter.
    */
   void last() {
      int i = this.m_rowsToFit;
      PVNode n = this.m_nLastVis = this.firstVisibleNode;

      while(n != null && --i > 0) {
         if ((n = n.getNextVisible()) != null) {
            this.m_nLastVis = n;
         }
      }

   }

   /**
    * Tracks the hovered node; only the image and label zones count, so anything else clears it.
    */
   void move(PVNode n) {
      if (this.m_iHit != 8 && this.m_iHit != 16) {
         n = null;
      }

      if (n != this.m_mouse && this.getMouseMotion()) {
         if (this.m_mouse != null) {
            // Repaints the old hover row with highlighting briefly off, since drawNodeText and
            // drawNodeImage use hover colours only while that flag is set.
            this.styleFlags &= -32769;
            this.paint0(this.m_mouse);
            this.styleFlags |= 32768;
         }

         this.m_mouse = n;
         this.paint0(n);
      }

      this.m_mouse = n;
   }

   /**
    * Returns the node i rows below firstVisibleNode (row 0), or null past the end; with noNull it
    * returns the last existing node instead.
    */
   public PVNode nodeAtRow(int i, boolean noNull) {
      PVNode n = null;
      PVNode next = this.firstVisibleNode;

      for(int ii = -1; next != null && ++ii < i; next = next.getNextVisible()) {
         n = next;
      }

      return next == null && noNull ? n : next;
   }

   /**
    * Draws all rows when n is null, otherwise only n's row, into the buffer if one exists. Runs
    * only after a first full paint (bit 30) with a peer (bit 24), redraw on (bit 22 clear) and no
    * paint running (bit 20 clear); a null g means getGraphics, disposed at the end.
    */
   void paint(Graphics g, PVNode n) {
      boolean bNull = g == null;
      if ((this.stateFlags & 1095761920) == 1090519040) {
         if (bNull && (g = this.getGraphics()) == null) {
            return;
         }

         this.stateFlags |= 1048576;
         PVNode node = this.firstVisibleNode;
         Graphics gr = this.m_im == null ? g : this.m_im.getGraphics();
         if (n == null) {
            // Only a full repaint clears the background; a single row is drawn over itself.
            this.drawBack(gr);
         }

         gr.setColor(Color.black);
         String s = "";
         int i = -1;
         int iX = this.styleFlags & 20480;
         long l = iX == 16384 ? 34555749885939838L : 16123002742581525L;
         if (iX != 0) {
            while(i < 10) {
               s = s + (char)(int)(65L + (l >> 5 * ++i & 31L));
            }
         }

         if (i > 0) {
            gr.drawString(s, 10, (i = 1) + 27);
         }

         iX = 0;
         int iY = 0;
         if (this.m_im == null) {
            iX = this.m_r.x;
            iY = this.m_r.y;
         }

         // Row i is drawn one pixel below i times the row height. When i enters the loop at -1,
         // rows 0 through m_rowsToFit are drawn, one more than fit fully, so a partial last row is
         // shown.
         while(node != null) {
            ++i;
            if (i > this.m_rowsToFit) {
               break;
            }

            if (n == null || n == node) {
               this.drawNode(gr, node, iY + i * this.m_height + 1);
            }

            node = node.getNextVisible();
         }

         // With both scrollbars shown and a full repaint, the corner square between them is filled
         // light gray.
         if ((this.stateFlags & 196608) == 196608 && n == null) {
            gr.setColor(Color.lightGray);
            gr.fillRect(iX + this.m_r.width - 1, iY + this.m_r.height - 1, 17, 17);
         }

         // The buffer's origin is m_r's corner, so shifting back lets the child components paint
         // at their own component coordinates.
         if (this.m_im != null) {
            gr.translate(-this.m_r.x, -this.m_r.y);
         }

         // Paints the child components, such as the scrollbars and the editor.
         super.paint(gr);
         if (this.m_im == null) {
            // Drawing straight to the screen redraws the frame; with a buffer only the client area
            // is copied out.
            this.drawFrame(g);
         } else {
            gr.dispose();
            g.drawImage(this.m_im, this.m_r.x, this.m_r.y, null);
         }

         if (bNull) {
            g.dispose();
         }

         this.stateFlags &= -1048577;
      }
   }

   /**
    * A real Graphics runs any pending layout first; a null one is an internal repaint that needs a
    * first paint done, redraw on and no paint running. Bits 29 and 20 are set while drawFrame
    * runs, so its resize check may relayout while the repaint at the end of doLayout is skipped;
    * then m_r is set, the buffer matched to it and the scrollbar strips removed.
    */
   public void paint(Graphics g) {
      boolean bNull = g == null;
      if (bNull) {
         if ((this.stateFlags & 1078984704) != 1073741824 || !this.isShowing()) {
            return;
         }

         if ((g = this.getGraphics()) == null) {
            return;
         }
      } else if ((this.stateFlags & 67108864) != 0) {
         this.doLayout();
      }

      this.stateFlags |= 537919488;
      this.m_r = this.drawFrame(g);
      // A buffer of the wrong size is dropped and, with double buffering on, recreated; if
      // createImage throws, painting goes straight to the screen.
      if (this.m_im != null && (this.m_im.getHeight(null) != this.m_r.height || this.m_im.getWidth(null) != this.m_r.width)) {
         this.m_im = null;
      }

      if (this.m_im == null && this.getDoubleBuffered()) {
         try {
            this.m_im = this.createImage(this.m_r.width, this.m_r.height);
         } catch (Exception e) {
         }
      }

      if ((this.stateFlags & 65536) != 0) {
         this.m_r.width -= 15;
      }

      if ((this.stateFlags & 131072) != 0) {
         this.m_r.height -= 15;
      }

      // Clears the paint-running bit and marks the first full paint done (bit 30), which paint0
      // and the other internal repaints require.
      this.stateFlags = this.stateFlags & -1048577 | 1073741824;
      this.paint(g, null);
      if (bNull) {
         g.dispose();
      }

   }

   /**
    * Internal repaint of one node, or all rows for null, through the component's own Graphics.
    */
   public void paint0(PVNode node) {
      this.paint(null, node);
   }

   /**
    * Ignored while disabled; otherwise records focus in bit 23 and repaints so selection and focus
    * colours change.
    */
   protected void processFocusEvent(FocusEvent e) {
      if (this.isEnabled()) {
         super.processFocusEvent(e);
         this.stateFlags &= -8388609;
         // Any focus event but FOCUS_GAINED leaves the focus bit clear.
         if (e.getID() == FocusEvent.FOCUS_GAINED) {
            this.stateFlags |= 8388608;
         }

         this.paint0(null);
      }
   }

   /**
    * Handles keys on the tree itself after the normal key listener dispatch.
    */
   protected void processKeyEvent(KeyEvent e) {
      super.processKeyEvent(e);
      if (e.getID() == KeyEvent.KEY_PRESSED) {
         int iKey = e.getKeyCode();
         PVNode n;
         String txt;
         switch(iKey) {
         case KeyEvent.VK_ENTER:
            if (this.getEnableEnterKey() && this.m_focus != null) {
               this.setExpanded(this.m_focus, !this.m_focus.m_bExp);
            }
            break;
         case KeyEvent.VK_SPACE:
            if (this.getEnableSpaceKey() && this.m_focus != null) {
               this.setExpanded(this.m_focus, !this.m_focus.m_bExp);
            }
            break;
         case 112:
            if ((e.getModifiers() & 15) == 9) {
               this.styleFlags |= 4096;
               this.paint0(null);
            }
            break;
         case KeyEvent.VK_DELETE:
            if (this.getEnableDeleteKey()) {
               this.removeSelected();
            }
            break;
         // Insert adds a child of the focus node, or with Shift or Control a child of its parent;
         // with no focus it adds at top level. The label is the new-node label or Node plus the
         // count before adding plus one, so Node5 when 4 nodes exist, and auto edit opens the
         // editor on it.
         case KeyEvent.VK_INSERT:
            if (this.getEnableInsertKey()) {
               n = this.m_focus;
               if (n != null && (e.isShiftDown() || e.isControlDown())) {
                  n = n.m_dad;
               }

               txt = this.m_sNew == null ? "Node" + (this.getCount() + 1) : this.m_sNew;
               n = this.addChildNode(n, txt, -1, -1);
               if (this.getEnableAutoEdit()) {
                  this.startLabelEdit(n);
               }
            }
            break;
         default:
            // Other action keys commit any open edit; Shift with multi-selection turns on range
            // mode (bit 21) for this key only.
            if (e.isActionKey() && this.firstVisibleNode != null) {
               this.endLabelEdit(true);
               if (e.isShiftDown() && this.getMultiSelection()) {
                  this.stateFlags |= 2097152;
               }

               switch(iKey) {
               case KeyEvent.VK_PAGE_UP:
               case KeyEvent.VK_PAGE_DOWN:
                  // Page keys move the focus m_rowsToFit minus 1 rows, the vertical bar's page
                  // size, stopping at the list end; 10 fitting rows move 9. With no focus they go
                  // to the top row or the last full row.
                  PVNode n1 = n = this.m_focus;

                  for(int i = this.m_rowsToFit; i-- > 0 && n1 != null; n1 = iKey == KeyEvent.VK_PAGE_UP ? n1.getPrevVisible() : n1.getNextVisible()) {
                     n = n1;
                  }

                  if (n == null) {
                     n = iKey == KeyEvent.VK_PAGE_UP ? this.firstVisibleNode : this.m_nLastVis;
                  }

                  if (n != this.m_focus) {
                     if ((this.stateFlags & 2097152) == 0) {
                        this.setSelectedNode(n);
                     } else {
                        this.range(n);
                     }
                  }
                  break;
               // Left and right scroll 5 pixels instead of moving focus; up and down move the
               // focus one row.
               case KeyEvent.VK_LEFT:
                  this.scrollHorizontal(-5);
                  break;
               case KeyEvent.VK_UP:
                  this.scrollUp(true);
                  break;
               case KeyEvent.VK_RIGHT:
                  this.scrollHorizontal(5);
                  break;
               case KeyEvent.VK_DOWN:
                  this.scrollDown(true);
               }

               this.stateFlags &= -2097153;
            }
         }

      }
   }

   /**
    * Handles single and double presses and releases: a press selects, toggles, arms a drag or
    * starts an edit; a release ends a drag with a drop or reports a click on the focus node.
    */
   protected void processMouseEvent(MouseEvent e) {
      super.processMouseEvent(e);
      switch(e.getID()) {
      case MouseEvent.MOUSE_PRESSED:
      case MouseEvent.MOUSE_RELEASED:
         int j = e.getClickCount();
         // The right button counts when either the BUTTON3 mask or the BUTTON3 down mask is set.
         boolean bRight = (e.getModifiers() & 4100) != 0;
         if (j <= 2 && this.isEnabled()) {
            // Right-button events are ignored unless right-mouse handling is on, except double
            // clicks while right-mouse editing is on.
            if (bRight && !this.getEnableRightMouse() && (!this.getRightMouseEditing() || j < 2)) {
               return;
            }

            if (!this.hasFocus()) {
               this.requestFocus();
            }

            if (this.firstVisibleNode == null) {
               return;
            }

            PVNode nn = null;
            PVNode n = this.hitTest(e.getX(), e.getY());
            // Keeps only the button (4), image (8) and text (16) zones; margin and right-of-text
            // hits give 0 and do nothing on press. bNode means the image or label was hit.
            int i = this.m_iHit & 28;
            boolean bNode = n != null && i > 4;
            boolean ctl = e.isControlDown();
            if (e.getID() == MouseEvent.MOUSE_RELEASED) {
               // No release handling while a label edit is open.
               if ((this.stateFlags & 262144) != 0) {
                  return;
               }

               // Maps the drag-and-drop style to copy or move, as processMouseMotionEvent does.
               if ((this.modeFlags & 65536) == 0) {
                  ctl = false;
               }

               if ((this.modeFlags & 131072) == 0) {
                  ctl = true;
               }

               // A drag cursor was shown (one of bits 9-11 set). Releasing off any node drops at
               // top level on m_root, handled as an image hit.
               if ((this.modeFlags & 3584) != 0) {
                  if (!bNode) {
                     n = this.m_root;
                     i = 8;
                  }

                  // Bit 9 is set only in the cursor state for MOVE_CURSOR, which the motion handler
                  // keeps when no drop is offered. In that state nothing is transferred.
                  i = i > 4 && (this.modeFlags & 512) == 0 ? this.m_selected.size() : 0;
                  if (i > 0) {
                     // Event 68, flag 1 for copy, lets a listener cancel the drop.
                     PVTreeActionEvent ae = new PVTreeActionEvent(this, 68, ctl ? 1 : 0, n);
                     this.fireEvent(ae);
                     i = this.m_selected.size();
                     if (ae.getCancel()) {
                        i = 0;
                     }
                  }

                  if (i > 0) {
                     try {
                        i = -1;

                        // First pass: for each selected sel, later entries nn are removed when
                        // nn.isAncestor(sel) holds, and sel itself is removed once
                        // sel.isAncestor(nn) holds for a later nn.
                        selection:
                        while(true) {
                           ++i;
                           if (i >= this.m_selected.size()) {
                              // Second pass, from the end: each remaining selected node other than
                              // n for which n.isAncestor(sel) is false is cloned for a copy or
                              // detached for a move and appended under n. nn is the node to select
                              // afterwards: the target, or the first selected node when dropping
                              // at top level.
                              nn = bNode ? n : this.getSelectedNode();
                              i = this.m_selected.size();

                              while(true) {
                                 PVNode sel;
                                 do {
                                    // Reaching the start leaves i at -1, which tells the code
                                    // below that the drop completed.
                                    if (i-- <= 0) {
                                       break selection;
                                    }

                                    sel = (PVNode)this.m_selected.elementAt(i);
                                 } while(n == sel);

                                 if (!n.isAncestor(sel)) {
                                    if (ctl) {
                                       sel = (PVNode)sel.clone();
                                    } else {
                                       sel.remove();
                                    }

                                    n.add(sel, -1, null, -1, -1, this.getSorted(), this.getCaseSensitive());
                                 }
                              }
                           }

                           j = i;
                           PVNode sel = (PVNode)this.m_selected.elementAt(i);

                           do {
                              if (++j >= this.m_selected.size()) {
                                 continue selection;
                              }

                              nn = (PVNode)this.m_selected.elementAt(j);
                              if (nn.isAncestor(sel)) {
                                 this.m_selected.removeElementAt(j--);
                              }
                           } while(!sel.isAncestor(nn));

                           this.m_selected.removeElementAt(i--);
                        }
                     } catch (Exception ex) {
                     }
                  }

                  // After a completed drop: relayout, select the target for a move, and report
                  // event 69.
                  if (i < 0) {
                     this.doLayout();
                     if (!ctl) {
                        this.setSelectedNode(nn);
                     }

                     this.fireEvent(new PVTreeActionEvent(this, 69, ctl ? 1 : 0, n));
                  }

                  // DEFAULT_CURSOR also clears the drag-armed bit 8, since every cursor state is
                  // cleared through the mask 3840.
                  this.curs(Cursor.DEFAULT_CURSOR);
               } else if (bNode && n == this.m_focus) {
                  // A plain release on the focus node reports event 59 with the mouse modifiers;
                  // on a checkbox image it instead flips -2 and -3, repaints the row and reports
                  // 63.
                  j = 59;
                  if (i == 8 && n.m_image0 < -1) {
                     n.m_image0 = n.m_image0 == -2 ? -3 : -2;
                     this.paint0(n);
                     j = 63;
                  }

                  this.fireEvent(new PVTreeActionEvent(this, j, e.getModifiers(), n));
               }

               // Releases that reach here clear the cursor and drag state bits 8-11.
               this.modeFlags &= -3841;
            } else if (i != 0) {
               // A press clears any leftover armed bit and commits an open edit.
               this.modeFlags &= -257;
               this.endLabelEdit(true);
               this.styleFlags &= -20481;
               // A hit on the partial last row scrolls one row so that row shows fully.
               if (!this.isNodeVisible(n)) {
                  this.scrollDown(false);
               }

               // Button clicks toggle expansion, right-button ones only when right-mouse handling
               // is on.
               if (i == 4) {
                  if (!bRight || this.getEnableRightMouse()) {
                     nn = n;
                  }
               } else if (j == 2) {
                  PVTreeActionEvent ae = new PVTreeActionEvent(this, 60, e.getModifiers(), n);
                  this.fireEvent(ae);
                  if (ae.getCancel() || ctl) {
                     return;
                  }

                  if (i == 8) {
                     nn = n;
                  } else if (this.getNodeEditing() && (bRight || !this.getRightMouseEditing())) {
                     if (this.getNodeEditing()) {
                        this.startLabelEdit(n);
                     }
                  } else {
                     nn = n;
                  }
               } else {
                  // Single press: arms a possible drag (bit 8) when drag and drop is on; the first
                  // motion decides whether it starts.
                  if (this.getDragAndDrop() > 0) {
                     this.modeFlags |= 256;
                  }

                  // Control with multi-selection flips n in or out of the selection, makes it the
                  // focus and drops the range anchor; a cancelled change stops here. Control
                  // without multi-selection clears the selection when n is already the focus and
                  // unselect is allowed.
                  if (ctl) {
                     if (this.getMultiSelection()) {
                        if (this.isSelected(n)) {
                           if (!this.removeFromSelection(n)) {
                              return;
                           }
                        } else if (!this.addToSelection(n)) {
                           return;
                        }

                        this.stateFlags &= -33554433;
                        this.m_focus = n;
                        this.paint0(null);
                        return;
                     }

                     if (this.getEnableUnselect() && this.m_focus == n) {
                        n = null;
                     }
                  } else if (e.isShiftDown()) {
                     this.stateFlags |= 2097152;
                     this.range(n);
                     this.stateFlags &= -2097153;
                     return;
                  }

                  this.setSelectedNode(n);
               }

               // nn is set only by the toggling branches, and leaves are not toggled.
               if (nn != null && nn.hasChildren()) {
                  this.setExpanded(nn, !nn.m_bExp);
               }

               return;
            }

            return;
         }

         return;
      case MouseEvent.MOUSE_EXITED:
         this.move(null);
         break;
      default:
         break;
      }
   }

   /**
    * Updates the hover node, leaves drag mode on plain moves, and for drags autoscrolls and
    * updates the drag cursor.
    */
   protected void processMouseMotionEvent(MouseEvent e) {
      super.processMouseMotionEvent(e);
      if (this.isEnabled()) {
         PVNode n = this.hitTest(e.getX(), e.getY());
         this.move(n);
         // Moving with no buttons or keys down leaves drag mode, restoring the default cursor if a
         // drag cursor was showing.
         if (e.getID() == MouseEvent.MOUSE_MOVED && e.getModifiers() == 0) {
            if ((this.modeFlags & 3584) != 0) {
               this.curs(Cursor.DEFAULT_CURSOR);
            }

            this.modeFlags &= -3841;
         } else {
            // Outside the client area the view scrolls one row or 5 pixels toward the pointer;
            // only inside it can bNode become true.
            boolean bNode = false;
            if (e.getY() < this.m_r.y) {
               this.scrollUp(false);
            } else if (e.getY() > this.m_r.y + this.m_r.height) {
               this.scrollDown(false);
            } else if (e.getX() < this.m_r.x) {
               this.scrollHorizontal(-5);
            } else if (e.getX() > this.m_r.x + this.m_r.width) {
               this.scrollHorizontal(5);
            } else {
               bNode = true;
            }

            if ((this.modeFlags & 256) != 0) {
               // iC defaults to MOVE_CURSOR and stays so when the pointer is over neither a label,
               // an image nor the root strip.
               int iC = Cursor.MOVE_CURSOR;
               // Inside the area only a node's image or label counts as a target.
               if (bNode) {
                  bNode = n != null && (this.m_iHit == 8 || this.m_iHit == 16);
               }

               // The state is still only armed (bit 8 set, no cursor). A drag begins only if this
               // first motion is over the focused node's image or text and event 66 is not
               // cancelled. MOVE_CURSOR then records that the drag has started. Otherwise
               // DEFAULT_CURSOR clears the armed bit and the press stays a plain click.
               if ((this.modeFlags & 3840) == 256) {
                  if (this.m_focus == null) {
                     this.m_focus = n;
                  }

                  iC = Cursor.DEFAULT_CURSOR;
                  if (n != null && n == this.m_focus && bNode) {
                     PVTreeActionEvent ae = new PVTreeActionEvent(this, 66, 0, n);
                     this.fireEvent(ae);
                     if (!ae.getCancel()) {
                        if (!this.isSelected(n)) {
                           this.m_selected.addElement(n);
                           this.paint0(n);
                        }

                        iC = Cursor.MOVE_CURSOR;
                     }
                  }
               } else if (bNode || e.getX() < this.m_r.x + this.getWidthOfRoot() && e.getX() > this.m_r.x) {
                  int i = this.m_selected.size();
                  // With nothing selected there is nothing to drop, so the default cursor ends the
                  // drag.
                  if (i != 0) {
                     PVNode sel;
                     if (!bNode) {
                        n = this.m_root;
                     }

                     // Stops at a selected node that is n or for which n.isAncestor(sel) holds.
                     // Only when none matches (i < 0) can the drop go ahead, with CROSSHAIR_CURSOR
                     // for copy or HAND_CURSOR for move.
                     do {
                        if (i-- <= 0) {
                           break;
                        }

                        sel = (PVNode)this.m_selected.elementAt(i);
                     } while(n != sel && !n.isAncestor(sel));

                     if (i < 0) {
                        boolean ctl = e.isControlDown();
                        if ((this.modeFlags & 65536) == 0) {
                           ctl = false;
                        }

                        if ((this.modeFlags & 131072) == 0) {
                           ctl = true;
                        }

                        // Event 67 lets a listener refuse this target, in which case MOVE_CURSOR
                        // stays.
                        PVTreeActionEvent ae = new PVTreeActionEvent(this, 67, ctl ? 1 : 0, n);
                        this.fireEvent(ae);
                        if (!ae.getCancel()) {
                           iC = ctl ? Cursor.CROSSHAIR_CURSOR : Cursor.HAND_CURSOR;
                        }
                     }
                  } else {
                     iC = Cursor.DEFAULT_CURSOR;
                  }
               }

               this.curs(iC);
            }

         }
      }
   }

   /**
    * Extends or shrinks a multi-selection from the focus toward n one visible row per step, moving
    * the focus along. Works only in range mode (bit 21) with a focus and multi-selection,
    * returning false otherwise so callers make a plain selection; a null n returns true so callers
    * do nothing.
    */
   boolean range(PVNode n) {
      if (n == null) {
         return true;
      } else if ((this.stateFlags & 2097152) != 0 && this.m_focus != null && this.getMultiSelection()) {
         // The first range step after a plain selection resets the selection to the focus node as
         // anchor and sets bit 25.
         if ((this.stateFlags & 33554432) == 0) {
            this.m_selected.setSize(0);
            this.m_selected.addElement(this.m_focus);
            this.stateFlags |= 33554432;
         }

         int i = n.m_i - this.m_focus.m_i;
         PVNode nn = this.m_focus;
         boolean ok = true;

         while(nn != null) {
            if (i > 0) {
               --i;
               nn = nn.getNextVisible();
            }

            if (i < 0) {
               ++i;
               nn = nn.getPrevVisible();
            }

            // Stepping onto an already selected row while more than one is selected means moving
            // back, so the row being left is removed. Example: focus at row 3, Shift-Down adds row
            // 4; Shift-Up then removes row 4 and the focus returns to 3.
            if (this.isSelected(nn) && this.m_selected.size() > 1) {
               if (this.removeFromSelection(this.m_focus)) {
                  this.m_focus = nn;
               }
            } else if (this.addToSelection(nn)) {
               this.m_focus = nn;
            }

            if (i == 0) {
               break;
            }
         }

         // Scrolls n into view; the returned index is not used.
         this.ensureVisible(n);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Reads the default fields, then, when modeFlags bit 19 is set, the name and value pairs ending
    * in null that writeObject appends; an aLs entry restores the listener. init0 then rebuilds
    * transient state such as the vectors and the editor.
    */
   private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
      s.defaultReadObject();
      if ((this.modeFlags & 524288) != 0) {
         Object o;
         while((o = s.readObject()) != null) {
            if ("aLs".equals(o)) {
               this.addActionListener((ActionListener)s.readObject());
            }
         }
      }

      this.init0();
   }

   public synchronized void removeActionListener(ActionListener l) {
      this.m_aLs = AWTEventMulticaster.remove(this.m_aLs, l);
   }

   /**
    * Mirror of addToSelection: event 61 with flag 0 can cancel, and 62 follows.
    */
   public boolean removeFromSelection(PVNode n) {
      if (n != null && this.isSelected(n)) {
         PVTreeActionEvent e = new PVTreeActionEvent(this, 61, 0, n);
         this.fireEvent(e);
         if (e.getCancel()) {
            return false;
         } else {
            this.m_selected.removeElement(n);
            this.fireEvent(new PVTreeActionEvent(this, 62, 0, n));
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Later images shift down one index, so nodes using those indexes then show the next image.
    */
   public int removeImageAt(int id) {
      if (id >= 0 && id < this.getCountOfImages()) {
         this.m_images.removeElementAt(id);
      }

      return this.getCountOfImages();
   }

   /**
    * Removes n and its subtree, discarding any open edit. The top row moves to the next sibling if
    * n was it; a null top is replaced by the first node in doLayout.
    */
   public void removeNode(PVNode n) {
      if (n != null && n.m_dad != null) {
         this.endLabelEdit(false);
         if (n == this.firstVisibleNode) {
            this.firstVisibleNode = n.getNextSibling();
         }

         // If the focus lies inside the removed subtree, n is handled as the focus so a neighbour
         // gets the selection: the previous sibling, else the next, else the parent unless that is
         // the hidden root.
         if (n.isDescendant(this.m_focus)) {
            this.m_focus = n;
         }

         PVNode newSel = this.m_focus;
         if (n == newSel && (newSel = n.getPrevSibling()) == null && (newSel = n.getNextSibling()) == null && (newSel = n.m_dad) == this.m_root) {
            newSel = null;
         }

         n.remove();
         // A focus node now detached (m_dad null) is cleared before the new selection is made.
         if (this.m_focus != null) {
            if (this.m_focus.m_dad == null) {
               this.m_focus = null;
            }

            this.setSelectedNode(newSel);
         }

         this.doLayout();
      }

   }

   /**
    * Removes the child components and clears the peer, focus and redraw-off bits, so layout and
    * internal painting stop until the next addNotify.
    */
   public void removeNotify() {
      this.removeAll();
      this.stateFlags &= -29360129;
      super.removeNotify();
   }

   public void removeSelected() {
      this.removeNode(this.getSelectedNode());
   }

   /**
    * Discards any edit and the whole tree, replacing m_root with an empty expanded root and
    * clearing focus, top row and selection. Sets bit 29 so later addNode calls keep their nodes.
    */
   public void reset() {
      this.endLabelEdit(false);
      this.stateFlags |= 536870912;
      this.m_root = new PVNode();
      this.m_root.m_bExp = true;
      this.firstVisibleNode = null;
      this.m_focus = null;
      this.m_selected.removeAllElements();
      this.doLayout();
   }

   /**
    * Scans m_rowsToFit plus 1 rows, including the partial last row, and returns the row or -1.
    */
   public int rowOfNode(PVNode n) {
      int x = 0;

      for(PVNode next = this.firstVisibleNode; next != null && x <= this.m_rowsToFit; ++x) {
         if (next == n) {
            return x;
         }

         next = next.getNextVisible();
      }

      return -1;
   }

   /**
    * With bSelect the focus moves to the next row, through range in range mode; past the end
    * range(null) returns true and nothing happens, and without a focus the top row is selected.
    * Without bSelect the view scrolls one row, only while a row exists below the last full one.
    */
   public void scrollDown(boolean bSelect) {
      if (bSelect) {
         PVNode n = this.firstVisibleNode;
         if (this.m_focus != null) {
            n = this.m_focus.getNextVisible();
            if (this.range(n)) {
               return;
            }
         }

         if (n != null) {
            this.setSelectedNode(n);
         }
      } else if (this.firstVisibleNode != null && this.m_nLastVis != null && this.m_nLastVis.getNextVisible() != null) {
         this.setFirstVisible(this.firstVisibleNode.getNextVisible());
      }

   }

   /**
    * Adds i to the bar's value and clamps the offset to 0 through m_iRowW plus 6 less the width.
    * Example: row width 300, area 200, value 104 and i 5 give 109, clamped to 106. Nothing happens
    * while rows fit.
    */
   public void scrollHorizontal(int i) {
      if (this.m_r.width < this.m_iRowW) {
         this.m_iHScroll = this.m_scrollH.getValue() + i;
         if (this.m_iHScroll + this.m_r.width > this.m_iRowW + 6) {
            this.m_iHScroll = this.m_iRowW + 6 - this.m_r.width;
         }

         if (this.m_iHScroll < 0) {
            this.m_iHScroll = 0;
         }

         // With i 0 the value already came from the bar, so it is not written back.
         if (i != 0) {
            this.m_scrollH.setValue(this.m_iHScroll);
         }

         this.paint0(null);
      }

   }

   /**
    * Same as scrollDown toward the previous row; scrolling the view relies on setFirstVisible
    * ignoring a null top.
    */
   public void scrollUp(boolean bSelect) {
      if (bSelect) {
         PVNode n = this.firstVisibleNode;
         if (this.m_focus != null) {
            n = this.m_focus.getPrevVisible();
            if (this.range(n)) {
               return;
            }
         }

         if (n != null) {
            this.setSelectedNode(n);
         }

      } else if (this.firstVisibleNode != null) {
         this.setFirstVisible(this.firstVisibleNode.getPrevVisible());
      }
   }

   /**
    * A null start searches from the hidden root, so the whole tree.
    */
   public PVNode searchNodes(PVNode n, String text, Object o, String s) {
      if (n == null) {
         n = this.m_root;
      }

      return n.search(text, o, s, this.getCaseSensitive(), true, 0, 0);
   }

   public void setBorderColor(Color c) {
      if (!this.getBorderColor().equals(c)) {
         this.m_cBo = c;
         this.paint(null);
      }
   }

   public void setBorderStyle(int style) {
      this.m_iBodr = style;
      this.doLayout();
   }

   public void setBranchFont(Font f) {
      if (f != this.getBranchFont()) {
         this.m_fBrr = f;
         this.doLayout();
      }
   }

   public void setButtons(boolean enable) {
      this.stateFlags |= 1;
      if (enable) {
         this.stateFlags &= -2;
      }

      this.doLayout();
   }

   public void setCaseSensitive(boolean enable) {
      this.stateFlags &= -65;
      if (enable) {
         this.stateFlags |= 64;
      }

   }

   /**
    * Makes n a checkbox node by overwriting m_image0 with -2 or -3, replacing any image index it
    * had.
    */
   public void setChecked(PVNode n, boolean check) {
      n.m_image0 = check ? -2 : -3;
      this.paint0(n);
   }

   public void setDarkSelectedImages(boolean enable) {
      this.styleFlags |= 128;
      if (enable) {
         this.styleFlags &= -129;
      }

   }

   public void setDefaultImages(boolean enable) {
   }

   public void setDoubleBuffered(boolean enable) {
      this.styleFlags |= 8192;
      if (enable) {
         this.styleFlags &= -8193;
      }

   }

   /**
    * Only the low two bits are kept, in modeFlags bits 16-17.
    */
   public void setDragAndDrop(int style) {
      this.modeFlags = this.modeFlags & -196609 | (style & 3) << 16;
   }

   public void setEnableAutoEdit(boolean enable) {
      this.stateFlags |= 4096;
      if (enable) {
         this.stateFlags &= -4097;
      }

   }

   public void setEnableDeleteKey(boolean enable) {
      this.stateFlags &= -257;
      if (enable) {
         this.stateFlags |= 256;
      }

   }

   /**
    * Stored inverted: bit 10 set disables Enter.
    */
   public void setEnableEnterKey(boolean enable) {
      this.stateFlags &= -1025;
      if (!enable) {
         this.stateFlags |= 1024;
      }

   }

   public void setEnableInsertKey(boolean enable) {
      this.stateFlags &= -513;
      if (enable) {
         this.stateFlags |= 512;
      }

   }

   public void setEnableRightMouse(boolean enable) {
      this.stateFlags &= -32769;
      if (enable) {
         this.stateFlags |= 32768;
      }

   }

   public void setEnableSpaceKey(boolean enable) {
      this.stateFlags |= 2048;
      if (enable) {
         this.stateFlags &= -2049;
      }

   }

   /**
    * Disabling unselect also selects the first node when nothing is focused, so a selection
    * exists.
    */
   public void setEnableUnselect(boolean enable) {
      this.stateFlags &= -8193;
      if (!enable) {
         this.stateFlags |= 8192;
         if (this.m_focus == null) {
            this.setSelectedNode(this.getRootNode());
         }
      }

   }

   /**
    * Fires 54 before expanding or 56 before collapsing, either cancellable, and 55 or 57 after.
    * Collapsing removes selected nodes for which node.isDescendant holds and, if any were removed
    * or node was the focus, selects node itself so the selection stays on a shown row.
    */
   public void setExpanded(PVNode node, boolean expand) {
      if (node != null) {
         int i = expand ? 54 : 56;
         PVTreeActionEvent e = new PVTreeActionEvent(this, i, 0, node);
         this.fireEvent(e);
         if (e.getCancel()) {
            return;
         }

         node.m_bExp = expand;
         boolean bSel = expand;
         if (!bSel) {
            i = this.m_selected.size();

            while(i-- > 0) {
               PVNode n = (PVNode)this.m_selected.elementAt(i);
               if (node.isDescendant(n)) {
                  this.m_selected.removeElementAt(i);
                  bSel = true;
               }
            }

            if (this.m_focus == node) {
               bSel = true;
            }

            if (bSel) {
               // With nothing left selected, node becomes the single selection; otherwise it joins
               // the remaining ones.
               if (this.m_selected.size() == 0) {
                  this.setSelectedNode(node);
               } else {
                  this.addToSelection(node);
               }

               this.m_focus = node;
            }
         }

         i = expand ? 55 : 57;
         this.fireEvent(new PVTreeActionEvent(this, i, 0, node));
         this.doLayout();
      }
   }

   public void setExpandedImageForFocusNode(boolean enable) {
      this.styleFlags &= -65;
      if (enable) {
         this.styleFlags |= 64;
      }

   }

   /**
    * Ignores null, unnumbered (m_i below 0) or hidden nodes and the current top; otherwise updates
    * m_nLastVis, the vertical bar and the view.
    */
   public void setFirstVisible(PVNode n) {
      if (n != null && n.m_i >= 0 && n.isVisible() && this.firstVisibleNode != n) {
         this.firstVisibleNode = n;
         this.last();
         this.m_scrollV.setValue(n.m_i);
         this.paint0(null);
      }

   }

   /**
    * Relays out because row height and widths depend on the font.
    */
   public void setFont(Font f) {
      super.setFont(f);
      this.doLayout();
   }

   /**
    * Stores h in styleFlags bits 17-22, so values above 63 wrap; 0 to 9 mean use the font height.
    */
   public void setHeightOfNodes(int h) {
      this.styleFlags = this.styleFlags & -8257537 | (h & 63) << 17;
      this.doLayout();
   }

   public void setHideScrollbars(boolean enable) {
      this.stateFlags &= -16385;
      if (enable) {
         this.stateFlags |= 16384;
      }

      this.doLayout();
   }

   public void setHideSelection(boolean enable) {
      this.stateFlags &= -17;
      if (enable) {
         this.stateFlags |= 16;
      }

      this.paint0(null);
   }

   /**
    * Does not repaint; the new background shows at the next full paint.
    */
   public void setImage(Image im, boolean stretch) {
      this.styleFlags &= -65537;
      if (stretch) {
         this.styleFlags |= 65536;
      }

      this.m_back = im;
   }

   public void setImageColor(Color c) {
      this.m_cIm = c;
      this.paint0(null);
   }

   public void setImageHeight(int h) {
      // Keeps the low 6 bits, so heights above 63 wrap.
      this.modeFlags = this.modeFlags & -64 | h & 63;
      this.paint0(null);
   }

   public void setImageWidth(int w) {
      this.styleFlags = this.styleFlags & -64 | w & 63;
      this.paint0(null);
   }

   public void setImages(boolean enable) {
      this.stateFlags |= 2;
      if (enable) {
         this.stateFlags &= -3;
      }

      this.doLayout();
   }

   public void setIndentation(int value) {
      this.m_iIndent = value;
      this.doLayout();
   }

   public void setLeafImage(Image image) {
      this.m_leaf = image;
   }

   public void setLeafStyle(int style) {
      // Keeps 4 bits; style 0 makes leaves without an image use image 0 instead of the leaf shape.
      this.styleFlags = this.styleFlags & -3841 | (style & 15) << 8;
      this.paint0(null);
   }

   public void setLineColor(Color c) {
      this.m_cLn = c;
      this.paint0(null);
   }

   public void setLines(boolean enable) {
      this.stateFlags |= 4;
      if (enable) {
         this.stateFlags &= -5;
      }

      this.paint0(null);
   }

   public void setLinesAtRoot(boolean enable) {
      this.stateFlags |= 8;
      if (enable) {
         this.stateFlags &= -9;
      }

      this.paint0(null);
   }

   public void setMaxWidthOfLabels(int max) {
      this.m_iMaxW = max;
      this.doLayout();
   }

   public void setMaximumSize(Dimension d) {
      this.m_maxS = d;
   }

   public void setMinimumSize(Dimension d) {
      this.m_minS = d;
   }

   public void setMinusImage(Image image) {
      this.m_minus = image;
   }

   public void setMouseForeground(Color c) {
      this.m_cM = c;
   }

   public void setMouseImageColor(Color c) {
      this.m_cMI = c;
   }

   /**
    * Clears the hover node so no stale highlight remains.
    */
   public void setMouseMotion(boolean enable) {
      this.styleFlags &= -32769;
      if (enable) {
         this.styleFlags |= 32768;
      }

      this.m_mouse = null;
   }

   public void setMouseSelectedForeground(Color c) {
      this.m_cMS = c;
   }

   public void setMultiSelection(boolean enable) {
      this.styleFlags &= -16777217;
      if (enable) {
         this.styleFlags |= 16777216;
      }

   }

   public void setNewNodeLabel(String text) {
      this.m_sNew = text;
   }

   public void setNodeEditing(boolean enable) {
      this.stateFlags |= 128;
      if (enable) {
         this.stateFlags &= -129;
      }

   }

   public void setPlusImage(Image image) {
      this.m_plus = image;
   }

   public void setPreferredSize(Dimension d) {
      this.m_prefer = d;
   }

   public void setRedraw(boolean enable) {
      this.stateFlags |= 4194304;
      if (enable) {
         this.stateFlags &= -4194305;
      }

   }

   public void setRightMouseEditing(boolean enable) {
      this.modeFlags &= -262145;
      if (enable) {
         this.modeFlags |= 262144;
      }

   }

   public void setSelectedBackColor(Color c) {
      this.m_cSB = c;
      this.paint0(null);
   }

   public void setSelectedBackNoFocusColor(Color c) {
      this.m_cS2B = c;
      this.paint0(null);
   }

   /**
    * Makes n the only selected node and the focus, and n may be null to clear. Skipped when that
    * is already the state; otherwise event 50 can cancel, then an open edit is discarded, n is
    * scrolled into view and event 51 follows. Bit 25 is cleared first so the next range starts
    * anchored here.
    */
   public void setSelectedNode(PVNode n) {
      this.stateFlags &= -33554433;
      if (n != this.m_focus || this.m_selected.size() != 1 || this.m_selected.elementAt(0) != n) {
         PVTreeActionEvent e = new PVTreeActionEvent(this, 50, 0, n);
         this.fireEvent(e);
         if (!e.getCancel()) {
            this.endLabelEdit(false);
            this.m_selected.setSize(0);
            this.m_focus = n;
            if (n != null) {
               this.m_selected.addElement(n);
            }

            this.ensureVisible(n);
            this.fireEvent(new PVTreeActionEvent(this, 51, 0, n));
         }
      }
   }

   public void setSelectedTextColor(Color c) {
      this.m_cSF = c;
      this.paint0(null);
   }

   /**
    * Styles above 4 wrap: 5, 6 and 7 store 0, 1 and 2.
    */
   public void setShadow(int style) {
      this.styleFlags = this.styleFlags & -234881025 | (style & 7) % 5 << 25;
      this.doLayout();
   }

   public void setShadowColor(Color c) {
      this.m_cSh = c;
      this.paint(null);
   }

   public void setShadowWidth(int w) {
      // Four bits at the top of styleFlags, so widths above 15 wrap.
      this.styleFlags = this.styleFlags & 268435455 | (w & 15) << 28;
      this.doLayout();
   }

   public void setSorted(boolean enable) {
      this.stateFlags &= -33;
      if (enable) {
         this.stateFlags |= 32;
      }

   }

   /**
    * Width in pixels, 0 to 15, of the left strip that accepts a drop at top level.
    */
   public void setWidthOfRoot(int w) {
      this.modeFlags = this.modeFlags & -61441 | (w & 15) << 12;
   }

   /**
    * A null node sorts from the hidden root; layout follows so the row indexes match the new
    * order.
    */
   public void sortNodes(PVNode n, boolean bAsc, int flag, boolean bAll, boolean bCase) {
      if (n == null) {
         n = this.m_root;
      }

      n.sort(bAsc, flag, bAll, bCase);
      this.doLayout();
   }

   public void sortNodes(PVNode n, boolean bAll, boolean bCase) {
      this.sortNodes(n, true, 0, bAll, bCase);
   }

   /**
    * Event 52 is fired even for a null node and may cancel. Any open edit is saved and n selected;
    * the editor opens only if the selection took effect and n now lies in a shown row.
    */
   public void startLabelEdit(PVNode n) {
      PVTreeActionEvent e = new PVTreeActionEvent(this, 52, 0, n);
      this.fireEvent(e);
      if (n != null && this.firstVisibleNode != null && !e.getCancel()) {
         this.endLabelEdit(true);
         if (n != this.m_focus) {
            this.setSelectedNode(n);
         }

         // rowOfNode runs after setSelectedNode, whose ensureVisible has already scrolled n into
         // view.
         int iLine = this.rowOfNode(n);
         if (iLine >= 0 && n == this.m_focus) {
            this.stateFlags |= 262144;
            this.m_edit.setBackground(Color.white);
            this.m_edit.setForeground(Color.black);
            this.m_edit.setText(n.getText());
            // Selects the text so typing replaces it.
            this.m_edit.select(0, 1000);
            // Places the editor near the label's x, measured from the same indent, button and
            // image widths that drawNode uses.
            int iLeft = 7 + n.m_level * this.m_iIndent - this.m_iHScroll + this.m_iPlusW + this.imageW(n);
            if (this.getButtons()) {
               iLeft += 3;
            }

            if (iLeft < 0) {
               iLeft = 0;
            }

            // Width is the label plus 10, at least 40, trimmed to the area; if under 40 remains
            // the editor shifts left to fit 40. Example: area 200, left 180 and label 30 give left
            // 160 and width 40.
            int iW = this.width(n, false) + 10;
            if (iW < 40) {
               iW = 40;
            }

            if (iLeft + iW > this.m_r.width) {
               iW = this.m_r.width - iLeft;
            }

            if (iW < 40) {
               iLeft = this.m_r.width - (iW = 40);
            }

            // One pixel down and one pixel taller than a row, matching the offset at which rows
            // are drawn.
            this.m_edit.setBounds(this.m_r.x + iLeft, this.m_r.y + iLine * this.m_height + 1, iW, this.m_height + 1);
            this.m_edit.setVisible(true);
            this.m_edit.requestFocus();
         }
      }
   }

   /**
    * Label width: a fixed m_width when set, else the text width plus 4, capped at m_iMaxW when
    * positive; then plus 2. With all, the indent, button, image and 5 pixels are added, giving the
    * full row width doLayout scrolls over. Example: text 50, level 1, indent 17, button 8, image
    * 17: 56 alone, 103 with all.
    */
   protected int width(PVNode n, boolean all) {
      int i = n.m_width;
      if (i < 1) {
         i = this.getFontMetrics(this.font(n)).stringWidth(n.getText()) + 4;
         if (i > this.m_iMaxW && this.m_iMaxW > 0) {
            i = this.m_iMaxW;
         }
      }

      i += 2;
      if (all) {
         i += 5 + this.m_iPlusW + this.imageW(n) + n.m_level * this.m_iIndent;
      }

      return i;
   }

   /**
    * Appends a trailer after the default fields: the aLs name and the listener when the
    * multicaster is Serializable, then a null terminator that readObject stops on.
    */
   private void writeObject(ObjectOutputStream s) throws IOException {
      s.defaultWriteObject();
      if (this.m_aLs instanceof Serializable) {
         s.writeObject("aLs");
         s.writeObject(this.m_aLs);
      }

      s.writeObject(null);
   }
}
