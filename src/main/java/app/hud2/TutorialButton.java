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
 * This is the base class for RankingButton. Its buildLayout is protected and takes an extra
 * pressedBackground drawable.
 */
public class TutorialButton extends Group {
    public TutorialButton() {
        buildLayout(478, 153,
                AtlasAssets.drawableAtlas.getRegion("tutorial"),
                AtlasAssets.drawableAtlas.getRegion("tutorial"),
                AtlasAssets.drawableAtlas.getRegion("ic_tutorial"),
                "button_tutorial");
    }
    
    @Override
    public boolean A1() {
        return super.A1();
    }
    
    private Runnable onClick;
    
    public void setOnClick(Runnable onClick) {
        this.onClick = onClick;
    }
    
    /**
     * The background actor gets pressedBackground as a second drawable, and the constructor passes
     * the same "tutorial" region for both.
     */
    protected void buildLayout(int width, int height, m_2 background, m_2 pressedBackground, m_2 icon, String textRes) {
        // Stack area
        this.Q1(width, height);
        this.H1(Align.center);
        
        // Background button
        e_2 tutorialButton = new e_2(background, 55, 55, 55, 55);
        e_2 pressedTutorialButton = new e_2(pressedBackground, 55, 55, 55, 55);
        Actor purchaseButton = new com.badlogic.gdx.scenes.scene2d.ui.a_2(new h_2(tutorialButton), new h_2(pressedTutorialButton));
        purchaseButton.O0(new y2.d_2() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                TutorialButton.this.M1(1.05f);
                return super.i(event, x, y, pointer, button);
            }
            
            @Override
            public void k(InputEvent event, float x, float y, int pointer, int button) {
                TutorialButton.this.M1(1.0f);
                super.k(event, x, y, pointer, button);
            }
        });
        purchaseButton.O0(new y2.c_2() {
            @Override
            public void b(a_2 listenerEvent, Actor actor) {
                // Nothing happens until setOnClick supplies a Runnable. RankingButton uses this
                // same field.
                if (onClick != null) { AudioPlayer.playMusic(SoundAssets.buttonClicked); onClick.run(); }
            }
        });
        purchaseButton.Q1(width, height);
        
        // Draw
        this.Y1(purchaseButton);
        
        // Icon and Caption
        Table layout = new Table();
        layout.u2(true);
        // This uses 10 where the other icon-and-caption cards use 5.
        layout.J1(0, 10);
        layout.S1(Touchable.disabled);
        this.Y1(layout);
        
        // The icon cell values come from the icon region itself. The caption cell below uses the
        // fixed 250 and 100.
        layout.v2(new Image(icon)).m(50).s(30).z(icon.x()).i(icon.u());
        layout.v2(new g_2(LocaleBundle.bundle.getString(textRes),
                LabelStyles.boldSize50Style)).m(30).r(0).z(250).i(100);
    }
}
