/*
 * Runs a memory game screen whose behaviour all sits in a MemoryGamePresenter built over a board
 * scene and a score HUD scene. A touchEnabled flag gates drag forwarding to the presenter: it is
 * set on begin and resume and cleared on finish and restart. initialize must run before any hook
 * that uses controller, and setInputHandler must run before onReset, which starts the game through
 * the stored session.
 */
package app.screen;

import com.badlogic.gdx.scenes.scene2d.Stage;

import app.config.GameConfiguration;

import memory.MemoryAssets;

import scoreboard.ScoreboardView;

import cardmatch.MemoryGamePresenter;

import game.analytics.LeaderboardHelper;

import game.node.TickingGameNode;

import memory2.MemoryBoardScene;

import memory2.ScoreHudScene;

/**
 * The main gameplay screen that hosts a {@link MemoryGamePresenter} and
 * delegates all game logic to it.
 *
 * <p>This screen only handles:
 * <ul>
 *     <li>Creating the presenter and scenes</li>
 *     <li>Lifecycle delegation (start/pause/resume/reset)</li>
 *     <li>State loading on refresh</li>
 *     <li>Touch input forwarding</li>
 * </ul>
 */
public final class GameScreen extends TickingGameNode {

    private MemoryGamePresenter controller;
    private ScoreboardView session;
    private boolean touchEnabled;

    public GameScreen(Stage stage, GameConfiguration gameConfig,
                      Boolean localMode, Boolean secondaryFlag) {
        // Delegates with a fastForwardTimes of 60 and an elapsed of 0L.
        this(stage, gameConfig, localMode, secondaryFlag, 60, 0L);
    }

    @Override
    public boolean onTouchDown(int pointer, float x, float y) {
        // Down and up events are ignored; only drag events reach the presenter.
        return false;
    }

    @Override
    public boolean onTouchUp(int pointer, float x, float y) {
        return false;
    }

    @Override
    public boolean onTouchDragged(int pointer, float x, float y) {
        if (!touchEnabled) return false;
        // Only the first pointer counts, so extra fingers are ignored.
        if (pointer != 0) return false;
        controller.onTouch(x, y);
        // Returns false even after forwarding, so the drag is not reported as handled.
        return false;
    }

    public GameScreen(Stage stage, GameConfiguration gameConfig,
                      Boolean localMode, Boolean secondaryFlag,
                      int fastForwardTimes, long elapsed) {
        super(gameConfig, stage, localMode, secondaryFlag, fastForwardTimes, elapsed);
    }

    @Override
    public void initialize() {
        MemoryBoardScene board = new MemoryBoardScene(new MemoryAssets());
        addActor(board);

        ScoreHudScene scoreHud = new ScoreHudScene();
        addActor(scoreHud);

        controller = new MemoryGamePresenter(board, scoreHud);
    }

    @Override
    public void onFinish() {
        // Input goes off before the pause, so no drag reaches a paused presenter.
        this.touchEnabled = false;
        controller.pause();
    }

    @Override
    public void onEnter() {
        // Submits the score saved for this game's id when the screen is entered.
        LeaderboardHelper.submitLevel(LeaderboardHelper.getSavedScore(this.gameConfig.id));
    }

    @Override
    public void onReset() {
        session.startGame();
    }

    @Override
    public void onRestart() {
        this.touchEnabled = false;
        controller.suspend();
    }

    @Override
    public void onResumeInput() {
        this.touchEnabled = true;
        controller.resume();
    }

    @Override
    public void onRefresh() {
        controller.loadState();
    }

    @Override
    public void drawContent(com.badlogic.gdx.graphics.g2d.Batch batch) {
    }

    @Override
    public void setInputHandler(ScoreboardView screen) {
        this.session = screen;
        controller.setScreen(screen);
    }

    @Override
    public void onBegin() {
        this.touchEnabled = true;
        controller.start();
    }

    @Override
    public void onUpdate(float delta) {
        // Each update passes the presenter both the delta and the node's tick value.
        controller.update(delta, getTickValue());
    }
}
