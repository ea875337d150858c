/*
 * Drives the computer-controlled side of a local match. start schedules a repeating 0.1 second
 * tween timeline; each firing asks the match for a bot turn, and the match answers through
 * restoreState, which may trigger an auto shot. Time only advances when updateTween is called, and
 * onMatchEnd or onDisposed kill the pending timeline.
 */
package breakoff;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import java.util.Map;

import app.util2.DebugFlags;

import com.badlogic.gdx.Gdx;



import com.badlogic.gdx.math.MathUtils;

public class BreakOffBot {
    private final BreakOffMatch owner;
    private final TweenManager tweenManager;

    public BreakOffBot(BreakOffMatch owner) {
        super();
        this.owner = owner;
        this.tweenManager = new TweenManager();
    }

    // Lets the bot act every 0.1 s; the callback re-schedules itself.
    private void scheduleNextMove() {
        // Earlier timelines are killed first so at most one callback is pending; calling start
        // twice therefore does not make the bot act twice per interval.
        this.tweenManager.killAll();
        Timeline.createSequence().pushPause(0.1f).push(Tween.call(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                BreakOffBot.this.owner.onBotTurn();
                BreakOffBot.this.scheduleNextMove();
            }
        })).start(this.tweenManager);
    }

    public void onDisposed() {
        this.tweenManager.killAll();
        if(DebugFlags.isEnabled()) {
            Gdx.app.debug("BREAK_OFF", "Bot removed on disposed done");
        }
    }

    public void onMatchEnd(byte winner) {
        this.tweenManager.killAll();
        if(DebugFlags.isEnabled()) {
            Gdx.app.debug("BREAK_OFF", "Bot removed end match done");
        }
    }

    public void restoreState(Map<String, Object> data) {
        boolean continuable = ((Boolean)data.get("KEY_CONTINUABLE")).booleanValue();
        boolean matched = ((Boolean)data.get("KEY_MATCHED")).booleanValue();
        if(continuable) {
            if(matched) {
                // MathUtils.random(100) returns 0 to 100 inclusive, so a flagged panel is shot at
                // with a 41 in 101 chance and an unflagged active one with a 5 in 101 chance.
                if(MathUtils.random(100) <= 40) {
                    this.owner.performAutoShot();
                }

                return;
            }

            if(MathUtils.random(100) <= 4) {
                this.owner.performAutoShot();
            }
        }
    }

    public void start() {
        this.scheduleNextMove();
        if(DebugFlags.isEnabled()) {
            Gdx.app.debug("BREAK_OFF", "Bot started");
        }
    }

    public void updateTween(float deltaTimeInSeconds) {
        this.tweenManager.update(deltaTimeInSeconds);
    }
}
