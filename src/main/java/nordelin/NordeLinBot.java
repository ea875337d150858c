/*
 * Runs a computer opponent on its own TweenManager, which only advances when update is given a
 * delta. A repeating timer asks the match to check readiness. The match answers through
 * handleReadyState, which may call back into the match to throw. start begins this loop, and stop
 * or onMatchEnd cancel it by killing the manager's tweens.
 */
package nordelin;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import app.util2.DebugFlags;



import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.Gdx;

import java.util.Map;

public class NordeLinBot {

    private final NordeLinMatch match;
    private final TweenManager tweenManager;

    public NordeLinBot(NordeLinMatch match) {
        this.match = match;
        tweenManager = new TweenManager();
    }

    /**
     * Clears the manager before pushing a pause of 0.3 to 0.5 delta units and a callback, so only
     * one pending sequence exists. The callback calls this method again, which gives a loop that
     * lasts until the tweens are killed.
     */
    private void scheduleNextBotAction() {
        tweenManager.killAll();
        ((Timeline) Timeline.createSequence()
                .pushPause(MathUtils.random(0.3f, 0.5f))
                .push(Tween.call(new aurelienribon.tweenengine.TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        NordeLinBot.this.match.updateBotReady();
                        NordeLinBot.this.scheduleNextBotAction();
                    }
                })))
                .start(tweenManager);
    }

    public void stop() {
        tweenManager.killAll();
        if (DebugFlags.isEnabled()) {
            Gdx.app.log("KUNAI_MASTER", "Bot removed  on disposed done");
        }
    }

    public void onMatchEnd(byte scenario) {
        tweenManager.killAll();
        if (DebugFlags.isEnabled()) {
            Gdx.app.log("KUNAI_MASTER", "Bot removed end match done");
        }
    }

    public void start() {
        scheduleNextBotAction();
        if (DebugFlags.isEnabled()) {
            Gdx.app.log("KUNAI_MASTER", "Bot started");
        }
    }

    public void handleReadyState(Map<String, Object> data) {
        // The map must hold a Boolean under KEY_READY. A missing key unboxes null and throws.
        if (!(Boolean) data.get("KEY_READY")) {
            return;
        }
        // MathUtils.random(100) is inclusive, so 0 to 40 is 41 of 101 outcomes, about a 40.6
        // percent throw chance per ready check.
        int chance = MathUtils.random(100);
        if (chance <= 40) {
            match.botThrowKunai();
        }
    }

    public void update(float d) {
        tweenManager.update(d);
    }
}
