/*
 * Draws the aiming indicator: a stretched arrow body with a head, optional trails of dots in front
 * and behind (or one custom back sprite), all rotated to the aim angle. Power becomes the body's
 * horizontal scale through toMeters, so the arrow grows longer as power rises. While disabled,
 * setAngle and setPower apply at once. While enabled they only store targets, and the caller moves
 * towards them with saveState, then interpolate with a fraction, then applyShot; each of those
 * does nothing unless the arrow is both enabled and visible. The body and head are drawn in a
 * separate ProjectionRenderer pass that uses alpha-channel masking.
 */
package shooting;

import app.assets.AtlasAssets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import functional.Callback;

import game.body.BodySprite;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.math.MathUtils;

class AimArrow implements com.badlogic.gdx.utils.Disposable {
    private static final com.badlogic.gdx.graphics.Color DOT_COLOR = com.badlogic.gdx.graphics.Color.valueOf("#4C2E14");
    /**
     * body is stretched along x by power, head is moved to the body's far end on every render, and
     * mask shapes the body's alpha in the arrow pass.
     */
    private final BodySprite body,
        head,
        mask;


    private final boolean displayedDots;
    private final boolean displayedArrow;
    private final int aimingBackSpriteRange;
    private final boolean hasCustomSprite;
    /**
     * Built only when displayedDots is set, and backDots only when no custom back sprite is
     * configured, so either list may stay null.
     */
    private List<BodySprite> dots, backDots;
    private BodySprite customSprite;
    private final ProjectionRenderer renderer;
    /**
     * These hold power units, not sprite scale; saveState converts the body scale back with
     * toPixels so interpolation works in the same units as setPower's targets.
     */
    private double savedPower,
        interpolatedPower,
        targetPower;
    private double savedAngle,
        interpolatedAngle,
        targetAngle;
    private boolean visible,
        enabled;

    public AimArrow(com.badlogic.gdx.graphics.Camera initialCamera, float x, float y, Shooter.ShooterConfiguration configuration) {
        displayedDots = configuration.isDisplayedDots();
        displayedArrow = configuration.isDisplayedArrow();
        aimingBackSpriteRange = configuration.getAimingBackSpriteRange();
        TextureRegion customSprite = configuration.getAimingBackSprite();
        hasCustomSprite = customSprite != null;
        float scale = configuration.getDotScale();
        // A dot scale of zero or less selects the per-index sizes below; the configuration default
        // is zero.
        boolean scaled = Float.compare(scale, 0) > 0;


        renderer = new ProjectionRenderer(initialCamera);
        if (displayedDots) {
            dots = new ArrayList<>(10);
            if (!hasCustomSprite) backDots = new ArrayList<>(10);

            for (int i = 0; i < 10; i++) {
                BodySprite dot;

                dot = new BodySprite(
                    AtlasAssets.drawableAtlas.findRegion("indicator-dot"),
                    0.5, 0.5,
                    0, 0);

                // Default front dots shrink along the trail, for example index 2 gets 0.28 and
                // index 9 gets 0.21.
                if (scaled) dot.setScale(scale);
                else dot.setScale(0.3f - (i * 0.01f));
                dots.add(dot);

                if (!hasCustomSprite) {
                    BodySprite backDot;

                    backDot = new BodySprite(
                        AtlasAssets.drawableAtlas.findRegion("indicator-dot"),
                        0.5, 0.5,
                        0, 0);
                    backDot.setColor(DOT_COLOR);

                    if (scaled) backDot.setScale(scale);
                    else backDot.setScale(0.3f);

                    backDots.add(backDot);
                }
            }
        }

        if (hasCustomSprite) this.customSprite = new BodySprite(customSprite, 0.5, 1, 0, 0);

        this.body = new BodySprite(
            AtlasAssets.drawableAtlas.findRegion("arrow_body"),
            0, 0.5,
            x, y);

        this.head = new BodySprite(
            AtlasAssets.drawableAtlas.findRegion("arrow_head"),
            0.5, 0.5,
            x + body.getWidth(), y);

        this.mask = new BodySprite(
            AtlasAssets.drawableAtlas.findRegion("striker-mask"),
            0.5, 0.5,
            x, y);

        // reset runs while enabled is still false, so the arrow starts at power 1 (x scale 1 /
        // 12.8 ≈ 0.078) and angle 0 at once rather than as targets.
        reset();
    }

