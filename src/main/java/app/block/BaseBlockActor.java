package app.block;

import com.badlogic.gdx.graphics.g2d.m_2;
import com.badlogic.gdx.scenes.scene2d.ui.d_2;

import y2.k_2;

/**
 * Base for BlockActor and PopBlock. Each instance wraps its region in a new k_2.
 */
public class BaseBlockActor extends d_2 {

  public BaseBlockActor(m_2 baseBlock) {
    super(new k_2(baseBlock));

    Q1(94, 94);
    H1(1);
  }

  public void setGridPosition(int x, int y) {
    // Cells are 102 px apart, offset from the board's lower-left corner
    K1(x * 102 + 83, y * 102 + 426, 1);
  }
}
