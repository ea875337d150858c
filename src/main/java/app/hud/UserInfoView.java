/*
 * Shows a player's avatar in one of two layouts chosen by the gadget kind. The in-room layout has
 * a frame with an invite button, host label and online badge; the in-game layout has a smaller
 * frame with a pulsing network icon. The constructor builds only its layout's children and leaves
 * the others null, and the setters toggle those children. setAvatar loads and clips the picture
 * through the texture helpers. In the in-game layout, the view's own TweenManager fades the
 * network icon while it is visible, and remove stops all its tweens.
 */
package app.hud;

import app.assets.AtlasAssets;
import app.assets.SoundAssets;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.configuration.hud.UserInfoGadget;
import com.ixmeren.gamebox.resource.TextureAssets;
import aurelienribon.tweenengine.equations.Linear;
import app.settings.AudioPlayer;
import app.game.config.Colors;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import app.ui2.PictureCard;

public class UserInfoView extends Group {
    private final UserInfoGadget gadget;
    private Image avatarImage;
    private PictureCard inviteButton;
    private Image hostLabel;
    private Image onlineBadge;
    private Image networkIcon;
    private TweenManager tweens;
    private Runnable onInviteClick;

    public UserInfoView(UserInfoGadget gadget) {
        this.gadget = gadget;
        // For any gadget value other than these two, no children are built and every field except
        // gadget stays null.
        if (gadget == UserInfoGadget.IN_ROOM) {
            setSize(287, 272);

            Actor background = new Image(AtlasAssets.drawableAtlas.findRegion("in_room_avatar_frame"));
            addActor(background);

            inviteButton = new PictureCard(AtlasAssets.drawableAtlas.findRegion("in_room_avatar_invite"));
            // The click sound plays and the callback runs only once a callback has been set; taps
            // before that do nothing.
            inviteButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    if (onInviteClick != null) {
                        AudioPlayer.playMusic(SoundAssets.buttonClicked);
                        onInviteClick.run();
                    }
                }
            });
            addActor(inviteButton);
            // The invite button starts hidden and untouchable until setInviteVisible(true).
            setInviteVisible(false);

            avatarImage = new Image(TextureAssets.whiteTexture);
            avatarImage.setSize(230, 205);
            // Centered in the frame, then nudged 2 right and 7 up.
            avatarImage.setPosition((getWidth() / 2) - (avatarImage.getWidth() / 2) + 2, (getHeight() / 2) - (avatarImage.getHeight() / 2) + 7);
            avatarImage.setZIndex(1);
            avatarImage.setVisible(false);
            // Added after the invite button but made untouchable, so it does not swallow touches
            // meant for actors beneath it.
            avatarImage.setTouchable(Touchable.disabled);
            addActor(avatarImage);

            hostLabel = new Image(AtlasAssets.drawableAtlas.findRegion("label_host_room"));
            // Centers the host label on the point (230, 30).
            hostLabel.setPosition(230 - (hostLabel.getWidth() / 2f), 30 - (hostLabel.getHeight() / 2f));
            hostLabel.setVisible(false);
            hostLabel.setZIndex(2);
            addActor(hostLabel);

            onlineBadge = new Image(AtlasAssets.drawableAtlas.findRegion("online_badge"));
            onlineBadge.setPosition(230 - (onlineBadge.getWidth() / 2f), 20);
            onlineBadge.setVisible(false);
            onlineBadge.setZIndex(2);
            addActor(onlineBadge);
        } else if (gadget == UserInfoGadget.IN_GAME) {
            setSize(197, 177);

            Actor background = new Image(AtlasAssets.drawableAtlas.findRegion("in_game_avatar_frame"));
            addActor(background);

            avatarImage = new Image(TextureAssets.whiteTexture);
            avatarImage.setSize(196, 177);
            avatarImage.setZIndex(1);
            avatarImage.setTouchable(Touchable.disabled);
            avatarImage.setVisible(false);
            addActor(avatarImage);

            networkIcon = new Image(AtlasAssets.drawableAtlas.findRegion("ic_network"));
            networkIcon.setSize(70, 60);
            // Align 18 is top-right in libGDX, so the icon's top-right corner sits on the frame's
            // top-right corner.
            networkIcon.setPosition(getWidth(), getHeight(), 18);
            networkIcon.setZIndex(2);
            networkIcon.setVisible(false);
            addActor(networkIcon);

            tweens = new TweenManager();

            // Pulses between 0.1 and 1.0 in half-second steps. It advances only while
            // networkIcon.isVisible() is true; see act.
            Timeline.createSequence()
                    .push(Tween.to(networkIcon, 5, 0.5f).target(0.1f).ease(Linear.INOUT))
                    .push(Tween.to(networkIcon, 5, 0.5f).target(1.0f).ease(Linear.INOUT))
                    .repeat(-1, -1)
                    .start(tweens);
        }
    }

    @Override
    public boolean remove() {
        // Killing the tweens stops the endless pulse before the view leaves its parent; nothing
        // restarts the pulse if the view is added again.
        if (tweens != null) {
            tweens.killAll();
        }
        return super.remove();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // While the icon is hidden, the pulse freezes at its current alpha and resumes from there
        // when the icon is shown again.
        if (tweens != null && networkIcon != null && networkIcon.isVisible()) {
            tweens.update(delta);
        }
    }

    public void setOnInviteClick(Runnable onInviteClick) {
        this.onInviteClick = onInviteClick;
    }

    /**
     * A null avatar clears the picture and tints it transparent. A non-null avatar is clipped by a
     * layout-specific region, and if the loader returns null, the previous picture and tint stay.
     * In every case the image is then made visible.
     */
    public void setAvatar(TextureAssets.AvatarOwner owner, FileHandle avatar) {
        if (gadget == UserInfoGadget.IN_ROOM) {
            if (avatar == null) {
                avatarImage.setDrawable(null);
                avatarImage.setColor(Colors.transparentWhite);
            } else {
                Texture textureAvatar = TextureAssets.loadPrimaryAvatar(owner, avatar, AtlasAssets.drawableAtlas.findRegion("avatar_room_clip"));
                if (textureAvatar != null) {
                    avatarImage.setDrawable(new TextureRegionDrawable(textureAvatar));
                    avatarImage.setColor(Colors.white);
                }
            }

        } else if (gadget == UserInfoGadget.IN_GAME) {
            if (avatar == null) {
                avatarImage.setDrawable(null);
                avatarImage.setColor(Colors.transparentWhite);
            } else {
                Texture textureAvatar = TextureAssets.loadSecondaryAvatar(owner, avatar, AtlasAssets.drawableAtlas.findRegion("avatar_game_clip"));
                if (textureAvatar != null) {
                    avatarImage.setDrawable(new TextureRegionDrawable(textureAvatar));
                    avatarImage.setColor(Colors.white);
                }
            }
        }

        avatarImage.setVisible(true);
    }

    /**
     * Valid only for the in-room layout, where the host label, online badge and invite button are
     * created.
     */
    public void setHostVisible(boolean visible) {
        hostLabel.setVisible(visible);
    }

    public void setOnlineVisible(boolean visible) {
        onlineBadge.setVisible(visible);
    }

    public void setInviteVisible(boolean visible) {
        inviteButton.setVisible(visible);
        inviteButton.setTouchable(visible ? Touchable.enabled : Touchable.disabled);
    }

    public void setNetworkVisible(boolean visible) {
        // Guarded because only the in-game layout creates the network icon; in the in-room layout
        // this call does nothing.
        if (networkIcon != null) {
            networkIcon.setVisible(visible);
        }
    }
}
