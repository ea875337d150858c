package com.ixmeren.gamebox.game.dual.billiard.logic;

import app.network.ApiController;
import app.assets.SoundAssets;
import app.settings.AudioPlayer;
import functional.InputConsumer;
import com.badlogic.gdx.math.Vector2;
import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.game.dual.billiard.network.input.BilliardInput;
import com.ixmeren.gamebox.game.dual.billiard.network.input.implement.InputAim;
import com.ixmeren.gamebox.game.dual.billiard.network.input.implement.InputChangeTurn;
import com.ixmeren.gamebox.game.dual.billiard.network.input.implement.InputFault;
import com.ixmeren.gamebox.game.dual.billiard.network.input.implement.InputInvalidShoot;
import com.ixmeren.gamebox.game.dual.billiard.network.input.implement.InputShoot;
import com.ixmeren.gamebox.game.dual.billiard.network.input.implement.InputSkipTurn;
import com.ixmeren.gamebox.network.socket.mechanism.AbstractInput;
import com.nordebex.common.data.zero.ZeroArray;

import game.contact.CollisionHandler;
import game.contact.ContactListener;

import com.nordebex.client.physics2d.dynamic.World;

import billiard2.BilliardEngine;

import scoreboard.ScoreboardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.Gdx;

import shooting.PlayersScore;
import shooting.ShootingForce;

import app.board3.MovingObject2;
import app.board3.ObjectsInHole;

import app.game.scene.Ball2;
import app.game.scene.Hole2;

import position.PackedPosition;
import position.BoardPosition;

import com.badlogic.gdx.math.MathUtils;

import ralvono.RalvoNo;

import game.board2.BoardStage;

import util.misc.Clock;

import app.util2.AngleHelper;
import app.util2.DebugFlags;

/**
 * Drives a two-player billiard match. Inputs are queued in the engine timer and applied through
 * handleInput, either locally or from the network, and pocketing is tracked through onContact.
 */
public class GameLogic implements CollisionHandler {

	private enum MatchState {
		
		/**
		 * Match was initialized
		 */
		READY,
		
		/**
		 * Match begins
		 */
		START,
		
		/**
		 * The process of displaying the match result
		 */
		PROCESSING_FINISH,
		
		/**
		 * Match ends
		 */
		END,
	}
	
	private BoardStage table;
	private List<Object> pocketedBalls;				// The list contains all balls that are in holes
	private Map<Byte, Ball2> balls;					// All balls by their numbers
	private ContactListener physics;
	private BilliardEngine timer;
	private PlayersScore score;
	private BoardPosition renderer;
	private ApiController sync;
	
	private boolean networked;
	private MatchState matchState;
	
	private short matchDuration;						// The match time
	private short inputSequence;						// The unique sequence ID
	private byte currentTurn;							// The current turn
	
	/**
	 * The clock value at the beginning of the match
	 */
	private long startTime;

	/**
	 * The time that the player has to do an action on his turn
	 */
	private short turnDuration;

	/**
	 * The last action each player took in the current turn
	 */
	private byte player1State;
	private byte player2State;

	private boolean shotInProgress;
	private boolean turnCheckPending;
	private boolean callbackPending;
	
	private ScoreboardView hud;
	private byte mySeat;
	private Runnable pendingAction;

	public GameLogic(final World context, final BilliardEngine timer, final BoardStage board, boolean isOnline) {
		this.timer = timer;
		physics = new ContactListener(context, this);
		table = board;
		balls = board.getSlots();
		networked = isOnline;
		
		pocketedBalls = new ArrayList<>();
		score = new PlayersScore(0, 0);
		renderer = new BoardPosition();
		
		// Default properties: match time 480, turn time 30, no player actions yet
		matchDuration = 480;
		turnDuration = 30;
		player1State = 0;
		player2State = 0;
		
		// Every simulated input, whatever its seat, goes through handleInput.
		timer.setSimulationSink(new InputConsumer<Integer, AbstractInput>() {
			@Override
			public void accept(Integer seat, AbstractInput input) {
				handleInput((BilliardInput) input);
			}
		});
		
		mySeat = 0;
	}
	
