/*
 * Runs one knife match, local or online, as a ticking game node. initialize builds two slot
 * scenes, a MileVanEngine that simulates ticks and can ask this node to fast-forward, and a
 * DualMatch round controller that both the engine's lag listener and the MileVanCache state
 * handler point to. Remote packets arrive as ZeroArray objects; fields are read by position and
 * passed to the round controller. inputEnabled decides whether touches reach the controller. The
 * byte phase holds the room side and sets the camera rotation on refresh. setInputHandler must run
 * after initialize, because it hands the scoreboard to roundController.
 */
package game.battle;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.nordebex.common.data.zero.ZeroArray;

import pelvoro.MileVanAnimations;
import app.assets.AtlasAssets;
import game.fruit.MileVanCache;
import functional.Callback;
import functional.Supplier;
import app.config.GameConfiguration;
import sydevia.MileVanEngine;
import scoreboard.ScoreboardView;
import app.hud4.RoundConfiguration;
import peltetro.DualMatch;
import app.model.OnlineGameUserInfo;
import app.network.ApiController;
import game.node.TickingGameNode;
import app.config3.GameConfig;
import app.slots.DualSlotScene;
import app.slots.SingleSlotScene;

public final class KnifeGamePage extends TickingGameNode {

	/**
	 * Room side: 0 after initialize, 2 for online play, then the player's positionInRoom once a
	 * remote state arrives.
	 */
	private byte phase;
	/**
	 * Set true by onRemoteStart, onResumeInput and onBegin. Set false by onFinish, onRestart and
	 * onRemoteEnd.
	 */
	private boolean inputEnabled;
	private Callback<Float> progressListener;
	private ScoreboardView eventCounter;

	// Engine
	private DualMatch roundController;
	private MileVanEngine matchEngine;

	// Game
	private SingleSlotScene targetMotion;
	private DualSlotScene playerMotion;

	private OnlinePageState pageState;
	private OnlineGameUserInfo commands;


	private void setPhase(byte phase) {
		this.phase = phase;
	}

	/**
	 * Reorders the arguments so the game parameters come first, and supplies 60 and 0 as the two
	 * trailing superclass arguments.
	 */
	public KnifeGamePage(Stage stage, GameConfiguration gameParameters, Boolean v4, Boolean v5) {
		this(gameParameters, stage, v4, v5, 60, 0);
	}

	public KnifeGamePage(GameConfiguration gameParameters, Stage stage, Boolean v1, Boolean v2, int v3, long v4) {
		super(gameParameters, stage, v1, v2, v3, v4);
	}

	/**
	 * Maps a player's email to a room side. The local user's email gives their own positionInRoom;
	 * any other email gives the opposite side. Example: local side 1 with the opponent's email
	 * gives 2. For the opponent, any local value other than 1 gives 1.
	 */
	private byte resolveSide(String auth) {
		int roomSide = commands.positionInRoom.get();
		if (commands.email.get().equals(auth)) {
			return (byte) roomSide;
		}
		return (byte) (roomSide == 1 ? 2 : 1);
	}

	/**
	 * Resets the up and direction vectors before rotating, so repeated calls don't build up turns.
	 * Phase 1 turns the view 180 degrees; any other phase leaves it unrotated.
	 */
	private void rotateKnife(int phase) {
		camera.up.set(0, 1, 0);
		camera.direction.set(0, 0, -1);
		((OrthographicCamera) camera).rotate(phase == 1 ? 180 : 0);
		camera.update();
	}

	@Override
	public boolean onTouchDown(int screenX, float screenY, float pointer) {
		// Returns false in every case. While input is off, nothing reaches the round controller.
		// In local mode, only a first argument of 0 gets through. In any mode, values above 2 are
		// dropped.
		if (!inputEnabled) {
			return false;
		}
		if (screenX != 0 && localMode) {
			return false;
		}
		if (screenX > 2) {
			return false;
		}
		roundController.onTouch(screenY, pointer);
		return false;
	}

	@Override
	public boolean onTouchUp(int screenX, float screenY, float pointer) {
		return false;
	}

	@Override
	public boolean onTouchDragged(int screenX, float screenY, float pointer) {
		return false;
	}

	@Override
	public void initialize() {
		this.phase = 0;

		// commands holds the local user's info, which resolveSide compares emails against.
		pageState = CommandController.INSTANCE.getOnlinePageState();
		commands = pageState.getUserInfoMe();

		playerMotion = new DualSlotScene();
		addActor(playerMotion);

		targetMotion = new SingleSlotScene(new MileVanAnimations());
		addActor(targetMotion);

		// The cache is created before roundController exists and receives it as its state once the
		// controller is built.
		MileVanCache stateHandler = new MileVanCache(targetMotion, playerMotion);

		matchEngine = new MileVanEngine(localMode, getTickCounter(), stateHandler);
		matchEngine.setFastForwardThreshold(0.5f);

		// The rollback request fast-forwards this node to the target time, and the restored
		// supplier reports whether a fast-forward is running. The lag listener reads
		// roundController only when called, so it works even though the field is assigned further
		// down.
		matchEngine.setRollbackRequest(new Callback<Long>() {

			@Override
			public void accept(Long targetTime) {
				fastForward(targetTime);
			}
		});

		matchEngine.setRestoredSupplier(new Supplier<Boolean>() {

			@Override
			public Boolean get() {
				return isFastForwarding();
			}
		});

		matchEngine.setLagListener(new Callback<Boolean>() {

			@Override
			public void accept(Boolean status) {
				roundController.setInputEnabled(status);
			}
		});

		roundController = new DualMatch(localMode, secondaryFlag, getTickCounter(), matchEngine, playerMotion, targetMotion);
		stateHandler.setState(roundController);

		// Online matches start in phase 2, which rotateKnife leaves unrotated, until onRemoteState
		// sets the real side.
		if (!localMode) {
			setPhase((byte) 2);
		}
	}

