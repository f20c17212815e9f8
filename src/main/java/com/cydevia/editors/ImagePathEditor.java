/*
 * Stores typed text unchanged as the value and writes it out as a Java string literal.
 */
package com.cydevia.editors;

import java.beans.PropertyEditorSupport;

/**
 * Property editor for the ImagePath of AWTImage: a URL, file or resource path typed as text.
 */
public class ImagePathEditor extends PropertyEditorSupport {

	public void setAsText(String text) {
		setValue(text);
	}

	public String getJavaInitializationString() {
		// Backslashes are escaped before quotes, so the escapes added for quotes are not doubled:
		// a\"b becomes "a\\\"b".
		return "\"" + getAsText().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
