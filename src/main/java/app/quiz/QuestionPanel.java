package app.quiz;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.assets.LabelStyles;

public class QuestionPanel extends com.badlogic.gdx.scenes.scene2d.b_2 {
  private final com.badlogic.gdx.scenes.scene2d.ui.g_2 label;

  public QuestionPanel() {
    Q1(1080f, 200f);
    Table contentGroup = new Table();
    Y1(contentGroup);
    contentGroup.y2();
    contentGroup.u2(true);
    label = new com.badlogic.gdx.scenes.scene2d.ui.g_2("[#FFFFFF]?", LabelStyles.boldSize120Style);
    // centered
    label.b2(1);
    contentGroup.v2(label);
  }

  /**
   * The white colour tag is added on every call, so callers pass plain text without markup.
   */
  public void showText(String text) {
    label.e2("[#FFFFFF]" + text);
  }

  /**
   * Restores the same placeholder the constructor sets.
   */
  public void resetText() {
    label.e2("[#FFFFFF]?");
  }
}
