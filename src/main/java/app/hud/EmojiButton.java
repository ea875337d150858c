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
        Q1(81, 81);

        final Image iconImage = new Image(AtlasAssets.drawableAtlas.h(
                "ic_lobby_emoji_" + emojiId));
        iconImage.setTouchable(Touchable.disabled);
        // This is float division, so an iconImage.k1() of 0 yields Infinity or NaN rather than an
        // exception. Example: values 90 over 60 give 1.5.
        float aspectRatio = iconImage.a1() / iconImage.k1();
        iconImage.Q1(k1(), k1() * aspectRatio);
        iconImage.K1(k1() / 2, a1() / 2, Align.center);
        iconImage.H1(Align.center);
        Y1(iconImage);

        this.O0(new y2.d_2() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                iconImage.M1(1.1f);
                return super.i(event, x, y, pointer, button);
            }

            @Override
            public void k(InputEvent event, float x, float y, int pointer, int button) {
                iconImage.M1(1);
                // With no callback the release only puts back the value set on press. This class
                // plays no sound.
                if (onClick != null) {
                    onClick.run();
                }
                super.k(event, x, y, pointer, button);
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
