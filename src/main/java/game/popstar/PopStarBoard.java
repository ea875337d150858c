/*
 * Runs one board of a tap-to-clear colour game on a 10 by 10 grid. A touch removes the touched
 * group of same-coloured neighbours, then timed steps drop cells down, close empty columns and
 * test whether any move is left. loadGame must run first: it reads the stored progress, hands it
 * to the GameBoard and takes that board's tile and value arrays as cells and cellColors, which
 * every later step reads and writes. Each timed step is a TweenManager callback, so none of them
 * fire unless update is called every frame. When no move remains, the level ends in nextLevel or
 * resetGame and the screen callback receives the match result.
 */
package game.popstar;

import game.analytics.LeaderboardHelper;
import app.assets.LocaleBundle;
import app.assets.SoundAssets;
import app.settings.AudioPlayer;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import app.block.BlockActor;
import game.GameBoard;
import game.GameHud;
import com.badlogic.gdx.graphics.Texture;
import com.ixmeren.gamebox.configuration.game.GameResult;
import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.game.support.hud.ActionOnItemState;
import com.ixmeren.gamebox.resource.TextureAssets;
import functional.InputConsumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.loading.ScoreSlot;
import app.preferences.SingleGameStore;
import scoreboard.ScoreboardView;
import aurelienribon.tweenengine.TweenCallback;
import elrabex.GridIterator;
import game.util.RandomUtils;
import com.badlogic.gdx.Gdx;

public class PopStarBoard {

    /*! game properties*/
    private int[] columnCounts;
    /**
     * Grid values as comma-terminated integers, rebuilt by saveProgress and nextLevel and read
     * back by parseSavedItems in loadGame.
     */
    private String savedString;
    /**
     * Count of shuffle items left; shuffleItem spends one, while applyComboBonus and addItem each
     * add one.
     */
    private int remainingItems;
    /**
     * Read from the store by loadGame and passed to applySolution; when true, resume tests the
     * restored board for an end at once.
     */
    private boolean continued;
    private int score;
    private int level;
    private int target;
    private int fallAnimationType; /// different fall animations
    /**
     * Gates onTouch. It is cleared on each accepted touch and during a shuffle, and set again by
     * checkGameEnd when moves remain, by resume, and after the shuffle delay.
     */
    private boolean inputEnabled;
    /**
     * Cells removed since the last applyComboBonus, which reads it for the bonus tier and then
     * resets it to zero.
     */
    private int comboCount;
    /**
     * Bonus progress; applyComboBonus adds to it by combo tier and trades each 10 for one item.
     */
    private int comboTime;

    /*!holding state*/
    private final GameBoard model;
    private final List<Integer> savedItems;
    /**
     * Same array as model.getTiles(), indexed [column][row], and null until loadGame runs; gravity
     * moves cells toward row 0.
     */
    private BlockActor[][] cells;
    /**
     * Same array as model.getValues(): the colour each cell should show, with 0 for empty. Gravity
     * and collapse edit this grid while the actors only play slides, and restoreCells then copies
     * it back onto the actors.
     */
    private byte[][] cellColors;

    /// callback to screen
    private ScoreboardView callback;

    /// animations
    private final TweenManager clickTweens;
    private final TweenManager clearTweens;
    private final TweenManager removeTweens;
    private final TweenManager cascadeTweens;
    private final TweenManager bonusTweens;

    /// view part
    private final GameHud view;

    public PopStarBoard(GameBoard model, GameHud view) {
        this.model = model;
        this.view = view;

        savedItems = new ArrayList<Integer>();

        // One manager per kind of delayed step, so the killAll before each scheduling cancels only
        // a pending callback of the same kind.
        clickTweens = new TweenManager();
        clearTweens = new TweenManager();
        removeTweens = new TweenManager();
        cascadeTweens = new TweenManager();
        bonusTweens = new TweenManager();
    }


