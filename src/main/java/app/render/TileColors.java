package app.render;

import com.badlogic.gdx.graphics.Color;
import theme.ColorPalette.PlayerColors;

public final class TileColors {

    /**
     * Powers of two from 2 to 2048 each get their own colour. Any other value, including 0, 1 and
     * 4096, falls back to black.
     */
    public static Color colorForValue(int value) {
        return switch (value) {
            case 2 -> PlayerColors.orange;
            case 4 -> PlayerColors.coral;
            case 8 -> PlayerColors.yellow;
            case 16 -> PlayerColors.lime;
            case 32 -> PlayerColors.mint;
            case 64 -> PlayerColors.blue;
            case 128 -> PlayerColors.purple;
            case 256 -> PlayerColors.magenta;
            case 512 -> PlayerColors.red;
            case 1024 -> PlayerColors.orangeRed;
            case 2048 -> PlayerColors.deepRed;
            default -> PlayerColors.black;
        };
    }
}
