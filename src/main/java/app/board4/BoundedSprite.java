package app.board4;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import game.body.BodySprite;

/**
 * A sprite used as a bounding region on the board.
 * <p>
 * {@code BoundedSprite} extends {@link BodySprite} and overrides the
 * {@link #draw(Batch)} method so the sprite is <strong>not</strong> drawn.
 * Its position and size are only used to compute bounds (left, right,
 * top, bottom) and to test whether an object lies inside them.
 */
public class BoundedSprite extends BodySprite {

    /**
     * Creates a new {@code BoundedSprite} with the given texture and color.
     *
     * @param x       passed to the sprite constructor after the zero position
     * @param y       passed to the sprite constructor after the zero position
     * @param texture the texture used for this sprite
     * @param color   the tint color for this sprite
     */
    public BoundedSprite(double x, double y, Texture texture, Color color) {
        // The position arguments are fixed at 0, 0; x and y fill the two later BodySprite
        // parameters.
        super(texture, 0.0, 0.0, x, y);
        setColor(color);
    }

    /**
     * Returns the right bound of the region.
     *
     * @return the right bound X coordinate
     */
    public float getRight() {
        // The bounds assume getX() and getY() are the lower-left corner. For example, with getX()
        // 100 and a width of 50 the right bound is 150.
        return getLeft() + getWidth();
    }

    /**
     * Returns the top bound of the region.
     *
     * @return the top bound Y coordinate
     */
    public float getTop() {
        return getBottom() + getHeight();
    }

    /**
     * Returns the left bound of the region.
     *
     * @return the left bound X coordinate
     */
    public float getLeft() {
        return getX();
    }

    /**
     * Returns the bottom bound of the region.
     *
     * @return the bottom bound Y coordinate
     */
    public float getBottom() {
        return getY();
    }

    /**
     * Checks whether a point, extended by the given horizontal and vertical
     * offsets, lies fully inside the region.
     *
     * @param x       the center X position
     * @param y       the center Y position
     * @param elliptX the horizontal offset (half width)
     * @param elliptY the vertical offset (half height)
     * @return {@code true} if the extended point is completely within the bounds
     */
    public boolean isInside(float x, float y, int elliptX, int elliptY) {
        // All four comparisons are inclusive, so touching an edge still counts as inside. With
        // left 0, right 100 and x 90, elliptX 10 reaches exactly 100 and passes, while elliptX 11
        // fails.
        return x - elliptX >= getLeft()
                && x + elliptX <= getRight()
                && y - elliptY >= getBottom()
                && y + elliptY <= getTop();
    }

    /**
     * The draw call is intentionally overridden to do nothing — these sprites
     * are not rendered, but only used for spatial computation.
     *
     * @param batch unused
     */
    @Override
    public void draw(Batch batch) {
        // Do not render these sprites; only use their bounds.
    }
}
