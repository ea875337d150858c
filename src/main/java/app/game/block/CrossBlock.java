/*
 * Shows the atlas cross image, tinted half white, at standard block size.
 */
package app.game.block;

import app.assets.AtlasAssets;
import app.game.config.Colors;

public class CrossBlock extends BlockImage {
  public CrossBlock() {
    super(AtlasAssets.drawableAtlas.findRegion("block-x"));
    this.setColor(Colors.whiteHalf);
  }
}
