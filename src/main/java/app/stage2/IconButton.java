/*
 * Image of one candy texture, taken from board.getNormalCandies() by index and centred on x, y.
 */
package app.stage2;

import app.effects.CandyTextures;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

class IconButton extends Image {

    public IconButton(final CandyTextures board, final int index, final float x, final float y) {
        super(board.getNormalCandies()[index]);
        this.setOrigin(1);
        this.setPosition(x, y, 1);
    }
}
