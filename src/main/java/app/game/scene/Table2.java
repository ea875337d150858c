/*
 * Builds the table as a scene2d group. Four copies of one table image, mirrored with negative
 * scales, fill the four quarters, and six static box bodies are added to the physics world as
 * walls. The wall centres are derived from the group's bottom-left corner, which is only known
 * after setSize and setPosition, so those calls must come first.
 */
package app.game.scene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.nordebex.client.game.physics.ObjectModel;
import com.nordebex.client.physics2d.common.Vec2;

import app.assets.AtlasAssets;
import com.nordebex.client.physics2d.dynamic.World;
import com.nordebex.client.game.physics.BodyOwner;

public class Table2 extends Group {

    public Table2(World gameContext) {
        this.setOrigin(1);
        this.setSize(804, 1436);
        // Alignment 1 is centre, so the corner becomes (540 - 402, 960 - 718) = (138, 242).
        this.setPosition(540, 960, 1);
        final Actor top = new Image(AtlasAssets.drawableAtlas.findRegion("bi_table"));
        top.setPosition(0, getHeight() / 2);
        this.addActor(top);
        final Actor right = new Image(AtlasAssets.drawableAtlas.findRegion("bi_table"));
        right.setOrigin(1);
        // Scaling by -1 about the centre origin mirrors the image; the four scale pairs give every
        // combination of flips of the one region.
        right.setScale(-1, 1);
        right.setPosition(getWidth() / 2, getHeight() / 2);
        this.addActor(right);
        final Actor bottom = new Image(AtlasAssets.drawableAtlas.findRegion("bi_table"));
        bottom.setOrigin(1);
        bottom.setScale(1, -1);
        bottom.setPosition(0, 0);
        this.addActor(bottom);
        final Actor left = new Image(AtlasAssets.drawableAtlas.findRegion("bi_table"));
        left.setOrigin(1);
        left.setScale(-1, -1);
        left.setPosition(getWidth() / 2, 0);
        this.addActor(left);
        // static wall bodies along the table edges
        final Vector2 box1 = new Vector2(25, 548);
        // box1 is tall and is used for the left and right sides; box2 is wide and is used for the
        // top and bottom.
        final Vector2 box2 = new Vector2(537, 25);
        // Each centre is shifted by half a box, so the given insets mark the inner faces. For
        // left1 the centre x is getX() + 72.5, putting its inner face at 85.
        final Vec2 left1 = new Vec2(getX() + 85 - box1.x / 2, getY() + 132 + box1.y / 2);
        final Vec2 left2 = new Vec2(getX() + 85 - box1.x / 2, getY() + 759 + box1.y / 2);
        final Vec2 right1 = new Vec2(getX() + 719 + box1.x / 2, getY() + 132 + box1.y / 2);
        final Vec2 right2 = new Vec2(getX() + 719 + box1.x / 2, getY() + 759 + box1.y / 2);
        // top1 and bottom1 both start 134 in from the left and span 537, ending at 671; their
        // inner faces sit at 85 and 1352.
        final Vec2 top1 = new Vec2(getX() + 134 + box2.x / 2, getY() + 85 - box2.y / 2);
        final Vec2 bottom1 = new Vec2(getX() + 134 + box2.x / 2, getY() + 1352 + box2.y / 2);
        final BodyOwner<Table2> owner = new BodyOwner<>(this);
        new ObjectModel(gameContext, ObjectModel.ModelMoveType.STATIC, ObjectModel.ModelShape.POLYGON, box1, Vector2.Zero, 0f, left1, 0.0F, 0.0F, 0.0F, 1.0F, (short) 8, (short) -1, owner);
        new ObjectModel(gameContext, ObjectModel.ModelMoveType.STATIC, ObjectModel.ModelShape.POLYGON, box1, Vector2.Zero, 0f, left2, 0.0F, 0.0F, 0.0F, 1.0F, (short) 8, (short) -1, owner);
        new ObjectModel(gameContext, ObjectModel.ModelMoveType.STATIC, ObjectModel.ModelShape.POLYGON, box1, Vector2.Zero, 0f, right1, 0.0F, 0.0F, 0.0F, 1.0F, (short) 8, (short) -1, owner);
        new ObjectModel(gameContext, ObjectModel.ModelMoveType.STATIC, ObjectModel.ModelShape.POLYGON, box1, Vector2.Zero, 0f, right2, 0.0F, 0.0F, 0.0F, 1.0F, (short) 8, (short) -1, owner);
        new ObjectModel(gameContext, ObjectModel.ModelMoveType.STATIC, ObjectModel.ModelShape.POLYGON, box2, Vector2.Zero, 0f, top1, 0.0F, 0.0F, 0.0F, 1.0F, (short) 8, (short) -1, owner);
        new ObjectModel(gameContext, ObjectModel.ModelMoveType.STATIC, ObjectModel.ModelShape.POLYGON, box2, Vector2.Zero, 0f, bottom1, 0.0F, 0.0F, 0.0F, 1.0F, (short) 8, (short) -1, owner);
    }
}
