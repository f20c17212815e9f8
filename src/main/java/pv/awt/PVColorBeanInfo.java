/*
 * Describes the PVColor bean to JavaBeans builder tools: a plain bean descriptor, an icon chosen
 * by requested size, and descriptors for 32 named properties, each declared bound.
 */
package pv.awt;

import java.beans.SimpleBeanInfo;

public class PVColorBeanInfo extends SimpleBeanInfo {

	public java.beans.BeanDescriptor getBeanDescriptor() {
		return (new java.beans.BeanDescriptor(PVColor.class));
	}

	public java.awt.Image getIcon(int iconKind) {
		// Only ICON_COLOR_32x32 gets the 32-pixel image; every other kind, monochrome ones
		// included, gets the 16-pixel one.
		return loadImage(iconKind == java.beans.BeanInfo.ICON_COLOR_32x32 ?
				"Clr32.gif":"Clr16.gif");
	}
        
	public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
		final int PROPERTY_COUNT = 32;
		java.beans.PropertyDescriptor[] properties = new java.beans.PropertyDescriptor[PROPERTY_COUNT];
		String name=null;
		try {
			// Each index maps to one name; index 31 falls to the default, so indexes added past 31
			// would repeat Bounds.
			for (int i=0; i < properties.length; i++) {
				switch (i) {
				case 0: name="Background"; break;
				case 1: name="Foreground"; break;
				case 2: name="Font"; break;
				case 3: name="Text"; break;
				case 4: name="ColumnCount"; break;
				case 5: name="RowCount"; break;
				case 6: name="ActionMask"; break;
				case 7: name="ButtonsHeight"; break;
				case 8: name="ButtonsBorder"; break;
				case 9: name="ButtonsImage"; break;
				case 10: name="Editable"; break;
				case 11: name="ImageStyle"; break;
				case 12: name="ImageAlignment"; break;
				case 13: name="ImageSize"; break;
				case 14: name="SelectByArrow"; break;
				case 15: name="SingleClick"; break;
				case 16: name="CellSize"; break;
				case 17: name="CellBorder"; break;
				case 18: name="FocusCellBorderColor"; break;
				case 19: name="FocusCellBorder"; break;
				case 20: name="BorderStyle"; break;
				case 21: name="PaletteBorder"; break;
				case 22: name="States"; break;
				case 23: name="FocusRectangle"; break;
				case 24: name="MouseMovement"; break;
				case 25: name="Shadow"; break;
				case 26: name="ShadowWidth"; break;
				case 27: name="ShadowColor"; break;
				case 28: name="DoubleBuffered"; break;
				case 29: name="Name"; break;
				case 30: name="Enabled"; break;
				default: name="Bounds"; break;
				}
				// This constructor looks up is/get and set accessors for the name on PVColor; a
				// missing one throws IntrospectionException, which ends the whole call as an
				// Error.
				properties[i] = new java.beans.PropertyDescriptor(name,PVColor.class);
				// Marks each property bound for tools.
				properties[i].setBound(true);
			}
		} catch (java.beans.IntrospectionException e) { throw (new Error(e.toString())); }
		return properties;
	}

} // PVColorBeanInfo
