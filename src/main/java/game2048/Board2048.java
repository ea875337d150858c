/*
 * Runs the game logic of a four-by-four sliding-tile board that sits on top of a grid view whose
 * Tile objects it reads and writes directly. Each move gathers the non-empty cells of every row or
 * column, merges equal neighbours, pads the line back to four and writes it back, marking whether
 * anything changed. After the move, checkGameState decides between a win, a loss, or spawning a
 * tile and saving. Wins and losses stop input, save through SingleGameStore and schedule an
 * end-of-match report on the board's own TweenManager, so update must keep being called for that
 * report to fire.
 */
package game2048;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import app.assets.LocaleBundle;
import app.assets.SoundAssets;
import app.loading.ScoreSlot;
import app.preferences.SingleGameStore;
import app.render.BoardLoops;
import app.settings.AudioPlayer;

import com.ixmeren.gamebox.configuration.game.GameResult;
import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.resource.TextureAssets;

import functional.InputConsumer;

import game.analytics.LeaderboardHelper;
import game.board2048.Board2048Grid;
import game.board2048.BoardHudLayer;
import game.tile.Tile;
import game.tile.TileData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.Gdx;

import scoreboard.ScoreboardView;

public class Board2048 {
   private final BoardHudLayer hud;
   private final Board2048Grid view;
   /**
    * Same Tile objects the view holds, so every setValue here is what the view shows.
    */
   private final Tile[][] tiles;
   private boolean running;
   /**
    * Set during a move by merges or changed cells, and cleared only after a tile has been spawned.
    */
   private boolean tilesChanged;
   private boolean reached2048;
   private int score;
   private int level;
   private int bestScore;
   private String savedTiles;
   /**
    * Receives header updates and the end-of-match result; it must be set before the first merge or
    * load, since both call it.
    */
   private ScoreboardView listener;
   private final TweenManager tweenManager;
   private final List<Integer> restoredTiles;

   public Board2048(Board2048Grid view, BoardHudLayer hud) {
      this.view = view;
      this.hud = hud;
      this.tiles = view.getTiles();
      this.restoredTiles = new ArrayList();
      this.tweenManager = new TweenManager();
   }

   /**
    * Pads the end of the line up to four entries, so tiles settle at the left or top.
    */
   private void padWithEmpty(List<TileData> line) {
      for(int index = line.size(); index < 4; ++index) {
         line.add(index, new TileData());
      }
   }

   private void displayScore(int value) {
      this.hud.getFooter().setScore(value);
   }

   /**
    * Expects a padded line of exactly four entries. A cell whose value changes marks the board
    * changed, so a move that moves nothing adds no tile.
    */
   private void setRow(List<TileData> line, int row) {
      for(int col = 0; col < 4; ++col) {
         this.tilesChanged |= this.tiles[row][col].getValue() != line.get(col).getValue();
         this.tiles[row][col].setValue(line.get(col).getValue());
      }

   }

   private void updateHeader(int currentLevel, int best) {
      this.listener.setHeader(LocaleBundle.bundle.get("nomarkup_single_game_header_level"), String.valueOf(currentLevel), LocaleBundle.bundle.get("nomarkup_single_game_header_best"), String.valueOf(best));
   }

   private void animateScore(int value) {
      this.hud.getFooter().animateToScore(value);
   }

   /**
    * Compacts a row by skipping empty cells, e.g. a row of 2, empty, 2, empty yields a two-entry
    * line [2, 2] ready for merging.
    */
   private List<TileData> collectRow(int row) {
      ArrayList line = new ArrayList();

      for(int col = 0; col < 4; ++col) {
         if(!this.tiles[row][col].isEmpty()) {
            line.add(new TileData(this.tiles[row][col].getValue(), row, col));
         }
      }

      return line;
   }

   private List<TileData> collectColumn(int col) {
      ArrayList line = new ArrayList();

      for(int row = 0; row < 4; ++row) {
         if(!this.tiles[row][col].isEmpty()) {
            line.add(new TileData(this.tiles[row][col].getValue(), row, col));
         }
      }

      return line;
   }

