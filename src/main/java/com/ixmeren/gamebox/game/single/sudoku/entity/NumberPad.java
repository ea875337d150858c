/*
 * Lays out two rows of ten keys, digits 0 to 9 where 0 is the clear key, inside a 1080×320 group.
 * The MAIN row sits at the bottom and the SUGGESTION row 170 pixels above it. Every key forwards
 * its type and digit to the pad's single listener, so one consumer handles both value and hint
 * input.
 */
package com.ixmeren.gamebox.game.single.sudoku.entity;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.ArrayList;
import java.util.List;

import functional.InputConsumer;

public class NumberPad extends Group {
    private InputConsumer<KeyNumber.Type, Integer> listener;

    public void setListener(InputConsumer<KeyNumber.Type, Integer> listener) {
        this.listener = listener;
    }

    public NumberPad() {
        super();
        setSize(1080, 320);

        List<KeyNumber> numbers = new ArrayList<>();

        Group numbersGroup = new Group();
        numbersGroup.setSize(getWidth(), 150);
        addActor(numbersGroup);

        Table mainTable = new Table();
        numbersGroup.addActor(mainTable);
        mainTable.setFillParent(true);
        mainTable.center();

        for (int i = 0; i <= 9; i++) {
            KeyNumber keyNumber = new KeyNumber(KeyNumber.Type.MAIN, i);
            numbers.add(keyNumber);

            // Each key is 97 wide with 5 of padding on each side, so a row spans 10 × 107 = 1070
            // pixels, just inside the 1080 width.
            mainTable.add(keyNumber).pad(5.0f);
        }

        Group suggestionsGroup = new Group();
        suggestionsGroup.setSize(getWidth(), 150);
        suggestionsGroup.setPosition(0, 170);
        addActor(suggestionsGroup);

        Table suggestionTable = new Table();
        suggestionsGroup.addActor(suggestionTable);
        suggestionTable.setFillParent(true);
        suggestionTable.center();

        for (int i = 0; i <= 9; i++) {
            KeyNumber keyNumber = new KeyNumber(KeyNumber.Type.SUGGESTION, i);
            numbers.add(keyNumber);

            suggestionTable.add(keyNumber).pad(5.0f);
        }

        for (KeyNumber number : numbers) {
            // Each key reads the pad's listener field at click time, so setListener may be called
            // after construction.
            number.setListener(new InputConsumer<KeyNumber.Type, Integer>() {
                @Override
                public void accept(KeyNumber.Type o1, Integer o2) {
                    listener.accept(o1, o2);
                }
            });
        }
    }
}