    /**
     * Converts power to body x scale; toPixels is its inverse, e.g. power 64 gives scale 5, and
     * scale 5 gives 64 back.
     */
    private strictfp double toMeters(double i) {
        return i / 12.8f;
    }

    private strictfp double toPixels(double i) {
        return i * 12.8f;
    }

    // 772 / 773 = GL_DST_ALPHA / GL_ONE_MINUS_DST_ALPHA
    private void drawBody(com.badlogic.gdx.graphics.g2d.Batch batch) {
        // Restores writes to all colour channels after drawMask limited them to alpha, so the
        // destination-alpha blend shows the body only where the mask pass left alpha.
        Gdx.gl.glColorMask(true, true, true, true);
        batch.setBlendFunction(772, 773);
        body.draw(batch);
        batch.flush();
    }

    // Writes the mask into the alpha channel only: 1 / 0 = GL_ONE / GL_ZERO, 0 / 770 = GL_ZERO / GL_SRC_ALPHA
    private void drawMask(com.badlogic.gdx.graphics.g2d.Batch batch) {

        Gdx.gl.glColorMask(false, false, false, true);
        batch.setBlendFunction(1, 0);
        mask.draw(batch);

        // Only alpha is being written: the mask's alpha has replaced the destination alpha, and
        // this blend multiplies it by the body's alpha, leaving their overlap for drawBody to use.
        batch.setBlendFunction(0, 770);
        body.draw(batch);
        batch.flush();
    }

    // 770 / 771 = GL_SRC_ALPHA / GL_ONE_MINUS_SRC_ALPHA
    private void drawHead(com.badlogic.gdx.graphics.g2d.Batch batch) {
        // The head uses ordinary alpha blending, so the mask does not clip it.
        batch.setBlendFunction(770, 771);
        head.draw(batch);
    }

    public short getPower() {
        // Returns the integer part of the body's x scale, not the value given to setPower; e.g.
        // power 64 gives scale 5 and returns 5.
        return (short) body.getScaleX();
    }

    /**
     * Only body and head get setRendered here; the dots and custom sprite are skipped through the
     * visible check in render instead.
     */
    public void hide() {
        visible = false;
        body.setRendered(visible);
        head.setRendered(visible);
    }

    /**
     * delta is the fraction from saved to target, where 0 gives the saved value and 1 the target;
     * the results take effect only when applyShot runs.
     */
    public void interpolate(double delta) {
        if (!enabled) return;
        if (!visible) return;

        // linear interpolation of the power between (savedPower) and (targetPower) which are "current" and "new" powers respectively.
        interpolatedPower = MathUtils.lerp(
            (float) savedPower,
            (float) targetPower,
            (float) delta
        );

        // lerpAngleDeg takes the short way round the circle, so saved 350 and target 10 at delta
        // 0.5 give 0, not 180.
        interpolatedAngle = MathUtils.lerpAngleDeg(
            (float) savedAngle,
            (float) targetAngle,
            (float) delta
        );
    }

    public void reset() {
        setPower(1);
        setAngle(0);
    }

