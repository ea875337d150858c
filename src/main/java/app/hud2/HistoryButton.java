package app.hud2;

import app.assets.AtlasAssets;
import app.assets.LocaleBundle;
import app.assets.LabelStyles;
import app.assets.SoundAssets;
import app.scene.ChangeHandler;
import app.scene.DragListener;
import app.scene.PatchDrawable;
import app.settings.AudioPlayer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * A patch background button with an icon and a localized label. Taps run clickAction.
 */
public class HistoryButton extends com.badlogic.gdx.scenes.scene2d.b_2 {

    private Runnable clickAction;

    public HistoryButton() {
        setupButton(
                425, 130,
                AtlasAssets.drawableAtlas.h("red"),
                AtlasAssets.drawableAtlas.h("ic_history"),
                "button_icon_text_online_history");

    }


    public void setClickAction(Runnable clickAction) {
        this.clickAction = clickAction;
    }


    /**
     * Called from the constructor, so a subclass override runs before that subclass's own fields
     * are initialized.
     */
    protected void setupButton(
            int width,
            int height,
            com.badlogic.gdx.graphics.g2d.m_2 atlasRegion,
            com.badlogic.gdx.graphics.g2d.m_2 atlasIconRegion,
            String messageText) {


        Q1(width, height);
        H1(1);

        com.badlogic.gdx.graphics.g2d.e_2 backgroundDrawable =
                new com.badlogic.gdx.graphics.g2d.e_2(atlasRegion, 55, 55, 55, 55);
        com.badlogic.gdx.scenes.scene2d.ui.a_2 button =
                new com.badlogic.gdx.scenes.scene2d.ui.a_2(new PatchDrawable(backgroundDrawable));
        button.O0(new DragListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // touchDown passes 1.05f and touchUp passes 1f, so each press is undone on
                // release.
                M1(1.05f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                M1(1f);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        button.O0(new ChangeHandler() {
            @Override
            public void changed(ChangeHandler.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.a_2 actor) {

                // With no clickAction set, a tap does nothing, not even the click sound.
                if (clickAction != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    clickAction.run();
                }
            }
        });
        button.Q1(width, height);
        Y1(button);

        Table table = new Table();
        table.u2(true);
        table.J1(0, 5);
        // The table is added over the button and disabled, so taps on the icon or label reach the
        // button.
        table.S1(Touchable.disabled);
        Y1(table);

        com.badlogic.gdx.scenes.scene2d.a_2 iconImage = new com.badlogic.gdx.scenes.scene2d.ui.d_2(atlasIconRegion);
        iconImage.H1(1);
        iconImage.M1(0.8f);
        table.v2(iconImage).m(20);
        table.v2(new com.badlogic.gdx.scenes.scene2d.ui.g_2(LocaleBundle.bundle.f(messageText),
                LabelStyles.mediumSize38Style)).m(20);

    }

}
