/*
 * Adds descriptors for eight standard Component properties to the inherited ones, and any of these
 * replaces an inherited descriptor of the same name. If any one lookup throws, none of the eight
 * is kept and only the inherited descriptors are returned.
 */
package com.cydevia.beaninfo.awt;

import java.beans.PropertyDescriptor;

/**
 * BeanInfo base of the components: the bound Component properties that they fire changes of.
 */
public class ComponentBeanInfo extends SimpleBeanInfo {

	public PropertyDescriptor[] getPropertyDescriptors() {
		PropertyDescriptor[] pds = super.getPropertyDescriptors();
		try {
			return add(pds, new PropertyDescriptor[] {
				getPropertyDescriptor("Font"),
				getPropertyDescriptor("Background"),
				getPropertyDescriptor("Foreground"),
				getPropertyDescriptor("Visible"),
				getPropertyDescriptor("Enabled"),
				getPropertyDescriptor("Locale"),
				getPropertyDescriptor("Cursor"),
				getPropertyDescriptor("Bounds")});
		} catch (Exception e) {
			// The message is all that remains of the failure; the caller still gets the inherited
			// array.
			System.err.println("Exception occured ComponentBeanInfo : getPropertyDescriptors()");
		}
		return pds;
	}
}
