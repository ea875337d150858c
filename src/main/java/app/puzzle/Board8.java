/*
 * An 8×8 grid whose regions are 2 rows tall and 4 columns wide, arranged 4 down and 2 across (4×2
 * = 8 rows, 2×4 = 8 columns). Board8(Board8Layout) can install an irregular map as blocks instead.
 */
package app.puzzle;

public class Board8 extends SudokuGrid {

    /**
     * No preset layouts are defined, so this array is empty.
     */
    public static Board8Layout[] layouts = new Board8Layout[] {};

    public Board8() {
        super(8);
    }

    public static class Board8Layout {

        private final int[][] cells;

        public Board8Layout(int[][] cells) {
            this.cells = cells;
        }
    }

    @Override
    public SudokuGrid copy() {
        SudokuGrid copy;
        // An irregular board hands its own blocks array to the copy.
        if (isRegular()) {
            copy = new Board8();
        } else {
            copy = new Board8(new Board8Layout(blocks));
        }
        for (int i = 0; i < copy.getSize(); i++) {
            for (int j = 0; j < copy.getSize(); j++) {
                copy.set(i, j, get(i, j));
            }
        }
        return copy;
    }

    @Override
    public int getBlockRows() {
        return 4;
    }

    @Override
    public int getBlockHeight() {
        return 2;
    }

    @Override
    public int getBlockCols() {
        return 2;
    }

    @Override
    public int getBlockWidth() {
        return 4;
    }

    public Board8(Board8Layout layout) {
        super(8);
        this.blocks = layout.cells;
    }
}
