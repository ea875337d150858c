/*
 * Drives one online or local match on a physics game node. initialize builds the board view, stats
 * panel, rollback engine and GameLogic, and the callbacks then forward input, network messages,
 * ticks and drawing to GameLogic and the views. Pointer input reaches the logic only while the
 * active flag is set: remote start, begin and resume-input set it, and finish, restart and remote
 * end clear it. initialize must run before any other callback. setInputHandler must run before
 * onRemoteState, onRemoteMove or onBegin, because those use the scoreboard it stores.
 */
package app.game.screen;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.game.dual.ralsatra.logic.GameLogic;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.nordebex.common.data.zero.ZeroArray;

import app.config.GameConfiguration;
import app.config3.GameConfig;
import app.network.ApiController;
import ralsatra.RalsatraEngine;
import ralsatra.scene.RalsatraBoard;
import ralsatra.scene.StrikerPanel;
import functional.Callback;
import functional.Supplier;
import game.backup2.RalsatraSnapshotHistory;
import game.node.PhysicsGameNode;
import scoreboard.ScoreboardView;
import app.math.VectorConstants;

public final class DorriTorScreen extends PhysicsGameNode {
    private StrikerPanel boardView;
    private RalsatraBoard statsPanel;
    private boolean active;
    private final CommandController commandController = CommandController.INSTANCE;
    private GameLogic gameLogic;
    private RalsatraEngine gameTimer;
    /**
     * Passed to GameLogic.readyMatch and beginMatch.
     */
    private byte formationA;
    private byte formationB;
    private ScoreboardView resourceHolder;
    private final OnlinePageState pageState;
    /**
     * Optional; when set, onUpdate hands it the same value it receives.
     */
    private Callback<Float> progressListener;

    // Seat 1 looks at the board turned by 180 degrees.
    private void setOrientation(byte b) {
        this.gameLogic.setMySeat(b);
        // Up and direction are reset before rotating, so repeated calls don't stack: calling with
        // seat 1 twice still leaves a single 180 degree turn.
        this.camera.up.set(0f, 1f, 0f);
        this.camera.direction.set(0f, 0f, -1f);
        if (b == 1) {
            ((OrthographicCamera) this.camera).rotate(180.0f);
        } else {
            ((OrthographicCamera) this.camera).rotate(0.0f);
        }
        // The matrices must be recomputed before the camera is handed to
        // boardView.setPlayersColor.
        this.camera.update();
        this.boardView.setPlayersColor(this.camera);
    }

    private void setFormations(byte b, byte b2) {
        this.formationA = b;
        this.formationB = b2;
    }

    @Override
    public void onBoundsChanged(float f, float f2, float f3, float f4) {
        if (!this.active) {
            return;
        }
        this.gameLogic.onTouchDown(f, f2, f3, f4);
    }

    @Override
    public void onPointerMoved(float f, float f2) {
        if (!this.active) {
            return;
        }
        this.gameLogic.onTouchUp(f, f2);
    }

    @Override
    public boolean onTouchDown(int i, float f, float f2) {
        // In this handler and the two below, only pointer 0 is forwarded, and false is returned in
        // every case, so the event is never consumed here.
        if (!this.active || i != 0) {
            return false;
        }
        this.gameLogic.onPress(f, f2);
        return false;
    }

    @Override
    public boolean onTouchUp(int i, float f, float f2) {
        if (!this.active || i != 0) {
            return false;
        }
        this.gameLogic.onDrag(f, f2);
        return false;
    }

    @Override
    public boolean onTouchDragged(int i, float f, float f2) {
        if (!this.active || i != 0) {
            return false;
        }
        this.gameLogic.onRelease(f, f2);
        return false;
    }

