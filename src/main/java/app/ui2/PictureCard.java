/*
 * Wraps a texture region in a Button, with the card sized to the region and scaled to 105% while
 * pressed. setActive switches both the tint and whether clicks run the callback; the constructor
 * starts the card active.
 */
package app.ui2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Align;

import app.assets.SoundAssets;
import app.game.config.Colors;
import app.settings.AudioPlayer;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class PictureCard extends Group {
    private Runnable callback;
    /**
     * When false, clicks are ignored though the press scaling still plays.
     */
    private boolean interactive;

    public PictureCard(TextureRegion region) {
        setSize(region.getRegionWidth(), region.getRegionHeight());
        // Centre origin after setSize keeps the press scaling symmetric.
        setOrigin(Align.center);

        Actor bg = new com.badlogic.gdx.scenes.scene2d.ui.Button(new TextureRegionDrawable(region));
        addActor(bg);
        bg.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                setScale(1.05f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                setScale(1f);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        bg.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Checked before the callback, so an inactive card plays no sound either.
                if (!interactive) return;
                if (callback != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    callback.run();
                }
            }
        });
        setActive(true);
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public void setActive(boolean active) {
        // Active cards take Colors.white and inactive ones Colors.transparentWhite, set on the
        // card itself.
        setColor(active ? Colors.white : Colors.transparentWhite);
        this.interactive = active;
    }
}
