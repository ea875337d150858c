/*
 * Runs a timed match-three board of 9 rows by 7 columns as a scene2d Group: a touch picks a cell,
 * a drag picks a direction, and the pair is swapped in the column lists and animated. The move
 * then either clears matches and creates specials or is animated back. Each column is a list whose
 * index is the row, so removing cleared candies lets the ones above drop, and fillColumns animates
 * them down and appends new candies. Cells above every cleared line are queued and re-checked once
 * all drops land, which gives chain reactions and a rising combo. update(float) drives this each
 * frame in a fixed order, and the whole grid, score, time and items are written through
 * SingleGameStore so loadState can continue a game. setTileProvider, setScoreView and
 * setHudController must be called before loadState.
 */
package app.match3;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Timer;
import com.ixmeren.gamebox.configuration.game.GameResult;
import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.game.mix.match3.support.EffectAnimationHelper;
import com.ixmeren.gamebox.game.support.hud.ActionOnItemState;
import com.ixmeren.gamebox.resource.TextureAssets;

import app.assets.LocaleBundle;
import app.assets.SoundAssets;
import app.effects.CandyTextures;
import app.loading.ScoreSlot;
import app.preferences.SingleGameStore;
import app.settings.AudioPlayer;
import app.stage2.FlashStage;
import app.stage2.LevelData;
import app.stage2.TweenStage;
import app.util2.DebugFlags;

import syvotro.SyvoTro;
import syvotro.GridIterator;

import functional.InputConsumer;

import game.analytics.LeaderboardHelper;
import game.board.Pose;
import game.board.BoardTile;
import game.board.Combine;
import game.candy.BombCandy;
import game.candy.Candy;
import game.candy.ColourCandy;
import game.candy.SpecialCandy;
import game.candy.StripeCandy;
import game.ui.layers.BattleEffectLayer;
import game.ui.layers.PanelLayer;

import scoreboard.ScoreboardView;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.math.MathUtils;

/**
 * Extends Group so the hit tiles and candies are child actors and touch coordinates reach the
 * listener in board-local space; the constructor sets the size to 1010 × 1294.
 */
public class Match3Board extends Group {
    // last input position
    private int selectedRow;
    private int selectedCol;
    // direction of swipe
    private int swipeDirection;
    // time to show hints
    private float hintCountdown;
    /**
     * Set once the hint countdown fires, so updateHintTimer searches for a move only once per
     * countdown; onSwipe and startNewGame clear it and reset the countdown to 5.5 seconds.
     */
    private boolean hintPending;
    // touches left that turn the touched candy into a random special
    private int extraTileSpawns;
    /**
     * Supplies the panel whose score setScoreLabel and setScoreValue write; set through
     * setHudController before loadState.
     */
    private PanelLayer panelLayer;
    /**
     * loadState takes effectHelper, specialHandler and boardLayout from this layer, so it must be
     * set through setTileProvider first.
     */
    private BattleEffectLayer battleEffectLayer;
    private EffectAnimationHelper effectHelper;
    /**
     * Runs the stripe launch animation and the delayed runnables of clearColor (0.7 s) and
     * combineSpecials (0.6 s).
     */
    private TweenStage specialHandler;
    /**
     * Receives the old columns and flashes before refillBoard drops a new grid in.
     */
    private FlashStage boardLayout;
    /**
     * Shows the header, the item count and the end-of-match outcome; set through setScoreView.
     */
    private ScoreboardView scoreView;

    // amount of tiles still animating
    private int pendingAnimations;
    /**
     * Raised in update once no column has trashed candies left after a removal; fillColumns
     * consumes it in the same frame.
     */
    private boolean needsMatchCheck;
    /**
     * Raised by fillColumns for each column it refills; clearMarkedCells runs only after
     * pendingAnimations is back to zero, so the cascade checks see landed candies.
     */
    private boolean needsClearing;
    /**
     * Set once by checkGameOver; update and canAcceptInput stop early while it is true.
     */
    private boolean gameOver;
    /**
     * True while bagSpecials holds type 6 specials queued for another activation; update retries
     * them once the board settles.
     */
    private boolean hasPendingBags;
    // current combo count
    private int comboMultiplier;

    // Progression meters
    private int colorBombCharge;
    /**
     * Grows by one per 4-cell line; above 6, fillColumns may spend 5 of it on a new candy with
     * time value 10. bagCharge below grows on 5-cell lines and crossing lines; above 2,
     * fillColumns may spend 1 on a candy with time value 15.
     */
    private int stripeCharge;
    private int bagCharge;

    // Timing
    private int remainingTime;
    /**
     * Accumulates frame time while the clock block in update runs; each time it reaches 1 s
     * remainingTime drops by one and it restarts at zero, so the fraction past a full second is
     * dropped.
     */
    private float secondTimer;

    // Saved game state strings
    private String savedGridA;
    /**
     * loadState parses A into savedTypes (colours), B into savedStates (type codes), C into
     * savedValues (time values) and D into savedFlags; saveBoardState rewrites all four.
     */
    private String savedGridB;
    private String savedGridC;
    private String savedGridD;
    /**
     * Hint items owned; 2 by default, raised by addItem and by scoring at a combo of 15 or more,
     * lowered by a successful useHint.
     */
    private int itemCount;
    /**
     * Raised by awardPoints whenever currentScore passes it and kept by resetScore.
     */
    private int highestScore;
    private int currentScore;
    /**
     * Time loaded from the store (default 180 s) and copied into remainingTime by loadState;
     * resetScore sets it back to 180.
     */
    private int savedTime;
    /**
     * Loaded from the store; when true, startNewGame rebuilds the board from the saved grids
     * instead of generating one.
     */
    private boolean continued;

    // Flags
    private boolean hintActive;
    /**
     * Counts down from 10 s in update; each expiry lowers freeColorCount by one and restarts the
     * count.
     */
    private float idleTimer;
    /**
     * Asks update to call refillBoard on its next run; set when no move exists or after two type 5
     * specials are swapped together.
     */
    private boolean needsBoardReset;
    /**
     * False from a swipe until the swap resolves or its undo finishes; canAcceptInput refuses
     * input meanwhile.
     */
    private boolean boardIdle;
    private boolean inputEnabled;
    /**
     * Written by pauseGame, freezeClock, resumeClock, onResume, loadState and onGameOver; update
     * runs the per-second countdown and the game-over check only in the branch where it is true.
     */
    private boolean paused;

    /**
     * Target number of cells offering a move that generateGrid tries to reach on refill; starts at
     * 8 and loses one every 10 s down to 0.
     */
    private int freeColorCount;

    /**
     * Fixed 9 × 7 hit areas indexed [row][column], used only by cellAt to map a touch point to a
     * cell.
     */
    private final BoardTile[][] tiles;

    /**
     * Per column, candies put in the trash that still await their removal animation; update
     * removes each once isRemovable, and the board counts as settled only when all seven lists are
     * empty.
     */
    private final List<List<Candy>> clearedCells;
    /**
     * The live board: one list per column whose index is the row, so removing an entry drops
     * everything above it by one row. Lists can be shorter than 9 between a clear and the refill.
     */
    private final List<List<Candy>> columns;
    /**
     * Set to false when a candy of that column is removed; fillColumns refills only such columns
     * and marks them ready again.
     */
    private final boolean[] columnReady;
    /**
     * Cells to re-check for new matches after the next refill lands; markCellsForClear adds them
     * without duplicates and clearMarkedCells drains them.
     */
    private final List<Pose> cascadeSeeds;
    /**
     * Specials made by matches, waiting for spawnNewSpecials to insert them. Saving reads special
     * flags from this list and from the candies in the columns.
     */
    private final List<SpecialCandy> newSpecials;
    /**
     * Specials reached by a clear with activate false, queued so spawnNewSpecials fires them after
     * the current clear has been applied.
     */
    private final List<SpecialCandy> deferredSpecials;
    /**
     * Type 6 specials that still owe a second activation; canAcceptInput refuses input until this
     * list is empty.
     */
    private final List<SpecialCandy> bagSpecials;

    /**
     * Filled by parseCsvInto in loadState; each build*Grid method reads 63 entries of its list row
     * by row.
     */
    private final List<Integer> savedTypes;
    private final List<Integer> savedStates;
    private final List<Integer> savedValues;
    private final List<Integer> savedFlags;

    /**
     * Passed to every candy and special the board creates.
     */
    private final CandyTextures tileFactory;

