/*
 * Ripple effect made of three sprites that share one image and one tween manager. Construction
 * leaves them transparent. play moves all three to a point, sets scale 0 and opaque white, and
 * runs one parallel timeline. update must be called each frame for the timeline to advance, and
 * reset cancels it and hides the sprites again.
 */
package app.game3;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.g2d.Batch;

import app.assets.AtlasAssets;

import app.game.config.Colors;

import game.body.BodySprite;

import aurelienribon.tweenengine.equations.Linear;

public class CircleEffect {
    private final BodySprite circleA, circleB, circleC;
    private final TweenManager tweens;

    public CircleEffect(float x, float y) {
        tweens = new TweenManager();
        circleA = new BodySprite(AtlasAssets.drawableAtlas.findRegion("stb_effect_circle"), 0.5, 0.5, x, y);
        circleB = new BodySprite(AtlasAssets.drawableAtlas.findRegion("stb_effect_circle"), 0.5, 0.5, x, y);
        circleC = new BodySprite(AtlasAssets.drawableAtlas.findRegion("stb_effect_circle"), 0.5, 0.5, x, y);
        reset();
    }

    private void placeCircle(BodySprite circle, double x, double y) {
        circle.setOriginBasedPosition((float) x, (float) y);
        circle.setScale(0f);
        circle.setColor(Colors.white);
    }

    public void draw(Batch batch) {
        circleA.draw(batch);
        circleB.draw(batch);
        circleC.draw(batch);
    }

    /**
     * Only the color changes here; position and scale stay as the last play left them, hidden by
     * the transparent color.
     */
    public void reset() {
        tweens.killAll();
        circleA.setColor(Colors.transparentWhite);
        circleB.setColor(Colors.transparentWhite);
        circleC.setColor(Colors.transparentWhite);
    }

    public void play(double x, double y) {
        tweens.killAll();
        placeCircle(circleA, x, y);
        placeCircle(circleB, x, y);
        placeCircle(circleC, x, y);

        // All six tweens last one second and start together. Each circle runs tween type 3 toward
        // targets 0.5, 1 and 1.5 respectively, plus tween type 5 toward 0, so all three end at the
        // same moment.
        Timeline.createParallel()
        .push(
                Tween.to(circleA, 3, 1f)
                .target(0.5f, 0.5f)
                .ease(Linear.INOUT))
        .push(Tween.to(circleA, 5, 1f)
                .target(0)
                .ease(Linear.INOUT))
        .push(Tween.to(circleB, 3, 1f)
                .target(1f, 1f)
                .ease(Linear.INOUT))
        .push(Tween.to(circleB, 5, 1f)
                .target(0)
                .ease(Linear.INOUT))
        .push(Tween.to(circleC, 3, 1f)
                .target(1.5f, 1.5f)
                .ease(Linear.INOUT))
        .push(Tween.to(circleC, 5, 1f)
                .target(0)
                .ease(Linear.INOUT))
        .start(tweens);
    }

    public void update(float delta) {
        tweens.update(delta);
    }
}
