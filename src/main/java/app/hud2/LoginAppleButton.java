/*
 * Builds a 718 by 152 login button whose whole face is the button_login_apple region, with no icon
 * or caption layer. A scene2d Button fills the group as its only child and touch surface. Pressing
 * scales the group to 1.05 around its centre and releasing returns it to 1.0. The Button's change
 * event plays the click sound and then runs the setOnClick Runnable if one is set.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.assets.SoundAssets;
import app.settings.AudioPlayer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * An image button that wraps the region in TextureRegionDrawable directly instead of building a nine-patch like the
 * card buttons.
 */
public class LoginAppleButton extends Group {
    public LoginAppleButton() {
        buildLayout(718, 152,
                AtlasAssets.drawableAtlas.findRegion("button_login_apple"));
    }
    
    /**
     * Set through setOnClick and read only when the Button fires its change event.
     */
    private Runnable onClick;
    
    public void setOnClick(Runnable onClick) {
        this.onClick = onClick;
    }
    
    /**
     * The region is drawn stretched to width by height; at 718 by 152 the pressed group covers
     * 753.9 by 159.6.
     */
    public void buildLayout(int width, int height, TextureRegion icon) {
        // Stack area
        this.setSize(width, height);
        this.setOrigin(Align.center);
        
        // Button image
        Actor purchaseButton = new com.badlogic.gdx.scenes.scene2d.ui.Button(new TextureRegionDrawable(icon));
        purchaseButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                LoginAppleButton.this.setScale(1.05f);
                return super.touchDown(event, x, y, pointer, button);
            }
            
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                LoginAppleButton.this.setScale(1.0f);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        purchaseButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(ChangeEvent listenerEvent, Actor actor) {
                // The sound and the callback are both skipped when no Runnable is set.
                if (onClick != null) { AudioPlayer.playMusic(SoundAssets.buttonClicked); onClick.run(); }
            }
        });
        purchaseButton.setSize(width, height);
        
        // Draw
        this.addActor(purchaseButton);
    }
}
