/*
 * Scene2D group for one player's side of the quiz duel: a 1080 by 960 background, a question panel
 * near the top and a row of answer slots near the bottom. Callers drive it through showQuestion,
 * reset, setActive and lock, which switch whether the answer row takes touches. Once lock sets the
 * locked flag, no method here enables touches again. An answer picked in the row is passed on to
 * the callback given to setOnSelected.
 */
package com.ixmeren.gamebox.game.dual.tortavel.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.resource.TextureAssets;

import java.util.List;

import app.badge.BadgeAssets;
import app.game.config.Colors;
import app.quiz.AnswerRow;
import app.quiz.QuestionPanel;
import functional.Callback;

public class Board extends Group {
    private static final Color blueBackground = Color.valueOf("#2A2C48");
    private static final Color redBackground = Color.valueOf("#2A2C48");

    public enum Type {
        RED, BLUE
    }

    private final QuestionPanel questionPanel;
    private final AnswerRow answerRow;
    private Callback<Integer> onAnswer;
    private boolean locked;

    public Board(BadgeAssets badgeAssets, Type type) {
        setSize(1080f, 960f);
        // Alignment 1 is libGDX Align.center, so scaling and rotation pivot on the board's middle
        // at (540, 480).
        setOrigin(1);

        Image background = new Image(TextureAssets.whiteTexture);
        addActor(background);
        background.setSize(getWidth(), getHeight());
        background.setColor(type == Type.RED ? redBackground : blueBackground);

        questionPanel = new QuestionPanel();
        addActor(questionPanel);
        // Alignment 2 is Align.top, so the panel's top edge sits at y 860 and it is centred on x
        // 540.
        questionPanel.setPosition(getWidth() / 2, getHeight() - 100f, 2);

        answerRow = new AnswerRow(badgeAssets, type == Type.RED ? "[#ff5c5c]" : "[#49a2f4]");
        addActor(answerRow);
        // Alignment 4 is Align.bottom, so the row's bottom edge sits at y 200 and it is centred on
        // x 540.
        answerRow.setPosition(getWidth() / 2, 200f, 4);
        answerRow.setOnAnswer(new Callback<Integer>() {
            @Override
            public void accept(Integer answer) {
                // The row is disabled after a pick, so it takes no further taps until showQuestion
                // enables it again.
                if (!locked) answerRow.setTouchable(Touchable.disabled);
                onAnswer.accept(answer);
            }
        });
    }

    public void setOnSelected(Callback<Integer> onAnswer) {
        this.onAnswer = onAnswer;
    }

    public void reset() {
        questionPanel.resetText();
        if (!locked) answerRow.setTouchable(Touchable.disabled);
        answerRow.resetSlots();
    }

    public void disableAnswers() {
        answerRow.setTouchable(Touchable.disabled);
    }

    public void setActive(boolean active) {
        setColor(active ? Colors.whiteHalf : Colors.white);
        if (!locked) answerRow.setTouchable(active ? Touchable.disabled : Touchable.enabled);
    }

    public void lock() {
        locked = true;
        answerRow.setTouchable(Touchable.disabled);
    }

    public List<Integer> showQuestion(String question, int correctAnswer, int fakeAnswer1, int fakeAnswer2) {
        if (!locked) answerRow.setTouchable(Touchable.enabled);
        questionPanel.showText(question);
        return answerRow.dealValues(correctAnswer, fakeAnswer1, fakeAnswer2);
    }

    public void highlightChoice(int index) {
        answerRow.highlightChoice(index);
    }
}
