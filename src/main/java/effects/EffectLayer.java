/*
 * Runs two independent effects. Flashes are advanced by update and drawn with a 2-D Batch by draw;
 * a ball-return sequence is started by placeBalls, moved by update and drawn with a ModelBatch by
 * render. Each frame should call update before render and draw. Ball models are cached per ball
 * number and owned by this layer until dispose.
 */
package effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.assets.AtlasAssets;
import app.board3.MovingObject2;
import app.game.scene.Ball2;
import app.game.scene.Hole2;

/**
 * Billiard table effects: a light flash where a ball drops into a hole or the cue ball is shot,
 * and the faulted balls rolling back from their holes to their spots. Positions are in pixels;
 * the 3-D balls use the table's centre (540, 960) and 100 pixels per unit, as Ball2 does.
 */
public final class EffectLayer implements Disposable {

    /**
     * A flash grows from scale 1 to 2 and fades from full alpha to zero over this time, then is
     * dropped.
     */
    private static final float FLASH_TIME = 0.4f;
    /**
     * Each ball rolls for RETURN_TIME and starts RETURN_TIME after the one before, so they arrive
     * one after another.
     */
    private static final float RETURN_TIME = 0.25f;
    /**
     * Extra wait after the last ball arrives before the callback runs.
     */
    private static final float RETURN_PAUSE = 0.25f;

    private final List<Flash> flashes;
    private final List<Return> returns;
    /**
     * Built on first use and reused by later placeBalls calls.
     */
    private final Map<Byte, Model> ballModels;
    /**
     * Non-null only while a return sequence runs; update moves the balls only then.
     */
    private Runnable onReturned;
    private float returnElapsed;
    private float returnDuration;

    public EffectLayer() {
        this.flashes = new ArrayList<>();
        this.returns = new ArrayList<>();
        this.ballModels = new HashMap<>();
    }

    private void flash(float x, float y, float rotation) {
        // A new sprite per flash, so each one's scale and alpha change on their own.
        Sprite sprite = new Sprite(AtlasAssets.drawableAtlas.findRegion("bi_light"));
        // The origin is set to the centre first so the later scaling and rotation happen around
        // the flash's centre.
        sprite.setOriginCenter();
        sprite.setCenter(x, y);
        sprite.setRotation(rotation);
        flashes.add(new Flash(sprite));
    }

    private Model ballModel(byte number) {
        Model model = ballModels.get(number);
        if (model == null) {
            // The same sphere Ball2 builds: 0.55 across, position, normal and texture coordinates.
            model = new ModelBuilder().createSphere(0.55f, 0.55f, 0.55f, 30, 30,
                    new Material(TextureAttribute.createDiffuse(AtlasAssets.drawableAtlas.findRegion("bi_ball_" + number))),
                    25L);
            ballModels.put(number, model);
        }
        return model;
    }

    /**
     * The flash is drawn at the ball's position, unrotated.
     */
    public void showContact(Ball2 ball, Hole2 hole) {
        flash(ball.getPosition().x, ball.getPosition().y, 0f);
    }

    public void showShot(float x, float y, short degrees) {
        flash(x, y, degrees);
    }

    /**
     * Drops every running effect; a pending placeBalls callback is not run.
     */
    public void reset() {
        flashes.clear();
        returns.clear();
        onReturned = null;
    }

    /**
     * The balls roll back one after the other, then onDone runs once, also for an empty list.
     */
    public void placeBalls(List<MovingObject2> objects, Runnable onDone) {
        // A new call replaces any running sequence; the earlier callback is overwritten and never
        // runs.
        returns.clear();
        for (int i = 0; i < objects.size(); i++) {
            MovingObject2 object = objects.get(i);
            ModelInstance instance = new ModelInstance(ballModel(object.number));
            // Copies the ball's full matrix so its rolled orientation is kept; update then
            // overwrites only the translation.
            instance.transform.set(object.transform);
            returns.add(new Return(instance, object.fromPosition.x, object.fromPosition.y,
                    object.toPosition.x, object.toPosition.y, i * RETURN_TIME));
        }
        returnElapsed = 0f;
        // For example, 3 balls start at 0, 0.25 and 0.5 s, the last arrives at 0.75 s and onDone
        // runs at 1.0 s; an empty list runs it after 0.25 s.
        returnDuration = objects.size() * RETURN_TIME + RETURN_PAUSE;
        onReturned = onDone;
    }

    public void update(float delta) {
        // An explicit iterator, so finished flashes can be removed while looping.
        for (Iterator<Flash> it = flashes.iterator(); it.hasNext(); ) {
            Flash flash = it.next();
            flash.time += delta;
            if (flash.time >= FLASH_TIME) {
                it.remove();
                continue;
            }
            // For example, at 0.2 s progress is 0.5, giving scale 1.5 and alpha 0.5.
            float progress = flash.time / FLASH_TIME;
            flash.sprite.setScale(1f + progress);
            flash.sprite.setAlpha(1f - progress);
        }

        if (onReturned == null) {
            return;
        }
        returnElapsed += delta;
        for (Return ret : returns) {
            // Clamped, so a ball that has not started stays at its start spot and a finished one
            // stays at its target; ball 2 (delay 0.5) at 0.6 s is 0.4 of the way.
            float progress = Math.min(1f, Math.max(0f, (returnElapsed - ret.delay) / RETURN_TIME));
            float x = ret.fromX + (ret.toX - ret.fromX) * progress;
            float y = ret.fromY + (ret.toY - ret.fromY) * progress;
            // Pixels to world units around the table centre, e.g. (640, 960) becomes (1, 0, 0).
            ret.instance.transform.setTranslation(x / 100f - 5.4f, y / 100f - 9.6f, 0f);
        }
        if (returnElapsed >= returnDuration) {
            // The callback and the list are cleared before it runs, so onDone may start a new
            // sequence with placeBalls without that sequence being wiped right after.
            Runnable done = onReturned;
            onReturned = null;
            returns.clear();
            done.run();
        }
    }

    /**
     * Draws the returning balls that have started to move.
     */
    public void render(ModelBatch modelBatch) {
        for (Return ret : returns) {
            if (returnElapsed >= ret.delay) {
                modelBatch.render(ret.instance);
            }
        }
    }

    public void draw(Batch batch) {
        for (Flash flash : flashes) {
            flash.sprite.draw(batch);
        }
    }

    @Override
    public void dispose() {
        // Any returns still listed share these models, so render must not run after dispose.
        for (Model model : ballModels.values()) {
            model.dispose();
        }
        ballModels.clear();
    }

    /**
     * A running flash and the seconds since it began.
     */
    private static final class Flash {
        final Sprite sprite;
        float time;

        Flash(Sprite sprite) {
            this.sprite = sprite;
        }
    }

    /**
     * One returning ball: its model instance, start and end in pixels, and when it starts moving.
     */
    private static final class Return {
        final ModelInstance instance;
        final float fromX, fromY, toX, toY;
        final float delay;

        Return(ModelInstance instance, float fromX, float fromY, float toX, float toY, float delay) {
            this.instance = instance;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
            this.delay = delay;
        }
    }
}
