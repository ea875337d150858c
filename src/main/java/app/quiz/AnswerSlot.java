/*
 * A tappable quiz answer tile that stacks a nine-patch button, a centered value label and a corner
 * icon in one 300 by 150 group. A tap enlarges the tile while pressed, then plays the click sound
 * and passes the stored value to the select callback. setValue and clearValue drive the label, and
 * highlight and unhighlight choose which of two skin icons shows.
 */
package app.quiz;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.SoundAssets;
import app.badge.BadgeAssets;
import app.settings.AudioPlayer;
import functional.Callback;

public class AnswerSlot extends com.badlogic.gdx.scenes.scene2d.Group {

  private final BadgeAssets skin;
  private final String prefix;
  private final com.badlogic.gdx.scenes.scene2d.ui.Image highlight;
  private final com.badlogic.gdx.scenes.scene2d.ui.Label valueLabel;

  private Callback<Integer> onSelect;
  private int value;

  public AnswerSlot(BadgeAssets skin, String prefix) {
    this.skin = skin;
    this.prefix = prefix;
    setSize(300f, 150f);
    // origin at center
    setOrigin(1);

    // The 48-pixel insets on each side keep the stroke's corners unstretched when the patch fills
    // 300 by 150.
    com.badlogic.gdx.graphics.g2d.NinePatch patch =
        new com.badlogic.gdx.graphics.g2d.NinePatch(
            AtlasAssets.drawableAtlas.findRegion("white_stroke"),
            48, 48, 48, 48);

    com.badlogic.gdx.scenes.scene2d.ui.Button background =
        new com.badlogic.gdx.scenes.scene2d.ui.Button(new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(patch));
    background.setSize(getWidth(), getHeight());
    background.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

      @Override
      public boolean touchDown(
          InputEvent event,
          float x,
          float y,
          int pointer,
          int button) {
        // With the origin at the center, the 5% enlargement grows evenly on all sides; touchUp
        // restores it even if the release lands outside.
        AnswerSlot.this.setScale(1.05f);
        return super.touchDown(event, x, y, pointer, button);
      }

      @Override
      public void touchUp(
          InputEvent event,
          float x,
          float y,
          int pointer,
          int button) {
        AnswerSlot.this.setScale(1f);
        super.touchUp(event, x, y, pointer, button);
      }
    });
    background.addListener(
        new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
          @Override
          public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
            // Without a callback a tap is silent; before setValue runs, the value passed on is 0.
            if (onSelect != null) {
              AudioPlayer.playMusic(SoundAssets.buttonClicked);
              onSelect.accept(value);
            }
          }
        });
    addActor(background);

    Table contentGroup = new Table();
    contentGroup.setFillParent(true);
    // Turning off touch on the label layer lets taps fall through to the button beneath.
    contentGroup.setTouchable(Touchable.disabled);
    addActor(contentGroup);

    valueLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(prefix + "?", LabelStyles.regularSize55Style);
    contentGroup.add(valueLabel);
    // centered
    valueLabel.setAlignment(1);

    // Added after the label layer so the icon draws on top; its top-right corner sits at (300,
    // 150), and it stays hidden until either highlight method runs.
    highlight = new com.badlogic.gdx.scenes.scene2d.ui.Image(skin.getIcons()[0]);
    addActor(highlight);
    // placed at the top-right corner
    highlight.setPosition(getWidth(), getHeight(), 18);
    highlight.setVisible(false);
  }

  public void highlight() {
    highlight.setDrawable(skin.getIcons()[1]);
    highlight.setVisible(true);
  }

  public int getValue() {
    return value;
  }

  public void setOnSelect(Callback<Integer> onSelect) {
    this.onSelect = onSelect;
  }

  /**
   * Hides the icon and shows the prefix with a question mark, but keeps the stored value.
   */
  public void clearValue() {
    highlight.setVisible(false);
    valueLabel.setText(prefix + "?");
  }

  public void setValue(int value) {
    this.value = value;
    valueLabel.setText(prefix + value);
  }

  public void unhighlight() {
    highlight.setDrawable(skin.getIcons()[0]);
    highlight.setVisible(true);
  }
}
