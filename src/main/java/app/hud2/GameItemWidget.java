/*
 * Shows one game item slot: a reset image that takes taps, with the item icon, a badge and a
 * counter label drawn over it. updateCount writes the count. For a zero count, when the API is
 * ready and CooldownTimer allows this slot, it swaps the digit for "!" and loops a pulse. useItem
 * and useItemThen reset the icon, play the animation chosen by the configuration's Effect and then
 * call updateCount; while that runs, busy blocks the reset action. Both tween managers advance
 * only inside act, so nothing animates unless the widget's stage calls act.
 */
package app.hud2;

import aurelienribon.tweenengine.Timeline;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import aurelienribon.tweenengine.equations.Linear;
import app.game.config.Colors;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import aurelienribon.tweenengine.TweenCallback;
import game.analytics.CooldownTimer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixmeren.gamebox.game.support.hud.SingleGameItemConfiguration;
import com.ixmeren.gamebox.hud.controller.CommandController;

public class GameItemWidget extends com.badlogic.gdx.scenes.scene2d.Group {

    private final CommandController commands = CommandController.INSTANCE;

    private final SingleGameItemConfiguration.Effect effect;
    private final int slotIndex;
    /**
     * Set true in the constructor and false only by consume; nothing in this class sets it back,
     * so after consume the zero-count pulse never starts again.
     */
    private boolean pulseEnabled;
    /**
     * True from the start of useItem or useItemThen until the effect's callback runs, or only
     * within the call for the default effect; while true, taps on the reset image skip
     * resetAction.
     */
    private boolean busy;

    /**
     * Holds only the effect tweens, kept apart from pulseTweens so that killing one set leaves the
     * other running.
     */
    private final aurelienribon.tweenengine.TweenManager rotationTweens;
    private final aurelienribon.tweenengine.TweenManager pulseTweens;

    private final com.badlogic.gdx.scenes.scene2d.ui.Image icon;
    private final com.badlogic.gdx.scenes.scene2d.Group numberGroup;
    private final com.badlogic.gdx.scenes.scene2d.ui.Label counter;

    private Runnable resetAction;

