/*
 * Semi-transparent black circle sprite whose scale follows a value through value / 128. It follows
 * the aim arrow's pattern: setTarget rescales at once while disabled and only records a target
 * while enabled. saveScale, interpolate and applyScale then step towards that target, and each of
 * them is ignored unless the gauge is enabled and visible.
 */
package shooting;

import app.assets.AtlasAssets;

import game.body.BodySprite;

// Class for the circle which represents the power when a shot is made (notice that this isn't the shooting force)
class PowerGauge {
    private final BodySprite sprite;
    private double savedValue, currentValue, targetValue;
    private boolean visible,
        enabled;

    public PowerGauge(float x, float y) {
        sprite = new BodySprite(
            AtlasAssets.drawableAtlas.findRegion("circle-256"),
            0.5, 0.5,
            x, y);

        sprite.setColor(
            0, 0,
            0, 0.5f);

        // Runs while disabled, so the gauge starts at scale 0.1 (0.1 × 128 = 12.8, divided back by
        // 128).
        reset();
    }

    private strictfp double unscale(double i) {
        return i / 128.0;
    }

    private strictfp double scale(double i) {
        return i * 128.0;
    }

    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        sprite.draw(batch);
    }

    public void setTarget(float target) {
        if (!enabled) sprite.setScale(
            (float) unscale(target)
        );
        else targetValue = target;
    }

    public void hide() {
        visible = false;
        sprite.setRendered(visible);
    }

    public void interpolate(double delta) {
        if (!enabled) return;
        if (!visible) return;

        // Linear blend, e.g. saved 12.8, target 64 and delta 0.25 give 25.6, which applyScale
        // turns into scale 0.2.
        currentValue = targetValue * delta + savedValue * (1 - delta);
    }

    public void reset() {
        setTarget((float) scale(0.1f));
    }

    public void setEnabled(boolean b) {
        enabled = b;
    }

    public void setPosition(float x, float y) {
        sprite.setOriginBasedPosition(x, y);
    }

    public void show() {
        visible = true;
        sprite.setRendered(visible);
    }

    public void saveScale() {
        if (!enabled) return;
        if (!visible) return;
        // Stored in value units so the blend matches the units setTarget uses.
        savedValue = scale(sprite.getScaleX());
    }

    public void addElapsed(double elapsed) {
        sprite.addElapsed(elapsed);
    }

    public void applyScale() {
        if (!enabled) return;
        if (!visible) return;
        sprite.setScale(
            (float) unscale(currentValue)
        );
    }
}
