/*
 * Lays out a string inside a rectangle and then paints it or finds the link under a point.
 * format() stores the rectangle and text, then bld_parainfo() splits the bytes into a linked list
 * of paragraphs, each with a list of words. check_links() gives link words the link font, and
 * bld_lines() measures words with the metrics that PVColumnInfo supplies, wraps them into lines of
 * same-font fragments and marks the last line that fits. paint() and hit_test() walk the same
 * lists with getLineX() and m_yTop, so format() must run before either.
 */
package com.jalnezo.pvtable;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * Formatted text supporting links. This class is capable of formatting text
 * with embedded newlines, multiple fonts and clickable links. To support this
 * functionality, the text is scanned and line-wrapped in format(), and then
 * drawn in paint().
 */
public class PVFormatInfo {

    /**
     * Standard font type.
     */
    public final static int BASE_FONT_INDEX = 0;
    /**
     * Link font type.
     */
    public final static int LINK_FONT_INDEX = 1;

    /**
     * Vertical offset of the first line below the top of m_R, set by bld_lines from the vertical
     * alignment; paint adds m_R.y to it, while hit_test uses it as it is.
     */
    protected int m_yTop;

    /**
     * Starting y for the layout pass, added into m_yTop; bld_lines also treats y still equal to it
     * as "no line fitted".
     */
    private static int s_yTopFudge = 0;

    /**
     * Content text.
     */
    public String m_printText;

    /**
     * Content text.
     */
    public byte[] m_text;

    /**
     * For supporting truncation of text..
     */
    public byte[] m_dots;

    /**
     * Character classes from get_char_type: whitespace ends a word, a line end starts a new
     * paragraph, anything else extends or starts a word.
     */
    final static int CHAR_WHITESP = 0;
    final static int CHAR_LINEEND = 1;
    final static int CHAR_CHAR = 2;

    // States used to build impliceit word list
    final static int STATE_PARA = 0;
    /**
     * Inside a word; the next whitespace byte becomes trailing whitespace of this word.
     */
    final static int STATE_WORD = 1;
    /**
     * After a word's trailing whitespace; the next ordinary byte opens a new word. STATE_PARA
     * means no word has started yet, so whitespace there counts as indent.
     */
    final static int STATE_WHITESP = 2;

    protected Hashtable m_fonts = new Hashtable();

    // Linked list of parainfo objects
    public parainfo m_paras;

    /**
     * Field of presentation.
     */
    protected Rectangle m_R;

    /**
     * Constructor
     */
    public PVFormatInfo() {
        m_paras = null;
        m_yTop = 0;
        m_text = null;
        m_printText = null;
        // The three dots are drawn by paint after a word that is cut at the bottom-right corner,
        // and are measured with bytesWidth from the same array.
        m_dots = new byte[3];
        m_dots[0] = '.';
        m_dots[1] = '.';
        m_dots[2] = '.';
    }

