/*
 * Connects a TimedGameLogic controller to a GameBoard and a HomeScreen overlay, and passes the
 * node's lifecycle calls, messages and drag input on to it. initialize creates the actors and the
 * controller, so every method that touches searchController, setInputHandler included, depends on
 * it having run first. setInputHandler also keeps the ScoreboardView that onReset starts.
 * touchEnabled gates drag input: onBegin and onResumeInput set it, and onFinish and onRestart
 * clear it.
 */
package app.hud.item;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.game.support.hud.ActionOnItemState;
import com.ixmeren.gamebox.game.support.hud.SingleGameItemConfiguration;

import app.assets3.SpriteAssets;
import app.config.GameConfiguration;
import app.game4.BoardScreen;
import app.game4.GameBoard;
import app.game4.HomeScreen;
import game.analytics.LeaderboardHelper;
import game.node.TickingGameNode;
import game.timed.TimedGameLogic;
import scoreboard.ScoreboardView;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Item HUD for the search item.
 */
public final class SearchItemHud extends TickingGameNode {
    /**
     * Timed game logic controller.
     */
    private TimedGameLogic searchController;

    /**
     * Scoreboard view set through {@link #setInputHandler(ScoreboardView)}.
     */
    private ScoreboardView scoreboard;

    /**
     * Flag controlling whether this HUD accepts drag input.
     */
    private boolean touchEnabled;

    /**
     * Creates the search HUD for the supplied configuration.
     */
    public SearchItemHud(
        Stage uiStage,
        GameConfiguration config,
        Boolean localizeText,
        Boolean aiControllable
    ) {
        // This delegates to the full constructor at the end of the class, with a time limit of 60
        // and a start time of 0.
        this(uiStage, config, localizeText, aiControllable, 60, 0L);
    }

    /** {@inheritDoc} */
    @Override
    public SingleGameItemConfiguration getItemConfiguration() {
        return new SingleGameItemConfiguration(
            "ic_item_search",
            SingleGameItemConfiguration.Effect.BLINK
        );
    }

    /** {@inheritDoc} */
    @Override
    public boolean onTouchDown(int pointer, float screenX, float screenY) {
        // Touch down and touch up are ignored; only drags reach the controller.
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean onTouchUp(int pointer, float screenX, float screenY) {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean onTouchDragged(int pointer, float screenX, float screenY) {
        // Drags arriving before onBegin or onResumeInput, or after onFinish or onRestart, are
        // dropped here.
        if (!touchEnabled) return false;

        // Only the first pointer steers the search; other fingers are ignored.
        if (pointer != 0) {
            return false;
        }

        searchController.onTouch(screenX, screenY);
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public void initialize() {
        BoardScreen top = new BoardScreen();
        addActor(top);

        // The controller gets the board and the overlay created here; the BoardScreen is only
        // added as an actor.
        GameBoard board = new GameBoard(new SpriteAssets());
        addActor(board);

        HomeScreen overlay = new HomeScreen();
        addActor(overlay);

        // Controller wiring.
        searchController = new TimedGameLogic(board, overlay);
    }

    /** {@inheritDoc} */
    @Override
    public void onMessage(String event, int amount) {
        // The event name and amount are passed through unchanged to be scheduled by the
        // controller.
        searchController.scheduleEvent(event, amount);
    }

    /** {@inheritDoc} */
    @Override
    public ActionOnItemState getActionState() {
        return searchController.useItem();
    }

    /** {@inheritDoc} */
    @Override
    public void onFinish() {
        touchEnabled = false;
        searchController.halt();
    }

    /** {@inheritDoc} */
    @Override
    public void onEnter() {
        // The score saved for this configuration's id is read and submitted on entry.
        int score = LeaderboardHelper.getSavedScore(gameConfig.id);
        LeaderboardHelper.submitLevel(score);
    }

    /** {@inheritDoc} */
    @Override
    public void onReset() {
        // scoreboard stays null until setInputHandler has been called.
        scoreboard.startGame();
    }

    /** {@inheritDoc} */
    @Override
    public void onRestart() {
        // Input is switched off together with the pause, and onResumeInput switches both back on.
        touchEnabled = false;
        searchController.pause();
    }

    /** {@inheritDoc} */
    @Override
    public void onResumeInput() {
        touchEnabled = true;
        searchController.resumeGame();
    }

    /** {@inheritDoc} */
    @Override
    public void onRefresh() {
        searchController.loadGame();
    }

    /** {@inheritDoc} */
    @Override
    public void drawContent(Batch batch) {
        // Nothing to draw.
    }

    /** {@inheritDoc} */
    @Override
    public void setInputHandler(ScoreboardView inputHandler) {
        scoreboard = inputHandler;
        // The same view is also handed to the controller, so initialize must already have created
        // it.
        searchController.setScreen(inputHandler);
    }

    /** {@inheritDoc} */
    @Override
    public void onBegin() {
        touchEnabled = true;
        searchController.start();
    }

    /** {@inheritDoc} */
    @Override
    public void onUpdate(float deltaSeconds) {
        long ticks = getTickValue();
        // The controller receives the frame delta together with the node's current tick value.
        searchController.update(deltaSeconds, ticks);
    }

    /**
     * Creates the search HUD for the supplied configuration.
     */
    public SearchItemHud(
        Stage uiStage,
        GameConfiguration config,
        Boolean localizeText,
        Boolean aiControllable,
        int timeLimit,
        long startTime
    ) {
        // config is passed before uiStage, the order the superclass constructor takes.
        super(config, uiStage, localizeText, aiControllable, timeLimit, startTime);
    }
}
