/*
 * Runs one pulling battle match on top of a tick engine. Local taps, bot pulls and server packets
 * become inputs added to engine queue 1 or 2 for side pulls, or queue 0 for round results. The
 * engine hands simulated inputs back through the sink set in the constructor. Each applied pull
 * updates the shared tug state, and a level of 5 or beyond closes the round: offline it is scored
 * at once, online it is sent as a request and the result arrives as a queue 0 input. After a
 * round, a delayed tween resets the board and restarts play, until a player reaches winScore
 * (floor(1.5) + 1 = 2). setView and setSender must be called before the paths that use them.
 */
package app.pulling.battle;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.game.dual.pullingbattle.network.input.PullingBattleInput;
import com.ixmeren.gamebox.game.dual.pullingbattle.network.input.implement.InputFinishRound;
import com.ixmeren.gamebox.game.dual.pullingbattle.network.input.implement.InputPull;
import com.ixmeren.gamebox.network.socket.mechanism.AbstractInput;
import com.nordebex.common.data.zero.ZeroArray;

import app.hud.RoundHistoryPanel;

import app.assets.SoundAssets;

import app.network.ApiController;

import app.settings.AudioPlayer;

import app.stage.BoardStage;

import app.stage.MainStage;

import app.util2.DebugFlags;

import scoreboard.ScoreboardView;

import pulling.PullingTickEngine;

import shooting.RoundScore;

import functional.InputConsumer;



import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.Gdx;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs a pulling battle match: applies pull and round-result inputs coming from the tick engine,
 * keeps the score and drives the optional bot.
 */
public final class PullingBattleController
{
	// ====================================================================
	// FIELDS
	// ====================================================================

	private static final int winScore = MathUtils.floor(1.5f) + 1;

	/**
	 * Set through setView. Most methods write to it without a null check, so it must be set before
	 * rounds run.
	 */
	private ScoreboardView view;
	/**
	 * Used for online requests and by syncState; set through setSender.
	 */
	private ApiController sender;

	/**
	 * True from startRound until resolveRound closes the round. It gates taps, bot updates, input
	 * enabling, adjustTime and stopRound, and it keeps each round from being resolved twice.
	 */
	private boolean roundOpen;
	/**
	 * Start time given to setTimeLimit; updateCountdown measures elapsed time from it.
	 */
	private long roundStartTime;
	private final boolean online;
	private final boolean botEnabled;
	private final AtomicLong serverTime;
	private final PullingTickEngine roundClock;
	private final MainStage roundPanel;
	private final BoardStage tugState;
	/**
	 * Side this client plays online (1 or 2), and 0 until setSide is called. Offline, both sides
	 * are played locally, whatever this holds.
	 */
	private byte side;
	/**
	 * Round time limit used by updateCountdown; 60 until setTimeLimit replaces it.
	 */
	private short timeLimit;
	/**
	 * Holds the delayed next-round tween; it is advanced in update.
	 */
	private final TweenManager tweens;
	private final RoundScore score;
	/**
	 * Created only when botEnabled and null otherwise; every use of it checks for null.
	 */
	private BotController bot;

	// ====================================================================
	// METHODS
	// ====================================================================

	/**
	 * Creates a round controller.
	 */
	public PullingBattleController(boolean online, boolean botEnabled, AtomicLong serverTime,
		PullingTickEngine roundClock, MainStage roundPanel, BoardStage tugState)
	{
		this.online = online;
		this.botEnabled = botEnabled;
		this.serverTime = serverTime;
		this.roundClock = roundClock;
		this.roundPanel = roundPanel;
		this.tugState = tugState;

		side = 0;
		timeLimit = 60;
		tweens = new TweenManager();
		score = new RoundScore();

		// The engine reports each simulated input with its queue id: 1 and 2 carry pulls for sides
		// 1 and 2, and 0 carries round results. These match the ids passed to addInput in this
		// class, and other ids are dropped.
		roundClock.setSimulationSink(new InputConsumer<Integer, AbstractInput>()
		{
			/**
			 * Routes each simulated input to the handler of its queue.
			 */
			@Override
			public void accept(Integer queueId, AbstractInput input)
			{
				if (queueId == 1)
				{
					handleSide1Pull((PullingBattleInput) input);
				}
				else if (queueId == 2)
				{
					handleSide2Pull((PullingBattleInput) input);
				}
				else if (queueId == 0)
				{
					handleRoundResult((PullingBattleInput) input);
				}
			}
		});

		if (botEnabled)
		{
			bot = new BotController(this);
		}
	}

