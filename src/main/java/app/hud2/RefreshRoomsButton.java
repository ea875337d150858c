package app.hud2;

import app.assets.AtlasAssets;
import app.assets.SoundAssets;
import app.settings.AudioPlayer;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.graphics.g2d.m_2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import y2.h_2;

/**
 * Icon-only blue card whose icon is animated by spin() on each click. The callback is set through
 * setOnDone, not setOnClick.
 */
public class RefreshRoomsButton extends Group {
    public RefreshRoomsButton() {
        buildLayout(250, 130,
                AtlasAssets.drawableAtlas.getRegion("blue"),
                AtlasAssets.drawableAtlas.getRegion("ic_refresh_rooms"));
    }
    
    private void buildLayout(int width, int height, m_2 background, m_2 icon) {
        // Stack area
        this.Q1(width, height);
        this.H1(Align.center);
        
        // Background button
        e_2 nineParchment = new e_2(background, 55, 55, 55, 55);
        Actor purchaseButton = new com.badlogic.gdx.scenes.scene2d.ui.a_2(new h_2(nineParchment));
        purchaseButton.O0(new y2.d_2() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                RefreshRoomsButton.this.M1(1.05f);
                return super.i(event, x, y, pointer, button);
            }
            
            @Override
            public void k(InputEvent event, float x, float y, int pointer, int button) {
                RefreshRoomsButton.this.M1(1.0f);
                super.k(event, x, y, pointer, button);
            }
        });
        purchaseButton.O0(new y2.c_2() {
            @Override
            public void b(a_2 listenerEvent, Actor actor) {
                // With no onDone set, a click neither plays the sound nor starts the spin.
                if (onDone != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    // The spin is started before onDone runs.
                    spin();
                    onDone.run();
                }
            }
        });
        
        purchaseButton.Q1(width, height);
        
        // Draw
        this.Y1(purchaseButton);
        
        // Icon
        Table layout = new Table();
        layout.u2(true);
        layout.J1(0, 10);
        layout.S1(Touchable.disabled);
        this.Y1(layout);
        
        // The spinner must be assigned here before any click can arrive, because spin() uses it
        // without a null check.
        spinner = new Image(icon);
        spinner.H1(Align.center);
        layout.v2(spinner).z(icon.x()).i(icon.u());
    }
    
    /**
     * Any call of K1 on this group throws UnsupportedOperationException.
     */
    @Override
    public void K1(float parentAlphaOffset, float xOffset, int childIndex) {
        throw new UnsupportedOperationException();
    }
    
    /**
     * This manager is owned by this button alone. Only spin() hands tweens to it, and only M0
     * below feeds it time.
     */
    private final TweenManager spinTween = new TweenManager();
    private Image spinner;
    
    @Override
    public void M0(float deltaTime) {
        super.M0(deltaTime);
        // The same deltaTime the group receives is passed on, and the manager has no other source
        // of time.
        spinTween.d(deltaTime);
    }
    
    private void spin() {
        spinTween.b();
        // Every click repeats the same steps: b() on the manager, 0 on the spinner, then a fresh
        // tween toward -360. Each spin therefore starts from the same inputs.
        spinner.L1(0);
        Tween.T(spinner, 4, 2.0f)
                .H(u1.d_2.a)
                .P(-360)
                .z(spinTween);
    }
    
    private Runnable onDone;
    
    public void setOnDone(Runnable onDone) {
        this.onDone = onDone;
    }
}
