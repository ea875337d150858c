/*
 * Runs the screen for a networked match-3 game on a ticking game node. initialize builds a
 * Match3Engine, a Match3Game view, an effect layer and a turn flag layer, and routes the engine's
 * rollback, restore and lag callbacks back to this node and the view. onRemoteState stores grid,
 * item and reveal state plus a pending tick, and onRefresh later hands the stored state to the
 * view. onTick steps the engine and may replace the pending tick. setInputHandler must run before
 * onRemoteState, onRemoteMove or onBegin, because those use the scoreboard it stores.
 */
package app.match;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.nordebex.common.data.zero.ZeroArray;

import app.config.GameConfiguration;
import app.config3.GameConfig;
import app.effects.CandyEffectRegions;
import app.effects.CandyTextures;
import app.effects.EffectAnimations;
import app.hud4.DorriTorSideGadgetsConfiguration;
import app.util2.ScaleHelper;
import app.match3.Match3Game;
import app.match32.Match3Engine;
import app.backup2.MatchBackupStore;
import app.network.ApiController;
import syvotro.SyvoTro;
import scoreboard.ScoreboardView;
import game.node.TickingGameNode;
import game.ui.layers.BattleEffectLayer;
import game.ui.layers.TurnFlagLayer;
import functional.Callback;
import functional.Supplier;

import java.util.Collection;
import java.util.Iterator;

public final class OnlineMatchScreen extends TickingGameNode {

    private Match3Engine turnTimer;
    private Match3Game gameView;
    /**
     * Set only by setInputHandler and null before that call.
     */
    private ScoreboardView itemsPanel;
    private Callback<Float> progressListener;
    private OnlinePageState pageState;

    /**
     * roundState is passed to gameView.startMatch in onBegin, and playerState to
     * gameView.startGame in onRefresh.
     */
    private byte roundState;
    private byte playerState;
    /**
     * Board stored as grid[column][row], with 9 columns of 7 cells. In local mode it stays null
     * until onRemoteState arrives.
     */
    private byte[][] grid;
    private byte[] gridItems;
    private boolean[] gridRevealed;

    public OnlineMatchScreen(Stage stage,
                             GameConfiguration gameConfig,
                             Boolean tutorialMode,
                             Boolean localMode) {
        // Forwards with 60 as the frame rate and 0 as the start time. Stage and configuration swap
        // places in the other constructor's parameter list.
        this(gameConfig, stage, tutorialMode, localMode, 60, 0L);
    }

    private void setStates(byte roundState, byte playerState) {
        this.roundState = roundState;
        this.playerState = playerState;
    }

    private boolean[] toBooleanArray(Collection<Boolean> values) {
        // The array is sized from the collection, and a null element throws when unboxed.
        boolean[] result = new boolean[values.size()];
        int index = 0;
        for (Iterator<Boolean> it = values.iterator(); it.hasNext(); index++) {
            result[index] = it.next();
        }
        return result;
    }

    // Unpacks the flat cell list into a 9 x 7 grid, row by row.
    private byte[][] toGrid(byte[] cells) {
        byte[][] grid = new byte[9][7];
        int offset = 0;
        // The outer loop walks columns, so the cell offset is column * 7 + row, and cells[10]
        // lands in grid[1][3]. The input needs at least 63 bytes, and any beyond that are ignored.
        for (int column = 0; column < 9; column++) {
            for (int row = 0; row < 7; row++, offset++) {
                grid[column][row] = cells[offset];
            }
        }
        return grid;
    }

    /**
     * Reports touches as not handled; the up and drag handlers do the same.
     */
    @Override
    public boolean onTouchDown(int x, float y, float z) {
        return false;
    }

    @Override
    public boolean onTouchUp(int x, float y, float z) {
        return false;
    }

    @Override
    public boolean onTouchDragged(int x, float y, float z) {
        return false;
    }