	// -----------------------------------------------------------

	private void handleSide2Pull(PullingBattleInput tick)
	{
		// Only action 1, a pull, is applied; other actions on this queue are ignored.
		if (tick.action == 1)
		{
			// Offline, or when this client plays side 2, the pull is local and its direction was
			// already set when the input was made, so only a sound plays. An opponent's pull
			// online sets the direction from the input's player.
			if (!online || side == 2)
			{
				AudioPlayer.playMusic(SoundAssets.blockDropped);
			}
			else
			{
				tugState.setDirection(tick.player);
			}
			// Applies side 2's pull to the tug state, then reports state and checks whether the
			// level crossed a win threshold.
			tugState.rotate((byte)2);
			roundClock.reportState();
			checkTugDirection();
		}
	}

	// -----------------------------------------------------------

	private void handleSide1Pull(PullingBattleInput tick)
	{
		// Mirror of handleSide2Pull for side 1; keep both in step when changing either.
		if (tick.action == 1)
		{
			if (!online || side == 1)
			{
				AudioPlayer.playMusic(SoundAssets.blockDropped);
			}
			else
			{
				tugState.setDirection(tick.player);
			}
			tugState.rotate((byte)1);
			roundClock.reportState();
			checkTugDirection();
		}
	}

	// -----------------------------------------------------------

	private void handleRoundResult(PullingBattleInput tick)
	{
		// handlePacket builds an InputFinishRound for action 2, and the cast below relies on that.
		if (tick.action == 2)
		{
			InputFinishRound inputFinishRound = (InputFinishRound) tick;
			// Only a result whose round equals score.round is applied; any other is ignored.
			if (score.round != inputFinishRound.round)
			{
				return;
			}

			// Server scores replace the local ones rather than being added to them.
			score.player1 = inputFinishRound.player1Score;
			score.player2 = inputFinishRound.player2Score;

			view.setPlayerTwoScore(String.valueOf(score.player2));
			view.setPlayerOneScore(String.valueOf(score.player1));
			view.setRoundWinner(inputFinishRound.winner);
			view.nextRound();

			AudioPlayer.playMusic(SoundAssets.whistle);

			roundPanel.setMode(inputFinishRound.winner);

			// Killing the tweens first leaves only one pending next-round tween.
			tweens.killAll();

			// Restarts after a delay of 2 in the time passed to update. The tween fires only while
			// update keeps running.
			Tween.call(new aurelienribon.tweenengine.TweenCallback()
			{
				/**
				 * Resets the board and starts the next round.
				 */
				@Override
				public void onEvent(int type, BaseTween<?> source)
				{
					resetRound();
					startRound();
				}
			})
				.delay(2)
				.start(tweens);
		}
	}

	// -----------------------------------------------------------

	private void updateCountdown(final long matchTimeAck)
	{
		// Elapsed time is divided by 60, and the remainder shown is limit minus elapsed plus 3.
		// Example: start 0, ack 1200, limit 60 gives 1200/60 = 20, and 60 - 20 + 3 = 43.
		short matchLeftTime = (short) ((matchTimeAck - roundStartTime) / 60);
		matchLeftTime = (short) (timeLimit - matchLeftTime + 3);
		// Clamped once time runs past the limit plus 3. For example, 70 elapsed gives 60 - 70 + 3
		// = -7, which shows as 0.
		if (matchLeftTime < 0)
		{
			matchLeftTime = 0;
		}
		view.setTimeLeft(matchLeftTime);

		if (DebugFlags.isEnabled())
		{
			Gdx.app.debug("PULLING", "[COUNTDOWN] Match Left Time: " + matchLeftTime);
		}
	}

	// -----------------------------------------------------------

