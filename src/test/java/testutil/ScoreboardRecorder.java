/*
 * Implements the scoreboard view for tests by keeping the scores, round winners and end result
 * that a match reports, in public fields that a test reads afterwards. Every other call does
 * nothing, and getHistory gives null.
 */
package testutil;

import app.hud.RoundHistoryPanel;

import com.ixmeren.gamebox.configuration.game.MatchKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import scoreboard.ScoreboardView;

/**
 * Records what a match reports to the HUD: the last scores, every round winner and the result of
 * the match.
 */
public final class ScoreboardRecorder implements ScoreboardView {
    /**
     * These start at "0", so a test that reads them before any update sees a zero score.
     */
    public String playerOneScore = "0";
    public String playerTwoScore = "0";
    /**
     * One entry per setRoundWinner call, in call order and with repeats kept, so its size counts
     * the rounds reported.
     */
    public final List<Byte> roundWinners = new ArrayList<>();
    /**
     * Null until endMatch is called; after that it holds the map that was passed in.
     */
    public Map<MatchKey, Object> result;

    @Override
    public void setPlayerOneScore(String score) {
        playerOneScore = score;
    }

    @Override
    public void setPlayerTwoScore(String score) {
        playerTwoScore = score;
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void setTotalTime(short seconds) {
    }

    @Override
    public void setTimeLeft(short seconds) {
    }

    @Override
    public void setRoundWinner(byte team) {
        roundWinners.add(team);
    }

    @Override
    public void stopTurnTimer(byte player) {
    }

    @Override
    public void startTurnTimer(byte player, short seconds) {
    }

    @Override
    public void setHistory(RoundHistoryPanel.HistoryData history) {
    }

    @Override
    public RoundHistoryPanel.HistoryData getHistory() {
        // No history is kept, because setHistory ignores its argument, so callers always get null.
        return null;
    }

    @Override
    public void endMatch(Map<MatchKey, Object> result) {
        this.result = result;
    }

    @Override
    public void setItemCount(int count) {
    }

    @Override
    public void onItemUsed(int count) {
    }

    /**
     * The onShown callback is never run here.
     */
    @Override
    public void onItemGained(int count, Runnable onShown) {
    }

    @Override
    public void setHeader(String brief, String index, String category, String name) {
    }

    @Override
    public void setHeader(com.badlogic.gdx.graphics.Color color, String title, String line1, String line2,
            String line3) {
    }

    @Override
    public void startMatchTimer() {
    }

    @Override
    public void startGame() {
    }

    @Override
    public void stopMatchTimer() {
    }

    @Override
    public void stopAllTurnTimers() {
    }

    @Override
    public void resetRounds() {
    }

    @Override
    public void nextRound() {
    }

    @Override
    public void advancePlayerOneRound() {
    }

    @Override
    public void advancePlayerTwoRound() {
    }
}
