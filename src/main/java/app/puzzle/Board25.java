/*
 * A 25×25 grid of 5×5 square regions, five down and five across, so 5×5 = 25 cells each way.
 */
package app.puzzle;

public class Board25 extends SudokuGrid {
    public Board25() {
        super(25);
    }

    @Override
    public SudokuGrid copy() {
        // The copy is a new Board25 that receives each cell of this board through set.
        SudokuGrid copy = new Board25();
        for (int i = 0; i < copy.getSize(); i++) {
            for (int j = 0; j < copy.getSize(); j++) {
                copy.set(i, j, get(i, j));
            }
        }
        return copy;
    }

    @Override
    public int getBlockRows() {
        return 5;
    }

    @Override
    public int getBlockHeight() {
        return 5;
    }

    @Override
    public int getBlockCols() {
        return 5;
    }

    @Override
    public int getBlockWidth() {
        return 5;
    }
}
