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

public class TripleCard extends Group {

    /**
     * Always throws UnsupportedOperationException, so build and size the card only with setup.
     */
    @Override
    public void K1(float width, float height, int color) {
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
        Q1(parentWidth, parentHeight);
        H1(Align.center);

        // The border keeps 55 units unstretched per side, so width and height need to be at least
        // 110.
        NinePatch ninePatch = new NinePatch(border, 55, 55, 55, 55);
        Actor bg = new com.badlogic.gdx.scenes.scene2d.ui.a_2(new h_2(ninePatch));
        app.ui.Q1(parentWidth, parentHeight);
        // The two overrides call M1 with 1.05 and with 1, and both forward to super so default
        // handling is kept.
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
                // No sound plays and nothing runs until setCallback is given a callback. It can be
                // set after setup.
                if (callback != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    callback.run();
                }
            }
        });
        Y1(bg);

        // add image
        Table imageTable = new Table();
        imageTable.u2(true);
        imageTable.J1(0, 10f);
        // With touches disabled, the three images don't catch input meant for the card.
        imageTable.S1(Touchable.disabled);
        Y1(imageTable);
        Actor image1Actor = new Image(image1);
        imageTable.v2(image1Actor)
            .m(20f)
            .r(0)
            .z(image1.x())
            .i(image1.u());
        Actor image2Actor = new Image(image2);
        imageTable.v2(image2Actor)
            .m(20f)
            .z(image2Actor.k1())
            .i(image2Actor.a1());
        // The third cell takes its size from image1Actor, not from image3.
        imageTable.v2(new Image(image3))
            .m(20f)
            .s(0)
            .z(image1Actor.k1())
            .i(image1Actor.a1());
    }
}
