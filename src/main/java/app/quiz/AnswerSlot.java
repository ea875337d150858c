package app.quiz;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.SoundAssets;
import app.badge.BadgeAssets;
import app.settings.AudioPlayer;
import util.Callback;

/**
 * One answer box: a stroked background that owns the input listeners, a label table above it, and
 * a corner icon hidden until one of the highlight methods runs.
 */
public class AnswerSlot extends com.badlogic.gdx.scenes.scene2d.b_2 {

  private final BadgeAssets skin;
  private final String prefix;
  private final com.badlogic.gdx.scenes.scene2d.ui.d_2 highlight;
  private final com.badlogic.gdx.scenes.scene2d.ui.g_2 valueLabel;

  private Callback<Integer> onSelect;
  private int value;

  public AnswerSlot(BadgeAssets skin, String prefix) {
    this.skin = skin;
    this.prefix = prefix;
    Q1(300f, 150f);
    // origin at center
    H1(1);

    com.badlogic.gdx.graphics.g2d.e_2 patch =
        new com.badlogic.gdx.graphics.g2d.e_2(
            AtlasAssets.drawableAtlas.h("white_stroke"),
            48, 48, 48, 48);

    com.badlogic.gdx.scenes.scene2d.ui.a_2 background =
        new com.badlogic.gdx.scenes.scene2d.ui.a_2(new y2.h_2(patch));
    background.Q1(k1(), a1());
    background.O0(new y2.d_2() {

      @Override
      public boolean i(
          InputEvent event,
          float x,
          float y,
          int pointer,
          int button) {
        AnswerSlot.this.M1(1.05f);
        return super.i(event, x, y, pointer, button);
      }

      @Override
      public void k(
          InputEvent event,
          float x,
          float y,
          int pointer,
          int button) {
        AnswerSlot.this.M1(1f);
        super.k(event, x, y, pointer, button);
      }
    });
    background.O0(
        new y2.c_2() {
          @Override
          public void b(y2.c_2.a_2 event, com.badlogic.gdx.scenes.scene2d.a_2 actor) {
            // Without a callback a selection does nothing; otherwise it reports the stored value,
            // which clearValue leaves unchanged, so a cleared slot still reports its last number.
            if (onSelect != null) {
              AudioPlayer.playMusic(SoundAssets.buttonClicked);
              onSelect.accept(value);
            }
          }
        });
    Y1(background);

    Table contentGroup = new Table();
    contentGroup.u2(true);
    // Disabled so touches fall through the label table to the background below, which holds the
    // listeners.
    contentGroup.S1(Touchable.disabled);
    Y1(contentGroup);

    valueLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2(prefix + "?", LabelStyles.regularSize55Style);
    contentGroup.v2(valueLabel);
    // centered
    valueLabel.b2(1);

    // Icons 0 and 1 are both used, so getIcons() must hold at least two entries.
    highlight = new com.badlogic.gdx.scenes.scene2d.ui.d_2(skin.getIcons()[0]);
    Y1(highlight);
    // placed at the top-right corner
    highlight.K1(k1(), a1(), 18);
    highlight.T1(false);
  }

  public void highlight() {
    highlight.a2(skin.getIcons()[1]);
    highlight.T1(true);
  }

  public int getValue() {
    return value;
  }

  public void setOnSelect(Callback<Integer> onSelect) {
    this.onSelect = onSelect;
  }

  /**
   * Only the label and icon are reset; value keeps its old number until setValue.
   */
  public void clearValue() {
    highlight.T1(false);
    valueLabel.e2(prefix + "?");
  }

  public void setValue(int value) {
    this.value = value;
    valueLabel.e2(prefix + value);
  }

  /**
   * Shows the icon using skin icon 0; AnswerRow calls this for the correct choice and highlight(),
   * with icon 1, for a wrong one.
   */
  public void unhighlight() {
    highlight.a2(skin.getIcons()[0]);
    highlight.T1(true);
  }
}
