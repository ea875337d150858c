/*
 * Keeps twenty physics-backed ball sprites, each created hidden and with its physics model
 * inactive, and reuses them for short launches. spawn takes the first ball whose model is not
 * active. It then shows that ball at a point with a color skin and a random velocity. update
 * advances every ball and copies its model onto the sprite, and drawAll renders them. When every
 * model is active, spawn does nothing, so no more than twenty balls are ever in flight.
 */
package ball;

import app.assets.AtlasAssets;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.nordebex.client.game.physics.ObjectModel;
import com.nordebex.client.physics2d.dynamic.World;
import game.body.BodySprite;
import com.nordebex.client.game.physics.BodyOwner;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class BallPool {
    /**
     * The size is fixed at construction, and no ball is added or removed later.
     */
    private final List<PhysicsBall> balls = new ArrayList<>(20);

    public BallPool(World context) {
        for (int i = 0; i < 20; i++) {
            balls.add(new PhysicsBall(context));
        }
    }

    /**
     * Scans in list order and returns the first ball whose isAsleep() is false, which means its
     * model is inactive. Returns null when all twenty models are active.
     */
    private PhysicsBall findFreeBall() {
        for (int i = 0; i < balls.size(); i++) {
            if (!balls.get(i).isAsleep()) {
                return balls.get(i);
            }
        }
        return null;
    }

    public void drawAll(Batch brush) {
        for (PhysicsBall ball : balls) {
            ball.draw(brush);
        }
    }

    /**
     * A colorIndex outside 1 to 8 falls back to skin 1 through skinFor. The ball is activated
     * before its position and velocity are set.
     */
    public void spawn(byte colorIndex, float x, float y) {
        PhysicsBall ball = findFreeBall();
        if (ball != null) {
            ball.setActive(true);
            ball.launch(colorIndex, x, y);
            ball.randomizeVelocity();
        }
    }

    public void update(double deltaTime) {
        for (PhysicsBall ball : balls) {
            ball.addElapsed(deltaTime);
        }
    }

    public static final class PhysicsBall extends BodySprite {
        private final BodyOwner<PhysicsBall> bodyOwner;
        private final ObjectModel model;

        /**
         * Starts with skin 1 at 70x70, with a dynamic polygon model of the same size at the sprite
         * centre. It is then deactivated, so a new ball stays hidden until spawned.
         */
        public PhysicsBall(World context) {
            super(skinFor((byte) 1), 0.5, 0.5, -94.0, -94.0);
            setSize(70.f, 70.f);
            bodyOwner = new BodyOwner<>(this);
            model = new ObjectModel(context, ObjectModel.ModelMoveType.DYNAMIC, ObjectModel.ModelShape.POLYGON,
                    new Vector2(70.f, 70.f), new Vector2(), 0.0f, getCenter(), 0.0f, 1.0f,
                    0.1f, 0.2f, (short) 2, (short) 4, bodyOwner);
            setActive(false);
        }

        /**
         * An out-of-range index becomes 1, so 0 and 9 both resolve to region l98_ball-1.
         */
        private static TextureRegion skinFor(byte colorIndex) {
            if (colorIndex < 1 || colorIndex > 8) {
                colorIndex = 1;
            }
            return AtlasAssets.drawableAtlas.findRegion("l98_ball-" + colorIndex);
        }

        @Override
        public void addElapsed(double deltaTime) {
            super.addElapsed(deltaTime);
            // Applies the physics model to the sprite after the base timing update, each frame,
            // for every ball in the pool.
            applyModel(model, true);
            // A still active ball that falls below -188 deactivates itself and becomes free for the
            // next spawn.
            if (getY() < -188.0f && !bodyOwner.isDeactivated()) {
                setActive(false);
            }
        }

        /**
         * Returns true while the physics model is active. findFreeBall treats a false result as a
         * free ball.
         */
        public boolean isAsleep() {
            return model.isActive();
        }

        /**
         * Keeps rendering and physics activation in step, so a hidden ball also has an inactive
         * model.
         */
        public void setActive(boolean rendered) {
            setRendered(rendered);
            model.setActive(rendered);
        }

        public void launch(byte colorIndex, float x, float y) {
            assignRegion(skinFor(colorIndex));
            model.setPosition(x, y);
        }

        /**
         * MathUtils.random(int, int) is inclusive, giving x from -2.0 to 2.0 and y from 3.0 to
         * 5.0. For example, a draw of 350 gives a y speed of 3.5.
         */
        public void randomizeVelocity() {
            model.setLinearVelocity(MathUtils.random(-200, 200) / 100f, MathUtils.random(300, 500) / 100f);
        }
    }
}
