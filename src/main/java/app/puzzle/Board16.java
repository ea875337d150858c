/*
 * A 16×16 grid of 4×4 square regions, four down and four across, so 4×4 = 16 cells each way.
 */
package app.puzzle;

public class Board16 extends SudokuGrid {
    public Board16() {
        super(16);
    }

    @Override
    public SudokuGrid copy() {
        // The copy is a new Board16 that receives each cell of this board through set.
        SudokuGrid copy = new Board16();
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
        return 4;
    }

    @Override
    public int getBlockCols() {
        return 4;
    }

    @Override
    public int getBlockWidth() {
        return 4;
    }
}