   /**
    * Scans row by row and stops at the first empty cell.
    */
   private boolean hasEmptyTile() {
      for(int row = 0; row < 4; ++row) {
         for(int col = 0; col < 4; ++col) {
            if(this.tiles[row][col].isEmpty()) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Raises the best score as soon as the running score passes it, so the header shows the new
    * best during play, not only at the end.
    */
   private void addScore(int points) {
      this.score += points;
      if(this.bestScore < this.score) {
         this.bestScore = this.score;
      }

      this.animateScore(this.score);
      this.updateHeader(this.level, this.bestScore);
   }

   private boolean isBoardFull() {
      return !this.hasEmptyTile();
   }

   private boolean isGameOver() {
      return this.isBoardFull() && !this.canMerge();
   }

   /**
    * First compares each cell with its right neighbour, then with the one below, returning at the
    * first equal pair.
    */
   private boolean canMerge() {
      for(int row = 0; row < 4; ++row) {
         for(int col = 0; col < 3; ++col) {
            if(this.tiles[row][col].getValue() == this.tiles[row][col + 1].getValue()) {
               return true;
            }
         }
      }

      for(int row = 0; row < 3; ++row) {
         for(int col = 0; col < 4; ++col) {
            if(this.tiles[row][col].getValue() == this.tiles[row + 1][col].getValue()) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Merges from the start of a compacted line. Removing the partner before the index advances
    * means a merged tile is never merged again in the same move. Example: [2, 2, 2, 2] becomes [4,
    * 2, 2] at index 0, then [4, 4] at index 1. With [2, 2, 4], the first pair gives [4, 4], and
    * the loop then ends because index 1 is no longer below size - 1.
    */
   private void mergeTiles(List<TileData> line) {
      for(int index = 0; index < line.size() - 1; ++index) {
         if(line.get(index).getValue() == line.get(index + 1).getValue()) {
            int value = line.get(index).getValue();
            // Points are half the value of each source tile, e.g. two 8s merge into 16 and add 4.
            int points = value / 2;
            int merged = value * 2;
            if(merged == 2048) {
               this.reached2048 = true;
            }

            line.get(index).setValue(merged);
            this.addScore(points);
            line.remove(index + 1);
            this.tilesChanged = true;
         }
      }

   }

   private void showLoss() {
      this.running = false;
      // Captured before resetGame sets score to zero, so the end screen still reports the score of
      // the lost game.
      final int finalScore = this.score;
      LeaderboardHelper.submitLevel(finalScore);
      // Clears the stored game while keeping the best score, so a later load starts fresh.
      this.resetGame();
      // Cancels any pending tween so only this end-of-match callback remains; it fires after 0.5
      // seconds of update time.
      this.tweenManager.killAll();
      Tween.call(new aurelienribon.tweenengine.TweenCallback() {
         @Override
         public void onEvent(int i, BaseTween<?> baseTween) {
            // Moves the report onto the libGDX application thread with postRunnable.
            Gdx.app.postRunnable(new Runnable() {
               @Override
               public void run() {
                  TextureAssets.loadBackground();
                  Map<MatchKey, Object> result = new HashMap<>(4);
                  result.put(MatchKey.GAME_TYPE, GameType.SINGLE);
                  result.put(MatchKey.MATCH_RESULT, GameResult.LOSE);
                  result.put(MatchKey.SINGLE_LEFT_SLOT, new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_best"), Board2048.this.bestScore));
                  result.put(MatchKey.SINGLE_RIGHT_SLOT, new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_score"), finalScore));
                  result.put(MatchKey.SCREENSHOT, TextureAssets.screenTexture);
                  Board2048.this.listener.endMatch(result);
               }
            });
         }
      }).delay(0.5F).start(this.tweenManager);
   }

   /**
    * Order matters: a win is checked first, then a stuck board, and only then a spawn. A full
    * board with no equal neighbours ends the game even when the move changed nothing. After
    * spawning, the board is checked again, because the new tile may fill the last empty cell.
    */
   private void checkGameState() {
      if(this.reached2048) {
         this.running = false;
         LeaderboardHelper.submitLevel(this.score);
         // Also increments level before saving it.
         this.saveAdvancedState();
         this.tweenManager.killAll();
         Tween.call(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
               Gdx.app.postRunnable(new Runnable() {
                  @Override
                  public void run() {
                     TextureAssets.loadBackground();
                     Map<MatchKey, Object> result = new HashMap<>(4);
                     result.put(MatchKey.GAME_TYPE, GameType.SINGLE);
                     result.put(MatchKey.MATCH_RESULT, GameResult.WIN);
                     result.put(MatchKey.SINGLE_LEFT_SLOT, new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_best"), Board2048.this.bestScore));
                     result.put(MatchKey.SINGLE_RIGHT_SLOT, new ScoreSlot(LocaleBundle.bundle.get("nomarkup_single_game_end_match_score"), Board2048.this.score));
                     result.put(MatchKey.SCREENSHOT, TextureAssets.screenTexture);
                     Board2048.this.listener.endMatch(result);
                  }
               });
            }
         }).delay(0.5F).start(this.tweenManager);
      } else if(this.isGameOver()) {
         this.showLoss();
      } else if(this.tilesChanged) {
         this.view.spawnTile();
         if(this.isGameOver()) {
            this.showLoss();
         } else {
            this.saveGameState();
         }

         this.tilesChanged = false;
      }

   }

   /**
    * Parses the comma-separated cell values; a null or empty string leaves the list as it was.
    * Since String.split drops trailing empty strings, the trailing comma written by the save
    * methods adds no entry, e.g. "2,4," gives [2, 4]. A part that is not an integer makes
    * Integer.valueOf throw NumberFormatException.
    */
   private void restoreTiles(String saved, List<Integer> values) {
      if(saved != null && !saved.isEmpty()) {
         values.clear();
         String[] parts = saved.split(",");
         int count = parts.length;

         for(int index = 0; index < count; ++index) {
            String part = parts[index];
            values.add(Integer.valueOf(part));
         }

      }
   }

   private void resetGame() {
      this.score = 0;
      this.level = 1;
      this.savedTiles = "";
      SingleGameStore.saveGame2048(Integer.valueOf(this.bestScore), Integer.valueOf(this.score), Boolean.valueOf(false), Integer.valueOf(this.level), Boolean.valueOf(false), this.savedTiles);
   }

   private void saveGameState() {
      this.savedTiles = "";
      // Writes the cells in the order of BoardLoops.forEachCell, each value followed by a comma;
      // restoreTiles reads them back in that order.
      BoardLoops.forEachCell(new InputConsumer<Integer, Integer>() {
         @Override
         public void accept(Integer row, Integer col) {
            Board2048.this.savedTiles = Board2048.this.savedTiles + Board2048.this.tiles[row][col].getValue() + ",";
         }
      });
      // Unlike resetGame and saveAdvancedState, this save passes true as the third flag and false
      // as the fifth.
      SingleGameStore.saveGame2048(Integer.valueOf(this.bestScore), Integer.valueOf(this.score), Boolean.valueOf(true), Integer.valueOf(this.level), Boolean.valueOf(false), this.savedTiles);
   }

   private void saveAdvancedState() {
      this.savedTiles = "";
      BoardLoops.forEachCell(new InputConsumer<Integer, Integer>() {
         @Override
         public void accept(Integer row, Integer col) {
            Board2048.this.savedTiles = Board2048.this.savedTiles + Board2048.this.tiles[row][col].getValue() + ",";
         }
      });
      ++this.level;
      SingleGameStore.saveGame2048(Integer.valueOf(this.bestScore), Integer.valueOf(this.score), Boolean.valueOf(false), Integer.valueOf(this.level), Boolean.valueOf(true), this.savedTiles);
   }

   /**
    * Column counterpart of setRow: expects exactly four entries and flags any cell whose value
    * changes.
    */
   private void setColumn(List<TileData> line, int col) {
      for(int row = 0; row < 4; ++row) {
         this.tilesChanged |= this.tiles[row][col].getValue() != line.get(row).getValue();
         this.tiles[row][col].setValue(line.get(row).getValue());
      }

   }

   /**
    * Inserts at index 0, so the tiles stay at the right or bottom end of the line.
    */
   private void padFront(List<TileData> line) {
      for(int index = line.size(); index < 4; ++index) {
         line.add(0, new TileData());
      }

   }

   public void setListener(ScoreboardView listener) {
      this.listener = listener;
   }

   /**
    * Clears the win and change flags and re-enables moves, which every move method ignores while
    * running is false.
    */
   public void start() {
      this.reached2048 = false;
      this.tilesChanged = false;
      this.running = true;
   }

   /**
    * Drives the delayed end-of-match callbacks; without it they never fire.
    */
   public void update(float delta) {
      this.tweenManager.update(delta);
   }

   public void moveLeft() {
      if(this.running) {
         // Plays the sound on every accepted move, even one that moves no tile.
         AudioPlayer.playMusic(SoundAssets.shapeAppear);

         for(int index = 0; index < 4; ++index) {
            List line = this.collectRow(index);
            this.mergeTiles(line);
            this.padWithEmpty(line);
            this.setRow(line, index);
         }

         this.checkGameState();
      }
   }

   public void moveUp() {
      if(this.running) {
         AudioPlayer.playMusic(SoundAssets.shapeAppear);

         for(int index = 0; index < 4; ++index) {
            List line = this.collectColumn(index);
            this.mergeTiles(line);
            this.padWithEmpty(line);
            this.setColumn(line, index);
         }

         this.checkGameState();
      }
   }

   public void moveDown() {
      if(this.running) {
         AudioPlayer.playMusic(SoundAssets.shapeAppear);

         for(int index = 0; index < 4; ++index) {
            List line = this.collectColumn(index);
            // Reversing makes merging start from the bottom edge. After reversing back, padFront
            // fills the top. Example: a column of 2, 2, 2 becomes [4, 2] when reversed and merged,
            // then [2, 4], then [empty, empty, 2, 4].
            Collections.reverse(line);
            this.mergeTiles(line);
            Collections.reverse(line);
            this.padFront(line);
            this.setColumn(line, index);
         }

         this.checkGameState();
      }
   }

   public void moveRight() {
      if(this.running) {
         AudioPlayer.playMusic(SoundAssets.shapeAppear);

         for(int index = 0; index < 4; ++index) {
            List line = this.collectRow(index);
            // Same reverse-merge-reverse pattern as moveDown, so the pair nearest the right edge
            // merges first.
            Collections.reverse(line);
            this.mergeTiles(line);
            Collections.reverse(line);
            this.padFront(line);
            this.setRow(line, index);
         }

         this.checkGameState();
      }
   }

   /**
    * Loads best score, score, level (default 1) and the tile string from the "Game2048" store,
    * then refreshes the header and the footer score. The parsed values and the continued flag go
    * to the view, which rebuilds the board. The restoredTiles list is reused, and it keeps old
    * values when no tile string was saved.
    */
   public void loadGame() {
      boolean continued;
      continued = SingleGameStore.getFlag("Game2048", "continued");
      this.bestScore = SingleGameStore.getInteger("Game2048", "highestScore");
      this.score = SingleGameStore.getInteger("Game2048", "currentScore");
      this.level = SingleGameStore.getIntegerWithDefault("Game2048", "currentLevel", 1);
      this.savedTiles = SingleGameStore.getString("Game2048", "savedString1");

      this.restoreTiles(this.savedTiles, this.restoredTiles);
      this.updateHeader(this.level, this.bestScore);
      this.displayScore(this.score);
      this.view.restoreState(continued, this.restoredTiles);
   }
}
