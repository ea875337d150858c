/*
 * Runs a ten-by-ten lines game. The player taps a ball and then a free cell; a breadth-first
 * search finds a route, the ball tweens along it, and any straight line of five or more equal
 * balls through the landing cell is cleared for points. Types above zero are balls, and types at
 * or below zero count as free for routing. Score, combo, item count and every cell type are saved
 * to SingleGameStore after each completed move, item use or reward. setHud must come before
 * loadGame, and loadGame before any touch, because those calls read hud and grid.
 */
package app.game2;

import app.assets.LocaleBundle;
import app.assets.SoundAssets;
import app.block1010.board.BoardHeader;
import app.block1010.board.Block1010Board;
import app.loading.ScoreSlot;
import app.preferences.SingleGameStore;
import app.settings.AudioPlayer;

import elrabex.GridIterator;
import animation2.PathTweenBuilder;

import ball.BallWidget;

import com.ixmeren.gamebox.configuration.game.GameResult;
import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.game.support.hud.ActionOnItemState;
import com.ixmeren.gamebox.resource.TextureAssets;

import scoreboard.ScoreboardView;

import game.analytics.LeaderboardHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import functional.InputConsumer;

import shooting.Coordinate;

import com.badlogic.gdx.Gdx;

public class LineGame {

  private final Block1010Board board;
  private final BoardHeader controller;
  private ScoreboardView hud;
  private final List<BallWidget> clearedItems;
  private final List<Coordinate> lines;
  private int currentScore;
  private int remainingItems;
  /**
   * Combo progress, shown as x out of 10. Reaching 10 trades ten of it for one item.
   */
  private int comboCount;
  private int highestScore;
  /**
   * Cells cleared during the current move; resolveCombo turns this count into combo steps and a
   * bonus, then zeroes it.
   */
  private int matchedInMove;
  private BallWidget[][] grid;
  private List<BallWidget> items;
  /**
   * Cell types joined with a comma after each one, e.g. "1,0,3," for three cells, as saved and
   * reloaded.
   */
  private String savedString;
  private final List<Integer> savedIndexes;
  private int selectedRow;
  private int selectedCol;
  private int targetRow;
  private int targetCol;
  private boolean canInput;
  private boolean continued;
  /**
   * -1 means nothing is selected and 0 means a ball is selected. Each touch on a cell increments
   * it before the switch, so the switch sees 0 or 1.
   */
  private int selectState;
  /**
   * Breadth-first predecessor row of each cell: -1 means not reached and -2 marks the search root.
   * parentCol holds the matching column.
   */
  private final int[][] parentRow;
  private final int[][] parentCol;
  /**
   * Queue for the path search. 100 slots are enough because each of the 100 cells is enqueued at
   * most once.
   */
  private final int[] queueRow;
  private final int[] queueCol;
  /**
   * Line directions for matching: horizontal, vertical and the two diagonals. checkMatches walks
   * each one both ways.
   */
  private final int[] dirRow;
  private final int[] dirCol;
  /**
   * The four orthogonal steps used by the path search.
   */
  private final int[] neighborRow;
  private final int[] neighborCol;

  public LineGame(Block1010Board board, BoardHeader gameController) {
    this.board = board;
    this.controller = gameController;
    savedIndexes = new ArrayList<>();
    lines = new ArrayList<>();
    clearedItems = new ArrayList<>();

    selectedRow = 0;
    selectedCol = 0;
    targetRow = 0;
    targetCol = 0;
    selectState = -1;
    parentRow = new int[10][10];
    parentCol = new int[10][10];
    queueRow = new int[100];
    queueCol = new int[100];
    dirRow = new int[] {0, 1, 1, 1};
    dirCol = new int[] {1, 0, -1, 1};
    neighborRow = new int[] {1, 0, -1, 0};
    neighborCol = new int[] {0, 1, 0, -1};
  }

  private void resetGrid2D(int[][] grid) {
    for (int i = 0; i < 10; i++) {
      for (int j = 0; j < 10; j++) {
        grid[i][j] = 0;
      }
    }
  }

  private void resetArray(int[] field) {
    for (int i = 0; i < 100; i++) {
      field[i] = 0;
    }
  }

