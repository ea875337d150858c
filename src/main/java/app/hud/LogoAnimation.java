/*
 * Plays a Spine logo animation inside a 729 by 300 group. The constructor loads the atlas and
 * skeleton data, queues the non-looping "appear" animation on track 0 and registers a listener
 * whose only effect is to set finished when a track entry completes. Each act call moves the
 * skeleton to the group's bottom centre and advances it. draw renders the skeleton after the
 * group's children, using the parent alpha. Callers poll isFinished to learn when the animation
 * has ended.
 */
package app.hud;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * Spine-driven logo that plays its "appear" animation once and reports when
 * it has finished.
 */
public class LogoAnimation extends Group implements Disposable {
    private final Skeleton skeleton;
    private final SkeletonRenderer skeletonRenderer;
    private final AnimationState animationState;
    private final TextureAtlas atlas;

    private boolean finished;

    public LogoAnimation() {
        setSize(729, 300);
        finished = false;
        atlas = new TextureAtlas(
                "drawable/loading/logo/Logo.atlas");
        SkeletonJson json = new SkeletonJson(atlas);
        SkeletonData skeletonData = json.readSkeletonData(
                com.badlogic.gdx.Gdx.files.internal("drawable/loading/logo/Logo.json"));
        AnimationStateData animationStateData = new AnimationStateData(skeletonData);

        skeletonRenderer = new SkeletonRenderer();

        skeleton = new Skeleton(skeletonData);

        animationState = new AnimationState(animationStateData);

        // The last argument is the delay, in seconds, before the queued animation starts.
        animationState.addAnimation(0, "appear", false, 1);

        animationState.addListener(new AnimationState.AnimationStateListener() {
            @Override
            public void start(AnimationState.TrackEntry entry) {
            }

            @Override
            public void interrupt(AnimationState.TrackEntry entry) {
            }

            @Override
            public void event(AnimationState.TrackEntry entry, Event event) {
            }

            @Override
            public void complete(AnimationState.TrackEntry entry) {
                // Nothing resets this flag, so isFinished stays true after the first completion.
                finished = true;
            }

            @Override
            public void end(AnimationState.TrackEntry entry) {
            }

            @Override
            public void dispose(AnimationState.TrackEntry entry) {
            }
        });
    }

    @Override
    public void setPosition(float x, float y, int align) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The skeleton's root sits at the group's horizontal centre, 364.5 units in for the 729
        // width, and at its bottom edge.
        skeleton.setX(getX() + getWidth() / 2);
        skeleton.setY(getY());
        skeleton.update(delta);
        skeleton.updateWorldTransform();
        animationState.update(delta);
        animationState.apply(skeleton);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Copying parentAlpha into the skeleton colour makes a fading parent fade the logo too.
        skeleton.getColor().a = parentAlpha;
        skeletonRenderer.draw(batch, skeleton);
    }

    @Override
    public void dispose() {
        // This frees the atlas textures loaded in the constructor, which back the regions the
        // skeleton draws.
        atlas.dispose();
    }

    public boolean isFinished() {
        return finished;
    }
}
