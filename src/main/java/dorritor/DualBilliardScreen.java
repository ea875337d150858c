/*
 * Runs a two-player billiard match as a physics node. initialize builds the level and table
 * stages, a tick engine backed by rollback, and the game logic. Touches, network messages, ticks
 * and drawing are then forwarded to that logic and table. Touch input reaches the logic only while
 * active is set: onBegin, onRemoteStart and onResumeInput turn it on, and onFinish, onRestart and
 * onRemoteEnd turn it off. initialize must run before the other callbacks because logic, clock and
 * table are created there. setInputHandler must run before onRemoteState, onRemoteMove or onBegin,
 * which use session.
 */
package dorritor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.game.dual.billiard.logic.GameLogic;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.nordebex.common.data.zero.ZeroArray;

import scoreboard.ScoreboardView;

import game.node.PhysicsGameNode;

import java.util.ArrayList;
import java.util.List;

import app.model.ScreenHomeState;
import game.board2.BoardStage;
import game.board2.LevelStage;
import billiard2.BilliardEngine;
import billiard.BilliardRollbackManager;
import functional.Callback;
import functional.Supplier;
import privivik.BallAnimations;
import privivik.ZeroVectors;
import app.network.ApiController;
import app.config.GameConfiguration;
import app.config3.GameConfig;

public final class DualBilliardScreen extends PhysicsGameNode {

    private static final CommandController controller = CommandController.INSTANCE;
    /**
     * Read in onRemoteState, where the local user's room position becomes aimY.
     */
    private final OnlinePageState onlineState = controller.getOnlinePageState();

    private GameLogic logic;
    private BilliardEngine clock;
    private BoardStage table;
    private ScoreboardView session;
    /**
     * Starts in initialize as an empty list with capacity 16. Each remote state message replaces
     * it outright, and onRefresh hands it to prepareMatch.
     */
    private java.util.List<Short> pocketed;
    private boolean active;
    /**
     * aimX goes to prepareMatch and beginMatch. aimY is passed as the seat in onRefresh.
     */
    private byte aimX, aimY;

    /**
     * Receives each frame's delta in onUpdate before the logic updates. It may stay null, in which
     * case it is skipped.
     */
    private Callback<Float> onProgress;

    /**
     * Defaults to 60 frames per second, tick 0, the zero origin and the profile's
     * physics-debugging flag.
     */
    public DualBilliardScreen(Stage parent, GameConfiguration mi,
                              Boolean internetConnection,
                              Boolean isFirstPlayer) {

        this(parent,
                mi, internetConnection, isFirstPlayer,
                60,
                0L,
                ZeroVectors.ZERO,
                GameConfig.profile.isPhysicsDebugging());
    }

    public DualBilliardScreen(Stage parent, GameConfiguration mi,
                              Boolean internetConnection,
                              Boolean isFirstPlayer,
                              int frameRate,
                              long initialTick,
                              Vector2 origin,
                              boolean debugMode) {

        super(mi,
                parent, internetConnection, isFirstPlayer,
                frameRate,
                initialTick,
                origin,
                debugMode);
    }

    /**
     * Forwards the byte to the logic as this player's seat.
     */
    private void sendAim(byte v) {
        logic.setMySeat(v);
    }

    private void setAim(byte x, byte y) {
        aimX = x;
        aimY = y;
    }

    /**
     * Only button 0 reaches the logic. Each touch handler returns false whether or not it acted:
     * down drags the cue, up aims it and drag shoots.
     */
    @Override
    public boolean onTouchDown(int button, float worldX, float worldY) {
        if(!active)
            return false;

        if (button != 0)
            return false;

        logic.dragCue(worldX, worldY);
        return false;
    }

    @Override
    public boolean onTouchUp(int button, float worldX, float worldY) {
        if(!active)
            return false;

        if (button != 0)
            return false;

        logic.aimCue(worldX, worldY);
        return false;
    }

    @Override
    public boolean onTouchDragged(int button, float worldX, float worldY) {
        if(!active)
            return false;

        if (button != 0)
            return false;

        logic.shoot(worldX, worldY);
        return false;
    }

    @Override
    public void initialize() {

        final ScreenHomeState dataFromHome = controller.getSceneHomeState();
        aimX = 0;
        aimY = 0;

        final LevelStage board = new LevelStage(physicsWorld);
        addActor(board);

        table = new BoardStage(controller,
                physicsWorld,
                dataFromHome.getTabLabel(),
                camera,
                new BallAnimations());
        addActor(table);

        pocketed = new ArrayList<>(16);

        // The rollback manager is built on the table before the logic exists. Its game logic is
        // attached right after the logic is created.
        final BilliardRollbackManager rollback = new BilliardRollbackManager(table);
        clock = new BilliardEngine(localMode, getTickCounter(), rollback);

        {
            // Rollback requests fast-forward this node to the given tick, and the engine checks
            // restoration through isFastForwarding. The lag callback reads the logic field only
            // when it fires, so it depends on logic being assigned below before the engine reports
            // lag.
            clock.setFastForwardThreshold(0.50f);

            clock.setRollbackRequest(new Callback<Long>() {
                @Override
                public void accept(Long now) {
                    fastForward(now);
                }
            });

            clock.setRestoredSupplier(new Supplier<Boolean>() {
                @Override
                public Boolean get() {
                    return isFastForwarding();
                }
            });

            clock.setLagListener(new Callback<Boolean>() {
                @Override
                public void accept(Boolean value) {
                    logic.onActingChanged(value);
                }
            });
        }

        logic = new GameLogic(physicsWorld, clock, table, localMode);
        rollback.setGameLogic(logic);

        // Offline both aim bytes are 2; online they keep the zeros set above until onRemoteState.
        if (!localMode)
            setAim((byte) 2,
                    (byte) 2);
    }

