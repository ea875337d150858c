package app.stage2;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import app.effects.CandyTextures;

import game.candy.Candy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import shooting.TweenState;

import aurelienribon.tweenengine.TweenCallback;

import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.math.MathUtils;

/**
 * items and tweens are kept index-aligned. addItems adds exactly one TweenState per IconButton in
 * the same order, and flashAll pairs items.get(i) with tweens.get(i).
 */
public class FlashStage extends com.badlogic.gdx.scenes.scene2d.Group {
    private final CandyTextures board;
    private final List<TweenState> tweens;
    private final List<IconButton> items;

    public FlashStage(final CandyTextures board, final float width, final float height) {
        this.setSize(width, height);
        this.board = board;
        this.tweens = new ArrayList<TweenState>();
        this.items = new ArrayList<IconButton>();
    }

    @Override
    public void act(final float dt) {
        // step is capped so a long frame does not jump the tweens ahead
        final float step = (dt > 0.25f) ? 0.25f : dt;
        final Iterator<TweenState> iterator = this.tweens.iterator();
        while (iterator.hasNext()) {
            final TweenState next = iterator.next();
            if (!next.active) {
                next.timeline.update(step);
            }
            if (next.active) {
                iterator.remove();
            }
        }
    }

    /**
     * For each item, timeline.killAll() is called on its state and a new 1 s tween on this stage, type 5
     * towards 0, is attached to that same state. When it ends, the button leaves the stage and items, and
     * its state is flagged done.
     */
    public void flashAll() {
        for (int i = 0; i < this.items.size(); ++i) {
            final IconButton button = this.items.get(i);
            final TweenState state = this.tweens.get(i);
            state.timeline.killAll();
            ((Timeline)Timeline.createSequence().push(Tween.to(this, 5, 1.0f).ease(Linear.INOUT).target(0.0f)).setCallback(new TweenCallback() {
                @Override
                public void onEvent(final int type, final BaseTween<?> tween) {
                    button.remove();
                    FlashStage.this.items.remove(button);
                    state.timeline.killAll();
                    state.active = true;
                }
            })).start(state.timeline);
        }
    }

    /**
     * States are only flagged done here and leave tweens on the next act, while items are emptied
     * at once.
     */
    public void stop() {
        for (final TweenState state : this.tweens) {
            state.timeline.killAll();
            state.active = true;
        }
        final Iterator<IconButton> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            iterator.next().remove();
            iterator.remove();
        }
    }

    public void addItems(final List<List<Candy>> items) {
        final Iterator<List<Candy>> iterator = items.iterator();
        while (iterator.hasNext()) {
            for (final Candy key: iterator.next()) {
                // Only candies whose isRemovable() is false get a button, placed at m1(1), o1(1).
                if (!key.isRemovable()) {
                    final IconButton button = new IconButton(this.board, key.getColour(), key.getX(1), key.getY(1));
                    this.items.add(button);
                    this.addActor(button);
                    final TweenState state = new TweenState();
                    this.tweens.add(state);
                    // pulse forever after a random start delay
                    ((Timeline)Timeline.createSequence().pushPause(MathUtils.random(0.0f, 1.0f)).push(Tween.to(button, 3, 0.1f).ease(Linear.INOUT).target(0.7f, 0.7f)).push(Tween.to(button, 3, 0.15f).ease(Linear.INOUT).target(1.0f, 1.0f)).push(Tween.to(button, 3, 0.2f).ease(Linear.INOUT).target(0.86f, 0.86f)).push(Tween.to(button, 3, 0.25f).ease(Linear.INOUT).target(1.0f, 1.0f)).repeat(-1, -1.0f)).start(state.timeline);
                }
            }
        }
    }
}