    /**
     * Three passes over the paragraph list: wrap words into lines and split lines into fragments;
     * total each fragment's text range and width and each line's height and baseline; then find
     * the last line that fits in m_R.height and set m_yTop. It needs m_R, m_paras and the link
     * fonts set, which is why format calls it last.
     */
    protected void bld_lines(Graphics g, PVColumnInfo fmt) {
        FontMetrics fm = null;

        parainfo pi;
        // -1 matches no font, so metrics are fetched for the first word; afterwards they are
        // refetched only when a word's font differs from the previous one, even across paragraphs.
        int fontIndex = -1;
        int width = m_R.width;
        int spaceWidth = 0;
        boolean bForceNewFrag;

        pi = m_paras;

        while (pi != null) {
            wordinfo wi = pi.words;
            lineinfo li = null;
            linefrag frag = null;
            bForceNewFrag = false;

            while (wi != null) {
                if (fontIndex != wi.fontIndex) {
                    fm = fmt.GetFontMetrics(g, wi.fontIndex);
                    spaceWidth = fm.charWidth(' ');
                    fontIndex = wi.fontIndex;
                }

                // countAdvance measures the word without its trailing whitespace; totalAdvance
                // adds one space width per trailing byte, so a trailing tab counts as one space.
                // Example: "ab " with count 3 and trialing 1, chars width 14 and space 4, gives 14
                // and 18.
                wi.countAdvance = fm.charsWidth(m_printText.toCharArray(),
                        wi.start, wi.count - wi.trialing);
                wi.totalAdvance = wi.countAdvance + spaceWidth * wi.trialing;

                // The first word of a paragraph opens its first line, whose advance starts at the
                // indent in spaces times the space width of that word's font. Example: one leading
                // tab gives indent 3, and with space 4 that is 12, kept in indentAdvance for
                // getLineX.
                if (li == null) {
                    li = new lineinfo();
                    pi.lines = li;
                    li.advance = pi.indent * spaceWidth;
                    pi.indentAdvance = li.advance;
                    li.end_word = wi;
                    li.start_word = wi;

                    // add first fragment to line
                    frag = li.frags = new linefrag();
                    frag.end_word = wi;
                    frag.start_word = wi;
                    setFragFontInfo(g, fontIndex, frag, fmt);
                }

                // Wrapping is skipped when word wrap is off, or when the word already starts the
                // current line and is at least the full width by itself; without the second test
                // such a word would open new lines forever.
                boolean bNoNeedToWrap = !fmt.m_bWordWrap;
                bNoNeedToWrap |= (li.start_word == wi && wi.countAdvance >= width);
                // The trailing whitespace is not counted when testing the fit. Example: width 100,
                // advance 90 and a word of 14 give 104 >= 100, so the word wraps. wi is not
                // advanced here: the loop comes round again and the else branch adds the word to
                // the fresh line, whose advance starts at 0, so continuation lines get no indent.
                if (!bNoNeedToWrap && li.advance + wi.countAdvance >= width) {
                    li.next = new lineinfo();
                    li = li.next;
                    frag = li.frags = new linefrag();
                    li.end_word = wi;
                    li.start_word = wi;
                    frag.end_word = wi;
                    frag.start_word = wi;
                    setFragFontInfo(g, wi.fontIndex, frag, fmt);
                    bForceNewFrag = false;
                } else {

                    // A fragment must hold one font, and each link word must get a fragment of its
                    // own, so a flag raised after the previous word makes this word start a new
                    // fragment on the same line.
                    if (bForceNewFrag) {
                        bForceNewFrag = false;
                        frag.next = new linefrag();
                        frag = frag.next;
                        frag.end_word = wi;
                        frag.start_word = wi;
                        setFragFontInfo(g, wi.fontIndex, frag, fmt);
                    }

                    li.advance += wi.totalAdvance;
                    li.end_word = wi;
                    frag.end_word = wi;
                    wi = wi.next;
                    // fontIndex still holds the font of the word just added. A link word therefore
                    // always splits, and so does the word after it, because its font differs.
                    if (wi != null && (fontIndex != wi.fontIndex
                            || LINK_FONT_INDEX == wi.fontIndex)) {
                        bForceNewFrag = true;
                    }
                }
            }
            pi = pi.next;
        }

        // compute line metrics and fragment extents
        for (pi = m_paras; pi != null; pi = pi.next) {
            for (lineinfo li = pi.lines; li != null; li = li.next) {
                li.lineAdvance = -1;
                li.baseLine = -1;
                linefrag frag = li.frags;
                while (frag != null) {
                    if (frag.lineAdvance > li.lineAdvance)
                        li.lineAdvance = frag.lineAdvance;

                    if (frag.baseLine > li.baseLine)
                        li.baseLine = frag.baseLine;

                    wordinfo wi = frag.start_word;
                    frag.start = wi.start;
                    while (true) {
                        frag.advance += wi.totalAdvance;
                        frag.count += wi.count;
                        // A fragment of one word stops after that word; otherwise the loop runs
                        // until end_word has been added or the word list runs out.
                        if (!frag.start_word.equals(frag.end_word)
                                && !wi.equals(frag.end_word)) {
                            wi = wi.next;
                            if (null != wi)
                                continue;
                        }
                        frag = frag.next;
                        break;
                    }
                }
            }
        }

        // Lines are stacked from the top until one fails the test baseline + height < height of
        // m_R. That line is marked lastVisibleLine and is still painted, but y is not advanced
        // past it.
        int yMax = m_R.height;
        int y = s_yTopFudge;

        pi = m_paras;
        while (pi != null) {
            pi.lastVisiblePara = false;

            lineinfo li = pi.lines;
            while (li != null) {

                int yBase = y + li.baseLine;

                // Example: height 40, lineAdvance 15, baseLine 12. The first line gives 0+12+15 =
                // 27 < 40, so it fits and y becomes 15; the second gives 15+12+15 = 42, so it is
                // the last visible line.
                if (yBase + li.lineAdvance < yMax) {
                    li.lastVisibleLine = false;
                    y += li.lineAdvance;
                } else {
                    li.lastVisibleLine = true;
                    // pull the first fragment of the next line onto this one
                    // so paint() can truncate it with dots
                    linefrag last_frag = li.frags;
                    while (null != last_frag && null != last_frag.next)
                        last_frag = last_frag.next;
                    // Only when a following line exists: its first fragment is moved onto the end
                    // of this line and the previous last fragment is flagged, so that paint can
                    // draw the moved fragment cut short with dots. This line's height and baseline
                    // are widened to cover it.
                    if (null != last_frag && null != li.next) {
                        last_frag.lastVisibleFrag = true;
                        linefrag new_last_frag = li.next.frags;
                        li.next.frags = new_last_frag.next;
                        new_last_frag.next = null;
                        last_frag.next = new_last_frag;
                        if (new_last_frag.lineAdvance > li.lineAdvance)
                            li.lineAdvance = new_last_frag.lineAdvance;
                        if (new_last_frag.baseLine > li.baseLine)
                            li.baseLine = new_last_frag.baseLine;
                    }
                    break;
                }
                li = li.next;
            }

            // li is non-null only after the break above, so this paragraph holds the last visible
            // line and no later paragraph is scanned or painted.
            if (null != li) {
                pi.lastVisiblePara = true;
                break;
            }

            pi = pi.next;
        }

        // yExtra is the unused height below the lines that fitted, and 0 when none did. Mode 1
        // centres with the half rounded up and mode 2 aligns to the bottom. Example: yMax 40 and y
        // 15 give yExtra 25, so centring adds 13.
        int yExtra = (y == s_yTopFudge) ? 0 : yMax - y;
        m_yTop = s_yTopFudge;

        switch (fmt.m_iVAlign) {
        case 1:
            m_yTop += (yExtra + 1) / 2;
            break;
        case 2:
            m_yTop += yExtra;
            break;
        default:
            break;
        }

    }

