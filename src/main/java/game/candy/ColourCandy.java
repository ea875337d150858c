/*
 * Type-5 special candy that always shows the single all-colours texture; getRegion ignores the
 * colour it is given.
 */
package game.candy;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import app.effects.CandyTextures;

public class ColourCandy extends SpecialCandy {
    public ColourCandy(final CandyTextures assets, final byte colour, final int row, final int column) {
        super(assets, colour, row, column);
        this.setType((byte) 5);
        this.refreshImage();
    }

    @Override
    protected TextureRegionDrawable getRegion(final int colour) {
        return this.assets.getAllColorsCandy();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
