/*
 * Runs a two-team, turn-based soccer match. Touch handlers build aim and shoot inputs, and
 * parseAction decodes server arrays into the same input types. All inputs are queued on the
 * SoccerTickEngine, which passes each one back through the sink registered in the constructor to
 * handleInput, where aims, shots, turn changes, skips and round finishes are applied. In local
 * play, turn changes and round ends are decided here; in networked play they are sent through
 * matchSync and take effect only when the server's reply returns through parseAction. update must
 * run every frame, because it polls for the ball stopping, deferred turns and goal lines, and it
 * advances the tweens that restart rounds.
 */
package com.ixmeren.gamebox.game.dual.soccer.logic;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import app.network.ApiController;
import app.assets.SoundAssets;
import app.settings.AudioPlayer;
import app.util2.DebugFlags;
import app.soccer.SoccerTickEngine;
import app.hud.RoundHistoryPanel;
import app.game.soccer.SoccerCollisionHandler;
import app.soccer.ui.BallGroup;
import app.soccer.ui.FieldGroup;
import app.soccer.ui.TeamsGroup;

import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.game.dual.soccer.entity.Member;
import com.ixmeren.gamebox.game.dual.soccer.entity.Team;
import com.ixmeren.gamebox.game.dual.soccer.network.input.SoccerInput;
import com.ixmeren.gamebox.game.dual.soccer.network.input.implement.InputAim;
import com.ixmeren.gamebox.game.dual.soccer.network.input.implement.InputChangeTurn;
import com.ixmeren.gamebox.game.dual.soccer.network.input.implement.InputFinishRound;
import com.ixmeren.gamebox.game.dual.soccer.network.input.implement.InputInvalidShoot;
import com.ixmeren.gamebox.game.dual.soccer.network.input.implement.InputShoot;
import com.ixmeren.gamebox.game.dual.soccer.network.input.implement.InputSkipTurn;
import com.ixmeren.gamebox.network.socket.mechanism.AbstractInput;
import com.nordebex.common.data.zero.ZeroArray;

import scoreboard.ScoreboardView;

import java.util.HashMap;
import java.util.Map;

import functional.InputConsumer;

import shooting.RoundScore;
import shooting.ShootingForce;

import aurelienribon.tweenengine.TweenCallback;

import util.misc.Clock;

import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.Gdx;

public class GameLogic {

    // The maximum score that Team 1 or Team2 can reach which let the game to be over.
    private static final int maxScore = MathUtils.floor(1.5f) + 1;

    // This team is the team that its turn is active.
    private Team currentTeam;

    // This member is the member that its turn is active.
    private Member currentMember;

    private MatchState matchState;

    private ScoreboardView view;

    private ApiController matchSync;

    private final SoccerTickEngine session;

    private final SoccerCollisionHandler roundController;

    private final FieldGroup field;

    private final TeamsGroup teams;

    private final BallGroup ball;

    private final boolean networked;

    private final TweenManager tweenManager;

    private final RoundScore score;

    private short matchLength;

    private short turnLength;

    /**
     * Per-team step markers set by handleInput and setTurn: 1 after a turn starts or an aim, 2
     * after a shot, and 3 to 5 after a turn change, skip or round finish; aims are ignored once a
     * team's marker is above 1. myTeam stays 0 until setMyTeam is called.
     */
    private byte team1State, team2State, myTeam;

    /**
     * Whose turn it is, 1 or 2; getActiveTeam treats any other value as team two.
     */
    private byte currentTurn;
    /**
     * Set by releaseBall after a shot so update runs the keep-or-switch check once the ball and
     * teams come to rest.
     */
    private boolean turnPending;
    /**
     * Set when a networked turn for this client must wait for the field to settle; update then
     * runs pendingAction and clears this flag.
     */
    private boolean turnDelayed;
    private Runnable pendingAction;
    /**
     * Blocks further aim and shoot gestures after a release until resetTurn, checkKeepTurn or
     * scheduleStart clears it.
     */
    private boolean shotTaken;

    /**
     * Base time for updateTimeLeft, set by configure.
     */
    private long startTime;
    /**
     * Sequence number attached to every outgoing input and request; parseAction replaces it with
     * the server's number on turn, skip and finish messages.
     */
    private short sequenceId;

