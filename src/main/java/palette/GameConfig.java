/*
 * Holds shared constants: a 540 by 960 screen size, two downward gravity vectors, and four player
 * colours parsed from hex strings.
 */
package palette;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public final class GameConfig {

    public static final Vector2 SCREEN_SIZE = new Vector2(540, 960);
    public static final Vector2 GRAVITY = new Vector2(0, -9.8f);
    public static final Vector2 STRONG_GRAVITY = new Vector2(0, -770f);

    /**
     * Maps player numbers 1 to 4 to red, green, yellow and blue. Any other value, including 0 or a
     * negative byte, falls back to red.
     */
    public static Color colorOf(byte player) {
        switch (player) {
            case 1:
                return PlayerColors.RED;

            case 2:
                return PlayerColors.GREEN;

            case 3:
                return PlayerColors.YELLOW;

            case 4:
                return PlayerColors.BLUE;

            default:
                return PlayerColors.RED;
        }
    }

    public static class PlayerColors {

        public static final Color RED = Color.valueOf("#fc5050");
        public static final Color BLUE = Color.valueOf("#6372ff");
        public static final Color GREEN = Color.valueOf("#77f974");
        public static final Color YELLOW = Color.valueOf("#ffed29");
    }
}