    /**
     * One pass over m_text builds the paragraph and word lists. At least one paragraph with one
     * word is always created, even for empty text. Offsets are byte indexes into m_text.
     */
    protected void bld_parainfo() {
        int iMax = m_text.length;
        parainfo pThis;
        int state;
        wordinfo pWord;

        m_paras = new parainfo();
        pThis = m_paras;

        pThis.words = new wordinfo();
        pWord = pThis.words;
        state = STATE_PARA;

        for (int i = 0; i < iMax; i++) {
            byte c = m_text[i];
            int char_type = get_char_type(c);

            // Every byte is counted in the current paragraph before it is classified, so a
            // paragraph's count includes the line-end byte that closes it.
            pThis.count++;

            switch (char_type) {
            case CHAR_WHITESP:
                // Leading whitespace adds to the indent (a tab counts as 3, any other whitespace
                // as 1) instead of becoming part of a word. The start bump is overwritten once an
                // ordinary byte sets the start directly.
                if (state == STATE_PARA) {
                    if ('\t' == c) {
                        pThis.indent += 3;
                    }
                    else {
                        pThis.indent++;
                    }
                    pWord.start++;
                } else {
                    // Whitespace after a word stays with that word as trailing bytes, raising both
                    // trialing and count.
                    state = STATE_WHITESP;
                    pWord.trialing++;
                    pWord.count++;
                }
                break;
            case CHAR_LINEEND: {
                // Each line end opens a paragraph at the next byte unless it is the last byte, so
                // a final newline adds no empty paragraph. Two line ends in a row, such as
                // "a\n\nb", leave a paragraph whose only word has count 0.
                if (i + 1 < iMax) {
                    pThis.next = new parainfo();
                    pThis = pThis.next;
                    pThis.start = i + 1;
                    pThis.words = new wordinfo();
                    pWord = pThis.words;
                    pWord.start = pThis.start;
                    state = STATE_PARA;
                }
            }
                break;
            case CHAR_CHAR: {
                // The first ordinary byte sets the start of the paragraph's first word; after
                // whitespace, an ordinary byte opens a new word of length 1.
                if (state == STATE_PARA) {
                    pWord.start = i;
                    pWord.count++;
                } else if (state == STATE_WORD) {
                    pWord.count++;
                } else {
                    pWord.next = new wordinfo();
                    pWord = pWord.next;
                    pWord.start = i;
                    pWord.count = 1;
                }
                state = STATE_WORD;
                break;
            }
            }
        }
    }

