/*
 * Narrows the possible values of each cell in a square grid by repeated elimination, and falls
 * back to a BoardSearch when elimination leaves cells open. solve builds a reducer over a copy of
 * the grid, applyLimits runs propagate and possibly the search, and buildResult writes the fixed
 * values back into that copy. propagate loops over five pruning passes that all edit the shared
 * candidates array through removeCandidates, which raises the changed flag whenever a value is
 * dropped; the loop ends after a pass that drops nothing. The finished flag, set by
 * pruneHiddenSingles, stops propagation and makes buildResult return the grid without writing
 * candidates into it.
 */
package app.puzzle;

import java.util.ArrayList;
import java.util.Arrays;

public class CandidateReducer {

    /**
     * candidates[row][col] lists the values still possible for that cell as 0-based values below
     * size. A cell with exactly one entry counts as fixed; a cell can also end with zero entries,
     * which isFixed and isSolved treat as open.
     */
    private int[][][] candidates;
    /**
     * Holds the result of grid.copy() from the constructor; buildResult writes into it and
     * applyLimits may replace it with the searched board.
     */
    public SudokuGrid grid;

    private final int size;
    /**
     * Set by removeCandidates only when it really drops a value, and cleared by propagate at the
     * start of each pass, so it tells whether the last pass made progress.
     */
    private boolean changed = false;
    /**
     * Only markFinished sets it and nothing clears it; it stops propagate, forces isSolved to
     * false and makes buildResult return the grid as it stands.
     */
    private boolean finished = false;

    /**
     * Every empty cell starts with all values 0 to size-1 and every given cell with just its
     * value, so given values must lie in 0..size-1, because later passes index boolean arrays of
     * length size by value.
     */
    CandidateReducer(SudokuGrid grid) {
        candidates = new int[grid.getSize()][grid.getSize()][];
        size = grid.getSize();

        this.grid = grid.copy();

        for (int row = 0; row < grid.getSize(); row++) {
            for (int col = 0; col < grid.getSize(); col++) {
                if (grid.get(row, col) == SudokuGrid.EMPTY) {
                    candidates[row][col] = new int[grid.getSize()];

                    for (int n = 0; n < grid.getSize(); n++) {
                        candidates[row][col][n] = n;
                    }
                }
                else {
                    candidates[row][col] = new int[] {grid.get(row, col)};
                }
            }
        }
    }

