package app.hud.bubble;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.math.Vector2;

import app.assets.SoundAssets;
import app.config3.GameConfig;
import app.settings.AudioPlayer;
import app.util2.ScaleHelper;
import aurelienribon.tweenengine.equations.Quart;
import screen.ScreenLayer;
import aurelienribon.tweenengine.TweenCallback;
import widgets.MessageBox;

/**
 * Displays short-lived toast messages.
 */
public class ToastMessage {
    /**
     * Tween manager used for the toast animation.
     */
    private final TweenManager tweenManager;

    /**
     * Popup label used for the toast message.
     */
    private MessageBox label;

    /**
     * Offscreen entry and exit position.
     */
    private Vector2 offscreenPosition;

    /**
     * Onscreen display position.
     */
    private Vector2 onscreenPosition;

    public ToastMessage() {

        // Create the tween manager.
        this.tweenManager = new TweenManager();
    }

    /**
     * Creates the toast-message widget on the given layer.
     */
    public void attach(ScreenLayer stage) {

        // Create the popup message.
        this.label = new MessageBox();

        // Initialize the label position off-screen.
        float offX = GameConfig.halfDesignWidth - this.label.getWidth() / 2f;
        // The hidden position lies half the design height below the bottom edge, scaled; a
        // half-height of 400 gives -400 before scaling.
        float offY = -ScaleHelper.scaleValue(GameConfig.halfDesignHeight);
        this.offscreenPosition = new Vector2(offX, offY);

        // X is half the design width minus half of label.getWidth(), the same value as the off-screen X.
        float onX = GameConfig.halfDesignWidth - this.label.getWidth() / 2f;
        // The visible height is a fixed 300, scaled.
        float onY = ScaleHelper.scaleValue(300f);
        this.onscreenPosition = new Vector2(onX, onY);

        // The label is placed at the off-screen position before being added to the stage.
        this.label.setPosition(this.offscreenPosition.x, this.offscreenPosition.y);

        // Add to the stage.
        stage.addActor(this.label);
    }

    /**
     * Shows a message, then moves it back offscreen and hides it
     * when the animation ends.
     *
     * @param message message to display.
     */
    public void show(String message) {

        // Play the popup sound.
        AudioPlayer.playMusic(SoundAssets.toastShown);

        // Show the message, starting from the offscreen position.
        this.tweenManager.killTarget(this.label);
        this.label.setVisible(true);
        // The label is reset to the off-screen position on every call, so a second show restarts
        // from below the screen.
        this.label.setPosition(this.offscreenPosition.x, this.offscreenPosition.y);
        this.label.setMessage(message);

        // All calls share one label and one tween manager, and no per-call state is kept.
        Timeline
            .createSequence()
            .push(
                Tween
                    .to(this.label, 1, 0.75f)
                    .ease(Quart.OUT)
                    .target(this.onscreenPosition.x, this.onscreenPosition.y)
            )
            .pushPause(2f)
            .push(
                Tween
                    .to(this.label, 1, 0.75f)
                    .ease(Quart.IN)
                    .target(this.offscreenPosition.x, this.offscreenPosition.y)
            )
            .setCallback(
                new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        // The end callback only sets the label's flag; the label itself remains on
                        // the stage.
                        ToastMessage.this.label.setVisible(false);
                    }
                }
            )
            .start(this.tweenManager);
    }

    /**
     * Updates the toast-message animation.
     */
    public void update(float delta) {
        // The toast animates only while this is called with frame deltas.
        this.tweenManager.update(delta);
    }
}
