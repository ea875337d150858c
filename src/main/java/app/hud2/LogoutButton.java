/*
 * Builds a 450 by 140 button with an icon and localized text over a stretchable dark background,
 * all created once by buildLayout from the constructor. A scene2d Button underneath takes touches,
 * and a non-touchable Table on top holds the icon and the label side by side. Pressing scales the
 * whole group to 1.05 about its center, and release restores it. A change event plays the click
 * sound and runs the action set through setClickAction. When no action is set, the click does
 * nothing.
 */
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

public class LogoutButton extends Group {

    /**
     * Stays null until setClickAction is called, and clicks are silent until then.
     */
    private Runnable clickAction;

    public LogoutButton() {
        super();
        int BUTTON_WIDTH = 450;
        int BUTTON_HEIGHT = 140;
        com.badlogic.gdx.graphics.g2d.TextureRegion bgDrawable = AtlasAssets.drawableAtlas.findRegion("black");
        com.badlogic.gdx.graphics.g2d.TextureRegion icon = AtlasAssets.drawableAtlas.findRegion("ic_logout");
        String text = "button_icon_text_logout";

        buildLayout(BUTTON_WIDTH, BUTTON_HEIGHT, bgDrawable, icon, text);
    }

    public void setClickAction(Runnable action) {
        this.clickAction = action;
    }

    /**
     * text is a bundle key that is resolved once here, so the label never changes after
     * construction.
     */
    protected void buildLayout(int BUTTON_WIDTH, int BUTTON_HEIGHT, com.badlogic.gdx.graphics.g2d.TextureRegion bgDrawable, com.badlogic.gdx.graphics.g2d.TextureRegion icon, String text) {
        setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
        setOrigin(Align.center);

        // The nine-patch keeps 55-pixel edges fixed, so only the middle stretches to fit 450 by
        // 140.
        com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable background = new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(new com.badlogic.gdx.graphics.g2d.NinePatch(bgDrawable, 55, 55, 55, 55));
        Actor innerButton = new com.badlogic.gdx.scenes.scene2d.ui.Button(background);
        // Slightly enlarge the button while it is held down
        innerButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // This scales the outer Group, so the icon and label grow with the background; the
                // origin was centered above.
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
                // A null action skips both the sound and the callback.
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
        // The 5-pixel offset lifts the icon and label slightly above the background's center.
        labelTable.setPosition(0, 5);
        // With touch disabled, presses pass through the overlay and reach the Button.
        labelTable.setTouchable(Touchable.disabled);
        addActor(labelTable);

        // Each cell pads 20 on every side, so the icon and text sit 40 pixels apart, and the pair
        // is centered.
        labelTable.add(new Image(icon)).pad(20);
        labelTable.add(new com.badlogic.gdx.scenes.scene2d.ui.Label(LocaleBundle.bundle.get(text), LabelStyles.boldSize50Style)).pad(20);
    }

}
