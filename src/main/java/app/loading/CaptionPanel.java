/*
 * Builds a panel of three stacked layers: a solid tint parsed from a color string, a tiled atlas
 * image drawn at the given alpha, and a translucent dark overlay added last so it draws on top of
 * both.
 */
package app.loading;

import app.assets.AtlasAssets;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.resource.TextureAssets;
import app.game.config.Colors;

public class CaptionPanel extends Group {
    public CaptionPanel(final float x, final float y, final String backgroundColor,
                        final String drawableName, final float drawableAlpha) {
        // The constructor's x and y serve as width and height, not as a position.
        this.setSize(x, y);

        ////// background \\\\\\
        Actor lightImage =
                new Image(TextureAssets.whiteTexture);
        lightImage.setSize(x, y + 10f);
        // The tint and overlay are 10 taller than the panel and start 10 below it, so both hang
        // past the bottom edge while the tiled image does not.
        lightImage.setPosition(0, -10f);
        lightImage.setColor(Color.valueOf(backgroundColor));
        addActor(lightImage);


        ////// image \\\\\\
        Actor drawable =
                new TiledBackground(x, y, AtlasAssets.drawableAtlas.findRegion(drawableName));
        drawable.setColor(new Color(1, 1, 1, drawableAlpha));
        addActor(drawable);

        ////// shadow \\\\\\
        Actor darkImage =
                new Image(TextureAssets.whiteTexture);
        darkImage.setSize(x, y + 10f);
        darkImage.setPosition(0, -10f);
        darkImage.setColor(Colors.blackThirtyFive);
        addActor(darkImage);
    }

    @Override
    public void setPosition(final float x, final float y, final int alignment) {
        // Aligned positioning always throws, so callers must use the other setPosition overloads.
        throw new UnsupportedOperationException();
    }
}
