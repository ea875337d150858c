package app.hud;

import app.assets.SoundAssets;
import functional.Callback;
import app.settings.AudioPlayer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

/**
 * Panel of emoji reactions. Picking one plays the click sound, passes its id
 * to the registered callback and hides the panel.
 */
public class EmojiPanel extends Group {

    /** Invoked with the selected emoji id. */
    private Callback<Byte> onEmojiSelected;
    private boolean cooldownActive;

    public EmojiPanel() {
        setSize(734, 147);
        setOrigin(Align.left);

        final ReactionBubble bubble = new ReactionBubble(getWidth(), getHeight());
        addActor(bubble);
        bubble.setOnSelect(new Callback<Byte>() {
            @Override
            public void accept(Byte emojiId) {
                // With no registered callback a pick is ignored entirely, including the reset
                // below.
                if (onEmojiSelected != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    onEmojiSelected.accept(emojiId);
                    // This runs after the callback, so the callback sees the panel before
                    // resetState.
                    resetState();
                }
            }
        });
        // The panel starts in the same state it returns to after every pick.
        resetState();
    }

    public void resetState() {
        cooldownActive = false;
        setVisible(false);
    }

    public void setOnEmojiSelected(Callback<Byte> onEmojiSelected) {
        this.onEmojiSelected = onEmojiSelected;
    }
}
