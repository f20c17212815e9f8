/*
 * Draws an AWT panel that can stretch a logo image over its whole area and then paint one of four
 * border styles over it. Border type, width and color are plain fields read when paint runs, so
 * the setters take effect on the next repaint. getInsets uses the border width on each side so
 * that laid-out children clear a SIMPLE border. The preferred size comes from an explicit custom
 * size if set, else from a fixed logo size plus the border.
 */
package com.cydevia.editors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;

public class BevelPanel extends Panel {

	public final static int NONE = 0;
	public final static int SIMPLE = 1;
	public final static int RAISED = 2;
	public final static int LOWERED = 3;

	private Color borderColor;
	private int borderWidth;
	private int borderType;
	private Image logo;

	private Dimension customSize;

	public void setCustomSize(Dimension customSize) {
		this.customSize = customSize;
	}

	public Insets getInsets() {
		return new Insets(borderWidth, borderWidth, borderWidth, borderWidth);
	}

	public BevelPanel(LayoutManager lm) {
		super(lm);
	}

	public BevelPanel(String title) {
		// The title argument is not used; this constructor loads ejlogo.gif next to the class and
		// blocks until MediaTracker finishes loading it. Any exception is swallowed, so
		// construction never fails on a missing image.
		super(null);
		try {
			logo = Toolkit.getDefaultToolkit().getImage(getClass().getResource("ejlogo.gif"));
			MediaTracker mt = new MediaTracker(this);
			mt.addImage(logo, 0);
			mt.waitForAll();
		} catch (Exception ignored) {
		}
	}

	public void setBorderColor(Color c) {
		borderColor = c;
	}

	public void setBorderWidth(int w) {
		borderWidth = w;
	}

	public void paint(Graphics g) {
		super.paint(g);
		int x = 0;
		int y = 0;
		int w = getSize().width;
		int h = getSize().height;
		int logoWidth = 0;
		int logoHeight = 0;
		if (logo != null) {
			logoWidth = logo.getWidth(this);
			logoHeight = logo.getHeight(this);
			// The logo is scaled to the full panel size, not drawn at its own size, and the border
			// is painted over it afterwards.
			g.drawImage(logo, x, y, w, h, this);
		}
		drawBorder(g, x, y, w, h);
	}

	public void setBorderType(int type) {
		borderType = type;
	}

	public void drawBorder(Graphics g, int x, int y, int w, int h) {
		Color oldColor = g.getColor();
		// With no border color set, the foreground color is used.
		if (borderColor == null) {
			g.setColor(getForeground());
		} else {
			g.setColor(borderColor);
		}
		if (borderType == SIMPLE) {
			for (int d = 0; d < borderWidth; d++) {
				// Draws nested rectangles one pixel inward each pass; for w = 10 and borderWidth 2
				// they are 9 by 9 at (0,0) and 7 by 7 at (1,1).
				g.drawRect(x + d, y + d, w - d - d - 1, h - d - d - 1);
			}
		} else if (borderType == RAISED) {
			// Raised and lowered bevels are always two pixels wide whatever borderWidth holds, and
			// they use shades of the background, not borderColor.
			int x2 = w, y2 = h;
			g.translate(x, y);
			// Lighter outer and inner lines on the top and left with darker ones on the bottom and
			// right make the panel look raised; LOWERED swaps the shades.
			g.setColor(getBackground().brighter().brighter());
			g.drawLine(0, 0, 0, y2 - 1);
			g.drawLine(1, 0, x2 - 1, 0);
			g.setColor(getBackground().brighter());
			g.drawLine(1, 1, 1, y2 - 2);
			g.drawLine(2, 1, x2 - 2, 1);
			g.setColor(getBackground().darker().darker());
			g.drawLine(1, y2 - 1, x2 - 1, y2 - 1);
			g.drawLine(x2 - 1, 1, x2 - 1, y2 - 2);
			g.setColor(getBackground().darker());
			g.drawLine(2, y2 - 2, x2 - 2, y2 - 2);
			g.drawLine(x2 - 2, 2, x2 - 2, y2 - 3);
			g.translate(-x, -y);
		} else if (borderType == LOWERED) {
			int x2 = w, y2 = h;
			g.translate(x, y);
			g.setColor(getBackground().darker());
			g.drawLine(0, 0, 0, y2 - 1);
			g.drawLine(1, 0, x2 - 1, 0);
			g.setColor(getBackground().darker().darker());
			g.drawLine(1, 1, 1, y2 - 2);
			g.drawLine(2, 1, x2 - 2, 1);
			g.setColor(getBackground().brighter().brighter());
			g.drawLine(1, y2 - 1, x2 - 1, y2 - 1);
			g.drawLine(x2 - 1, 1, x2 - 1, y2 - 2);
			g.setColor(getBackground().brighter());
			g.drawLine(2, y2 - 2, x2 - 2, y2 - 2);
			g.drawLine(x2 - 2, 2, x2 - 2, y2 - 3);
			g.translate(-x, -y);
		}
		// Restores the caller's color so that later painting with the same Graphics is not
		// affected.
		g.setColor(oldColor);
	}

	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		if (customSize != null) {
			d.width = customSize.width;
			d.height = customSize.height;
		} else if (logo != null) {
			// The logo case uses a fixed 110 by 73 area plus the border on both sides, so
			// borderWidth 2 gives 114 by 77.
			d.width = 110 + borderWidth + borderWidth;
			d.height = 73 + borderWidth + borderWidth;
		}
		return d;
	}

}
