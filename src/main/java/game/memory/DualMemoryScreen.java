/*
 * Runs a networked or local two-player memory tile game as a ticking scene node. initialize builds
 * a TileBoardScene, a MemorySnapshotCache around it, a MemoryTickEngine and a GameLogic that ties
 * them together; the other callbacks relay server messages, ticks and frame updates into that
 * logic. A single inputEnabled flag decides whether drags reach the logic: begin, remote start and
 * input resume raise it, and finish, restart and remote end clear it. initialize must run before
 * any other callback, and setInputHandler must run before those that touch the scoreboard.
 */
package game.memory;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.game.dual.memory.logic.GameLogic;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.nordebex.common.data.zero.ZeroArray;

import app.config.GameConfiguration;
import app.config3.GameConfig;
import app.game.memory.MemoryTickEngine;
import app.network.ApiController;
import game.node.TickingGameNode;
import memory.MemoryAssets;
import memory.state.MemorySnapshotCache;
import tiles.TileBoardScene;
import scoreboard.ScoreboardView;
import functional.Callback;
import functional.Supplier;

import java.util.ArrayList;
import java.util.List;

public final class DualMemoryScreen
        extends TickingGameNode {

    private OnlinePageState pageState;
    private MemoryTickEngine matchController;
    private GameLogic logic;
    private TileBoardScene view;
    private Callback<Float> progressListener;
    private byte selectedSlot,
            selectedType;
    private List<Byte> pickedFruits;
    private ScoreboardView resultPanel;
    private boolean inputEnabled;

    public DualMemoryScreen(Stage stage,
                            GameConfiguration configuration,
                            Boolean localMode,
                            Boolean secondaryFlag) {
        // Defaults to 60 ticks per second, starting at tick 0.
        this(stage,
                configuration,
                localMode,
                secondaryFlag,
                60,
                0L);
    }

    public DualMemoryScreen(Stage stage,
                            GameConfiguration configuration,
                            Boolean localMode,
                            Boolean secondaryFlag,
                            int ticksPerSecond,
                            long startTick) {
        super(configuration,
                stage,
                localMode,
                secondaryFlag,
                ticksPerSecond,
                startTick);
    }

    private void setSelection(byte selectedSlot,
                              byte selectedType) {
        this.selectedSlot = selectedSlot;
        this.selectedType = selectedType;
    }

    /**
     * Replaces the pick list with the packed bytes in order; the list exists only after initialize
     * has created it.
     */
    private void setPicks(byte[] packedPicks) {
        pickedFruits.clear();
        for (byte i : packedPicks) {
            pickedFruits.add(i);
        }
    }

    private void applyPick(byte type) {
        logic.setPosition(type);
    }

    @Override
    public boolean onTouchDown(int pointer,
                               float worldX,
                               float worldY) {
        return false;
    }

    @Override
    public boolean onTouchUp(int pointer,
                             float worldX,
                             float worldY) {
        return false;
    }

    /**
     * Only the first pointer's drags are forwarded, and only while input is enabled. Every touch
     * handler returns false, so events are never reported as consumed.
     */
    @Override
    public boolean onTouchDragged(int pointer,
                                  float worldX,
                                  float worldY) {
        if (!inputEnabled)
            return false;
        if (pointer != 0)
            return false;
        logic.onTouch(worldX,
                worldY);
        return false;
    }

    @Override
    public void initialize() {
        pageState = CommandController.INSTANCE.getOnlinePageState();
        view = new TileBoardScene(new MemoryAssets(),
                localMode);
        addActor(view);
        pickedFruits = new ArrayList<>();
        // The snapshot cache wraps the view and receives the game logic after it is built, because
        // the engine needs the cache first and the logic needs the engine.
        MemorySnapshotCache controller = new MemorySnapshotCache(view);
        matchController = new MemoryTickEngine(localMode,
                getTickCounter(),
                controller);
        matchController.setFastForwardThreshold(0.5f);
        // The engine's rollback request is handled by fast-forwarding this node to the given tick,
        // and the supplier below lets the engine ask whether a fast-forward is in progress.
        matchController.setRollbackRequest(new Callback<Long>() {

            @Override
            public void accept(Long tick) {
                fastForward(tick);
            }

        });
        matchController.setRestoredSupplier(new Supplier<Boolean>() {

            @Override
            public Boolean get() {
                return isFastForwarding();
            }

        });
        // This callback reads the logic field when invoked, so it only works once logic is
        // assigned a few lines below.
        matchController.setLagListener(new Callback<Boolean>() {

            @Override
            public void accept(Boolean paused) {
                logic.setInputLocked(paused);
            }

        });
        logic = new GameLogic(matchController,
                view,
                localMode,
                secondaryFlag);
        controller.setGameLogic(logic);
        // Online play starts with slot 2 and type 2 until a remote state overwrites them.
        if (!localMode) {
            setSelection((byte) 2,
                    (byte) 2);
        }
    }

    @Override
    public void onActivate() {
        logic.sendState();
    }

    @Override
    public void onDeactivate() {
        matchController.clearQueues();
    }

    @Override
    public void onDispose() {
        matchController.reset();
        logic.pauseAi();
        remove();
    }

    @Override
    public void onFinish() {
        inputEnabled = false;
    }

    @Override
    public void onRemoteState(ZeroArray action) {
        // Message layout: index 1 is the server tick (reduced by the configured simulated lag), 2
        // the selected slot, 3 a value used both as the scoreboard total time and in logic timing,
        // 4 the score and 5 the packed picks. The selected type comes from this user's position in
        // the room, not from the message.
        long serverTick = action.getLong(1) - GameConfig.profile.getSimulatedLagMillis();
        byte selectedSlot = action.getByte(2);
        short coordinate = action.getShort(3);
        short score = action.getShort(4);
        byte[] picks = action.getByteArray(5);
        setPicks(picks);
        byte selectedType = (byte) pageState.getUserInfoMe().positionInRoom.get();
        setSelection(selectedSlot,
                selectedType);
        setPendingTick(serverTick);
        resultPanel.setTotalTime(coordinate);
        logic.setTiming(coordinate,
                score,
                serverTick);
    }

    @Override
    public void onRestart() {
        inputEnabled = false;
    }

    @Override
    public void onRemoteAction(ZeroArray action,
                               boolean sticky) {
        logic.readInput(action,
                sticky);
    }

    @Override
    public void onRemoteStart(ZeroArray action) {
        inputEnabled = true;
        long serverTick = action.getLong(1);
        logic.reportTime(serverTick);
    }

    @Override
    public void onRemoteStop() {
        logic.sendState();
    }

    @Override
    public void onResumeInput() {
        inputEnabled = true;
    }

    @Override
    public void onRemoteMove(ZeroArray action) {
        // Timers stop before anything is read. The extra fields are optional: when the message has
        // only two entries, moveNumber stays -1 and both indexes stay 0.
        resultPanel.stopMatchTimer();
        resultPanel.stopAllTurnTimers();
        String refereeName = action.getString(1);
        long moveNumber = -1L;
        short opponentIndex = 0,
                yourIndex = 0;
        if (action.size() > 2) {
            moveNumber = action.getLong(2);
            opponentIndex = action.getShort(3);
            yourIndex = action.getShort(4);
        }
        logic.finishRemote(refereeName,
                moveNumber,
                opponentIndex,
                yourIndex);
    }

    @Override
    public void setFrameListener(Callback<Float> listener) {
        progressListener = listener;
    }

    @Override
    public void onRemoteEnd() {
        inputEnabled = false;
    }

    @Override
    public void onRefresh() {
        // The stored type is applied before readyMatch uses the stored slot and picks, whatever
        // onRemoteState or initialize last set.
        applyPick(selectedType);
        logic.readyMatch(selectedSlot,
                pickedFruits);
    }

    @Override
    public void drawContent(com.badlogic.gdx.graphics.g2d.Batch batch) {
    }

    @Override
    public void onInput(ApiController requestLevel) {
        logic.setListener(requestLevel);
    }

    @Override
    public void setInputHandler(ScoreboardView roundResult) {
        this.resultPanel = roundResult;
        logic.setView(roundResult);
    }

    @Override
    public void onBegin() {
        inputEnabled = true;
        resultPanel.startMatchTimer();
        logic.beginMatch(selectedSlot);
    }

    @Override
    public void onUpdate(float delta) {
        // The listener is copied to a local so that the null check and the call see the same
        // value.
        Callback<Float> listener = progressListener;
        if (listener != null)
            listener.accept(delta);
        logic.updateAi(delta);
        view.updateTiles(delta);
    }

    @Override
    public void onTick(long deltaMs) {
        matchController.simulateTick(deltaMs);
        // getTimeLeft returns -1 when there is no tick to schedule; any other value becomes the
        // pending tick.
        long serverStartTick = logic.getTimeLeft(deltaMs);
        if (serverStartTick != -1) {
            setPendingTick(serverStartTick);
        }
    }

    @Override
    public void onSnapshot(long tick) {
        logic.tick(tick);
    }

}
