package app.game.block;

import com.badlogic.gdx.graphics.g2d.m_2;

import app.assets.AtlasAssets;
import app.blocks.BlockAssets;
import app.game.config.Colors;
import shooting.Coordinate;

public class Block extends BlockImage {
  protected final BlockAssets palette;
  protected byte type;
  private final Coordinate cell;

  public Block(BlockAssets palette) {
    super(AtlasAssets.drawableAtlas.h("block"));
    this.palette = palette;
    this.cell = new Coordinate();
  }

  public static m_2 imageFor(byte type) {
    return AtlasAssets.drawableAtlas.h("block-" + type);
  }

  public byte getType() {
    return type;
  }

  public boolean isType(byte type) {
    return this.type == type;
  }

  public void setType(byte type) {
    // Types outside 0..5 fall back to 1; type 0 hides the block instead of choosing an image.
    if (type < 0 || type > 5) {
      type = 1;
    }
    this.type = type;
    if (this.type == 0) {
      T1(false);
    } else {
      o(Colors.white);
      // The clamped type is the index, so getBlocks() needs at least six entries.
      a2(palette.getBlocks()[type]);
      T1(true);
    }
  }

  public void setCell(int i, int j) {
    this.cell.i = i;
    this.cell.j = j;
  }

  public void setHighlighted(boolean highlighted) {
    com.badlogic.gdx.graphics.b_2 color;
    if (highlighted) {
      a2(this.palette.getBlockX());
      color = Colors.whiteQuarter;
    } else {
      // Restores the image for the current type; with type 0 this reads getBlocks()[0].
      a2(this.palette.getBlocks()[this.type]);
      color = Colors.white;
    }
    o(color);
  }
}
