/*
 * Drives the computer side of a match using player 1's striker. start begins a self-repeating
 * timeline that, every 0.05–0.1 seconds, calls the match's updateBot, which gathers a snapshot and
 * calls back into decide. decide may then ask the match to shootBot, depending on aim and a random
 * roll. The timeline only advances while the owner calls update, and either removal method kills
 * it.
 */
package lorberia.match;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import app.util2.DebugFlags;

import com.nordebex.client.physics2d.common.Vec2;

import java.util.Map;

import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.Gdx;

public class BotPlayer {

	private float minX;
	private float maxX;
	private float minY;
	private float maxY;

	private final LorbeRiaMatch match;
	private final TweenManager tweens;
	private Vec2 center;

	public BotPlayer(LorbeRiaMatch match) {
		this.match = match;
		tweens = new TweenManager();
	}

	/**
	 * Killing pending tweens first keeps repeated start calls from running two loops at once. The
	 * callback reschedules itself, so the loop continues until a removal method calls killAll.
	 */
	private void scheduleNextMove() {
		tweens.killAll();
		Timeline.createSequence().pushPause(MathUtils.random(0.05F, 0.1F))
				.push(Tween.call(new TweenCallback() {

					@Override
					public void onEvent(int arg0, BaseTween<?> arg1) {
						match.updateBot();
						scheduleNextMove();
					}
				})).start(tweens);
	}

	// true when the direction from botPos to playerPos is within 30 degrees of botDegrees
	private boolean isAimed(final int botDegrees, Vec2 botPos, Vec2 playerPos) {
		final double botTargetDegrees = Math.atan2(playerPos.y - botPos.y, playerPos.x - botPos.x);
		// Example: a target at -10° with botDegrees 350 gives |-10-350| = 360, which reduces to 0,
		// so the bot counts as aimed. Folding values above 180 measures the shorter way round the
		// circle.
		int degrees = (int) StrictMath.abs(botTargetDegrees * 180.0 / Math.PI - botDegrees);
		if (degrees >= 360) {
			degrees -= 360;
		}
		if (degrees > 180) {
			degrees = 360 - degrees;
		}

		return degrees <= 30;
	}

	private boolean isInside(Vec2 pos) {
		return pos.x >= minX && pos.x <= maxX && pos.y >= minY && pos.y <= maxY;
	}

	public void setBounds(final float minX, final float maxX, final float minY, final float maxY) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
		// The box center becomes the aim target in decide whenever the bot's striker is outside
		// the box.
		center = new Vec2(minX + (maxX - minX) / 2f, minY + (maxY - minY) / 2f);
	}

	public void removeOnDispose() {
		tweens.killAll();
		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("GREEN_ARENA", "Bot removed on disposed done");
		}
	}

	public void removeOnMatchEnd(byte winner) {
		tweens.killAll();
		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("GREEN_ARENA", "Bot removed end match done");
		}
	}

	public void start() {
		scheduleNextMove();
		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("GREEN_ARENA", "Bot started");
		}
	}

	public void decide(Map<String, Object> args) {
		final int botDegrees = (Integer) args.get("KEY_BOT_DEGREES");
		final Vec2 botPosition = (Vec2) args.get("KEY_BOT_POSITION");
		final Vec2 playerPosition = (Vec2) args.get("KEY_PLAYER_POSITION");

		// Inside the box the bot fires at the opponent on a roll of 0–40 out of 0–100. Outside it
		// fires toward the box center on a roll of 0–80, so shots back toward the center are about
		// twice as likely.
		if (isInside(botPosition)) {
			if (isAimed(botDegrees, botPosition, playerPosition) && MathUtils.random(100) <= 40) {
				match.shootBot();
			}
		} else {
			if (isAimed(botDegrees, botPosition, center) && MathUtils.random(100) <= 80) {
				match.shootBot();
			}
		}
	}

	public void update(float delta) {
		tweens.update(delta);
	}
}