    public GameLogic(SoccerTickEngine simulation, SoccerCollisionHandler collisionController, FieldGroup field,
                     TeamsGroup teamsGroup, BallGroup ballGroup,
                     boolean networked) {
        this.session = simulation;
        this.roundController = collisionController;
        this.field = field;
        this.teams = teamsGroup;
        this.ball = ballGroup;
        this.networked = networked;
        this.tweenManager = new TweenManager();
        this.score = new RoundScore();

        matchLength = 300; // 5 Min
        turnLength = 30; // 30 Sec
        team1State = 0;
        team2State = 0;
        // Every input the session later releases comes back here and goes to handleInput; the turn
        // id argument is not used.
        simulation.setSimulationSink(
            new InputConsumer<Integer, AbstractInput>() {

                @Override
                public void accept(Integer turnId, AbstractInput input) {
                    GameLogic.this.handleInput((SoccerInput)input);
                }
            });
        myTeam = 0;
    }

    /**
     * Local play queues the first turn change itself, five units ahead on the session clock.
     * Networked play sends request code 3, the same code parseAction decodes as a turn change, and
     * only from the client whose team kicks off when formations are shared. The change then
     * arrives back from the server.
     */
    private void startMatch(byte firstTurn, boolean sharedFormations) {
        matchState = MatchState.START;
        session.reportState();
        if (DebugFlags.isEnabled())
            Gdx.app.debug("SOCCER", "Match started, the first turn: " + (int) firstTurn);

        AudioPlayer.playMusic(SoundAssets.whistle);
        if (!networked)
        {
            InputChangeTurn input = new InputChangeTurn(timestampAhead(), (byte) 0, sequenceId);
            input.nextTurn = firstTurn;
            session.addInput(0, input);
        }
        else
        {
            if (sharedFormations && myTeam == firstTurn)
            {
                matchSync.sendRequest(false, false, currentTime(), (byte) 3, sequenceId, firstTurn);
            }
        }
    }

    /**
     * Gestures are accepted only while both teams report ready and the ball has stopped moving.
     */
    private boolean areBothReady() {
        return teams.areTeamsReady() && ball.isBallStopped();
    }

    /**
     * The shooter is reset before the force is applied so the aim state does not carry into the
     * next turn. Nothing happens when no member is selected.
     */
    private void applyForce(ShootingForce force) {
    	if(currentMember != null) {
            currentMember.getShooter().reset();
            currentMember.applyForce(force);

            AudioPlayer.playMusic(SoundAssets.playerSlide);

            if (networked) {
                session.reportState();
            }
        }
    }

    /**
     * Returns the match to READY with the ball centred and formations reset; update does no goal
     * detection until startMatch sets START again.
     */
    private void resetToReady(byte firstTurn) {
        matchState = MatchState.READY;
        clearSelection();
        ball.centerBall();
        teams.resetFormations();

        if (DebugFlags.isEnabled())
            Gdx.app.debug("SOCCER", "Match ready, the first turn: " + (int) firstTurn);
    }

    private void clearSelection() {
        currentMember = null;
        currentTeam = null;
        turnPending = false;
    }

    private void enableCurrentTeam() {
        Team team = getActiveTeam();
        team.setEffectRendered(true);
    }

