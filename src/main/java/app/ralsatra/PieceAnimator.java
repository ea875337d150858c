/*
 * Plays short sprite animations with the Universal Tween Engine and keeps the sprites they show in
 * three draw lists. Each animation gets its own TweenState, added to runners, and starts its
 * sequence on that state's timeline. update advances every timeline by the frame delta, so nothing
 * moves unless update is called each frame. When a sequence's callback fires it kills its
 * timeline, sets active to true and takes its sprite out of the draw lists, and the next update
 * drops that state.
 */
package app.ralsatra;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixmeren.gamebox.game.dual.ralsatra.entity.pojo.MovingObject;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import app.assets.AtlasAssets;
import game.body.BodySprite;
import shooting.TweenState;

import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Elastic;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quad;

public class PieceAnimator {

    // Section: Private-Final Props
    private final List<TweenState> runners;

    /**
     * spinningPieces are drawn by drawSpinning; pocketed and falling pieces by drawOverlay,
     * pocketed first so falling sprites are drawn over them.
     */
    private final List<BodySprite>
            spinningPieces,
            pocketedPieces,
            fallingPieces;

    public PieceAnimator() {
        this.runners = new ArrayList<>();
        this.spinningPieces = new ArrayList<>();
        this.pocketedPieces = new ArrayList<>();
        this.fallingPieces = new ArrayList<>();
    }

    public void drawSpinning(com.badlogic.gdx.graphics.g2d.Batch batch) {
        for (BodySprite piece : spinningPieces) {
            piece.draw(batch);
        }
    }

    public void drawOverlay(com.badlogic.gdx.graphics.g2d.Batch batch) {
        for (BodySprite piece : pocketedPieces) {
            piece.draw(batch);
        }

        for (BodySprite piece : fallingPieces) {
            piece.draw(batch);
        }
    }

