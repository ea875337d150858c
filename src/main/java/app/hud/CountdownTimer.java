/*
 * Shows a mm:ss countdown in a wrapped, centred label whose text starts with a libGDX
 * colour-markup prefix. reset loads a duration and shows it, start and stop gate update, and
 * update must be called once per frame with the frame delta to make the count advance. When the
 * remaining time reaches the warning threshold the prefix changes and the group scales up, and
 * once it reaches zero the onFinished callback runs.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.assets.LabelStyles;
import app.assets.SoundAssets;
import app.settings.AudioPlayer;

public class CountdownTimer extends Group {

    private final Label label;
    private final int warningThreshold;
    private String currentColor;
    private long secondsLeft;
    /**
     * Frame time gathered since the last tick; each tick sets it to zero instead of subtracting
     * one second, so any time beyond one second is dropped.
     */
    private float tickAccumulator;
    /**
     * Latches the warning look so it is applied once; only reset or setSecondsLeft with a value
     * above the threshold clear it.
     */
    private boolean warned;
    private boolean running;
    private Runnable onFinished;

    public CountdownTimer() {
        setSize(125f, 44f);
        warningThreshold = 10;
        Table root = new Table();
        root.setFillParent(true);
        addActor(root);
        currentColor = "[#6170ab]";
        label = new Label("", LabelStyles.regularSize42Style);
        // 1 is libGDX Align.center.
        label.setAlignment(1);
        label.setWrap(true);
        root.add(label).width(getWidth());
    }

    public void setOnFinished(Runnable onFinished) {
        this.onFinished = onFinished;
    }

    public void reset(int seconds) {
        secondsLeft = seconds;
        currentColor = "[#6170ab]";
        running = false;
        warned = false;
        tickAccumulator = 0f;
        // For example reset(75) gives mins 1 and secs 15, shown as "01:15".
        int mins = seconds / 60;
        int secs = seconds % 60;
        // Origin 2 is Align.top, so the 1.2 warning scale grows from the top centre.
        setOrigin(2);
        setScale(1.0f);
        label.setText(currentColor + String.format("%02d:%02d", mins, secs));
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public void update(float dt) {
        // After the count reaches zero every later call returns here, so onFinished runs only once
        // per countdown; after reset(0) it never runs.
        if (!running || secondsLeft <= 0) {
            return;
        }
        // One second is taken off once a full second of frame time has accumulated.
        tickAccumulator += dt;
        if (tickAccumulator >= 1f) {
            // warned is set further down, after the decrement, so going from 11 to 10 makes no
            // sound and the first tick sound plays from 10 to 9.
            if (warned) {
                AudioPlayer.playMusic(SoundAssets.stopwatchTick);
            }
            secondsLeft -= 1;
            tickAccumulator = 0f;
        }
        // The cast applies to secondsLeft before the division.
        int mins = (int) secondsLeft / 60;
        int secs = (int) secondsLeft % 60;
        if (secondsLeft <= warningThreshold && !warned) {
            warned = true;
            currentColor = "[#ff5c5c]";
            setScale(1.2f);
        }
        label.setText(currentColor + String.format("%02d:%02d", mins, secs));
        if (secondsLeft <= 0) {
            if (onFinished != null) {
                onFinished.run();
            }
        }
    }

    /**
     * Above the threshold this clears the warning look; at or below it the current warned state
     * stays. The label text changes only on the next update, and tickAccumulator is left as it is.
     */
    public void setSecondsLeft(short turnDuration) {
        secondsLeft = turnDuration;
        if (turnDuration > warningThreshold) {
            warned = false;
            currentColor = "[#6170ab]";
            setScale(1.0f);
        }
    }
}
