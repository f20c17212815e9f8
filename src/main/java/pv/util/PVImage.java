/*
 * Static helpers that paint small shapes straight onto a Graphics: colour shades, triangles, tree
 * node icons and check boxes. They also load image files, blocking until the load finishes. node
 * builds on shift for its edge and cover colours and on triangle for shape 6; checkbox uses
 * PVBorder for its sunken edge.
 */
package pv.util;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.io.File;
import java.net.URL;

/**
Drawn images: shades, triangles, tree node images and check boxes, and image files.
*/
public class PVImage {
    /**
    A shade of the colour: -1 is the colour itself, each step up takes an eighth towards black,
    each step down an eighth towards white.
    */
    public static Color shift(Color c, int i) {
	// t is i+1 clamped to -8..8. i = 5 gives t = 6, so 200 becomes 200*2/8 = 50. i = -5 gives t =
	// -4, so 200 becomes 200+55*4/8 = 227. t = 8 gives black and -8 gives white.
	int t = Math.max(-8, Math.min(8, i + 1));
	int[] rgb = {c.getRed(), c.getGreen(), c.getBlue()};
	for (int j = 0; j < 3; j++)
	    rgb[j] = t > 0 ? rgb[j] * (8 - t) / 8 : rgb[j] + (255 - rgb[j]) * -t / 8;
	return new Color(rgb[0], rgb[1], rgb[2]);
    }

    /**
    A triangle from x,y: pointing up or down it is size wide and size/2 high, pointing left or
    right size/2 wide and size high.

    @param shade  colour of the edge on the lit-away side, null for none.
    @param style  bits 1-2 the direction (0 right, 1 up, 2 down, 3 left); 16 moves it one pixel
    right and down (pressed); 64 draws no shade.
    */
    public static void triangle(Graphics g, Color fill, Color shade, int x, int y, int size, int style) {
	// dir comes from bits 1 and 2, so bit 0 and the other style bits do not change the direction.
	int h = size / 2, dir = style >> 1 & 3;
	if ((style & 16) != 0) {
	    x++;
	    y++;
	}
	g.setColor(fill);
	// one line a row (or column) from the tip: i is the distance from the base
	for (int i = 0; i <= h; i++) {
	    // Each line is one pixel shorter at both ends than the last. For size 8 pointing down, row
	    // 0 spans x to x+7 and row 3 spans x+3 to x+4.
	    int a = i, b = size - 1 - i;
	    switch (dir) {
		case 0: g.drawLine(x + i, y + a, x + i, y + b); break;
		case 1: g.drawLine(x + a, y + h - i, x + b, y + h - i); break;
		case 2: g.drawLine(x + a, y + i, x + b, y + i); break;
		default: g.drawLine(x + h - i, y + a, x + h - i, y + b); break;
	    }
	}
	if (shade == null || (style & 64) != 0)
	    return;
	g.setColor(shade);
	switch (dir) {
	    case 0: g.drawLine(x, y + size - 1, x + h, y + size - 1 - h); break;
	    case 1: g.drawLine(x, y + h, x + size - 1, y + h); break;
	    case 2: g.drawLine(x + h, y + h, x + size - 1, y); break;
	    default: g.drawLine(x + h, y, x + h, y + size - 1); break;
	}
    }

