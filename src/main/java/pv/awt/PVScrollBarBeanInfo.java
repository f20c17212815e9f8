/*
 * Describes PVScrollBar to JavaBeans builder tools with a bean descriptor, an icon and 33
 * properties that are each declared bound. Property descriptors are rebuilt on every call by
 * mapping loop indices to names, so the array length and the switch cases must stay in step.
 */
package pv.awt;

public class PVScrollBarBeanInfo extends java.beans.SimpleBeanInfo {

	public java.beans.BeanDescriptor getBeanDescriptor() {
		return new java.beans.BeanDescriptor( PVScrollBar.class);
	}

	public java.awt.Image getIcon( int type ) {
		// Any other icon type, including monochrome or 32x32 requests, gets the 16x16 image;
		// loadImage returns null if the resource is missing.
		if ( type == java.beans.BeanInfo.ICON_COLOR_32x32 ) return loadImage( "Scr32.gif" );
		else return loadImage( "Scr16.gif" );
	}

	public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
	        // Indices 0 to 31 have named cases, and index 32 falls to the default, which gives
	        // Bounds.
	        java.beans.PropertyDescriptor result[] = new java.beans.PropertyDescriptor[33];
		try {
			String name = null;
			for ( int i=0; i<result.length; i++ ) {
				switch ( i ) {
					case 0: name = "Background"; break;
					case 1: name = "Foreground"; break;
					case 2: name = "Orientation"; break;
					case 3: name = "Minimum"; break;
					case 4: name = "Name"; break;
					case 5: name = "Maximum"; break;
					case 6: name = "VisibleAmount"; break;
					case 7: name = "UnitIncrement"; break;
					case 8: name = "BlockIncrement"; break;
					case 9: name = "DoubleBuffered"; break;
					case 10: name = "Delay"; break;
					case 11: name = "SpeedUp"; break;
					case 12: name = "Triangle"; break;
					case 13: name = "TriangleSize"; break;
					case 14: name = "ButtonSize"; break;
					case 15: name = "MouseMovement"; break;
					case 16: name = "ReadOnly"; break;
					case 17: name = "InnerBorder"; break;
					case 18: name = "BorderStyle"; break;
					case 19: name = "ButtonBorder"; break;
					case 20: name = "PressedButtonBorder"; break;
					case 21: name = "PressedButtonColor"; break;
					case 22: name = "BlockColor"; break;
					case 23: name = "PressedBlockColor"; break;
					case 24: name = "ThumbBorder"; break;
					case 25: name = "PressedThumbBorder"; break;
					case 26: name = "ThumbColor"; break;
					case 27: name = "PressedThumbColor"; break;
					case 28: name = "MinThumbSize"; break;
					case 29: name = "Bumps"; break;
					case 30: name = "BumpsMargin"; break;
					case 31: name = "Enabled"; break;
					default: name = "Bounds";
				}
				// The constructor looks up isX or getX and setX accessors for the name; if one is
				// missing, the exception is rethrown as an Error, so the whole call fails.
				result[i] = new java.beans.PropertyDescriptor(name,PVScrollBar.class);
				result[i].setBound( true );
			}
		} catch (java.beans.IntrospectionException e) { throw new Error(e.toString()); }
		return result;
	}
}
