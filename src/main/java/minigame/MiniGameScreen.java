package minigame;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.nordebex.common.data.zero.ZeroArray;

import java.util.ArrayList;
import java.util.List;

import app.config.GameConfiguration;
import app.config3.GameConfig;
import app.game.scene2.DualPanelScene;
import app.model.OnlineGameUserInfo;
import app.network.ApiController;
import breakoff.BreakOffMatch;
import breakoff.BreakOffSnapshotCache;
import functional.Callback;
import functional.Supplier;
import game.node.TickingGameNode;
import scoreboard.ScoreboardView;
import transport.BreakOffTransport;

/**
 * Break-off node (game 107). It wires the two-panel scene, the break-off engine and BreakOffMatch,
 * then forwards server packets and frame hooks to them.
 */
public final class MiniGameScreen extends TickingGameNode {
    private OnlineGameUserInfo playerInfo;
    private OnlinePageState pageState;
    private ScoreboardView matchState;

    private Callback<Float> progressCallback;

    private BreakOffTransport transport;

    private BreakOffMatch match;

    private DualPanelScene board;

    /**
     * Holds 0 before any seat is known, then the local seat, 1 or 2.
     */
    private byte turnIndex;

    /**
     * The panel settings of players 1 and 2 that an online match start carries (speeds, then
     * degrees); null offline, where the match draws its own.
     */
    private List<Short> topSpeeds;
    private List<Short> topDegrees;
    private List<Short> bottomSpeeds;
    private List<Short> bottomDegrees;

    /**
     * Gates touch input. onBegin, onRemoteStart and onResumeInput set it; onFinish, onRestart and
     * onRemoteEnd clear it.
     */
    private boolean active;

    public MiniGameScreen(Stage stage, GameConfiguration gameConfiguration, Boolean online, Boolean withBot) {
        this(gameConfiguration, stage, online, withBot, 60, 0L);
    }

    public MiniGameScreen(GameConfiguration gameConfiguration, Stage stage, Boolean online, Boolean withBot, int ticksPerSecond, long tickValue) {
        super(gameConfiguration, stage, online, withBot, ticksPerSecond, tickValue);
    }

    /**
     * Maps the winner's email to a seat: ours when it is our email, the other seat otherwise.
     */
    private byte resolveSeat(String email) {
        int positionInRoom = playerInfo.positionInRoom.get();
        if (playerInfo.email.get().equals(email)) {
            return (byte) positionInRoom;
        }
        return (positionInRoom == 1) ? (byte) 2 : (byte) 1;
    }

    private void setBoardRotation(int seat) {
        // Seat 1 turns the view 180 degrees, so each player has its own panel at the bottom.
        ((OrthographicCamera) this.camera).up.set(0f, 1f, 0f);
        ((OrthographicCamera) this.camera).direction.set(0f, 0f, -1f);
        if (seat == 1) {
            ((OrthographicCamera) this.camera).rotate(180f);
        } else {
            ((OrthographicCamera) this.camera).rotate(0);
        }
        this.camera.update();
    }

    @Override
    public boolean onTouchDown(int pointer, float screenX, float screenY) {
        if (!active) {
            return false;
        }
        // Online only pointer 0 is accepted; on one device both players tap at once.
        if (pointer != 0 && localMode) {
            return false;
        }
        if (pointer > 2) {
            return false;
        }
        match.onTouch(screenX, screenY);
        return false;
    }

    @Override
    public boolean onTouchUp(int pointer, float screenX, float screenY) {
        return false;
    }

    @Override
    public boolean onTouchDragged(int pointer, float screenX, float screenY) {
        return false;
    }

