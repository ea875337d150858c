/*
 * Builds a pressable card: a nine-patch border Button stretched to the card, and three images side
 * by side in a centred row. Pressing scales the card to 105% about its centre until release; a
 * click plays the button sound and runs the callback if set.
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

public class TripleCard extends Group {

    @Override
    public void setPosition(float width, float height, int color) {
        // This three-argument overload always throws; use another setPosition form to place the
        // card.
        throw new UnsupportedOperationException();
    }

    private Runnable callback;

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public void setup(int width, int height, TextureRegion border, TextureRegion
        image1, TextureRegion image2, TextureRegion image3) {
        // add skin
        float parentWidth = width;
        float parentHeight = height;
        setSize(parentWidth, parentHeight);
        // Placed after setSize because the centre origin depends on it; scaling then grows evenly.
        setOrigin(Align.center);

        // Each side's 55-unit inset stays unscaled while the border stretches.
        NinePatch ninePatch = new NinePatch(border, 55, 55, 55, 55);
        Actor bg = new com.badlogic.gdx.scenes.scene2d.ui.Button(new NinePatchDrawable(ninePatch));
        bg.setSize(parentWidth, parentHeight);
        bg.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Scales the card, not just bg, so all three images grow with it.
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
                // If no callback is set the click is silent.
                if (callback != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    callback.run();
                }
            }
        });
        addActor(bg);

        // add image
        Table imageTable = new Table();
        imageTable.setFillParent(true);
        imageTable.setPosition(0, 10f);
        // Disabled so touches on any image fall through to bg.
        imageTable.setTouchable(Touchable.disabled);
        addActor(imageTable);
        Actor image1Actor = new Image(image1);
        // Each image gets 20 units of padding, except the left end of the row; neighbouring cells'
        // pads add, leaving 40 between images.
        imageTable.add(image1Actor)
            .pad(20f)
            .padLeft(0)
            .width(image1.getRegionWidth())
            .height(image1.getRegionHeight());
        Actor image2Actor = new Image(image2);
        // image2Actor's size equals image2's region size, because Image sizes itself to its
        // drawable when built.
        imageTable.add(image2Actor)
            .pad(20f)
            .width(image2Actor.getWidth())
            .height(image2Actor.getHeight());
        imageTable.add(new Image(image3))
            .pad(20f)
            .padRight(0)
            .width(image1Actor.getWidth())
            .height(image1Actor.getHeight());
    }
}
