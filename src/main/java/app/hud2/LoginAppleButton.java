package app.hud2;

import app.assets.AtlasAssets;
import app.assets.SoundAssets;
import app.settings.AudioPlayer;
import com.badlogic.gdx.graphics.g2d.m_2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Align;
import y2.k_2;

/**
 * An image button that wraps the region in k_2 directly instead of building a nine-patch like the
 * card buttons.
 */
public class LoginAppleButton extends Group {
    public LoginAppleButton() {
        buildLayout(718, 152,
                AtlasAssets.drawableAtlas.getRegion("button_login_apple"));
    }
    
    private Runnable onClick;
    
    public void setOnClick(Runnable onClick) {
        this.onClick = onClick;
    }
    
    /**
     * Public, unlike the other buildLayout methods. Each call creates a fresh image actor with its
     * own listeners.
     */
    public void buildLayout(int width, int height, m_2 icon) {
        // Stack area
        this.Q1(width, height);
        this.H1(Align.center);
        
        // Button image
        Actor purchaseButton = new com.badlogic.gdx.scenes.scene2d.ui.a_2(new k_2(icon));
        purchaseButton.O0(new y2.d_2() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                // Applied to the whole group, and k sets 1.0f back.
                LoginAppleButton.this.M1(1.05f);
                return super.i(event, x, y, pointer, button);
            }
            
            @Override
            public void k(InputEvent event, float x, float y, int pointer, int button) {
                LoginAppleButton.this.M1(1.0f);
                super.k(event, x, y, pointer, button);
            }
        });
        purchaseButton.O0(new y2.c_2() {
            @Override
            public void b(a_2 listenerEvent, Actor actor) {
                // The sound and the callback both wait until setOnClick has supplied a Runnable.
                if (onClick != null) { AudioPlayer.playMusic(SoundAssets.buttonClicked); onClick.run(); }
            }
        });
        purchaseButton.Q1(width, height);
        
        // Draw
        this.Y1(purchaseButton);
    }
}
