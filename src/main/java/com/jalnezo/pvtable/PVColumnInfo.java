/*
 * Holds per-column rendering state: a font table keyed by index, a link pattern, and a cache of
 * per-row PVFormatInfo layouts. draw turns the caller's alignment and flag bits into column
 * settings and clears the row cache when any of them changes. It then reuses or builds the row's
 * layout, re-lays it out when the text or rectangle check fails, and paints it. hit_test reads the
 * same cached layouts. Replacing the link font or pattern also clears the cache, so every row is
 * laid out again on its next draw.
 */
package com.jalnezo.pvtable;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Hashtable;

import jregex.Pattern;

public class PVColumnInfo {
    public int m_iHAlign = 0;
    public int m_iVAlign = 0;
    public int m_iFirstLineIndent = 0;
    public boolean m_bShowContinue = true;
    public boolean m_bForceUnderline = false;
    public boolean m_bWordWrap = true;
    public int m_iIntraline = 0;
    /**
     * Opaque value kept for callers; this class only stores and returns it.
     */
    protected Object m_obj = null;
    /**
     * Font index to fontinfo. Slot 0 is filled from the Graphics on the first SetFormat, and slot
     * 1 is the link font set by SetLinkFont.
     */
    protected Hashtable m_fonts = new Hashtable();
    /**
     * Row index to its cached PVFormatInfo; emptied by reset whenever settings change.
     */
    protected Hashtable m_Cells = new Hashtable();
    protected Pattern m_pattern;

    /**
     * A null m_font means "borrow slot 0's font" in GetFontMetrics and SetFontIndex, while the
     * entry's own color and underline still apply.
     */
    protected class fontinfo {
        public Font m_font;
        public Color m_color;
        public boolean m_underline;

        fontinfo(Font f, Color color, boolean underline) {
            m_font = f;
            m_color = color;
            m_underline = underline;
        }
    };

    /**
     * Matches an http, https or ftp prefix or a www prefix, then a host with a 2 to 4 letter
     * suffix or a dotted IPv4 address, then an optional path.
     */
    public static final String m_linkRegEx = "((http\\://|https\\://|ftp\\://)|(www.))+(([a-zA-Z0-9\\.-]+\\.[a-zA-Z]{2,4})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(/[a-zA-Z0-9%:/-_\\?\\.'~-]*)?";

    /**
     * Link slot defaults to blue and underlined with a null font, so links draw in the cell's base
     * font. Exceptions are logged and swallowed; OutOfMemoryError is rethrown.
     */
    public PVColumnInfo() {
        try {
            SetLinkFont(null, Color.blue, true);
            SetLinkRegEx(m_linkRegEx);
        } catch (Exception e) {
            System.out.println("EXCEPTION: PVColumnInfo: " + e.toString());
            e.printStackTrace();
        } catch (OutOfMemoryError me) {
            System.out.println("MEMORY ERROR: PVColumnInfo: " + me.toString());
            me.printStackTrace();
            throw me;
        }
    }

    /**
     * An unknown index falls back to the Graphics' current font. A null-font entry uses slot 0's
     * font; if slot 0 is not filled yet, the null lookup throws inside the try, which is caught,
     * and null is returned.
     */
    public FontMetrics GetFontMetrics(Graphics g, int fontIndex) {
        FontMetrics retVal = null;
        try {
            fontinfo fi = (fontinfo) m_fonts.get(new Integer(fontIndex));
            if (fi == null) {
                return g.getFontMetrics();
            }
            if (fi.m_font == null) {
                fontinfo fi0 = (fontinfo) m_fonts.get(new Integer(0));
                return g.getFontMetrics(fi0.m_font);

            }
            retVal = g.getFontMetrics(fi.m_font);
        } catch (Exception e) {
            System.out.println("EXCEPTION: GetFontMetrics: " + e.toString());
            e.printStackTrace();
        } catch (OutOfMemoryError me) {
            System.out.println("MEMORY ERROR: GetFontMetrics: " + me.toString());
            me.printStackTrace();
            throw me;
        }
        return retVal;
    }

