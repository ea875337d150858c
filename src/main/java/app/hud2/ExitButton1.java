package app.hud2;

import app.assets.AtlasAssets;
import app.assets.SoundAssets;
import app.game.config.Colors;
import app.settings.AudioPlayer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.ixmeren.gamebox.resource.TextureAssets;
import y2.k_2;

/**
 * Unlike MusicToggleButton, the listeners are attached to the border actor, while the tint goes on
 * the whole group.
 */
public class ExitButton1 extends Group {
    public ExitButton1() {
        this.Q1(86, 115);
        
        // Icon
        this.Y1(new Image(new k_2(AtlasAssets.drawableAtlas.getRegion("button_exit1"))));
        
        // Border
        Actor border =
                new com.badlogic.gdx.scenes.scene2d.ui.a_2(new k_2(TextureAssets.whiteTexture));
        border.Q1(110, 130);
        // This is anchored with 0 and bottom alignment, where MusicToggleButton uses a1() and top.
        border.K1(this.k1(), 0, Align.right | Align.bottom);
        border.o(Colors.transparentWhite);
        // The border is added after the icon and carries every listener, and the icon has none.
        this.Y1(border);
        
        // Tinting
        this.o(Colors.whiteHalf);
        border.O0(new y2.d_2() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                ExitButton1.this.o(Colors.white);
                return super.i(event, x, y, pointer, button);
            }
            
            @Override
            public void k(InputEvent event, float x, float y, int pointer, int button) {
                ExitButton1.this.o(Colors.whiteHalf);
                super.k(event, x, y, pointer, button);
            }
        });
        
        // Sound on click
        border.O0(new y2.c_2() {
            @Override
            public void b(a_2 listenerEvent, Actor actor) {
                // Silent until setOnClick gives a Runnable. Then the sound plays first and the
                // callback second.
                if (onClick != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    onClick.run();
                }
            }
        });
    }
    
    /**
     * Any call of K1 on this group throws. The K1 call above is made on the border.
     */
    @Override
    public void K1(float parentAlphaOffset, float xOffset, int childIndex) {
        throw new UnsupportedOperationException();
    }
    
    private Runnable onClick;
    
    public void setOnClick(Runnable onClick) {
        this.onClick = onClick;
    }
}
