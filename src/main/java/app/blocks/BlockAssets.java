package app.blocks;

import app.assets.AtlasAssets;

import sprites.Animation2;

public final class BlockAssets {
  /**
   * Field initializers run before the constructor body, so the atlas must hold its regions when
   * this class is created.
   */
  private final Animation2 blockX = new Animation2(AtlasAssets.drawableAtlas.getRegion("block-x"));
  private final Animation2[] blocks;
  private final Animation2[] shadowBlocks;


  public BlockAssets() {
    // Six slots with index 0 left null, so a block number 1 to 5 indexes the array directly.
    blocks = new Animation2[6];
    blocks[1] = new Animation2(AtlasAssets.drawableAtlas.getRegion("block-1"));
    blocks[2] = new Animation2(AtlasAssets.drawableAtlas.getRegion("block-2"));
    blocks[3] = new Animation2(AtlasAssets.drawableAtlas.getRegion("block-3"));
    blocks[4] = new Animation2(AtlasAssets.drawableAtlas.getRegion("block-4"));
    blocks[5] = new Animation2(AtlasAssets.drawableAtlas.getRegion("block-5"));
    // Same layout as blocks: index 0 stays null.
    shadowBlocks = new Animation2[6];
    shadowBlocks[1] =
        new Animation2(AtlasAssets.drawableAtlas.getRegion("block-s-1"));
    shadowBlocks[2] =
        new Animation2(AtlasAssets.drawableAtlas.getRegion("block-s-2"));
    shadowBlocks[3] =
        new Animation2(AtlasAssets.drawableAtlas.getRegion("block-s-3"));
    shadowBlocks[4] =
        new Animation2(AtlasAssets.drawableAtlas.getRegion("block-s-4"));
    shadowBlocks[5] =
        new Animation2(AtlasAssets.drawableAtlas.getRegion("block-s-5"));
  }

  public Animation2 getBlockX() {
    return blockX;
  }

  /**
   * Returns the internal array, not a copy; index 0 is null.
   */
  public Animation2[] getBlocks() {
    return blocks;
  }

  public Animation2[] getShadowBlocks() {
    return shadowBlocks;
  }
}