	@Override
	public void onActivate() {
		roundController.sendRoundStatus();
	}

	@Override
	public void onDeactivate() {
		matchEngine.clearQueues();
	}

	@Override
	public void onDispose() {
		matchEngine.reset();
		roundController.stopBot();
		remove();
	}

	@Override
	public void onFinish() {
		inputEnabled = false;
	}

	@Override
	public void onRemoteState(ZeroArray zeroIn) {
		// Field 1 is a time, reduced by the configured simulated lag in milliseconds. Field 2 is a
		// short used both as the scoreboard total and as the countdown length. Example: 10000 with
		// a lag of 200 gives 9800, which becomes the pending tick and the countdown start.
		long thoughtTime = zeroIn.getLong(1) - GameConfig.profile.getSimulatedLagMillis();
		short gameMode = zeroIn.getShort(2);

		// Takes the phase from positionInRoom so the next refresh turns the camera to the player's
		// side.
		setPhase((byte) pageState.getUserInfoMe().positionInRoom.get());
		setPendingTick(thoughtTime);
		eventCounter.setTotalTime(gameMode);
		roundController.startCountdown(gameMode, thoughtTime);
	}

	@Override
	public void onRestart() {
		inputEnabled = false;
	}

	@Override
	public void onRemoteAction(ZeroArray zeroIn, boolean restored) {
		roundController.readPacket(zeroIn, restored);
	}

	@Override
	public void onRemoteStart(ZeroArray zeroIn) {
		inputEnabled = true;

		long roundTime = zeroIn.getLong(1);
		roundController.sendRoundTime(roundTime);
	}

	@Override
	public void onRemoteStop() {
		roundController.sendRoundStatus();
	}

	@Override
	public void onResumeInput() {
		inputEnabled = true;
	}

	@Override
	public void onRemoteMove(ZeroArray zeroIn) {
		// The scoreboard timer stops before the move is reported. Packets with more than two
		// fields carry the time, fruit count and score at positions 2 to 4. Shorter ones send -1,
		// 0 and 0.
		eventCounter.stopMatchTimer();
		String playerMail = zeroIn.getString(1);

		// translate for internal check 1 or 2
		byte roomSide = resolveSide(playerMail);

		long elapsedTime = -1;
		short fruitCount = 0;
		short playerScore = 0;

		if (zeroIn.size() > 2) {
			elapsedTime = zeroIn.getLong(2);
			fruitCount = zeroIn.getShort(3);
			playerScore = zeroIn.getShort(4);
		}

		roundController.endMatch(playerMail, roomSide, elapsedTime, fruitCount, playerScore);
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
		// The camera and the match setup use the same phase, so the view and the board agree on
		// the side.
		rotateKnife(phase);
		roundController.setupMatch(phase);
	}

	@Override
	public void drawContent(com.badlogic.gdx.graphics.g2d.Batch batch) {
	}

	@Override
	public void onInput(ApiController messenger) {
		roundController.setListener(messenger);
	}

	@Override
	public void setInputHandler(ScoreboardView counter) {
		this.eventCounter = counter;
		// The scoreboard is kept here for timer and total-time calls and is also handed to the
		// round controller.
		roundController.setHud(counter);
	}

	@Override
	public void onBegin() {
		inputEnabled = true;
		eventCounter.startMatchTimer();
		roundController.startRound();
	}

	@Override
	public void onUpdate(float deltaTime) {
		// The optional progress listener receives each frame's delta before the round controller
		// updates.
		if (progressListener != null) {
			progressListener.accept(deltaTime);
		}

		roundController.update(deltaTime);

		targetMotion.setSpeed(deltaTime);
		playerMotion.setSpeed(deltaTime);
	}

	@Override
	public void onTick(long gameTime) {
		// After the engine simulates the tick, a synced time of -1 means nothing to schedule. Any
		// other value becomes the next pending tick.
		matchEngine.simulateTick(gameTime);

		long networkTime = roundController.getSyncedTime(gameTime);
		if (networkTime != -1) {
			setPendingTick(networkTime);
		}
	}

	@Override
	public void onSnapshot(long snapshotTime) {
		roundController.onTick(snapshotTime);
	}

	@Override
	public RoundConfiguration createIcons() {
		return new RoundConfiguration((byte) 5,//
				AtlasAssets.drawableAtlas.findRegion("ic_knife_black"),//
				AtlasAssets.drawableAtlas.findRegion("ic_knife_blue"),//
				AtlasAssets.drawableAtlas.findRegion("ic_knife_red"));
	}
}
