/*
 * A 4×4 grid that uses either square 2×2 regions or an irregular region map. The static block
 * builds two maps when the class loads and offers both through layouts. Board4(Board4Layout)
 * installs a map as blocks, and copy keeps whichever map the board has.
 */
package app.puzzle;

public class Board4 extends SudokuGrid {

    public static Board4Layout[] layouts;
    public static Board4Layout defaultLayout;
    public static Board4Layout fixedLayout;

    static {
        // Each map gives a number from 0 to 3 for every cell, and each number appears exactly four
        // times.
        fixedLayout = new Board4Layout(new int[][] {
                {0, 0, 0, 1},
                {0, 2, 1, 1},
                {2, 2, 1, 3},
                {2, 3, 3, 3},
        });
        defaultLayout = new Board4Layout(new int[][] {
                {0, 0, 0, 1},
                {0, 1, 1, 1},
                {2, 2, 2, 3},
                {2, 3, 3, 3},
        });
        layouts = new Board4Layout[] {fixedLayout, defaultLayout};
    }

    public Board4() {
        super(4);
    }

    public static class Board4Layout {

        private final int[][] cells;

        public Board4Layout(int[][] cells) {
            this.cells = cells;
        }
    }

    @Override
    public SudokuGrid copy() {
        SudokuGrid copy;
        // A regular board copies as a plain Board4. Otherwise the current blocks array is wrapped,
        // so the copy uses the same array object rather than a duplicate.
        if (isRegular()) {
            copy = new Board4();
        } else {
            copy = new Board4(new Board4Layout(blocks));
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
        return 2;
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
        return 2;
    }

    public Board4(Board4Layout layout) {
        super(4);
        this.blocks = layout.cells;
    }
}
