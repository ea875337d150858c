/*
 * Loads the block drawables from the shared drawable atlas once and hands them out by reference.
 * Both arrays have six slots with slot 0 left null, so a block type from 1 to 5 indexes them
 * directly; blocks holds the plain regions and shadowBlocks the "block-s-" regions.
 * AtlasAssets.drawableAtlas must be loaded before construction, because the blockX field
 * initializer reads it before the constructor body runs.
 */
package app.blocks;

import app.assets.AtlasAssets;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class BlockAssets {
  private final TextureRegionDrawable blockX = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("block-x"));
  private final TextureRegionDrawable[] blocks;
  private final TextureRegionDrawable[] shadowBlocks;


  public BlockAssets() {
    blocks = new TextureRegionDrawable[6];
    blocks[1] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("block-1"));
    blocks[2] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("block-2"));
    blocks[3] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("block-3"));
    blocks[4] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("block-4"));
    blocks[5] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("block-5"));
    shadowBlocks = new TextureRegionDrawable[6];
    shadowBlocks[1] =
        new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("block-s-1"));
    shadowBlocks[2] =
        new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("block-s-2"));
    shadowBlocks[3] =
        new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("block-s-3"));
    shadowBlocks[4] =
        new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("block-s-4"));
    shadowBlocks[5] =
        new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("block-s-5"));
  }

  public TextureRegionDrawable getBlockX() {
    return blockX;
  }

  /**
   * Returns the internal array itself, so a write by a caller changes what every other user sees.
   */
  public TextureRegionDrawable[] getBlocks() {
    return blocks;
  }

  public TextureRegionDrawable[] getShadowBlocks() {
    return shadowBlocks;
  }
}
