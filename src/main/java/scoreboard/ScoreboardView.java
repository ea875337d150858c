package scoreboard;

import com.ixmeren.gamebox.configuration.game.MatchKey;

import java.util.Map;

import app.hud.RoundHistoryPanel;

/**
 * The match HUD a game drives: the screen that hosts a game (offline, online or replay) implements
 * it and hands itself to the game node, and the game reports scores, timers, rounds, items and
 * the end of the match through it. Player one is the blue side, player two the red side.
 */
public interface ScoreboardView {

    void setPlayerOneScore(String score);

    void setPlayerTwoScore(String score);

    void showMessage(String message);

    /**
     * The length of the match, in seconds.
     */
    void setTotalTime(short seconds);

    void setTimeLeft(short seconds);

    /**
     * Marks the current round as won by team (1 blue, 2 red).
     */
    void setRoundWinner(byte team);

    void stopTurnTimer(byte player);

    void startTurnTimer(byte player, short seconds);

    void setHistory(RoundHistoryPanel.HistoryData history);

    RoundHistoryPanel.HistoryData getHistory();

    /**
     * Shows the result of the match described by result.
     */
    void endMatch(Map<MatchKey, Object> result);

    /**
     * The number of items a single-player game has left.
     */
    void setItemCount(int count);

    void onItemUsed(int count);

    /**
     * Shows count items gained, then runs onShown.
     */
    void onItemGained(int count, Runnable onShown);

    void setHeader(String brief, String index, String category, String name);

    void setHeader(com.badlogic.gdx.graphics.Color color, String title, String line1, String line2, String line3);

    void startMatchTimer();

    /**
     * Starts the game again from its countdown.
     */
    void startGame();

    void stopMatchTimer();

    void stopAllTurnTimers();

    void resetRounds();

    void nextRound();

    void advancePlayerOneRound();

    void advancePlayerTwoRound();
}
