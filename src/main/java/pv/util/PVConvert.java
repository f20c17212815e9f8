/*
 * Converts loose values to typed objects and back, and packs tables held as vectors of row vectors
 * into delimited text and parses them out again. convert is the core dispatcher. Its NUMBER_ANY
 * path relies on number to strip symbols, and its DATE path is the fallback toDate uses when no
 * pattern is given. toVector types each cell through number, convert and toDate, while the Vector
 * form of toString renders Date cells through the Date form of toString. Locale-dependent parsing
 * and formatting read the shared static m_locale, so changing it affects every later call.
 */
package pv.util;

import java.sql.Types;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

public class PVConvert {

    public static final int STRING = 1;

    public static final int STRING_CASE_OFF = 2;

    public static final int NUMBER = 3;

    public static final int NUMBER_ANY = 4;

    /**
     * INTEGER has the same value as STRING_CASE_OFF and LONG the same as NUMBER_ANY, so convert
     * treats INTEGER as a lowercased string and LONG as a stripped-then-parsed number.
     */
    public static final int INTEGER = 2;

    public static final int LONG = 4;

    public static final int DATE = 6;

    public static final int BOOLEAN = 7;

    /**
     * Read by convert for NUMBER and DATE parsing and by the pattern-less paths of toDate and the
     * Date toString; calls with an explicit pattern go through SimpleDateFormat and do not read
     * it.
     */
    public static Locale m_locale = Locale.getDefault();

    /**
     * Converts value to format.
     * @param value
     * @param format
     * @return Object
     */
    public static final Object convert(Object value, int format) {
        // A null value yields null whatever the format.
        if (value == null) {
            return null;

        } else if (format <= INTEGER) {
            // Formats 1 and below return toString unchanged; format 2 returns it lowercased.
            return (format == INTEGER)?value.toString().toLowerCase():value.toString();
        }

        switch (format) {
            case NUMBER_ANY:
                if (value instanceof Number) {
                    return value;
                }

                // Removes currency symbols, etc.
                value = number(value.toString());

            // NUMBER_ANY falls through to here after stripping, so "$1,234.50" arrives as
            // "1,234.50". NumberFormat returns a Long when the text is whole, e.g. "12" gives Long
            // 12, and a Double otherwise.
            case NUMBER:
                if (value instanceof Number) {
                    return value;
                }

                try {
                    // NumberFormat.parse stops at the first character it cannot use, so "12abc"
                    // gives 12; text with no leading number, including an empty string left by
                    // stripping, throws and yields null.
                    return NumberFormat.getInstance(m_locale).parse(value.toString());

                } catch (Exception ex) {
                    return null;
                }

            case DATE:
                if (value instanceof Date) {
                    return value;
                }

                try {
                    // Accepts only text in the SHORT date style of m_locale, so the accepted form
                    // differs by locale; failures return null.
                    return DateFormat.getDateInstance(DateFormat.SHORT, m_locale)
                                     .parse(value.toString());

                } catch (Exception ex) {
                    return null;
                }

            case BOOLEAN:
                if (value instanceof Boolean) {
                    return value;
                }

                value = value.toString();

                // Only the words true or false, in any case, give a Boolean; anything else, such
                // as "yes" or "1", gives null.
                if ((((String)value).equalsIgnoreCase("true")) ||
                        (((String)value).equalsIgnoreCase("false"))) {
                    return new Boolean((String)value);

                } else {
                    return null;
                }
        }

        // Reached only for formats with no case above, such as 5 or anything above 7.
        return value.toString();
    }

    /**
     * Returns specified number as Excel column letters "A-Z, AA-AZ, BA-BZ,..."
     * @param num
     * @return String
     */
    public static final String letters(int num) {
        String a = "";

        // Works as bijective base 26: each pass takes the last letter from num % 26, then divides
        // and subtracts one. So 0 gives A, 25 gives Z, 26 gives AA and 702 gives AAA; a negative
        // num gives an empty string.
        while (num >= 0) {
            a = ((char)(65 + (num % 26))) + a;
            num = (num / 26) - 1;
        }

        return a;
    }

