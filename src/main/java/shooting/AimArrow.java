package shooting;

import app.assets.AtlasAssets;

import com.badlogic.gdx.graphics.g2d.m_2;

import functional.Callback;

import game.body.BodySprite;

import java.util.ArrayList;
import java.util.List;

import platform.GameLog;

import util.RandomUtils;

/**
 * Aiming arrow made of body, head and mask sprites, with optional dots in front and either back
 * dots or one custom sprite behind. While enabled, setAngle and setPower only record targets;
 * interpolate and applyShot move the sprites.
 */
class AimArrow implements com.badlogic.gdx.utils.j_2 {
    private static final com.badlogic.gdx.graphics.b_2 DOT_COLOR = com.badlogic.gdx.graphics.b_2.o("#4C2E14");
    private final BodySprite body,
        head,
        mask;


    private final boolean displayedDots;
    private final boolean displayedArrow;
    private final int aimingBackSpriteRange;
    private final boolean hasCustomSprite;
    private List<BodySprite> dots, backDots;
    private BodySprite customSprite;
    private final ProjectionRenderer renderer;
    private double savedPower,
        interpolatedPower,
        targetPower;
    private double savedAngle,
        interpolatedAngle,
        targetAngle;
    private boolean visible,
        enabled;

    public AimArrow(com.badlogic.gdx.graphics.a_2 initialCamera, float x, float y, Shooter.ShooterConfiguration configuration) {
        displayedDots = configuration.isDisplayedDots();
        displayedArrow = configuration.isDisplayedArrow();
        aimingBackSpriteRange = configuration.getAimingBackSpriteRange();
        m_2 customSprite = configuration.getAimingBackSprite();
        hasCustomSprite = customSprite != null;
        float scale = configuration.getDotScale();
        // A dot scale of zero or less, the default, falls back to per-dot sizes.
        boolean scaled = Float.compare(scale, 0) > 0;


        renderer = new ProjectionRenderer(initialCamera);
        if (displayedDots) {
            dots = new ArrayList<>(10);
            // Back dots exist only without a custom sprite; otherwise backDots stays null.
            if (!hasCustomSprite) backDots = new ArrayList<>(10);

            for (int i = 0; i < 10; i++) {
                BodySprite dot;

                dot = new BodySprite(
                    AtlasAssets.atlas.h("indicator-dot"),
                    0.5, 0.5,
                    0, 0);

                if (scaled) dot.H0(scale);
                else dot.H0(0.3f - (i * 0.01f));
                dots.add(dot);

                if (!hasCustomSprite) {
                    BodySprite backDot;

                    backDot = new BodySprite(
                        AtlasAssets.atlas.h("indicator-dot"),
                        0.5, 0.5,
                        0, 0);
                    backDot.o(DOT_COLOR);

                    if (scaled) backDot.H0(scale);
                    else backDot.H0(0.3f);

                    backDots.add(backDot);
                }
            }
        }

        if (hasCustomSprite) this.customSprite = new BodySprite(customSprite, 0.5, 1, 0, 0);

        this.body = new BodySprite(
            AtlasAssets.atlas.h("arrow_body"),
            0, 0.5,
            x, y);

        this.head = new BodySprite(
            AtlasAssets.atlas.h("arrow_head"),
            0.5, 0.5,
            x + body.i0(), y);

        this.mask = new BodySprite(
            AtlasAssets.atlas.h("striker-mask"),
            0.5, 0.5,
            x, y);

        // This runs while enabled is still false, so power and angle go straight onto the sprites.
        reset();
    }

    private strictfp double toMeters(double i) {
        // toMeters and toPixels are inverses: toPixels(10) = 128 and toMeters(128) = 10.
        return i / 12.8f;
    }

    private strictfp double toPixels(double i) {
        return i * 12.8f;
    }

    // 772 / 773 = GL_DST_ALPHA / GL_ONE_MINUS_DST_ALPHA
    private void drawBody(com.badlogic.gdx.graphics.g2d.a_2 batch) {
        // All four channels are written again here, after drawMask limited writes to alpha.
        GameLog.gl.c(true, true, true, true);
        batch.D(772, 773);
        body.s(batch);
        // The flush makes the body draw with this blend mode before drawHead switches modes.
        batch.flush();
    }

    // Writes the mask into the alpha channel only: 1 / 0 = GL_ONE / GL_ZERO, 0 / 770 = GL_ZERO / GL_SRC_ALPHA
    private void drawMask(com.badlogic.gdx.graphics.g2d.a_2 batch) {

        // This must run before drawBody, whose blend reads the destination alpha left by this
        // pass.
        GameLog.gl.c(false, false, false, true);
        batch.D(1, 0);
        mask.s(batch);

        batch.D(0, 770);
        body.s(batch);
        batch.flush();
    }

    // 770 / 771 = GL_SRC_ALPHA / GL_ONE_MINUS_SRC_ALPHA
    private void drawHead(com.badlogic.gdx.graphics.g2d.a_2 batch) {
        batch.D(770, 771);
        head.s(batch);
    }

    public short getPower() {
        // Truncated to a short, so 3.9 becomes 3.
        return (short) body.b0();
    }

    public void hide() {
        visible = false;
        body.setVisible(visible);
        head.setVisible(visible);
    }

