/*
 * A 9×9 grid of 3×3 square regions, three down and three across, so 3×3 = 9 cells each way.
 * Board9(Board9Layout) can install an irregular map as blocks instead.
 */
package app.puzzle;

public class Board9 extends SudokuGrid {

    /**
     * No preset layouts are defined, so this array is empty.
     */
    public static Board9Layout[] layouts = new Board9Layout[] {};

    public Board9() {
        super(9);
    }

    public static class Board9Layout {

        private final int[][] cells;

        public Board9Layout(int[][] cells) {
            this.cells = cells;
        }
    }

    @Override
    public SudokuGrid copy() {
        SudokuGrid copy;
        // An irregular board hands its own blocks array to the copy.
        if (isRegular()) {
            copy = new Board9();
        } else {
            copy = new Board9(new Board9Layout(blocks));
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
        return 3;
    }

    @Override
    public int getBlockHeight() {
        return 3;
    }

    @Override
    public int getBlockCols() {
        return 3;
    }

    @Override
    public int getBlockWidth() {
        return 3;
    }

    public Board9(Board9Layout layout) {
        super(9);
        this.blocks = layout.cells;
    }
}
