/*
 * Plays the looping "ingame" Spine animation of the logo inside a 500 by 101 group. The
 * constructor loads the skeleton data from the logo atlas and JSON file, then sets up the skeleton
 * and its animation state. Each frame, act moves the skeleton to the group's bottom center and
 * advances it, and draw renders it with the parent's alpha.
 */
package app.hud;

import app.assets.AtlasAssets;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.badlogic.gdx.Gdx;

public class SpineLogo extends Group {
    private final SkeletonRenderer renderer;
    private final Skeleton skeletonActor;
    private final AnimationState animationState;

    public SpineLogo() {
        setSize(500, 101);

        TextureAtlas atlas = AtlasAssets.logoAtlas;
        SkeletonJson atlasLoader = new SkeletonJson(atlas);
        SkeletonData sd = atlasLoader.readSkeletonData(Gdx.files.internal("drawable/loading/logo/Logo.json"));
        AnimationStateData stateData = new AnimationStateData(sd);

        // Creates the renderer.
        renderer = new SkeletonRenderer();

        skeletonActor = new Skeleton(sd);
        // Provisional only; act overwrites the position every frame from the group's bounds.
        skeletonActor.setPosition(.5f, .5f);
        animationState = new AnimationState(stateData);
        animationState.setAnimation(0, "ingame", true);
    }

    @Override
    public void setPosition(float x, float y, int align) {
        // Aligned placement is refused with an exception; use the plain x/y form.
        throw new UnsupportedOperationException();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Placed in the parent's coordinates: the skeleton root sits at the group's horizontal
        // center and bottom edge.
        skeletonActor.setX(getX() + getWidth() / 2);
        skeletonActor.setY(getY());

        skeletonActor.update(delta);
        skeletonActor.updateWorldTransform();

        animationState.update(delta);
        animationState.apply(skeletonActor);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Overwriting alpha every frame makes the logo fade along with its parents.
        skeletonActor.getColor().a = parentAlpha; // apply alpha
        renderer.draw(batch, skeletonActor);
    }
}
