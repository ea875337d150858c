/*
 * Runs a timed Sudoku round on top of a SudokuScreen. loadGame restores state from the
 * "GameSudoku" store and sets the board up, update counts the clock down one second at a time, and
 * checkGameEnd turns a solved, wrong or timed-out board into a win or a loss reported to the
 * ScoreboardView listener. Progress is written back through SingleGameStore after moves, item use,
 * pauses and match ends. setListener must come before loadGame, and start or resumeGame must
 * follow it, because nothing ticks or accepts touches while running is false.
 */
package app.sudoku;

import app.assets.LocaleBundle;
import app.assets.SoundAssets;
import app.loading.ScoreSlot;
import app.preferences.SingleGameStore;
import app.settings.AudioPlayer;
import com.badlogic.gdx.graphics.Color;
import com.ixmeren.gamebox.configuration.game.GameResult;
import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.game.single.sudoku.entity.CellView;
import com.ixmeren.gamebox.game.support.hud.ActionOnItemState;
import com.ixmeren.gamebox.resource.TextureAssets;
import game.analytics.LeaderboardHelper;
import scoreboard.ScoreboardView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.badlogic.gdx.Gdx;
import shooting.Coordinate;
import sudoku.SudokuScreen;

public class SudokuGameController {

    private static final Color HEADER_COLOR = Color.valueOf("#110B0B");

    private final SudokuScreen board;
    private final List<Integer> valueList;
    private final List<Integer> markList;
    private final List<Integer> candidateList;
    private final List<Integer> extraList;
    private ScoreboardView listener;

    /**
     * True when the stored state is a game in progress rather than a fresh level; only loadGame
     * sets it.
     */
    private boolean continued;
    private boolean running;
    private int currentLevel;
    private int timeLimit;
    private int rewardScore;
    private int itemCount;
    private int highestScore;
    private int currentScore;
    private float tickAccumulator;
    private boolean itemUsed;
    private float remainingTime;
    /**
     * Comma-terminated lists: savedString1 holds cell values, 2 holds the given flags as 1 or 0, 3
     * holds hints and 4 holds the solution.
     */
    private String savedString1;
    private String savedString2;
    private String savedString3;
    private String savedString4;

    public SudokuGameController(SudokuScreen sudokuScreen) {
        board = sudokuScreen;
        valueList = new ArrayList<>();
        markList = new ArrayList<>();
        candidateList = new ArrayList<>();
        extraList = new ArrayList<>();
    }

    /**
     * With time left, the round ends only once every cell is filled: a correct board wins and any
     * other filled board loses. At zero time, a solved board still wins and anything else loses.
     */
    private void checkGameEnd() {
        if (!running) {
            return;
        }
        if (remainingTime <= 0) {
            if (board.isSolved()) {
                onWin();
                return;
            }
        } else {
            if (!board.isComplete()) {
                return;
            }
            if (board.isSolved()) {
                onWin();
                return;
            }
        }
        onLose();
    }

    private void addScore(int score) {
        currentScore += score;
        if (highestScore < currentScore) {
            highestScore = currentScore;
        }
    }

