/*
 * Holds a border's title text, font, color and horizontal position on top of the type, width and
 * color kept by AWTBorder. The full constructor first stores defaults and then runs each value
 * through its setter, so a null argument keeps the default instead of clearing the field.
 * Serialization goes through writeExternal and readExternal, which must read fields back in
 * exactly the order they were written. The public no-argument constructor is what Externalizable
 * uses to create the object before readExternal fills it.
 */
package com.cydevia.editors;

import java.awt.Color;
import java.awt.Font;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class AWTTitleBorder extends AWTBorder implements Externalizable {
	String title;
	Font titleFont;
	Color titleColor;
	/**
	 * Position codes checked by setTitlePosition, which accepts only the range LEFT through RIGHT,
	 * that is 0 to 2.
	 */
	public static int LEFT = 0;
	public static int CENTER = 1;
	public static int RIGHT = 2;
	int titlePosition;

	public AWTTitleBorder() {
		this(
			7,
			1,
			Color.black,
			"",
			new Font("Dialog", Font.PLAIN, 10),
			Color.black,
			CENTER);
	}

	public AWTTitleBorder(
		int borderType,
		int borderWidth,
		Color borderColor,
		String title,
		Font titleFont,
		Color titleColor,
		int titlePosition) {
		super(borderType, borderWidth, borderColor);
		// Defaults are assigned before the setters run because each setter returns early on null,
		// leaving whatever was already stored.
		this.title = "";
		this.titleFont = new Font("Dialog", Font.PLAIN, 10);
		this.titleColor = Color.black;
		this.titlePosition = CENTER;
		setTitle(title);
		setTitleFont(titleFont);
		setTitleColor(titleColor);
		setTitlePosition(titlePosition);
	}

	public void setTitle(String title) {
		String old = getTitle();
		// A null title is ignored rather than stored, so getTitle never returns null through this
		// setter.
		if (title == null || (title != null && title.equals(old))) {
			return;
		}
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitleFont(Font titleFont) {
		Font old = getTitleFont();
		if (titleFont == null || (titleFont != null && titleFont.equals(old))) {
			return;
		}
		this.titleFont = titleFont;
	}

	public Font getTitleFont() {
		return titleFont;
	}

	public void setTitleColor(Color titleColor) {
		Color old = getTitleColor();
		// The skip test compares references, so only passing the very same Color instance returns
		// early.
		if (titleColor == null || (titleColor != null && titleColor == old)) {
			return;
		}
		this.titleColor = titleColor;
	}

	public Color getTitleColor() {
		return titleColor;
	}

	public void setTitlePosition(int titlePosition) {
		// The equality test runs before the range check, so passing the current value returns
		// without validation.
		if (titlePosition == getTitlePosition()) {
			return;
		}
		if (!(titlePosition >= LEFT && titlePosition <= RIGHT)) {
			throw new IllegalArgumentException("invalid title position");
		}
		this.titlePosition = titlePosition;
	}

	public int getTitlePosition() {
		return titlePosition;
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		// Superclass fields go first; readExternal reads title, font, color and position in this
		// same order, and changing one order without the other misreads the stream.
		super.writeExternal(out);
		out.writeObject(getTitle());
		out.writeObject(getTitleFont());
		out.writeObject(getTitleColor());
		out.writeInt(getTitlePosition());
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		setTitle((String) in.readObject());
		setTitleFont((Font) in.readObject());
		setTitleColor((Color) in.readObject());
		setTitlePosition(in.readInt());
	}

}