    /**
     * For each row and block that meet, deduces which values must fill the unfixed cells of the
     * block's other rows, and which must fill the row's unfixed cells outside the block. The first
     * half handles rows; the second repeats the same logic for columns.
     */
    private void pruneByRows() {
        boolean[][] pruned = new boolean[size][size];

        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                // pruned[row][block] makes each row-block pair run once per pass, although the
                // inner loop visits every column of that block.
                if (!pruned[row][grid.blockOf(row, col)]) {
                    pruned[row][grid.blockOf(row, col)] = true;
                    // After the next two loops, eliminated is false for values fixed in this row
                    // outside the block but not fixed in the block's other rows, and m counts
                    // them.
                    int m = 0;

                    boolean[] eliminated = new boolean[size];

                    Arrays.fill(eliminated, true);

                    // Count values fixed in this row outside the current block
                    for (int colB = 0; colB < size; colB++) {
                        if (grid.blockOf(row, col) != grid.blockOf(row, colB) && isFixed(row, colB)) {
                            eliminated[getCandidate(row, colB, 0)] = false;
                            m++;
                        }
                    }

                    ArrayList<int[]> targetsA = new ArrayList<>();

                    // Cancel values also fixed in the block's other rows and collect the unfixed cells there
                    for (int rowB = 0; rowB < size; rowB++) {
                        if (rowB != row) {
                            for (int colB = 0; colB < size; colB++) {
                                if (grid.sameBlock(row, col, rowB, colB)) {
                                    if (isFixed(rowB, colB)) {
                                        if (!eliminated[getCandidate(rowB, colB, 0)]) {
                                            eliminated[getCandidate(rowB, colB, 0)] = true;
                                            m--;
                                        }
                                    }

                                    if (!isFixed(rowB, colB)) {
                                        targetsA.add(new int[]{rowB, colB});
                                    }
                                }
                            }
                        }
                    }

                    // Each counted value must appear in the block, cannot go in this row's block
                    // cells, and is not yet fixed elsewhere in the block, so it lands in one of
                    // the collected cells; m values in m cells means those cells can hold only
                    // those values. Example, size 9: value 4 is fixed in this row outside the
                    // block and not in the block's other rows, so m is 1, and a single unfixed
                    // cell there is cut to {4}.
                    if (m == targetsA.size() && m > 0) {
                        // Restrict the collected cells when the counts match
                        for (int[] target : targetsA) {
                            removeCandidates(target[0], target[1], eliminated);
                        }
                    }

                    // Mirror deduction: a value fixed in the block's other rows cannot sit in this
                    // row inside the block, so if the row does not already have it outside the
                    // block it must go in the row's unfixed cells outside the block.
                    Arrays.fill(eliminated, true);

                    m = 0;

                    // Count values fixed in the block's other rows
                    for (int rowB = 0; rowB < size; rowB++) {
                        if (rowB != row) {
                            for (int colB = 0; colB < size; colB++) {
                                if (grid.sameBlock(row, col, rowB, colB)) {
                                    if (isFixed(rowB, colB)) {
                                        eliminated[getCandidate(rowB, colB, 0)] = false;
                                        m++;
                                    }
                                }
                            }
                        }
                    }

                    ArrayList<int[]> targetsB = new ArrayList<>();

                    // Cancel values also fixed in this row outside the block and collect the unfixed cells there
                    for (int colB = 0; colB < size; colB++) {
                        if (grid.blockOf(row, col) != grid.blockOf(row, colB)) {
                            if (isFixed(row, colB)) {
                                if (!eliminated[getCandidate(row, colB, 0)]) {
                                    eliminated[getCandidate(row, colB, 0)] = true;
                                    m--;
                                }
                            }

                            if (!isFixed(row, colB)) {
                                targetsB.add(new int[]{row, colB});
                            }
                        }
                    }

                    if (m == targetsB.size() && m > 0) {
                        // Restrict the collected cells when the counts match
                        for (int[] target : targetsB) {
                            removeCandidates(target[0], target[1], eliminated);
                        }
                    }
                }
            }
        }

        pruned = new boolean[size][size];

        // In this half row holds the column index and col the row index, as blockOf(col, row) and
        // candidates[rowB][row] show; pruned is indexed by block, then by column.
        for (int col = 0; col < size; col++) {
            for (int row = 0; row < size; row++) {
                if (!pruned[grid.blockOf(col, row)][row]) {
                    pruned[grid.blockOf(col, row)][row] = true;
                    int m = 0;

                    boolean[] eliminated = new boolean[size];

                    Arrays.fill(eliminated, true);

                    // Count values fixed in this column outside the current block
                    for (int rowB = 0; rowB < size; rowB++) {
                        if (grid.blockOf(col, row) != grid.blockOf(rowB, row) && isFixed(rowB, row)) {
                            eliminated[getCandidate(rowB, row, 0)] = false;
                            m++;
                        }
                    }

                    ArrayList<int[]> targetsA = new ArrayList<>();

                    // Cancel values also fixed in the block's other columns and collect the unfixed cells there
                    for (int colB = 0; colB < size; colB++) {
                        // Skips the current column, so with sameBlock only the block's cells in
                        // its other columns are examined.
                        if (colB != row) {
                            for (int rowB = 0; rowB < size; rowB++) {
                                if (grid.sameBlock(col, row, rowB, colB)) {
                                    if (isFixed(rowB, colB)) {
                                        if (!eliminated[getCandidate(rowB, colB, 0)]) {
                                            eliminated[getCandidate(rowB, colB, 0)] = true;
                                            m--;
                                        }
                                    }

                                    if (!isFixed(rowB, colB)) {
                                        targetsA.add(new int[]{rowB, colB});
                                    }
                                }
                            }
                        }
                    }

                    if (m == targetsA.size() && m > 0) {
                        // Restrict the collected cells when the counts match
                        for (int[] target : targetsA) {
                            removeCandidates(target[0], target[1], eliminated);
                        }
                    }

                    // Same mirror step as the row half: values fixed in the block's other columns
                    // must go in this column's unfixed cells outside the block unless already
                    // fixed there.
                    m = 0;

                    Arrays.fill(eliminated, true);

                    // Count values fixed in the block's other columns
                    for (int colB = 0; colB < size; colB++) {
                        if (colB != row) {
                            for (int rowB = 0; rowB < size; rowB++) {
                                if (grid.sameBlock(col, row, rowB, colB)) {
                                    if (isFixed(rowB, colB)) {
                                        eliminated[getCandidate(rowB, colB, 0)] = false;
                                        m++;
                                    }
                                }
                            }
                        }
                    }

                    ArrayList<int[]> targetsB = new ArrayList<>();

                    // Cancel values also fixed in this column outside the block and collect the unfixed cells there
                    for (int rowB = 0; rowB < size; rowB++) {
                        if (grid.blockOf(col, row) != grid.blockOf(rowB, row)) {
                            if (isFixed(rowB, row)) {
                                if (!eliminated[getCandidate(rowB, row, 0)]) {
                                    eliminated[getCandidate(rowB, row, 0)] = true;
                                    m--;
                                }
                            }

                            if (!isFixed(rowB, row)) {
                                targetsB.add(new int[]{rowB, row});
                            }
                        }
                    }

                    if (m == targetsB.size() && m > 0) {
                        // Restrict the collected cells when the counts match
                        for (int[] target : targetsB) {
                            removeCandidates(target[0], target[1], eliminated);
                        }
                    }
                }
            }
        }
    }

    /**
     * For each row and block that meet: a value that no cell of the row outside the block offers
     * must take the row's place inside the block, so it is removed from the block's other rows;
     * then a value that no cell in the block's other rows offers must sit in this row inside the
     * block, so it is removed from the row outside the block. Example: no cell of row 2 outside
     * its block lists 6, so 6 leaves the block's other rows.
     */
    private void pruneByColumns() {
        boolean[][] pruned = new boolean[size][size];

        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                if (!pruned[row][grid.blockOf(row, col)]) {
                    pruned[row][grid.blockOf(row, col)] = true;

                    boolean[] eliminated = new boolean[size];

                    Arrays.fill(eliminated, true);

                    for (int colB = 0; colB < size; colB++) {
                        if (grid.blockOf(row, col) != grid.blockOf(row, colB)) {
                            // Fixed cells list their value too, so values already placed in the
                            // row outside the block are kept out of the removal set.
                            for (int candidate : candidates[row][colB]) {
                                eliminated[candidate] = false;
                            }
                        }
                    }

                    for (int rowB = 0; rowB < size; rowB++) {
                        if (rowB != row) {
                            for (int colB = 0; colB < size; colB++) {
                                if (grid.sameBlock(row, col, rowB, colB)) {
                                    removeCandidates(rowB, colB, eliminated);
                                }
                            }
                        }
                    }

                    // Values the block's other rows cannot hold are removed from this row outside the block
                    Arrays.fill(eliminated, true);

                    for (int rowB = 0; rowB < size; rowB++) {
                        if (rowB != row) {
                            for (int colB = 0; colB < size; colB++) {
                                if (grid.sameBlock(row, col, rowB, colB)) {
                                    for (int candidate : candidates[rowB][colB]) {
                                        eliminated[candidate] = false;
                                    }
                                }
                            }
                        }
                    }

                    for (int colB = 0; colB < size; colB++) {
                        if (grid.blockOf(row, col) != grid.blockOf(row, colB)) {
                            removeCandidates(row, colB, eliminated);
                        }
                    }
                }
            }
        }

        pruned = new boolean[size][size];

        // Column version of the same step; here row holds the column index and col the row index,
        // and in the block loops colB is the row and rowB the column.
        for (int col = 0; col < size; col++) {
            for (int row = 0; row < size; row++) {
                if (!pruned[grid.blockOf(col, row)][row]) {
                    pruned[grid.blockOf(col, row)][row] = true;

                    boolean[] eliminated = new boolean[size];

                    Arrays.fill(eliminated, true);

                    for (int rowB = 0; rowB < size; rowB++) {
                        if (grid.blockOf(col, row) != grid.blockOf(rowB, row)) {
                            for (int candidate : candidates[rowB][row]) {
                                eliminated[candidate] = false;
                            }
                        }
                    }

                    for (int colB = 0; colB < size; colB++) {
                        for (int rowB = 0; rowB < size; rowB++) {
                            if (grid.sameBlock(col, row, colB, rowB)) {
                                if (rowB != row) {
                                    removeCandidates(colB, rowB, eliminated);
                                }
                            }
                        }
                    }

                    // Values the block's other columns cannot hold are removed from this column outside the block
                    eliminated = new boolean[size];

                    Arrays.fill(eliminated, true);

                    for (int colB = 0; colB < size; colB++) {
                        for (int rowB = 0; rowB < size; rowB++) {
                            if (grid.sameBlock(col, row, colB, rowB)) {
                                if (rowB != row) {
                                    for (int candidate : candidates[colB][rowB]) {
                                        eliminated[candidate] = false;
                                    }
                                }
                            }
                        }
                    }

                    for (int rowB = 0; rowB < size; rowB++) {
                        if (grid.blockOf(col, row) != grid.blockOf(rowB, row)) {
                            removeCandidates(rowB, row, eliminated);
                        }
                    }
                }
            }
        }
    }

    /**
     * For every cell, m counts the values that no other cell of its column offers; if there are
     * none it tries the row, then the block. Exactly one such value must go in this cell, so every
     * value seen elsewhere is removed, leaving that value, or nothing if the cell did not list it.
     * More than one means the cell would need two values, so the reducer is marked finished and
     * the whole pass returns. Example, size 4: the other column cells offer {0,1} and {2}, m is 1,
     * and the cell keeps only 3.
     */
    private void pruneHiddenSingles() {

        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                boolean[] usedA = new boolean[size];
                int m = size;

                for (int rowB = 0; rowB < size; rowB++) {
                    if (rowB != row) {
                        for (int candidate : candidates[rowB][col]) {
                            if (!usedA[candidate]) {
                                m--;
                                usedA[candidate] = true;
                            }
                        }
                    }
                }

                if (m > 1) {
                    markFinished();
                    return;
                }

                if (m == 1) {
                    removeCandidates(row, col, usedA);
                }
                else {
                    boolean[] usedB = new boolean[size];

                    m = size;

                    for (int colB = 0; colB < size; colB++) {
                        if (colB != col) {
                            for (int candidate : candidates[row][colB]) {
                                if (!usedB[candidate]) {
                                    m--;
                                    usedB[candidate] = true;
                                }
                            }
                        }
                    }

                    if (m > 1) {
                        markFinished();
                        return;
                    }

                    if (m == 1) {
                        removeCandidates(row, col, usedB);
                    }
                    else {
                        boolean[] usedC = new boolean[size];

                        m = size;

                        for (int rowB = 0; rowB < size; rowB++) {
                            for (int colB = 0; colB < size; colB++) {
                                if (grid.sameBlock(row, col, rowB, colB)) {
                                    if (rowB != row || colB != col) {
                                        for (int candidate : candidates[rowB][colB]) {
                                            if (!usedC[candidate]) {
                                                m--;
                                                usedC[candidate] = true;
                                            }
                                        }
                                    }

                                }
                            }
                        }

                        if (m > 1) {
                            markFinished();
                            return;
                        }

                        if (m == 1) {
                            removeCandidates(row, col, usedC);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a new array in list order instead of editing the old one, so a loop still iterating
     * the previous array of this cell is not affected.
     */
    private void setCandidates(int row, int col, ArrayList<Integer> candidateList) {
        candidates[row][col] = new int[candidateList.size()];

        for (int i = 0; i < candidateList.size(); i++) {
            candidates[row][col][i] = candidateList.get(i);
        }
    }

    /**
     * Every caller passes index 0 and only after isFixed holds, where it is the cell's single
     * value; on a cell with no candidates index 0 would throw ArrayIndexOutOfBoundsException.
     */
    private int getCandidate(int row, int col, int index) {
        return candidates[row][col][index];
    }

    private boolean hasCandidate(int row, int col, int value) {
        for (int candidate : candidates[row][col]) {
            if (candidate == value) {
                return true;
            }
        }

        return false;
    }

    private int candidateCount(int row, int col) {
        return candidates[row][col].length;
    }

    /**
     * candidatesToRemove is indexed by value, so it needs length size. Fixed cells are skipped, so
     * no pass can erase a given or deduced value, but an unfixed cell can still drop to zero
     * candidates. changed is raised only on an actual removal, which is what lets propagate stop.
     */
    private void removeCandidates(int row, int col, boolean[] candidatesToRemove) {
        if (isFixed(row, col)) {
            return;
        }

        ArrayList<Integer> newCandidates = new ArrayList<>();

        for (int candidate : candidates[row][col]) {
            if (candidatesToRemove[candidate]) {
                changed = true;
            }
            else {
                newCandidates.add(candidate);
            }
        }

        setCandidates(row, col, newCandidates);
    }

    private boolean isFixed(int row, int col) {
        return candidateCount(row, col) == 1;
    }

    /**
     * True when every candidate of cell B is also a candidate of cell A; the size check is an
     * early exit. Example: A {1,3,5} with B {1,5} gives true, with B {1,2} false.
     */
    private boolean isSubsumed(int rowA, int colA, int rowB, int colB) {
        if (candidateCount(rowB, colB) > candidateCount(rowA, colA)) {
            return false;
        }

        for (int candidate : candidates[rowB][colB]) {
            if (!hasCandidate(rowA, colA, candidate)) {
                return false;
            }
        }

        return true;
    }

    /**
     * For each unfixed cell with k candidates, counts the cell itself plus the unfixed cells of
     * its row whose candidates are a subset of its own; if that gives k cells, those cells use up
     * those k values, so every other unfixed cell of the row loses them. The same check then runs
     * for the column and the block. Example: two row cells both {2,7} make 2 cells for 2 values,
     * so 2 and 7 leave the rest of the row.
     */
    private void pruneHiddenSubsets() {
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                if (isFixed(row, col)) {
                    continue;
                }

                boolean[] subsumable = new boolean[size];
                boolean[] includedCandidates = new boolean[size];

                // Starts at 1 because the cell itself is one of the cells that share its values.
                int subsumedCount = 1;

                for (int candidate : candidates[row][col]) {
                    includedCandidates[candidate] = true;
                }

                // Search row for subsumed masks
                for (int colB = 0; colB < size; colB++) {
                    if (colB != col && !isFixed(row, colB) && isSubsumed(row, col, row, colB)) {
                        subsumable[colB] = true;
                        subsumedCount++;
                    }
                }

                if (subsumedCount == candidateCount(row, col)) {
                    // These cells hold all of this cell's values, so the other cells cannot

                    for (int colB = 0; colB < size; colB++) {
                        if (colB != col && !subsumable[colB]) {
                            if (!isFixed(row, colB)) {
                                removeCandidates(row, colB, includedCandidates);
                            }
                        }
                    }
                }

                Arrays.fill(subsumable, false);
                subsumedCount = 1;

                for (int rowB = 0; rowB < size; rowB++) {
                    if (rowB != row && !isFixed(rowB, col) && isSubsumed(row, col, rowB, col)) {
                        subsumable[rowB] = true;
                        subsumedCount++;
                    }
                }

                if (subsumedCount == candidateCount(row, col)) {
                    for (int rowB = 0; rowB < size; rowB++) {
                        if (rowB != row && !subsumable[rowB]) {
                            if (!isFixed(rowB, col)) {
                                removeCandidates(rowB, col, includedCandidates);
                            }
                        }
                    }
                }

                Arrays.fill(subsumable, false);
                subsumedCount = 1;

                // Block cells have no single index, so subsumableOffset numbers them in scan order
                // from 0; the removal loop rescans in the same order so the offsets line up with
                // the subsumable flags.
                int subsumableOffset = -1;

                for (int rowB = 0; rowB < size; rowB++) {
                    for (int colB = 0; colB < size; colB++) {
                        if (grid.sameBlock(row, col, rowB, colB)) {
                            subsumableOffset++;
                            if (rowB != row || colB != col) {
                                if (!isFixed(rowB, colB) && isSubsumed(row, col, rowB, colB)) {
                                    subsumable[subsumableOffset] = true;
                                    subsumedCount++;
                                }
                            }
                        }
                    }
                }

                if (subsumedCount == candidateCount(row, col)) {
                    subsumableOffset = -1;
                    for (int rowB = 0; rowB < size; rowB++) {
                        for (int colB = 0; colB < size; colB++) {
                            if (grid.sameBlock(row, col, rowB, colB)) {
                                subsumableOffset++;
                                if (rowB != row || colB != col) {
                                    if (!isFixed(rowB, colB) && !subsumable[subsumableOffset]) {
                                        removeCandidates(rowB, colB, includedCandidates);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes each fixed cell's value from every other cell of its row, column and block. Cells
     * that become fixed during the scan are handled when the scan reaches them, and ones it has
     * already passed on the next propagate pass.
     */
    private void propagateFixed() {
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                if (isFixed(row, col)) {
                    boolean[] excl = new boolean[size];

                    excl[getCandidate(row, col, 0)] = true;

                    for (int colB = 0; colB < size; colB++) {
                        if (colB != col) {
                            removeCandidates(row, colB, excl);
                        }
                    }

                    for (int rowB = 0; rowB < size; rowB++) {
                        if (rowB != row) {
                            removeCandidates(rowB, col, excl);
                        }
                    }

                    for (int rowB = 0; rowB < size; rowB++) {
                        for (int colB = 0; colB < size; colB++) {
                            if (grid.sameBlock(row, col, rowB, colB)) {
                                if (rowB != row || colB != col) {
                                    removeCandidates(rowB, colB, excl);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Entry point; startTime and timeLimit only reach BoardSearch when propagation alone does not
     * fix every cell.
     */
    static SudokuGrid solve(SudokuGrid grid, long startTime, long timeLimit) {
        CandidateReducer cr = new CandidateReducer(grid);

        cr.applyLimits(startTime, timeLimit);

        return cr.buildResult();
    }

    void markFinished() {
        this.finished = true;
    }

    /**
     * Writes each cell's single candidate into grid only when every cell is fixed and finished is
     * unset; in any other case grid is returned as it stands.
     */
    SudokuGrid buildResult() {
        if (!isSolved() || isFinished()) {
            return grid;
        }
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                if (!isFixed(row, col)) {
                    grid.set(row, col, SudokuGrid.EMPTY);
                }
                else {
                    grid.set(row, col, candidates[row][col][0]);
                }
            }
        }

        return grid;
    }

    boolean isFinished() {
        return finished;
    }

    /**
     * Runs propagation, then, if cells stay open and nothing is finished, gives BoardSearch a copy
     * of grid with the time window. grid still holds the starting values, since propagation edits
     * only candidates, so the search starts from the givens. The searched board is adopted only
     * when countAll returns true and solutionCount is exactly 1; candidates are then rebuilt by a
     * fresh reducer so they match the new grid.
     */
    void applyLimits(long startTime, long timeLimit) {
        propagate();

        if (!isSolved() && !isFinished()) {
            BoardSearch sss = new BoardSearch();

            SudokuGrid copy = grid.copy();

            sss.timeLimit = timeLimit;
            sss.startTime = startTime;

            boolean complete = sss.countAll(copy);

            if (complete && sss.solutionCount == 1) {
                grid = sss.lastBoard;
                CandidateReducer cr = new CandidateReducer(grid);
                candidates = cr.candidates;
            }
        }
    }

    /**
     * changed starts true so at least one pass runs; each pass clears it and any removal sets it
     * again. The finished check ends the loop right after pruneHiddenSingles returns early.
     */
    void propagate() {
        changed = true;
        while (changed) {
            changed = false;
            propagateFixed();
            pruneByColumns();
            pruneByRows();
            pruneHiddenSubsets();
            pruneHiddenSingles();
            if (isFinished()) {
                break;
            }
        }
    }

    /**
     * Cells with zero candidates also count as not fixed, so such a grid is never reported solved.
     */
    boolean isSolved() {
        if (isFinished()) {
            return false;
        }

        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                if (!isFixed(row, col)) {
                    return false;
                }
            }
        }

        return true;
    }

}
