/*
 * Wraps a dynamic circular physics body and its atlas sprite as one ball. getObjectInfo exports
 * the body's state, and updateInfo applies received state and switches the body and its drawing on
 * or off by visibility. Each frame setForce passes the model and alpha to updateInterpolation.
 * kick applies the interpolated position only while the ball is visible, and release hands the
 * model to saveModelState.
 */
package football.objects;

import com.badlogic.gdx.math.Vector2;
import com.nordebex.client.game.physics.ObjectInfo;
import com.nordebex.client.game.physics.ObjectModel;
import com.nordebex.client.physics2d.common.Vec2;

import com.nordebex.client.physics2d.dynamic.World;

import app.assets.AtlasAssets;
import game.body.BodySprite;
import com.nordebex.client.game.physics.BodyOwner;
import com.nordebex.client.game.physics.PhysicsUtil;

public class FootballBall extends BodySprite {

  private final ObjectModel model;
  /**
   * Only stored and returned here; it stays 0 until setTouchSide is called.
   */
  private byte touchSide = 0;

  public FootballBall(World context, int x, int y) {
    super(AtlasAssets.drawableAtlas.findRegion("ftbal_ball"), 0.5, 0.5, x, y);

    var ownerData = new BodyOwner<>(this);
    // The 22 passed here is the same value getTop and getBottom add to and subtract from the
    // centre.
    model = new ObjectModel(context, ObjectModel.ModelMoveType.DYNAMIC,
      ObjectModel.ModelShape.CIRCLE, new Vector2(), new Vector2(),
      22, new Vec2(x, y), 0, 25, 0.1f, 0.5f, (short) 4,
      (short) -1, ownerData);

    model.setGravityScale(1.3f);
    model.setLinearDamping(3);
    model.setBullet(true);
  }

  public ObjectInfo getObjectInfo() {
    return model.toObjectInfo();
  }

  public void kick() {
    if (isVisible()) applyInterpolated();
  }

  public Vector2 getBodyCenter() {
    // Builds a new vector on each call by converting the body's physics coordinates to pixels.
    return new Vector2((float) PhysicsUtil.toPixels(model.getX()),
      (float) PhysicsUtil.toPixels(model.getY()));
  }

  public float getTop() {
    // The top is 7 pixels above the centre (22 - 15). With a centre y of 100 pixels it is 107, and
    // getBottom gives 93.
    return (float) (PhysicsUtil.toPixels(model.getY()) + 22.0 - 15.0);
  }

  public byte getTouchSide() {
    return touchSide;
  }

  public float getBottom() {
    return (float) (PhysicsUtil.toPixels(model.getY()) - 22.0 + 15.0);
  }

  public void setForce(float alpha) {
    updateInterpolation(model, alpha);
  }

  public boolean hasStopped() {
    return model.hasStopped();
  }

  public void updateInfo(ObjectInfo info) {
    var isVisible = info.visible;
    // A hidden ball gets fixed rotation, an inactive body and no rendering; a visible one gets the
    // reverse.
    model.applyInfo(info, false);
    model.setFixedRotation(!isVisible);
    model.setActive(isVisible);
    setRendered(isVisible);
  }

  public void setTouchSide(byte value) {
    touchSide = value;
  }

  public void resetVelocity() {
    model.setLinearVelocity(0, 0);
    // Mended: a ball still spinning from the last round never fell asleep after the reset, so the
    // next round waited on it for ever; the spin is cleared with the velocity.
    model.setAngularVelocity(0);
  }

  public void placeAt(float x, float y) {
    // Velocity is cleared before the move so the body does not carry its old motion to the new
    // spot.
    resetVelocity();
    model.setPosition(x, y);
  }

  public void release() {
    saveModelState(model);
  }

}