	private void resolveRound(byte roundWinner)
	{
		// Every pull after the threshold calls this again, so the guard makes sure a round is
		// resolved only once.
		if (!roundOpen)
		{
			return;
		}

		roundOpen = false;

		// Offline the round is scored immediately. Online, action 2 with the round number and
		// winner is sent, and the score waits for the server's result input.
		if (!online)
		{
			scoreRound(roundWinner);
		}
		else
		{
			sender.sendRequest(false, false, serverTime.longValue(), (byte)2,
				score.round, roundWinner);
		}

		// Moving to the next round number here means later results and resolutions belong to the
		// next round.
		score.round++;
	}

	// -----------------------------------------------------------

	private void checkTugDirection()
	{
		// Level -5 or below wins for side 2, and 5 or above wins for side 1; anything in between
		// resolves nothing. Example: level 5 gives winner 1.
		int winner = 0;
		if (tugState.getLevel() <= -5)
		{
			winner = 2;
		}
		else if (tugState.getLevel() >= 5)
		{
			winner = 1;
		}

		if (winner != 0)
		{
			resolveRound((byte)winner);
		}
	}

	// -----------------------------------------------------------

	private void reportTime(long matchTimeMsgAck)
	{
		roundClock.checkLag(serverTime.longValue(), matchTimeMsgAck);
	}

	// -----------------------------------------------------------

	private void scoreRound(byte winner)
	{
		// A winner other than 1 or 2 changes no score but is still shown.
		if (winner == 1)
		{
			score.player1++;
		}
		else if (winner == 2)
		{
			score.player2++;
		}

		view.setRoundWinner(winner);
		view.setPlayerTwoScore(String.valueOf(score.player2));
		view.setPlayerOneScore(String.valueOf(score.player1));
		view.nextRound();

		// The bot stops after every scored round, and startRound restarts it for the next one.
		if (bot != null)
		{
			bot.stopOnMatchEnd(winner);
		}

		// Play continues while neither score equals winScore. For example, 1–0 schedules the next
		// round, while 2–0 ends the match with that winner.
		if (score.player1 != winScore && score.player2 != winScore)
		{
			AudioPlayer.playMusic(SoundAssets.whistle);
			roundPanel.setMode(winner);
			tweens.killAll();

			Tween.call(new aurelienribon.tweenengine.TweenCallback()
			{
				/**
				 * Resets the board and starts the next round.
				 */
				@Override
				public void onEvent(int type, BaseTween<?> source)
				{
					resetRound();
					startRound();
				}
			})
				.delay(2)
				.start(tweens);
		}
		else
		{
			roundPanel.setMode(winner);

			// Offline end result: game type plus winner color, passed to the scoreboard's end
			// screen.
			Map<MatchKey, Object> resultMap = new HashMap<>();
			resultMap.put(MatchKey.GAME_TYPE, GameType.DUAL);
			resultMap.put(MatchKey.WINNER_COLOR, winner);
			view.endMatch(resultMap);
		}
	}

	// -----------------------------------------------------------

	private void resetRound()
	{
		roundPanel.reset();
		tugState.clearSelection();
	}

	// -----------------------------------------------------------

	public void startRound()
	{
		// Opening the round first lets taps and adjustTime act. Starting the bot schedules its
		// loop again, replacing any pending step.
		roundOpen = true;
		roundClock.reportState();
		AudioPlayer.playMusic(SoundAssets.whistle);
		if (bot != null)
		{
			bot.startBot();
		}
	}

	// -----------------------------------------------------------

	public void syncState()
	{
		// Sends the engine's desync flag and clock through sender, so sender must be set even when
		// offline.
		sender.sendRecover(roundClock.isDesynced(), roundClock.getClock());
	}

	// -----------------------------------------------------------

	public void update(float dt)
	{
		// Tweens advance even while no round is open, which lets the delayed next-round restart
		// fire after a round has closed.
		tweens.update(dt);

		if (!roundOpen)
		{
			return;
		}

		// Bot time only advances while a round is open, so the bot is paused between rounds.
		if (bot != null)
		{
			bot.update(dt);
		}
	}

	// -----------------------------------------------------------

	public void setScore(RoundScore roundInfo)
	{
		// Copies the field values rather than keeping roundInfo, so later changes to roundInfo do
		// not reach this controller.
		score.round = roundInfo.round;
		score.player1 = roundInfo.player1;
		score.player2 = roundInfo.player2;
		view.setPlayerTwoScore(String.valueOf(roundInfo.player2));
		view.setPlayerOneScore(String.valueOf(roundInfo.player1));
	}

