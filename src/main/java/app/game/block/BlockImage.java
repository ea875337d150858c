/*
 * A scene2d image of one texture region fixed at 94 by 94, the block size the other images share.
 */
package app.game.block;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class BlockImage extends com.badlogic.gdx.scenes.scene2d.ui.Image {
  public BlockImage(TextureRegion image) {
    super(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(image));
    setSize(94, 94);
    // origin at center
    setOrigin(1);
  }
}