  private void resetGame() {
    // Keeps highestScore and restores the two starting items, then saves with the continued flag
    // false and no cells.
    remainingItems = 2;
    currentScore = 0;
    comboCount = 0;
    matchedInMove = 0;
    savedString = "";
    SingleGameStore.saveGameLine98(
        highestScore, currentScore, remainingItems, comboCount, false, savedString);
  }

  private void saveBoardState() {
    savedString = "";
    // GridIterator's visiting order fixes the order of types in the string; loadGame hands the
    // parsed list back to board.spawnCells.
    GridIterator.forEachCell(
        new InputConsumer<Integer, Integer>() {
          public void accept(Integer row, Integer col) {
            savedString += (int) board.getCells()[row][col].getType() + ",";
          }
        });
    SingleGameStore.saveGameLine98(
        highestScore, currentScore, remainingItems, comboCount, true, savedString);
  }

  /**
   * Sets the score without animation, unlike updateScoreDisplay, so a restored score appears at
   * once.
   */
  private void showCombo(int i) { controller.getTimer().setScore(i); }

  private void updateHeader(int comboTime, int bestScore) {
    // The combo is shown over a fixed 10, e.g. "7/10".
    hud.setHeader(
        LocaleBundle.bundle.get("nomarkup_single_game_header_combo"),
        String.format("%d/%d", comboTime, 10),
        LocaleBundle.bundle.get("nomarkup_single_game_header_best"),
        String.valueOf(bestScore));
  }

  private void updateItemCount(int numberItem) { hud.setItemCount(numberItem); }

  private void updateScoreDisplay(int score) { controller.getTimer().animateToScore(score); }

  private void resolveCombo() {
    if (matchedInMove > 0) AudioPlayer.playMusic(SoundAssets.starPopped);

    // Combo steps: 6–7 cleared cells give 1, 8–9 give 2, 10–11 give 3, and 12 or more give 4.
    // Fewer than 6 give none.
    if (matchedInMove >= 12) {
      comboCount += 4;
    } else if (matchedInMove >= 10) {
      comboCount += 3;
    } else if (matchedInMove >= 8) {
      comboCount += 2;
    } else if (matchedInMove >= 6) {
      comboCount += 1;
    }
    updateHeader(comboCount, highestScore);

    // Below a full combo, the same tiers show a banner and pay a bonus of five per cleared cell,
    // e.g. 9 cells add 45 on top of the 45 already scored. A full combo pays an item instead and
    // keeps the excess: 8 plus 3 gives 11, which yields one item and leaves 1.
    if (!isComboFull()) {
      if (matchedInMove >= 12) {
        controller.getScoreBar().showIncredible();
        addScore(matchedInMove * 5);
      } else if (matchedInMove >= 10) {
        controller.getScoreBar().showExcellent();
        addScore(matchedInMove * 5);
      } else if (matchedInMove >= 8) {
        controller.getScoreBar().showGood();
        addScore(matchedInMove * 5);
      } else if (matchedInMove >= 6) {
        controller.getScoreBar().showCool();
        addScore(matchedInMove * 5);
      }
    } else {
      remainingItems++;
      hud.onItemGained(
          remainingItems,
          new Runnable() {
            public void run() {
              updateHeader(comboCount, highestScore);
            }
          });
      comboCount -= 10;
    }
    matchedInMove = 0;
  }

  private boolean checkGameOver() {
    // Returns true when the board is nearly full. Input then stays off, which ends play, and the
    // result screen is built on the application thread.
    if (board.hasFewEmptyCells()) {
      Gdx.app.postRunnable(
          new Runnable() {
            public void run() {
              TextureAssets.loadBackground();
              // Captured before resetGame, which zeroes currentScore.
              int score = currentScore;
              LeaderboardHelper.submitLevel(score);
              // Saving the reset state makes a later loadGame start a fresh game rather than this
              // lost one.
              resetGame();
              Map<MatchKey, Object> map = new HashMap<>(4);
              map.put(MatchKey.GAME_TYPE, GameType.SINGLE);
              map.put(MatchKey.MATCH_RESULT, GameResult.LOSE);
              map.put(
                  MatchKey.SINGLE_LEFT_SLOT,
                  new ScoreSlot(
                      LocaleBundle.bundle.get("nomarkup_single_game_end_match_best"), highestScore));
              map.put(
                  MatchKey.SINGLE_RIGHT_SLOT,
                  new ScoreSlot(
                      LocaleBundle.bundle.get("nomarkup_single_game_end_match_score"), score));
              map.put(MatchKey.SCREENSHOT, TextureAssets.screenTexture);
              hud.endMatch(map);
            }
          });
      return true;
    }
    // Play continues, so touches are accepted again once the move is done.
    canInput = true;
    return false;
  }