	// -----------------------------------------------------------

	public void setInputEnabled(boolean activated)
	{
		// Outside an open round the request is ignored, and the tug keeps its current enabled
		// state.
		if (!roundOpen)
		{
			return;
		}

		tugState.setEnabled(activated);
	}

	// -----------------------------------------------------------

	public long adjustTime(long clock)
	{
		// Returns -1 when no round is open; otherwise returns the engine's result for the given
		// clock.
		if (!roundOpen)
		{
			return -1L;
		}
		return roundClock.consumeBackupTick(clock);
	}

	// -----------------------------------------------------------

	public void sendRoundTime(long remainingMsgTime)
	{
		// Nothing is sent from here. It only passes the server time and the given time to the
		// engine's fast-forward check.
		roundClock.checkFastForward(serverTime.longValue(), remainingMsgTime);
	}

	// -----------------------------------------------------------

	public void stopBot()
	{
		if (bot != null)
		{
			bot.stopOnDisposed();
		}
	}

	// -----------------------------------------------------------

	public void sendBotPull()
	{
		if (!botEnabled)
		{
			return;
		}

		// Bot pulls are stamped 5 ahead of server time, like local taps. They always play side 1,
		// the side handleTap ignores when a bot is enabled.
		long inputSendTime = serverTime.longValue() + 5L;
		tugState.setDirection((byte)1);
		InputPull inputPull = new InputPull(inputSendTime, (byte)1);
		// Queued on side 1, so the pull takes effect through handleSide1Pull when the engine
		// simulates it.
		roundClock.addInput(1, inputPull);
	}

	// -----------------------------------------------------------

	/**
	 * Shows the final match result; a match time of -1 leaves countdown and scores untouched.
	 */
	public void finishMatch(String winnerName, byte winner, long matchTime, short player1Score,
		short player2Score)
	{
		if (matchTime != -1L)
		{
			updateCountdown(matchTime);
			score.player1 = (byte) player1Score;
			score.player2 = (byte) player2Score;
			view.setPlayerTwoScore(String.valueOf(score.player2));
			view.setPlayerOneScore(String.valueOf(score.player1));
		}

		// The winner is shown in every case. The end map carries only the winner name, unlike the
		// map built in scoreRound.
		view.setRoundWinner(winner);
		roundPanel.setMode(winner);

		Map<MatchKey, Object> resultMap = new HashMap<>();
		resultMap.put(MatchKey.WINNER_NAME, winnerName);
		view.endMatch(resultMap);
	}

	// -----------------------------------------------------------

	public void stopRound(long packetClock)
	{
		if (!roundOpen)
		{
			return;
		}

		// While a round is open, this only reports engine state; the round stays open.
		roundClock.reportState();
	}

	// -----------------------------------------------------------

	public RoundHistoryPanel.HistoryData getHudState()
	{
		return view.getHistory();
	}

	// -----------------------------------------------------------

	public RoundScore getScoreState()
	{
		// Returns the live score object, so changes made by the caller alter this controller's
		// score.
		return score;
	}

	// -----------------------------------------------------------

	public void handleTap(final float x, final float y)
	{
		// Online taps are dropped while the engine reports a desync, and any tap outside an open
		// round is dropped.
		if (online && roundClock.isDesynced())
		{
			return;
		}

		if (!roundOpen)
		{
			return;
		}

		long currentTime = serverTime.longValue();
		// Local pulls are stamped 5 ahead of server time. Online requests carry the unshifted
		// current time.
		long inputSendTime = currentTime + 5L;
		// A y of 960 or less pulls for side 2, and anything above pulls for side 1. Example: y =
		// 400 pulls side 2 when offline or when playing side 2, and it is ignored when online on
		// side 1.
		if (y <= 960.0F)
		{
			if (!online || side == 2)
			{
				tugState.setDirection((byte)2);
				if (!online)
				{
					InputPull inputPull = new InputPull(inputSendTime, (byte)2);
					roundClock.addInput(2, inputPull);
				}
				else
				{
					sender.sendRequest(roundClock.isDesynced(), false, currentTime,
						(byte)1);
				}
			}
		}
		else
		{
			// With a bot enabled, side 1 belongs to the bot, so taps there are ignored.
			if (botEnabled)
			{
				return;
			}
			if (!online || side == 1)
			{
				tugState.setDirection((byte)1);
				if (!online)
				{
					InputPull inputPull = new InputPull(inputSendTime, (byte)1);
					roundClock.addInput(1, inputPull);
				}
				else
				{
					sender.sendRequest(roundClock.isDesynced(), false, currentTime,
						(byte)1);
				}
			}
		}
	}

