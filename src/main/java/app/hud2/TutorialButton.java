/*
 * Builds a 478 by 153 button whose scene2d Button has separate normal and pressed nine-patch
 * backgrounds, with a non-touchable Table above it holding an icon and a localized caption.
 * Touch-down scales the group to 1.05 around its centre and touch-up restores 1.0. The Button's
 * change event plays the click sound and runs the setOnClick Runnable when one is set. buildLayout
 * is protected so that subclasses such as RankingButton can call it with their own regions and
 * caption key.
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

public class TutorialButton extends Group {
    public TutorialButton() {
        buildLayout(478, 153,
                AtlasAssets.drawableAtlas.findRegion("tutorial"),
                AtlasAssets.drawableAtlas.findRegion("tutorial"),
                AtlasAssets.drawableAtlas.findRegion("ic_tutorial"),
                "button_tutorial");
    }
    
    @Override
    public boolean remove() {
        return super.remove();
    }
    
    private Runnable onClick;
    
    public void setOnClick(Runnable onClick) {
        this.onClick = onClick;
    }
    
    protected void buildLayout(int width, int height, TextureRegion background, TextureRegion pressedBackground, TextureRegion icon, String textRes) {
        // Stack area
        this.setSize(width, height);
        this.setOrigin(Align.center);
        
        // Background button
        NinePatch tutorialButton = new NinePatch(background, 55, 55, 55, 55);
        NinePatch pressedTutorialButton = new NinePatch(pressedBackground, 55, 55, 55, 55);
        // The first drawable shows at rest and the second while the Button is pressed; both use
        // 55-unit borders, which leaves a 368 by 43 stretchable centre at this size.
        Actor purchaseButton = new com.badlogic.gdx.scenes.scene2d.ui.Button(new NinePatchDrawable(tutorialButton), new NinePatchDrawable(pressedTutorialButton));
        purchaseButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                TutorialButton.this.setScale(1.05f);
                return super.touchDown(event, x, y, pointer, button);
            }
            
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                TutorialButton.this.setScale(1.0f);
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
        // fillParent sets only the size, so this offset lifts the whole row 10 units.
        layout.setPosition(0, 10);
        layout.setTouchable(Touchable.disabled);
        this.addActor(layout);
        
        // The row is the icon width plus 360 wide: 50 and 30 around the icon, then 0, 250 and 30
        // for the caption, leaving a 30-unit gap between them.
        layout.add(new Image(icon)).pad(50).padRight(30).width(icon.getRegionWidth()).height(icon.getRegionHeight());
        // The caption cell is fixed at 250 by 100, whatever the length of the translated text.
        layout.add(new Label(LocaleBundle.bundle.get(textRes),
                LabelStyles.boldSize50Style)).pad(30).padLeft(0).width(250).height(100);
    }
}
