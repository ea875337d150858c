/*
 * Builds a 75 by 75 close control: the ic_close image sits at the group's lower-left corner, and a
 * larger, tinted white button centred over it takes the taps. A tap plays the click sound and runs
 * the Runnable passed to setCloseAction; until one is set, taps do nothing, not even the sound.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.assets.SoundAssets;
import app.game.config.Colors;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import app.settings.AudioPlayer;
import com.ixmeren.gamebox.resource.TextureAssets;

public class CloseButton extends com.badlogic.gdx.scenes.scene2d.Group {

    private Runnable closeAction;

    public CloseButton() {

        setSize(75, 75);

        com.badlogic.gdx.scenes.scene2d.ui.Image closeImage =
                new com.badlogic.gdx.scenes.scene2d.ui.Image(new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("ic_close")));
        addActor(closeImage);

        com.badlogic.gdx.scenes.scene2d.ui.Button base =
                new com.badlogic.gdx.scenes.scene2d.ui.Button(new TextureRegionDrawable(TextureAssets.whiteTexture));
        // At 110 by 110 centred on the 75 by 75 group, the hit area reaches 17.5 units past each
        // edge, so taps just outside the icon still count.
        base.setSize(110, 110);
        base.setPosition(getWidth() * .5f, getHeight() * .5f, 1);
        base.setColor(Colors.transparentWhite);
        // base is added after closeImage, so it lies on top and its ChangeListener receives the
        // taps.
        addActor(base);

        base.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {

                if (closeAction != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    closeAction.run();
                }
            }
        });
    }

    /**
     * Can be called before or after the button is on stage, since the listener reads the field at
     * tap time; passing null turns taps off again.
     */
    public void setCloseAction(Runnable closeAction) {
        this.closeAction = closeAction;
    }
}