	// -----------------------------------------------------------

	public void handlePacket(ZeroArray data, boolean headCats)
	{
		long packetSimTime = 0L;
		byte winner = 0;
		PullingBattleInput tick = null;

		// Byte 1 is the action. Action 1 is a pull, with the side at byte 2 and the time at byte
		// 3. Action 2 is a round result, with round, winner and both scores at bytes 2 to 5 and
		// the time at byte 6.
		final byte ACTION = data.getByte(1);
		if (ACTION == 1)
		{
			// This local side shadows the field; the field still holds this client's own side.
			byte side = data.getByte(2);
			long packetSendTick = data.getLong(3);
			final long inputSendTime = packetSendTick;
			InputPull inputPull = new InputPull(inputSendTime, side);
			// For a pull, winner holds the pulling side and picks queue 1 or 2 below. Round
			// results leave it at 0 and go to queue 0; a side outside 0 to 2 is queued nowhere.
			winner = side;
			packetSimTime = packetSendTick;
			tick = inputPull;
			// When headCats is set, the countdown is refreshed from the packet's time.
			if (headCats)
			{
				updateCountdown(inputSendTime);
			}
		}
		else if (ACTION == 2)
		{
			long packetSendTick = data.getLong(6);
			final long inputSendTime = packetSendTick;
			InputFinishRound inputFinishRound = new InputFinishRound(inputSendTime, (byte)0);
			inputFinishRound.round = data.getByte(2);
			inputFinishRound.winner = data.getByte(3);
			inputFinishRound.player1Score = data.getByte(4);
			inputFinishRound.player2Score = data.getByte(5);
			packetSimTime = packetSendTick;
			tick = inputFinishRound;
			if (headCats)
			{
				updateCountdown(inputSendTime);
			}
		}
		else
		{
			if (DebugFlags.isEnabled())
			{
				Gdx.app.error("PULLING", "Unexpected action: " + ACTION);
			}
			return;
		}

		if (winner == 1)
		{
			roundClock.addInput(1, tick);
		}
		else if (winner == 2)
		{
			roundClock.addInput(2, tick);
		}
		else if (winner == 0)
		{
			roundClock.addInput(0, tick);
		}

		// Every accepted packet feeds its time into the lag check. Unknown actions return earlier
		// and skip it.
		reportTime(packetSimTime);
	}

	// -----------------------------------------------------------

	public void setSide(byte phone)
	{
		// Choosing a side also resets the scores, the round history and the board.
		this.side = phone;
		score.reset();
		view.setPlayerTwoScore(String.valueOf(score.player2));
		view.setPlayerOneScore(String.valueOf(score.player1));
		view.resetRounds();
		resetRound();
	}

	// -----------------------------------------------------------

	public void onBotStep()
	{
		if (!botEnabled)
		{
			return;
		}

		if (bot != null)
		{
			// Passes the tug level as an Integer under KEY_STEPS, which is what decideAction casts
			// it back to.
			int level = tugState.getLevel();
			Map<String, Object> params = new HashMap<>(1);
			params.put(BotController.KEY_STEPS, level);
			bot.decideAction(params);
		}
	}

	// -----------------------------------------------------------

	public void setTimeLimit(final short timeLimitSeconds, final long startTime)
	{
		// Stores the limit and start time that updateCountdown computes from, then starts the
		// scoreboard.
		this.timeLimit = timeLimitSeconds;
		this.roundStartTime = startTime;
		view.startGame();
	}

	// -----------------------------------------------------------

	public void setHistory(RoundHistoryPanel.HistoryData roundHistoryData)
	{
		view.setHistory(roundHistoryData);
	}

	// -----------------------------------------------------------

	public void setSender(ApiController sender)
	{
		this.sender = sender;
	}

	// -----------------------------------------------------------

	public void setView(ScoreboardView view)
	{
		this.view = view;
	}
}