  /**
   * Breadth-first search from the target cell; the traced path in {@code lines} runs from the
   * start cell to the target.
   */
  private void findPath(int startRow, int startCol, int targetRow, int targetCol) {
    // The search runs from the target, so following predecessors from the start cell yields the
    // path in walking order. If the start is never reached, lines stays empty.
    resetGrid2D(parentRow);
    resetGrid2D(parentCol);
    resetArray(queueRow);
    resetArray(queueCol);
    lines.clear();
    // Marks every cell unvisited; a parentCol value is only meaningful where parentRow has been
    // set.
    for (int i = 0; i < 10; i++) {
      for (int j = 0; j < 10; j++) {
        parentRow[i][j] = -1;
      }
    }
    int front = 0;
    int rear = 0;
    queueRow[front] = targetRow;
    queueCol[front] = targetCol;
    parentRow[targetRow][targetCol] = -2; // Root of the search
    int currentRow;
    int currentCol;
    int nextRow;
    int nextCol;
    // front and rear index the first and last queued entries, so the queue is empty once front
    // passes rear.
    while (front <= rear) {
      currentRow = queueRow[front];
      currentCol = queueCol[front];
      front++;

      for (int i = 0; i < 4; i++) {
        nextRow = neighborRow[i] + currentRow;
        nextCol = neighborCol[i] + currentCol;

        // Nếu đến được ô xuất phát => truy vết đường
        if (nextRow == startRow && nextCol == startCol) {
          parentRow[startRow][startCol] = currentRow; // Lưu ô cha
          parentCol[startRow][startCol] = currentCol; // Lưu ô cha

          // Walks predecessors from the start, adding each cell, and stops after adding the
          // target, whose parent is -2. Setting startRow to -2 makes the start test fail for every
          // later neighbour, so lines is filled only once. Example: start (0,0) and target (0,2)
          // with (0,1) free give (0,0), (0,1), (0,2).
          while (true) {
            lines.add(new Coordinate(startRow, startCol));
            int parent = parentRow[startRow][startCol];
            if (parent == -2) {
              startRow = parent;
              break;
            }
            startCol = parentCol[startRow][startCol];
            startRow = parent;
          }
        }

        // Đưa ô lân cận hợp lệ vào hàng đợi
        if (isInBounds(nextRow, nextCol)
            && parentRow[nextRow][nextCol] == -1
            && grid[nextRow][nextCol].getType() <= 0) {
          // Parents are recorded on enqueue, so a cell reachable twice keeps its first,
          // shortest-route predecessor.
          rear++;
          queueRow[rear] = nextRow;
          queueCol[rear] = nextCol;
          parentRow[nextRow][nextCol] = currentRow;
          parentCol[nextRow][nextCol] = currentCol;
        }
      }
    }
  }

  private void addScore(int amount) {
    // highestScore follows the running score upward, so the best shown is never below the current
    // score.
    currentScore += amount;
    if (highestScore < currentScore) {
      highestScore = currentScore;
    }
    updateScoreDisplay(currentScore);
    updateHeader(comboCount, highestScore);
  }

  private boolean isInBounds(int row, int col) {
    return row >= 0 && row < 10 && col >= 0 && col < 10;
  }

  private boolean isComboFull() {
    return comboCount >= 10;
  }

