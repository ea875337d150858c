/*
 * Lays out one EmojiButton per EmojiType in a fixed-size column over a tinted nine-patch
 * background. When a button is released, its code goes to a single listener.
 */
package com.ixmeren.gamebox.hud.view.gadget;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.configuration.game.EmojiType;

import app.assets.AtlasAssets;
import functional.Callback;
import app.game.config.Colors;

class EmojiPanel extends Group {

    /**
     * Read when a click happens rather than captured, so setListener may be called after
     * construction or replaced later; while it is null, clicks are dropped.
     */
    private Callback<Byte> listener;

    public void setListener(Callback<Byte> listener) {
        this.listener = listener;
    }

    public EmojiPanel() {
        super();
        setSize(104.8f, 680f);
        // The four 25-pixel insets keep the region's corners unstretched while its middle
        // stretches to fill the panel.
        NinePatch background9 = new NinePatch(AtlasAssets.drawableAtlas.findRegion("panel_emoji"), 25, 25, 25, 25);
        Actor background = new Image(background9);
        background.setSize(getWidth(), getHeight());
        background.setColor(Colors.blackThirtyFive);
        addActor(background);
        EmojiType[] emojiTypes = EmojiType.values();
        int counter = 0;
        // Stack one button per emoji type from the bottom up
        for (final EmojiType emojiType : emojiTypes) {
            final EmojiButton button = new EmojiButton(emojiType);
            // Enum order decides position. If getHeight() returns 104.8, the third button (counter 2)
            // gets 104.8 * 2 + 10 = 219.6.
            button.setPosition(0f, button.getHeight() * counter + 10f);
            button.setCallback(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        // Each runnable captures its own final button, so the code sent is that
                        // button's, not the last one built by the loop.
                        listener.accept(button.getEmojiCode());
                    }
                }
            });
            addActor(button);
            counter++;
        }
    }
}
