package game.theme;

import com.badlogic.gdx.graphics.b_2;

public final class GameColors {
    public static final b_2 DARK_GREEN = b_2.o("#0f4b3f");
    /**
     * Each channel is a 0-255 value divided by 255; alpha is 0 for both colors.
     */
    public static final b_2 BLUE = new b_2(73f / 255f, 162f / 255f, 244f / 255f, 0f);
    public static final b_2 RED = new b_2(240f / 255f, 92f / 255f, 95f / 255f, 0f);
}
