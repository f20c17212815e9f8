package pv.util;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
Multi-line text output into a rectangle.

Features:<br>
&bull; Line breaks at control characters, tabs expanded to three blanks<br>
&bull; Word wrapping at blanks, hyphenation of long words<br>
&bull; Text truncation with ellipsis<br>
&bull; Left, center or right horizontal alignment<br>
&bull; Indent of the first line<br>
&bull; Vertical centering or bottom alignment<br>
&bull; Underline style<br>
*/
public class PVMultiLine {
    /**
    Draw with default settings.
    */
    public static int draw(Graphics g, String str, Rectangle bounds) {
	return draw(g, str, bounds, 0, false, 0);
    }

    /**
    Draw multi-line text.

    @param  g 	   Graphics.
    @param  str    Text.
    @param  bounds Bounds.
    @param  fill   Horizontal alignment: 0 left, 1 center, 2 right; a value above 2 is the indent of the first line in pixels.
    @param  snorm  Center the text vertically.
    @param  flags  Bits 0-5 line height (0 font height, 1 font height without descent); bits 13-14 horizontal alignment;
                   0x8000 vertical center; 0x10000 bottom; 0x20000 underline; 0x40000 no ellipsis; 0x80000 break lines only at line breaks.
    @return	   Count of lines drawn.
    */
    public static int draw(Graphics g, String str, Rectangle bounds, int fill, boolean snorm, int flags) {
        FontMetrics fm = g.getFontMetrics();
	if ((flags & 0x8000) != 0)
            snorm = true;
	// Bits 13-14 of flags are ORed into fill, so they add to any alignment or indent passed in.
	fill |= (flags >> 13) & 0x03;

	int i = 0;
	int iPad = -1;
	int wordOld = -1;
	int strlen = str == null ? 0 : str.length();
	final int iDot = fm.charWidth('.');
	final int iW = fm.charWidth('W');

	// Nothing is drawn for empty text, bounds narrower than a '.', or a zero-width '.', which
	// would divide by zero below.
	if (strlen == 0 || bounds.width < iDot || iDot < 1)
	    return 0;

	int end = bounds.height + 1;
	final int iFH = fm.getHeight();
	int iD = fm.getDescent();
	final boolean down = (flags & 0x10000) != 0;
	final boolean under = (flags & 0x20000) != 0;
	final boolean dots = (flags & 0x40000) == 0;
	final boolean newl = (flags & 0x80000) != 0;
	// from here on flags is the line height
	flags &= 0x3f;
	if (flags == 0)
	    flags = iFH;
	else if (flags == 1) {
	    flags = iFH - iD;
	    end -= iD;
	}

	int lineW = bounds.width;
	// Counts the whole lines that fit, at least one; e.g. height 49 gives end 50, and line height
	// 16 gives 3 lines.
	int lines = end > flags ? end / flags : 1;

	// cut off what cannot fit anyway
	if (!newl && strlen > (end = lineW * lines / iDot)) {
	    if (iW <= iDot + 1)
		end++;
	    strlen = end;
	    str = str.substring(0, end);
	}

	if (fill > 2)
	    lineW -= fill;

	// No char is wider than 'W', so this many chars surely fit and need no measuring.
	final int linW0 = lineW / iW;
	int count = 0;
	final int last = lines - 1;
        String[] lin = new String[lines];
	char ch = (char)0;

	while (true) {
	    // skip leading blanks
	    if (i < strlen && (ch = str.charAt(i)) == ' ') {
		i++;
		continue;
	    }

	    if (i != strlen) {
		// the first line keeps its leading blanks
		wordOld = wordOld == 0 ? i : 0;
		int linW = linW0;
		int iWord = 0;
		end = 0;
		boolean big = false;
		if (ch != '\n') {
		    while (++i < strlen) {
			ch = str.charAt(i);
			if (ch < ' ') {
			    if (!newl)
				iPad = i;
			    if (ch != '\t') {
				iPad = i;
				break;
			    }
			    ch = ' ';
			    // The tab becomes three blanks; stepping i back makes the loop read the first
			    // blank again.
			    str = str.substring(0, i) + "   " + str.substring(i + 1);
			    strlen += 2;
			    i--;
			}

			if (!big) {
			    // measure only once the minimum char count is reached
			    if (big = i >= linW) {
				end = fm.stringWidth(str.substring(wordOld, i + 1));
				// If the text fits, the next measure waits for the chars the rest would hold at
				// 'W' width; e.g. i - wordOld 20, 150 of 200 px used and a 10 px 'W' measure again
				// at 25.
				if (!(big = end > lineW))
				    linW = i - wordOld + (lineW - end) / iW;
			    }
			    if (big) {
				iWord = i;
				// With an indent, a first char that already overflows leaves the first line empty.
				if (fill > 2 && i == 1 && count == 0)
				    i = 0;
				if (!newl || i == 0)
				    break;
			    }
			}

			if (!newl && ch == ' ')
			    iPad = i;
		    }
		}
		else
		    wordOld = i;

		if (count < last) {
		    if (i < strlen && iPad > 0) {
			if (i == iWord)
			    iWord = 0;
			i = iPad;
		    }
		    else if (!newl && strlen > i && i > wordOld + 1 && Character.isLetter(ch)) {
			if (fm.stringWidth(str.substring(wordOld, i) + '-') + 2 > lineW)
			    i--;
			iWord = -1;
		    }
		}

		String txt = str.substring(wordOld, i);
		if (iWord < 0)
		    txt += '-';
		else if ((iWord -= wordOld) > 0 || (count == last && i != strlen)) {
		    if (big = (count >= last || newl) && dots) {
			if (end == 0 || iWord == 0)
			    end = fm.stringWidth(txt) + iDot;
			// If the text plus three dots fits, the text is kept whole; otherwise 3 chars, or 2
			// when 'W' is narrower than '.' plus one, are cut for "...".
			if (end + iDot * 2 <= lineW)
			    iWord = 0;
			else {
			    if (iWord == 0)
				iWord = i - wordOld;
			    // room for the ellipsis
			    end = iW < iDot + 1 ? 3 : 2;
			    if (big = iWord > end)
				iWord -= end;
			}
		    }
		    if (iWord > 0 && iWord < i - wordOld)
			txt = txt.substring(0, iWord);
		    if (big)
			txt += "...";
		}

		lin[count++] = txt;
		lineW = bounds.width;
		if (count <= last && i < strlen) {
		    if (ch < ' ')
			++i;
		    str = str.substring(i);
		    strlen = str.length();
		    wordOld = 0;
		    i = 0;
		    iPad = 0;
		    if (i < strlen)
			continue;
		}
	    }
	    break;
	}

	if (fill > 2)
	    lineW -= fill;
	if (flags < iFH)
	    iD = (iD + 1) / 2;

	// baseline of the first line
	int base = flags - iD;
	// A line taller than the bounds is shifted up by half the overflow.
	if (flags >= bounds.height)
	    base -= (flags - bounds.height + 1) / 2;
	else if (snorm) {
	    if ((i = bounds.height - count * flags) > 1)
		base += i >>> 1;
	}
	else if (down && bounds.height > iFH)
	    base = bounds.height - (flags * (count - 1) + iD);

	i = 0;
	while (i < count) {
	    String txt = lin[i++];
	    end = fm.stringWidth(txt);
	    int x = bounds.x;
	    if (fill == 1)
		x += (lineW - end) >> 1;
	    else if (fill == 2)
		x += lineW - end - 1;
	    else {
		x += 1 + fill;
		fill = 0;	// indent only the first line
	    }

	    g.drawString(txt, x, base + bounds.y);

	    if (under)
		g.drawLine(x, base + bounds.y + 2, x + end, base + bounds.y + 2);

	    lineW = bounds.width;
	    base += flags;
	}

	return i;
    }
}
