/*
 * Runs a two-player slot match. It turns touches, bot decisions, polled slot stops and decoded
 * packets into inputs for the network engine, and reacts when the engine hands them back through
 * the sink registered in the constructor. When not authoritative, it generates fruit changes and
 * scores points itself; when authoritative, it reports slot stops through the listener instead and
 * takes round results from server finish inputs. setHud and setupMatch must run before a round
 * starts, because most paths write to the HUD and startRound reads the fruit queue. update must be
 * called every frame to advance both tween managers and poll the slots.
 */
package peltetro;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.game.dual.milevan.network.input.MileVanInput;
import com.ixmeren.gamebox.game.dual.milevan.network.input.implement.InputChangeFruit;
import com.ixmeren.gamebox.game.dual.milevan.network.input.implement.InputCutStop;
import com.ixmeren.gamebox.game.dual.milevan.network.input.implement.InputFinishRound;
import com.ixmeren.gamebox.game.dual.milevan.network.input.implement.InputSlice;
import com.ixmeren.gamebox.network.socket.mechanism.AbstractInput;
import com.nordebex.common.data.zero.ZeroArray;

import app.assets.SoundAssets;

import app.settings.AudioPlayer;

import app.network.ApiController;

import app.slots.DualSlotScene;
import app.slots.SingleSlotScene;

import app.util2.DebugFlags;

import scoreboard.ScoreboardView;

import milevan.FruitData;

import sydevia.MileVanEngine;

import app.hud.RoundHistoryPanel.HistoryData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import rules.ByteValueChecker;

import shooting.RoundScore;

import functional.Callback;
import functional.InputConsumer;



import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.Gdx;

public final class DualMatch {

	/**
	 * Evaluates to 3, since the floor of 2.5 is 2, plus 1. The first player whose point count
	 * equals it wins the match.
	 */
	private static final int winningScore = MathUtils.floor(2.5f) + 1;
	private final AtomicLong serverTime;
	/**
	 * roundTweens holds only the delayed next-round call, and matchTweens holds the repeating
	 * fruit-change timeline, so each can be killed without touching the other.
	 */
	private final TweenManager roundTweens;
	private final TweenManager matchTweens;
	private final RoundScore score;
	
	private final MileVanEngine network;
	private final DualSlotScene inputController;
	private final SingleSlotScene slotRenderer;
	/**
	 * setupMatch fills this with 50 entries, but only when not authoritative. startRound cycles
	 * through it and reshuffles it each time the cycle wraps.
	 */
	private final List<FruitData> fruitQueue;
	
	private byte localPlayer;
	private short timeLimit;
	private ScoreboardView hud;
	/**
	 * Set from the renderer's spinSlot result on each fruit change and cleared by setupMatch.
	 * onTouch drops touches while it is false.
	 */
	private boolean fruitsReady;

	private BotPlayer bot;
	/**
	 * True from startRound until a point is scored, a slice request is sent, or endMatch runs. It
	 * gates polling, touches, ticks and tryFinishRound.
	 */
	private boolean roundRunning;
	private final boolean hasBot;
	private ApiController listener;
	private final boolean authoritative;
	private long startTime;

	public DualMatch(boolean serverMode,
			boolean botModeEnabled,
			AtomicLong serverTime,
			MileVanEngine network,
			DualSlotScene slotController,
			SingleSlotScene slotRenderer) {

		this.authoritative = serverMode;
		this.hasBot = botModeEnabled;
		this.serverTime = serverTime;
		this.network = network;
		this.inputController = slotController;
		this.slotRenderer = slotRenderer;

		this.localPlayer = 0;
		this.timeLimit = 60;

		this.roundTweens = new TweenManager();
		this.matchTweens = new TweenManager();
		this.score = new RoundScore();
		this.fruitQueue = new ArrayList<>();

		// Routes inputs by id: 1 and 2 go to the player handlers and 0 goes to server events. Any
		// other id is dropped. Every input is cast to MileVanInput.
		this.network.setSimulationSink(new InputConsumer<Integer, AbstractInput>() {
			@Override
			public void accept(Integer id, AbstractInput ip) {
				if (id == 1) {
					onSliceInputPlayer1((MileVanInput) ip);
				} else if (id == 2) {
					onSliceInputPlayer2((MileVanInput) ip);
				} else if (id == 0) {
					onServerInput((MileVanInput) ip);
				}
			}
		});

		// The bot exists only in bot mode, and every bot call checks it for null.
		if (hasBot) {
			this.bot = new BotPlayer(this);
		}
	}