    /**
     * Collapse the right half of the columns to the left
     * @return the number of empty columns
     */
    private int collapseRightColumns() {
        int emptyColumns = 0;
        int rows = 10;
        // Walks columns 5 to 9 from left to right. A column counts as empty when its row 0 cell is
        // empty, which after gravity means the whole column is. Each non-empty column moves left
        // by the number of empty ones already passed; with column 6 empty, column 7 lands in 6 and
        // column 8 in 7.
        for (int i = 5; i < 10; ++i) {
            if (!cells[i][0].hasState((byte) 0)) {
                if (emptyColumns > 0) {
                    for (int j = 0; j < rows; ++j) {
                        cells[i][j].slideLeft(emptyColumns);
                        // Only cellColors changes here; the slide is visual, and restoreCells
                        // later snaps actors back to their grid slots with these colours.
                        cellColors[i - emptyColumns][j] = cells[i][j].getState();
                        cellColors[i][j] = 0;
                    }
                }
            } else {
                emptyColumns++;
            }
        }
        return emptyColumns;
    }


    /**
     * Closes empty columns toward column 0 across the whole grid and returns how many were empty;
     * if columns 2 and 3 are empty, column 4 slides two places left into column 2.
     */
    private int collapseColumns() {
        int emptyColumns = 0;
        int rows = 10;
        int columns = 10;
        for (int i = 0; i < columns; i++) {
            if (!cells[i][0].hasState((byte) 0)) {
                if (emptyColumns > 0) {
                    for (int j = 0; j < rows; j++) {
                        cells[i][j].slideLeft(emptyColumns);
                        cellColors[i - emptyColumns][j] = cells[i][j].getState();
                        cellColors[i][j] = 0;
                    }
                }
            } else {
                emptyColumns++;
            }
        }
        return emptyColumns;
    }

    /**
     * Collapse columns to the right
     *
     * @return the number of empty columns
     */
    private int collapseColumnsReversed() {
        int emptyColumns = 0;
        // Walks from column 9 downward, so each non-empty column shifts right by the number of
        // empty columns to its right; with columns 8 and 9 empty, column 7 moves to 9.
        for (int i = 10 - 1; i >= 0; i--) {
            if (!cells[i][0].hasState((byte) 0)) {
                if (emptyColumns > 0) {
                    for (int j = 0; j < 10; j++) {
                        cells[i][j].slideRight(emptyColumns);
                        cellColors[i + emptyColumns][j] = cells[i][j].getState();
                        cellColors[i][j] = 0;
                    }
                }
            } else {
                emptyColumns++;
            }
        }
        return emptyColumns;
    }

