/*
 * Runs the rules and turn flow of a two-player puck-pocketing match. Touch handlers and parseInput
 * turn local gestures and server arrays into RalsatraInput objects queued on the session, and the
 * session hands each one back through onInput to slide, aim, shoot, change turn, skip or handle a
 * fault. Pocket callbacks collect pocketed pieces in collisions. Once the board stops after a
 * shot, update calls resolveTurn to score them and emit the next change-turn or fault input, and
 * turn changes then run as pending tasks after motion ends. Offline, results are queued locally;
 * networked, they are sent through netSender.
 */
package com.ixmeren.gamebox.game.dual.ralsatra.logic;

import app.network.ApiController;

import ralsatra.scene.RalsatraBoard;


import app.assets.AtlasAssets;
import app.assets.SoundAssets;

import app.board.Striker;
import app.board.StrikerPanel;

import ralsatra.collision.PocketCollisionHandler;
import ralsatra.collision.PocketListener;

import com.badlogic.gdx.math.Vector2;
import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.game.dual.ralsatra.entity.Hole;
import com.ixmeren.gamebox.game.dual.ralsatra.entity.Puck;
import com.ixmeren.gamebox.game.dual.ralsatra.entity.pojo.MovingObject;
import com.ixmeren.gamebox.game.dual.ralsatra.network.input.RalsatraInput;
import com.ixmeren.gamebox.game.dual.ralsatra.network.input.implement.InputAdjust;
import com.ixmeren.gamebox.game.dual.ralsatra.network.input.implement.InputAim;
import com.ixmeren.gamebox.game.dual.ralsatra.network.input.implement.InputChangeTurn;
import com.ixmeren.gamebox.game.dual.ralsatra.network.input.implement.InputFault;
import com.ixmeren.gamebox.game.dual.ralsatra.network.input.implement.InputFinishAdjust;
import com.ixmeren.gamebox.game.dual.ralsatra.network.input.implement.InputInvalidShoot;
import com.ixmeren.gamebox.game.dual.ralsatra.network.input.implement.InputShoot;
import com.ixmeren.gamebox.game.dual.ralsatra.network.input.implement.InputSkipTurn;
import com.ixmeren.gamebox.network.socket.mechanism.AbstractInput;
import com.nordebex.common.data.zero.ZeroArray;

import com.nordebex.client.physics2d.dynamic.World;

import app.util2.DebugFlags;

import ralsatra.RalsatraEngine;

import functional.InputConsumer;

import game.hole.ObjectsInHole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.Gdx;

import util.misc.Clock;

import app.ralsatra.Coordinate;
import app.ralsatra.ShotPlanner;

import game.puck.ReturnPuck;

import scoreboard.ScoreboardView;

import app.settings.AudioPlayer;

import shooting.PlayersScore;
import shooting.ShootingForce;

/**
 * {@link GameLogic} holds the behaviors of a ralsatra match.
 * 
 */

public class GameLogic implements PocketListener {

	/**
	 * The match states.
	 * 
	 */
	private enum MatchState {
		/**
		 * Only START lets update, onTick, setPaused and getTimeLeft act. PROCESSING_FINISH is set
		 * and replaced by END within the same finish call.
		 */
		READY, START, PROCESSING_FINISH, END
	}

	/**
	 * Supplies the clock used to stamp inputs and holds the input queue, keyed by side 0, 1 or 2.
	 */
	private final RalsatraEngine session;
	/**
	 * Built with this object as its PocketListener. readyMatch enables it and both finish paths
	 * disable it.
	 */
	private final PocketCollisionHandler gameTimer;

	/**
	 * currentTurn is 1 or 2. Each player state records that player's last stage: 1 on getting the
	 * turn, 2 while aiming, 3 after shooting, and 5, 6 or 7 for both players after a change, skip
	 * or fault. Aim inputs are ignored once a state is above 2.
	 */
	private byte currentTurn, player1State, player2State;
	/**
	 * Stays 0 until setMySeat. When networked, local gestures count only while it equals
	 * currentTurn. FaultMoveTask reads it to flip the fault banner.
	 */
	byte mySeat;
	/**
	 * Reset to 0 by readyMatch and replaced by the seq of incoming change, fault and skip
	 * messages. Every outgoing input carries it.
	 */
	private short sequenceId;
	/**
	 * startTime comes from setTiming and feeds updateCountdown. lastDragTime is the millisecond
	 * time of the last touch-down while adjusting, and update uses it to stop the drag sound after
	 * 100 ms without a new touch.
	 */
	private long startTime, lastDragTime;
	/**
	 * releaseStriker sets turnPending after a shot, and update consumes it once the board stops.
	 * shotInProgress blocks local gestures from release until the turn is resolved or reset.
	 * actionPending gates pendingAction. isAdjusting is true while the striker is being slid.
	 */
	private boolean turnPending, shotInProgress, actionPending,
			isAdjusting;

	private MatchState matchState;

	private final ralsatra.scene.StrikerPanel players;
	final RalsatraBoard board;
	/**
	 * Looked up by puck id when a fault returns pucks to the board.
	 */
	private final Map<Byte, Puck> pucksById;
	/**
	 * Scratch array sized to the puck count at construction and refilled on each checkOverlap
	 * call.
	 */
	private final boolean[] overlapFlags;
	/**
	 * Pucks and strikers pocketed since the last clear, in the order they dropped.
	 */
	private final List<Object> collisions;

	private final PlayersScore score;
	private StrikerPanel currentStriker;
	private ScoreboardView listener;
	/**
	 * Holds a single task. Scheduling again before update runs it replaces the earlier one.
	 */
	private Runnable pendingAction;

	private final ShotPlanner strikerPlacer;

	/**
	 * 300 and 30 are defaults until setTiming overwrites them. The tasks treat turnTime as
	 * seconds, because they subtract Clock.nowSeconds differences from it.
	 */
	private short totalTime;
	short turnTime;

	private final boolean networked;
	/**
	 * Null until setNetSender is called, and every networked send path dereferences it.
	 */
	private ApiController netSender;

