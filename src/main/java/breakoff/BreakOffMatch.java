/*
 * Keeps the state of a two-panel match and routes input between the scene, the scoreboard, the
 * transport and an optional bot. Touches and bot shots change panels and scores directly. Inputs
 * parsed by processInput are queued on the transport, which feeds them back through the simulation
 * sink to the stop and score handlers. setView and setObserver must be called before anything
 * updates the scoreboard or sends requests, and start must run before ticks, touches, pausing or
 * bot updates have any effect.
 */
package breakoff;

import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.game.dual.breakoff.network.input.BreakOffInput;
import com.ixmeren.gamebox.game.dual.breakoff.network.input.implement.InputStop;
import com.ixmeren.gamebox.game.dual.breakoff.network.input.implement.InputUpdateScores;
import com.ixmeren.gamebox.network.socket.mechanism.AbstractInput;
import com.nordebex.common.data.zero.ZeroArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import app.game.scene2.DualPanelScene;

import app.game3.PositionTable;

import app.network.ApiController;

import app.settings.AudioPlayer;

import app.assets.SoundAssets;

import app.util2.DebugFlags;

import functional.InputConsumer;

import com.badlogic.gdx.Gdx;

import shooting.PlayersScore;

import transport.BreakOffTransport;

import scoreboard.ScoreboardView;

public final class BreakOffMatch {
    private ScoreboardView view;
    private ApiController observer;
    /**
     * Set by start and cleared by endMatch or a winning point; onTick, onTouch, setPaused,
     * updateBot and getRemainingTime all check it.
     */
    private boolean isActive;
    /**
     * Set by setTimeLimit; updateCountdown measures elapsed time from it, so countdowns before
     * setTimeLimit count from zero.
     */
    private long startTime;
    private final boolean isServerSide;
    private final boolean isLocalMode;
    private final AtomicLong matchId;
    private final BreakOffTransport network;
    private final DualPanelScene board;
    /**
     * The player allowed to touch on the server side, taken from startMatch; it stays 0 until
     * then, which blocks both panels there.
     */
    private byte turn;
    /**
     * Starts at 60 and is replaced by setTimeLimit.
     */
    private short timeLimitMinutes;
    /**
     * Supplies each panel's next target; startMatch either loads it from the server lists or
     * resets it.
     */
    private final PositionTable targetCalculator;
    private final PlayersScore score;
    /**
     * Created only in local mode, and every use checks it for null.
     */
    private BreakOffBot bot;

    public BreakOffMatch(boolean isServerSide, boolean isLocalMode, AtomicLong lobbyId, BreakOffTransport networkProxy, DualPanelScene gameScene) {
        super();
        this.isServerSide = isServerSide;
        this.isLocalMode = isLocalMode;
        this.matchId = lobbyId;
        this.network = networkProxy;
        this.board = gameScene;
        this.turn = 0;
        this.timeLimitMinutes = 60;
        this.targetCalculator = new PositionTable();
        this.score = new PlayersScore(0, 0);
        // The transport calls this sink with a channel number: 1 goes to the local stop handler, 2
        // to the remote one and 0 to score updates, and other channels are ignored. The channels
        // match the player numbers that processInput uses when it queues inputs.
        this.network.setSimulationSink(new InputConsumer<Integer, AbstractInput>() {
            @Override
            public void accept(Integer channel, AbstractInput input) {
                if(channel.intValue() == 1) {
                    BreakOffMatch.this.onLocalStop(((BreakOffInput)input));
                    return;
                }

                if(channel.intValue() == 2) {
                    BreakOffMatch.this.onRemoteStop(((BreakOffInput)input));
                    return;
                }

                if(channel.intValue() == 0) {
                    BreakOffMatch.this.onUpdateScoresInput(((BreakOffInput)input));
                }
            }
        });
        if(isLocalMode) {
            this.bot = new BreakOffBot(this);
        }
    }