    /**
     * Called when the game over
     *
     * @param screenshot
     */
    private void showGameOver(Texture screenshot) {
        // Copies score and target before nextLevel or resetGame overwrite them, so the end screen
        // shows the values the finished level was played with.
        int totalScore = score, target = this.target;

        /// send scores
        LeaderboardHelper.submitLevel(totalScore);

        Map<MatchKey, Object> data;
        // Reaching the target wins. Against target 450, a score of 500 moves to the next level
        // with the score kept, while 449 resets to level 1 with score 0.
        if (totalScore >= target) {
            nextLevel();

            data = new HashMap<MatchKey, Object>(4);
            data.put(MatchKey.GAME_TYPE, GameType.SINGLE);
            data.put(MatchKey.MATCH_RESULT, GameResult.WIN);
            data.put(MatchKey.SINGLE_LEFT_SLOT, new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_target"), target));
            data.put(MatchKey.SINGLE_RIGHT_SLOT, new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_score"), totalScore));

        } else {

            /// game over
            resetGame();

            data = new HashMap<MatchKey, Object>(4);
            data.put(MatchKey.GAME_TYPE, GameType.SINGLE);
            data.put(MatchKey.MATCH_RESULT, GameResult.LOSE);
            data.put(MatchKey.SINGLE_LEFT_SLOT, new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_target"), target));
            data.put(MatchKey.SINGLE_RIGHT_SLOT, new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_score"), totalScore));
        }
        data.put(MatchKey.SCREENSHOT, screenshot);
        callback.endMatch(data);
    }


    /**
     * restore saved items
     *
     * @param storedItems
     * @param items
     */
    private void parseSavedItems(String storedItems, List<Integer> items) {
        // Null or empty input leaves the list as it was instead of clearing it.
        if (storedItems == null || storedItems.isEmpty()) return;

        items.clear();
        // split drops the trailing empty token left by the final comma; a token that is not an
        // integer makes Integer.valueOf throw NumberFormatException.
        String[] tokens = storedItems.split(",");
        for (String token : tokens) {
            items.add(Integer.valueOf(token));
        }
    }

    /**
     * called when player fails to reach the target
     */
    private void resetGame() {
        // Starts over at level 1 with two items, score 0 and an empty saved grid, and stores that
        // state at once.
        remainingItems = 2;
        score = 0;
        comboTime = 0;
        comboCount = 0;
        fallAnimationType = RandomUtils.randomIndex();
        level = 1;
        target = RandomUtils.computeOffset(score, level);
        savedString = "";
        SingleGameStore.saveGamePopStar(score, remainingItems, comboTime, Boolean.FALSE, level, fallAnimationType, target,
                Boolean.FALSE, savedString);
    }

    /**
     * Reset all cell positions and states from the color grid
     */
    private void restoreCells() {
        // Returns every actor to its own grid slot and clears moving and selected, undoing the
        // slides and the marks left by selectConnected and removeCell. The state is taken from
        // cellColors, so this must follow any edit of that grid.
        InputConsumer<Integer, Integer> callback = new InputConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer i, Integer j) {
                cells[i][j].setGridPosition(i, j);
                cells[i][j].setState(cellColors[i][j]);
                cells[i][j].setMoving(false);
                cells[i][j].setSelected(false);
            }
        };
        GridIterator.forEachCell(callback);
    }

    /**
     * Copy all color components of the current grid
     * to the saved string and store the progress
     */
    private void saveProgress() {
        // Rebuilt from empty each time, so the string holds exactly one value per cell of the
        // current grid.
        savedString = "";
        GridIterator.forEachCell(new InputConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer i, Integer j) {
                // One value per cell in GridIterator.forEachCell order, each followed by a comma.
                // parseSavedItems reads this format back.
                savedString += (int) model.getValues()[i][j] + ",";
            }
        });
        SingleGameStore.saveGamePopStar(score, remainingItems, comboTime, Boolean.TRUE, level, fallAnimationType, target,
                Boolean.FALSE, savedString);
    }

