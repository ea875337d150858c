package app.board4;

import com.badlogic.gdx.graphics.Color;

/**
 * An interpolated sprite that additionally carries an enabled flag and a mode value.
 * <p>
 * Both are restored, together with the position, by {@link #reset()}.
 */
public class StaticSprite extends InterpolatedSprite {

    /** The mode value associated with this sprite. */
    private byte mode;

    /** Whether this sprite is enabled. */
    private boolean enabled;

    /** Initial X position, stored for resetting. */
    private final float startX;

    /** Initial Y position, stored for resetting. */
    private final float startY;

    /**
     * Creates a new {@code StaticSprite} at the given position.
     *
     * @param x the initial X position
     * @param y the initial Y position
     */
    public StaticSprite(float x, float y) {
        super(x, y);
        startX = x;
        startY = y;
        // The superclass constructor already calls reset(), and that reaches this override before
        // startX and startY are assigned, so the sprite is first centered on (0, 0). This second
        // call applies the real start position.
        reset();
    }

    @Override
    public void reset() {
        setRendered(false);
        setOriginCenter();
        setCenter(startX, startY);
        setColor(Color.RED);
        setEnabled(false);
        // -1 is the mode a new or reset sprite reports until setMode() is called.
        setMode((byte) -1);
    }

    /**
     * Returns the mode associated with this sprite.
     *
     * @return the mode value (byte)
     */
    public byte getMode() {
        return mode;
    }

    /**
     * Returns whether this sprite is enabled.
     *
     * @return {@code true} if enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets whether this sprite is enabled.
     *
     * @param enabled {@code true} to enable
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Sets the mode for this sprite.
     *
     * @param mode the mode value (byte)
     */
    public void setMode(byte mode) {
        this.mode = mode;
    }
}