    private void addPoint(byte playerId) {
        // On the server side, scores come from incoming inputs instead, so local counting is
        // skipped.
        if(this.isServerSide) {
            return;
        }

        if(playerId == 1) {
            ++this.score.player1;
        }
        else if(playerId == 2) {
            ++this.score.player2;
        }

        // Both labels are rewritten after every point, player two first.
        ScoreboardView scoreboard = this.view;
        String text = String.valueOf(this.score.player2);
        scoreboard.setPlayerTwoScore(text);
        scoreboard = this.view;
        text = String.valueOf(this.score.player1);
        scoreboard.setPlayerOneScore(text);
        // The match ends as soon as either count equals 20; for example, player1 at 19 scoring
        // once reaches 20 and passes this check. The scorer's id becomes the winner color.
        if(this.score.player1 != 20 && this.score.player2 != 20) {
            return;
        }

        // Clearing isActive stops ticks and touches before the end screen shows, and stopping the
        // bot keeps it from scoring after the end.
        this.isActive = false;
        if(this.bot != null) {
            this.bot.onMatchEnd(playerId);
        }

        HashMap<MatchKey, Object> result = new HashMap<>();
        result.put(MatchKey.GAME_TYPE, GameType.DUAL);
        result.put(MatchKey.WINNER_COLOR, playerId);
        this.view.endMatch(((Map<MatchKey, Object>)result));
    }

    private void updateCountdown(long systemTime) {
        // Elapsed is the time difference divided by 60 and cut to a short. With a limit of 60 and
        // systemTime 600 past startTime, elapsed is 10 and 53 is shown (60 - 10 + 3); negative
        // results show as 0.
        short elapsed = (short)((int)((systemTime - this.startTime) / 60));
        short timeLeft = (short)(this.timeLimitMinutes - elapsed + 3);
        if(timeLeft < 0) {
            timeLeft = 0;
        }

        this.view.setTimeLeft(timeLeft);
        if(DebugFlags.isEnabled()) {
            StringBuilder message = new StringBuilder();
            message.append("[COUNTDOWN] Match Left Time: ");
            message.append(((int)timeLeft));
            Gdx.app.debug("BREAK_OFF", message.toString());
        }
    }

    private void onLocalStop(BreakOffInput input) {
        // Only stop inputs (action 1) are handled, and the cast below relies on this check.
        if(input.action != 1) {
            return;
        }

        InputStop stop = InputStop.class.cast(input);
        // A matched stop moves the panel to the sent coordinates and shows the target at the sent
        // index; an unmatched stop resets the panel. Scores from the input then replace the local
        // ones.
        if(stop.matched) {
            this.board.movePanel(input.player, stop.x, stop.y);
            this.board.setPanelTexture(input.player, this.targetCalculator.get(input.player, stop.nextTargetIndex));
        }
        else {
            this.board.resetPanel(input.player);
        }

        this.score.player2 = stop.player2Score;
        this.score.player1 = stop.player1Score;
        ScoreboardView scoreboard = this.view;
        String text = String.valueOf(this.score.player2);
        scoreboard.setPlayerTwoScore(text);
        scoreboard = this.view;
        text = String.valueOf(this.score.player1);
        scoreboard.setPlayerOneScore(text);
        this.network.reportState();
    }

    private void onRemoteStop(BreakOffInput input) {
        // Handles channel 2 with the same steps as onLocalStop: check for action 1, apply the
        // panel change, copy the scores, then report state.
        if(input.action != 1) {
            return;
        }

        InputStop stop = InputStop.class.cast(input);
        if(stop.matched) {
            this.board.movePanel(input.player, stop.x, stop.y);
            this.board.setPanelTexture(input.player, this.targetCalculator.get(input.player, stop.nextTargetIndex));
        }
        else {
            this.board.resetPanel(input.player);
        }

        this.score.player2 = stop.player2Score;
        this.score.player1 = stop.player1Score;
        ScoreboardView scoreboard = this.view;
        String text = String.valueOf(this.score.player2);
        scoreboard.setPlayerTwoScore(text);
        scoreboard = this.view;
        text = String.valueOf(this.score.player1);
        scoreboard.setPlayerOneScore(text);
        this.network.reportState();
    }

