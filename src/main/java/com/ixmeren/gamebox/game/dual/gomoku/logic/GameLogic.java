/*
 * Runs one client's side of a two-player gomoku match, turning touches and network packets into
 * board, turn and score changes. A host sends its own touches out through
 * matchListener.sendRequest. Other touches and every parsed packet are queued on the
 * MatchController with addInput, and the controller's simulation sink calls back into handleInput,
 * which redraws moves, switches turns and updates the scoreboard. A non-host side also builds a
 * GomokuController that gets the controller's input listener and is ticked from update. setHud
 * must come before onReady, setTimeInfo, setScore, touches or packets, and setMatchListener before
 * reportState or a host touch, as those paths use them unchecked.
 */
package com.ixmeren.gamebox.game.dual.gomoku.logic;

import app.network.ApiController;
import app.assets.SoundAssets;
import app.settings.AudioPlayer;
import functional.InputConsumer;
import app.util2.DebugFlags;
import com.badlogic.gdx.Gdx;
import match.MatchController;
import shooting.Coordinate;
import shooting.PlayersScore;
import app.game.gomoku.GomokuGameScene;
import scoreboard.ScoreboardView;

import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.game.dual.gomoku.network.input.GomokuInput;
import com.ixmeren.gamebox.game.dual.gomoku.network.input.implement.InputChangeTurn;
import com.ixmeren.gamebox.game.dual.gomoku.network.input.implement.InputInvalidMark;
import com.ixmeren.gamebox.game.dual.gomoku.network.input.implement.InputMark;
import com.ixmeren.gamebox.network.socket.mechanism.AbstractInput;
import com.nordebex.common.data.zero.ZeroArray;

import java.util.HashMap;
import java.util.List;

public class GameLogic {

    private enum MatchState {
        READY, START, PROCESSING_FINISH, END
    }

    private final MatchController session;
    private final GomokuGameScene view;
    private final boolean isHost;
    private final boolean isRemote;
    /**
     * Only created when not host; update and the input listener assume it is non-null on that
     * side.
     */
    private GomokuController aiPlayer;

    private final PlayersScore score;
    /**
     * Seat of this player, compared with currentTurn to gate host touches and opponent sounds; 0
     * until setMyPosition.
     */
    private byte myPosition;
    private byte currentTurn;
    /**
     * Last sequence number taken from a change-turn packet; stamped on outgoing marks and reset to
     * 0 in onReady.
     */
    private short sequence;
    /**
     * Set when a turn begins and cleared by the first touch that hits a cell, so a turn places at
     * most one stone locally.
     */
    private boolean canMove;
    private MatchState state;
    /**
     * Moves drawn after the final turn's animation; null means none, and resetState clears it.
     */
    private List<Move> pendingMoves;

    /**
     * Defaults of 300 and 15 hold until setTimeInfo replaces them; startTime is the base that
     * updateCountdown subtracts from packet times.
     */
    private short timeLimit;
    private short turnTime;
    private long startTime;

    private ScoreboardView hud;
    private ApiController matchListener;

    public GameLogic(final MatchController session, final GomokuGameScene view, boolean isHost, boolean isRemote) {

        this.session = session;
        this.view = view;
        this.isHost = isHost;
        this.isRemote = isRemote;
        this.score = new PlayersScore(0, 0);
        this.timeLimit = 300;
        this.turnTime = 15;

        // Non-host: every input the controller hands to its listener goes to the AI controller.
        if (!isHost) {
            aiPlayer = new GomokuController(this);
            session.setInputListener(new InputConsumer<Integer, AbstractInput>() {

                @Override
                public void accept(Integer self, AbstractInput ainput) {

                    aiPlayer.handleInput((GomokuInput) ainput);
                }
            });
        }
        // Inputs released by the controller come back here, so board and HUD changes for moves
        // happen only in handleInput.
        session.setSimulationSink(new InputConsumer<Integer, AbstractInput>() {

            @Override
            public void accept(Integer self, AbstractInput ainput) {

                handleInput((GomokuInput) ainput);
            }
        });
        myPosition = 0;
    }

