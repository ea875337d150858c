package app.hud;

import app.assets.AtlasAssets;
import app.assets.SoundAssets;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import avatar.AvatarImage;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.configuration.hud.UserInfoGadget;
import com.ixmeren.gamebox.resource.TextureAssets;
import easing.EaseFunction;
import app.settings.AudioPlayer;
import style.UiColors;
import view.ActorChangeListener;
import view.Animation2;
import app.ui2.PictureCard;

/**
 * Which children exist depends on gadget. IN_ROOM builds the invite button, host label and online
 * badge, while IN_GAME builds the network icon and its tweens. The other fields stay null.
 */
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
        if (gadget == UserInfoGadget.IN_ROOM) {
            Q1(287, 272);

            Actor background = new Image(AtlasAssets.drawableAtlas.h("in_room_avatar_frame"));
            Y1(background);

            inviteButton = new PictureCard(AtlasAssets.drawableAtlas.h("in_room_avatar_invite"));
            inviteButton.O0(new ActorChangeListener() {
                @Override
                public void onChange(ActorChangeListener.Event event, Actor actor) {
                    // With no invite callback set, a click plays no sound and does nothing.
                    if (onInviteClick != null) {
                        AudioPlayer.playMusic(SoundAssets.buttonClicked);
                        onInviteClick.run();
                    }
                }
            });
            Y1(inviteButton);
            // Starts hidden and untouchable; see setInviteVisible.
            setInviteVisible(false);

            avatarImage = new Image(TextureAssets.whiteTexture);
            avatarImage.Q1(230, 205);
            // The +2 and +7 shift the image off centre within the frame.
            avatarImage.J1((k1() / 2) - (avatarImage.k1() / 2) + 2, (a1() / 2) - (avatarImage.a1() / 2) + 7);
            avatarImage.V1(1);
            avatarImage.T1(false);
            avatarImage.setTouchable(Touchable.disabled);
            Y1(avatarImage);

            hostLabel = new Image(AtlasAssets.drawableAtlas.h("label_host_room"));
            hostLabel.J1(230 - (hostLabel.k1() / 2f), 30 - (hostLabel.a1() / 2f));
            hostLabel.T1(false);
            hostLabel.V1(2);
            Y1(hostLabel);

            onlineBadge = new Image(AtlasAssets.drawableAtlas.h("online_badge"));
            onlineBadge.J1(230 - (onlineBadge.k1() / 2f), 20);
            onlineBadge.T1(false);
            onlineBadge.V1(2);
            Y1(onlineBadge);
        } else if (gadget == UserInfoGadget.IN_GAME) {
            Q1(197, 177);

            Actor background = new Image(AtlasAssets.drawableAtlas.h("in_game_avatar_frame"));
            Y1(background);

            avatarImage = new Image(TextureAssets.whiteTexture);
            avatarImage.Q1(196, 177);
            avatarImage.V1(1);
            avatarImage.setTouchable(Touchable.disabled);
            avatarImage.T1(false);
            Y1(avatarImage);

            networkIcon = new Image(AtlasAssets.drawableAtlas.h("ic_network"));
            networkIcon.Q1(70, 60);
            networkIcon.K1(k1(), a1(), 18);
            networkIcon.V1(2);
            networkIcon.T1(false);
            Y1(networkIcon);

            tweens = new TweenManager();

            // Pulses between 0.1 and 1.0 in half-second steps. It advances only while
            // networkIcon.s1() is true; see M0.
            Timeline.H()
                    .J(Tween.T(networkIcon, 5, 0.5f).P(0.1f).H(EaseFunction.DEFAULT))
                    .J(Tween.T(networkIcon, 5, 0.5f).P(1.0f).H(EaseFunction.DEFAULT))
                    .t(-1, -1)
                    .z(tweens);
        }
    }

    @Override
    public boolean A1() {
        // tweens exists only for IN_GAME views.
        if (tweens != null) {
            tweens.b();
        }
        return super.A1();
    }

    @Override
    public void M0(float delta) {
        super.M0(delta);
        if (tweens != null && networkIcon != null && networkIcon.s1()) {
            tweens.update(delta);
        }
    }

    public void setOnInviteClick(Runnable onInviteClick) {
        this.onInviteClick = onInviteClick;
    }

    /**
     * A null avatar blanks the image, while a null load result keeps the previous drawable and
     * colour. avatarImage is null for any gadget other than IN_ROOM and IN_GAME.
     */
    public void setAvatar(TextureAssets.AvatarOwner owner, AvatarImage avatar) {
        if (gadget == UserInfoGadget.IN_ROOM) {
            if (avatar == null) {
                avatarImage.a2(null);
                avatarImage.setColor(UiColors.transparentWhite);
            } else {
                Texture textureAvatar = TextureAssets.loadPrimaryAvatar(owner, avatar, AtlasAssets.drawableAtlas.h("avatar_room_clip"));
                if (textureAvatar != null) {
                    avatarImage.a2(new Animation2(textureAvatar));
                    avatarImage.setColor(UiColors.white);
                }
            }

        } else if (gadget == UserInfoGadget.IN_GAME) {
            if (avatar == null) {
                avatarImage.a2(null);
                avatarImage.setColor(UiColors.transparentWhite);
            } else {
                Texture textureAvatar = TextureAssets.loadSecondaryAvatar(owner, avatar, AtlasAssets.drawableAtlas.h("avatar_game_clip"));
                if (textureAvatar != null) {
                    avatarImage.a2(new Animation2(textureAvatar));
                    avatarImage.setColor(UiColors.white);
                }
            }
        }

        // Runs even when loading returned null, so an older picture may still show.
        avatarImage.T1(true);
    }

    /**
     * Valid only on IN_ROOM views; hostLabel is null otherwise.
     */
    public void setHostVisible(boolean visible) {
        hostLabel.T1(visible);
    }

    /**
     * Valid only on IN_ROOM views; onlineBadge is null otherwise.
     */
    public void setOnlineVisible(boolean visible) {
        onlineBadge.T1(visible);
    }

    public void setInviteVisible(boolean visible) {
        inviteButton.T1(visible);
        // Touchability follows visibility, so a hidden button takes no touches.
        inviteButton.setTouchable(visible ? Touchable.enabled : Touchable.disabled);
    }

    public void setNetworkVisible(boolean visible) {
        // Unlike the other setters this one is guarded, so it does nothing on IN_ROOM views.
        if (networkIcon != null) {
            networkIcon.T1(visible);
        }
    }
}