    @Override
    public void initialize() {
        roundState = 0;
        playerState = 0;
        pageState = CommandController.INSTANCE.getOnlinePageState();
        // One backup store is shared: the engine receives it now, and the store receives the view
        // at the end of initialize, once the view exists.
        final MatchBackupStore backupStore = new MatchBackupStore();
        this.turnTimer = new Match3Engine(localMode, getTickCounter(), backupStore);
        this.turnTimer.setFastForwardThreshold(0.5f);
        // When the engine asks to catch up by an elapsed amount, this node performs a
        // fast-forward.
        this.turnTimer.setRollbackRequest(new Callback<Long>() {
            @Override
            public void accept(Long elapsed) {
                OnlineMatchScreen.this.fastForward(elapsed);
            }
        });
        // Lets the engine ask whether this node is in the middle of a fast-forward.
        this.turnTimer.setRestoredSupplier(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return OnlineMatchScreen.this.isFastForwarding();
            }
        });
        this.turnTimer.setLagListener(new Callback<Boolean>() {
            @Override
            public void accept(Boolean paused) {
                OnlineMatchScreen.this.gameView.setPaused(paused);
            }
        });
        final CandyTextures textures = new CandyTextures();
        this.gameView = new Match3Game(textures, localMode, getTickCounter(), turnTimer);
        addActor(this.gameView);

        final BattleEffectLayer eff = new BattleEffectLayer(textures, new CandyEffectRegions(),
                new EffectAnimations());
        addActor(eff);

        // The effect layer is placed exactly over the board. Local mode uses a fixed offset;
        // otherwise both are centered on the node, with 1 being libGDX's center alignment.
        if (localMode) {
            gameView.setPosition(41.0f, 239.0f);
            eff.setPosition(41.0f, 239.0f);
        } else {
            gameView.setPosition(getWidth() / 2f, getHeight() / 2f, 1);
            eff.setPosition(getWidth() / 2f, getHeight() / 2f, 1);
        }

        // Added after the view and the effects, so scene2d draws it above them.
        final TurnFlagLayer flags = new TurnFlagLayer(localMode);
        addActor(flags);

        this.gameView.setAnimationFactory(eff);
        this.gameView.setHud(flags);
        backupStore.setGame(gameView);
        // Online mode starts from a generated grid with random items and reveal flags, and sets
        // both states to 2; onRemoteState later overwrites all of these.
        if (!localMode) {
            this.grid = SyvoTro.generateSolution();
            this.gridItems = SyvoTro.randomBytes();
            this.gridRevealed = SyvoTro.randomBooleans();
            setStates((byte) 2, (byte) 2);
        }
    }

    @Override
    public void onActivate() {
        gameView.allowInput();
    }

    @Override
    public void onDeactivate() {
        turnTimer.clearQueues();
    }

    @Override
    public void onDispose() {
        turnTimer.reset();
        gameView.dispose();
        remove();
    }

    @Override
    public void onFinish() {
        gameView.disableInput();
    }

    @Override
    public void onRemoteState(ZeroArray msg) {
        // Server ticks are shifted by the profile's simulated lag. With a lag of 500, a tick of
        // 10,500 becomes 10,000.
        final long tick = msg.getLong(1)
                - GameConfig.profile.getSimulatedLagMillis();
        // Message layout: 1 tick, 2 prepare state, 3 and 4 counts, 5 rest length, 6 flat grid, 7
        // items, 8 reveal flags.
        final byte prepareState = msg.getByte(2);

        final short rightCount = msg.getShort(3);
        final short leftCount = msg.getShort(4);
        final byte restLen = msg.getByte(5);

        final byte[] flatGrid = msg.getByteArray(6);
        // Replaces all stored board state, and the flat grid must hold at least 63 bytes for
        // toGrid.
        this.grid = toGrid(flatGrid);
        this.gridItems = msg.getByteArray(7);
        this.gridRevealed = toBooleanArray(msg.getBoolArray(8));

        // The own seat in the room, 1 or 2.
        final int myId = pageState.getUserInfoMe().positionInRoom.get();
        // The prepare state becomes roundState and the seat becomes playerState; onBegin and
        // onRefresh read them later.
        setStates(prepareState, (byte) myId);
        setPendingTick(tick);

        // rightCount serves both as the scoreboard's total time and as the first match setting for
        // the view.
        itemsPanel.setTotalTime(rightCount);
        gameView.setMatchConfig(rightCount, leftCount, restLen, tick);
    }

    @Override
    public void onRestart() {
        gameView.pauseInput();
    }

    @Override
    public void onRemoteAction(ZeroArray req, boolean read) {
        gameView.handleNetworkInput(req, read);
    }

    @Override
    public void onRemoteStart(ZeroArray action) {
    }

    @Override
    public void onRemoteStop() {
    }

    @Override
    public void onResumeInput() {
        gameView.allowInput();
    }

    @Override
    public void onRemoteMove(ZeroArray action) {
        // This ends the match: both timers stop and the result goes to the view.
        itemsPanel.stopMatchTimer();
        itemsPanel.stopAllTurnTimers();
        final String winnerName = action.getString(1);
        // Defaults used when the message has no reward part are coins -1, score 0 and bonus 0.
        long coins = -1L;
        short score = 0;
        short bonus = 0;
        // The reward values are only present when the message carries more than two entries.
        if (action.size() > 2) {
            coins = action.getLong(2);
            score = action.getShort(3);
            bonus = action.getShort(4);
        }
        gameView.onMatchFinished(winnerName, coins, score, bonus);
    }

    @Override
    public void setFrameListener(Callback<Float> updateListener) {
        this.progressListener = updateListener;
    }

    @Override
    public void onRemoteEnd() {
        gameView.pauseInput();
    }

    @Override
    public void onRefresh() {
        // Starts the view from whatever state was stored last, by initialize or by onRemoteState.
        gameView.startGame(playerState, grid, gridItems, gridRevealed);
    }

    @Override
    public void drawContent(Batch frameBuffer) {
    }

    @Override
    public void onInput(ApiController controller) {
        gameView.setNetworkSender(controller);
    }

    @Override
    public void setInputHandler(ScoreboardView handler) {
        this.itemsPanel = handler;
        gameView.setScoreboard(itemsPanel);
    }

    @Override
    public void onBegin() {
        itemsPanel.startMatchTimer();
        gameView.startMatch(roundState);
    }

    @Override
    public void onUpdate(float elapsed) {
        // The listener sees each frame's elapsed time before the view updates.
        if (progressListener != null) {
            progressListener.accept(elapsed);
        }
        gameView.update(elapsed);
    }

    @Override
    public void onTick(long elapsed) {
        // The engine simulates this tick before the view is asked for a latency value.
        turnTimer.simulateTick(elapsed);
        final long tick = gameView.getLatency(elapsed);
        // A value of -1 means there is no new tick; any other value replaces the pending tick, as
        // onRemoteState does.
        if (tick != -1) {
            setPendingTick(tick);
        }
    }

    @Override
    public void onSnapshot(long tick) {
        gameView.flushNetwork(tick);
    }

    @Override
    public DorriTorSideGadgetsConfiguration createOverlay() {
        // Builds a strip 50 design units tall at the top edge: with a design height of 1280 it
        // starts at 1230, and both values are scaled.
        float y = ScaleHelper.scaleValue(GameConfig.designHeight - 50);
        float height = ScaleHelper.scaleValue(50f);
        return new DorriTorSideGadgetsConfiguration(y, height);
    }

    public OnlineMatchScreen(GameConfiguration gameConfig,
                             Stage stage,
                             Boolean tutorialMode,
                             Boolean localMode,
                             int frameRate,
                             long startTime) {
        super(gameConfig, stage, tutorialMode, localMode, frameRate, startTime);
    }
}
