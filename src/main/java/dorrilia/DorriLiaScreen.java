/*
 * Runs one online or local match room: initialize() builds a DorriTorScene timer, a TortaVelEngine
 * controller and a TortaVelMatch board, and links the engine's rollback, restore and lag callbacks
 * back to this node and the board. Remote messages come in through the onRemote* methods, are read
 * by index from ZeroArray params and passed on to the board. onRefresh() turns the camera for the
 * stored side and hands the stored name and scores to prepareRound(). initialize() must run before
 * any other callback, and setInputHandler() before onRemoteState(), onRemoteMove() or onBegin(),
 * because each reads fields those set with no null check.
 */
package dorrilia;

import com.badlogic.gdx.graphics.OrthographicCamera;

import com.ixmeren.gamebox.hud.controller.CommandController;

import com.ixmeren.gamebox.hud.model.OnlinePageState;

import com.nordebex.common.data.zero.ZeroArray;

import app.assets.AtlasAssets;

import app.config.GameConfiguration;

import app.config3.GameConfig;

import app.hud4.RoundConfiguration;

import app.model.OnlineGameUserInfo;

import app.network.ApiController;

import functional.Callback;

import functional.Supplier;

import game.dual.DorriTorScene;

import game.node.TickingGameNode;

import tortavel.TortaVelMatch;

import lanmetia.TortaVelRollbackManager;

import fenbebex.TortaVelEngine;

import scoreboard.ScoreboardView;

/**
 * Room node that connects TortaVelEngine, TortaVelMatch and the timer scene. Remote messages
 * arrive as ZeroArray params, read by index starting at 1.
 */
public final class DorriLiaScreen extends TickingGameNode {

    /**
     * Set to 0 by initialize() and to 2 there in online mode. Each onRemoteState() replaces it
     * with the user's room position, and onRefresh() uses it.
     */
    private byte playerSide;
    /**
     * This and the three scores come from onRemoteState() params 3 to 6 and are held until
     * onRefresh() passes them to prepareRound().
     */
    private String playerName;
    private int scoreA;
    private int scoreB;
    private int scoreC;
    private OnlineGameUserInfo userInfo;
    private OnlinePageState onlinePageState;
    private TortaVelEngine roomController;
    private DorriTorScene timerView;
    private TortaVelMatch boardView;
    private ScoreboardView playerPanel;
    /**
     * Can stay null, because onUpdate() checks it before each call.
     */
    private Callback<Float> progressListener;
    /**
     * Holds the camera's current absolute angle, so updateKnifeColor() can rotate by the
     * difference instead of piling up turns.
     */
    private float cameraRotation;

    public DorriLiaScreen(
            com.badlogic.gdx.scenes.scene2d.Stage parentStage,
            GameConfiguration gameConfiguration,
            Boolean inAppPurchase,
            Boolean rusty) {
        // Defaults expectedUps to 60 and tickInterval to 0, and swaps the stage and configuration
        // order for the other constructor.
        this(gameConfiguration, parentStage, inAppPurchase, rusty, 60, 0L);
    }

    public DorriLiaScreen(
            GameConfiguration gameConfiguration,
            com.badlogic.gdx.scenes.scene2d.Stage parentStage,
            Boolean inAppPurchase,
            Boolean rusty,
            int expectedUps,
            long tickInterval) {
        super(
                gameConfiguration,
                parentStage,
                inAppPurchase,
                rusty,
                expectedUps,
                tickInterval);
    }

    private void setPlayerSide(byte playerSide) {
        this.playerSide = playerSide;
    }

    /**
     * The mover is this user when the email matches, and otherwise the other seat. Example: at
     * position 1 an opponent's email gives 2, and at 2 it gives 1. Any position other than 1 sends
     * the opponent to 1.
     */
    private byte resolveSide(String emailWhoMove) {
        int currentUserPosition = userInfo.positionInRoom.get();
        if (userInfo.email.get().equals(emailWhoMove)) {
            return (byte) currentUserPosition;
        } else {
            return (byte) (currentUserPosition == 1 ? 2 : 1);
        }
    }

