/*
 * Formats counts for display. Locale.US keeps the decimal point a dot, negative counts print as
 * they are, and %.1f rounds, e.g. 19999 gives "2.0万".
 */
package lib.common.text.format;

import java.util.Locale;

public class CountFormatter {

    /**
     * Below 10000 the number itself; from 10000 on, tens of thousands with one decimal, e.g. 12345
     * gives "1.2万".
     */
    public static String format(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.US, "%.1f万", count / 10000f);
    }
}