    /**
     * switch to the next level
     */
    private void nextLevel() {
        // Unlike resetGame, score and remainingItems carry over, and the target for the raised
        // level is computed from the carried score.
        savedString = "";
        GridIterator.forEachCell(new InputConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer i, Integer j) {
                savedString += (int) model.getValues()[i][j] + ",";
            }
        });
        continued = false; /// start a new game
        comboTime = 0;
        comboCount = 0;
        fallAnimationType = RandomUtils.randomIndex();
        level += 1;
        target = RandomUtils.computeOffset(score, level);
        SingleGameStore.saveGamePopStar(score, remainingItems, comboTime, Boolean.FALSE, level, fallAnimationType, target,
                Boolean.TRUE, savedString);
    }

    private void refreshScore(int target) {
        // Sets the counter outright, unlike updateScoreLabel, which animates to the value;
        // loadGame uses this to show the stored score.
        view.getCounter().setScore(target);
    }


    /**
     * resolve gravity
     */
    private void applyGravity() {
        // Runs first, so the combo from this touch's removals is scored before comboCount is
        // reset.
        applyComboBonus();

        /// Apply gravity
        for (int i = 0; i < 10; ++i) {
            /// reset count
            columnCounts[i] = 0;

            /// walk the column
            for (int j = 0; j < 10; ++j) {
                // columnCounts[i] holds how many hidden cells lie below row j, and a visible cell
                // drops by that many; with rows 0 and 1 hidden, the cell at row 2 goes to row 0
                // and the one at row 3 to row 1.
                if (cells[i][j].isVisible()) {
                    /// fall if there are empty blocks before this one
                    if (columnCounts[i] > 0 &&
                            (j - columnCounts[i]) >= 0) {
                        cells[i][j].slideDown(columnCounts[i]);
                        // The colour moves in cellColors now; the actor only plays the slide and
                        // is reset by restoreCells in the callback below.
                        cellColors[i][j - columnCounts[i]] = cells[i][j].getState();
                        cellColors[i][j] = 0;
                    }
                } else {
                    columnCounts[i]++;
                }
            }
        }
        // Cancels any pending collapse step, then schedules this one 0.30 s later so the drop
        // slides have time to play.
        removeTweens.killAll();
        Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                /// need to restore the cells
                restoreCells();

                /// movement set
                int fallTypeValue;
                // Picks the column collapse from fallAnimationType: 0 closes gaps toward the left,
                // 1 toward the right, 2 closes each half toward the centre, and any other value
                // falls back to the left. In mode 2 the result is non-zero when either half had an
                // empty column.
                switch (fallAnimationType) {
                    case 0:
                        fallTypeValue = collapseColumns();
                        break;
                    case 1:
                        fallTypeValue = collapseColumnsReversed();
                        break;
                    case 2:
                        fallTypeValue = collapseLeftColumns();
                        int emptyColumns = collapseRightColumns();
                        if (emptyColumns > 0) {
                            fallTypeValue = emptyColumns;
                        }
                        break;
                    default:
                        fallTypeValue = collapseColumns();
                }
                /// if no columns were rearranged
                /// check to see if the game is over
                if (fallTypeValue == 0) {
                    // No column moved, so the board has settled and can be tested at once.
                    checkGameEnd();
                } else {
                    /// columns were moved, check again once they settled
                    cascadeTweens.killAll();
                    // Waits 0.30 s for the column slides, then snaps actors to their new colours
                    // before testing for moves.
                    Tween.call(new TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                            restoreCells();
                            checkGameEnd();
                        }
                    }).delay(0.30f).start(cascadeTweens);

                }
            }
        }).delay(0.30f).start(removeTweens);
    }

    /**
     * update header data
     *
     * @param level
     * @param target
     */
    private void updateHeader(int level, int target) {
        callback.setHeader(LocaleBundle.bundle.get("nomarkup_single_game_header_level"), String.valueOf(level),
                LocaleBundle.bundle.get("nomarkup_single_game_header_target"), String.valueOf(target));
    }

    /**
     * update dynamic data
     *
     * @param numberItem
     */
    private void updateRemainingItems(int numberItem) {
        callback.setItemCount(numberItem);
    }


    /**
     * call back to view
     *
     * @param score
     */
    private void updateScoreLabel(int score) {
        view.getCounter().animateToScore(score);
    }


    /**
     * Update bonus part
     */
    private void applyComboBonus() {
        // The sound plays for any removal, even below the first bonus tier. After it, comboTime
        // gains 1, 2, 3 or 4 for combos of at least 6, 8, 10 or 12 cells.
        if (comboCount > 0) {
            AudioPlayer.playMusic(SoundAssets.starPopped);
        }

        /// increase bonuses
        /// we have 4 types of bonus
        if (comboCount >= 12) comboTime += 4;
        else if (comboCount >= 10) comboTime += 3;
        else if (comboCount >= 8) comboTime += 2;
        else if (comboCount >= 6) comboTime += 1;

        ///! Finalize
        if (isBonusReady()) {
            // Once comboTime reaches 10, one item is granted and 10 is taken off, and on that call
            // the banner and score bonus are skipped; comboTime 8 plus a 12-cell combo gives 12,
            // one item, and 2 left over.
            ++remainingItems;
            callback.onItemGained(remainingItems, new Runnable() {
                @Override
                public void run() {
                }
            });
            comboTime -= 10;
        } else {
            // The bonus equals the 5 points removeCell already gave each cell, so 9 cells earn 45
            // more and the Good banner; below 6 cells nothing is added.
            if (comboCount >= 12) {
                view.getBackdrop().showIncredible();
                addScore(comboCount * 5);
            } else if (comboCount >= 10) {
                view.getBackdrop().showExcellent();
                addScore(comboCount * 5);
            } else if (comboCount >= 8) {
                view.getBackdrop().showGood();
                addScore(comboCount * 5);
            } else if (comboCount >= 6) {
                view.getBackdrop().showCool();
                addScore(comboCount * 5);
            }
        }
        // Reset here so the next touch starts a fresh combo.
        comboCount = 0;
    }


    /**
     * see if there's any moves left in the grid
     *
     * @return
     */
    private boolean hasAnyMoves() {
        // Reports a move when any non-empty cell has an orthogonal neighbour in the same state. A
        // state-0 neighbour never matches, because the cell itself is non-empty. A lone cell does
        // not count, just as selectConnected removes nothing for it.
        for (int i = 0; i < 10; ++i)
            for (int j = 0; j < 10; ++j) {
                if (!cells[i][j].hasState((byte) 0)) {

                    /// check cell at j + 1
                    if (j + 1 < 10 &&
                            cells[i][j + 1].hasState(cells[i][j].getState())) {
                        return true;
                    }

                    /// check cell at j - 1
                    if (j - 1 >= 0 &&
                            cells[i][j - 1].hasState(cells[i][j].getState())) {
                        return true;
                    }

                    /// check cell at i - 1
                    if (i - 1 >= 0 &&
                            cells[i - 1][j].hasState(cells[i][j].getState())) {
                        return true;
                    }

                    /// check cell at i + 1
                    if (i + 1 < 10 &&
                            cells[i + 1][j].hasState(cells[i][j].getState())) {
                        return true;
                    }
                }
            }
        return false;
    }


    /**
     * Remove connected cells in our grid
     * with the state of color
     *
     * @param state
     * @param i
     * @param j
     */
    private void selectConnected(byte state, int i, int j) {
        // Flood fill over same-state orthogonal neighbours. The moving flag marks cells already
        // taken, so each is removed once and the recursion ends. The start cell is removed only
        // when a neighbour matches: tapping the middle of three red cells in a row removes all
        // three for 15 points, while tapping a lone cell removes nothing.
        if (cells[i][j].hasState((byte) 0)) {
            return;
        }

        /// search for neighbour at j + 1
        if (j + 1 < 10) {
            if (!cells[i][j + 1].isMoving()) {
                if (cells[i][j + 1].hasState(state)) {
                    if (!cells[i][j].isMoving()) {
                        cells[i][j].setMoving(true);
                        // The count of 5 is the score each removed cell earns.
                        removeCell(i, j, 5);
                    }
                    if (!cells[i][j + 1].isMoving()) {
                        cells[i][j + 1].setMoving(true);
                        removeCell(i, j + 1, 5);
                        selectConnected(state, i, j + 1);
                    }
                }
            }
        }

        /// search for neighbour at j - 1
        if (j - 1 >= 0) {
            if (!cells[i][j - 1].isMoving()) {
                if (cells[i][j - 1].hasState(state)) {
                    if (!cells[i][j].isMoving()) {
                        cells[i][j].setMoving(true);
                        removeCell(i, j, 5);
                    }
                    if (!cells[i][j - 1].isMoving()) {
                        cells[i][j - 1].setMoving(true);
                        removeCell(i, j - 1, 5);
                        selectConnected(state, i, j - 1);
                    }
                }
            }
        }


        /// search for left neighbour
        if (i - 1 >= 0) {
            if (!cells[i - 1][j].isMoving()) {
                if (cells[i - 1][j].hasState(state)) {
                    if (!cells[i][j].isMoving()) {
                        cells[i][j].setMoving(true);
                        removeCell(i, j, 5);
                    }

                    if (!cells[i - 1][j].isMoving()) {
                        cells[i - 1][j].setMoving(true);
                        removeCell(i - 1, j, 5);
                        selectConnected(state, i - 1, j);
                    }
                }
            }
        }


        /// search for right neighbour
        if (i + 1 < 10) {
            if (!cells[i + 1][j].isMoving()) {
                if (cells[i + 1][j].hasState(state)) {
                    if (!cells[i][j].isMoving()) {
                        cells[i][j].setMoving(true);
                        removeCell(i, j, 5);
                    }

                    if (!cells[i + 1][j].isMoving()) {
                        cells[i + 1][j].setMoving(true);
                        removeCell(i + 1, j, 5);
                        selectConnected(state, i + 1, j);
                    }
                }
            }
        }

    }

    /**
     * End the game if no cell can be removed
     */
    private void checkGameEnd() {
        // With moves left, input is enabled again and the board is saved, so each settled board
        // becomes the stored progress.
        if (hasAnyMoves()) {
            inputEnabled = true;

            saveProgress();
            return;
        }

        /// game finished
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                TextureAssets.loadBackground();

                InputConsumer<Integer, Integer> triggered = new InputConsumer<Integer, Integer>() {
                    @Override
                    public void accept(Integer x, Integer y) {
                        /// defensive
                        if (cells[x][y].hasState((byte) 0)) {
                            return;
                        }
                        removeCell(x, y, 1);
                    }
                };
                GridIterator.forEachCell(triggered);

                clearTweens.killAll();
                // The one-second delay lets the clear animations play before the end screen takes
                // TextureAssets.screenTexture.
                Tween.call(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        showGameOver(TextureAssets.screenTexture);
                    }
                }).delay(1.0f).start(clearTweens);
            }
        });


    }


    /**
     * Remove the cell
     *
     * @param i
     * @param j
     * @param count
     */
    private void removeCell(int i, int j, int count) {
        // Same array as cells. The selected flag blocks a second removal of a cell until
        // restoreCells clears it, so a cell scores only once per pass.
        final BlockActor block = model.getTiles()[i][j];

        if (block.isSelected()) return;
        {
            addScore(count);
            comboCount += 1;

            // Zeroing the value also empties the cell in cellColors, since both refer to
            // model.getValues().
            model.getValues()[i][j] = 0;
            block.setVisible(false);
            block.setSelected(true);
            // The hint tile flashes the removed colour, and the board then refreshes the actor.
            model.getHints()[i][j].flashThenSetState(block.getState(), new Runnable() {
                @Override
                public void run() {
                    model.refreshTile(block);
                }
            });
        }
    }

    private void addScore(int count) {
        score += count;
        updateScoreLabel(score);
    }


    /**
     * whether enough combo time was collected for a bonus item
     *
     * @return
     */
    private boolean isBonusReady() {
        return comboTime >= 10;
    }

    /**
     * Collapse the left half of the columns to the right
     *
     * @return the number of empty columns
     */
    private int collapseLeftColumns() {
        int emptyColumns = 0;
        int rows = 10;
        // Walks columns 4 down to 0, so the left half closes up toward the centre; with column 4
        // empty, column 3 moves to 4 and column 0 to 1. Since only empty columns between i and 4
        // are counted, no target passes column 4.
        for (int i = 4; i >= 0; --i) {
            if (!cells[i][0].hasState((byte) 0)) {
                if (emptyColumns > 0) {
                    for (int j = 0; j < rows; ++j) {
                        cells[i][j].slideRight(emptyColumns);
                        cellColors[i + emptyColumns][j] = cells[i][j].getState();
                        cellColors[i][j] = 0;
                    }
                }
            } else {
                emptyColumns++;
            }
        }
        return emptyColumns;
    }


    /**
     * Add an item
     *
     * @param itemId
     * @param count
     */
    public void addItem(String itemId, int count) {
        // Adds one item, notifies the screen and saves progress at once, so the grant survives a
        // reload.
        ++remainingItems;
        callback.onItemGained(remainingItems, new Runnable() {
            @Override
            public void run() {

            }
        });
        saveProgress();
    }


    public void showPauseCover() {
        model.setMarked(true);
    }

    public void loadGame() {
        // Missing values fall back to 2 items, target 450 and level 1. This must precede any
        // touch, shuffle or resume, because cells, cellColors and columnCounts are only assigned
        // at the end of this method.
        continued = SingleGameStore.getFlag("GamePopStar", "continued");
        remainingItems = SingleGameStore.getIntegerWithDefault("GamePopStar", "numberItem", 2);

        comboTime = SingleGameStore.getInteger("GamePopStar", "comboTime");
        fallAnimationType = SingleGameStore.getInteger("GamePopStar", "currentMoveType");
        target = SingleGameStore.getIntegerWithDefault("GamePopStar", "currentTarget", 450);
        score = SingleGameStore.getInteger("GamePopStar", "currentScore");
        level = SingleGameStore.getIntegerWithDefault("GamePopStar", "currentLevel", 1);
        // A missing or empty string leaves savedItems unchanged; see parseSavedItems.
        savedString = SingleGameStore.getString("GamePopStar", "savedString1");
        /// parse solution from string
        parseSavedItems(savedString, savedItems);

        /// refresh view
        updateRemainingItems(remainingItems);
        updateHeader(level, target);
        refreshScore(score);

        /// apply
        model.applySolution(continued, savedItems);

        /// start game
        columnCounts = new int[10];
        cells = model.getTiles();
        cellColors = model.getValues();
    }


    /**
     * Take the pause cover off the board; touch input is the separate inputEnabled flag
     */
    public void hidePauseCover() {
        model.setMarked(false);
    }


    /**
     * Register callback to the screen
     *
     * @param callback
     */
    public void setCallback(ScoreboardView callback) {
        this.callback = callback;
    }

    /**
     * Enable input and check a continued game for its end
     */
    public void resume() {
        // For a continued game, the restored board is tested straight away, and the level ends if
        // no group remains.
        inputEnabled = true;
        if (continued) {
            checkGameEnd();
        }
    }


    public void update(float delta, long timestamp) {
        // Every delayed step in this class advances only here, so the screen must call this each
        // frame.
        clickTweens.update(delta);
        clearTweens.update(delta);
        removeTweens.update(delta);
        cascadeTweens.update(delta);
        bonusTweens.update(delta);
    }


    /**
     * perform an action on touched item
     *
     * @return
     */
    public ActionOnItemState shuffleItem() {
        // With no items left, nothing changes and FAILED is returned.
        if (remainingItems <= 0) return ActionOnItemState.FAILED;

        --remainingItems;
        inputEnabled = false;
        {
            GridIterator.forEachCell(new InputConsumer<Integer, Integer>() {
                @Override
                public void accept(Integer x, Integer y) {
                    // Empty cells stay empty; every other cell gets a random colour, written to
                    // cellColors and shown by explode.
                    if (cells[x][y].hasState((byte) 0)) {
                        return;
                    }
                    byte state = RandomUtils.randomByte();
                    cellColors[x][y] = state;
                    cells[x][y].explode(state);
                }
            });
        }
        callback.onItemUsed(remainingItems);
        saveProgress();

        bonusTweens.killAll();
        // Input returns after 0.55 s, giving the explode animation time to play.
        Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                inputEnabled = true;
            }
        }).delay(0.55f).start(bonusTweens);

        return ActionOnItemState.SUCCESS;
    }


    /**
     * Handle a touch on the board
     *
     * @param xStage
     * @param yStage
     */
    public void onTouch(float xStage, float yStage) {
        // This flag is separate from the marked flag set by showPauseCover and hidePauseCover.
        if (!inputEnabled) {
            return;
        }

        // Only the first cell containing the point is handled. Touching an empty cell returns with
        // input still enabled; any other touch disables input until checkGameEnd enables it again.
        for (int i = 0; i < 10; ++i)
            for (int j = 0; j < 10; ++j) {
                if (cells[i][j].containsPoint(xStage, yStage)) {
                    byte c = cells[i][j].getState();
                    if (c == 0) {
                        return;
                    }

                    selectConnected(c, i, j);
                    clickTweens.killAll();
                    ///! apply gravity
                    Tween.call(new TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                            applyGravity();
                        }
                    }).delay(0.25f).start(clickTweens);
                    inputEnabled = false;
                    return;
                }
            }
    }

}
