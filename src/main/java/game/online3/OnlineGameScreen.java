/*
 * Ties server packets and frame hooks to one match. initialize builds the hole scene, a striker
 * scene over this node's physics world, a LorbeRiaEngine that is fed a snapshot cache of that
 * scene, and a LorbeRiaMatch that receives all of them. Later hooks only forward to these objects.
 * Each packet is a ZeroArray read by fixed index, starting at 1, and turns into ticks, time
 * limits, seats or a result. setInputHandler must run before onRemoteState, onRemoteMove or
 * onBegin, because those use the scoreboard it stores.
 */
package game.online3;

import app.assets.AtlasAssets;
import app.config.GameConfiguration;
import app.config3.GameConfig;
import app.hud4.RoundConfiguration;
import app.model.OnlineGameUserInfo;
import app.physics.CollisionSoundHandler;
import app.util.Vectors;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.nordebex.common.data.zero.ZeroArray;
import functional.Callback;
import functional.Supplier;
import game.arena.LorbeRiaEngine;
import game.backup.ArenaSnapshotCache;
import game.node.PhysicsGameNode;
import game.scene.HoleScene;
import game.scene.StrikerScene;
import lorberia.match.LorbeRiaMatch;
import scoreboard.ScoreboardView;
import app.network.ApiController;

/**
 * Online ralsatra screen. It wires the hole and striker scenes, the turn engine and LorbeRiaMatch,
 * then forwards server packets and frame hooks to them.
 */
public final class OnlineGameScreen extends PhysicsGameNode {
    private OnlineGameUserInfo playerInfo;
    private OnlinePageState pageState;
    /**
     * Scoreboard HUD; null until setInputHandler stores it.
     */
    private ScoreboardView matchState;

    /**
     * Optional per-frame listener; onUpdate checks for null before calling it.
     */
    private Callback<Float> progressCallback;

    private LorbeRiaEngine turnTimer;

    private LorbeRiaMatch roomController;

    private StrikerScene physicsWorld2;

    /**
     * Seat that sets the board's orientation. It is 0 after initialize, becomes 2 when not in
     * local mode, and is then replaced by the seat from onRemoteState. Only onRefresh reads it.
     */
    private byte turnIndex;

    /**
     * Starts false and only gates onTouchDown. onRemoteStart, onResumeInput and onBegin set it;
     * onFinish, onRestart and onRemoteEnd clear it.
     */
    private boolean active;

    public OnlineGameScreen(Stage stage, GameConfiguration gameConfiguration, Boolean isAIPlay, Boolean isClockwise) {
        // Delegates with 60 fps, zero ping, zero gravity, and the profile's physics-debugging flag
        // as useBasicPhysic; the first two arguments swap places.
        this(gameConfiguration, stage, isAIPlay, isClockwise, 60, 0, Vectors.ZERO, GameConfig.profile.isPhysicsDebugging());
    }

    public OnlineGameScreen(GameConfiguration gameConfiguration, Stage stage, Boolean isAIPlay, Boolean isClockwise, int fps, long pingTime, Vector2 gravity, boolean useBasicPhysic) {
        super(gameConfiguration, stage, isAIPlay, isClockwise, fps, pingTime, gravity, useBasicPhysic);
    }

    /**
     * Returns the seat of the player whose address the server sent. A match gives the local seat;
     * any other address is taken as the opponent.
     */
    private byte resolveLocalTurn(String emailTurn) {
        int positionInRoom = playerInfo.positionInRoom.get();
        if (playerInfo.email.get().equals(emailTurn)) {
            return (byte) positionInRoom;
        }
        // Seat 1 maps the opponent to 2 and any other seat maps it to 1. For example, seat 2 with
        // another player's address gives 1.
        return (positionInRoom == 1) ? (byte) 2 : (byte) 1;
    }

