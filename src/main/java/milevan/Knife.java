/*
 * Draws a blade image with a FruitTitle sign, turned 180 degrees for side 1, and drives it with
 * two tween managers that move only in updateTweens(). resetState() makes it ready with the blade
 * at 60. slash() tweens toward -45 and marks cutting until its callback fires. stop() only sets a
 * flag, and the next updateTweens() then runs onCut(): blade at 40, sign shown and a 1.5 second
 * shake. After the shake, onFinished runs. dropAndShake() resets, tweens toward 34, then shakes.
 */
package milevan;

import app.assets.AtlasAssets;

import app.assets.SoundAssets;

import app.game.config.Colors;

import app.settings.AudioPlayer;

import aurelienribon.tweenengine.equations.Quart;



import com.badlogic.gdx.math.MathUtils;

public class Knife extends com.badlogic.gdx.scenes.scene2d.Group {

    private final com.badlogic.gdx.scenes.scene2d.ui.Image blade;
    private final FruitTitle sign;
    private final aurelienribon.tweenengine.TweenManager rotateTween;
    private final aurelienribon.tweenengine.TweenManager shakeTween;

    /**
     * False from onCut() until resetState(), so slash() and retract() do nothing after a cut.
     */
    private boolean ready;
    private boolean cutting;
    /**
     * Set by stop() and consumed by the next updateTweens(), so the cut runs inside the frame
     * update.
     */
    private boolean pendingReturn;
    /**
     * While true, each updateTweens() jitters the blade.
     */
    private boolean shaking;
    private Runnable onFinished;

    public Knife(byte playerSide) {
        setSize(118f, 760f);
        setOrigin(1);

        ready = false;
        cutting = false;
        pendingReturn = false;
        shaking = false;
        rotateTween = new aurelienribon.tweenengine.TweenManager();
        shakeTween = new aurelienribon.tweenengine.TweenManager();

        blade = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasAssets.drawableAtlas.findRegion(
                playerSide == 1 ? "milevan_knife_blue" : "milevan_knife_red"));
        blade.setOrigin(4);
        addActor(blade);

        sign = new FruitTitle();
        addActor(sign);

        if (playerSide == 1) {
            setRotation(180f);
        }
        
        resetState();
    }

    private void onCut() {
        ready = false;
        // At 40 the blade is past the 34 limit, so isCuttable() returns false after a cut.
        blade.setRotation(40f);
        sign.show(35f);

        startShaking();
    }

    private void startShaking() {
        shakeTween.killAll();
        shaking = true;
        AudioPlayer.playMusic(SoundAssets.playerHitPlayer);

        // A callback-only tween fires once after 1.5 seconds. It ends the jitter, recentres the
        // blade and runs onFinished if set.
        aurelienribon.tweenengine.Tween
                .call(new aurelienribon.tweenengine.TweenCallback() {
                    @Override
                    public void onEvent(int type,
                            aurelienribon.tweenengine.BaseTween<?> source) {
                        shaking = false;
                        blade.setPosition(0f, 0f);
                        if (onFinished != null) {
                            onFinished.run();
                        }
                    }
                })
                .delay(1.5f)
                .start(shakeTween);
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setOnFinished(final Runnable onFinished) {
        this.onFinished = onFinished;
    }

    public void slash() {
        if (!ready) {
            return;
        }
        cutting = true;
        AudioPlayer.playMusic(SoundAssets.playerSlide);

        // Killing first stops any retract or drop tween from fighting over the blade.
        rotateTween.killAll();
        aurelienribon.tweenengine.Tween
                .to(blade, 4, 0.2f)
                .ease(Quart.OUT)
                .target(-45f)
                .setCallback(new aurelienribon.tweenengine.TweenCallback() {
                    @Override
                    public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                        cutting = false;
                    }
                })
                .setCallbackTriggers(8)
                .start(rotateTween);
    }

    public void dropAndShake() {
        // Resetting first makes ready true and clears any shake, so the drop always starts from
        // the blade at 60.
        resetState();
        AudioPlayer.playMusic(SoundAssets.playerSlide);
        this.rotateTween.killAll();
        aurelienribon.tweenengine.Tween.to(blade, 4, 0.1f)
                .ease(Quart.OUT)
                .target(34f)
                .setCallback(new aurelienribon.tweenengine.TweenCallback() {
                    @Override
                    public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                        // Shake the knife once it has dropped
                        startShaking();
                    }
                }).setCallbackTriggers(8)
                .start(rotateTween);
    }

    public void resetState() {
        rotateTween.killAll();
        shakeTween.killAll();
        shaking = false;
        cutting = false;
        blade.setPosition(0f, 0f);
        blade.setRotation(60f);
        ready = true;
    }

    public void tintBlade(final boolean isBottomPlayer) {
        setColor(isBottomPlayer ? Colors.white : Colors.whiteHalf);
    }

    public void updateTweens(final float deltaTime) {
        rotateTween.update(deltaTime);
        shakeTween.update(deltaTime);

        // Both managers advance before the pending cut runs, so onCut() sees this frame's tween
        // state.
        if (pendingReturn) {
            rotateTween.killAll();
            onCut();
            pendingReturn = false;
        }

        if (shaking) {
            // MathUtils.random(int, int) includes both ends, so each frame moves the blade to a
            // whole offset from -3 to 3 on each axis.
            float nextX = MathUtils.random(-3, 3);
            float nextY = MathUtils.random(-3, 3);
            blade.setPosition(nextX, nextY);
        }
    }

    public void stop() {
        pendingReturn = true;
    }

    public void retract() {
        // Unlike slash(), this tween has no callback and leaves cutting unchanged.
        if (!ready) {
            return;
        }
        AudioPlayer.playMusic(SoundAssets.playerSlide);
        rotateTween.killAll();
        aurelienribon.tweenengine.Tween.to(blade, 4, 0.2f)
                .ease(Quart.OUT)
                .target(-45f)
                .start(rotateTween);
    }

    public boolean isCuttable() {
        // The 34 limit matches the value dropAndShake() passes as its rotation target.
        return !cutting && blade.getRotation() <= 34f;
    }
}
