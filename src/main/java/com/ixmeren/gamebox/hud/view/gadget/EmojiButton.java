/*
 * Builds a square emoji button from an EmojiType: the type's atlas region is drawn centred in the
 * group, and the type's code is kept so it can be read back later. Pressing the button enlarges
 * the image. Releasing it restores the size and runs the optional callback.
 */
package com.ixmeren.gamebox.hud.view.gadget;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.configuration.game.EmojiType;

import app.assets.AtlasAssets;

class EmojiButton extends Group {

    /**
     * Copied once from the type in the constructor; EmojiPanel reads it back to report which emoji
     * was picked.
     */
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
        this.setSize(104.8f, 104.8f);
        emojiCode = emojiType.getCode();
        final Image emojiImage = new Image(AtlasAssets.drawableAtlas.findRegion(emojiType.getRegionName()));
        // Touch is disabled on the image so hits land on the group itself and reach its
        // ClickListener.
        emojiImage.setTouchable(Touchable.disabled);
        // Keep the image's aspect ratio while fitting it to 80% of the button width
        float ratio = emojiImage.getHeight() / emojiImage.getWidth();
        emojiImage.setSize(getWidth() * 0.8f, getWidth() * 0.8f * ratio);
        emojiImage.setPosition(getWidth() / 2, getHeight() / 2, 1);
        emojiImage.setOrigin(1);
        this.addActor(emojiImage);
        this.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                emojiImage.setScale(1.1f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                emojiImage.setScale(1f);
                // Runs on each release this listener receives, before ClickListener's own touchUp,
                // and is skipped while no callback is set.
                if (callback != null) callback.run();
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }
}
