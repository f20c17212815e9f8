/*
 * Paints a tab's rounded, shaded border and fills its inside. draw derives six shades from the
 * main color, then reads the two codes it gets from set three bits per ring. It calls rect once
 * for each ring, and each call draws the ring and shrinks the shared Rectangle. The area left over
 * is filled with the main color, rounded at the top or at the bottom.
 */
package pv.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class TabBorder extends PVBorder {
    public static void draw(Graphics g, Rectangle rRect, int set, Color clrMain, boolean top, int radius) {
	int setTop = set(set, true);
	int setBottom = set(set, false);
	if (setTop == 0)
	    return;

	int[] rgb = new int[3];
	int[] colors = new int[6];

	// base color pulled towards gray
	int red = 170 + ((clrMain.getRed() - 170) * 5 >> 3);
	// Like red above, each channel keeps 5/8 of its distance from 170, so 250 gives 170 + (80*5 >>
	// 3) = 220.
	int green = 170 + ((clrMain.getGreen() - 170) * 5 >> 3);
	int blue = 170 + ((clrMain.getBlue() - 170) * 5 >> 3);

	// shades: black, dark, base, light, lighter, white
	for (int i = 0; i < colors.length; i++) {
	    rgb[0] = red;
	    rgb[1] = green;
	    rgb[2] = blue;
	    for (int j = 0; j < rgb.length; j++) {
		switch (i) {
            	    case 0:
			rgb[j] = 0;
			break;
            	    case 1:
			// The dark shade is 3/4 of the base: 220 gives 165.
			rgb[j] = rgb[j] * 3 >>> 2;
			break;
            	    case 2:
			break;
            	    case 3:
			// The light shade moves a third of the way to white: 220 + (35 << 1) / 6 = 231.
			rgb[j] += (255 - rgb[j] << 1) / 6;
			break;
            	    case 4:
			// The lighter shade moves 8/11 of the way: 220 + 280 / 11 = 245.
			rgb[j] += (255 - rgb[j] << 3) / 11;
		        break;  
	    	    case 5:
			rgb[j] = 255;
			break;
		}
	    }
	    // Packed as 0xRRGGBB for new Color(int).
	    colors[i] = rgb[0] << 16 | rgb[1] << 8 | rgb[2];
	}
	
	// 3 bits per ring and side: 0 ends, 7 is the main color, else shade index + 1
	int i;
	for (i = 0; i < 10; i++) {
	    int c = setTop & 7;
	    int b = setBottom & 7;
	    // The post-decrement turns a field into a shade index, so field 7 becomes 6 and selects
	    // clrMain, while a zero top field ends the rings.
	    if (c-- == 0)
		break;
	    if (b-- == 0 || rRect.width < 2 || rRect.height < 2)
		break;
	    // Each inner ring gets a radius one smaller, and its index lets rect lengthen its side
	    // lines.
	    rect(g, rRect, c == 6 ? clrMain : new Color(colors[c]), b == 6 ? clrMain : new Color(colors[b]), radius - i, i, top);
	    setTop >>= 3;
	    setBottom >>= 3;
	}

        g.setColor(clrMain);  
	// The inner corner shrinks by one per ring drawn, gains one for top tabs, and is then clamped
	// to the rect width.
	radius += (top ? 1 : 0) - i;
	if (rRect.width <= radius)
	    radius = rRect.width - 1;
	if (radius < 0)
	    radius = 0;
	int yTop;
	if (top) 
	    yTop = rRect.y;
	else 
	    yTop = (rRect.y + rRect.height) - radius;
        g.fillOval(rRect.x, yTop, radius, radius);
        g.drawOval(rRect.x, yTop, radius, radius);
        g.fillOval((rRect.x + rRect.width) - radius, yTop, radius, radius);
        g.drawOval((rRect.x + rRect.width) - radius, yTop, radius, radius);
        g.fillRect(rRect.x + radius / 2, yTop, rRect.width - radius, radius);
        g.drawRect(rRect.x + radius / 2, yTop, rRect.width - radius, radius);
	if (top) 
	    yTop = rRect.y + radius / 2;
	else 
	    yTop = rRect.y - i * 2;
        // For bottom tabs the fill starts 2*i pixels above the shrunken rect and is 2*i taller.
        g.fillRect(rRect.x, yTop, rRect.width + 1, (rRect.height + i * 2) - radius / 2);
    }

    /**
    Draw one rounded border ring and shrink the rect by it.
    */
    static void rect(Graphics g, Rectangle rRect, Color clr1, Color clr2, int radius, int end, boolean up) {
	if (rRect.width <= radius)
	    radius = rRect.width - 1;
	if (radius < 1)
	    radius = 1;
	// Side lines end 2*end pixels past the shrunken rect's bottom for up tabs, or 2*end above its
	// top otherwise.
	end = up ? rRect.height + end * 2 - 1 : -end * 2;
	int half = radius / 2;
	int x = rRect.x;
	int start = rRect.y + (up ? half + 1 : rRect.height - half);
	end += rRect.y;
	if (up) {
	    g.setColor(clr2);
	    g.drawLine(x, start, x, end);
	    g.drawLine(x + half, rRect.y, x + rRect.width - half - 1, rRect.y);
	    g.drawOval(x, rRect.y, radius, radius);
	    g.drawOval(x, rRect.y + 1, radius, radius);
	    // Takes the right edge, then moves x right by one and narrows by one; together with the
	    // later width decrement, the rect loses a pixel on each side.
	    x = rRect.x++ + rRect.width--;
	    g.drawOval(x - radius, rRect.y, radius - 1, radius);
	    g.setColor(clr1);
	    radius--;
	    g.drawOval(x - radius, rRect.y + 1, radius, radius);
	    g.drawOval(x - radius, rRect.y + 2, radius, radius);
	    g.drawLine(x, start, x, end);
	}
	else {
	    g.setColor(clr2);
	    start--;
	    g.drawLine(x, start, x, end);
	    int y = rRect.y + rRect.height - radius;
	    g.drawOval(x, y, radius, radius);
	    g.setColor(clr1);
	    x++;
	    g.drawOval(x, y, radius, radius);
	    x = rRect.x++ + rRect.width--;
	    g.drawLine(x, start, x, end);
	    radius--;
	    g.drawOval(x - radius, y++, radius, radius);
	    g.drawOval(x - radius, y, radius, radius);
	    g.drawLine(rRect.x + radius / 2, y + radius, x - radius / 2 - 1, y + radius);
	}
	rRect.y++;
	rRect.width--;
	rRect.height -= 2;
    }

}
