/*
 * Runs a timed tile-matching round on a 5-by-8 grid. The player taps two tiles of the same type,
 * and they are cleared when findPath can join them with at most two corners through empty or
 * off-board cells. A cleared pair scores 5 points and plays a path effect. dropTiles then slides
 * the remaining tiles according to moveType, and the visible-tile list is rebuilt, reshuffled if
 * no pair can be joined, and saved. update drives tweens, the one-second countdown and endGame,
 * which ends the level as a win when the board empties with time left, or as a loss when time runs
 * out. The tiles grid, activeTiles, the path buffer and the marker pair are shared state;
 * findMatch overwrites the last two, and useItem shows the markers as a hint.
 */
package game.timed;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import app.assets.LocaleBundle;
import app.assets.SoundAssets;
import app.board5.DeckBuilder;
import app.board5.GridHelper;
import app.drareno.card.CardView;
import app.game4.GameBoard;
import app.game4.HomeScreen;
import app.loading.ScoreSlot;
import app.preferences.SingleGameStore;
import app.settings.AudioPlayer;

import com.badlogic.gdx.math.Vector2;
import com.ixmeren.gamebox.configuration.game.GameResult;
import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.game.support.hud.ActionOnItemState;
import com.ixmeren.gamebox.resource.TextureAssets;

import scoreboard.ScoreboardView;

import game.analytics.LeaderboardHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shooting.Coordinate;

import functional.InputConsumer;

import aurelienribon.tweenengine.equations.Quart;

import com.badlogic.gdx.Gdx;

public class TimedGameLogic {

    /**
     * update only advances while this is true; start and resumeGame set it, pause and halt clear
     * it.
     */
    private boolean paused;
    /**
     * Cleared by endGame once a level is won or lost, which makes update return early so the end
     * step runs only once.
     */
    private boolean running;

    /**
     * Set by start; together with inputEnabled it gates onTouch and useItem.
     */
    private boolean started;

    /**
     * Grid shared with the board view, indexed [i][j] with i in 0..4 and j in 0..7, as isInBounds
     * checks.
     */
    private final CardView[][] tiles;
    /**
     * Snapshot of visible tiles rebuilt by collectActiveTiles; findMatch, reshuffle and touch
     * hit-testing read it, and an empty list means the level is cleared.
     */
    private final List<CardView> activeTiles;

    /**
     * Remaining hints; useItem spends one and scheduleEvent adds one.
     */
    private int itemCount;

    /**
     * Seconds left, in whole steps, since it starts from the integer timeLimit and update
     * subtracts 1 at a time.
     */
    private float timeLeft;
    private float tickAccumulator;

    /**
     * Taps recorded for the current pair; onTouch resets it to 0 after every second tap.
     */
    private int selectedCount;
    private final Coordinate selectionA;
    private final Coordinate selectionB;

    /**
     * Chooses how dropTiles slides tiles after a match; 0 leaves them in place, and advanceMove
     * picks the next value for each new level.
     */
    private int moveType;
    private int score;
    private int highScore;

    private final GameBoard boardView;
    private ScoreboardView screen;
    private final HomeScreen gameView;

    /**
     * Cleared while a match animation runs, so taps and hints are refused until the tiles settle.
     */
    private boolean inputEnabled;
    private final TweenManager tweenManager;

    private int pathLength;
    /**
     * Up to four points of the last connection found: the two ends and at most two corners.
     */
    private final Coordinate[] path;

    private int level;
    private int timeLimit;
    private String savedTypes;
    private String savedFlags;

    /**
     * Set when a hint is shown and cleared by any tile tap, so repeated hint requests between taps
     * cost only one item.
     */
    private boolean itemUsed;
    /**
     * The pair found by the last successful findMatch; useItem makes these jitter as the hint.
     */
    private final Coordinate markerA;
    private final Coordinate markerB;

    /**
     * Tile types and visibility flags parsed from the stored comma-separated strings and handed to
     * setBoardLayout.
     */
    private final List<Integer> savedTypeList;
    private final List<Integer> savedFlagList;

