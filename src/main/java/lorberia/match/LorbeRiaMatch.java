/*
 * Runs a round-based two-striker match, locally, against a bot or over a server. Touches, bot
 * shots and decoded server messages (receiveInput) become inputs queued on the engine with
 * addInput. The engine later hands simulated inputs back through the simulation sink to the shoot
 * and finish-round handlers. update ends a turn once a striker leaves the playerState area.
 * Offline play scores the round locally; networked play sends a request and waits for a
 * finish-round input. hud and sync are only assigned by setHud and setSync, so those must be
 * called before any method that uses them.
 */
package lorberia.match;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.math.Rectangle;
import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.game.dual.lorberia.network.input.LorbeRiaInput;
import com.ixmeren.gamebox.game.dual.lorberia.network.input.implement.InputFinishRound;
import com.ixmeren.gamebox.game.dual.lorberia.network.input.implement.InputShoot;
import com.ixmeren.gamebox.network.socket.mechanism.AbstractInput;
import com.nordebex.common.data.zero.ZeroArray;

import app.assets.SoundAssets;
import app.hud.RoundHistoryPanel;
import app.network.ApiController;
import app.physics.CollisionSoundHandler;
import app.settings.AudioPlayer;
import app.util2.DebugFlags;

import scoreboard.ScoreboardView;

import game.arena.LorbeRiaEngine;
import game.scene.HoleScene;
import game.scene.StrikerScene;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import shooting.RoundScore;
import shooting.ShootingForce;

import functional.InputConsumer;

import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.Gdx;

public final class LorbeRiaMatch {

	/**
	 * Evaluates to 2 (floor of 1.5 is 1, plus 1). scoreRound ends the match as soon as either
	 * score equals it.
	 */
	private static final int winScore = MathUtils.floor(1.5f) + 1;

	private final boolean networked, hasBot;
	private final AtomicLong clock;
	private final LorbeRiaEngine network;
	private final CollisionSoundHandler timer;
	private final HoleScene playerState;
	private final StrikerScene gameField;
	private byte myColor;
	private short timeLimit;
	private long startTime;
	/**
	 * True from startTurn until endTurn. It gates update, touches, setInputEnabled, queryTime and
	 * stopTurn, so a round ends only once.
	 */
	private boolean turnActive;

	private final TweenManager tweens;

	private ApiController sync;
	private ScoreboardView hud;
	private BotPlayer bot;
	private final RoundScore scores;

	public LorbeRiaMatch(boolean networked, boolean hasBot, AtomicLong clock, LorbeRiaEngine network,
			CollisionSoundHandler timer, HoleScene playerState, StrikerScene gameField) {
		this.networked = networked;
		this.hasBot = hasBot;
		this.clock = clock;
		this.network = network;
		this.timer = timer;
		this.playerState = playerState;
		this.gameField = gameField;
		myColor = 0;
		timeLimit = 120;

		tweens = new TweenManager();
		scores = new RoundScore();

		// Engine ids map to senders: 1 and 2 are the players' shots, and 0 is a round result
		// coming from the server.
		network.setSimulationSink(new InputConsumer<Integer, AbstractInput>() {

			@Override
			public void accept(Integer playerId, AbstractInput input) {
				if (playerId == 1) {
					handleShootPlayer1((LorbeRiaInput) input);
				} else if (playerId == 2) {
					handleShootPlayer2((LorbeRiaInput) input);
				} else if (playerId == 0) {
					handleFinishRound((LorbeRiaInput) input);
				}
			}
		});

		// The bot's box is the playerState rectangle converted to min/max edges.
		if (hasBot) {
			bot = new BotPlayer(this);
			Rectangle bounds = playerState.getBounds();
			bot.setBounds(bounds.getX(), bounds.getX() + bounds.getWidth(), bounds.getY(), bounds.getY() + bounds.getHeight());
		}
	}

	private void handleShootPlayer1(LorbeRiaInput input) {
		if (input.action == 1) {
			AudioPlayer.playMusic(SoundAssets.playerSlide);
			InputShoot shoot = (InputShoot) input;
			gameField.setStrikerPosition((byte) 1, shoot.forceX, shoot.forceY);
			network.reportState();
		}
	}

