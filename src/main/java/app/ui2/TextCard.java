/*
 * Builds a pressable card: a nine-patch background Button stretched to the card, and a centred row
 * holding an image and a text label. Pressing scales the whole card to 105% about its centre until
 * release; a click plays the button sound and runs the callback if one is set. setup makes all
 * children; the label shows LocaleBundle.bundle.get(text), and no member changes it afterwards.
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
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.assets.LocaleBundle;
import app.assets.SoundAssets;
import app.settings.AudioPlayer;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class TextCard extends Group {

    private Runnable callback;

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public void setup(float width, float height, TextureRegion skin, TextureRegion image, Label.LabelStyle textStyle, String text) {
        float parentWidth = width;
        float parentHeight = height;
        setSize(parentWidth, parentHeight);
        // Must follow setSize, since the centre origin is read from the size set there.
        setOrigin(Align.center);

        // add skin
        NinePatch ninePatch = new NinePatch(skin, 55, 55, 55, 55);
        Actor bg = new com.badlogic.gdx.scenes.scene2d.ui.Button(new NinePatchDrawable(ninePatch));
        bg.setSize(parentWidth, parentHeight);
        bg.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Calls the card's setScale, so background and content grow as one.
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
        addActor(bg);

        // add content
        Table contentTable = new Table();
        contentTable.setFillParent(true);
        contentTable.setPosition(0, 10f);
        // Disabled so presses on the image or label still reach the background button, which holds
        // the listeners.
        contentTable.setTouchable(Touchable.disabled);
        addActor(contentTable);
        contentTable.add(new Image(image))
            .pad(30f)
            .padLeft(0)
            .width(image.getRegionWidth())
            .height(image.getRegionHeight());
        // Image and label sit 30 units apart, with 30 above and below; the label cell is fixed at
        // 350 by 100.
        contentTable.add(new Label(LocaleBundle.bundle.get(text), textStyle))
            .pad(30f)
            .width(350)
            .height(100f);
    }
}
