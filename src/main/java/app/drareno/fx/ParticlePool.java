/*
 * Recycles eight physics-backed star sprites for small bursts. spawn and spawnColored each claim
 * up to four particles whose bodies are inactive, place them, and launch each in a different
 * direction. When fewer are free, the burst is simply smaller. update steps every particle, which
 * syncs it with its body and switches it off once it drops below the floor, and draw renders the
 * whole set.
 */
package app.drareno.fx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.nordebex.client.game.physics.ObjectModel;
import game.body.BodySprite;
import com.nordebex.client.physics2d.dynamic.World;
import com.badlogic.gdx.math.MathUtils;
import app.assets.AtlasAssets;
import com.nordebex.client.game.physics.BodyOwner;


import java.util.ArrayList;
import java.util.List;

public class ParticlePool {
    private final List<Particle> particles;

    public ParticlePool(World context, float floor) {
        particles = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            // Each particle gets a random size fixed for its life: 48 times a value in [0.5, 1],
            // so 24 to 48.
            particles.add(new Particle(context, floor, 48f * MathUtils.random(0.5f, 1f)));
        }
    }

    /**
     * Returns the first particle whose body is inactive, or null when all eight bodies are active.
     */
    private Particle findFreeParticle() {
        for (int i = 0; i < particles.size(); i++) {
            if (!particles.get(i).isSleeping()) {
                return particles.get(i);
            }
        }
        return null;
    }

    public void draw(Batch batch) {
        particles.forEach(particle -> particle.draw(batch));
    }

    public void spawn(String texture, float x, float y) {
        // The index picks the launch direction, so a full burst sends one particle into each of
        // the four patterns. A null from findFreeParticle skips that slot.
        for (int i = 0; i < 4; i++) {
            Particle particle = findFreeParticle();
            if (particle != null) {
                particle.setColor(Color.WHITE);
                // Activating before the next findFreeParticle call keeps the loop from picking the
                // same particle twice.
                particle.setActive(true);
                particle.reset(texture, x, y);
                particle.launch(i);
            }
        }
    }

    public void spawnColored(String texture, Color color, float x, float y) {
        for (int i = 0; i < 4; i++) {
            Particle particle = findFreeParticle();
            if (particle != null) {
                particle.setColor(color);
                particle.setActive(true);
                particle.reset(texture, x, y);
                particle.launch(i);
            }
        }
    }

    public void update(double elapsed) {
        // Inactive particles are stepped too, and addElapsed checks each one against the floor.
        particles.forEach(particle -> particle.addElapsed(elapsed));
    }

    public void setFloor(float floor) {
        particles.forEach(particle -> particle.setFloor(floor));
    }

    public static final class Particle extends BodySprite {
        private final BodyOwner<Particle> listener;
        private final ObjectModel body;
        private float floor;

        public Particle(World context, float floor, float size) {
            // Starts at (-48, -48) with the pstar-1 region until reset gives it a position and
            // texture.
            super(loadRegion("pstar-1"), 0.5, 0.5, -48f, -48f);

            setSize(size, size);

            this.floor = floor;
            listener = new BodyOwner<>(this);
            body = new ObjectModel(context,
                    ObjectModel.ModelMoveType.DYNAMIC,
                    ObjectModel.ModelShape.POLYGON,
                    new Vector2(size, size),
                    new Vector2(),
                    0,
                    getCenter(),
                    0,
                    1,
                    0.1f,
                    0.2f,
                    (short) 2,
                    (short) 4,
                    listener
            );

            // Starts switched off so findFreeParticle can hand it out.
            setActive(false);
        }

        private static TextureRegion loadRegion(String texture) {
            return AtlasAssets.drawableAtlas.findRegion(texture);
        }

        @Override
        public void addElapsed(double elapsed) {
            super.addElapsed(elapsed);
            applyModel(body, true);
            // This check reads getY() after applyModel() in the line above, so keep that order.
            // A particle already deactivated below the floor is left as it is.
            if (getY() < floor && !listener.isDeactivated()) {
                setActive(false);
            }
        }

        public boolean isSleeping() {
            return body.isActive();
        }

        /**
         * Switches rendering and the physics body together so visibility and body state stay in
         * step.
         */
        public void setActive(boolean enable) {
            setRendered(enable);
            body.setActive(enable);
        }

        /**
         * Only moves the body and swaps the region. Velocity comes from launch, so call launch
         * afterwards, as spawn does.
         */
        public void reset(String texture, float x, float y) {
            assignRegion(loadRegion(texture));
            body.setPosition(x, y);
        }

        /**
         * Positions 0 and 1 throw up-left and up-right with vy 2 to 4, while 2 and 3 go to the
         * same sides lower, with vy 1 to 2. Speeds are in hundredths, so random(-300, -100) / 100f
         * gives -3.00 to -1.00. Any other pos throws IllegalStateException.
         */
        public void launch(int pos) {
            float vx, vy;
            switch (pos) {
                case 0: {
                    vx = MathUtils.random(-300, -100) / 100f;
                    vy = MathUtils.random(200, 400) / 100f;
                    break;
                }
                case 1: {
                    vx = MathUtils.random(100, 300) / 100f;
                    vy = MathUtils.random(200, 400) / 100f;
                    break;
                }
                case 2: {
                    vx = MathUtils.random(-300, -100) / 100f;
                    vy = MathUtils.random(100, 200) / 100f;
                    break;
                }
                case 3: {
                    vx = MathUtils.random(100, 300) / 100f;
                    vy = MathUtils.random(100, 200) / 100f;
                    break;
                }
                default: {
                    throw new IllegalStateException("Unexpected value: " + pos);
                }
            }
            body.setLinearVelocity(vx, vy);
            body.setAngularVelocity(MathUtils.random(-3, 3));
        }

        public void setFloor(float floor) {
            this.floor = floor;
        }
    }
}
