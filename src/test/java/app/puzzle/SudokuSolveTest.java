package app.puzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Sudoku as SudokuScreen builds it: a generated puzzle with its solution, both turned a quarter
 * for the board, and the board checked against the solution when it is full.
 */
public class SudokuSolveTest {

    @Test
    public void generatedPuzzleHasOneSolutionAndOnlyThatBoardIsSolved() {
        GenerationResult result = PuzzleGenerator.generateWithScore(9, 300L, 10, 9999, null);
        int[][] puzzle = result.getPuzzle().getCells();
        int[][] solution = result.getSolution().getCells();

        // The solution is a full sudoku of the values 0 to 8; the puzzle keeps some of its cells.
        int empty = 0;
        for (int i = 0; i < 9; i++) {
            Set<Integer> row = new HashSet<>();
            Set<Integer> column = new HashSet<>();
            Set<Integer> block = new HashSet<>();
            for (int j = 0; j < 9; j++) {
                row.add(solution[i][j]);
                column.add(solution[j][i]);
                block.add(solution[3 * (i / 3) + j / 3][3 * (i % 3) + j % 3]);
                if (puzzle[i][j] == SudokuGrid.EMPTY) {
                    empty++;
                } else {
                    assertEquals(solution[i][j], puzzle[i][j]);
                }
            }
            assertEquals(Set.of(0, 1, 2, 3, 4, 5, 6, 7, 8), row);
            assertEquals(Set.of(0, 1, 2, 3, 4, 5, 6, 7, 8), column);
            assertEquals(Set.of(0, 1, 2, 3, 4, 5, 6, 7, 8), block);
        }
        assertTrue(empty > 0);

        // Solving the puzzle by reasoning alone gives back the solution.
        SudokuGrid solved = CandidateReducer.solve(result.getPuzzle().copy(), System.currentTimeMillis(), 1000L);
        assertTrue(solved.isComplete());
        assertArrayEquals(solution, solved.getCells());

        // The board shows values 1 to 9 and is turned like the answers.
        int[][] answers = app.sudoku.grid.SudokuGrid.copyGrid(9, solution);
        app.sudoku.grid.SudokuGrid.rotateGrid(9, answers);
        assertNotEquals(solution[0][0], -1);
        assertEquals(solution[8][0], answers[0][0]);
        int[][] board = new int[9][9];
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                board[i][j] = answers[i][j] + 1;
            }
        }
        assertTrue(app.sudoku.grid.SudokuGrid.matchesSolution(board, answers));

        // One cell off is not solved, even when the board is full.
        board[4][4] = board[4][4] % 9 + 1;
        assertFalse(app.sudoku.grid.SudokuGrid.matchesSolution(board, answers));
    }
}