    /**
     * The custom back sprite is kept 90 degrees behind the arrow's rotation.
     */
    public void setAngle(int angle) {
        if (!enabled) {
            this.body.setRotation(angle);
            this.head.setRotation(angle);
            if (hasCustomSprite) customSprite.setRotation(angle - 90);
        } else {
            this.targetAngle = angle;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Only the body moves; render places the head, dots, mask and custom sprite relative to the
     * body.
     */
    public void setPosition(float x, float y) {
        this.body.setOriginBasedPosition(x, y);
    }

    public void show() {
        visible = true;
        body.setRendered(visible);
        head.setRendered(visible);
    }

    public void saveState() {
        if (!enabled) return;
        if (!visible) return;

        savedPower = toPixels(body.getScaleX());
        savedAngle = body.getRotation();
    }

    public void addElapsed(double elapsed) {
        body.addElapsed(elapsed);
        head.addElapsed(elapsed);
    }

    public void setCamera(com.badlogic.gdx.graphics.Camera newCamera) {
        renderer.updateProjection(newCamera);
    }

    public void applyShot() {
        if (!enabled) return;
        if (!visible) return;

        // Converts back to scale, e.g. an interpolated power of 96 gives x scale 7.5.
        body.setScale((float) toMeters(interpolatedPower), 1);
        body.setRotation((float) interpolatedAngle);
        head.setRotation((float) interpolatedAngle);
        if (hasCustomSprite) customSprite.setRotation((float) interpolatedAngle - 90);
    }

    @Override
    public void dispose() {
        renderer.dispose();
    }

    /**
     * Recomputes every part's position from the current body each frame, draws the dots and back
     * sprite into the caller's batch, then draws the arrow in a separate pass.
     */
    public void render(com.badlogic.gdx.graphics.g2d.Batch bufferedBatch) {
        if (visible) {
            // The head sits one scaled body width along the rotation, e.g. width 100, scale 2 and
            // rotation 90 put it 200 above the body's centre line at the same x.
            head.setOriginBasedPosition(
                (float) (body.getX() + body.getWidth() * body.getScaleX() * MathUtils.cos(body.getRotation() * MathUtils.degreesToRadians)),
                (float) (body.getCenterY() + body.getWidth() * body.getScaleX() * MathUtils.sin(body.getRotation() * MathUtils.degreesToRadians))
            );

            if (displayedDots) {
                // Indices 0 and 1 are never placed or drawn; indices 2 to 9 sit 1.0 to 4.5 scaled
                // body lengths ahead along the angle.
                for (var i = 2; i < dots.size(); i++) {
                    dots.get(i).setOriginBasedPosition(
                        (float) (body.getX() + body.getWidth() * body.getScaleX() * 0.5 * i * MathUtils.cos(body.getRotation() * MathUtils.degreesToRadians)),
                        (float) (body.getCenterY() + body.getWidth() * body.getScaleX() * 0.5 * i * MathUtils.sin(body.getRotation() * MathUtils.degreesToRadians))
                    );

                    dots.get(i).draw(bufferedBatch);

                    if (!hasCustomSprite) {
                        // Back dots go the opposite way at 0.2 body lengths per index, from 0.4 to
                        // 1.8 lengths behind.
                        backDots.get(i).setOriginBasedPosition(
                            (float) (body.getX() - body.getWidth() * body.getScaleX() * (double) 0.2f * i * MathUtils.cos(body.getRotation() * MathUtils.degreesToRadians)),
                            (float) (body.getCenterY() - body.getWidth() * body.getScaleX() * (double) 0.2f * i * MathUtils.sin(body.getRotation() * MathUtils.degreesToRadians))
                        );

                        backDots.get(i).draw(bufferedBatch);
                    }
                }

                if (hasCustomSprite) {
                    // One sprite at aimingBackSpriteRange × 0.2 body lengths behind; the default
                    // range of 0 puts it at the body's own x and centre y.
                    customSprite.setOriginBasedPosition(
                        (float) (body.getX() - body.getWidth() * body.getScaleX() * (double) 0.2f * aimingBackSpriteRange * MathUtils.cos(body.getRotation() * MathUtils.degreesToRadians)),
                        (float) (body.getCenterY() - body.getWidth() * body.getScaleX() * (double) 0.2f * aimingBackSpriteRange * MathUtils.sin(body.getRotation() * MathUtils.degreesToRadians))
                    );
                    customSprite.draw(bufferedBatch);
                }
            }
        }

        // The mask is moved even when hidden, because the arrow pass below runs whenever
        // displayedArrow is set.
        mask.setOriginBasedPosition(
            (float) (body.getCenterX() - 5.0),
            (float) (body.getCenterY() - 1.0)
        );

        if (displayedArrow) {
            // Order matters: mask and body alpha first, then the body blended by destination
            // alpha, then the head on top.
            renderer.render(bufferedBatch, new Callback<>() {
                @Override
                public void accept(com.badlogic.gdx.graphics.g2d.Batch g2e) {
                    drawMask(g2e);
                    drawBody(g2e);
                    drawHead(g2e);
                }
            });
        }
    }

    public void setPower(float newPower) {
        // When disabled the scale changes now (power 128 gives x scale 10); when enabled the value
        // is only stored as the target.
        if (!enabled) body.setScale((float) toMeters(newPower), 1);
        else this.targetPower = newPower;
    }

    public short getAngle() {
        // Truncates toward zero, so a rotation of -45.7 returns -45.
        return (short) body.getRotation();
    }
}
