/*
 * Runs an online two-player soccer match on a physics node. initialize builds the field, teams and
 * ball, then a SoccerTickEngine with rollback over those bodies, and a GameLogic that receives the
 * engine and is handed back to the rollback context. Remote messages set the side, turn, pending
 * tick and match limits; onRefresh turns the camera to the local side; onUpdate per frame and
 * onTick per fixed tick drive the logic. inputEnabled gates the touch handlers, opened by start,
 * begin and resume and closed by finish, restart and end.
 */
package soccer.screen;

import app.assets.AtlasAssets;
import app.config.GameConfiguration;
import functional.Callback;
import functional.Supplier;
import app.game.soccer.SoccerCollisionHandler;
import app.hud4.RoundConfiguration;
import app.model.OnlineGameUserInfo;
import app.network.ApiController;
import app.config3.GameConfig;
import scoreboard.ScoreboardView;
import app.soccer.SoccerTickEngine;
import app.soccer.rollback.SoccerRollback;
import app.soccer.ui.BallGroup;
import app.soccer.ui.FieldGroup;
import app.soccer.ui.TeamsGroup;
import app.util.math.Vectors;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.game.dual.soccer.logic.GameLogic;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.nordebex.common.data.zero.ZeroArray;
import game.node.PhysicsGameNode;

public final class SoccerOnlineScreen extends PhysicsGameNode {
    private OnlinePageState onlineState;
    private OnlineGameUserInfo roomInfo;
    private GameLogic gameLogic;
    private ScoreboardView matchState;
    private SoccerTickEngine matchController;
    private boolean inputEnabled;
    private TeamsGroup homeTeam;
    private BallGroup awayTeam;
    private FieldGroup playerPanel;
    /**
     * Set only through setSideState; onRemoteState fills it with this player's room position, and
     * onRefresh orients the camera by it.
     */
    private byte currentTurn;
    /**
     * Side passed to resetMatch and scheduleStart; 2 after online initialize, then the player byte
     * from onRemoteState.
     */
    private byte playerSide;
    /**
     * Optional; null until setFrameListener is called, and onUpdate skips it then.
     */
    private Callback<Float> progressListener;

    /**
     * Uses tickRate 60, startTime 0, Vectors.ORIGIN and the profile's physics-debugging flag.
     */
    public SoccerOnlineScreen(Stage stage, GameConfiguration config, Boolean isPlayerTurn, Boolean isOnline) {
        this(stage, config, isPlayerTurn, isOnline,
                60,
                0L,
                Vectors.ORIGIN,
                GameConfig.profile.isPhysicsDebugging()
        );
    }

    /**
     * Own email yields own room position; any other email yields the other side, so with position
     * 2 another player resolves to 1, and any position other than 1 maps the other player to 1.
     */
    private byte resolvePlayerSide(String playerEmail) {
        int position = roomInfo.positionInRoom.get();
        if (roomInfo.email.get().equals(playerEmail)) {
            return (byte) position;
        } else {
            // the other player takes the opposite side
            return position == 1 ? (byte) 2 : (byte) 1;
        }
    }

    private void setSideOrientation(byte playerId) {
        gameLogic.setMyTeam(playerId);

        // Side 1 gets 180 and every other side 0; team colors are set from the camera only after
        // camera.update() has run.
        camera.up.set(0f, 1f, 0f);
        // Up and direction are reset before rotating so each call starts from the default view;
        // otherwise repeated 180-degree turns would stack.
        camera.direction.set(0f, 0f, -1f);
        if (playerId == 1) {
            ((OrthographicCamera) camera).rotate(180f);
        } else {
            ((OrthographicCamera) camera).rotate(0f);
        }
        camera.update();

        homeTeam.setTeamsColor(camera);
    }

    private void setSideState(byte side, byte turn) {
        this.playerSide = side;
        this.currentTurn = turn;
    }

    @Override
    public boolean onTouchDown(int screenX, float worldX, float worldY) {
        // Touch events are ignored while input is closed or when screenX is not 0; every path
        // returns false.
        if (!inputEnabled) return false;
        if (screenX != 0) return false;

        gameLogic.onPressAim(worldX, worldY);
        return false;
    }

