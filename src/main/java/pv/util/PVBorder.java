/*
 * Turns a border style into two ring codes, one per side, and draws them from the outer ring in,
 * shrinking the rectangle one pixel per ring. With a null Graphics the same walk only computes the
 * inner rectangle, which callers use to find a border's inside. Also draws corner-cut shadows and
 * dotted focus rectangles.
 */
package pv.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
Draws rectangular borders and shadows.

A style below 0x800 is a named style: its low byte is the type of the customizers' list
(0 none, then Plain, Raised, Sunken, Outdent, Indent, Picture, Raised++ and Sunken++,
ten each, the number being the width in rings), bits 8-10 one less than the times each ring is drawn.
Any other style is a ring code: 3 bits a ring, outer ring first, the low 15 bits for the
bottom-right side and the next 15 for the top-left; 1 to 6 are black, dark, base, light,
lighter and white shades of the given colour, 7 the colour itself.
*/
public class PVBorder {
    // per type group: top-left and bottom-right codes of the rings, the last one repeated
    static final int[][] RINGS = {
	{7}, {7},		// Plain
	{6, 5, 4}, {1, 2, 3},	// Raised
	{1, 2, 3}, {6, 5, 4},	// Sunken
	{5}, {2},		// Outdent
	{2}, {5},		// Indent
	{6, 7}, {1, 7},		// Picture: the last of two or more rings is sunken
	{6}, {1},		// Raised++
	{1}, {6}};		// Sunken++

    /**
    The rings of one side of a style, 3 bits each, outer ring first.

    @param side  true for the bottom-right side, false for the top-left.
    */
    public static int set(int style, boolean side) {
	// Any bit above 0x7FF marks a raw ring code. For style 22, type 21 falls in the Sunken group
	// with 2 rings drawn once each, so the top-left code is 1 | 2<<3 = 17.
	if ((style & ~0x7FF) != 0)
	    return side ? style & 0x7FFF : style >>> 15 & 0x7FFF;
	int type = (style & 255) - 1, code = 0, k = 0;
	// Eight groups of ten widths give types 0 to 79; anything else has no rings.
	if (type < 0 || type >= 80)
	    return 0;
	int[] rings = RINGS[type / 10 * 2 + (side ? 1 : 0)];
	int n = type % 10 + 1, times = (style >> 8 & 7) + 1;
	for (int i = 0; i < n; i++) {
	    int c = rings[Math.min(i, rings.length - 1)];
	    // In Picture, the last of two or more rings swaps shades: 6 on the bottom-right and 1 on
	    // the top-left.
	    if (type / 10 == 5 && i > 0 && i == n - 1)
		c = side ? 6 : 1;
	    // At most 10 entries of 3 bits are kept, filling 30 bits. Style 0x203 gives 3 Plain rings
	    // each drawn 3 times, so 9 entries.
	    for (int j = 0; j < times && k < 10; j++)
		code |= c << 3 * k++;
	}
	return code;
    }

    /** A shade of the colour by ring code, as TabBorder makes them. */
    static Color shade(Color clr, int code) {
	if (code == 7)
	    return clr;
	int[] rgb = {clr.getRed(), clr.getGreen(), clr.getBlue()};
	for (int j = 0; j < 3; j++) {
	    // Each channel is first pulled three eighths of the way toward 170; 250 becomes
	    // 170+(80*5>>3) = 220. Code 2 then gives 165, code 4 gives 231, code 5 gives 245, and code
	    // 3 keeps 220.
	    int v = 170 + ((rgb[j] - 170) * 5 >> 3);
	    switch (code) {
		case 1: v = 0; break;
		case 2: v = v * 3 >>> 2; break;
		case 4: v += (255 - v << 1) / 6; break;
		case 5: v += (255 - v << 3) / 11; break;
		case 6: v = 255; break;
	    }
	    rgb[j] = v;
	}
	return new Color(rgb[0], rgb[1], rgb[2]);
    }

    public static void draw(Graphics g, Rectangle r, int style, Color clr) {
	// Unpressed: top-left and bottom-right rings as the style gives them.
	draw(g, r, style, clr, false);
    }

    /**
    Draw the rings of the style and shrink the rectangle to the inside; with a null Graphics only
    shrink it.

    @param swap  exchange the top-left and bottom-right sides (pressed state).
    */
    public static void draw(Graphics g, Rectangle r, int style, Color clr, boolean swap) {
	int br = set(style, !swap), tl = set(style, swap);
	// Stops when either side runs out of rings (a zero code), after 10 rings, or when the
	// rectangle is under 2 pixels in either direction.
	for (int i = 0; i < 10 && (br & 7) != 0 && (tl & 7) != 0 && r.width >= 2 && r.height >= 2; i++) {
	    if (g != null) {
		int x2 = r.x + r.width - 1, y2 = r.y + r.height - 1;
		g.setColor(shade(clr, tl & 7));
		g.drawLine(r.x, r.y, x2, r.y);
		g.drawLine(r.x, r.y, r.x, y2);
		g.setColor(shade(clr, br & 7));
		g.drawLine(r.x, y2, x2, y2);
		g.drawLine(x2, r.y, x2, y2);
	    }
	    r.grow(-1, -1);
	    tl >>>= 3;
	    br >>>= 3;
	}
    }

    /**
    Draw the shadow and shrink the rectangle by its width.

    @param style  0 none, 1 right-bottom, 2 left-bottom, 3 left-top, 4 right-top.
    */
    public static void shadow(Graphics g, Rectangle r, Color shadow, Color parentBack, int style, int width) {
	if (style < 1 || style > 4 || width <= 0)
	    return;
	// dx and dy move the rectangle away from the shadow's side. For style 1, width 3 and r =
	// (0,0,100,50), the strips sit at x 97 and y 47, and the shadow runs from y 3 and x 3. The
	// first 3 pixels beside the near corner keep the parent background, and r ends as (0,0,97,47).
	int dx = style == 2 || style == 3 ? width : 0, dy = style > 2 ? width : 0;
	// the strips beside the shrunk rectangle, the shadow taking all but their far ends
	int vx = r.x + (dx == 0 ? r.width - width : 0), hy = r.y + (dy == 0 ? r.height - width : 0);
	r.width -= width;
	r.height -= width;
	if (g != null) {
	    g.setColor(parentBack);
	    g.fillRect(vx, r.y, width, r.height + width);
	    g.fillRect(r.x, hy, r.width + width, width);
	    g.setColor(shadow);
	    g.fillRect(vx, r.y + width - dy, width, r.height);
	    g.fillRect(r.x + width - dx, hy, r.width, width);
	}
	r.x += dx;
	r.y += dy;
    }

    /** Draw a dotted rectangle from x,y to x+w,y+h in the current colour. */
    public static void focus(Graphics g, int x, int y, int w, int h) {
	// Sets every second pixel along each edge; both end points are included, so the box is w+1 by
	// h+1.
	for (int i = 0; i <= w; i += 2) {
	    g.drawLine(x + i, y, x + i, y);
	    g.drawLine(x + i, y + h, x + i, y + h);
	}
	for (int i = 0; i <= h; i += 2) {
	    g.drawLine(x, y + i, x, y + i);
	    g.drawLine(x + w, y + i, x + w, y + i);
	}
    }
}
