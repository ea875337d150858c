/*
 * Drives a gomoku match on top of a ticking game node. initialize builds the board, a backup
 * cache, a match controller and the game logic, then wires the controller's rollback, restore and
 * lag callbacks back into this scene. Remote messages arrive as ZeroArray payloads, and this scene
 * unpacks them into calls on the logic and the scoreboard HUD. The inputEnabled flag, switched by
 * the lifecycle hooks, decides whether drags reach the logic. setInputHandler must run before
 * onRemoteState, onRemoteMove or onBegin, because those use gameUi.
 */
package gomoku;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.game.dual.gomoku.logic.GameLogic;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.nordebex.common.data.zero.ZeroArray;

import app.theme.GomokuSkin;
import gomoku.cache.GomokuBackupCache;
import app.config.GameConfiguration;
import functional.Callback;
import functional.Supplier;
import app.game.gomoku.GomokuGameScene;
import match.MatchController;
import app.network.ApiController;
import game.node.TickingGameNode;
import scoreboard.ScoreboardView;
import app.config3.GameConfig;

public final class GomokuScene extends TickingGameNode {

	private OnlinePageState pageState;
	private MatchController matchController;

	private GameLogic logic;
	private GomokuGameScene board;

	private ScoreboardView gameUi;
	/**
	 * turnState and playerSide are always set together through setSides. Outside local mode both
	 * start at 2 and are replaced when a remote state arrives.
	 */
	private byte turnState;
	private byte playerSide;
	private boolean inputEnabled;

	/**
	 * Called with each frame's delta from onUpdate. It stays null, and is skipped, until
	 * setFrameListener supplies one.
	 */
	private Callback<Float> progressListener;

	/**
	 * Delegates with 60 ticks per second and a snapshot interval of 0.
	 */
	public GomokuScene(Stage stage, GameConfiguration gameConfig, Boolean online, Boolean master) {
		this(stage, gameConfig, online, master, 60, 0L);
	}

	private void setSides(byte playerSide, byte turnState) {
		this.playerSide = playerSide;
		this.turnState = turnState;
	}

	private void submitMove(byte type) {
		logic.setMyPosition(type);
	}

	public GomokuScene(Stage stage, GameConfiguration gameConfig, Boolean online, Boolean master, int ticksPerSecond,
			long defaultSnapshotInterval) {
		super(gameConfig, stage, online, master, ticksPerSecond, defaultSnapshotInterval);
	}

	@Override
	public void initialize() {
		pageState = CommandController.INSTANCE.getOnlinePageState();
		board = new GomokuGameScene(new GomokuSkin(), localMode);
		addActor(board);
		// The controller needs this cache to restore the board, and the cache also needs the
		// logic. The logic can only be built after the controller, so it is handed to the cache
		// once it exists, below.
		GomokuBackupCache backup = new GomokuBackupCache(board);
		matchController = new MatchController(localMode, getTickCounter(), backup);
		matchController.setFastForwardThreshold(0.5f);
		// Rollback requests from the controller replay the scene up to the given time through
		// fastForward. The restored supplier reports whether such a replay is running.
		matchController.setRollbackRequest(new Callback<Long>() {

			@Override
			public void accept(Long time) {
				GomokuScene.this.fastForward(time);
			}
		});
		matchController.setRestoredSupplier(new Supplier<Boolean>() {

			@Override
			public Boolean get() {
				return GomokuScene.this.isFastForwarding();
			}
		});
		// The listener reads the logic field when it fires, not when it is created, so the field's
		// later assignment below is what it sees.
		matchController.setLagListener(new Callback<Boolean>() {

			@Override
			public void accept(Boolean input) {
				logic.setInputEnabled(input);
			}
		});
		logic = new GameLogic(matchController, board, localMode, secondaryFlag);
		backup.setGameLogic(logic);
		// In local mode both side fields keep their default of 0.
		if (!localMode)
			setSides((byte) 2, (byte) 2);
	}

	@Override
	public void onDispose() {
		// Tears down the controller state, then the logic, then detaches the scene from its
		// parent.
		matchController.reset();
		logic.release();
		remove();
	}

	@Override
	public void onActivate() {
		logic.reportState();
	}

	@Override
	public void onDeactivate() {
		// Deactivation only clears the controller's queues; the logic and the board are not
		// touched.
		matchController.clearQueues();
	}