    /**
     * Creates the 9 × 7 hit tiles and the drag listener. columns and clearedCells start without
     * per-column lists; startNewGame adds them, so methods that index them need loadState to have
     * run.
     */
    public Match3Board(CandyTextures tileFactory){
        this.tiles = new BoardTile[9][7];
        this.clearedCells = new ArrayList<>(7);
        this.columns = new ArrayList<>(7);
        this.columnReady = new boolean[7];
        this.cascadeSeeds = new ArrayList<>(63);
        this.newSpecials = new ArrayList<>(15);
        this.deferredSpecials = new ArrayList<>(15);
        this.bagSpecials = new ArrayList<>(15);
        this.savedTypes = new ArrayList<>();
        this.savedStates = new ArrayList<>();
        this.savedValues = new ArrayList<>();
        this.savedFlags = new ArrayList<>();

        this.tileFactory = tileFactory;
        this.setSize(1010.0F, 1294.0F);

        // The drag state lives in final holders because the anonymous listener captures it;
        // touchDown records the start point and touchUp measures against it.
        final AtomicBoolean dragging = new AtomicBoolean(false);
        final float[] dragOrigin = new float[2];
        this.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                dragging.set(true);
                dragOrigin[0] = x;
                dragOrigin[1] = y;
                // Selection happens on touch down, so the later swipe acts on the cell where the
                // drag began.
                Match3Board.this.onTouchDown(x, y);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if (dragging.get()) {
                    float dx = x - dragOrigin[0];
                    float dy = y - dragOrigin[1];
                    // Any release, swipe or not, lets useHint show a hint again.
                    hintActive = false;
                    // Horizontal movement is tested first with a 67-unit threshold in board
                    // coordinates; for example dx 80 with dy -90 calls swipeRight because the dx
                    // test comes first, and shorter drags do nothing.
                    if (dx >= 67.0F) {
                        Match3Board.this.swipeRight();
                    } else if (dx <= -67.0F) {
                        Match3Board.this.swipeLeft();
                    } else if (dy >= 67.0F) {
                        // Positive dy maps to direction 2, which moves toward row + 1.
                        Match3Board.this.swipeDown();
                    } else if (dy <= -67.0F) {
                        Match3Board.this.swipeUp();
                    }
                    dragging.set(false);
                }
            }
        });
        // The tiles are added before any candy, so candies added later are drawn above them.
        for (int r = 0; r < 9; ++r) {
            for (int c = 0; c < 7; ++c) {
                BoardTile tile = new BoardTile(r, c);
                tiles[r][c] = tile;
                addActor(tile);
            }
        }

    }

    /**
     * Rebuilds the saved time values as a 9 × 7 grid by reading savedValues row by row. Needs at
     * least 63 entries or get throws; each entry passes through byteValue, so values outside
     * -128..127 wrap.
     */
    private int[][] buildIntGrid() {
        int[][] grid = SyvoTro.newIntGrid(9, 7);
        int savedIndex = 0;
        for (int row = 0; row < 9; ++row) {
            for (int col = 0; col < 7; ++col){
                grid[row][col] = savedValues.get(savedIndex).byteValue();
                ++savedIndex;
            }
        }
        return grid;
    }

    /**
     * Row-major read of savedFlags: the activation count for type 6 cells and 1 or 2 for stripe
     * orientation.
     */
    private byte[][] buildFlagGrid() {
        byte[][] grid = SyvoTro.newByteGrid(9, 7);
        int savedIndex = 0;
        for (int row = 0; row < 9; ++row) {
            for (int col = 0; col < 7; ++col){
                grid[row][col] = savedFlags.get(savedIndex).byteValue();
                ++savedIndex;
            }
        }
        return grid;
    }

    /**
     * Row-major read of savedStates, the type code startNewGame uses to choose each restored
     * candy's class.
     */
    private byte[][] buildStateGrid() {
        byte[][] grid = SyvoTro.newByteGrid(9, 7);
        int savedIndex = 0;
        for (int row = 0; row < 9; ++row) {
            for (int col = 0; col < 7; ++col){
                grid[row][col] = savedStates.get(savedIndex).byteValue();
                ++savedIndex;
            }
        }
        return grid;
    }

    /**
     * Animates the selected candy and its neighbour in direction into each other's cells; the
     * column lists are not touched here, applySwap does that. With committing true the finish
     * callback resolves the move, with false this is the undo and the callback only frees input.
     * Directions: 0 is column - 1, 1 is column + 1, 2 is row + 1, 3 is row - 1.
     */
    private void trySwap(int row, int col, int direction, boolean committing) {
        resetTileHighlights();
        // Each new swap or undo restarts the combo at zero; every cleared match then raises it.
        comboMultiplier = 0;
        int toRow = row;
        int toCol = col;
        Candy first = null;
        Candy second = null;
        switch (direction) {
            case 0:
                toCol = col - 1;
                first = getTileAtCell(toRow, col);
                second = getTileAtCell(toRow, toCol);
                break;
            case 1:
                toCol = col + 1;
                first = getTileAtCell(toRow, col);
                second = getTileAtCell(toRow, toCol);
                break;
            case 2:
                toRow = row + 1;
                first = getTileAtCell(row, col);
                second = getTileAtCell(toRow, toCol);
                break;
            case 3:
                toRow = row - 1;
                first = getTileAtCell(row, col);
                second = getTileAtCell(toRow, toCol);
                break;
            default:
                // An unknown direction only plays the sound and moves nothing.
                AudioPlayer.playMusicWithVolume(committing ? SoundAssets.swap : SoundAssets.unswap, 0.2F);
                return;
        }
        if(first != null && second != null){
            // Only the first candy carries the callback, so one finished animation drives either
            // resolveSwap or markInputReady.
            Runnable onDone = new Runnable() {
                @Override
                public void run() {
                    if (committing) {
                        Match3Board.this.resolveSwap();
                    } else {
                        Match3Board.this.markInputReady();
                    }
                }
            };
            first.animateMoveTo(toRow, toCol, onDone);
            AudioPlayer.playMusicWithVolume(committing ? SoundAssets.swap : SoundAssets.unswap, 0.2F);
        } else {
            // With an empty cell on either side nothing animates and no callback runs.
            return;
        }
        if (second != null) {
            second.animateMoveTo(row, col, null);
        }
    }

    /**
     * Starts a move from the cell chosen on touch down; moves off the board and moves while the
     * board is busy are dropped. The lists are swapped right after the animation starts, so
     * resolveSwap later reads the board in its swapped state.
     */
    private void onSwipe(int direction) {
        if (!canAcceptInput() || isForbiddenSwap(selectedRow, selectedCol, direction)) {
            return;
        }
        // Blocks further input until resolveSwap or the undo animation finishes.
        boardIdle = false;
        swipeDirection = direction;
        hintCountdown = 5.5f;
        hintPending = false;
        trySwap(selectedRow, selectedCol, direction, true);
        swapSelected();
    }

    /**
     * Plays a special's creation effect once; the flag stays set, so later landings of the same
     * candy do not replay it. Types other than 4, 5 and 6 get no effect.
     */
    private void triggerSpecialEffect(SpecialCandy candy) {
        if (candy.hasRanCreationEffect()) {
            return;
        }
        candy.setRanCreationEffect(true);
        switch (candy.getType()) {
            case 6:
                effectHelper.spawnEffectAt(EffectAnimationHelper.Type.BAG_CREATION, candy);
                break;
            case 4:
                effectHelper.spawnEffectAt(EffectAnimationHelper.Type.STRIPE_CREATION, candy);
                break;
            case 5:
                effectHelper.spawnEffectAt(EffectAnimationHelper.Type.COLORS_CREATION, candy);
                break;
            default:
                break;
        }
    }

    private void onStripeActivated(StripeCandy candy) {
        specialHandler.launchPair(candy);
    }

    private void showExplosion(Candy candy) {
        effectHelper.spawnEffectAt(EffectAnimationHelper.Type.EXPLOSION, candy);
    }

    private void showMerge(Candy source, Candy target) {
        effectHelper.spawnThunderBetween(source, target);
    }

    /**
     * Runs 0.6 s after combineSpecials and clears three rows and three columns centred on the
     * stripe. The 3 × 3 block is trashed directly first; then every cell of those rows and columns
     * goes through clearCell with activation on, scoring 5 × combo per cell. For a centre at (4,
     * 3) that is rows 3 to 5 and columns 2 to 4.
     */
    private void explodeStripe(StripeCandy candy) {
        AudioPlayer.playMusicWithVolume(SoundAssets.explosionEffect, 0.2F);
        int centerRow = candy.getRow();
        int centerCol = candy.getColumn();
        // fromRow and fromCol are exclusive bounds, one past the last row and column of the band.
        int fromRow = centerRow + 2;
        int fromCol = centerCol + 2;
        for (int row = centerRow - 1; row < fromRow; ++row) {
            for (int col = centerCol - 1; col < fromCol; ++col) {
                if (inBounds(row, col)) {
                    Candy tile = getTileAtCell(row, col);
                    if (tile != null) {
                        showExplosion(tile);
                        // Cells trashed here fail clearCell's trash check below, so the inner
                        // block earns no points.
                        tile.setInTrash(true);
                        clearedCells.get(col).add(tile);
                    }
                }
            }
        }
        for (int row = centerRow - 1; row < fromRow; ++row) {
            // Rows outside 0..8 are skipped, so a stripe on the top or bottom row clears only two
            // rows; columns below are handled the same way.
            if (-1 < row && row < 9) {
                for (int col = 0; col < 7; ++col) {
                    if (clearCell(row, col, true)) {
                        Candy tile = getTileAt(row, col);
                        if (tile != null) {
                            byte type = tile.getColour();
                            int multiplier = comboMultiplier;
                            awardPoints(row, col, type, multiplier, multiplier * 5);
                            effectHelper.spawnEffectAt(EffectAnimationHelper.Type.STAR, tile);
                        }
                    }
                }
            }
        }
        for (int col = centerCol - 1; col < fromCol; ++col) {
            if (-1 < col && col < 7) {
                for (int row = 0; row < 9; ++row) {
                    if (clearCell(row, col, true)) {
                        Candy tile = getTileAt(row, col);
                        if (tile != null) {
                            byte t = tile.getColour();
                            int multiplier = comboMultiplier;
                            awardPoints(row, col, t, multiplier, multiplier * 5);
                            effectHelper.spawnEffectAt(EffectAnimationHelper.Type.STAR, tile);
                        }
                    }
                }
            }
        }
        // Takes the trashed candies out of the column lists so the survivors drop on the next
        // refill.
        removeDeadTiles();
    }

    /**
     * Handles a swap whose second cell holds a special: only a type 5 special fires, using the
     * first candy's colour. Returning false lets resolveSwap fall back to normal match checks.
     */
    private boolean activateColorBombWith(Candy candy, SpecialCandy bomb) {
        if (bomb.getType() != 5) {
            return false;
        }
        // Combo starts at 1, so each candy cleared by the type 5 special scores 10.
        comboMultiplier = 1;
        bomb.setLinkedCandy(candy);
        activateSpecial(bomb);
        removeDeadTiles();
        boardIdle = true;
        return true;
    }

    /**
     * Same as activateColorBombWith for a special in the first swapped cell, with the same effect
     * and result.
     */
    private boolean activateColorBombWithTile(SpecialCandy other, Candy candy) {
        if (other.getType() != 5){
            return false;
        }
        comboMultiplier = 1;
        other.setLinkedCandy(candy);
        activateSpecial(other);
        removeDeadTiles();
        boardIdle = true;
        return true;
    }

    /**
     * Fires one special: type 6 clears the 3 × 3 block around it, type 5 clears every candy of the
     * linked colour, type 4 clears its row or column. Cleared cells go through clearCell with
     * activation on, so specials caught in the blast fire within the same call. It also queues
     * cascade checks for the area and clears the special's own cell unless it is queued for
     * another activation.
     */
    private void activateSpecial(SpecialCandy candy) {
        // The activated flag stops a chain from firing the same special twice, for example two
        // type 6 specials inside each other's block.
        if (candy.isActivated()) {
            return;
        }
        candy.activate();
        Pose pos = candy.getGridPosition();
        switch (candy.getType()){
        case 6:
            AudioPlayer.playMusicWithVolume(SoundAssets.explosionEffect, 0.2F);
            // Rows run from row + 1 down to row - 1 and columns from column - 1 to column + 1,
            // skipping the centre; each cleared cell scores 6 × combo.
            for (int i = pos.getRow() + 1; i > pos.getRow() - 2; --i) {
                for (int j = pos.getColumn() - 1; j < pos.getColumn() + 2; ++j) {
                    if (i == pos.getRow() && j == pos.getColumn()) {
                        continue;
                    }
                    if (inBounds(i, j)) {
                        Candy tLower = getTileAt(i, j);
                        if (tLower != null) {
                            showExplosion(tLower);
                            if (clearCell(tLower.getRow(), j, true)) {
                                byte k = tLower.getColour();
                                int bonus = comboMultiplier;
                                awardPoints(i, j, k, bonus, bonus * 6);
                            }
                        }
                    }
                }
            }
            showExplosion(candy);
            // Each existing column of the block is queued from row 0 upward.
            if (pos.getColumn() - 1 > -1) {
                markCellsForClear(0, pos.getColumn() - 1, 1);
            }
            if (pos.getColumn() + 1 < 7) {
                markCellsForClear(0, pos.getColumn() + 1, 1);
            }
            markCellsForClear(0, pos.getColumn(), 1);
            break;
        case 5:
            AudioPlayer.playMusicWithVolume(SoundAssets.thunderEffect, 0.2F);
            // With no linked candy the special clears its own colour.
            if (candy.getLinkedCandy() == null) {
                candy.setLinkedCandy(candy);
            }
            // Here r walks the 7 columns and c the 9 rows.
            for (int r = 0; r < 7; ++r) {
                for (int c = 0; c < 9; ++c) {
                    // Skip the bomb cell itself
                    if (c == pos.getRow() && r == pos.getColumn()){
                        continue;
                    }
                    Candy other = getTileAt(c, r);
                    if (other == null) {
                        continue;
                    }
                    // Clear all candies of the linked candy's colour
                    if (other.getColour() == candy.getLinkedCandy().getColour()) {
                        showMerge(candy, other);
                        if (clearCell(other.getRow(), r, true)) {
                            byte n = other.getColour();
                            int multiplier = comboMultiplier;
                            awardPoints(c, r, n, multiplier, multiplier * 10);
                        }
                        // Queues re-checks from the cleared cell's row upward in its column.
                        markCellsForClear(other.getRow(), r, 1);
                    }
                }
            }
            break;
        case 4:
            AudioPlayer.playMusicWithVolume(SoundAssets.divisionEffect, 0.2F);
            StripeCandy stripe = (StripeCandy) candy;
            onStripeActivated(stripe);
            // Each candy cleared by a stripe scores 5 × combo and shows a star; at combo 2 that is
            // 10 points and 3 more seconds.
            if (stripe.isHorizontal()) {
                // Horizontal stripe clears the entire row
                for (int col = 0; col < 7; ++col) {
                    if (col == pos.getColumn()) {
                        continue;
                    }
                    Candy other = getTileAt(pos.getRow(), col);
                    if (other != null && clearCell(other.getRow(), col, true)) {
                        int row = other.getRow();
                        byte t = other.getColour();
                        int multiplier = comboMultiplier;
                        awardPoints(row, col, t, multiplier, multiplier * 5);
                        effectHelper.spawnEffectAt(EffectAnimationHelper.Type.STAR, other);
                    }
                }
                // Queues every column from the stripe's row upward, since everything above that
                // row drops.
                markCellsForClear(pos.getRow(), 0, 7);
            } else {
                // Vertical stripe clears the entire column
                for (int row = 0; row < 9; ++row) {
                    if (row == pos.getRow()) {
                        continue;
                    }
                    Candy other = getTileAt(row, pos.getColumn());
                    if (other == null) {
                        continue;
                    }
                    if (clearCell(other.getRow(), pos.getColumn(), true)) {
                        int col = pos.getColumn();
                        byte t = other.getColour();
                        int multiplier = comboMultiplier;
                        awardPoints(row, col, t, multiplier, multiplier * 5);
                        effectHelper.spawnEffectAt(EffectAnimationHelper.Type.STAR, other);
                    }
                }
                // A vertical stripe queues its whole column from row 0.
                markCellsForClear(0, pos.getColumn(), 1);
            }
            break;
        }
        // A type 6 special whose activation count is 1 is reset and queued in bagSpecials, so
        // update fires it again once the board settles; its cell is kept for now.
        if (candy.getType() == 6 && candy.getActivationTimes() == 1) {
            hasPendingBags = true;
            candy.setAddedToActivatedList(false);
            candy.clearActivated();
            bagSpecials.add(candy);
            candy.refreshImage();
        }
        // Only when the count is below 1 is the special's own cell cleared; clearCell ignores
        // specials with activations left, so this call trashes it.
        if (candy.getActivationTimes() < 1) {
            Candy tile = getTileAt(pos.getRow(), pos.getColumn());
            if (tile != null) {
                clearCell(tile.getRow(), pos.getColumn(), true);
            }
        }
    }

    /**
     * Fires a batch of staged specials, then drops the fired ones from deferredSpecials in case
     * they were queued there as well, and removes the trashed candies from the columns.
     */
    private void activateSpecials(List<SpecialCandy> candies) {
        AudioPlayer.playMusicWithVolume(SoundAssets.thunderEffect, 0.2F);
        for (SpecialCandy candy : candies) {
            activateSpecial(candy);
        }
        // The fired ones are collected first and removed afterwards, so deferredSpecials is never
        // changed while it is read.
        List<SpecialCandy> activated = new ArrayList<>();
        int pos = 0;
        for (int len = candies.size(); len > 0; --len) {
            SpecialCandy tile = candies.get(pos);
            if (tile.isActivated()) {
                activated.add(tile);
            }
            ++pos;
        }
        deferredSpecials.removeAll(activated);
        removeDeadTiles();
    }

    /**
     * Places the specials created by the current clear into their columns and then fires deferred
     * specials. It runs after removeDeadTiles, so a special fills the gap its match left: in a
     * column now 5 long, a special at row 2 is inserted at index 2 and pushes indices 2..4 up, and
     * one at row 7 is appended at index 5. Specials stay in newSpecials, and isAddedToBoard stops
     * a second insert.
     */
    private void spawnNewSpecials() {
        for (SpecialCandy candy : newSpecials) {
            if (candy.isAddedToBoard()){
                continue;
            }
            if (candy.getRow() > columns.get(candy.getColumn()).size() - 1) {
                columns.get(candy.getColumn()).add(candy);
            } else {
                columns.get(candy.getColumn()).add(candy.getRow(), candy);
            }
            addActor(candy);
            candy.fadeOut();
            candy.setAddedToBoard(true);
        }
        List<SpecialCandy> activated = new ArrayList<>();
        // Deferred specials fire only after the new ones are in the lists, so their blasts can
        // reach them.
        if (!deferredSpecials.isEmpty()) {
            for (SpecialCandy candy : deferredSpecials) {
                activateSpecial(candy);
            }
            int pos = 0;
            for (int len = deferredSpecials.size(); len > 0; --len) {
                SpecialCandy tile = deferredSpecials.get(pos);
                if (tile.isActivated()) {
                    activated.add(tile);
                }
                ++pos;
            }
            deferredSpecials.removeAll(activated);
            removeDeadTiles();
        }
    }

    /**
     * Ends the match: submits the score, writes a fresh stored game so the next load starts a new
     * board, and posts the building of the end-of-match outcome to the render thread.
     */
    private void onGameOver() {
        paused = false;
        // The score is copied before resetScore sets currentScore to 0; the right slot shows this
        // copy and the left one highestScore.
        int finalScore = currentScore;
        LeaderboardHelper.submitLevel(finalScore);
        resetScore();
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                TextureAssets.loadBackground();
                Map<MatchKey, Object> outcome = new HashMap<>(4);
                outcome.put(MatchKey.GAME_TYPE, GameType.SINGLE);
                outcome.put(MatchKey.MATCH_RESULT, GameResult.LOSE);
                outcome.put(MatchKey.SINGLE_LEFT_SLOT,
                        new ScoreSlot(LocaleBundle.bundle
                                .get("nomarkup_single_game_end_match_best"), highestScore));
                outcome.put(MatchKey.SINGLE_RIGHT_SLOT,
                        new ScoreSlot(LocaleBundle.bundle
                                .get("nomarkup_single_game_end_match_score"), finalScore));
                outcome.put(MatchKey.SCREENSHOT, TextureAssets.screenTexture);
                scoreView.endMatch(outcome);
            }
        });
    }

    /**
     * Queues cells from row up to row 8 as cascade seeds: span 1 covers column col, span 7 every
     * column (col is ignored), any other span columns col..col + span - 1. Cells already queued
     * are skipped. Example: row 4, col 2, span 3 queues rows 4..8 of columns 2..4, at most 15
     * cells. Callers keep those columns within 0..6.
     */
    private void markCellsForClear(int row, int col, int span) {
        if (span == 1) {
            while (row < 9) {
                if (!isInHintArea(row, col)) {
                    cascadeSeeds.add(new Pose(row, col));
                }
                ++row;
            }
        } else if (span == 7) {
            while (row < 9) {
                for (int c = 0; c < 7; ++c) {
                    if (!isInHintArea(row, c)) {
                        cascadeSeeds.add(new Pose(row, c));
                    }
                }
                ++row;
            }
        } else {
            while (row < 9) {
                for (int c = col; c < col + span; ++c) {
                    if (!isInHintArea(row, c)) {
                        cascadeSeeds.add(new Pose(row, c));
                    }
                }
                ++row;
            }
        }
    }

    /**
     * Replaces output with the integers of a comma list; null or empty input leaves output as it
     * was. String.split drops trailing empty parts, so the trailing comma saveBoardState writes
     * does no harm, while a non-numeric part throws NumberFormatException.
     */
    private void parseCsvInto(String input, List<Integer> output) {
        if (input == null || input.isEmpty()) {
            return;
        }
        output.clear();
        String[] parts = input.split(",");
        for (String part : parts) {
            output.add(Integer.valueOf(part));
        }
    }

    /**
     * Runs once refilled candies have landed: re-checks each queued cell for a match with
     * findMatch in apply mode, so member candies are stamped with their strongest type, lets
     * compactMatches drop weaker overlapping matches, and clears the rest. It ends like a swap by
     * removing trashed candies and placing new specials.
     */
    private void clearMarkedCells() {
        if (cascadeSeeds.isEmpty()) {
            return;
        }
        List<Pose> pending = new ArrayList<>(cascadeSeeds.size());
        // Seeds are moved out before checking, so seeds that clearMatch adds during this pass wait
        // for the next refill.
        while (!cascadeSeeds.isEmpty()) {
            pending.add(cascadeSeeds.get(cascadeSeeds.size() - 1));
            cascadeSeeds.remove(cascadeSeeds.size() - 1);
        }
        Combine[] matches = new Combine[pending.size()];
        // All seeds are tested against one snapshot taken before any clear.
        byte[][] grid = getTypeGrid();
        int count = 0;
        for (Pose pos : pending) {
            Combine match = findMatch(grid, pos.getRow(), pos.getColumn(), true);
            if (match == null) {
                continue;
            }
            matches[count] = match;
            ++count;
        }
        if (count > 0) {
            matches = compactMatches(matches, count);
        }
        // Null slots left by compactMatches still reach clearMatch, which raises comboMultiplier
        // before returning.
        for (int i = 0; i < count; ++i) {
            clearMatch(matches[i]);
        }
        removeDeadTiles();
        spawnNewSpecials();
    }

    /**
     * Handles a swapped pair that involves specials. resolveSwap calls it from the animation
     * callback, after onSwipe has already run applySwap, so first is the candy now in the selected
     * cell and second the one now in the target cell. Returns true when specials took the move, so
     * resolveSwap skips normal matching.
     */
    private boolean trySwapTiles(int row, int col, int direction) {
        int r = row;
        int c = col;
        Candy first = null;
        Candy second = null;
        switch (direction) {
            case 0:
                c = col - 1;
                first = getTileAtCell(r, col);
                second = getTileAtCell(r, c);
                break;
            case 1:
                c = col + 1;
                first = getTileAtCell(r, col);
                second = getTileAtCell(r, c);
                break;
            case 2:
                r = row + 1;
                first = getTileAtCell(row, col);
                second = getTileAtCell(r, col);
                break;
            case 3:
                r = row - 1;
                first = getTileAtCell(row, col);
                second = getTileAtCell(r, col);
                break;
            default:
                break;
        }
        if (first == null || second == null) {
            return false;
        }
        Pose fp = first.getGridPosition();
        Pose sp = second.getGridPosition();
        // first candy change
        first.setRowAndColumn(fp.getRow(), fp.getColumn());
        // second candy change
        second.setRowAndColumn(sp.getRow(), sp.getColumn());
        // Two specials combine; a special with a plain candy fires only when the special is type
        // 5.
        if (first.isActivatable()) {
            if (second.isActivatable()) {
                return swapSpecials((SpecialCandy) first, (SpecialCandy) second);
            }
            return activateColorBombWithTile((SpecialCandy) first, second);
        }
        if (second.isActivatable()) {
            return activateColorBombWith(first, (SpecialCandy) second);
        }
        return false;
    }

    /**
     * Callback of every drop animation; each landing undoes one increment of pendingAnimations, so
     * input and cascade checks resume only after the last candy lands.
     */
    private void onTileLanded(Candy tile) {
        --pendingAnimations;
        tile.stopFalling();
        if (tile.isActivatable()) {
            triggerSpecialEffect((SpecialCandy) tile);
        }
    }

    /**
     * Two specials swapped together: equal types go to comboSpecials, others to
     * swapSpecialWithTile. The combo starts at 1 so their clears score from the first step, and
     * input is released at once.
     */
    private boolean swapSpecials(SpecialCandy selected, SpecialCandy target) {
        comboMultiplier = 1;
        if (selected.getType() == target.getType()) {
            comboSpecials(selected, target);
        } else {
            swapSpecialWithTile(selected, target);
        }
        boardIdle = true;
        return true;
    }

    /**
     * Finishes a committed swap once its animation ends. Specials are handled first; otherwise
     * both cells are checked for matches on the already swapped lists. Without a match the swap is
     * animated back and applySwap runs again, which restores the lists because a second swap in
     * the same direction undoes the first.
     */
    private void resolveSwap() {
        int dir = swipeDirection;
        int row = selectedRow;
        int col = selectedCol;
        if (trySwapTiles(row, col, dir)) {
            return;
        }
        byte[][] grid = getTypeGrid();
        Combine selectedMatch = findMatch(grid, row, col, false);
        Combine targetMatch = null;
        switch (dir) {
            case 0:
                targetMatch = findMatch(grid, row, col - 1, false);
                break;
            case 1:
                targetMatch = findMatch(grid, row, col + 1, false);
                break;
            case 2:
                targetMatch = findMatch(grid, row + 1, col, false);
                break;
            case 3:
                targetMatch = findMatch(grid, row - 1, col, false);
                break;
            default:
                break;
        }
        if (selectedMatch == null && targetMatch == null) {
            // The undo animation's callback is markInputReady, which frees input again.
            trySwap(row, col, dir, false);
            applySwap(row, col, dir);
            return;
        }
        if (selectedMatch != null) {
            // Selected cell first, then target; each clearMatch raises the combo, so two matches
            // from one swap score at combo 1 and 2.
            clearMatch(selectedMatch);
        }
        if (targetMatch != null) {
            clearMatch(targetMatch);
        }
        // Input is released here, but canAcceptInput still waits until the clears and refills
        // settle.
        boardIdle = true;
        removeDeadTiles();
        spawnNewSpecials();
    }

    /**
     * Two specials of different types: if one is type 5 it links the other and converts that
     * colour through clearColor; otherwise the pair goes to combineSpecials.
     */
    private void swapSpecialWithTile(SpecialCandy a, SpecialCandy b) {
        ColourCandy priority = null;
        if (a.getType() == 5) {
            priority = (ColourCandy) a;
            priority.setLinkedCandy(b);
        }
        if (b.getType() == 5) {
            priority = (ColourCandy) b;
            priority.setLinkedCandy(a);
        }
        if (priority == null) {
            combineSpecials(a, b);
        } else {
            clearColor(priority);
        }
    }

    /**
     * Measures the runs of equal colour through (row, col), up to two cells each way, so a line
     * holds at most 5 cells; a line shorter than 3 is dropped. Two crossing lines sum to 6 or more
     * and give type 6, a single line gives its length as type 3, 4 or 5. With apply true each
     * member candy is stamped for compactMatches. Returns null for an empty cell (-1), for no
     * line, or when a member candy is missing while stamping.
     */
    private Combine findMatch(byte[][] grid, int row, int col, boolean apply) {
        byte colour = grid[row][col];
        if (colour == -1) {
            return null;
        }
        int limit;
        int rightSize = 0;
        int leftSize = 0;
        int upSize = 0;
        int downSize = 0;
        boolean horizontal = true;
        boolean vertical = true;
        // len to the right
        limit = col + 1;
        if (limit < 7 && colour == grid[row][limit]) {
            limit = col + 2;
            if (limit < 7 && colour == grid[row][limit]) {
                rightSize = 2;
            } else {
                rightSize = 1;
            }
        }
        // len to the left
        limit = col - 1;
        if (limit >= 0 && colour == grid[row][limit]) {
            limit = col - 2;
            if (limit >= 0 && colour == grid[row][limit]) {
                leftSize = 2;
            } else {
                leftSize = 1;
            }
        }
        // len towards higher rows
        limit = row + 1;
        if (limit < 9 && colour == grid[limit][col]) {
            limit = row + 2;
            if (limit < 9 && colour == grid[limit][col]) {
                upSize = 2;
            } else {
                upSize = 1;
            }
        }
        // len towards lower rows
        limit = row - 1;
        if (limit >= 0 && colour == grid[limit][col]) {
            limit = row - 2;
            if (limit < 0 || colour != grid[limit][col]) {
                downSize = 1;
            } else {
                downSize = 2;
            }
        }
        // Example: right 2, left 0, up 1, down 1 gives a horizontal 3 and a vertical 3, size 6,
        // type 6. With up 1 and down 0 the vertical count is 2 and is zeroed, so the size is 3.
        int horizontalSize = leftSize + rightSize + 1;
        int verticalSize = upSize + downSize + 1;

        if (horizontalSize < 3){
            horizontal = false;
            horizontalSize = 0;
            rightSize = 0;
            leftSize = 0;
        }
        if (verticalSize < 3){
            vertical = false;
            verticalSize = 0;
            upSize = 0;
            downSize = 0;
        }
        int size = horizontalSize + verticalSize;
        // Type 6 is stamped on every member without comparison, since no type is higher.
        if (size >= 6) {
            Combine match = new Combine(6, colour, true, true, row, col,
                    rightSize, leftSize, upSize, downSize);
            if (apply) {
                int rightSize2 = match.getRight();
                int leftSize2 = match.getLeft();
                int downSize2 = match.getDown();
                int upSize2 = match.getUp();
                for (int i = rightSize2; i > 0; --i) {
                    Candy tile = getTileAtCell(match.getRow(), match.getColumn() + i);
                    if (tile == null) {
                        return null;
                    }
                    tile.setCombineTo(6);
                }
                for (int i = leftSize2; i > 0; --i) {
                    Candy tile = getTileAtCell(match.getRow(), match.getColumn() - i);
                    if (tile == null) {
                        return null;
                    }
                    tile.setCombineTo(6);
                }
                for (int i = upSize2; i > 0; --i) {
                    Candy tile = getTileAtCell(match.getRow() + i, match.getColumn());
                    if (tile == null) {
                        return null;
                    }
                    tile.setCombineTo(6);
                }
                for (int i = downSize2; i > 0; --i) {
                    Candy tile = getTileAtCell(match.getRow() - i, match.getColumn());
                    if (tile == null){
                        return null;
                    }
                    tile.setCombineTo(6);
                }
                Candy tile = getTileAtCell(match.getRow(), match.getColumn());
                if (tile == null) {
                    return null;
                }
                tile.setCombineTo(6);
            }
            return match;
        } else if (size == 5 || size == 4 || size == 3) {
            Combine match = new Combine(size, colour, horizontal, vertical,
                    row, col, rightSize, leftSize, upSize, downSize);
            if (apply) {
                int rightSize2 = match.getRight();
                int leftSize2 = match.getLeft();
                int downSize2 = match.getDown();
                int upSize2 = match.getUp();
                if (match.isHorizontal()) {
                    for (int i = rightSize2; i > 0; --i) {
                        Candy tile = getTileAtCell(match.getRow(), match.getColumn() + i);
                        if (tile == null) {
                            return null;
                        }
                        // Stamps only raise a candy's type, so a candy in a 5-line keeps 5 when a
                        // later 3-line check reaches it.
                        if (tile.getCombineTo() < size) {
                            tile.setCombineTo(size);
                        }
                    }
                    for (int i = leftSize2; i > 0; --i) {
                        Candy tile = getTileAtCell(match.getRow(), match.getColumn() - i);
                        if (tile == null) {
                            return null;
                        }
                        if (tile.getCombineTo() < size) {
                            tile.setCombineTo(size);
                        }
                    }
                }
                if (match.isVertical()) {
                    for (int i = upSize2; i > 0; --i) {
                        Candy tile = getTileAtCell(match.getRow() + i, match.getColumn());
                        if (tile == null) {
                            return null;
                        }
                        if (tile.getCombineTo() < size) {
                            tile.setCombineTo(size);
                        }
                    }
                    for (int i = downSize2; i > 0; --i) {
                        Candy tile = getTileAtCell(match.getRow() - i, match.getColumn());
                        if (tile == null) {
                            return null;
                        }
                        if (tile.getCombineTo() < size) {
                            tile.setCombineTo(size);
                        }
                    }
                }
                Candy tile = getTileAtCell(match.getRow(), match.getColumn());
                if (tile == null) {
                    return null;
                }
                if (tile.getCombineTo() < size) {
                    tile.setCombineTo(size);
                }
            }
            return match;
        }
        return null;
    }

    /**
     * Turns every candy of the linked colour, except type 5 ones, into a special: stripes of
     * random orientation when the linked candy is type 4, otherwise type 6 specials. Replacements
     * take the same list index, so no row shifts. After 0.7 s all of them fire together through
     * activateSpecials.
     */
    private void clearColor(ColourCandy colorBomb) {
        AudioPlayer.playMusicWithVolume(SoundAssets.thunderEffect, 0.2F);
        byte t = colorBomb.getLinkedCandy().getColour();
        List<SpecialCandy> staged = new ArrayList<>(15);
        for (int r = 0; r < 9; ++r) {
            for (int c = 0; c < 7; ++c) {
                Candy tile = getTileAtCell(r, c);
                if (tile == null || tile.getColour() != t || tile.getType() == 5) {
                    continue;
                }
                showMerge(colorBomb, tile);
                tile.prepareRemoval();
                Candy replacement;
                if (colorBomb.getLinkedCandy().getType() == 4) {
                    replacement = new StripeCandy(tileFactory, t, r, c, MathUtils.randomBoolean());
                } else {
                    replacement = new BombCandy(tileFactory, t, r, c);
                }
                addActor(replacement);
                staged.add((SpecialCandy) replacement);
                // remove(r) followed by add(r, …) replaces the entry in place; the old candy only
                // gets prepareRemoval and is not put in clearedCells.
                columns.get(c).remove(r);
                columns.get(c).add(r, replacement);
                replacement.fadeOut();
            }
        }
        // delay
        specialHandler.runAfterDelay(0.7f, new Runnable() {
            @Override
            public void run() {
                activateSpecials(staged);
            }
        });
    }

    /**
     * Looks for a move at one cell on a scratch grid. An existing match returns direction -1.
     * Otherwise it swaps toward row + 1, row - 1, column - 1 and column + 1 in that order, tests
     * for a match at (row, col) and swaps back, returning the first direction that works. Only the
     * colour that arrives in (row, col) is tested.
     */
    private Pose findHint(byte[][] grid, int row, int col) {
        if (findMatch(grid, row, col, false) != null) {
            return new Pose(row, col, -1);
        }
        // try swapping
        if (row + 1 < 9) {
            swapCells(grid, row, col, 2);
            Combine m = findMatch(grid, row, col, false);
            // The second swap restores the grid, so callers keep using it unchanged.
            swapCells(grid, row, col, 2);
            if (m != null) {
                return new Pose(row, col, 2);
            }
        }
        if (-1 < row - 1) {
            swapCells(grid, row, col, 3);
            Combine m = findMatch(grid, row, col, false);
            swapCells(grid, row, col, 3);
            if (m != null) {
                return new Pose(row, col, 3);
            }
        }
        if (-1 < col - 1) {
            swapCells(grid, row, col, 0);
            Combine m = findMatch(grid, row, col, false);
            swapCells(grid, row, col, 0);
            if (m != null) {
                return new Pose(row, col, 0);
            }
        }
        if (col + 1 < 7) {
            swapCells(grid, row, col, 1);
            Combine m = findMatch(grid, row, col, false);
            swapCells(grid, row, col, 1);
            if (m != null) {
                return new Pose(row, col, 1);
            }
        }
        return null;
    }

    /**
     * A stripe with a non-colour special: the stripe links the other, the 3 × 3 block around it is
     * removed now, and explodeStripe clears three rows and three columns 0.6 s later. Returns
     * early when neither is type 4. Cascade seeds for those rows and columns are queued at once.
     */
    private void combineSpecials(SpecialCandy selected, SpecialCandy target) {
        StripeCandy primary = null;
        if (selected.getType() == 4) {
            primary = (StripeCandy) selected;
            primary.setLinkedCandy(target);
        }
        if (target.getType() == 4) {
            primary = (StripeCandy) target;
            primary.setLinkedCandy(selected);
        }
        if (primary == null) {
            return;
        }
        AudioPlayer.playMusicWithVolume(SoundAssets.explosionEffect, 0.2F);
        for (int i = primary.getRow() + 1; i > primary.getRow() - 2; --i) {
            for (int j = primary.getColumn() - 1; j < primary.getColumn() + 2; ++j) {
                if (inBounds(i, j)) {
                    Candy tile = getTileAtCell(i, j);
                    if (tile != null) {
                        showExplosion(tile);
                        tile.prepareRemoval();
                    }
                }
            }
        }
        onStripeActivated(primary);
        final StripeCandy finalPrimary = primary;
        specialHandler.runAfterDelay(0.6f, new Runnable() {
            @Override
            public void run() {
                explodeStripe(finalPrimary);
            }
        });
        // i from -1 to 1 queues full rows row - 1..row + 1 and columns column - 1..column + 1
        // where they exist.
        for (int i = -1; i < 2; ++i) {
            if (inBounds(primary.getRow() + i, primary.getColumn())) {
                markCellsForClear(primary.getRow() + i, 0, 7);
            }
            if (inBounds(primary.getRow(), primary.getColumn() + i)) {
                markCellsForClear(0, primary.getColumn() + i, 1);
            }
        }
    }

    /**
     * Called each frame from the clock branch of update; the gameOver flag makes the end handling
     * run once.
     */
    private void checkGameOver() {
        if (gameOver) {
            return;
        }
        if (remainingTime <= 0) {
            onGameOver();
            gameOver = true;
        }
    }

    /**
     * Two specials of the same type. Two stripes or two type 6 specials raise the combo to 2 and
     * fire both. Two type 5 specials empty the board: every candy gets prepareRemoval, all except
     * the two specials score 10 × combo × (type >> 1), and the board is rebuilt on the next
     * update.
     */
    private void comboSpecials(SpecialCandy selected, SpecialCandy target) {
        AudioPlayer.playMusicWithVolume(SoundAssets.thunderEffect, 0.2F);
        switch (selected.getType()) {
            case 6:
            case 4:
                ++comboMultiplier;
                activateSpecial(selected);
                activateSpecial(target);
                removeDeadTiles();
                break;
            case 5:
                for (int c = 0; c < 7; ++c) {
                    for (int r = 0; r < 9; ++r) {
                        Candy tile = getTileAt(r, c);
                        if (tile == null) {
                            continue;
                        }
                        tile.prepareRemoval();
                        // skip both specials
                        if ((r == selected.getRow() && c == selected.getColumn()) || (r == target.getRow() && c == target.getColumn())) {
                            continue;
                        }
                        byte colour = tile.getColour();
                        int multi = comboMultiplier;
                        int points = 10 * multi;
                        // Example: at combo 1 a type 4 candy scores 10 × 2 = 20 and a type 6 candy
                        // 10 × 3 = 30; a type below 2 scores nothing.
                        awardPoints(r, c, colour, multi, points * (tile.getType() >> 1));
                        // colours 0-2 animate from the first bomb, 3-5 from the second
                        if (-1 < tile.getColour()
                                && tile.getColour() < 3) {
                            showMerge(selected, tile);
                        }
                        if (2 < tile.getColour()
                                && tile.getColour() < 6) {
                            showMerge(target, tile);
                        }
                    }
                }
                // The candies are not trashed one by one; refillBoard removes them all together.
                needsBoardReset = true;
                break;
            default:
                break;
        }
    }

    /**
     * Clears one match and creates its special. It queues cascade seeds above the cleared cells,
     * trashes the cells with activation off, so specials among them are deferred, and picks the
     * result by type: 6 a type 6 special, 5 a type 5 special, 4 a stripe, 3 none. Points are combo
     * × per-cell rate × cell count.
     */
    private void clearMatch(Combine match) {
        // Raised before the null check, so every call advances the combo, even with null.
        ++comboMultiplier;
        if (match == null) {
            return;
        }

        int rightSize = match.getRight();
        int leftSize = match.getLeft();
        int downSize = match.getDown();
        int upSize = match.getUp();
        if (match.isVertical()) {
            // A vertical line queues its column from its lowest cell; a horizontal line queues
            // every column it covers from the same row.
            markCellsForClear(match.getRow() - match.getDown(), match.getColumn(), 1);
        }
        if (match.isHorizontal()) {
            markCellsForClear(match.getRow() - match.getDown(), match.getColumn()
                    - match.getLeft(), match.getLeft() + match.getRight() + 1);
        }
        clearCell(match.getRow(), match.getColumn(), false);
        // multi is the cell count: 3 for a 3-line, 5 for two crossing 3-lines.
        int multi = match.getLeft() + match.getRight() + match.getUp()
                + match.getDown() + 1;
        SpecialCandy created;
        if (match.getType() == 6) {
            AudioPlayer.playMusicWithVolume(SoundAssets.bagCreation, 0.2F);
            ++bagCharge;
            for (int i = rightSize; i > 0; --i) {
                clearCell(match.getRow(), match.getColumn() + i, false);
            }
            for (int i = leftSize; i > 0; --i) {
                clearCell(match.getRow(), match.getColumn() - i, false);
            }
            for (int i = upSize; i > 0; --i) {
                clearCell(match.getRow() + i, match.getColumn(), false);
            }
            for (int i = downSize; i > 0; --i) {
                clearCell(match.getRow() - i, match.getColumn(), false);
            }
            // Trashed candies stay in the lists until removeDeadTiles, so the anchor is still
            // found here and gives the special its colour.
            Candy anchorTile = getTileAtCell(match.getRow(), match.getColumn());
            if (anchorTile == null) {
                return;
            }
            // The special sits at the lowest row of the vertical arm; for a horizontal-only line
            // getDown is 0 and it takes the anchor row. Example: anchor row 5 with down 2 places
            // it at row 3.
            created = new BombCandy(tileFactory, anchorTile.getColour(), match.getRow() - match.getDown(), match.getColumn());
            newSpecials.add(created);
            // Example: combo 1 with two crossing 3-lines (5 cells) gives 1 × 6 × 5 = 30 points and
            // 10 more seconds.
            awardPoints(match.getRow(), match.getColumn(), match.getColour(),
                    comboMultiplier, comboMultiplier * 6 * multi);
            return;
        }
        if (match.isHorizontal()) {
            for (int i = rightSize; i > 0; --i) {
                clearCell(match.getRow(), match.getColumn() + i, false);
            }
            for (int i = leftSize; i > 0; --i) {
                clearCell(match.getRow(), match.getColumn() - i, false);
            }
        }
        if (match.isVertical()) {
            for (int i = upSize; i > 0; --i) {
                clearCell(match.getRow() + i, match.getColumn(), false);
            }
            for (int i = downSize; i > 0; --i) {
                clearCell(match.getRow() - i, match.getColumn(), false);
            }
        }
        Candy anchor = getTileAtCell(match.getRow(), match.getColumn());
        if (anchor == null){
            return;
        }
        switch (match.getType()) {
            case 5:
                AudioPlayer.playMusicWithVolume(SoundAssets.bagCreation, 0.2F);
                ++bagCharge;
                created = new ColourCandy(tileFactory, anchor.getColour(), match.getRow() - match.getDown(), match.getColumn());
                newSpecials.add(created);
                awardPoints(match.getRow(), match.getColumn(), match.getColour(),
                        comboMultiplier, comboMultiplier * 10 * multi);
                break;
            case 4:
                AudioPlayer.playMusicWithVolume(SoundAssets.stripeCreation, 0.2F);
                ++stripeCharge;
                // The stripe's orientation follows the line: horizontal for a horizontal line,
                // vertical otherwise.
                SpecialCandy stripe = new StripeCandy(tileFactory, anchor.getColour(), match.getRow() - match.getDown(),
                        match.getColumn(), match.isHorizontal());
                newSpecials.add(stripe);
                // Example: combo 2 on a 4-line gives 2 × 5 × 4 = 40 points and 13 seconds.
                awardPoints(match.getRow(), match.getColumn(), match.getColour(),
                        comboMultiplier, comboMultiplier * 5 * multi);
                break;
            case 3:
                ++colorBombCharge;
                // A 3-line at combo 1 scores 3 points and 1 second and raises colorBombCharge by
                // one.
                awardPoints(match.getRow(), match.getColumn(), match.getColour(),
                        comboMultiplier, comboMultiplier * multi);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the whole board when no move is left or after two type 5 specials were combined.
     * Current candies are removed at once and a fresh grid falls in 3 s later. pendingAnimations
     * is set to 63 up front, so input stays closed during the wait and each landing counts it back
     * to zero.
     */
    private void refillBoard() {
        boardLayout.addItems(columns);
        needsBoardReset = false;
        AudioPlayer.playMusicWithVolume(SoundAssets.explosionEffect, 0.2F);
        for (int i = 0; i < 7; ++i) {
            for (int j = 0; j < 9; ++j) {
                Candy tile = columns.get(i).get(j);
                if (tile != null) {
                    tile.remove();
                }
            }
        }
        for (int i = 0; i < 7; ++i) {
            columns.get(i).clear();
        }
        pendingAnimations = 63;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                boardLayout.flashAll();
                byte[][] types = generateFreshGrid();
                for (int i = 0; i < 7; ++i) {
                    Vector2 base = SyvoTro.cellToVector(10, i);
                    for (int j = 0; j < 9; ++j) {
                        Candy candy = new Candy(tileFactory, types[j][i], j, i, 0);
                        addActor(candy);
                        candy.setVisible(false);
                        candy.setPosition(base.x, base.y, 1);
                        // The first argument grows by 0.2 per row (0.6 at row 0, 2.2 at row 8);
                        // the second is random from 0.4 to 1.0, since MathUtils.random(60) returns
                        // 0..60.
                        candy.animateFallTo(j * 0.2F + 0.6F,
                                (MathUtils.random(60) + 40) / 100.0f, new Runnable() {
                            @Override
                            public void run() {
                                onTileLanded(candy);
                            }
                        });
                        columns.get(i).add(candy);
                    }
                }
                // Saved after the new candies are listed, so a reload restores the rebuilt board.
                saveBoardState();
            }
        }, 3.0f);
    }

    /**
     * Gives an empty (-1) cell a colour that neither completes a line of three nor leaves a swap
     * ready around it. Filled cells are left alone. Each of the six colours is tried at most once,
     * in random order. If all are rejected, a random colour is used without checks, so the loop
     * always ends. SyvoTro.randomDigit() must return 0..5 to index tried.
     */
    private void fillCellNoMatch(byte[][] grid, int row, int col) {
        if (grid[row][col] != -1) {
            return;
        }
        boolean[] tried = { false, false, false, false, false, false };
        while (true) {
            byte type = SyvoTro.randomDigit();
            if (tried[type]) {
                // A repeated pick is skipped until all six colours are used; then a random colour
                // is kept without checks.
                if (tried[0] && tried[1] && tried[2] && tried[3] && tried[4]
                        && tried[5]) {
                    grid[row][col] = SyvoTro.randomDigit();
                    return;
                }
                continue;
            }
            tried[type] = true;
            // The candidate is written first so the checks below can read it; a rejected one is
            // overwritten by the next pick.
            grid[row][col] = type;
            // reject a colour that completes a line of three through this cell
            if (inBounds(row + 1, col) && inBounds(row - 1, col)
                    && grid[row + 1][col] == type && grid[row - 1][col] == type) {
                continue;
            }
            if (inBounds(row, col + 1) && inBounds(row, col - 1)
                    && grid[row][col + 1] == type && grid[row][col - 1] == type) {
                continue;
            }
            // reject a colour that leaves a move ready next to this cell
            if (inBounds(row + 1, col)) {
                // Example with colour 3: (row + 1, col) and (row + 2, col - 1) both 3 means moving
                // the latter one column right completes three in column col.
                if (inBounds(row + 2, col - 1) && grid[row + 1][col] == type && grid[row + 2][col - 1] == type) {
                    continue;
                }
                // Likewise (row + 3, col) could move to row + 2 and complete rows row..row + 2 in
                // column col.
                if (inBounds(row + 3, col) && grid[row + 1][col] == type && grid[row + 3][col] == type
                        || inBounds(row + 2, col + 1) && grid[row + 1][col] == type && grid[row + 2][col + 1] == type) {
                    continue;
                }
            }
            if (inBounds(row - 1, col)) {
                if (inBounds(row - 2, col - 1) && grid[row - 1][col] == type && grid[row - 2][col - 1] == type) {
                    continue;
                }
                if (inBounds(row - 3, col) && grid[row - 1][col] == type && grid[row - 3][col] == type
                        || inBounds(row - 2, col + 1) && grid[row - 1][col] == type && grid[row - 2][col + 1] == type) {
                    continue;
                }
            }
            if (inBounds(row, col - 1)) {
                // Row patterns mirror the column ones: (row, col - 1) with (row - 1, col - 2) lets
                // the latter move up into (row, col - 2) and make three in the row.
                if (inBounds(row - 1, col - 2) && grid[row][col - 1] == type && grid[row - 1][col - 2] == type) {
                    continue;
                }
                if (inBounds(row, col - 3) && grid[row][col - 1] == type && grid[row][col - 3] == type) {
                    continue;
                }
                if (inBounds(row + 1, col - 2) && grid[row][col - 1] == type && grid[row + 1][col - 2] == type) {
                    continue;
                }
            }
            if (inBounds(row, col + 1)) {
                if (inBounds(row - 1, col + 2) && grid[row][col + 1] == type && grid[row - 1][col + 2] == type) {
                    continue;
                }
                if (inBounds(row, col + 3) && grid[row][col + 1] == type && grid[row][col + 3] == type) {
                    continue;
                }
                if (inBounds(row + 1, col + 2) && grid[row][col + 1] == type && grid[row + 1][col + 2] == type) {
                    continue;
                }
            }
            if (inBounds(row + 2, col)) {
                // Gap patterns: with (row + 2, col) equal, a candy at (row + 1, col - 1) could
                // slide into row + 1 and fill the gap.
                if (inBounds(row + 1, col - 1) && grid[row + 2][col] == type && grid[row + 1][col - 1] == type) {
                    continue;
                }
                if (inBounds(row + 3, col) && grid[row + 2][col] == type && grid[row + 3][col] == type
                        || inBounds(row + 1, col + 1) && grid[row + 2][col] == type && grid[row + 1][col + 1] == type) {
                    continue;
                }
            }
            if (inBounds(row - 2, col)) {
                if (inBounds(row - 1, col - 1) && grid[row - 2][col] == type && grid[row - 1][col - 1] == type) {
                    continue;
                }
                if (inBounds(row - 3, col) && grid[row - 2][col] == type && grid[row - 3][col] == type
                        || inBounds(row - 1, col + 1) && grid[row - 2][col] == type && grid[row - 1][col + 1] == type) {
                    continue;
                }
            }
            if (inBounds(row, col + 2)) {
                if (inBounds(row - 1, col + 1) && grid[row][col + 2] == type && grid[row - 1][col + 1] == type) {
                    continue;
                }
                if (inBounds(row, col + 3) && grid[row][col + 2] == type && grid[row][col + 3] == type) {
                    continue;
                }
                if (inBounds(row + 1, col + 1) && grid[row][col + 2] == type && grid[row + 1][col + 1] == type) {
                    continue;
                }
            }
            if (inBounds(row, col - 2)) {
                if (inBounds(row - 1, col - 1) && grid[row][col - 2] == type && grid[row - 1][col - 1] == type) {
                    continue;
                }
                if (inBounds(row, col - 3) && grid[row][col - 2] == type && grid[row][col - 3] == type) {
                    continue;
                }
                if (inBounds(row + 1, col - 1) && grid[row][col - 2] == type && grid[row + 1][col - 1] == type) {
                    continue;
                }
            }
            // reject a colour that matches a pair in the neighbouring rows and columns
            if (inBounds(row + 1, col - 1) && inBounds(row + 2, col - 1)
                    && grid[row + 1][col - 1] == type && grid[row + 2][col - 1] == type) {
                continue;
            }
            // This check and its mirror below reject a direct line of three in this column.
            if (inBounds(row + 1, col) && inBounds(row + 2, col)
                    && grid[row + 1][col] == type && grid[row + 2][col] == type) {
                continue;
            }
            if (inBounds(row + 1, col + 1) && inBounds(row + 2, col + 1)
                    && grid[row + 1][col + 1] == type && grid[row + 2][col + 1] == type) {
                continue;
            }
            if (inBounds(row - 1, col - 1) && inBounds(row - 2, col - 1)
                    && grid[row - 1][col - 1] == type && grid[row - 2][col - 1] == type) {
                continue;
            }
            if (inBounds(row - 1, col) && inBounds(row - 2, col)
                    && grid[row - 1][col] == type && grid[row - 2][col] == type) {
                continue;
            }
            if (inBounds(row - 1, col + 1) && inBounds(row - 2, col + 1)
                    && grid[row - 1][col + 1] == type && grid[row - 2][col + 1] == type) {
                continue;
            }
            if (inBounds(row + 1, col + 1) && inBounds(row + 1, col + 2)
                    && grid[row + 1][col + 1] == type && grid[row + 1][col + 2] == type) {
                continue;
            }
            if (inBounds(row, col + 1) && inBounds(row, col + 2)
                    && grid[row][col + 1] == type && grid[row][col + 2] == type) {
                continue;
            }
            if (inBounds(row - 1, col + 1) && inBounds(row - 1, col + 2)
                    && grid[row - 1][col + 1] == type && grid[row - 1][col + 2] == type) {
                continue;
            }
            if (inBounds(row + 1, col - 1) && inBounds(row + 1, col - 2)
                    && grid[row + 1][col - 1] == type && grid[row + 1][col - 2] == type) {
                continue;
            }
            if (inBounds(row, col - 1) && inBounds(row, col - 2)
                    && grid[row][col - 1] == type && grid[row][col - 2] == type) {
                continue;
            }
            if (inBounds(row - 1, col - 1) && inBounds(row - 1, col - 2)
                    && grid[row - 1][col - 1] == type && grid[row - 1][col - 2] == type) {
                continue;
            }
            // Every check passed, so the candidate stays in the grid.
            return;
        }
    }

    /**
     * Fills the empty cells of the current board for a refill. It first counts cells that already
     * offer a match or move, then tries to create enough to reach minSpecials: while some are
     * still needed, each empty cell has a 50% chance to get a colour that creates a move, and
     * otherwise one that avoids matches and moves. Example: minSpecials 8 with 5 cells offering
     * moves leaves 3 to create.
     */
    private byte[][] generateGrid(int minSpecials) {
        byte[][] grid = getTypeGrid();
        int available = 0;
        for (int j = 0; j < 9; ++j) {
            for (int k = 0; k < 7; ++k) {
                if (findHint(grid, j, k) != null) {
                    ++available;
                }
            }
        }
        int needed = minSpecials - available;
        for (int j = 0; j < 9; ++j) {
            for (int k = 0; k < 7; ++k) {
                if (grid[j][k] == -1) {
                    // Empty cells are visited row by row from row 0, so each fill is visible to
                    // the checks of later cells.
                    if (needed > 0 && !MathUtils.randomBoolean()) {
                        if (fillCellSafely(grid, j, k)) {
                            --needed;
                        }
                    } else {
                        fillCellNoMatch(grid, j, k);
                    }
                }
            }
        }
        return grid;
    }

    /**
     * Gives an empty cell a colour for which findHint finds a match or move at that cell, trying
     * the six colours in random order. Returns true on success; if none works it keeps a random
     * colour and returns false. A filled cell returns false unchanged.
     */
    private boolean fillCellSafely(byte[][] grid, int row, int col) {
        if (grid[row][col] != -1) {
            return false;
        }
        boolean[] tried = { false, false, false, false, false, false };
        while (true) {
            byte type = SyvoTro.randomDigit();
            if (tried[type]) {
                if (tried[0] && tried[1] && tried[2] && tried[3] && tried[4]
                        && tried[5]) {
                    break;
                }
            } else {
                tried[type] = true;
                grid[row][col] = type;
                if (findHint(grid, row, col) != null) {
                    return true;
                }
            }
        }
        grid[row][col] = SyvoTro.randomDigit();
        return false;
    }

    /**
     * Resets the scale of every candy on the board, undoing selection bounces before a new
     * selection or swap.
     */
    private void resetTileHighlights() {
        for (int i = 0; i < 7; ++i) {
            for (int j = 0; j < 9; ++j) {
                Candy tile = getTileAtCell(j, i);
                if (tile != null) {
                    tile.resetScale();
                }
            }
        }
    }

    /**
     * Trashes the candy at (row, col) and returns true only then; missing or already trashed
     * candies return false. A special with activations left is not trashed: it fires now when
     * activate is true, or is queued in deferredSpecials, and false is returned, so callers award
     * no points for it. A candy carrying extra time adds it to the clock.
     */
    private boolean clearCell(int row, int col, boolean activate) {
        Candy tile = getTileAtCell(row, col);
        if (tile == null) {
            return false;
        }
        // avoid double remove
        if (tile.isInTrash()) {
            return false;
        }
        // update grid position
        tile.setRowAndColumn(row, col);
        if (tile.isActivatable()) {
            SpecialCandy sp = (SpecialCandy) tile;
            if (sp.getActivationTimes() > 0) {
                if (sp.isActivated()) {
                    return false;
                }
                // The queued flag keeps a special from being fired or queued twice; it also leaves
                // newSpecials here.
                if (!sp.isAddedToActivatedList()) {
                    newSpecials.remove(sp);
                    if (activate) {
                        activateSpecial(sp);
                    } else {
                        sp.setAddedToActivatedList(true);
                        deferredSpecials.add(sp);
                    }
                    return false;
                }
            }
        }
        if (tile.isInTrash()) {
            return false;
        }
        tile.prepareRemoval();
        if (tile.getAdditionalTime() > 0) {
            addTime(tile.getRow(), tile.getColumn(), tile.getColour(), tile.getAdditionalTime());
        }
        tile.setInTrash(true);
        AudioPlayer.playMusicWithVolume(SoundAssets.candyDisappear, 0.03f);
        // update watches this per-column list to finish the removal.
        clearedCells.get(col).add(tile);
        return true;
    }

    /**
     * Final removal after the trash animation: detaches the actor, takes it out of clearedCells
     * and marks its column for refilling.
     */
    private void removeTile(Candy candy) {
        columnReady[candy.getColumn()] = false;
        candy.remove();
        clearedCells.get(candy.getColumn()).remove(candy);
    }

    /**
     * Bounces a movable pair for the hint item and returns true only then. With no move it
     * schedules a board rebuild and returns false, so useHint does not spend the item.
     */
    private boolean showHint() {
        Pose hint = findAnyMove();
        if (hint != null) {
            Candy left = getTileAtCell(hint.getRow(), hint.getColumn());
            int row = hint.getRow();
            int col = hint.getColumn();
            Candy right = null;
            // The direction from findAnyMove picks the partner; direction -1, a match already on
            // the board, leaves right null, so false is returned.
            switch (hint.getDirection()) {
                case 3:
                    right = getTileAtCell(row - 1, col);
                    break;
                case 2:
                    right = getTileAtCell(row + 1, col);
                    break;
                case 0:
                    right = getTileAtCell(row, col - 1);
                    break;
                case 1:
                    right = getTileAtCell(row, col + 1);
                    break;
                default:
                    break;
            }
            if (left == null || right == null) {
                return false;
            }
            left.playBounce();
            right.playBounce();
            if (DebugFlags.isEnabled()) {
                Gdx.app.log("MATCH_3", String.format("HINT: Candy 1 %s | Candy 2 %s",
                        left.getPositionText(), right.getPositionText()));
            }
            return true;
        }
        needsBoardReset = true;
        if (DebugFlags.isEnabled()) {
            Gdx.app.log("MATCH_3", "NO HINT: Must recreate the board");
        }
        return false;
    }

    /**
     * Walks the matches in order and stops for good at the first null or at a match whose anchor
     * cell is empty. A match is dropped when its anchor was stamped by a stronger match. When the
     * types tie, later matches of the same shape per SyvoTro.sameShape are set to type 0.
     * clearMatch still clears their cells, but they get no special and no points. The result has
     * count slots and may end in nulls.
     */
    private Combine[] compactMatches(Combine[] matches, int count) {
        Combine[] result = new Combine[count];
        int idx = 0;
        for (int i = 0; i < count; ++i){
            Combine match = matches[i];
            if (match == null) {
                break;
            }
            Candy anchor = getTileAtCell(match.getRow(), match.getColumn());
            if (anchor == null){
                break;
            }
            // The input slot is cleared whether or not the match is kept.
            matches[i] = null;
            if (match.getType() < anchor.getCombineTo()) {
                matches[i] = null;
            } else {
                if (match.getType() == anchor.getCombineTo()) {
                    // Only later entries are checked, so the first of several equal shapes keeps
                    // its type.
                    for (int j = i + 1; j < count; ++j) {
                        Combine next = matches[j];
                        if (next == null) {
                            break;
                        }
                        if (SyvoTro.sameShape(match, next)) {
                            matches[j].setType(0);
                        }
                    }
                }
                result[idx] = match;
                ++idx;
            }
        }
        return result;
    }

    /**
     * Writes a fresh stored game: 2 items, score 0, 180 s, empty grids and continued false, while
     * highestScore is kept; the next loadState therefore generates a new board.
     */
    private void resetScore() {
        itemCount = 2;
        currentScore = 0;
        savedTime = 180;
        savedGridA = "";
        savedGridB = "";
        savedGridC = "";
        savedGridD = "";
        SingleGameStore.saveGameMatch3(highestScore, currentScore, itemCount,
                savedTime, Boolean.FALSE, savedGridA, savedGridB, savedGridC, savedGridD);
    }

    /**
     * Finds a special in newSpecials by its stored row and column; buildStateSnapshot uses it so
     * specials still in that list are saved as specials.
     */
    private SpecialCandy findSpecialAt(int row, int col) {
        for (SpecialCandy specialCandy : newSpecials) {
            if (specialCandy.getRow() == row && specialCandy.getColumn() == col) {
                return specialCandy;
            }
        }
        return null;
    }

    /**
     * Finds the candy in column col whose stored grid row equals row, unlike getTileAtCell, which
     * indexes the list. The found candy's row is then set to its list index, so it follows the
     * list after a drop.
     */
    private Candy getTileAt(int row, int col) {
        if (!inBounds(row, col)) {
            return null;
        }
        for (int row2 = 0; row2 < columns.get(col).size(); ++row2){
            Candy tile = columns.get(col).get(row2);
            if (tile.getGridPosition().getRow() == row) {
                tile.setRow(row2);
                return tile;
            }
        }
        return null;
    }

    /**
     * Callback of the undo animation; it ends the busy state so canAcceptInput can pass again.
     */
    private void markInputReady() {
        boardIdle = true;
    }

    /**
     * Snapshot of colours by [row][column]; cells at or above a column's length get -1, which
     * findMatch treats as empty. It is a new array, so hint searches may swap cells in it freely.
     */
    private byte[][] getTypeGrid() {
        byte[][] grid = SyvoTro.newByteGrid(9, 7);
        for (int col = 0; col < 7; ++col) {
            int height = columns.get(col).size();
            for (int row = 0; row < 9; ++row) {
                if (row < height) {
                    grid[row][col] = columns.get(col).get(row).getColour();
                } else {
                    grid[row][col] = -1;
                }
            }
        }
        return grid;
    }

    /**
     * Adds a candy's bonus seconds to the clock and refreshes the header.
     */
    private void addTime(int row, int col, int colour, int seconds) {
        remainingTime += seconds;
        updateHeader();
    }

    /**
     * Builds four parallel 9 × 7 grids: colour, type code, time value and flag. Specials store a
     * flag, which is the activation times for a bomb or 1 horizontal / 2 vertical for a stripe;
     * those found in newSpecials store value 0. Other candies store their value and flag 0. Cells
     * above a column's height get colour -1.
     */
    private LevelData buildStateSnapshot() {
        byte[][] typeGrid = SyvoTro.newByteGrid(9, 7);
        byte[][] stateGrid = SyvoTro.newByteGrid(9, 7);
        int[][] valueGrid = SyvoTro.newIntGrid(9, 7);
        byte[][] flagGrid = SyvoTro.newByteGrid(9, 7);
        for (int col = 0; col < 7; ++col) {
            int height = columns.get(col).size();
            for (int row = 0; row < 9; ++row) {
                if (row < height) {
                    SpecialCandy special = findSpecialAt(row, col);
                    if (special != null) {
                        typeGrid[row][col] = special.getColour();
                        stateGrid[row][col] = special.getType();
                        if (special.getType() == 6) {
                            flagGrid[row][col] = (byte) special.getActivationTimes();
                        } else if (special.getType() == 4) {
                            flagGrid[row][col] = (byte) (((StripeCandy) special).isHorizontal() ? 1 : 2);
                        }
                    } else {
                        Candy tile = columns.get(col).get(row);
                        typeGrid[row][col] = (byte) tile.getColour();
                        stateGrid[row][col] = (byte) tile.getType();
                        valueGrid[row][col] = tile.getAdditionalTime();
                        if (tile.isActivatable() && tile.getType() == 6) {
                            flagGrid[row][col] = (byte) ((SpecialCandy) tile).getActivationTimes();
                        } else if (tile.isActivatable() && tile.getType() == 4) {
                            flagGrid[row][col] = (byte) (((StripeCandy) tile).isHorizontal() ? 1 : 2);
                        }
                    }
                } else {
                    typeGrid[row][col] = -1;
                }
            }
        }
        return new LevelData(typeGrid, stateGrid, valueGrid, flagGrid);
    }

    /**
     * Serialises the board into four comma lists and stores them with score, items, time and
     * continued true. loadState parses A as colours, B as type codes, C as values and D as flags,
     * and the build*Grid methods read them row by row, so the four getters and forEachCell's
     * visiting order have to produce that layout. Each list ends with a comma, which parseCsvInto
     * tolerates.
     */
    private void saveBoardState() {
        savedGridA = "";
        savedGridB = "";
        savedGridC = "";
        savedGridD = "";
        LevelData data = buildStateSnapshot();
        GridIterator.forEachCell(new InputConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer row, Integer col) {
                savedGridA += data.getTiles()[row][col] + ",";
                savedGridB += data.getColors()[row][col] + ",";
                savedGridC += data.getCounts()[row][col] + ",";
                savedGridD += data.getMasks()[row][col] + ",";
            }
        });
        SingleGameStore.saveGameMatch3(highestScore, currentScore, itemCount,
                remainingTime, Boolean.TRUE, savedGridA, savedGridB, savedGridC, savedGridD);
    }

    /**
     * Returns the candy at list index row of column col, or null outside the board or above the
     * column's current length.
     */
    private Candy getTileAtCell(int row, int col) {
        if (!inBounds(row, col)) {
            return null;
        }
        if (row >= columns.get(col).size()) {
            return null;
        }
        return columns.get(col).get(row);
    }

    /**
     * Scans cells row by row from (0, 0) and returns the first match or move findHint reports;
     * null, meaning no move anywhere, makes callers request a rebuild.
     */
    private Pose findAnyMove() {
        byte[][] grid = getTypeGrid();
        for (int j = 0; j < 9; ++j) {
            for (int k = 0; k < 7; ++k) {
                Pose move = findHint(grid, j, k);
                if (move != null) {
                    return move;
                }
            }
        }
        return null;
    }

    /**
     * Sets the panel score without animation; loadState uses it for the stored score.
     */
    private void setScoreLabel(int score) {
        panelLayer.getPanel().setScore(score);
    }

    /**
     * Hit-tests a board-local point against the tiles. Edges are inclusive, so a point on a shared
     * border goes to the tile found first in the row-by-row scan; a point outside every tile gives
     * null.
     */
    private Pose cellAt(float x, float y) {
        for (int i = 0; i < 9; ++i) {
            for (int j = 0; j < 7; ++j) {
                BoardTile cell = tiles[i][j];
                if (cell.getX() <= x && x <= (cell.getX() + cell.getWidth()) && cell.getY() <= y && y <= (cell.getY() + cell.getHeight())) {
                    return new Pose(i, j);
                }
            }
        }
        return null;
    }

    /**
     * Direction 3 moves toward row - 1.
     */
    private void swipeUp() {
        onSwipe(3);
    }

    /**
     * Direction 0 moves toward column - 1.
     */
    private void swipeLeft() {
        onSwipe(0);
    }

    /**
     * Refills every column not marked ready. Candies whose stored row is above their new list
     * index are animated down to it; missing rows get colours from generateGrid and new candies
     * that start at cell row 10 and drop in. Each started drop raises pendingAnimations, and each
     * refilled column sets needsClearing, so clearMarkedCells runs once all drops land.
     */
    private void fillColumns() {
        // The grid is built before any candy is appended, so only the cells that are empty now get
        // new colours.
        byte[][] grid = generateGrid(freeColorCount);
        for (int col = 0; col < 7; ++col) {
            if (columnReady[col]){
                continue;
            }
            needsClearing = true;
            for (int row = 0; row < 9; ++row) {
                int localCol = col;
                if (row < columns.get(col).size()) {
                    Candy anchor = getTileAtCell(row, col);
                    if (anchor == null){
                        continue;
                    }
                    final Candy tile = anchor;
                    int targetRow = tile.getGridPosition().getRow();
                    // A special already at its row shows its creation effect now; one that still
                    // has to drop shows it on landing.
                    if (tile.isActivatable() && row == targetRow){
                        triggerSpecialEffect((SpecialCandy) tile);
                    }
                    if (row < targetRow) {
                        // A candy already moving gets no second animation and is not counted
                        // twice.
                        if (tile.isFalling()){
                            continue;
                        }
                        tile.setFalling(true);
                        ++pendingAnimations;
                        tile.animateSwapTo(row, col, new Runnable() {
                            @Override
                            public void run() {
                                onTileLanded(tile);
                            }
                        });
                        // The row is updated at once so later reads see the destination.
                        tile.setRow(row);
                    }
                } else {
                    Candy special = null;
                    // Only one charge is tested per new cell, highest first, and a failed coin
                    // flip does not fall through to the next. Example: colorBombCharge 11 gives
                    // each new cell a 50% chance of time value 5, taking 10 off the charge when it
                    // hits.
                    if (colorBombCharge > 10) {
                        if (MathUtils.randomBoolean()) {
                            special = new Candy(tileFactory, grid[row][localCol], row, localCol, 5);
                            colorBombCharge -= 10;
                        }
                    } else if (stripeCharge > 6) {
                        if (MathUtils.randomBoolean()) {
                            special = new Candy(tileFactory, grid[row][localCol], row, localCol, 10);
                            stripeCharge -= 5;
                        }
                    } else if (bagCharge > 2) {
                        if (MathUtils.randomBoolean()) {
                            special = new Candy(tileFactory, grid[row][localCol], row, localCol, 15);
                            --bagCharge;
                        }
                    } else {
                        special = null;
                    }
                    if (special == null) {
                        // A plain new candy has time value 0.
                        special = new Candy(tileFactory, grid[row][localCol], row, localCol, 0);
                    }
                    special.refreshImage();
                    addActor(special);
                    // Rows are filled in ascending order, so appending places the candy at index
                    // row.
                    columns.get(localCol).add(special);
                    Vector2 base = SyvoTro.cellToVector(10, localCol);
                    special.setPosition(base.x, base.y, 1);
                    final Candy special1 = special;
                    special1.animateSwapTo(row, localCol, new Runnable() {
                        @Override
                        public void run() {
                            onTileLanded(special1);
                        }
                    });
                    special.setFalling(true);
                    ++pendingAnimations;
                }
                // set Column ready
                columnReady[col] = true;
            }
        }
    }

    /**
     * Direction 1 moves toward column + 1.
     */
    private void swipeRight() {
        onSwipe(1);
    }

    /**
     * Runs only while input is open. 5.5 s after the last swipe it searches once for a move, and
     * finding none requests a rebuild. A found pair is only logged in debug mode; nothing on the
     * board changes here.
     */
    private void updateHintTimer(float delta) {
        hintCountdown -= delta;
        if (hintCountdown <= 0f && !hintPending) {
            hintPending = true;
            Pose hint = findAnyMove();
            if (hint == null) {
                needsBoardReset = true;
                if (DebugFlags.isEnabled()) {
                    Gdx.app.log("MATCH_3", "NO HINT: Must recreate the board");
                }
                return;
            }
            Candy left = getTileAtCell(hint.getRow(), hint.getColumn());
            Candy right = null;
            switch (hint.getDirection()) {
                default:
                    break;
                case 3:
                    right = getTileAtCell(hint.getRow() - 1, hint.getColumn());
                    break;
                case 2:
                    right = getTileAtCell(hint.getRow() + 1, hint.getColumn());
                    break;
                case 0:
                    right = getTileAtCell(hint.getRow(), hint.getColumn() - 1);
                    break;
                case 1:
                    right = getTileAtCell(hint.getRow(), hint.getColumn() + 1);
                    break;
            }
            if(left == null || right == null){
                return;
            }
            if (DebugFlags.isEnabled()) {
                Gdx.app.log("MATCH_3", String.format("HINT: Candy 1 %s | Candy 2 %s",
                        left.getPositionText(), right.getPositionText()));
            }
        }
    }

    /**
     * Direction 2 moves toward row + 1.
     */
    private void swipeDown() {
        onSwipe(2);
    }

    /**
     * Selects the touched cell for the following swipe and bounces its candy. While
     * extraTileSpawns is above zero the touched candy is first replaced in place by a random
     * special of one of three kinds with a random colour, using up one spawn.
     */
    private void onTouchDown(float x, float y) {
        if (!canAcceptInput()){
            return;
        }
        Pose boardPos = cellAt(x, y);
        if (boardPos == null) {
            return;
        }
        AudioPlayer.playMusicWithVolume(SoundAssets.touchCandy, 0.2F);
        if (extraTileSpawns > 0) {
            selectedRow = boardPos.getRow();
            selectedCol = boardPos.getColumn();
            Candy anchor = getTileAtCell(selectedRow, selectedCol);
            if (anchor == null) {
                return;
            }
            SpecialCandy special = null;
            // MathUtils.random(0, 2) includes both ends, so any of the three kinds can come up.
            switch (MathUtils.random(0, 2)) {
                case 0:
                    special = new BombCandy(tileFactory, SyvoTro.randomDigit(), selectedRow, selectedCol);
                    break;
                case 1:
                    special = new StripeCandy(tileFactory, SyvoTro.randomDigit(), selectedRow, selectedCol, MathUtils.randomBoolean());
                    break;
                case 2:
                    special = new ColourCandy(tileFactory, SyvoTro.randomDigit(), selectedRow, selectedCol);
                    break;
                default:
                    break;
            }
            if (special == null) {
                return;
            }
            anchor.remove();
            addActor(special);
            special.setAddedToBoard(true);
            newSpecials.add(special);
            // set keeps the list length, so no row shifts; the special is marked as added so
            // spawnNewSpecials does not insert it again.
            columns.get(selectedCol).set(selectedRow, special);
            --extraTileSpawns;
        }
        // check valid cell
        Candy tile = null;
        if (!inBounds(boardPos.getRow(), boardPos.getColumn())) {
            return;
        }
        selectedRow = boardPos.getRow();
        selectedCol = boardPos.getColumn();
        tile = getTileAtCell(selectedRow, selectedCol);
        if (tile == null) {
            return;
        }
        resetTileHighlights();
        tile.playBounce();
    }

    /**
     * Swaps the list entries for the move just started, using the selection and direction stored
     * by onSwipe.
     */
    private void swapSelected() {
        applySwap(selectedRow, selectedCol, swipeDirection);
    }

    /**
     * Lowers the refill target by one, never below 0; from the start value 8 it reaches 0 after 80
     * s.
     */
    private void decrementIdle() {
        if (freeColorCount > 0) {
            --freeColorCount;
        }
    }

    /**
     * Exchanges two entries in the column lists without animation. Vertical moves swap within one
     * list; horizontal moves write each candy into the other column at the same index. Applying
     * the same direction twice restores the lists. Both cells must exist in the lists.
     */
    private void applySwap(int row, int col, int direction) {
        int toRow = row;
        int toCol = col;
        Candy secondTile = null;
        switch (direction) {
            default:
                break;
            case 3:
                Collections.swap(columns.get(col), row, row - 1);
                break;
            case 2:
                Collections.swap(columns.get(col), row, row + 1);
                break;
            case 0:
                toCol = col -1;
                Candy firstTile = getTileAtCell(row, col);
                secondTile = getTileAtCell(toRow, toCol);
                columns.get(col).set(toRow, secondTile);
                columns.get(toCol).set(toRow, firstTile);
                break;
            case 1:
                toCol = col + 1;
                Candy ft = getTileAtCell(row, col);
                Candy st = getTileAtCell(toRow, toCol);
                columns.get(col).set(toRow, st);
                columns.get(toCol).set(toRow, ft);
                break;
        }
    }

    /**
     * Adds the points, keeps highestScore current and turns a third of the points into seconds,
     * rounded down: 10 points give 3 s. While comboMultiplier is 15 or more, each scoring call
     * grants one item.
     */
    private void awardPoints(int row, int col, int colour, int combo, int points) {
        // add points for user
        currentScore += points;
        if (highestScore < currentScore) {
            highestScore = currentScore;
        }
        setScoreValue(currentScore);
        // bonus time for the points
        remainingTime += points / 3;
        updateHeader();
        // a long combo grants an item
        if (isComboReady(comboMultiplier)) {
            ++itemCount;
            int currentItem = itemCount;
            scoreView.onItemGained(currentItem, new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    /**
     * Swaps two cells of a scratch grid in place for move searches; a partner off the board leaves
     * the grid unchanged.
     */
    private void swapCells(byte[][] grid, int row, int col, int direction) {
        byte[] gridRow = grid[row];
        byte type = gridRow[col];
        switch (direction) {
            default:
                break;
            case 3:
                if (-1 < row - 1) {
                    gridRow[col] = grid[row - 1][col];
                    grid[row - 1][col] = type;
                }
                break;
            case 2:
                if (row + 1 < 9) {
                    gridRow[col] = grid[row + 1][col];
                    grid[row + 1][col] = type;
                }
                break;
            case 0:
                if (-1 < col - 1) {
                    gridRow[col] = gridRow[col - 1];
                    gridRow[col - 1] = type;
                }
                break;
            case 1:
                if (col + 1 < 7) {
                    gridRow[col] = gridRow[col + 1];
                    gridRow[col + 1] = type;
                }
                break;
        }
    }

    /**
     * Clears all candies and lists, then fills the board either with a fresh grid or, when
     * continued, with candies rebuilt from the saved grids. Each candy starts hidden at cell row
     * 10 of its column and drops in, and pendingAnimations starts at 63 so input waits for every
     * landing. Afterwards the flags, charges and timers of a new round are reset.
     */
    private void startNewGame() {
        Iterator<List<Candy>> columnIterator = this.columns.iterator();
        while (columnIterator.hasNext()) {
            List<Candy> sublist = columnIterator.next();
            Iterator<Candy> filterList = sublist.iterator();
            while (filterList.hasNext()) {
                Candy candy = filterList.next();
                candy.remove();
            }
        }
        Iterator<List<Candy>> clearedIterator = this.clearedCells.iterator();
        while (clearedIterator.hasNext()) {
            List<Candy> sublist = clearedIterator.next();
            Iterator<Candy> filterList = sublist.iterator();
            while (filterList.hasNext()) {
                Candy candy = filterList.next();
                candy.remove();
            }
        }
        for (SpecialCandy candy : this.newSpecials) {
            candy.remove();
        }
        this.clearedCells.clear();
        this.columns.clear();
        this.newSpecials.clear();
        for (int i = 0; i < 7; ++i) {
            // The per-column lists exist only from here on; isBoardSettled and update check
            // clearedCells' size because of this.
            this.clearedCells.add(new ArrayList<>(9));
            this.columns.add(new ArrayList<>(9));
        }
        this.pendingAnimations = 63;
        if (!this.continued) {
            byte[][] types = this.generateFreshGrid();
            for (int i = 0; i < 7; ++i) {
                Vector2 base = SyvoTro.cellToVector(10, i);

                for (int j = 0; j < 9; ++j) {
                    final Candy candy = new Candy(this.tileFactory, types[j][i], j, i, 0);
                    this.addActor(candy);
                    candy.setVisible(false);
                    candy.setPosition(base.x, base.y, 1);
                    candy.animateFallTo((float)j * 0.2F + 0.6F, (float)(MathUtils.random(60) + 40) / 100.0F, new Runnable() {
                        @Override
                        public void run() {
                            Match3Board.this.onTileLanded(candy);
                        }
                    });
                    this.columns.get(i).add(candy);
                }
            }
        } else {
            // Restore picks each class from the saved type code: 6 a type 6 special with its
            // activation count, 5 a colour special, 4 a stripe that is horizontal when the flag is
            // 1, anything else a plain candy with its saved time value. All 63 cells get a candy.
            byte[][] types = this.buildTypeGrid();
            int[][] values = this.buildIntGrid();
            byte[][] states = this.buildStateGrid();
            byte[][] flags = this.buildFlagGrid();

            for (int i = 0; i < 7; ++i) {
                Vector2 base = SyvoTro.cellToVector(10, i);

                for (int j = 0; j < 9; ++j) {
                    byte state = states[j][i];
                    byte flag = flags[j][i];
                    Candy created;
                    if (state == 6) {
                        BombCandy bomb = new BombCandy(this.tileFactory, types[j][i], j, i);
                        created = bomb;
                        bomb.setActivationTimes(flag);
                    } else if (state == 5) {
                        created = new ColourCandy(this.tileFactory, types[j][i], j, i);
                    } else if (state == 4) {
                        boolean horizontal = flag == 1;
                        created = new StripeCandy(this.tileFactory, types[j][i], j, i, horizontal);
                    } else {
                        created = new Candy(this.tileFactory, types[j][i], j, i, values[j][i]);
                    }

                    this.addActor(created);
                    created.setVisible(false);
                    created.setPosition(base.x, base.y, 1);
                    final Candy landed = created;
                    created.animateFallTo((float)j * 0.2F + 0.6F, (float)(MathUtils.random(60) + 40) / 100.0F, new Runnable() {
                        @Override
                        public void run() {
                            Match3Board.this.onTileLanded(landed);
                        }
                    });
                    this.columns.get(i).add(created);
                }
            }
        }

        // All columns start ready, so fillColumns does nothing until a removal happens.
        Arrays.fill(this.columnReady, true);
        this.needsMatchCheck = false;
        this.needsClearing = false;
        this.gameOver = false;
        this.hasPendingBags = false;
        this.colorBombCharge = 0;
        this.stripeCharge = 0;
        this.bagCharge = 0;
        this.needsBoardReset = false;
        this.boardIdle = true;
        // Refills first aim for 8 cells with moves; decrementIdle lowers this over time.
        this.freeColorCount = 8;
        this.extraTileSpawns = 0;
        this.hintCountdown = 5.5F;
        this.hintPending = false;
        this.idleTimer = 10.0F;
    }

    /**
     * Takes trashed candies out of the column lists so the entries above shift down; the candies
     * stay in clearedCells until update removes them after their animation.
     */
    private void removeDeadTiles() {
        for (int i = 0; i < 7; ++i) {
            if (!this.clearedCells.get(i).isEmpty()) {
                this.columns.get(i).removeAll(this.clearedCells.get(i));
            }
        }
    }

    /**
     * Builds a full 9 × 7 grid of random colours for a new board. Each pick raises a per-row and a
     * per-column counter for that colour, and a colour is rejected while either counter is 3 or
     * more. After a colour is placed, the other colours' row counters reset when the cell at row -
     * 1 differs, and the column counters reset when the cell at column - 1 differs.
     */
    private byte[][] generateFreshGrid() {
        byte[][] grid = SyvoTro.newByteGrid(9, 7);
        byte[][] rowCounts = SyvoTro.newByteGrid(9, 6);
        byte[][] colCounts = SyvoTro.newByteGrid(7, 6);
        for (int j = 0; j < 9; ++j) {
            for (int k = 0; k < 7; ++k) {
                byte type;
                // every pick counts; a colour is rejected once it would reach three in the row or column
                do {
                    type = SyvoTro.randomDigit();
                    ++rowCounts[j][type];
                    ++colCounts[k][type];
                } while(rowCounts[j][type] >= 3 || colCounts[k][type] >= 3);
                // fill empty position
                grid[j][k] = type;
                if (j > 0 && grid[j - 1][k] != type) {
                    for (int l = 0; l < 6; ++l) {
                        if (l != type) {
                            rowCounts[j][l] = 0;
                        }
                    }
                }
                if (k > 0 && grid[j][k - 1] != type) {
                    for (int l = 0; l < 6; ++l) {
                        if (l != type) {
                            colCounts[k][l] = 0;
                        }
                    }
                }
            }
        }
        return grid;
    }

    /**
     * Input needs all of these: game running, input enabled, no swap in progress, no drops
     * running, no trashed candy waiting and no type 6 special awaiting another activation.
     */
    private boolean canAcceptInput() {
        if (gameOver){
            return false;
        }
        if (!inputEnabled){
            return false;
        }
        if (!boardIdle){
            return false;
        }
        if (pendingAnimations > 0) {
            return false;
        }
        if (!isBoardSettled()) {
            return false;
        }
        return bagSpecials.isEmpty();
    }

    /**
     * Shows the item count on the score view; loadState calls it with the stored count.
     */
    private void setItemCount(int count) {
        scoreView.setItemCount(count);
    }

    /**
     * True when the cell is already in cascadeSeeds; markCellsForClear uses it to avoid queuing a
     * cell twice.
     */
    private boolean isInHintArea(int row, int col) {
        if (cascadeSeeds.isEmpty()) {
            return false;
        }
        for (Pose hintPos : cascadeSeeds) {
            if (hintPos.matches(row, col)){
                return true;
            }
        }
        return false;
    }

    /**
     * From a combo of 15 on, each scoring call grants an item.
     */
    private boolean isComboReady(int combo) {
        return combo >= 15;
    }

    /**
     * Animates the panel score toward the new value after each award.
     */
    private void setScoreValue(int score) {
        panelLayer.getPanel().animateToScore(score);
    }

    /**
     * Rejects moves off the board using trySwap's direction codes: toward row + 1 from row 8,
     * toward column - 1 from column 0, toward row - 1 from row 0 and toward column + 1 from column
     * 6.
     */
    private boolean isForbiddenSwap(int row, int col, int direction) {
        if (row == 8 && direction == 2) {
            return true;
        }
        if (col == 0 && direction == 0) {
            return true;
        }
        if (row == 0 && direction == 3) {
            return true;
        }
        return col == 6 && direction == 1;
    }

    /**
     * int arguments widen to float; valid rows are 0..8 and columns 0..6.
     */
    private boolean inBounds(float row, float col) {
        return row >= 0.0F && row < 9.0F && col >= 0.0F
                && col < 7.0F;
    }

    /**
     * Shows the best score and the remaining time as mm:ss; for example 125 s becomes 02:05.
     */
    private void updateHeader() {
        scoreView.setHeader(LocaleBundle.bundle.get("nomarkup_single_game_header_best"),
                String.valueOf(highestScore),
                LocaleBundle.bundle.get("nomarkup_single_game_header_time"),
                String.format("%02d:%02d", (int) (remainingTime / 60.0f), (int) (remainingTime % 60.0f)));
    }

    /**
     * True when no column has trashed candies left; the size check covers the time before
     * startNewGame creates the lists.
     */
    private boolean isBoardSettled() {
        for (int i = 0; i < 7; ++i) {
            if (clearedCells.size() > i
                    && !this.clearedCells.get(i).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Row-major read of savedTypes, the saved colour of each cell; needs 63 entries.
     */
    private byte[][] buildTypeGrid() {
        byte[][] grid = SyvoTro.newByteGrid(9, 7);
        int savedIndex = 0;
        for (int row = 0; row < 9; ++row) {
            for (int col = 0; col < 7; ++col) {
                grid[row][col] = savedTypes.get(savedIndex).byteValue();
                ++savedIndex;
            }
        }
        return grid;
    }

    /**
     * Spends an item to bounce a movable pair. Returns FAILED without items or when no move
     * exists; while a hint is still showing it returns SUCCESS without spending another. A
     * successful use saves the new item count.
     */
    public ActionOnItemState useHint() {
        if (itemCount <= 0) {
            return ActionOnItemState.FAILED;
        }
        if (hintActive) {
            return ActionOnItemState.SUCCESS;
        }
        if (showHint()) {
            int remaining = --itemCount;
            hintActive = true;
            scoreView.onItemUsed(remaining);
            saveBoardState();
            return ActionOnItemState.SUCCESS;
        }
        return ActionOnItemState.FAILED;
    }

    public void setInputEnabled(boolean enabled) {
        this.inputEnabled = enabled;
    }

    /**
     * Clears paused and writes the current board to the store.
     */
    public void onResume() {
        paused = false;
        saveBoardState();
    }

    /**
     * Loads the stored match and starts the board. It reads the effect layer and updates the score
     * view and panel, so the three setters must run first. Defaults are 2 items and 180 s when
     * nothing is stored, and the four saved strings are parsed before startNewGame so a continued
     * game can rebuild from them.
     */
    public void loadState() {
        continued = SingleGameStore.getFlag("GameMatch3", "continued");
        itemCount = SingleGameStore.getIntegerWithDefault("GameMatch3", "numberItem", 2);
        highestScore = SingleGameStore.getInteger("GameMatch3", "highestScore");
        currentScore = SingleGameStore.getInteger("GameMatch3", "currentScore");
        savedTime = SingleGameStore.getIntegerWithDefault("GameMatch3", "currentTime", 180);
        savedGridA = SingleGameStore.getString("GameMatch3", "savedString1");
        savedGridB = SingleGameStore.getString("GameMatch3", "savedString2");
        savedGridC = SingleGameStore.getString("GameMatch3", "savedString3");
        savedGridD = SingleGameStore.getString("GameMatch3", "savedString4");
        parseCsvInto(savedGridA, savedTypes);
        parseCsvInto(savedGridB, savedStates);
        parseCsvInto(savedGridC, savedValues);
        parseCsvInto(savedGridD, savedFlags);
        // The clock continues from the saved time.
        remainingTime = savedTime;
        hintActive = false;
        paused = false;
        setItemCount(itemCount);
        updateHeader();
        setScoreLabel(currentScore);
        effectHelper = battleEffectLayer.getEffectHelper();
        specialHandler = battleEffectLayer.getLeftPanel();
        boardLayout = battleEffectLayer.getRightPanel();
        startNewGame();
    }

    /**
     * Adds one item and reports the new count to the score view; the callback passed does nothing.
     */
    public void addItem(String key, int amount) {
        ++itemCount;
        scoreView.onItemGained(itemCount, new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public void resumeClock() {
        paused = false;
    }

    public void pauseGame() {
        paused = true;
    }

    /**
     * Must be called before loadState, which takes the effect helper and both panels from this
     * layer.
     */
    public void setTileProvider(BattleEffectLayer tileProvider) {
        this.battleEffectLayer = tileProvider;
    }

    public void setScoreView(ScoreboardView scoreView) {
        this.scoreView = scoreView;
    }

    public void setHudController(PanelLayer hudController) {
        this.panelLayer = hudController;
    }

    public void freezeClock() {
        paused = true;
    }

    /**
     * Per-frame driver, and its order matters: the clock and idle timers tick, the hint timer runs
     * when input is open, and a pending rebuild ends the frame. Then trashed candies whose
     * animation ended are removed; once none are left the columns refill, and once every drop
     * lands the cascade seeds are checked. Type 6 specials awaiting another activation fire last,
     * only on a settled board.
     */
    public void update(float delta) {
        if (gameOver) {
            return;
        }
        if (paused) {
            // The clock stops while candies drop; time under a full second keeps accumulating.
            if (pendingAnimations == 0) {
                secondTimer += delta;
                if (secondTimer >= 1.0f) {
                    --remainingTime;
                    updateHeader();
                    secondTimer = 0.0f;
                }
            }
            checkGameOver();
        }
        idleTimer -= delta;
        if (idleTimer < 0.0f) {
            decrementIdle();
            idleTimer = 10.0f;
        }
        if (canAcceptInput()) {
            updateHintTimer(delta);
        }
        // Returning here skips removal and refill this frame, since refillBoard replaces every
        // candy.
        if (needsBoardReset) {
            refillBoard();
            return;
        }
        for (int i = 0; i < 7; ++i) {
            if (clearedCells.size() > i
                    && !this.clearedCells.get(i).isEmpty()) {
                for (int j = 0; j < this.clearedCells.get(i).size(); ++j) {
                    Candy tile = this.clearedCells.get(i).get(j);
                    // Candies still playing their removal wait for a later frame.
                    if (!tile.isRemovable()) {
                        continue;
                    }
                    removeTile(tile);
                    // The refill is requested only after the last trashed candy of every column is
                    // gone.
                    if (!isBoardSettled()) {
                        continue;
                    }
                    needsMatchCheck = true;
                }
            }
        }
        if (needsMatchCheck) {
            needsMatchCheck = false;
            fillColumns();
        }
        if (needsClearing && pendingAnimations == 0) {
            needsClearing = false;
            clearMarkedCells();
        }
        if (hasPendingBags && pendingAnimations == 0 && isBoardSettled()) {
            // A copy is iterated because activateSpecial can add to bagSpecials again.
            for (SpecialCandy candy : new ArrayList<>(bagSpecials)) {
                activateSpecial(candy);
            }
            List<SpecialCandy> activated = new ArrayList<>();
            int pos = 0;
            for (int len = bagSpecials.size(); len > 0; --len) {
                SpecialCandy tile = bagSpecials.get(pos);
                if (tile.isActivated()) {
                    activated.add(tile);
                }
                ++pos;
            }
            bagSpecials.removeAll(activated);
            removeDeadTiles();
            // Specials that did not fire stay queued, and input stays closed until they do.
            if (bagSpecials.isEmpty()) {
                hasPendingBags = false;
            }
        }
    }
}
