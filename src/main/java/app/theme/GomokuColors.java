package app.theme;

import com.badlogic.gdx.graphics.Color;

/**
 * Colours of the gomoku board. The highlight starts transparent: GomokuBoard fades it in.
 */
public final class GomokuColors {

    public static final Color GRID_LINE = new Color(0f, 0f, 0f, 0.5f);
    public static final Color MOVE_HIGHLIGHT = new Color(0.99215686f, 0.89411765f, 0.59607846f, 0f);
}
