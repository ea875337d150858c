package app.striker;

import com.badlogic.gdx.math.Rectangle;

import app.assets.AtlasAssets;
import game.body.BodySprite;

/**
 * Striker image with an X-axis interpolation pipeline. Captures the current X as the "base"
 * on {@linkplain #captureBase()}, accepts a target X via {@linkplain #setTargetX(float)},
 * and lerps between them in {@linkplain #interpolate(float)}.
 */
public class InterpolatingStriker extends BodySprite {
    private boolean interpolationEnabled;
    private final Rectangle bounds = new Rectangle();
    private double baseX;
    private double displayX;
    private double targetX;

    public InterpolatingStriker(float posX, float posY) {
        super(AtlasAssets.drawableAtlas.findRegion("striker"), .5, .5, posX, posY);
        baseX = (double) getCenterX();
        displayX = baseX;
        targetX = baseX;
    }

    @Override
    public void applyInterpolated() {
        if (!interpolationEnabled) return;
        // Mended here and below: setPosition put the corner at the centre, moving the panel up by
        // half its height and right by half its width on each call; the X values are centres.
        setCenter((float) displayX, (float) getCenterY());
    }

    public void interpolate(float alpha) {
        if (!interpolationEnabled) return;
        // Linear blend: base 100, target 200, alpha 0.25 gives 125; alpha 0 yields base, alpha 1
        // yields target.
        displayX = targetX * (double) alpha + baseX * (double) (1f - alpha);
    }

    public boolean containsPoint(float worldX, float worldY) {
        var b = getBoundingRectangle();
        // Reuses the bounds field, so no Rectangle is allocated per call.
        bounds.x = b.x - b.getWidth();
        bounds.y = b.y - b.getHeight();
        bounds.width = b.getWidth() * 2f;
        bounds.height = b.getHeight() * 2f;
        return bounds.contains(worldX, worldY);
    }

    public void setTargetX(float posX) {
        // With interpolation off the sprite jumps straight to posX.
        if (!interpolationEnabled) {
            setCenter(posX, (float) getCenterY());
        } else {
            targetX = (double) posX;
        }
    }

    public void snapTo(float posX) {
        if (!interpolationEnabled) {
            setCenter(posX, (float) getCenterY());
            return;
        }
        // Setting base, target and display together makes every later alpha yield posX until the
        // target changes.
        displayX = (double) posX;
        targetX = (double) posX;
        baseX = (double) posX;
        applyInterpolated();
    }

    public void setInterpolating(boolean on) {
        // Enabling does not resync baseX or targetX; they keep their last values until captureBase
        // or snapTo.
        interpolationEnabled = on;
    }

    public void captureBase() {
        if (!interpolationEnabled) return;
        baseX = (double) getCenterX();
    }
}
