/*
 * A block image whose atlas region, popblock-1 or popblock-2, is picked by the flag.
 */
package app.block;

import app.assets.AtlasAssets;

public class PopBlock extends BaseBlockActor {

  public PopBlock(final boolean useFirst) {
    super(AtlasAssets.drawableAtlas.findRegion(useFirst ? "popblock-1" : "popblock-2"));
  }
}
