package com.ralroza.gpsspeedometer.widget.textclock;

public class PatternUtils {

    public static boolean hasSecondsField(final CharSequence s) {
        return containsUnquotedChar(s, 's');
    }

    /**
     * Finds target outside single-quoted literal text, as in date patterns: "hh:mm 'sec'" has no
     * seconds field, "hh:mm:ss" does. A null pattern gives false.
     */
    public static boolean containsUnquotedChar(final CharSequence pattern, final char target) {
        if (pattern == null) { return false; }
        int i = 0;
        final int n = pattern.length();
        while (i < n) {
            final char c = pattern.charAt(i);
            if (c == '\'') {
                // The skip always returns at least 1, so the loop always advances.
                i += skipQuotedLiteral(pattern, i, n);
            } else if (c == target) {
                return true;
            } else {
                i++;
            }
        }
        return false;
    }

    /**
     * Skips over a quoted literal section starting at the given position,
     * and returns the number of characters in the literal section.
     */
    private static int skipQuotedLiteral(final CharSequence s, final int start, final int end) {
        // A quote with no closing quote consumes the rest of the pattern.
        int i = start + 1;
        if (i < end && s.charAt(i) == '\'') {
            return 2; // Encountered ''
        }
        while (i < end) {
            if (s.charAt(i) == '\'') {
                // Encountered closing ' or '' sequence.
                i++;
                if (i >= end || s.charAt(i) != '\'') {
                    break; // Found the end.
                }
                // Found a quote ''. Skip it and continue...
                i++;
                continue;
            }
            i++;
        }
        return i - start;
    }

}
