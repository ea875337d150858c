/*
 * Builds a red nine-patch button of 425 by 130 and lays a scaled history icon and a localised
 * label over it. Pressing grows the whole group to 1.05 around its centre, and releasing returns
 * it to 1. A change on the button plays the click sound and runs the action from setClickAction,
 * or does nothing when none is set.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.assets.LocaleBundle;
import app.assets.LabelStyles;
import app.assets.SoundAssets;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import app.settings.AudioPlayer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class HistoryButton extends com.badlogic.gdx.scenes.scene2d.Group {

    private Runnable clickAction;

    public HistoryButton() {
        setupButton(
                425, 130,
                AtlasAssets.drawableAtlas.findRegion("red"),
                AtlasAssets.drawableAtlas.findRegion("ic_history"),
                "button_icon_text_online_history");

    }


    public void setClickAction(Runnable clickAction) {
        this.clickAction = clickAction;
    }


    /**
     * Sizes the group, then layers the stretched button underneath and a table of icon and label
     * that ignores touches on top; messageText is looked up in LocaleBundle.bundle rather than
     * shown as it is.
     */
    protected void setupButton(
            int width,
            int height,
            com.badlogic.gdx.graphics.g2d.TextureRegion atlasRegion,
            com.badlogic.gdx.graphics.g2d.TextureRegion atlasIconRegion,
            String messageText) {


        setSize(width, height);
        // With the origin centred, the press scale grows the button evenly on all sides rather
        // than from the lower-left corner.
        setOrigin(1);

        com.badlogic.gdx.graphics.g2d.NinePatch backgroundDrawable =
                new com.badlogic.gdx.graphics.g2d.NinePatch(atlasRegion, 55, 55, 55, 55);
        com.badlogic.gdx.scenes.scene2d.ui.Button button =
                new com.badlogic.gdx.scenes.scene2d.ui.Button(new NinePatchDrawable(backgroundDrawable));
        button.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                setScale(1.05f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                setScale(1f);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {

                if (clickAction != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    clickAction.run();
                }
            }
        });
        button.setSize(width, height);
        addActor(button);

        Table table = new Table();
        table.setFillParent(true);
        table.setPosition(0, 5);
        // Ignoring touches lets presses fall through to the button below, which owns both
        // listeners.
        table.setTouchable(Touchable.disabled);
        addActor(table);

        com.badlogic.gdx.scenes.scene2d.Actor iconImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(atlasIconRegion);
        iconImage.setOrigin(1);
        // The icon is drawn at 80% about its centre, but the table still lays it out at its
        // unscaled size, since scale does not change layout size.
        iconImage.setScale(0.8f);
        table.add(iconImage).pad(20);
        table.add(new com.badlogic.gdx.scenes.scene2d.ui.Label(LocaleBundle.bundle.get(messageText),
                LabelStyles.mediumSize38Style)).pad(20);

    }

}
