/*
 * Builds a winter backdrop from child actors: a background image and three scrolling cloud layers,
 * plus an optional row of snow emitters. The number of emitters grows with the design width, so
 * wide layouts are covered edge to edge. The emitters live outside the actor tree, so act and draw
 * loop over them by hand after the children. dispose frees the four textures and every emitter.
 * getBackgroundColor returns a fixed sky color.
 */
package app.scene.season;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.config3.GameConfig;
import app.loading.ScrollingLayer;
import app.ui.base.ColoredActor;
import app.util2.ParticleUpdater;
import app.util2.ScaleHelper;

import com.badlogic.gdx.Gdx;

public class WinterScene extends ColoredActor implements Disposable {

    private static final Color SKY_COLOR = Color.valueOf("#B9EAF8");

    private final boolean withParticles;
    private final Texture backgroundTexture;
    private final Texture cloud2Texture;
    private final Texture cloud3Texture;
    private final Texture cloud4Texture;

    /**
     * Null unless withParticles is true, which is why act, draw and dispose all check the flag
     * before iterating.
     */
    private List<ParticleEffect> snowflakes;

    public WinterScene(boolean withParticles) {

        this.withParticles = withParticles;
        // Height is scaled through ScaleHelper; width is taken directly from the design width.
        setSize(GameConfig.designWidth, ScaleHelper.scaleValue(GameConfig.designHeight));

        backgroundTexture = new Texture("drawable/loading/season/winter/background.jpg");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        cloud2Texture = new Texture("drawable/loading/season/cloud-2.png");
        cloud2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        cloud3Texture = new Texture("drawable/loading/season/cloud-3.png");
        cloud3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        cloud4Texture = new Texture("drawable/loading/season/cloud-4.png");
        cloud4Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Actor background = new Image(backgroundTexture);
        // Only designs wider than 1080 stretch the image, to full width and 1920 times the aspect
        // ratio in height.
        if (GameConfig.designWidth > 1080) {
            background.setSize(GameConfig.designWidth, 1920 * GameConfig.aspectRatio);
        }
        addActor(background);

        // Insertion order sets depth, putting cloud-4 at the back and cloud-2 in front.
        addActor(new ScrollingLayer(cloud4Texture, ScaleHelper.scaleValue(1755)));
        addActor(new ScrollingLayer(cloud3Texture, ScaleHelper.scaleValue(1405)));
        addActor(new ScrollingLayer(cloud2Texture, ScaleHelper.scaleValue(1120)));

        if (withParticles) {
            snowflakes = new ArrayList<>();
            // one snow emitter per 1080 pixels of width
            int flakeCount = (GameConfig.designWidth / 1080) + 1;
            // Integer division sets the count: a width of 1000 gives 1 emitter, 1080 gives 2 and
            // 2160 gives 3. There is always at least one.
            for (int i = 0; i < flakeCount; i++) {
                ParticleEffect flake = new ParticleEffect();
                snowflakes.add(flake);
                flake.load(Gdx.files.internal("particle/ParticleParkSnowFlakes.p"), Gdx.files.internal("particle"));
                // Each emitter is offset by 1080 along x, so a width of 2160 places emitters at 0,
                // 1080 and 2160, all on the scaled top edge.
                flake.setPosition(i * 1080, ScaleHelper.scaleValue(GameConfig.designHeight));
                flake.start();
                // Each emitter is pre-advanced by 0.5 through ParticleUpdater before it is first
                // drawn.
                ParticleUpdater.advanceParticles(flake, 0.5f);
            }
        }
    }

    @Override
    public void act(float act) {
        super.act(act);

        if (withParticles) {
            for (ParticleEffect flake : snowflakes) {
                flake.update(act);
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The snow is drawn after the children, so the flakes appear over the clouds.
        super.draw(batch, parentAlpha);

        if (withParticles) {
            for (ParticleEffect flake : snowflakes) {
                flake.draw(batch);
            }
        }
    }

    @Override
    public void dispose() {
        backgroundTexture.dispose();
        cloud2Texture.dispose();
        cloud3Texture.dispose();
        cloud4Texture.dispose();

        if (withParticles) {
            for (ParticleEffect flake : snowflakes) {
                flake.dispose();
            }
            // The list is cleared after each emitter is disposed, so later loops over it do
            // nothing.
            snowflakes.clear();
        }
    }

    @Override
    public Color getBackgroundColor() {
        return SKY_COLOR;
    }
}
