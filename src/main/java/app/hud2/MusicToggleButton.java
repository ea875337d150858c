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
import y2.k_2;

public class MusicToggleButton extends Group {
    /**
     * Both icons are built in static initializers, so the drawable atlas must be ready before this
     * class is first used. All instances share these two objects.
     */
    private static final k_2 musicOnIcon =
            new k_2(AtlasAssets.drawableAtlas.getRegion("button_music_on"));
    
    private static final k_2 musicOffIcon =
            new k_2(AtlasAssets.drawableAtlas.getRegion("button_music_off"));
    
    public MusicToggleButton() {
        this.Q1(86, 115);
        
        // Border
        Actor border =
                new com.badlogic.gdx.scenes.scene2d.ui.a_2(new k_2(TextureAssets.whiteTexture));
        border.Q1(110, 130);
        border.o(Colors.transparentWhite);
        border.K1(this.k1(), this.a1(), Align.right | Align.top);
        this.Y1(border);
        
        // Icon
        icon = new Image(AudioPlayer.musicEnabled ? musicOnIcon : musicOffIcon);
        icon.S1(Touchable.disabled);
        this.Y1(icon);
        
        // Tinting
        this.o(Colors.whiteHalf);
        // Both listeners sit on the group itself, and the icon is Touchable.disabled.
        this.O0(new y2.d_2() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                MusicToggleButton.this.o(Colors.white);
                return super.i(event, x, y, pointer, button);
            }
            
            @Override
            public void k(InputEvent event, float x, float y, int pointer, int button) {
                MusicToggleButton.this.o(Colors.whiteHalf);
                super.k(event, x, y, pointer, button);
            }
        });
        
        // Toggle music on click
        this.O0(new y2.c_2() {
            @Override
            public void b(a_2 listenerEvent, Actor actor) {
                // Reverse state
                AudioPlayer.playMusic(SoundAssets.buttonClicked);
                // The click sound is requested before the flag flips.
                AudioPlayer.musicEnabled = !AudioPlayer.musicEnabled;
                // commandController is declared below, but field initializers run before the
                // constructor body. It is therefore set before any click can reach this line.
                commandController.setDebugMode(AudioPlayer.musicEnabled);
                
                // Update icon
                updateIcon(AudioPlayer.musicEnabled);
            }
        });
    }
    
    /**
     * Any call of K1 on this group throws. The K1 call above is made on the border, not on this
     * group.
     */
    @Override
    public void K1(float parentAlphaOffset, float xOffset, int childIndex) {
        throw new UnsupportedOperationException();
    }
    
    private final CommandController commandController = CommandController.INSTANCE;
    
    private final Image icon;
    
    /**
     * This takes the state as a parameter and does not read AudioPlayer.musicEnabled itself.
     */
    public void updateIcon(boolean audioEnabled) {
        icon.a2(audioEnabled ? musicOnIcon : musicOffIcon);
    }
}
