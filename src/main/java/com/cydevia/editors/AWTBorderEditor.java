/*
 * Reuses the parent editor's panel. It removes every child after the sixth and puts the rest in a
 * three-by-two grid. setValue wraps a plain AWTBorder in an AWTTitleBorder with an empty title,
 * null extras and CENTER alignment. The parent editor is always given that type.
 */
package com.cydevia.editors;

import java.awt.GridLayout;

/**
 * Property editor for the AWTBorder of AWTImage: the AWTTitleBorderEditor panel with its border
 * type, width and color rows only. Its value is an AWTTitleBorder, which is an AWTBorder.
 */
public class AWTBorderEditor extends AWTTitleBorderEditor {

	public AWTBorderEditor() {
		// The title rows follow the first six widgets; getValue still reads their fields.
		for (int i = getComponentCount() - 1; i >= 6; i--) {
			remove(i);
		}
		setLayout(new GridLayout(3, 2, 4, 4));
	}

	public void setValue(Object value) {
		AWTBorder b = (AWTBorder) value;
		if (!(b instanceof AWTTitleBorder)) {
			b = new AWTTitleBorder(b.getBorderType(), b.getBorderWidth(), b.getBorderColor(), "", null, null, AWTTitleBorder.CENTER);
		}
		super.setValue(b);
	}
}