    /**
     * Returns false when there is no earlier rectangle or its width or height changed; position is
     * not compared. Either way, a copy of r becomes the new m_R.
     */
    public boolean checkRect(Rectangle r) {
        boolean bOK = true;
        if (null == m_R || r.width != m_R.width || r.height != m_R.height) {
            bOK = false;
        }
        m_R = new Rectangle(r);
        return bOK;
    }

    /**
     * False until format has stored text; otherwise the stored bytes are decoded with the default
     * charset and compared with text.
     */
    public boolean checkText(String text) {
        if (null == m_text)
            return false;
        String s = new String(m_text);
        return s.equals(text);
    }

    /**
     * Each word's bytes, trailing whitespace included, are passed to TestLink, and an accepted
     * word gets the link font. It must run after bld_parainfo and before bld_lines, which measures
     * and splits fragments by fontIndex.
     */
    protected void check_links(PVColumnInfo fmt) {
        parainfo pi = m_paras;

        while (pi != null) {

            wordinfo wi = pi.words;
            while (wi != null) {
                if (fmt.TestLink((new String(m_text, wi.start, wi.count)))) {
                    wi.fontIndex = LINK_FONT_INDEX;
                }
                wi = wi.next;
            }

            pi = pi.next;
        }

    }

    /*
     * Clean up control characters so they don't bother System commands.
     */
    public String debug_clean(String in) {
        // Bytes below space are written as escape text: a tab as "\t", a newline as "\n" and
        // others as a backslash plus hex digits, so 13 becomes "\d".
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);

