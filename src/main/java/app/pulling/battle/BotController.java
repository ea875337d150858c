/*
 * Runs a bot that, after each pause of CHECK_RATE in the time passed to update, asks the
 * controller to take a step. The controller answers by calling decideAction with the tug level,
 * which randomly decides whether to send a pull. The loop is a tween sequence that schedules
 * itself again after each step. It lives in a private TweenManager, so it only advances while
 * update is called. Both stop methods end it by killing every tween.
 */
package app.pulling.battle;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import app.util2.DebugFlags;



import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.Gdx;

import java.util.Map;

/**
 * Drives the computer opponent of a pulling battle. Only present in bot sessions.
 */
public class BotController
{
	// ====================================================================
	// CONSTANTS
	// ====================================================================

	private static final String TAG = "PULLING";
	/**
	 * Pause before each bot step, in the same units as the dt passed to update.
	 */
	private static final float CHECK_RATE = 0.1f;
	/**
	 * Map key under which onBotStep passes the tug level to decideAction. The value must be an
	 * Integer, because decideAction unboxes it to int.
	 */
	public static final String KEY_STEPS = "KEY_STEPS";

	// ====================================================================
	// FIELDS
	// ====================================================================
	private final TweenManager tweens;
	private final PullingBattleController controller;

	// ====================================================================
	// METHODS
	// ====================================================================

	/**
	 * Creates the bot for the given controller.
	 */
	public BotController(PullingBattleController controller)
	{
		this.controller = controller;
		tweens = new TweenManager();
	}

	// -----------------------------------------------------------

	private void scheduleStep()
	{
		// Clearing earlier tweens first leaves only one pending step, so calling startBot again
		// does not start a second loop.
		tweens.killAll();
		Tween step = Tween.call(new aurelienribon.tweenengine.TweenCallback()
		{
			// ====================================================================
			// METHODS OVERRIDING
			// ====================================================================

			/**
			 * Lets the controller decide a bot move and schedules the next check.
			 *
			 * @param type   tween event type
			 * @param source source tween
			 */
			@Override
			public void onEvent(int type, BaseTween<?> source)
			{
				controller.onBotStep();
				// Scheduling again from inside the callback makes the loop repeat until a stop
				// method kills the tweens.
				scheduleStep();
			}
		});

		// Waits CHECK_RATE and then fires the step callback; nothing runs until update advances
		// the manager.
		Timeline.createSequence()
			.pushPause(CHECK_RATE)
			.push(step)
			.start(tweens);
	}

	// -----------------------------------------------------------

	public void stopOnDisposed()
	{
		tweens.killAll();
		if (DebugFlags.isEnabled())
		{
			Gdx.app.debug(TAG, "Bot removed on disposed done");
		}
	}

	// -----------------------------------------------------------

	public void stopOnMatchEnd(byte phone)
	{
		// Killing the tweens drops the pending step, so the bot does nothing more until startBot
		// is called again.
		tweens.killAll();
		if (DebugFlags.isEnabled())
		{
			Gdx.app.debug(TAG, "Bot removed end match done");
		}
	}

	// -----------------------------------------------------------

	public void startBot()
	{
		scheduleStep();
		if (DebugFlags.isEnabled())
		{
			Gdx.app.debug(TAG, "Bot started");
		}
	}

	// -----------------------------------------------------------

	public void decideAction(Map<String, Object> params)
	{
		final int randomValue;
		// A null value, or one that is not an Integer, under KEY_STEPS makes this cast throw.
		int steps = (int) params.get(KEY_STEPS);
		// MathUtils.random(100) yields 0 to 100 inclusive. A positive level pulls when the roll is
		// 40 or less (41 in 101), and a level of zero or below pulls at 70 or less (71 in 101).
		// Because a positive level leans toward side 1, the bot's side, the bot pulls less often
		// when it is ahead.
		if (steps > 0)
		{
			randomValue = MathUtils.random(100);
			final int criterion = 40;
			if (randomValue <= criterion)
			{
				controller.sendBotPull();
			}
		}
		else
		{
			randomValue = MathUtils.random(100);
			final int criterion = 70;
			if (randomValue <= criterion)
			{
				controller.sendBotPull();
			}
		}
	}

	// -----------------------------------------------------------

	public void update(float dt)
	{
		// Advancing the manager here is what drives the pauses and step callbacks. The owning
		// controller calls this only while a round is open.
		tweens.update(dt);
	}
}
