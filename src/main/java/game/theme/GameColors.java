/*
 * DARK_GREEN, parsed from six hex digits, is opaque; BLUE and RED are built with alpha 0.
 */
package game.theme;

import com.badlogic.gdx.graphics.Color;

public final class GameColors {
    public static final Color DARK_GREEN = Color.valueOf("#0f4b3f");
    public static final Color BLUE = new Color(73f / 255f, 162f / 255f, 244f / 255f, 0f);
    public static final Color RED = new Color(240f / 255f, 92f / 255f, 95f / 255f, 0f);
}
