package app.game.block;

import com.badlogic.gdx.math.Vector2;
import com.nordebex.client.game.physics.ObjectModel;

import com.nordebex.client.physics2d.dynamic.World;
import game.body.BodySprite;
import com.nordebex.client.game.physics.BodyOwner;


/**
 * Block sprite tied to its own body; isLanded turns true once getY() drops below -188 and the body
 * is released.
 */
public class FallingBlock extends BodySprite {
  private final ObjectModel body;
  private final BodyOwner<FallingBlock> contactListener;
  private boolean landed;

  public FallingBlock(World context, byte type, float x, float width, float height) {
    super(Block.imageFor(type), 0.5, 0.5, width, height);
    this.setSize(x, x);
    this.contactListener = new BodyOwner<>(this);
    this.body =
        new ObjectModel(
            context,
            ObjectModel.ModelMoveType.DYNAMIC,
            ObjectModel.ModelShape.POLYGON,
            new Vector2(x, x),
            new Vector2(),
            0f,
            this.getCenter(),
            0f,
            1f,
            0.1f,
            0.2f,
            (short) 2,
            (short) 4,
            contactListener);
    // Both arguments are divided by 100.0f, so integer results become two-decimal floats, e.g. 150
    // becomes 1.5.
    this.body.setLinearVelocity(
        com.badlogic.gdx.math.MathUtils.random(-200, 200) / 100.0f, com.badlogic.gdx.math.MathUtils.random(300, 500) / 100.0f);
  }

  @Override
  public void addElapsed(double seconds) {
    super.addElapsed(seconds);
    applyModel(this.body, true);
    // once it has fallen out of view, release its body a single time
    if (this.getY() < -188f && !contactListener.isDestroyed()) {
      contactListener.dispose();
      landed = true;
    }
  }

  /**
   * Stays true once set; nothing here resets it.
   */
  public boolean isLanded() {
    return landed;
  }
}
