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
 * Red 425 by 150 card with a trash icon. Its caption uses the bold 50 style, where the other icon
 * cards use 42.
 */
public class DeleteAccountButton extends Group {
    public DeleteAccountButton() {
        buildLayout(425, 150,
                AtlasAssets.drawableAtlas.getRegion("red"),
                AtlasAssets.drawableAtlas.getRegion("ic_trash_bin"),
                "button_icon_text_deleteAccount");
    }
    
    private Runnable onClick;
    
    /**
     * A null argument makes a click a no-op, with no sound at all.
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
                // The 1.05f is applied to this whole group, and k restores 1.0f.
                DeleteAccountButton.this.M1(1.05f);
                return super.i(event, x, y, pointer, button);
            }
            
            @Override
            public void k(InputEvent event, float x, float y, int pointer, int button) {
                DeleteAccountButton.this.M1(1.0f);
                super.k(event, x, y, pointer, button);
            }
        });
        purchaseButton.O0(new y2.c_2() {
            @Override
            public void b(a_2 listenerEvent, Actor actor) {
                // The sound and the callback fire only when onClick is non-null, and the sound
                // comes first.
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
        // Listeners are only on the background actor, and the caption table is Touchable.disabled.
        layout.S1(Touchable.disabled);
        this.Y1(layout);
        
        layout.v2(new Image(icon)).m(20);
        // The bundle string is fetched once, while the card is being built.
        layout.v2(new g_2(LocaleBundle.bundle.getString(textRes),
                LabelStyles.boldSize50Style)).m(20);
    }
}
