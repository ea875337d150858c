/*
 * Draws one match row with the player on the left and the opponent on the right, each shown as a
 * coloured avatar frame and a truncated name. A reward badge for the match id sits in the centre.
 * A transparent button spanning the row scales the card while pressed and, when clicked, plays a
 * sound and passes the room id to onSelected. Crowns start hidden and appear only after
 * updateCrowns. Photos are applied later through the set-photo methods once they are available.
 */
package app.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ixmeren.gamebox.network.restful.domain.dto.UserConnectionDto;
import com.ixmeren.gamebox.resource.TextureAssets;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.SoundAssets;
import app.config.GameConfiguration;
import functional.Callback;
import app.game.config.Colors;
import com.badlogic.gdx.files.FileHandle;
import app.settings.AudioPlayer;
import app.text.StringUtils;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import app.util2.ItemLookup;

public class VersusCard extends Group {

    private static final Color highlightColor = Color.valueOf("#b3e5ffi");
    private final UserConnectionDto player;
    private final UserConnectionDto opponent;
    private final String roomName;
    private final short matchId;
    private final PlayerAvatar playerAvatar;
    private final PlayerAvatar opponentAvatar;
    private Callback<String> onSelected;

    public VersusCard(String roomId, short matchId, UserConnectionDto player, UserConnectionDto opponent, String roomName) {
        setSize(946f, 120f);
        // Centre origin, so the 1.05 press scale grows the card evenly around its middle.
        setOrigin(1);
        this.matchId = matchId;
        this.player = player;
        this.opponent = opponent;
        this.roomName = roomName;
        // 50-pixel splits on every side keep the rounded corners intact when the image stretches
        // to 946 by 120.
        com.badlogic.gdx.graphics.g2d.NinePatch highlightBg = new com.badlogic.gdx.graphics.g2d.NinePatch(
                AtlasAssets.drawableAtlas.findRegion("white_round"), 50, 50, 50, 50);
        Actor highlight = new Image(highlightBg);
        // Disabled so the background never takes touches meant for the button.
        highlight.setTouchable(Touchable.disabled);
        highlight.setSize(getWidth(), getHeight());
        highlight.setColor(highlightColor);
        addActor(highlight);
        // The player's name is truncated with a limit of 11 and the opponent's with 12.
        String playerName = StringUtils.truncate(player.getUserName(), 11);
        String fullName = "[#35383f]" + playerName;
        Label.LabelStyle nameStyle = LabelStyles.regularSize36Style;
        Label playerNameLabel = new Label(fullName, nameStyle);
        addActor(playerNameLabel);
        playerNameLabel.setAlignment(8);
        // Left edge at x=140 and centred at y=60, which leaves 25 pixels after the 95-pixel avatar
        // placed at x=20.
        playerNameLabel.setPosition(140, getHeight() / 2, 8);
        String opponentName = StringUtils.truncate(opponent.getUserName(), 12);
        fullName = "[#35383f]" + opponentName;
        Label opponentNameLabel = new Label(fullName, nameStyle);
        addActor(opponentNameLabel);
        opponentNameLabel.setAlignment(16);
        // Right-aligned, with its right edge at 806, mirroring the player label.
        opponentNameLabel.setPosition(getWidth() - 140, getHeight() / 2, 16);
        playerAvatar = new PlayerAvatar(player);
        addActor(playerAvatar);
        playerAvatar.usePlayerColor();
        // Align 8 (left) puts the avatar's left edge at x=20, so it spans 20 to 115.
        playerAvatar.setPosition(20, getHeight() / 2, 8);
        opponentAvatar = new PlayerAvatar(opponent);
        addActor(opponentAvatar);
        opponentAvatar.useOpponentColor();
        // Align 16 (right) puts the opponent avatar's right edge at 926.
        opponentAvatar.setPosition(getWidth() - 20, getHeight() / 2, 16);
        Actor reward = new RewardBadge(matchId);
        addActor(reward);
        // The 110-pixel badge is centred at (473, 60), spanning 418 to 528.
        reward.setPosition(getWidth() / 2, getHeight() / 2, 1);
        TextureRegionDrawable whiteDrawable = new TextureRegionDrawable(TextureAssets.whiteTexture);
        // Added after the other children so it is drawn above them and receives touches first.
        Actor action = new com.badlogic.gdx.scenes.scene2d.ui.Button(whiteDrawable);
        action.setSize(getWidth(), getHeight());
        action.setColor(Colors.transparentWhite);
        addActor(action);
        action.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                setScale(1.05f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                setScale(1f);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        action.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent clicked, Actor actor) {
                // With no onSelected set, a click does nothing and plays no sound.
                if (onSelected != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    onSelected.accept(roomId);
                }
            }
        });
    }

    /**
     * Compares each side's email with roomName, so at most the matching players show a crown.
     */
    public void updateCrowns() {
        playerAvatar.updateCrown(roomName);
        opponentAvatar.updateCrown(roomName);
    }

    public void setOnSelected(Callback<String> onSelected) {
        this.onSelected = onSelected;
    }

    public short getMatchId() {
        return matchId;
    }

    public UserConnectionDto getOpponent() {
        return opponent;
    }

    public UserConnectionDto getPlayer() {
        return player;
    }

    public void setOpponentPhoto(FileHandle photoUrl) {
        opponentAvatar.setPhoto(photoUrl);
    }

    public void setPlayerPhoto(FileHandle photoUrl) {
        playerAvatar.setPhoto(photoUrl);
    }

    /**
     * A 95-pixel avatar made of a tinted frame, a crown tilted 45 degrees at the top-right corner
     * and a centred photo. Children are drawn in the order added, so the photo is drawn over the
     * crown. The whole group ignores touches so clicks pass through to the card's button.
     */
    private static class PlayerAvatar extends Group {

        private final UserConnectionDto player;
        private final Image avatar;
        private final Image photo;
        private final Image crown;

        private PlayerAvatar(UserConnectionDto player) {
            this.player = player;
            setSize(95f, 95f);
            setOrigin(1);
            setTouchable(Touchable.disabled);
            TextureAtlas.AtlasRegion frameRegion = AtlasAssets.drawableAtlas.findRegion("avatar_friend_clip");
            avatar = new Image(frameRegion);
            addActor(avatar);
            avatar.setSize(getWidth(), getHeight());
            TextureAtlas.AtlasRegion crownRegion = AtlasAssets.drawableAtlas.findRegion("ic_cup_avatar");
            crown = new Image(crownRegion);
            addActor(crown);
            // Origin 4 is Align.bottom, so the tilt pivots on the crown's bottom centre, and
            // setPosition anchors that same point.
            crown.setOrigin(4);
            crown.setRotation(-45f);
            crown.setPosition(getWidth() - crown.getWidth() / 2, getHeight() - crown.getHeight() / 2, 4);
            TextureAtlas.AtlasRegion photoRegion = AtlasAssets.drawableAtlas.findRegion("default_avatar_friend");
            photo = new Image(photoRegion);
            addActor(photo);
            photo.setPosition(getWidth() / 2, getHeight() / 2, 1);
            // Crowns stay hidden until updateCrown decides otherwise.
            hideCrown();
        }

        public void hideCrown() {
            crown.setVisible(false);
        }

        /**
         * The file is masked with the frame region. If getMaskedTexture returns null, the previous
         * photo stays in place.
         */
        public void setPhoto(FileHandle photoUrl) {
            TextureAtlas.AtlasRegion maskedRegion = AtlasAssets.drawableAtlas.findRegion("avatar_friend_clip");
            Texture photoTexture = TextureAssets.getMaskedTexture(photoUrl, maskedRegion);
            if (photoTexture != null) {
                TextureRegionDrawable photoDrawable = new TextureRegionDrawable(photoTexture);
                photo.setDrawable(photoDrawable);
            }
        }

        public void useOpponentColor() {
            avatar.setColor(Colors.coralRed);
        }

        public void usePlayerColor() {
            avatar.setColor(Colors.skyBlue);
        }

        /**
         * Shows the crown exactly when this player's email equals roomName, and hides it
         * otherwise.
         */
        public void updateCrown(String roomName) {
            crown.setVisible(player.getEmail().equals(roomName));
        }
    }

    /**
     * A centred, touch-transparent circle showing the icon of the configuration found for the
     * match id.
     */
    private static class RewardBadge extends Group {

        public RewardBadge(int matchId) {
            setSize(110f, 110f);
            setOrigin(1);
            setTouchable(Touchable.disabled);
            com.badlogic.gdx.graphics.g2d.NinePatch bgPatch = new com.badlogic.gdx.graphics.g2d.NinePatch(
                    AtlasAssets.drawableAtlas.findRegion("white_round"), 50, 50, 50, 50);
            Actor bg = new Image(bgPatch);
            addActor(bg);
            bg.setSize(110f, 110f);
            // The id started as a short, so casting back loses nothing. When no configuration is
            // found, a fixed region name is used for the icon.
            GameConfiguration cup = ItemLookup.findItem((short) matchId);
            TextureAtlas.AtlasRegion cupRegion = AtlasAssets.drawableAtlas.findRegion(cup != null ?
                    cup.iconTexture :
                    "100-ralsatra-icon");
            Actor cupIcon = new Image(cupRegion);
            addActor(cupIcon);
            cupIcon.setSize(88f, 88f);
            cupIcon.setPosition(getWidth() / 2, getHeight() / 2, 1);
        }
    }
}
