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
 * The blue counterpart of ChangeAvatarButton, with the same 550 by 150 size. A click stays silent
 * until setOnClick gets a Runnable.
 */
public class ChangeNameButton extends Group {
    public ChangeNameButton() {
        buildLayout(550, 150,
                AtlasAssets.drawableAtlas.getRegion("blue"),
                AtlasAssets.drawableAtlas.getRegion("ic_change_name"),
                "button_icon_text_changeUserName");
    }
    
    private Runnable onClick;
    
    /**
     * With null, a click plays no sound and calls nothing.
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
                // This value is set on the whole group rather than the background, and k returns
                // it to 1.0f.
                ChangeNameButton.this.M1(1.05f);
                return super.i(event, x, y, pointer, button);
            }
            
            @Override
            public void k(InputEvent event, float x, float y, int pointer, int button) {
                ChangeNameButton.this.M1(1.0f);
                super.k(event, x, y, pointer, button);
            }
        });
        purchaseButton.O0(new y2.c_2() {
            @Override
            public void b(a_2 listenerEvent, Actor actor) {
                // The sound is requested first, and then the callback runs. Both are skipped while
                // onClick is null.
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
        // Listeners live only on the background actor, and this table is Touchable.disabled.
        layout.S1(Touchable.disabled);
        this.Y1(layout);
        
        layout.v2(new Image(icon)).m(20);
        // The text is looked up once here, so a later locale change leaves the label unchanged.
        layout.v2(new g_2(LocaleBundle.bundle.getString(textRes),
                LabelStyles.boldSize42Style)).m(20);
    }
}
