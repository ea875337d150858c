package com.ixmeren.gamebox.hud.view.gadget;

import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.configuration.game.EmojiType;

import app.assets.AtlasAssets;
import callback.Callback;
import app.game.config.Colors;

/**
 * Strip with one EmojiButton per EmojiType value. A press is forwarded to the listener as that
 * button's byte code.
 */
class EmojiPanel extends Group {

    private Callback<Byte> listener;

    public void setListener(Callback<Byte> listener) {
        this.listener = listener;
    }

    public EmojiPanel() {
        super();
        Q1(104.8f, 680f);
        e_2 background9 = new e_2(AtlasAssets.drawableAtlas.h("panel_emoji"), 25, 25, 25, 25);
        Actor background = new Image(background9);
        background.Q1(k1(), a1());
        background.o(Colors.blackThirtyFive);
        Y1(background);
        EmojiType[] emojiTypes = EmojiType.values();
        int counter = 0;
        // Stack one button per emoji type from the bottom up
        for (final EmojiType emojiType : emojiTypes) {
            final EmojiButton button = new EmojiButton(emojiType);
            // Enum order decides position. If a1() returns 104.8, the third button (counter 2)
            // gets 104.8 * 2 + 10 = 219.6.
            button.J1(0f, button.a1() * counter + 10f);
            button.setCallback(new Runnable() {
                @Override
                public void run() {
                    // Checked at press time, so a listener set after construction still receives
                    // codes.
                    if (listener != null) {
                        listener.accept(button.getEmojiCode());
                    }
                }
            });
            Y1(button);
            counter++;
        }
    }
}
