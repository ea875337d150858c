/*
 * Drives an online match on the fixed tick loop. initialize builds two ball scenes, a NordeLin
 * over them, a KunaiTickEngine and a NordeLinMatch, and the engine and the match share the node's
 * tick counter. Server messages arrive through the onRemote hooks and go to the match, and touches
 * are passed to it while accepting is true. Each tick runs the engine's simulation, and every
 * tenth tick calls the match's tick. setInputHandler must be called before onRemoteState,
 * onRemoteMove or onBegin, which use inputHandler directly.
 */
package game.online2;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.nordebex.common.data.zero.ZeroArray;

import app.assets.AtlasAssets;
import app.ballgame.BallLaunchScene;
import app.ballgame.SingleBallScene;
import app.config.GameConfiguration;
import app.config3.GameConfig;
import app.hud4.RoundConfiguration;
import app.model.OnlineGameUserInfo;
import app.network.ApiController;
import app.tick.KunaiTickEngine;
import functional.Callback;
import functional.Supplier;
import game.node.TickingGameNode;
import kunai2.NordeLin;
import nordelin.NordeLinMatch;
import scoreboard.ScoreboardView;

public final class OnlineGameNode extends TickingGameNode {

    /**
     * No field here has an initializer, because initialize assigns them from the superclass
     * constructor; an initializer would run afterwards and overwrite those values.
     */
    private OnlinePageState pageState;
    private OnlineGameUserInfo commandController;
    private KunaiTickEngine ticker;
    private SingleBallScene playerOneRules;
    private BallLaunchScene playerTwoRules;
    private NordeLinMatch gameLogic;
    private ScoreboardView inputHandler;
    private Callback<Float> frameListener;
    /**
     * Stays 0 until set; initialize sets 2 outside local mode, and onRemoteState sets the player's
     * room position.
     */
    private byte side;
    /**
     * Gates touch input; it stays false until onRemoteStart, onResumeInput or onBegin.
     */
    private boolean accepting;

    public OnlineGameNode(Stage stage, GameConfiguration arguments,
            Boolean locaMode, Boolean otherFlag) {
        // Defaults to 60 ticks per second starting from tick 0; the Boolean arguments are unboxed,
        // so null throws.
        this(arguments, stage, locaMode, otherFlag, 60, 0L);
    }

    public OnlineGameNode(GameConfiguration arguments, Stage stage,
            Boolean localMode, Boolean otherFlag, int ticksPerSecond, long tickValue) {
        super(arguments, stage, localMode, otherFlag, ticksPerSecond, tickValue);
    }

    private void setSide(byte side) {
        this.side = side;
    }

    private byte resolveSide(String winner) {
        // Returns this user's own position if the winner's id equals this user's email, else the
        // other side: position 1 gives 2 and any other value gives 1.
        int side = this.commandController.positionInRoom.get();
        String hostId = this.commandController.email.get();
        if (hostId.equals(winner)) {
            return (byte) side;
        }
        return (byte) (side == 1 ? 2 : 1);
    }

    private void rotateCamera(int side) {
        // Up and direction are reset first, so the rotation is absolute rather than stacking on
        // earlier calls; side 1 turns the view 180 degrees. The camera must be an
        // OrthographicCamera.
        camera.up.set(0f, 1f, 0f);
        camera.direction.set(0f, 0f, -1f);
        if (side == 1) {
            ((OrthographicCamera) camera).rotate(180f);
        } else {
            ((OrthographicCamera) camera).rotate(0f);
        }
        camera.update();
    }

    public boolean onTouchDown(int pointer, float screenX, float screenY) {
        // Touches are dropped while not accepting; in local mode only pointer 0 counts, otherwise
        // pointers 0 to 2 do, and the method returns false in every case.
        if (!accepting) {
            return false;
        }
        if (pointer != 0 && localMode) {
            return false;
        }
        if (pointer > 2) {
            return false;
        }
        gameLogic.throwKunaiAt(screenX, screenY);
        return false;
    }

    public boolean onTouchUp(int pointer, float screenX, float screenY) {
        return false;
    }

    public boolean onTouchDragged(int pointer, float screenX, float screenY) {
        return false;
    }

