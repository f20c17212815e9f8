/*
 * Debug switches and one-shot diagnostics for cell formatting. There is a row filter, a timing
 * loop that formats the same text a thousand times, a format dump, and a loop that runs regex
 * pattern and subject pairs through jregex and prints whether each matched. The speed test and the
 * dump each clear their own flag when called, so each runs at most once per enabling.
 */
package com.jalnezo.pvtable;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Hashtable;

import jregex.Pattern;

public class DebugUtil {

    protected static boolean m_IgnoreEvenRows = false;

    public static boolean checkIgnoreRow(int iRow) {
        // With the flag set, only rows where iRow % 2 is 1 are ignored, so odd rows are ignored;
        // negative odd rows give -1 and are kept. With the flag clear, no row is ignored.
        return m_IgnoreEvenRows ? ((iRow % 2) == 1) : false;
    }

    protected static boolean m_doSpeedTest = false;
    protected static boolean m_dumpFormats = false;
    protected static boolean m_doRegExTest = false;

    // pairs of pattern and test string, terminated by null
    static String[] regex_data =
    { "((http\\://|https\\://|ftp\\://)|(www.))+(([a-zA-Z0-9\\.-]+\\.[a-zA-Z]{2,4})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(/[a-zA-Z0-9%:/-_\\?\\.'~]*)?",
      "http://sample-site.example",

      "((http\\://|https\\://|ftp\\://)|(www.))+(([a-zA-Z0-9\\.-]+\\.[a-zA-Z]{2,4})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(/[a-zA-Z0-9%:/-_\\?\\.'~]*)?",
      "http://w.www.com",
      null };

    public static synchronized void doSpeedTest(PVColumnInfo colInfo, Graphics g, String text, int iRow, Rectangle r, int alignment, boolean vAlignment, int flags) {
        if (m_doSpeedTest) {
            speed_test(colInfo, g, text, iRow, r, alignment, vAlignment, flags);
        }
        // The flag is cleared even when the test did not run, so later draws skip it until it is
        // set again.
        m_doSpeedTest = false;
    }

    public static void dumpFormats(String msg, PVFormatInfo fmt) {
        if (m_dumpFormats) {
            fmt.dump(msg);
        }
        // The flag is cleared after the first call, so only one format is dumped per enabling.
        m_dumpFormats = false;
    }

    protected static void speed_test(PVColumnInfo colInfo, Graphics g, String text, int iRow, Rectangle r, int alignment, boolean vAlignment, int flags) {
        // Each format object is stored in the table, so all 1000 stay reachable until the timing
        // ends.
        Hashtable h = new Hashtable();
        int max = 1000;
        long startTime = System.currentTimeMillis();

        for (int i = 0; i < max; i++) {
            PVFormatInfo fi = new PVFormatInfo();
            h.put(new Integer(i), fi);
            fi.format(g, r, text, colInfo);
        }

        long totalTime = System.currentTimeMillis() - startTime;
        System.out.println("Format speed test of " + max + " formats done in " + totalTime + " milliseconds");
    }

    public static void testRegEx() {
        if (!m_doRegExTest) {
            return;
        }

        // Steps by two, reading the pattern at i and its subject at i + 1, and stops at the null
        // in an even slot. With the two pairs here, i takes 0 and 2, then regex_data[4] is null.
        for (int i = 0; regex_data[i] != null; i += 2) {

            Pattern p = new Pattern(regex_data[i]);
            boolean b = p.matches(regex_data[i + 1]);
            System.out.println(i + " p=[" + regex_data[i] + "] s=[" + regex_data[i + 1] + "] " + b);
        }
    }

}