    /**
     * The cell grid is taken from the board, so tile changes made here show on the board view. The
     * four coordinates start at (-1, -1), off the grid, until a tap or findMatch fills them.
     */
    public TimedGameLogic(GameBoard board, HomeScreen gameView) {
        this.boardView = board;
        this.gameView = gameView;
        this.tweenManager = new TweenManager();
        this.savedTypeList = new ArrayList<>();
        this.savedFlagList = new ArrayList<>();
        this.tiles = board.getCells();
        this.activeTiles = new ArrayList<>(40);
        this.path = new Coordinate[4];
        this.selectionA = new Coordinate(-1, -1);
        this.selectionB = new Coordinate(-1, -1);
        this.markerA = new Coordinate(-1, -1);
        this.markerB = new Coordinate(-1, -1);
    }

    /**
     * Row i must be 0..4 and column j 0..7; findPath also probes rows -1 and 5 and columns -1 and
     * 8, which fail here and so count as empty margin.
     */
    private boolean isInBounds(Coordinate c) {
        return c.i >= 0 && c.i < 5 && c.j >= 0 && c.j < 8;
    }

    private boolean isBoardEmpty() {
        return activeTiles.isEmpty();
    }

    /**
     * Null or empty input leaves output untouched, so the list keeps its previous values. Saved
     * strings end with a comma and split drops trailing empty tokens, so "3,0,7," yields [3, 0,
     * 7]; a non-numeric token throws NumberFormatException.
     */
    private void parseIntList(String line, List<Integer> output) {
        if (line == null || line.isEmpty()) return;
        output.clear();
        for (String token : line.split(",")) {
            output.add(Integer.valueOf(token));
        }
    }

    /**
     * Only the types of the visible tiles are shuffled; their positions and visibility stay put.
     * The loop repeats until findMatch finds a joinable pair, which also leaves markerA and
     * markerB on that pair. A pending first selection is cancelled first, since its tile may
     * change type.
     */
    private void reshuffle() {
        if (activeTiles.isEmpty()) {
            return;
        }

        if (!selectionA.isInvalid()) {
            tiles[selectionA.i][selectionA.j].stopJitter();
        }
        selectedCount = 0;

        List<Byte> bytes = new ArrayList<Byte>();
        do {
            bytes.clear();
            for (CardView tile : activeTiles) {
                bytes.add(tile.getType());
            }

            Collections.shuffle(bytes);

            for (int i = 0; i < activeTiles.size(); i++) {
                activeTiles.get(i).setType(bytes.get(i));
                activeTiles.get(i).updateImage();
            }

        } while (!findMatch());
    }