	// Place balls back on the board
	private void placeBalls(List<RalvoNo> balls, final byte nextTurn) {
		pocketedBalls.clear();
		
		List<MovingObject2> objects = new ArrayList<>();
		final List<Ball2> go = new ArrayList<>();
		
		if (balls != null) {
			// Each ball number must exist in the slot map. The final position is set at once, and
			// the animation runs from the hole to it.
			for (RalvoNo ball : balls) {
				Ball2 ball2 = this.balls.get(ball.number);
				Vector2 begin = new Vector2(ball.holeX, ball.holeY);
				PackedPosition end = new PackedPosition(ball.positionX, ball.positionY);
				ball2.setPosition(end.x, end.y);
				objects.add(new MovingObject2(ball2.getNumber(), begin, end, ball2.getTransform()));
				go.add(ball2);
			}
		}
		
		table.getEffects().reset();
		// The turn only changes after the return animation has finished.
		table.getEffects().placeBalls(objects, new Runnable() {
			@Override
			public void run() {
				AudioPlayer.playMusic(SoundAssets.puckBackToBoard);
				activateBalls(go);
				changeTurn(nextTurn);
			}
		});
	}
	
	// Skip current player turn
	private void resetThenChangeTurn(byte nextTurn) {
		pocketedBalls.clear();
		changeTurn(nextTurn);
	}
	
	// Update the players' scores on HUD board
	private void updateScore(int player1, int player2) {
		score.player1 = player1;
		score.player2 = player2;
		hud.setPlayerTwoScore(String.valueOf(player2));
		hud.setPlayerOneScore(String.valueOf(score.player1));
	}
	
	// Request to check the turn result
	private void requestTurnCheck() {
		turnCheckPending = true;
	}
	
	private long getCurrentTime() {
		return timer.getClock();
	}
	
	// Return the deadline time for an input
	private long getDeadlineTime() {
		// Inputs are due 5 clock units after now.
		return timer.getClock() + 5L;
	}
	
	// Evaluate the result of the turn once the shot has ended
	private void checkTurnResult() {
		// The shooting process is ended at this moment
		shotInProgress = false;
		
		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("BILLIARD", "Current turn: " + currentTurn);
		}
		
		if (pocketedBalls.isEmpty()) {
			sendTurnResult(false, null);
		} else {
			// To check the results
			ObjectsInHole result = summarizeBalls(pocketedBalls);
			
			// The white ball, or the eight ball while the current side is checked, was pocketed
			if (result.white || result.eight && hasPocketedOwnBalls()) {
				AudioPlayer.playMusic(SoundAssets.fault);
				sendFault();
			} else {
				// No ball of the current player's group was pocketed
				if (currentTurn == 1 && result.blue == 0 || currentTurn == 2 && result.red == 0) {
					// Change the turn
					if (!handleTurnEnd()) {
						sendTurnResult(false, result);
					}
				} else {
					// Keep the player's turn
					if (!handleTurnEnd()) {
						sendTurnResult(true, result);
					}
				}
			}
		}
		