    /**
     * Extracts number from string, keeping only digits, '.' and ','. A single
     * '-' or '(' makes the result negative.
     * @param value String
     * @return String
     */
    public static final String number(String value) {
        int len = (value != null)?value.length():0;
        int neg = 0;
        char[] buff = value.toCharArray();
        char ch;
        int j = 0;
        int i = -1;

        // Kept characters are packed to the front of buff in order, and the string is cut at j; a
        // minus or open parenthesis is counted but not kept.
        while (++i < len) {
            if (((ch = value.charAt(i)) >= '0') && (ch <= '9') || (ch == '.') ||
                    (ch == ',')) {
                buff[j++] = ch;

            } else if ((ch == '-') || (ch == '(')) {
                neg++;
            }
        }

        value = new String(buff, 0, j);

        // Only exactly one sign character makes the result negative: "(1,234.50)" counts one '('
        // and gives "-1,234.50", while "--5" counts two and gives "5". Commas and repeated dots
        // are kept, so the result may not parse as a Java number.
        return (neg == 1)?("-" + value):value;
    }

    /**
     * Parses date string using specified format.
     * @param value
     * @param format
     * @return Date
     */
    public static final Date toDate(String value, String format) {
        Date date = null;

        try {
            // Strings shorter than two characters return null without parsing; a bad pattern or
            // unparsable text is swallowed and also yields null.
            if ((value != null) && (value.length() > 1)) {
                if (format != null) {
                    // An explicit pattern is read with the JVM default locale, not m_locale.
                    SimpleDateFormat df = new SimpleDateFormat(format);
                    df.setTimeZone(TimeZone.getDefault());
                    date = df.parse(value);
                } else {
                    date = (Date)convert(value, DATE);
                }
            }

        } catch (Exception ex) {
        }

        return date;
    }

    /**
     * Converts date to specified format string.
     * @param value
     * @param format
     * @return String
     */
    public static final String toString(Date value, String format) {
        try {
            if (value != null) {
                // Without a pattern, output uses the SHORT style of m_locale, the same form
                // convert with DATE parses back.
                if (format == null) {
                    return DateFormat.getDateInstance(DateFormat.SHORT, m_locale)
                                     .format(value);

                } else {
                    SimpleDateFormat df = new SimpleDateFormat(format);
                    df.setTimeZone(TimeZone.getDefault());

                    return df.format(value);
                }
            }
        } catch (Exception ex) {
        }

        // A null date or an invalid pattern both end here with an empty string.
        return "";
    }

    /**
     * Converts "vector of vectors" to string.
     * @param v Vector
     * @param dateFormat String
     * @param cellSeparator char
     * @param rowSeparator char
     * @return String
     */
    public static final String toString(Vector v, String dateFormat,
                                        char cellSeparator, char rowSeparator) {
        // A zero cell separator becomes character 7; toVector applies the same default, so text
        // written here splits the same way there.
        if (cellSeparator == 0) {
            cellSeparator = (char)7;
        }

        Object o;
        Vector r;
        int rows = 1;
        int cells;
        int i = -1;
        int row = 0;
        String s = "";

        if (v != null) {
            do {
                rows = (rowSeparator != 0)?v.size():rows;

                // With a row separator v holds rows, otherwise v is a single row
                o = ((rowSeparator != 0) && (rows > 0))?v.elementAt(row):v;

                // Output stops at the first row that is not a Vector, keeping the text built so
                // far.
                if (!(o instanceof Vector)) {
                    break;
                }

                r = (Vector)o;
                cells = r.size();

                // The inner loop runs at least once even for an empty row; the out-of-range lookup
                // then throws and is caught, so an empty row adds nothing.
                do {
                    i++;

                    try {
                        // A null cell adds no text but still gets its separator, so cell positions
                        // survive; a Date cell is formatted with dateFormat first.
                        if ((o = r.elementAt(i)) != null) {
                            if (o instanceof Date) {
                                o = toString((Date)o, dateFormat);
                            }

                            o = o.toString();
                            s += o;
                        }
                    } catch (Exception ex) {
                    }

                    if ((i + 1) < cells) {
                        s += cellSeparator;
                    }
                } while ((i + 1) < cells);

                i = -1;

                // Separators go only between rows, so [[1,"a"],[2,null]] with ',' and '\n' gives
                // "1,a\n2,".
                if (rowSeparator != 0) {
                    row++;

                    if (row < rows) {
                        s += rowSeparator;
                    }
                }
            } while ((rowSeparator != 0) && (row < rows));
        }

        return s;
    }

