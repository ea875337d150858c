/*
 * Goal obstacle whose update advances its own TweenManager, so the animation started by pulse only
 * runs while update is being called. Collision and passing work through bounding-rectangle overlap
 * and the flag set by onHit.
 */
package game.drareno.obstacle;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.math.Rectangle;
import com.ixmeren.gamebox.game.single.drareno.entity.component.Obstacle;

import app.assets.AtlasAssets;
import aurelienribon.tweenengine.equations.Linear;
import game.body.BodySprite;

public class WinningPoint extends BodySprite implements Obstacle
{
    private boolean collided;
    private final TweenManager tweens;

    public WinningPoint(float x, float y)
    {
        super(AtlasAssets.drawableAtlas.findRegion("star-blue"), 0.5f, 0.5f, x, y);

        tweens = new TweenManager();
    }

    public void pulse()
    {
        // Drops any pulse still running, so repeated calls restart the sequence rather than
        // stacking tweens on the same target.
        tweens.killAll();

        // Four back-to-back tweens of type 3 to the values 1.2, 1.0, 1.3 and 1.0. They last 0.1,
        // 0.15, 0.2 and 0.25, for a total of 0.7 in the units of update's delta.
        Timeline.createSequence().push(Tween.to(this, 3, 1f / 10f).ease(Linear.INOUT).target(1.2f, 1.2f))
          .push(Tween.to(this, 3, 3f / 20f).ease(Linear.INOUT).target(1.f, 1.f))
          .push(Tween.to(this, 3, 2f / 10f).ease(Linear.INOUT).target(1.3f, 1.3f))
          .push(Tween.to(this, 3, 1f / 4f).ease(Linear.INOUT).target(1.f, 1.f))
          .start(tweens);
    }

    @Override
    public byte checkCollision(Rectangle playerBounds)
    {
        return (byte) (getBoundingRectangle().overlaps(playerBounds) ? 1 : 0);
    }

    @Override
    public Type getType()
    {
        return Type.WINNING_POINT;
    }

    @Override
    public Rectangle getBounds()
    {
        return getBoundingRectangle();
    }

    @Override
    public void update(float delta)
    {
        tweens.update(delta);
    }

    @Override
    public boolean isPassed() {
        return collided;
    }

    @Override
    public void reset() {
        setRendered(false);
    }

    @Override
    public void onHit() {
        collided = true;
    }
}