    public GameItemWidget(SingleGameItemConfiguration config, int slotIndex) {
        setSize(126, 126);
        this.effect = config.getEffect();
        this.slotIndex = slotIndex;
        this.pulseEnabled = true;

        rotationTweens = new aurelienribon.tweenengine.TweenManager();
        pulseTweens = new aurelienribon.tweenengine.TweenManager();

        com.badlogic.gdx.scenes.scene2d.ui.Image resetButton =
                new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasAssets.drawableAtlas.findRegion("button_reset"));
        resetButton.setOrigin(1);
        resetButton.addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // super.touchUp runs whether or not the action fires, so the ClickListener's
                // pressed state is cleared either way.
                if (!busy && resetAction != null) resetAction.run();
                super.touchUp(event, x, y, pointer, button);
            }
        });
        addActor(resetButton);

        icon = new com.badlogic.gdx.scenes.scene2d.ui.Image(config.getTextureIcon());
        icon.setOrigin(1);
        icon.setPosition(getWidth() * .5f, getHeight() * .5f, 1);
        icon.setTouchable(Touchable.disabled);
        addActor(icon);

        com.badlogic.gdx.scenes.scene2d.ui.Image badge =
                new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasAssets.drawableAtlas.findRegion("noti_badge"));
        badge.setOrigin(1);
        badge.setTouchable(Touchable.disabled);
        badge.setPosition(88, 92);
        addActor(badge);

        numberGroup = new com.badlogic.gdx.scenes.scene2d.Group();
        numberGroup.setBounds(88, 100, 62, 62);
        // Ignoring touches keeps this overlay from catching taps meant for the actors under it.
        numberGroup.setTouchable(Touchable.disabled);
        addActor(numberGroup);

        Table rootTable = new Table();
        rootTable.setFillParent(true);
        numberGroup.addActor(rootTable);

        // The [#FFFFFF] prefix is libGDX colour markup; it is read as white only if the style's
        // font has markup enabled, otherwise the tag is drawn as text.
        counter = new com.badlogic.gdx.scenes.scene2d.ui.Label("[#FFFFFF]X", LabelStyles.boldSize35Style);
        rootTable.add(counter).pad(5);
    }

    public void updateCount(int count) {
        // Stops any running pulse and restores the group's colour first, so each call starts from
        // a solid, still counter.
        pulseTweens.killAll();
        counter.setText("[#FFFFFF]" + count);
        numberGroup.setColor(Colors.white);

        // Example: updateCount(3) shows "3" with no pulse; updateCount(0) before consume, with the
        // API ready and the hour elapsed for this slot, shows "!" and pulses; after consume it
        // shows "0".
        if (pulseEnabled
                && count == 0
                && commands.getGameBoxApi().isReady()
                && CooldownTimer.isHourElapsed(slotIndex)) {

            // Each cycle of the sequence tweens numberGroup with type 5 toward 1 over half a
            // second, pauses half a second, then goes back toward 0; repeat(-1, 0) loops it until
            // the next killAll.
            counter.setText("[#FFFFFF]!");

            // The pulse lives in pulseTweens, which gets delta only in act. The next updateCount
            // call starts with pulseTweens.killAll().
            Timeline.createSequence()
                    .push(aurelienribon.tweenengine.Tween.to(numberGroup, 5, .5f).ease(Linear.INOUT).target(1))
                    .pushPause(.5f)
                    .push(aurelienribon.tweenengine.Tween.to(numberGroup, 5, .5f).ease(Linear.INOUT).target(0))
                    .repeat(-1, 0)
                    .start(pulseTweens);
        }
    }

    /**
     * Shows a zero count with the pulse off for good; pulseEnabled must be cleared first, because
     * updateCount reads it.
     */
    public void consume() {
        pulseEnabled = false;
        updateCount(0);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Without these calls the effect callbacks never fire and busy stays true.
        rotationTweens.update(delta);
        pulseTweens.update(delta);
    }

    public void setResetAction(Runnable resetAction) {
        this.resetAction = resetAction;
    }

    /**
     * Killing rotationTweens first stops any effect still running, so a new call restarts from
     * rotation 0 and white; index is shown through updateCount once the effect ends.
     */
    public void useItem(final int index) {
        rotationTweens.killAll();
        icon.setRotation(0);
        icon.setColor(com.badlogic.gdx.graphics.Color.WHITE);
        busy = true;

        switch (effect) {
            // Tweens the icon with type 4 toward 180 over half a second; on completion the
            // callback clears busy, puts rotation back to 0 and shows index.
            case ROTATION:
                aurelienribon.tweenengine.Tween.to(icon, 4, .5f).target(180).ease(Linear.INOUT)
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> aTweens) {
                                busy = false;
                                icon.setRotation(0);
                                updateCount(index);
                            }
                        })
                        .start(rotationTweens);
                break;

            case BLINK:
                // repeatYoyo(5, ...) plays the half-second tween six times in alternating
                // directions, ending on a backward run, before the callback restores white and
                // shows index.
                aurelienribon.tweenengine.Tween.to(icon, 5, .5f).target(.35f).ease(Linear.INOUT)
                        .repeatYoyo(5, -1.0f)
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> aTweens) {
                                busy = false;
                                icon.setColor(com.badlogic.gdx.graphics.Color.WHITE);
                                updateCount(index);
                            }
                        })
                        .start(rotationTweens);
                break;

            // Any other effect has no animation: busy is cleared and the count is shown within
            // this call.
            default:
                busy = false;
                icon.setRotation(0);
                updateCount(index);
                break;
        }
    }

    /**
     * Same steps as useItem, but it turns the icon toward -180 instead of 180 and runs onComplete
     * right after updateCount; onComplete must not be null, since each branch calls it.
     */
    public void useItemThen(final int index, final Runnable onComplete) {
        rotationTweens.killAll();
        icon.setRotation(0);
        icon.setColor(com.badlogic.gdx.graphics.Color.WHITE);
        busy = true;

        switch (effect) {
            case ROTATION:
                aurelienribon.tweenengine.Tween.to(icon, 4, .5f).target(-180).ease(Linear.INOUT)
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> aTweens) {
                                busy = false;
                                icon.setRotation(0);
                                updateCount(index);
                                onComplete.run();
                            }
                        })
                        .start(rotationTweens);
                break;

            case BLINK:
                aurelienribon.tweenengine.Tween.to(icon, 5, .5f).target(.35f).ease(Linear.INOUT)
                        .repeatYoyo(5, -1.0f)
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> aTweens) {
                                busy = false;
                                icon.setColor(com.badlogic.gdx.graphics.Color.WHITE);
                                updateCount(index);
                                onComplete.run();
                            }
                        })
                        .start(rotationTweens);
                break;

            default:
                busy = false;
                icon.setRotation(0);
                updateCount(index);
                onComplete.run();
                break;
        }
    }
}
