/*
 * Pairs a generated puzzle with its full solution. The score is puzzle.distanceTo(solution),
 * computed once at construction, so later edits to either grid don't change it.
 */
package app.puzzle;

public class GenerationResult {

    private final SudokuGrid puzzle;
    private final SudokuGrid solution;
    private final int score;

    public GenerationResult(SudokuGrid puzzle, SudokuGrid solution) {
        this.puzzle = puzzle;
        this.solution = solution;
        this.score = puzzle.distanceTo(solution);
    }

    public SudokuGrid getSolution() {
        return solution;
    }

    public SudokuGrid getPuzzle() {
        return puzzle;
    }

    public int getScore() {
        return score;
    }
}
