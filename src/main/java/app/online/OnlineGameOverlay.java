/*
 * Lays the in-game online HUD over the screen: a bubble gadget for this player and the opponent
 * along the top, an emoji picker at the left middle, a quit control at the right middle and, when
 * the round configuration has rounds, a round history tracker beside it. Player data is read from
 * the CommandController's OnlinePageState at construction, and both user input paths enqueue
 * urgent requests. The per-player setters compare a server index with each player's positionInRoom
 * and route to the me or opponent side of the gadget. Round methods forward to the tracker.
 */
package app.online;

import com.badlogic.gdx.files.FileHandle;

import functional.Callback;

import app.config3.GameConfig;

import app.hud.RoundHistoryPanel;

import app.hud.SideActionPanel;

import app.hud4.RoundConfiguration;

import app.model.OnlineGameUserInfo;

import app.request.Request;

import app.util2.HudMaps;

import app.util2.OnlineResources;

import app.util2.ScaleHelper;

import com.badlogic.gdx.graphics.Camera;

import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.utils.Disposable;

import com.ixmeren.gamebox.configuration.hud.Command;

import com.ixmeren.gamebox.configuration.hud.ExtraKey;

import com.ixmeren.gamebox.hud.controller.CommandController;

import com.ixmeren.gamebox.hud.model.OnlinePageState;

import com.ixmeren.gamebox.hud.view.gadget.GameBubbleGadget;

import com.ixmeren.gamebox.hud.view.gadget.GameEmojiGadget;

import java.util.Map;

public class OnlineGameOverlay extends Group implements Disposable {

    private final CommandController commandController;

    private final OnlineGameUserInfo playerOneState;
    private final OnlineGameUserInfo playerTwoState;

    private final GameBubbleGadget gadgetView;
    /**
     * This stays null when the configured round count is zero or less, and each round method
     * checks for that before use.
     */
    private RoundHistoryPanel roundTracker;

    {
        commandController = CommandController.INSTANCE;
    }


    /**
     * Needs an OnlinePageState that already holds both user infos with avatar URLs, since they are
     * read straight away.
     */
    public OnlineGameOverlay(Camera batch, byte roomCapacity, RoundConfiguration roundConfig) {
        setSize(GameConfig.designWidth, ScaleHelper.scaleValue(GameConfig.designHeight));
        OnlinePageState onlinePageState = commandController.getOnlinePageState();
        playerOneState = onlinePageState.getUserInfoMe();
        playerTwoState = onlinePageState.getUserInfoOpponent();
        gadgetView = new GameBubbleGadget(batch, playerOneState, playerTwoState);
        float gadgetX = 0;
        // Top-aligns the gadget with a 15-unit gap. With a scaled height of 1920 and a gadget 200
        // tall, y = 1920 - 200 - 15 = 1705.
        float gadgetY = ScaleHelper.scaleValue(GameConfig.designHeight) - gadgetView.getHeight() - 15F;
        gadgetView.setPosition(gadgetX, gadgetY);
        addActor(gadgetView);
        // Avatars arrive through the callback, so the gadget shows each one only once its load
        // calls back, possibly after construction.
        OnlineResources.loadAvatar(playerOneState.avatarUrl.get(), 196, new Callback<FileHandle>() {
            @Override
            public void accept(FileHandle avatarImage) {
                gadgetView.setMeAvatar(avatarImage);
            }
        }, null, null);
        OnlineResources.loadAvatar(playerTwoState.avatarUrl.get(), 196, new Callback<FileHandle>() {
            @Override
            public void accept(FileHandle avatarImage) {
                gadgetView.setOpponentAvatar(avatarImage);
            }
        }, null, null);
        GameEmojiGadget emojiGadget = new GameEmojiGadget();
        // Half the scaled height minus half the gadget's height centres it vertically.
        float emojiBtnY = ScaleHelper.scaleValue(GameConfig.halfDesignHeight) - emojiGadget.getHeight() / 2;
        emojiGadget.setPosition(0, emojiBtnY);
        addActor(emojiGadget);
        emojiGadget.setOnEmojiSelected(new Callback<Byte>() {
            @Override
            public void accept(Byte emojiId) {
                Map<ExtraKey,Object> map = HudMaps.newExtraMap();
                map.put(ExtraKey.SUBMIT_EMOJI, emojiId);
                // Marked urgent, as the quit request below is.
                Request request = Request.create().withCommand(Command.IN_GAME_PLAYER_SEND_EMOJI).withExtra(map).markUrgent();
                commandController.enqueueRequest(request);
            }
        });
        SideActionPanel sideActionPanel = new SideActionPanel();
        sideActionPanel.setPosition(
                GameConfig.designWidth - sideActionPanel.getWidth(),
                ScaleHelper.scaleValue(GameConfig.halfDesignHeight) - sideActionPanel.getHeight() / 2);
        sideActionPanel.setOnClick(new Runnable() {
            @Override
            public void run() {
                Request request = Request.create().withCommand(Command.IN_GAME_PLAYER_WANT_TO_QUIT).markUrgent();
                commandController.enqueueRequest(request);
            }
        });
        addActor(sideActionPanel);
        if (roundConfig.getTotalRound() > 0) {
            roundTracker = new RoundHistoryPanel(roomCapacity, roundConfig);
            addActor(roundTracker);
            float ry = ScaleHelper.scaleValue(GameConfig.halfDesignHeight) - roundTracker.getHeight() / 2;
            // x = design width minus half the side panel width, which puts the tracker's left edge
            // at the side panel's horizontal middle. With a width of 1080 and a panel 120 wide, x
            // = 1020.
            roundTracker.setPosition(GameConfig.designWidth - sideActionPanel.getWidth() / 2, ry);
        }
    }

