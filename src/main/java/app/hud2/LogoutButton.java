package app.hud2;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.LocaleBundle;
import app.assets.SoundAssets;
import app.settings.AudioPlayer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

/**
 * 450x140 logout card on a black nine-patch background. Clicks do nothing until setClickAction
 * supplies an action.
 */
public class LogoutButton extends Group {

    private Runnable clickAction;

    public LogoutButton() {
        super();
        int BUTTON_WIDTH = 450;
        int BUTTON_HEIGHT = 140;
        com.badlogic.gdx.graphics.g2d.m_2 bgDrawable = AtlasAssets.drawableAtlas.findRegion("black");
        com.badlogic.gdx.graphics.g2d.m_2 icon = AtlasAssets.drawableAtlas.findRegion("ic_logout");
        String text = "button_icon_text_logout";

        buildLayout(BUTTON_WIDTH, BUTTON_HEIGHT, bgDrawable, icon, text);
    }

    public void setClickAction(Runnable action) {
        this.clickAction = action;
    }

    protected void buildLayout(int BUTTON_WIDTH, int BUTTON_HEIGHT, com.badlogic.gdx.graphics.g2d.m_2 bgDrawable, com.badlogic.gdx.graphics.g2d.m_2 icon, String text) {
        setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
        H1(Align.center);

        // All four nine-patch borders are 55, matching the other buttons' backgrounds.
        y2.h_2 background = new y2.h_2(new com.badlogic.gdx.graphics.g2d.e_2(bgDrawable, 55, 55, 55, 55));
        Actor innerButton = new com.badlogic.gdx.scenes.scene2d.ui.a_2(background);
        // Slightly enlarge the button while it is held down
        innerButton.O0(new y2.d_2() {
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
        innerButton.O0(new y2.c_2() {
            @Override
            public void b(y2.c_2.a_2 event, Actor actor) {
                // The sound plays only when an action is set, so a button with no action stays
                // silent.
                if (clickAction != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    clickAction.run();
                }
            }
        });
        innerButton.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
        addActor(innerButton);

        Table labelTable = new Table();
        labelTable.u2(true);
        labelTable.J1(0, 5);
        labelTable.setTouchable(Touchable.disabled);
        // Drawn on top of innerButton but untouchable, so clicks still reach innerButton.
        addActor(labelTable);

        // Unlike the other buttons, these cells have no fixed size. The icon and the label keep
        // their own sizes.
        labelTable.v2(new Image(icon)).m(20);
        // The text key is looked up once, here, when the layout is built.
        labelTable.v2(new com.badlogic.gdx.scenes.scene2d.ui.g_2(LocaleBundle.bundle.f(text), LabelStyles.boldSize50Style)).m(20);
    }

}
