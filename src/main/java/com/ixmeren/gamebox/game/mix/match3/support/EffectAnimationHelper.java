/*
 * Runs short visual effects in a group that takes no touch input, and removes each effect when it
 * ends. spawnEffectAt and spawnThunderBetween each build an EffectActor and add it to both the
 * group and the actor list. Each also starts a timeline holding a single pause, whose completion
 * callback removes the actor and marks its TweenState as done. act drives all of this each frame:
 * it caps delta, updates pending timelines, drops finished states, then advances every listed
 * actor's animation. stop ends all effects at once, and the next act prunes their states.
 */
package com.ixmeren.gamebox.game.mix.match3.support;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;

import app.assets.AtlasAssets;
import app.effects.EffectAnimations;
import syvotro.SyvoTro;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import game.candy.Candy;
import shooting.TweenState;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class EffectAnimationHelper extends Group {
    public enum Type { BAG_CREATION, COLORS_CREATION, STRIPE_CREATION, EXPLOSION, THUNDER, STAR }

    /**
     * One TweenState per spawned effect. Its active flag set to true means finished, not running.
     */
    private final List<TweenState> effectTweens;
    private final List<EffectActor> effectActors;
    private final EffectAnimations assets;

    public EffectAnimationHelper(EffectAnimations assets, float positionX, float positionY) {
        setTouchable(Touchable.disabled);

        // The group's width and height are the constructor's two float arguments, in that order.
        setSize(positionX, positionY);

        this.assets = assets;
        effectTweens = new ArrayList<>();
        effectActors = new ArrayList<>();
    }

    private String textureNameFor(Type type) {
        switch (type) {
            case BAG_CREATION:     return "bag_creation_1";
            case COLORS_CREATION:  return "colors_creation_1";
            case STRIPE_CREATION:  return "stripe_creation_1";
            case EXPLOSION:        return "explosion_effect_1";
            case THUNDER:          return "thunder_effect_1";
            case STAR:             return "star_effect_1";
            default:               return null;
        }
    }

    /**
     * Seconds an effect stays on screen before its actor is removed. This is independent of the
     * animation's own length, because the actor loops its frames.
     */
    private float durationFor(Type type) {
        switch (type) {
            case BAG_CREATION:
            case COLORS_CREATION:
            case STRIPE_CREATION:
                return 1.76f;
            case EXPLOSION:
            case THUNDER:
                return 0.5f;
            case STAR:
                return 0.9f;
            default:
                return 0.0f;
        }
    }

    /**
     * Runs from inside the timeline update in act's first loop. The actor therefore leaves
     * effectActors before act's second loop, and is not advanced again.
     */
    private void onCreationEffectEnd(TweenState state, EffectActor actor, int type, BaseTween<?> source) {
        state.timeline.killAll();
        state.active = true;

        effectActors.remove(actor);
        actor.remove();
    }

    private void onThunderEffectEnd(TweenState state, EffectActor actor, int type, BaseTween<?> source) {
        state.timeline.killAll();
        state.active = true;

        effectActors.remove(actor);
        actor.remove();
    }

    public void spawnThunderBetween(Candy from, Candy to) {
        TweenState state = new TweenState();
        Vector2 fromPosition = SyvoTro.cellToVector(from.getRow(), from.getColumn());
        Vector2 toPosition = SyvoTro.cellToVector(to.getRow(), to.getColumn());
        // The bolt's length is the straight-line distance between the two cell positions plus 67.
        float distance = Vector2.dst(fromPosition.x, fromPosition.y, toPosition.x, toPosition.y) + 67.0f;

        // radians to degrees
        double angle = Math.atan2(toPosition.y - fromPosition.y, toPosition.x - fromPosition.x) * MathUtils.radiansToDegrees;

        // For example, a 100 by 20 region between cells 300 apart becomes 367 wide and 73.4 tall.
        // Sizing comes before positioning because the aligned setPosition uses the current size.
        EffectActor actor = new EffectActor(assets, Type.THUNDER, AtlasAssets.drawableAtlas.findRegion(textureNameFor(Type.THUNDER)));
        // stretch to the distance, keeping the aspect ratio
        actor.setSize(distance, actor.getHeight() * distance / actor.getWidth());
        // 8: left alignment
        actor.setPosition(fromPosition.x, fromPosition.y, 8);
        // The origin sits at the left edge, so the rotation pivots on the start cell and the bolt
        // points at the target; a target straight above gives atan2 of 90 degrees.
        actor.setOrigin(8);
        actor.setRotation((float)angle);

        effectTweens.add(state);
        effectActors.add(actor);

        addActor(actor);

        EffectAnimationHelper effectHelper = this;

        // 8: callback fires on completion
        Timeline.createSequence()
                .pushPause(durationFor(Type.THUNDER))
                .setCallback((type, source) -> effectHelper.onThunderEffectEnd(state, actor, type, source))
                .setCallbackTriggers(8)
                .start(state.timeline);
    }

    @Override
    public void act(float delta) {
        // A frame longer than 0.25 s is treated as 0.25 s, so one update cannot push timelines and
        // animations far ahead.
        if (delta > 0.25f) {
            delta = 0.25f;
        }

        for (ListIterator<TweenState> it = effectTweens.listIterator(); it.hasNext();) {
            TweenState tweenState = it.next();
            // A state marked done, by an earlier callback or by stop, is removed here through the
            // iterator. This avoids changing the list from a callback that runs while this loop
            // walks it.
            if (tweenState.active) {
                it.remove();
            } else {
                tweenState.timeline.update(delta);
            }
        }

        for (ListIterator<EffectActor> it = effectActors.listIterator(); it.hasNext();) {
            EffectActor actor = it.next();
            // Time is added before the frame is picked, so the first frame shown is taken at
            // delta, not at zero.
            actor.addStateTime(delta);
            actor.advanceFrame();
        }
    }

    public void spawnEffectAt(Type type, Candy source) {
        TweenState state = new TweenState();
        Vector2 position = source.getScreenPosition();

        // The first-frame region is what the image shows until advanceFrame swaps in animation
        // frames.
        EffectActor actor = new EffectActor(assets, type, AtlasAssets.drawableAtlas.findRegion(textureNameFor(type)));
        // 1: center alignment
        actor.setOrigin(1);
        // Scaling about the centre origin keeps the enlarged effect centred on the candy.
        actor.setScale(1.75f);
        // The candy's screen position becomes the actor's centre.
        actor.setPosition(position.x, position.y, 1);

        effectTweens.add(state);
        effectActors.add(actor);

        addActor(actor);

        EffectAnimationHelper helper = this;

        // 8: callback fires on completion
        Timeline.createSequence()
                .pushPause(durationFor(type))
                .setCallback((effectType, eventSource) -> helper.onCreationEffectEnd(state, actor, effectType, eventSource))
                .setCallbackTriggers(8)
                .start(state.timeline);
    }

    /**
     * Marks every state as done so the next act discards it. Actors are taken off the stage and
     * out of the list at once, through the iterator.
     */
    public void stop() {
        for (ListIterator<TweenState> it = effectTweens.listIterator(); it.hasNext();) {
            TweenState state = it.next();
            state.timeline.killAll();
            state.active = true;
        }

        for (ListIterator<EffectActor> it = effectActors.listIterator(); it.hasNext();) {
            EffectActor actor = it.next();
            actor.remove();
            it.remove();
        }
    }
}
