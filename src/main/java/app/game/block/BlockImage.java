package app.game.block;

import com.badlogic.gdx.graphics.g2d.m_2;

public class BlockImage extends com.badlogic.gdx.scenes.scene2d.ui.d_2 {
  public BlockImage(m_2 image) {
    super(new y2.k_2(image));
    // The 94, 94 here is the same unit Spacer scales by its multiplier.
    Q1(94, 94);
    // origin at center
    H1(1);
  }
}
