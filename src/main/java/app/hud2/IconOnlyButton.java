/*
 * Builds a 718 by 152 button that shows only an icon over a stretchable bordered background. The
 * constructor loads both regions from the drawable atlas and passes them to buildLayout.
 * buildLayout places a scene2d Button, which receives touches, under a non-touchable Table that
 * holds the icon. A press scales the whole group to 1.05 about its center, and release scales it
 * back. A change event plays the click sound and runs the action given to setClickAction, and does
 * nothing when no action is set.
 */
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

public class IconOnlyButton extends Group {
    /**
     * Stays null until setClickAction is called; while it is null, clicks are ignored.
     */
    private Runnable clickAction;

    public IconOnlyButton() {
        super();
        int BUTTON_WIDTH = 718;
        int BUTTON_HEIGHT = 152;
        com.badlogic.gdx.graphics.g2d.TextureRegion bg = AtlasAssets.drawableAtlas.findRegion("white_stroke");
        com.badlogic.gdx.graphics.g2d.TextureRegion icon = AtlasAssets.drawableAtlas.findRegion("ic_gg");
        buildLayout(BUTTON_WIDTH, BUTTON_HEIGHT, bg, icon);
    }

    /**
     * Replaces any earlier action, and passing null makes later clicks do nothing.
     */
    public void setClickAction(Runnable action) {
        clickAction = action;
    }

    public void buildLayout(int BUTTON_WIDTH, int BUTTON_HEIGHT, com.badlogic.gdx.graphics.g2d.TextureRegion bgDrawable, com.badlogic.gdx.graphics.g2d.TextureRegion icon) {
        setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
        setOrigin(Align.center);
        // The NinePatch keeps 55 pixels on every edge unstretched, so the corners keep their shape
        // at 718 by 152.
        com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable background = new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(new com.badlogic.gdx.graphics.g2d.NinePatch(bgDrawable, 55, 55, 55, 55));
        Actor innerButton = new com.badlogic.gdx.scenes.scene2d.ui.Button(background);
        // Slightly enlarge the button while it is held down
        innerButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // setScale acts on the enclosing Group, not the inner Button, so background and
                // icon grow together around the centered origin.
                setScale(1.05f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                setScale(1f);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        innerButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, Actor actor) {
                // Without an action, neither the sound nor a callback fires.
                if (clickAction != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    clickAction.run();
                }
            }
        });
        innerButton.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
        addActor(innerButton);
        Table labelTable = new Table();
        labelTable.setFillParent(true);
        labelTable.setPosition(0, 0);
        // With touch disabled, presses pass through this full-size overlay to the Button
        // underneath.
        labelTable.setTouchable(Touchable.disabled);
        addActor(labelTable);
        // The cell is sized to the region's own pixel size, so the icon is not stretched, and the
        // table centers it.
        labelTable.add(new Image(icon)).width(icon.getRegionWidth()).height(icon.getRegionHeight());
    }
}