    public void resetRoundTracker() {
        if (roundTracker == null) return;
        roundTracker.advanceRed();
    }

    public void updateRound(RoundHistoryPanel.HistoryData data) {
        if (roundTracker == null || data == null) return;
        roundTracker.load(data.getBlueHistories(), data.getRedHistories(), data.getRoundBlue(), data.getRoundRed());
    }

    public void setGadgetEnabled(boolean flag) {
        gadgetView.setOpponentEnabled(flag);
    }

    public void setPlayerName(byte serverPlayerIndex, String playerName) {
        // These are two separate checks, not else-if. An index matching neither player changes
        // nothing, and one matching both updates both sides.
        if (playerOneState.positionInRoom.get() == serverPlayerIndex){
            gadgetView.setChatLabel(playerName);
        }
        if (playerTwoState.positionInRoom.get() == serverPlayerIndex) {
            gadgetView.setChatText(playerName);
        }
    }

    public void setCurrentRound(byte idx) {
        if (roundTracker == null) return;
        roundTracker.refreshRow(idx);
    }

    public void setPlayerScore(byte serverPlayerIndex, byte value) {
        if (playerOneState.positionInRoom.get() == serverPlayerIndex) {
            gadgetView.setMeEmoji(value);
        }
        if (playerTwoState.positionInRoom.get() == serverPlayerIndex) {
            gadgetView.setOpponentEmoji(value);
        }
    }

    /**
     * Only this player's side is flagged offline. There is no opponent counterpart here.
     */
    public void setOffline(boolean offline) {
        gadgetView.setMeOffline(offline);
    }

    public void resetGadgets() {
        gadgetView.clearChat();
    }

    public void setPlayerRank(byte serverPlayerIndex, int value) {
        if (playerOneState.positionInRoom.get() == serverPlayerIndex) {
            gadgetView.setMeBubbleValue(value);
        }
        if (playerTwoState.positionInRoom.get() == serverPlayerIndex) {
            gadgetView.setOpponentBubbleValue(value);
        }
    }

    public void clearPlayerState(byte serverPlayerIndex) {
        if (playerOneState.positionInRoom.get() == serverPlayerIndex) {
            gadgetView.clearMeBubble();
        }
        if (playerTwoState.positionInRoom.get() == serverPlayerIndex) {
            gadgetView.clearOpponentBubble();
        }
    }

    public void setGadgetProgress(float value) {
        gadgetView.setProgress(value);
    }

    /**
     * Returns null without a tracker. updateRound ignores null, so passing this value back to it
     * does nothing in that case.
     */
    public RoundHistoryPanel.HistoryData getRoundInfo() {
        if (roundTracker != null) {
            return roundTracker.getHistory();
        }
        return null;
    }

    @Override
    public void setPosition(float x, float y, int align) {
        // Aligned positioning is refused. Place this overlay with setPosition(x, y), as the constructor does for
        // its children.
        throw new UnsupportedOperationException();
    }

    public void setGadgetId(short id) {
        gadgetView.setChatId(id);
    }

    public void clearAllPlayerStates() {
        gadgetView.clearMeBubble();
        gadgetView.clearOpponentBubble();
    }

    @Override
    public void dispose() {
        // Only the bubble gadget is disposed here.
        gadgetView.dispose();
    }

    public void onPause() {
        gadgetView.reset();
    }

    public void finishRound() {
        if (roundTracker == null) return;
        roundTracker.reset();
    }

    public void setCloseAction(Runnable r) {
        gadgetView.setChatCallback(r);
    }

    public void setPlayerAction(byte roomIndex, Runnable r) {
        // Routes by room position, like the other per-player setters.
        if (playerOneState.positionInRoom.get() == roomIndex) {
            gadgetView.setMeCallback(r);
        }
        if (playerTwoState.positionInRoom.get() == roomIndex) {
            gadgetView.setOpponentCallback(r);
        }
    }

    public void setGadgetStage(int v) {
        gadgetView.setChatValue(v);
    }

    public void showRoundTracker() {
        if (roundTracker == null) return;
        roundTracker.nextRound();
    }

    public void hideRoundTracker() {
        if (roundTracker == null) return;
        roundTracker.advanceBlue();
    }
}
