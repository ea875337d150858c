/*
 * Builds, fills, scores and prints a square sudoku grid whose cells hold zero-based values 0 to
 * size-1, with EMPTY marking a blank cell. Blocks are either regular rectangles derived from the
 * four block-dimension getters or, when blocks is non-null, an explicit per-cell block map.
 * populate() picks the fill path from the layout. For a regular grid, generateBoard() randomly
 * fills the top band and column 0, then completes the grid with solve() or fillBlocks() and
 * permutes rows and columns with shuffle(). For a map-based grid, completeGrid() hands the empty
 * grid to BoardSearch. Every path reads and writes the single cells array through get/set, and
 * restoreCells swaps in a fresh copy when a path rolls back or adopts a result.
 */
package app.puzzle;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public abstract class SudokuGrid {

    /**
     * Cells are zero-based, so display adds 1: a stored 0 prints as "1", and EMPTY (-1) becomes 0,
     * which cellString prints as ".".
     */
    public static int EMPTY = -1;
    private final int size;
    /**
     * Indexed [row][col]. restoreCells replaces this array, so an array obtained earlier from
     * getCells() stops reflecting the grid after a restore.
     */
    private int[][] cells;
    /**
     * Block id for each cell, indexed [row][col]; null selects the regular rectangular layout,
     * both in isRegular() and in blockOf().
     */
    public int[][] blocks;

    SudokuGrid(int size) {
        this.size = size;
        cells = new int[size][size];
        for (int i = 0; i < size; i++) {
            Arrays.fill(cells[i], EMPTY);
        }
    }

    /**
     * Copies row by row into a new array, so later set() calls on this grid never write into
     * original; original must be at least size by size.
     */
    private void restoreCells(int[][] original) {
        cells = new int[size][size];
        for (int i = 0; i < size; i++)
            System.arraycopy(original[i], 0, cells[i], 0, size);
    }

    /**
     * Reorders rows inside each horizontal band and columns inside each vertical stack, using one
     * randomly chosen ordering per band or stack. Row and column contents are unchanged and rows
     * stay in their band, so a valid regular grid stays valid.
     */
    private void shuffle() {
        Random rand = new Random();
        ArrayList<Integer> rowPermutations = new ArrayList<>();
        ArrayList<Integer> columnPermutations = new ArrayList<>();

        for (int i = 0; i < getBlockHeight(); i++) rowPermutations.add(i);
        ArrayList<ArrayList<Integer>> rowPermutationsCollection = new ArrayList<>();
        PermutationUtils.permute(rowPermutations, rowPermutationsCollection);

        for (int i = 0; i < getBlockRows(); i++) {
            // The band is first copied to a buffer because writing rows in place would overwrite
            // source rows that are still to be read.
            int[][] block = new int[getBlockHeight()][getSize()];
            rowPermutations = rowPermutationsCollection.get(rand.nextInt(rowPermutationsCollection.size()));
            for (int j = 0; j < getBlockHeight(); j++) {
                for (int k = 0; k < getSize(); k++) {
                    // With block height 3, band i=1 and ordering [2,0,1], row 3 receives old row
                    // 5, row 4 receives old row 3 and row 5 receives old row 4.
                    block[j][k] = get(rowPermutations.get(j) + getBlockHeight() * i, k);
                }
            }
            for (int j = 0; j < getBlockHeight(); j++) {
                for (int k = 0; k < getSize(); k++) {
                    set(j + getBlockHeight() * i, k, block[j][k]);
                }
            }
        }
        for (int i = 0; i < getBlockWidth(); i++) {
            columnPermutations.add(i);
        }
        ArrayList<ArrayList<Integer>> columnPermutationCollections = new ArrayList<>();
        PermutationUtils.permute(columnPermutations, columnPermutationCollections);
        for (int i = 0; i < getBlockCols(); i++) {
            // Same buffered copy as for rows, applied to the getBlockWidth() columns of stack i.
            int[][] block = new int[getSize()][getBlockWidth()];
            columnPermutations = columnPermutationCollections.get(rand.nextInt(columnPermutationCollections.size()));
            for (int j = 0; j < getBlockWidth(); j++) {
                for (int k = 0; k < getSize(); k++) {
                    block[k][j] = get(k, columnPermutations.get(j) + getBlockWidth() * i);
                }
            }
            for (int j = 0; j < getBlockWidth(); j++) {
                for (int k = 0; k < getSize(); k++) {
                    set(k, getBlockWidth() * i + j, block[k][j]);
                }
            }
        }
    }


    /**
     * Tries BoardSearch first and adopts its board only when it reports exactly one solution. If
     * not, grids larger than 9 are completed by fillBlocks(); smaller ones fall back to randomized
     * backtracking, where every recursion level runs BoardSearch again on the current partial
     * grid.
     */
    private boolean solve() {
        BoardSearch boardSearch = new BoardSearch(getSize());
        boardSearch.countRandomFrom(0, 0, this);
        if (boardSearch.solutionCount == 1) {
            restoreCells(boardSearch.lastBoard.getCells());
            return true;
        } else if (getSize() > 9) {
            fillBlocks();
            return true;
        }

        // Picks the empty cell with the most candidates; the strict > keeps the first such cell in
        // row-major order, and a cell with zero candidates is never picked.
        int[] bestCandidates = new int[0];
        int row = -1, col = -1;
        boolean hase = false;
        for (int i = 0; i < getSize(); i++) {
            for (int j = 0; j < getSize(); j++) {
                if (get(i, j) < 0) {
                    int[] candidates = candidates(i, j);
                    if (candidates.length > bestCandidates.length) {
                        bestCandidates = candidates;
                        row = i;
                        col = j;
                    }
                    hase = true;
                }
            }
        }
        // No candidates anywhere means success only if there was no empty cell (hase false); empty
        // cells that all have zero candidates are a dead end and return false.
        if (bestCandidates.length == 0)
            return !hase;

        // Candidates are tried in random order, and each failed branch resets the cell to EMPTY
        // before the next value is tried.
        int[] shuffled = PermutationUtils.shuffle(bestCandidates);
        for (int i : shuffled) {
            set(row, col, i);
            if (solve()) {
                return true;
            } else {
                set(row, col, EMPTY);
            }
        }


        return false;
    }

    /**
     * Marks values seen in the cell's column, row and block, skipping the cell itself and EMPTY
     * cells, and returns the unmarked values in ascending order. Values are used as array indexes,
     * so any stored value must lie in 0..size-1.
     */
    private int[] candidates(int row, int col) {
        boolean[] used = new boolean[getSize()];
        for (int i = 0; i < getSize(); i++) {
            if (i == row) continue;
            if (get(i, col) < 0) continue;
            used[get(i, col)] = true;
        }
        for (int i = 0; i < getSize(); i++) {
            if (i == col) continue;
            if (get(row, i) < 0) continue;
            used[get(row, i)] = true;
        }

        // The block rectangle comes from blockRowStart/blockColStart. For a 9x9 grid with 3x3
        // blocks, cell (4,7) is in block 4/3*3+7/3 = 5, which starts at row 3*(5/3)=3 and column
        // 3*(5%3)=6, so rows 3-5 and columns 6-8 are scanned.
        for (int y = blockRowStart(blockOf(row, col)); y < blockRowStart(blockOf(row, col)) + getBlockHeight(); y++) {
            for (int x = blockColStart(blockOf(row, col)); x < blockColStart(blockOf(row, col)) + getBlockWidth(); x++) {
                if (y == row && x == col) continue;
                if (get(y, x) < 0) continue;
                used[get(y, x)] = true;
            }
        }

        int available = 0;
        for (int i = 0; i < used.length; i++) {
            if (!used[i]) available++;
        }
        int[] candidates = new int[available];
        int index = 0;
        for (int i = 0; i < getSize(); i++) {
            if (used[i]) continue;
            candidates[index] = i;
            index++;
        }
        return candidates;
    }

    /**
     * Returns {free-value count, row, col} for the empty cell with the fewest values not seen in
     * its row, column or block; ties go to the first cell in row-major order. With no empty cell
     * it returns {Integer.MAX_VALUE, 0, 0}.
     */
    private int[] findBestCell() {
        int row = 0;
        int col = 0;
        int bestScore = Integer.MAX_VALUE;

        for (int i = 0; i < getSize(); i++) {
            for (int j = 0; j < getSize(); j++) {
                if (get(i, j) != EMPTY) continue;
                boolean[] used = new boolean[getSize()];
                for (int k = 0; k < getSize(); k++) {
                    if (k == i) continue;
                    if (get(k, j) == EMPTY) continue;
                    used[get(k, j)] = true;
                }
                for (int k = 0; k < getSize(); k++) {
                    if (k == j) continue;
                    if (get(i, k) == EMPTY) continue;
                    used[get(i, k)] = true;
                }

                for (int k = 0; k < getSize(); k++) {
                    for (int l = 0; l < getSize(); l++) {
                        // Block membership is tested with sameBlock over the whole grid, so this
                        // also works for map-based blocks. Cells sharing row i or column j are
                        // skipped because the two scans above already covered them.
                        if (!sameBlock(k, l, i, j)) continue;
                        if (k == i || l == j) continue;
                        if (get(k, l) == EMPTY) continue;
                        used[get(k, l)] = true;
                    }
                }

                int score = 0;
                for (boolean b : used)
                    score += b ? 0 : 1;

                if (bestScore > score) {
                    row = i;
                    col = j;
                    bestScore = score;
                }
            }
        }
        return new int[]{bestScore, row, col};
    }

    /**
     * Draws the horizontal border between rows y1 and y2. A column gets "---" where the two rows
     * lie in different blocks, or on the outer edge (y1 == y2), and spaces otherwise.
     */
    private String separatorLine(int y1, int y2) {
        StringBuilder separator = new StringBuilder();

        if (!sameBlock(y1, 0, y2, 0) || y1 == y2)
            separator.append("+");
        else separator.append("|");

        for (int i = 0; i < getSize() - 1; i++) {
            if (!sameBlock(y1, i, y2, i) || y1 == y2)
                separator.append("---");
            else separator.append("   ");

            // The junction after column i is a space only when neither row has a block wall
            // between columns i and i+1; otherwise it is "+".
            if (sameBlock(y1, i, y1, i + 1) && sameBlock(y2, i, y2, i + 1)) {
                separator.append(" ");
            } else separator.append("+");
        }

        if (!sameBlock(y1, getSize() - 1, y2, getSize() - 1) || y1 == y2)
            separator.append("---");
        else separator.append("   ");

        if (!sameBlock(y1, getSize() - 1, y2, getSize() - 1) || y1 == y2)
            separator.append("+");
        else separator.append("|");

        return separator.toString();
    }

    /**
     * Cells are separated by "|" only where adjacent cells are in different blocks, matching the
     * junctions drawn by separatorLine.
     */
    private String rowString(int row) {
        StringBuilder line = new StringBuilder();
        line.append("|");
        for (int i = 0; i < getSize(); i++) {
            line.append(" ").append(cellString(row, i)).append(" ");
            if (i != getSize() - 1) {
                if (sameBlock(row, i, row, i + 1)) {
                    line.append(" ");
                } else line.append("|");
            }
        }
        line.append("|");
        return line.toString();
    }

    private String cellString(int row, int col) {
        int val = get(row, col) + 1;
        if (val == 0) {
            return ".";
        } else {
            return String.valueOf(val);
        }
    }

    private boolean isFilled() {
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (get(i, j) == EMPTY)
                    return false;
            }
        }

        return true;
    }

    private int countEmpty() {
        int count = 0;
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (this.get(i, j) == EMPTY)
                    count++;
            }
        }
        return count;
    }

    /**
     * Copies the top band into every lower band, block by block: row k of band j in stack i takes
     * row k of band 0 with its columns rotated by j within that stack. All cells outside the top
     * band are overwritten, including the column 0 values set in generateBoard.
     */
    private void fillBlocks() {
        for (int i = 0; i < getBlockCols(); i++) {


            for (int j = 1; j < getBlockRows(); j++) {

                // A distinct cyclic shift per band keeps every column's source columns distinct.
                ArrayList<Integer> rights = new ArrayList<>();
                for (int m = 0; m < getBlockWidth(); m++) {
                    // With block width 3 and j=1 this gives [1,2,0], so column l of the new block
                    // reads column (l+1)%3 of the top block.
                    rights.add((m + j) % getBlockWidth());
                }

                for (int k = 0; k < getBlockHeight(); k++) {
                    for (int l = 0; l < getBlockWidth(); l++) {
                        set(k + getBlockHeight() * j, l + getBlockWidth() * i, get(k, rights.get(l) + getBlockWidth() * i));
                    }
                }

            }

        }


    }


    /**
     * Despite the name, this fills the single block numbered startBandNumber. Each cell gets a
     * random value unused in that block and that row. It returns false, leaving partial writes and
     * flags behind, when some cell has no such value; the caller then restores its backups.
     */
    private boolean fillBand(int startBandNumber, boolean[][] usedInBlock, boolean[][] usedInRow, boolean[][] usedInCol) {

        Random rand = new Random();

        for (int cy = blockRowStart(startBandNumber); cy < blockRowStart(startBandNumber) + getBlockHeight(); cy++) {
            int cx = blockColStart(startBandNumber);
            while (cx < blockColStart(startBandNumber) + getBlockWidth()) {
                boolean notFound = true;
                for (int k = 0; k < getSize(); k++) {
                    // This check guarantees that the rejection-sampling loop below has at least
                    // one acceptable value and therefore ends.
                    if (!(usedInBlock[startBandNumber][k] || usedInRow[cy][k])) {
                        notFound = false;
                        break;
                    }
                }
                if (notFound) {
                    return false;
                }
                int k;
                do {
                    k = rand.nextInt(getSize());
                } while (usedInBlock[startBandNumber][k] || usedInRow[cy][k]);
                set(cy, cx, k);
                usedInBlock[startBandNumber][k] = true;
                usedInCol[cx][k] = true;
                usedInRow[cy][k] = true;
                cx++;
            }
        }
        return true;
    }

    /// Fills the blocks of the first band randomly, retrying a block on a dead end,
    /// then the rest of the first column, then completes and shuffles the grid.
    private SudokuGrid generateBoard() {

        clear();

        boolean[][] usedInBlock = new boolean[getBlockRows() * getBlockCols()][getSize()];
        boolean[][] usedInRow = new boolean[getSize()][getSize()];
        boolean[][] usedInCol = new boolean[getSize()][getSize()];

        int bandN = 0;
        while (bandN < getBlockCols()) {
            while (true) {
                // Deep copies of the three flag tables and of the grid are taken before each
                // attempt, because a failed fillBand leaves them partly updated.
                boolean[][] usedInBlockBackup = new boolean[getBlockRows() * getBlockCols()][getSize()];
                boolean[][] usedInRowBackup = new boolean[getSize()][getSize()];
                boolean[][] usedInColBackup = new boolean[getSize()][getSize()];
                for (int j = 0; j < getBlockRows() * getBlockCols(); j++) {
                    if (getSize() >= 0)
                        System.arraycopy(usedInBlock[j], 0, usedInBlockBackup[j], 0, getSize());
                }
                for (int j = 0; j < getSize(); j++) {
                    if (getSize() >= 0) System.arraycopy(usedInRow[j], 0, usedInRowBackup[j], 0, getSize());
                    if (getSize() >= 0) System.arraycopy(usedInCol[j], 0, usedInColBackup[j], 0, getSize());
                }
                SudokuGrid backup = copy();
                // Block indexes 0..getBlockCols()-1 are the top band, so this loop fills only rows
                // 0..getBlockHeight()-1.
                if (fillBand(bandN, usedInBlock, usedInRow, usedInCol)) {
                    bandN++;
                    break;
                }
                restoreCells(backup.getCells());
                usedInBlock = usedInBlockBackup;
                usedInCol = usedInColBackup;
                usedInRow = usedInRowBackup;
            }
        }

        ///rest of the first column
        Random rand = new Random();
        int x = 0;
        // Below the top band, column 0 only needs values not yet in that column; those rows and
        // blocks are otherwise empty. Since size-blockHeight cells remain and exactly that many
        // values are unused, the loop always finds one.
        for (int y = getBlockHeight(); y < getSize(); y++) {
            int k;
            do {
                k = rand.nextInt(getSize());
            } while (usedInCol[x][k]);
            set(y, x, k);
            usedInCol[x][k] = true;
            usedInRow[y][k] = true;
            usedInBlock[blockOf(y, x)][k] = true;
        }


        // The return value of solve() is ignored here, and shuffle() runs either way.
        if (getSize() > 20) {
            fillBlocks();
        } else solve();



        shuffle();

        return this;
    }

    /**
     * Clears the grid and copies BoardSearch's last board only when exactly one solution was
     * counted.
     */
    private SudokuGrid completeGrid() {
        clear();
        BoardSearch boardSearch = new BoardSearch(getSize());
        boardSearch.countRandomFrom(0, 0, this);
        if (boardSearch.solutionCount == 1) {
            restoreCells(boardSearch.lastBoard.getCells());
        }

        return this;
    }

    protected void clear() {
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                this.set(i, j, EMPTY);
            }
        }
    }

    /**
     * The first argument is the row index and the second the column, as in get().
     */
    void set(int x, int y, int val) {
        cells[x][y] = val;
    }

    public int getSize() {
        return size;
    }

    /**
     * Regular example: with 3x3 blocks and 3 block columns, cell (4,7) gives 4/3*3 + 7/3 = 5.
     */
    public int blockOf(int row, int col) {
        if (isRegular())
            return row / getBlockHeight() * getBlockCols() + col / getBlockWidth();
        else
            return blocks[row][col];
    }

    /**
     * Assigns cells of other in most-constrained order and sums the squared spare candidates,
     * first with weight 100 without propagation, then with weight 1000 after CandidateReducer
     * propagation, then adds the empty count. For every cell empty here, other must hold a value,
     * or that cell is set back to EMPTY and the loop never ends.
     */
    public int distanceTo(SudokuGrid other) {
        // Both passes start from this snapshot, and it is restored after each pass so the caller
        // sees the grid unchanged.
        SudokuGrid originalBoard = copy();

        int distance = 0;

        while (!isFilled()) {
            int[] positionInfo = findBestCell();

            int score = positionInfo[0];
            int row = positionInfo[1];
            int col = positionInfo[2];

            if (score != Integer.MAX_VALUE) {
                // Subtracting one makes a forced cell (one free value) cost nothing. Three free
                // values add 2*2*100 = 400, and a cell with none adds (-1)*(-1)*100 = 100.
                score--;
                distance += score * score * 100;
                set(row, col, other.get(row, col));
            }

        }
        restoreCells(originalBoard.getCells());

        while (!isFilled()) {
            // The reducer is rebuilt from the current grid on every step and its result is adopted
            // first, so cells it fills by propagation add no cost.
            CandidateReducer solver = new CandidateReducer(this);
            solver.propagate();

            restoreCells(solver.buildResult().getCells());

            int[] positionInfo = findBestCell();

            int score = positionInfo[0];
            int row = positionInfo[1];
            int col = positionInfo[2];

            if (score != Integer.MAX_VALUE) {
                score--;
                distance = distance + score * score * 1000;
                set(row, col, other.get(row, col));
            }

        }
        restoreCells(originalBoard.getCells());

        // The final term counts the blanks in the restored grid, that is, the cells this puzzle
        // leaves open.
        distance += countEmpty();

        return distance;
    }

    public int get(int row, int col) {
        return cells[row][col];
    }

    public int[][] getCells() {
        return cells;
    }

    /**
     * Base defaults of 0. blockOf and the block-start helpers divide by these values, so a regular
     * layout needs them to return the real block counts and dimensions.
     */
    public int getBlockRows() {
        return 0;
    }

    public int getBlockHeight() {
        return 0;
    }

    public int getBlockCols() {
        return 0;
    }

    public int getBlockWidth() {
        return 0;
    }

    public boolean isRegular() {
        return blocks == null;
    }


    boolean sameBlock(int x1, int y1, int x2, int y2) {
        return blockOf(x1, y1) == blockOf(x2, y2);
    }

    public boolean isComplete() {
        for (int[] cell : this.getCells()) {
            for (int u : cell) {
                if (u == EMPTY) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Converts a block index to its first column; block 5 of a 9x9 grid with 3x3 blocks starts at
     * column 3*(5%3)=6. Map-based layouts always get 0.
     */
    protected int blockColStart(int bandNumber) {
        if (isRegular())
            return getBlockWidth() * (bandNumber % getBlockCols());
        else
            return 0;
    }

    /**
     * Converts a block index to its first row; block 5 in the same layout starts at row 3*(5/3)=3.
     */
    protected int blockRowStart(int bandNumber) {
        if (isRegular())
            return getBlockHeight() * (bandNumber / getBlockCols());
        else
            return 0;
    }

    @Override
    public String toString() {

        if (isRegular()) {

            StringBuilder formattedSeparator = new StringBuilder();
            formattedSeparator.append("+");

            // Builds one border segment of four dashes per cell, matching the four characters each
            // cell takes below: two for the value and two for its separator.
            for (int i = 0; i < getBlockCols(); i++) {
                for (int j = 0; j < getBlockWidth(); j++) {
                    formattedSeparator.append("----");
                }
                formattedSeparator.append("+");
            }

            StringBuilder printedBoard = new StringBuilder();

            printedBoard.append(formattedSeparator);
            printedBoard.append("\r\n");

            for (int i = 0; i < getSize(); ) {
                printedBoard.append("| ");
                for (int j = 0; j < getSize(); j++) {
                    // Values print as value+1 right-aligned in two characters, so 0 shows as " 1";
                    // blanks print as "..".
                    printedBoard.append(get(i, j) != EMPTY ? String.format("%2d", get(i, j) + 1) : "..");
                    printedBoard.append(j % getBlockWidth() != (getBlockWidth() - 1) ? "  " : " | ");
                }
                // The counter is advanced before the band check, so the border line follows the
                // last row of each band.
                i++;
                if (i % getBlockHeight() == 0) {
                    printedBoard.append("\r\n").append(formattedSeparator);
                }
                printedBoard.append("\r\n");
            }

            return printedBoard.toString();
        } else {

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(this.separatorLine(0, 0)).append(PermutationUtils.lineSeparator);
            for (int i = 0; i < getSize(); i++) {
                stringBuilder.append(this.rowString(i)).append(PermutationUtils.lineSeparator);
                if (i != getSize() - 1)
                    stringBuilder.append(this.separatorLine(i, i + 1)).append(PermutationUtils.lineSeparator);
            }
            stringBuilder.append(this.separatorLine(getSize() - 1, getSize() - 1)).append(PermutationUtils.lineSeparator);

            return stringBuilder.toString();
        }
    }

    /**
     * Regular grids take the randomized construction path; map-based grids take the BoardSearch
     * path.
     */
    public SudokuGrid populate() {
        if (this.isRegular())
            return generateBoard();
        else
            return completeGrid();
    }

    public abstract SudokuGrid copy();
}