    private void setBoardRotation(int color) {
        roomController.setMyColor(color);
        // Resetting up and direction first makes the turn absolute. Camera.rotate turns from the
        // current orientation, so without the reset two refreshes at seat 1 would stack to 360°
        // and leave the board upright.
        this.camera.up.set(0f, 1f, 0f);
        this.camera.direction.set(0f, 0f, -1f);
        // Seat 1 sees the board turned 180°; every other value, including 0 and 2, keeps it
        // upright.
        if (color == 1) {
            ((OrthographicCamera) this.camera).rotate(180f);
        } else {
            ((OrthographicCamera) this.camera).rotate(0);
        }
        // Recomputes the camera matrices so the new orientation takes effect on the next draw.
        this.camera.update();
    }

    private void setTurnIndex(byte index) {
        turnIndex = index;
    }

    @Override
    public boolean onTouchDown(int pointer, float screenX, float screenY) {
        if (!active) {
            return false;
        }
        // In local mode only the first pointer counts; otherwise pointers 0 to 2 reach the match.
        if (pointer != 0 && localMode) {
            return false;
        }
        if (pointer > 2) {
            return false;
        }
        roomController.handleTouch(screenX, screenY);
        // Returns false even after handling the touch, so the event is not marked as consumed.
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

        HoleScene physicsWorld1 = new HoleScene();
        this.addActor(physicsWorld1);

        physicsWorld2 = new StrikerScene(this.physicsWorld);
        this.addActor(physicsWorld2);

        ArenaSnapshotCache snapshotCache = new ArenaSnapshotCache(physicsWorld2);
        // The engine receives the local-mode flag, the shared tick counter and the cache built
        // over the striker scene; the match gets the same engine below.
        turnTimer = new LorbeRiaEngine(localMode, getTickCounter(), snapshotCache);
        turnTimer.setFastForwardThreshold(0.5f);
        // When the engine asks for a rollback, it passes a tick and this node fast-forwards from
        // it.
        turnTimer.setRollbackRequest(new Callback<Long>() {
            @Override
            public void accept(Long paramTam) {
                fastForward(paramTam);
            }
        });
        // Lets the engine ask whether the node is still fast-forwarding.
        turnTimer.setRestoredSupplier(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return isFastForwarding();
            }
        });
        // The callback reads the roomController field when it runs, so it relies on the match
        // built below existing before the engine reports any lag.
        turnTimer.setLagListener(new Callback<Boolean>() {
            @Override
            public void accept(Boolean status) {
                roomController.setInputEnabled(status);
            }
        });

        CollisionSoundHandler soundHandler = new CollisionSoundHandler(physicsWorld);
        roomController = new LorbeRiaMatch(localMode,
                secondaryFlag,
                getTickCounter(), turnTimer,
                soundHandler, physicsWorld1, physicsWorld2);

        // The cache is created before the match, because the match needs the engine and the engine
        // needs the cache. The setter closes that loop.
        snapshotCache.setArena(roomController);

        // Offline play sits at seat 2; online onRemoteState supplies the real seat.
        if (!localMode) {
            setTurnIndex((byte) 2);
        }
    }

    @Override
    public void onActivate() {
        roomController.pushStatus();
    }

    @Override
    public void onDeactivate() {
        // Pending engine queues are dropped whenever the screen leaves.
        turnTimer.clearQueues();
    }

    @Override
    public void onDispose() {
        // The engine is reset and the bot is disposed before the node removes itself.
        turnTimer.reset();
        roomController.disposeBot();
        remove();
    }

    @Override
    public void onFinish() {
        active = false;
    }

    @Override
    public void onRemoteState(ZeroArray packet) {
        // Index 1 is the server tick, shifted back by the configured simulated lag. For example,
        // 1000 with a lag of 150 gives 850.
        long currentTime = packet.getLong(1) - GameConfig.profile.getSimulatedLagMillis();
        // Index 2 is the total time, read as a short; it goes to both the HUD and the match's time
        // limit.
        short delta = packet.getShort(2);
        int currentTuple = pageState.getUserInfoMe().positionInRoom.get();

        // The seat replaces the earlier turnIndex of 2, but the camera only follows it on the next
        // onRefresh.
        setTurnIndex((byte) currentTuple);
        setPendingTick(currentTime);
        matchState.setTotalTime(delta);

        roomController.setTimeLimit(delta, currentTime);
    }

    @Override
    public void onRestart() {
        active = false;
    }

    @Override
    public void onRemoteAction(ZeroArray packet, boolean bot) {
        roomController.receiveInput(packet, bot);
    }

    @Override
    public void onRemoteStart(ZeroArray packet) {
        active = true;
        // Index 1 holds the start tick, which is handed to the match.
        long tick = packet.getLong(1);

        roomController.sendTime(tick);
    }

    @Override
    public void onRemoteStop() {
        roomController.pushStatus();
    }

    @Override
    public void onResumeInput() {
        active = true;
    }

    @Override
    public void onRemoteMove(ZeroArray packet) {
        // The HUD timer stops before the result is read.
        matchState.stopMatchTimer();
        String emailTurn = packet.getString(1);
        byte turn = resolveLocalTurn(emailTurn);
        short team1Score = 0;
        short team2Score = 0;
        long waitingTime = -1;
        // A packet with more than two entries carries the waiting time at index 2 and the two
        // scores at 3 and 4. A shorter one keeps -1 and 0 to 0. Both branches make the same call.
        if (packet.size() > 2) {
            waitingTime = packet.getLong(2);
            team1Score = packet.getShort(3);
            team2Score = packet.getShort(4);
            roomController.onMatchEnd(emailTurn, turn, waitingTime, team1Score, team2Score);
        } else {
            roomController.onMatchEnd(emailTurn, turn, waitingTime, team1Score, team2Score);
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
    public void onTickEnd(float timeElapsed) {
        // Strikers are cleared when a physics tick starts and updated with the elapsed time when
        // it ends.
        physicsWorld2.updateStrikers(timeElapsed);
    }

    @Override
    public void onTickStart(float timeElapsed) {
        physicsWorld2.clearStrikers();
    }

    @Override
    public void onRefresh() {
        // The byte seat is widened to int, so seat 1 flips the board before the match restarts.
        setBoardRotation(turnIndex);
        roomController.onRestart();
    }

    @Override
    public void drawContent(Batch uiSpriteBatch) {
        // Decor is drawn after the strikers, so it appears over them.
        physicsWorld2.drawStrikers(uiSpriteBatch);
        physicsWorld2.drawStrikerDecor(uiSpriteBatch);
    }

    @Override
    public void onInput(ApiController mouseAdapter) {
        roomController.setSync(mouseAdapter);
    }

    @Override
    public void setInputHandler(ScoreboardView scoreboard) {
        this.matchState = scoreboard;

        // The same scoreboard is shared by this screen and the match.
        this.roomController.setHud(scoreboard);
    }

    @Override
    public void onBegin() {
        active = true;
        matchState.startMatchTimer();

        roomController.startTurn();
    }

    @Override
    public void onUpdate(float time) {
        // Each frame, the progress listener runs first, then the match update, then the striker
        // scaling, all with the same time.
        if (progressCallback != null) {
            progressCallback.accept(time);
        }
        roomController.update(time);
        physicsWorld2.scaleStrikers(time);
    }

    @Override
    public void onTick(long currentTick) {
        // The engine simulates the tick before the match is asked about it. A result of -1 means
        // there is no tick to schedule; any other value becomes the pending tick.
        turnTimer.simulateTick(currentTick);

        long nextTime = roomController.queryTime(currentTick);
        if (nextTime != -1) {
            setPendingTick(nextTime);
        }
    }

    @Override
    public void onSnapshot(long currentTick) {
        // At a snapshot tick, the match ends the current turn for that tick.
        roomController.stopTurn(currentTick);
    }

    @Override
    public RoundConfiguration createIcons() {
        // Count 3 with three flag regions from the atlas. TextureAtlas.findRegion gives null when
        // a name is not found.
        return new RoundConfiguration(
                (byte) 3,
                AtlasAssets.drawableAtlas.findRegion("ic_flag_black"),
                AtlasAssets.drawableAtlas.findRegion("ic_flag_blue"),
                AtlasAssets.drawableAtlas.findRegion("ic_flag_red")
        );
    }
}