	public GameLogic(World context, RalsatraEngine session,
			ralsatra.scene.StrikerPanel players, RalsatraBoard board, boolean networked) {
		
		this.session = session;
		this.gameTimer = new PocketCollisionHandler(context, this);
		this.players = players;
		this.board = board;
		this.pucksById = board.getPucksByIndex();
		this.networked = networked;
		this.collisions = new ArrayList<>();
		this.score = new PlayersScore(0, 0);
		// The puck count is fixed here, so overlapFlags matches board.getPucks() only as long as
		// that list keeps its size.
		this.overlapFlags = new boolean[board.getPucks().size()];
		this.strikerPlacer = new ShotPlanner(this.players.getPlayerOneForce(), this.players.getPlayerTwoForce());
		
		this.totalTime = 300;
		this.turnTime = 30;
		this.player1State = 0;
		this.player2State = 0;
		
		// Every input the session simulates comes back through onInput. Anything that is not a
		// RalsatraInput fails the cast.
		session.setSimulationSink(new InputConsumer<Integer, AbstractInput>() {

			@Override
			public void accept(Integer side, AbstractInput input) {
				// The side argument is ignored, because onInput reads the player from the input
				// itself.
				onInput((RalsatraInput) input);
			}
		});
		
		mySeat = 0;
	}
	
	/**
	 * Offline, the match ends at once. Networked, the winner is only sent with the current session
	 * clock, and nothing here ends the match locally.
	 */
	private void declareWinner(byte winner) {
		if (!networked) {
			finishMatch(winner);
		} else {
			netSender.sendByteRequest(false, currentTime(), winner);
		}
	}
	
	/**
	 * Returns true only when a winner was declared. Nothing is declared while isQueenOnBoard() is
	 * true. If both colours are cleared, the player on turn wins. Otherwise blue cleared means 1
	 * wins and red cleared means 2 wins.
	 */
	private boolean tryAdvanceTurn() {
		if (!board.isQueenOnBoard()) {
			boolean blueCleared = board.areBluePucksPocketed();
			boolean redCleared = board.areRedPucksPocketed();
			byte winner;
			// Example: one shot sinks the last blue and the last red together, so the shooter wins
			// whatever their colour.
			if (blueCleared && redCleared) {
				winner = currentTurn;
			} else if (blueCleared) {
				winner = 1;
			} else if (redCleared) {
				winner = 2;
			} else {
				return false;
			}
			declareWinner(winner);
		} else {
			return false;
		}
		return true;
	}
	
	private boolean isOutOfPucks() {
		// Player 1 owns blue and player 2 owns red, matching how computeScore credits them.
		return currentTurn == 1 ? board.areBluePucksPocketed() : board.areRedPucksPocketed();
	}	
	
