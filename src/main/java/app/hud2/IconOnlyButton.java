package app.hud2;

import app.assets.AtlasAssets;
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
 * Icon-only card on a white-stroke background. Clicks do nothing until setClickAction supplies an
 * action.
 */
public class IconOnlyButton extends Group {
    private Runnable clickAction;

    public IconOnlyButton() {
        super();
        int BUTTON_WIDTH = 718;
        int BUTTON_HEIGHT = 152;
        com.badlogic.gdx.graphics.g2d.m_2 bg = AtlasAssets.drawableAtlas.findRegion("white_stroke");
        com.badlogic.gdx.graphics.g2d.m_2 icon = AtlasAssets.drawableAtlas.findRegion("ic_gg");
        buildLayout(BUTTON_WIDTH, BUTTON_HEIGHT, bg, icon);
    }

    /**
     * Passing null clears the action. Clicks then play no sound either.
     */
    public void setClickAction(Runnable action) {
        clickAction = action;
    }

    public void buildLayout(int BUTTON_WIDTH, int BUTTON_HEIGHT, com.badlogic.gdx.graphics.g2d.m_2 bgDrawable, com.badlogic.gdx.graphics.g2d.m_2 icon) {
        setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
        H1(Align.center);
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
        // innerButton matches the group's size, so the whole card is touchable.
        innerButton.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
        addActor(innerButton);
        Table labelTable = new Table();
        labelTable.u2(true);
        labelTable.J1(0, 0);
        labelTable.setTouchable(Touchable.disabled);
        // Added after innerButton so it draws on top. It is untouchable, so clicks still reach
        // innerButton.
        addActor(labelTable);
        labelTable.v2(new Image(icon)).z(icon.x()).i(icon.u());
    }
}
