/*
 * A 1080 by 200 banner that shows question text in one large centered label, with "?" as its blank
 * state.
 */
package app.quiz;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.assets.LabelStyles;

public class QuestionPanel extends com.badlogic.gdx.scenes.scene2d.Group {
  private final com.badlogic.gdx.scenes.scene2d.ui.Label label;

  public QuestionPanel() {
    setSize(1080f, 200f);
    Table contentGroup = new Table();
    addActor(contentGroup);
    contentGroup.center();
    contentGroup.setFillParent(true);
    // The white color tag is applied only when the style's font has markup enabled; otherwise it
    // shows as literal text.
    label = new com.badlogic.gdx.scenes.scene2d.ui.Label("[#FFFFFF]?", LabelStyles.boldSize120Style);
    // centered
    label.setAlignment(1);
    contentGroup.add(label);
  }

  public void showText(String text) {
    label.setText("[#FFFFFF]" + text);
  }

  public void resetText() {
    label.setText("[#FFFFFF]?");
  }
}
