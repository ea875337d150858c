package app.hud2;

import app.assets.AtlasAssets;
import app.assets.SoundAssets;
import app.game.config.Colors;
import app.scene.Animation2;
import app.scene.ChangeHandler;
import app.settings.AudioPlayer;
import com.ixmeren.gamebox.resource.TextureAssets;

/**
 * A close icon with a larger base added over it, which takes the taps.
 */
public class CloseButton extends com.badlogic.gdx.scenes.scene2d.b_2 {

    private Runnable closeAction;

    public CloseButton() {

        Q1(75, 75);

        com.badlogic.gdx.scenes.scene2d.ui.d_2 closeImage =
                new com.badlogic.gdx.scenes.scene2d.ui.d_2(new Animation2(AtlasAssets.drawableAtlas.h("ic_close")));
        Y1(closeImage);

        com.badlogic.gdx.scenes.scene2d.ui.a_2 base =
                new com.badlogic.gdx.scenes.scene2d.ui.a_2(new Animation2(TextureAssets.whiteTexture));
        base.Q1(110, 110);
        base.K1(k1() * .5f, a1() * .5f, 1);
        base.o(Colors.transparentWhite);
        // base is added after closeImage, so it lies on top and its ChangeHandler receives the
        // taps.
        Y1(base);

        base.O0(new ChangeHandler() {
            @Override
            public void changed(ChangeHandler.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.a_2 actor) {

                // With no closeAction set, a tap does nothing, not even the click sound.
                if (closeAction != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    closeAction.run();
                }
            }
        });
    }

    public void setCloseAction(Runnable closeAction) {
        this.closeAction = closeAction;
    }
}
