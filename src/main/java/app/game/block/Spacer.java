/*
 * Empty group sized as a multiple of one block: 1.5 gives 141 by 141.
 */
package app.game.block;

public class Spacer extends com.badlogic.gdx.scenes.scene2d.Group {
  public Spacer(float multiplier) {
    float width = multiplier * 94f;
    setSize(width, width);
    // origin at center
    setOrigin(1);
  }
}
