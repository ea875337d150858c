/*
 * Schedules a simulated opponent's answer after a random pause of 2 to 5 seconds. It picks one of
 * the offered option values at random and passes it to TortaVelMatch.submitAnswer. Match end and
 * disposal cancel any pick still pending.
 */
package tortavel;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import app.util2.DebugFlags;

import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.Gdx;

import java.util.List;
import java.util.Map;

/**
 * Drives the bot's answers with its own TweenManager. Nothing fires unless update is called, and
 * TortaVelMatch calls it only after start.
 */
public class BotScheduler {

    private final TortaVelMatch match;

    private final TweenManager tweens;

    public BotScheduler(TortaVelMatch match) {
        this.match = match;
        this.tweens = new TweenManager();
    }

    public void onDisposed() {
        tweens.killAll();
        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("QUICK_MATH", "Bot removed on disposed done");
        }
    }

    public void onMatchEnd(byte winner) {
        tweens.killAll();
        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("QUICK_MATH", "Bot removed end match done");
        }
    }

    /**
     * Map key under which scheduleAnswer expects the list of option values; the list must be
     * non-empty, since the index is drawn from 0 to size - 1.
     */
    public static final String KEY_ANSWER = "KEY_ANSWER";

    public void start() {
        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("QUICK_MATH", "Bot started");
        }
    }

    public void update(float delta) {
        this.tweens.update(delta);
    }

    public void scheduleAnswer(Map<String, Object> data) {
        final var answers = (List<Integer>) data.get(KEY_ANSWER);
        // Only one answer is ever pending, because a new question cancels the previous timeline.
        this.tweens.killAll();
        Timeline.createSequence()
                .pushPause(MathUtils.random(2.0F, 5.0F))
                .push(Tween.call(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        // random(100) yields 0 to 100 inclusive, so with rate 100 the answer is
                        // always submitted; a rate of 70 would submit in 71 of 101 draws.
                        int rate = 100;
                        if (MathUtils.random(100) <= rate) {
                            int i = answers.get(MathUtils.random(0, answers.size() - 1));
                            match.submitAnswer(i);
                        }
                    }
                }))
                .start(this.tweens);
    }

}
