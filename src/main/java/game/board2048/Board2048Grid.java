/*
 * Keeps the 4 by 4 grid of live 2048 Tile actors and sets their values. restoreState either wipes
 * the board and seeds two random tiles for a new game, or copies saved values back in for a
 * resumed one. spawnTile adds a 2 or 4 on a random empty cell and plays its pop animation.
 */
package game.board2048;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.List;

import app.render.BoardLoops;
import functional.Callback;
import functional.InputConsumer;
import game.tile.Tile;
import shooting.LoopIndex;

public final class Board2048Grid extends Group {
    private final Tile[][] tiles;

    public Board2048Grid() {
        this.setSize(1080, 1920);

        // Indexed as tiles[i][j], so forEachCell and forEachIndex must keep i and j within 0 to 3.
        tiles = new Tile[4][4];
        BoardLoops.forEachCell(new InputConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer i, Integer j) {
                Tile tile = new Tile(0, i, j);
                Board2048Grid.this.addActor(tile);
                tiles[i][j] = tile;
            }
        });
    }

    private void spawnInitialTiles() {
        for (int k = 0; k < 2; k++) {
            spawnTile();
        }
    }

    public Tile[][] getTiles() {
        return tiles;
    }

    public void restoreState(boolean gameResumed, List<Integer> values) {
        if (!gameResumed) {
            BoardLoops.forEachCell(new InputConsumer<Integer, Integer>() {
                @Override
                public void accept(Integer i, Integer j) {
                    tiles[i][j].setValue(0);
                }
            });
            // Every cell is reset before seeding, so the two spawns land on an empty board.
            spawnInitialTiles();
        } else {
            BoardLoops.forEachIndex(new Callback<LoopIndex>() {
                @Override
                public void accept(LoopIndex index) {
                    // values is read at index.k for each cell, so it must hold an entry for every
                    // k the loop produces.
                    tiles[index.i][index.j].setValue(values.get(index.k));
                }
            });
        }
    }

    public void spawnTile() {
        // About 90% of spawns are 2 and 10% are 4; (int)(Math.random() * 4) yields 0 to 3.
        int value = (Math.random() < 0.9f) ? 2 : 4;
        // Random cells are retried until one is empty, so at least one empty tile must exist for
        // the loop to end.
        while (true) {
            int i = (int) (Math.random() * 4);
            int j = (int) (Math.random() * 4);
            if (tiles[i][j].isEmpty()) {
                tiles[i][j].setValue(value);
                tiles[i][j].playPopAnimation();
                break;
            }
        }
    }
}
