/*
 * A row of three quiz answer slots. dealValues stores the correct value and shuffles it with two
 * others into the slots. A tap on any slot forwards its value to the one onAnswer callback,
 * highlightChoice then marks the picked slot, and resetSlots blanks them for the next round.
 */
package app.quiz;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.badge.BadgeAssets;
import functional.Callback;

public class AnswerRow extends com.badlogic.gdx.scenes.scene2d.Group {
  private final List<AnswerSlot> slots;

  private int correctValue;
  private Callback<Integer> onAnswer;

  public AnswerRow(BadgeAssets skin, String prefix) {
    setSize(1080f, 150f);
    slots = new ArrayList<>();

    com.badlogic.gdx.scenes.scene2d.Group contentGroup =
        new com.badlogic.gdx.scenes.scene2d.Group();
    contentGroup.setSize(getWidth(), 150f);
    addActor(contentGroup);

    Table horizontalLayout = new Table();
    contentGroup.addActor(horizontalLayout);
    horizontalLayout.setFillParent(true);
    horizontalLayout.center();

    AnswerSlot answerSlot;
    for (int i = 0; i < 3; i++) {
      answerSlot = new AnswerSlot(skin, prefix);
      slots.add(answerSlot);
      horizontalLayout.add(answerSlot).pad(30f);
    }

    // setOnAnswer must run before any tap, because the forwarding callback reads onAnswer only at
    // tap time.
    for (AnswerSlot v : slots) {
      v.setOnSelect(
          new Callback<Integer>() {
            @Override
            public void accept(Integer v) {
              onAnswer.accept(v);
            }
          });
    }
  }

  public void highlightChoice(int choice) {
    for (AnswerSlot slot : slots) {
      // Matching is by value, so if another value equals the correct one both slots get the same
      // mark; a correct pick shows icon 0 and a wrong one icon 1.
      if (slot.getValue() == choice) {
        if (correctValue == choice) {
          slot.unhighlight();
        } else {
          slot.highlight();
        }
      }
    }
  }

  public void setOnAnswer(Callback<Integer> onAnswer) {
    this.onAnswer = onAnswer;
  }

  public List<Integer> dealValues(int correctValue, int v2, int v3) {
    this.correctValue = correctValue;
    List<Integer> answerValues = new ArrayList<>(3);
    answerValues.add(correctValue);
    answerValues.add(v2);
    answerValues.add(v3);
    Collections.shuffle(answerValues);
    // For dealValues(7, 5, 9) the shuffle might give [9, 7, 5], putting 9 in slot 0; the list
    // comes back in slot order.
    for (int i = 0; i < answerValues.size(); i++) {
      slots.get(i).setValue(answerValues.get(i));
    }
    return answerValues;
  }

  /**
   * Only labels and icons are reset; each slot keeps its last value, which a tap still reports.
   */
  public void resetSlots() {
    for (AnswerSlot slot : slots) {
      slot.clearValue();
    }
  }
}
