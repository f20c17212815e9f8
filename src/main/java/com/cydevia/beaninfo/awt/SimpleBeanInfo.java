/*
 * Gives BeanInfo subclasses two helpers: one builds a descriptor by name against the class of the
 * bean descriptor, and the other merges descriptor arrays. A subclass has to override
 * getBeanDescriptor, because the java.beans base returns null and the lookup would then fail.
 */
package com.cydevia.beaninfo.awt;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

/**
 * Base of the BeanInfo classes: property descriptors looked up by name against the bean class of
 * the subclass's bean descriptor, and joined with add.
 */
public class SimpleBeanInfo extends java.beans.SimpleBeanInfo {

	/**
	 * The descriptor of the property with the get (or is) and set methods of that name.
	 */
	protected PropertyDescriptor getPropertyDescriptor(String name) throws IntrospectionException {
		// The descriptor takes the name as given and expects a getter or is-method and a setter of
		// that name on the bean class; if either is missing, an IntrospectionException is thrown.
		return new PropertyDescriptor(name, getBeanDescriptor().getBeanClass());
	}

	/**
	 * The descriptors of a followed by those of b; one of b replaces a descriptor of a of the same
	 * name in its place. a may be null.
	 */
	protected PropertyDescriptor[] add(PropertyDescriptor[] a, PropertyDescriptor[] b) {
		// The array is sized as if nothing is replaced and is trimmed at the end.
		PropertyDescriptor[] all = new PropertyDescriptor[(a == null ? 0 : a.length) + b.length];
		int n = 0;
		for (int i = 0; a != null && i < a.length; i++) {
			all[n++] = a[i];
		}
		next:
		for (int j = 0; j < b.length; j++) {
			// Only the first n slots are searched, so a name that appears twice in b is also
			// replaced and the later one wins. Example: a = [x, y], b = [y', z] gives [x, y', z],
			// where y' takes y's slot.
			for (int i = 0; i < n; i++) {
				if (all[i].getName().equals(b[j].getName())) {
					all[i] = b[j];
					continue next;
				}
			}
			all[n++] = b[j];
		}
		PropertyDescriptor[] result = new PropertyDescriptor[n];
		System.arraycopy(all, 0, result, 0, n);
		return result;
	}
}