    /**
     * Side 1 turns the camera to 180 and every other side to 0. g() is called in both cases.
     */
    private void updateKnifeColor(int playerSide) {
        // Rotating by the difference reaches the absolute angle. Example: from 0, side 1 rotates
        // by 180 and stores 180. Side 1 again then rotates by 0, and side 2 rotates by -180 back
        // to 0.
        if (playerSide == 1) {
            ((OrthographicCamera) camera).rotate(180 - cameraRotation);
            cameraRotation = 180;
        } else {
            ((OrthographicCamera) camera).rotate(0f - cameraRotation);
            cameraRotation = 0f;
        }
        // The rotation has no effect on rendering until the camera recomputes its matrices.
        camera.update();
    }

    @Override
    public boolean onTouchDown(
            int screenX,
            float screenY,
            float pointer) {
        // Returning false leaves touch events unconsumed so that other handlers still get them.
        return false;
    }

    @Override
    public boolean onTouchUp(
            int screenX,
            float screenY,
            float pointer) {
        return false;
    }

    @Override
    public boolean onTouchDragged(
            int screenX,
            float screenY,
            float pointer) {
        return false;
    }

    @Override
    public void initialize() {
        this.playerSide = 0;
        this.onlinePageState = CommandController.INSTANCE.getOnlinePageState();
        this.userInfo = this.onlinePageState.getUserInfoMe();

        // Create timer && animation UI
        this.timerView = new DorriTorScene();
        // Append to screen
        addActor(timerView);

        // Create room controller
        final TortaVelRollbackManager rollbackManager = new TortaVelRollbackManager();
        // The engine and the match share one tick counter, and the rollback manager gets the match
        // through setGame() below.
        this.roomController = new TortaVelEngine(
                this.localMode,
                getTickCounter(),
                rollbackManager);
        this.roomController.setFastForwardThreshold(0.5f);
        // The engine asks this node to fast-forward to a tick, learns through the supplier whether
        // that is still running, and pauses the board while lag is reported.
        this.roomController.setRollbackRequest(new Callback<Long>() {
            @Override
            public void accept(Long param) {
                fastForward(param);
            }
        });
        this.roomController.setRestoredSupplier(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return isFastForwarding();
            }
        });
        this.roomController.setLagListener(new Callback<Boolean>() {
            @Override
            public void accept(Boolean param) {
                // boardView is read when the callback fires, not when it is registered, so it sees
                // the match assigned below.
                boardView.setPauseState(param);
            }
        });

        // Create game scene
        final TortaVelMatch tortaVel = new TortaVelMatch(
                this.localMode,
                this.secondaryFlag,
                getTickCounter(),
                this.roomController, this.timerView);

        this.boardView = tortaVel;

        // Wrap into rollback manager
        rollbackManager.setGame(tortaVel);

        // The side stays 2 only until the first onRemoteState() sets the real room position.
        if (!localMode) {
            // Default player side in online mode
            setPlayerSide((byte) 2);
        }
    }

    @Override
    public void onActivate() {
        // Activation submits the board's result, the same call that onRemoteStop() makes.
        this.boardView.submitResult();
    }

    @Override
    public void onDeactivate() {
        this.roomController.clearQueues();
    }

    @Override
    public void onDispose() {
        // The controller is reset and the bot stopped before this node leaves its parent.
        roomController.reset();
        boardView.stopBot();
        remove();
    }

    @Override
    public void onFinish() {
        // Do nothing
    }

    @Override
    public void onRemoteState(ZeroArray params) {
        // Index 1 holds the server tick, which is shifted by the lag below before it becomes the
        // pending tick and the board's time left.
        long stateTick = params.getLong(1);
        // Shifts the server tick by the profile's simulated lag, for example 10000 - 250 = 9750.
        long roomTimeLeft = stateTick - GameConfig.profile.getSimulatedLagMillis();

        short playTime = params.getShort(2);

        this.playerName = params.getString(3);
        this.scoreA = params.getInt(4);
        this.scoreB = params.getInt(5);
        this.scoreC = params.getInt(6);

        // The side comes from the user's room position, not from the message.
        byte side = (byte) onlinePageState.getUserInfoMe().positionInRoom.get();
        setPlayerSide(side);

        // Write tick data
        setPendingTick(roomTimeLeft);
        // playerPanel must already be set through setInputHandler(), since it is used with no null
        // check.
        this.playerPanel.setTotalTime(playTime);
        this.boardView.applyMatchTime(playTime, roomTimeLeft);
    }

    @Override
    public void onRestart() {
        // Do nothing
    }

    @Override
    public void onRemoteAction(ZeroArray entity, boolean expectedTurn) {
        boardView.decodeInput(entity, expectedTurn);
    }

    @Override
    public void onRemoteStart(ZeroArray param) {
        // Index 1 is the remote predicted time, passed straight to the board.
        long remotePredictedTime = param.getLong(1);
        boardView.sendTimeUpdate(remotePredictedTime);
    }

    @Override
    public void onRemoteStop() {
        boardView.submitResult();
    }

    @Override
    public void onResumeInput() {
        // Do nothing
    }

    @Override
    public void onRemoteMove(ZeroArray params) {
        // The match timer stops before the end of the match is applied.
        playerPanel.stopMatchTimer();

        String opponentEmail = params.getString(1);
        // Index 1 is the mover's email, which resolveSide() turns into side 1 or 2.
        byte side = resolveSide(opponentEmail);
        long tick = -1L;
        short score1 = 0;
        short score2 = 0;
        // Both branches call applyEndMatch(). When params has two entries or fewer, the defaults
        // are tick -1 and both scores 0. Otherwise indexes 2 to 4 supply the tick and scores.
        if (params.size() > 2) {
            tick = params.getLong(2);
            score1 = params.getShort(3);
            score2 = params.getShort(4);
            boardView.applyEndMatch(opponentEmail, side, tick, score1, score2);
        } else {
            boardView.applyEndMatch(opponentEmail, side, tick, score1, score2);
        }
    }

    @Override
    public void setFrameListener(Callback<Float> listener) {
        this.progressListener = listener;
    }

    @Override
    public void onRemoteEnd() {
        // Do nothing
    }

    @Override
    public void onRefresh() {
        // The camera turns first, then the board gets the side, name and scores held from the last
        // onRemoteState().
        updateKnifeColor(this.playerSide);

        boardView.prepareRound(
                this.playerSide,
                this.playerName,
                this.scoreA,
                this.scoreB,
                this.scoreC);
    }

    @Override
    public void drawContent(com.badlogic.gdx.graphics.g2d.Batch batch) {
        // Do nothing
    }

    @Override
    public void onInput(ApiController api) {
        // Set api control
        boardView.setHost(api);
    }

    @Override
    public void setInputHandler(ScoreboardView callback) {
        playerPanel = callback;
        // The same ScoreboardView is kept for the timer calls here and given to the board.
        boardView.setView(callback);
    }

    @Override
    public void onBegin() {
        // The panel timer starts before the board, and onRemoteMove() stops it.
        playerPanel.startMatchTimer();
        boardView.start();
    }

    @Override
    public void onUpdate(float deltaTime) {
        if (progressListener != null) {
            progressListener.accept(deltaTime);
        }
        boardView.update(deltaTime);
        timerView.onUpdate(deltaTime);
    }

    @Override
    public void onTick(long localTime) {
        // The engine simulates the tick before the board is asked for its time left. A result of
        // -1 leaves the pending tick unchanged.
        roomController.simulateTick(localTime);
        long timeLeft = boardView.getTimeLeft(localTime);
        if (timeLeft != -1L) {
            setPendingTick(timeLeft);
        }
    }

    @Override
    public void onSnapshot(long snapshotTime) {
        boardView.resumeRound(snapshotTime);
    }

    @Override
    public RoundConfiguration createIcons() {
        // The round configuration gets the byte 5 and the black, blue and red flag regions from
        // the drawable atlas.
        return new RoundConfiguration(
                (byte) 5,
                AtlasAssets.drawableAtlas.findRegion("ic_flag_black"),
                AtlasAssets.drawableAtlas.findRegion("ic_flag_blue"),
                AtlasAssets.drawableAtlas.findRegion("ic_flag_red"));
    }

}
