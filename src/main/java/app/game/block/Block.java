/*
 * A grid cell image whose byte type, 0 to 5, picks a palette drawable, with 0 meaning hidden; it
 * also records its grid position and can swap to a cross image while highlighted.
 */
package app.game.block;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.assets.AtlasAssets;
import app.blocks.BlockAssets;
import app.game.config.Colors;
import shooting.Coordinate;

public class Block extends BlockImage {
  protected final BlockAssets palette;
  protected byte type;
  private final Coordinate cell;

  public Block(BlockAssets palette) {
    super(AtlasAssets.drawableAtlas.findRegion("block"));
    this.palette = palette;
    this.cell = new Coordinate();
  }

  /**
   * Looks up the atlas region named after the type, so 3 gives "block-3"; no range check happens
   * here.
   */
  public static TextureRegion imageFor(byte type) {
    return AtlasAssets.drawableAtlas.findRegion("block-" + type);
  }

  public byte getType() {
    return type;
  }

  public boolean isType(byte type) {
    return this.type == type;
  }

  public void setType(byte type) {
    if (type < 0 || type > 5) {
      type = 1;
    }
    this.type = type;
    if (this.type == 0) {
      setVisible(false);
    } else {
      setColor(Colors.white);
      setDrawable(palette.getBlocks()[type]);
      setVisible(true);
    }
  }

  public void setCell(int i, int j) {
    this.cell.i = i;
    this.cell.j = j;
  }

  /**
   * Visibility is left alone; un-highlighting redraws the current type's palette image in plain
   * white.
   */
  public void setHighlighted(boolean highlighted) {
    com.badlogic.gdx.graphics.Color color;
    if (highlighted) {
      setDrawable(this.palette.getBlockX());
      color = Colors.whiteQuarter;
    } else {
      setDrawable(this.palette.getBlocks()[this.type]);
      color = Colors.white;
    }
    setColor(color);
  }
}
