package com.cydevia.editors;

import java.awt.Color;
import java.awt.Font;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Externalizable, so readExternal must read exactly the fields writeExternal writes, in the same
 * order, after the superclass data.
 */
public class AWTTitleBorder extends AWTBorder implements Externalizable {
	String title;
	Font titleFont;
	Color titleColor;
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
		int m_borderType,
		int m_borderWidth,
		Color m_borderColor,
		String m_title,
		Font m_titleFont,
		Color m_titleColor,
		int m_titlePosition) {
		super(m_borderType, m_borderWidth, m_borderColor);
		// Defaults are set before the setters run because each setter ignores null, so a null
		// argument keeps these values.
		this.title = "";
		this.titleFont = new Font("Dialog", Font.PLAIN, 10);
		this.titleColor = Color.black;
		this.titlePosition = CENTER;
		setTitle(m_title);
		setTitleFont(m_titleFont);
		setTitleColor(m_titleColor);
		setTitlePosition(m_titlePosition);
	}

	public void setTitle(String m) {
		String old = getTitle();
		// Null is ignored; an equal title leaves the field unchanged.
		if (m == null || (m != null && m.equals(old))) {
			return;
		}
		title = m;
	}

	public String getTitle() {
		return title;
	}

	public void setTitleFont(Font m) {
		Font old = getTitleFont();
		if (m == null || (m != null && m.equals(old))) {
			return;
		}
		titleFont = m;
	}

	public Font getTitleFont() {
		return titleFont;
	}

	public void setTitleColor(Color m) {
		Color old = getTitleColor();
		// Colors are compared by identity, so an equal but distinct Color instance is still
		// stored.
		if (m == null || (m != null && m == old)) {
			return;
		}
		titleColor = m;
	}

	public Color getTitleColor() {
		return titleColor;
	}

	public void setTitlePosition(int m) {
		// The current value returns before the range check, which accepts only LEFT..RIGHT (0..2).
		if (m == getTitlePosition()) {
			return;
		}
		if (!(m >= LEFT && m <= RIGHT)) {
			throw new IllegalArgumentException("invalid title position");
		}
		titlePosition = m;
	}

	public int getTitlePosition() {
		return titlePosition;
	}

	public void writeExternal(ObjectOutput out) throws IOException {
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
		// A stored position outside 0..2 makes setTitlePosition throw IllegalArgumentException
		// here.
		setTitlePosition(in.readInt());
	}

}
