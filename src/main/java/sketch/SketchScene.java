/*
 * Hosts a physics-based drawing game as a game node. It builds a stage on the node's camera and
 * physics world, and a controller that drives that stage. The active flag is set by onBegin and
 * onResumeInput and cleared by onFinish and onRestart. It decides whether drags reach the
 * controller and is passed to the stage on every update. setInputHandler must run before onReset,
 * which uses the stored HUD.
 */
package sketch;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.drareno.DrareNoGame;
import app.braretia.DrareNoStage;
import app.config.GameConfiguration;
import game.analytics.LeaderboardHelper;
import game.node.PhysicsGameNode;
import app.physics2.Physics;
import scoreboard.ScoreboardView;
import app.config3.GameConfig;

public final class SketchScene extends PhysicsGameNode {

	private boolean active;
	private ScoreboardView paintView;

	private DrareNoGame canvasController;

	private DrareNoStage canvas;

	public SketchScene(Stage stage, GameConfiguration gameConfig, Boolean online, Boolean master) {
		// The defaults are 60 ticks per second, snapshot interval 0, the default gravity, and the
		// physics-debugging flag of the profile.
		this(stage, gameConfig, online, master, 60, 0L, Physics.gravity,
				GameConfig.profile.isPhysicsDebugging());
	}

	public SketchScene(Stage stage, GameConfiguration gameConfig, Boolean online, Boolean master, int ticksPerSecond,
			long defaultSnapshotInterval, Vector2 defaultGravity, boolean manuallyUpdateDrawPosition) {
		super(gameConfig, stage, online, master, ticksPerSecond, defaultSnapshotInterval, defaultGravity,
				manuallyUpdateDrawPosition);
	}

	@Override
	public void initialize() {
		com.badlogic.gdx.graphics.Camera c = camera;
		// The stage receives the camera together with the camera's y position as it is at
		// initialization.
		canvas = new DrareNoStage(c, c.position.y, physicsWorld);
		addActor(canvas);
		canvasController = new DrareNoGame(canvas);
	}

	@Override
	public void onDispose() {
		// The camera is reset through the stage before the parent's dispose runs.
		canvas.resetCamera();
		super.onDispose();
	}

	@Override
	public void onFinish() {
		active = false;
	}

	@Override
	public void drawContent(com.badlogic.gdx.graphics.g2d.Batch batch) {

	}

	@Override
	public void onEnter() {
		// On entry, the saved score for this game's id is read and submitted as the level.
		int currentScore = LeaderboardHelper.getSavedScore(gameConfig.id);
		LeaderboardHelper.submitLevel(currentScore);
	}

	@Override
	public void onReset() {
		paintView.startGame();
	}

	@Override
	public void onRestart() {
		active = false;
	}

	@Override
	public void onResumeInput() {
		active = true;
	}

	@Override
	public void onRefresh() {
		// A refresh reloads the controller's saved progress.
		canvasController.loadProgress();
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
		// Drags reach the controller only while active and only from the first pointer. The method
		// always returns false, so it never consumes the event.
		if (!active) {
			return false;
		}
		if (pointer != 0) {
			return false;
		}
		canvasController.onTap(x, y);
		return false;
	}

	@Override
	public void setInputHandler(ScoreboardView p2) {
		paintView = p2;
		canvasController.setHud(p2);
	}

	@Override
	public void onBegin() {
		active = true;
		canvasController.startGame();
	}

	@Override
	public void onUpdate(float delta) {
		canvasController.updateTweens(delta);
		// The stage gets the active flag every frame along with the delta.
		canvas.update(delta, active);
	}

}
