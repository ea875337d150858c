/*
 * Builds a summer backdrop from child actors: a background image and three scrolling cloud layers,
 * plus an optional rain particle effect. The constructor loads four textures that the scene owns
 * and frees in dispose. The rain effect lives outside the actor tree, so act advances it and draw
 * renders it after the children. getBackgroundColor returns a fixed sky color.
 */
package app.scene.season;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;

import app.config3.GameConfig;
import app.loading.ScrollingLayer;
import app.ui.base.ColoredActor;
import app.util2.ParticleUpdater;
import app.util2.ScaleHelper;

import com.badlogic.gdx.Gdx;

public class SummerScene extends ColoredActor implements Disposable {

    private static final Color SKY_COLOR = Color.valueOf("#94EAE5");

    /**
     * Set once. rainEffect exists only when this is true, which is why act, draw and dispose all
     * test it before using the effect.
     */
    private final boolean withParticles;
    private final Texture backgroundTexture;
    private final Texture cloud2Texture;
    private final Texture cloud3Texture;
    private final Texture cloud4Texture;

    private ParticleEffect rainEffect;

    public SummerScene(boolean withParticles) {

        this.withParticles = withParticles;
        // Only the height is scaled through ScaleHelper; the width stays at the design width.
        setSize(GameConfig.designWidth, ScaleHelper.scaleValue(GameConfig.designHeight));

        backgroundTexture = new Texture("drawable/loading/season/summer/background.jpg");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        cloud2Texture = new Texture("drawable/loading/season/cloud-2.png");
        cloud2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        cloud3Texture = new Texture("drawable/loading/season/cloud-3.png");
        cloud3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        cloud4Texture = new Texture("drawable/loading/season/cloud-4.png");
        cloud4Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Actor background = new Image(backgroundTexture);
        // Designs wider than 1080 stretch the image to full width and to 1920 times the aspect
        // ratio in height.
        if (GameConfig.designWidth > 1080) {
            background.setSize(GameConfig.designWidth, 1920 * GameConfig.aspectRatio);
        }
        addActor(background);

        // Insertion order decides depth, so cloud-4 is at the back and cloud-2 at the front.
        addActor(new ScrollingLayer(cloud4Texture , ScaleHelper.scaleValue(1755)));
        addActor(new ScrollingLayer(cloud3Texture , ScaleHelper.scaleValue(1405)));
        addActor(new ScrollingLayer(cloud2Texture , ScaleHelper.scaleValue(1120)));

        if (withParticles) {
            rainEffect = new ParticleEffect();
            rainEffect.load(Gdx.files.internal("particle/ParticleParkRainCinematic.p"), Gdx.files.internal("particle"));
            // The rain is emitted from x=0 at the scene's scaled top edge.
            rainEffect.setPosition(0, ScaleHelper.scaleValue(GameConfig.designHeight));
            rainEffect.start();
            // Advances the started effect by 0.5 through ParticleUpdater before the first frame
            // draws it.
            ParticleUpdater.advanceParticles(rainEffect, 0.5f);
        }
    }

    @Override
    public void act(float act) {
        super.act(act);

        if (withParticles) {
            rainEffect.update(act);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The rain is drawn after the children, so it appears above the clouds.
        super.draw(batch, parentAlpha);

        if (withParticles) {
            rainEffect.draw(batch);
        }
    }

    @Override
    public void dispose() {
        // The cloud children still reference these textures, so the scene must not be drawn once
        // they are freed.
        backgroundTexture.dispose();
        cloud2Texture.dispose();
        cloud3Texture.dispose();
        cloud4Texture.dispose();

        if (withParticles) {
            rainEffect.dispose();
        }
    }

    @Override
    public Color getBackgroundColor() {
        return SKY_COLOR;
    }
}