		pocketedBalls.clear();
	}
	
	// Check the current player's side of the table
	private boolean hasPocketedOwnBalls() {
		return currentTurn == 1 ? table.hasLeftWin() : table.hasRightWin();
	}
	
	// Start the match with the given first turn
	private void startMatch(byte nextTurn) {
		// The match starts at this time
		matchState = MatchState.START;
		
		timer.reportState();
		
		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("BILLIARD", "Match started");
		}
		
		if (!networked) {
			// Offline, the first turn is queued as a seat-0 change-turn input, just as the server
			// would send it.
			InputChangeTurn input = new InputChangeTurn(getDeadlineTime(), (byte) 0, inputSequence);
			input.nextTurn = nextTurn;
			input.player1Score = (byte) score.player1;
			input.player2Score = (byte) score.player2;
			timer.addInput(0, input);
		}
	}
	
	// Reset all current states
	private void resetState() {
		turnCheckPending = false;
		pocketedBalls.clear();
		score.reset();
		hud.setPlayerTwoScore(String.valueOf(score.player2));
		hud.setPlayerOneScore(String.valueOf(score.player1));
	}
	
	// Activate all balls before starting this new turn
	private void activateBalls(List<Ball2> balls) {
		if (balls.isEmpty()) {
			return;
		}
		
		for (Ball2 ball : balls) {
			ball.setActive(true);
		}
	}
	
	private void notifyTurnChanged() {
		table.getCenterWheel().getCue().reset();
		
		if (networked) {
        	// For a remote player's turn, the result is hidden and the wheel stopped on this
        	// client.
        	if (mySeat != currentTurn) {
        		table.showResult(networked, currentTurn, false);
        		table.stopWheel();
        	} else {
        		table.showResult(networked, currentTurn, true);
        		table.setWheelResult(currentTurn);
        	}
        } else {
        	table.showResult(networked, currentTurn, true);
        	table.setWheelResult(currentTurn);
        }
		
		AudioPlayer.playMusic(SoundAssets.playerTurnChanged);
	}
	
	// Control of user entry
	private void handleInput(BilliardInput input) {
		switch (input.action) {
		case 5: { // Fault
			player1State = 5;
			player2State = 5;
			InputFault in = (InputFault) input;
			placeBalls(in.returnBalls, in.nextTurn);
		} break;
		
		case 4: { // Skip turn
			player1State = 4;
			player2State = 4;
			cancelAim();
			InputSkipTurn in = (InputSkipTurn) input;
			resetThenChangeTurn(in.nextTurn);
		} break;
			
		case 3: { // Change turn
			player1State = 3;
			player2State = 3;
			InputChangeTurn in = (InputChangeTurn) input;
			switchTurn(in.nextTurn);
			updateScore(in.player1Score, in.player2Score);
		} break;
			
		case 2: { // Shoot
			if (input.player == 1) {
				player1State = 2;
			} else if (input.player == 2) {
				player2State = 2;
			}
			
			InputShoot in = (InputShoot) input;
			ShootingForce force = new ShootingForce(in.positionX, in.positionY, in.forceX, in.forceY);
			table.showResult(networked, input.player, false);
			table.stopWheel();
			if (networked) {
				hud.stopTurnTimer(in.player);
			}
			applyShot(force);
			requestTurnCheck();
		} break;
		
		case 1: { // Aim
			if (input.player == 1) {
				// An aim is ignored once this player's state is above 1 (shot, change, skip or
				// fault). applyTurn resets it to 0 only for the player whose turn begins.
				if (player1State > 1) {
					return;
				}
				player1State = 1;
			} else if (input.player == 2) {
				if (player2State > 1) {
					return;
				}
				player2State = 1;
			}
			
			InputAim in = (InputAim) input;
			table.showResult(networked, input.player, true);
			table.stopWheel();
			table.getCenterWheel().getCue().aimAt(in.degrees, in.length);
		} break;
		}
	}
	
	// Cancel the current shot process
	private void cancelAim() {
		table.showResult(networked, currentTurn, false);
		table.stopWheel();
		table.getCenterWheel().getCue().reset();
		hud.stopTurnTimer(currentTurn);
		// Dropping both flags makes a skipped turn discard any shot still pending evaluation.
		turnCheckPending = false;
		shotInProgress = false;
	}
	
	// Update the match countdown from the given clock value
	private void updateCountdown(long value) {
		// Compute the remaining time
		short diff = (short) ((value - startTime) / 60);
		short time = (short) (matchDuration - diff + 3);
		if (time < 0) {
			time = 0;
		}
		hud.setTimeLeft(time);
		
		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("BILLIARD", "[COUNTDOWN] Match Left Time: " + time);
		}
	}
	
	// Send the result of the current turn
	private void sendTurnResult(boolean keepTurn, ObjectsInHole result) {
		byte nextTurn = currentTurn;
		if (!keepTurn) {
			nextTurn = nextTurn == 1 ? (byte) 2 : (byte) 1;
		}
		
		// Scores travel as bytes. When there is no result (nothing pocketed), the current scores
		// are resent unchanged.
		byte player1Score = (byte) score.player1;
		byte player2Score = (byte) score.player2;
		if (result != null) {
			PlayersScore sc = computeNewScore(result);
			player1Score = (byte) sc.player1;
			player2Score = (byte) sc.player2;
		}
		
		if (!networked) {
			InputChangeTurn input = new InputChangeTurn(getDeadlineTime(), (byte) 0, inputSequence);
			input.nextTurn = nextTurn;
			input.player1Score = player1Score;
			input.player2Score = player2Score;
			timer.addInput(0, input);
		} else {
			boolean desync = timer.isDesynced();
			sync.sendRequest(desync, false, getCurrentTime(), (byte) 3, inputSequence, nextTurn, player1Score, player2Score);
		}
	}
	
	// The packet to handle the case of the turn error of a player
	private void sendFault() {
		if (pocketedBalls.isEmpty()) {
			return;
		}
		
		List<RalvoNo> balls = new ArrayList<>();
		for (Object obj : pocketedBalls) {
			if (obj instanceof Ball2) {
				Ball2 ball = (Ball2) obj;
				Hole2 hole = ball.getHole();
				PackedPosition point = renderer.toPoint(table.getSlotList());
				balls.add(new RalvoNo(ball.getNumber(), hole.getPosition(), point));
			}
		}
		
		// Swap the turn
		int nextTurn = 1;
		if (currentTurn == 1) {
			nextTurn = 2;
		}
		
		if (!networked) {
			InputFault input = new InputFault(getDeadlineTime(), (byte) 0, inputSequence);
			input.nextTurn = (byte) nextTurn;
			input.returnBalls = balls;
			timer.addInput(0, input);
		} else {
			if (timer.isDesynced()) {
				return;
			}
			
			// Packed in the same order that receiveInput reads a fault: action 5, sequence, next
			// turn, then five values per ball.
			List<Object> client = new ArrayList<>();
			client.add((byte) 5);
			client.add(inputSequence);
			client.add((byte) nextTurn);
			for (RalvoNo ball : balls) {
				client.add(ball.number);
				client.add(ball.holeX);
				client.add(ball.holeY);
				client.add(ball.positionX);
				client.add(ball.positionY);
			}
			sync.sendRequest(timer.isDesynced(), false, getCurrentTime(), client.toArray());
		}
	}
	
	// Compute the new score from the number of balls entered into the holes
	private PlayersScore computeNewScore(ObjectsInHole result) {
		short player1 = (short) score.player1;
		short player2 = (short) score.player2;
		player1 += (short) result.blue;
		player2 += (short) result.red;
		
		return new PlayersScore(player1, player2);
	}
	
	// End the match with the given winner
	private void endGame(byte winnerColor) {
		if (!networked) {
			announceWinner(winnerColor);
		} else {
			sync.sendByteRequest(false, getCurrentTime(), winnerColor);
		}
	}
	
	private void changeTurn(byte nextTurn) {
		cancelAim();
		
		if (!networked || nextTurn != mySeat) {
			applyTurn(nextTurn, turnDuration);
		} else {
			// It is this client's turn online, so the turn is deferred. update() runs
			// pendingAction only once everything on the table has stopped.
			callbackPending = true;
			final long now = Clock.nowSeconds();
			setPendingAction(new Runnable() {	
				@Override
				public void run() {
					// If the center wheel is still moving when the deferred turn starts, the turn
					// ends as a fault. Adding the wheel makes pocketedBalls non-empty so sendFault
					// does not return early. Its instanceof filter keeps the wheel out of the
					// returned balls, and the list is cleared again so summarizeBalls never sees a
					// non-ball.
					boolean ready = table.getCenterWheel().isStopped();
					if (!ready) {
						pocketedBalls.clear();
						pocketedBalls.add(table.getCenterWheel());
						
						sendFault();
						
						pocketedBalls.clear();
					} else {
						// Start the turn with the time that is left
						long wait = Clock.nowSeconds();
						short duration = (short) (turnDuration - (wait - now));
						if (duration <= 0) {
							duration = 1;
						}
						applyTurn(nextTurn, duration);
					}
				}
			});
		}
	}
	
	private void applyTurn(byte nextTurn, short duration) {
		// Change to next turn
		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("BILLIARD", currentTurn == nextTurn ? "Keep turn: " + nextTurn : "Changed turn to: " + nextTurn);
		}
		currentTurn = nextTurn;
		
		if (networked) {
			// Online, the wheel is enabled only when the current turn is not this client's seat.
			table.setWheelEnabled(mySeat != currentTurn);
		}
		
		if (currentTurn == 1) {
			player1State = 0;
		} else if (currentTurn == 2) {
			player2State = 0;
		}
		
		if (networked) {
			hud.startTurnTimer(currentTurn, duration);
		}
		notifyTurnChanged();
	}
	
	private void setPendingAction(Runnable callback) {
		pendingAction = callback;
	}
	
	// End the match when a side has won, returns whether it did
	private boolean handleTurnEnd() {
		// Only acts once slot 8 is inactive. If neither hasLeftWin nor hasRightWin holds, the
		// current turn is sent as the winner. Otherwise the side whose check is false wins; when
		// both hold, the match goes on.
		if (!table.isSlot8Active()) {
    		boolean appw = !table.hasLeftWin();
    		boolean apnw = !table.hasRightWin();
    		if (appw && apnw) {
    			endGame(currentTurn);
    		} else if (appw) {
    			endGame((byte) 1);
    		} else if (apnw) {
    			endGame((byte) 2);
    		} else {
    			return false;
    		}
    		return true;
    	}
		return false;
	}
	
	// Check the lag against the deadline of a received input
	private void syncClock(long request) {
		timer.checkLag(getCurrentTime(), request);
	}
	
	// Get the number of pocketed balls
	private ObjectsInHole summarizeBalls(List<Object> objects) {
		ObjectsInHole result = new ObjectsInHole();
		// Unchecked cast: every entry must be a Ball2. Numbers 1-7 count as blue and 9-15 as red;
		// 0 is the white ball and 8 the eight ball.
		for (Ball2 ball : (List<Ball2>)(List)(objects)) {
			byte number = ball.getNumber();
			if (number == 0) {
				result.white = true;
			} else if (number == 8) {
				result.eight = true;
			} else if (number >= 1 && number <= 7) {
				result.blue += 1;
			} else if (number >= 9 && number <= 15) {
				result.red += 1;
			}
		}
		return result;
	}
	
	// Clear the pocketed balls and change to the next turn
	private void switchTurn(byte nextTurn) {
		pocketedBalls.clear();
		changeTurn(nextTurn);
	}
	
	// Make a shot with the given force
	private void applyShot(ShootingForce force) {
		// Retrieve the angle by the power direction
		short power = AngleHelper.angleDegrees(force.getForceX(), force.getForceY());
		table.getEffects().showShot(force.getX(), force.getY(), power);
		table.getCenterWheel().getCue().reset();
		table.getCenterWheel().applyTransform(force);
		AudioPlayer.playMusic(SoundAssets.cueHitBall);
	}
	
	// Notify the winner before the match ends
	private void announceWinner(byte result) {
		// Offline ending: the winner is given by color. finishMatch handles the online ending by
		// name.
		matchState = MatchState.PROCESSING_FINISH;
		
		// Turn off the collision handler
		physics.setEnabled(false);
		
		matchState = MatchState.END;
		
		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("BILLIARD", "Match finished, the winner: " + result);
		}
		
		Map<MatchKey, Object> data = new HashMap<>();
		data.put(MatchKey.GAME_TYPE, GameType.DUAL);
		data.put(MatchKey.WINNER_COLOR, result);
		hud.endMatch(data);
	}
	
	public void render(com.badlogic.gdx.graphics.g2d.Batch batch) {
		renderer.render(batch);
	}
	
	public void synchronize(long clock) {
		if (matchState == MatchState.START) {
			timer.reportState();
		}
	}
	
	// Return the newest player score
	public PlayersScore getScore() {
		return score;
	}
	
	public void dragCue(float x, float y) {
		// Only act while everything on the table has stopped
		if (!table.allStopped()) {
			return;
		}
		
		if (networked) {
			// Only the player in turn may act
			if (mySeat != currentTurn) {
				return;
			}
			
			// Not while the clock is out of sync
			boolean desync = timer.isDesynced();
			if (desync) {
				return;
			}
		}
		
		// Not after the shot was sent
		if (shotInProgress) {
			return;
		}
		
		table.getCenterWheel().getCue().setAimPoint(x, y);
	}
	
	public void aimCue(float x, float y) {
		// Only act while everything on the table has stopped
		if (!table.allStopped()) {
			return;
		}
		
		if (networked) {
			// Only the player in turn may act
			if (mySeat != currentTurn) {
				return;
			}
			
			// Not while the clock is out of sync
			boolean desync = timer.isDesynced();
			if (desync) {
				return;
			}
		}
		
		// Not after the shot was sent
		if (shotInProgress) {
			return;
		}
		
		short degrees = table.getCenterWheel().getCue().computeAngle(true, x, y);
		short len = table.getCenterWheel().getCue().computeClampedPower(true, x, y);
		long deadline = getDeadlineTime();
		short sequence = inputSequence;
		
		InputAim input = new InputAim(deadline, currentTurn, sequence);
		input.degrees = degrees;
		input.length = len;
		
		// Apply the aim for the current player
		if (currentTurn == 1) {
			timer.addInput(1, input);
		} else if (currentTurn == 2) {
			timer.addInput(2, input);
		}
		
		if (networked) {
			boolean desync = timer.isDesynced();
			sync.sendRequest(desync, true, getCurrentTime(), (byte) 1, sequence, input.degrees, input.length);
		}
	}
	
	public void shoot(float x, float y) {
		// Only act while everything on the table has stopped
		if (!table.allStopped()) {
			return;
		}
		
		if (networked) {
			// Only the player in turn may act
			if (mySeat != currentTurn) {
				return;
			}
			
			// Not while the clock is out of sync
			boolean desync = timer.isDesynced();
			if (desync) {
				return;
			}
		}
		
		// Not after the shot was sent
		if (shotInProgress) {
			return;
		}
		
		long deadline = getDeadlineTime();
		short sequence = inputSequence;
		ShootingForce force = table.getCenterWheel().getCue().getShootingForce();
		
		InputShoot input = new InputShoot(deadline, currentTurn, sequence);
		input.forceX = force.getForceX();
		input.forceY = force.getForceY();
		input.positionX = (short) table.getCenterWheel().getPosition().x;
		input.positionY = (short) table.getCenterWheel().getPosition().y;
		
		// Online, the shot is queued locally for this seat before being sent. Offline it is queued
		// for the seat in turn.
		if (networked) {
			boolean desync = timer.isDesynced();
			if (!desync) {
				timer.addInput(mySeat, input);
				sync.sendRequest(desync, false, getCurrentTime(), (byte) 2, sequence, input.positionX, input.positionY, input.forceX, input.forceY, deadline);
			}
		} else {
			// Apply the shot for the current player
			if (currentTurn == 1) {
				timer.addInput(1, input);
			} else if (currentTurn == 2) {
				timer.addInput(2, input);
			}
		}
		
		// Blocks further drag, aim and shoot until checkTurnResult or cancelAim clears it.
		shotInProgress = true;
	}
	
	public void receiveInput(ZeroArray value, boolean startTurn) {
		BilliardInput input = null; 
		byte seat = 0;
		byte action = value.getByte(1);
		short seq  = value.getShort(2);
		long deadline;
		
		switch (action) {
    	case 1: { // Aim
    		seat = value.getByte(5);
    		deadline = value.getLong(6);
			InputAim in = new InputAim(deadline, seat, seq);
			input = in;
    		in.degrees = value.getShort(3);
    		in.length = value.getShort(4);
    	} break;
    	
    	case 2: { // Shoot
    		seat = value.getByte(8);
    		deadline = value.getLong(7);
			InputShoot in = new InputShoot(deadline, seat, seq);
			input = in;
    		in.positionX = value.getShort(3);
    		in.positionY = value.getShort(4);
    		in.forceX = value.getShort(5);
    		in.forceY = value.getShort(6);
    	} break;
    	
    	case 3: { // Change turn
    		deadline = value.getLong(6);
    		InputChangeTurn in = new InputChangeTurn(deadline, (byte) 0, seq);
    		input = in;
    		in.nextTurn = value.getByte(3);
    		in.player1Score = value.getByte(4);
    		in.player2Score = value.getByte(5);
    		
    		// Change turn, skip and fault carry the server's sequence. Later aim and shoot inputs
    		// are sent with this value.
    		inputSequence = seq;
    		if (startTurn) {
    			updateCountdown(deadline);
    		}
    	} break;
    	
    	case 4: { // Skip turn
    		deadline = value.getLong(4);
    		InputSkipTurn in = new InputSkipTurn(deadline, (byte) 0, seq);
    		input = in;
    		in.nextTurn = value.getByte(3);
    		
    		inputSequence = seq;
    		if (startTurn) {
    			updateCountdown(deadline);
    		}
    	} break;
    	
    	case 5: { // Fault
    		deadline = value.getLong(value.size() - 1);
    		InputFault in = new InputFault(deadline, (byte) 0, seq);
    		in.nextTurn = value.getByte(3);
    		if (value.size() >= 5) {
    			List<RalvoNo> balls = new ArrayList<>();
    			// Each returned ball takes five values
    			byte inc = 0;
    			// The inc counter cycles 0..4, so a ball is only built at every fifth index
    			// starting from 4. At size 5 the loop does not run and the list stays empty.
    			for (byte i = 4; i < value.size() - 1; ++i) {
    				if (inc == 0) {
    					balls.add(new RalvoNo(value.getByte((int) i), value.getShort((int) i + 1), value.getShort((int) i + 2), value.getShort((int) i + 3), value.getShort((int) i + 4)));
    				}
    				
    				inc += 1;
    				if (inc >= 5) {
    					inc = 0;
    				}
    			}
    			in.returnBalls = balls;
    		}
    		input = in;
    		
    		inputSequence = seq;
    		if (startTurn) {
    			updateCountdown(deadline);
    		}
    	} break;
    	
		case 6: { // Invalid shot
			seat = value.getByte(3);
			deadline = value.getLong(4);
			InputInvalidShoot inv = new InputInvalidShoot(deadline, seat, seq);
			input = inv;
		} break;

    	default: {
    		if (DebugFlags.isEnabled()) {
    			Gdx.app.error("BILLIARD", "Unexpected action: " + action);
    		}
    	} return;
    	}

		// Seat 0 holds server-side inputs. An input whose seat is not 0, 1 or 2 is dropped.
		if (seat == 1) {
			timer.addInput(1, input);
		} else if (seat == 2) {
			timer.addInput(2, input);
		} else if (seat == 0) {
			timer.addInput(0, input);
		}

		// Aim inputs are not used for the lag check; every other action is.
		if (action == 2 || action == 3 || action == 4 || action == 5 || action == 6) {
			syncClock(deadline);
		}
	}
	
	public void prepareMatch(List<Short> degreeValues, int nextTurn) {
		// At the moment, the match changed to "ready" state
		matchState = MatchState.READY;
		inputSequence = 0;
		
		// Reset all current stats, actions and other states
		resetState();
		
		if (!networked) {
			// Offline, 16 random angles in 0..359 are generated, one per ball number 0..15. Online
			// they come from the caller.
			degreeValues = new ArrayList<>(16);
			
			for (int i = 0; i <= 15; ++i) {
				degreeValues.add((short) MathUtils.random(360));
			}
		}
		
		// Assign the values to all balls
		table.applyResults(degreeValues);
		
		if (!networked) {
			table.setWheelEnabled(false);
		}
		
		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("BILLIARD", "Match ready, the first turn: " + nextTurn);
		}
		
		physics.setEnabled(true);
	}
	
	public void setMatchTiming(short matchDuration, short turnDuration, long startTime) {
		this.matchDuration = matchDuration;
		this.turnDuration = turnDuration;
		this.startTime = startTime;
		
		hud.startGame();
	}
	
	public void setApiController(ApiController sync) {
		this.sync = sync;
	}
	
	// Set the game's HUD
	public void setHud(ScoreboardView hud) {
		this.hud = hud;
	}
	
	public void beginMatch(byte nextTurn) {
		// Reset the aiming state
		shotInProgress = false;
		
		startMatch(nextTurn);
	}

	@Override
	public void onContact(Ball2 ball, Hole2 hole) {
		table.getEffects().showContact(ball, hole);
		ball.setHole(hole);
		ball.setActive(false);
		pocketedBalls.add(ball);
	}
	
	public void requestRecover() {
		sync.sendRecover(timer.isDesynced(), getCurrentTime());
	}
	
	public void update(float delta) {
		// Nothing happens unless the match is in the START state.
		if (matchState != MatchState.START) {
			return;
		}
		
		// The pending turn start runs before the shot check, and only after the table has come to
		// rest.
		if (callbackPending && table.allStopped()) {
			if (pendingAction != null) pendingAction.run();
			callbackPending = false;
		}
		
		if (turnCheckPending) {
			// Check if everything on the table has stopped
			if (table.allStopped()) {
				// Online, only the shooter evaluates the shot. Other clients wait for the
				// resulting change-turn or fault input.
				if (networked) {
					// Synchronize the state before evaluating the shot
					timer.reportState();
					if (mySeat == currentTurn) {
						checkTurnResult();
					}
				} else {
					checkTurnResult();
				}
				turnCheckPending = false;
			}
		}
	}
	
	// Set the seat of this client
	public void setMySeat(byte seatOrder) {
		mySeat = seatOrder;
		
		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("BILLIARD", "My position: " + seatOrder);
		}
	}
	
	public void setScore(PlayersScore newScore) {
		score.player1 = newScore.player1;
		score.player2 = newScore.player2;
		hud.setPlayerTwoScore(String.valueOf(newScore.player2));
		hud.setPlayerOneScore(String.valueOf(newScore.player1));
	}
	
	public void onActingChanged(boolean acting) {
		if (matchState == MatchState.START) {
			table.setHighlight(!acting);
		}
	}
	
	public long consumeBackupTick(long clock) {
		if (matchState == MatchState.START) {
			return timer.consumeBackupTick(clock);
		}
		// -1 means the match is not running.
		return -1L;
	}
	
	public void checkFastForward(long offset) {
		timer.checkFastForward(getCurrentTime(), offset);
	}
	
	public void finishMatch(String winner, long startTime, short player1Score, short player2Score) {
		matchState = MatchState.PROCESSING_FINISH;
		
		// Turn off the collision handler
		physics.setEnabled(false);
		
		// Cancel the current aim
		cancelAim();
		
		matchState = MatchState.END;
		
		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("BILLIARD", "Match finished, the winner: " + winner);
		}
		
		// Adjust the remaining time and the score when a clock value is given
		if (startTime != -1) {
			updateCountdown(startTime);
			updateScore(player1Score, player2Score);
		}
		
		Map<MatchKey, Object> data = new HashMap<>();
		data.put(MatchKey.WINNER_NAME, winner);
		hud.endMatch(data);
	}
}