	private void handleFinishRound(LorbeRiaInput input) {
		if (input.action == 2) {

			InputFinishRound i = (InputFinishRound) input;
			// Only a result whose round matches the local counter is applied; any other result is
			// dropped.
			if (scores.round != i.round) {
				// do nothing
			} else {
				scores.player1 = i.player1Score;
				scores.player2 = i.player2Score;
				hud.setPlayerTwoScore(String.valueOf(scores.player2));
				hud.setPlayerOneScore(String.valueOf(scores.player1));
				hud.setRoundWinner(i.winner);
				hud.nextRound();
				gameField.resetStrikersState();
				playerState.clearHighlight(i.winner);
				AudioPlayer.playMusic(SoundAssets.whistle);

				// Killing tweens first prevents two delayed restarts from stacking. After 2
				// seconds the strikers are repositioned and a new turn starts.
				tweens.killAll();
				((Tween) Tween.call(new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> arg1) {
						clearRound();
						startTurn();
					}
				}).delay(2f)).start(tweens);
			}
		}
	}

	private void updateCountdown(long serverTime) {
		// Example: with timeLimit 120 and serverTime - startTime = 600, time = 10, so 120 - 10 + 3
		// = 113 is shown. The result is clamped so it never goes below 0.
		short time = (short) ((serverTime - startTime) / 60L);
		short matchTimeLeft = (short) (timeLimit - time + 3);
		if (matchTimeLeft < 0) {
			matchTimeLeft = 0;
		}
		hud.setTimeLeft(matchTimeLeft);

		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("GREEN_ARENA", "[COUNTDOWN]" + " Match Left Time: " + matchTimeLeft);
		}
	}

	private void endTurn(byte winner) {
		// update calls this every frame while a striker is out, so without the guard one round
		// would be scored repeatedly.
		if (!turnActive) {
			return;
		}

		turnActive = false;
		// Offline play scores immediately. Networked play only reports the result with action 2,
		// and the scores change when handleFinishRound receives the reply.
		if (!networked) {
			scoreRound(winner);
		} else {
			sync.sendRequest(false, false, clock.longValue(), (byte) 2, scores.round, winner);
		}

		scores.round++;
	}

	private void syncTime(long serverTime) {
		network.checkLag(clock.longValue(), serverTime);
	}

	private void scoreRound(byte winner) {

		// Any winner other than 1 or 2 adds no point but still advances the HUD round.
		if (winner == 1) {
			scores.player1 += 1;
		} else {
			if (winner == 2) {
				scores.player2 += 1;
			}
		}

		hud.setRoundWinner(winner);
		hud.setPlayerTwoScore(String.valueOf(scores.player2));
		hud.setPlayerOneScore(String.valueOf(scores.player1));
		hud.nextRound();

		// The bot's loop is stopped after every round and restarted by startTurn.
		if (bot != null) {
			bot.removeOnMatchEnd(winner);
		}

		// game is over
		if (scores.player1 == winScore || scores.player2 == winScore) {

			// A finished match schedules no new turn, so turnActive stays false and updates,
			// touches and the bot stay idle.
			timer.setSoundEnabled(false);
			gameField.resetStrikersState();
			playerState.clearHighlight(winner);

			Map<MatchKey, Object> args = new HashMap<>();
			args.put(MatchKey.GAME_TYPE, GameType.DUAL);
			args.put(MatchKey.WINNER_COLOR, winner);
			hud.endMatch(args);
		} else {
			gameField.resetStrikersState();
			playerState.clearHighlight(winner);
			AudioPlayer.playMusic(SoundAssets.whistle);

			tweens.killAll();
			((Tween) Tween.call(new TweenCallback() {

				@Override
				public void onEvent(int arg0, BaseTween<?> arg1) {

					clearRound();
					startTurn();

				}
			}).delay(2.0F)).start(tweens);
		}
	}

	private void clearRound() {
		playerState.highlight();
		gameField.repositionStrikers();
	}

	private void handleShootPlayer2(LorbeRiaInput input) {
		if (input.action == 1) {
			AudioPlayer.playMusic(SoundAssets.playerSlide);
			InputShoot shoot = (InputShoot) input;
			gameField.setStrikerPosition((byte) 2, shoot.forceX, shoot.forceY);
			network.reportState();
		}
	}

	public void startTurn() {
		turnActive = true;
		network.reportState();
		AudioPlayer.playMusic(SoundAssets.whistle);

		// bot.start kills any old timeline before scheduling, so calling this every round is safe
		// for the bot loop.
		if (bot != null) {
			bot.start();
		}
	}

	public void pushStatus() {
		sync.sendRecover(network.isDesynced(), network.getClock());
	}

	public void update(float delta) {
		tweens.update(delta);

		if (!turnActive) {
			return;
		}

		if (bot != null) {
			bot.update(delta);
		}

		// The first striker is checked first, so if both have left the area, player 2 is given the
		// round.
		if (!playerState.containsStriker(gameField.getFirstStriker())) {
			endTurn((byte) 2);
		} else if (!playerState.containsStriker(gameField.getSecondStriker())) {
			endTurn((byte) 1);
		}
	}

	public void setMyColor(int color) {
		myColor = (byte) color;
		// Only color 1 makes the strikers interactive; any other value turns interaction off.
		gameField.setStrikersInteractive(myColor == 1);
		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("GREEN_ARENA", "Me: " + myColor);
		}
	}

	public void setScores(RoundScore scores) {

		this.scores.round = scores.round;
		this.scores.player1 = scores.player1;
		this.scores.player2 = scores.player2;

		hud.setPlayerTwoScore(String.valueOf(scores.player2));
		hud.setPlayerOneScore(String.valueOf(scores.player1));
	}

	public void setInputEnabled(boolean flag) {
		if (!turnActive) {
			return;
		}

		gameField.setStrikersMovable(flag);
	}

	/**
	 * -1 signals that no turn is running; onMatchEnd treats a clockTime of -1 as "skip the
	 * countdown and score update".
	 */
	public long queryTime(long clockTime) {
		if (!turnActive) {
			return -1L;
		}

		return network.consumeBackupTick(clockTime);
	}

	public void sendTime(long serverTime) {
		network.checkFastForward(clock.longValue(), serverTime);
	}

	public void disposeBot() {
		if (bot != null) {
			bot.removeOnDispose();
		}
	}

	public void shootBot() {
		if (!hasBot) {
			return;
		}

		ShootingForce striker = gameField.getStrikerView((byte) 1);
		// The bot's shot is stamped 5 ticks ahead of the shared clock, the same lead used for
		// local touches.
		long time = clock.longValue() + 5L;
		InputShoot shoot = new InputShoot(time, (byte) 1);
		shoot.forceX = striker.getForceX();
		shoot.forceY = striker.getForceY();
		network.addInput(1, shoot);
	}

	public void onMatchEnd(String nameOfWinner, byte winner, long clockTime, short player1Score, short player2Score) {
		// Incoming scores are narrowed to byte before they are stored.
		if (clockTime != -1) {
			updateCountdown(clockTime);
			this.scores.player1 = (byte) player1Score;
			this.scores.player2 = (byte) player2Score;

			hud.setPlayerTwoScore(String.valueOf(this.scores.player2));
			hud.setPlayerOneScore(String.valueOf(this.scores.player1));
		}

		hud.setRoundWinner(winner);
		gameField.resetStrikersState();
		playerState.clearHighlight(winner);
		timer.setSoundEnabled(false);

		Map<MatchKey, Object> args = new HashMap<>();
		args.put(MatchKey.WINNER_NAME, nameOfWinner);
		hud.endMatch(args);
	}

	public void stopTurn(long serverTime) {
		if (!turnActive) {
			return;
		}

		network.reportState();
	}

	public RoundHistoryPanel.HistoryData getHudState() {
		return hud.getHistory();
	}

	public RoundScore getScores() {
		return scores;
	}

	public void handleTouch(float wx, float wy) {
		if (networked && network.isDesynced()) {
			return;
		}

		if (!turnActive) {
			return;
		}

		final long clientTime = clock.longValue();
		final long time = clientTime + 5L;
		// touches at or below y = 960 control player 2's striker, the rest player 1's
		if (wy <= 960) {
			// In networked play each device may only shoot its own color's striker.
			if (networked && myColor != 2) {
				return;
			}

			// No shot is made while isStrikerReady reports true for this striker.
			if (gameField.isStrikerReady((byte) 2)) {
				return;
			}

			ShootingForce striker = gameField.getStrikerView((byte) 2);
			// Offline play queues the shot directly. Networked play releases the striker locally
			// and sends the force to the server with the unshifted client time.
			if (!networked) {
				InputShoot shoot = new InputShoot(time, (byte) 2);
				shoot.forceX = striker.getForceX();
				shoot.forceY = striker.getForceY();
				network.addInput(2, shoot);
			} else {
				gameField.releaseStriker((byte) 2);
				sync.sendRequest(network.isDesynced(), false, clientTime, (byte) 1, striker.getForceX(),
						striker.getForceY());
			}
		} else {

			// Player 1's striker belongs to the bot when one is present, so touches in this half
			// are ignored.
			if (hasBot) {
				return;
			}

			if (networked && myColor != 1) {
				return;
			}

			if (gameField.isStrikerReady((byte) 1)) {
				return;
			}

			ShootingForce striker = gameField.getStrikerView((byte) 1);
			if (!networked) {
				InputShoot shoot = new InputShoot(time, (byte) 1);
				shoot.forceX = striker.getForceX();
				shoot.forceY = striker.getForceY();
				network.addInput(1, shoot);
			} else {
				gameField.releaseStriker((byte) 1);
				sync.sendRequest(network.isDesynced(), false, clientTime, (byte) 1, striker.getForceX(),
						striker.getForceY());
			}
		}
	}

	public void receiveInput(ZeroArray data, boolean onlyInput) {

		LorbeRiaInput input;
		long serverTime;
		byte who;
		// Message layout: index 1 is the action. Action 1 carries forceX, forceY, the player and
		// the time at indexes 2–5. Action 2 carries round, winner, both scores and the time at
		// indexes 2–6.
		byte action = data.getByte(1);
		switch (action) {
			case 1:
				short angle = data.getShort(2);
				short force = data.getShort(3);
				who = data.getByte(4);
				serverTime = data.getLong(5);
				InputShoot i = new InputShoot(serverTime, who);
				i.forceX = angle;
				i.forceY = force;
				input = i;

				if (onlyInput) {
					updateCountdown(serverTime);
				}
				break;

			case 2:
				serverTime = data.getLong(6);
				who = 0;
				InputFinishRound i_ = new InputFinishRound(serverTime, who);
				i_.round = data.getByte(2);
				i_.winner = data.getByte(3);
				i_.player1Score = data.getByte(4);
				i_.player2Score = data.getByte(5);

				if (onlyInput) {
					updateCountdown(serverTime);
				}

				input = i_;
				break;

			default:
				if (DebugFlags.isEnabled()) {
					Gdx.app.error("GREEN_ARENA", "Unexpected action: " + action);
				}
				return;
		}

		// Inputs are queued under the sender id, and the engine later routes them through the sink
		// set up in the constructor.
		if (who == 1) {
			network.addInput(1, input);
		} else if (who == 2) {
			network.addInput(2, input);
		} else if (who == 0) {
			network.addInput(0, input);
		}

		// The lag check runs for every recognised action, including one from an unknown sender
		// that was not queued. An unknown action returns earlier and skips it.
		syncTime(serverTime);
	}

	public void onRestart() {
		scores.reset();

		hud.setPlayerTwoScore(String.valueOf(scores.player2));
		hud.setPlayerOneScore(String.valueOf(scores.player1));
		hud.resetRounds();
		timer.setSoundEnabled(true);
		// Restores highlight and striker positions but does not set turnActive; startTurn must
		// still be called.
		clearRound();
	}

	public void updateBot() {
		if (!hasBot) {
			return;
		}

		if (bot != null) {
			Map<String, Object> args = new HashMap<>(3);
			// The keys must match those read in BotPlayer.decide. Striker 1 is the bot and striker
			// 2 is its opponent.
			args.put("KEY_BOT_DEGREES", gameField.getStrikerScore((byte) 1));
			args.put("KEY_BOT_POSITION", gameField.getStrikerPosition((byte) 1));
			args.put("KEY_PLAYER_POSITION", gameField.getStrikerPosition((byte) 2));
			bot.decide(args);
		}
	}

	public void setTimeLimit(short timeLimit, long startTime) {
		this.timeLimit = timeLimit;
		this.startTime = startTime;
		hud.startGame();
	}

	public void setHudState(RoundHistoryPanel.HistoryData data) {
		hud.setHistory(data);
	}

	public void setSync(ApiController sync) {
		this.sync = sync;
	}

	/**
	 * Must be called before any HUD-touching method (scoring, countdown, setTimeLimit); until then
	 * hud is null.
	 */
	public void setHud(ScoreboardView hud) {
		this.hud = hud;
	}
}
