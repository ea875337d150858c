package app.ui2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Align;

import app.assets.SoundAssets;
import app.game.config.Colors;
import app.settings.AudioPlayer;
import y2.k_2;
import y2.d_2;
import y2.c_2;

public class PictureCard extends Group {
    private Runnable callback;
    private boolean interactive;

    /**
     * The card's size comes from the region itself.
     */
    public PictureCard(TextureRegion region) {
        Q1(region.x(), region.u());
        H1(Align.center);

        Actor bg = new com.badlogic.gdx.scenes.scene2d.ui.a_2(new k_2(region));
        Y1(bg);
        // These overrides call M1 whether or not the card is interactive.
        app.ui.O0(new d_2() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                M1(1.05f);
                return super.i(event, x, y, pointer, button);
            }

            @Override
            public void k(InputEvent event, float x, float y, int pointer, int button) {
                M1(1f);
                super.k(event, x, y, pointer, button);
            }
        });
        app.ui.O0(new y2.c_2() {
            @Override
            public void b(c_2.a_2 event, Actor actor) {
                // An inactive card ignores clicks entirely, including the sound.
                if (!interactive) return;
                if (callback != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    callback.run();
                }
            }
        });
        // Every new card starts interactive and tinted white.
        setActive(true);
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    /**
     * Sets the tint and the click gate together, so the look always matches whether clicks are
     * accepted.
     */
    public void setActive(boolean active) {
        o(active ? Colors.white : Colors.transparentWhite);
        this.interactive = active;
    }
}
