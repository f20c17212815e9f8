/*
 * Describes the PVTable bean to builder tools through the JavaBeans introspection hooks of
 * SimpleBeanInfo. getBeanDescriptor pairs the bean with PVTableCustomizer as its editing panel,
 * getIcon picks one of two image resources, and getPropertyDescriptors builds a fixed list of
 * bound properties by running an index through a switch of names. Each call builds fresh
 * descriptor objects, and the class keeps no state.
 */
package pv.awt;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class PVTableBeanInfo extends SimpleBeanInfo {
  public PVTableBeanInfo() {}

  /**
   * Naming the customizer class here is what lets a builder tool open PVTableCustomizer for a
   * PVTable and hand it the bean through setObject.
   */
  public BeanDescriptor getBeanDescriptor() {
    return new BeanDescriptor(PVTable.class, PVTableCustomizer.class);
  }

  /**
   * Only a 32x32 color request gets Tbl32.gif; every other type, including 32x32 mono and both
   * 16x16 kinds, gets Tbl16.gif. loadImage resolves the name relative to this class, so the files
   * must sit beside it in the same package.
   */
  public Image getIcon(int iconType) {
    return loadImage(iconType == BeanInfo.ICON_COLOR_32x32 ? "Tbl32.gif" :
                     "Tbl16.gif");
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      // Length 52 covers cases 0 to 50 plus exactly one slot, index 51, that falls through to the
      // default branch and becomes Bounds; a larger length would repeat Bounds and a smaller one
      // would drop the last names.
      PropertyDescriptor[] rv = new PropertyDescriptor[52];
      String pName = null;
      int i;

      for (i = 0; i < rv.length; i += 1) {
        switch (i) {
          default:
            pName = "Bounds";
            break;

          case 0:
            pName = "Background";
            break;

          case 1:
            pName = "Foreground";
            break;

          case 2:
            pName = "BorderColor";
            break;

          case 3:
            pName = "Font";
            break;

          case 4:
            pName = "ColumnResizing";
            break;

          case 5:
            pName = "RowResizing";
            break;

          case 6:
            pName = "ColumnSelection";
            break;

          case 7:
            pName = "HorzGridLines";
            break;

          case 8:
            pName = "RowSelection";
            break;

          case 9:
            pName = "SelectionMode";
            break;

          case 10:
            pName = "VertGridLines";
            break;

          case 11:
            pName = "GridLine3DStyle";
            break;

          case 12:
            pName = "RowLabelWidth";
            break;

          case 13:
            pName = "ColumnHeaderHeight";
            break;

          case 14:
            pName = "RowLabelFont";
            break;

          case 15:
            pName = "ColumnHeaderFont";
            break;

          case 16:
            pName = "Editable";
            break;

          case 17:
            pName = "BorderStyle";
            break;

          case 18:
            pName = "Shadow";
            break;

          case 19:
            pName = "ShadowWidth";
            break;

          case 20:
            pName = "ShadowColor";
            break;

          case 21:
            pName = "SelectionForeground";
            break;

          case 22:
            pName = "SelectionBackground";
            break;

          case 23:
            pName = "CurrentCellColor";
            break;

          case 24:
            pName = "BackColor";
            break;

          case 25:
            pName = "WidthOf3D";
            break;

          case 26:
            pName = "Text3D";
            break;

          case 27:
            pName = "CellRangeSelection";
            break;

          case 28:
            pName = "CurrentCellBorder";
            break;

          case 29:
            pName = "RowsHeight";
            break;

          case 30:
            pName = "CellIncrement";
            break;

          case 31:
            pName = "LargeCurrentCell";
            break;

          case 32:
            pName = "EnableInsertKey";
            break;

          case 33:
            pName = "EnableDeleteKey";
            break;

          case 34:
            pName = "EnableRightMouse";
            break;

          case 35:
            pName = "ClipboardStyle";
            break;

          case 36:
            pName = "TableColor";
            break;

          case 37:
            pName = "Label";
            break;

          case 38:
            pName = "SharpButtons";
            break;

          case 39:
            pName = "CurrentCellForeground";
            break;

          case 40:
            pName = "CurrentCellHidden";
            break;

          case 41:
            pName = "HideScrollbars";
            break;

          case 42:
            pName = "ColumnAutoWidth";
            break;

          case 43:
            pName = "SortImages";
            break;

          case 44:
            pName = "LabelForeground";
            break;

          case 45:
            pName = "DoubleBuffered";
            break;

          case 46:
            pName = "ToggleOnlyFocusCell";
            break;

          case 47:
            pName = "IncrementOnEscape";
            break;

          case 48:
            pName = "SelectionBackgroundNoFocus";
            break;

          case 49:
            pName = "URL_Editing";
            break;

          case 50:
            pName = "SynchroStyle";
            break;
        }
        // PropertyDescriptor looks for isX or getX and setX on PVTable for each name, e.g.
        // Background needs getBackground and setBackground; a missing method throws
        // IntrospectionException and aborts the whole array.
        rv[i] = new
          PropertyDescriptor(pName, PVTable.class);
        // Marking each descriptor bound tells tools to expect a PropertyChangeEvent when the value
        // changes, for every property alike.
        rv[i].setBound(true);
      }
      return rv;
    }
    catch (IntrospectionException e) {
      // An introspection failure surfaces as an unchecked Error holding only the message text, so
      // callers need no throws clause but lose the original exception as cause.
      throw new Error(e.toString());
    }
  }
}
