package app.game.block;

public class Spacer extends com.badlogic.gdx.scenes.scene2d.b_2 {
  public Spacer(float multiplier) {
    // The square side scales the 94 block unit, e.g. 0.5 gives 47.
    float width = multiplier * 94f;
    Q1(width, width);
    // origin at center
    H1(1);
  }
}
