/*
 * Describes the PVTree bean to builder tools through SimpleBeanInfo: its descriptor names
 * PVTreeCustomizer as the editing panel, getIcon chooses between two image resources, and
 * getPropertyDescriptors builds a fresh array of bound property descriptors, one name per index.
 * No state is kept between calls.
 */
package pv.awt;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class PVTreeBeanInfo extends SimpleBeanInfo {
  public PVTreeBeanInfo() {}

  public BeanDescriptor getBeanDescriptor() {
    // Tools that honour the customizer class create PVTreeCustomizer and pass it the tree to edit.
    return new BeanDescriptor(PVTree.class, PVTreeCustomizer.class);
  }

  public Image getIcon(int iconType) {
    // Tree32.gif answers only a 32x32 color request; all other icon kinds fall back to Tree16.gif,
    // looked up next to this class.
    return loadImage(iconType == BeanInfo.ICON_COLOR_32x32 ? "Tree32.gif" :
                     "Tree16.gif");
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      // Cases 0 to 47 name 48 properties, so of the 49 slots only index 48 reaches the default
      // branch and becomes Bounds; changing the length without the cases repeats Bounds or drops
      // trailing names.
      PropertyDescriptor[] pd = new PropertyDescriptor[49];
      String pn = null;
      int i;

      // The loop index is both the array slot and the switch key, so the array order is the case
      // order.
      for (i = 0; i < pd.length; i += 1) {
        switch (i) {
          default:
            pn = "Bounds";
            break;

          case 0:
            pn = "Background";
            break;

          case 1:
            pn = "Foreground";
            break;

          case 2:
            pn = "LineColor";
            break;

          case 3:
            pn = "SelectedTextColor";
            break;

          case 4:
            pn = "SelectedBackColor";
            break;

          case 5:
            pn = "BorderColor";
            break;

          case 6:
            pn = "Font";
            break;

          case 7:
            pn = "BorderStyle";
            break;

          case 8:
            pn = "Lines";
            break;

          case 9:
            pn = "Images";
            break;

          case 10:
            pn = "Buttons";
            break;

          case 11:
            pn = "Indentation";
            break;

          case 12:
            pn = "Sorted";
            break;

          case 13:
            pn = "LinesAtRoot";
            break;

          case 14:
            pn = "NodeEditing";
            break;

          case 15:
            pn = "CaseSensitive";
            break;

          case 16:
            pn = "HeightOfNodes";
            break;

          case 17:
            pn = "BranchFont";
            break;

          case 18:
            pn = "ImageWidth";
            break;

          case 19:
            pn = "ImageHeight";
            break;

          case 20:
            pn = "ImageColor";
            break;

          case 21:
            pn = "LeafStyle";
            break;

          case 22:
            pn = "SelectedBackNoFocusColor";
            break;

          case 23:
            pn = "Shadow";
            break;

          case 24:
            pn = "ShadowWidth";
            break;

          case 25:
            pn = "ShadowColor";
            break;

          case 26:
            pn = "HideSelection";
            break;

          case 27:
            pn = "EnableInsertKey";
            break;

          case 28:
            pn = "EnableDeleteKey";
            break;

          case 29:
            pn = "EnableEnterKey";
            break;

          case 30:
            pn = "EnableSpaceKey";
            break;

          case 31:
            pn = "EnableAutoEdit";
            break;

          case 32:
            pn = "EnableUnselect";
            break;

          case 33:
            pn = "EnableRightMouse";
            break;

          case 34:
            pn = "MaxWidthOfLabels";
            break;

          case 35:
            pn = "MultiSelection";
            break;

          case 36:
            pn = "HideScrollbars";
            break;

          case 37:
            pn = "DarkSelectedImages";
            break;

          case 38:
            pn = "ExpandedImageForFocusNode";
            break;

          case 39:
            pn = "MouseMotion";
            break;

          case 40:
            pn = "MouseForeground";
            break;

          case 41:
            pn = "MouseSelectedForeground";
            break;

          case 42:
            pn = "MouseImageColor";
            break;

          case 43:
            pn = "Name";
            break;

          case 44:
            pn = "DoubleBuffered";
            break;

          case 45:
            pn = "DragAndDrop";
            break;

          case 46:
            pn = "WidthOfRoot";
            break;

          case 47:
            pn = "RightMouseEditing";
            break;
        }
        // Each name must match accessor methods on PVTree, such as getLineColor and setLineColor
        // for LineColor, or an is-prefixed getter for a boolean; the first mismatch throws and no
        // array is returned.
        pd[i] = new PropertyDescriptor(pn, PVTree.class);
        // Every entry is declared bound, promising tools a change event for each property.
        pd[i].setBound(true);
      }
      return pd;
    }
    catch (IntrospectionException e) {
      // Rethrown as an unchecked Error carrying only the exception's text, not the exception
      // itself as cause.
      throw new Error(e.toString());
    }
  }
}
