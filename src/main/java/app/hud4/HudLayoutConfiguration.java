package app.hud4;

/**
 * The starting counter a game node asks for: the number it counts down from (width) and the
 * seconds each number stays (height), as CountdownWidget takes them.
 */
public class HudLayoutConfiguration {

    private final int width;
    private final int height;

    public HudLayoutConfiguration(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
