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
import y2.h_2;
import y2.d_2;
import y2.c_2;

public class ImageCard extends Group {

    /**
     * Any call fails with UnsupportedOperationException, so the card is built only through setup.
     */
    @Override
    public void K1(float width, float height, int color) {
        throw new UnsupportedOperationException();
    }

    private Runnable callback;

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public void setup(int width, int height, TextureRegion skin, TextureRegion image) {
        float parentWidth = width;
        float parentHeight = height;
        Q1(parentWidth, parentHeight);
        H1(Align.center);

        // add skin
        NinePatch ninePatch = new NinePatch(skin, 55, 55, 55, 55);
        Actor bg = new com.badlogic.gdx.scenes.scene2d.ui.a_2(new h_2(ninePatch));
        // The first override calls M1 with 1.05 and the second calls it with 1. Both still call
        // super, so the base listener keeps its own handling.
        app.ui.O0(new d_2() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                M1(1.05f);
                return super.i(event, x, y, pointer, button);
            }

            @Override
            public void k(InputEvent event, float x, float y, int pointer, int button) {
                M1(1f);
                super.k(event, x, y, pointer, button);
            }
        });
        app.ui.O0(new y2.c_2() {
            @Override
            public void b(c_2.a_2 event, Actor actor) {
                // With no callback set, a click plays no sound. The field is read at click time,
                // so setCallback works before or after setup.
                if (callback != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    callback.run();
                }
            }
        });
        app.ui.Q1(parentWidth, parentHeight);
        Y1(bg);

        // add image
        Table imageTable = new Table();
        imageTable.u2(true);
        imageTable.J1(0, 10f);
        // With touches disabled, the table over the background does not catch input meant for the
        // card.
        imageTable.S1(Touchable.disabled);
        Y1(imageTable);
        imageTable.v2(new Image(image))
            .z(image.x())
            .i(image.u());
    }
}
