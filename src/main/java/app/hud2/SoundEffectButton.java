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

/**
 * Sound toggle using the same stacked-layer scheme as RemoveAdsButton. Only background takes
 * input, and paired visibility flags switch between the white-stroke and blue looks.
 */
public class SoundEffectButton extends Group {
    /**
     * Static drawables are created once, when the class initialises. AtlasAssets.drawableAtlas
     * must already be loaded by then.
     */
    private static final y2.k_2 musicOnIcon = new y2.k_2(AtlasAssets.drawableAtlas.findRegion("ic_music_on"));
    private static final y2.k_2 musicOffIcon = new y2.k_2(AtlasAssets.drawableAtlas.findRegion("ic_music_off"));
    private static final y2.k_2 musicOnBlackIcon = new y2.k_2(AtlasAssets.drawableAtlas.findRegion("ic_music_on_black"));
    private static final y2.k_2 musicOffBlackIcon = new y2.k_2(AtlasAssets.drawableAtlas.findRegion("ic_music_off_black"));

    private com.badlogic.gdx.scenes.scene2d.ui.g_2 whiteLabel, darkLabel;
    private Image whiteIcon, darkIcon;
    private final CommandController controller = CommandController.INSTANCE;

    public SoundEffectButton() {
        buildLayout();
    }

    /**
     * Updates icon and text on both rows, so the hidden row is already correct when the look
     * flips.
     */
    private void updateSoundState(boolean isOn) {
        if (isOn) {
            darkIcon.setDrawable(musicOnBlackIcon);
            whiteIcon.setDrawable(musicOnIcon);
            darkLabel.e2("[#404f6c]" + LocaleBundle.bundle.f("nomarkup_button_icon_text_full_state_soundEffectOn"));
            whiteLabel.e2("[#FFFFFF]" + LocaleBundle.bundle.f("nomarkup_button_icon_text_full_state_soundEffectOn"));
        } else {
            darkIcon.setDrawable(musicOffBlackIcon);
            whiteIcon.setDrawable(musicOffIcon);
            darkLabel.e2("[#404f6c]" + LocaleBundle.bundle.f("nomarkup_button_icon_text_full_state_soundEffectOff"));
            whiteLabel.e2("[#FFFFFF]" + LocaleBundle.bundle.f("nomarkup_button_icon_text_full_state_soundEffectOff"));
        }
    }

    private void buildLayout() {
        setSize(718, 152);

        com.badlogic.gdx.graphics.g2d.e_2 whiteBg = new com.badlogic.gdx.graphics.g2d.e_2(
                AtlasAssets.drawableAtlas.findRegion("white_stroke"), 55, 55, 55, 55
        );
        com.badlogic.gdx.graphics.g2d.e_2 blueBg = new com.badlogic.gdx.graphics.g2d.e_2(
                AtlasAssets.drawableAtlas.findRegion("blue"), 55, 55, 55, 55
        );

        Actor background = new com.badlogic.gdx.scenes.scene2d.ui.a_2(new y2.h_2(whiteBg));
        background.o(Colors.transparentWhite);
        background.setSize(getWidth(), getHeight());
        addActor(background);

        Image normalIcon = new Image(new y2.h_2(whiteBg));
        normalIcon.setSize(getWidth(), getHeight());
        normalIcon.setTouchable(Touchable.disabled);
        addActor(normalIcon);

        Image pressedIcon = new Image(new y2.h_2(blueBg));
        pressedIcon.setSize(getWidth(), getHeight());
        pressedIcon.setTouchable(Touchable.disabled);
        addActor(pressedIcon);
        pressedIcon.setVisible(false);
        // The initial icon and text follow AudioPlayer.musicEnabled at build time. After that,
        // only clicks on this button refresh them.
        String stateText = AudioPlayer.musicEnabled ? "nomarkup_button_icon_text_full_state_soundEffectOn" : "nomarkup_button_icon_text_full_state_soundEffectOff";
        y2.k_2 darkIconState = AudioPlayer.musicEnabled ? musicOnBlackIcon : musicOffBlackIcon;
        y2.k_2 whiteIconState = AudioPlayer.musicEnabled ? musicOnIcon : musicOffIcon;
        // The dark row shows by default. The white row shows only together with the blue fill.
        Table normalTable = createDarkLabelTable(darkIconState, stateText);
        addActor(normalTable);

        Table blueTable = createWhiteLabelTable(whiteIconState, stateText);
        addActor(blueTable);
        blueTable.setVisible(false);

        // Swap to the blue look while the button is held down
        background.O0(new y2.d_2() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                normalIcon.setVisible(false);
                normalTable.setVisible(false);
                pressedIcon.setVisible(true);
                blueTable.setVisible(true);
                return super.i(event, x, y, pointer, button);
            }

            @Override
            public void k(InputEvent event, float x, float y, int pointer, int button) {
                normalIcon.setVisible(true);
                normalTable.setVisible(true);
                pressedIcon.setVisible(false);
                blueTable.setVisible(false);
                super.k(event, x, y, pointer, button);
            }
        });

        background.O0(new y2.c_2() {
            @Override
            public void b(y2.c_2.a_2 event, Actor actor) {
                AudioPlayer.playMusic(SoundAssets.buttonClicked);
                // The flag is flipped after the click sound plays and before the refresh, so icons
                // and text show the new state.
                AudioPlayer.musicEnabled = !AudioPlayer.musicEnabled;
                controller.setDebugMode(AudioPlayer.musicEnabled);
                updateSoundState(AudioPlayer.musicEnabled);
            }
        });

    }

    /**
     * Assigns whiteIcon and whiteLabel, which updateSoundState needs, so it must run before the
     * first click.
     */
    private Table createWhiteLabelTable(y2.k_2 icon, String text) {
        Table blueTable = new Table();
        blueTable.u2(true);
        blueTable.J1(0, 10);
        blueTable.setTouchable(Touchable.disabled);
        whiteIcon = new Image(icon);
        // Image takes its drawable's size on construction, so this cell matches the icon.
        blueTable.v2(whiteIcon).m(30).r(0).z(whiteIcon.getWidth()).i(whiteIcon.getHeight());
        whiteLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("[#FFFFFF]" + LocaleBundle.bundle.f(text), LabelStyles.semiBoldSize50Style);
        blueTable.v2(whiteLabel).m(30).z(350).i(100);
        return blueTable;
    }

    /**
     * Assigns darkIcon and darkLabel, which updateSoundState also needs.
     */
    private Table createDarkLabelTable(y2.k_2 icon, String text) {
        Table normalTable = new Table();
        normalTable.u2(true);
        normalTable.J1(0, 10);
        normalTable.setTouchable(Touchable.disabled);

        darkIcon = new Image(icon);
        normalTable.v2(darkIcon).m(30).r(0).z(darkIcon.getWidth()).i(darkIcon.getHeight());
        darkLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("[#404f6c]" + LocaleBundle.bundle.f(text), LabelStyles.semiBoldSize50Style);
        normalTable.v2(darkLabel).m(30).z(350).i(100);
        return normalTable;
    }
}