    /**
     * Needs hud set; pushes the reset score values straight to the scoreboard.
     */
    private void resetState() {

        pendingMoves = null;
        score.reset();
        view.resetFlags();
        hud.setPlayerTwoScore(String.valueOf(score.player2));
        hud.setPlayerOneScore(String.valueOf(score.player1));
    }

    private void beginTurn() {
        canMove = true;
        view.setTurnFlag(isHost, myPosition, currentTurn);
        AudioPlayer.playMusic(SoundAssets.playerSlide);
    }

    private void handleInput(final GomokuInput input) {

        // Codes match the op byte read in onNetworkData; any other action falls through and is
        // ignored.
        switch (input.action) {
            // invalid mark
            case 3:
                clearBoardView();
                view.resetBoard();
                // The message is suppressed while the session is desynced.
                if (!session.isDesynced()) {
                    hud.showMessage("game_content_gomoku_invalidMark");
                }
                break;
            // change turn
            case 2:
                final InputChangeTurn changeTurn = (InputChangeTurn) input;
                final byte nextTurn = changeTurn.nextTurn;
                final boolean finalTurn = changeTurn.finalTurn;
                // Row and column both -1 mean no stone was placed, as in the input startMatch
                // queues, so only the turn switches, with no animation.
                if (changeTurn.row == -1 && changeTurn.col == -1) {
                    changeTurn(nextTurn);
                } else {
                    clearBoardView();
                    view.resetBoard();
                    view.makeMove(changeTurn.actor, changeTurn.row, changeTurn.col);
                    // Click sound only for a stone from the other seat; a local stone already
                    // clicked in onTouch.
                    if ((isHost || isRemote) && changeTurn.actor != myPosition) {
                        AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    }
                    // The turn switch and score update wait until the move animation ends. On the
                    // final turn the turn is not handed over, and any pendingMoves are drawn
                    // instead.
                    view.playTween(new Runnable() {

                        @Override
                        public void run() {

                            if (!finalTurn) {
                                changeTurn(nextTurn);
                            } else {
                                if (pendingMoves != null) {
                                    view.applyMoves(pendingMoves);
                                    AudioPlayer.playMusic(SoundAssets.blockEat);
                                }
                            }
                            updateScore(changeTurn.player1Score, changeTurn.player2Score);
                        }
                    });
                }
                break;
        }
    }

    private void clearBoardView() {
        view.resetFlags();
        hud.stopTurnTimer(currentTurn);
    }

