/*
 * Holds the playing grid: a byte state per cell, plus the tile actor and picker button for that
 * cell, and a star particle pool. The constructor sets every visited cell to state 0, and
 * applySolution refills the states either from a given list or at random. The getters return the
 * live arrays, so callers that write into them change the board itself.
 */
package game;

import app.block.BlockActor;
import app.block.BlockPickerButton;
import app.block.StarParticlePool;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.nordebex.client.physics2d.dynamic.World;
import functional.Callback;
import functional.InputConsumer;
import elrabex.GridIterator;
import game.util.RandomUtils;
import java.util.List;
import app.physics2.BoardBodies;
import shooting.LoopIndex;

public final class GameBoard extends Group {
    /**
     * Indexed [i][j], with each array sized for a 10 by 10 grid.
     */
    private final byte[][] values = new byte[10][10];
    private final BlockActor[][] tiles = new BlockActor[10][10];
    private final BlockPickerButton[][] hints = new BlockPickerButton[10][10];
    private final StarParticlePool renderer;

    public GameBoard(final World context, final BoardBodies boardBodies) {
        setSize(1080.0F, 1920.0F);
        renderer = new StarParticlePool(context);
        GridIterator.forEachCell(new InputConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer i, Integer j) {
                values[i][j] = 0;

                // Each tile is added right before its cell's hint, so a cell's hint draws over its
                // tile and later cells draw over earlier ones.
                BlockActor tile = new BlockActor(boardBodies, i, j);
                tile.setState((byte) 0);
                addActor(tile);
                tiles[i][j] = tile;

                BlockPickerButton hint = new BlockPickerButton(boardBodies, i, j);
                hint.setPreviewState((byte) 0);
                addActor(hint);
                hints[i][j] = hint;
            }
        });
    }

    /**
     * In night mode, the list must hold a state for every running index k the iterator yields.
     * Each tile is reset, re-placed at its cell and given its state, and a state-0 tile is hidden
     * and flagged selected and moving. Otherwise every cell gets a random state, and its tile is
     * reset without being repositioned.
     */
    public void applySolution(boolean isNightMode, final List<Integer> solution) {
        if (isNightMode) {
            GridIterator.forEachIndexedCell(new Callback<LoopIndex>() {
                @Override
                public void accept(LoopIndex index) {
                    byte state = solution.get(index.k).byteValue();
                    values[index.i][index.j] = state;

                    BlockActor tile = tiles[index.i][index.j];
                    tile.reset();
                    tile.setGridPosition(index.i, index.j);
                    tile.setState(state);

                    if (state == 0) {
                        tile.setVisible(false);
                        tile.setSelected(true);
                        tile.setMoving(true);
                    }
                }
            });
        } else {
            GridIterator.forEachCell(new InputConsumer<Integer, Integer>() {
                @Override
                public void accept(Integer i, Integer j) {
                    byte state = RandomUtils.randomByte();
                    values[i][j] = state;

                    tiles[i][j].reset();
                    tiles[i][j].setState(state);
                }
            });
        }
    }

    public void refreshTile(BlockActor tile) {
        // Align 1 is center in libGDX, so the burst starts at the tile's middle, with the tile's
        // state passed as the first argument.
        renderer.emit(tile.getState(), tile.getX(1), tile.getY(1));
    }
    @Override
    public void act(float delta) {
        super.act(delta);
        // Particles advance after the children act and are drawn after them in draw, so they
        // appear over tiles and hints.
        renderer.updateAll(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        renderer.drawAll(batch);
    }

    /**
     * Only tiles whose state is not 0 change; tiles in state 0 keep whatever highlight they had.
     */
    public void setMarked(boolean isActive) {
        GridIterator.forEachCell(isActive ? new InputConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer i, Integer j) {
                if (!tiles[i][j].hasState((byte) 0)) {
                    tiles[i][j].setHighlighted(true);
                }
            }
        } : new InputConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer i, Integer j) {
                if (!tiles[i][j].hasState((byte) 0)) {
                    tiles[i][j].setHighlighted(false);
                }
            }
        });
    }

    public BlockActor[][] getTiles() {
        return tiles;
    }
    public BlockPickerButton[][] getHints() {
        return hints;
    }
    public byte[][] getValues() {
        return values;
    }
}
