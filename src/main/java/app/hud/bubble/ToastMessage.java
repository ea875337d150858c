package app.hud.bubble;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.a_2;
import aurelienribon.tweenengine.c_2;
import aurelienribon.tweenengine.d_2;

import com.badlogic.gdx.math.Vector2;

import app.assets.SoundAssets;
import app.config3.GameConfig;
import app.settings.AudioPlayer;
import app.util2.ScaleHelper;
import easing.Easing2;
import screen.ScreenLayer;
import t1.b_2;
import widgets.MessageBox;

/**
 * Displays short-lived toast messages.
 */
public class ToastMessage {
    /**
     * Tween manager used for the toast animation.
     */
    private final d_2 tweenManager;

    /**
     * Popup label used for the toast message.
     */
    private final MessageBox label;

    /**
     * Offscreen entry and exit position.
     */
    private final Vector2 offscreenPosition;

    /**
     * Onscreen display position.
     */
    private final Vector2 onscreenPosition;

    /**
     * Creates the toast-message widget.
     */
    public ToastMessage(ScreenLayer stage) {

        // Create the tween manager.
        this.tweenManager = new d_2();

        // Create the popup message.
        this.label = new MessageBox();

        // Initialize the label position off-screen.
        float offX = GameConfig.halfDesignWidth - this.label.getWidth() / 2f;
        // The hidden position lies half the design height below the bottom edge, scaled; a
        // half-height of 400 gives -400 before scaling.
        float offY = -ScaleHelper.scaleValue(GameConfig.halfDesignHeight);
        this.offscreenPosition = new Vector2(offX, offY);

        // X is half the design width minus half of label.k1(), the same value as the off-screen X.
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
        this.tweenManager.c(this.label);
        this.label.setVisible(true);
        // The label is reset to the off-screen position on every call, so a second show restarts
        // from below the screen.
        this.label.setPosition(this.offscreenPosition.x, this.offscreenPosition.y);
        this.label.setMessage(message);

        // All calls share one label and one tween manager, and no per-call state is kept.
        Timeline
            .H()
            .J(
                c_2
                    .T(this.label, 1, 0.75f)
                    .H(Easing2.OUT)
                    .Q(this.onscreenPosition.x, this.onscreenPosition.y)
            )
            .K(2f)
            .J(
                c_2
                    .T(this.label, 1, 0.75f)
                    .H(Easing2.IN)
                    .Q(this.offscreenPosition.x, this.offscreenPosition.y)
            )
            .w(
                new b_2() {
                    @Override
                    public void a(int type, a_2<?> source) {
                        // The end callback only sets the label's flag; the label itself remains on
                        // the stage.
                        ToastMessage.this.label.setVisible(false);
                    }
                }
            )
            .z(this.tweenManager);
    }

    /**
     * Updates the toast-message animation.
     */
    public void update(float delta) {
        // The toast animates only while this is called with frame deltas.
        this.tweenManager.d(delta);
    }
}
