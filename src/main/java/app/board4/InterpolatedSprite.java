/*
 * Smooths a puck-textured sprite between fixed update positions. While interpolation is on,
 * savePrevious records the current center, setTarget stores the next one, interpolate(alpha)
 * blends the two into a render position, and draw applies that position before drawing. With
 * interpolation off, setTarget and teleport move the center directly. reset and teleport put the
 * previous, target and render positions on one point so no blend shows.
 */
package app.board4;

import app.assets.AtlasAssets;
import com.badlogic.gdx.graphics.g2d.Batch;
import game.body.BodySprite;

public class InterpolatedSprite extends BodySprite {
    private final float initialX, initialY;
    private boolean interpolating;
    private double previousX, previousY;
    private double targetX, targetY;
    private double renderX2, renderY2;

    /**
     * Keeps the start point so reset can return the sprite here; reset also marks the sprite as
     * not rendered.
     */
    public InterpolatedSprite(float x, float y) {
        super(AtlasAssets.drawableAtlas.findRegion("puck"), x, y);

        this.initialX = x;
        this.initialY = y;

        setOriginCenter();
        reset();
    }

    // Applies the interpolated position before drawing, if visible.
    private void extrapolate() {
        if (!interpolating) return;
        if (isVisible()) {
            applyInterpolated();
        }
    }

    @Override
    public void applyInterpolated() {
        setCenter((float) renderX2, (float) renderY2);
    }

    /**
     * Linear blend: previous 10, target 20 and alpha 0.25 give 12.5. Alpha 0 shows the previous
     * position and alpha 1 the target.
     */
    public void interpolate(float alpha) {
        if (!interpolating) return;
        renderX2 = targetX * alpha + previousX * (1f - alpha);
        renderY2 = targetY * alpha + previousY * (1f - alpha);
    }

    public void setTarget(float tx, float ty) {
        if (!interpolating) {
            setCenter(tx, ty);
        } else {
            this.targetX = tx;
            this.targetY = ty;
        }
    }

    public void reset() {
        setCenter(initialX, initialY);
        setRendered(false);
        double cx = getCenterX();
        double cy = getCenterY();

        previousX = cx;
        previousY = cy;

        renderX2 = cx;
        renderY2 = cy;

        targetX = cx;
        targetY = cy;
    }

    public void teleport(float x, float y) {
        if (!interpolating) {
            setCenter(x, y);
            return;
        }
        // Setting all three together means the next interpolate yields this point for any alpha.
        renderX2 = previousX = targetX = x;
        renderY2 = previousY = targetY = y;
        applyInterpolated();
    }

    public void setInterpolating(boolean interpolating) {
        this.interpolating = interpolating;
    }

    public void savePrevious() {
        if (!interpolating) return;
        previousX = getCenterX();
        previousY = getCenterY();
    }

    @Override
    public void draw(Batch batch) {
        extrapolate();
        super.draw(batch);
    }
}
