package app.game.scene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.d_2;
import com.nordebex.client.game.physics.ObjectModel;
import com.nordebex.client.physics2d.common.Vec2;

import app.assets.AtlasAssets;
import game.GameContext;
import physics.BodyOwner;

/**
 * The table is four copies of one image, one per quarter, plus six static wall boxes in category
 * 8.
 */
public class Table2 extends b_2 {

    public Table2(GameContext gameContext) {
        this.H1(1);
        this.Q1(804, 1436);
        this.K1(540, 960, 1);
        final a_2 top = new d_2(AtlasAssets.drawableAtlas.h("bi_table"));
        top.J1(0, a1() / 2);
        this.Y1(top);
        final a_2 right = new d_2(AtlasAssets.drawableAtlas.h("bi_table"));
        right.H1(1);
        right.N1(-1, 1);
        right.J1(k1() / 2, a1() / 2);
        this.Y1(right);
        final a_2 bottom = new d_2(AtlasAssets.drawableAtlas.h("bi_table"));
        bottom.H1(1);
        bottom.N1(1, -1);
        bottom.J1(0, 0);
        this.Y1(bottom);
        final a_2 left = new d_2(AtlasAssets.drawableAtlas.h("bi_table"));
        left.H1(1);
        left.N1(-1, -1);
        left.J1(k1() / 2, 0);
        this.Y1(left);
        // static wall bodies along the table edges
        final Vector2 box1 = new Vector2(25, 548);
        final Vector2 box2 = new Vector2(537, 25);
        // Each centre is shifted by half a box, so the given insets mark the inner faces. For
        // left1 the centre x is l1() + 72.5, putting its inner face at 85.
        final Vec2 left1 = new Vec2(l1() + 85 - box1.x / 2, n1() + 132 + box1.y / 2);
        // The left and right walls span y 132 to 680 and 759 to 1307. The opening between 680 and
        // 759 is left free.
        final Vec2 left2 = new Vec2(l1() + 85 - box1.x / 2, n1() + 759 + box1.y / 2);
        // The inner face sits at 719, which is 85 in from the 804 width, matching the left side.
        final Vec2 right1 = new Vec2(l1() + 719 + box1.x / 2, n1() + 132 + box1.y / 2);
        final Vec2 right2 = new Vec2(l1() + 719 + box1.x / 2, n1() + 759 + box1.y / 2);
        // The top and bottom walls span x 134 to 671. Their inner faces are at y 85 and 1352.
        final Vec2 top1 = new Vec2(l1() + 134 + box2.x / 2, n1() + 85 - box2.y / 2);
        final Vec2 bottom1 = new Vec2(l1() + 134 + box2.x / 2, n1() + 1352 + box2.y / 2);
        final BodyOwner<Table2> owner = new BodyOwner<>(this);
        new ObjectModel(gameContext, ObjectModel.ModelMoveType.STATIC, ObjectModel.ModelShape.POLYGON, box1, Vector2.c, 0f, left1, 0.0F, 0.0F, 0.0F, 1.0F, (short) 8, (short) -1, owner);
        new ObjectModel(gameContext, ObjectModel.ModelMoveType.STATIC, ObjectModel.ModelShape.POLYGON, box1, Vector2.c, 0f, left2, 0.0F, 0.0F, 0.0F, 1.0F, (short) 8, (short) -1, owner);
        new ObjectModel(gameContext, ObjectModel.ModelMoveType.STATIC, ObjectModel.ModelShape.POLYGON, box1, Vector2.c, 0f, right1, 0.0F, 0.0F, 0.0F, 1.0F, (short) 8, (short) -1, owner);
        new ObjectModel(gameContext, ObjectModel.ModelMoveType.STATIC, ObjectModel.ModelShape.POLYGON, box1, Vector2.c, 0f, right2, 0.0F, 0.0F, 0.0F, 1.0F, (short) 8, (short) -1, owner);
        new ObjectModel(gameContext, ObjectModel.ModelMoveType.STATIC, ObjectModel.ModelShape.POLYGON, box2, Vector2.c, 0f, top1, 0.0F, 0.0F, 0.0F, 1.0F, (short) 8, (short) -1, owner);
        new ObjectModel(gameContext, ObjectModel.ModelMoveType.STATIC, ObjectModel.ModelShape.POLYGON, box2, Vector2.c, 0f, bottom1, 0.0F, 0.0F, 0.0F, 1.0F, (short) 8, (short) -1, owner);
    }
}
