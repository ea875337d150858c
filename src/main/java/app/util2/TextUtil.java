/*
 * Text helpers for greedy word wrapping and for removing every character outside A-Z, a-z and 0-9.
 */
package app.util2;

public final class TextUtil {
    /**
     * Breaks at the last space before the limit and drops that space, so "hello world" with a
     * limit of 7 becomes "hello", a newline, then "world". A word longer than the limit is cut
     * mid-word. Empty input returns an empty string.
     */
    public static String wrapText(String s, int maxCharsPerLine) {
        StringBuilder sb = new StringBuilder();
        int charAmount;
        for (int i = 0; i < s.length(); ) {
            charAmount = Math.min(i + maxCharsPerLine, s.length());
            if (charAmount < s.length() && s.charAt(charAmount) != ' ') {
                int lastSpace = s.lastIndexOf(' ', charAmount);
                if (lastSpace > i) {
                    charAmount = lastSpace;
                }
            }
            if (charAmount == i) {
                charAmount = Math.min(i + maxCharsPerLine, s.length());
            }
            sb.append(s, i, charAmount);
            sb.append("\n");
            i = (charAmount == i || (charAmount < s.length() && s.charAt(charAmount) == ' '))
                    ? charAmount + 1 : charAmount;
        }
        return sb.toString().trim();
    }

    public static String stripNonAlphanumeric(String str) {
        return str.replaceAll("[^A-Za-z0-9]+", "");
    }
}
