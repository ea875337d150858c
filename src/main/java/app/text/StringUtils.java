package app.text;

/**
 * Text helpers for labels and request URLs.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Cuts s to its first maxChars characters; shorter text and null come back unchanged.
     */
    public static String truncate(String s, int maxChars) {
        if (s == null || s.length() <= maxChars) {
            return s;
        }
        return s.substring(0, maxChars);
    }

    /**
     * True for null, empty text and text of whitespace only.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Joins the parts in order.
     */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