    /**
    A tree node image in a w by h box.

    @param shape  0 closed folder, 1 open folder, 2 page, 3 ball, 4 square, 5 diamond,
    6 triangle, 10 minus box, 11 plus box, 12 minus ball, 13 plus ball; others a square.
    */
    public static void node(Graphics g, Color c, int x, int y, int w, int h, int shape) {
	// The dark edge colour is shift 5, which keeps a quarter of each channel.
	Color dark = shift(c, 5);
	int x2 = x + w - 1, y2 = y + h - 1;
	switch (shape) {
	    case 0:
	    case 1:
		// The folder body starts a quarter down the box; its tab covers the left half of the rows
		// above it.
		int t = y + h / 4;
		g.setColor(c);
		g.fillRect(x, t, w, y2 - t + 1);
		g.fillRect(x, y + 1, w / 2, t - y);
		g.setColor(dark);
		g.drawRect(x, t, w - 1, y2 - t);
		g.drawLine(x, y + 1, x + w / 2, y + 1);
		g.drawLine(x, y + 1, x, t);
		if (shape == 1) {
		    // the open cover, slanted over the lower part
		    int[] px = {x, x + w / 4, x2 + 1, x2 - w / 4}, py = {y2 + 1, t + h / 4, t + h / 4, y2 + 1};
		    // The cover uses shift -5, halfway from the colour to white.
		    g.setColor(shift(c, -5));
		    g.fillPolygon(px, py, 4);
		    g.setColor(dark);
		    g.drawPolygon(px, py, 4);
		}
		return;
	    case 2:
		// The folded corner is a third of the width but at least 2 pixels.
		int f = Math.max(2, w / 3);
		int[] px = {x, x2 - f, x2, x2, x}, py = {y, y, y + f, y2, y2};
		g.setColor(c);
		g.fillPolygon(px, py, 5);
		g.setColor(dark);
		g.drawPolygon(px, py, 5);
		g.drawLine(x2 - f, y, x2 - f, y + f);
		g.drawLine(x2 - f, y + f, x2, y + f);
		return;
	    case 3:
	    case 12:
	    case 13:
		g.setColor(c);
		g.fillOval(x, y, w - 1, h - 1);
		g.setColor(dark);
		g.drawOval(x, y, w - 1, h - 1);
		// Balls 12 and 13, like the default square, fall through to the sign drawing; every other
		// shape has returned above.
		break;
	    case 5:
		int[] dx = {x + w / 2, x2, x + w / 2, x}, dy = {y, y + h / 2, y2, y + h / 2};
		g.setColor(c);
		g.fillPolygon(dx, dy, 4);
		g.setColor(dark);
		g.drawPolygon(dx, dy, 4);
		return;
	    case 6:
		triangle(g, c, dark, x + (w - h / 2) / 2, y, h, 1);
		return;
	    default:
		g.setColor(c);
		g.fillRect(x, y, w, h);
		g.setColor(dark);
		g.drawRect(x, y, w - 1, h - 1);
	}
	// Only codes 10 and up get a sign; a square from the default case with a lower code ends here.
	if (shape < 10)
	    return;
	// minus and plus signs in the box or ball
	g.setColor(Color.black);
	int cx = x + w / 2, cy = y + h / 2;
	g.drawLine(x + 2, cy, x2 - 2, cy);
	// Odd codes (11 and 13) add the vertical bar that makes the minus a plus.
	if ((shape & 1) != 0)
	    g.drawLine(cx, y + 2, cx, y2 - 2);
    }

    /**
    A check box: 13 pixels with a sunken edge, or, flat, 12 pixels with a plain one.
    */
    public static void checkbox(Graphics g, Color back, int x, int y, boolean checked, boolean flat) {
	int s = flat ? 12 : 13;
	g.setColor(back);
	g.fillRect(x, y, s, s);
	if (flat) {
	    g.setColor(Color.darkGray);
	    g.drawRect(x, y, s - 1, s - 1);
	}
	else
	    PVBorder.draw(g, new Rectangle(x, y, s, s), 22, Color.lightGray);	// Sunken 2
	if (!checked)
	    return;
	g.setColor(Color.black);
	// a tick of three lines, 7 wide
	for (int i = 0; i < 3; i++) {
	    // Each pass draws the tick one pixel lower, making it three pixels thick.
	    g.drawLine(x + 3, y + 5 + i, x + 5, y + 7 + i);
	    g.drawLine(x + 5, y + 7 + i, x + 9, y + 3 + i);
	}
    }

    /**
    Load an image by name: against the code base inside an applet, else as a resource of the
    component's class, else as a file. Waits until it is loaded; null if it cannot be.
    */
    public static Image loadImage(Component comp, String name) {
	try {
	    Component c = comp;
	    // Walks up the parents to find an enclosing applet; the name is then resolved against its
	    // code base.
	    while (c != null && !(c instanceof Applet))
		c = c.getParent();
	    // Class.getResource resolves a name without a leading slash against the class's package.
	    URL u = c != null ? new URL(((Applet)c).getCodeBase(), name) : comp.getClass().getResource(name);
	    if (u == null)
		u = new File(name).toURI().toURL();
	    Image im = comp.getToolkit().getImage(u);
	    MediaTracker mt = new MediaTracker(comp);
	    mt.addImage(im, 0);
	    // waitForID blocks the calling thread until the image has loaded or failed.
	    mt.waitForID(0);
	    return mt.isErrorID(0) ? null : im;
	}
	catch (Exception e) {
	    // A malformed URL, an interrupted wait or any other exception gives null, the same as a
	    // failed load.
	    return null;
	}
    }
}
