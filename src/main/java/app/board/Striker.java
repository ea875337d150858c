package app.board;

import com.badlogic.gdx.math.Vector2;
import com.ixmeren.gamebox.game.dual.ralsatra.entity.Hole;
import com.nordebex.client.game.physics.ObjectModel;
import com.nordebex.client.physics2d.common.Vec2;

import app.assets.AtlasAssets;
import game.body.BodySprite;
import com.nordebex.client.game.physics.BodyOwner;
import com.nordebex.client.physics2d.dynamic.World;
import shooting.ShootingForce;

/**
 * Striker whose sprite follows a dynamic circle body created at the given position.
 */
public class Striker extends BodySprite {
    private Hole lastHole;
    private final ObjectModel body;

    public Striker(World ctx, float x, float y) {
        super(AtlasAssets.drawableAtlas.findRegion("striker"), 0.5, 0.5, x, y);

        body = new ObjectModel(ctx, ObjectModel.ModelMoveType.DYNAMIC,
                ObjectModel.ModelShape.CIRCLE, new Vector2(getRegionWidth(), getRegionHeight()),
                new Vector2(), 42.0f,
                this.getCenter(), 0.0f, 0.f, 0.f, 1.f,
                (short) 2,
                (short) -1, new BodyOwner<>(this)
        );
        body.setBullet(true);
        body.setGravityScale(0.8f);
        body.setLinearDamping(0.8f);
    }

    private void resetVelocity() {
        body.setLinearVelocity(0.0, 0.0);
    }

    /**
     * placeAt ends with body.setLinearVelocity(0, 0) via resetVelocity, so the force has to be set after it or it
     * would be overwritten.
     */
    public void applyShot(ShootingForce shot) {
        placeAt(shot.getX(), shot.getY());
        body.setLinearVelocity(shot.getForceX(), shot.getForceY());
    }

    public void settleIfStopped() {
        if (isVisible()) applyInterpolated();
    }

    public Vec2 getPosition2() {
        return body.getLinearVelocity();
    }

    public void updatePhysics(float delta) {
        updateInterpolation(body, delta);
    }

    public boolean hasStopped() {
        return body.hasStopped();
    }

    /**
     * body.setLinearVelocity(0, 0) runs for both true and false, before the flags change.
     */
    public void setActive(boolean active) {
        resetVelocity();
        body.setFixedRotation(!active);
        body.setActive(active);
        setRendered(active);
    }

    public void setLastHole(Hole hole) {
        this.lastHole = hole;
    }

    /**
     * u(x, y) comes before syncBody so the saved state holds the new spot. The short 0.01 step
     * then updates interpolation before it is applied.
     */
    public void placeAt(float x, float y) {
        resetVelocity();
        body.setPosition(x, y);
        syncBody();
        updatePhysics(0.01f);
        applyInterpolated();
    }

    /**
     * Does nothing when m() is 1.0 or more. Example: m() 0.6 with speed 2 passes 0.6 - 0.4 = 0.2
     * to p. A speed above 5 × m() passes 0.
     */
    public void applyDamping(float speed) {
        // below a magnitude of 1 the velocity is cut by speed / 5, and zeroed once it gets tiny
        if (getPosition2().length() < 1.0) {
            Vector2 vec = new Vector2((float) getPosition2().x, (float) getPosition2().y)
                    .setLength(Math.max(0.0f, (float) (getPosition2().length() - speed / 5.0f)));
            if (vec.len() < 0.002f) {
                vec.setLength(0.f);
            }
            body.setLinearVelocity(vec.x, vec.y);
        }
    }

    public void syncBody() {
        saveModelState(body);
    }

    /**
     * Interpolation is applied after drawing, and only while the striker is visible.
     */
    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        super.draw(batch);
        settleIfStopped();
    }

    @Override
    public String toString() {
        return "Striker{lastHole=" + lastHole + "}";
    }

}
