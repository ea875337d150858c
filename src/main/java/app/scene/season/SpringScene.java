/*
 * Builds a spring backdrop from child actors: a background image, three scrolling cloud layers, a
 * BeeFlight layer and a MeadowBackground layer, drawn in that order. Unlike the other seasons, it
 * has no particle option and no act or draw override. It keeps references to every layer it
 * creates, so dispose frees both the four textures and each layer.
 */
package app.scene.season;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;

import app.config3.GameConfig;
import app.loading.BeeFlight;
import app.loading.MeadowBackground;
import app.loading.ScrollingLayer;
import app.ui.base.ColoredActor;
import app.util2.ScaleHelper;

public class SpringScene extends ColoredActor implements Disposable {

    private static final Color SKY_COLOR = Color.valueOf("#cdebfa");

    private final Texture backgroundTexture;
    private final Texture cloud2Texture;
    private final Texture cloud3Texture;
    private final Texture cloud4Texture;

    /**
     * Kept as fields, unlike the other seasons, so that dispose can reach them.
     */
    private final ScrollingLayer cloud4Layer;
    private final ScrollingLayer cloud3Layer;
    private final ScrollingLayer cloud2Layer;

    private final BeeFlight springLayerOne;
    private final MeadowBackground springLayerTwo;

    public SpringScene(){

        // Width is the raw design width, while height is passed through ScaleHelper.
        setSize(GameConfig.designWidth , ScaleHelper.scaleValue(GameConfig.designHeight));

        backgroundTexture = new Texture("drawable/loading/season/spring/background.jpg");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        cloud2Texture = new Texture("drawable/loading/season/cloud-2.png");
        cloud2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        cloud3Texture = new Texture("drawable/loading/season/cloud-3.png");
        cloud3Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        cloud4Texture = new Texture("drawable/loading/season/cloud-4.png");
        cloud4Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Actor background = new Image(backgroundTexture);
        // The image is stretched only on designs wider than 1080, to 1920 times the aspect ratio
        // in height.
        if (GameConfig.designWidth > 1080) {
            background.setSize(GameConfig.designWidth, 1920 * GameConfig.aspectRatio);
        }
        addActor(background);

        cloud4Layer = new ScrollingLayer(cloud4Texture, ScaleHelper.scaleValue(1755));
        addActor(cloud4Layer);

        cloud3Layer = new ScrollingLayer(cloud3Texture, ScaleHelper.scaleValue(1405));
        addActor(cloud3Layer);

        cloud2Layer = new ScrollingLayer(cloud2Texture, ScaleHelper.scaleValue(1120));
        addActor(cloud2Layer);

        // Added after the clouds, so the bee and then the meadow draw on top of every cloud layer.
        springLayerOne = new BeeFlight();
        addActor(springLayerOne);

        springLayerTwo = new MeadowBackground();
        addActor(springLayerTwo);
    }

    @Override
    public void dispose() {
        // Textures go first, then the layers that drew with them. Nothing here may be drawn after
        // this call.
        backgroundTexture.dispose();
        cloud2Texture.dispose();
        cloud3Texture.dispose();
        cloud4Texture.dispose();

        cloud4Layer.dispose();
        cloud3Layer.dispose();
        cloud2Layer.dispose();
        
        springLayerOne.dispose();
        springLayerTwo.dispose();
    }

    @Override
    public Color getBackgroundColor() {
        return SKY_COLOR;
    }
}
