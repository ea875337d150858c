package app.hud2;

import app.assets.AtlasAssets;
import app.assets.SoundAssets;
import app.game.config.Colors;
import app.scene.Animation2;
import app.scene.ChangeHandler;
import app.scene.DragListener;
import app.settings.AudioPlayer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.resource.TextureAssets;

public class MusicToggleButton2 extends com.badlogic.gdx.scenes.scene2d.b_2 {

    /**
     * The icons are static, so every instance shares them and they are created once, at class
     * initialization.
     */
    private final static Animation2 musicOnIcon = new Animation2(
            AtlasAssets.drawableAtlas.h("button_music_on_pause"));
    private final static Animation2 musicOffIcon = new Animation2(
            AtlasAssets.drawableAtlas.h("button_music_off_pause"));

    private final CommandController commands = CommandController.INSTANCE;

    private final com.badlogic.gdx.scenes.scene2d.ui.d_2 icon;

    public MusicToggleButton2() {

        Q1(120, 128);
        H1(1);

        com.badlogic.gdx.scenes.scene2d.ui.a_2 base =
                new com.badlogic.gdx.scenes.scene2d.ui.a_2(new Animation2(TextureAssets.whiteTexture));
        base.Q1(k1(), a1());
        Y1(base);
        base.o(Colors.transparentWhite);

        // The initial icon follows musicEnabled at construction. Changes made elsewhere show only
        // after updateIcon is called.
        icon = new com.badlogic.gdx.scenes.scene2d.ui.d_2(AudioPlayer.musicEnabled ? musicOnIcon : musicOffIcon);
        // Disabled, so touches go to base and the group listeners instead of the icon.
        icon.S1(Touchable.disabled);
        Y1(icon);

        O0(new DragListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                M1(1.05f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                M1(1f);
                super.touchUp(event, x, y, pointer, button);
            }
        });

        O0(new ChangeHandler() {
            @Override
            public void changed(ChangeHandler.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.a_2 actor) {
                // The click sound is played before the flag flips, so it plays on every toggle in
                // either direction.
                AudioPlayer.playMusic(SoundAssets.buttonClicked);
                // setDebugMode and updateIcon both get the flipped value, so they stay in step
                // with musicEnabled.
                AudioPlayer.musicEnabled = !AudioPlayer.musicEnabled;
                commands.setDebugMode(AudioPlayer.musicEnabled);
                updateIcon(AudioPlayer.musicEnabled);
            }
        });
    }

    // Aligned positioning is not supported for this button
    @Override
    public void K1(float x, float y, int alignment) {
        throw new UnsupportedOperationException();
    }

    /**
     * Public so code that changes musicEnabled elsewhere can bring this icon back in line.
     */
    public void updateIcon(boolean enabled) {
        icon.a2(enabled
                ? musicOnIcon
                : musicOffIcon);
    }
}
