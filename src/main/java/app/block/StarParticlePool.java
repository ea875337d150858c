/*
 * Keeps a fixed pool of 100 physics-driven star sprites that burst from a point and fall away.
 * emit revives up to four free stars with quadrant velocities, and updateAll steps every star. A
 * star returns to the pool once it drops below y = -188, and drawAll passes the whole pool to the
 * batch.
 */
package app.block;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.nordebex.client.game.physics.ObjectModel;

import java.util.ArrayList;
import java.util.List;

import app.assets.AtlasAssets;
import com.nordebex.client.game.physics.BodyOwner;

import game.body.BodySprite;
import com.nordebex.client.physics2d.dynamic.World;

public class StarParticlePool {

  /**
   * The pool is filled once in the constructor and never grows, so emit can run out of free stars.
   */
  private final List<StarParticle> particles = new ArrayList<>(100);

  public StarParticlePool(World gameContext) {
    for (int i = 0; i < 100; i++) {
      // Sizes are random between 32 and 64 px.
      particles.add(new StarParticle(gameContext, com.badlogic.gdx.math.MathUtils.random(0.5f, 1f) * 64));
    }
  }

  /**
   * Returns the first inactive star in list order, or null once all 100 are alive.
   */
  private StarParticle findFreeParticle() {
    for (int i = 0; i < particles.size(); i++) {
      if (!particles.get(i).isAlive()) {
        return particles.get(i);
      }
    }
    return null;
  }

  public void drawAll(Batch batch) {
    for (StarParticle star : particles) {
      star.draw(batch);
    }
  }

  public void emit(byte starType, float x, float y) {
    for (int i = 0; i < 4; i++) {
      StarParticle particle = findFreeParticle();
      // When the pool is exhausted, the remaining stars of this burst are skipped, so fewer than
      // four may appear.
      if (particle != null) {
        particle.setAlive(true);
        particle.launch(starType, x, y);
        // The loop index picks the quadrant, so a full burst sends one star each way.
        particle.randomizeVelocity(i);
      }
    }
  }

  public void updateAll(double dt) {
    for (StarParticle star : particles) {
      // Every star is stepped here, alive or not.
      star.addElapsed(dt);
    }
  }

  public static final class StarParticle extends BodySprite {

    private final BodyOwner<StarParticle> collisionListener;

    private final ObjectModel physicsBody;

    public StarParticle(World gameContext, float scale) {
      super(starTexture((byte) 1), 0.5, 0.5, -94, -94);
      setSize(scale, scale);

      collisionListener = new BodyOwner<>(this);
      physicsBody =
          new ObjectModel(
              gameContext,
              ObjectModel.ModelMoveType.DYNAMIC,
              ObjectModel.ModelShape.POLYGON,
              new Vector2(scale, scale),
              new Vector2(),
              0,
              getCenter(),
              0,
              1,
              0.1f,
              0.2f,
              (short) 0x0002,
              (short) 0x0004,
              collisionListener);
      // Starting inactive marks each new star as free for findFreeParticle.
      setAlive(false);
    }

    private static TextureRegion starTexture(byte starType) {
      // Unknown star types fall back to pstar-1.
      if (starType < 1 || starType > 5) {
        starType = 1;
      }
      return AtlasAssets.drawableAtlas.findRegion("pstar-" + starType);
    }

    @Override
    public void addElapsed(double dt) {
      super.addElapsed(dt);

      applyModel(physicsBody, true);

      // Deactivate once the star has fallen well below the board
      if (getY() < -188.0f) {
        // A star already deactivated below the line is left as it is; the check runs again on
        // the next update.
        if (!collisionListener.isDeactivated()) {
          setAlive(false);
        }
      }
    }

    public boolean isAlive() {
      // Being alive is the body's active flag, so setAlive keeps the pool, the body and rendering
      // in step.
      return physicsBody.isActive();
    }

    public void setAlive(boolean value) {
      setRendered(value);
      physicsBody.setActive(value);
    }

    public void launch(byte starType, float x, float y) {
      assignRegion(starTexture(starType));
      physicsBody.setPosition(x, y);
    }

    public void randomizeVelocity(int starIndex) {
      double vX = 0;
      double vY = 0;

      // Index 0 flies up-left, 1 up-right, 2 down-left and 3 down-right. random(-300, -100) / 100f
      // gives -3.0 to -1.0; for example, -250 becomes -2.5.
      switch (starIndex) {
        case 0 -> {
          vX = com.badlogic.gdx.math.MathUtils.random(-300, -100) / 100f;
          vY = com.badlogic.gdx.math.MathUtils.random(200, 400) / 100f;
        }
        case 1 -> {
          vX = com.badlogic.gdx.math.MathUtils.random(100, 300) / 100f;
          vY = com.badlogic.gdx.math.MathUtils.random(200, 400) / 100f;
        }
        case 2 -> {
          vX = com.badlogic.gdx.math.MathUtils.random(-300, -100) / 100f;
          vY = com.badlogic.gdx.math.MathUtils.random(-300, -100) / 100f;
        }
        case 3 -> {
          vX = com.badlogic.gdx.math.MathUtils.random(100, 300) / 100f;
          vY = com.badlogic.gdx.math.MathUtils.random(-300, -100) / 100f;
        }
        // emit only passes 0 to 3, so it never reaches this throw.
        default -> throw new IllegalStateException("Unexpected value: " + starIndex);
      }

      physicsBody.setLinearVelocity(vX, vY);
      // Spin is random between -3 and 3.
      physicsBody.setAngularVelocity(com.badlogic.gdx.math.MathUtils.random(-3f, 3f));
    }
  }
}