	/**
	 * Runs after a shot once the board has stopped. Nothing pocketed passes the turn. A pocketed
	 * striker, or own colour cleared while the queen is still on the board, is a fault. Otherwise
	 * scoring decides whether the turn passes or stays, unless the shot ends the match.
	 */
	private void resolveTurn() {
		shotInProgress = false;
		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("RALSATRA", "Current turn: " + currentTurn);
		}
		ObjectsInHole counts = collisions.isEmpty() ? null : countResults(collisions);
		if (counts == null) {
			
			// nothing dropped into the hole
			switchTurn(false, null);
			
		} else if (counts.striker || (isOutOfPucks() && board.isQueenOnBoard())) {
			
			// striker in the hole, or own pucks cleared while the queen is still on the board
			AudioPlayer.playMusic(SoundAssets.fault);
			sendFault();
		} else {
			
			// Example: player 1 sinks two red pucks and nothing else, so blue and queen are 0 and
			// the turn goes to player 2, who is still credited the two red.
			if ((this.currentTurn == 1 && counts.blue == 0 && counts.queen == 0)
					|| (this.currentTurn == 2 && counts.red == 0 && counts.queen == 0)) {
				
				if (!tryAdvanceTurn()) {
					// the player drops only pucks of the other
					switchTurn(false, counts);
				}
			} else if (!tryAdvanceTurn()) {
				// Own colour or the queen was pocketed and nobody won, so the shooter keeps the
				// turn.
				switchTurn(true, counts);
			}
		}
		// Cleared so that the next shot starts counting from empty.
		collisions.clear();
	}
	
	final StrikerPanel getPlayer(int side) {
		return this.players.getPlayer(side);
	}

	private long currentTime() {
		return session.getClock();
	}

	/**
	 * Stamps inputs five session-clock units ahead of now.
	 */
	private long nextInputTime() {
		return currentTime() + 5L;
	}

	/**
	 * Returns false for an empty array.
	 */
	private boolean anyTrue(boolean[] flags) {
		for (boolean flag : flags) {
			if (flag) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets the striker flag and counts pucks by type. Objects of any other class are skipped.
	 */
	private ObjectsInHole countResults(List<Object> collisions) {
		ObjectsInHole counts = new ObjectsInHole();
		for (Object obj : collisions) {
			if (obj instanceof Striker) {
				counts.striker = true;
			} else if (obj instanceof Puck) {
				Puck puck = (Puck) obj;
				if (puck.getPuckType() == Puck.Type.BLUE) {
					counts.blue++;
				} else if (puck.getPuckType() == Puck.Type.RED) {
					counts.red++;
				} else if (puck.getPuckType() == Puck.Type.QUEEN) {
					counts.queen++;
				}
			}
		}
		return counts;
	}

	/**
	 * The flag is inverted from its name: true keeps currentTurn and false hands the turn to the
	 * other seat. A random striker placement is drawn for whoever plays next. With counts null,
	 * the current scores are resent unchanged. Offline, an action-5 input is queued on side 0.
	 * Networked, the same fields are sent as action 5.
	 */
	private void switchTurn(boolean changeTurn, ObjectsInHole counts) {
		byte nextTurn = currentTurn;
		if (!changeTurn) {
			nextTurn = currentTurn == 1 ? (byte) 2 : (byte) 1;
		}
		Coordinate pos = strikerPlacer.randomStrikerPlacement(nextTurn, board.getPucks());
		// Scores travel as bytes, so only values from -128 to 127 survive the cast.
		byte mePoint = (byte) score.player1;
		byte otherPoint = (byte) score.player2;
		if (counts != null) {
			PlayersScore newPoint = computeScore(counts);
			mePoint = (byte) newPoint.player1;
			otherPoint = (byte) newPoint.player2;
		}
		if (!networked) {
			InputChangeTurn input = new InputChangeTurn(nextInputTime(), (byte) 0, this.sequenceId);
			input.nextTurn = nextTurn;
			input.strikerPositionX = pos.gridX;
			input.strikerPositionY = pos.gridY;
			input.player1Score = mePoint;
			input.player2Score = otherPoint;
			this.session.addInput(0, input);
		} else {
			this.netSender.sendRequest(this.session.isDesynced(), false, currentTime(), (byte) 5,
											this.sequenceId, nextTurn, pos.gridX, pos.gridY, mePoint, otherPoint);
		}
	}
	
	/**
	 * The first striker sits at x 540, with its second coordinate taken from the starting player's
	 * force value. Only offline queues the first change-turn input; networked, nothing is queued
	 * here.
	 */
	private void startMatch(byte firstTurn) {
		this.matchState = MatchState.START;
		this.session.reportState();
		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("RALSATRA", "Match started");
		}
		Coordinate playGround = new Coordinate(
				540.0F, this.players.getPlayerOneForce());
		if (firstTurn == 2) {
			playGround = new Coordinate(540.0F, this.players.getPlayerTwoForce());
		}
		if (!networked) {
			InputChangeTurn input = new InputChangeTurn(nextInputTime(), (byte) 0, this.sequenceId);
			input.nextTurn = firstTurn;
			input.strikerPositionX = playGround.gridX;
			input.strikerPositionY = playGround.gridY;
			input.player1Score = (byte) score.player1;
			input.player2Score = (byte) score.player2;
			this.session.addInput(0, input);
		}
	}

	/**
	 * Applies an input after the session releases it. Codes 1 to 7 are slide, aim, shoot, finish
	 * slide, change turn, skip and fault. Codes without a case, including 8, do nothing here.
	 */
	private void onInput(RalsatraInput input) {
		switch (input.action) {
		case 1:
			InputAdjust adjustInput = (InputAdjust) input;
			this.currentStriker = getPlayer(input.player);
			if (this.currentStriker != null) {
				this.currentStriker.setPanelX(adjustInput.touchX);
			}
			break;
		case 2:
			if (input.player == 1) {
				// A late aim arriving after this player shot, with state 3 or higher, must not
				// re-aim the striker. changeTurn resets the state to 1 for the next turn.
				if (this.player1State > 2) {
					break;
				}
				this.player1State = 2;
			} else if (input.player == 2) {
				if (this.player2State > 2) {
					break;
				}
				this.player2State = 2;
			}
			InputAim aimInput = (InputAim) input;
			this.currentStriker = getPlayer(input.player);
			if (this.currentStriker != null) {
				this.currentStriker.setStrikerActive(false);
				this.currentStriker.getSprite().aimAt(aimInput.degrees, aimInput.length);
			}
			break;
		case 3:
			if (input.player == 1) {
				this.player1State = 3;
			} else if (input.player == 2) {
				this.player2State = 3;
			}
			InputShoot shootInput = (InputShoot) input;
			ShootingForce shootingForce = new ShootingForce(
					shootInput.positionX, shootInput.positionY,
					shootInput.forceX, shootInput.forceY);
			if (this.currentStriker != null) {
				this.currentStriker.setLocked(false);
				this.currentStriker.setBodyHighlight(false);
			}
			if (this.networked) {
				this.listener.stopTurnTimer(shootInput.player);
			}
			// releaseStriker sets turnPending, so update resolves this shot only after every body
			// has stopped.
			applyShot(shootingForce);
			releaseStriker();
			break;
		case 4:
			InputFinishAdjust finishAdjustInput = (InputFinishAdjust) input;
			board.setBoardPosition(finishAdjustInput.strikerPositionX,
					finishAdjustInput.strikerPositionY);
			break;
		case 5:
			// Scores are shown at once, while the striker move waits in pendingAction until the
			// board stops.
			this.player1State = 5;
			this.player2State = 5;
			InputChangeTurn changeTurnInput = (InputChangeTurn) input;
			scheduleTurnChange(
					new Coordinate(changeTurnInput.strikerPositionX, changeTurnInput.strikerPositionY),
					changeTurnInput.nextTurn);
			updateScore(changeTurnInput.player1Score, changeTurnInput.player2Score);
			break;
		case 6:
			this.player1State = 6;
			this.player2State = 6;
			// The position is read before resetStriker clears currentStriker. Without a striker,
			// the animation starts from 540, 960.
			Vector2 strikerPos = new Vector2(540.0F, 960.0F);
			if (this.currentStriker != null) {
				strikerPos.x = this.currentStriker.getStrikerX();
				strikerPos.y = this.currentStriker.getStrikerY();
			}
			resetStriker();
			InputSkipTurn skipTurnInput = (InputSkipTurn) input;
			scheduleSkip(new Coordinate(
					skipTurnInput.strikerPositionX, skipTurnInput.strikerPositionY), strikerPos,
					skipTurnInput.nextTurn);
			break;
		case 7:
			this.player1State = 7;
			this.player2State = 7;
			InputFault faultInput = (InputFault) input;
			restorePucks(faultInput.returnPucks, new Coordinate(
					faultInput.strikerPositionX, faultInput.strikerPositionY),
					faultInput.nextTurn);
			break;
		}
	}

	/**
	 * Uses listener, so setListener must come before readyMatch.
	 */
	private void resetTurnState() {
		this.currentStriker = null;
		this.turnPending = false;
		this.collisions.clear();
		this.score.reset();
		this.listener.setPlayerTwoScore(String.valueOf(this.score.player2));
		this.listener.setPlayerOneScore(String.valueOf(this.score.player1));
	}

	/**
	 * Unlike resetStriker, this keeps shotInProgress and sets turnPending so the shot gets
	 * resolved.
	 */
	private void releaseStriker() {
		if (this.currentStriker != null) {
			this.currentStriker.setState((byte) 0);
		}
		this.currentStriker = null;
		this.turnPending = true;
	}

	/**
	 * Clears every turn flag and stops the turn timer. It runs before each turn change and at
	 * match end.
	 */
	private void resetStriker() {
		if (this.currentStriker != null) {
			this.currentStriker.setState((byte) 0);
			this.currentStriker.getSprite().reset();
			this.currentStriker.setLocked(false);
			this.currentStriker.setTint(false);
			this.currentStriker.setBodyHighlight(false);
		}
		this.listener.stopTurnTimer(currentTurn);
		this.currentStriker = null;
		this.turnPending = false;
		this.shotInProgress = false;
	}

	/**
	 * Called from the move, skip and fault step callbacks once their animation finishes. turnLeft
	 * is the seconds handed to the turn timer, and the timer starts only when networked.
	 */
	final void changeTurn(byte nextTurn, short turnLeft) {
		resetStriker();
		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("RALSATRA",
					(this.currentTurn == nextTurn ? "Keep turn: " : "Changed turn to: ") + nextTurn);
		}
		this.currentTurn = nextTurn;
		this.currentStriker = getCurrentPlayer();
		if (nextTurn == 1) {
			this.player1State = 1;
		} else if (nextTurn == 2) {
			this.player2State = 1;
		}
		if (this.networked) {
			this.listener.startTurnTimer(this.currentTurn, turnLeft);
		}
		showStriker();
	}

	private void showStriker() {
		if (this.currentStriker != null) {
			this.currentStriker.setLocked(true);
			this.currentStriker.setBodyHighlight(true);
		}
		AudioPlayer.playMusic(SoundAssets.playerTurnChanged);
	}

	/**
	 * Reactivates pucks that a fault returned, since onPuckPocketed deactivated them.
	 */
	final void showPucks(List<Puck> pucks) {
		if (pucks.isEmpty()) {
			return;
		}
		for (Puck puck : pucks) {
			puck.setActive(true);
		}
	}

	/**
	 * The shot is passed to the board only when a striker is current, while the sound plays either
	 * way.
	 */
	private void applyShot(ShootingForce force) {
		if (this.currentStriker != null) {
			this.currentStriker.getSprite().reset();
			this.board.aimAt(force);
		}
		AudioPlayer.playMusic(SoundAssets.shapeAppear);
	}

	/**
	 * Marks each puck the striker covers and tints the striker while any overlap exists. update
	 * runs this every frame during a slide, and onRelease uses the result to reposition.
	 */
	private boolean checkOverlap(StrikerPanel striker) {
		for (int i = 0; i < board.getPucks().size(); i++) {
			overlapFlags[i] = striker.containsActor(board.getPucks().get(i));
		}
		boolean hasOverlap = anyTrue(overlapFlags);
		striker.setTint(hasOverlap);
		return hasOverlap;
	}

	/**
	 * Blue always goes to player 1 and red to player 2, whoever shot, and each queen is worth 2 to
	 * the player on turn. Example: player 1 on turn, score 3 to 2, with 1 blue, 2 red and 1 queen
	 * pocketed, gives 3+1+2 = 6 against 2+2 = 4.
	 */
	private PlayersScore computeScore(ObjectsInHole counts) {
		short me = (short) score.player1;
		short other = (short) score.player2;

		me += (short) counts.blue;
		other += (short) counts.red;
		if (currentTurn == 1) {
			me += (short) (counts.queen * 2);
		} else if (currentTurn == 2) {
			other += (short) (counts.queen * 2);
		}

		return new PlayersScore(me, other);
	}

	private void updateScore(int player1Score, int player2Score) {
		this.score.player1 = player1Score;
		this.score.player2 = player2Score;
		this.listener.setPlayerTwoScore(String.valueOf(player2Score));
		this.listener.setPlayerOneScore(String.valueOf(this.score.player1));
	}

	/**
	 * Example: totalTime 300 and time - startTime = 600 give elapsed 10, so left = 300 - 10 + 3 =
	 * 293. The result is floored at 0.
	 */
	private void updateCountdown(long time) {
		short elapsed = (short) ((time - this.startTime) / 60);
		short left = (short) (this.totalTime - elapsed + 3);
		if (left < 0) {
			left = 0;
		}
		this.listener.setTimeLeft(left);
		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("RALSATRA", "[COUNTDOWN] Match Left Time: " + left);
		}
	}

	private void sendTimeSync(long clock) {
		this.session.checkLag(currentTime(), clock);
	}

	/**
	 * The winner byte is reported as WINNER_COLOR.
	 */
	private void finishMatch(byte winner) {
		this.matchState = MatchState.PROCESSING_FINISH;
		this.gameTimer.setEnabled(false);
		this.matchState = MatchState.END;
		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("RALSATRA", "Match finished, the winner: " + winner);
		}
		Map<MatchKey, Object> data = new HashMap<MatchKey, Object>();
		data.put(MatchKey.GAME_TYPE, GameType.DUAL);
		data.put(MatchKey.WINNER_COLOR, winner);
		this.listener.endMatch(data);
	}

	/**
	 * A clock of -1 means there is no final clock or score to apply, so the countdown and scores
	 * stay as they were.
	 */
	public void endMatchByName(String winner, long clock, short player1Score,
			short player2Score) {
		this.matchState = MatchState.PROCESSING_FINISH;
		this.gameTimer.setEnabled(false);
		resetStriker();
		this.matchState = MatchState.END;
		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("RALSATRA", "Match finished, the winner: " + winner);
		}
		if (clock != -1L) {
			updateCountdown(clock);
			updateScore(player1Score, player2Score);
		}
		Map<MatchKey, Object> data = new HashMap<MatchKey, Object>();
		data.put(MatchKey.WINNER_NAME, winner);
		this.listener.endMatch(data);
	}

	/**
	 * The striker animates from the board position to pos. The task records now, so the wait until
	 * the board stops is deducted from turnTime.
	 */
	private void scheduleTurnChange(Coordinate pos, byte nextTurn) {
		this.collisions.clear();
		List<MovingObject> moveables = new ArrayList<>(1);
		moveables.add(new MovingObject(MovingObject.Type.STRIKER, AtlasAssets.drawableAtlas.findRegion("striker"),
				this.board.getBoardPosition(), pos));
		AudioPlayer.playMusic(SoundAssets.strikerGetBack);
		this.actionPending = true;
		long now = Clock.nowSeconds();
		setPendingAction(new StrikerMoveTask(this, now,
				moveables, nextTurn, pos));		
	}

	/**
	 * Same as scheduleTurnChange, but the animation starts from the position captured in onInput
	 * before resetStriker ran.
	 */
	private void scheduleSkip(Coordinate pos, Vector2 currentPos, byte nextTurn) {
		this.collisions.clear();
		List<MovingObject> moveables = new ArrayList<>(1);
		moveables.add(new MovingObject(MovingObject.Type.STRIKER, AtlasAssets.drawableAtlas.findRegion("striker"),
				currentPos, pos));
		AudioPlayer.playMusic(SoundAssets.strikerGetBack);
		this.actionPending = true;
		long now = Clock.nowSeconds();
		setPendingAction(new StrikerSkipTask(this, now,
				moveables, nextTurn, pos));		
	}

	/**
	 * Each returned puck is placed at its target at once and animated from its hole centre. The
	 * pucks stay inactive until OnFaultStep calls showPucks. The striker move is always appended
	 * last.
	 */
	private void restorePucks(List<ReturnPuck> movedPucks, Coordinate shapePos, 
			byte nextTurn) {
		this.collisions.clear();
		List<MovingObject> moveables = new ArrayList<>();
		List<Puck> restorePucks = new ArrayList<>();
		if (movedPucks != null) {
			for (ReturnPuck movePuck : movedPucks) {
				Puck puck = this.pucksById.get(movePuck.puckId);
				Vector2 holeCenter = new Vector2(movePuck.holeX, movePuck.holeY);
				Coordinate pos = new Coordinate(
						movePuck.positionX, movePuck.positionY);
				puck.placeAt(pos.gridX, pos.gridY);
				moveables.add(new MovingObject(MovingObject.Type.PUCK,
						Puck.textureFor(puck.getPuckType()), holeCenter, pos));
				restorePucks.add(puck);
			}
		}
		moveables.add(new MovingObject(MovingObject.Type.STRIKER,
				AtlasAssets.drawableAtlas.findRegion("striker"), this.board.getBoardPosition(), shapePos));
		AudioPlayer.playMusic(SoundAssets.strikerGetBack);
		this.actionPending = true;
		long now = Clock.nowSeconds();
		setPendingAction(new FaultMoveTask(this, now,
				moveables, nextTurn, shapePos, restorePucks));		
	}

	/**
	 * Each pocketed puck gets a random free placement back on the board; a pocketed striker is
	 * skipped. The turn always passes to the other player. Networked, the array is laid out as 7,
	 * seq, nextTurn, x, y, then five values per puck, the same grouping parseInput reads for
	 * action 7.
	 */
	private void sendFault() {
		if (this.collisions.isEmpty()) {
			return;
		}
		List<ReturnPuck> returns = new ArrayList<>();
		for (Object obj : this.collisions) {
			if (obj instanceof Puck) {
				Puck puck = (Puck) obj;
				Hole hole = puck.getLastHole();
				Coordinate pos = this.strikerPlacer.randomPlacement(this.board.getPucks());
				returns.add(new ReturnPuck(puck.getPuckId(), hole.getCenter(), pos));
			}
		}
		
		byte nextTurn = (byte) (currentTurn == 1 ? 2 : 1);
		
		Coordinate shapePos = this.strikerPlacer.randomStrikerPlacement(nextTurn, this.board.getPucks());
		if (!networked) {
			InputFault input = new InputFault(nextInputTime(), (byte) 0, sequenceId);
			input.nextTurn = nextTurn;
			input.strikerPositionX = shapePos.gridX;
			input.strikerPositionY = shapePos.gridY;
			input.returnPucks = returns;
			session.addInput(0, input);
		} else if (!session.isDesynced()) {
			List<Object> data = new ArrayList<>();
			data.add((byte) 7);
			data.add(sequenceId);
			data.add(nextTurn);
			data.add(shapePos.gridX);
			data.add(shapePos.gridY);
			for (ReturnPuck move : returns) {
				data.add(move.puckId);
				data.add(move.holeX);
				data.add(move.holeY);
				data.add(move.positionX);
				data.add(move.positionY);
			}
			netSender.sendRequest(session.isDesynced(), false, currentTime(), data.toArray());
		}
	}

	public void renderStriker(com.badlogic.gdx.graphics.g2d.Batch spriteBatch) {
		this.strikerPlacer.draw(spriteBatch);
	}

	/**
	 * Reports state every tick, but only while the match is in START.
	 */
	public void onTick(long tick) {
		if (this.matchState == MatchState.START) {
			this.session.reportState();
		}
	}

	public PlayersScore getScore() {
		return this.score;
	}

	/**
	 * Records the touch time and starts the drag sound if it is not already playing, but only
	 * during a slide.
	 */
	public void onTouchDown(float x, float y, float screenX, float screenY) {
		if (!this.isAdjusting) {
			return;
		}
		this.lastDragTime = System.currentTimeMillis();
		if (!SoundAssets.strikerDraggingMfx.isPlaying()) {
			AudioPlayer.playSound(SoundAssets.strikerDraggingMfx);
		}
	}

	public void onTouchUp(float x, float y) {
		if (!this.isAdjusting) {
			return;
		}
		AudioPlayer.stopSound(SoundAssets.strikerDraggingMfx);
	}

	/**
	 * Acts only with the board stopped, no local shot in progress and, when networked, on this
	 * seat's turn with the session in sync. Touching the striker starts a slide in state 1.
	 * Touching elsewhere starts aiming in state 2 and fixes the striker position through
	 * sendFinishAdjust.
	 */
	public void onPress(float x, float y) {
		if (!this.board.isAllStopped()) {
			return;
		}
		
		if (this.networked) {
			if (this.mySeat != this.currentTurn) {
				return;
			} else if (this.session.isDesynced()) {
				return;
			}
		}
		
		if (this.shotInProgress) {
			// the local shot is in progress
			return;
		}

		this.currentStriker = getCurrentPlayer();
		if (this.currentStriker != null) {
			// touching the striker starts adjusting its position, anywhere
			// else starts aiming
			if (this.currentStriker.containsPoint(x, y)) {
				this.currentStriker.setState((byte) 1);
				// Queued on the side that matches the striker. Networked, the input is also sent
				// with the flag set to true.
				InputAdjust input = new InputAdjust(nextInputTime(), this.currentStriker.getSide(), sequenceId);
				input.touchX = (short) x;
				if (this.currentStriker.getSide() == 1) {
					this.session.addInput(1, input);
				} else if (this.currentStriker.getSide() == 2) {
					this.session.addInput(2, input);
				}
				if (this.networked) {
					this.netSender.sendRequest(this.session.isDesynced(), true,
							currentTime(), (byte) 1, sequenceId, input.touchX);
				}
			} else {
				this.currentStriker.setState((byte) 2);

				this.currentStriker.getSprite().setAimPoint(x, y);

				sendFinishAdjust();
			}
		}
	}

	/**
	 * The striker position is truncated to short, and the input is queued on side 0.
	 */
	private void sendFinishAdjust() {
		InputFinishAdjust input = new InputFinishAdjust(nextInputTime(), (byte) 0, sequenceId);
		input.strikerPositionX = (short) this.currentStriker.getStrikerX();
		input.strikerPositionY = (short) this.currentStriker.getStrikerY();
		this.session.addInput(0, input);
		if (this.networked) {
			this.netSender.sendRequest(this.session.isDesynced(), false,
					currentTime(), (byte) 4, sequenceId, input.strikerPositionX, input.strikerPositionY);
		}
	}

	/**
	 * In state 1, x must lie strictly between 290 and 795, or the move is dropped. In state 2, the
	 * angle and clamped power are recomputed and sent as an aim.
	 */
	public void onDrag(float x, float y) {
		if (!this.board.isAllStopped()) {
			return;
		}
		
		if (this.networked) {
			if (this.mySeat != this.currentTurn) {
				return;
			} else if (this.session.isDesynced()) {
				return;
			}
		}
		
		if (this.shotInProgress) {
			// the local shot is in progress
			return;
		}

		if (this.currentStriker == null) {
			return;
		}

		switch (this.currentStriker.getState()) {
		case 1:
			if (x <= 290.0F || x >= 795.0F) {
				break;
			}
			this.isAdjusting = true;
			InputAdjust input = new InputAdjust(nextInputTime(), this.currentStriker.getSide(), sequenceId);
			input.touchX = (short) x;
			if (this.currentStriker.getSide() == 1) {
				this.session.addInput(1, input);
			} else if (this.currentStriker.getSide() == 2) {
				this.session.addInput(2, input);
			}
			if (this.networked) {
				this.netSender.sendRequest(this.session.isDesynced(), true,
						currentTime(), (byte) 1, sequenceId, input.touchX);
			}
			break;
		case 2:
			short degrees = this.currentStriker.getSprite().computeAngle(true, x, y);
			short length = this.currentStriker.getSprite().computeClampedPower(true, x, y);
			InputAim aimInput = new InputAim(nextInputTime(), this.currentStriker.getSide(), sequenceId);
			aimInput.degrees = degrees;
			aimInput.length = length;
			if (this.currentStriker.getSide() == 1) {
				this.session.addInput(1, aimInput);
			} else if (this.currentStriker.getSide() == 2) {
				this.session.addInput(2, aimInput);
			}
			if (this.networked) {
				this.netSender.sendRequest(this.session.isDesynced(), true,
						currentTime(), (byte) 2, sequenceId, aimInput.degrees, aimInput.length);
			}
			break;
		}
	}

	/**
	 * isAdjusting is cleared before the turn checks, so a slide ends even when this release is
	 * otherwise ignored.
	 */
	public void onRelease(float x, float y) {
		if (!this.board.isAllStopped()) {
			return;
		}
		
		this.isAdjusting = false;

		if (this.networked) {
			if (this.mySeat != this.currentTurn) {
				return;
			} else if (this.session.isDesynced()) {
				return;
			}
		}
		
		if (this.shotInProgress) {
			// the local shot is in progress
			return;
		}

		if (this.currentStriker == null) {
			return;
		}

		switch (this.currentStriker.getState()) {
		case 1:
			AudioPlayer.stopSound(SoundAssets.strikerDraggingMfx);
			float touchX = x;
			// Example: a release at x 820 becomes 795 and one at 100 becomes 290.
			if (x <= 290.0F) {
				touchX = 290.0F;
			} else if (x >= 795.0F) {
				touchX = 795.0F;
			}
			InputAdjust input = new InputAdjust(nextInputTime(), this.currentStriker.getSide(), sequenceId);
			input.touchX = (short) touchX;
			// If the striker overlaps a puck, the slide is replaced by a random placement for that
			// side.
			if (checkOverlap(this.currentStriker)) {
				Coordinate pos = this.strikerPlacer.randomStrikerPlacement(
						this.currentStriker.getSide(), this.board.getPucks());
				input.touchX = pos.gridX;
				this.currentStriker.setTint(false);
			}
			if (this.currentStriker.getSide() == 1) {
				this.session.addInput(1, input);
			} else if (this.currentStriker.getSide() == 2) {
				this.session.addInput(2, input);
			}
			if (this.networked) {
				this.netSender.sendRequest(this.session.isDesynced(), true,
						currentTime(), (byte) 1, sequenceId, input.touchX);
			}
			break;
		case 2:
			this.currentStriker.setState((byte) 3);
			// One clock value goes into the input and, as the last field, into the network
			// message; parseInput reads it back at index 7 for action 3.
			long clock = nextInputTime();
			ShootingForce force = this.currentStriker.getSprite().getShootingForce();
			InputShoot shootInput = new InputShoot(clock, this.currentStriker.getSide(), sequenceId);
			shootInput.forceX = force.getForceX();
			shootInput.forceY = force.getForceY();
			shootInput.positionX = (short) this.currentStriker.getStrikerX();
			shootInput.positionY = (short) this.currentStriker.getStrikerY();
			if (this.networked) {
				if (!this.session.isDesynced()) {
					this.session.addInput(this.mySeat, shootInput);
					this.netSender.sendRequest(this.session.isDesynced(), false, currentTime(),
							(byte) 3, sequenceId, shootInput.positionX, shootInput.positionY,
							shootInput.forceX, shootInput.forceY, clock);
				}
			} else if (this.currentStriker.getSide() == 1) {
				this.session.addInput(1, shootInput);
			} else if (this.currentStriker.getSide() == 2) {
				this.session.addInput(2, shootInput);
			}
			// Set even when a networked shot was not sent because the session was desynced.
			this.shotInProgress = true;
			break;
		}
	}

	/**
	 * Index 1 is the action and index 2 the seq, and every other field sits at a position fixed
	 * per action. Actions 5, 6 and 7 adopt the seq as sequenceId and update the countdown when
	 * sync is set. Unknown actions return before anything is queued.
	 */
	public void parseInput(ZeroArray data, boolean sync) {
		byte action = data.getByte(1);
		short seq = data.getShort(2);
		long clock = 0;
		byte player = 0;
		RalsatraInput input = null;
		switch (action) {
		case 1:
			player = data.getByte(4);
			clock = data.getLong(5);
			input = new InputAdjust(clock, player, seq);
			InputAdjust adjustInput = (InputAdjust) input;
			adjustInput.touchX = data.getShort(3);
			break;
		case 2:
			player = data.getByte(5);
			clock = data.getLong(6);
			input = new InputAim(clock, player, seq);
			InputAim aimInput = (InputAim) input;
			aimInput.degrees = data.getShort(3);
			aimInput.length = data.getShort(4);
			break;
		case 3:
			player = data.getByte(8);
			clock = data.getLong(7);
			input = new InputShoot(clock, player, seq);
			InputShoot shootInput = (InputShoot) input;
			shootInput.positionX = data.getShort(3);
			shootInput.positionY = data.getShort(4);
			shootInput.forceX = data.getShort(5);
			shootInput.forceY = data.getShort(6);
			break;
		case 4:
			clock = data.getLong(5);
			input = new InputFinishAdjust(clock, (byte) 0, seq);
			InputFinishAdjust finishAdjustInput = (InputFinishAdjust) input;
			finishAdjustInput.strikerPositionX = data.getShort(3);
			finishAdjustInput.strikerPositionY = data.getShort(4);
			break;
		case 5:
			clock = data.getLong(8);
			input = new InputChangeTurn(clock, (byte) 0, seq);
			InputChangeTurn changeTurnInput = (InputChangeTurn) input;
			changeTurnInput.nextTurn = data.getByte(3);
			changeTurnInput.strikerPositionX = data.getShort(4);
			changeTurnInput.strikerPositionY = data.getShort(5);
			changeTurnInput.player1Score = data.getByte(6);
			changeTurnInput.player2Score = data.getByte(7);
			this.sequenceId = seq;
			if (sync) {
				updateCountdown(clock);
			}
			break;
		case 7:
			// The clock is the last element, and puck groups run from index 6 up to size - 2, five
			// values each. Example: size 17 scans indices 6 to 15, reads pucks at 6 and 11, and
			// takes the clock from 16.
			clock = data.getLong(data.size() - 1);
			input = new InputFault(clock, (byte) 0, seq);
			InputFault faultInput = (InputFault) input;
			faultInput.nextTurn = data.getByte(3);
			faultInput.strikerPositionX = data.getShort(4);
			faultInput.strikerPositionY = data.getShort(5);
			if (data.size() >= 7) {
				List<ReturnPuck> returnPucks = new ArrayList<>();
				for (byte i = 6, arg = 0; i < data.size() - 1; i++) {
					if (arg == 0) {
						byte puckId = (byte) data.getByte(i).byteValue();
						short holeX = data.getShort(i + 1).shortValue();
						short holeY = data.getShort(i + 2).shortValue();
						short posX = data.getShort(i + 3).shortValue();
						short posY = data.getShort(i + 4).shortValue();
						returnPucks.add(new ReturnPuck(puckId, holeX, holeY, posX, posY));
					}
					arg++;
					if (arg >= 5) {
						arg = 0;
					}
				}
				faultInput.returnPucks = returnPucks;
			}
			this.sequenceId = seq;
			if (sync) {
				updateCountdown(clock);
			}
			break;
		case 6:
			clock = data.getLong(6);
			input = new InputSkipTurn(clock, (byte) 0, seq);
			InputSkipTurn skipTurnInput = (InputSkipTurn) input;
			skipTurnInput.nextTurn = data.getByte(3);
			skipTurnInput.strikerPositionX = data.getShort(4);
			skipTurnInput.strikerPositionY = data.getShort(5);
			this.sequenceId = seq;
			if (sync) {
				updateCountdown(clock);
			}
			break;
		case 8:
			player = data.getByte(3);
			clock = data.getLong(4);
			input = new InputInvalidShoot(clock, player, seq);
			break;
		default:
			if (DebugFlags.isEnabled()) {
				Gdx.app.error("RALSATRA", "Unexpected action: " + action);
			}
			return;
		}

		// A player value other than 0, 1 or 2 drops the input.
		switch (player) {
		case 1:
			this.session.addInput(1, input);
			break;
		case 2:
			this.session.addInput(2, input);
			break;
		case 0:
			this.session.addInput(0, input);
			break;
		}

		// These actions also check lag against the message clock.
		if (action == 3
				|| action == 5
				|| action == 6
				|| action == 7
				|| action == 8) {
			sendTimeSync(clock);
		}
	}

	/**
	 * Resets the sequence, scores and positions, and sets the panels' active flags: both false
	 * offline, and only the opponent's true when networked. firstTurn is only logged, and the
	 * pocket handler is enabled last.
	 */
	public void readyMatch(int firstTurn) {
		this.matchState = MatchState.READY;

		this.sequenceId = 0;
		this.resetTurnState();
		this.board.resetPositions();
		
		if (!this.networked) {
			this.players.setPlayerActive((byte) 1, false);
			this.players.setPlayerActive((byte) 2, false);
		} else {
			// when player's side is equal to 1, other player's side will be 2
			// and vice versa
			if (this.mySeat == 1) {
				this.players.setPlayerActive((byte) 1, false);
				this.players.setPlayerActive((byte) 2, true);
			} else if (this.mySeat == 2) {
				this.players.setPlayerActive((byte) 1, true);
				this.players.setPlayerActive((byte) 2, false);
			}
		}
		
		this.players.lockPlayers();
		
		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("RALSATRA", "Match ready, the first turn: " + firstTurn);
		}		
		
		this.gameTimer.setEnabled(true);
	}

	/**
	 * Calls listener.startGame, so the listener must already be set.
	 */
	public void setTiming(short totalTime, short turnTime, long startTime) {
		this.totalTime = totalTime;
		this.turnTime = turnTime;
		this.startTime = startTime;
		this.listener.startGame();
	}
	
	public void setMySeat(byte mySide) {
		this.mySeat = mySide;
		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("RALSATRA", "My position: " + mySide);
		}
	}

	public void notifyReady() {
		this.netSender.sendRecover(this.session.isDesynced(), this.currentTime());
	}

	public void syncTime(long time) {
		this.session.checkFastForward(this.currentTime(), time);
	}

	/**
	 * Returns -1 outside START.
	 */
	public long getTimeLeft(long currentTime) {
		if (this.matchState == MatchState.START) {
			return this.session.consumeBackupTick(currentTime);
		}
		return -1L;
	}
	
	public void restoreScore(PlayersScore score) {
		this.score.player1 = score.player1;
		this.score.player2 = score.player2;
		this.listener.setPlayerTwoScore(String.valueOf(score.player2));
		this.listener.setPlayerOneScore(String.valueOf(score.player1));
	}
	
	private StrikerPanel getCurrentPlayer() {
		return this.players.getPlayer(this.currentTurn);
	}
	
	public void setPaused(boolean paused) {
		if (this.matchState != MatchState.START) {
			return;
		}
		this.players.setEnabledAll(!paused);
		this.board.setHighlighted(!paused);
	}

	private void setPendingAction(Runnable pendingAction) {
		this.pendingAction = pendingAction;
	}

	/**
	 * Order matters: the pending striker move runs before a pending shot is resolved. Networked,
	 * both seats report state but only the player holding the turn resolves it. The overlap tint
	 * is refreshed while sliding.
	 */
	public void update(float delta) {
		if (this.matchState != MatchState.START) {
			return;
		}
		if (this.isAdjusting && System.currentTimeMillis() - this.lastDragTime >= 100L
				&& SoundAssets.strikerDraggingMfx.isPlaying()) {
			
			AudioPlayer.stopSound(SoundAssets.strikerDraggingMfx);
		}
		
		if (this.actionPending && this.board.isAllStopped()) {
			if (this.pendingAction != null) {
				this.pendingAction.run();
			}
			// Cleared even when no task was set, so a null pendingAction is simply skipped.
			this.actionPending = false;
		}

		if (this.turnPending && this.board.isAllStopped()) {
			if (this.networked) {
				this.session.reportState();
				// only the player holding the turn resolves it and sends the
				// result
				if (this.mySeat == this.currentTurn) {
					resolveTurn();
				}
			} else {
				resolveTurn();
			}
			this.turnPending = false;
		}
		
		if (this.currentStriker != null && this.currentStriker.getState() == 1) {
			checkOverlap(this.currentStriker);
		}
	}

	public void setNetSender(ApiController netSender) {
		this.netSender = netSender;
	}

	public void setListener(ScoreboardView listener) {
		this.listener = listener;
	}

	/**
	 * Clears shotInProgress first, so the first gestures are not blocked by a shot left over from
	 * before.
	 */
	public void beginMatch(byte firstTurn) {
		this.shotInProgress = false;
		this.startMatch(firstTurn);
	}

	@Override
	public void onPuckPocketed(Puck puck, Hole hole) {
		this.board.getEffects().playScoreAnimation(Puck.textureFor(puck.getPuckType()), puck.getCenterX(),
				puck.getCenterY(), hole.getX(), hole.getY());
		// The hole is kept so that sendFault can send the puck back from its centre.
		puck.setLastHole(hole);
		puck.setActive(false);
		if (puck.getPuckType() == Puck.Type.QUEEN) {
			AudioPlayer.playMusic(SoundAssets.queenInHole);
		}
		collisions.add(puck);
	}

	@Override
	public void onStrikerPocketed(Striker striker, Hole hole) {
		this.board.getEffects().playScoreAnimation(AtlasAssets.drawableAtlas.findRegion("striker"),
				striker.getCenterX(), striker.getCenterY(), hole.getX(),
				hole.getY());
		// The striker is collected so that countResults flags a fault.
		striker.setLastHole(hole);
		striker.setActive(false);
		collisions.add(striker);
	}
}
