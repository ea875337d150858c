package app.block1010.board;

import elrabex.GridIterator;
import ball.BlockWidget;
import ball.CellWidget;
import com.badlogic.gdx.scenes.scene2d.Group;
import functional.InputConsumer;

public final class BoardBackground extends Group {

    /**
     * Draws one background cell per grid position. It uses the same setSize size as the board and the
     * header.
     */
    public BoardBackground() {
        setSize(1080f, 1920f);
        GridIterator.forEachCell(new InputConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer row, Integer column) {
                CellWidget cell = new BlockWidget();
                cell.placeAt(row, column);
                BoardBackground.this.addActor(cell);
            }
        });
    }
}
