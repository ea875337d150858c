/*
 * Adds a physics world to the fixed tick loop: each tick steps the world by exactly one tick's
 * duration, then updates or removes bodies from their owners' flags before the game hooks run. The
 * constructor builds the world and, if enabled, the debug drawer, and then calls initialize.
 * Removing the node tears the world down through release and destroyWorld, after which
 * physicsWorld is null.
 */
package game.node;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.nordebex.client.physics2d.common.Vec2;

import app.config.GameConfiguration;
import app.util2.DebugFlags;
import com.nordebex.client.physics2d.debug.PhysicsDebugDraw;
import com.nordebex.client.game.physics.BodyOwner;
import com.nordebex.client.physics2d.dynamic.World;
import com.nordebex.client.physics2d.dynamic.Body;
import com.badlogic.gdx.Gdx;

public abstract class PhysicsGameNode extends GameNode {

    private final boolean debugEnabled;
    protected World physicsWorld;
    private PhysicsDebugDraw physicsDebugDraw;
    private Matrix4 debugMatrix;

    public PhysicsGameNode(GameConfiguration gc, Stage stage,
                           boolean localMode, boolean secondaryFlag,
                           int ticksPerSecond, long tickValue,
                           Vector2 gravity, boolean debugEnabled) {
        super(gc, stage, localMode, secondaryFlag, ticksPerSecond, tickValue);
        this.physicsWorld = new World(new Vec2(gravity.x, gravity.y));
        // Forces are not cleared by each step; renderContent clears them once per draw, so a force
        // applied between draws acts on every tick stepped in that frame.
        this.physicsWorld.setAutoClearForces(false);
        this.debugEnabled = debugEnabled;
        if (this.debugEnabled) {
            initDebug();
        }
        // initialize runs inside the superclass constructor, before any subclass field
        // initializers or constructor body, so it must not rely on them.
        initialize();
    }

    private void release() {
        destroyWorld();
        if (debugEnabled) {
            physicsDebugDraw.dispose();
            debugMatrix = null;
        }
    }

    private void clearForces() {
        physicsWorld.clearForces();
    }

    /**
     * Only bodies whose user data is a BodyOwner are checked. A body marked destroyed is removed
     * from the world. One that is only deactivated stays in the world but is set inactive, and is
     * set active again once its owner is no longer deactivated.
     */
    private void removeDeadBodies() {
        Body body = physicsWorld.getBodyList();
        while (body != null) {
            if (body.getUserData() instanceof BodyOwner) {
                BodyOwner bodyData = (BodyOwner) body.getUserData();
                if (bodyData.isDestroyed()) {
                    physicsWorld.destroyBody(body);
                    body.setUserData(null);
                } else {
                    // The active state follows the owner's flag on every tick, in both directions.
                    body.setActive(!bodyData.isDeactivated());
                }
            }
            body = body.next;
        }
    }

    private void drawDebug(World w) {
        physicsDebugDraw.drawWorld(w, debugMatrix);
    }

    private void initDebug() {
        physicsDebugDraw = new PhysicsDebugDraw();
        // The camera matrix is copied once here, so later camera changes do not reach the debug
        // overlay.
        debugMatrix = new Matrix4(camera.combined);
        debugMatrix.scale(100.0f, 100.0f, 1);
    }

    private void stepPhysics() {
        physicsWorld.step(this.tickDuration, 10, 8);
    }

    @Override
    public boolean remove() {
        // release sets physicsWorld to null, so remove can only run once for this node.
        release();
        if (DebugFlags.isEnabled()) {
            Gdx.app.log("PHYSICS NODE", "[NODE] The node will be removed: " + getName());
        }
        return super.remove();
    }

    @Override
    protected void advance(float delta) {
        // Capping delta limits catch-up: a 1 s stall counts as 0.25 s, which at 60 ticks per
        // second is 15 ticks instead of 60.
        if (delta > 0.25f) {
            delta = 0.25f;
        }

        if (!finished) {
            elapsed += delta;
            if (elapsed >= 1.0f) {
                finished = true;
            }
        }

        accumulator += delta;

        while (accumulator >= tickDuration) {
            // At tick start alpha is at least 1, for example 1.3 when 1.3 ticks of time are
            // waiting.
            float alpha = accumulator / tickDuration;
            onTickStart(alpha);

            long currentTickValue = tickCounter.incrementAndGet();
            stepPhysics();
            removeDeadBodies();
            onUpdate(tickDuration);
            onTick(currentTickValue);
            // The counter spans frames, so onSnapshot fires on every tenth tick, six times a
            // second at 60 ticks per second.
            if (++ticksSinceReport >= 10) {
                onSnapshot(currentTickValue);
                ticksSinceReport = 0;
            }
            // This runs after the tick's hooks, so a tick staged during onTick takes effect here
            // and the next increment yields that value plus one.
            applyPendingTick();

            accumulator -= tickDuration;
            // After subtracting, alpha is the leftover fraction, in [0, 1) on the last pass of the
            // loop.
            alpha = accumulator / tickDuration;
            onTickEnd(alpha);
        }
    }

    /**
     * Every BodyOwner is disposed. One more step and purge then remove bodies whose data reports
     * destroyed. Afterwards physicsWorld is null, so advance and renderContent must not run again.
     */
    public void destroyWorld() {
        if (DebugFlags.isEnabled()) {
            Gdx.app.log("PHYSICS NODE",
                    "[WORLD] Start cleaning up the world, the amount of bodies: "
                            + physicsWorld.getBodyCount());
        }
        Body body = physicsWorld.getBodyList();
        while (body != null) {
            // The cast requires every body's user data to be a BodyOwner or null. removeDeadBodies
            // is more lenient and checks with instanceof.
            BodyOwner bodyData = (BodyOwner) body.getUserData();
            if (bodyData != null) {
                bodyData.dispose();
            }
            body = body.next;
        }
        stepPhysics();
        removeDeadBodies();
        if (DebugFlags.isEnabled()) {
            Gdx.app.log("PHYSICS NODE",
                    "[WORLD] Cleaned up the world, the amount of bodies: "
                            + physicsWorld.getBodyCount());
        }
        physicsWorld = null;
    }

    @Override
    protected void renderContent(com.badlogic.gdx.graphics.g2d.Batch batch) {
        batch.setProjectionMatrix(camera.combined);
        clearForces();
        drawContent(batch);

        // physics debug overlay
        if (debugEnabled) {
            // The batch is ended so its pending sprites are flushed before the debug pass uses GL
            // directly, and it is begun again because the caller still expects it open.
            batch.end();
            Gdx.gl.glEnable(34964);
            Gdx.gl.glEnable(3042);
            Gdx.gl.glBlendFunc(770, 771);
            drawDebug(physicsWorld);
            Gdx.gl.glDisable(3042);
            batch.begin();
        }
    }
}
