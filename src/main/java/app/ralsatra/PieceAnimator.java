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

import easing.EaseCurves;
import easing.EaseCurves2;
import easing.EaseFunction;
import easing.Easing;

/**
 * Each animation adds a TweenState to runners. Its completion callback flags it active and drops
 * its sprites from the draw lists. update() then removes flagged runners.
 */
public class PieceAnimator {

    // Section: Private-Final Props
    private final List<TweenState> runners;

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

    /**
     * Only score sprites are drawn here. drawOverlay draws pocketed and falling sprites.
     */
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

    public void showFault(boolean flipStates) {
        TweenState tweenState = new TweenState();

        // The fault sprite starts at (-1080, 960). Both flip flags take the same value.
        BodySprite piece = new BodySprite(AtlasAssets.drawableAtlas.findRegion("fault"), 0.5, 0.5, -1080, 960);
        piece.setFlip(flipStates, flipStates);

        runners.add(tweenState);

        fallingPieces.add(piece);

        Timeline.H().J(Tween
                .T(piece, 2, 0.5f)
                .Q(540, 960).H(EaseCurves.EASE_OUT))
                .K(0.5f)
                .J(Tween.T(piece, 2, 0.5f)
                        .Q(1080, 960).H(EaseCurves.EASE_IN))
                .w(new t1.b_2() {
                    @Override
                    public void a(int type, aurelienribon.tweenengine.a_2<?> source) {
                        // The callback, not update(), takes the sprite off the draw list. update()
                        // only drops the flagged runner on its next pass.
                        tweenState.timeline.b();
                        tweenState.active = true;

                        fallingPieces.remove(piece);
                    }
                }).x(8).z(tweenState.timeline);
    }

    public void animateMoves(List<MovingObject> objects, Runnable onStrikerArrival, Runnable onCompletion) {
        TweenState tweenState = new TweenState();

        runners.add(tweenState);

        Timeline mainTimeline = Timeline.H();
        Timeline shiftTimeline = Timeline.H();

        mainTimeline.I(shiftTimeline);

        List<BodySprite> temporaryPieces = new ArrayList<>();

        BodySprite newStriker = null;
        Coordinate strickerToPosition = null;

        // If several STRIKER objects appear, only the last gets a timeline. Earlier ones stay in
        // the overlay list, never rendered.
        for (MovingObject object : objects) {
            if (object.type == MovingObject.Type.STRIKER) {
                newStriker = new BodySprite(object.texture, 0.5, 0.5,
                        object.fromPosition.x, object.fromPosition.y);

                temporaryPieces.add(newStriker);

                newStriker.setRendered(false);
                strickerToPosition = object.toPosition;
            } else {
                BodySprite sprite = new BodySprite(object.texture, 0.5, 0.5,
                        object.fromPosition.x, object.fromPosition.y);

                // Hidden until its own timeline's first callback shows it.
                sprite.setRendered(false);

                temporaryPieces.add(sprite);

                Timeline spriteRenderTimeline = Timeline.H().J(Tween
                        .G(new t1.b_2() {
                            @Override
                            public void a(int type, aurelienribon.tweenengine.a_2<?> source) {
                                sprite.setRendered(true);
                            }
                        }));

                Tween
                        pieceMovementTween
                        = Tween.T(sprite, 2, 0.25f)
                                .Q(object.toPosition.gridX, object.toPosition.gridY)
                                .H(Easing.LINEAR);

                // Target positions come from the rounded grid values of toPosition.
                shiftTimeline.I(spriteRenderTimeline.J(pieceMovementTween));
            }
        }

        // strickerToPosition is always set together with newStriker, so it is non-null here.
        if (newStriker != null) {
            BodySprite finalNewStriker = newStriker;

            Timeline strikerRenderTimeline = Timeline.H().J(Tween
                            .G(new t1.b_2() {
                                @Override
                                public void a(int type, aurelienribon.tweenengine.a_2<?> source) {
                                    // onStrikerArrival runs in the same callback that shows the
                                    // striker, before its movement tween.
                                    finalNewStriker.setRendered(true);
                                    onStrikerArrival.run();
                                }
                            }));

            Tween
                    strickerMovementTween
                    = Tween.T(finalNewStriker, 2, 0.25f)
                            .Q(strickerToPosition.gridX, strickerToPosition.gridY)
                            .H(Easing.LINEAR);

            shiftTimeline.I(strikerRenderTimeline.J(strickerMovementTween));
        }

        // All temporary sprites stay in the overlay list until the main timeline's completion
        // removes them together.
        pocketedPieces.addAll(temporaryPieces);

        shiftTimeline.K(0.25f).w(new t1.b_2() {
            @Override
            public void a(int type, aurelienribon.tweenengine.a_2<?> source) {
                // Runs from the shift timeline's callback, ahead of the main timeline's cleanup.
                onCompletion.run();
            }
        });

        mainTimeline.K(0.1f).w(new t1.b_2() {
            @Override
            public void a(int type, aurelienribon.tweenengine.a_2<?> source) {
                tweenState.timeline.b();
                tweenState.active = true;

                pocketedPieces.removeAll(temporaryPieces);
            }
        }).x(8).z(tweenState.timeline);
    }

    public void playScoreAnimation(TextureRegion texture, double initialX, double initialY, float finalX, float finalY) {
        TweenState tweenState = new TweenState();

        BodySprite piece = new BodySprite(texture, 0.5, 0.5, initialX, initialY);

        runners.add(tweenState);

        spinningPieces.add(piece);

        Timeline.H().J(Tween.T(piece, 2, 0.1f)
                .Q(finalX, finalY).H(EaseCurves2.EASE_OUT))
                .J(Tween.T(piece, 4, 0.5f).P(360 * 2).H(Easing.LINEAR))
                .J(Tween
                        .T(piece, 5, 0.5f).P(0).H(EaseFunction.LINEAR)).w(new t1.b_2() {
                    @Override
                    public void a(int type, aurelienribon.tweenengine.a_2<?> source) {
                        tweenState.timeline.b();
                        tweenState.active = true;

                        spinningPieces.remove(piece);
                    }
                }).x(8).z(tweenState.timeline);
    }

    public void update(float deltaTime) {
        // The iterator allows removal while looping. Flagged runners are never advanced again.
        ListIterator<TweenState> itr = runners.listIterator();

        while (itr.hasNext()) {
            TweenState state = itr.next();

            if (state.active) {
                itr.remove();
            } else {
                state.timeline.d(deltaTime);
            }
        }
    }

}
