/*
 * Fills a 1080 by 1920 group with one PopBlock per grid cell. It passes true where row and column
 * have the same parity, so the flags alternate like a checkerboard: (0,0) and (1,1) get true,
 * (0,1) and (1,0) get false.
 */
package game;

import app.block.BaseBlockActor;
import app.block.PopBlock;
import com.badlogic.gdx.scenes.scene2d.Group;
import functional.InputConsumer;
import elrabex.GridIterator;

public final class CheckerBackground extends Group {
    public CheckerBackground() {
        setSize(1080.0F, 1920.0F);
        GridIterator.forEachCell(new InputConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer i, Integer j) {
                BaseBlockActor checker = new PopBlock(((i % 2 == 0) && (j % 2 == 0)) || ((i % 2 == 1) && (j % 2 == 1)));
                checker.setGridPosition(i, j);
                addActor(checker);
            }
        });
    }
}
