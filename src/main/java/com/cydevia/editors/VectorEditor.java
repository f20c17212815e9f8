/*
 * Edits a Vector as the lines of a TextArea. Each call to getCustomEditor builds a new area,
 * filled from the current value. Every text change replaces the value with a new Vector, and
 * PropertyEditorSupport tells its listeners. getJavaInitializationString writes the value back out
 * as source code.
 */
package com.cydevia.editors;

import java.awt.Component;
import java.awt.TextArea;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.PropertyEditorSupport;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A property editor for a Vector of Strings, edited one String a line in a text area.
 */
public class VectorEditor extends PropertyEditorSupport {

	public boolean supportsCustomEditor() {
		return true;
	}

	public Component getCustomEditor() {
		final TextArea area = new TextArea(10, 30);
		Vector v = (Vector) getValue();
		// A null value gives an empty area; each element is shown through its toString.
		for (int i = 0; v != null && i < v.size(); i++) {
			area.append(v.elementAt(i) + "\n");
		}
		// Every change of the text sets a new Vector of its non-empty lines.
		area.addTextListener(new TextListener() {
			public void textValueChanged(TextEvent e) {
				Vector lines = new Vector();
				// Splitting on both CR and LF drops empty lines, so "a\r\n\r\nb" gives [a, b].
				StringTokenizer st = new StringTokenizer(area.getText(), "\r\n");
				while (st.hasMoreTokens()) {
					lines.addElement(st.nextToken());
				}
				// This fires a property change on every keystroke, not only when editing ends.
				setValue(lines);
			}
		});
		return area;
	}

	public String getJavaInitializationString() {
		Vector v = (Vector) getValue();
		// Example: elements a and x"y give new java.util.Vector(java.util.Arrays.asList(new
		// String[] {"a", "x\"y"})); an empty Vector gives an empty array initializer.
		String result = "new java.util.Vector(java.util.Arrays.asList(new String[] {";
		for (int i = 0; i < v.size(); i++) {
			String s = v.elementAt(i).toString().replace("\\", "\\\\").replace("\"", "\\\"");
			result += (i == 0 ? "\"" : ", \"") + s + "\"";
		}
		return result + "}))";
	}
}
