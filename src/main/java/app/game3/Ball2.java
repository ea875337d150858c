/*
 * Ball sprite that circles its starting point while idle and jitters in place once launched. Each
 * update advances the tween manager first, so the 1.5-second callback set by launch can clear the
 * flag, and orbiting resumes from the angle where it stopped. stopLaunch cancels that callback and
 * ends the launch at once. Speed is the orbit step in degrees per second.
 */
package app.game3;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.math.Vector2;

import app.assets.AtlasAssets;

import game.body.BodySprite;

import com.badlogic.gdx.math.MathUtils;

public class Ball2 extends BodySprite {

    private final float startX, startY;
    private float currentX, currentY;
    private final float restY;

    private float exactAngle;
    private int speed;

    private boolean launched;
    private final TweenManager tweens;

    public Ball2(float startX, float startY) {
        super(AtlasAssets.drawableAtlas.findRegion("cjump_ball"), 0.5, 0.5, startX, startY);
        this.startX = startX;
        this.startY = startY;
        currentX = startX;
        currentY = startY;
        // The orbit radius is 267 minus this, so a sprite 40 units tall gives restY 30 and a
        // radius of 237.
        restY = getHeight() - 10f;
        speed = 100;
        tweens = new TweenManager();
    }

    private Vector2 polarToCartesian(float degrees, float radius, float x, float y) {
        double rads = (float) Math.toRadians(degrees);
        double y2 = radius * Math.sin(rads) + y;
        double x2 = radius * Math.cos(rads) + x;
        return new Vector2((float) x2, (float) y2);
    }

    public int getSpeed() {
        return speed;
    }

    public boolean isLaunched() {
        return launched;
    }

    public void stopLaunch() {
        tweens.killAll();
        launched = false;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void launch() {
        // Killing pending tweens first makes a relaunch restart the full 1.5-second window instead
        // of keeping an older timer.
        tweens.killAll();
        launched = true;
        Tween.call(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> aTween2) {
                launched = false;
            }
        })
        .delay(1.5f)
        .start(tweens);
    }

    public void update(float delta) {
        tweens.update(delta);

        if (launched) {
            // Offsets are whole numbers from -3 to 3 around the frozen orbit point, so the shake
            // never drifts.
            float offsetX = MathUtils.random(-3, 3);
            float offsetY = MathUtils.random(-3, 3);
            setOriginBasedPosition(currentX + offsetX, currentY + offsetY);
        }
        else {
            // The step is accumulated as a float. Speed 100 and delta 0.016 give -1.6,
            // so the angle drops by 1.6.
            exactAngle -= speed * delta;
            Vector2 pos = polarToCartesian(exactAngle, 267f - restY, startX, startY);
            currentX = pos.x;
            currentY = pos.y;
            setOriginBasedPosition(currentX, currentY);
        }
    }
}