    @Override
    public void initialize() {
        turnIndex = 0;

        pageState = CommandController.INSTANCE.getOnlinePageState();
        playerInfo = pageState.getUserInfoMe();

        board = new DualPanelScene();
        this.addActor(board);

        // The cache gets the match only at the setMatch call below, once the match exists.
        BreakOffSnapshotCache snapshotCache = new BreakOffSnapshotCache(board);
        transport = new BreakOffTransport(localMode, getTickCounter(), snapshotCache);
        transport.setFastForwardThreshold(0.5f);
        transport.setRollbackRequest(new Callback<Long>() {
            @Override
            public void accept(Long tick) {
                fastForward(tick);
            }
        });
        transport.setRestoredSupplier(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return isFastForwarding();
            }
        });
        transport.setLagListener(new Callback<Boolean>() {
            @Override
            public void accept(Boolean lagging) {
                match.setPaused(lagging);
            }
        });

        match = new BreakOffMatch(localMode, secondaryFlag, getTickCounter(), transport, board);
        snapshotCache.setMatch(match);

        // Offline the local seat is 2, the bottom panel; online onRemoteState supplies it.
        if (!localMode) {
            turnIndex = 2;
        }
    }

    @Override
    public void onActivate() {
        match.refreshState();
    }

    @Override
    public void onDeactivate() {
        transport.clearQueues();
    }

    @Override
    public void onDispose() {
        transport.reset();
        match.stopBot();
        remove();
    }

    @Override
    public void onFinish() {
        active = false;
    }

    /**
     * The start packet holds the start tick, the time limit, then the speeds and degrees of
     * player 1's panel and of player 2's.
     */
    @Override
    public void onRemoteState(ZeroArray packet) {
        long startTick = packet.getLong(1) - GameConfig.profile.getSimulatedLagMillis();
        short limit = packet.getShort(2);
        topSpeeds = new ArrayList<>(packet.getShortArray(3));
        topDegrees = new ArrayList<>(packet.getShortArray(4));
        bottomSpeeds = new ArrayList<>(packet.getShortArray(5));
        bottomDegrees = new ArrayList<>(packet.getShortArray(6));

        turnIndex = (byte) pageState.getUserInfoMe().positionInRoom.get();
        setPendingTick(startTick);
        matchState.setTotalTime(limit);

        match.setTimeLimit(limit, startTick);
    }

    @Override
    public void onRestart() {
        active = false;
    }

    @Override
    public void onRemoteAction(ZeroArray packet, boolean updateTimer) {
        match.processInput(packet, updateTimer);
    }

    @Override
    public void onRemoteStart(ZeroArray packet) {
        active = true;
        match.updateTime(packet.getLong(1));
    }

    @Override
    public void onRemoteStop() {
        match.refreshState();
    }

    @Override
    public void onResumeInput() {
        active = true;
    }

    @Override
    public void onRemoteMove(ZeroArray packet) {
        matchState.stopMatchTimer();
        String winnerEmail = packet.getString(1);
        byte winner = resolveSeat(winnerEmail);
        // The short form carries only the winner: no final tick and no scores.
        if (packet.size() > 2) {
            match.endMatch(winnerEmail, winner, packet.getLong(2), packet.getShort(3), packet.getShort(4));
        } else {
            match.endMatch(winnerEmail, winner, -1, (short) 0, (short) 0);
        }
    }

    @Override
    public void setFrameListener(Callback<Float> consumer) {
        this.progressCallback = consumer;
    }

    @Override
    public void onRemoteEnd() {
        active = false;
    }

    @Override
    public void onRefresh() {
        setBoardRotation(turnIndex);
        match.startMatch(turnIndex, topSpeeds, topDegrees, bottomSpeeds, bottomDegrees);
    }

    @Override
    public void drawContent(Batch batch) {
        board.setPanelRegion(batch);
    }

    @Override
    public void onInput(ApiController controller) {
        match.setObserver(controller);
    }

    /**
     * Must run before onRefresh, onBegin or any remote packet, which use the scoreboard.
     */
    @Override
    public void setInputHandler(ScoreboardView scoreboard) {
        this.matchState = scoreboard;
        match.setView(scoreboard);
    }

    @Override
    public void onBegin() {
        active = true;
        matchState.startMatchTimer();
        match.start();
    }

    @Override
    public void onUpdate(float delta) {
        if (progressCallback != null) {
            progressCallback.accept(delta);
        }
        match.updateBot(delta);
        board.setPanelScale(delta);
    }

    @Override
    public void onTick(long currentTick) {
        transport.simulateTick(currentTick);

        long nextTick = match.getRemainingTime(currentTick);
        // -1 means there is no new pending tick to schedule.
        if (nextTick != -1) {
            setPendingTick(nextTick);
        }
    }

    @Override
    public void onSnapshot(long currentTick) {
        match.onTick(currentTick);
    }
}