    // Shifts the remaining tiles in the direction given by the move type and returns that type.
    private int dropTiles() {

        // Each mode compacts lines toward one edge. For mode 1 on row i with j = 5 and 6 visible
        // and j = 7 empty: at j = 7 the nearest visible cell at lower j is 6, so (i,6) moves to
        // (i,7); then (i,6) is empty and takes (i,5). Mode 1 packs each row toward j = 7.
        if (moveType == 1) {
            for (int i = 0; i < 5; i++) {
                for (int j = 7; j > -1; j--) {
                    // Scanning from the far edge, each cell whose isVisible() is false takes the type of
                    // the nearest cell behind it whose isVisible() is true.
                    if (!tiles[i][j].isVisible()) {
                        for (int k = j; k > -1; k--) {
                            if (tiles[i][k].isVisible()) {
                                swapTiles(new Coordinate(i, k), new Coordinate(i, j), Quart.OUT);
                                break;
                            }
                        }
                    }
                }
            }
        } else if (moveType == 2) {
            // Mirror of mode 1: scanning j upward, each empty cell pulls the nearest visible tile
            // from higher j, packing each row toward j = 0.
            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < 8; j++) {
                    if (!tiles[i][j].isVisible()) {
                        for (int k = j; k < 8; k++) {
                            if (tiles[i][k].isVisible()) {
                                swapTiles(new Coordinate(i, k), new Coordinate(i, j), aurelienribon.tweenengine.equations.Bounce.OUT);
                                break;
                            }
                        }
                    }

                }
            }
        } else if (moveType == 3) {
            // Modes 3 and 4 work per column: the outer index walks the columns 0..7 and the inner
            // one the rows; mode 3 packs each column toward row 4.
            for (int i = 0; i < 8; i++) {
                for (int j = 4; j > -1; j--) {
                    if (!tiles[j][i].isVisible()) {
                        for (int k = j; k > -1; k--) {
                            if (tiles[k][i].isVisible()) {
                                swapTiles(new Coordinate(k, i), new Coordinate(j, i), Quart.IN);
                                break;
                            }
                        }
                    }
                }
            }
        } else if (moveType == 4) {
            // Packs each column toward row 0.
            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 5; j++) {
                    if (!tiles[j][i].isVisible()) {
                        for (int k = j; k < 5; k++) {
                            if (tiles[k][i].isVisible()) {
                                swapTiles(new Coordinate(k, i), new Coordinate(j, i), Quart.IN);
                                break;
                            }
                        }
                    }
                }
            }
        } else if (moveType == 5) {
            // Mode 5 splits each row in the middle: columns 4..7 pack toward 7 here and columns
            // 0..3 pack toward 0 in the next loop, so no tile crosses between the halves.
            for (int i = 0; i < 5; i++) {
                for (int j = 7; j > 3; j--) {
                    if (!tiles[i][j].isVisible()) {
                        for (int k = j; k > 3; k--) {
                            if (tiles[i][k].isVisible()) {
                                swapTiles(new Coordinate(i, k), new Coordinate(i, j), Quart.OUT);
                                break;
                            }
                        }
                    }
                }
            }

            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < 4; j++) {
                    if (!tiles[i][j].isVisible()) {
                        for (int k = j; k < 4; k++) {
                            if (tiles[i][k].isVisible()) {
                                swapTiles(new Coordinate(i, k), new Coordinate(i, j), aurelienribon.tweenengine.equations.Bounce.OUT);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // The caller treats 0 as no movement and re-enables input at once; any other value waits
        // for the slide animations.
        return moveType;
    }

    /**
     * Starts a fresh first level with two items, 60 seconds and moveType 0, and stores it with
     * empty board strings; highScore is kept.
     */
    private void resetGame() {
        itemCount = 2;
        score = 0;
        moveType = 0;
        timeLimit = 60;
        level = 1;
        savedTypes = "";
        savedFlags = "";
        SingleGameStore.saveGameOnet(highScore, score, itemCount, false, level, moveType, timeLimit, false, savedTypes, savedFlags);
    }

    /**
     * Serializes the grid in GridHelper.forEachCell order into two parallel comma-separated
     * strings, tile type and visibility as 1 or 0, for loadGame to restore. The remaining time is
     * truncated to whole seconds, so 42.7 is stored as 42.
     */
    private void saveGame() {
        savedTypes = "";
        savedFlags = "";
        GridHelper.forEachCell(new InputConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer i, Integer j) {
                savedTypes += tiles[i][j].getType() + ",";
                savedFlags += (tiles[i][j].isVisible() ? 1 : 0) + ",";
            }
        });

        SingleGameStore.saveGameOnet(highScore, score, itemCount, true, level, moveType, (int) timeLeft, false, savedTypes, savedFlags);
    }

    /**
     * Stores the board as it stands at a win, then sets up the next level: a full 60 seconds, the
     * next moveType from DeckBuilder and the level plus one.
     */
    private void advanceMove() {
        savedTypes = "";
        savedFlags = "";
        GridHelper.forEachCell(new InputConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer i, Integer j) {
                savedTypes += tiles[i][j].getType() + ",";
                savedFlags += (tiles[i][j].isVisible() ? 1 : 0) + ",";
            }
        });

        timeLimit = 60;
        moveType = DeckBuilder.nextIndex(moveType);
        level++;
        SingleGameStore.saveGameOnet(highScore, score, itemCount, false, level, moveType, timeLimit, true, savedTypes, savedFlags);
    }

    private void showScore(int score) {
        this.gameView.getCounter().setScore(score);
    }

    /**
     * Refreshes each visible tile's image; resumeGame calls it after pause switched them to the
     * default image.
     */
    private void enableTiles() {
        for (CardView tile : activeTiles) {
            tile.updateImage();
        }
    }

    /**
     * Stops jitter on all visible tiles, covering both selections and hint markers, and drops the
     * pending selection.
     */
    private void clearSelection() {
        for (CardView tile : activeTiles) {
            tile.stopJitter();
        }
        selectedCount = 0;
    }

    private void updateHeader(int level, String time) {
        screen.setHeader(LocaleBundle.bundle.get("nomarkup_single_game_header_level"), String.valueOf(level),
                LocaleBundle.bundle.get("nomarkup_single_game_header_time"), time);
    }

    private void showItemCount(int amount) {
        this.screen.setItemCount(amount);
    }

    private void showHighScore(int highscore) {
        this.gameView.getCounter().animateToScore(highscore);
    }

    /**
     * Needed after any visibility change, since hiding a tile does not remove it from activeTiles.
     */
    private void collectActiveTiles() {
        activeTiles.clear();

        GridHelper.forEachCell(new InputConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer i, Integer j) {
                if (tiles[i][j].isVisible()) {
                    activeTiles.add(tiles[i][j]);
                }
            }
        });
    }

    /**
     * A point already in path is skipped, so a corner that coincides with an end is stored once;
     * findPath adds at most four distinct points, matching the array size.
     */
    private void addToPath(Coordinate coordinate) {
        for (int i = 0; i < pathLength; i++) {
            if (path[i].i == coordinate.i && path[i].j == coordinate.j) return;
        }
        path[pathLength++] = coordinate;
    }

    /**
     * Moves a tile rather than exchanging two: the source cell is hidden, the target takes its
     * type and becomes visible, then it is placed at the source position and animated to its own
     * cell with the given easing.
     */
    private void swapTiles(Coordinate from, Coordinate to, aurelienribon.tweenengine.TweenEquation interpolation) {

        tiles[from.i][from.j].setVisible(false);
        tiles[to.i][to.j].setType(tiles[from.i][from.j].getType());
        tiles[to.i][to.j].updateImage();
        tiles[to.i][to.j].setVisible(true);

        tiles[to.i][to.j].moveToCoordinate(from);
        tiles[to.i][to.j].animateMoveTo(to, interpolation);
    }

    /**
     * Called on every running frame. With time left it acts only once activeTiles is empty; with
     * no time left it ends the round as a loss. Both branches clear running, so the end step
     * happens once.
     */
    private void endGame() {
        if (timeLeft > 0) {
            if (isBoardEmpty()) {
                running = false;
                // Bonus of five points per remaining second; 12 seconds left adds 60.
                addScore((int) (timeLeft * 5));
                LeaderboardHelper.submitLevel(score);

                advanceMove();

                // The result screen is built in a posted runnable, which runs later on the libGDX
                // render thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        final Map<MatchKey, Object> data = new HashMap<MatchKey, Object>(4);
                        data.put(MatchKey.GAME_TYPE, GameType.SINGLE);
                        data.put(MatchKey.MATCH_RESULT, GameResult.WIN);
                        data.put(MatchKey.SINGLE_LEFT_SLOT, new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_best"), highScore));
                        data.put(MatchKey.SINGLE_RIGHT_SLOT, new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_score"), score));
                        screen.endMatch(data);
                    }
                });
            }
        } else {

            running = false;
            // The score is copied before resetGame sets it to 0, because the posted runnable runs
            // later and must show the score just reached.
            int previousScore = score;
            LeaderboardHelper.submitLevel(previousScore);
            resetGame();

            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    TextureAssets.loadBackground();
                    final Map<MatchKey, Object> data = new HashMap<MatchKey, Object>(4);
                    data.put(MatchKey.GAME_TYPE, GameType.SINGLE);
                    data.put(MatchKey.MATCH_RESULT, GameResult.LOSE);
                    data.put(MatchKey.SINGLE_LEFT_SLOT, new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_best"), highScore));
                    data.put(MatchKey.SINGLE_RIGHT_SLOT, new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_score"), previousScore));
                    data.put(MatchKey.SCREENSHOT, TextureAssets.screenTexture);
                    screen.endMatch(data);
                }
            });
        }
    }

    /**
     * pause calls this before saving; resumeGame restores the images through enableTiles.
     */
    private void animateTiles() {
        for (CardView activeTile : activeTiles) {
            activeTile.setDefaultImage();
        }
    }

    /**
     * Both selected cells play a flip, and only the second carries the action, so it runs once
     * after that flip. One effect per segment is placed at the segment's midpoint, rotated to its
     * angle and sized to its length; a direct path gives one effect, a two-corner path three.
     */
    private void animatePath(final Runnable action) {
        boardView.playCellFlip(tiles[selectionA.i][selectionA.j].getType(), selectionA, null);
        boardView.playCellFlip(tiles[selectionB.i][selectionB.j].getType(), selectionB, action);

        for (int i = 0; i < pathLength - 1; i++) {
            Vector2 start = GridHelper.toScreen(path[i]);
            Vector2 end = GridHelper.toScreen(path[i + 1]);
            // Euclidean distance truncated to int; a segment from (0,0) to (30,40) gives 50.
            int length = Math.abs((int) Math.sqrt(Math.pow((end.x - start.x), 2) + Math.pow(end.y - start.y, 2)));

            boardView.spawnEffectAt(new Vector2((start.x + end.x) / 2, (start.y + end.y) / 2), GridHelper.angleBetween(start, end), length);
        }
    }


    /**
     * highScore follows the running score whenever it is passed; the counter is animated to the
     * current score.
     */
    private void addScore(int points) {
        score += points;
        if (highScore < score) {
            highScore = score;
        }
        this.showHighScore(score);
    }

    /**
     * Tries every ordered pair of distinct visible tiles of equal type, so a pair may be tested
     * twice, and stops at the first one findPath can join, storing its ends in markerA and
     * markerB. path, pathLength, hintFrom and hintTo are overwritten as a side effect. Returns
     * false for an empty board.
     */
    private boolean findMatch() {

        if (activeTiles.isEmpty()) {
            return false;
        }

        for (CardView activeTile : activeTiles) {
            for (CardView probe : activeTiles) {
                if (activeTile.getCoordinate().i == probe.getCoordinate().i && activeTile.getCoordinate().j == probe.getCoordinate().j) {
                    continue;
                }
                if (activeTile.getType() == probe.getType()) {
                    // Copies are passed so findPath works on values separate from the tiles' own
                    // coordinates.
                    Coordinate start = new Coordinate(activeTile.getCoordinate());
                    Coordinate end = new Coordinate(probe.getCoordinate());
                    if (findPath(start, end)) {
                        markerA.copyFrom(start);
                        markerB.copyFrom(end);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * True when a and b share a row or column and no visible in-bound cell lies strictly between
     * them; the ends are not checked. A pair that differs in both i and j gives false, and a point
     * with itself gives true. The swaps order the pair along the shared axis.
     */
    private boolean isPathClear(Coordinate a, Coordinate b) {
        if (a.i > b.i) {
            Coordinate tmp = a;
            a = b;
            b = tmp;
        }
        if (a.j > b.j) {
            Coordinate tmp = a;
            a = b;
            b = tmp;
        }

        if (a.i == b.i) {
            for (int j = a.j + 1; j < b.j; j++) {
                // Cells off the board are skipped, so a segment along row -1 or 5 is always clear.
                if (isInBounds(new Coordinate(a.i, j)) && tiles[a.i][j].isVisible()) {
                    return false;
                }
            }
        } else if (a.j == b.j) {
            for (int i = a.i + 1; i < b.i; i++) {
                if (isInBounds(new Coordinate(i, a.j)) && tiles[i][a.j].isVisible()) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    private Coordinate hintFrom;
    private Coordinate hintTo;

    /**
     * A cell may be a corner if it is off the board, if isVisible() is false, or if it is one of the two
     * ends being joined. hintFrom and hintTo must be set first, which findPath does before any
     * call.
     */
    private boolean isValidPathTile(Coordinate coordinate) {
        if (isInBounds(coordinate) && tiles[coordinate.i][coordinate.j].isVisible()) {
            if ((hintFrom.i == coordinate.i && hintFrom.j == coordinate.j)
                    || (hintTo.i == coordinate.i && hintTo.j == coordinate.j)) {
                return true;
            }
            return false;
        }

        return true;
    }

    // Looks for a connection with at most two corners and records its points in path.
    private boolean findPath(Coordinate start, Coordinate end) {
        // Worked case: start (2,1), end (2,5), (2,3) visible. The direct test fails; the first
        // loop is empty since minI equals maxI, and every candidate of the second loop lies on row
        // 2 and so crosses or sits on (2,3). The third loop at k = 2 also fails, then at k = 1
        // tries corners (1,1) and (1,5); if they and (1,2)..(1,4) are empty the path becomes
        // (2,1), (1,1), (1,5), (2,5).
        pathLength = 0;

        if (!isPathClear(start, end)) {
            hintFrom = start;
            hintTo = end;

            // The search order is: rows from minI below maxI, columns from minJ below maxJ, rows
            // from minI down to -1, rows from maxI up to 5, columns from minJ down to -1, columns
            // from maxJ up to 8. Each line k gives two corners joined to the ends and to each
            // other; the first line whose three segments are clear wins.
            int minI = start.i < end.i ? start.i : end.i;
            int minJ = start.j < end.j ? start.j : end.j;
            int maxI = start.i >= end.i ? start.i : end.i;
            int maxJ = start.j >= end.j ? start.j : end.j;

            for (int k = minI; k < maxI; k++) {
                // After a hit, start is moved to the second corner, so the later
                // isPathClear(start, end) checks pass and the remaining searches are skipped; the
                // final addToPath calls then append that corner and the end.
                if (isValidPathTile(new Coordinate(k, start.j)) && isValidPathTile(new Coordinate(k, end.j)) && isPathClear(new Coordinate(k, start.j), start) && isPathClear(new Coordinate(k, start.j), new Coordinate(k, end.j)) && isPathClear(new Coordinate(k, end.j), end)) {
                    addToPath(start);
                    addToPath(new Coordinate(k, start.j));
                    start = new Coordinate(k, end.j);
                    break;
                }
            }
            if (!isPathClear(start, end)) {
                for (int k = minJ; k < maxJ; k++) {
                    if (isValidPathTile(new Coordinate(start.i, k)) && isValidPathTile(new Coordinate(end.i, k)) && isPathClear(new Coordinate(start.i, k), start) && isPathClear(new Coordinate(start.i, k), new Coordinate(end.i, k)) && isPathClear(new Coordinate(end.i, k), end)) {
                        addToPath(start);
                        addToPath(new Coordinate(start.i, k));
                        start = new Coordinate(end.i, k);
                        break;
                    }
                }
                if (!isPathClear(start, end)) {
                    for (int k = minI; k > -2; k--) {
                        if (isValidPathTile(new Coordinate(k, start.j)) && isValidPathTile(new Coordinate(k, end.j)) && isPathClear(new Coordinate(k, start.j), start) && isPathClear(new Coordinate(k, start.j), new Coordinate(k, end.j)) && isPathClear(new Coordinate(k, end.j), end)) {
                            addToPath(start);
                            addToPath(new Coordinate(k, start.j));
                            start = new Coordinate(k, end.j);
                            break;
                        }
                    }
                    if (!isPathClear(start, end)) {
                        for (int k = maxI; k < 6; k++) {
                            if (isValidPathTile(new Coordinate(k, start.j)) && isValidPathTile(new Coordinate(k, end.j)) && isPathClear(new Coordinate(k, start.j), start) && isPathClear(new Coordinate(k, start.j), new Coordinate(k, end.j)) && isPathClear(new Coordinate(k, end.j), end)) {
                                addToPath(start);
                                addToPath(new Coordinate(k, start.j));
                                start = new Coordinate(k, end.j);
                                break;
                            }
                        }
                        if (!isPathClear(start, end)) {
                            for (int k = minJ; k > -2; k--) {
                                if (isValidPathTile(new Coordinate(start.i, k)) && isValidPathTile(new Coordinate(end.i, k)) && isPathClear(new Coordinate(start.i, k), start) && isPathClear(new Coordinate(start.i, k), new Coordinate(end.i, k)) && isPathClear(new Coordinate(end.i, k), end)) {
                                    addToPath(start);
                                    addToPath(new Coordinate(start.i, k));
                                    start = new Coordinate(end.i, k);
                                    break;
                                }
                            }
                            if (!isPathClear(start, end)) {
                                for (int k = maxJ; k < 9; k++) {
                                    if (isValidPathTile(new Coordinate(start.i, k)) && isValidPathTile(new Coordinate(end.i, k)) && isPathClear(new Coordinate(start.i, k), start) && isPathClear(new Coordinate(start.i, k), new Coordinate(end.i, k)) && isPathClear(new Coordinate(end.i, k), end)) {
                                        addToPath(start);
                                        addToPath(new Coordinate(start.i, k));
                                        start = new Coordinate(end.i, k);
                                        break;
                                    }
                                }
                                if (!isPathClear(start, end)) {
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
        }
        // For a direct connection path holds just the two ends.
        addToPath(start);
        addToPath(end);
        return true;
    }

    /**
     * Grants one item at once and passes the new count to the screen with an empty callback.
     */
    public void scheduleEvent(String eventId, int delay) {
        final int eventIndex = ++itemCount;
        screen.onItemGained(eventIndex, new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Stops update by clearing paused, shows default tile images and saves, storing the remaining
     * whole seconds.
     */
    public void pause() {
        paused = false;
        animateTiles();
        saveGame();
    }

    /**
     * Restores stored values with defaults for a first run (2 items, moveType 0, level 1, 60
     * seconds) and restarts the timer from the stored time. setScreen must come first, since the
     * HUD is updated through screen here. After the layout is built, visible tiles are collected
     * and reshuffled if no pair can be joined, which also sets the hint markers.
     */
    public void loadGame() {
        boolean continued = SingleGameStore.getFlag("GameOnet", "continued");
        itemCount = SingleGameStore.getIntegerWithDefault("GameOnet", "numberItem", 2);
        moveType = SingleGameStore.getIntegerWithDefault("GameOnet", "currentMoveType", 0);
        highScore = SingleGameStore.getInteger("GameOnet", "highestScore");
        score = SingleGameStore.getInteger("GameOnet", "currentScore");
        level = SingleGameStore.getIntegerWithDefault("GameOnet", "currentLevel", 1);
        timeLimit = SingleGameStore.getIntegerWithDefault("GameOnet", "currentTime", 60);
        savedTypes = SingleGameStore.getString("GameOnet", "savedString1");
        savedFlags = SingleGameStore.getString("GameOnet", "savedString2");

        parseIntList(savedTypes, savedTypeList);
        parseIntList(savedFlags, savedFlagList);

        pathLength = 0;
        selectedCount = 0;
        tickAccumulator = 0;
        timeLeft = timeLimit;

        itemUsed = false;

        showItemCount(itemCount);
        // Minutes and seconds, so 75 seconds shows 01:15.
        updateHeader(level, String.format("%02d:%02d", (int) (timeLeft / 60.0F), (int) (timeLeft % 60.0F)));

        showScore(score);

        boardView.setBoardLayout(level, continued, savedTypeList, savedFlagList);
        collectActiveTiles();
        // findMatch reads activeTiles, so the list must be collected before this check.
        if (!activeTiles.isEmpty() && !findMatch()) {
            reshuffle();
            collectActiveTiles();
        }

        clearSelection();
    }

    public void resumeGame() {
        paused = true;
        enableTiles();
    }

    public void setScreen(ScoreboardView screen) {
        this.screen = screen;
    }

    /**
     * Enables input and the update loop; paused is set true because update runs only while it is
     * true.
     */
    public void start() {
        started = true;
        inputEnabled = true;
        running = true;
        paused = true;
    }

    /**
     * Does nothing unless both running and paused are true. endGame is checked before the tick, so
     * a timer that reaches 0 ends the round on the following frame.
     */
    public void update(float delta, long now) {
        if (!running || !paused) {
            return;
        }

        this.tweenManager.update(delta);
        endGame();

        // One tick per accumulated second; the part above 1 is discarded when the accumulator
        // resets, and once timeLeft is 0 no further step is taken.
        if (tickAccumulator >= 1) {
            if (timeLeft >= 0) {
                if (timeLeft - 1 >= 0) {
                    // The tick sound plays on the steps from 11 down to 1, the last eleven
                    // seconds.
                    if (timeLeft <= 11 && timeLeft >= 1) {
                        AudioPlayer.playMusic(SoundAssets.stopwatchTick);
                    }
                    timeLeft--;

                    updateHeader(level, String.format("%02d:%02d", (int) (timeLeft / 60.0F), (int) (timeLeft % 60.0F)));
                }
                tickAccumulator = 0;
            }
        }
        tickAccumulator += delta;
    }

    /**
     * Returns FAILED with no items left and INACTIVATED while a match animation holds input. A
     * second request before any new tap returns SUCCESS without spending an item, since the same
     * hint is still shown. Otherwise it cancels the selection, makes the pair from the last
     * findMatch jitter, reports the new count and saves.
     */
    public ActionOnItemState useItem() {
        if (itemCount <= 0) {
            return ActionOnItemState.FAILED;
        }
        if (started && !inputEnabled) {
            return ActionOnItemState.INACTIVATED;
        }

        if (itemUsed) {
            return ActionOnItemState.SUCCESS;
        }

        itemCount--;

        if (!selectionA.isInvalid()) {
            tiles[selectionA.i][selectionA.j].stopJitter();
        }
        if (!selectionB.isInvalid()) {
            tiles[selectionB.i][selectionB.j].stopJitter();
        }
        selectedCount = 0;

        tiles[markerA.i][markerA.j].startJitter();
        tiles[markerB.i][markerB.j].startJitter();

        itemUsed = true;
        screen.onItemUsed(itemCount);
        saveGame();
        return ActionOnItemState.SUCCESS;
    }

    /**
     * Stops update like pause but leaves tile images alone and does not save.
     */
    public void halt() {
        paused = false;
    }

    /**
     * Each visible tile under the point is handled while fewer than two taps are recorded. The
     * first tap stores selectionA; a second tap on a different tile of the same type that findPath
     * can join clears the pair. Any second tap, match or not, including one on the same tile, then
     * stops all jitter and resets the count, so a mismatch or repeat tap cancels the selection.
     */
    public void onTouch(float x, float y) {
        if (started && inputEnabled) {
            for (CardView activeTile : activeTiles) {
                if (activeTile.containsPoint(x, y) && selectedCount < 2) {
                    itemUsed = false;
                    AudioPlayer.playMusic(SoundAssets.touchObject);

                    if (selectedCount == 0) {
                        selectionA.copyFrom(activeTile.getCoordinate());
                        activeTile.shake();
                        selectedCount++;
                    } else if (selectedCount == 1) {
                        if (selectionA.i != activeTile.getCoordinate().i || selectionA.j != activeTile.getCoordinate().j) {
                            selectionB.copyFrom(activeTile.getCoordinate());

                            if (tiles[selectionA.i][selectionA.j].getType() == tiles[selectionB.i][selectionB.j].getType()) {
                                if (findPath(selectionA, selectionB)) {
                                    inputEnabled = false;
                                    // The tiles are hidden now, but activeTiles is only rebuilt in
                                    // the animation callback, so input stays off until then and
                                    // endGame cannot see an empty board earlier.
                                    tiles[selectionA.i][selectionA.j].setVisible(false);
                                    tiles[selectionB.i][selectionB.j].setVisible(false);

                                    //animation
                                    animatePath(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Runs after the second flip finishes; with moveType 0
                                            // nothing slides, so the board is settled at once.
                                            if (dropTiles() == 0) {
                                                inputEnabled = true;
                                                collectActiveTiles();
                                                if (!activeTiles.isEmpty() && !findMatch()) {
                                                    reshuffle();
                                                    collectActiveTiles();
                                                }
                                                saveGame();
                                            } else {
                                                // Other modes start slide animations, so the
                                                // rebuild, the reshuffle check and the save wait
                                                // 0.25 seconds on tweenManager, which update
                                                // advances; killAll first drops any delayed call
                                                // still pending there.
                                                tweenManager.killAll();
                                                Tween.call(new aurelienribon.tweenengine.TweenCallback() {
                                                    @Override
                                                    public void onEvent(int type, BaseTween<?> source) {
                                                        inputEnabled = true;
                                                        collectActiveTiles();
                                                        if (!activeTiles.isEmpty() && !findMatch()) {
                                                            reshuffle();
                                                            collectActiveTiles();
                                                        }
                                                        saveGame();
                                                    }
                                                })
                                                        .delay(0.25f)
                                                        .start(tweenManager);
                                            }
                                        }
                                    });

                                    AudioPlayer.playMusic(SoundAssets.whistle);
                                    // Five points per cleared pair, added as soon as the match is
                                    // accepted rather than after the animation.
                                    addScore(5);
                                } else {
                                    // findPath found no connection, so the pair stays and input
                                    // remains on.
                                    inputEnabled = true;
                                }
                            }
                        }

                        if (!selectionA.isInvalid()) {
                            tiles[selectionA.i][selectionA.j].stopJitter();
                        }
                        if (!selectionB.isInvalid()) {
                            tiles[selectionB.i][selectionB.j].stopJitter();
                        }
                        if (!markerA.isInvalid()) {
                            tiles[markerA.i][markerA.j].stopJitter();
                        }
                        if (!markerB.isInvalid()) {
                            tiles[markerB.i][markerB.j].stopJitter();
                        }

                        selectedCount = 0;
                    }
                }
            }
        }
    }

}
