/*
 * An aiming arrow that circles a movable origin point. act advances the arrow's own tween manager
 * and, while the arrow is unlocked, sweeps the angle by 3 degrees per call. setAngle then turns
 * that angle into a rotation and a position on the circle. startPulse locks the sweep and starts
 * an endless two-step tween on the arrow. unlock, which setHighlighted also calls, kills that
 * tween and restores the team colour at the stored alpha. The owner must keep the origin current
 * through setOrigin, because setAngle reads it on every call.
 */
package app.match2;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.math.Vector2;

import app.assets.AtlasAssets;
import app.game.config.Colors;
import aurelienribon.tweenengine.equations.Linear;
import game.body.BodySprite;

public class AimArrow extends BodySprite {
    private final byte team;
    private final float radius;
    private final float halfLength;
    private final TweenManager tweenManager;
    private int angle;
    private boolean locked;
    private float alpha;
    private double originX;
    private double originY;

    /**
     * halfLength needs the region's height, so it is read only after the super constructor has set
     * up the sprite. setAngle then places the arrow using the field's default angle of 0.
     */
    public AimArrow(byte team, float distFromOrigin, double originX, double originY) {
        super(AtlasAssets.drawableAtlas.findRegion("gareana_arrow"), 0.5, 0.5, originX, originY);
        this.team = team;
        this.radius = distFromOrigin;
        this.originX = originX;
        this.originY = originY;
        this.alpha = 1f;
        this.tweenManager = new TweenManager();
        this.halfLength = getHeight() / 2f;
        setOrigin(originX, originY);
        setAngle(angle);
        applyTeamColor();
    }

    /**
     * Returns the point radiusAdjust away from (ox, oy) at the given angle, measured from the
     * positive X axis. For 90 degrees and a radiusAdjust of 80 the result is (ox, oy + 80).
     */
    private Vector2 rotatedPoint(float angleDegrees, float radiusAdjust, double ox, double oy) {
        var rad = (float) Math.toRadians(angleDegrees);
        var cos = Math.cos(rad);
        var sin = Math.sin(rad);
        return new Vector2((float) (ox + cos * radiusAdjust), (float) (oy + sin * radiusAdjust));
    }

    /**
     * Teams other than 1 and 2 get no colour or alpha change.
     */
    private void applyTeamColor() {
        switch (team) {
            case 1 -> {
                setColor(Colors.skyBlue);
                setAlpha(alpha);
            }
            case 2 -> {
                setColor(Colors.coralRed);
                setAlpha(alpha);
            }
        }
    }

    public void unlock() {
        tweenManager.killAll();
        applyTeamColor();
        locked = false;
    }

    public void startPulse() {
        if (locked) return;
        locked = true;
        tweenManager.killAll();

        var pulse = Timeline.createSequence()
                .push(Tween.to(this, 5, .1f).target(0.10f).ease(Linear.INOUT))
                .push(Tween.to(this, 5, .1f).target(1.00f).ease(Linear.INOUT))
                .repeat(-1, -1f);
        pulse.start(tweenManager);
    }

    public int getAngle() {
        return angle;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setHighlighted(boolean highlighted) {
        alpha = highlighted ? 1f : .5f;
        unlock();
    }

    /**
     * The sprite is rotated 90 degrees less than the angle and placed halfLength short of radius.
     * For example, radius 100 and halfLength 20 at angle 0 give (originX + 80, originY). The angle
     * passed in is not stored; only act changes the field.
     */
    public void setAngle(int angle) {
        setRotation(angle - 90);
        var pos = rotatedPoint(angle, radius - halfLength, originX, originY);
        setPosition(pos.x, pos.y);
    }

    public void setOrigin(double originX, double originY) {
        this.originX = originX;
        this.originY = originY;
    }

    public void act(float delta) {
        tweenManager.update(delta);

        // while unlocked the arrow sweeps 3 degrees per step, direction depending on team
        if (!locked) {
            final int step = team == 1 ? -3 : 3;
            angle += step;
            // Wrapping keeps angle strictly between -360 and 360. Team 1 counts down from 0 to
            // -357, and the next step reaches -360, which wraps back to 0.
            if (angle <= -360)
                angle += 360;
            if (angle >= 360)
                angle -= 360;
        }

        setAngle(angle);
    }
}
