/*
 * Builds a 120 by 128 toggle whose icon shows whether AudioPlayer.musicEnabled is on. A tinted
 * white button fills the group and the icon ignores touches, so input lands on the button and
 * bubbles up to the listeners on the group itself. Each change plays the click sound, flips the
 * flag, passes the new value to the command controller and swaps the icon.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.assets.SoundAssets;
import app.game.config.Colors;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.settings.AudioPlayer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.resource.TextureAssets;

public class MusicToggleButton2 extends com.badlogic.gdx.scenes.scene2d.Group {

    /**
     * Both drawables are built when the class loads, so AtlasAssets.drawableAtlas must already
     * hold these regions when this class is first used.
     */
    private final static TextureRegionDrawable musicOnIcon = new TextureRegionDrawable(
            AtlasAssets.drawableAtlas.findRegion("button_music_on_pause"));
    private final static TextureRegionDrawable musicOffIcon = new TextureRegionDrawable(
            AtlasAssets.drawableAtlas.findRegion("button_music_off_pause"));

    private final CommandController commands = CommandController.INSTANCE;

    private final com.badlogic.gdx.scenes.scene2d.ui.Image icon;

    public MusicToggleButton2() {

        setSize(120, 128);
        setOrigin(1);

        com.badlogic.gdx.scenes.scene2d.ui.Button base =
                new com.badlogic.gdx.scenes.scene2d.ui.Button(new TextureRegionDrawable(TextureAssets.whiteTexture));
        base.setSize(getWidth(), getHeight());
        addActor(base);
        base.setColor(Colors.transparentWhite);

        // The starting icon comes from the flag at construction; if other code changes the flag
        // later, the icon changes only after updateIcon is called.
        icon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AudioPlayer.musicEnabled ? musicOnIcon : musicOffIcon);
        icon.setTouchable(Touchable.disabled);
        addActor(icon);

        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The group grows around its centre because its origin was centred; scaling a
                // group's children needs transform, which Group has on by default.
                setScale(1.05f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                setScale(1f);
                super.touchUp(event, x, y, pointer, button);
            }
        });

        addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                AudioPlayer.playMusic(SoundAssets.buttonClicked);
                // setSoundEnabled and updateIcon both get the flipped value, so they stay in step
                // with musicEnabled.
                AudioPlayer.musicEnabled = !AudioPlayer.musicEnabled;
                commands.setSoundEnabled(AudioPlayer.musicEnabled);
                updateIcon(AudioPlayer.musicEnabled);
            }
        });
    }

    // Aligned positioning is not supported for this button
    @Override
    public void setPosition(float x, float y, int alignment) {
        throw new UnsupportedOperationException();
    }

    /**
     * Sets only the drawable and leaves AudioPlayer.musicEnabled alone, so callers keep the flag
     * and icon in step themselves.
     */
    public void updateIcon(boolean enabled) {
        icon.setDrawable(enabled
                ? musicOnIcon
                : musicOffIcon);
    }
}
