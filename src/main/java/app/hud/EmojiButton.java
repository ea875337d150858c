package app.hud;

import app.assets.AtlasAssets;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * Emoji icon button. The icon scales up while pressed and {@link #onClick}
 * runs when it is released.
 */
class EmojiButton extends Group {
    private final byte emojiId;
    private Runnable onClick;

    public EmojiButton(byte emojiId) {
        this.emojiId = emojiId;
        setSize(81, 81);

        final Image iconImage = new Image(AtlasAssets.drawableAtlas.findRegion(
                "ic_lobby_emoji_" + emojiId));
        iconImage.setTouchable(Touchable.disabled);
        // This is float division, so an iconImage.getWidth() of 0 yields Infinity or NaN rather than an
        // exception. Example: values 90 over 60 give 1.5.
        float aspectRatio = iconImage.getHeight() / iconImage.getWidth();
        iconImage.setSize(getWidth(), getWidth() * aspectRatio);
        iconImage.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        iconImage.setOrigin(Align.center);
        addActor(iconImage);

        this.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                iconImage.setScale(1.1f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                iconImage.setScale(1);
                // With no callback the release only puts back the value set on press. This class
                // plays no sound.
                if (onClick != null) {
                    onClick.run();
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    public void setOnClick(Runnable onClick) {
        this.onClick = onClick;
    }

    public byte getEmojiId() {
        return emojiId;
    }
}
