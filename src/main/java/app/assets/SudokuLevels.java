/*
 * Builds a new sudoku board for the stored current level and publishes its score, puzzle and
 * solution through static fields. generateBoard passes the work to the command controller as a
 * Runnable, so the fields are only set once that task has run. Before the first run they are null
 * or zero.
 */
package app.assets;

import com.ixmeren.gamebox.hud.controller.CommandController;

import com.badlogic.gdx.Gdx;
import app.preferences.SingleGameStore;
import app.puzzle.GenerationResult;
import app.puzzle.PuzzleGenerator;
import app.puzzle.SudokuGrid;
import app.util2.DebugFlags;

public class SudokuLevels {

    public static int[][] levelQuestions;
    public static int[][] levelAnswers;
    public static int boardScore;
    private static final CommandController commandController = CommandController.INSTANCE;

    public static void start()
    {
        generateBoard();
    }

    public static void generateBoard()
    {
        commandController.executeTask(new Runnable() {
            @Override
            public void run() {

                int CURRENT_LEVEL = SingleGameStore.getIntegerWithDefault("GameSudoku","currentLevel",1);
                // Levels above 50 are capped, and a missing stored level counts as 1. For example,
                // level 7 asks for 700, while level 80 asks for 5000, the same as level 50.
                if(CURRENT_LEVEL>50)
                    CURRENT_LEVEL=50;

                // 9x9 board; the second argument scales with the current level
                GenerationResult result = PuzzleGenerator.generateWithScore(9, CURRENT_LEVEL * 100L, 10, 9999,null);

                boardScore = result.getScore();
                SudokuGrid puzzle = result.getPuzzle();
                SudokuGrid solution = result.getSolution();

                if (DebugFlags.isEnabled()) {
                    Gdx.app.log("SUDOKU","Current Level: " + CURRENT_LEVEL);
                    Gdx.app.log("SUDOKU","Board Score: " + boardScore);
                    Gdx.app.log("SUDOKU","Board Question: \n" + puzzle);
                    Gdx.app.log("SUDOKU","Board Answer: \n" + solution);
                }

                // Question and answer go through the same copy and rotation, so each cell of
                // levelQuestions still lines up with the same cell of levelAnswers.
                levelQuestions=app.sudoku.grid.SudokuGrid.copyGrid(9, puzzle.getCells());
                app.sudoku.grid.SudokuGrid.rotateGrid(9, levelQuestions);
                levelAnswers = app.sudoku.grid.SudokuGrid.copyGrid(9,solution.getCells());
                app.sudoku.grid.SudokuGrid.rotateGrid(9, levelAnswers);
            }
        });
        
    }

}
