/*
 * Special candy of type code 6 that starts with two activations. It shows booster texture set 1
 * while more than one activation remains, and set 2 once activate() brings the count down to 1 or
 * below.
 */
package game.candy;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import app.effects.CandyTextures;

public class BombCandy extends SpecialCandy {
    public BombCandy(final CandyTextures assets, final byte colour, final int row, final int column) {
        super(assets, colour, row, column);
        this.setType((byte) 6);
        this.setActivationTimes((byte) 2);
        // Redraw now, because the base constructor chose a region while the activation count was
        // still 0.
        this.refreshImage();
    }

    @Override
    protected TextureRegionDrawable getRegion(final int colour) {
        if (this.getActivationTimes() > 1) {
            return this.assets.getBoosterCandies1()[colour];
        } else {
            return this.assets.getBoosterCandies2()[colour];
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
