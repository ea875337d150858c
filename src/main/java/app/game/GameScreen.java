/*
 * Builds and drives a physics-backed puzzle screen whose game logic lives in a PopStarBoard
 * presenter. initialize() adds a checker background, a GameBoard built on the inherited
 * physicsWorld, and a GameHud, then creates the presenter from the board and HUD. Most later
 * lifecycle callbacks forward to that presenter, so initialize() has to run before them, and
 * setInputHandler() has to run before onReset(). The inputEnabled flag gates drag input: onBegin()
 * and onResumeInput() set it, while onFinish() and onRestart() clear it.
 */
package app.game;

import app.config.GameConfiguration;
import app.config3.GameConfig;
import app.physics2.BoardBodies;
import app.physics2.Physics;
import scoreboard.ScoreboardView;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.game.support.hud.ActionOnItemState;
import game.CheckerBackground;
import game.GameBoard;
import game.GameHud;
import game.analytics.LeaderboardHelper;
import game.node.PhysicsGameNode;
import game.popstar.PopStarBoard;

public final class GameScreen extends PhysicsGameNode {

    private PopStarBoard presenter;
    private ScoreboardView model;

    private boolean inputEnabled;

    public GameScreen(Stage stage, GameConfiguration config, Boolean gameMode, Boolean powerUps){
        // The short constructor fills in 60 frames per second, an animation speed of 0, the shared
        // Physics gravity, and the physics-debugging flag from the active profile.
        this(stage, config, gameMode, powerUps,
                60, 0L,
                Physics.gravity, GameConfig.profile.isPhysicsDebugging());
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
        if(!inputEnabled) return false;
        // Only the first pointer drives the board, so extra fingers in a multi-touch gesture are
        // ignored; every path returns false.
        if(pointer != 0) return false;
        presenter.onTouch(x, y);
        return false;
    }

    public GameScreen(Stage stage, GameConfiguration config, Boolean gameMode, Boolean powerUps,
                      int GAME_FPS, long PUZZLE_SPEED_ANIMATION, Vector2 gravity, boolean profile) {
        super(config, stage, gameMode, powerUps, GAME_FPS, PUZZLE_SPEED_ANIMATION, gravity, profile);
    }

    @Override
    public void initialize() {
        addActor(new CheckerBackground());
        GameBoard gameBoard = new GameBoard(physicsWorld, new BoardBodies());
        addActor(gameBoard);

        GameHud hud = new GameHud();
        addActor(hud);

        // The presenter keeps the board and HUD it is given here, so actors added after this point
        // are not visible to it.
        presenter = new PopStarBoard(gameBoard, hud);
    }

    @Override
    public void onMessage(String actionType, int time) {
        presenter.addItem(actionType, time);
    }

    @Override
    public ActionOnItemState getActionState() {
        return presenter.shuffleItem();
    }

    @Override
    public void onFinish() {
        inputEnabled = false;
    }

    @Override
    public void onEnter() {
        // Re-submits the score stored for this configuration's id each time the screen is entered.
        LeaderboardHelper.submitLevel(LeaderboardHelper.getSavedScore(gameConfig.id));
    }

    @Override
    public void onReset() {
        model.startGame();
    }

    @Override
    public void onRestart() {
        // Input is cleared before the pause cover is shown so drags cannot reach the board while
        // it is covered; onResumeInput() undoes both steps.
        inputEnabled = false;
        presenter.showPauseCover();
    }

    @Override
    public void onResumeInput() {
        inputEnabled = true;
        presenter.hidePauseCover();
    }

    @Override
    public void onRefresh() {
        presenter.loadGame();
    }

    @Override
    public void drawContent(com.badlogic.gdx.graphics.g2d.Batch batch) {

    }

    @Override
    public void setInputHandler(ScoreboardView model) {
        this.model = model;
        // The same ScoreboardView is kept for onReset() and handed to the presenter as its
        // callback.
        presenter.setCallback(model);
    }

    @Override
    public void onBegin() {
        inputEnabled = true;
        presenter.resume();
    }

    @Override
    public void onUpdate(float delta) {
        // Each frame passes both the frame delta and the inherited tick value through to the
        // presenter.
        presenter.update(delta, getTickValue());
    }
}