            if (c < ' ') {
                switch (c) {
                case '\t':
                    sb.append("\\t");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                default:
                    sb.append("\\");
                    sb.append(Integer.toString(c, 16));
                    break;
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Prints every paragraph, numbered from 0, with its words and lines; m_text must already be
     * set.
     */
    public void dump(String label) {
        System.out.println("PVFormatInfo Dump: " + label);

        parainfo pi = m_paras;
        int index = 0;

        while (pi != null) {
            pi.dump(index++, new String(m_text));
            pi = pi.next;
        }
    }

    /**
     * Set or change the text.
     * 
     * 
     * @param g
     *            The graphics to use in formatting.
     * @param r
     *            The rectangle in which to present the text.
     * 
     * @param text
     *            the text to present.
     */
    public void format(Graphics g, Rectangle r, String text, PVColumnInfo fmt) {

        // NOTE: this tests r for differences, not text!
        checkRect(r);

        // The byte copy is what bld_parainfo scans and what check_links and hit_test slice, while
        // the String is used to measure and draw characters.
        m_text = text.getBytes();
        m_printText = text;
        m_paras = null;

        // The order matters: paragraphs and words must exist before links are marked, and link
        // fonts must be set before bld_lines measures and splits fragments.
        bld_parainfo();
        check_links(fmt);
        bld_lines(g, fmt);
    }

    /**
     * Determine the X coordinate for a line, based on alignment requirements.
     */
    protected int getLineX(PVColumnInfo fmt, int lineCount, parainfo pi,
            lineinfo li) {

        // The result is relative to m_R.x. Spare width is clamped at 0, so a line wider than the
        // rectangle starts at the left edge. Example: width 100 and advance 61 give xExtra 39;
        // centring (mode 1) yields 20 and right alignment (mode 2) yields 39.
        int x = 0;
        int xExtra = m_R.width - li.advance;

        if (xExtra < 0) {
            xExtra = 0;
        }

        switch (fmt.m_iHAlign) {
        case 1:
            x = (xExtra + 1) / 2;
            break;
        case 2:
            x = xExtra;
            break;
        default:
            // only the first line of a paragraph is indented
            if (lineCount == 0)
                x = pi.indentAdvance;
            break;
        }
        return x;
    }

    protected int get_char_type(byte c) {
        // Bytes 1 to 31 other than tab end a paragraph, so each byte of a carriage return and line
        // feed pair opens one. A zero byte falls through and counts as an ordinary byte.
        if (c < 0x20 && c > 0) {
            if ('\t' == c)
                return CHAR_WHITESP;
            return CHAR_LINEEND;
        }
        if (Character.isWhitespace((char) c))
            return CHAR_WHITESP;

        return CHAR_CHAR;
    }

    /**
     * Return the "untyped string" for the hit-link that was determined.
     * 
     * @param fmt
     *            The cell info.
     * @param x_hit
     *            the x coordinate of the hit.
     * @param y_hit
     *            the y coordinate of the hit.
     * @return the string for the hit-link, if any. null if none.
     */
    public String hit_test(PVColumnInfo fmt, int x_hit, int y_hit) {
        parainfo pi;
        lineinfo li;
        linefrag frag;
        wordinfo wi;
        int x, line_count;
        // Coordinates are relative to the rectangle: y starts at m_yTop without m_R.y, and
        // getLineX is used without m_R.x.
        int y = m_yTop;

        for (pi = m_paras; pi != null; pi = pi.next) {
            for (line_count = 0, li = pi.lines; li != null;
                 line_count++, li = li.next) {
                // Only the first line whose bottom lies below y_hit is examined; a miss anywhere
                // in it returns null rather than trying later lines.
                if (y_hit < y + li.lineAdvance) {
                    x = getLineX(fmt, line_count, pi, li);
                    for (frag = li.frags; frag != null; frag = frag.next) {
                        if (x_hit < x)
                            return null;

                        if (x_hit < x + frag.advance) {
                            wi = frag.start_word;
                            do {
                                // A hit inside a word's trailing whitespace returns null. A hit on
                                // a link word returns its text without trailing whitespace.
                                if (x_hit < x + wi.totalAdvance) {
                                    if (x_hit < x + wi.countAdvance
                                            && (wi.fontIndex ==
                                               LINK_FONT_INDEX))
                                        return new String(m_text,
                                                    wi.start, wi.count - wi.trialing);
                                    return null;
                                }
                                x += wi.totalAdvance;
                                if (wi.equals(frag.end_word))
                                    return null;
                                wi = wi.next;
                            } while (null != wi);
                            return null;
                        }
                        x += frag.advance;
                    }
                    return null;
                }
                y += li.lineAdvance;
            }
        }
        return null;
    }

    /**
     * Paint the formatted text.
     * 
     * @param g
     *            The graphics is which to render the text.
     * @param fmt
     *            The formatting to use.
     * 
     */
    public void paint(Graphics g, PVColumnInfo fmt) {
        parainfo pi;
        lineinfo li;
        linefrag frag;
        int fontIndex;
        int x;
        int yBase;
        // Lines are drawn from the top of the rectangle plus the alignment offset.
        int y = m_R.y + m_yTop;
        int xRemaining;
        Font oldFont;
        Color oldColor;
        FontMetrics fm;
        boolean bUnderline;
        int fragW;
        int line_count;

        DebugUtil.dumpFormats("paint", this);

        pi = m_paras;
        // -1 forces SetFontIndex on the first fragment; its return value says whether the current
        // font is drawn underlined.
        fontIndex = -1;
        oldFont = g.getFont();
        oldColor = g.getColor();
        bUnderline = false;

        int xMax = m_R.x + m_R.width;

        while (pi != null) {
            for (line_count = 0, li = pi.lines; li != null; 
                 line_count++, li = li.lastVisibleLine ? null : li.next) {
                x = m_R.x + getLineX(fmt, line_count, pi, li);
                frag = li.frags;
                yBase = y + li.baseLine;
                while (frag != null) {
                    if (frag.start_word.fontIndex != fontIndex) {
                        fontIndex = frag.start_word.fontIndex;
                        bUnderline = fmt.SetFontIndex(g, fontIndex);
                    }
                    g.drawChars(m_printText.toCharArray(), frag.start,
                            frag.count, x, yBase);
                    if (bUnderline) {
                        // The underline runs under the whole fragment except the last word's
                        // trailing whitespace. Example: advance 40, with a last word of 18 total
                        // and 14 without its spaces, gives a line from x to x+36.
                        g.drawLine(x, yBase, x + frag.advance
                                - (frag.end_word.totalAdvance - frag.end_word.countAdvance), yBase);
                    }
                    x += frag.advance;
                    // After the flagged fragment on the last visible line, only the first word of
                    // the fragment moved from the next line is drawn. It is shortened one
                    // character at a time until it and the dots fit before the right edge, and the
                    // line then ends.
                    if (li.lastVisibleLine && frag.lastVisibleFrag
                            && null != frag.next) {
                        linefrag next_frag = frag.next;
                        if (next_frag.start_word.fontIndex != fontIndex) {
                            fontIndex = next_frag.start_word.fontIndex;
                            bUnderline = fmt.SetFontIndex(g, fontIndex);
                        }
                        fm = fmt.GetFontMetrics(g, fontIndex);
                        int dotsAdvance = fm.bytesWidth(m_dots, 0, 3);
                        xRemaining = xMax - x;
                        // Example: right edge 200, x 170 and dots 9 leave 21 for the word. If the
                        // dots alone do not fit, or no character fits, nothing more is drawn.
                        if (xRemaining > dotsAdvance) {
                            xRemaining -= dotsAdvance;
                            int startIndex = next_frag.start_word.start;
                            int count = next_frag.start_word.count
                                            - next_frag.start_word.trialing;
                            // shorten the word until it fits before the dots
                            fragW = 0;
                            while (count > 0) {
                                fragW = fm.charsWidth(m_printText
                                    .toCharArray(), startIndex, count);
                                if (fragW <= (xRemaining)) {
                                    break;
                                }
                                count--;
                            }
                            if (count > 0) {
                                g.drawChars(m_printText.toCharArray(),
                                        startIndex, count, x, yBase);
                                g.drawBytes(m_dots, 0, 3, (x + fragW), yBase);
                                if (bUnderline) {
                                    g.drawLine(x, yBase, x + fragW
                                            + dotsAdvance, yBase);
                                }
                            }
                        }
                        frag = null;
                    } else {
                        frag = frag.next;
                    }
                }
                y += li.lineAdvance;
            }
            pi = pi.lastVisiblePara ? null : pi.next;
        }

        // Restores the font and colour that SetFontIndex changed while drawing.
        g.setFont(oldFont);
        g.setColor(oldColor);
    }

    protected void setFragFontInfo(Graphics g, int fontIndex, linefrag frag,
            PVColumnInfo fmt) {

        // The baseline is the font ascent. Line height depends on m_iIntraline: 0 uses the metrics
        // height, 1 uses the font point size, and any other value is used as the height itself, so
        // 18 gives 18.
        FontMetrics fm = fmt.GetFontMetrics(g, fontIndex);

        frag.baseLine = fm.getAscent();
        switch (fmt.m_iIntraline) {
        case 0:
            frag.lineAdvance = fm.getHeight();
            break;
        case 1:
            frag.lineAdvance = fm.getFont().getSize();
            break;
        default:
            frag.lineAdvance = fmt.m_iIntraline;
            break;
        }
    }

    /**
     * One wrapped line: advance is its width (the indent on a paragraph's first line plus each
     * word's totalAdvance), lineAdvance its height and baseLine the offset of the text baseline
     * from its top.
     */
    protected class lineinfo {
        public int advance;
        public int lineAdvance;
        public int baseLine;
        public linefrag frags;
        public wordinfo start_word;
        public wordinfo end_word;
        public lineinfo next = null;
        public boolean lastVisibleLine;

        protected lineinfo() {
            frags = null;
            start_word = null;
            end_word = null;
            advance = 0;
            lineAdvance = 0;
            baseLine = 0;
            lastVisibleLine = false;
        }

        public void dump(int major, int minor, String text) {
            String o = "line(" + major + "." + minor + ")";
            o += " advance = " + advance;
            o += " lineAdvance = " + lineAdvance;
            o += " baseLine = " + baseLine;
            o += " lastVisibleLine = " + lastVisibleLine;
            o += " [" + debug_clean(text.substring(start_word.start,
                end_word.start + end_word.count)) + "]";

            System.out.println(o);

            linefrag frag = frags;
            int moreminor = 0;

            while (frag != null) {
                frag.dump(major, minor, moreminor, text);
                frag = frag.next;
                moreminor++;
            }
        }
    }

    /**
     * A run of consecutive words on one line in a single font; start and count index the text, and
     * advance is the summed width including trailing whitespace.
     */
    protected class linefrag {
        public wordinfo start_word;
        public wordinfo end_word;
        public int lineAdvance;
        public int baseLine;
        public int start;
        public int count;
        public int advance;
        public boolean lastVisibleFrag;

        public linefrag next = null;

        protected linefrag() {
            start_word = null;
            end_word = null;
            lineAdvance = 0;
            baseLine = 0;
            start = 0;
            count = 0;
            advance = 0;
            lastVisibleFrag = false;
        }

        public void dump(int major, int minor, int moreminor, String text) {
            String o = "frag(" + major + "." + minor + "." + moreminor + ")";
            o += " lineAdvance = " + lineAdvance;
            o += " baseLine = " + baseLine;
            o += " start = " + start;
            o += " count = " + count;
            o += " advance = " + advance;
            o += " lastVisibleFrag = " + lastVisibleFrag;
            o += " [" + debug_clean(text.substring(start_word.start,
                end_word.start + end_word.count)) + "]";
            System.out.println(o);
        }
    }

    /**
     * The text between line-end bytes. indent is counted in spaces, a tab being three, and
     * indentAdvance holds the same indent in pixels.
     */
    protected class parainfo {
        public int start;
        public int count;
        public int indent;
        public int indentAdvance;
        public lineinfo lines;
        public wordinfo words;
        public parainfo next = null;
        public boolean lastVisiblePara;

        protected parainfo() {
            lines = null;
            words = null;
            start = 0;
            count = 0;
            indent = 0;
            indentAdvance = 0;
            lastVisiblePara = false;
        }

        public void dump(int index, String text) {
            lineinfo li;
            wordinfo wi;
            String o = "(" + index + ")";
            o += " indent= " + indent;
            o += " start = " + start;
            o += " count = " + count;
            o += " indentAdvance = " + indentAdvance;
            o += " lastVisiblePara = " + lastVisiblePara;
            o += " [" + debug_clean(text.substring(start, start + count))
                    + "]";

            System.out.println(o);
            wi = words;
            int minor = 0;
            while (null != wi) {
                wi.dump(index, minor, text);
                wi = wi.next;
                minor++;
            }

            li = lines;
            minor = 0;
            while (null != li) {
                li.dump(index, minor, text);
                li = li.next;
                minor++;
            }

        }
    }

    /**
     * A word plus the whitespace that follows it; fontIndex stays at the base font unless
     * check_links marks the word as a link.
     */
    protected class wordinfo {

        public int start = 0;
        public int count = 0; // includes trailing spaces.
        public int trialing = 0; // in chars, not points
        public int countAdvance = 0; // in points, not counting trialing spaces
        public int totalAdvance = 0; // in points, of word plus trialing spaces
        public int fontIndex = 0;

        public wordinfo next = null;

        public void dump(int major, int minor, String text) {
            System.out.println("word(" + major + "." + minor + ") " + " start = "
                    + start + " count = " + count + " trailing = " + trialing
                    + " adv = " + countAdvance + "(" + totalAdvance
                    + ") font = " + fontIndex + " ["
                    + debug_clean(text.substring(start, start + count - trialing))
                    + "]");

        }
    }

}
