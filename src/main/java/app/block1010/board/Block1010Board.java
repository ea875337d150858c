/*
 * Keeps a 10 by 10 grid of BallWidget actors whose byte type encodes the cell: 0 is empty, a
 * positive value is a placed block, and a negative value is a pending bonus cell that is also
 * collected in pendingCells. spawnCells either clears the grid and drops five random blocks plus
 * three bonus cells, or rebuilds every widget from a saved list of types. A BallPool tied to the
 * physics World is ticked in act and drawn in draw after the child widgets, and drawCell feeds it
 * a cell's type and position.
 */
package app.block1010.board;

import elrabex.GridIterator;
import animation2.PathTweenBuilder;
import app.board2.BallSprites;
import ball.BallPool;
import ball.BallWidget;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.nordebex.client.physics2d.dynamic.World;
import functional.Callback;
import functional.InputConsumer;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import shooting.LoopIndex;

public final class Block1010Board extends Group {

    private final BallSprites ballSprites;
    /**
     * Every slot holds a widget from construction on, so the methods below index it without null
     * checks.
     */
    private final BallWidget[][] cells;
    private final List<BallWidget> pendingCells;
    private final BallPool boardRenderer;
    private final Random random;

    public Block1010Board(World context, BallSprites sprites) {
        ballSprites = sprites;
        setSize(1080f, 1920f);
        cells = new BallWidget[10][10];
        pendingCells = new ArrayList<>();
        boardRenderer = new BallPool(context);
        random = new Random();
        GridIterator.forEachCell(new InputConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer i, Integer j) {
                BallWidget widget = new BallWidget(sprites, (byte) 0, i, j);
                Block1010Board.this.addActor(widget);
                Block1010Board.this.cells[i][j] = widget;
            }
        });
    }

    /**
     * Counts cells whose type is 0 or below, so negative bonus cells count as empty here.
     */
    private int countEmptyCells() {
        int[] count = {0};
        GridIterator.forEachCell(new InputConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer i, Integer j) {
                if (cells[i][j].getType() <= 0) {
                    count[0]++;
                }
            }
        });
        return count[0];
    }

    public boolean hasFewEmptyCells() {
        return countEmptyCells() <= 3;
    }

    public void spawnCells(boolean isRandom, final List<Integer> types) {
        if (!isRandom) {
            GridIterator.forEachCell(new InputConsumer<Integer, Integer>() {
                @Override
                public void accept(Integer i, Integer j) {
                    cells[i][j].setType((byte) 0);
                }
            });

            // Place five random blocks on the cleared board
            int total = 100;
            // total starts equal to the empty count and drops by one per placed block; the loop
            // ends once it reaches 95, which is after five passes (100, 99, 98, 97, 96). Each pass
            // picks the index-th empty cell in column-major order: with index 12 the scan skips
            // the ten cells of column 0 and stops on cells[1][1].
            while (true) {
                int index = random.nextInt(total) + 1;
                boolean placed = false;
                for (int col = 0; col < 10 && !placed; col++) {
                    for (int row = 0; row < 10; row++) {
                        if (cells[col][row].isType((byte) 0)) {
                            index--;
                            if (index == 0) {
                                cells[col][row].setType(PathTweenBuilder.randomByte());
                                cells[col][row].flipAndSpin();
                                placed = true;
                                // The break only leaves the row loop; placed stops the column loop
                                // as well.
                                break;
                            }
                        }
                    }
                }
                total--;
                if (total <= 95) {
                    break;
                }
            }
            // After the five blocks, 95 zero-type cells remain, so spawnBonusCells has room for
            // its three.
            spawnBonusCells();
        } else {
            // Restores a saved layout. types is read at index.k for each cell, so it needs an
            // entry for every index GridIterator yields.
            pendingCells.clear();
            GridIterator.forEachIndexedCell(new Callback<LoopIndex>() {
                @Override
                public void accept(LoopIndex index) {
                    byte id = (byte) types.get(index.k).intValue();
                    BallWidget widget = new BallWidget(ballSprites, id, index.i, index.j);
                    // The old widget is detached before its replacement is added, so the group
                    // never holds two actors for one cell.
                    Block1010Board.this.cells[index.i][index.j].remove();
                    Block1010Board.this.addActor(widget);
                    Block1010Board.this.cells[index.i][index.j] = widget;
                    if (widget.getType() > 0) {
                        widget.flipAndSpin();
                    } else if (widget.getType() < 0) {
                        widget.flipBack();
                        Block1010Board.this.pendingCells.add(Block1010Board.this.cells[index.i][index.j]);
                    }
                }
            });
        }
    }

    public void drawCell(BallWidget cell) {
        // Alignment 1 is libGDX's Align.center, so the pooled piece spawns at the cell's centre.
        boardRenderer.spawn(cell.getType(), cell.getX(1), cell.getY(1));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        boardRenderer.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Drawn after super.draw so that pooled pieces appear above the grid widgets.
        boardRenderer.drawAll(batch);
    }

    public void spawnBonusCells() {
        int total = countEmptyCells();
        // Placing three cells needs at least four empty ones; with three or fewer, nothing changes
        // and pendingCells keeps its old entries.
        if (total <= 3) {
            return;
        }
        pendingCells.clear();
        // Turn three random empty cells into negative-type cells
        for (int i = 0; i < 3; i++) {
            // index is drawn from 1 to total, and total shrinks after each pick so that the next
            // draw matches the remaining count.
            int index = random.nextInt(total) + 1;
            total--;
            boolean placed = false;
            for (int col = 0; col < 10 && !placed; col++) {
                for (int row = 0; row < 10; row++) {
                    if (cells[col][row].isType((byte) 0)) {
                        index--;
                        if (index == 0) {
                            cells[col][row].setType((byte) -PathTweenBuilder.randomByte());
                            cells[col][row].flipBack();
                            pendingCells.add(cells[col][row]);
                            placed = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the field itself, so writes through it change the board.
     */
    public BallWidget[][] getCells() {
        return cells;
    }

    public List<BallWidget> getPendingCells() {
        return pendingCells;
    }
}
