package com.ixmeren.gamebox.hud.view.gadget;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.configuration.game.EmojiType;

import app.assets.AtlasAssets;

/**
 * Button for one EmojiType. It keeps only the type's byte code, and a press is reported through
 * the callback.
 */
class EmojiButton extends Group {

    private final byte emojiCode;
    private Runnable callback;

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public byte getEmojiCode() {
        return emojiCode;
    }

    public EmojiButton(EmojiType emojiType) {
        super();
        this.Q1(104.8f, 104.8f);
        emojiCode = emojiType.getCode();
        final Image emojiImage = new Image(AtlasAssets.drawableAtlas.h(emojiType.getRegionName()));
        emojiImage.S1(Touchable.disabled);
        // Keep the image's aspect ratio while fitting it to 80% of the button width
        float ratio = emojiImage.a1() / emojiImage.k1();
        emojiImage.Q1(k1() * 0.8f, k1() * 0.8f * ratio);
        emojiImage.K1(k1() / 2, a1() / 2, 1);
        emojiImage.H1(1);
        this.Y1(emojiImage);
        this.O0(new y2.d_2() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                emojiImage.M1(1.1f);
                return super.i(event, x, y, pointer, button);
            }

            @Override
            public void k(InputEvent event, float x, float y, int pointer, int button) {
                emojiImage.M1(1f);
                // Runs after the scale returns to 1. A null callback is skipped, so the callback
                // can be set after construction.
                if (callback != null) callback.run();
                super.k(event, x, y, pointer, button);
            }
        });
    }
}
