/*
 * Type-4 striped special whose fixed orientation chooses between the horizontal and vertical
 * texture sets, indexed by colour.
 */
package game.candy;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import app.effects.CandyTextures;

public class StripeCandy extends SpecialCandy {
    /**
     * Although final, this is still false while the base constructor calls getRegion, so the
     * vertical set is chosen at first; the refreshImage call after assignment corrects it.
     */
    private final boolean horizontal;

    public StripeCandy(final CandyTextures assets, final byte colour, final int row, final int column, final boolean horizontal) {
        super(assets, colour, row, column);
        this.horizontal = horizontal;
        this.setType((byte) 4);
        this.refreshImage();
    }

    @Override
    protected TextureRegionDrawable getRegion(final int colour) {
        if (this.horizontal) {
            return this.assets.getHorizontalCandies()[colour];
        } else {
            return this.assets.getVerticalCandies()[colour];
        }
    }

    public boolean isHorizontal() {
        return this.horizontal;
    }

    @Override
    public String toString() {
        return "StripeCandy{" +
                "horizontal=" + this.horizontal +
                "} " + super.toString();
    }
}
