/*
 * A fixed-size panel that draws a stretched white nine-patch background behind a centered,
 * wrapping label, and shows whatever text setMessage supplies. The box is designWidth − 200 wide
 * and 200 high.
 */
package widgets;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.config3.GameConfig;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class MessageBox extends Group {

  private final Label label;

  public MessageBox() {
    setSize(GameConfig.designWidth - 200, 200);
    // Borders of 55 pixels on each side keep the corners unscaled while the middle stretches to
    // the box size.
    var drawable = new NinePatch(AtlasAssets.drawableAtlas.findRegion("white"), 55, 55, 55, 55);
    var background = new Image(drawable);
    background.setSize(getWidth(), getHeight());
    addActor(background);
    var table = new Table();
    table.setFillParent(true);
    addActor(table);
    label = new Label("", LabelStyles.mediumSize38Style);
    label.setWrap(true);
    // 1 is the libGDX Align.center value.
    label.setAlignment(1);
    // Cell width is 20 narrower than the box, so wrapped text keeps clear of the edges.
    table.add(label).width(getWidth() - 20);
  }

  @Override
  public void setPosition(float x, float y, int pointer) {
    // Positioning by alignment is rejected; the inherited two-argument setPosition still works.
    throw new UnsupportedOperationException();
  }

  public void setMessage(String message) {
    label.setText(message);
  }
}
