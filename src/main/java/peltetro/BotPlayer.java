/*
 * Drives a computer opponent on a random timer. Each time the timer fires, it asks the match for a
 * snapshot, which comes back through decideAction and may trigger a cut for player 1. The timer
 * only advances when update is called with frame time.
 */
package peltetro;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import java.util.Map;

import app.util2.DebugFlags;

import rules.ByteValueChecker;



import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.Gdx;

public class BotPlayer {

	private final DualMatch match;
	private final TweenManager tweenManager;

	public BotPlayer(DualMatch match) {
		this.match = match;
		this.tweenManager = new TweenManager();
	}

	/**
	 * Killing all tweens first keeps at most one pending chain. Each callback reschedules itself,
	 * so the loop fires every 0.2 to 0.5 seconds until something kills it.
	 */
	private void scheduleNextSlice() {
		tweenManager.killAll();

		aurelienribon.tweenengine.TweenCallback callback = new aurelienribon.tweenengine.TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				match.sendBotState();
				scheduleNextSlice();
			}
		};

		Timeline.createSequence().pushPause(MathUtils.random(0.2f, 0.5f)).push(Tween.call(callback)).start(tweenManager);
	}

	public void onDispose() {
		this.tweenManager.killAll();

		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("FRUIT_SLICE", "Bot removed on disposed done");
		}
	}

	public void onMatchEnd(byte winner) {
		this.tweenManager.killAll();

		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("FRUIT_SLICE", "Bot removed end match done");
		}
	}

	public void start() {
		scheduleNextSlice();

		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("FRUIT_SLICE", "Bot started");
		}
	}

	/**
	 * The map must hold KEY_READY as a Boolean and KEY_OBSTACLE as a Byte. The roll runs from 0 to
	 * 100 inclusive, so a normal result cuts on 41 of 101 rolls and a special one on 31 of 101.
	 */
	public void decideAction(Map<String, Object> data) {
		boolean ready = (boolean) data.get("KEY_READY");
		if (!ready) {
			return;
		}

		int roll;
		byte obstacle = (byte) data.get("KEY_OBSTACLE");
		if (!ByteValueChecker.isSpecialValue(obstacle)) {
			roll = MathUtils.random(100);
			if (roll > 40) {
				return;
			}
		} else {
			roll = MathUtils.random(100);
			if (roll > 30) {
				return;
			}
		}

		match.cutForPlayer1();
	}

	public void update(float delta) {
		this.tweenManager.update(delta);
	}
}
