package com.ixmeren.gamebox.game.single.sudoku.entity;

import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.graphics.g2d.m_2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.g_2;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.SoundAssets;
import function.InputConsumer;
import app.settings.AudioPlayer;
import y2.c_2;
import y2.d_2;
import y2.h_2;

/**
 * One pad key carrying a digit from 0 to 9 and its row type. MAIN keys are 150 high with blue
 * labels; SUGGESTION keys are 97 high with red labels.
 */
public class KeyNumber extends Group {
    public enum Type {
        MAIN, SUGGESTION
    }

    private final Type type;

    private InputConsumer<Type, Integer> listener;

    private void buildButton(float height, m_2 background, g_2.a_2 style, String labelColor, int digit) {
        e_2 drawable = new e_2(background, 48, 48, 48, 48);

        Actor button = new com.badlogic.gdx.scenes.scene2d.ui.a_2(new h_2(drawable));
        button.Q1(k1(), height);
        button.O0(new d_2() {

            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                // Set to 1.05 on touch-down and back to 1.0 on touch-up.
                KeyNumber.this.M1(1.05f);

                return super.i(event, x, y, pointer, button);
            }

            @Override
            public void k(InputEvent event, float x, float y, int pointer, int button) {
                KeyNumber.this.M1(1.0f);

                super.k(event, x, y, pointer, button);
            }
        });
        button.O0(new c_2() {
            @Override
            public void b(c_2.a_2 event, Actor actor) {
                // Without a listener a click does nothing, not even the sound. The digit passed on
                // is the one captured when the key was built.
                if (listener != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    listener.accept(type, digit);
                }
            }
        });
        Y1(button);

        Table contentTable = new Table();
        contentTable.u2(true);
        // The label table ignores touches so that presses reach the button underneath it.
        contentTable.setTouchable(Touchable.disabled);
        Y1(contentTable);
        // digit 0 is the clear key
        g_2 label = new g_2(labelColor + (digit == 0 ? "C" : digit), style);
        contentTable.v2(label);
        label.b2(1);
    }

    public void setListener(InputConsumer<Type, Integer> listener) {
        this.listener = listener;
    }

    public KeyNumber(Type type, int digit) {
        super();

        this.type = type;

        int height = type == Type.MAIN ? 150: 97;

        g_2.a_2 style = type == Type.MAIN ? LabelStyles.regularSize55Style : LabelStyles.regularSize32Style;
        String labelColor = type == Type.MAIN ? "[#49a2f4]" : "[#ff5c5c]";

        Q1(97, height);
        H1(1);

        buildButton(height, AtlasAssets.drawableAtlas.h("white_stroke"), style, labelColor, digit);
    }
}
