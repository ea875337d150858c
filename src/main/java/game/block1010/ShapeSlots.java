/*
 * Draws the static backdrop of the puzzle: plain blocks at the same cell centres that
 * BlockGameScene uses, plus three nine-patch piece holders. It also answers hit tests against the
 * board area and against each holder.
 */
package game.block1010;

import app.assets.AtlasAssets;
import app.game.block.PlainBlock;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.game.single.block1010.configuration.Block1010Configuration;
import com.ixmeren.gamebox.game.single.block1010.entity.Shape;

import elrabex.GridIterator;
import functional.InputConsumer;

public final class ShapeSlots extends Group {

    private final Group area;
    private final Image slotLeft;
    private final Image slotCenter;
    private final Image slotRight;

    public ShapeSlots() {
        setSize(1080.0F, 1920.0F);

        area = new Group();
        addActor(area);
        // Spans x 65..1013 and y 548..1496, so it encloses the cell centres 83..1001 and
        // 597..1515.
        area.setBounds(65.0F, 548.0F, 948.0F, 948.0F);

        GridIterator.forEachCell(new InputConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer x, Integer y) {
                Actor shape = new PlainBlock();
                addActor(shape);
                shape.setPosition(x * 102 + 83,
                        y * 102 + 597,
                        1);
            }
        });

        // The 22 px borders keep their size when the holder is stretched to 282 px.
        NinePatch drawable = new NinePatch(AtlasAssets.drawableAtlas.findRegion("shape-holder"), 22, 22, 22, 22);

        slotLeft = new Image(drawable);
        slotLeft.setSize(282.0F, 282.0F);
        addActor(slotLeft);
        // Alignment 1 centres the holder on the configured slot point, so getX and getY later
        // return its lower-left corner.
        slotLeft.setPosition(Block1010Configuration.SLOT_LEFT.x, Block1010Configuration.SLOT_LEFT.y, 1);

        slotCenter = new Image(drawable);
        slotCenter.setSize(282.0F, 282.0F);
        addActor(slotCenter);
        slotCenter.setPosition(Block1010Configuration.SLOT_CENTER.x, Block1010Configuration.SLOT_CENTER.y, 1);

        slotRight = new Image(drawable);
        slotRight.setSize(282.0F, 282.0F);
        addActor(slotRight);
        slotRight.setPosition(Block1010Configuration.SLOT_RIGHT.x, Block1010Configuration.SLOT_RIGHT.y, 1);
    }

    /**
     * The piece must lie strictly inside the area. For example, a piece at x = 60 fails because 60
     * < 65. Raw getX and getY values are compared, so the piece and this group must share one
     * coordinate frame.
     */
    public boolean containsShape(Shape shape) {
        return shape.getX() > area.getX()
                && (shape.getX() + shape.getWidth() < area.getX() + area.getWidth())
                && shape.getY() > area.getY()
                && (shape.getY() + shape.getHeight() < area.getY() + area.getHeight());
    }

    /**
     * The inequalities are strict, so a point exactly on a holder's edge counts as outside it.
     */
    public boolean isInCenterSlot(float stageX, float stageY) {
        return slotCenter.getX() < stageX && slotCenter.getX() + slotCenter.getWidth() > stageX
                && slotCenter.getY() < stageY && slotCenter.getY() + slotCenter.getHeight() > stageY;
    }

    public boolean isInLeftSlot(float stageX, float stageY) {
        return slotLeft.getX() < stageX && slotLeft.getX() + slotLeft.getWidth() > stageX
                && slotLeft.getY() < stageY && slotLeft.getY() + slotLeft.getHeight() > stageY;
    }

    public boolean isInRightSlot(float stageX, float stageY) {
        return slotRight.getX() < stageX && slotRight.getX() + slotRight.getWidth() > stageX
                && slotRight.getY() < stageY && slotRight.getY() + slotRight.getHeight() > stageY;
    }
}