    // returns true if this font is underlined
    public boolean SetFontIndex(Graphics g, int fontIndex) {
        // Unlike GetFontMetrics, an unknown index falls back to slot 0's entry, including its
        // color and underline.
        boolean retVal = false;
        try {
            fontinfo fi = (fontinfo) m_fonts.get(new Integer(fontIndex));
            if (fi == null) {
                fi = (fontinfo) m_fonts.get(new Integer(0));
            }
            if (fi.m_font == null) {
                // use default font
                fontinfo fi0 = (fontinfo) m_fonts.get(new Integer(0));
                g.setFont(fi0.m_font);

            } else {
                g.setFont(fi.m_font);
            }
            // Color comes from the selected entry even when its font was borrowed, so slot 1 draws
            // blue text in the base font.
            g.setColor(fi.m_color);
            retVal = fi.m_underline;
        } catch (Exception e) {
            System.out.println("EXCEPTION: SetFontIndex: " + e.toString());
            e.printStackTrace();
        } catch (OutOfMemoryError me) {
            System.out.println("MEMORY ERROR: SetFontIndex: " + me.toString());
            me.printStackTrace();
            throw me;
        }
        return retVal;
    }

    // returns true if the format has changed
    protected boolean SetFormat(Graphics g, Rectangle r, int hAlign, boolean vAlign, int flags) {

        // Any single differing setting makes this return true, and draw then drops every cached
        // row layout.
        boolean bChanged = false;

        fontinfo fi = (fontinfo) m_fonts.get(new Integer(0));

        if (fi == null) {
            fi = new fontinfo(g.getFont(), g.getColor(), false);
            m_fonts.put(new Integer(0), fi);
            bChanged = true;
        } else {
            // Color is refreshed every call but never sets bChanged; only a font change
            // invalidates layouts.
            fi.m_color = g.getColor();
            if (!fi.m_font.equals(g.getFont())) {
                fi.m_font = g.getFont();
                bChanged = true;
            }
        }

        // vertical alignment: 0 = top, 1 = center, 2 = bottom
        int new_iVAlign = 0;
        // 0x10000 is checked after 0x8000, so bottom wins when both bits are set.
        if ((flags & 0x8000) != 0) {
            new_iVAlign = 1;
        }
        if ((flags & 0x10000) != 0) {
            new_iVAlign = 2;
        }
        if (m_iVAlign != new_iVAlign) {
            m_iVAlign = new_iVAlign;
            bChanged = true;
        }

        // values above 2 are treated as a first line indent
        int new_iHAlign = hAlign | ((flags >> 13) & 3);
        // Example: hAlign 1 with flags bits 13 and 14 giving 2 yields 1 | 2 = 3, which becomes
        // first line indent 3 with left alignment 0.
        int new_iFirstLineIndent = 0;
        if (new_iHAlign > 2) {
            new_iFirstLineIndent = new_iHAlign;
            new_iHAlign = 0;
        }
        if (m_iHAlign != new_iHAlign) {
            m_iHAlign = new_iHAlign;
            bChanged = true;
        }
        if (m_iFirstLineIndent != new_iFirstLineIndent) {
            m_iFirstLineIndent = new_iFirstLineIndent;
            bChanged = true;
        }
        if (m_bShowContinue != ((flags & 0x40000) != 0)) {
            m_bShowContinue = ((flags & 0x40000) != 0);
            bChanged = true;
        }
        if (m_bForceUnderline != ((flags & 0x20000) != 0)) {
            m_bForceUnderline = ((flags & 0x20000) != 0);
            bChanged = true;
        }
        // Word wrap is on when bit 0x80000 is clear, the reverse of the other flag bits.
        if (m_bWordWrap != ((flags & 0x80000) == 0)) {
            m_bWordWrap = (flags & 0x80000) == 0;
            bChanged = true;
        }
        // The low six bits give an intraline value from 0 to 63.
        int new_iIntraline = (flags & 0x3f);
        if (new_iIntraline != m_iIntraline) {
            m_iIntraline = new_iIntraline;
            bChanged = true;
        }

        return bChanged;
    }

    /**
     * Replaces slot 1 and clears the row cache, so every row is laid out again with the new link
     * font.
     */
    public synchronized void SetLinkFont(Font f, Color color, boolean underline) {
        try {
            m_fonts.put(new Integer(1), new fontinfo(f, color, underline));
            reset();
        } catch (Exception e) {
            System.out.println("EXCEPTION: SetLinkFont: " + e.toString());
            e.printStackTrace();
        } catch (OutOfMemoryError me) {
            System.out.println("MEMORY ERROR: SetLinkFont: " + me.toString());
            me.printStackTrace();
            throw me;
        }
    }