    public void initialize() {
        this.side = 0;
        pageState = CommandController.INSTANCE.getOnlinePageState();
        commandController = pageState.getUserInfoMe();
        // The launch scene is added first, so scene2d draws it beneath the single-ball scene.
        playerTwoRules = new BallLaunchScene();
        addActor(playerTwoRules);
        playerOneRules = new SingleBallScene();
        addActor(playerOneRules);
        NordeLin nordeLin = new NordeLin(playerOneRules, playerTwoRules);
        ticker = new KunaiTickEngine(localMode, getTickCounter(), nordeLin);
        ticker.setFastForwardThreshold(0.5f);
        // A rollback request from the engine becomes a fast-forward toward the target tick, and
        // the engine checks the node's speed through isFastForwarding.
        ticker.setRollbackRequest(new Callback<Long>() {
            @Override
            public void accept(Long targetTick) {
                fastForward(targetTick);
            }
        });
        ticker.setRestoredSupplier(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return isFastForwarding();
            }
        });
        // The lag listener reads gameLogic through the field when it fires, so it can be
        // registered before the match is created below.
        ticker.setLagListener(new Callback<Boolean>() {
            @Override
            public void accept(Boolean input) {
                gameLogic.setInputEnabled(input);
            }
        });
        gameLogic = new NordeLinMatch(localMode, secondaryFlag, getTickCounter(), ticker, playerOneRules, playerTwoRules);
        nordeLin.setGameState(gameLogic);
        if (!localMode) {
            setSide((byte) 2);
        }
    }

    public void onActivate() {
        gameLogic.sendRoomInfo();
    }

    public void onDeactivate() {
        ticker.clearQueues();
    }

    /**
     * The ticker is reset and the bot paused before remove removes the node.
     */
    public void onDispose() {
        ticker.reset();
        gameLogic.pauseBot();
        remove();
    }

    @Override
    public void onFinish() {
        accepting = false;
    }

    public void onRemoteState(ZeroArray data) {
        // The staged tick is the value at index 1 minus the profile's simulated lag.
        // It is applied at the next tick.
        long time = data.getLong(1) - GameConfig.profile.getSimulatedLagMillis();
        short remainingTime = data.getShort(2);
        // The side comes from the player's own room position, and the remaining time is sent to
        // both the view and the match.
        byte playerSide = (byte) pageState.getUserInfoMe().positionInRoom.get();

        setSide(playerSide);
        setPendingTick(time);
        inputHandler.setTotalTime(remainingTime);
        gameLogic.setTimerInfo(remainingTime, time);
    }

    @Override
    public void onRestart() {
        accepting = false;
    }

    public void onRemoteAction(ZeroArray actions, boolean clientCausedStuck) {
        gameLogic.readInput(actions, clientCausedStuck);
    }

    public void onRemoteStart(ZeroArray data) {
        accepting = true;
        // Unlike onRemoteState, this time is passed on without subtracting the simulated lag.
        long time = data.getLong(1);
        gameLogic.syncClock(time);
    }

    public void onRemoteStop() {
        gameLogic.sendRoomInfo();
    }

    public void onResumeInput() {
        accepting = true;
    }

    /**
     * Handle the remote move.
     */
    public void onRemoteMove(ZeroArray data) {
        inputHandler.stopMatchTimer();

        String winner = data.getString(1);
        byte side = resolveSide(winner);

        long hp1 = -1L;
        short delta1 = 0;
        short delta2 = 0;
        // With two entries or fewer the match gets -1 and two zero deltas; otherwise indices 2 to
        // 4 are read.
        if (data.size() > 2) {
            hp1 = data.getLong(2);
            delta1 = data.getShort(3);
            delta2 = data.getShort(4);
        }

        gameLogic.finishMatch(winner, side, hp1, delta1, delta2);
    }

    public void setFrameListener(Callback<Float> delegate) {
        this.frameListener = delegate;
    }

    public void onRemoteEnd() {
        accepting = false;
    }

    public void onRefresh() {
        // The camera turns by the side set earlier, by initialize or onRemoteState, before the
        // match starts on that side.
        rotateCamera(side);
        gameLogic.startMatch(side);
    }

    public void drawContent(com.badlogic.gdx.graphics.g2d.Batch batch) {
    }

    public void onInput(ApiController network) {
        gameLogic.setNetworkSender(network);
    }

    public void setInputHandler(ScoreboardView inputHandler) {
        this.inputHandler = inputHandler;
        gameLogic.setView(inputHandler);
    }

    public void onBegin() {
        accepting = true;
        inputHandler.startMatchTimer();
        gameLogic.start();
    }

    public void onUpdate(float delta) {
        // The frame listener is optional and runs before the match and both scenes update.
        if (frameListener != null) {
            frameListener.accept(delta);
        }
        gameLogic.update(delta);
        playerOneRules.updateBall(delta);
        playerTwoRules.updateBalls(delta);
    }

    @Override
    public void onTick(long currentTick) {
        ticker.simulateTick(currentTick);
        // A result of -1 stages nothing; any other value is staged and applied by applyPendingTick
        // later in the same tick.
        long updatedTime = gameLogic.queryTime(currentTick);
        if (updatedTime != -1) {
            setPendingTick(updatedTime);
        }
    }

    @Override
    public void onSnapshot(long currentTick) {
        // Called on every tenth tick by TickingGameNode.advance.
        gameLogic.tick(currentTick);
    }

    public RoundConfiguration createIcons() {
        // The three regions are looked up in the atlas on every call.
        RoundConfiguration config = new RoundConfiguration((byte) 7,
                AtlasAssets.drawableAtlas.findRegion("ic_kunai_black"),
                AtlasAssets.drawableAtlas.findRegion("ic_kunai_blue"),
                AtlasAssets.drawableAtlas.findRegion("ic_kunai_red"));
        return config;
    }
}
