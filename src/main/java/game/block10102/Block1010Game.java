/*
 * Runs a single-player 10x10 block-placing puzzle: it restores a saved run, handles touch input,
 * clears full lines, keeps score and saves after each turn. setView must come before loadGame,
 * which reads SingleGameStore and pushes the values to the view, HUD and board; start then enables
 * input. touchDown selects a shape by slot, touchDragged asks the board for a placement preview,
 * and touchUp commits the drop and calls checkClears. checkClears empties full rows and columns,
 * refills used shapes, spends a refresh item or ends the game when nothing fits, then applies the
 * combo and saves. Score, combo, item count and the saved strings are fields shared across these
 * steps.
 */
package game.block10102;

import app.assets.LocaleBundle;

import com.ixmeren.gamebox.configuration.game.GameResult;
import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.game.single.block1010.entity.Shape;
import com.ixmeren.gamebox.game.support.hud.ActionOnItemState;
import com.ixmeren.gamebox.resource.TextureAssets;

import app.assets.SoundAssets;
import app.preferences.SingleGameStore;
import app.settings.AudioPlayer;
import app.loading.ScoreSlot;
import game.analytics.LeaderboardHelper;
import game.block1010.BlockGameScene;
import game.block1010.Hud;
import game.block1010.ShapeSlots;
import elrabex.GridIterator;
import elrabex.PieceShapes;
import shooting.Coordinate;
import functional.InputConsumer;
import scoreboard.ScoreboardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Block1010Game {
    private final ShapeSlots hitArea;
    private final BlockGameScene board;
    private final Hud hud;

    /**
     * Number of refresh items held. It defaults to 2 on load and on reset, useRefreshItem spends
     * it, and a full combo or grantExtraItem raises it.
     */
    private int numberItem;
    private int currentScore;
    /**
     * Combo progress, shown as "combo/5"; reaching 5 trades 5 of it for an item.
     */
    private int comboTime;
    private int highestScore;

    /**
     * Loaded flag telling whether a saved board exists. saveGame stores true and resetGame stores
     * false, and start checks for a dead position only when it is set.
     */
    private boolean continued;
    /**
     * Cells cleared since the last applyCombo. clearCell adds one per emptied cell and applyCombo
     * zeroes it.
     */
    private int clearedCount;

    private boolean inputEnabled;
    /**
     * Set during a drag when the board accepted the shape at the hovered cell; touchUp commits the
     * drop only when it is true.
     */
    private boolean hasPendingPlacement;

    /**
     * Parsed forms of the three stored comma-separated strings: board cell types, then shape
     * pattern ids, then shape variants.
     */
    private final List<Integer> savedBoardValues;
    private String savedBoardString;
    private final List<Integer> savedShapeXs;
    private String savedShapeXString;
    private final List<Integer> savedShapeYs;
    private String savedShapeYString;

    private ScoreboardView view;
    /**
     * Reused buffer that PieceShapes.fillCells fills with the cells a shape would cover, so
     * cannotPlace needs no new list per anchor.
     */
    private final List<Coordinate> fillCells;
    private final Coordinate hoverCell;
    private final Coordinate noCell;

    public Block1010Game(ShapeSlots hitArea, BlockGameScene board, Hud hud) {
        this.hitArea = hitArea;
        this.board = board;
        this.hud = hud;

        savedBoardValues = new ArrayList<>();
        savedShapeXs = new ArrayList<>();
        savedShapeYs = new ArrayList<>();
        fillCells = new ArrayList<>();
        hoverCell = new Coordinate();
        noCell = new Coordinate(-1, -1);
    }

    /**
     * Each value is read under the "GameBlock1010" key. savedString1 holds the board, savedString2
     * the pattern ids and savedString3 the variants, in the same order saveGame writes them.
     * updateItemCount and updateHeader call the view, which is why setView must run first.
     */
    public void loadGame() {
        continued = SingleGameStore.getFlag("GameBlock1010", "continued");
        numberItem = SingleGameStore.getIntegerWithDefault("GameBlock1010", "numberItem", 2);
        comboTime = SingleGameStore.getInteger("GameBlock1010", "comboTime");
        highestScore = SingleGameStore.getInteger("GameBlock1010", "highestScore");
        currentScore = SingleGameStore.getInteger("GameBlock1010", "currentScore");
        savedBoardString = SingleGameStore.getString("GameBlock1010", "savedString1");
        savedShapeXString = SingleGameStore.getString("GameBlock1010", "savedString2");
        savedShapeYString = SingleGameStore.getString("GameBlock1010", "savedString3");

        // An empty or missing string leaves its list as it was, so the board refresh receives
        // whatever the list already holds.
        parseIntList(savedBoardString, savedBoardValues);
        parseIntList(savedShapeXString, savedShapeXs);
        parseIntList(savedShapeYString, savedShapeYs);

        updateItemCount(numberItem);
        updateHeader(comboTime, highestScore);
        showSavedScore(currentScore);

        board.applyBlockTypes(continued, savedBoardValues);
        board.refreshShapes(continued, currentScore, savedShapeXs, savedShapeYs);
    }

    public void resume() {
        board.setHighlight(false);
    }

    public void setView(ScoreboardView view) {
        this.view = view;
    }

    public void start() {
        inputEnabled = true;

        // A restored game may have been saved in a position where no shape fits, so it is checked
        // at once; this may spend an item or end the game.
        if (continued) {
            handleNoMoves();
        }

    }

    /**
     * String.split drops trailing empty strings, so "3,0,1," gives [3, 0, 1] and the trailing
     * comma written by saveGame is harmless. A part that is not a number makes Integer.valueOf
     * throw NumberFormatException.
     */
    private void parseIntList(String source, List<Integer> target) {
        if (source != null && !source.isEmpty()) {
            target.clear();

            String[] parts = source.split(",");

            for (String part : parts) {
                target.add(Integer.valueOf(part));
            }

        }
    }

    /**
     * highestScore is kept while the run is zeroed and stored with continued set to false and
     * empty strings, so the next loadGame starts a fresh board.
     */
    private void resetGame() {
        numberItem = 2;
        currentScore = 0;
        comboTime = 0;
        savedBoardString = "";
        savedShapeXString = "";
        savedShapeYString = "";

        SingleGameStore.saveGameBlock1010(
                highestScore,
                currentScore,
                numberItem,
                comboTime,
                false,
                savedBoardString,
                savedShapeXString,
                savedShapeYString
        );
    }

    private void saveGame() {
        savedBoardString = "";

        // Cell types are appended in GridIterator's visiting order, each followed by a comma. The
        // shapes are written as two parallel strings, with the pattern id and the variant at the
        // same index.
        GridIterator.forEachCell(new InputConsumer<Integer, Integer>() {
            public void accept(Integer i, Integer j) {
                savedBoardString += (int) board.getBlocks()[i][j].getType() + ",";
            }
        });


        savedShapeXString = "";
        savedShapeYString = "";

        for (Shape shape : board.getCurrentShapes()) {
            savedShapeXString += (int) shape.getPatternId() + ",";
            savedShapeYString += shape.getVariant() + ",";
        }

        SingleGameStore.saveGameBlock1010(
                highestScore,
                currentScore,
                numberItem,
                comboTime,
                true,
                savedBoardString,
                savedShapeXString,
                savedShapeYString
        );
    }

    private void showSavedScore(int score) {
        hud.getScorePanel().setScore(score);
    }

    private void updateHeader(int combo, int best) {
        view.setHeader(
                LocaleBundle.bundle.get("nomarkup_single_game_header_combo"),
                String.format("%d/%d", combo, Integer.valueOf(5)),
                LocaleBundle.bundle.get("nomarkup_single_game_header_best"),
                String.valueOf(best)
        );
    }

    private void updateItemCount(int count) {
        view.setItemCount(count);
    }

    private void showScore(int displayScore) {
        hud.getScorePanel().animateToScore(displayScore);
    }

    // Raises the combo by the number of cells cleared this turn; a full combo grants an item.
    private void applyCombo() {
        // The bands are checked from the highest down, so only one applies, and fewer than 20
        // cells adds nothing. Example: comboTime 3 and clearedCount 30 give 5, so the else branch
        // below grants an item and leaves 0 in place of the 25-point bonus; from comboTime 1 the
        // same clear gives 3 and adds 25 points.
        if (clearedCount >= 50) {
            comboTime += 4;
        } else if (clearedCount >= 40) {
            comboTime += 3;
        } else if (clearedCount >= 30) {
            comboTime += 2;
        } else if (clearedCount >= 20) {
            comboTime += 1;
        }
        updateHeader(comboTime, highestScore);

        if (!isComboFull()) {
            if (clearedCount >= 50) {
                hud.getComboEffects().showIncredible();
                addScore(60);
            } else if (clearedCount >= 40) {
                hud.getComboEffects().showExcellent();
                addScore(40);
            } else if (clearedCount >= 30) {
                hud.getComboEffects().showGood();
                addScore(25);
            } else if (clearedCount >= 20) {
                hud.getComboEffects().showCool();
                addScore(15);
            }
        } else {
            // comboTime is lowered by 5 just after this call, so a callback that runs afterwards
            // shows the leftover progress.
            view.onItemGained(++numberItem, new Runnable() {
                public void run() {
                    updateHeader(comboTime, highestScore);
                }
            });
            comboTime -= 5;
        }
        // Resetting here makes the count per turn, since checkClears calls applyCombo once per
        // drop.
        clearedCount = 0;
    }

    private void checkClears() {
        // Input stays off until handleNoMoves or useRefreshItem turns it back on; after a game
        // over it stays off.
        inputEnabled = false;
        boolean cleared = false;

        // Full lines in both directions are found before any cell is cleared.
        boolean[] fullColumns = new boolean[10];
        for (int j = 0; j < 10; j++) {
            int filled = 0;
            for (int i = 0; i < 10; i++) {
                if (!board.getBlocks()[i][j].isType((byte) 0)) {
                    filled++;
                }
            }
            fullColumns[j] = filled == 10;
        }

        boolean[] fullRows = new boolean[10];
        for (int i = 0; i < 10; i++) {
            int filled = 0;
            for (int j = 0; j < 10; j++) {
                if (!board.getBlocks()[i][j].isType((byte) 0)) {
                    filled++;
                }
            }
            fullRows[i] = filled == 10;
        }

        // Columns are cleared before rows. A cell in both a full row and a full column is already
        // empty when its row is cleared, and clearCell skips empty cells, so it scores and counts
        // once. Example: one full row plus one full column clears 19 cells for 95 points.
        for (int j = 0; j < 10; j++) {
            if (fullColumns[j]) {
                AudioPlayer.playMusic(SoundAssets.blockEat);
                for (int i = 0; i < 10; i++) {
                    clearCell(i, j, 5);
                }
                cleared = true;
            }
        }

        for (int i = 0; i < 10; i++) {
            if (fullRows[i]) {
                AudioPlayer.playMusic(SoundAssets.blockEat);
                for (int j = 0; j < 10; j++) {
                    clearCell(i, j, 5);
                }
                cleared = true;
            }
        }

        if (!cleared) {
            AudioPlayer.playMusic(SoundAssets.blockDropped);
        }

        // When every shape is used, new sets are drawn until at least one fits. This runs before
        // handleNoMoves, so the fresh set is judged rather than the empty one.
        if (allShapesPlaced()) {
            do {
                board.refillShapes(board.getCurrentShapes(), currentScore);
            } while (cannotPlaceAny(board.getCurrentShapes()));
            AudioPlayer.playMusic(SoundAssets.shapeAppear);
            board.showShapes();
        }

        // On game over, resetGame has already stored the cleared state, so the combo and saveGame
        // are skipped. Otherwise the turn's combo is applied and the board is saved with continued
        // set.
        if (handleNoMoves()) {
            return;
        }
        applyCombo();
        saveGame();
    }

    // Returns true when the game is over; otherwise uses an item if no shape fits.
    private boolean handleNoMoves() {
        if (cannotPlaceAny(board.getCurrentShapes())) {
            // This holds only for zero or fewer items. With an item left, useRefreshItem spends it
            // and draws shapes that all fit.
            if (numberItem - 1 < 0) {
                TextureAssets.loadBackground();
                // Captured before resetGame sets currentScore to 0, so the callback reports this
                // run's score; resetGame keeps highestScore.
                final int finalScore = currentScore;
                LeaderboardHelper.submitLevel(finalScore);
                resetGame();
                board.playGameOver(new Runnable() {
                    public void run() {
                        // The map passed to endMatch describes a single-player loss, with the best
                        // score in the left slot, the final score in the right slot and
                        // TextureAssets.screenTexture as the screenshot.
                        Map<MatchKey, Object> result = new HashMap<>(4);
                        result.put(MatchKey.GAME_TYPE, GameType.SINGLE);
                        result.put(MatchKey.MATCH_RESULT, GameResult.LOSE);
                        result.put(MatchKey.SINGLE_LEFT_SLOT,
                                new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_best"), highestScore));
                        result.put(MatchKey.SINGLE_RIGHT_SLOT,
                                new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_score"), finalScore));
                        result.put(MatchKey.SCREENSHOT, TextureAssets.screenTexture);
                        view.endMatch(result);
                    }
                });
                return true;
            }
            useRefreshItem();
        } else {
            inputEnabled = true;
        }
        return false;
    }

    private void clearCell(int i, int j, int points) {
        // Empty cells are skipped, so each cell scores once. The old type is copied to the effect
        // layer before the block is emptied, so the animation shows the removed color.
        if (!board.getBlocks()[i][j].isType((byte) 0)) {
            addScore(points);
            clearedCount++;
            board.getEffects()[i][j].setType(board.getBlocks()[i][j].getType());
            board.getBlocks()[i][j].setType((byte) 0);
            board.getEffects()[i][j].playAnimation();
        }
    }

    // True when not every visible shape has a free spot on the board.
    private boolean hasUnplaceableShape(List<Shape> shapes) {
        // Hidden shapes have already been placed, and cannotPlace counts them as unplaceable, so
        // the two counts match only when every visible shape fits. Example: two visible shapes,
        // one of which fits, give 1 against 2 and return true.
        int visibleCount = 0;
        for (Shape shape : shapes) {
            if (shape.isVisible()) {
                visibleCount++;
            }
        }
        int placeableCount = 0;
        for (Shape shape : shapes) {
            if (!cannotPlace(shape)) {
                placeableCount++;
            }
        }
        return placeableCount != visibleCount;
    }

    private boolean cannotPlaceAny(List<Shape> shapes) {
        // Returns true for an empty list, or when every shape is hidden or blocked, since
        // cannotPlace reports hidden shapes as unplaceable.
        for (Shape shape : shapes) {
            if (!cannotPlace(shape)) {
                return false;
            }
        }
        return true;
    }

    private boolean cannotPlace(Shape shape) {
        if (!shape.isVisible()) {
            return true;
        }
        // Every anchor on the 10x10 grid is tried. A spot works only when every covered cell lies
        // within 0..9 and is empty; cells that fall off the board are not counted, so freeCount
        // falls short of fillCells.size() and that anchor is rejected.
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                PieceShapes.fillCells(fillCells, i, j, shape.getPatternId(), shape.getVariant());
                int freeCount = 0;
                for (Coordinate cell : fillCells) {
                    if (cell.i >= 0 && cell.i <= 9
                            && cell.j >= 0 && cell.j <= 9
                            && board.getBlocks()[cell.i][cell.j].isType((byte) 0)) {
                        freeCount++;
                    }
                }
                if (freeCount == fillCells.size()) {
                    return false;
                }
            }
        }
        return true;
    }

    private void addScore(int points) {
        currentScore += points;
        // highestScore follows the current score as it rises, so the header and the game-over slot
        // show the new best during the run.
        if (highestScore < currentScore) {
            highestScore = currentScore;
        }
        showScore(currentScore);
        updateHeader(comboTime, highestScore);
    }

    private boolean isComboFull() {
        return comboTime >= 5;
    }

    public void touchDown(float x, float y) {
        // Acts only while input is on and no shape is selected. The left, center and right slots
        // map to shape indexes 0, 1 and 2, and a touch on the slot of a hidden shape does nothing.
        if (this.inputEnabled && this.isNoShapeDragging()) {
            Shape shape;
            if (this.hitArea.isInLeftSlot(x, y) && ((Shape) this.board.getCurrentShapes().get(0)).isVisible()) {
                shape = (Shape) this.board.getCurrentShapes().get(0);
            } else if (this.hitArea.isInCenterSlot(x, y) && ((Shape) this.board.getCurrentShapes().get(1)).isVisible()) {
                shape = (Shape) this.board.getCurrentShapes().get(1);
            } else {
                if (!this.hitArea.isInRightSlot(x, y) || !((Shape) this.board.getCurrentShapes().get(2)).isVisible()) {
                    return;
                }

                shape = (Shape) this.board.getCurrentShapes().get(2);
            }

            shape.setSelected(true);
        }
    }

    public void touchDragged(final float x, final float y) {
        if (this.inputEnabled) {
            Iterator iterator = this.board.getCurrentShapes().iterator();

            while (iterator.hasNext()) {
                final Shape shape = (Shape) iterator.next();
                if (shape.isSelected()) {
                    if (shape.getScale() != 1.0F) {
                        shape.setScale(1.0F);
                    }

                    shape.placeAbove(x, y);
                    // When hitArea no longer contains the shape, the shadow preview and the
                    // pending placement are dropped before the board is tested again.
                    if (!this.hitArea.containsShape(shape)) {
                        this.board.hideShadows();
                        this.hasPendingPlacement = false;
                    }

                    // Every cell the shape is hit by calls tryPlaceShape, and each result
                    // overwrites hasPendingPlacement, so the last hit cell in GridIterator order
                    // decides it.
                    GridIterator.forEachCell(new InputConsumer<Integer, Integer>() {
                        public void accept(Integer i, Integer j) {
                            if (shape.isHitBy(board.getCells()[i][j])) {
                                hoverCell.i = i;
                                hoverCell.j = j;
                                if (!hoverCell.equals(noCell)) {
                                    hasPendingPlacement = board.tryPlaceShape(i, j, shape.getPatternId(), shape.getVariant());
                                    hoverCell.i = noCell.i;
                                    hoverCell.j = noCell.j;
                                }

                            }
                        }
                    });
                }
            }

        }
    }

    public void touchUp(float x, float y) {
        // Only the first selected shape is handled, and inputEnabled is not checked. With a
        // pending placement, the visible shadow cells become blocks of the shape's color and
        // checkClears runs; otherwise the shape plays its place animation with input off until
        // that animation ends.
        Iterator iterator = this.board.getCurrentShapes().iterator();

        while (iterator.hasNext()) {
            final Shape shapes = (Shape) iterator.next();
            if (shapes.isSelected()) {
                if (this.hasPendingPlacement) {
                    this.hasPendingPlacement = false;
                    shapes.reset();
                    GridIterator.forEachCell(new InputConsumer<Integer, Integer>() {
                        public void accept(Integer i, Integer j) {
                            if (board.getShadows()[i][j].isVisible()) {
                                board.getBlocks()[i][j].setType(shapes.getColorId());
                            }

                        }
                    });
                    this.board.hideShadows();
                    this.checkClears();
                } else {
                    AudioPlayer.playMusic(SoundAssets.shapeAppear);
                    this.inputEnabled = false;
                    shapes.playPlaceAnimation(new Runnable() {
                        public void run() {
                            inputEnabled = true;
                        }
                    });
                }

                shapes.setSelected(false);
                break;
            }
        }

    }

    public boolean allShapesPlaced() {
        // True when every shape is hidden, meaning all were dropped; an empty list also gives
        // true.
        Iterator iterator = this.board.getCurrentShapes().iterator();

        Shape shapes;
        do {
            if (!iterator.hasNext()) {
                return true;
            }

            shapes = (Shape) iterator.next();
        } while (!shapes.isVisible());

        return false;
    }

    public boolean isNoShapeDragging() {
        // True when no shape is selected, so touchDown never selects a second shape while one is
        // being dragged.
        Iterator iterator = this.board.getCurrentShapes().iterator();

        Shape shapes;
        do {
            if (!iterator.hasNext()) {
                return true;
            }

            shapes = (Shape) iterator.next();
        } while (!shapes.isSelected());

        return false;
    }
    public void pause() {
        board.setHighlight(true);
    }

    /**
     * The new count is saved at once.
     */
    public void grantExtraItem(String x, int n) {
        // The count is raised before the view receives it, so the view gets the new total; the
        // callback does nothing.
        this.view.onItemGained(++this.numberItem, new Runnable() {
            public void run() {
            }
        });
        saveGame();
    }

    public ActionOnItemState useRefreshItem() {
        // Returns FAILED and changes nothing when no items are left. Otherwise it draws the next
        // set until every visible shape fits. The current shapes change only when the refill
        // animation's callback syncs them, and the save runs then, so it stores the new set.
        if (this.numberItem > 0) {
            --this.numberItem;

            do {
                this.board.refillShapes(this.board.getNextShapes(), this.currentScore);
            } while (this.hasUnplaceableShape(this.board.getNextShapes()));

            this.board.playRefillAnimation(new Runnable() {
                public void run() {
                    board.syncShapesWithNext();
                    saveGame();
                }
            });
            this.view.onItemUsed(this.numberItem);
            // Input is turned on at once, even while the refill animation is still playing.
            this.inputEnabled = true;
            return ActionOnItemState.SUCCESS;
        } else {
            return ActionOnItemState.FAILED;
        }
    }
}