    public void interpolate(double delta) {
        // Without enabled and visible, the interpolated values keep their previous contents.
        if (!enabled) return;
        if (!visible) return;

        // linear interpolation of the power between (savedPower) and (targetPower) which are "current" and "new" powers respectively.
        interpolatedPower = RandomUtils.lerp(
            (float) savedPower,
            (float) targetPower,
            (float) delta
        );

        interpolatedAngle = RandomUtils.lerpAngle(
            (float) savedAngle,
            (float) targetAngle,
            (float) delta
        );
    }

    public void reset() {
        // Power 1, angle 0; while enabled these become targets only.
        setPower(1);
        setAngle(0);
    }

    public void setAngle(int angle) {
        if (!enabled) {
            this.body.G0(angle);
            this.head.G0(angle);
            // The custom sprite is always turned 90 degrees less than the arrow, here and in
            // applyShot.
            if (hasCustomSprite) customSprite.G0(angle - 90);
        } else {
            this.targetAngle = angle;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPosition(float x, float y) {
        // Only the body moves; render places the head, dots and mask relative to it.
        this.body.A0(x, y);
    }

    public void show() {
        visible = true;
        body.setVisible(visible);
        head.setVisible(visible);
    }

    public void saveState() {
        if (!enabled) return;
        if (!visible) return;

        // Converted back to pixels to match targetPower, which setPower stores unconverted; a body
        // value of 10 is saved as 128.
        savedPower = toPixels(body.b0());
        savedAngle = body.Z();
    }

    public void setScale(double scale) {
        body.setScaleFactor(scale);
        head.setScaleFactor(scale);
    }

    public void setCamera(com.badlogic.gdx.graphics.a_2 newCamera) {
        renderer.updateProjection(newCamera);
    }

    public void applyShot() {
        if (!enabled) return;
        if (!visible) return;

        // This uses whatever the last interpolate produced, so interpolate should run after
        // saveState and new targets.
        body.J0((float) toMeters(interpolatedPower), 1);
        body.G0((float) interpolatedAngle);
        head.G0((float) interpolatedAngle);
        if (hasCustomSprite) customSprite.G0((float) interpolatedAngle - 90);
    }

    @Override
    public void a() {
        renderer.a();
    }

    // 0.017453292f converts degrees to radians
    public void render(com.badlogic.gdx.graphics.g2d.a_2 bufferedBatch) {
        if (visible) {
            head.A0(
                (float) (body.k0() + body.i0() * body.b0() * RandomUtils.cos(body.Z() * 0.017453292f)),
                (float) (body.getCenterY() + body.i0() * body.b0() * RandomUtils.sin(body.Z() * 0.017453292f))
            );

            if (displayedDots) {
                // Dots 0 and 1 are created but never placed or drawn. Dot i sits 0.5 × i body
                // lengths ahead: dot 4 is 2 lengths out. Back dots go 0.2 × i lengths the other
                // way.
                for (var i = 2; i < dots.size(); i++) {
                    dots.get(i).A0(
                        (float) (body.k0() + body.i0() * body.b0() * 0.5 * i * RandomUtils.cos(body.Z() * 0.017453292f)),
                        (float) (body.getCenterY() + body.i0() * body.b0() * 0.5 * i * RandomUtils.sin(body.Z() * 0.017453292f))
                    );

                    dots.get(i).s(bufferedBatch);

                    if (!hasCustomSprite) {
                        backDots.get(i).A0(
                            (float) (body.k0() - body.i0() * body.b0() * (double) 0.2f * i * RandomUtils.cos(body.Z() * 0.017453292f)),
                            (float) (body.getCenterY() - body.i0() * body.b0() * (double) 0.2f * i * RandomUtils.sin(body.Z() * 0.017453292f))
                        );

                        backDots.get(i).s(bufferedBatch);
                    }
                }

                if (hasCustomSprite) {
                    // The custom sprite is only drawn when dots are enabled; with the default
                    // range of 0 it sits on the body's origin.
                    customSprite.A0(
                        (float) (body.k0() - body.i0() * body.b0() * (double) 0.2f * aimingBackSpriteRange * RandomUtils.cos(body.Z() * 0.017453292f)),
                        (float) (body.getCenterY() - body.i0() * body.b0() * (double) 0.2f * aimingBackSpriteRange * RandomUtils.sin(body.Z() * 0.017453292f))
                    );
                    customSprite.s(bufferedBatch);
                }
            }
        }

        // The mask is moved every frame, even while hidden.
        mask.A0(
            (float) (body.getCenterX() - 5.0),
            (float) (body.getCenterY() - 1.0)
        );

        // This pass does not check visible; hiding depends on setVisible on the body and head.
        if (displayedArrow) {
            renderer.render(bufferedBatch, new Callback<>() {
                @Override
                public void accept(com.badlogic.gdx.graphics.g2d.a_2 g2e) {
                    drawMask(g2e);
                    drawBody(g2e);
                    drawHead(g2e);
                }
            });
        }
    }

    public void setPower(float newPower) {
        // While disabled the power is converted to meters and applied at once; while enabled it is
        // stored in pixels as a target.
        if (!enabled) body.J0((float) toMeters(newPower), 1);
        else this.targetPower = newPower;
    }

    public short getAngle() {
        // Truncated toward zero, so -45.7 becomes -45.
        return (short) body.Z();
    }
}