    /**
     * If compiling throws, the error is logged, the previous pattern stays in place, and the cache
     * is not cleared.
     */
    public synchronized void SetLinkRegEx(String s) {
        try {
            m_pattern = new Pattern(s);
            reset();
        } catch (Exception e) {
            System.out.println("EXCEPTION: SetLinkRegEx: " + e.toString());
            e.printStackTrace();
        } catch (OutOfMemoryError me) {
            System.out.println("MEMORY ERROR: SetLinkRegEx: " + me.toString());
            me.printStackTrace();
            throw me;
        }
    }

    /**
     * Matches against the trimmed, lower-cased text. A null argument throws inside the try and
     * yields false.
     */
    public synchronized boolean TestLink(String s) {
        boolean retVal = false;
        try {

            if (m_pattern == null) {
                return false;
            }
            retVal = m_pattern.matches(s.trim().toLowerCase());
        } catch (Exception e) {
            System.out.println("EXCEPTION: TestLink: " + e.toString());
            e.printStackTrace();
        } catch (OutOfMemoryError me) {
            System.out.println("MEMORY ERROR: TestLink: " + me.toString());
            me.printStackTrace();
            throw me;
        }
        return retVal;
    }

    /**
     * Rows never drawn, or dropped by a reset, print nothing.
     */
    public synchronized void debug_dump(String s, int iRow) {
        try {
            PVFormatInfo fi = (PVFormatInfo) m_Cells.get(new Integer(iRow));
            if (fi != null) {
                fi.dump(s);
            }

        } catch (Exception e) {
            System.out.println("EXCEPTION: debug_dump: " + e.toString());
            e.printStackTrace();
        } catch (OutOfMemoryError me) {
            System.out.println("MEMORY ERROR: debug_dump: " + me.toString());
            me.printStackTrace();
            throw me;
        }
    }

    /**
     * The order matters: settings are applied first, so a reset empties the cache before the row
     * lookup, and that row then gets a fresh layout built with the new settings.
     */
    public synchronized void draw(Graphics g, String text, int iRow, Rectangle r, int alignment, boolean vAlignment, int flags) {
        try {
            // test if format has changed
            if (SetFormat(g, r, alignment, vAlignment, flags)) {
                reset();
            }

            // do speed test if required
            DebugUtil.doSpeedTest(this, g, text, iRow, r, alignment, vAlignment, flags);

            // test if cell format is in hash table
            PVFormatInfo fi = (PVFormatInfo) m_Cells.get(new Integer(iRow));

            // if not, add it
            if (fi == null) {
                fi = new PVFormatInfo();
                m_Cells.put(new Integer(iRow), fi);
            }

            // test if format needs to be performed, if so do it
            if (!fi.checkText(text) || !fi.checkRect(r)) {
                fi.format(g, r, text, this);
            }

            // perform the drawing
            fi.paint(g, this);
        } catch (Exception e) {
            System.out.println("EXCEPTION: draw: " + e.toString());
            e.printStackTrace();
        } catch (OutOfMemoryError me) {
            System.out.println("MEMORY ERROR: draw: " + me.toString());
            me.printStackTrace();
            throw me;
        }
    }

    public Object getObject() {
        return m_obj;
    }

    /**
     * Returns null for rows with no cached layout; otherwise the row's layout resolves the point.
     */
    public synchronized String hit_test(int iRow, int x, int y) {
        String retVal = null;
        try {
            PVFormatInfo fi = (PVFormatInfo) m_Cells.get(new Integer(iRow));
            if (fi == null) {
                return null;
            }

            retVal = fi.hit_test(this, x, y);
        } catch (Exception e) {
            System.out.println("EXCEPTION: hit_test: " + e.toString());
            e.printStackTrace();
        } catch (OutOfMemoryError me) {
            System.out.println("MEMORY ERROR: hit_test: " + me.toString());
            me.printStackTrace();
            throw me;
        }
        return retVal;

    }

    /**
     * Synchronized like its callers; their lock is reentrant, so calling it while they hold the
     * lock does not block.
     */
    protected synchronized void reset() {
        m_Cells.clear();
    }

    /**
     * Not synchronized, unlike the drawing and cache methods.
     */
    public void setObject(Object o) {
        m_obj = o;
    }
}