    /**
     * Applies one queued input according to its action code: 1 aim, 2 shoot, 3 change turn, 4 skip
     * turn and 5 finish round. Any other code is ignored.
     */
    private void handleInput(SoccerInput soccerInput) {
        byte action = soccerInput.action;
        switch(action){
        	case 1:{
        		InputAim aim = (InputAim)soccerInput;
                byte team = aim.team;
                if (team == 1) {
                    // Once a team has shot (marker 2 or higher), late aims for that team are
                    // dropped. A team value other than 1 or 2 skips this guard.
                    if(team1State > 1) {
                        return;
                    }
                    team1State = 1;
                } else if(team == 2) {
                    if(team2State > 1) {
                        return;
                    }
                    team2State = 1;;
                }
                byte member = aim.member;
                currentTeam = getTeam(team);
                currentMember = getMember(team, member);
                currentMember.getShooter().aimAt(aim.degrees, aim.length);
                currentTeam.setEffectRendered(false);
                break;
            }
        	case 2:{
        		InputShoot shoot = (InputShoot)soccerInput;
        		byte team = shoot.team;
        		
                if (team == 1) {
                    team1State = 2;
                } else if(team == 2) {
                    team2State = 2;;
                }
            	
                byte member = shoot.member;
                ShootingForce force = new ShootingForce(shoot.forceX, shoot.forceY);
                currentTeam = getTeam(team);
                currentMember = getMember(team, member);
                
				// In networked play the shooting team's timer stops the moment its shot is
				// applied, so the clock cannot run out while the ball is moving.
				if (networked) {
				    this.view.stopTurnTimer(shoot.team);
				}
        		
                applyForce(force);
                // After the force, the selection is cleared and turnPending is set, so update
                // decides the next turn once everything stops.
                releaseBall();
        		break;
        	}
	        case 3: {
	        	this.team1State = 3;
                this.team2State = 3;
	            InputChangeTurn changeAction = (InputChangeTurn)soccerInput;
	            scheduleTurn(changeAction.nextTurn);
                break;
            }
            // Clears the current turn before scheduling the next one; scheduleTurn resets again,
            // which is harmless because resetTurn only clears state.
            case 4: {
                this.team1State = 4;
                this.team2State = 4;
                resetTurn();
                InputSkipTurn skipAction = (InputSkipTurn)soccerInput;
                byte nextTurn = skipAction.nextTurn;
                scheduleTurn(nextTurn);
                break;
            }
            case 5: {
                team1State = 5;
                team2State = 5;
	            InputFinishRound finishAction = (InputFinishRound)soccerInput;
	            // A finish whose round number does not match the local round is stale or a
	            // duplicate and is dropped, so a repeated message cannot advance the round twice.
	            // For example, local round 3 accepts only round 3 and then moves to 4.
	            if (score.round != finishAction.round)
	                return;
	            score.round++;
	
	            // Scores are taken from the message rather than incremented, so the local values
	            // always match the server's.
	            score.player1 = finishAction.team1Score;
	            score.player2 = finishAction.team2Score;
	            view.setPlayerTwoScore(String.valueOf(score.player2));
	            view.setPlayerOneScore(String.valueOf(score.player1));
	            view.setRoundWinner(finishAction.winner);
	            view.nextRound();
	            AudioPlayer.playMusic(SoundAssets.goal);
	            field.getScoreBoard().setPlayerWon(myTeam == 1);
	            // Cancels any pending start or restart tween so only this round's restart fires,
	            // two seconds later.
	            tweenManager.killAll();
	
	            ((Tween) Tween.call(new TweenCallback() {
	                @Override
	                public void onEvent(int type, BaseTween<?> source) {
	                    resetToReady(finishAction.firstTurn);
	                    scheduleStart(finishAction.firstTurn, true);
	                }
	            }).delay(2.f)).start(tweenManager);
                break;
            }
        }
    }
    

    /**
     * Ends the active turn: the shooter's aim is reset, both teams' effects are hidden, the timer
     * of the current turn is stopped, and the selection and shot flags are cleared.
     */
    private void resetTurn() {
        if (currentMember != null)
            currentMember.getShooter().reset();
        disableBothTeams();
        this.view.stopTurnTimer(currentTurn);
        currentMember = null;
        currentTeam = null;
        turnPending = false;
        shotTaken = false;
    }

    /**
     * Elapsed time is the clock difference divided by 60. For example, startTime 0, currentTime
     * 600 and matchLength 300 give elapsed 10 and left 300 - 10 + 3 = 293. Any negative result is
     * shown as 0.
     */
    private void updateTimeLeft(long currentTime) {
        short elapsed = (short)((currentTime - startTime) / 60);
        short left = (short)(matchLength - elapsed + 3);
        if (left < 0) left = 0;
        view.setTimeLeft(left);
        
        if (DebugFlags.isEnabled())
            Gdx.app.debug("SOCCER", "[COUNTDOWN] Match Left Time: " + (int) left);
    }

    /**
     * With keepTurn false, turn 1 becomes 2 and any other value becomes 1. With keepTurn true, the
     * same turn is sent again so the timer restarts. Local play queues the change directly;
     * networked play sends it as request code 3 and waits for the echo.
     */
    private void switchTurn(boolean keepTurn) {
        byte next = currentTurn;
        if (!keepTurn)
        {
            next = currentTurn == 1 ? (byte) 2 : 1;
        }

        if (!networked)
        {
            InputChangeTurn input = new InputChangeTurn(timestampAhead(), (byte) 0, sequenceId);
            input.nextTurn = next;
            session.addInput(0, input);
        }
        else
        {
            matchSync.sendRequest(session.isDesynced(),
            		false, currentTime(), (byte) 3, sequenceId, next);
        }
    }

