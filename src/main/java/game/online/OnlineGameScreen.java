/*
 * Ticking game node for an online match: initialize() builds the main and board stages, a
 * PullingTickEngine and a PullingBattleController, and most other callbacks forward server
 * packets, ticks and frames to that controller. The start, begin, finish, restart, end and resume
 * callbacks switch inputEnabled, which gates taps. Each tick steps the engine before asking the
 * controller for a time correction. setInputHandler must run after initialize, because it hands
 * the view to the controller, and before the round starts, because onRemoteState, onBegin and
 * onRemoteMove use touchSource.
 */
package game.online;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.nordebex.common.data.zero.ZeroArray;

import app.assets.AtlasAssets;
import app.backup3.BackupPullCache;
import app.pulling.battle.PullingBattleController;
import app.config.GameConfiguration;
import app.hud4.RoundConfiguration;
import app.model.OnlineGameUserInfo;
import app.network.ApiController;
import game.node.TickingGameNode;
import pulling.PullingTickEngine;
import scoreboard.ScoreboardView;
import app.config3.GameConfig;
import app.stage.BoardStage;
import app.stage.MainStage;
import functional.Callback;
import functional.Supplier;

public final class OnlineGameScreen extends TickingGameNode {
    private OnlinePageState pageState;
    private OnlineGameUserInfo state;
    private PullingTickEngine cluster;
    private MainStage board;
    private BoardStage scoreBoard;
    private PullingBattleController boardController;
    private ScoreboardView touchSource;
    private Callback<Float> progressListener;
    /**
     * Side the view faces: 0 at first, 2 when not in local mode, then the player's room position
     * from onRemoteState; onRefresh rotates the camera only for side 1.
     */
    private byte stateIndex;
    private boolean inputEnabled;

    /**
     * Defaults to 60 ticks per second from tick 0; note that stage and data swap places in the
     * delegated call.
     */
    public OnlineGameScreen(final Stage stage, final GameConfiguration data, final Boolean first, final Boolean second) {
        this(data, stage, first, second, 60, 0L);
    }

    private void setStateIndex(final byte state) {
        stateIndex = state;
    }

    /**
     * Our own email maps to our room position, and any other email maps to the other seat:
     * position 1 gives 2, and any other position gives 1.
     */
    private byte colourIndexOf(final String email) {
        final int position = this.state.positionInRoom.get();
        if (this.state.email.get().equals(email)) {
            return (byte) position;
        }
        return (byte) (position == 1 ? 2 : 1);
    }

    /**
     * Up and direction are reset first so rotations do not add up across calls; side 1 turns the
     * view 180 degrees, and any other side leaves the reset orientation.
     */
    private void rotateArrow(final int side) {
        this.camera.up.set(0f, 1f, 0f);
        this.camera.direction.set(0f, 0f, -1f);
        if (side == 1) {
            ((OrthographicCamera) this.camera).rotate(180.0F);
        } else {
            ((OrthographicCamera) this.camera).rotate(0.0F);
        }
        this.camera.update();
    }

    @Override
    public boolean onTouchDown(final int screenX, final float screenY, final float pointer) {
        if (!inputEnabled) {
            return false;
        }
        if (screenX != 0 && localMode) {
            return false;
        }
        if (screenX > 2) {
            return false;
        }
        boardController.handleTap(screenY, pointer);
        return false;
    }

    @Override
    public boolean onTouchUp(final int screenX, final float screenY, final float pointer) {
        return false;
    }

    @Override
    public boolean onTouchDragged(final int screenX, final float screenY, final float pointer) {
        return false;
    }