    @Override
    public boolean onTouchUp(int screenX, float worldX, float worldY) {
        if (!inputEnabled) return false;
        if (screenX != 0) return false;

        gameLogic.onDragAim(worldX, worldY);
        return false;
    }

    @Override
    public boolean onTouchDragged(int screenX, float worldX, float worldY) {
        if (!inputEnabled) return false;
        if (screenX != 0) return false;

        gameLogic.onReleaseShoot(worldX, worldY);
        return false;
    }

    @Override
    public void initialize() {
        // Online state and own room info are read first; resolvePlayerSide and onRemoteState
        // depend on roomInfo and onlineState.
        onlineState = CommandController.INSTANCE.getOnlinePageState();
        roomInfo = onlineState.getUserInfoMe();

        playerPanel = new FieldGroup(physicsWorld);
        addActor(playerPanel);
        playerPanel.buildField();
        homeTeam = new TeamsGroup(physicsWorld);
        addActor(homeTeam);
        homeTeam.createTeams(camera);

        awayTeam = new BallGroup(physicsWorld);
        addActor(awayTeam);
        awayTeam.createBall();

        // Built after the field, teams and ball exist, because it takes their members and ball
        // body.
        SoccerRollback rollbackContext = new SoccerRollback(
                homeTeam.getTeamOne().getMembers(),
                homeTeam.getTeamTwo().getMembers(),
                awayTeam.getBall()
        );

        matchController = new SoccerTickEngine(localMode, getTickCounter(), rollbackContext);

        matchController.setFastForwardThreshold(0.5f);
        // The engine asks for rollback by tick number; the screen answers by calling fastForward
        // with that tick.
        matchController.setRollbackRequest(new Callback<Long>() {
            @Override
            public void accept(Long tickNumber) {
                fastForward(tickNumber);
            }
        });
        // Lets the engine query whether the screen is currently fast-forwarding.
        matchController.setRestoredSupplier(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return isFastForwarding();
            }
        });
        // Game logic pauses while lag is reported and resumes when the flag turns false.
        matchController.setLagListener(new Callback<Boolean>() {
            @Override
            public void accept(Boolean hasLag) {
                gameLogic.setPaused(hasLag);
            }
        });

        SoccerCollisionHandler collisionContact = new SoccerCollisionHandler(physicsWorld);
        gameLogic = new GameLogic(matchController, collisionContact, playerPanel, homeTeam, awayTeam, localMode);

        // Closes the cycle: the rollback context needs the logic, which needs the engine built on
        // that context.
        rollbackContext.setGameLogic(gameLogic);

        // Local play stops here with side and turn left at 0; online play starts at side 2, turn 2
        // until onRemoteState.
        if (localMode) return;
        setSideState((byte) 2, (byte) 2);
    }

    @Override
    public void onActivate() {
        gameLogic.syncMatchState();
    }

    @Override
    public void onDeactivate() {
        matchController.clearQueues();
    }

    @Override
    public void onDispose() {
        matchController.reset();
        homeTeam.dispose();
        remove();
    }

    @Override
    public void onFinish() {
        inputEnabled = false;
    }

    @Override
    public void onRemoteState(ZeroArray message) {
        // Message layout: 1 server time, 2 player byte, 3 limit passed on as total time, 4
        // duration. The profile's simulated lag is subtracted so testing delays shift the pending
        // tick earlier.
        long serverTime = message.getLong(1) - GameConfig.profile.getSimulatedLagMillis();
        byte player = message.getByte(2);
        short scoreLimit = message.getShort(3);
        short duration = message.getShort(4);

        // Side comes from the message, turn from this player's room position.
        setSideState(player, (byte) onlineState.getUserInfoMe().positionInRoom.get());
        setPendingTick(serverTime);

        // matchState must already be set through setInputHandler.
        matchState.setTotalTime(scoreLimit);
        gameLogic.configure(scoreLimit, duration, serverTime);
    }

    @Override
    public void onRestart() {
        inputEnabled = false;
    }

    @Override
    public void onRemoteAction(ZeroArray command, boolean isRestore) {
        gameLogic.parseAction(command, isRestore);
    }

    @Override
    public void onRemoteStart(ZeroArray message) {
        inputEnabled = true;

        // Index 1 holds the server start time passed to sendTimeSync.
        long serverTime = message.getLong(1);
        gameLogic.sendTimeSync(serverTime);
    }

    @Override
    public void onRemoteStop() {
        gameLogic.syncMatchState();
    }

    @Override
    public void onResumeInput() {
        inputEnabled = true;
    }

    @Override
    public void onRemoteMove(ZeroArray command) {
        matchState.stopMatchTimer();
        matchState.stopAllTurnTimers();
        String email = command.getString(1);
        long remoteStartTime = -1L;
        short score1 = 0;
        short score2 = 0;

        // This local variable shadows the field; the stored playerSide is left unchanged.
        byte playerSide = resolvePlayerSide(email);

        // Messages longer than two elements carry a start time and both scores at 2, 3 and 4;
        // shorter ones finish with -1 and zero scores.
        if (command.size() > 2) {
            remoteStartTime = command.getLong(2);
            score1 = command.getShort(3);
            score2 = command.getShort(4);
            gameLogic.finishWithWinner(email, playerSide, remoteStartTime, score1, score2);
        } else {
            gameLogic.finishWithWinner(email, playerSide, -1L, (short) 0, (short) 0);
        }
    }

    @Override
    public void setFrameListener(Callback<Float> callback) {
        progressListener = callback;
    }

    @Override
    public void onRemoteEnd() {
        inputEnabled = false;
    }

    /**
     * onTickStart resets team and ball state; onTickEnd applies the interpolation to them.
     */
    @Override
    public void onTickEnd(float interpolation) {
        homeTeam.tickTeams(interpolation);
        awayTeam.setBallSpeed(interpolation);
    }

    @Override
    public void onTickStart(float interpolation) {
        homeTeam.resetTeams();
        awayTeam.resetBall();
    }

    @Override
    public void onRefresh() {
        // The camera follows currentTurn while the match resets with playerSide; after
        // onRemoteState these are the room position and the message's player.
        setSideOrientation(currentTurn);

        gameLogic.resetMatch(playerSide);
    }

    @Override
    public void drawContent(com.badlogic.gdx.graphics.g2d.Batch canvas) {
        // Order sets the layering: shadows, ball, teams, overlay, then the scoreboard on top.
        homeTeam.drawTeamsShadow(canvas);
        awayTeam.drawBall(canvas);
        homeTeam.drawTeams(canvas);
        homeTeam.drawTeamsOverlay(canvas);
        playerPanel.drawScoreBoard(canvas);
    }

    @Override
    public void onInput(ApiController webSocket) {
        gameLogic.setMatchSync(webSocket);
    }

    @Override
    public void setInputHandler(ScoreboardView popupData) {
        // Must run before onRemoteState, onRemoteMove or onBegin, which use matchState.
        matchState = popupData;
        gameLogic.setView(matchState);
    }

    @Override
    public void onBegin() {
        inputEnabled = true;
        matchState.startMatchTimer();
        gameLogic.scheduleStart(playerSide, false);
    }

    @Override
    public void onUpdate(float time) {
        if (progressListener != null) {
            progressListener.accept(time);
        }

        gameLogic.update(time);

        awayTeam.setBallScaleFactor(time);
        playerPanel.updateScoreBoard(time);
        homeTeam.setTeamsScale(time);
    }

    @Override
    public void onTick(long deltaMs) {
        matchController.simulateTick(deltaMs);

        // A result of -1 means no corrected tick; any other value becomes the pending tick.
        long realTickTime = gameLogic.getLatency(deltaMs);
        if (realTickTime != -1L) {
            setPendingTick(realTickTime);
        }
    }

    @Override
    public void onSnapshot(long tickId) {
        gameLogic.resumeClock(tickId);
    }

    @Override
    public RoundConfiguration createIcons() {
        return new RoundConfiguration((byte) 3, AtlasAssets.drawableAtlas.findRegion("ic_football"),
                AtlasAssets.drawableAtlas.findRegion("ic_football_blue"), AtlasAssets.drawableAtlas.findRegion("ic_football_red"));
    }

    /**
     * Forwards every argument to the base node, which takes config before stage.
     */
    public SoccerOnlineScreen(Stage stage, GameConfiguration config, Boolean isPlayerTurn, Boolean isOnline,
                              int tickRate, long startTime, Vector2 origin, boolean defaultFlag) {
        super(config, stage, isPlayerTurn, isOnline, tickRate, startTime, origin, defaultFlag);
    }
}
