/*
 * Builds a tappable friend row of a given width and 120 high. A tinted rounded background, a
 * centred name label and an avatar over a clip frame are stacked with touch disabled, and a
 * transparent row-sized button added last receives the taps. Pressing that button scales the whole
 * row, and a completed click sends an Invitation built from the friend. When showJoinButton is
 * true, that invitation also carries the room info taken from the controller when the row was
 * made. setAvatar, setOnline and setOffline change the avatar, tint, text colour and touch
 * handling after construction.
 */
package app.hud;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.SoundAssets;
import com.badlogic.gdx.files.FileHandle;
import functional.Callback;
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

    /**
     * Field initialisers run in order before the constructor body, so this controller is already
     * set when sessionInfo below reads the room info.
     */
    private final CommandController controller = CommandController.INSTANCE;
    /**
     * Captured once, when the row is built. The tap handler reads name, roomId and password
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
        setSize(rowWidth, 120f);
        setOrigin(Align.center);

        // Only the first tint comes from isOnline here; setOnline and setOffline recolour the row
        // later.
        Color statusColor = friend.isOnline() ? ONLINE_COLOR : OFFLINE_COLOR;
        // The 50-unit borders keep the rounded corners fixed while the patch stretches to rowWidth
        // by 120.
        NinePatch background = new NinePatch(
                AtlasAssets.drawableAtlas.findRegion("white_round"),
                50, 50, 50, 50);
        statusDot = new Image(background);
        // Each decorative child has touch disabled, so hits inside the row reach only the anchor
        // button added last.
        statusDot.setTouchable(Touchable.disabled);
        statusDot.setSize(getWidth(), getHeight());
        statusDot.setColor(statusColor);
        addActor(statusDot);

        // Name label centred in the row.
        Table content = new Table();
        content.setTouchable(Touchable.disabled);
        content.setFillParent(true);
        addActor(content);

        displayName = StringUtils.truncate(friend.getUserName(), maxNameChars);
        // White text goes with the darker online tint and black text with the light offline tint.
        nameLabel = new Label((friend.isOnline() ? "[#FFFFFF]" : "[#000000]") + displayName, LabelStyles.regularSize42Style);
        nameLabel.setAlignment(Align.center);
        content.add(nameLabel);

        // Avatar clip frame and placeholder portrait.
        Image avatarClip = new Image(AtlasAssets.drawableAtlas.findRegion(
                "avatar_friend_clip"));
        avatarClip.setTouchable(Touchable.disabled);
        avatarClip.setSize(95, 95);
        // The frame's left edge sits at x 51 and its centre at y 60, half the 120 height; the
        // avatar starts 5 units further right and, being added later, draws on top of the frame.
        avatarClip.setPosition(51, getHeight() / 2f, Align.left);
        addActor(avatarClip);
        avatar = new Image(AtlasAssets.drawableAtlas.findRegion("default_avatar_friend"));
        avatar.setTouchable(Touchable.disabled);
        avatar.setPosition(56, getHeight() / 2f, Align.left);
        addActor(avatar);

        // Full-row transparent button that triggers the tap handler.
        Actor anchor = new com.badlogic.gdx.scenes.scene2d.ui.Button(
                new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(TextureAssets.whiteTexture));
        anchor.setSize(getWidth(), getHeight());
        // Tinting with transparent white hides the white texture, so the button only catches
        // touches.
        anchor.setColor(Colors.transparentWhite);
        addActor(anchor);
        anchor.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // This setScale belongs to the row itself, so the whole row grows to 105 percent
                // about the centre origin set in the constructor.
                setScale(1.05f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                setScale(1.0f);
                super.touchUp(event, x, y, pointer, button);
            }
        });

        // The button fires this change event when a click on it completes, apart from the press
        // scaling handled above.
        anchor.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {

            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, Actor actor) {
                if (onSelect != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);

                    // Without the join option the invitation carries an empty room name, room id
                    // -1 and an empty password; with it, all three come from sessionInfo.
                    onSelect.accept(new Invitation(friend.getEmail(), friend.getUserName(),
                            showJoinButton ? sessionInfo.name : "", showJoinButton ? sessionInfo.roomId : -1,
                            showJoinButton ? sessionInfo.password : ""));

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

    public void setAvatar(FileHandle avatar) {
        // If no masked texture comes back, the placeholder avatar stays in place.
        Texture maskedTexture = TextureAssets.getMaskedTexture(avatar, AtlasAssets.drawableAtlas.findRegion("avatar_friend_clip"));
        if (maskedTexture != null) {
            com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable drawable = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(maskedTexture);
            this.avatar.setDrawable(drawable);
        }
    }

    public void setOnline(boolean online) {
        statusDot.setColor(online ? ONLINE_COLOR : OFFLINE_COLOR);
        nameLabel.setText((online ? "[#FFFFFF]" : "[#000000]") + displayName);
        // The row starts touchable whatever its online state, and only this method and setOffline
        // change that; a disabled group passes no touches to the anchor button.
        setTouchable(online ? Touchable.enabled : Touchable.disabled);
    }

    public void setOffline() {
        // setOnline(false) uses the grey tint, but this method uses the orange one; the black text
        // and disabled touch are the same in both.
        statusDot.setColor(ORANGE_COLOR);
        nameLabel.setText("[#000000]" + displayName);
        setTouchable(Touchable.disabled);
    }
}
