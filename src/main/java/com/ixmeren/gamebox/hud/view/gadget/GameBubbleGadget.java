/*
 * Assembles the in-game header: a table holds two user cards on either side of a central score
 * panel, and two countdown panels and two emoji gadgets are placed by hand around them. Every
 * public method forwards to one or more of these children, so callers drive the timers, callbacks,
 * emojis and avatars through this one group. setProgress pushes a single progress value to the
 * score panel and both countdown panels in one call. dispose releases only the two countdown
 * panels.
 */
package com.ixmeren.gamebox.hud.view.gadget;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Disposable;
import com.ixmeren.gamebox.configuration.hud.UserInfoGadget;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.resource.TextureAssets;

import app.config3.GameConfig;
import app.hud.CountDownPanel;
import app.hud.ScorePanel;
import app.hud.UserCard;
import app.model.OnlineGameUserInfo;
import app.util2.ScaleHelper;

public class GameBubbleGadget extends Group implements Disposable {

    private final ScorePanel chatBubble;
    private final GameBubbleEmojiGadget meEmoji;
    private final CountDownPanel meBubble;
    private final UserCard meInfo;

    private final GameBubbleEmojiGadget opponentEmoji;
    private final CountDownPanel opponentBubble;
    private final UserCard opponentInfo;

    public void setOpponentEnabled(boolean enabled) {
        opponentInfo.setHighlighted(enabled);
        opponentBubble.setRingVisible(enabled);
    }

    public void setChatText(String text) {
        chatBubble.setRightScore(text);
    }

    public void setMeOffline(boolean offline) {
        meInfo.setOffline(offline);
    }

    public void setMeEmoji(byte emoji) {
        meEmoji.showEmoji(emoji);
    }

    public void setOpponentEmoji(byte emoji) {
        opponentEmoji.showEmoji(emoji);
    }

    public void clearChat() {
        chatBubble.startTimer();
    }

    public void setMeBubbleValue(int value) {
        meBubble.start(value);
    }

    public void setOpponentBubbleValue(int value) {
        opponentBubble.start(value);
    }

    public void clearMeBubble() {
        meBubble.stop();
    }

    public void clearOpponentBubble() {
        opponentBubble.stop();
    }

    /**
     * The three children get the same value in one call, so callers never update them separately.
     */
    public void setProgress(float progress) {
        chatBubble.setTimerProgress(progress);
        opponentBubble.update(progress);
        meBubble.update(progress);
    }

    public void setChatId(short id) {
        chatBubble.setCountdown(id);
    }

    @Override
    public void dispose() {
        // Only the two CountDownPanels are released; no other child is disposed by this method.
        meBubble.dispose();
        opponentBubble.dispose();
    }

    public void reset() {
        chatBubble.resetTimer();
    }

    public void setChatCallback(Runnable callback) {
        chatBubble.setTimeoutAction(callback);
    }

    public void setMeCallback(Runnable callback) {
        meBubble.setOnFinish(callback);
    }

    public void setOpponentCallback(Runnable callback) {
        opponentBubble.setOnFinish(callback);
    }

    public void setChatValue(int value) {
        chatBubble.setTimerStage(value);
    }

    public void setMeAvatar(com.badlogic.gdx.files.FileHandle avatarImage) {
        meInfo.setAvatar(TextureAssets.AvatarOwner.ME, avatarImage);
    }

    public void setChatLabel(String text) {
        chatBubble.setLeftScore(text);
    }

    public void setOpponentAvatar(com.badlogic.gdx.files.FileHandle avatarImage) {
        opponentInfo.setAvatar(TextureAssets.AvatarOwner.OPPONENT, avatarImage);
    }

