/*
 * Builds a pressable card from a stretched nine-patch Button with one image centred on top.
 * Pressing scales the whole card up to 105% and releasing restores it; a finished click plays the
 * button sound and runs the stored callback, if any. setup creates every child, and the listener
 * reads callback at click time, so setCallback works before or after setup.
 */
package app.ui2;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import app.assets.SoundAssets;
import app.settings.AudioPlayer;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class ImageCard extends Group {

    @Override
    public void setPosition(float width, float height, int color) {
        // Any call to this three-argument overload throws; place the card with the two-argument
        // setPosition.
        throw new UnsupportedOperationException();
    }

    private Runnable callback;

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public void setup(int width, int height, TextureRegion skin, TextureRegion image) {
        float parentWidth = width;
        float parentHeight = height;
        setSize(parentWidth, parentHeight);
        // Set after setSize, since the centre origin is worked out from the current size; it makes
        // the press scaling grow evenly.
        setOrigin(Align.center);

        // add skin
        NinePatch ninePatch = new NinePatch(skin, 55, 55, 55, 55);
        Actor bg = new com.badlogic.gdx.scenes.scene2d.ui.Button(new NinePatchDrawable(ninePatch));
        bg.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Resolves to the card's own setScale, so background and image grow together.
                setScale(1.05f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                setScale(1f);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        bg.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                if (callback != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    callback.run();
                }
            }
        });
        bg.setSize(parentWidth, parentHeight);
        addActor(bg);

        // add image
        Table imageTable = new Table();
        imageTable.setFillParent(true);
        imageTable.setPosition(0, 10f);
        // Touch is disabled so presses reach the background button underneath, which holds both
        // listeners.
        imageTable.setTouchable(Touchable.disabled);
        addActor(imageTable);
        imageTable.add(new Image(image))
            .width(image.getRegionWidth())
            .height(image.getRegionHeight());
    }
}
