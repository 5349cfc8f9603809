package org.belneren.mobile99dots.utils;

import java.util.Locale;

/**
 * Null-safe string helpers used for display. The "display" helpers show a hyphen for a missing
 * value; the "null to empty" helpers give "".
 */
public class StringUtil {

    private static final String HYPHEN = "-";

    private StringUtil() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Null, empty or only whitespace. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String emptyIfNull(String s) {
        return nullToEmpty(s);
    }

    public static String nullSafe(String s) {
        return nullToEmpty(s);
    }

    public static String orDefault(String s, String defaultValue) {
        return isNullOrEmpty(s) ? defaultValue : s;
    }

    /** A missing or empty value is shown as a hyphen. */
    public static String displayValue(String s) {
        return isNullOrEmpty(s) ? HYPHEN : s;
    }

    public static String displayText(String s) {
        return displayValue(s);
    }

    public static String toDisplayString(String s) {
        return displayValue(s);
    }

    public static String toDisplayText(String s) {
        return displayValue(s);
    }

    public static String toDisplayValue(String s) {
        return displayValue(s);
    }

    public static String formatValue(String s) {
        return displayValue(s);
    }

    public static String formatForDisplay(String s) {
        return displayValue(s);
    }

    public static String hyphenIfNullOrEmpty(String s) {
        return displayValue(s);
    }

    public static String hyphenIfNullOrEmpty(Object value) {
        return value == null ? HYPHEN : displayValue(value.toString());
    }

    /** An optional part of a text (such as a last name): nothing when missing. */
    public static String formatOptionalValue(String s) {
        return nullToEmpty(s);
    }

    /** The text of any value, a hyphen for null. */
    public static String toStringValue(Object value) {
        return value == null ? HYPHEN : value.toString();
    }

    public static String toText(Object value) {
        return toStringValue(value);
    }

    /** The text of any value, "" for null. */
    public static String nonNullString(Object value) {
        return value == null ? "" : value.toString();
    }

    public static String fromBoolean(Boolean value, String yes, String no) {
        return value != null && value ? yes : no;
    }

    public static String fromNullableBoolean(Boolean value, String yes, String no, String unknown) {
        return value == null ? unknown : value ? yes : no;
    }

    public static String formatBoolean(boolean value) {
        return value ? "Yes" : "No";
    }

    /** One decimal, for example 12.5. */
    public static String formatDecimal(double value) {
        return String.format(Locale.US, "%.1f", value);
    }

    /** One decimal and a percent sign, for example 12.5%. */
    public static String formatPercent(double value) {
        return String.format(Locale.US, "%.1f%%", value);
    }

    /** Words with their first letter in upper case: "patient list" gives "Patient List". */
    public static String formatTitle(String s) {
        if (isBlank(s)) {
            return "";
        }
        StringBuilder title = new StringBuilder();
        for (String word : s.trim().split("\\s+")) {
            if (title.length() > 0) {
                title.append(' ');
            }
            title.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1).toLowerCase(Locale.US));
        }
        return title.toString();
    }

    /** An adherence string ready to draw: "" when there is none. */
    public static String normalize(String adherenceString) {
        return nullToEmpty(adherenceString);
    }

    public static String formatAdherence(String adherenceString) {
        return nullToEmpty(adherenceString);
    }

    /** The last count characters (the latest days of an adherence string), all of a shorter one. */
    public static String lastChars(String s, int count) {
        if (s == null) {
            return "";
        }
        return s.length() <= count ? s : s.substring(s.length() - count);
    }

    public static String limitAdherence(String adherenceString, int days) {
        return lastChars(adherenceString, days);
    }

    /** How many times c occurs in s; 0 for null. */
    public static int countOccurrences(String s, char c) {
        if (s == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == c) {
                count++;
            }
        }
        return count;
    }
}
