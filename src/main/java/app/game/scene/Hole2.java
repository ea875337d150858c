/*
 * Creates a static circular physics body of radius 25 at the given point and keeps only its
 * coordinates, which Ball2 reads to place a ball at the hole.
 */
package app.game.scene;

import com.badlogic.gdx.math.Vector2;
import com.nordebex.client.game.physics.ObjectModel;
import com.nordebex.client.physics2d.common.Vec2;

import com.nordebex.client.physics2d.dynamic.World;
import com.nordebex.client.game.physics.BodyOwner;

public class Hole2 {
    private final Vector2 position;
    private final float centerX;
    private final float centerY;

    public Hole2(World gameContext, float x, float y) {
        this.centerX = x;
        this.centerY = y;
        this.position = new Vector2(x, y);
        final BodyOwner<Hole2> owner = new BodyOwner<>(this);
        // The physics body is not stored, so this class cannot later move or remove it.
        new ObjectModel(gameContext, ObjectModel.ModelMoveType.STATIC, ObjectModel.ModelShape.CIRCLE, new Vector2(), new Vector2(), 25F, new Vec2(x, y), 0.0F, 0.0F, 0.0F, 1.0F, (short) 22, (short) -1, owner).setFixedRotation(true);
    }

    /**
     * Returns the stored vector itself; changing it does not change getX or getY, which read
     * separate fields.
     */
    public Vector2 getPosition() {
        return this.position;
    }

    public float getX() {
        return this.centerX;
    }

    public float getY() {
        return this.centerY;
    }

    @Override
    public String toString() {
        return "Hole{" +
                "vector2=" + this.position +
                ", x=" + this.centerX +
                ", y=" + this.centerY +
                '}';
    }
}
