/*
 * Builds a 550 by 150 button from a blue nine-patch, the ic_change_name icon and a localized
 * caption in boldSize42Style. A scene2d Button fills the group as the touch surface, with a
 * non-touchable Table over it for the icon and label. Pressing grows the group to 1.05 and
 * releasing returns it to 1.0. The Button's change event plays the click sound and runs the
 * setOnClick Runnable.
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

public class ChangeNameButton extends Group {
    public ChangeNameButton() {
        buildLayout(550, 150,
                AtlasAssets.drawableAtlas.findRegion("blue"),
                AtlasAssets.drawableAtlas.findRegion("ic_change_name"),
                "button_icon_text_changeUserName");
    }
    
    /**
     * Checked only when the change event fires; a null value makes clicks do nothing, with no
     * sound either.
     */
    private Runnable onClick;
    
    public void setOnClick(Runnable onClick) {
        this.onClick = onClick;
    }
    
    protected void buildLayout(int width, int height, TextureRegion background, TextureRegion icon, String textRes) {
        // Stack area
        this.setSize(width, height);
        // With a centred origin, the 1.05 scale adds 13.75 units to each side and 3.75 above and
        // below.
        this.setOrigin(Align.center);
        
        // Background button
        NinePatch nineParchment = new NinePatch(background, 55, 55, 55, 55);
        // At 550 by 150 the nine-patch above keeps its 55-unit borders and stretches a 440 by 40
        // centre.
        Actor purchaseButton = new com.badlogic.gdx.scenes.scene2d.ui.Button(new NinePatchDrawable(nineParchment));
        purchaseButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ChangeNameButton.this.setScale(1.05f);
                // Passing on the superclass result keeps this listener tracking the touch, so the
                // matching touchUp can undo the scale.
                return super.touchDown(event, x, y, pointer, button);
            }
            
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                ChangeNameButton.this.setScale(1.0f);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        purchaseButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(ChangeEvent listenerEvent, Actor actor) {
                if (onClick != null) { AudioPlayer.playMusic(SoundAssets.buttonClicked); onClick.run(); }
            }
        });
        
        purchaseButton.setSize(width, height);
        
        // Draw
        this.addActor(purchaseButton);
        
        // Icon and Caption
        Table layout = new Table();
        layout.setFillParent(true);
        layout.setPosition(0, 5);
        // Disabled, so taps on the icon or caption fall through to the Button beneath.
        layout.setTouchable(Touchable.disabled);
        this.addActor(layout);
        
        layout.add(new Image(icon)).pad(20);
        layout.add(new Label(LocaleBundle.bundle.get(textRes),
                LabelStyles.boldSize42Style)).pad(20);
    }
}