    /**
     * Score-only inputs (action 2) overwrite both counts without the win check that addPoint
     * makes.
     */
    private void onUpdateScoresInput(BreakOffInput input) {
        if(input.action != 2) {
            return;
        }

        InputUpdateScores scores = InputUpdateScores.class.cast(input);
        this.score.player2 = scores.player2Score;
        this.score.player1 = scores.player1Score;
        ScoreboardView scoreboard = this.view;
        String text = String.valueOf(this.score.player2);
        scoreboard.setPlayerTwoScore(text);
        scoreboard = this.view;
        text = String.valueOf(this.score.player1);
        scoreboard.setPlayerOneScore(text);
        this.network.reportState();
    }

    public void onBotTurn() {
        if(!this.isLocalMode) {
            return;
        }

        // Packs the top panel's active and flagged states under the two keys that the bot's
        // restoreState reads; both must be present, because the bot unboxes them without null
        // checks.
        if(this.bot != null) {
            boolean continuable = this.board.isPanelActive(((byte)1));
            boolean matched = this.board.isPanelFlagged(((byte)1));
            HashMap<String, Object> state = new HashMap<>(2);
            state.put("KEY_CONTINUABLE", Boolean.valueOf(continuable));
            state.put("KEY_MATCHED", Boolean.valueOf(matched));
            this.bot.restoreState(((Map<String, Object>)state));
        }
    }

    public void endMatch(String winnerName, byte winnerColor, long systemTime, short player1Score, short player2Score) {
        this.isActive = false;
        // A systemTime of -1 skips the countdown and score refresh, so only the winner and the end
        // screen are shown.
        if(systemTime != -1) {
            this.updateCountdown(systemTime);
            this.score.player1 = (byte)player1Score;
            this.score.player2 = (byte)player2Score;
            ScoreboardView scoreboard = this.view;
            String text = String.valueOf(this.score.player2);
            scoreboard.setPlayerTwoScore(text);
            scoreboard = this.view;
            text = String.valueOf(this.score.player1);
            scoreboard.setPlayerOneScore(text);
        }

        this.view.setRoundWinner(winnerColor);
        HashMap<MatchKey, Object> result = new HashMap<>();
        result.put(MatchKey.WINNER_NAME, winnerName);
        this.view.endMatch(((Map<MatchKey, Object>)result));
    }

    public void onTick(long systemTime) {
        if(!this.isActive) {
            return;
        }

        this.network.reportState();
    }

    public void onTouch(float x, float y) {
        // On the server side, touches are ignored while the transport reports desync, and on every
        // side they are ignored once the match is inactive.
        if((!this.isServerSide || !this.network.isDesynced()) && this.isActive) {
            // touches at or below y = 960 act for player 2, the others for player 1
            if(y <= 960f) {
                // On the server side the bottom panel responds only on turn 2, and in every mode
                // only while that panel is active; the empty branches drop the touch.
                if(this.isServerSide && this.turn != 2) {
                }
                else if(!this.board.isPanelActive(((byte)2))) {
                }
                else {
                    // The ball position is read before any move, so the panel and the request use
                    // the same coordinates.
                    boolean matched = this.board.isPanelFlagged(((byte)2));
                    short panelX = (short)this.board.getBottomPanel().getBallX();
                    short panelY = (short)this.board.getBottomPanel().getBallY();
                    if(matched) {
                        this.board.movePanel(((byte)2), panelX, panelY);
                        this.board.setPanelTexture(((byte)2), this.targetCalculator.next(((byte)2)));
                        // Points are counted locally only off the server side; on the server side
                        // the request below carries the result instead.
                        if(!this.isServerSide) {
                            this.addPoint(((byte)2));
                        }
                    }
                    else {
                        this.board.resetPanel(((byte)2));
                    }

                    if(this.isServerSide) {
                        this.observer.sendRequest(this.network.isDesynced(), false, this.matchId.longValue(), ((byte)1), matched, panelX, panelY);
                    }
                }
            }
            else if(!this.isLocalMode) {
                // Reached only outside local mode, where the bot owns the top half; on the server
                // side the top panel needs turn 1, and in every mode it must be active.
                if(this.isServerSide && this.turn != 1 || !this.board.isPanelActive(((byte)1))) {
                    return;
                }

                boolean matched = this.board.isPanelFlagged(((byte)1));
                short panelX = (short)this.board.getTopPanel().getBallX();
                short panelY = (short)this.board.getTopPanel().getBallY();
                if(matched) {
                    this.board.movePanel(((byte)1), panelX, panelY);
                    this.board.setPanelTexture(((byte)1), this.targetCalculator.next(((byte)1)));
                    if(!this.isServerSide) {
                        this.addPoint(((byte)1));
                    }
                }
                else {
                    this.board.resetPanel(((byte)1));
                }

                if(this.isServerSide) {
                    this.observer.sendRequest(this.network.isDesynced(), false, this.matchId.longValue(), ((byte)1), matched, panelX, panelY);
                }
            }
        }
    }

