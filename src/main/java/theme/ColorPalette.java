/*
 * Defines shared libGDX colors parsed from hex strings: one accent and a set of player colors.
 */
package theme;

import com.badlogic.gdx.graphics.Color;

public class ColorPalette {
    /**
     * Parsed separately from PlayerColors.orange, so the two hold the same value but are distinct
     * mutable objects; changing one leaves the other unchanged.
     */
    public static final Color accent = Color.valueOf("#ff9740");

    public static final class PlayerColors {
        /**
         * This is the library's own Color.BLACK instance, so mutating it changes that constant
         * everywhere.
         */
        public static final Color black = Color.BLACK;
        public static final Color orange = Color.valueOf("#ff9740");
        public static final Color coral = Color.valueOf("#f47d44");
        public static final Color yellow = Color.valueOf("#ffd600");
        public static final Color lime = Color.valueOf("#abe545");
        public static final Color mint = Color.valueOf("#3beba3");
        public static final Color blue = Color.valueOf("#3996ff");
        public static final Color purple = Color.valueOf("#c55ae8");
        public static final Color magenta = Color.valueOf("#ff3df4");
        public static final Color red = Color.valueOf("#fe5955");
        public static final Color orangeRed = Color.valueOf("#FE5F1D");
        public static final Color deepRed = Color.valueOf("#FE2D00");
    }
}