    /**
     * chatBubble, meInfo and opponentInfo must be built before the bubble X values, because those
     * read their getWidth().
     */
    public GameBubbleGadget(com.badlogic.gdx.graphics.Camera camera, OnlineGameUserInfo meUserInfo, OnlineGameUserInfo opponentUserInfo) {
        super();
        // The header spans the full design width and is 191 tall; the table below fills it.
        setSize(GameConfig.designWidth, 191);
        CommandController commandController = CommandController.INSTANCE;

        Table gadgetTable = new Table();
        gadgetTable.setFillParent(true);
        addActor(gadgetTable);

        meInfo = new UserCard(UserInfoGadget.IN_GAME, meUserInfo);
        // Card cells get 30 padding with 120 on top, so both cards sit lower than the centre cell,
        // which has 30 on every side.
        gadgetTable.add(meInfo).pad(30).padTop(120);

        chatBubble = new ScorePanel(meUserInfo);
        Group chatBubbleGroup = new Group();
        // The wrapper takes the panel's own size, so the table sizes the cell from the wrapper
        // while the panel itself can still be shifted inside it.
        chatBubbleGroup.setSize(chatBubble.getWidth(), chatBubble.getHeight());
        chatBubbleGroup.addActor(chatBubble);
        // Shift the panel according to the top inset reported by the game box
        int ct = commandController.getGameBoxApi().getTopInset();
        // A positive inset gets the scaled 25 added again, which cancels the +25 below. If
        // scaleValue(25f) is 25, inset 0 moves the panel up 25, and inset 40 moves it down 40 (25
        // - 65).
        if (ct > 0) {
            ct += ((int) ScaleHelper.scaleValue(25f));
        }
        chatBubble.setPosition(chatBubble.getX(), chatBubble.getY() + ScaleHelper.scaleValue(25f) - ct);
        gadgetTable.add(chatBubbleGroup).pad(30);

        opponentInfo = new UserCard(UserInfoGadget.IN_GAME, opponentUserInfo);
        gadgetTable.add(opponentInfo).pad(30).padTop(120);

        // The bubbles sit 60 beyond half of chatBubble.getWidth() on each side of the centre. With
        // halfDesignWidth 360, chatBubble.getWidth() 200 and meInfo.getWidth() 120: meBubbleX = 360 - 100 - 60
        // - 120 = 80, opponentBubbleX = 360 + 100 + 60 = 520.
        float meBubbleX = GameConfig.halfDesignWidth - chatBubble.getWidth() / 2f - 60 - meInfo.getWidth();
        float opponentBubbleX = GameConfig.halfDesignWidth + chatBubble.getWidth() / 2f + 60;

        // Each countdown panel gets the camera, its left X, its card's width and a Y equal to the
        // scaled design height less 40.
        meBubble = new CountDownPanel(camera, meBubbleX, meInfo.getWidth(), ScaleHelper.scaleValue(GameConfig.designHeight) - 40f);
        addActor(meBubble);

        opponentBubble = new CountDownPanel(camera, opponentBubbleX, opponentInfo.getWidth(), ScaleHelper.scaleValue(GameConfig.designHeight) - 40f);
        addActor(opponentBubble);

        // The emoji gadgets are added last, so they draw above the cards and countdown panels.
        meEmoji = new GameBubbleEmojiGadget(GameBubbleEmojiGadget.Position.ME);
        // The me emoji is offset 20 past the middle of the me card's getWidth(). The opponent emoji
        // mirrors this by subtracting 20 and its own getWidth().
        meEmoji.setPosition(meBubbleX + meInfo.getWidth() / 2f + 20f, 60f);
        addActor(meEmoji);

        opponentEmoji = new GameBubbleEmojiGadget(GameBubbleEmojiGadget.Position.OPPONENT);
        // With the values above, cards 120 wide and an emoji 50 wide: the me emoji sits at 80 + 60
        // + 20 = 160, and the opponent emoji at 520 + 60 - 20 - 50 = 510.
        opponentEmoji.setPosition(opponentBubbleX + opponentInfo.getWidth() / 2 - 20f - opponentEmoji.getWidth(), 60f);
        addActor(opponentEmoji);
    }
}
