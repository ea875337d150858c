/*
 * Holds the 9×9 board in three forms: 81 GridCell models for hit tests and fixed flags, 81
 * CellView actors for display, and an int grid that copies the value each view holds. Every value
 * write goes to a CellView first and then copies the view's clamped value into the grid, which
 * keeps the grid and the views in step. Selecting a cell paints its block, row and column light
 * grey and the cell itself periwinkle. clear resets models, views, grid and colours before a new
 * board is loaded. Both lists are filled row by row, so list index = 9·i + j.
 */
package com.ixmeren.gamebox.game.single.sudoku.entity;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.List;

import app.grid.GridCell;
import app.grid.HorizontalLine;
import app.grid.VerticalLine;
import shooting.Coordinate;
import theme2.Colors;

public class SudokuBoard extends Group {
    /**
     * Indexed [row i][column j]; 0 means empty.
     */
    private final int[][] grid;

    private final TweenManager tweenManager;

    private final List<GridCell> cells;
    private final List<CellView> cellViews;

    private CellView selected;

    /**
     * Tints every cell whose value is 0 cream on top of the current colours, without clearing them
     * first and without changing the selection.
     */
    public void highlightEmptyCells() {
        List<CellView> emptyBoxes = new ArrayList<>();

        for (int i = 0; i < cellViews.size(); i++) {
            CellView box = cellViews.get(i);
            if (box.getValue() == 0) {
                emptyBoxes.add(box);
            }
        }

        for (int i = 0; i < emptyBoxes.size(); i++) {
            markSelected(emptyBoxes.get(i));
        }
    }

    /**
     * True once every entry is non-zero; the digits are not checked against Sudoku rules.
     */
    public boolean isComplete() {
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (grid[i][j] == 0) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Entry k of each list describes the cell at list index k, so k = 10 is row 1, column 1, and
     * status 1 means a given. statuses sets the count, so values and hints need at least as many
     * entries.
     */
    public void loadBoard(List<Integer> values, List<Integer> statuses, List<Integer> hints) {
        // Clearing first drops fixed flags and given marks from the previous board, because
        // setCellAt only sets them and never removes them.
        clear();

        int iterations = statuses.size();
        for (int i = 0; i < iterations; i++) {
            int value = values.get(i), hint = hints.get(i), status = statuses.get(i);
            setCellAt(value, hint, status == 1, i);

        }
    }

    /**
     * Coordinates off the board leave the current selection as it was. The colours go on in order:
     * all white, block grey, row and column grey, cell periwinkle. Each step paints over the one
     * before.
     */
    public void selectCell(int i, int j) {
        CellView selectedView = getCellView(i, j);
        if (selectedView == null) return;

        clearSelection();

        selected = selectedView;
        highlightSection(selected.getSection());
        highlightRelated(i, j);
    }

    /**
     * Works like setCellAt but takes a coordinate and leaves the hint alone.
     */
    public void setCellValue(int value, boolean given, int i, int j) {
        if (given) {
            GridCell cell = findCellModel(i, j);
            if (cell != null) {
                cell.setFixed();
            }
        }

        CellView cellView = getCellView(i, j);
        if (cellView == null) return;

        // Marked before setValue so the value is drawn in the given colour.
        if (given) {
            cellView.markGiven();
        }

        cellView.setValue(value);
        // The grid takes the view's stored value, so an out-of-range input such as 12 is stored as
        // 0 in both.
        grid[cellView.getPosition().i][cellView.getPosition().j] = cellView.getValue();
    }

    public void setCellAt(int value, int hint, boolean given, int index) {
        if (given) {
            GridCell cell = cells.get(index);
            if (cell != null) {
                cell.setFixed();
            }
        }

        CellView cellView = cellViews.get(index);
        if (cellView == null) return;

        if (given) {
            cellView.markGiven();
        }

        cellView.setValue(value);
        cellView.setHint(hint);
        grid[cellView.getPosition().i][cellView.getPosition().j] = cellView.getValue();
    }

    /**
     * Does nothing when no cell is selected; the grid holds only values, so it is not touched.
     */
    public void setSelectedHint(int hint) {
        if (selected != null) {
            selected.setHint(hint);
        }
    }

    public void setSelectedValue(int value) {
        if (selected != null) {
            selected.setValue(value);
            grid[selected.getPosition().i][selected.getPosition().j] = selected.getValue();
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Moves this board's own tweens forward once per frame, after the child actors have acted.
        tweenManager.update(delta);
    }

    @Override
    public void clear() {
        // Resets models and views first, then zeroes the grid, then drops the selection and sets
        // every cell back to white.
        resetCells();
        clearGrid();
        clearSelection();
    }

    public void clearSelection() {
        selected = null;

        for (int i = 0; i < cellViews.size(); i++) {
            CellView box = cellViews.get(i);
            box.setCellBackground(Colors.white);
        }
    }

    private void markSelected(CellView view) {
        view.setCellBackground(Colors.cream);
    }

    private void highlightRelated(int i, int j) {
        // Each of the four walks starts at the selected cell, so that cell turns grey four times
        // before the last step paints it periwinkle.
        for (int x = i; x < 9; x++) {
            CellView cellView = getCellView(x, j);
            if (cellView == null) continue;

            cellView.setCellBackground(Colors.lightGray);
        }

        for (int x = i; x >= 0; x--) {
            CellView cellView = getCellView(x, j);
            if (cellView == null) continue;

            cellView.setCellBackground(Colors.lightGray);
        }

        for (int y = j; y < 9; y++) {
            CellView cellView = getCellView(i, y);
            if (cellView == null) continue;

            cellView.setCellBackground(Colors.lightGray);
        }

        for (int y = j; y >= 0; y--) {
            CellView cellView = getCellView(i, y);
            if (cellView == null) continue;

            cellView.setCellBackground(Colors.lightGray);
        }

        CellView selectedCellMain = getCellView(i, j);
        if (selectedCellMain != null) {
            selectedCellMain.setCellBackground(Colors.periwinkle);
        }
    }

    private void highlightSection(CellView.Section section) {
        for (int i = 0; i < cellViews.size(); i++) {
            CellView cellView = cellViews.get(i);

            if (cellView.getSection() != section) continue;

            cellView.setCellBackground(Colors.lightGray);
        }
    }

    private void resetCells() {
        for (int i = 0; i < cells.size(); i++) {
            cells.get(i).clearFixed();
        }

        for (int i = 0; i < cellViews.size(); i++) {
            cellViews.get(i).reset();
        }
    }

    private void clearGrid() {
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                grid[i][j] = 0;
            }
        }
    }