    private void onLose() {
        running = false;
        // running is cleared at once so that update and onTouch stop, while the save and the
        // report run later on the render thread through postRunnable.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                TextureAssets.loadBackground();
                // The score is read before resetSave zeroes it, so the loss reports what the
                // player had.
                int score = currentScore;
                LeaderboardHelper.submitLevel(score);
                resetSave();
                Map<MatchKey, Object> result = new HashMap<>(4);
                result.put(MatchKey.GAME_TYPE, GameType.SINGLE);
                result.put(MatchKey.MATCH_RESULT, GameResult.LOSE);
                result.put(MatchKey.SINGLE_LEFT_SLOT, new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_best"), highestScore));
                result.put(MatchKey.SINGLE_RIGHT_SLOT, new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_score"), score));
                result.put(MatchKey.SCREENSHOT, TextureAssets.screenTexture);
                listener.endMatch(result);
            }
        });
    }

    private void onWin() {
        running = false;
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                TextureAssets.loadBackground();
                // The level's reward is added before submitting, so both the score and a possible
                // new best include it.
                addScore(rewardScore);
                int score = currentScore;
                LeaderboardHelper.submitLevel(score);
                saveWinProgress();
                Map<MatchKey, Object> result = new HashMap<>(4);
                result.put(MatchKey.GAME_TYPE, GameType.SINGLE);
                result.put(MatchKey.MATCH_RESULT, GameResult.WIN);
                result.put(MatchKey.SINGLE_LEFT_SLOT, new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_best"), highestScore));
                result.put(MatchKey.SINGLE_RIGHT_SLOT, new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_score"), score));
                result.put(MatchKey.SCREENSHOT, TextureAssets.screenTexture);
                listener.endMatch(result);
            }
        });
    }

    private void parseList(String raw, List<Integer> out) {
        // Null or empty input leaves out untouched, so it keeps whatever it held. String.split
        // drops trailing empty strings, so "4,0,7," yields [4, 0, 7]; a non-numeric token throws
        // NumberFormatException.
        if (raw == null || raw.isEmpty()) {
            return;
        }
        out.clear();
        String[] tokens = raw.split(",");
        for (String token : tokens) {
            out.add(Integer.valueOf(token));
        }
    }

    /**
     * Keeps highestScore and currentLevel, so a loss restarts the same level from zero with two
     * items and 600 seconds.
     */
    private void resetSave() {
        currentScore = 0;
        rewardScore = 0;
        timeLimit = 600;
        itemCount = 2;
        savedString1 = "";
        savedString3 = "";
        savedString2 = "";
        savedString4 = "";
        SingleGameStore.saveGameSudoku(
                Integer.valueOf(highestScore),
                Integer.valueOf(currentScore),
                Integer.valueOf(currentLevel),
                Integer.valueOf(rewardScore),
                Integer.valueOf(itemCount),
                Integer.valueOf(timeLimit),
                Boolean.FALSE,
                savedString1, savedString2, savedString3, savedString4
        );
    }

    private void saveBoard() {
        savedString4 = "";
        int[][] solution = board.getSolution();
        // Writes the 9 by 9 solution with the first index outer, each value followed by a comma,
        // which gives 81 entries.
        for (byte x = 0; x < 9; x++) {
            for (byte y = 0; y < 9; y++) {
                savedString4 += solution[x][y];
                savedString4 += ",";
            }
        }
        rewardScore = board.getScore();
        SingleGameStore.saveGameSudoku(null, null, null, Integer.valueOf(rewardScore), null, null, null, null, null, null, savedString4);
    }

    private void saveProgress() {
        savedString1 = "";
        savedString2 = "";
        savedString3 = "";
        for (CellView cell : board.getCellViews()) {
            savedString1 += cell.getValue();
            savedString1 += ",";
            savedString2 += cell.isGiven() ? 1 : 0;
            savedString2 += ",";
            savedString3 += cell.getHint();
            savedString3 += ",";
        }
        // The cast loses nothing here: remainingTime starts from an int and only drops by whole
        // seconds.
        timeLimit = (int) remainingTime;
        SingleGameStore.saveGameSudoku(
                Integer.valueOf(highestScore),
                Integer.valueOf(currentScore),
                Integer.valueOf(currentLevel),
                Integer.valueOf(rewardScore),
                Integer.valueOf(itemCount),
                Integer.valueOf(timeLimit),
                Boolean.TRUE,
                savedString1, savedString2, savedString3, null
        );
    }

    private void saveWinProgress() {
        savedString1 = "";
        savedString2 = "";
        savedString3 = "";
        for (CellView cell : board.getCellViews()) {
            savedString1 += cell.getValue();
            savedString1 += ",";
            savedString2 += cell.isGiven() ? 1 : 0;
            savedString2 += ",";
            savedString3 += cell.getHint();
            savedString3 += ",";
        }
        // A win moves to the next level with a fresh 600 seconds and continued set to false, so
        // the next loadGame builds a new board.
        timeLimit = 600;
        currentLevel += 1;
        SingleGameStore.saveGameSudoku(
                Integer.valueOf(highestScore),
                Integer.valueOf(currentScore),
                Integer.valueOf(currentLevel),
                Integer.valueOf(rewardScore),
                Integer.valueOf(itemCount),
                Integer.valueOf(timeLimit),
                Boolean.FALSE,
                savedString1, savedString2, savedString3, null
        );
    }

    private void showHeader(int reward, String timeText) {
        // Each string starts with a libGDX colour markup tag; the first tag matches HEADER_COLOR.
        listener.setHeader(HEADER_COLOR,
                String.format("%s%s", "[#110B0B]", LocaleBundle.bundle.get("single_game_header_reward_score")),
                String.format("%s%d", "[#F55E61]", reward),
                String.format("%s%s", "[#110B0B]", LocaleBundle.bundle.get("single_game_header_time")),
                String.format("%s%s", "[#0BC6A4]", timeText)
        );
    }

    private void updateItemCount(int count) {
        listener.setItemCount(count);
    }

    public ActionOnItemState useItem() {
        // Only one item can be armed at a time; itemUsed stays true until a tap fills a cell.
        if (itemUsed) {
            return ActionOnItemState.FAILED;
        }
        if (itemCount > 0) {
            itemCount -= 1;
            itemUsed = true;
            board.reset();
            listener.onItemUsed(itemCount);
            saveProgress();
            return ActionOnItemState.SUCCESS;
        }
        return ActionOnItemState.FAILED;
    }

    public void onTouch(float x, float y) {
        if (!running) {
            return;
        }
        Coordinate coordinate = board.cellAt(x, y);
        if (itemUsed) {
            // While an item is armed, a tap that misses the grid or fails to fill a cell keeps the
            // item armed.
            if (coordinate != null && board.fillCell(coordinate.i, coordinate.j)) {
                saveProgress();
                itemUsed = false;
            }
        } else if (coordinate != null) {
            board.clearCell(coordinate.i, coordinate.j);
            board.setInputEnabled(true);
            saveProgress();
        } else {
            board.clearBoard();
            board.setInputEnabled(false);
        }
    }

    public void addItem(String itemId, int amount) {
        // Raises the count by exactly one and reports the new total with a no-op callback.
        itemCount++;
        listener.onItemGained(itemCount, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void pause() {
        running = false;
        saveProgress();
        if (board != null) {
            board.clearBoard();
            board.setInputEnabled(false);
        }
    }

    public void loadGame() {
        continued = SingleGameStore.getFlag("GameSudoku", "continued");
        itemCount = SingleGameStore.getIntegerWithDefault("GameSudoku", "numberItem", 2);
        timeLimit = SingleGameStore.getIntegerWithDefault("GameSudoku", "currentTime", 600);
        currentLevel = SingleGameStore.getIntegerWithDefault("GameSudoku", "currentLevel", 1);
        rewardScore = SingleGameStore.getIntegerWithDefault("GameSudoku", "currentRewardScore", 0);
        highestScore = SingleGameStore.getInteger("GameSudoku", "highestScore");
        currentScore = SingleGameStore.getInteger("GameSudoku", "currentScore");
        savedString1 = SingleGameStore.getString("GameSudoku", "savedString1");
        savedString2 = SingleGameStore.getString("GameSudoku", "savedString2");
        savedString3 = SingleGameStore.getString("GameSudoku", "savedString3");
        savedString4 = SingleGameStore.getString("GameSudoku", "savedString4");
        parseList(savedString1, valueList);
        parseList(savedString2, markList);
        parseList(savedString3, candidateList);
        parseList(savedString4, extraList);
        tickAccumulator = 0f;
        remainingTime = timeLimit;
        itemUsed = false;
        board.setupBoard(continued, valueList, markList, candidateList, extraList);
        // A fresh level saves its solution and reward right after setupBoard builds it, so a later
        // resume can restore them.
        if (!continued) {
            saveBoard();
        }
        updateItemCount(itemCount);
        // For example, a remainingTime of 75 formats as "01:15" and 600 formats as "10:00".
        showHeader(rewardScore, String.format("%02d:%02d", (int) (remainingTime / 60), (int) (remainingTime % 60)));
    }

    public void start() {
        running = true;
    }

    public void setListener(ScoreboardView boardView) {
        listener = boardView;
    }

    public void resumeGame() {
        running = true;
        if (continued) {
            // Checks at once, so a saved game that was already complete or out of time ends on
            // resume.
            checkGameEnd();
        }
    }

    public void update(float delta) {
        if (!running) {
            return;
        }
        // Count the remaining time down once per accumulated second
        if (tickAccumulator >= 1f) {
            if (remainingTime >= 0) {
                if (remainingTime - 1f >= 0) {
                    // The sound plays on ticks that start at 11 down to 1, eleven ticks in all,
                    // before the decrement.
                    if (remainingTime <= 11f && remainingTime >= 1f) {
                        AudioPlayer.playMusic(SoundAssets.stopwatchTick);
                    }
                    remainingTime -= 1f;
                    showHeader(rewardScore, String.format("%02d:%02d", (int) (remainingTime / 60), (int) (remainingTime % 60)));
                }
                // Runs on every tick, so the tick that takes the clock from 1 to 0 ends the round
                // in the same call.
                checkGameEnd();
                tickAccumulator = 0f;
            }
        }
        // delta is added after the check, so the tick fires on the frame after the sum passes one
        // second.
        tickAccumulator += delta;
    }
}