    /**
     * When it is this client's networked turn, setTurn is deferred until update sees the field at
     * rest. The remaining time then subtracts the wait: for example, turnLength 30 and a 4-second
     * wait give 26 seconds, and a wait of 30 or more gives 1. All other cases start at once with
     * the full turnLength.
     */
    private void scheduleTurn(byte turn) {
        resetTurn();
        if (networked && turn == myTeam) {
            turnDelayed = true;
            long oldTime = Clock.nowSeconds();
            setPendingAction(new Runnable() {
                @Override
                public void run() {
                    long currentTime = Clock.nowSeconds();
                    short left = (short)(turnLength - (currentTime - oldTime));
                    if (left <= 0)
                        left = 1;
                    setTurn(turn,left);
                }
            });
        } else {
            setTurn(turn, turnLength);
        }
    }

    /**
     * The member is looked up with the turn number as its member index. In networked play, the
     * timer starts for either side, but only the client owning the turn enables its team's effect.
     */
    private void setTurn(byte turn, short turnLeft) {
        currentTurn = turn;
        currentTeam = getTeam(currentTurn);
        currentMember = getMember(currentTeam.getTeamId(), currentTurn);
        if (turn == 1) {
            team1State = 1;
        } else if(turn == 2) {
            team2State = 1;
        }

        if (DebugFlags.isEnabled())
            Gdx.app.debug("SOCCER", "Changed turn to: " + (int) currentTurn);

        if (networked)
        {
            view.startTurnTimer(currentTurn, turnLeft);
            if (myTeam != currentTurn)
                return;
        }
        enableCurrentTeam();
    }

    private void setPendingAction(Runnable action) {
        pendingAction = action;
    }

    /**
     * Lets the session compare its own clock with the server timestamp of a received message.
     */
    private void sendTimeTick(long serverTime) {
        session.checkLag(currentTime(), serverTime);
    }

    /**
     * In networked play score.round is raised only when the finish comes back, so the request
     * carries the number of the round being finished.
     */
    private void scoreGoal(byte teamId) {
        // The ball is cleared first so update's goal checks do not fire again while the round is
        // being finished.
        ball.clearBall();
        if (!networked) {
            endMatch(teamId);
            score.round++;
        } else {
            matchSync.sendRequest(false,
            		false, currentTime(), (byte) 5, sequenceId, score.round, teamId);
        }
    }

