/*
 * Shows notification popups that slide down from above the screen, rest below the top inset, hold
 * for two seconds and then fade, each driven by its own TweenState. showMessage first makes every
 * still-running bubble fade, then adds the new popup and starts its sequence on that state's
 * manager. update must be called each frame: it advances running states and drops those whose
 * callback has fired. attach must run before showMessage, because it sets the stage and both
 * positions.
 */
package app.hud.bubble;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.math.Vector2;
import com.ixmeren.gamebox.hud.controller.CommandController;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import app.assets.SoundAssets;
import app.config3.GameConfig;
import app.settings.AudioPlayer;
import app.util2.ScaleHelper;
import aurelienribon.tweenengine.equations.Quart;
import notification.NotificationPopup;
import screen.ScreenLayer;
import shooting.TweenState;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Manages animated speech-bubble popups.
 */
public class SpeechBubbleManager {
    /**
     * Stage that owns the speech-bubble actors.
     */
    private ScreenLayer stage;

    /**
     * Active bubble tween states.
     */
    private final List<TweenState> bubbles;

    /**
     * Start position of a new bubble, above the screen.
     */
    private Vector2 showPosition;

    /**
     * Position a new bubble moves to before fading out.
     */
    private Vector2 hidePosition;

    /**
     * The list starts empty; the stage and both positions stay null until attach runs.
     */
    public SpeechBubbleManager() {
        // Initialize.
        bubbles = new ArrayList<TweenState>();
    }

    /**
     * Binds the manager to the given layer and configures bubble positions.
     */
    public void attach(ScreenLayer stage) {
        this.stage = stage;
        // The singleton gives access to the platform top inset, which is used for the resting
        // height below.
        CommandController api = CommandController.INSTANCE;

        // Set positions.
        float showX = GameConfig.halfDesignWidth;
        // This is half a design height above the top edge before scaling; with a design height of
        // 800 it is scaleValue(1200).
        float showY =
            ScaleHelper.scaleValue(
                    GameConfig.designHeight + GameConfig.halfDesignHeight
                );
        showPosition = new Vector2(showX, showY);

        float hideX = GameConfig.halfDesignWidth;
        // The bubble rests 50 below the scaled top edge after the top inset is removed; for a
        // scaled height of 800 and an inset of 40, it rests at 710.
        float hideY =
            ScaleHelper.scaleValue(GameConfig.designHeight) -
            api.getGameBoxApi().getTopInset() -
            50.0f;
        hidePosition = new Vector2(hideX, hideY);
    }

    /**
     * Shows a speech-bubble message.
     *
     * @param key message for the popup.
     */
    public void showMessage(String key) {

        // Play the popup sound.
        AudioPlayer.playMusic(SoundAssets.toastShown);

        // Dismiss showing bubbles.
        ListIterator<TweenState> bubbleListIterator = this.bubbles.listIterator();

        while (bubbleListIterator.hasNext()) {
            final TweenState state = bubbleListIterator.next();
            // Only bubbles whose sequence callback has not fired yet are dismissed; a bubble
            // already fading from an earlier call is killed and restarted with a fresh 0.75-second
            // fade.
            if (!state.active) {
                state.timeline.killAll();

                // The cast holds because showMessage, the only method that adds to this private
                // list, sets every target to a NotificationPopup.
                final NotificationPopup popup = (NotificationPopup) state.target;
                // The fade runs on the same state's manager, so update keeps advancing it, and its
                // callback ends the bubble the same way a full run does.
                Timeline
                        .createSequence()
                        .push(
                            Tween
                                .to(popup, 5, 0.75f)
                                .ease(Quart.OUT)
                                .target(0f)
                        )
                        .setCallback(
                            new TweenCallback() {
                                @Override
                                public void onEvent(
                                    int type,
                                    BaseTween<?> source
                                ) {
                                    state.timeline.killAll();
                                    state.active = true;
                                    popup.remove();
                                }
                            }
                        )
                        .setCallbackTriggers(
                            8
                        )
                        .start(state.timeline);
            }
        }

        // Add the new bubble.
        final NotificationPopup popup = new NotificationPopup(key);
        stage.addActor(popup);
        popup.setPosition(showPosition.x, showPosition.y, 1);

        // Create animations.
        final TweenState state = new TweenState();
        state.target = popup;
        // Adding the state before it starts means the next update advances it and the next
        // showMessage can dismiss it.
        bubbles.add(state);

        // The bubble slides for 0.75 seconds to hidePosition, holds for 2 seconds and fades for
        // 0.75 seconds, about 3.5 seconds in total unless it is dismissed early.
        Timeline
                .createSequence()
                .push(
                    Tween
                        .to(popup, 7, 0.75f)
                        .ease(Quart.OUT)
                        .target(hidePosition.x, hidePosition.y)
                )
                .pushPause(2f)
                .push(
                    Tween
                        .to(popup, 5, 0.75f)
                        .ease(Quart.OUT)
                        .target(0f)
                )
                .setCallback(
                    new TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                            state.timeline.killAll();
                            // Setting active here is what lets update drop the state; the popup
                            // itself leaves the stage at once.
                            state.active = true;
                            popup.remove();
                        }
                    }
                )
                .setCallbackTriggers(
                    8
                )
                .start(state.timeline);
    }

    /**
     * Updates active bubble animations.
     */
    public void update(float delta) {
        ListIterator<TweenState> bubbleListIterator = this.bubbles.listIterator();

        while (bubbleListIterator.hasNext()) {
            TweenState state = bubbleListIterator.next();
            // Finished states are removed through the iterator, so the list can change while it is
            // being walked; a state leaves the list on the first update after its callback.
            if (state.active) {
                bubbleListIterator.remove();
            } else {
                state.timeline.update(delta);
            }
        }
    }
}
