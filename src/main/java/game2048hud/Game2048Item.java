/*
 * Adapts a game controller to a ticking HUD node, forwarding lifecycle callbacks, item messages,
 * frame updates and drag input to it. The controller is created in initialize, so every delegating
 * method needs initialize to have run first. The inputEnabled flag gates touch forwarding: onBegin
 * and onResumeInput set it, while onFinish and onRestart clear it.
 */
package game2048hud;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.game.support.hud.ActionOnItemState;
import com.ixmeren.gamebox.game.support.hud.SingleGameItemConfiguration;

import app.config.GameConfiguration;

import app.sudoku.SudokuGameController;

import game.analytics.LeaderboardHelper;

import game.node.TickingGameNode;

import scoreboard.ScoreboardView;

import sudoku.SudokuScreen;

public final class Game2048Item extends TickingGameNode {
   private ScoreboardView listener;
   private boolean inputEnabled;
   private SudokuGameController logic;

   public Game2048Item(Stage stage, GameConfiguration config, Boolean primaryFlag, Boolean secondaryFlag) {
      // Passes 60 and 0L as the duration and elapsed arguments of the full constructor.
      this(stage, config, primaryFlag, secondaryFlag, 60, 0L);
   }

   @Override
   public SingleGameItemConfiguration getItemConfiguration() {
      return new SingleGameItemConfiguration("ic_item_idea", SingleGameItemConfiguration.Effect.BLINK);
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
      // Forwards only the first pointer's drags while input is enabled. It returns false in every
      // case, so the event is never reported as handled.
      if(!this.inputEnabled) {
         return false;
      } else if(pointer != 0) {
         return false;
      } else {
         this.logic.onTouch(x, y);
         return false;
      }
   }

   @Override
   public void initialize() {
      SudokuScreen sudokuScreen = new SudokuScreen();
      this.addActor(sudokuScreen);
      // The controller drives the screen actor just added to this node.
      this.logic = new SudokuGameController(sudokuScreen);
   }

   @Override
   public void onMessage(String item, int count) {
      this.logic.addItem(item, count);
   }

   @Override
   public ActionOnItemState getActionState() {
      return this.logic.useItem();
   }

   @Override
   public void onFinish() {
      this.inputEnabled = false;
   }

   @Override
   public void onEnter() {
      // Reports the score saved for this configuration's id each time the node is entered.
      LeaderboardHelper.submitLevel(LeaderboardHelper.getSavedScore(this.gameConfig.id));
   }

   @Override
   public void onReset() {
      this.listener.startGame();
   }

   @Override
   public void onRestart() {
      this.inputEnabled = false;
      this.logic.pause();
   }

   @Override
   public void onResumeInput() {
      this.inputEnabled = true;
      this.logic.start();
   }

   @Override
   public void onRefresh() {
      this.logic.loadGame();
   }

   @Override
   public void drawContent(com.badlogic.gdx.graphics.g2d.Batch batch) {
   }

   @Override
   public void setInputHandler(ScoreboardView listener) {
      this.listener = listener;
      // Kept here for onReset, and also handed to the controller for its own reports.
      this.logic.setListener(listener);
   }

   @Override
   public void onBegin() {
      this.inputEnabled = true;
      this.logic.resumeGame();
   }

   @Override
   public void onUpdate(float delta) {
      this.logic.update(delta);
   }

   public Game2048Item(Stage stage, GameConfiguration config, Boolean primaryFlag, Boolean secondaryFlag, int duration, long elapsed) {
      super(config, stage, primaryFlag, secondaryFlag, duration, elapsed);
   }
}