    /**
     * Local round end: the winner's score is incremented and shown. If neither score has reached
     * maxScore, the losing team kicks off after two seconds. For example, scores 1 to 0 with team
     * 1 scoring give 2 to 0, which equals maxScore and ends the match.
     */
    private void endMatch(byte winner) {
        ball.clearBallState();

        // The loser is captured now because the restart tween uses it after the state has changed.
        Team winnerTeam = teams.getTeam(winner);
        Team loserTeam = teams.getOpponent(winnerTeam);

        if (DebugFlags.isEnabled())
            Gdx.app.debug("SOCCER", "Match finished, the winner: " + winnerTeam);

        matchState = MatchState.END;
        if (winner == 1) {
            score.player1++;
        } else if(winner == 2) {
            score.player2++;
        }
        view.setRoundWinner(winner);
        view.setPlayerTwoScore(String.valueOf(score.player2));
        view.setPlayerOneScore(String.valueOf(score.player1));
        view.nextRound();

        // If the match isn't over.
        if (score.player1 != maxScore && score.player2 != maxScore) {
            AudioPlayer.playMusic(SoundAssets.goal);
            field.getScoreBoard().setPlayerWon(myTeam == 1);
            tweenManager.killAll();

            ((Tween) Tween.call(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> tween) {
                    resetToReady(loserTeam.getTeamId());
                    scheduleStart(loserTeam.getTeamId(), true);
                }
            }).delay(2.f)).start(tweenManager);
        } else {
            // Contacts are turned off so the field stops reacting after the match ends; resetMatch
            // turns them back on.
            roundController.setContactsEnabled(false);
            Map<MatchKey, Object> params = new HashMap<>();
            params.put(MatchKey.GAME_TYPE, GameType.DUAL);
            params.put(MatchKey.WINNER_COLOR, winner);
            view.endMatch(params);
        }
    }

    /**
     * Unlike clearSelection, this leaves turnPending true so the turn decision waits for the ball
     * and teams to stop.
     */
    private void releaseBall() {
        currentMember = null;
        currentTeam = null;
        turnPending = true;
        ball.resetBallState();
    }

    /* Getters. */
    private long currentTime() {
    	return session.getClock();
    }

    private Member getMember(byte team, byte member) {
        return teams.getTeam(team).getMember(member);
    }

    /**
     * Inputs are stamped five units ahead of the session clock, so they are applied at a later
     * tick.
     */
    private long timestampAhead() {
        return session.getClock() + 5;
    }

    private Team getTeam(byte team) {
        return teams.getTeam(team);
    }

    private Team getActiveTeam() {
        return currentTurn == 1 ? teams.getTeamOne() : teams.getTeamTwo();
    }

    /**
     * The same team keeps the turn when the ball state equals the current turn number; otherwise
     * the turn passes to the other team.
     */
    private void checkKeepTurn() {
        shotTaken = false;
        boolean sameTurn = false;
        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("SOCCER", "Current turn: " + (int) currentTurn);
            Gdx.app.debug("SOCCER", "Ball last hit: " + (int) ball.getBallState());
        }

        if (currentTurn == ball.getBallState()) {
            if (DebugFlags.isEnabled())
                Gdx.app.debug("SOCCER", "Keep turn for: " + (int) currentTurn);

            sameTurn = true;
        }
        switchTurn(sameTurn);
    }

    /**
     * Touch-down selects the active team's member under the point and aims it at the ball. The aim
     * is queued on the team's slot and, in networked play, also sent as request code 1. Touches
     * that miss every member change nothing except the selection.
     */
    public void onPressAim(float x, float y) {
        if (!areBothReady()) {
            return;
        }

        // Check for client's turn.
        if (networked)
        {
            // I ignore any input, if it's not my turn.
            if (myTeam != currentTurn) {
                return;
            }

            // Ignore "AIM" actions while desynced.
            if (session.isDesynced()) {
                return;
            }
        }

        // After a shot is released, no new aim can start until the turn is reset.
        if (shotTaken)
            return;

        // The selection is overwritten here, so a miss leaves currentMember null and onDragAim and
        // onReleaseShoot do nothing.
        currentTeam = getActiveTeam();
        currentMember = currentTeam.findMember(x, y);

        // If a member is touched!
        if (currentMember != null) {
            short degrees = currentMember.getShooter()
                    .angleTo(ball.getBallPosition());
            short length = currentMember.getShooter()
                    .computePower(ball.getBallPosition());

            InputAim input = new InputAim(
                timestampAhead(),
                currentTeam.getTeamId(),
                currentMember.getMemberId(),
                sequenceId);
            input.degrees = degrees;
            input.length = length;

            if (currentTeam.getTeamId() == 1)
            {
                session.addInput(1, input);
            }
            else if (currentTeam.getTeamId() == 2)
            {
                session.addInput(2, input);
            }

            if (networked)
            {
                matchSync.sendRequest(
                    session.isDesynced(),
                    true, currentTime(), (byte) 1, sequenceId, currentMember.getMemberId(), input.degrees,
                    input.length);
            }
        }
    }

    /**
     * Dragging re-aims the member chosen by onPressAim, using the finger position and clamped
     * power instead of the ball position. It builds, queues and sends the input the same way
     * onPressAim does.
     */
    public void onDragAim(float x, float y) {
        if (!areBothReady()) {
            return;
        }

        // Check for client's turn.
        if (networked)
        {
            // I ignore any input, if it's not my turn.
            if (myTeam != currentTurn) {
                return;
            }

            // Ignore "AIM" actions while desynced.
            if (session.isDesynced()) {
                return;
            }
        }

        if (shotTaken)
            return;

        // Needs a member chosen by a prior onPressAim; without one, the drag is ignored.
        if (currentTeam == null || currentMember == null) {
            return;
        }

        short degrees = currentMember.getShooter()
                .computeAngle(false, x, y);
        short length = currentMember.getShooter()
                .computeClampedPower(false, x, y);

        InputAim input = new InputAim(
            timestampAhead(),
            currentTeam.getTeamId(),
            currentMember.getMemberId(),
            sequenceId);
        input.degrees = degrees;
        input.length = length;

        if (currentTeam.getTeamId() == 1)
        {
            session.addInput(1, input);
        }
        else if (currentTeam.getTeamId() == 2)
        {
            session.addInput(2, input);
        }

        if (networked)
        {
            matchSync.sendRequest(
                session.isDesynced(),
                true, currentTime(), (byte) 1, sequenceId, currentMember.getMemberId(), input.degrees,
                input.length);
        }
    }

    /**
     * Releasing turns the shooter's current force into a shoot input. Networked play queues it
     * under myTeam and sends it as request code 2 with the same timestamp, so both sides apply it
     * at the same tick. Local play queues it under the active team. shotTaken then blocks repeats.
     */
    public void onReleaseShoot(float x, float y) {
        if (!areBothReady()) {
            return;
        }

        // Check for client's turn.
        if (networked)
        {
            // I ignore any input, if it's not my turn.
            if (myTeam != currentTurn) {
                return;
            }

            // Ignore "SHOOT" actions while desynced.
            if (session.isDesynced()) {
                return;
            }
        }

        if (shotTaken)
            return;

        if (currentTeam == null || currentMember == null) {
            return;
        }

        long timestamp = timestampAhead();
        // The sequence number is read once so the queued input and the request carry the same
        // value.
        short sequenceId = this.sequenceId;
        ShootingForce force = currentMember.getShooter().getShootingForce();
		InputShoot input = new InputShoot(
			timestamp,
			currentTeam.getTeamId(),
			currentMember.getMemberId(),
			sequenceId);
		input.forceX = force.getForceX();
		input.forceY = force.getForceY();
		
		if (networked)
		{
			boolean desynced = session.isDesynced();
			if (!desynced)
			{
                session.addInput(myTeam, input);
				matchSync.sendRequest(
				    desynced, false,
					currentTime(),
					(byte) 2,
					sequenceId,
					currentMember.getMemberId(),
					input.positionX,
					input.positionY,
					input.forceX,
					input.forceY,
					timestamp);
			}
		}
		else
		{
            if (currentTeam.getTeamId() == 1)
            {
                session.addInput(1, input);
            }
            else if (currentTeam.getTeamId() == 2)
            {
                session.addInput(2, input);
            }
		}

        shotTaken = true;
    }

    public void disableBothTeams() {
        teams.getTeamOne().setEffectRendered(false);
        teams.getTeamTwo().setEffectRendered(false);
    }

    /**
     * Hides the effect of the team whose turn it is, as given by getActiveTeam.
     */
    public void disableActiveTeam() {
    	getActiveTeam().setEffectRendered(false);
    }

    /**
     * Decodes one server array: index 1 is the action code and index 2 is the sequence number, and
     * the remaining indexes depend on the code as read below. The decoded input is queued on slot
     * 1, 2 or 0 according to its team byte.
     */
    public void parseAction(ZeroArray array, boolean simulate) {
        byte actionCode = array.getByte(1);
        short sequenceNumber = array.getShort(2);
        byte sendReceive = 0;
        SoccerInput action;
        long timestamp;

        switch (actionCode)
        {
            // Aim layout: member at 3, degrees at 4, length at 5, team at 6 and timestamp at 7.
            case 1: {
                sendReceive = array.getByte(6);
                byte controlteammember = array.getByte(3);
                timestamp = array.getLong(7);
                InputAim aim = new InputAim(timestamp, sendReceive, controlteammember, sequenceNumber);
                aim.degrees = array.getShort(4);
                aim.length = array.getShort(5);
                action = aim;
                break;
            }
            // Shoot layout: member at 3, position at 4 and 5, force at 6 and 7, timestamp at 8 and
            // team at 9.
            case 2: {
                sendReceive = array.getByte(9);
                byte controlteammember = array.getByte(3);
                timestamp = array.getLong(8);
                InputShoot shoot = new InputShoot(timestamp, sendReceive, controlteammember, sequenceNumber);
                shoot.positionX = array.getShort(4);
                shoot.positionY = array.getShort(5);
                shoot.forceX = array.getShort(6);
                shoot.forceY = array.getShort(7);
                action = shoot;
                break;
            }
            case 3: {
                timestamp = array.getLong(4);
                InputChangeTurn changeTurn = new InputChangeTurn(timestamp, (byte) 0, sequenceNumber);
                changeTurn.nextTurn = array.getByte(3);
                // Turn, skip and finish messages set the local sequence number, so later requests
                // carry the server's current value.
                sequenceId = sequenceNumber;
                action = changeTurn;
                // When simulate is true, the match clock display is refreshed from the message
                // timestamp.
                if (simulate)
                    updateTimeLeft(timestamp);
                break;
            }
            case 4: {
                timestamp = array.getLong(4);
                InputSkipTurn skipTurn = new InputSkipTurn(timestamp, (byte) 0, sequenceNumber);
                skipTurn.nextTurn = array.getByte(3);
                sequenceId = sequenceNumber;
                action = skipTurn;
                if (simulate)
                    updateTimeLeft(timestamp);
                break;
            }
            // Finish layout: round at 3, winner at 4, first turn at 5, team scores at 6 and 7, and
            // timestamp at 8.
            case 5: {
                timestamp = array.getLong(8);
                InputFinishRound finishRound = new InputFinishRound(timestamp, (byte) 0, sequenceNumber);
                finishRound.round = array.getByte(3);
                finishRound.winner = array.getByte(4);
                finishRound.firstTurn = array.getByte(5);
                finishRound.team1Score = array.getByte(6);
                finishRound.team2Score = array.getByte(7);
                sequenceId = sequenceNumber;
                action = finishRound;
                if (simulate)
                    updateTimeLeft(timestamp);
                break;
            }
            case 6: {
                sendReceive = array.getByte(3);
                timestamp = array.getLong(4);
                InputInvalidShoot invalidShoot = new InputInvalidShoot(timestamp, sendReceive, sequenceNumber);
                action = invalidShoot;
                break;
            }
            // Unknown codes return before queueing, which also keeps timestamp from being read
            // unassigned below.
            default:
            {
                if (DebugFlags.isEnabled())
                    Gdx.app.error("SOCCER", "Unexpected action: " + (int) actionCode);
                return;
            }
        }

        // Add the input at the receiving turn.
        if (sendReceive == 1)
        {
            session.addInput(1, action);
        }
        else if (sendReceive == 2)
        {
            session.addInput(2, action);
        }
        else if (sendReceive == 0)
        {
            session.addInput(0, action);
        }

        // Every code except aim passes its timestamp to the lag check.
        if (actionCode == 2 || actionCode == 3 || actionCode == 4 ||
            actionCode == 5 || actionCode == 6)
        {
            sendTimeTick(timestamp);
        }
    }

    /**
     * Starts a fresh match: scores, rounds and sequence are zeroed. In networked play only the
     * opponent's team is set active; in local play neither team is. The match then goes to READY
     * with contacts re-enabled, and scheduleStart must follow to reach START.
     */
    public void resetMatch(byte firstTurn)
    {
        score.reset();
        sequenceId = 0;
        
        view.setPlayerTwoScore(String.valueOf(score.player2));
        view.setPlayerOneScore(String.valueOf(score.player1));
        view.resetRounds();

        if (!networked)
        {
            teams.setTeamActive((byte) 1, false);
            teams.setTeamActive((byte) 2, false);
        }
        else
        {
            if (myTeam == 1)
            {
                teams.setTeamActive((byte) 1, false);
                teams.setTeamActive((byte) 2, true);
            }
            else if (myTeam == 2)
            {
                teams.setTeamActive((byte) 1, true);
                teams.setTeamActive((byte) 2, false);
            }
        }
        resetToReady(firstTurn);
        roundController.setContactsEnabled(true);
    }

    /**
     * Replaces the constructor defaults; setView must be called first, since view is used here.
     */
    public void configure(short matchLength, short turnLength, long startTime) {
        this.matchLength = matchLength;
        this.turnLength = turnLength;
        this.startTime = startTime;
        this.view.startGame();
    }

    public void setGameListener(RoundHistoryPanel.HistoryData listener) {
        this.view.setHistory(listener);
    }

    public void setMatchSync(ApiController matchSync) {
        this.matchSync = matchSync;
    }

    public void setView(ScoreboardView view) {
        this.view = view;
    }

    /**
     * Only the latest call starts the match, because pending tweens are cancelled first.
     * startMatch runs 0.5 seconds later, and only if update keeps advancing the tween manager.
     */
    public void scheduleStart(byte firstTurn, boolean sharedFormations) {
        shotTaken = false;
        tweenManager.killAll();
        ((Tween) Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> tween) {
                startMatch(firstTurn, sharedFormations);
            }
        }).delay(0.5f)).start(tweenManager);
    }

    public void syncMatchState() {
        matchSync.sendRecover(session.isDesynced(), currentTime());
    }

    /**
     * Order matters: a deferred turn change runs before the pending keep-or-switch check, and both
     * wait for the teams to be ready and the ball to stop. In networked play only the client
     * owning the turn decides, and the other side follows the server.
     */
    public void update(float delta) {
        if (matchState == MatchState.START)
        {
            // Run the delayed turn change once teams and ball are ready.
            if (turnDelayed && teams.areTeamsReady() && ball.isBallStopped())
            {
                if (pendingAction != null)
                    pendingAction.run();
                turnDelayed = false;
            }

            if (turnPending && teams.areTeamsReady() && ball.isBallStopped())
            {
                if (!networked || myTeam == currentTurn)
                {
                    checkKeepTurn();
                }
                turnPending = false;
            }

            // Y at or past team one's line scores for team 2, and X at or below team two's line
            // scores for team 1. Moving to PROCESSING_FINISH stops further goal checks until the
            // next START.
            if (ball.getBallY() >= field.getTeamOnePosition())
            {
                scoreGoal((byte) 2);
                matchState = MatchState.PROCESSING_FINISH;
            }
            if (ball.getBallX() <= field.getTeamTwoPosition())
            {
                scoreGoal((byte) 1);
                matchState = MatchState.PROCESSING_FINISH;
            }
        }

        // While a round is finishing or finished, a ball found past either line is cleared again.
        if (matchState == MatchState.PROCESSING_FINISH || matchState == MatchState.END)
        {
            if (ball.getBallY() >= field.getTeamOnePosition())
            {
                ball.clearBall();
            }
            if (ball.getBallX() <= field.getTeamTwoPosition())
            {
                ball.clearBall();
            }
        }

        // Tween callbacks, such as round restarts and match starts, run only from here.
        tweenManager.update(delta);
    }

    public void setMyTeam(byte team)
    {
        myTeam = team;
        // The teams are disabled only when this client is team 1.
        teams.setTeamsDisabled(team == 1);
        if (DebugFlags.isEnabled())
            Gdx.app.debug("SOCCER", "My Team: " + (int) myTeam);
    }

    /**
     * Copies the values instead of keeping the passed object, so the field stays the same instance
     * that handleInput and getScore share.
     */
    public void setScore(RoundScore score)
    {
        this.score.round = score.round;
        this.score.player1 = score.player1;
        this.score.player2 = score.player2;

        view.setPlayerTwoScore(String.valueOf(score.player2));
        view.setPlayerOneScore(String.valueOf(score.player1));
    }

    public void setPaused(boolean paused)
    {
        // Pausing has an effect only while a match is in START; it switches off AI control and the
        // ball highlight.
        if (matchState == MatchState.START)
        {
            teams.setTeamsAiControlled(!paused);
            ball.setBallHighlight(!paused);
        }
    }

    /**
     * Returns -1 outside START, so callers can tell that no backup tick was consumed.
     */
    public long getLatency(long netTime)
    {
        if (matchState == MatchState.START)
        {
            return session.consumeBackupTick(netTime);
        }
        else
            return -1;
    }

    public void sendTimeSync(long netTime)
    {
        session.checkFastForward(currentTime(), netTime);
    }

    /**
     * Server-decided finish: contacts are turned off and the turn is reset before the state is set
     * to END. When timeLeft is -1, the clock and scores are left as they are; otherwise timeLeft
     * is passed as the current time and the points replace the scores, cast to byte.
     */
    public void finishWithWinner(String winnerName, byte winnerId, long timeLeft, short myMatchPoints, short opponentMatchPoints)
    {
        ball.clearBallState();
        matchState = MatchState.PROCESSING_FINISH;
        roundController.setContactsEnabled(false);

        resetTurn();
        matchState = MatchState.END;

        if (DebugFlags.isEnabled())
            Gdx.app.debug("SOCCER", "Match finished, the winner: " + winnerName);

        if (timeLeft != -1)
        {
            updateTimeLeft(timeLeft);
            score.player1 = (byte)myMatchPoints;
            score.player2 = (byte)opponentMatchPoints;
            view.setPlayerTwoScore(String.valueOf(score.player2));
            view.setPlayerOneScore(String.valueOf(score.player1));
        }

        view.setRoundWinner(winnerId);

        Map<MatchKey, Object> params = new HashMap<MatchKey, Object>();
        params.put(MatchKey.WINNER_NAME, winnerName);
        view.endMatch(params);
    }

    /**
     * Reports the session state only while the match is in START.
     */
    public void resumeClock(long netTime)
    {
        if (matchState == MatchState.START)
        {
            session.reportState();
        }
    }

    public RoundHistoryPanel.HistoryData getViewListener() {
        return view.getHistory();
    }

    /**
     * Returns the live score object, which handleInput and endMatch keep changing.
     */
    public RoundScore getScore() {
        return score;
    }

    /**
     * READY after a reset, START while play and goal detection run, PROCESSING_FINISH while a goal
     * is being resolved, and END after a round or match is decided.
     */
    enum MatchState
    {
        READY, START, PROCESSING_FINISH, END
    }

}
