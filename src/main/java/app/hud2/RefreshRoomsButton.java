/*
 * Builds a 250 by 130 refresh button: a blue nine-patch Button as the touch surface, under a
 * non-touchable Table holding one icon Image. Pressing scales the group to 1.05 and releasing
 * returns it to 1.0. When a Runnable has been given to setOnDone, the change event plays the click
 * sound, starts a tween on the icon and then runs that Runnable. The tween lives in a private
 * TweenManager that act advances every frame.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.assets.SoundAssets;
import app.settings.AudioPlayer;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public class RefreshRoomsButton extends Group {
    public RefreshRoomsButton() {
        buildLayout(250, 130,
                AtlasAssets.drawableAtlas.findRegion("blue"),
                AtlasAssets.drawableAtlas.findRegion("ic_refresh_rooms"));
    }
    
    private void buildLayout(int width, int height, TextureRegion background, TextureRegion icon) {
        // Stack area
        this.setSize(width, height);
        this.setOrigin(Align.center);
        
        // Background button
        NinePatch nineParchment = new NinePatch(background, 55, 55, 55, 55);
        // With 55-unit borders, the nine-patch stretches only its centre, which is 140 by 20 at
        // this size.
        Actor purchaseButton = new com.badlogic.gdx.scenes.scene2d.ui.Button(new NinePatchDrawable(nineParchment));
        purchaseButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                RefreshRoomsButton.this.setScale(1.05f);
                return super.touchDown(event, x, y, pointer, button);
            }
            
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                RefreshRoomsButton.this.setScale(1.0f);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        purchaseButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(ChangeEvent listenerEvent, Actor actor) {
                // While onDone is null, a click neither plays the sound nor starts the tween.
                if (onDone != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    spin();
                    onDone.run();
                }
            }
        });
        
        purchaseButton.setSize(width, height);
        
        // Draw
        this.addActor(purchaseButton);
        
        // Icon
        Table layout = new Table();
        layout.setFillParent(true);
        // fillParent sets only the size, so the centred icon ends up lifted 10 units.
        layout.setPosition(0, 10);
        layout.setTouchable(Touchable.disabled);
        this.addActor(layout);
        
        spinner = new Image(icon);
        // Rotation pivots on the icon's centre, and the cell keeps the image at the region's own
        // pixel size.
        spinner.setOrigin(Align.center);
        layout.add(spinner).width(icon.getRegionWidth()).height(icon.getRegionHeight());
    }
    
    /**
     * Any call of setPosition on this group throws UnsupportedOperationException.
     */
    @Override
    public void setPosition(float parentAlphaOffset, float xOffset, int childIndex) {
        throw new UnsupportedOperationException();
    }
    
    /**
     * This manager is owned by this button alone. Only spin() hands tweens to it, and only act
     * below feeds it time.
     */
    private final TweenManager spinTween = new TweenManager();
    private Image spinner;
    
    @Override
    public void act(float deltaTime) {
        super.act(deltaTime);
        // Without this call the tween never advances, so the icon moves only while something calls
        // act on this group.
        spinTween.update(deltaTime);
    }
    
    private void spin() {
        // Clearing old tweens first keeps repeated clicks from leaving several tweens acting on
        // the spinner at once.
        spinTween.killAll();
        spinner.setRotation(0);
        // Linear easing moves the tweened value toward -360 at a constant rate over 2.0 seconds,
        // so after 1 second it is halfway there.
        Tween.to(spinner, 4, 2.0f)
                .ease(aurelienribon.tweenengine.equations.Linear.INOUT)
                .target(-360)
                .start(spinTween);
    }
    
    private Runnable onDone;
    
    public void setOnDone(Runnable onDone) {
        this.onDone = onDone;
    }
}
