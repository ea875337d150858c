package app.ui2;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.g_2;
import com.badlogic.gdx.utils.Align;

import app.assets.LocaleBundle;
import app.assets.SoundAssets;
import app.settings.AudioPlayer;
import y2.h_2;
import y2.d_2;
import y2.c_2;

public class LabelCard extends Group {

    /**
     * Always throws, so setup is the only way to size this card.
     */
    @Override
    public void K1(float width, float height, int color) {
        throw new UnsupportedOperationException();
    }

    private Runnable callback;

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    /**
     * This stays null until setup runs.
     */
    private g_2 childLabel;

    public void setup(int width, int height, TextureRegion skin, g_2.a_2 labelStyle, String text) {
        float parentWidth = width;
        float parentHeight = height;
        Q1(parentWidth, parentHeight);
        H1(Align.center);

        // add skin
        NinePatch ninePatch = new NinePatch(skin, 55, 55, 55, 55);
        Actor bg = new com.badlogic.gdx.scenes.scene2d.ui.a_2(new h_2(ninePatch));
        // The first override calls M1 with 1.05 and the second with 1, and both defer to super.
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
                // The callback is read at click time. Without one, a click is silent and does
                // nothing.
                if (callback != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    callback.run();
                }
            }
        });
        app.ui.Q1(parentWidth, parentHeight);
        Y1(bg);

        // add label
        Table labelTable = new Table();
        labelTable.u2(true);
        labelTable.J1(0, 10f);
        // With touches disabled, the label table does not block input to the card.
        labelTable.S1(Touchable.disabled);
        Y1(labelTable);
        labelTable.v2(childLabel = new g_2(LocaleBundle.bundle.f(text), labelStyle));
    }

    /**
     * Needs setup first, because childLabel is null before it and this throws
     * NullPointerException. The text goes through the same lookup as in setup.
     */
    public void setText(String text) {
        childLabel.e2(LocaleBundle.bundle.f(text));
    }
}
