/*
 * Runs a two-player, turn-based match-3 board of 9 rows by 7 columns as a scene2d Group. Touch
 * gestures become swipe inputs that go into the Match3Engine queue and come back through its
 * simulation sink to performSwipe, so local and remote moves follow one path. The board model is
 * the per-column list columns, where a candy's list index is its row. Matches send tiles into
 * removedTiles, update() reaps them, refillColumns drops and spawns candies, and resolveMatches
 * rescans the cells queued in pendingMatches, which drives cascades. Colours and coin-flip choices
 * come from the byte and flag arrays given to startGame and are rewound on every board reset, so
 * setAnimationFactory, setHud and setScoreboard must be called before startGame, and startMatch
 * then opens play.
 */
package app.match3;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.game.mix.match3.network.input.Match3Input;
import com.ixmeren.gamebox.game.mix.match3.network.input.implement.InputChangeTurn;
import com.ixmeren.gamebox.game.mix.match3.network.input.implement.InputInvalidSwipe;
import com.ixmeren.gamebox.game.mix.match3.network.input.implement.InputSwipe;
import com.ixmeren.gamebox.game.mix.match3.network.input.implement.InputUpdateScore;
import com.ixmeren.gamebox.game.mix.match3.support.EffectAnimationHelper;
import com.ixmeren.gamebox.network.socket.mechanism.AbstractInput;
import com.nordebex.common.data.zero.ZeroArray;

import app.assets.SoundAssets;
import app.effects.CandyTextures;
import app.game.config.Colors;
import app.match32.Match3Engine;
import app.network.ApiController;
import app.settings.AudioPlayer;
import app.stage2.FlashStage;
import app.stage2.LevelData;
import app.stage2.TweenStage;
import app.util2.DebugFlags;
import syvotro.SyvoTro;
import functional.InputConsumer;
import game.board.BoardTile;
import game.board.Combine;
import game.board.PlayerInfo;
import game.board.Pose;
import game.candy.BombCandy;
import game.candy.Candy;
import game.candy.ColourCandy;
import game.candy.SpecialCandy;
import game.candy.StripeCandy;
import game.ui.layers.BattleEffectLayer;
import game.ui.layers.TurnFlagLayer;
import scoreboard.ScoreboardView;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.Gdx;
import shooting.PlayersScore;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Board of the two-player match-3 game.
 */
public class Match3Game extends Group {
    /**
     * Effect helper, tween layer and flash layer are taken from animationFactory in startGame, so
     * any method that spawns an effect needs startGame to have run first.
     */
    private EffectAnimationHelper effectHelper;
    private TweenStage animationQueue;
    private FlashStage particleEmitter;
    private BattleEffectLayer animationFactory;
    private TurnFlagLayer hud;

    /**
     * Kickoff time from setMatchConfig; updateTimeLeft subtracts it from packet timestamps to get
     * the elapsed count.
     */
    private long startTime;
    /**
     * Copied into every outgoing input and request; only a turn-change packet (action 4) in
     * handleNetworkInput updates it.
     */
    private short sequence;
    // 1: first player, 2: second player, 0: nobody
    private byte currentTurn;
    /**
     * Set when a turn opens for this client or a swap bounces back, and cleared when the active
     * player's moves run out; one of the gates checked by canPlayerAct.
     */
    private boolean inputReady;
    /**
     * Toggled by allowInput, pauseInput, disableInput and startMatch; canPlayerAct refuses every
     * touch while it is false.
     */
    private boolean boardReady;
    /**
     * True from startMatch until reportWinner or onMatchFinished; it also gates the idle timeout,
     * setPaused, getLatency and flushNetwork.
     */
    private boolean matchRunning;

    /**
     * Number of possible moves generateBoard tries to reach when it refills; initBoard sets 8, and
     * tickSpawnBudget lowers it by one each time spawnTimer runs out, down to 0.
     */
    private int spawnBudget;
    private float spawnTimer;
    /**
     * Set when updateHint finds no move or after two colour bombs are swapped; the next update()
     * rebuilds the board from initialBoard and does nothing else that frame.
     */
    private boolean needsReshuffle;
    /**
     * Time spent idle while the match runs; each time it reaches 1.5, checkTurnTimeout runs and
     * the timer restarts.
     */
    private float idleTimer;
    /**
     * Count of candy fall animations still running. resetBoard sets 63 (all 9 x 7 cells),
     * refillColumns adds one per moving candy and onTileArrived subtracts one; input, cascades,
     * second bag blasts and the idle timeout all wait for zero.
     */
    private int pendingAnimations;
    /**
     * Set when the last trashed candy has been reaped; the next pass of update() runs
     * refillColumns.
     */
    private boolean needsRefill;
    /**
     * Set by refillColumns; once no fall is running, update() runs resolveMatches to find matches
     * made by the drop.
     */
    private boolean needsCascade;
    /**
     * Set when a bag is re-armed into readySpecials; update() fires such bags once falls finish
     * and no candy waits in the trash.
     */
    private boolean specialPending;

    /**
     * Fixed 9 x 7 grid of BoardTile actors used only for hit testing in findCellAtPoint; candies
     * are separate actors stored in columns.
     */
    private final BoardTile[][] tiles;
    /**
     * Multiplier passed to every addScore call. performSwipe resets it to 0 through swapNeighbors
     * and applyCombine raises it by one per combine, so the first match of a move scores at 1 and
     * the second at 2; swaps involving special candies set it to 1.
     */
    private int comboMultiplier;
    /**
     * Three counters raised by combines of type 3, types 4 and 5/6 respectively; refillColumns
     * compares them against 10, 6 and 2 and lowers them when a flag from the random stream comes
     * up true.
     */
    private int colorCharge;
    private int stripeCharge;
    private int bagCharge;

    /**
     * Seconds left until updateHint searches for a move; initBoard and performSwipe set 5.5, and
     * hintShown limits the search to once per countdown.
     */
    private float hintCountdown;
    private boolean hintShown;
    /**
     * One list per column holding candies marked for removal whose vanish animation still runs;
     * update() detaches each one once isRemovable reports true.
     */
    private final List<List<Candy>> removedTiles;
    /**
     * The board model: one list per column, with row 0 at index 0, so a candy's list index is its
     * row; removing entries lets the candies above move to lower indexes, and new candies enter
     * past row 8. The lists are created by resetBoard or loadLevelData.
     */
    private final List<List<Candy>> columns;
    /**
     * False marks a column that lost a candy and still needs refillColumns; refillColumns sets it
     * back to true, and both resets set every column to true.
     */
    private final boolean[] columnBusy;
    /**
     * Cells to rescan for matches after candies move; isPendingMatch filters duplicates and
     * resolveMatches drains the whole list.
     */
    private final List<Pose> pendingMatches;
    /**
     * Specials made by combines wait here until settleTiles inserts them into columns;
     * removeTileAt drops a special from it when the special is hit, and findSpecialAt and
     * captureBoard look specials up here.
     */
    private final List<SpecialCandy> effects;
    /**
     * Specials hit by a normal match (removeTileAt with activate false) wait here until
     * settleTiles or onSpecialsDone fires them.
     */
    private final List<SpecialCandy> explodingSpecials;
    /**
     * Bags left with one activation after their first blast; update() fires them again once the
     * board has settled.
     */
    private final List<SpecialCandy> readySpecials;

    /**
     * Passed to every candy constructor in this class.
     */
    private final CandyTextures context;
    /**
     * True for networked play: turns follow incoming packets, only the local player's turn accepts
     * touches, and scores and turn changes go through networkSender instead of the local queue.
     */
    private final boolean online;
    /**
     * Shared clock; getTimestamp stamps outgoing inputs with its value plus 5.
     */
    private final AtomicLong baseTime;
    /**
     * Input queue and simulation engine; inputs added here come back through the simulation sink
     * set in the constructor.
     */
    private final Match3Engine network;
    /**
     * Colour grid from startGame, indexed [row][column]; every resetBoard rebuilds the board from
     * it.
     */
    private byte[][] initialBoard;
    /**
     * selectedX holds the row and selectedY the column of the last touched cell; requestSwipe
     * sends them, and performSwipe overwrites them with the move being played.
     */
    private int selectedX;
    private int selectedY;
    /**
     * Colour stream read in a cycle by nextRandomByte and rewound by resetBoard. Its values must
     * lie in 0..5, because fillCellAvoidingMatches and fillCellWithMove use them as indexes into a
     * six-entry array.
     */
    private byte[] randomBytes;
    private int randomByteIndex;

    /**
     * Coin-flip stream read in a cycle by nextRandomFlag and rewound by resetBoard.
     */
    private boolean[] randomFlags;
    private int randomFlagIndex;
    /**
     * Direction code of the swipe being played; swapSelected and tryCompleteSwap read it after the
     * swap animation ends.
     */
    private int swipeDirection;

    /**
     * Scoreboard, request sender, animation layers and HUD are injected through setters after
     * construction.
     */
    private ScoreboardView scoreboard;
    private ApiController networkSender;
    /**
     * Score and remaining moves of player positions 1 and 2; getActiveScore picks one by
     * currentTurn.
     */
    private final PlayerInfo player1Score;
    private final PlayerInfo player2Score;
    /**
     * Side this client plays, 1 or 2; it stays 0 until startGame, and sendInput drops inputs while
     * it is 0.
     */
    private byte localPlayer;
    /**
     * Defaults of 300 and 30, replaced by setMatchConfig; roundDelay is the turn timer length
     * passed to the scoreboard.
     */
    private short matchTimeLimit;
    private short roundDelay;

    /**
     * Builds the empty model containers, the hit-test grid and the gesture listener, and wires the
     * engine's simulation sink. The per-column lists are only added by resetBoard or
     * loadLevelData, so board methods need startGame or loadLevelData to have run first.
     */
    public Match3Game(CandyTextures context, boolean online, AtomicLong baseTime, Match3Engine network) {
        tiles = new BoardTile[9][7];
        removedTiles = new ArrayList<>(7);
        columns = new ArrayList<>(7);
        columnBusy = new boolean[7];
        pendingMatches = new ArrayList<>(9 * 7);

        effects = new ArrayList<>(15);
        explodingSpecials = new ArrayList<>(15);
        readySpecials = new ArrayList<>(15);

        this.context = context;
        this.online = online;
        this.baseTime = baseTime;
        this.network = network;

        setSize(1010, 1294);

        // Press state shared by touchDown and touchUp of the listener below: whether a press is
        // active and where it started.
        AtomicBoolean touched = new AtomicBoolean(false);
        float[] start = new float[2];
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                touched.set(true);

                start[0] = x;
                start[1] = y;
                // Selection happens on touch down, so selectedX and selectedY already name the
                // start cell when the swipe on touch up is requested.
                selectAtPoint(x, y);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);

