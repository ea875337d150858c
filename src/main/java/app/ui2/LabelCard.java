/*
 * Builds a pressable card: a stretched nine-patch background with a text label centred over it.
 * Pressing scales the card to 105% about its centre until release; a click plays the button sound
 * and runs the callback when one is set. The label shows LocaleBundle.bundle.get of the given
 * text, both in setup and in setText, and setText needs setup to have run first because childLabel
 * is only created there.
 */
package app.ui2;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.assets.LocaleBundle;
import app.assets.SoundAssets;
import app.settings.AudioPlayer;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class LabelCard extends Group {

    @Override
    public void setPosition(float width, float height, int color) {
        // Calling this three-argument overload always throws, so position the card through other
        // setters.
        throw new UnsupportedOperationException();
    }

    private Runnable callback;

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    /**
     * Kept so setText can replace the shown text without rebuilding the card.
     */
    private Label childLabel;

    public void setup(int width, int height, TextureRegion skin, Label.LabelStyle labelStyle, String text) {
        float parentWidth = width;
        float parentHeight = height;
        setSize(parentWidth, parentHeight);
        setOrigin(Align.center);

        // add skin
        NinePatch ninePatch = new NinePatch(skin, 55, 55, 55, 55);
        Actor bg = new com.badlogic.gdx.scenes.scene2d.ui.Button(new NinePatchDrawable(ninePatch));
        bg.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Scales the enclosing card, not the button alone, so the label grows with it.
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
                // A click with no callback set is silent and does nothing.
                if (callback != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    callback.run();
                }
            }
        });
        bg.setSize(parentWidth, parentHeight);
        addActor(bg);

        // add label
        Table labelTable = new Table();
        labelTable.setFillParent(true);
        // The table fills the card but sits 10 units higher, lifting the label slightly above
        // centre.
        labelTable.setPosition(0, 10f);
        labelTable.setTouchable(Touchable.disabled);
        addActor(labelTable);
        labelTable.add(childLabel = new Label(LocaleBundle.bundle.get(text), labelStyle));
    }

    public void setText(String text) {
        childLabel.setText(LocaleBundle.bundle.get(text));
    }
}
