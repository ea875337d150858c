package app.puzzle;

/**
 * Builds a solved grid of the given side. cells is an irregular block layout (one block id per
 * cell) for the sides that have one (4, 8 and 9), or null for regular blocks. A side without a
 * board class, or a layout for a side that takes none, gives null.
 */
public class BoardBuilder {

    public static SudokuGrid build(int size, int[][] cells) {
        SudokuGrid grid;
        switch (size) {
            case 4:
                grid = cells == null ? new Board4() : new Board4(new Board4.Board4Layout(cells));
                break;
            case 8:
                grid = cells == null ? new Board8() : new Board8(new Board8.Board8Layout(cells));
                break;
            case 9:
                grid = cells == null ? new Board9() : new Board9(new Board9.Board9Layout(cells));
                break;
            case 12:
                grid = cells == null ? new Board12() : null;
                break;
            case 16:
                grid = cells == null ? new Board16() : null;
                break;
            case 25:
                grid = cells == null ? new Board25() : null;
                break;
            default:
                grid = null;
                break;
        }
        if (grid == null) {
            return null;
        }
        return grid.populate();
    }
}