                // Horizontal distance is tested before vertical, so a drag of 80 right and 90 down
                // counts as a right swipe; a drag under 67 on both axes makes no swipe, leaving
                // only the selection bounce.
                if (touched.get()) {
                    float dX = x - start[0];
                    float dY = y - start[1];

                    if (dX >= 67.0f) {
                        swipeRight();

                    } else if (dX <= -67.0f) {
                        swipeLeft();

                    } else if (dY >= 67.0f) {
                        swipeDown();

                    } else if (dY <= -67.0f) {
                        swipeUp();
                    }

                    touched.set(false);
                }
            }
        });

        // i is the row and j the column, matching the [row][column] order used everywhere else.
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 7; j++) {
                final BoardTile tile = new BoardTile(i, j);
                tiles[i][j] = tile;
                addActor(tile);
            }
        }

        player1Score = new PlayerInfo((byte) 1);
        player2Score = new PlayerInfo((byte) 2);

        // Every input, local or remote, is applied here when the engine replays it; the side
        // argument is not read. Action 1 shows the two totals carried in the packet, 2 plays the
        // swipe, 3 stops effects and clears candy scale, and 4 switches the turn; other codes are
        // ignored.
        network.setSimulationSink(new InputConsumer<Integer, AbstractInput>() {
            @Override
            public void accept(Integer side, AbstractInput input) {
                Match3Input m3Packet = (Match3Input) input;
                switch (m3Packet.action) {
                    case 1 -> {
                        InputUpdateScore packet = (InputUpdateScore) m3Packet;
                        scoreboard.setPlayerOneScore(String.valueOf(packet.player1Score));
                        scoreboard.setPlayerTwoScore(String.valueOf(packet.player2Score));
                    }
                    case 2 -> {
                        InputSwipe packet = (InputSwipe) m3Packet;
                        performSwipe(packet.row, packet.column, packet.direction);
                    }
                    case 3 -> {
                        stopEffects();
                        clearTileStates();
                    }
                    case 4 -> {
                        InputChangeTurn packet = (InputChangeTurn) m3Packet;
                        setCurrentTurn(packet.nextTurn);
                    }
                }
            }
        });

        // Stays 0 until startGame assigns a side.
        localPlayer = 0;

        matchTimeLimit = 300;
        roundDelay = 30;
    }

    /**
     * True when nothing is falling, no candy waits in the trash and no bag waits for a second
     * blast; update() runs the idle timeout only in this state.
     */
    private boolean isIdle() {
        if (pendingAnimations > 0) return false;
        if (!noRemovedTiles()) return false;
        return readySpecials.isEmpty();
    }

    /**
     * Linear scan of the queue, so addPendingMatches costs grow with the number of cells already
     * queued.
     */
    private boolean isPendingMatch(int row, int column) {
        if (pendingMatches.isEmpty()) return false;

        for (Pose pos : pendingMatches) {
            if (pos.matches(row, column)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Takes floats so int rows and columns pass without casts; valid cells are rows 0..8 and
     * columns 0..6.
     */
    private boolean isInsideBoard(float row, float column) {
        return row >= 0 && row < 9 && column >= 0 && column < 7;
    }

    /**
     * The size check makes this true before resetBoard has created the per-column lists.
     */
    private boolean noRemovedTiles() {
        for (int i = 0; i < 7; i++) {
            if (removedTiles.size() > i && !removedTiles.get(i).isEmpty()) {
                return false;
            }
        }

        return true;
    }

    // directions: 0 column - 1, 1 column + 1, 2 row + 1, 3 row - 1
    private void swapNeighbors(int row, final int column, final int direction, final boolean notify) {
        // Animates the candy at (row, column) into the neighbour cell and the neighbour into (row,
        // column) without touching columns; swapTilesInDirection swaps the model separately. Only
        // the first candy's animation has a callback: with notify true it judges the move through
        // tryCompleteSwap, with notify false (a swap back) it reopens input. A missing candy on
        // either side returns before any sound or animation.
        clearBoardTileStates();

        // Reset here so the first applyCombine of this move raises the multiplier to 1.
        comboMultiplier = 0;
        Candy tile1, tile2;

        switch (direction) {
            case 0 -> {
                tile1 = getTileInColumn(row, column);
                tile2 = getTileInColumn(row, column - 1);

                if (tile1 == null || tile2 == null) {
                    return;
                }

                tile1.animateMoveTo(row, column - 1, new Runnable() {
                    @Override
                    public void run() {
                        if (notify) {
                            tryCompleteSwap();

                        } else {
                            enableInput();
                        }
                    }
                });
            }
            case 1 -> {
                tile1 = getTileInColumn(row, column);
                tile2 = getTileInColumn(row, column + 1);
                if (tile1 == null || tile2 == null) {
                    return;
                }

                tile1.animateMoveTo(row, column + 1, new Runnable() {
                    @Override
                    public void run() {
                        if (notify) {
                            tryCompleteSwap();

                        } else {
                            enableInput();
                        }
                    }
                });
            }
            case 2 -> {
                tile1 = getTileInColumn(row, column);
                tile2 = getTileInColumn(row + 1, column);
                if (tile1 == null || tile2 == null) {
                    return;
                }

                tile1.animateMoveTo(row + 1, column, new Runnable() {
                    @Override
                    public void run() {
                        if (notify) {
                            tryCompleteSwap();

                        } else {
                            enableInput();
                        }
                    }
                });
            }
            case 3 -> {
                tile1 = getTileInColumn(row, column);
                tile2 = getTileInColumn(row - 1, column);
                if (tile1 == null || tile2 == null) {
                    return;
                }

                tile1.animateMoveTo(row - 1, column, new Runnable() {
                    @Override
                    public void run() {
                        if (notify) {
                            tryCompleteSwap();

                        } else {
                            enableInput();
                        }
                    }
                });
            }
            default -> {
                tile2 = null;
            }
        }
        // Swap or unswap sound by notify; an unknown direction still plays it, and the null tile2
        // then ends the method.
        AudioPlayer.playMusicWithVolume(notify ? SoundAssets.swap : SoundAssets.unswap, 0.2f);
        if (tile2 == null) {
            return;
        }

        // Runs without a callback, so the move continues from the first candy's arrival alone.
        tile2.animateMoveTo(row, column, null);
    }

    // special types: 4 stripe, 5 colour bomb, 6 bag
    private void activateSpecial(SpecialCandy origin) {
        // already activated
        if (origin.isActivated()) return;

        // Fires one special: a stripe clears its row or column, a colour bomb clears every candy
        // of its linked colour, a bag clears the 3 x 3 block around itself. Each removal passes
        // activate true, so specials caught in the blast fire at once in a chain, and the cleared
        // area is queued in pendingMatches for the cascade scan. A bag left with one activation is
        // re-armed, and a special with none left removes its own cell.
        origin.activate();
        Pose pos = origin.getGridPosition();

        switch (origin.getType()) {
            // Each candy removed here scores comboMultiplier x 5, so when the multiplier is still
            // 0 these removals add 0 points.
            case 4 -> {
                AudioPlayer.playMusicWithVolume(SoundAssets.divisionEffect, 0.2f);

                StripeCandy stripe = (StripeCandy) origin;
                enqueueStripe(stripe);

                if (stripe.isHorizontal()) {
                    for (int j = 0; j < 7; j++) {
                        if (j == pos.getColumn()) continue;

                        Candy current = findTileAt(pos.getRow(), j);

                        // the current tile exists, try to remove the tile
                        if (current != null) {
                            // Score and star effect follow only a candy that went into the trash;
                            // a special hit here fires instead and removeTileAt returns false.
                            if (removeTileAt(current.getRow(), j, true)) {
                                addScore(current.getRow(), j, current.getColour(), comboMultiplier, comboMultiplier * 5);
                                effectHelper.spawnEffectAt(EffectAnimationHelper.Type.STAR, current);
                            }
                        }
                    }

                    // Width 7 takes the all-columns branch: every cell from the stripe's row up to
                    // row 8 is queued, since everything above the cleared row will drop.
                    addPendingMatches(pos.getRow(), 0, 7);
                } else {
                    for (int i = 0; i < 9; i++) {
                        if (i == pos.getRow()) continue;

                        Candy current = findTileAt(i, pos.getColumn());
                        // the current tile exists, try to remove the tile
                        if (current != null) {
                            if (removeTileAt(current.getRow(), pos.getColumn(), true)) {
                                addScore(i, pos.getColumn(), current.getColour(), comboMultiplier, comboMultiplier * 5);
                                effectHelper.spawnEffectAt(EffectAnimationHelper.Type.STAR, current);
                            }
                        }
                    }

                    // A vertical stripe empties its column, so the whole column from row 0 is
                    // queued.
                    addPendingMatches(0, pos.getColumn(), 1);
                }
            }
            case 5 -> {
                AudioPlayer.playMusicWithVolume(SoundAssets.thunderEffect, 0.2f);

                // linkedCandy mustn't be null
                if (origin.getLinkedCandy() == null) {
                    // Linking the bomb to itself makes it clear candies of its own colour when it
                    // fires without a swap partner.
                    origin.setLinkedCandy(origin);
                }

                // Scans column by column, skipping the bomb's own cell; each hit gets a thunder
                // effect, scores comboMultiplier x 10 when trashed, and queues its column from its
                // row.
                for (int j = 0; j < 7; j++) {
                    for (int i = 0; i < 9; i++) {
                        if (i == pos.getRow() && j == pos.getColumn()) continue;

                        Candy current = findTileAt(i, j);
                        // the current tile exists, and the color is suitable
                        if (current != null && current.getColour() == origin.getLinkedCandy().getColour()) {
                            playSwapEffect(origin, current);
                            if (removeTileAt(current.getRow(), j, true)) {
                                addScore(i, j, current.getColour(), comboMultiplier, comboMultiplier * 10);
                            }
                            // Queued even when removeTileAt returned false, so the cell is
                            // rescanned either way.
                            addPendingMatches(current.getRow(), j, 1);
                        }
                    }
                }
            }
            case 6 -> {
                AudioPlayer.playMusicWithVolume(SoundAssets.explosionEffect, 0.2f);
                // Rows run from row+1 down to row-1 and columns from column-1 to column+1: the 3 x
                // 3 block minus its centre, clipped to the board.
                for (int i = pos.getRow() + 1; i > pos.getRow() - 2; i--) {
                    for (int j = pos.getColumn() - 1; j < pos.getColumn() + 2; j++) {
                        if (i == pos.getRow() && j == pos.getColumn()) continue;
                        if (!isInsideBoard(i, j)) continue;

                        Candy current = findTileAt(i, j);
                        if (current == null) continue;

                        playExplosion(current);
                        if (removeTileAt(current.getRow(), j, true)) {
                            addScore(i, j, current.getColour(), comboMultiplier, comboMultiplier * 6);
                        }
                    }
                }

                // Explosion effect on the bag's own cell; its removal is handled by the activation
                // count below.
                playExplosion(origin);

                // The three columns under the block are queued from row 0, skipping any column
                // past the board edge.
                if (pos.getColumn() - 1 > -1) {
                    addPendingMatches(0, pos.getColumn() - 1, 1);
                }
                if (pos.getColumn() + 1 < 7) {
                    addPendingMatches(0, pos.getColumn() + 1, 1);
                }

                addPendingMatches(0, pos.getColumn(), 1);
            }
            default -> {
            }
        }

        // A bag that reports exactly one activation after activate() is re-armed: its listed and
        // activated marks are cleared and it waits in readySpecials, so update() fires it a second
        // time once the board is still.
        if (origin.getType() == 6) {
            if (origin.getActivationTimes() == 1) {
                specialPending = true;

                origin.setAddedToActivatedList(false);
                origin.clearActivated();

                readySpecials.add(origin);
                origin.refreshImage();
            }
        }

        // no activations left, remove the special itself
        if (origin.getActivationTimes() < 1) {
            // With no activations left, removeTileAt trashes the special instead of firing it
            // again.
            Candy current = findTileAt(pos.getRow(), pos.getColumn());
            if (current != null) {
                removeTileAt(current.getRow(), pos.getColumn(), true);
            }
        }
    }

    /**
     * Applies a turn switch replayed by the engine: both move counters reset, turn flags update,
     * and input opens. Online, the next player's turn timer starts with roundDelay and only the
     * local player's turn sets inputReady; offline both players share one device, so input always
     * opens.
     */
    private void setCurrentTurn(byte nextTurn) {
        AudioPlayer.playMusic(SoundAssets.playerTurnChanged);
        clearTileStates();
        player1Score.resetMove();
        player2Score.resetMove();
        currentTurn = nextTurn;

        if (nextTurn == 1) {
            if (online) {
                // Online, the moving player's flag is reset only on that player's own client; the
                // other flag is activated and the other player's timer stopped.
                if (nextTurn == localPlayer) {
                    hud.resetTopFlag();
                }
                hud.activateBottomFlag();
                scoreboard.stopTurnTimer((byte) 2);
            } else {
                hud.resetTopFlag();
            }
        } else if (nextTurn == 2) {
            if (online) {
                if (nextTurn == localPlayer) {
                    hud.resetBottomFlag();
                }
                hud.activateTopFlag();
                scoreboard.stopTurnTimer((byte) 1);
            } else {
                hud.resetBottomFlag();
            }
        }

        if (online) {
            if (currentTurn == localPlayer) {
                inputReady = true;
            }
            scoreboard.startTurnTimer(currentTurn, roundDelay);
        } else {
            inputReady = true;
        }
    }

    /**
     * Runs after matched candies leave columns. It first places new specials into their columns,
     * then fires specials that normal matches hit, then detaches the candies those blasts trashed;
     * inserting first lets the blasts find the new specials in columns.
     */
    private void settleTiles() {
        // insert newly created specials into the board
        for (SpecialCandy c : effects) {
            if (c.isAddedToBoard()) continue;

            // A special whose row is past the column's current height is appended; otherwise it is
            // inserted at its row and the candies above move up one index. Example: a stripe made
            // at row 2 in a column now holding 5 candies goes in at index 2.
            if (c.getRow() > columns.get(c.getColumn()).size() - 1) {
                columns.get(c.getColumn()).add(c);
            } else {
                columns.get(c.getColumn()).add(c.getRow(), c);
            }

            // isAddedToBoard keeps a special still listed in effects from being inserted twice on
            // a later pass.
            addActor(c);
            c.fadeOut();

            c.setAddedToBoard(true);
        }

        List<SpecialCandy> toRemove = new ArrayList<>();

        if (!explodingSpecials.isEmpty()) {
            for (SpecialCandy c : explodingSpecials) {
                activateSpecial(c);
            }

            // Visits every entry from index 0, since l counts down the size while i counts up;
            // entries not yet activated stay queued for a later pass.
            for (int i = 0, l = explodingSpecials.size(); l > 0; l--) {
                SpecialCandy ca = explodingSpecials.get(i);
                if (ca.isActivated()) {
                    toRemove.add(ca);
                }
                i++;
            }

            explodingSpecials.removeAll(toRemove);

            removeMatchedTiles();
        }
    }

    /**
     * Applies a swipe replayed by the engine for either player; bad cells, unknown directions and
     * swipes off the edge are dropped. It starts the swap animation, swaps the model at once so
     * tryCompleteSwap sees the new layout when the animation ends, restarts the hint and idle
     * timers, and spends one move of the active player; at zero moves input closes, that player's
     * flag activates and, online, the turn timer stops.
     */
    private void performSwipe(int selectedX, int selectedY, int direction) {
        if (!isInsideBoard(selectedX, selectedY) || direction < 0 || direction > 3
            || isEdgeSwipe(selectedX, selectedY, direction)) {
            return;
        }

        this.selectedX = selectedX;
        this.selectedY = selectedY;
        this.swipeDirection = direction;
        this.hintCountdown = 5.5f;
        this.idleTimer = 0.0f;
        this.hintShown = false;

        // swapNeighbors reads both candies from the model before swapSelected exchanges them; the
        // reverse order would animate the wrong pair.
        swapNeighbors(selectedX, selectedY, direction, true);

        // swap the columns values now
        swapSelected();

        PlayerInfo playerScore = getActiveScore();
        if (playerScore != null) {
            playerScore.decrementMove();

            if (playerScore.getMove() <= 0) {
                inputReady = false;

                if (playerScore.getPosition() == 1) {
                    hud.activateTopFlag();

                } else if (playerScore.getPosition() == 2) {
                    hud.activateBottomFlag();
                }

                if (online) {
                    scoreboard.stopTurnTimer(playerScore.getPosition());
                }
            }
        } else {
            // With no active player (currentTurn 0) the swipe still plays, but input closes.
            inputReady = false;
        }
    }

    /**
     * Queues cells from startRow up to row 8. The third argument is a width with one special
     * value: 7 means every column whatever column is. Other widths cover columns column to
     * column+width-1; for example (2, 3, 3) queues rows 2..8 of columns 3, 4 and 5, which is 21
     * cells. Cells already queued are skipped.
     */
    private void addPendingMatches(int startRow, int column, int vertical) {
        if (vertical == 1) {
            for (; startRow < 9; startRow++) {
                if (!isPendingMatch(startRow, column)) {
                    pendingMatches.add(new Pose(startRow, column));
                }
            }

        } else if (vertical == 7) {
            for (; startRow < 9; startRow++) {
                for (int j = 0; j < 7; j++) {
                    if (!isPendingMatch(startRow, j)) {
                        pendingMatches.add(new Pose(startRow, j));
                    }
                }
            }

        } else {
            for (; startRow < 9; startRow++) {
                for (int j = column; j < column + vertical; j++) {
                    if (!isPendingMatch(startRow, j)) {
                        pendingMatches.add(new Pose(startRow, j));
                    }
                }
            }
        }
    }

    /**
     * Cascade step run by update() once falls end: it checks every queued cell for a match, marks
     * matched candies with their combine size, keeps the largest combine at each place through
     * compactCombines, then applies, detaches and settles. Cells queued by applyCombine during
     * this pass wait for the next cascade.
     */
    private void resolveMatches() {
        // if there are no match pending, leave now
        if (pendingMatches.isEmpty()) return;

        List<Pose> tmp = new ArrayList<>(pendingMatches.size());
        // Drains from the end, so cells are checked in reverse queue order and pendingMatches is
        // empty before applyCombine queues new cells.
        while (!pendingMatches.isEmpty()) {
            tmp.add(pendingMatches.get(pendingMatches.size() - 1));
            pendingMatches.remove(pendingMatches.size() - 1);
        }

        Combine[] completedMatches = new Combine[tmp.size()];
        // One snapshot for the whole pass: every queued cell is judged on the board as it was
        // before any combine of this pass is applied.
        byte[][] board = buildColorGrid();
        int matches = 0;
        for (Pose pos : tmp) {
            // execute true writes the combineTo marks that compactCombines compares against.
            Combine match = findMatchAt(board, pos.getRow(), pos.getColumn(), true);
            if (match == null) continue;

            completedMatches[matches] = match;
            matches++;
        }

        if (matches > 0) {
            completedMatches = compactCombines(completedMatches, matches);
        }

        for (int i = 0; i < matches; i++) {
            applyCombine(completedMatches[i]);
        }

        removeMatchedTiles();
        settleTiles();
    }

    /**
     * Plays the creation effect for the special's type once per special; the flag stops
     * onTileArrived and refillColumns from repeating it.
     */
    private void queueCreationEffect(SpecialCandy origin) {
        if (origin.hasRanCreationEffect()) return;
        origin.setRanCreationEffect(true);

        switch (origin.getType()) {
            case 4 ->
                effectHelper.spawnEffectAt(EffectAnimationHelper.Type.STRIPE_CREATION, origin);

            case 5 ->
                effectHelper.spawnEffectAt(EffectAnimationHelper.Type.COLORS_CREATION, origin);

            case 6 ->
                effectHelper.spawnEffectAt(EffectAnimationHelper.Type.BAG_CREATION, origin);
        }
    }

    // falling finished, begin effects
    private void onTileArrived(Candy tile) {
        // Callback of every fall animation; balancing pendingAnimations here is what lets input,
        // cascades and the idle timer resume.
        pendingAnimations--;

        tile.stopFalling();

        if (tile.isActivatable()) {
            queueCreationEffect((SpecialCandy) tile);
        }
    }

    /**
     * Hands the stripe to the tween layer, which plays its beam.
     */
    private void enqueueStripe(StripeCandy c) {
        animationQueue.launchPair(c);
    }

    /**
     * Queues a turn change to the other player through sendInput; the board switches when the
     * engine replays it into setCurrentTurn. With currentTurn 0 the next turn is player 1. Both
     * callers run only in offline play.
     */
    private void requestTurnChange() {
        InputChangeTurn inputGameState = new InputChangeTurn(getTimestamp(), localPlayer, sequence);
        inputGameState.nextTurn = currentTurn == 1 ? (byte) 2 : (byte) 1;
        sendInput(inputGameState);
    }

    private void playExplosion(Candy origin) {
        effectHelper.spawnEffectAt(EffectAnimationHelper.Type.EXPLOSION, origin);
    }


    /**
     * Runs when a player's swap animation ends, with columns already swapped. Special candies get
     * the first say through trySwapWith; otherwise both moved cells are checked for matches
     * without marking. If neither matches, the pair animates back and the model swap is undone;
     * else each match is applied and the removed candies are detached and settled.
     */
    private void tryCompleteSwap() {
        int direction = swipeDirection;
        int row = selectedX;
        int column = selectedY;

        // A special swap that returns true skips the ordinary match test.
        if (trySwapWith(row, column, direction)) return;

        byte[][] board = buildColorGrid();
        Combine baseMatch = findMatchAt(board, row, column, false);
        Combine opponentMatch;

        switch (direction) {
            case 0 -> opponentMatch = findMatchAt(board, row, column - 1, false);
            case 1 -> opponentMatch = findMatchAt(board, row, column + 1, false);
            case 2 -> opponentMatch = findMatchAt(board, row + 1, column, false);
            case 3 -> opponentMatch = findMatchAt(board, row - 1, column, false);
            default -> opponentMatch = null;
        }

        if (baseMatch == null && opponentMatch == null) {
            swapNeighbors(row, column, direction, false);
            // Swapping the same two cells again restores the model to its layout before the swipe.
            swapTilesInDirection(row, column, direction);
            return;
        }

        if (baseMatch != null) {
            applyCombine(baseMatch);
        }
        if (opponentMatch != null) {
            applyCombine(opponentMatch);
        }

        removeMatchedTiles();
        settleTiles();
    }

    private void playSwapEffect(Candy origin, Candy next) {
        effectHelper.spawnThunderBetween(origin, next);
    }

    /**
     * Kiểm tra có 3-match được tạo tại vị trí này không.
     *
     * @param grid     ma trận màu tile
     * @param startRow hàng bắt đầu
     * @param column   cột bắt đầu
     * @param execute  có đánh dấu các tile của match hay không
     * @return một đối tượng {@link Combine}, không thì null
     */
    private Combine findMatchAt(byte[][] grid, int startRow, int column, boolean execute) {
        // Counts up to two equal colours on each side of the cell in each direction, so a run is
        // left+right+1 or up+down+1, at most 5, and a run under 3 is zeroed. Type 6 results
        // exactly when a horizontal and a vertical run both reach 3, since each is then at least
        // 3; a single run gives type 3, 4 or 5. Example: 1 equal left, 2 right, 1 above gives
        // horizontal 4, vertical 2 zeroed, so type 4, horizontal. A -1 (empty) cell never starts a
        // match.
        byte check = grid[startRow][column];
        if (check == -1) return null;

        boolean horizontal = true, vertical = true;
        int nextLeft = 0, nextRight = 0;
        int nextUp = 0, nextDown = 0;

        if (column + 1 < 7) {
            if (check == grid[startRow][column + 1]) {
                nextRight++;

                if (column + 2 < 7) {
                    if (check == grid[startRow][column + 2]) {
                        nextRight++;
                    }
                }
            }
        }

        if (column - 1 >= 0) {
            if (check == grid[startRow][column - 1]) {
                nextLeft++;

                if (column - 2 >= 0) {
                    if (check == grid[startRow][column - 2]) {
                        nextLeft++;
                    }
                }
            }
        }

        // Up counts higher row indexes and down lower ones, which is why applyCombine takes row
        // minus getDown as the run's lowest cell.
        if (startRow + 1 < 9) {
            if (check == grid[startRow + 1][column]) {
                nextUp++;
                if (startRow + 2 < 9) {
                    if (check == grid[startRow + 2][column]) {
                        nextUp++;
                    }
                }
            }
        }

        if (startRow - 1 >= 0) {
            if (check == grid[startRow - 1][column]) {
                nextDown++;
                if (startRow - 2 >= 0) {
                    if (check == grid[startRow - 2][column]) {
                        nextDown++;
                    }
                }
            }
        }

        int checkHorizontal = nextLeft + nextRight + 1;
        int checkVertical = nextUp + nextDown + 1;

        if (checkHorizontal < 3) {
            horizontal = false;
            checkHorizontal = 0;
            nextRight = 0;
            nextLeft = 0;
        }

        if (checkVertical < 3) {
            vertical = false;
            checkVertical = 0;
            nextUp = 0;
            nextDown = 0;
        }

        int checkTotal = checkVertical + checkHorizontal;
        if (checkTotal >= 6) {
            Combine match = new Combine(6, check, true, true, startRow, column, nextRight, nextLeft, nextUp, nextDown);

            // With execute, every candy of both runs is marked 6 without comparing, so a T or L
            // always outranks lines found inside it.
            if (execute) {
                int nRight = match.getRight();
                int nLeft = match.getLeft();
                int nUp = match.getUp();
                int nDown = match.getDown();

                for (; nRight > 0; nRight--) {
                    Candy tile = getTileInColumn(match.getRow(), match.getColumn() + nRight);
                    if (tile == null) return null;

                    tile.setCombineTo(6);
                }

                for (; nLeft > 0; nLeft--) {
                    Candy tile = getTileInColumn(match.getRow(), match.getColumn() - nLeft);
                    if (tile == null) return null;

                    tile.setCombineTo(6);
                }

                for (; nUp > 0; nUp--) {
                    Candy tile = getTileInColumn(match.getRow() + nUp, match.getColumn());
                    if (tile == null) return null;

                    tile.setCombineTo(6);
                }

                for (; nDown > 0; nDown--) {
                    Candy tile = getTileInColumn(match.getRow() - nDown, match.getColumn());
                    if (tile == null) return null;

                    tile.setCombineTo(6);
                }

                Candy tile = getTileInColumn(match.getRow(), match.getColumn());
                if (tile == null) return null;

                tile.setCombineTo(6);
            }

            return match;

        } else {
            // With no run both counts are zeroed and the total is 0, which returns null here.
            if (checkTotal != 5 && checkTotal != 4 && checkTotal != 3) {
                return null;
            }

            Combine match = new Combine(checkTotal, check, horizontal, vertical, startRow, column, nextRight, nextLeft, nextUp, nextDown);

            if (execute) {
                int nRight = match.getRight();
                int nLeft = match.getLeft();
                int nUp = match.getUp();
                int nDown = match.getDown();

                if (match.isHorizontal()) {
                    for (; nRight > 0; nRight--) {
                        Candy tile = getTileInColumn(match.getRow(), match.getColumn() + nRight);
                        if (tile == null) return null;

                        // Marks only rise, so a candy in a run of 4 keeps 4 when a later scan
                        // finds a run of 3 through it.
                        if (tile.getCombineTo() < checkTotal) {
                            tile.setCombineTo(checkTotal);
                        }
                    }

                    for (; nLeft > 0; nLeft--) {
                        Candy tile = getTileInColumn(match.getRow(), match.getColumn() - nLeft);
                        if (tile == null) return null;

                        if (tile.getCombineTo() < checkTotal) {
                            tile.setCombineTo(checkTotal);
                        }
                    }
                }

                if (match.isVertical()) {
                    for (; nUp > 0; nUp--) {
                        Candy tile = getTileInColumn(match.getRow() + nUp, match.getColumn());
                        if (tile == null) return null;

                        if (tile.getCombineTo() < checkTotal) {
                            tile.setCombineTo(checkTotal);
                        }
                    }

                    for (; nDown > 0; nDown--) {
                        Candy tile = getTileInColumn(match.getRow() - nDown, match.getColumn());
                        if (tile == null) return null;

                        if (tile.getCombineTo() < checkTotal) {
                            tile.setCombineTo(checkTotal);
                        }
                    }
                }

                Candy tile = getTileInColumn(match.getRow(), match.getColumn());
                if (tile == null) return null;

                if (tile.getCombineTo() < checkTotal) {
                    tile.setCombineTo(checkTotal);
                }
            }

            return match;
        }
    }

    /**
     * Second half of a stripe plus bag combo, run 0.6 after combineMixed: it trashes the 3 x 3
     * block around the stripe, clears the three rows and three columns through it, then detaches
     * everything trashed. Candies the block pass trashed make removeTileAt return false in the
     * line passes, so they add no score; the others score comboMultiplier x 5 each.
     */
    private void explodeStripe(StripeCandy origin) {
        AudioPlayer.playMusicWithVolume(SoundAssets.explosionEffect, 0.2f);
        int row = origin.getRow();
        int column = origin.getColumn();

        for (int i = row - 1; i < row + 2; i++) {
            for (int j = column - 1; j < column + 2; j++) {
                if (!isInsideBoard(i, j)) continue;

                Candy current = getTileInColumn(i, j);

                if (current != null) {
                    playExplosion(current);
                    current.setInTrash(true);
                    // Goes straight into the trash list without removeTileAt, so a special inside
                    // the block is trashed rather than fired.
                    removedTiles.get(j).add(current);
                }
            }
        }

        for (int i = row - 1; i < row + 2; i++) {
            // isInsideBoard(i, 0) tests only the row, since column 0 always exists; the column
            // pass below does the same with row 0.
            if (!isInsideBoard(i, 0)) continue;

            for (int j = 0; j < 7; j++) {
                if (removeTileAt(i, j, true)) {
                    Candy current = findTileAt(i, j);

                    if (current != null) {
                        addScore(i, j, current.getColour(), comboMultiplier, comboMultiplier * 5);
                        effectHelper.spawnEffectAt(EffectAnimationHelper.Type.STAR, current);
                    }
                }
            }
        }

        for (int i = column - 1; i < column + 2; i++) {
            if (!isInsideBoard(0, i)) continue;

            for (int j = 0; j < 9; j++) {
                if (removeTileAt(j, i, true)) {
                    Candy current = findTileAt(j, i);

                    if (current != null) {
                        addScore(j, i, current.getColour(), comboMultiplier, comboMultiplier * 5);
                        effectHelper.spawnEffectAt(EffectAnimationHelper.Type.STAR, current);
                    }
                }
            }
        }

        removeMatchedTiles();
    }

    /**
     * Looks for a move using the colour at (row, column): a match already there gives direction
     * -1; otherwise it tries swaps with the next row, previous row, previous column and next
     * column in that order and returns the first after which (row, column) matches, with that
     * direction code. Every trial is swapped back, so the grid is unchanged on return; only (row,
     * column) is tested, not the neighbour's new cell.
     */
    private Pose findMoveAt(byte[][] grid, int row, int column) {
        // already a match here
        if (findMatchAt(grid, row, column, false) != null) {
            return new Pose(row, column, -1);
        }

        // swap with the cell in the next row?
        if (row + 1 < 9) {
            shiftCell(grid, row, column, 2);
            Combine completedMove = findMatchAt(grid, row, column, false);
            // swap back
            shiftCell(grid, row, column, 2);

            if (completedMove != null) {
                return new Pose(row, column, 2);
            }
        }

        // swap with the cell in the previous row?
        if (-1 < row - 1) {
            shiftCell(grid, row, column, 3);
            Combine completedMove = findMatchAt(grid, row, column, false);
            // swap back
            shiftCell(grid, row, column, 3);

            if (completedMove != null) {
                return new Pose(row, column, 3);
            }
        }

        // swap with the cell in the previous column?
        if (-1 < column - 1) {
            shiftCell(grid, row, column, 0);
            Combine completedMove = findMatchAt(grid, row, column, false);
            // swap back
            shiftCell(grid, row, column, 0);

            if (completedMove != null) {
                return new Pose(row, column, 0);
            }
        }

        // swap with the cell in the next column?
        if (column + 1 < 7) {
            shiftCell(grid, row, column, 1);
            Combine completedMove = findMatchAt(grid, row, column, false);
            // swap back
            shiftCell(grid, row, column, 1);

            if (completedMove != null) {
                return new Pose(row, column, 1);
            }
        }

        return null;
    }

    /**
     * Ordinary candy swapped with a special: only a colour bomb fires, linked to the candy so it
     * clears that colour; other specials return false and tryCompleteSwap falls back to the colour
     * match test.
     */
    private boolean tryActivateSpecial(Candy target, SpecialCandy origin) {
        if (origin.getType() == 5) {
            comboMultiplier = 1;
            origin.setLinkedCandy(target);

            activateSpecial(origin);
            removeMatchedTiles();
            return true;
        }

        return false;
    }

    /**
     * Same handling as tryActivateSpecial with the special in the swiped cell instead of the
     * neighbour.
     */
    private boolean tryActivateSpecialWith(SpecialCandy origin, Candy target) {
        if (origin.getType() == 5) {
            comboMultiplier = 1;
            origin.setLinkedCandy(target);

            activateSpecial(origin);
            removeMatchedTiles();
            return true;
        }

        return false;
    }

    /**
     * Runs from update() after 1.5 of idle time. Online, the client whose turn it is sends a
     * turn-change request (action 4) once moves are used up, then sets currentTurn to 0 so the
     * request is not repeated and no player is active until the turn packet arrives. Offline, 90
     * points wins for the active player; otherwise an exhausted move count passes the turn.
     */
    private void checkTurnTimeout() {
        PlayerInfo score = getActiveScore();
        if (score != null) {
            if (online) {
                if (score.getMove() <= 0 && currentTurn == localPlayer) {
                    networkSender.sendRequest(network.isDesynced(), false, getServerTime(), (byte) 4, sequence,
                        currentTurn == 1 ? (byte) 2 : (byte) 1);
                    currentTurn = 0;
                }
            } else {
                // Checked before the move count, so a player reaching 90 on the last move wins
                // instead of passing the turn.
                if (score.getScore() >= 90) {
                    reportWinner(score.getPosition());

                } else if (score.getMove() <= 0) {
                    requestTurnChange();
                }
            }
        }
    }

    /**
     * Hands the engine the local clock and the packet's timestamp for its lag check.
     */
    private void sendTimeSync(long dateTime) {
        network.checkLag(getServerTime(), dateTime);
    }

    /**
     * Delayed second half of clearColour: fires every special the colour bomb created, drops those
     * now activated from explodingSpecials (the combines list itself is left as it is) and
     * detaches the candies they trashed.
     */
    private void onSpecialsDone(List<SpecialCandy> combines) {
        AudioPlayer.playMusicWithVolume(SoundAssets.thunderEffect, 0.2f);
        for (final SpecialCandy c : combines) {
            activateSpecial(c);
        }

        List<SpecialCandy> toRemove = new ArrayList<>();

        for (int i = 0, l = combines.size(); l > 0; l--) {
            SpecialCandy ca = combines.get(i);
            if (ca.isActivated()) {
                toRemove.add(ca);
            }
            i++;
        }

        explodingSpecials.removeAll(toRemove);

        removeMatchedTiles();
    }

    /**
     * Turns one match into removals, a new special and score. comboMultiplier rises first, even
     * for null, so the nth combine of a move scores at multiplier n. Cells are removed with
     * activate false, so specials caught in the run wait in explodingSpecials for settleTiles. A
     * type 0 entry, marked as a duplicate by compactCombines, removes its cells but makes no
     * special and no score.
     */
    private void applyCombine(Combine combine) {
        comboMultiplier++;
        if (combine == null) return;

        int nRight = combine.getRight(), nLeft = combine.getLeft();
        int nUp = combine.getUp(), nDown = combine.getDown();

        if (combine.isVertical()) {
            // The vertical run's column is queued from its lowest row upward; the horizontal call
            // queues the run's full width from the same row.
            addPendingMatches(combine.getRow() - combine.getDown(), combine.getColumn(), 1);
        }
        if (combine.isHorizontal()) {
            addPendingMatches(combine.getRow() - combine.getDown(), combine.getColumn() - combine.getLeft(), combine.getLeft() + combine.getRight() + 1);
        }

        removeTileAt(combine.getRow(), combine.getColumn(), false);

        // Cell count of the match; score is multiplier x count x 1, 5, 10 or 6 for types 3, 4, 5
        // and 6. A line of 3 at multiplier 1 gives 3; a line of 4 at multiplier 2 gives 2 x 5 x 4
        // = 40; a 5-cell T at multiplier 1 gives 6 x 5 = 30.
        int scoreCur = combine.getLeft() + combine.getRight() + combine.getUp() + combine.getDown() + 1;

        if (combine.getType() != 6) {
            SpecialCandy container;
            if (combine.isHorizontal()) {
                for (; nRight > 0; nRight--) {
                    removeTileAt(combine.getRow(), combine.getColumn() + nRight, false);
                }

                for (; nLeft > 0; nLeft--) {
                    removeTileAt(combine.getRow(), combine.getColumn() - nLeft, false);
                }
            }

            if (combine.isVertical()) {
                for (; nUp > 0; nUp--) {
                    removeTileAt(combine.getRow() + nUp, combine.getColumn(), false);
                }

                for (; nDown > 0; nDown--) {
                    removeTileAt(combine.getRow() - nDown, combine.getColumn(), false);
                }
            }

            // The base candy is still in columns here, because removeMatchedTiles runs later, so
            // its colour becomes the new special's colour.
            Candy tile = getTileInColumn(combine.getRow(), combine.getColumn());
            if (tile == null) return;

            switch (combine.getType()) {
                case 3 -> {
                    colorCharge++;
                    addScore(combine.getRow(), combine.getColumn(), combine.getColour(), comboMultiplier,
                        comboMultiplier * scoreCur);
                }
                case 4 -> {
                    AudioPlayer.playMusicWithVolume(SoundAssets.stripeCreation, 0.2f);
                    stripeCharge++;
                    // The special sits at the run's lowest cell, oriented along the run, and
                    // enters columns in settleTiles.
                    container = new StripeCandy(context, tile.getColour(), combine.getRow() - combine.getDown(), combine.getColumn(), combine.isHorizontal());
                    effects.add(container);
                    addScore(combine.getRow(), combine.getColumn(), combine.getColour(), comboMultiplier,
                        comboMultiplier * 5 * scoreCur);
                }
                case 5 -> {
                    AudioPlayer.playMusicWithVolume(SoundAssets.bagCreation, 0.2f);
                    bagCharge++;
                    container = new ColourCandy(context, tile.getColour(), combine.getRow() - combine.getDown(), combine.getColumn());
                    effects.add(container);
                    addScore(combine.getRow(), combine.getColumn(), combine.getColour(), comboMultiplier,
                        comboMultiplier * 10 * scoreCur);
                }
            }

        } else {
            AudioPlayer.playMusicWithVolume(SoundAssets.bagCreation, 0.2f);
            bagCharge++;

            for (; nRight > 0; nRight--) {
                removeTileAt(combine.getRow(), combine.getColumn() + nRight, false);
            }

            for (; nLeft > 0; nLeft--) {
                removeTileAt(combine.getRow(), combine.getColumn() - nLeft, false);
            }

            for (; nUp > 0; nUp--) {
                removeTileAt(combine.getRow() + nUp, combine.getColumn(), false);
            }

            for (; nDown > 0; nDown--) {
                removeTileAt(combine.getRow() - nDown, combine.getColumn(), false);
            }

            Candy tile = getTileInColumn(combine.getRow(), combine.getColumn());
            if (tile == null) return;

            BombCandy container;
            container = new BombCandy(context, tile.getColour(), combine.getRow() - combine.getDown(), combine.getColumn());
            effects.add(container);

            addScore(combine.getRow(), combine.getColumn(), combine.getColour(), comboMultiplier,
                comboMultiplier * 6 * scoreCur);
        }
    }

    // handles swaps that involve special candies
    private boolean trySwapWith(int row, int column, int direction) {
        // Handles swaps where at least one candy is special, after the model swap: two specials
        // combine, a special with an ordinary candy may fire through the colour-bomb checks, and
        // false sends tryCompleteSwap on to the ordinary match test.
        Candy reference = getTileInColumn(row, column);
        Candy current;

        switch (direction) {
            case 0 -> current = getTileInColumn(row, column - 1);
            case 1 -> current = getTileInColumn(row, column + 1);
            case 2 -> current = getTileInColumn(row + 1, column);
            case 3 -> current = getTileInColumn(row - 1, column);
            default -> current = null;
        }

        if (reference == null || current == null) {
            return false;
        }

        Pose p1 = reference.getGridPosition();
        Pose p2 = current.getGridPosition();
        // Copies each candy's grid position into its row and column, so the special handlers read
        // the cells the candies now show on.
        reference.setRowAndColumn(p1.getRow(), p1.getColumn());
        current.setRowAndColumn(p2.getRow(), p2.getColumn());

        if (reference.isActivatable()) {
            if (current.isActivatable()) {
                return combineSpecials((SpecialCandy) reference, (SpecialCandy) current);

            } else {
                return tryActivateSpecialWith((SpecialCandy) reference, current);
            }

        } else if (current.isActivatable()) {
            return tryActivateSpecial(reference, (SpecialCandy) current);
        }

        return false;
    }

    // picks a colour for an empty cell that forms no match and no one-swap move around it
    private void fillCellAvoidingMatches(byte[][] data, int row, int column) {
        // Picks a colour for an empty (-1) cell from the colour stream. Each of colours 0..5 is
        // tried once; a repeat is skipped, and when all six were tried the next stream byte is
        // used as is. Each check below rejects the colour when nearby cells hold it in a shape
        // that, with this cell, already forms three in a line or would after one swap. Empty
        // neighbours hold -1 and never equal a colour.
        if (data[row][column] != -1) return;

        boolean[] occurence = new boolean[]{false, false, false, false, false, false};
        while (true) {

            byte random = nextRandomByte();

            // If every colour was already tried, just randomly set one
            if (occurence[random]) {
                if (occurence[0] && occurence[1] && occurence[2] && occurence[3] && occurence[4] && occurence[5]) {
                    data[row][column] = nextRandomByte();
                    return;
                }

                continue;
            }

            occurence[random] = true;
            data[row][column] = random;

            // This cell would sit between two equal colours in a column or a row, a ready match.
            if (isInsideBoard(row + 1, column) && isInsideBoard(row - 1, column)
                && data[row + 1][column] == random && data[row - 1][column] == random) {
                continue;
            }

            if (isInsideBoard(row, column + 1) && isInsideBoard(row, column - 1)
                && data[row][column + 1] == random && data[row][column - 1] == random) {
                continue;
            }

            // Two same-colour cells near this one that a single swap would line up with it, e.g.
            // the cell above plus one diagonal past it, which make three in this column once the
            // diagonal candy moves sideways.
            if (isInsideBoard(row + 1, column)) {
                if (isInsideBoard(row + 2, column - 1)
                    && data[row + 1][column] == random && data[row + 2][column - 1] == random) {
                    continue;
                }

                if ((isInsideBoard(row + 3, column)
                    && data[row + 1][column] == random && data[row + 3][column] == random)
                    || (isInsideBoard(row + 2, column + 1)
                    && data[row + 1][column] == random && data[row + 2][column + 1] == random)) {
                    continue;
                }
            }

            if (isInsideBoard(row - 1, column)) {
                if (isInsideBoard(row - 2, column - 1)
                    && data[row - 1][column] == random && data[row - 2][column - 1] == random) {
                    continue;
                }

                if ((isInsideBoard(row - 3, column)
                    && data[row - 1][column] == random && data[row - 3][column] == random)
                    || (isInsideBoard(row - 2, column + 1)
                    && data[row - 1][column] == random && data[row - 2][column + 1] == random)) {
                    continue;
                }
            }

            if (isInsideBoard(row, column - 1)) {
                if (isInsideBoard(row - 1, column - 2)
                    && data[row][column - 1] == random && data[row - 1][column - 2] == random) {
                    continue;
                }

                if (isInsideBoard(row, column - 3)
                    && data[row][column - 1] == random && data[row][column - 3] == random) {
                    continue;
                }

                if (isInsideBoard(row + 1, column - 2)
                    && data[row][column - 1] == random && data[row + 1][column - 2] == random) {
                    continue;
                }
            }

            if (isInsideBoard(row, column + 1)) {
                if (isInsideBoard(row - 1, column + 2)
                    && data[row][column + 1] == random && data[row - 1][column + 2] == random) {
                    continue;
                }

                if (isInsideBoard(row, column + 3)
                    && data[row][column + 1] == random && data[row][column + 3] == random) {
                    continue;
                }

                if (isInsideBoard(row + 1, column + 2)
                    && data[row][column + 1] == random && data[row + 1][column + 2] == random) {
                    continue;
                }
            }

            if (isInsideBoard(row + 2, column)) {
                if (isInsideBoard(row + 1, column - 1)
                    && data[row + 2][column] == random && data[row + 1][column - 1] == random) {
                    continue;
                }

                if ((isInsideBoard(row + 3, column)
                    && data[row + 2][column] == random && data[row + 3][column] == random)
                    || (isInsideBoard(row + 1, column + 1)
                    && data[row + 2][column] == random && data[row + 1][column + 1] == random)) {
                    continue;
                }
            }

            if (isInsideBoard(row - 2, column)) {
                if (isInsideBoard(row - 1, column - 1)
                    && data[row - 2][column] == random && data[row - 1][column - 1] == random) {
                    continue;
                }

                if ((isInsideBoard(row - 3, column)
                    && data[row - 2][column] == random && data[row - 3][column] == random)
                    || (isInsideBoard(row - 1, column + 1)
                    && data[row - 2][column] == random && data[row - 1][column + 1] == random)) {
                    continue;
                }
            }

            if (isInsideBoard(row, column + 2)) {
                if (isInsideBoard(row - 1, column + 1)
                    && data[row][column + 2] == random && data[row - 1][column + 1] == random) {
                    continue;
                }

                if (isInsideBoard(row, column + 3)
                    && data[row][column + 2] == random && data[row][column + 3] == random) {
                    continue;
                }

                if (isInsideBoard(row + 1, column + 1)
                    && data[row][column + 2] == random && data[row + 1][column + 1] == random) {
                    continue;
                }
            }

            if (isInsideBoard(row, column - 2)) {
                if (isInsideBoard(row - 1, column - 1)
                    && data[row][column - 2] == random && data[row - 1][column - 1] == random) {
                    continue;
                }

                if (isInsideBoard(row, column - 3)
                    && data[row][column - 2] == random && data[row][column - 3] == random) {
                    continue;
                }

                if (isInsideBoard(row + 1, column - 1)
                    && data[row][column - 2] == random && data[row + 1][column - 1] == random) {
                    continue;
                }
            }

            // Pairs already in line: (row+1, column) and (row+2, column) equal make three at once,
            // while pairs in the neighbouring columns or rows line up after this cell swaps into
            // their line.
            if (isInsideBoard(row + 1, column - 1) && isInsideBoard(row + 2, column - 1)
                && data[row + 1][column - 1] == random && data[row + 2][column - 1] == random) {
                continue;
            }

            if (isInsideBoard(row + 1, column) && isInsideBoard(row + 2, column)
                && data[row + 1][column] == random && data[row + 2][column] == random) {
                continue;
            }

            if (isInsideBoard(row + 1, column + 1) && isInsideBoard(row + 2, column + 1)
                && data[row + 1][column + 1] == random && data[row + 2][column + 1] == random) {
                continue;
            }

            if (isInsideBoard(row - 1, column - 1) && isInsideBoard(row - 2, column - 1)
                && data[row - 1][column - 1] == random && data[row - 2][column - 1] == random) {
                continue;
            }

            if (isInsideBoard(row - 1, column) && isInsideBoard(row - 2, column)
                && data[row - 1][column] == random && data[row - 2][column] == random) {
                continue;
            }

            if (isInsideBoard(row - 1, column + 1) && isInsideBoard(row - 2, column + 1)
                && data[row - 1][column + 1] == random && data[row - 2][column + 1] == random) {
                continue;
            }

            if (isInsideBoard(row + 1, column + 1) && isInsideBoard(row + 1, column + 2)
                && data[row + 1][column + 1] == random && data[row + 1][column + 2] == random) {
                continue;
            }

            if (isInsideBoard(row, column + 1) && isInsideBoard(row, column + 2)
                && data[row][column + 1] == random && data[row][column + 2] == random) {
                continue;
            }

            if (isInsideBoard(row - 1, column + 1) && isInsideBoard(row - 1, column + 2)
                && data[row - 1][column + 1] == random && data[row - 1][column + 2] == random) {
                continue;
            }

            if (isInsideBoard(row + 1, column - 1) && isInsideBoard(row + 1, column - 2)
                && data[row + 1][column - 1] == random && data[row + 1][column - 2] == random) {
                continue;
            }

            if (isInsideBoard(row, column - 1) && isInsideBoard(row, column - 2)
                && data[row][column - 1] == random && data[row][column - 2] == random) {
                continue;
            }

            if (isInsideBoard(row - 1, column - 1) && isInsideBoard(row - 1, column - 2)
                && data[row - 1][column - 1] == random && data[row - 1][column - 2] == random) {
                continue;
            }

            return;
        }
    }

    /**
     * Two specials swapped together always consume the swap, returning true, with comboMultiplier
     * 1; same types go to combineSameType, different types to combineDifferentTypes.
     */
    private boolean combineSpecials(SpecialCandy s1, SpecialCandy s2) {
        comboMultiplier = 1;
        if (s1.getType() == s2.getType()) {
            combineSameType(s1, s2);

        } else {
            combineDifferentTypes(s1, s2);
        }

        return true;
    }

    // fills an empty cell with a colour that leaves a possible move there
    private boolean fillCellWithMove(byte[][] data, int row, int column) {
        // Tries colours from the stream until findMoveAt finds a move at this cell, which includes
        // a direct match (direction -1), and returns true. As in fillCellAvoidingMatches each
        // colour is tried once; after all six it places the next stream byte and returns false.
        if (data[row][column] != -1) return false;

        boolean[] occurence = new boolean[]{false, false, false, false, false, false};
        while (true) {
            byte random = nextRandomByte();

            if (occurence[random]) {
                if (occurence[0] && occurence[1] && occurence[2] && occurence[3] && occurence[4] && occurence[5]) {
                    data[row][column] = nextRandomByte();
                    return false;
                }

                continue;
            }

            occurence[random] = true;
            data[row][column] = random;

            if (findMoveAt(data, row, column) != null) {
                return true;
            }
        }
    }

    /**
     * A colour bomb linked to the other special turns every candy of that colour into specials
     * through clearColour; with no colour bomb the pair goes to combineMixed, which acts only when
     * one of them is a stripe.
     */
    private void combineDifferentTypes(SpecialCandy s1, SpecialCandy s2) {
        ColourCandy colourBomb;

        if (s1.getType() == 5) {
            colourBomb = (ColourCandy) s1;
            colourBomb.setLinkedCandy(s2);
        } else {
            colourBomb = null;
        }

        if (s2.getType() == 5) {
            colourBomb = (ColourCandy) s2;
            colourBomb.setLinkedCandy(s1);
        }

        if (colourBomb == null) {
            combineMixed(s1, s2);
        } else {
            clearColour(colourBomb);
        }
    }

    /**
     * Đánh dấu tile tại vị trí này để xóa.
     *
     * @param row      hàng
     * @param column   cột
     * @param activate kích hoạt ngay sức mạnh của kẹo đặc biệt?
     * @return true nếu tile tồn tại và đã được đưa vào danh sách xóa
     */
    private boolean removeTileAt(int row, int column, boolean activate) {
        // A special with activations left is not trashed on its first hit: it leaves effects and
        // either fires now or waits in explodingSpecials, and false is returned. A later hit after
        // it was queued falls through and trashes it. Trashed candies stay in columns until
        // removeMatchedTiles and stay as actors until update() finds them removable.
        Candy tile = getTileInColumn(row, column);
        if (tile == null) return false;
        if (tile.isInTrash()) {
            return false;
        }

        // Resyncs the stored row and column with the cell looked up, because list indexes shift as
        // candies below are removed.
        tile.setRowAndColumn(row, column);

        if (tile.isActivatable()) {
            SpecialCandy special = (SpecialCandy) tile;
            if (special.getActivationTimes() > 0) {
                if (special.isActivated()) {
                    return false;
                }

                if (!special.isAddedToActivatedList()) {
                    effects.remove(special);

                    if (activate) {
                        activateSpecial(special);
                    } else {
                        special.setAddedToActivatedList(true);
                        explodingSpecials.add(special);
                    }
                    return false;
                }
            }
        }

        if (tile.isInTrash()) {
            // this tile is added to the trash
            return false;
        }

        tile.prepareRemoval();

        tile.setInTrash(true);
        AudioPlayer.playMusicWithVolume(SoundAssets.candyDisappear, 0.03f);
        removedTiles.get(column).add(tile);
        return true;
    }

    /**
     * Colour bomb plus another special: every non-bomb candy of the linked colour is replaced in
     * columns by a special of the same colour, a stripe with orientation from the flag stream when
     * the partner is a stripe and a bag otherwise. After 0.7 all of them fire through
     * onSpecialsDone; the replaced candy gets prepareRemoval but never passes through the trash
     * lists.
     */
    private void clearColour(ColourCandy origin) {
        AudioPlayer.playMusicWithVolume(SoundAssets.thunderEffect, 0.2f);
        byte colour = origin.getLinkedCandy().getColour();

        final List<SpecialCandy> toExplode = new ArrayList<>(15);
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 7; j++) {
                Candy tile = getTileInColumn(i, j);
                if (tile == null) continue;
                if (tile.getColour() != colour) continue;
                if (tile.getType() == 5) continue;

                playSwapEffect(origin, tile);
                tile.prepareRemoval();

                SpecialCandy container;
                if (origin.getLinkedCandy().getType() != 4) {
                    container = new BombCandy(context, colour, i, j);
                } else {
                    container = new StripeCandy(context, colour, i, j, nextRandomFlag());
                }

                addActor(container);

                toExplode.add(container);
                // Removing and inserting at the same index keeps the list length, so the new
                // special takes exactly the replaced candy's row.
                columns.get(j).remove(i);
                columns.get(j).add(i, container);

                container.fadeOut();
            }
        }

        animationQueue.runAfterDelay(0.7f, new Runnable() {
            @Override
            public void run() {
                onSpecialsDone(toExplode);
            }
        });
    }

    /**
     * Offline end of match: play stops and the winning position goes to the scoreboard.
     */
    private void reportWinner(byte playerPosition) {
        matchRunning = false;

        Map<MatchKey, Object> params = new HashMap<>();
        params.put(MatchKey.GAME_TYPE, GameType.DUAL);
        params.put(MatchKey.WINNER_COLOR, playerPosition);
        // notify the scoreboard about the winner now
        scoreboard.endMatch(params);
    }

    /**
     * Stripe plus bag: the stripe links to the other special, and if neither is a stripe nothing
     * happens. The 3 x 3 around the stripe gets explosions and prepareRemoval, the stripe's beam
     * is launched, and 0.6 later explodeStripe clears the three rows and columns.
     */
    private void combineMixed(SpecialCandy s1, SpecialCandy s2) {
        StripeCandy stripe = null;

        if (s1.getType() == 4) {
            stripe = (StripeCandy) s1;
            stripe.setLinkedCandy(s2);
        }

        if (s2.getType() == 4) {
            stripe = (StripeCandy) s2;
            stripe.setLinkedCandy(s1);
        }

        if (stripe == null) {
            return;
        }

        AudioPlayer.playMusicWithVolume(SoundAssets.explosionEffect, 0.2f);

        for (int i = (stripe.getRow() + 1); i > (stripe.getRow() - 2); i--) {
            for (int j = stripe.getColumn() - 1; j < stripe.getColumn() + 2; j++) {
                if (!isInsideBoard(i, j)) continue;

                Candy current = getTileInColumn(i, j);

                if (current != null) {
                    playExplosion(current);
                    current.prepareRemoval();
                }
            }
        }
        enqueueStripe(stripe);
        final StripeCandy remainder = stripe;
        animationQueue.runAfterDelay(0.6f, new Runnable() {
            @Override
            public void run() {
                explodeStripe(remainder);
            }
        });

        // For offsets -1, 0 and 1, each row on the board queues itself and every row above in all
        // columns (width 7), and each column on the board is queued whole.
        for (int i = -1; i < 2; i++) {
            if (isInsideBoard(stripe.getRow() + i, stripe.getColumn())) {
                addPendingMatches(stripe.getRow() + i, 0, 7);
            }
            if (isInsideBoard(stripe.getRow(), stripe.getColumn() + i)) {
                addPendingMatches(0, stripe.getColumn() + i, 1);
            }
        }
    }

    /**
     * Two stripes or two bags: the multiplier goes from 1 to 2 and both fire in turn. Two colour
     * bombs: every candy gets prepareRemoval and, except the two bombs, scores multiplier x 10 x
     * (type >> 1), so a stripe (4) gives 20 and a bag (6) gives 30 at multiplier 1; the board is
     * then rebuilt on the next update().
     */
    private void combineSameType(SpecialCandy origin, SpecialCandy additional) {
        AudioPlayer.playMusicWithVolume(SoundAssets.thunderEffect, 0.2f);
        switch (origin.getType()) {
            case 4, 6 -> {
                ++comboMultiplier;
                activateSpecial(origin);
                activateSpecial(additional);
                removeMatchedTiles();
            }
            case 5 -> {
                for (int j = 0; j < 7; j++) {
                    for (int i = 0; i < 9; i++) {
                        Candy current = findTileAt(i, j);
                        if (current == null) continue;

                        current.prepareRemoval();

                        // the two colour bombs give no score
                        if ((i == origin.getRow() && j == origin.getColumn())
                            || (i == additional.getRow() && j == additional.getColumn())) {
                            continue;
                        }

                        addScore(i, j, current.getColour(), comboMultiplier,
                            comboMultiplier * 10 * (current.getType() >> 1));

                        // Thunder is drawn from the first bomb to colours 0..2 and from the second
                        // to colours 3..5.
                        if (-1 < current.getColour() && current.getColour() < 3) {
                            playSwapEffect(origin, current);
                        }

                        if (2 < current.getColour() && current.getColour() < 6) {
                            playSwapEffect(additional, current);
                        }
                    }
                }

                needsReshuffle = true;
            }
            default -> { }
        }
    }

    /**
     * Hands the current candies to the flash layer for the board-clear effect, then rebuilds from
     * initialBoard with both random streams rewound, so the rebuilt board repeats the starting
     * colours.
     */
    private void flashAndReset() {
        particleEmitter.addItems(columns);
        needsReshuffle = false;
        AudioPlayer.playMusicWithVolume(SoundAssets.explosionEffect, 0.2f);
        resetBoard();
    }

    /**
     * Keeps a match only if its type is at least the mark on its base tile, so a line of 3 found
     * inside a line of 5 is dropped. For equal types, later entries that SyvoTro.sameShape
     * reports as the same shape are set to type 0, so a line found from several of its cells makes
     * one special. The scan stops at the first null slot or missing base tile. The result keeps
     * its full length, with nulls after the kept entries.
     */
    private Combine[] compactCombines(Combine[] completedMatches, int occurrence) {
        Combine[] param = new Combine[occurrence];
        int matches = 0;
        for (int i = 0; i < occurrence; i++) {
            Combine match = completedMatches[i];
            if (match == null) break;

            Candy baseTile = getTileInColumn(match.getRow(), match.getColumn());
            if (baseTile == null) break;

            completedMatches[i] = null;
            if (match.getType() < baseTile.getCombineTo()) {
                // a bigger combine was formed at this position
                completedMatches[i] = null;
            } else {
                if (match.getType() == baseTile.getCombineTo()) {
                    for (int j = i + 1; j < occurrence; j++) {
                        if (completedMatches[j] == null) break;

                        // For example, a line of 4 found from two of its cells gives two type-4
                        // entries; if sameShape reports them equal the second becomes type 0, so
                        // applyCombine makes only one stripe.
                        if (SyvoTro.sameShape(match, completedMatches[j])) {
                            completedMatches[j].setType(0);
                        }
                    }
                }

                param[matches] = match;
                matches++;
            }
        }
        return param;
    }

    /**
     * Builds a colour grid for refill: present candies keep their colours and cells past each
     * column's height (-1) are filled in row order. It counts cells that already have a move;
     * while fewer than movesWanted exist, a true flag lets the next empty cell try a move-making
     * colour, and other cells avoid matches and moves. Example: 8 wanted and 3 found lets up to 5
     * cells take move colours.
     */
    private byte[][] generateBoard(int movesWanted) {
        byte[][] board = buildColorGrid();
        int moves = 0;
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 7; j++) {
                if (findMoveAt(board, i, j) != null) {
                    moves++;
                }
            }
        }

        int missing = movesWanted - moves;
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 7; j++) {
                if (board[i][j] == -1) {
                    if (missing > 0 && nextRandomFlag()) {
                        if (fillCellWithMove(board, i, j)) {
                            missing--;
                        }
                    } else {
                        fillCellAvoidingMatches(board, i, j);
                    }
                }
            }
        }

        return board;
    }

    /**
     * First special in effects with this row and column; specials built by loadLevelData or
     * clearColour are not listed there, so captureBoard reads those from columns.
     */
    private SpecialCandy findSpecialAt(int row, int column) {
        for (SpecialCandy c : effects) {
            if (c.getRow() == row && c.getColumn() == column) {
                return c;
            }
        }

        return null;
    }

    /**
     * Resets the scale of every candy on the board, clearing a previous selection bounce.
     */
    private void clearBoardTileStates() {
        for (int j = 0; j < 7; j++) {
            for (int i = 0; i < 9; i++) {
                Candy tile = getTileInColumn(i, j);
                if (tile != null) {
                    tile.resetScale();
                }
            }
        }
    }

    /**
     * Reaps a candy whose vanish animation ended: marks its column as needing a refill, detaches
     * the actor and drops it from the trash list.
     */
    private void removeTile(Candy tile) {
        columnBusy[tile.getColumn()] = false;
        tile.remove();
        removedTiles.get(tile.getColumn()).remove(tile);
    }

    /**
     * Rebuilds the whole board from initialBoard: refill state and counters reset, both random
     * streams rewind so the same colours and flags replay, every candy actor is removed, and all
     * 63 candies fall in. pendingAnimations starts at 63, so input and cascades wait until every
     * candy has landed, and columnBusy all true means no refill is due.
     */
    private void resetBoard() {
        randomByteIndex = 0;
        randomFlagIndex = 0;
        Arrays.fill(columnBusy, true);
        needsRefill = false;
        needsCascade = false;
        specialPending = false;
        colorCharge = 0;
        stripeCharge = 0;
        bagCharge = 0;
        needsReshuffle = false;
        hintShown = false;

        Iterator<List<Candy>> iterator = columns.iterator();
        while (iterator.hasNext()) {
            for (Candy tile : iterator.next()) {
                tile.remove();
            }
        }

        Iterator<List<Candy>> removedIterator = removedTiles.iterator();
        while (removedIterator.hasNext()) {
            for (Candy tile : removedIterator.next()) {
                tile.remove();
            }
        }

        for (SpecialCandy c : effects) {
            c.remove();
        }

        removedTiles.clear();
        columns.clear();
        effects.clear();

        for (int i = 0; i < 7; i++) {
            removedTiles.add(new ArrayList<>(9));
            columns.add(new ArrayList<>(9));
        }

        pendingAnimations = 63;
        for (int j = 0; j < 7; j++) {
            // Every candy in column j starts at the point computed for row 10, past the last row.
            Vector2 cel = SyvoTro.cellToVector(10, j);
            for (int i = 0; i < 9; i++) {
                final Candy tile = new Candy(context, initialBoard[i][j], i, j, 0);
                addActor(tile);
                tile.setVisible(false);
                tile.setPosition(cel.x, cel.y, 1);
                // The first argument grows 0.2 per row, so row 0 gets 0.6 and row 8 gets 2.2; the
                // second lies between 0.40 and 1.00, since MathUtils.random(60) returns 0..60
                // inclusive.
                tile.animateFallTo(i * 0.2f + 0.6f, (MathUtils.random(60) + 40) / 100.0f, new Runnable() {
                    @Override
                    public void run() {
                        onTileArrived(tile);
                    }
                });
                columns.get(j).add(tile);
            }
        }
    }

    /**
     * Turns a gesture into a swipe input from the selected cell. Online, a desynced client sends
     * nothing; otherwise the swipe is queued for the local side and sent with action code 2 and
     * timestamps. Offline it goes only into the engine queue. Either way the board changes only
     * when the engine replays it into performSwipe.
     */
    private void requestSwipe(int direction) {
        if (isEdgeSwipe(selectedX, selectedY, direction)) return;

        InputSwipe swipe = new InputSwipe(getTimestamp(), localPlayer, sequence);
        swipe.row = (byte) selectedX;
        swipe.column = (byte) selectedY;
        swipe.direction = (byte) direction;

        if (online) {
            boolean desynced = network.isDesynced();
            if (!desynced) {
                network.addInput(localPlayer, swipe);
                networkSender.sendRequest(desynced, false, getServerTime(), (byte) 2, sequence,
                    swipe.direction, swipe.row, swipe.column, getTimestamp());
            }
        } else {
            sendInput(swipe);
        }
    }

    /**
     * Unlike getTileInColumn, searches by each candy's grid position rather than its list index,
     * and writes the index where it was found back into the candy's row. Returns null off the
     * board or when no candy claims that row.
     */
    private Candy findTileAt(int row, int column) {
        if (!isInsideBoard(row, column)) {
            return null;
        }

        for (int i = 0; i < columns.get(column).size(); i++) {
            Candy tile = columns.get(column).get(i);
            if (tile.getGridPosition().getRow() == row) {
                tile.setRow(i);
                return tile;
            }
        }

        return null;
    }

    /**
     * Tạo ma trận màu tile từ ma trận {@link #columns}
     *
     * @return một ma trận màu của {@link #columns}
     */
    private byte[][] buildColorGrid() {
        // Indexed [row][column]; cells past a column's height get -1, the empty marker tested by
        // findMatchAt and the fill methods.
        byte[][] param = SyvoTro.newByteGrid(9, 7);

        for (byte column = 0; column < 7; column++) {
            final int rows = columns.get(column).size();
            for (int i = 0; i < 9; i++) {
                if (i < rows) {
                    param[i][column] = columns.get(column).get(i).getColour();
                } else {
                    // mark as vacant
                    param[i][column] = -1;
                }
            }
        }

        return param;
    }

    /**
     * Cho phép người chơi cục bộ thực hiện nước đi.
     */
    private void enableInput() {
        // Used when a swap bounces back; online it reopens input only on the local player's turn.
        if (online && currentTurn != localPlayer) return;
        inputReady = true;
    }

    /**
     * Dims all candies and listed specials to half white while paused, full white otherwise.
     */
    private void setTilesActive(boolean active) {
        for (List<Candy> tileList : columns) {
            for (Candy tile : tileList) {
                tile.setColor(active ? Colors.white : Colors.whiteHalf);
            }
        }

        for (SpecialCandy c : effects) {
            c.setColor(active ? Colors.white : Colors.whiteHalf);
        }
    }

    /**
     * Lookup by list index: row r of column c is the r-th entry, null off the board or past a
     * column shortened by removals.
     */
    private Candy getTileInColumn(int reqPos, int colPos) {
        if (!isInsideBoard(reqPos, colPos)) {
            return null;
        }

        final int samples = reqPos;

        if (samples >= columns.get(colPos).size()) {
            return null;
        }

        return columns.get(colPos).get(samples);
    }

    /**
     * First move found scanning rows 0..8 and columns 0..6 in order; null means the board has no
     * move left.
     */
    private Pose findHint() {
        byte[][] buffer = buildColorGrid();

        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 7; j++) {
                Pose guide = findMoveAt(buffer, i, j);

                if (guide != null) {
                    return guide;
                }
            }
        }

        return null;
    }

    /**
     * Null when currentTurn is 0; addScore and checkTurnTimeout then do nothing.
     */
    private PlayerInfo getActiveScore() {
        if (currentTurn == 1) {
            return player1Score;
        }
        if (currentTurn == 2) {
            return player2Score;
        }

        return null;
    }

    /**
     * Engine clock, sent with outgoing requests.
     */
    private long getServerTime() {
        return network.getClock();
    }

    /**
     * For each column needing refill, slides surviving candies down to their list indexes and
     * spawns new candies above for the empty rows, counting each animation in pendingAnimations;
     * needsCascade makes update() scan for matches once all land. Colours come from generateBoard
     * with spawnBudget moves wanted, so colors[i][j] belongs to the row the new candy will take.
     */
    private void refillColumns() {
        // precreate the colors
        byte[][] colors = generateBoard(spawnBudget);

        for (int j = 0; j < 7; j++) {
            if (!columnBusy[j]) {
                needsCascade = true;
                for (int i = 0, l = (9); i < l; i++) {
                    if (i < columns.get(j).size()) {
                        final Candy tile = getTileInColumn(i, j);
                        if (tile == null) continue;

                        int currentPos = tile.getGridPosition().getRow();
                        // A special already at its place gets its creation effect here, since no
                        // fall will trigger onTileArrived for it.
                        if (tile.isActivatable() && i == currentPos) {
                            queueCreationEffect((SpecialCandy) tile);
                        }
                        // A grid row above the list index means candies below were removed, so the
                        // candy falls to index i; one already falling keeps its running animation.
                        if (i < currentPos) {
                            if (tile.isFalling()) {
                                continue;
                            }

                            tile.setFalling(true);
                            pendingAnimations++;

                            tile.animateSwapTo(i, j, new Runnable() {
                                @Override
                                public void run() {
                                    onTileArrived(tile);
                                }
                            });

                            tile.setRow(i);
                        }

                    } else {
                        Candy tile = null;
                        // When a charge passes its threshold and the flag is true, the charge
                        // drops by 10, 5 or 1; the candy built is a plain Candy from the same
                        // colour grid as the fallback below, and each test draws a flag, shifting
                        // later flag draws.
                        if (colorCharge > 10) {
                            if (nextRandomFlag()) {
                                tile = new Candy(context, (byte) colors[i][j], i, j, 0);
                                colorCharge -= 10;
                            }
                        } else if (stripeCharge > 6) {
                            if (nextRandomFlag()) {
                                tile = new Candy(context, (byte) colors[i][j], i, j, 0);
                                stripeCharge -= 5;
                            }
                        } else if (bagCharge > 2) {
                            if (nextRandomFlag()) {
                                tile = new Candy(context, (byte) colors[i][j], i, j, 0);
                                bagCharge -= 1;
                            }
                        }

                        if (tile == null) {
                            tile = new Candy(context, (byte) colors[i][j], i, j, 0);
                        }

                        tile.refreshImage();
                        addActor(tile);
                        columns.get(j).add(tile);

                        final Candy tile2 = tile;
                        Vector2 cel = SyvoTro.cellToVector(10, j);
                        tile2.setPosition(cel.x, cel.y, 1);
                        tile2.animateSwapTo(i, j, new Runnable() {
                            @Override
                            public void run() {
                                onTileArrived(tile2);
                            }
                        });

                        tile.setFalling(true);
                        pendingAnimations++;
                    }

                    // Set inside the loop, so the column is refilled once per batch of removals.
                    columnBusy[j] = true;
                }
            }
        }
    }

    /**
     * Cycles through the flag array and wraps to 0 at the end; locking on the array keeps the
     * index read and increment together.
     */
    private boolean nextRandomFlag() {
        boolean flag;
        synchronized (randomFlags) {
            if (randomFlagIndex >= randomFlags.length) {
                randomFlagIndex = 0;
            }

            flag = randomFlags[randomFlagIndex++];
        }

        return flag;
    }

    /**
     * Counts down from the last swipe and searches once per countdown. No move sets
     * needsReshuffle; a found move is only logged when debug flags are on.
     */
    private void updateHint(float delta) {
        hintCountdown -= delta;
        if (hintCountdown <= 0.0f) {
            if (!hintShown) {
                hintShown = true;

                Pose move = findHint();

                if (move == null) {
                    needsReshuffle = true;
                    if (DebugFlags.isEnabled()) {
                        Gdx.app.debug("MATCH_3", "NO HINT: Must recreate the board");
                    }
                    return;
                }

                final Candy reference = getTileInColumn(move.getRow(), move.getColumn());
                final Candy current;

                switch (move.getDirection()) {
                    case 0:
                        current = getTileInColumn(move.getRow(), move.getColumn() - 1);
                        break;
                    case 1:
                        current = getTileInColumn(move.getRow(), move.getColumn() + 1);
                        break;
                    case 2:
                        current = getTileInColumn(move.getRow() + 1, move.getColumn());
                        break;
                    case 3:
                        current = getTileInColumn(move.getRow() - 1, move.getColumn());
                        break;
                    default:
                        current = null;
                }

                if (reference != null && current != null) {
                    if (DebugFlags.isEnabled()) {
                        Gdx.app.debug("MATCH_3", String.format("HINT: Candy 1 %s | Candy 2 %s",
                            reference.getPositionText(), current.getPositionText()));
                    }
                }
            }
        }
    }

    /**
     * Cycles through the colour stream and wraps to 0 at the end; locking on the array keeps the
     * index read and increment together.
     */
    private byte nextRandomByte() {
        byte value;

        synchronized (randomBytes) {
            if (randomByteIndex >= randomBytes.length) {
                randomByteIndex = 0;
            }

            value = randomBytes[randomByteIndex++];
        }

        return value;
    }

    /**
     * Example: a baseTime of 1000 stamps inputs with 1005.
     */
    private long getTimestamp() {
        return baseTime.longValue() + 5;
    }

    /**
     * Hit test in local coordinates against BoardTile bounds, inclusive at both edges, so a point
     * on a shared edge goes to the first cell in row-major order.
     */
    private Pose findCellAtPoint(float localX, float localY) {
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 7; j++) {
                final Actor tile = tiles[i][j];
                if (tile.getX() <= localX && localX <= tile.getX() + tile.getWidth()) {
                    if (tile.getY() <= localY && localY <= tile.getY() + tile.getHeight()) {
                        return new Pose(i, j);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Resets the scale of every candy in columns and every listed special; run on turn changes and
     * on invalid-swipe inputs.
     */
    private void clearTileStates() {
        for (List<Candy> tileList : columns) {
            for (Candy tile : tileList) {
                tile.resetScale();
            }
        }

        for (SpecialCandy c : effects) {
            c.resetScale();
        }
    }

    /**
     * Direction 3 (row - 1), only when the player may act.
     */
    private void swipeUp() {
        if (!canPlayerAct()) return;
        requestSwipe(3);
    }

    /**
     * Queues a local input under side 1 or 2 from localPlayer; with localPlayer 0 the input is
     * dropped.
     */
    private void sendInput(Match3Input inGamePacket) {
        int side;
        if (localPlayer == 1) {
            side = 1;
        } else if (localPlayer == 2) {
            side = 2;
        } else {
            return;
        }

        network.addInput(side, inGamePacket);
    }

    /**
     * Direction 0 (column - 1), only when the player may act.
     */
    private void swipeLeft() {
        if (!canPlayerAct()) return;
        requestSwipe(0);
    }

    /**
     * Applies the model swap for the move stored by performSwipe.
     */
    private void swapSelected() {
        swapTilesInDirection(selectedX, selectedY, swipeDirection);
    }

    /**
     * Direction 1 (column + 1), only when the player may act.
     */
    private void swipeRight() {
        if (!canPlayerAct()) return;
        requestSwipe(1);
    }

    /**
     * Swaps two candies in the model only: across columns by setting each list entry at the same
     * row index, within a column with Collections.swap. Does nothing if either cell is empty;
     * running it twice with the same arguments restores the layout.
     */
    private void swapTilesInDirection(int row, int column, int direction) {
        Candy tile1;
        Candy tile2;

        switch (direction) {
            case 0 -> {
                tile1 = getTileInColumn(row, column);
                tile2 = getTileInColumn(row, column - 1);
                if (tile1 == null || tile2 == null) return;
                columns.get(column).set(row, tile2);
                columns.get(column - 1).set(row, tile1);
            }
            case 1 -> {
                tile1 = getTileInColumn(row, column);
                tile2 = getTileInColumn(row, column + 1);
                if (tile1 == null || tile2 == null) return;
                columns.get(column).set(row, tile2);
                columns.get(column + 1).set(row, tile1);
            }
            case 2 -> {
                tile1 = getTileInColumn(row, column);
                tile2 = getTileInColumn(row + 1, column);
                if (tile1 == null || tile2 == null) return;
                Collections.swap(columns.get(column), row, row + 1);
            }
            case 3 -> {
                tile1 = getTileInColumn(row, column);
                tile2 = getTileInColumn(row - 1, column);
                if (tile1 == null || tile2 == null) return;
                Collections.swap(columns.get(column), row, row - 1);
            }
        }
    }

    /**
     * Direction 2 (row + 1), only when the player may act.
     */
    private void swipeDown() {
        if (!canPlayerAct()) return;
        requestSwipe(2);
    }

    /**
     * Same swap on a colour grid, used by findMoveAt to try a move and then undo it by repeating
     * the call; a neighbour off the board leaves the grid unchanged.
     */
    private void shiftCell(byte[][] board, int row, int column, int direction) {
        byte value;
        switch (direction) {
            case 3 -> {
                value = board[row][column];
                if (-1 < row - 1) {
                    board[row][column] = board[row - 1][column];
                    board[row - 1][column] = value;
                }
            }
            case 2 -> {
                value = board[row][column];
                if (row + 1 < 9) {
                    board[row][column] = board[row + 1][column];
                    board[row + 1][column] = value;
                }
            }
            case 0 -> {
                value = board[row][column];
                if (-1 < column - 1) {
                    board[row][column] = board[row][column - 1];
                    board[row][column - 1] = value;
                }
            }
            case 1 -> {
                value = board[row][column];
                if (column + 1 < 7) {
                    board[row][column] = board[row][column + 1];
                    board[row][column + 1] = value;
                }
            }
            default -> {
            }
        }
    }

    /**
     * Touch-down handler: when the local player may act, records the touched cell as the swipe
     * origin, clears earlier scale changes and bounces the candy. The touch sound plays for any
     * point over the board, even an empty cell.
     */
    private void selectAtPoint(float stageX, float stageY) {
        if (!canPlayerAct()) return;

        Pose p = findCellAtPoint(stageX, stageY);

        if (p == null) {
            // outside the board
            return;
        }

        AudioPlayer.playMusicWithVolume(SoundAssets.touchCandy, 0.2f);

        if (!isInsideBoard(p.getRow(), p.getColumn())) return;

        selectedX = p.getRow();
        selectedY = p.getColumn();

        final Candy tile = getTileInColumn(selectedX, selectedY);
        if (tile == null) {
            return;
        }

        // all tiles should be deselected now
        clearBoardTileStates();

        tile.playBounce();
    }

    /**
     * Detaches trashed candies from their columns, so candies above move to lower list indexes
     * while keeping their screen positions until refillColumns animates them down. The trash lists
     * are kept for update() to reap.
     */
    private void removeMatchedTiles() {
        for (int j = 0; j < 7; j++) {
            if (!removedTiles.get(j).isEmpty()) {
                columns.get(j).removeAll(removedTiles.get(j));
            }
        }
    }

    /**
     * Lowers the refill move target toward 0 and never below it.
     */
    private void tickSpawnBudget() {
        if (spawnBudget > 0) {
            --spawnBudget;
        }
    }

    /**
     * Adds the score to the active player. Online, the client whose turn it is sends both totals
     * with action 1; offline an InputUpdateScore goes through the engine queue and reaches the
     * scoreboard through the simulation sink.
     */
    private void addScore(int row, int column, int colour, int multiplier, int score) {
        PlayerInfo scoreInfo = getActiveScore();
        if (scoreInfo != null) {
            // Narrowed to short, so a single score above 32767 wraps before it is added.
            scoreInfo.addScore((short) score);

            if (online) {
                if (currentTurn == localPlayer) {
                    networkSender.sendRequest(network.isDesynced(), false, getServerTime(), (byte) 1, sequence, player1Score.getScore(), player2Score.getScore());
                }

            } else {
                InputUpdateScore message = new InputUpdateScore(getTimestamp(), scoreInfo.getPosition(), sequence);
                message.player1Score = player1Score.getScore();
                message.player2Score = player2Score.getScore();

                sendInput(message);
            }
        }
    }

    /**
     * Example: limit 300 and a timestamp 600 past startTime give elapsed 10 and a display of 300 -
     * 10 + 3 = 293; results below 0 show as 0.
     */
    private void updateTimeLeft(long dateTime) {
        short elapsed = (short) ((dateTime - startTime) / 60);
        short displaySeconds = (short) (matchTimeLimit - elapsed + 3);

        if (displaySeconds < 0) {
            displaySeconds = 0;
        }

        scoreboard.setTimeLeft(displaySeconds);

        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("MATCH_3", "[COUNTDOWN] Match Left Time: " + displaySeconds);
        }
    }

    /**
     * Stores the shared board and random streams, resets timers, scores and the refill move target
     * to 8, then builds the board; input stays closed until a turn opens.
     */
    private void initBoard(byte[][] board, byte[] bytes, boolean[] flags) {
        this.initialBoard = board;
        this.randomBytes = bytes;
        this.randomFlags = flags;

        inputReady = false;
        idleTimer = 0.f;
        spawnBudget = 8;
        hintCountdown = 5.5f;
        spawnTimer = 10.0f;
        hud.advanceFlags();

        player1Score.reset();
        player2Score.reset();
        scoreboard.setPlayerOneScore(String.valueOf(player1Score.getScore()));
        scoreboard.setPlayerTwoScore(String.valueOf(player2Score.getScore()));

        resetBoard();
    }

    /**
     * Every gate for a touch: match running, board ready, the local turn when online, input open,
     * nothing falling, no candy waiting in the trash and no bag waiting for its second blast.
     */
    private boolean canPlayerAct() {
        if (!matchRunning) return false;

        if (!boardReady) return false;

        if (online && currentTurn != localPlayer) {
            return false;
        }

        if (!inputReady) {
            return false;
        }

        if (pendingAnimations > 0) {
            return false;
        }

        if (!noRemovedTiles()) return false;

        return readySpecials.isEmpty();
    }

    /**
     * True when the swipe would leave the board: down from row 8, left from column 0, up from row
     * 0 or right from column 6.
     */
    private boolean isEdgeSwipe(int row, int column, int swipeDir) {
        if (row == 8 && swipeDir == 2) {
            return true;

        } else if (column == 0 && swipeDir == 0) {
            return true;

        } else if (row == 0 && swipeDir == 3) {
            return true;

        } else if (column == 6 && swipeDir == 1) {
            return true;

        }

        return false;
    }

    /**
     * Decodes a packet into an engine input: field 1 is the action code and field 2 the sequence,
     * and the other fields differ per action as read below. The side read from the packet (0 for
     * score and turn packets) picks the engine queue. Score, swipe and turn packets may update the
     * countdown, and swipe, invalid-swipe and turn packets feed the lag check.
     */
    public void handleNetworkInput(ZeroArray bits, boolean updateClock) {
        byte type = bits.getByte(1);
        short sequence = bits.getShort(2);
        long timestamp = 0;
        byte localPlayer = 0;
        Match3Input inGamePacket;

        switch (type) {
            case 1 -> {
                timestamp = bits.getLong(5);
                localPlayer = 0;

                InputUpdateScore packet = new InputUpdateScore(timestamp, localPlayer, sequence);
                packet.player1Score = bits.getShort(3);
                packet.player2Score = bits.getShort(4);

                if (updateClock) {
                    updateTimeLeft(timestamp);
                }

                inGamePacket = packet;
            }
            case 2 -> {
                localPlayer = bits.getByte(7);
                timestamp = bits.getLong(6);
                InputSwipe packet = new InputSwipe(timestamp, localPlayer, sequence);
                packet.direction = bits.getByte(3);
                packet.row = bits.getByte(4);
                packet.column = bits.getByte(5);

                if (updateClock) {
                    updateTimeLeft(timestamp);
                }

                inGamePacket = packet;
            }
            case 3 -> {
                localPlayer = bits.getByte(3);
                timestamp = bits.getLong(4);
                InputInvalidSwipe packet = new InputInvalidSwipe(timestamp, localPlayer, sequence);

                inGamePacket = packet;
            }
            case 4 -> {
                timestamp = bits.getLong(4);
                localPlayer = 0;

                InputChangeTurn packet = new InputChangeTurn(timestamp, localPlayer, sequence);
                packet.nextTurn = bits.getByte(3);

                // Only turn packets update the stored sequence, which later outgoing inputs carry.
                this.sequence = sequence;

                if (updateClock) {
                    updateTimeLeft(timestamp);
                }

                inGamePacket = packet;
            }
            default -> {
                if (DebugFlags.isEnabled()) {
                    Gdx.app.error("MATCH_3", "Unexpected action: " + type);
                }
                return;
            }
        }

        // A side outside 0..2 is not queued.
        if (localPlayer == 1) {
            network.addInput(1, inGamePacket);
        } else if (localPlayer == 2) {
            network.addInput(2, inGamePacket);
        } else if (localPlayer == 0) {
            network.addInput(0, inGamePacket);
        }

        if (type == 2 || type == 4 || type == 3) {
            sendTimeSync(timestamp);
        }
    }

    /**
     * Closes touches until allowInput or startMatch reopens them.
     */
    public void pauseInput() {
        boardReady = false;
    }

    /**
     * Needs setAnimationFactory, setHud and setScoreboard first: it pulls the effect layers from
     * the animation factory, and initBoard uses the HUD and scoreboard. The match does not run
     * until startMatch.
     */
    public void startGame(byte assignedPlayer, byte[][] newBoard, byte[] bytes, boolean[] flags) {
        localPlayer = assignedPlayer;
        boardReady = false;
        matchRunning = false;
        sequence = 0;

        effectHelper = animationFactory.getEffectHelper();
        animationQueue = animationFactory.getLeftPanel();
        particleEmitter = animationFactory.getRightPanel();

        initBoard(newBoard, bytes, flags);
    }

    /**
     * Ignored when no match runs; dims candies and turn flags while paused.
     */
    public void setPaused(Boolean paused) {
        if (!matchRunning) {
            return;
        }

        this.setTilesActive(!paused);
        hud.setFlagsTurn(!paused);
    }

    /**
     * Returns -1 when no match runs, else the engine's value for this clock.
     */
    public long getLatency(long clock) {
        if (!matchRunning) {
            return -1;
        }

        return network.consumeBackupTick(clock);
    }

    /**
     * End announced from outside: an endTime of -1 skips updating the clock and the scores.
     */
    public void onMatchFinished(String winnerName, long endTime, short player1Score, short player2Score) {
        matchRunning = false;

        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("MATCH_3", "Match finished, the winner: " + winnerName);
        }
        if (endTime != -1) {
            updateTimeLeft(endTime);
            scoreboard.setPlayerOneScore(String.valueOf(player1Score));
            scoreboard.setPlayerTwoScore(String.valueOf(player2Score));
        }

        Map<MatchKey, Object> params = new HashMap<>();
        params.put(MatchKey.WINNER_NAME, winnerName);
        scoreboard.endMatch(params);
    }

    /**
     * Same effect as pauseInput.
     */
    public void disableInput() {
        boardReady = false;
    }

    public void dispose() {
    }

    /**
     * Asks the engine to report its state, only while the match runs.
     */
    public void flushNetwork(long clock) {
        if (!matchRunning) return;

        network.reportState();
    }

    /**
     * Applies match settings: time limit, turn timer length, kickoff time and the starting move
     * count of both players, then starts the scoreboard.
     */
    public void setMatchConfig(short limit, short waitRate, byte defaultMove, long kickoff) {
        matchTimeLimit = limit;
        roundDelay = waitRate;
        startTime = kickoff;

        player1Score.setDefaultMove(defaultMove);
        player2Score.setDefaultMove(defaultMove);

        scoreboard.startGame();
    }

    /**
     * Replaces the board with a saved layout without animation. Each cell comes from three grids:
     * colour, type (4, 5 and 6 build specials) and an extra value, the activation count for bags
     * or the orientation for stripes with 1 meaning horizontal. Specials built here are not listed
     * in effects, and pendingAnimations and the random indexes are left as they are.
     */
    public void loadLevelData(LevelData data) {
        Arrays.fill(columnBusy, true);
        needsRefill = false;
        needsCascade = false;
        specialPending = false;
        colorCharge = 0;
        stripeCharge = 0;
        bagCharge = 0;
        needsReshuffle = false;
        hintShown = false;

        for (List<Candy> tileList : columns) {
            for (Candy candy : tileList) {
                candy.remove();
            }
        }

        for (List<Candy> candyList : removedTiles) {
            for (Candy candy : candyList) {
                candy.remove();
            }
        }

        for (SpecialCandy c : effects) {
            c.remove();
        }

        removedTiles.clear();
        columns.clear();
        effects.clear();

        for (int i = 0; i < 7; i++) {
            removedTiles.add(new ArrayList<>(9));
            columns.add(new ArrayList<>(9));
        }

        Candy tile;
        byte[][] levels = data.getTiles();
        byte[][] colors = data.getColors();
        byte[][] params = data.getMasks();

        for (int j = 0; j < 7; j++) {
            for (int i = 0; i < 9; i++) {

                byte type = colors[i][j];
                byte data0 = params[i][j];

                if (type == 6) {
                    tile = new BombCandy(context, levels[i][j], i, j);
                    ((BombCandy) tile).setActivationTimes(data0);
                } else if (type == 5) {
                    tile = new ColourCandy(context, levels[i][j], i, j);
                } else if (type == 4) {
                    boolean horizontal = data0 == 1;
                    tile = new StripeCandy(context, levels[i][j], i, j, horizontal);
                } else {
                    tile = new Candy(context, levels[i][j], i, j, 0);
                }

                addActor(tile);

                Vector2 pos = SyvoTro.cellToVector(i, j);
                tile.setPosition(pos.x, pos.y, 1);

                columns.get(j).add(tile);
            }
        }
    }

    public void allowInput() {
        boardReady = true;
    }

    /**
     * Snapshot per cell of colour, type and extra value, with colour -1 past a column's height;
     * stripes store 1 for horizontal and 2 otherwise, bags their activation count. A special
     * listed in effects at a cell takes precedence over the candy stored in the column.
     */
    public LevelData captureBoard() {
        byte[][] tiles = SyvoTro.newByteGrid(9, 7);
        byte[][] colors = SyvoTro.newByteGrid(9, 7);
        byte[][] data = SyvoTro.newByteGrid(9, 7);

        for (int j = 0; j < 7; j++) {
            final int maxRow = columns.get(j).size();
            for (int i = 0; i < 9; i++) {
                if (i >= maxRow) {
                    tiles[i][j] = -1;
                    continue;
                }

                final SpecialCandy special = findSpecialAt(i, j);

                if (special != null) {
                    tiles[i][j] = special.getColour();
                    colors[i][j] = special.getType();

                    if (special.getType() == 6) {
                        data[i][j] = special.getActivationTimes();
                    } else if (special.getType() == 4) {
                        data[i][j] = (byte) (((StripeCandy) special).isHorizontal() ? 1 : 2);
                    }
                } else {
                    final Candy tile = columns.get(j).get(i);
                    tiles[i][j] = tile.getColour();
                    colors[i][j] = tile.getType();

                    if (tile.getType() == 6 && tile instanceof SpecialCandy) {
                        data[i][j] = ((SpecialCandy) tile).getActivationTimes();
                    } else if (tile instanceof StripeCandy) {
                        data[i][j] = (byte) (((StripeCandy) tile).isHorizontal() ? 1 : 2);
                    }
                }
            }
        }

        return new LevelData(tiles, colors, null, data);
    }

    /**
     * Used for score, swipe and turn-change requests in online play.
     */
    public void setNetworkSender(ApiController ns) {
        networkSender = ns;
    }

    /**
     * Must be set before startGame, which takes the effect layers from it.
     */
    public void setAnimationFactory(BattleEffectLayer ui) {
        animationFactory = ui;
    }

    /**
     * Must be set before startGame, since initBoard writes the starting scores to it.
     */
    public void setScoreboard(ScoreboardView scoreboard) {
        this.scoreboard = scoreboard;
    }

    /**
     * Must be set before startGame, since initBoard advances the turn flags.
     */
    public void setHud(TurnFlagLayer hud) {
        this.hud = hud;
    }

    /**
     * Returns a new snapshot of both totals on each call.
     */
    public PlayersScore getScores() {
        return new PlayersScore(player1Score.getScore(), player2Score.getScore());
    }

    /**
     * Opens play and clears the engine queues; offline it queues the first turn change, which
     * gives player 1 the turn when currentTurn is still 0, as after construction.
     */
    public void startMatch(byte value) {
        boardReady = true;
        matchRunning = true;
        network.clearQueues();

        if (DebugFlags.isEnabled()) {
            Gdx.app.debug("MATCH_3", "Match started");
        }

        // the game is about to start
        if (!online) {
            // force a turn
            requestTurnChange();
        }
    }

    /**
     * Also runs when the engine replays an invalid-swipe input.
     */
    public void stopEffects() {
        hud.advanceFlags();
        animationQueue.stop();
        effectHelper.stop();
        particleEmitter.stop();
    }

    /**
     * Per-frame driver, in this order: refill move timer, hint, reshuffle (which ends the frame),
     * reaping candies whose vanish animation ended, refill, cascade scan once falls finish, second
     * bag blasts, then the idle timeout. Each stage sets flags for the next, so one removal plays
     * out over several frames.
     */
    public void update(float seconds) {
        // -------------------------------------------
        // TIMED TASKS
        // -------------------------------------------
        spawnTimer -= seconds;
        if (spawnTimer < 0.0f) {
            tickSpawnBudget();
            spawnTimer = 10.0f;
        }
        if (canPlayerAct()) {
            updateHint(seconds);
        }

        if (needsReshuffle) {
            flashAndReset();
            return;
        }
        // A column is reaped only when its trash list exists and has entries; reaping the last
        // trashed candy on the whole board requests a refill.
        for (int j = 0; j < 7; j++) {
            if (!(removedTiles.size() > j && !removedTiles.get(j).isEmpty())) {
                continue;
            }

            for (int i = 0; i < removedTiles.get(j).size(); i++) {
                final Candy tile = removedTiles.get(j).get(i);
                // animations are done
                if (tile.isRemovable()) {
                    removeTile(tile);

                    if (noRemovedTiles()) {
                        needsRefill = true;
                    }
                }
            }
        }
        if (needsRefill) {
            needsRefill = false;
            refillColumns();
        }
        // Waiting for pendingAnimations to reach 0 makes the scan see candies at their final rows.
        if (needsCascade && pendingAnimations == 0) {
            needsCascade = false;
            resolveMatches();
        }
        if (specialPending && pendingAnimations == 0) {
            if (noRemovedTiles()) {
                // Iterates a copy because activateSpecial can put the same bag back into
                // readySpecials while it fires.
                for (SpecialCandy c : new ArrayList<>(readySpecials)) {
                    activateSpecial(c);
                }

                List<SpecialCandy> toRemove = new ArrayList<>();

                for (int i = 0, l = readySpecials.size(); l > 0; l--) {
                    SpecialCandy ca = readySpecials.get(i);
                    if (ca.isActivated()) {
                        toRemove.add(ca);
                    }
                    i++;
                }

                readySpecials.removeAll(toRemove);
                removeMatchedTiles();

                // Stays pending while re-armed bags remain in the list.
                if (readySpecials.isEmpty()) {
                    specialPending = false;
                }
            }
        }
        // -------------------------------------------
        // TIMEOUT
        // -------------------------------------------
        if (isIdle() && matchRunning) {
            // Tested before this frame's time is added, so the check runs on the frame after the
            // timer reaches 1.5.
            if (idleTimer >= 1.5f) {
                checkTurnTimeout();
                idleTimer = 0.0f;
            }
            idleTimer += seconds;
        } else {
            idleTimer = 0.0f;
        }
    }

    /**
     * Overwrites both totals, narrowed to short.
     */
    public void setScores(PlayersScore scores) {
        player1Score.setScore((short) scores.player1);
        player2Score.setScore((short) scores.player2);
    }
}
