/*
 * A 12×12 grid whose regions are 3 rows tall and 4 columns wide, stacked 4 down and 3 across (4×3
 * = 12 rows, 3×4 = 12 columns).
 */
package app.puzzle;

public class Board12 extends SudokuGrid {
    public Board12() {
        super(12);
    }

    @Override
    public SudokuGrid copy() {
        // The copy is a new Board12 that receives each cell of this board through set.
        SudokuGrid copy = new Board12();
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
        return 3;
    }

    @Override
    public int getBlockCols() {
        return 3;
    }

    @Override
    public int getBlockWidth() {
        return 4;
    }
}
