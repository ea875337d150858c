package app.stage2;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import app.effects.CandyEffectRegions;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import game.candy.StripeCandy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import shooting.TweenState;

import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.Gdx;

/**
 * Plays one-shot tween effects. Each runs on a TweenState in chains, and act steps it. Setting
 * active to true marks a state as done, and the next act drops it.
 */
public class TweenStage extends com.badlogic.gdx.scenes.scene2d.Group {
    private final CandyEffectRegions layout;
    private final List<TweenState> chains;
    private final List<ScaledImage> pieces;

    public TweenStage(final CandyEffectRegions layout, final float width, final float height) {
        this.setSize(width, height);
        this.layout = layout;
        this.chains = new ArrayList<TweenState>();
        this.pieces = new ArrayList<ScaledImage>();
    }

    /**
     * All four finish handlers do the same thing: call timeline.killAll(), flag the state done, drop the
     * piece from pieces and call remove() on it.
     */
    private void finishLeftDrop(final TweenState host, final ScaledImage left, final int type, final BaseTween<?> tween) {
        host.timeline.killAll();
        host.active = true;
        this.pieces.remove(left);
        left.remove();
    }

    private void finishRightDrop(final TweenState host, final ScaledImage right, final int type, final BaseTween<?> tween) {
        host.timeline.killAll();
        host.active = true;
        this.pieces.remove(right);
        right.remove();
    }

    private void finishLeftRise(final TweenState host, final ScaledImage left, final int type, final BaseTween<?> tween) {
        host.timeline.killAll();
        host.active = true;
        this.pieces.remove(left);
        left.remove();
    }

    private void finishRightRise(final TweenState host, final ScaledImage right, final int type, final BaseTween<?> tween) {
        host.timeline.killAll();
        host.active = true;
        this.pieces.remove(right);
        right.remove();
    }

    /**
     * The task is handed to Gdx.instance.post instead of running inside the tween callback.
     */
    private static void runAndRelease(final Runnable task, final TweenState host, final int type, final BaseTween<?> tween) {
        Gdx.app.postRunnable(task);
        host.timeline.killAll();
        host.active = true;
    }

    /**
     * The task runs once, after delay seconds of act steps. Its state is dropped on the following
     * act.
     */
    public void runAfterDelay(final float delay, final Runnable task) {
        final TweenState host = new TweenState();
        this.chains.add(host);
        ((Timeline) Timeline.createSequence().pushPause(delay).setCallback((type, tween) -> runAndRelease(task, host, type, tween)).setCallbackTriggers(8)).start(host.timeline);
    }

    /**
     * The two halves use pickImage directions 0 and 1. Both start at the stripe's screen position
     * at scale 0.5.
     */
    public void launchPair(final StripeCandy source) {
        final TweenState leftHost = new TweenState();
        this.chains.add(leftHost);
        final TweenState rightHost = new TweenState();
        this.chains.add(rightHost);
        final Vector2 screenPosition = source.getScreenPosition();
        final ScaledImage left = new ScaledImage(this.pickImage(source.getColour(), 0), screenPosition.x, screenPosition.y);
        this.pieces.add(left);
        this.addActor(left);
        final ScaledImage right = new ScaledImage(this.pickImage(source.getColour(), 1), screenPosition.x, screenPosition.y);
        this.pieces.add(right);
        this.addActor(right);
        left.setScale(0.5f);
        right.setScale(0.5f);
        left.setPosition(screenPosition.x, screenPosition.y, 1);
        right.setPosition(screenPosition.x, screenPosition.y, 1);
        // the two halves fly apart along the stripe's axis and stretch out
        if (source.isHorizontal()) {
            // Horizontal stripes move the halves 500 to the left and right over 0.25 s. Each
            // half's scale tweens to 0.5, 3.0 at the same time.
            left.setRotation(-90.0f);
            right.setRotation(90.0f);
            ((Timeline)Timeline.createSequence().push(Timeline.createParallel().push(Tween.to(left, 2, 0.25f).target(screenPosition.x - 500.0f, screenPosition.y).ease(Linear.INOUT)).push(Tween.to(left, 3, 0.25f).target(0.5f, 3.0f).ease(Linear.INOUT))).setCallback((type, tween) -> this.finishLeftDrop(leftHost, left, type, tween)).setCallbackTriggers(8)).start(leftHost.timeline);
            ((Timeline)Timeline.createSequence().push(Timeline.createParallel().push(Tween.to(right, 2, 0.25f).target(screenPosition.x + 500.0f, screenPosition.y).ease(Linear.INOUT)).push(Tween.to(right, 3, 0.25f).target(0.5f, 3.0f).ease(Linear.INOUT))).setCallback((type, tween) -> this.finishRightDrop(rightHost, right, type, tween)).setCallbackTriggers(8)).start(rightHost.timeline);
        }
        else {
            // Only the right half is rotated here. The left half moves to y + 700 and the right
            // half to y - 700.
            right.setRotation(180.0f);
            ((Timeline)Timeline.createSequence().push(Timeline.createParallel().push(Tween.to(left, 2, 0.25f).target(screenPosition.x, screenPosition.y + 700.0f).ease(Linear.INOUT)).push(Tween.to(left, 3, 0.25f).target(0.5f, 3.0f).ease(Linear.INOUT))).setCallback((type, tween) -> this.finishLeftRise(leftHost, left, type, tween)).setCallbackTriggers(8)).start(leftHost.timeline);
            ((Timeline)Timeline.createSequence().push(Timeline.createParallel().push(Tween.to(right, 2, 0.25f).target(screenPosition.x, screenPosition.y - 700.0f).ease(Linear.INOUT)).push(Tween.to(right, 3, 0.25f).target(0.5f, 3.0f).ease(Linear.INOUT))).setCallback((type, tween) -> this.finishRightRise(rightHost, right, type, tween)).setCallbackTriggers(8)).start(rightHost.timeline);
        }
    }

    @Override
    public void act(final float dt) {
        // step is capped so a long frame does not jump the tweens ahead
        final float step = (dt > 0.25f) ? 0.25f : dt;
        final Iterator<TweenState> iterator = this.chains.iterator();
        while (iterator.hasNext()) {
            final TweenState next = iterator.next();
            // A state flagged done is removed through the iterator without a final step. With dt
            // 0.4, the live ones advance by 0.25.
            if (next.active) {
                iterator.remove();
            }
            else {
                next.timeline.update(step);
            }
        }
    }

    /**
     * Every chain is flagged done now, but chains are only emptied on the next act. Pieces are
     * released and removed right away.
     */
    public void stop() {
        for (final TweenState host : this.chains) {
            host.timeline.killAll();
            host.active = true;
        }
        final Iterator<ScaledImage> iterator = this.pieces.iterator();
        while (iterator.hasNext()) {
            iterator.next().remove();
            iterator.remove();
        }
    }

    /**
     * Direction above 0 selects getCombinedEffects1, otherwise getCombinedEffects2. colour must be
     * a valid index into the chosen array.
     */
    public TextureRegion pickImage(final int colour, final int direction) {
        return (direction > 0) ? this.layout.getCombinedEffects1()[colour] : this.layout.getCombinedEffects2()[colour];
    }
}