  /**
   * Removes every line of five or more cells of the same type through the given cell. When no
   * such line forms, reveals the pending cells and checks for the end of the game.
   */
  private void checkMatches(int row, int col) {
    clearedItems.clear();
    int count = 0;
    int i;
    int currentRow;
    int currentCol;
    // For each direction, counts equal balls forward and backward from the landing cell. A run of
    // 5 or more, including that cell, is queued for clearing.
    for (i = 0; i < 4; i++) {
      currentRow = row;
      currentCol = col;
      int forward = 0;
      while (true) {
        currentRow += dirRow[i];
        currentCol += dirCol[i];
        if (isInBounds(currentRow, currentCol)
            && grid[currentRow][currentCol].isType(grid[row][col].getType())) {
          forward++;
        } else {
          break;
        }
      }

      currentRow = row;
      currentCol = col;
      int backward = 0;
      while (true) {
        currentRow -= dirRow[i];
        currentCol -= dirCol[i];
        if (isInBounds(currentRow, currentCol)
            && grid[currentRow][currentCol].isType(grid[row][col].getType())) {
          backward++;
        } else {
          break;
        }
      }

      // After the backward walk the cursor sits one step past the last match, so stepping forward
      // length times covers the whole line. Example: 2 behind and 2 ahead give length 5, and the
      // steps visit from two behind to two ahead, skipping the landing cell.
      int length = forward + backward + 1;
      if (length >= 5) {
        while (length-- > 0) {
          currentRow += dirRow[i];
          currentCol += dirCol[i];

          if (currentRow != row || currentCol != col) {
            clearedItems.add(grid[currentRow][currentCol]);
            count++;
          }
        }
      }
    }
    // The landing cell is shared by every direction, so it is added once here rather than once per
    // line; two crossing lines of five clear nine cells.
    if (count > 0) {
      clearedItems.add(grid[row][col]);
    }
    // This holds exactly when a line formed, since one line already puts at least five cells in
    // the list. Each cleared cell scores 5 and counts toward matchedInMove.
    if (clearedItems.size() >= 5) {
      AudioPlayer.playMusic(SoundAssets.blockEat);
      for (i = 0; i < clearedItems.size(); i++) {
        matchedInMove++;
        addScore(5);
        board.drawCell(clearedItems.get(i));
        clearedItems.get(i).setType((byte) 0);
      }
    } else {
      // No line formed: reveal the pending cells
      for (BallWidget s : items) {
        Coordinate coordinate =
            new Coordinate(
                s.getGridPosition().i,
                s.getGridPosition().j);
        // Math.abs makes a negative pending type positive, so the cell now counts as a ball for
        // routing and matching.
        grid[coordinate.i][coordinate.j].setType((byte) Math.abs(s.getType()));
        grid[coordinate.i][coordinate.j].flipAndSpin();
      }
      // On game over the move ends here, skipping combo and save, because the posted end routine
      // resets and saves the game itself.
      if (checkGameOver()) {
        return;
      }

      board.spawnBonusCells();
    }
    // Runs after either branch. A move without a line leaves matchedInMove at 0, and comboCount is
    // always below 10 after the previous call, so this only refreshes the header.
    resolveCombo();
    saveBoardState();
  }

  private void parseIndexes(String savedString, List<Integer> items) {
    // Null or empty input leaves the list as it was. String.split drops the empty piece after the
    // final comma; a non-numeric piece throws NumberFormatException.
    if (savedString != null && !savedString.isEmpty()) {
      items.clear();
      String[] parts = savedString.split(",");
      for (String part : parts) {
        items.add(Integer.valueOf(part));
      }
    }
  }

  public void setHud(ScoreboardView hud) {
    this.hud = hud;
  }

  public void onResume() {
    canInput = true;
    // A restored board may already be too full, so for a continued game the end check runs at
    // once.
    if (continued) {
      checkGameOver();
    }
  }

  public ActionOnItemState useItem() {
    // Costs one item and gives every ball a new random type, leaving cells with type zero or below
    // alone. Returns FAILED without any change when no items remain.
    if (remainingItems <= 0) {
      return ActionOnItemState.FAILED;
    }
    remainingItems--;
    GridIterator.forEachCell(
        new InputConsumer<Integer, Integer>() {
          public void accept(Integer i, Integer j) {
            if (grid[i][j].getType() > 0) {
              byte type = PathTweenBuilder.randomByte();
              grid[i][j].setType(type);
              grid[i][j].flipAndSpin();
            }
          }
        });
    hud.onItemUsed(remainingItems);
    saveBoardState();
    return ActionOnItemState.SUCCESS;
  }

