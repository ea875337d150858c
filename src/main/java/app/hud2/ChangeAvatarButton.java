package app.hud2;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.LocaleBundle;
import app.assets.SoundAssets;
import app.settings.AudioPlayer;
import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.graphics.g2d.m_2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.g_2;
import com.badlogic.gdx.utils.Align;
import y2.h_2;

/**
 * A card with an icon and a caption over a nine-patch background. A click does nothing until
 * setOnClick receives a Runnable.
 */
public class ChangeAvatarButton extends Group {
    public ChangeAvatarButton() {
        buildLayout(550, 150,
                AtlasAssets.drawableAtlas.getRegion("green"),
                AtlasAssets.drawableAtlas.getRegion("ic_change_avatar"),
                "button_icon_text_changeUserAvatar");
    }
    
    private Runnable onClick;
    
    /**
     * Passing null makes a click a silent no-op again.
     */
    public void setOnClick(Runnable onClick) {
        this.onClick = onClick;
    }
    
    protected void buildLayout(int width, int height, m_2 background, m_2 icon, String textRes) {
        // Stack area
        this.Q1(width, height);
        this.H1(Align.center);
        
        // Background button
        e_2 nineParchment = new e_2(background, 55, 55, 55, 55);
        Actor purchaseButton = new com.badlogic.gdx.scenes.scene2d.ui.a_2(new h_2(nineParchment));
        purchaseButton.O0(new y2.d_2() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                // The 1.05f goes to the whole group, not the background actor, and k passes 1.0f
                // back.
                ChangeAvatarButton.this.M1(1.05f);
                return super.i(event, x, y, pointer, button);
            }
            
            @Override
            public void k(InputEvent event, float x, float y, int pointer, int button) {
                ChangeAvatarButton.this.M1(1.0f);
                super.k(event, x, y, pointer, button);
            }
        });
        purchaseButton.O0(new y2.c_2() {
            @Override
            public void b(a_2 listenerEvent, Actor actor) {
                // The click sound plays only when a callback is set, and it plays before the
                // callback runs.
                if (onClick != null) { AudioPlayer.playMusic(SoundAssets.buttonClicked); onClick.run(); }
            }
        });
        
        purchaseButton.Q1(width, height);
        
        // Draw
        this.Y1(purchaseButton);
        
        // Icon and Caption
        Table layout = new Table();
        layout.u2(true);
        layout.J1(0, 5);
        // Only the background actor has listeners, and the caption table gets Touchable.disabled.
        layout.S1(Touchable.disabled);
        this.Y1(layout);
        
        layout.v2(new Image(icon)).m(20);
        // The caption is read from the bundle once, during construction, so later locale changes
        // do not reach it.
        layout.v2(new g_2(LocaleBundle.bundle.getString(textRes),
                LabelStyles.boldSize42Style)).m(20);
    }
}
