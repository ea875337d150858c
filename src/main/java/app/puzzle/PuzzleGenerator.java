/*
 * Builds puzzles by taking a full solution from BoardBuilder and blanking random cells one at a
 * time. A blank is kept only while CandidateReducer.solve can still complete the grid.
 * generateWithScore reruns generate until the score, the puzzle's distance to the solution, falls
 * between minScore and maxScore.
 */
package app.puzzle;

import java.util.Random;

public class PuzzleGenerator {

    private static final Random random = new Random();

    public static GenerationResult generateWithScore(int size, long timeLimit, int minScore, int maxScore, int[][] cells) {
        if (minScore > maxScore) {
            throw new IllegalArgumentException("Min score is bigger than max score");
        }
        long startTime = System.currentTimeMillis();
        GenerationResult puzzle;
        do {
            // Each generate call can itself run for up to timeLimit. Once the loop's time runs
            // out, the last attempt is returned even if its score is out of range.
            puzzle = generate(size, timeLimit, maxScore, cells);
            if (puzzle.getScore() >= minScore && puzzle.getScore() <= maxScore) {
                return puzzle;
            }
        } while (System.currentTimeMillis() - startTime <= timeLimit);
        return puzzle;
    }

    public static GenerationResult generate(int size, long timeLimit, int maxScore, int[][] cells) {
        SudokuGrid solution = BoardBuilder.build(size, cells);
        if (solution == null) {
            throw new IllegalArgumentException("invalid input");
        }
        SudokuGrid puzzle = solution.copy();
        boolean[][] used = new boolean[puzzle.getSize()][puzzle.getSize()];
        long startTime = System.currentTimeMillis();
        int clickCounts = 0;

        // Removes random cells while the puzzle stays solvable and within the score limit.
        while (System.currentTimeMillis() - startTime < timeLimit &&
                clickCounts != puzzle.getSize() * puzzle.getSize()) {
            int y;
            int x;
            // Draws until it hits a filled cell not yet tried. Each cell is tried at most once,
            // and clickCounts stops the outer loop after size² tries.
            while (true) {
                y = random.nextInt(puzzle.getSize());
                x = random.nextInt(puzzle.getSize());
                if (puzzle.get(y, x) != SudokuGrid.EMPTY && !used[y][x]) {
                    used[y][x] = true;
                    break;
                }
            }
            clickCounts++;

            int moved = puzzle.get(y, x);
            puzzle.set(y, x, SudokuGrid.EMPTY);
            SudokuGrid solvedBoard = CandidateReducer.solve(puzzle, startTime, timeLimit);
            if (!solvedBoard.isComplete()) {
                puzzle.set(y, x, moved);
            }

            // Going past maxScore restores the cell just blanked and ends the removal loop.
            if (puzzle.distanceTo(solution) > maxScore) {
                puzzle.set(y, x, moved);
                break;
            }
        }

        return new GenerationResult(puzzle, solution);
    }

}
