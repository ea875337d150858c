/*
 * Builds a 718 by 152 toggle for AudioPlayer.musicEnabled that shows an on or off icon and
 * localized text. It keeps two overlays: dark text at rest and white text shown only while
 * pressed. Each click plays the click sound, flips the global flag, reports the new value to the
 * shared CommandController, and then updateSoundState retargets both overlays' icons and labels.
 * The initial icons and text follow the flag at build time. If the flag changes elsewhere, the
 * button shows the old state until it is clicked.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.LocaleBundle;
import app.assets.SoundAssets;
import app.game.config.Colors;
import app.settings.AudioPlayer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixmeren.gamebox.hud.controller.CommandController;

public class SoundEffectButton extends Group {
    /**
     * These are created in the static initializer, so the atlas must be loaded before this class
     * is first used; every instance shares these drawables.
     */
    private static final com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable musicOnIcon = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("ic_music_on"));
    private static final com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable musicOffIcon = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("ic_music_off"));
    private static final com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable musicOnBlackIcon = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("ic_music_on_black"));
    private static final com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable musicOffBlackIcon = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("ic_music_off_black"));

    /**
     * These are assigned inside the create*Table helpers, so updateSoundState only works after
     * buildLayout has run.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Label whiteLabel, darkLabel;
    private Image whiteIcon, darkIcon;
    private final CommandController controller = CommandController.INSTANCE;

    public SoundEffectButton() {
        buildLayout();
    }

    /**
     * It updates both overlays so that the pressed and resting looks agree. For example, with isOn
     * false both icons become the off variants and both labels show the soundEffectOff text.
     */
    private void updateSoundState(boolean isOn) {
        if (isOn) {
            darkIcon.setDrawable(musicOnBlackIcon);
            whiteIcon.setDrawable(musicOnIcon);
            darkLabel.setText("[#404f6c]" + LocaleBundle.bundle.get("nomarkup_button_icon_text_full_state_soundEffectOn"));
            whiteLabel.setText("[#FFFFFF]" + LocaleBundle.bundle.get("nomarkup_button_icon_text_full_state_soundEffectOn"));
        } else {
            darkIcon.setDrawable(musicOffBlackIcon);
            whiteIcon.setDrawable(musicOffIcon);
            darkLabel.setText("[#404f6c]" + LocaleBundle.bundle.get("nomarkup_button_icon_text_full_state_soundEffectOff"));
            whiteLabel.setText("[#FFFFFF]" + LocaleBundle.bundle.get("nomarkup_button_icon_text_full_state_soundEffectOff"));
        }
    }

    private void buildLayout() {
        // The size is set first because every layer below copies getWidth and getHeight.
        setSize(718, 152);

        com.badlogic.gdx.graphics.g2d.NinePatch whiteBg = new com.badlogic.gdx.graphics.g2d.NinePatch(
                AtlasAssets.drawableAtlas.findRegion("white_stroke"), 55, 55, 55, 55
        );
        com.badlogic.gdx.graphics.g2d.NinePatch blueBg = new com.badlogic.gdx.graphics.g2d.NinePatch(
                AtlasAssets.drawableAtlas.findRegion("blue"), 55, 55, 55, 55
        );

        Actor background = new com.badlogic.gdx.scenes.scene2d.ui.Button(new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(whiteBg));
        // The tinted Button is the only touchable layer, and the images and tables above it
        // disable touch.
        background.setColor(Colors.transparentWhite);
        background.setSize(getWidth(), getHeight());
        addActor(background);

        Image normalIcon = new Image(new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(whiteBg));
        normalIcon.setSize(getWidth(), getHeight());
        normalIcon.setTouchable(Touchable.disabled);
        addActor(normalIcon);

        Image pressedIcon = new Image(new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(blueBg));
        pressedIcon.setSize(getWidth(), getHeight());
        pressedIcon.setTouchable(Touchable.disabled);
        addActor(pressedIcon);
        pressedIcon.setVisible(false);
        // The flag is read once here to pick the starting text and icons.
        String stateText = AudioPlayer.musicEnabled ? "nomarkup_button_icon_text_full_state_soundEffectOn" : "nomarkup_button_icon_text_full_state_soundEffectOff";
        com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable darkIconState = AudioPlayer.musicEnabled ? musicOnBlackIcon : musicOffBlackIcon;
        com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable whiteIconState = AudioPlayer.musicEnabled ? musicOnIcon : musicOffIcon;
        // Despite the names, normalTable holds the dark-text layout visible at rest, and blueTable
        // holds the white-text layout shown while pressed.
        Table normalTable = createDarkLabelTable(darkIconState, stateText);
        addActor(normalTable);

        Table blueTable = createWhiteLabelTable(whiteIconState, stateText);
        addActor(blueTable);
        blueTable.setVisible(false);

        // Swap to the blue look while the button is held down
        background.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                normalIcon.setVisible(false);
                normalTable.setVisible(false);
                pressedIcon.setVisible(true);
                blueTable.setVisible(true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Release restores the resting look of a white background with dark text.
                normalIcon.setVisible(true);
                normalTable.setVisible(true);
                pressedIcon.setVisible(false);
                blueTable.setVisible(false);
                super.touchUp(event, x, y, pointer, button);
            }
        });

        background.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, Actor actor) {
                // The sound plays before the flag flips. For example, when the flag is true, a
                // click sets it false, tells the controller, and switches both overlays to the off
                // icons and text.
                AudioPlayer.playMusic(SoundAssets.buttonClicked);
                AudioPlayer.musicEnabled = !AudioPlayer.musicEnabled;
                controller.setSoundEnabled(AudioPlayer.musicEnabled);
                updateSoundState(AudioPlayer.musicEnabled);
            }
        });

    }

    private Table createWhiteLabelTable(com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable icon, String text) {
        Table blueTable = new Table();
        blueTable.setFillParent(true);
        blueTable.setPosition(0, 10);
        blueTable.setTouchable(Touchable.disabled);
        whiteIcon = new Image(icon);
        // Image(Drawable) sizes itself to the drawable, so the cell takes the region's pixel size
        // and keeps it when updateSoundState swaps the drawable.
        blueTable.add(whiteIcon).pad(30).padLeft(0).width(whiteIcon.getWidth()).height(whiteIcon.getHeight());
        whiteLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("[#FFFFFF]" + LocaleBundle.bundle.get(text), LabelStyles.semiBoldSize50Style);
        blueTable.add(whiteLabel).pad(30).width(350).height(100);
        return blueTable;
    }

    private Table createDarkLabelTable(com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable icon, String text) {
        Table normalTable = new Table();
        normalTable.setFillParent(true);
        normalTable.setPosition(0, 10);
        normalTable.setTouchable(Touchable.disabled);

        darkIcon = new Image(icon);
        normalTable.add(darkIcon).pad(30).padLeft(0).width(darkIcon.getWidth()).height(darkIcon.getHeight());
        darkLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("[#404f6c]" + LocaleBundle.bundle.get(text), LabelStyles.semiBoldSize50Style);
        normalTable.add(darkLabel).pad(30).width(350).height(100);
        return normalTable;
    }
}
