/*
 * Builds an 86 by 115 exit control: an image from button_exit1 with a larger transparent Button
 * laid over it as the hit area. Pressing the border tints the group with Colors.white and
 * releasing restores Colors.whiteHalf. The border's change event plays the click sound and runs
 * the Runnable set by setOnClick, and does nothing while that Runnable is null.
 */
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
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ExitButton1 extends Group {
    public ExitButton1() {
        this.setSize(86, 115);
        
        // Icon
        this.addActor(new Image(new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("button_exit1"))));
        
        // Border
        Actor border =
                new com.badlogic.gdx.scenes.scene2d.ui.Button(new TextureRegionDrawable(TextureAssets.whiteTexture));
        // The border is 110 by 130, larger than the 86 by 115 group; pinned by its bottom-right
        // corner at (86, 0), it starts at x = -24 and reaches 15 units above the group's top.
        border.setSize(110, 130);
        // This is anchored with 0 and bottom alignment, where MusicToggleButton uses getHeight() and top.
        border.setPosition(this.getWidth(), 0, Align.right | Align.bottom);
        border.setColor(Colors.transparentWhite);
        // Added after the image, so the border is drawn and hit-tested on top of it and takes
        // every touch in its area.
        this.addActor(border);
        
        // Tinting
        this.setColor(Colors.whiteHalf);
        border.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ExitButton1.this.setColor(Colors.white);
                return super.touchDown(event, x, y, pointer, button);
            }
            
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                ExitButton1.this.setColor(Colors.whiteHalf);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        
        // Sound on click
        border.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(ChangeEvent listenerEvent, Actor actor) {
                if (onClick != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    onClick.run();
                }
            }
        });
    }
    
    /**
     * Any call of setPosition on this group throws. The setPosition call above is made on the border.
     */
    @Override
    public void setPosition(float parentAlphaOffset, float xOffset, int childIndex) {
        throw new UnsupportedOperationException();
    }
    
    /**
     * Checked at click time, so it may be set any time after construction.
     */
    private Runnable onClick;
    
    public void setOnClick(Runnable onClick) {
        this.onClick = onClick;
    }
}
