package app.ui2;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.g_2;
import com.badlogic.gdx.utils.Align;

import app.assets.LocaleBundle;
import app.assets.SoundAssets;
import app.settings.AudioPlayer;
import y2.h_2;
import y2.d_2;
import y2.c_2;

public class TextCard extends Group {

    private Runnable callback;

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    /**
     * Same layout as ImageCard, plus a label. The raw text goes through LocaleBundle.bundle.f
     * before it is shown.
     */
    public void setup(float width, float height, TextureRegion skin, TextureRegion image, g_2.a_2 textStyle, String text) {
        float parentWidth = width;
        float parentHeight = height;
        Q1(parentWidth, parentHeight);
        H1(Align.center);

        // add skin
        NinePatch ninePatch = new NinePatch(skin, 55, 55, 55, 55);
        Actor bg = new com.badlogic.gdx.scenes.scene2d.ui.a_2(new h_2(ninePatch));
        app.ui.Q1(parentWidth, parentHeight);
        // The two overrides call M1 with 1.05 and then with 1, and they pass each event on to
        // super.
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
                // Clicks do nothing, not even the sound, until a callback is set. The field is
                // read on each click.
                if (callback != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    callback.run();
                }
            }
        });
        Y1(bg);

        // add content
        Table contentTable = new Table();
        contentTable.u2(true);
        contentTable.J1(0, 10f);
        // With touches disabled, the content table lets input reach the card.
        contentTable.S1(Touchable.disabled);
        Y1(contentTable);
        contentTable.v2(new Image(image))
            .m(30f)
            .r(0)
            .z(image.x())
            .i(image.u());
        contentTable.v2(new g_2(LocaleBundle.bundle.f(text), textStyle))
            .m(30f)
            .z(350)
            .i(100f);
    }
}