    /**
     * Returns the live array, so a caller's writes change the board's state without updating the
     * views.
     */
    public int[][] getGrid() {
        return grid;
    }

    /**
     * Linear scan of the 81 models; returns null for coordinates off the board.
     */
    private GridCell findCellModel(int i, int j) {
        for (int k = 0; k < cells.size(); k++) {
            GridCell cell = cells.get(k);
            if (cell.getCoordinate().i == i && cell.getCoordinate().j == j) {
                return cell;
            }
        }

        return null;
    }

    public CellView getCellView(int i, int j) {
        for (int k = 0; k < cellViews.size(); k++) {
            CellView cellView = cellViews.get(k);
            if (cellView.getPosition().i == i && cellView.getPosition().j == j) {
                return cellView;
            }
        }

        return null;
    }

    public List<CellView> getCellViews() {
        return cellViews;
    }

    // returns the coordinate of the editable cell under the point, or null for a given cell or a miss
    public Coordinate cellAt(float x, float y) {
        // The first model whose rectangle holds the point wins. The rectangles were built from
        // startPoint, the board's origin in stage coordinates taken during construction.
        for (int i = 0; i < cells.size(); i++) {
            GridCell cell = cells.get(i);
            if (cell.getBoundingRectangle().contains(x, y)) {
                if (cell.isFixed()) return null;

                return cell.getCoordinate();
            }
        }

        return null;
    }

    public SudokuBoard(float x, float y) {
        super();
        // Nine cells of 110 plus 4 extra pixels gives 994 × 994, centred on (x, y).
        setSize(110.0f * 9 + 4, 110.0f * 9 + 4);
        setPosition(x, y, 1);

        grid = new int[9][9];

        // The cells go into a holder added before any grid line, so the lines draw over the cell
        // backgrounds.
        Group holder = new Group();
        holder.setSize(getWidth(), getHeight());
        addActor(holder);

        tweenManager = new TweenManager();

        Vector2 startPoint = localToStageCoordinates(new Vector2(0.0f, 0.0f));

        cells = new ArrayList<>(81);
        cellViews = new ArrayList<>(81);

        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                GridCell cell = new GridCell(i, j, startPoint);
                cells.add(cell);

                CellView cellView = new CellView(i, j);
                cellViews.add(cellView);
                holder.addActor(cellView);
            }
        }

        // thin lines between cells
        for (int i = 0; i <= 9; i++) {
            // Skipping multiples of 3 leaves offsets 110, 220, 440, 550, 770 and 880. The thick
            // loop below takes 0, 330, 660 and 990 and is added later, so its lines draw on top.
            if (i % 3 == 0) continue;

            HorizontalLine horizontalLine = new HorizontalLine(false);
            horizontalLine.setPosition(0, i * 110);
            addActor(horizontalLine);

            VerticalLine verticalLine = new VerticalLine(false);
            verticalLine.setPosition(i * 110, 0);
            addActor(verticalLine);
        }

        // thick lines around the 3x3 sections
        for (int i = 0; i <= 9; i++) {
            if (i % 3 != 0) continue;

            HorizontalLine horizontalLine = new HorizontalLine(true);
            horizontalLine.setPosition(0, i * 110);
            addActor(horizontalLine);

            VerticalLine verticalLine = new VerticalLine(true);
            verticalLine.setPosition(i * 110, 0);
            addActor(verticalLine);
        }
    }
}
