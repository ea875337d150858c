/*
 * A 1080x1920 group that holds a sudoku board and a number pad, and routes each pad press to the
 * board as a value or a hint. setupBoard either restores a saved board together with its 81
 * answers, or takes the level puzzle cached in SudokuLevels. When no puzzle is cached, it first
 * generates one and caches it. The stored solution then backs isSolved and fillCell. The pad
 * ignores touches after construction until setInputEnabled(true) is called.
 */
package sudoku;

import app.assets.SoundAssets;
import app.assets.SudokuLevels;

import app.preferences.SingleGameStore;
import app.puzzle.GenerationResult;
import app.puzzle.PuzzleGenerator;
import app.puzzle.SudokuGrid;
import app.settings.AudioPlayer;
import app.util2.DebugFlags;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.ixmeren.gamebox.game.single.sudoku.entity.CellView;
import com.ixmeren.gamebox.game.single.sudoku.entity.KeyNumber;
import com.ixmeren.gamebox.game.single.sudoku.entity.NumberPad;
import com.ixmeren.gamebox.game.single.sudoku.entity.SudokuBoard;
import functional.InputConsumer;
import com.badlogic.gdx.Gdx;
import shooting.Coordinate;

import java.util.List;

/**
 * Main screen for Sudoku flow.
 */
public final class SudokuScreen extends Group {
    private final SudokuBoard board;
    private final NumberPad numberPad;
    private int score;
    /**
     * Holds zero-based answers indexed [i][j]; board values are these plus one, as fillCell shows.
     * It is null until setupBoard runs.
     */
    private int[][] solution;

    public SudokuScreen() {
        setSize(1080, 1920);
        board = new SudokuBoard(getWidth() / 2f, getHeight() / 2f + 200);
        addActor(board);

        numberPad = new NumberPad();
        addActor(numberPad);
        // Must come after numberPad is assigned, because setInputEnabled touches it.
        setInputEnabled(false);

        numberPad.setPosition(getWidth() / 2f, 600f, Align.top);

        // A MAIN key sets the selected cell's value, a SUGGESTION key sets a hint, and any other
        // type is ignored.
        numberPad.setListener(new InputConsumer<KeyNumber.Type, Integer>() {
            @Override
            public void accept(KeyNumber.Type type, Integer integer) {
                if (type == KeyNumber.Type.MAIN) {
                    board.setSelectedValue(integer);
                } else if (type == KeyNumber.Type.SUGGESTION) {
                    board.setSelectedHint(integer);
                }
            }
        });
    }

    /**
     * Reads the level with a default of 1 and caps it at 50, so the generator's second argument is
     * at most 5000. It also stores the generator's score in SudokuLevels.boardScore.
     */
    private void loadBoard() {
        int level = SingleGameStore.getIntegerWithDefault("GameSudoku", "currentLevel", 1);
        if (level > 50) {
            level = 50;
        }

        GenerationResult generationResult = PuzzleGenerator.generateWithScore(9, level * 100L, 10, 9999, null);
        SudokuLevels.boardScore = generationResult.getScore();

        SudokuGrid question = generationResult.getPuzzle();
        SudokuGrid answer = generationResult.getSolution();

        /* Debug Sudoku */

        if (DebugFlags.isEnabled()) {
            Gdx.app.log("SUDOKU", "Current Level: " + level);
            Gdx.app.log("SUDOKU", "Board Score: " + SudokuLevels.boardScore);
            Gdx.app.log("SUDOKU", "Board Question: \n" + question);
            Gdx.app.log("SUDOKU", "Board Answer: \n" + answer);
        }

        // The question and the answer get the same copy and rotation, so their cells stay aligned.
        SudokuLevels.levelQuestions = app.sudoku.grid.SudokuGrid.copyGrid(9, question.getCells());
        app.sudoku.grid.SudokuGrid.rotateGrid(9, SudokuLevels.levelQuestions);

        SudokuLevels.levelAnswers = app.sudoku.grid.SudokuGrid.copyGrid(9, answer.getCells());
        app.sudoku.grid.SudokuGrid.rotateGrid(9, SudokuLevels.levelAnswers);
    }

    public int getScore() {
        return score;
    }

    /**
     * Only changes selection and highlighting; cell values are kept.
     */
    public void reset() {
        board.clearSelection();
        board.highlightEmptyCells();
    }

    /** Setup board từ dữ liệu truyền vào hoặc từ level hiện tại */
    public void setupBoard(boolean restoreOnly, List<Integer> values, List<Integer> hints, List<Integer> label, List<Integer> answers) {
        board.clear();

        // In the restore path, answers must hold at least 81 entries, read row by row into
        // solution. score is left as it was.
        if (restoreOnly) {
            board.loadBoard(values, hints, label);
            solution = new int[9][9];
            int count = 0;
            for (int i=0; i<9; i++) {
                for (int j=0; j<9; j++) {
                    solution[i][j] = answers.get(count);
                    count++;
                }
            }
            SudokuLevels.generateBoard();
            return;
        }

        // Generation happens only while levelQuestions is null; later calls reuse the cached
        // grids.
        if (SudokuLevels.levelQuestions == null) {
            loadBoard();
        }

        int[][] grid = SudokuLevels.levelQuestions;
        // This shares the array held in SudokuLevels rather than copying it.
        solution = SudokuLevels.levelAnswers;
        score = SudokuLevels.boardScore;

        SudokuLevels.generateBoard();

        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                int value = grid[i][j];
                // Stored values are shifted down by one, and any value of 0 or more becomes a
                // fixed cell. For example, a stored -1 gives an empty editable 0, and a stored 4
                // gives a fixed 5.
                boolean fixed = (value + 1) > 0;
                board.setCellValue(value + 1, fixed, i, j);
            }
        }
    }

    /** Kiểm tra board đã hoàn thành? */
    public boolean isComplete() {
        return board.isComplete();
    }

    /** Kiểm tra kết quả có đúng solution? */
    public boolean isSolved() {
        // Compares the board against the stored solution, so setupBoard must have run first.
        return app.sudoku.grid.SudokuGrid.matchesSolution(board.getGrid(), solution);
    }

    /**
     * Only delegates to board.selectCell(x, y). fillCell uses it to select a cell before writing
     * to it.
     */
    public void clearCell(int x, int y) {
        board.selectCell(x, y);
    }

    /**
     * Returns false when there is no view or the cell already holds a value. Otherwise it writes
     * the answer plus one as a fixed value and plays the click sound, so an answer of 6 writes 7.
     */
    public boolean fillCell(int x, int y) {
        CellView view = board.getCellView(x, y);

        if (view == null) {
            return false;
        }

        if (view.getValue() != 0) {
            return false;
        }

        Coordinate c = view.getPosition();
        // The solution is indexed by the view's own position rather than by the x and y arguments.
        int number = 1 + solution[c.i][c.j];
        clearCell(c.i, c.j);

        board.setCellValue(number, true, c.i, c.j);
        AudioPlayer.playMusic(SoundAssets.buttonClicked);

        return true;
    }

    /**
     * Clears only the selection and leaves cell values as they are.
     */
    public void clearBoard() {
        board.clearSelection();
    }

    /** Enable/disable input */
    public void setInputEnabled(boolean enabled) {
        numberPad.setTouchable(enabled ? Touchable.enabled : Touchable.disabled);
    }

    // ========== GETTERS ==========

    public int[][] getSolution() {
        return solution;
    }

    public List<CellView> getCellViews() {
        return board.getCellViews();
    }

    public Coordinate cellAt(float x, float y) {
        return board.cellAt(x, y);
    }
}