    /**
     * Slides the fault sprite along y 960 from x -1080 to 540 in 0.5 s with Back.OUT, holds 0.5 s,
     * then moves to x 1080 in 0.5 s with Back.IN, 1.5 s in all; flipStates flips it on both axes.
     */
    public void showFault(boolean flipStates) {
        TweenState tweenState = new TweenState();

        BodySprite piece = new BodySprite(AtlasAssets.drawableAtlas.findRegion("fault"), 0.5, 0.5, -1080, 960);
        piece.setFlip(flipStates, flipStates);

        runners.add(tweenState);

        fallingPieces.add(piece);

        Timeline.createSequence().push(Tween
                .to(piece, 2, 0.5f)
                .target(540, 960).ease(Back.OUT))
                .pushPause(0.5f)
                .push(Tween.to(piece, 2, 0.5f)
                        .target(1080, 960).ease(Back.IN))
                .setCallback(new aurelienribon.tweenengine.TweenCallback() {
                    @Override
                    public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                        // Killing the timeline and setting active lets the next update drop this
                        // state; removing the sprite stops drawOverlay from drawing it.
                        tweenState.timeline.killAll();
                        tweenState.active = true;

                        fallingPieces.remove(piece);
                    }
                }).setCallbackTriggers(8).start(tweenState.timeline);
    }

    /**
     * Moves each piece from its from-position to its to-position one after another, 0.25 s each
     * with Quad.INOUT, and the striker last wherever it sits in the list. onStrikerArrival runs as
     * the striker's move starts, onCompletion after a further 0.25 s pause, and 0.1 s later the
     * temporary sprites are cleared. E.g. three pieces and a striker take 4 × 0.25 + 0.25 + 0.1 =
     * 1.35 s.
     */
    public void animateMoves(List<MovingObject> objects, Runnable onStrikerArrival, Runnable onCompletion) {
        TweenState tweenState = new TweenState();

        runners.add(tweenState);

        Timeline mainTimeline = Timeline.createSequence();
        Timeline shiftTimeline = Timeline.createSequence();

        // Nesting shiftTimeline makes mainTimeline's 0.1 s pause and cleanup callback wait until
        // every move and onCompletion are done.
        mainTimeline.push(shiftTimeline);

        List<BodySprite> temporaryPieces = new ArrayList<>();

        BodySprite newStriker = null;
        Coordinate strickerToPosition = null;

        for (MovingObject object : objects) {
            if (object.type == MovingObject.Type.STRIKER) {
                newStriker = new BodySprite(object.texture, 0.5, 0.5,
                        object.fromPosition.x, object.fromPosition.y);

                temporaryPieces.add(newStriker);

                // If several entries are strikers, only the last one gets a tween; each earlier
                // one stays in temporaryPieces with rendering off.
                newStriker.setRendered(false);
                strickerToPosition = object.toPosition;
            } else {
                BodySprite sprite = new BodySprite(object.texture, 0.5, 0.5,
                        object.fromPosition.x, object.fromPosition.y);

                // Hidden until its own call tween fires, so a piece appears only when its turn in
                // the sequence comes.
                sprite.setRendered(false);

                temporaryPieces.add(sprite);

                Timeline spriteRenderTimeline = Timeline.createSequence().push(Tween
                        .call(new aurelienribon.tweenengine.TweenCallback() {
                            @Override
                            public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                                sprite.setRendered(true);
                            }
                        }));

                Tween
                        pieceMovementTween
                        = Tween.to(sprite, 2, 0.25f)
                                .target(object.toPosition.gridX, object.toPosition.gridY)
                                .ease(Quad.INOUT);

                // Each sub-sequence is call then move, and shiftTimeline is itself a sequence, so
                // pieces move strictly one at a time in list order.
                shiftTimeline.push(spriteRenderTimeline.push(pieceMovementTween));
            }
        }

        if (newStriker != null) {
            // Copied into an effectively final local so the anonymous callback can capture it;
            // strickerToPosition is set together with newStriker, so it is non-null here.
            BodySprite finalNewStriker = newStriker;

            Timeline strikerRenderTimeline = Timeline.createSequence().push(Tween
                            .call(new aurelienribon.tweenengine.TweenCallback() {
                                @Override
                                public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                                    finalNewStriker.setRendered(true);
                                    onStrikerArrival.run();
                                }
                            }));

            Tween
                    strickerMovementTween
                    = Tween.to(finalNewStriker, 2, 0.25f)
                            .target(strickerToPosition.gridX, strickerToPosition.gridY)
                            .ease(Quad.INOUT);

            shiftTimeline.push(strikerRenderTimeline.push(strickerMovementTween));
        }

        // Added before the sequence starts, so each sprite is drawn as soon as its render flag
        // turns on; removeAll in the final callback takes these sprites out again.
        pocketedPieces.addAll(temporaryPieces);

        // Tied to the nested shiftTimeline, so onCompletion runs after its trailing 0.25 s pause
        // but before mainTimeline's 0.1 s pause and cleanup.
        shiftTimeline.pushPause(0.25f).setCallback(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                onCompletion.run();
            }
        });

        mainTimeline.pushPause(0.1f).setCallback(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                tweenState.timeline.killAll();
                tweenState.active = true;

                pocketedPieces.removeAll(temporaryPieces);
            }
        }).setCallbackTriggers(8).start(tweenState.timeline);
    }

    /**
     * Sends the sprite to (finalX, finalY) in 0.1 s with Elastic.OUT, then tweens type 4 to 720
     * over 0.5 s and type 5 to 0 over 0.5 s, 1.1 s in all, before the callback removes it from
     * spinningPieces.
     */
    public void playScoreAnimation(TextureRegion texture, double initialX, double initialY, float finalX, float finalY) {
        TweenState tweenState = new TweenState();

        BodySprite piece = new BodySprite(texture, 0.5, 0.5, initialX, initialY);

        runners.add(tweenState);

        spinningPieces.add(piece);

        Timeline.createSequence().push(Tween.to(piece, 2, 0.1f)
                .target(finalX, finalY).ease(Elastic.OUT))
                .push(Tween.to(piece, 4, 0.5f).target(360 * 2).ease(Quad.INOUT))
                .push(Tween
                        .to(piece, 5, 0.5f).target(0).ease(Linear.INOUT)).setCallback(new aurelienribon.tweenengine.TweenCallback() {
                    @Override
                    public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                        tweenState.timeline.killAll();
                        tweenState.active = true;

                        spinningPieces.remove(piece);
                    }
                }).setCallbackTriggers(8).start(tweenState.timeline);
    }

    public void update(float deltaTime) {
        ListIterator<TweenState> itr = runners.listIterator();

        while (itr.hasNext()) {
            TweenState state = itr.next();

            // A state with active set is removed through the iterator so the loop can go on; every
            // other state advances by deltaTime.
            if (state.active) {
                itr.remove();
            } else {
                state.timeline.update(deltaTime);
            }
        }
    }

}