	private void onSliceInputPlayer2(MileVanInput ip) {

		// Action 1 starts this player's slot on the input controller. Action 2 shows the sliced
		// type on the shared renderer, locks it to this player, then checks whether the round is
		// decided. Any other action is ignored.
		switch (ip.action) {
			case 1: {
				this.inputController.spinSlot(ip.player);
				break;
			}
			case 2: {
				this.slotRenderer.stopReel();
				this.slotRenderer.spinSlot(((InputSlice) ip).type, null);
				this.slotRenderer.setSlotLocked(ip.player);
				this.network.reportState();
				tryFinishRound();
				break;
			}
		}
	}

	/**
	 * Same handling as the player 2 handler, reached through sink id 1.
	 */
	private void onSliceInputPlayer1(MileVanInput ip) {
		switch (ip.action) {
			case 1: {
				this.inputController.spinSlot(ip.player);
				break;
			}
			case 2: {
				this.slotRenderer.stopReel();
				this.slotRenderer.spinSlot(((InputSlice) ip).type, null);
				this.slotRenderer.setSlotLocked(ip.player);
				this.network.reportState();
				tryFinishRound();
				break;
			}
		}
	}

	private void onServerInput(MileVanInput ip) {
		switch (ip.action) {
			case 3: {
				InputChangeFruit ipf = (InputChangeFruit) ip;
				// The fruit is shown only if spinSlot reports success, and its callback enables or
				// disables both players' slots together.
				this.fruitsReady = this.slotRenderer.spinSlot(ipf.type, new Callback<Boolean>() {
					@Override
					public void accept(Boolean param) {
						inputController.setSlotEnabled((byte) 1, param);
						inputController.setSlotEnabled((byte) 2, param);
					}
				});
				break;
			}
			
			case 4: {
				InputFinishRound ipr = (InputFinishRound) ip;
				// Only a winner other than the local player has its slot stopped here. After that,
				// the server's scores replace the local ones.
				if (this.localPlayer != ipr.winner) {
					this.inputController.stopSlot(ipr.winner);
				}
				
				this.slotRenderer.stopReel();
				this.slotRenderer.spinSlot(ipr.type, null);
				this.slotRenderer.setSlotLocked(ipr.winner);
				
				this.score.player1 = ipr.player1Score;
				this.score.player2 = ipr.player2Score;
				
				this.hud.setPlayerTwoScore(String.valueOf(this.score.player2));
				this.hud.setPlayerOneScore(String.valueOf(this.score.player1));
				this.hud.setRoundWinner(ipr.winner);
				this.hud.nextRound();
				
				// Pending round calls are killed so that only this restart runs. After 1.5 seconds
				// the server's round number is adopted and the next round begins.
				if (ipr.continued) {
					roundTweens.killAll();
					Tween.call(new aurelienribon.tweenengine.TweenCallback() {
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							score.round = ipr.round;
							resetRoundState();
							startRound();
						}
					}).delay(1.5f).start(roundTweens);
				}

				break;
			}
		}
	}

	/**
	 * Example with startTime 1000, currentTime 2800 and timeLimit 60: consumed is 1800 / 60 = 30,
	 * and remaining is 60 - 30 + 3 = 33. A negative result is clamped to 0.
	 */
	private void updateCountdown(long currentTime) {
		short consumedTime = (short) ((currentTime - startTime) / 60L);
		short remainingTime = (short) (timeLimit - consumedTime + 3);
		if (remainingTime < 0) {
			remainingTime = 0;
		}

		this.hud.setTimeLeft(remainingTime);
		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("FRUIT_SLICE", "[COUNTDOWN] Match Left Time: " + remainingTime);
		}
	}

	/**
	 * A slot state of 0 means no slot has won yet. Clearing roundRunning before scoring means a
	 * second slice input in the same round scores nothing.
	 */
	private void tryFinishRound() {
		byte scorer = this.slotRenderer.getSlotState();
		if (scorer == 0) {
			return;
		}

		if (!roundRunning) {
			return;
		}
		roundRunning = false;
		onPointScored(scorer);
	}

	private void sendTimeSync(long time) {
		this.network.checkLag(serverTime.longValue(), time);
	}

	/**
	 * Example: at 2 to 2, a point for player 1 makes 3, which equals winningScore, so the fruit
	 * timeline is killed and the HUD ends the match. At 1 to 2, the round counter rises instead
	 * and a fresh round starts 1.5 seconds later. The bot's timer stops on every point, and
	 * startRound restarts it.
	 */
	private void onPointScored(byte scorer) {

		if (scorer == 1) {
			score.player1++;
		} else if (scorer == 2) {
			score.player2++;
		}

		hud.setRoundWinner(scorer);
		hud.setPlayerTwoScore(String.valueOf(score.player2));

		hud.setPlayerOneScore(String.valueOf(score.player1));
		hud.nextRound();

		if (bot != null) {
			bot.onMatchEnd(scorer);
		}

		if (score.player1 == winningScore || score.player2 == winningScore) {
			matchTweens.killAll();

			Map<MatchKey, Object> payload = new HashMap<>();
			payload.put(MatchKey.GAME_TYPE, GameType.DUAL);
			payload.put(MatchKey.WINNER_COLOR, scorer);

			this.hud.endMatch(payload);
		} else {
			score.round++;
			roundTweens.killAll();

			aurelienribon.tweenengine.TweenCallback callback = new aurelienribon.tweenengine.TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					resetRoundState();
					startRound();
				}
			};

			Tween.call(callback).delay(1.5f).start(roundTweens);
		}
	}

	private void resetRoundState() {
		this.inputController.resetAll();
		this.slotRenderer.stopReel();
	}

	/**
	 * Builds the two keys decideAction reads: whether slot 1 is ready on the input controller, and
	 * the renderer's current result.
	 */
	public void sendBotState() {
		if (!hasBot) {
			return;
		}
		if (this.bot != null) {
			boolean ready = this.inputController.isSlotReady((byte) 1);
			byte result = this.slotRenderer.getSlotResult();
			Map<String, Object> data = new HashMap<>(2);
			data.put("KEY_READY", ready);
			data.put("KEY_OBSTACLE", result);
			bot.decideAction(data);
		}
	}

	public void startCountdown(short timeLimit, long startTime) {
		this.timeLimit = timeLimit;
		this.startTime = startTime;

		this.hud.startGame();
	}

	public void setInfoListener(HistoryData data) {
		this.hud.setHistory(data);
	}

	public void setListener(ApiController listener) {
		this.listener = listener;
	}

	public void setHud(ScoreboardView e) {
		this.hud = e;
	}

	/**
	 * Marks the round live, starts the whistle and restarts the bot. When not authoritative, it
	 * also sends the first fruit change at once and starts a timeline for the rest, each
	 * timestamped at server time plus 5.
	 */
	public void startRound() {
		roundRunning = true;
		network.reportState();

		if (!authoritative) {

			matchTweens.killAll();
			// A one-element array lets the anonymous callback advance an index it shares with this
			// method.
			final byte[] index = new byte[1];
			long sentTime = serverTime.longValue() + 5L;
			InputChangeFruit ch = new InputChangeFruit(sentTime, (byte) 0);
			// Relies on setupMatch having filled the queue; with an empty queue this get throws.
			ch.type = fruitQueue.get(index[0]).getType();
			network.addInput(0, ch);
			index[0]++;

			aurelienribon.tweenengine.TweenCallback callback = new aurelienribon.tweenengine.TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					long sentTime = serverTime.longValue() + 5L;
					InputChangeFruit ch = new InputChangeFruit(sentTime, (byte) 0);
					ch.type = fruitQueue.get(index[0]).getType();
					network.addInput(0, ch);
					index[0]++;
					// After the last entry the index returns to 0 and the queue is reshuffled, so
					// the cycle never runs past the end.
					if (index[0] >= fruitQueue.size()) {
						index[0] = 0;
						Collections.shuffle(fruitQueue);
					}
				}
			};
			// Repeats forever with no gap between cycles. The pause length is read once here, from
			// the entry at index 1, so every cycle waits that same time.
			Timeline.createSequence().push(Tween.call(callback)).pushPause(fruitQueue.get(index[0]).getDuration()).repeat(-1, -1f).start(matchTweens);
		}

		AudioPlayer.playMusic(SoundAssets.whistle);

		if (bot != null) {
			bot.start();
		}
	}

	public void sendRoundStatus() {
		this.listener.sendRecover(this.network.isDesynced(), this.network.getClock());
	}

	/**
	 * Tweens advance even between rounds, which lets the delayed next-round call fire. Slot
	 * polling and the bot run only while a round is live.
	 */
	public void update(float delta) {
		roundTweens.update(delta);
		matchTweens.update(delta);

		if (!roundRunning) {
			return;
		}

		if (bot != null) {
			bot.update(delta);
		}

		// Slot 1 is handled once the input controller still reports it spinning but the renderer
		// shows it stopped.
		if (this.inputController.isSlotSpinning((byte) 1)) {
			if (this.slotRenderer.isSlotStopped((byte) 1)) {
				long procTime = serverTime.longValue();
				long sentTime = procTime + 5L;
				byte result = this.slotRenderer.getSlotResult();

				// A special result scores nothing: the slot is halted and restarted, and the
				// callback then resets it and re-enables it on the renderer. Only the local
				// player's authoritative instance reports this, using request code 1.
				if (ByteValueChecker.isSpecialValue(result)) {
					this.inputController.haltSlot((byte) 1);

					Runnable callback = new Runnable() {
						@Override
						public void run() {
							inputController.resetSlot((byte) 1);
							slotRenderer.setSlotEnabled((byte) 1, true);
						}
					};
					this.inputController.startSlot((byte) 1, callback);

					if (authoritative) {
						if (localPlayer == 1) {
							this.listener.sendRequest(network.isDesynced(), false, procTime, (byte) 1);
						}
					}

				} else {
					// Any other result is a slice for the current round. When not authoritative,
					// it enters the engine as player 1's input and later reaches tryFinishRound.
					// When authoritative, only the local player sends it with code 2, ending the
					// round locally until the server's finish input arrives.
					byte target = score.round;

					if (!authoritative) {
						InputSlice ip = new InputSlice(sentTime, (byte) 1);
						ip.round = target;
						ip.type = result;
						network.addInput(1, ip);
					} else {
						if (localPlayer == 1) {
							roundRunning = false;
							this.listener.sendRequest(network.isDesynced(), false, procTime, (byte) 2, target, result);
						}
					}
				}
				// The renderer slot is disabled whichever branch ran.
				this.slotRenderer.setSlotEnabled((byte) 1, false);
			}
		}

		// Same handling as slot 1, with id 2 in the inputs and requests.
		if (this.inputController.isSlotSpinning((byte) 2)) {
			if (this.slotRenderer.isSlotStopped((byte) 2)) {
				long procTime = serverTime.longValue();
				long sentTime = procTime + 5L;
				byte result = this.slotRenderer.getSlotResult();

				if (ByteValueChecker.isSpecialValue(result)) {
					this.inputController.haltSlot((byte) 2);

					Runnable callback = new Runnable() {
						@Override
						public void run() {
							inputController.resetSlot((byte) 2);
							slotRenderer.setSlotEnabled((byte) 2, true);
						}
					};
					this.inputController.startSlot((byte) 2, callback);

					if (authoritative) {
						if (localPlayer == 2) {
							this.listener.sendRequest(network.isDesynced(), false, procTime, (byte) 1);
						}
					}

				} else {
					byte target = score.round;

					if (!authoritative) {
						InputSlice ip = new InputSlice(sentTime, (byte) 2);
						ip.round = target;
						ip.type = result;
						network.addInput(2, ip);
					} else {
						if (localPlayer == 2) {
							roundRunning = false;
							this.listener.sendRequest(network.isDesynced(), false, procTime, (byte) 2, target, result);
						}
					}
				}
				this.slotRenderer.setSlotEnabled((byte) 2, false);
			}
		}
	}

	/**
	 * Copies the three values, so the HUD shows the new scores while this match keeps its own
	 * RoundScore instance.
	 */
	public void setScore(RoundScore s) {
		this.score.round = s.round;
		this.score.player1 = s.player1;
		this.score.player2 = s.player2;

		this.hud.setPlayerTwoScore(String.valueOf(s.player2));
		this.hud.setPlayerOneScore(String.valueOf(s.player1));
	}

	public void setInputEnabled(boolean flag) {
		if (!roundRunning) {
			return;
		}
		this.inputController.setSlotEnabled((byte) 1, !flag);
		this.inputController.setSlotEnabled((byte) 2, !flag);
	}

	/**
	 * Returns -1 while no round is running; otherwise returns what the engine's consumeBackupTick
	 * gives for this time.
	 */
	public long getSyncedTime(long time) {
		if (!roundRunning) {
			return -1;
		}
		return this.network.consumeBackupTick(time);
	}

	public void sendRoundTime(long time) {
		this.network.checkFastForward(serverTime.longValue(), time);
	}

	public void stopBot() {
		if (this.bot != null) {
			this.bot.onDispose();
		}
	}

	/**
	 * BotPlayer calls this to settle player 1's slot. It does nothing when the match has no bot.
	 */
	public void cutForPlayer1() {
		if (!this.hasBot) {
			return;
		}

		this.inputController.settleSlot((byte) 1);
	}

	/**
	 * A currentTime of -1 skips the countdown and score update and leaves the local scores as they
	 * are. p1 and p2 are narrowed to byte.
	 */
	public void endMatch(String winnerName, byte winnerId, long currentTime, short p1, short p2) {
		this.roundRunning = false;

		if (currentTime != -1) {
			updateCountdown(currentTime);

			this.score.player1 = (byte) p1;
			this.score.player2 = (byte) p2;

			this.hud.setPlayerTwoScore(String.valueOf(this.score.player2));
			this.hud.setPlayerOneScore(String.valueOf(this.score.player1));
		}

		this.hud.setRoundWinner(winnerId);

		matchTweens.killAll();

		Map<MatchKey, Object> payload = new HashMap<>();
		payload.put(MatchKey.WINNER_NAME, winnerName);

		this.hud.endMatch(payload);
	}

	/**
	 * Reports engine state on each tick, but only while a round is live.
	 */
	public void onTick(long time) {
		if (!roundRunning) {
			return;
		}
		network.reportState();
	}

	public HistoryData getHudState() {
		return this.hud.getHistory();
	}

	public RoundScore getScore() {
		return this.score;
	}

	public void onTouch(float x, float y) {
		// An authoritative client that is desynced, a round that is not live, or a fruit not yet
		// shown each drops the touch.
		if (authoritative) {
			if (network.isDesynced()) {
				return;
			}
		}
		if (!roundRunning) {
			return;
		}
		if (!fruitsReady) {
			return;
		}

		// touches at y up to 960 belong to player 2, the rest to player 1
		byte id;
		if (y <= 960.0f) {
			if (authoritative) {
				if (localPlayer != 2) {
					return;
				}
			}
			id = 2;
		} else {
			// With a bot, player 1 is driven by the bot, so touches on that half are ignored.
			if (hasBot) {
				return;
			}
			if (authoritative) {
				if (localPlayer != 1) {
					return;
				}
			}
			id = 1;
		}
		this.inputController.settleSlot(id);
	}

	/**
	 * Decodes one packet into an input and queues it under the sink id given by its object byte.
	 * When recover is set, the countdown is refreshed from the packet time.
	 */
	public void readPacket(ZeroArray buffer, boolean recover) {
		MileVanInput ip;
		byte obj;
		// index 1 holds the action; the layout of the remaining fields depends on it
		byte action = buffer.getByte(1);
		long time;
		switch (action) {
			case 1: {
				// Layout: object at 2, time at 3.
				obj = buffer.getByte(2);
				time = buffer.getLong(3);
				ip = new InputCutStop(time, obj);
				if (recover) {
					updateCountdown(time);
				}
				break;
			}
			case 2: {
				byte type;
				byte round;
				// Layout: round at 2, type at 3, object at 4, time at 5.
				obj = buffer.getByte(4);
				round = buffer.getByte(2);
				type = buffer.getByte(3);
				time = buffer.getLong(5);
				InputSlice ipg = new InputSlice(time, obj);
				ipg.round = round;
				ipg.type = type;
				if (recover) {
					updateCountdown(time);
				}
				ip = ipg;
				break;
			}
			case 3: {
				byte type;
				// A fruit change carries no object byte, so it goes to sink 0 as a server input.
				type = buffer.getByte(2);
				time = buffer.getLong(3);
				InputChangeFruit ipf = new InputChangeFruit(time, (byte) 0);
				ipf.type = type;
				if (recover) {
					updateCountdown(time);
				}
				ip = ipf;
				obj = 0;
				break;
			}
			case 4: {
				byte type;
				byte p1, p2;
				byte winner, round;
				boolean continued;
				// Layout: winner at 2, round at 3, type at 4, the two scores at 5 and 6, continued
				// flag at 7, time at 8.
				winner = buffer.getByte(2);
				round = buffer.getByte(3);
				type = buffer.getByte(4);
				p1 = buffer.getByte(5);
				p2 = buffer.getByte(6);
				continued = buffer.getBool(7);
				time = buffer.getLong(8);
				InputFinishRound ipr = new InputFinishRound(time, (byte) 0);
				ipr.winner = winner;
				ipr.round = round;
				ipr.type = type;
				ipr.player1Score = p1;
				ipr.player2Score = p2;
				ipr.continued = continued;
				if (recover) {
					updateCountdown(time);
				}
				ip = ipr;
				obj = 0;
				break;
			}
			default: {
				if (DebugFlags.isEnabled()) {
					Gdx.app.error("FRUIT_SLICE", "Unexpected action: " + action);
				}
				return;
			}
		}

		// An object byte outside 0 to 2 leaves the input unqueued.
		if (obj == 1) {
			network.addInput(1, ip);
		} else if (obj == 2) {
			network.addInput(2, ip);
		} else if (obj == 0) {
			network.addInput(0, ip);
		}
		
		// The lag check uses the action the constructed input reports and the time read from the
		// packet.
		switch (ip.action) {
			case 2:
			case 3:
			case 4: {
				sendTimeSync(time);
			}
			break;
		}
	}

	/**
	 * Records which player this client is and resets scores, HUD rounds and slots for a new match.
	 * The 50-entry fruit queue is rebuilt only when not authoritative.
	 */
	public void setupMatch(byte anchor) {
		this.localPlayer = anchor;
		this.score.reset();

		this.hud.setPlayerTwoScore(String.valueOf(this.score.player2));
		this.hud.setPlayerOneScore(String.valueOf(this.score.player1));
		this.hud.resetRounds();

		if (!authoritative) {
			this.fruitQueue.clear();
			for (int i = 0; i < 50; i++) {
				FruitData fruit;
				// r runs from 0 to 100 inclusive, so 60 of 101 draws take the first value from 4
				// to 6 and the rest from 1 to 3. The second value is always from 1 to 3.
				int r = MathUtils.random(100);
				if (r < 60) {
					fruit = new FruitData(
							(byte) MathUtils.random(4, 6), 
							(byte) MathUtils.random((byte) 1, (byte) 3));
				} else {
					fruit = new FruitData(
							(byte) MathUtils.random((byte) 1, (byte) 3),
							(byte) MathUtils.random((byte) 1, (byte) 3));
				}
				this.fruitQueue.add(fruit);
			}
			Collections.shuffle(this.fruitQueue);
		}

		this.fruitsReady = false;
		this.slotRenderer.resetSlot();
		resetRoundState();
	}
}