    /**
     * Converts string to "vector of vectors".
     * @param v String
     * @param dataTypes
     * @param dateFormat String
     * @param cellSeparator char
     * @param rowSeparator char
     * @return Vector of vectors
     */
    public static final Vector toVector(String v, Object dataTypes,
                                        String dateFormat, char cellSeparator,
                                        char rowSeparator) {
        if (cellSeparator == 0) {
            cellSeparator = (char)7;
        }

        int n;
        int i = -1;
        int len = (v != null)?v.length():0;

        // dataTypes may be an int[] of java.sql.Types codes used as is, or a String with one
        // letter per column; anything else means every cell stays a String.
        int[] types = (dataTypes instanceof int[])?(int[])dataTypes
                                                  : null;

        if (dataTypes instanceof String) {
            n = ((String)dataTypes).length();
            types = new int[n];

            while (n-- > 0) {
                // Letters map onto columns by position. Unknown letters leave 0, which matches no
                // case or range below, so those columns stay strings. 'd' gives Types.DOUBLE,
                // which has no case of its own and becomes a Double through the 2 to 9 range in
                // default.
                switch (((String)dataTypes).charAt(n)) {
                    case 'b':
                        types[n] = Types.BIT;

                        break;

                    case 'i':
                        types[n] = Types.INTEGER;

                        break;

                    case 's':
                        types[n] = Types.SMALLINT;

                        break;

                    case 'd':
                        types[n] = Types.DOUBLE;

                        break;

                    case 'l':
                        types[n] = Types.BIGINT;

                        break;

                    case 'f':
                        types[n] = Types.FLOAT;

                        break;

                    case 'D':
                        types[n] = Types.DATE;

                        break;
                }
            }
        }

        if (types == null) {
            types = new int[0];
        }

        int typeLen = types.length;
        int cell;
        int end;
        Object o;
        String s;
        Vector r;
        Vector v0 = new Vector();
        int j;
        int start = 0;

        // A null input returns an empty Vector; an empty string still yields one empty row when
        // rows are separated.
        if (v == null) {
            return v0;
        }

        do {
            cell = 0;

            // End of the current row
            end = (rowSeparator != 0)?v.indexOf(rowSeparator, start):len;

            // The last row has no trailing separator, so when none is found the row runs to the
            // end of the text.
            if (end < 0) {
                end = len;
            }

            i = start - 1;
            r = new Vector();

            while (++i < end) {
                // A cell ends at the next cell separator, or at the row end if that separator lies
                // beyond it. Setting i to j lets ++i skip the separator: "a,,b" gives "a", "" and
                // "b", while "a," adds no empty last cell.
                j = v.indexOf(cellSeparator, i);

                if ((j < 0) || (j > end)) {
                    j = end;
                }

                s = v.substring(i, j);
                o = s;

                // Columns beyond the type list stay strings. A failed conversion throws and leaves
                // the raw string: with 'i', "1.5", "1,234" or "" stay strings, while "$12" becomes
                // Integer 12. Boolean and date columns give null on bad text instead.
                if (typeLen > cell) {
                    try {
                        switch (types[cell]) {
                            case Types.BIT:
                                o = convert(o, BOOLEAN);

                                break;

                            case Types.INTEGER:
                                o = new Integer(number(s));

                                break;

                            case Types.SMALLINT:
                                o = new Short(number(s));

                                break;

                            case Types.DECIMAL:
                                o = new Double(number(s));

                                break;

                            case Types.BIGINT:
                                o = new Long(number(s));

                                break;

                            case Types.FLOAT:
                                o = new Float(number(s));

                                break;

                            case Types.DATE:
                            case Types.TIMESTAMP:
                                o = toDate(s, dateFormat);
                                break;

                            default:
                                // Remaining numeric (2-9) and date/time (88-93) type codes
                                if ((types[cell] >= 2) && (types[cell] <= 9)) {
                                    o = new Double(number(s));
                                } else if ((types[cell] >= 88) && (types[cell] <= 93)) {
                                    o = toDate(s, dateFormat);
                                }

                                break;
                        }
                    } catch (Exception ex) {
                    }
                }

                r.addElement(o);

                i = j;
                cell++;
            }

            // Without a row separator the one row is returned directly as a flat Vector of cells,
            // not wrapped in an outer Vector.
            if (rowSeparator != 0) {
                v0.addElement(r);

            } else {
                v0 = r;
            }

            // The next row starts past the separator, so a trailing row separator adds no empty
            // last row, while two adjacent ones add an empty row between.
            start = end + 1;
        } while (start < len);

        return v0;
    }
}
