/*
 * Builds the playing field as a 791x668 group with a nine-patch background and a goal-post actor,
 * and places it on a 1080-wide layout. Side 2 flips it around its centre below y 960; any other
 * side sits at y 960. Static physics bodies are then created from the group's final getX and getY:
 * two side walls, two bars, two circular caps and three goal-post bodies owned by the GoalPost
 * actor. setPosition must run before these bodies are made, or they would be built at the old
 * position. getBaseY reports the edge the bars sit on.
 */
package football.objects;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.nordebex.client.game.physics.ObjectModel;
import com.nordebex.client.physics2d.common.Vec2;

import com.nordebex.client.physics2d.dynamic.World;

import app.assets.AtlasAssets;
import com.nordebex.client.game.physics.BodyOwner;

public class FootballField extends Group {

  private final byte side;

  public FootballField(World context, byte side) {
    setSize(791, 668);
    this.side = side;

    var texture = AtlasAssets.drawableAtlas.findRegion("ftbal_field");
    var patch = new NinePatch(texture, 27, 27, 27, 27);
    var backGround = new Image(patch);
    backGround.setSize(getWidth(), getHeight());
    addActor(backGround);

    var goalPost = new GoalPost();
    addActor(goalPost);
    // Alignment 4 is libGDX Align.bottom, so the post's bottom centre sits at (395.5, 653) inside
    // the group.
    goalPost.setPosition(getWidth() / 2, getHeight() - 15, 4);

    var groundColliderSize = new Vector2(20, getHeight());
    // The bar width is 791 / 3 - 20, about 243.67. Later x offsets are multiples of it.
    var bottomPostSize = new Vector2(getWidth() / 3 - 20, 10);
    var sidePostSize = new Vector2(20, 80);
    // Centres a span of getWidth() inside a 1080-wide area. With getWidth() at 780, this gives 150.
    var displayMinX = (1080 - getWidth()) / 2;

    // side 2 shows the field mirrored above the centre line
    if (side == 2) {
      // displayMinX is (1080 - 791) / 2 = 144.5. Side 2 puts the group's bottom at 960 - 668 =
      // 292, so its top meets y 960.
      setPosition(displayMinX, 960 - getHeight());
      // Origin 1 is Align.center, so scaling by -1 on both axes turns the group 180 degrees in
      // place.
      setOrigin(1);
      setScale(-1, -1);
    } else {
      setPosition(displayMinX, 960);
    }

    // Inset in pixels that keeps the bars and the left wall 10 pixels inside the field's edge.
    final float P = 10.0f;

    // The bars sit on the edge chosen by side. Side 2 uses getY() + P, and every other side uses
    // the opposite edge, getY() + getHeight() - P.
    var barA = new Vec2(getX() + bottomPostSize.x / 2,
      side == 2 ? getY() + P : getY() + getHeight() - P);

    // With X as getX(), barA is centred at X + 121.8 and barB at X + 669.2. This leaves a gap
    // between them near the field's middle, X + 395.5.
    var barB = new Vec2(getX() + (bottomPostSize.x * 5) / 2 + 60,
      side == 2 ? getY() + P : getY() + getHeight() - P);

    // postA, the crossbar, is centred at X + 405.5. It sits 80 pixels beyond the bar edge, on the
    // outside of the field.
    var postA = new Vec2(getX() + (bottomPostSize.x * 3) / 2 + 40,
      side == 2 ? getY() - 80 : getY() + getHeight() + 80);

    var postB = new Vec2(getX() + bottomPostSize.x - 10,
      side == 2 ? getY() - 30 : getY() + getHeight() + 30);

    var postC = new Vec2(getX() + bottomPostSize.x * 2 + 10 + 60,
      side == 2 ? getY() - 30 : getY() + getHeight() + 30);

    // With X at 144.5, viewA.x is 154.5 and viewB.x is 1080 - 154.5 = 925.5. Each wall is 10
    // pixels inside its edge of the field, which ends at 935.5.
    var viewA = new Vec2(getX() + P, getY() + getHeight() / 2);
    var viewB = new Vec2(1080 - viewA.x, getY() + getHeight() / 2);

    var ownerData = new BodyOwner<>(this);
    new ObjectModel(context, ObjectModel.ModelMoveType.STATIC,
      ObjectModel.ModelShape.POLYGON, groundColliderSize, Vector2.Zero, 0,
      viewA, 0, 100, 0.1f, 0.5f, (short) 8,
      (short) -1, ownerData);

    new ObjectModel(context, ObjectModel.ModelMoveType.STATIC,
      ObjectModel.ModelShape.POLYGON, groundColliderSize, Vector2.Zero, 0,
      viewB, 0, 100, 0.1f, 0.5f, (short) 8,
      (short) -1, ownerData);

    new ObjectModel(context, ObjectModel.ModelMoveType.STATIC,
      ObjectModel.ModelShape.POLYGON, bottomPostSize, Vector2.Zero, 0, barA,
      0, 100, 0.1f, 0.5f, (short) 8,
      (short) -1, ownerData);

    new ObjectModel(context, ObjectModel.ModelMoveType.STATIC,
      ObjectModel.ModelShape.POLYGON, bottomPostSize, Vector2.Zero, 0, barB,
      0, 100, 0.1f, 0.5f, (short) 8,
      (short) -1, ownerData);

    // The cap is centred 20 pixels in from barB's outer end. The next one mirrors it at barA's
    // outer end. Both pass 1 where the bars pass 0.5.
    new ObjectModel(context, ObjectModel.ModelMoveType.STATIC,
      ObjectModel.ModelShape.CIRCLE, bottomPostSize, Vector2.Zero, 40,
      new Vec2(barB.x + bottomPostSize.x / 2 - 20, barB.y), 0, 100, 0.1f,
      1, (short) 8,
      (short) -1, ownerData);

    new ObjectModel(context, ObjectModel.ModelMoveType.STATIC,
      ObjectModel.ModelShape.CIRCLE, bottomPostSize, Vector2.Zero, 40,
      new Vec2(barA.x - bottomPostSize.x / 2 + 20, barA.y), 0, 100, 0.1f,
      1, (short) 8,
      (short) -1, ownerData);

    // the goal post bodies share the goal post actor as owner
    var trueOwnerData = new BodyOwner<>(goalPost);
    // The crossbar is 80 pixels wider than a bar, about 323.67.
    new ObjectModel(context, ObjectModel.ModelMoveType.STATIC,
      ObjectModel.ModelShape.POLYGON,
      new Vector2(bottomPostSize.x + 80, bottomPostSize.y), Vector2.Zero, 0,
      postA, 0, 100, 0.1f, 0.5f, (short) 8,
      (short) -1, trueOwnerData);

    new ObjectModel(context, ObjectModel.ModelMoveType.STATIC,
      ObjectModel.ModelShape.POLYGON, sidePostSize, Vector2.Zero, 0, postB, 0,
      100, 0.1f, 0.5f, (short) 8,
      (short) -1, trueOwnerData);

    new ObjectModel(context, ObjectModel.ModelMoveType.STATIC,
      ObjectModel.ModelShape.POLYGON, sidePostSize, Vector2.Zero, 0, postC, 0,
      100, 0.1f, 0.5f, (short) 8,
      (short) -1, trueOwnerData);
  }

  public float getBaseY() {
    // Returns the same edge the bars are placed on: the group's bottom for side 2 and its top
    // otherwise.
    return side == 2 ? getY() : getY() + getHeight();
  }

  /**
   * Visual goal post of 336x111. Its only link to physics is as the owner of the three post bodies
   * that FootballField creates.
   */
  public static class GoalPost extends Group {

    public GoalPost() {
      setSize(336, 111);

      var texture = AtlasAssets.drawableAtlas.findRegion("ftbal_post_back");
      var patch = new NinePatch(texture, 27, 27, 17, 17);
      var backGround = new Image(patch);
      backGround.setSize(getWidth(), getHeight());
      addActor(backGround);
    }

  }

}