    @Override
    public void initialize() {
        stateIndex = 0;
        // state holds our own user info; pageState is kept for the later lookup in onRemoteState.
        this.state = (this.pageState = CommandController.INSTANCE.getOnlinePageState()).getUserInfoMe();
        this.addActor(board = new MainStage());
        this.addActor(this.scoreBoard = new BoardStage());
        final BackupPullCache backup = new BackupPullCache(scoreBoard);
        // The backup cache is built on the score board, and its source is set only further down,
        // once the controller that needs the engine exists.
        this.cluster = new PullingTickEngine(localMode, getTickCounter(), backup);
        cluster.setFastForwardThreshold(0.5F);
        // Rollback requests fast-forward the node by the requested value, and the engine asks
        // whether that catch-up is still running through the restored supplier.
        this.cluster.setRollbackRequest(new Callback<Long>() {
            @Override
            public void accept(final Long value) {
                fastForward(value);
            }
        });
        this.cluster.setRestoredSupplier(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return isFastForwarding();
            }
        });
        // boardController is read when the listener fires, not now, so the controller being
        // assigned only below does not matter here.
        this.cluster.setLagListener(new Callback<Boolean>() {
            @Override
            public void accept(final Boolean value) {
                boardController.setInputEnabled(value);
            }
        });
        backup.setSource(this.boardController = new PullingBattleController(localMode, secondaryFlag, getTickCounter(), this.cluster,  this.board, this.scoreBoard));
        // Non-local games start on side 2 until onRemoteState supplies the real room position.
        if (!localMode) {
            setStateIndex((byte) 2);
        }
    }

    /**
     * Both activation and a remote stop resync the controller's state.
     */
    @Override
    public void onActivate() {
        boardController.syncState();
    }

    @Override
    public void onDeactivate() {
        this.cluster.clearQueues();
    }

    /**
     * Tears down in order: the engine, then the controller's bot, then the node itself.
     */
    @Override
    public void onDispose() {
        this.cluster.reset();
        this.boardController.stopBot();
        this.remove();
    }

    @Override
    public void onFinish() {
        this.inputEnabled = false;
    }

    @Override
    public void onRemoteState(final ZeroArray parameters) {
        // Subtracts the simulated lag from the profile, so a server start of 10000 with a 200 lag
        // setting gives 9800; that same value feeds both the pending tick and the controller's
        // time limit.
        final long startingTime = parameters.getLong(1) - GameConfig.profile.getSimulatedLagMillis();
        final short limit = parameters.getShort(2);
        final OnlineGameUserInfo info = this.pageState.getUserInfoMe();
        this.setStateIndex((byte) info.positionInRoom.get());
        this.setPendingTick(startingTime);
        this.touchSource.setTotalTime(limit);
        this.boardController.setTimeLimit(limit, startingTime);
    }

    @Override
    public void onRestart() {
        this.inputEnabled = false;
    }

    @Override
    public void onRemoteAction(final ZeroArray parameters, final boolean snapshot) {
        boardController.handlePacket(parameters, snapshot);
    }

    @Override
    public void onRemoteStart(final ZeroArray parameters) {
        this.inputEnabled = true;
        final long time = parameters.getLong(1);
        this.boardController.sendRoundTime(time);
    }

    @Override
    public void onRemoteStop() {
        this.boardController.syncState();
    }

    @Override
    public void onResumeInput() {
        this.inputEnabled = true;
    }

    @Override
    public void onRemoteMove(final ZeroArray parameters) {
        this.touchSource.stopMatchTimer();
        final String email = parameters.getString(1);
        final byte sender = this.colourIndexOf(email);
        // Extra fields are optional: with more than two parameters, stars and both scores come
        // from indices 2 to 4; otherwise stars stay -1 and both scores 0 when passed to
        // finishMatch.
        long starsEarned = -1L;
        short updatedPlayerScore = 0;
        short updatedOpponentScore = 0;
        PullingBattleController boardController;
        if (parameters.size() > 2) {
            starsEarned = parameters.getLong(2);
            updatedPlayerScore = parameters.getShort(3);
            updatedOpponentScore = parameters.getShort(4);
            boardController = this.boardController;
        } else {
            boardController = this.boardController;
        }
        boardController.finishMatch(email, sender, starsEarned, updatedPlayerScore, updatedOpponentScore);
    }

    @Override
    public void setFrameListener(final Callback<Float> listener) {
        this.progressListener = listener;
    }

    @Override
    public void onRemoteEnd() {
        this.inputEnabled = false;
    }

    @Override
    public void onRefresh() {
        this.rotateArrow(stateIndex);
        this.boardController.setSide(stateIndex);
    }

    @Override
    public void drawContent(final com.badlogic.gdx.graphics.g2d.Batch batch) {
    }

    @Override
    public void onInput(final ApiController controller) {
        this.boardController.setSender(controller);
    }

    @Override
    public void setInputHandler(final ScoreboardView parameters) {
        this.touchSource = parameters;
        this.boardController.setView(this.touchSource);
    }

    @Override
    public void onBegin() {
        this.inputEnabled = true;
        this.touchSource.startMatchTimer();
        this.boardController.startRound();
    }

    @Override
    public void onUpdate(final float delta) {
        // The frame listener stays null until setFrameListener supplies one.
        if (this.progressListener != null) {
            this.progressListener.accept(delta);
        }
        this.boardController.update(delta);
        this.board.setSpeed(delta);
        this.scoreBoard.setSpeed(delta);
    }

    @Override
    public void onTick(final long tickCounter) {
        // The engine steps before the controller's time check; -1 from adjustTime leaves the
        // pending tick alone, and any other value replaces it.
        this.cluster.simulateTick(tickCounter);
        final long time = this.boardController.adjustTime(tickCounter);
        if (time != -1) {
            this.setPendingTick(time);
        }
    }

    @Override
    public void onSnapshot(final long tickCounter) {
        this.boardController.stopRound(tickCounter);
    }

    @Override
    public RoundConfiguration createIcons() {
        // Round icons: the byte 3, then the black, blue and red flag regions looked up by name in
        // the drawable atlas.
        return new RoundConfiguration((byte) 3,
                AtlasAssets.drawableAtlas.findRegion("ic_flag_black"),
                AtlasAssets.drawableAtlas.findRegion("ic_flag_blue"),
                AtlasAssets.drawableAtlas.findRegion("ic_flag_red"));
    }

    /**
     * Main constructor; the shorter one fills in the tick rate and the starting tick.
     */
    public OnlineGameScreen(final GameConfiguration data, final Stage stage, final Boolean first, final Boolean second, final int ticksPerSecond, final long initialTick) {
        super(data, stage, first, second, ticksPerSecond, initialTick);
    }
}
