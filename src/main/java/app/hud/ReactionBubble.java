/*
 * A chat-bubble panel holding a centered row of six emoji buttons with ids 1 through 6, reporting
 * the tapped button's id to one replaceable callback.
 */
package app.hud;

import app.assets.AtlasAssets;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import functional.Callback;

class ReactionBubble extends Group {
    private Callback<Byte> onSelect;

    public ReactionBubble(float width, float height) {
        setSize(width, height);
        NinePatch drawable = new NinePatch(AtlasAssets.drawableAtlas.findRegion("lobby_bubble_chat"), 140, 50, 50, 80);
        Actor bg = new Image(drawable);
        bg.setSize(getWidth(), getHeight());
        addActor(bg);

        Table stickerTable = new Table();
        // The table is inset 30 on each side and spans y 53 to 134, the content area of the bubble
        // art.
        stickerTable.setBounds(30, 53, width - (30 * 2), 81);
        stickerTable.center();
        addActor(stickerTable);

        for (int i = 0; i < 6; i++) {
            final EmojiButton button = new EmojiButton((byte) (i + 1));
            stickerTable.add(button).padLeft(15).padRight(15);
            button.setOnClick(new Runnable() {
                @Override
                public void run() {
                    // With no callback set, a tap is ignored.
                    if (onSelect != null) {
                        onSelect.accept(button.getEmojiId());
                    }
                }
            });
        }
    }

    /**
     * Replaces any previous callback; passing null turns selection reporting off.
     */
    public void setOnSelect(Callback<Byte> onSelect) {
        this.onSelect = onSelect;
    }
}