  public void onTouch(float x, float y) {
    // Off while a ball is moving and after game over.
    if (!canInput) {
      return;
    }

    for (int i = 0; i < 10; i++) {
      for (int j = 0; j < 10; j++) {
        if (grid[i][j].contains(x, y)) {
          selectState++;

          switch (selectState) {
            case 0: // Selecting star
              if (grid[i][j].getType() > 0) {
                grid[i][j].shake();
                AudioPlayer.playMusic(SoundAssets.buttonClicked);
                selectedRow = i;
                selectedCol = j;
                break;
              }
              // Tapping a free cell with nothing selected undoes the increment.
              selectState = -1;
              break;
            case 1: // Selecting target
              // If the next selection is also a star
              if (grid[i][j].getType() > 0) {
                // Switching to another ball resets the first one and keeps the state at one ball
                // selected.
                grid[selectedRow][selectedCol].reset();
                selectedRow = i;
                selectedCol = j;
                grid[i][j].shake();
                AudioPlayer.playMusic(SoundAssets.buttonClicked);
                selectState = 0;
                break;
              }
              // If not, create a moving routine.
              canInput = false;
              // The callback reads targetRow and targetCol later. Input stays off during the move,
              // so no touch can overwrite them.
              targetRow = i;
              targetCol = j;

              findPath(selectedRow, selectedCol, targetRow, targetCol);
              if (lines.size() > 0) {
                AudioPlayer.playMusic(SoundAssets.shapeAppear);
                final BallWidget star = grid[selectedRow][selectedCol];
                // The tween moves the selected widget itself. When it ends, the target widget
                // takes the type, and the moved widget is emptied and placed back on its home
                // cell.
                star.moveTween(PathTweenBuilder.createPathTween(star, lines, new Runnable() {
                  public void run() {
                    grid[targetRow][targetCol].setType(
                        grid[selectedRow][selectedCol].getType());
                    grid[selectedRow][selectedCol].reset();
                    grid[selectedRow][selectedCol].setType((byte) 0);
                    grid[selectedRow][selectedCol].placeAt(selectedRow, selectedCol);
                    checkMatches(targetRow, targetCol);
                    // A cleared line leaves the game running; otherwise checkGameOver decides.
                    if (clearedItems.size() >= 5) {
                      canInput = true;
                    }
                  }
                }));
                selectState = -1;
              } else {
                // No route: the selection is kept so the player can pick another target.
                AudioPlayer.playMusic(SoundAssets.blockDropped);
                selectState = 0;
                canInput = true;
              }
              break;
          }
          break;
        }
      }
    }
  }

  public void addItemReward(String itemId, int quantity) {
    // Grants one item and saves, passing an empty callback because the header needs no refresh.
    remainingItems++;
    hud.onItemGained(
        remainingItems,
        new Runnable() {
          public void run() {}
        });
    saveBoardState();
  }

  public void loadGame() {
    // All values are stored under the "GameLine98" group; the item count defaults to 2 when it was
    // never saved.
    continued =
        SingleGameStore.getFlag("GameLine98", "continued");
    remainingItems =
        SingleGameStore.getIntegerWithDefault(
            "GameLine98",
            "numberItem",
            2);
    comboCount = SingleGameStore.getInteger("GameLine98", "comboTime");
    highestScore =
        SingleGameStore.getInteger("GameLine98", "highestScore");
    currentScore =
        SingleGameStore.getInteger("GameLine98", "currentScore");
    savedString =
        SingleGameStore.getString("GameLine98", "savedString1");

    parseIndexes(savedString, savedIndexes);
    updateItemCount(remainingItems);
    updateHeader(comboCount, highestScore);
    showCombo(currentScore);
    // The board builds its cells from the saved types when the game is continued. grid and the
    // pending cells are fetched afterwards, so they refer to the freshly spawned cells.
    board.spawnCells(continued, savedIndexes);
    grid = board.getCells();
    items = board.getPendingCells();
  }
}
