/*
 * Builds one keypad key: a nine-patch button with a centred digit label, or "C" for digit 0, sized
 * and coloured by its type. MAIN keys are 97×150 with large blue text; SUGGESTION keys are 97×97
 * with smaller red text. A click listener scales the whole key up to 1.05 while it is pressed. A
 * change listener plays the click sound and passes the key's type and digit to the registered
 * consumer. Without a consumer a click plays no sound and calls nothing.
 */
package com.ixmeren.gamebox.game.single.sudoku.entity;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.SoundAssets;
import functional.InputConsumer;
import app.settings.AudioPlayer;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public class KeyNumber extends Group {
    public enum Type {
        MAIN, SUGGESTION
    }

    private final Type type;

    private InputConsumer<Type, Integer> listener;

    private void buildButton(float height, TextureRegion background, Label.LabelStyle style, String labelColor, int digit) {
        // Keeps a 48-pixel border on every side unstretched, so the stroke outline stays sharp
        // while the centre stretches to the key size.
        NinePatch drawable = new NinePatch(background, 48, 48, 48, 48);

        Actor button = new com.badlogic.gdx.scenes.scene2d.ui.Button(new NinePatchDrawable(drawable));
        button.setSize(getWidth(), height);
        button.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                KeyNumber.this.setScale(1.05f);

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Restores normal size on release, including a release outside the key, since
                // touchUp follows every touchDown.
                KeyNumber.this.setScale(1.0f);

                super.touchUp(event, x, y, pointer, button);
            }
        });
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Sound and callback happen only after setListener has been called.
                if (listener != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    listener.accept(type, digit);
                }
            }
        });
        addActor(button);

        Table contentTable = new Table();
        contentTable.setFillParent(true);
        // The label table lies over the button, so turning off its touch lets presses reach the
        // button beneath.
        contentTable.setTouchable(Touchable.disabled);
        addActor(contentTable);
        // digit 0 is the clear key
        Label label = new Label(labelColor + (digit == 0 ? "C" : digit), style);
        contentTable.add(label);
        label.setAlignment(1);
    }

    public void setListener(InputConsumer<Type, Integer> listener) {
        this.listener = listener;
    }

    public KeyNumber(Type type, int digit) {
        super();

        this.type = type;

        // Width is 97 for both types, so SUGGESTION keys come out square.
        int height = type == Type.MAIN ? 150: 97;

        Label.LabelStyle style = type == Type.MAIN ? LabelStyles.regularSize55Style : LabelStyles.regularSize32Style;
        String labelColor = type == Type.MAIN ? "[#49a2f4]" : "[#ff5c5c]";

        setSize(97, height);
        // Centred origin, so the press scaling in buildButton grows the key evenly around its
        // middle.
        setOrigin(1);

        buildButton(height, AtlasAssets.drawableAtlas.findRegion("white_stroke"), style, labelColor, digit);
    }
}
