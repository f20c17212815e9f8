/*
 * Maps int values to names through three arrays kept in step with each other. getTags offers the
 * display names, and setAsText turns a display name back into its value. getAsText and
 * getJavaInitializationString both find the index of the current value and read the matching name.
 * A value that is not in the list falls back to plain text.
 */
package com.cydevia.editors;

import java.beans.PropertyEditorSupport;

/**
 * Property editor for int properties limited to named constants. The init, display and value
 * arrays are parallel and are read through their getters, which subclasses may override. The Java
 * initialization string is the prefix followed by the init name of the value.
 */
public class IntegerEditor extends PropertyEditorSupport {

	/**
	 * Put before the init name: prefix "X." with init name "A" gives "X.A".
	 */
	protected String strJavaInitializationStringPrefix = "";

	String[] init;
	String[] display;
	int[] values;

	/**
	 * This constructor leaves the arrays null, so a subclass that uses it must override the three
	 * getters, or the lookups throw.
	 */
	public IntegerEditor() {
	}

	public IntegerEditor(String[] init, String[] display, int[] values)
		throws IntegerEditorInvalidArraysException {
		// Only length and null are checked; the contents of the arrays are not.
		if (init == null || display == null || values == null
			|| init.length != values.length || display.length != values.length) {
			throw new IntegerEditorInvalidArraysException("init, display and value arrays must have the same length");
		}
		this.init = init;
		this.display = display;
		this.values = values;
	}

	public String[] getInitArray() {
		return init;
	}

	public String[] getDisplayArray() {
		return display;
	}

	public int[] getValueArray() {
		return values;
	}

	public String[] getTags() {
		return getDisplayArray();
	}

	/**
	 * Index of the current value in the value array, or -1.
	 */
	int indexOfValue() {
		Object value = getValue();
		int[] v = getValueArray();
		// A null or non-Integer value ends the loop at once and gives -1; if a value appears
		// twice, its first index wins.
		for (int i = 0; value instanceof Integer && i < v.length; i++) {
			if (((Integer) value).intValue() == v[i]) {
				return i;
			}
		}
		return -1;
	}

	public String getAsText() {
		int i = indexOfValue();
		// The fallback is the value's toString, or null when there is no value.
		return i < 0 ? super.getAsText() : getDisplayArray()[i];
	}

	public void setAsText(String text) throws IllegalArgumentException {
		String[] d = getDisplayArray();
		// The match is exact and case-sensitive; unknown text throws and leaves the value as it
		// was.
		for (int i = 0; i < d.length; i++) {
			if (d[i].equals(text)) {
				setValue(Integer.valueOf(getValueArray()[i]));
				return;
			}
		}
		throw new IllegalArgumentException(text);
	}

	public String getJavaInitializationString() {
		int i = indexOfValue();
		// A value outside the list is written as its number, such as 42 giving "42", and a null
		// value gives "null".
		return i < 0 ? String.valueOf(getValue()) : strJavaInitializationStringPrefix + getInitArray()[i];
	}
}