	@Override
	public void onFinish() {
		inputEnabled = false;
	}

	@Override
	public void onRestart() {
		inputEnabled = false;
	}

	@Override
	public void onRemoteStop() {
		logic.reportState();
	}

	@Override
	public void onRemoteEnd() {
		inputEnabled = false;
	}

	@Override
	public void onResumeInput() {
		inputEnabled = true;
	}

	@Override
	public void onRemoteStart(ZeroArray data) {
		inputEnabled = true;
		// The long at index 1 is passed straight to sendFinish.
		long time = data.getLong(1);
		logic.sendFinish(time);
	}

	@Override
	public void onRemoteState(ZeroArray data) {
		// Payload layout: index 1 is the start tick, index 2 a side byte, and indexes 3 and 4 two
		// shorts for this player's and the opponent's time. The first of these shorts is also
		// shown as the HUD's total time.
		long expiry = data.getLong(1);
		// The server's start tick less the profile's simulated lag; for example, 10000 with a lag
		// of 600 gives 9400.
		long tick = expiry - GameConfig.profile.getSimulatedLagMillis();
		byte state = data.getByte(2);
		short mine = data.getShort(3);
		short theirs = data.getShort(4);
		// The room position becomes turnState, while the payload byte becomes playerSide.
		byte roomState = (byte) pageState.getUserInfoMe().positionInRoom.get();
		setSides(state, roomState);
		setPendingTick(tick);
		gameUi.setTotalTime(mine);
		logic.setTimeInfo(mine, theirs, tick);
	}

	@Override
	public void onRemoteMove(ZeroArray data) {
		gameUi.stopMatchTimer();
		gameUi.stopAllTurnTimers();
		String name = data.getString(1);
		// A longer payload carries an end time and two shorts passed as won and drawn. A payload
		// holding only the name ends the match with -1 and zeros instead.
		if (data.size() > 2) {
			long time = data.getLong(2);
			short won = data.getShort(3);
			short drawn = data.getShort(4);
			logic.endMatchByName(name, time, won, drawn);
		} else {
			logic.endMatchByName(name, -1L, (short) 0, (short) 0);
		}
	}

	@Override
	public void setFrameListener(Callback<Float> listener) {
		progressListener = listener;
	}

	@Override
	public void onSnapshot(long time) {
		logic.onTimeTick(time);
	}

	@Override
	public void onTickStart(float dt) {

	}

	@Override
	public void onTickEnd(float dt) {

	}

	@Override
	public void onRefresh() {
		// turnState goes to setMyPosition and playerSide to onReady.
		submitMove(turnState);
		logic.onReady(playerSide);
	}

	@Override
	public void onRemoteAction(ZeroArray data, boolean isOwnInput) {
		logic.onNetworkData(data, isOwnInput);
	}

	@Override
	public void onTick(long time) {
		matchController.simulateTick(time);
		long left = logic.getRemainingTime(time);
		// A result of -1 leaves the pending tick unchanged; any other value replaces it.
		if (left != -1) {
			setPendingTick(left);
		}
	}

	@Override
	public void onInput(ApiController api) {
		logic.setMatchListener(api);
	}

	@Override
	public void setInputHandler(ScoreboardView p2) {
		gameUi = p2;
		logic.setHud(p2);
	}

	@Override
	public void onBegin() {
		inputEnabled = true;
		gameUi.startMatchTimer();
		// Starts the match timer on the HUD, then starts the logic with the current playerSide.
		logic.startMatchWith(playerSide);
	}

	@Override
	public void onUpdate(float dt) {
		if (progressListener != null)
			progressListener.accept(dt);
		logic.update(dt);
		board.update(dt);
	}

	@Override
	public void drawContent(com.badlogic.gdx.graphics.g2d.Batch batch) {

	}

	@Override
	public boolean onTouchDown(int pointer, float x, float y) {
		return false;
	}

	@Override
	public boolean onTouchUp(int pointer, float x, float y) {
		return false;
	}

	@Override
	public boolean onTouchDragged(int pointer, float x, float y) {
		// Only drags from the first pointer, and only while input is enabled, reach the logic. The
		// method always returns false, so it never consumes the event.
		if (!inputEnabled)
			return false;
		if (pointer != 0)
			return false;
		logic.onTouch(x, y);
		return false;
	}
}
