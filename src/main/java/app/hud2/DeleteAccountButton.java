/*
 * Builds a 425 by 150 button from a red nine-patch, the ic_trash_bin icon and a localized caption
 * in boldSize50Style. buildLayout places a scene2d Button as the touch surface and lays a
 * non-touchable Table of icon and label over it. Press scales the group to 1.05 and release to
 * 1.0. The Button's change event plays the click sound and runs the Runnable from setOnClick.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.LocaleBundle;
import app.assets.SoundAssets;
import app.settings.AudioPlayer;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public class DeleteAccountButton extends Group {
    public DeleteAccountButton() {
        buildLayout(425, 150,
                AtlasAssets.drawableAtlas.findRegion("red"),
                AtlasAssets.drawableAtlas.findRegion("ic_trash_bin"),
                "button_icon_text_deleteAccount");
    }
    
    /**
     * May be set or replaced after construction, since the listener reads it at click time.
     */
    private Runnable onClick;
    
    public void setOnClick(Runnable onClick) {
        this.onClick = onClick;
    }
    
    protected void buildLayout(int width, int height, TextureRegion background, TextureRegion icon, String textRes) {
        // Stack area
        this.setSize(width, height);
        // Scaling pivots on the centre: at 1.05 the 425 by 150 group covers 446.25 by 157.5.
        this.setOrigin(Align.center);
        
        // Background button
        NinePatch nineParchment = new NinePatch(background, 55, 55, 55, 55);
        // The 55-unit nine-patch borders stay fixed, so at this size only a 315 by 40 centre
        // stretches.
        Actor purchaseButton = new com.badlogic.gdx.scenes.scene2d.ui.Button(new NinePatchDrawable(nineParchment));
        purchaseButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                DeleteAccountButton.this.setScale(1.05f);
                return super.touchDown(event, x, y, pointer, button);
            }
            
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                DeleteAccountButton.this.setScale(1.0f);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        purchaseButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(ChangeEvent listenerEvent, Actor actor) {
                // With no Runnable set, neither the sound nor any action happens.
                if (onClick != null) { AudioPlayer.playMusic(SoundAssets.buttonClicked); onClick.run(); }
            }
        });
        
        purchaseButton.setSize(width, height);
        
        // Draw
        this.addActor(purchaseButton);
        
        // Icon and Caption
        Table layout = new Table();
        layout.setFillParent(true);
        // fillParent only resizes the table, so this offset raises the icon and caption 5 units.
        layout.setPosition(0, 5);
        layout.setTouchable(Touchable.disabled);
        this.addActor(layout);
        
        layout.add(new Image(icon)).pad(20);
        layout.add(new Label(LocaleBundle.bundle.get(textRes),
                LabelStyles.boldSize50Style)).pad(20);
    }
}