    @Override
    public void initialize() {
        this.formationA = (byte) 0;
        this.formationB = (byte) 0;
        // The board view is added before the stats panel, so the panel is drawn over it.
        StrikerPanel playerView = new StrikerPanel(this.camera, this.physicsWorld);
        this.boardView = playerView;
        addActor(playerView);
        RalsatraBoard ralsatraBoard = new RalsatraBoard(this.physicsWorld);
        this.statsPanel = ralsatraBoard;
        addActor(ralsatraBoard);
        // The snapshot history needs GameLogic, GameLogic needs the engine, and the engine needs
        // the history, so setGameLogic closes the cycle once GameLogic exists.
        RalsatraSnapshotHistory gameSnapshots = new RalsatraSnapshotHistory(this.statsPanel);
        RalsatraEngine gameTimer = new RalsatraEngine(this.localMode, getTickCounter(), gameSnapshots);
        this.gameTimer = gameTimer;
        gameTimer.setFastForwardThreshold(0.5f);
        // The engine can ask this node to fast-forward to a tick and can query whether
        // fast-forwarding is in progress. Its lag flag is passed straight to GameLogic.setPaused.
        this.gameTimer.setRollbackRequest(new Callback<Long>() {
            @Override
            public void accept(Long tick) {
                DorriTorScreen.this.fastForward(tick);
            }
        });
        this.gameTimer.setRestoredSupplier(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return DorriTorScreen.this.isFastForwarding();
            }
        });
        this.gameTimer.setLagListener(new Callback<Boolean>() {
            @Override
            public void accept(Boolean state) {
                DorriTorScreen.this.gameLogic.setPaused(state);
            }
        });
        GameLogic logic = new GameLogic(this.physicsWorld, this.gameTimer, this.boardView, this.statsPanel, this.localMode);
        this.gameLogic = logic;
        gameSnapshots.setGameLogic(logic);
        // Local matches keep both formations at 0. Online ones start at 2 until onRemoteState
        // overrides them.
        if (this.localMode) {
            return;
        }
        setFormations((byte) 2, (byte) 2);
    }

    @Override
    public void onActivate() {
        this.gameLogic.notifyReady();
    }

    @Override
    public void onDeactivate() {
        this.gameTimer.clearQueues();
    }

    @Override
    public void onDispose() {
        this.gameTimer.reset();
        this.boardView.dispose();
        remove();
    }

    @Override
    public void onFinish() {
        this.active = false;
    }

    @Override
    public void onRemoteState(ZeroArray zeroArray) {
        // Message layout is a long tick at index 1, a formation byte at 2, and two shorts at 3 and
        // 4. The configured simulated lag is subtracted, so a tick of 5000 with 200 lag gives
        // 4800, which feeds both setPendingTick and GameLogic.setTiming.
        long tickOffset = zeroArray.getLong(1) - GameConfig.profile.getSimulatedLagMillis();
        byte formation = zeroArray.getByte(2);
        short first = zeroArray.getShort(3);
        short second = zeroArray.getShort(4);
        // The remote byte becomes formationA, while this user's own room position becomes
        // formationB, the seat used for orientation.
        setFormations(formation, (byte) this.pageState.getUserInfoMe().positionInRoom.get());
        setPendingTick(tickOffset);
        this.resourceHolder.setTotalTime(first);
        this.gameLogic.setTiming(first, second, tickOffset);
    }

    @Override
    public void onRestart() {
        this.active = false;
    }

    @Override
    public void onRemoteAction(ZeroArray zeroArray, boolean z) {
        this.gameLogic.parseInput(zeroArray, z);
    }

    @Override
    public void onRemoteStart(ZeroArray zeroArray) {
        this.active = true;
        this.gameLogic.syncTime(zeroArray.getLong(1));
    }

    @Override
    public void onRemoteStop() {
        this.gameLogic.notifyReady();
    }

    @Override
    public void onResumeInput() {
        this.active = true;
    }

    @Override
    public void onRemoteMove(ZeroArray zeroArray) {
        // Both timers stop before the message is parsed, whatever its length.
        this.resourceHolder.stopMatchTimer();
        this.resourceHolder.stopAllTurnTimers();
        String name = zeroArray.getString(1);
        long time = -1;
        short first = 0;
        short second = 0;
        // A message holding only a name ends the match with time -1 and both shorts 0. A longer
        // one carries a long at index 2 and shorts at 3 and 4.
        if (zeroArray.size() > 2) {
            time = zeroArray.getLong(2);
            first = zeroArray.getShort(3);
            second = zeroArray.getShort(4);
        }
        this.gameLogic.endMatchByName(name, time, first, second);
    }

    @Override
    public void setFrameListener(Callback<Float> progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void onRemoteEnd() {
        this.active = false;
    }

    @Override
    public void onTickEnd(float f) {
        this.boardView.setPlayersPower(f);
        this.statsPanel.update(f);
    }

    @Override
    public void onTickStart(float f) {
        this.boardView.resetPlayers();
        this.statsPanel.stopAll();
    }

    @Override
    public void onRefresh() {
        // The camera follows this user's seat before the match is readied with the remote
        // formation.
        setOrientation(this.formationB);
        this.gameLogic.readyMatch(this.formationA);
    }

    @Override
    public void drawContent(com.badlogic.gdx.graphics.g2d.Batch batch) {
        this.gameLogic.renderStriker(batch);
    }

    @Override
    public void onInput(ApiController apiController) {
        this.gameLogic.setNetSender(apiController);
    }

    @Override
    public void setInputHandler(ScoreboardView scoreboardView) {
        this.resourceHolder = scoreboardView;
        this.gameLogic.setListener(scoreboardView);
    }

    @Override
    public void onBegin() {
        this.active = true;
        this.resourceHolder.startMatchTimer();
        this.gameLogic.beginMatch(this.formationA);
    }

    @Override
    public void onUpdate(float f) {
        Callback<Float> callback = this.progressListener;
        if (callback != null) {
            callback.accept(f);
        }
        this.gameLogic.update(f);
        this.boardView.setPlayersSpeed(f);
        this.statsPanel.setBoardScale(f);
    }

    @Override
    public void onTick(long tick) {
        this.gameTimer.simulateTick(tick);
        // A result of -1 means there is no pending tick to set. Any other value goes to
        // setPendingTick.
        long timeLeft = this.gameLogic.getTimeLeft(tick);
        if (timeLeft != -1) {
            setPendingTick(timeLeft);
        }
    }

    @Override
    public void onSnapshot(long time) {
        this.gameLogic.onTick(time);
    }

    public DorriTorScreen(Stage scene, GameConfiguration gameConfiguration, Boolean bool, Boolean bool2) {
        // Defaults the remaining arguments to 60, 0, the shared zero vector and the profile's
        // physics debugging flag.
        this(scene, gameConfiguration, bool, bool2, 60, 0L, VectorConstants.ZERO, GameConfig.profile.isPhysicsDebugging());
    }

    public DorriTorScreen(Stage scene, GameConfiguration gameConfiguration, Boolean bool, Boolean bool2, int i, long j, Vector2 vector2, boolean z) {
        super(gameConfiguration, scene, bool, bool2, i, j, vector2, z);
        // commandController is already assigned here, because field initializers run after super
        // returns and before this line.
        this.pageState = this.commandController.getOnlinePageState();
    }
}
