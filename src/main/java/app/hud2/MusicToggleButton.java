/*
 * Builds an 86 by 115 toggle that flips AudioPlayer.musicEnabled and shows the matching icon. A
 * transparent Button serves as the hit area, and a non-touchable Image above it shows the on or
 * off drawable. Both listeners sit on the group itself and receive the events that bubble up from
 * the border Button. A click plays the sound, flips the flag, passes the new value to
 * CommandController.INSTANCE.setSoundEnabled and swaps the icon, while press and release switch
 * the group tint.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.assets.SoundAssets;
import app.game.config.Colors;
import app.settings.AudioPlayer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.resource.TextureAssets;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class MusicToggleButton extends Group {
    /**
     * Created when the class is first loaded, so AtlasAssets.drawableAtlas must be loaded before
     * then; every instance shares these two drawables.
     */
    private static final TextureRegionDrawable musicOnIcon =
            new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("button_music_on"));
    
    private static final TextureRegionDrawable musicOffIcon =
            new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("button_music_off"));
    
    public MusicToggleButton() {
        this.setSize(86, 115);
        
        // Border
        Actor border =
                new com.badlogic.gdx.scenes.scene2d.ui.Button(new TextureRegionDrawable(TextureAssets.whiteTexture));
        // At 110 by 130 with its top-right corner pinned at (86, 115), the hit area starts at x =
        // -24 and y = -15, beyond the group's left and bottom edges.
        border.setSize(110, 130);
        border.setColor(Colors.transparentWhite);
        border.setPosition(this.getWidth(), this.getHeight(), Align.right | Align.top);
        this.addActor(border);
        
        // Icon
        icon = new Image(AudioPlayer.musicEnabled ? musicOnIcon : musicOffIcon);
        // The first drawable follows the flag as read at construction; touch is disabled so taps
        // on the icon reach the border Button.
        icon.setTouchable(Touchable.disabled);
        this.addActor(icon);
        
        // Tinting
        this.setColor(Colors.whiteHalf);
        this.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MusicToggleButton.this.setColor(Colors.white);
                return super.touchDown(event, x, y, pointer, button);
            }
            
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                MusicToggleButton.this.setColor(Colors.whiteHalf);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        
        // Toggle music on click
        this.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(ChangeEvent listenerEvent, Actor actor) {
                // Reverse state
                AudioPlayer.playMusic(SoundAssets.buttonClicked);
                // The click sound is played before this flip, so it runs while the flag still
                // holds the old value.
                AudioPlayer.musicEnabled = !AudioPlayer.musicEnabled;
                commandController.setSoundEnabled(AudioPlayer.musicEnabled);
                
                // Update icon
                updateIcon(AudioPlayer.musicEnabled);
            }
        });
    }
    
    /**
     * Any call of setPosition on this group throws. The setPosition call above is made on the border, not on this
     * group.
     */
    @Override
    public void setPosition(float parentAlphaOffset, float xOffset, int childIndex) {
        throw new UnsupportedOperationException();
    }
    
    private final CommandController commandController = CommandController.INSTANCE;
    
    private final Image icon;
    
    /**
     * Only swaps the drawable; it leaves AudioPlayer and the controller untouched.
     */
    public void updateIcon(boolean audioEnabled) {
        icon.setDrawable(audioEnabled ? musicOnIcon : musicOffIcon);
    }
}
