/*
 * Shows a 600 by 1067 panel with a spinning icon until a result arrives, then swaps the spinner
 * for an error icon or a picture loaded from a file. The spin advances only while act() runs;
 * showError() and showTexture() stop it and hide the spinner. Each of those calls adds a new
 * actor, so repeated calls stack images on top of each other.
 */
package app.loading;

import app.assets.AtlasAssets;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.ixmeren.gamebox.resource.TextureAssets;
import app.game.config.Colors;

public class ProcessingOverlay extends Group {
    private final TweenManager tweenManager;
    private final Image spinner;

    public ProcessingOverlay() {
        setSize(600f, 1067f);

        Actor whiteImage =
                new Image(TextureAssets.whiteTexture);
        addActor(whiteImage);
        whiteImage.setColor(Colors.sageGreen);
        whiteImage.setSize(getWidth(), getHeight());

        spinner = new Image(
                AtlasAssets.drawableAtlas.findRegion("ic_processing_blue")
        );
        addActor(spinner);
        // Centering the origin makes the half scale and the spin pivot on the icon's middle rather
        // than its corner.
        spinner.setOrigin(Align.center);
        spinner.setScale(.5f);
        spinner.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);

        tweenManager = new TweenManager();
        // The spin repeats without end, until showError or showTexture calls tweenManager.killAll().
        Tween.to(spinner, 4, 1f)
                .target(-360f)
                .repeat(-1, 0)
                .start(tweenManager);
    }

    @Override
    public void act(final float delta) {
        super.act(delta);
        tweenManager.update(delta);
    }

    public void showError() {
        tweenManager.killAll();
        spinner.setVisible(false);
        Actor errorIcon = new Image(
                AtlasAssets.drawableAtlas.findRegion("ic_error")
        );
        addActor(errorIcon);
        errorIcon.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
    }

    public void showTexture(final FileHandle atlasName) {
        tweenManager.killAll();
        spinner.setVisible(false);
        // getFileTexture is called twice; a null result hands over to showError(), which repeats
        // the killAll and hide without further effect.
        if (TextureAssets.getFileTexture(atlasName) == null) {
            showError();
        } else {
            Actor avatarImage = new Image(TextureAssets.getFileTexture(atlasName));
            addActor(avatarImage);
            // The loaded texture is stretched to the full panel, whatever its own proportions.
            avatarImage.setSize(getWidth(), getHeight());
        }
    }
}
