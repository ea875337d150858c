/*
 * Adds the background, grid and HUD actors, then builds the Board2048 on the grid and HUD. It
 * forwards tick updates, swipes, saved-game loading and scoreboard wiring to the board. The active
 * flag turns on in onBegin and onResumeInput and off in onFinish and onRestart.
 */
package app.gameplay;

import com.badlogic.gdx.scenes.scene2d.Stage;

import app.config.GameConfiguration;
import game.analytics.LeaderboardHelper;
import game.board2048.Board2048Background;
import game.board2048.Board2048Grid;
import game.board2048.BoardHudLayer;
import game.node.TickingGameNode;
import game2048.Board2048;
import scoreboard.ScoreboardView;

/**
 * Hosts a Board2048 game. The swipe hooks reach the game only while active is true: onStart is a
 * fling down, onStop left, onPause right and onResume up. The board's rows run along x, so its
 * moveLeft slides the tiles down the screen and its moveUp slides them left.
 */
public final class GameplayScreen extends TickingGameNode {

  private Board2048 gameLogic;
  private ScoreboardView currentLevel;

  private boolean active;

  public GameplayScreen(
      Stage stage,
      GameConfiguration gameConfig,
      Boolean isPlayAgain,
      Boolean isMultiplayer) {
    // Defaults tickRate to 60 and initialTick to 0.
    this(stage, gameConfig, isPlayAgain, isMultiplayer, 60, 0);
  }

  @Override
  public void onStart() {
    if (!active) {
      return;
    }
    this.gameLogic.moveLeft();
  }

  @Override
  public void onStop() {
    if (!active) {
      return;
    }
    this.gameLogic.moveUp();
  }

  @Override
  public void onPause() {
    if (!active) {
      return;
    }
    this.gameLogic.moveDown();
  }

  @Override
  public void onResume() {
    if (!active) {
      return;
    }
    this.gameLogic.moveRight();
  }

  @Override
  public boolean onTouchDown(int screenX, float x, float y) {
    // Returning false leaves touch events unconsumed; moves arrive only through the swipe hooks.
    return false;
  }

  @Override
  public boolean onTouchUp(int screenX, float x, float y) {
    return false;
  }

  @Override
  public boolean onTouchDragged(int screenX, float x, float y) {
    return false;
  }

  @Override
  public void initialize() {
    // Actors draw in the order added, so the background sits under the grid and the HUD is drawn
    // on top.
    addActor(new Board2048Background());
    Board2048Grid grid = new Board2048Grid();
    addActor(grid);

    BoardHudLayer hud = new BoardHudLayer();
    addActor(hud);

    // gameLogic exists only after initialize, so setInputHandler, onBegin, onUpdate and onRefresh
    // must come later or they throw NullPointerException.
    this.gameLogic = new Board2048(grid, hud);
  }

  @Override
  public void onFinish() {
    active = false;
  }

  @Override
  public void onEnter() {
    // Reads the stored best score for this configuration's id and submits it.
    final int bestScore = LeaderboardHelper.getSavedScore(gameConfig.id);
    LeaderboardHelper.submitLevel(bestScore);
  }

  @Override
  public void onReset() {
    // Needs setInputHandler to have run first, since currentLevel is set only there.
    currentLevel.startGame();
  }

  @Override
  public void onRestart() {
    active = false;
  }

  @Override
  public void drawContent(com.badlogic.gdx.graphics.g2d.Batch batch) {}

  @Override
  public void onResumeInput() {
    active = true;
  }

  @Override
  public void onRefresh() {
    this.gameLogic.loadGame();
  }

  @Override
  public void setInputHandler(ScoreboardView level) {
    this.currentLevel = level;
    this.gameLogic.setListener(currentLevel);
  }

  @Override
  public void onBegin() {
    active = true;
    gameLogic.start();
  }

  @Override
  public void onUpdate(float delta) {
    // Updates run every tick even while active is false; only the swipe hooks are gated.
    gameLogic.update(delta);
  }

  public GameplayScreen(
      Stage stage,
      GameConfiguration gameConfig,
      Boolean isPlayAgain,
      Boolean isMultiplayer,
      int tickRate,
      long initialTick) {
    super(gameConfig, stage, isPlayAgain, isMultiplayer, tickRate, initialTick);
  }
}
