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

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.LocaleBundle;
import app.assets.SoundAssets;
import app.game.config.Colors;
import app.settings.AudioPlayer;
import y2.h_2;
import y2.d_2;
import y2.c_2;

public class PairCard extends Group {

    private Runnable callback;

    /**
     * This builder and makeDarkLabel differ only in the colour tag put in front of the localized
     * text.
     */
    private Table makeWhiteLabel(TextureRegion image, String text) {
        Table contentTable = new Table();
        contentTable.u2(true);
        contentTable.J1(0, 10f);
        contentTable.S1(Touchable.disabled);
        contentTable.v2(new Image(image))
            .m(30f)
            .r(0)
            .z(image.x())
            .i(image.u());
        contentTable.v2(new g_2("[#FFFFFF]" + LocaleBundle.bundle.f(text), LabelStyles.semiBoldSize50Style))
            .m(30f)
            .z(350)
            .i(100f);
        return contentTable;
    }

    private Table makeDarkLabel(TextureRegion image, String text) {
        Table contentTable = new Table();
        contentTable.u2(true);
        contentTable.J1(0, 10f);
        contentTable.S1(Touchable.disabled);
        contentTable.v2(new Image(image))
            .m(30f)
            .r(0)
            .z(image.x())
            .i(image.u());
        contentTable.v2(new g_2("[#404f6c]" + LocaleBundle.bundle.f(text), LabelStyles.semiBoldSize50Style))
            .m(30f)
            .z(350)
            .i(100f);
        return contentTable;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public void setup(float width, float height, TextureRegion darkImage, TextureRegion whiteImage, String labelText) {
        float parentWidth = width;
        float parentHeight = height;
        Q1(parentWidth, parentHeight);

        // background and pressed-state layers
        NinePatch transparentPatch = new NinePatch(AtlasAssets.drawableAtlas.region("white_stroke"),
            55, 55, 55, 55);
        NinePatch ninePatch = new NinePatch(AtlasAssets.drawableAtlas.region("blue"),
            55, 55, 55, 55);
        Actor bg = new com.badlogic.gdx.scenes.scene2d.ui.a_2(new h_2(transparentPatch));
        // The background is tinted Colors.transparentWhite, while staticImage draws the same patch
        // untinted.
        bg.o(Colors.transparentWhite);
        app.ui.Q1(parentWidth, parentHeight);
        Y1(bg);
        Image staticImage = new Image(new h_2(transparentPatch));
        staticImage.Q1(parentWidth, parentHeight);
        staticImage.S1(Touchable.disabled);
        Y1(staticImage);
        Image dragImage = new Image(new h_2(ninePatch));
        dragImage.Q1(parentWidth, parentHeight);
        dragImage.S1(Touchable.disabled);
        Y1(dragImage);
        // dragImage and whiteLabel start off. This matches the state the second override restores,
        // so the card begins in its resting look.
        dragImage.T1(false);
        // dartLabel is passed to T1 in both overrides below. Renaming it means updating those
        // calls.
        Table dartLabel = makeDarkLabel(darkImage, labelText);
        Y1(dartLabel);
        Table whiteLabel = makeWhiteLabel(whiteImage, labelText);
        Y1(whiteLabel);
        whiteLabel.T1(false);

        // listeners
        app.ui.O0(new d_2() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                staticImage.T1(false);
                dartLabel.T1(false);
                dragImage.T1(true);
                whiteLabel.T1(true);
                return super.i(event, x, y, pointer, button);
            }

            @Override
            public void k(InputEvent event, float x, float y, int pointer, int button) {
                staticImage.T1(true);
                dartLabel.T1(true);
                dragImage.T1(false);
                whiteLabel.T1(false);
                super.k(event, x, y, pointer, button);
            }
        });
        app.ui.O0(new y2.c_2() {
            @Override
            public void b(c_2.a_2 event, Actor actor) {
                // A missing callback means a click plays no sound and runs nothing.
                if (callback != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    callback.run();
                }
            }
        });
    }
}