    @Override
    public void onActivate() {
        logic.requestRecover();
    }

    @Override
    public void onDeactivate() {
        clock.clearQueues();
    }

    @Override
    public void onDispose() {
        // The engine is reset before the table is disposed and this actor is removed from its
        // parent.
        clock.reset();
        table.dispose();
        remove();
    }

    @Override
    public void onFinish() {
        active = false;
    }

    @Override
    public void onRemoteState(ZeroArray comp) {
        // Message layout: index 1 is a long time, 2 a seat byte, 3 and 4 shorts for the last move
        // and pocket request, and 5 a short array.
        final long serverTime = comp.getLong(1);
        // Server time is shifted by the profile's simulated lag. The result is used both as the
        // pending tick and as the restore time.
        final long futureTime = serverTime - GameConfig.profile.getSimulatedLagMillis();
        final byte aimSeat = comp.getByte(2);
        final short lastMove = comp.getShort(3);
        final short pocketReq = comp.getShort(4);

        // The pocketed list is replaced by element 5 of the message and later passed to
        // prepareMatch.
        pocketed = (List) comp.getShortArray(5);

        // The remote seat byte becomes aimX, and the local user's room position becomes aimY.
        setAim(aimSeat,
                (byte) onlineState
                        .getUserInfoMe()
                        .positionInRoom
                        .get());

        // session must already be set by setInputHandler, or this call fails.
        setPendingTick(futureTime);
        session.setTotalTime(lastMove);
        logic.setMatchTiming(
                lastMove,
                pocketReq,
                futureTime);
    }

    @Override
    public void onRestart() {
        active = false;
    }

    @Override
    public void onRemoteAction(ZeroArray comp, boolean pre) {
        logic.receiveInput(comp, pre);
    }

    @Override
    public void onRemoteStart(ZeroArray comp) {
        active = true;

        // The long at index 1 is handed to the logic's fast-forward check once input is enabled.
        final long correction = comp.getLong(1);
        logic.checkFastForward(correction);
    }

    @Override
    public void onRemoteStop() {
        logic.requestRecover();
    }

    @Override
    public void onResumeInput() {
        active = true;
    }

    @Override
    public void onRemoteMove(ZeroArray comp) {
        // Both the match timer and all turn timers stop before the result is passed on.
        session.stopMatchTimer();
        session.stopAllTurnTimers();

        final String localUserName = comp.getString(1);

        long moveTime;
        short lastMove;
        short pocketReq;

        // A message with only the user name finishes the match with moveTime -1 and zero for both
        // counts.
        if(comp.size() > 2) {
            moveTime = comp.getLong(2);
            lastMove = comp.getShort(3);
            pocketReq = comp.getShort(4);
        } else {
            moveTime = -1;
            lastMove = 0;
            pocketReq = 0;
        }

        logic.finishMatch(localUserName,
                moveTime,
                lastMove,
                pocketReq);
    }

    @Override
    public void setFrameListener(Callback<Float> callback) {
        onProgress = callback;
    }

    @Override
    public void onRemoteEnd() {
        active = false;
    }

    @Override
    public void onTickEnd(float dt) {
        table.updateWheel(dt);
    }

    @Override
    public void onTickStart(float dt) {
        table.startWheel();
    }

    @Override
    public void onRefresh() {
        sendAim(aimY);
        // The aim is sent before prepareMatch runs.
        logic.prepareMatch(pocketed, aimX);
    }

    @Override
    public void drawContent(com.badlogic.gdx.graphics.g2d.Batch batch) {
        // Draw order sets the layering: wheel, scene, overlay, then the logic's own drawing on
        // top.
        table.drawWheel(batch);
        table.drawScene(batch);
        table.drawOverlay(batch);
        logic.render(batch);
    }

    @Override
    public void onInput(ApiController eb) {
        logic.setApiController(eb);
    }

    @Override
    public void setInputHandler(ScoreboardView se) {
        session = se;
        logic.setHud(se);
    }

    @Override
    public void onBegin() {
        // Input is enabled and the match timer starts before the logic begins with aimX.
        active = true;
        session.startMatchTimer();
        logic.beginMatch(aimX);
    }

    @Override
    public void onUpdate(float dt) {

        if(onProgress != null)
            onProgress.accept(dt);

        logic.update(dt);
        table.updateSlots(dt);
    }

    @Override
    public void onTick(long time) {
        // The engine simulates the tick first. The logic then reports a backup tick, and any value
        // other than -1 is scheduled as the next pending tick.
        clock.simulateTick(time);

        final long remainingTime = logic.consumeBackupTick(time);
        if(remainingTime != -1)
            setPendingTick(remainingTime);
    }

    @Override
    public void onSnapshot(long ethereality) {
        logic.synchronize(ethereality);
    }
}
