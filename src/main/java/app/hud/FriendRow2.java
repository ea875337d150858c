package app.hud;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.SoundAssets;
import app.avatar.AvatarImage;
import app.callback.Callback;
import app.game.config.Colors;
import app.model.DorriLiaInfo;
import app.settings.AudioPlayer;
import app.text.StringUtils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.network.restful.domain.dto.UserConnectionDto;
import com.ixmeren.gamebox.network.ws.entity.Invitation;
import com.ixmeren.gamebox.resource.TextureAssets;

/**
 * Friend row with an online tint, the friend's name and avatar. Tapping the
 * row passes an {@link Invitation} for the friend to {@link #onSelect}.
 */
public class FriendRow2 extends Group {
    private static final Color ONLINE_COLOR = Color.valueOf("#6170ab");
    private static final Color OFFLINE_COLOR = Color.valueOf("#e7e5eb");
    private static final Color ORANGE_COLOR = Color.valueOf("#F86005");

    private final CommandController controller = CommandController.INSTANCE;
    /**
     * Captured once, when the row is built. The tap handler reads roomName, roomId and roomCode
     * from this object at tap time, not at build time.
     */
    private final DorriLiaInfo sessionInfo = controller.getOnlinePageState().getRoomInfo();
    private final UserConnectionDto friend;
    private final Image statusDot;
    private final Image avatar;
    private final String displayName;
    private final Label nameLabel;
    private Callback<Invitation> onSelect;

    public FriendRow2(UserConnectionDto friend, boolean showJoinButton, float rowWidth, int maxNameChars) {
        this.friend = friend;
        Q1(rowWidth, 120f);
        H1(Align.center);

        // This is only the initial tint; setOnline and setOffline replace it later.
        Color statusColor = friend.isOnline() ? ONLINE_COLOR : OFFLINE_COLOR;
        NinePatch background = new NinePatch(
                AtlasAssets.drawableAtlas.h("white_round"),
                50, 50, 50, 50);
        statusDot = new Image(background);
        statusDot.setTouchable(Touchable.disabled);
        statusDot.Q1(k1(), a1());
        statusDot.setColor(statusColor);
        Y1(statusDot);

        // Name label centred in the row.
        Table content = new Table();
        content.setTouchable(Touchable.disabled);
        content.u2(true);
        Y1(content);

        // Truncation is for display only. The invitation below still carries the full getUserName
        // value.
        displayName = StringUtils.truncate(friend.getUserName(), maxNameChars);
        // The bracketed hex prefix is libGDX colour markup: white text on the online tint, black
        // on the offline one. It only takes effect if the style's font has markup enabled.
        nameLabel = new Label((friend.isOnline() ? "[#FFFFFF]" : "[#000000]") + displayName, LabelStyles.regularSize42Style);
        nameLabel.b2(Align.center);
        content.v2(nameLabel);

        // Avatar clip frame and placeholder portrait.
        Image avatarClip = new Image(AtlasAssets.drawableAtlas.h(
                "avatar_friend_clip"));
        avatarClip.setTouchable(Touchable.disabled);
        avatarClip.Q1(95, 95);
        avatarClip.K1(51, a1() / 2f, Align.left);
        Y1(avatarClip);
        avatar = new Image(AtlasAssets.drawableAtlas.h("default_avatar_friend"));
        avatar.setTouchable(Touchable.disabled);
        avatar.K1(56, a1() / 2f, Align.left);
        Y1(avatar);

        // Full-row transparent button that triggers the tap handler.
        Actor anchor = new com.badlogic.gdx.scenes.scene2d.ui.a_2(
                new y2.k_2(TextureAssets.whiteTexture));
        anchor.Q1(k1(), a1());
        anchor.setColor(Colors.transparentWhite);
        Y1(anchor);
        anchor.O0(new y2.d_2() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                M1(1.05f);
                return super.i(event, x, y, pointer, button);
            }

            @Override
            public void k(InputEvent event, float x, float y, int pointer, int button) {
                M1(1.0f);
                super.k(event, x, y, pointer, button);
            }
        });

        anchor.O0(new y2.c_2() {

            @Override
            public void b(y2.c_2.a_2 event, Actor actor) {
                // Without a registered callback a tap does nothing, not even the click sound.
                if (onSelect != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);

                    // When showJoinButton is false, the room fields are sent as an empty name, id
                    // -1 and an empty code. Otherwise the current session's room is sent.
                    onSelect.accept(new Invitation(friend.getEmail(), friend.getUserName(),
                            showJoinButton ? sessionInfo.roomName : "", showJoinButton ? sessionInfo.roomId : -1,
                            showJoinButton ? sessionInfo.roomCode : ""));

                }
            }
        });
    }

    public void setOnSelect(Callback<Invitation> onSelect) {
        this.onSelect = onSelect;
    }

    public UserConnectionDto getFriend() {
        return friend;
    }

    public void setAvatar(AvatarImage avatar) {
        Texture maskedTexture = TextureAssets.getMaskedTexture(avatar, AtlasAssets.drawableAtlas.h("avatar_friend_clip"));
        // A null masked texture leaves the placeholder portrait in place.
        if (maskedTexture != null) {
            y2.k_2 drawable = new y2.k_2(maskedTexture);
            this.avatar.a2(drawable);
        }
    }

    /**
     * Passing false gives the grey tint, while setOffline below uses orange instead. Both disable
     * touch on the row.
     */
    public void setOnline(boolean online) {
        statusDot.setColor(online ? ONLINE_COLOR : OFFLINE_COLOR);
        nameLabel.e2((online ? "[#FFFFFF]" : "[#000000]") + displayName);
        setTouchable(online ? Touchable.enabled : Touchable.disabled);
    }

    public void setOffline() {
        statusDot.setColor(ORANGE_COLOR);
        nameLabel.e2("[#000000]" + displayName);
        setTouchable(Touchable.disabled);
    }
}