    public void processInput(ZeroArray dataStream, boolean isUpdatingTimer) {
        byte player;
        BreakOffInput input;
        long systemTime;
        // Index 1 holds the action. Action 1 is a stop, with flag, position, player, two scores,
        // target index and time at indices 2 to 9. Action 2 is a score update, with two scores and
        // time at 2 to 4. Any other action is logged when debug flags are on and dropped.
        byte action = dataStream.getByte(1);
        if(action == 1) {
            boolean matched = dataStream.getBool(2);
            short x = (short)dataStream.getShort(3);
            short y = (short)dataStream.getShort(4);
            player = dataStream.getByte(5);
            byte player1Score = (byte)dataStream.getByte(6);
            byte player2Score = (byte)dataStream.getByte(7);
            byte nextTargetIndex = (byte)dataStream.getByte(8);
            systemTime = dataStream.getLong(9);
            input = new InputStop(systemTime, player);
            InputStop.class.cast(input).matched = matched;
            InputStop.class.cast(input).x = x;
            InputStop.class.cast(input).y = y;
            InputStop.class.cast(input).player1Score = player1Score;
            InputStop.class.cast(input).player2Score = player2Score;
            InputStop.class.cast(input).nextTargetIndex = nextTargetIndex;
            // The packet's time refreshes the countdown only when the caller asks for it.
            if(isUpdatingTimer) {
                this.updateCountdown(systemTime);
            }
        }
        else if(action == 2) {
            byte player1Score = (byte)dataStream.getByte(2);
            byte player2Score = dataStream.getByte(3);
            systemTime = dataStream.getLong(4);
            // Score updates use player 0, so they are queued on channel 0 and reach
            // onUpdateScoresInput through the sink.
            player = 0;
            input = new InputUpdateScores(systemTime, ((byte)0));
            InputUpdateScores.class.cast(input).player1Score = player1Score;
            InputUpdateScores.class.cast(input).player2Score = player2Score;
            if(isUpdatingTimer) {
                this.updateCountdown(systemTime);
            }
        }
        else {
            if(DebugFlags.isEnabled()) {
                Gdx.app.error("BREAK_OFF", "Unexpected action: " + ((int)action));
            }

            return;
        }

        // Player numbers outside 0 to 2 are not queued, but the lag check below can still run.
        if(player == 1) {
            this.network.addInput(1, input);
        }
        else if(player == 2) {
            this.network.addInput(2, input);
        }
        else if(player == 0) {
            this.network.addInput(0, input);
        }

        if(input.action == 1 || input.action == 2) {
            this.confirmInput(systemTime);
        }
    }

    public void restoreScore(PlayersScore previousScore) {
        this.score.player1 = previousScore.player1;
        this.score.player2 = previousScore.player2;
        ScoreboardView scoreboard = this.view;
        String text = String.valueOf(previousScore.player2);
        scoreboard.setPlayerTwoScore(text);
        scoreboard = this.view;
        text = String.valueOf(previousScore.player1);
        scoreboard.setPlayerOneScore(text);
    }

    /**
     * Passes the packet time to the transport's lag check with the match id, read from the shared
     * AtomicLong at call time.
     */
    private void confirmInput(long systemTime) {
        this.network.checkLag(this.matchId.longValue(), systemTime);
    }

