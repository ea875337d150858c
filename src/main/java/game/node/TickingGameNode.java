/*
 * Runs the shared fixed tick loop without physics. Each frame's capped delta is accumulated, and
 * every whole tick increments the counter and calls onUpdate, onTick, onSnapshot on every tenth
 * tick and applyPendingTick, framed by onTickStart and onTickEnd. Rendering sets the camera
 * projection and delegates to drawContent.
 */
package game.node;

import com.badlogic.gdx.scenes.scene2d.Stage;

import app.config.GameConfiguration;
import app.util2.DebugFlags;
import com.badlogic.gdx.Gdx;

public abstract class TickingGameNode extends GameNode {

    public TickingGameNode(GameConfiguration gc, Stage stage,
                           boolean localMode, boolean secondaryFlag, int ticksPerSecond, long tickValue) {
        super(gc, stage, localMode, secondaryFlag, ticksPerSecond, tickValue);
        // Called from the constructor, so a subclass's initialize runs before that subclass's own
        // field initializers.
        initialize();
    }

    @Override
    public boolean remove() {
        if (DebugFlags.isEnabled()) {
            Gdx.app.log("GAME NODE", "[NODE] The node will be removed: " + getName());
        }
        return super.remove();
    }

    @Override
    protected void advance(float delta) {
        // The same 0.25 s cap as the physics node applies: a long stall yields at most a quarter
        // second of ticks.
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
            float alpha = accumulator / tickDuration;
            onTickStart(alpha);
            long currentTickValue = tickCounter.incrementAndGet();

            onUpdate(tickDuration);
            onTick(currentTickValue);
            if (++ticksSinceReport >= 10) {
                onSnapshot(currentTickValue);
                ticksSinceReport = 0;
            }
            applyPendingTick();

            accumulator -= tickDuration;
            alpha = accumulator / tickDuration;
            onTickEnd(alpha);
        }
    }

    @Override
    protected void renderContent(com.badlogic.gdx.graphics.g2d.Batch batch) {
        batch.setProjectionMatrix(camera.combined);
        drawContent(batch);
    }
}
