package text;

/**
 * The text step behind ObfuscatorTool. The packaged data files are plain text, so the text is
 * handed on unchanged.
 */
public final class TextUtil {

    private TextUtil() {
    }

    public static String convert(String text) {
        return text;
    }
}
