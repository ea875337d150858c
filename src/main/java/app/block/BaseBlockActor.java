package app.block;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Base for BlockActor and PopBlock. Each instance wraps its region in a new TextureRegionDrawable.
 */
public class BaseBlockActor extends Image {

  public BaseBlockActor(TextureRegion baseBlock) {
    super(new TextureRegionDrawable(baseBlock));

    setSize(94, 94);
    setOrigin(1);
  }

  public void setGridPosition(int x, int y) {
    // Cells are 102 px apart, offset from the board's lower-left corner
    setPosition(x * 102 + 83, y * 102 + 426, 1);
  }
}