    public void startMatch(byte turn, List<Short> topPanelXs, List<Short> topPanelYs, List<Short> bottomPanelXs, List<Short> bottomPanelYs) {
        this.turn = turn;
        // Scores are zeroed and shown before the panels are placed, so a new match never shows the
        // previous result.
        this.score.reset();
        ScoreboardView scoreboard = this.view;
        String text = String.valueOf(this.score.player2);
        scoreboard.setPlayerTwoScore(text);
        scoreboard = this.view;
        text = String.valueOf(this.score.player1);
        scoreboard.setPlayerOneScore(text);
        // The server side loads the four coordinate lists into the table; other sides reset the
        // table and ignore the lists.
        if(this.isServerSide) {
            this.targetCalculator.load(topPanelXs, topPanelYs, bottomPanelXs, bottomPanelYs);
        }
        else {
            this.targetCalculator.reset();
        }

        // Each panel takes its next target from the table: the top one for player 1 and the bottom
        // one for player 2.
        this.board.setPanelPositions(this.targetCalculator.next(((byte)1)), this.targetCalculator.next(((byte)2)));
    }

    /**
     * Returns the live object, so callers see later changes and can also alter the scores.
     */
    public PlayersScore getScore() {
        return this.score;
    }

    public void setObserver(ApiController controller) {
        this.observer = controller;
    }

    public void setView(ScoreboardView view) {
        this.view = view;
    }

    /**
     * Pausing disables both panels and resuming enables them, but only while the match is active.
     */
    public void setPaused(boolean isPaused) {
        if(!this.isActive) {
            return;
        }

        this.board.setPanelEnabled(((byte)1), !isPaused);
        this.board.setPanelEnabled(((byte)2), !isPaused);
    }

    /**
     * Also tells the view to start the game, so setView must be called first.
     */
    public void setTimeLimit(short timeLimit, long matchStartTime) {
        this.timeLimitMinutes = timeLimit;
        this.startTime = matchStartTime;
        this.view.startGame();
    }

    /**
     * isActive is set first because onTick, onTouch and updateBot ignore calls until it is true.
     */
    public void start() {
        this.isActive = true;
        this.network.reportState();
        AudioPlayer.playMusic(SoundAssets.whistle);
        if(this.bot != null) {
            this.bot.start();
        }
    }

    /**
     * Unlike a match end, this only kills the bot's timeline and leaves isActive as it is.
     */
    public void stopBot() {
        if(this.bot != null) {
            this.bot.onDisposed();
        }
    }

    /**
     * Sends the transport's desync flag and clock through the observer, which setObserver must
     * have set.
     */
    public void refreshState() {
        this.observer.sendRecover(this.network.isDesynced(), this.network.getClock());
    }

    public void updateTime(long systemTime) {
        this.network.checkFastForward(this.matchId.longValue(), systemTime);
    }

    /**
     * Callers must treat -1 as meaning the match is inactive.
     */
    public long getRemainingTime(long systemTime) {
        if(!this.isActive) {
            return -1;
        }

        return this.network.consumeBackupTick(systemTime);
    }

    /**
     * The bot's timeline only advances through this call, so the bot stops acting while the match
     * is inactive.
     */
    public void updateBot(float deltaTimeInSeconds) {
        if(!this.isActive) {
            return;
        }

        if(this.bot != null) {
            this.bot.updateTween(deltaTimeInSeconds);
        }
    }

    /**
     * Acts like a top-half touch for player 1 in local mode but always counts the point. It checks
     * neither isActive nor the panel's active state; the bot only calls it when that state was
     * true.
     */
    public void performAutoShot() {
        if(!this.isLocalMode) {
            return;
        }

        boolean matched = this.board.isPanelFlagged(((byte)1));
        short panelX = (short)this.board.getTopPanel().getBallX();
        short panelY = (short)this.board.getTopPanel().getBallY();
        if(matched) {
            this.board.movePanel(((byte)1), panelX, panelY);
            this.board.setPanelTexture(((byte)1), this.targetCalculator.next(((byte)1)));
            this.addPoint(((byte)1));
        }
        else {
            this.board.resetPanel(((byte)1));
        }
    }
}
