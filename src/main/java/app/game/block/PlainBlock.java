/*
 * A standard 94-pixel block image using the plain atlas region.
 */
package app.game.block;

import app.assets.AtlasAssets;

public class PlainBlock extends BlockImage {
  public PlainBlock() {
    super(AtlasAssets.drawableAtlas.findRegion("block"));
  }
}
