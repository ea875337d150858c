/*
 * Builds a 550 by 150 button from a green nine-patch, an icon and a localized caption. buildLayout
 * stacks a scene2d Button as the touch surface under a non-touchable Table holding the icon and
 * the label. Touch-down scales the whole group to 1.05 and touch-up puts it back to 1.0. The
 * Button's change event plays the click sound and runs the Runnable given to setOnClick.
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

public class ChangeAvatarButton extends Group {
    public ChangeAvatarButton() {
        buildLayout(550, 150,
                AtlasAssets.drawableAtlas.findRegion("green"),
                AtlasAssets.drawableAtlas.findRegion("ic_change_avatar"),
                "button_icon_text_changeUserAvatar");
    }
    
    /**
     * Read at click time, so it may be set after construction; while it is null, a click plays no
     * sound and does nothing.
     */
    private Runnable onClick;
    
    public void setOnClick(Runnable onClick) {
        this.onClick = onClick;
    }
    
    protected void buildLayout(int width, int height, TextureRegion background, TextureRegion icon, String textRes) {
        // Stack area
        this.setSize(width, height);
        // Scaling pivots here: at 1.05 the 550 by 150 group grows to 577.5 by 157.5, evenly on
        // every side.
        this.setOrigin(Align.center);
        
        // Background button
        NinePatch nineParchment = new NinePatch(background, 55, 55, 55, 55);
        // The nine-patch keeps its 55-unit borders unscaled, so at 550 by 150 only a 440 by 40
        // centre stretches.
        Actor purchaseButton = new com.badlogic.gdx.scenes.scene2d.ui.Button(new NinePatchDrawable(nineParchment));
        purchaseButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ChangeAvatarButton.this.setScale(1.05f);
                return super.touchDown(event, x, y, pointer, button);
            }
            
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                ChangeAvatarButton.this.setScale(1.0f);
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
        // fillParent only sizes the table to the group, so this offset lifts the icon and caption
        // 5 units.
        layout.setPosition(0, 5);
        layout.setTouchable(Touchable.disabled);
        this.addActor(layout);
        
        layout.add(new Image(icon)).pad(20);
        layout.add(new Label(LocaleBundle.bundle.get(textRes),
                LabelStyles.boldSize42Style)).pad(20);
    }
}
