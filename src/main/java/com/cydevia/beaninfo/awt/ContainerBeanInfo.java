/*
 * Adds the Layout and Insets descriptors to the Component set. If either lookup throws, both are
 * dropped, and the caller gets the Component descriptors unchanged.
 */
package com.cydevia.beaninfo.awt;

import java.beans.PropertyDescriptor;

/**
 * BeanInfo base of the containers: the Component properties with the Layout and Insets.
 */
public class ContainerBeanInfo extends ComponentBeanInfo {

	public PropertyDescriptor[] getPropertyDescriptors() {
		PropertyDescriptor[] pds = super.getPropertyDescriptors();
		try {
			return add(pds, new PropertyDescriptor[] {
				getPropertyDescriptor("Layout"),
				getPropertyDescriptor("Insets")});
		} catch (Exception e) {
			System.err.println("Exception occured ContainerBeanInfo : getPropertyDescriptors()");
		}
		return pds;
	}
}