    private void updateCountdown(long playTime) {
        // Elapsed = (packet time − startTime) / 60, and left = limit − elapsed + 3, clamped at 0.
        // Example: limit 300 and a difference of 600 give 10 elapsed and 293 left; the short casts
        // truncate.
        short passedTime = (short) ((int) ((playTime - startTime) / 60L));
        short leftTime = (short) (timeLimit - passedTime + 3);

        if (leftTime < 0) {
            leftTime = 0;
        }

        hud.setTimeLeft(leftTime);

        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("GOMOKU", "[COUNTDOWN] Match Left Time: " + leftTime);
        }
    }

    private void changeTurn(byte nextTurn) {
        clearBoardView();

        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("GOMOKU",
                    ((currentTurn == nextTurn) ? "Keep turn: " : "Changed turn to: ") + nextTurn);
        }

        currentTurn = nextTurn;

        // Only the host runs the per-turn timer on the scoreboard.
        if (isHost) {
            hud.startTurnTimer(nextTurn, turnTime);
        }

        beginTurn();
    }

    private void syncTime(long playTime) {

        // Passes the local session clock and the packet's time so the controller can check for
        // lag.
        session.checkLag(currentTime(), playTime);
    }

    private void updateScore(int player1, int player2) {
        score.player1 = player1;
        score.player2 = player2;
        hud.setPlayerTwoScore(String.valueOf(player2));
        hud.setPlayerOneScore(String.valueOf(score.player1));
    }

    private long currentTime() {

        return session.getClock();
    }

    private void startMatch(byte firstTurn) {

        // The state is set to START before the first input is queued, so update starts ticking the
        // AI.
        state = MatchState.START;
        canMove = true;
        session.reportState();

        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("GOMOKU", "Match started");
        }

        if (!isHost) {
            // Non-host only: queues a turn-only change (row and col -1) in slot 0, stamped with
            // clock plus 5, so handleInput hands the first turn to firstTurn.
            InputChangeTurn changeTurn = new InputChangeTurn(getStartTime(), (byte) 0, sequence);
            changeTurn.nextTurn = firstTurn;
            changeTurn.row = -1;
            changeTurn.col = -1;
            changeTurn.player1Score = (byte) score.player1;
            changeTurn.player2Score = (byte) score.player2;

            session.addInput(0, changeTurn);
        }
    }

    public void setMatchListener(ApiController listener) {

        matchListener = listener;
    }

    public void setHud(ScoreboardView hud) {

        this.hud = hud;
    }

    public void startMatchWith(byte firstTurn) {

        startMatch(firstTurn);
    }

    public void reportState() {

        // Needs matchListener set; sends the desync flag with the current clock.
        matchListener.sendRecover(session.isDesynced(), currentTime());
    }

    public void update(float deltaTime) {

        // The AI is ticked only while the match is in START and only on the non-host side.
        if (state == MatchState.START) {
            if (!isHost) {
                aiPlayer.update(deltaTime);
            }
        }
    }

    public void setMyPosition(byte position) {

        this.myPosition = position;
        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("GOMOKU", "My position: " + position);
        }
    }

    public void setScore(PlayersScore other) {

        score.player1 = other.player1;
        score.player2 = other.player2;
        hud.setPlayerTwoScore(String.valueOf(other.player2));
        hud.setPlayerOneScore(String.valueOf(other.player1));
    }

    public void setInputEnabled(boolean enabled) {

        if (state == MatchState.START) {
            // The indicator receives the inverse of enabled; calls outside START do nothing.
            view.setTurnIndicator(!enabled);
        }
    }

    public long getRemainingTime(long time) {

        // -1 marks no running match, the same value endMatchByName treats as no time data.
        if (state != MatchState.START) {
            return -1L;
        }
        return session.consumeBackupTick(time);
    }

    public void sendFinish(long localTime) {

        session.checkFastForward(currentTime(), localTime);
    }

    public void release() {

    }

    public void endMatch(byte winnerColor) {

        // The state passes through PROCESSING_FINISH to END within this call; clearBoardView in
        // between hides the flags and stops the current turn's timer.
        state = MatchState.PROCESSING_FINISH;
        clearBoardView();

        state = MatchState.END;

        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("GOMOKU", "Match finished, the winner: " + winnerColor);
        }

        HashMap<MatchKey, Object> data = new HashMap<>();
        data.put(MatchKey.GAME_TYPE, GameType.DUAL);
        data.put(MatchKey.WINNER_COLOR, winnerColor);

        hud.endMatch(data);
    }

    /**
     * The long parameter named state shadows the field, hence this.state for the match state.
     */
    public void endMatchByName(String winner, long state, short points, short points2) {

        this.state = MatchState.PROCESSING_FINISH;
        clearBoardView();

        this.state = MatchState.END;
        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("GOMOKU", "Match finished, the winner: " + winner);
        }

        // This tests the parameter; -1 skips the countdown and score refresh.
        if (state != -1L) {
            updateCountdown(state);
            updateScore(points, points2);
        }

        HashMap<MatchKey, Object> data = new HashMap<>();
        data.put(MatchKey.WINNER_NAME, winner);

        hud.endMatch(data);
    }

    public void setPendingMoves(List<Move> moves) {

        pendingMoves = moves;
    }

    public void onTimeTick(long state) {
        if (this.state == MatchState.START) {
            session.reportState();
        }
    }

    public PlayersScore getScore() {
        return score;
    }

    /**
     * Clock plus 5, used as the tick for inputs created locally.
     */
    public long getStartTime() {
        return session.getClock() + 5L;
    }

    public MatchController getSession() {
        return session;
    }

    public void onTouch(float screenX, float screenY) {

        // On the remote side, touches are ignored while turn 1 is active.
        if (isRemote) {
            if (currentTurn == 1) {
                return;
            }
        }

        // A host accepts touches only on its own turn and only while in sync.
        if (isHost) {
            if (myPosition != currentTurn) {
                return;
            }

            if (session.isDesynced()) {
                return;
            }
        }

        if (canMove) {

            // A null cell means the touch missed the board; canMove stays set, so the player can
            // try again.
            Coordinate target = view.getCellAt(screenX, screenY);
            if (target != null) {

                canMove = false;
                view.placeStone(currentTurn, target.i, target.j);
                AudioPlayer.playMusic(SoundAssets.buttonClicked);

                // On the host only the row, column and current sequence are sent, with the flag 1;
                // the mark object is used just to cast them to bytes.
                boolean local = false;
                InputMark mark = new InputMark(getStartTime(), currentTurn, sequence);
                mark.row = (byte) target.i;
                mark.col = (byte) target.j;

                if (isHost) {
                    matchListener.sendRequest(session.isDesynced(), local, currentTime(), (byte) 1,
                            sequence,
                            mark.row, mark.col);
                } else {
                    // Non-host queues the mark under the slot of the side to move; a currentTurn
                    // other than 1 or 2 queues nothing.
                    byte position = currentTurn;
                    if (position == 1) {
                        session.addInput(1, mark);
                    } else if (position == 2) {
                        session.addInput(2, mark);
                    }
                }
            }
        }
    }

    /**
     * Reads the packet by element index: op byte at 1 and sequence short at 2. For op 3 the
     * position is at 3 and the time at 4. For op 2 the actor, next turn, row, column and both
     * scores are at 3 to 8, the time at 9 and the final-turn flag at 10. The isRemote parameter
     * shadows the field.
     */
    public void onNetworkData(ZeroArray data, boolean isRemote) {

        byte op = data.getByte(1);
        short sequence = data.getShort(2);
        byte position = 0;
        long playTime;

        GomokuInput input;

        switch (op) {
            // invalid mark
            case 3:
                position = data.getByte(3);
                playTime = data.getLong(4);
                input = new InputInvalidMark(playTime, position, sequence);
                break;
            // change turn
            case 2:
                playTime = data.getLong(9);
                InputChangeTurn change = new InputChangeTurn(playTime, (byte) 0, sequence);
                change.actor = data.getByte(3);
                change.nextTurn = data.getByte(4);
                change.row = data.getByte(5);
                change.col = data.getByte(6);
                change.player1Score = data.getByte(7);
                change.player2Score = data.getByte(8);
                change.finalTurn = data.getBool(10);

                // Only change-turn packets advance the stored sequence that later marks carry.
                this.sequence = sequence;

                if (isRemote) {
                    updateCountdown(playTime);
                }

                input = change;
                break;
            default:
                if (DebugFlags.isEnabled()) {
                    Gdx.app.error("GOMOKU", "Unexpected action: " + op);
                }
                // Unknown ops return before anything is queued or any lag check.
                return;
        }

        // Change-turn packets leave position at 0 and go to slot 0. An invalid mark goes to the
        // slot its position byte names, and a value outside 0 to 2 is not queued.
        if (position == 1) {
            session.addInput(1, input);
        } else if (position == 2) {
            session.addInput(2, input);
        } else if (position == 0) {
            session.addInput(0, input);
        }

        // Each handled packet also feeds its time to the lag check, even one that was not queued.
        syncTime(playTime);

    }

    /**
     * starterPosition is only logged; the first turn is set later through startMatchWith.
     */
    public void onReady(int starterPosition) {

        state = MatchState.READY;

        sequence = 0;
        resetState();
        if (!isHost) {
            // The AI controller is switched on only on the remote side.
            aiPlayer.setAiEnabled(isRemote);
        }

        view.clearBoard();

        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("GOMOKU", "Match ready, the first turn: " + starterPosition);
        }
    }

    /**
     * Stores the timing used by updateCountdown and the host's turn timer, then starts the
     * scoreboard; needs hud set.
     */
    public void setTimeInfo(short timeLimit, short turnTime, long baseTime) {

        this.timeLimit = timeLimit;
        this.turnTime = turnTime;
        this.startTime = baseTime;
        hud.startGame();
    }
}
