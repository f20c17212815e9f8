/*
 * Holds a border's type, width and color. The setters take any values and make no range checks.
 * The default constructor gives type 7, width 1, black. For Externalizable streaming the two ints
 * go first and the color goes last, and both methods must keep that order.
 */
package com.cydevia.editors;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A border drawn by the components: type 6 none, 7 line, 8 raised, 9 lowered, of width 1..5.
 * Externalizable: readExternal reads the fields in the order writeExternal writes them.
 */
public class AWTBorder implements Externalizable {
	int borderType;
	int borderWidth;
	Color borderColor;

	/**
	 * Externalizable needs a public no-argument constructor; readExternal then overwrites these
	 * defaults.
	 */
	public AWTBorder() {
		this(7, 1, Color.black);
	}

	public AWTBorder(int borderType, int borderWidth, Color borderColor) {
		this.borderType = borderType;
		this.borderWidth = borderWidth;
		this.borderColor = borderColor;
	}

	public void setBorderType(int borderType) {
		this.borderType = borderType;
	}

	public int getBorderType() {
		return borderType;
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	public void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
	}

	public Color getBorderColor() {
		return borderColor;
	}

	/**
	 * The fields are written through the getters and read back through the setters, so a subclass
	 * that overrides them also takes part in the stream.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(getBorderType());
		out.writeInt(getBorderWidth());
		out.writeObject(getBorderColor());
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		setBorderType(in.readInt());
		setBorderWidth(in.readInt());
		setBorderColor((Color) in.readObject());
	}

}
