/*
 * Builds an in-match HUD group for two players. It holds a bubble gadget near the top for both
 * players' avatars, chat, scores and progress, and a side button that enqueues an urgent request
 * carrying the given command. When the round configuration has rounds, it also adds a
 * round-history panel. Both player records are made locally from connection DTOs with fixed room
 * positions: 1 for me as owner, 2 for the opponent. Per-player setters take a room position and
 * forward to the matching side of the gadget. Every scoreWidget method does nothing when no panel
 * was built.
 */
package game.hud.dialog;

import app.config3.GameConfig;
import app.hud.RoundHistoryPanel;
import app.hud.SideActionPanel;
import app.hud4.RoundConfiguration;
import app.model.OnlineGameUserInfo;
import app.request.Request;
import app.util2.OnlineResources;
import app.util2.ScaleHelper;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.view.gadget.GameBubbleGadget;
import com.ixmeren.gamebox.network.restful.domain.dto.UserConnectionDto;
import functional.Callback;
import game.analytics.OnlineAdCounter;
import com.badlogic.gdx.files.FileHandle;

public class VersusDialog extends Group implements Disposable {
	private final GameBubbleGadget versusView;
	private final OnlineGameUserInfo myPlayer;
	private final OnlineGameUserInfo opponent;
	private final CommandController commandController = CommandController.INSTANCE;
	private RoundHistoryPanel scoreWidget;

	@Override
	public void setPosition(float x, float y, int alignH) {
		// The three-argument setPosition always throws UnsupportedOperationException for this
		// group.
		throw new UnsupportedOperationException();
	}

	public void clearBubbles() {
		versusView.clearMeBubble();
		versusView.clearOpponentBubble();
	}

	@Override
	public void dispose() {
		versusView.dispose();
	}

	public void onPause() {
		versusView.reset();
	}

	public VersusDialog(Camera coloredAtlas, Command currentCommandMap, byte mineWhiteOrBlack, RoundConfiguration scoreConfiguration, UserConnectionDto myUserInfo, UserConnectionDto anotherUserInfo) {
		setSize(GameConfig.designWidth, ScaleHelper.scaleValue(GameConfig.designHeight));

		this.myPlayer = new OnlineGameUserInfo();
		// Each player's email fills both userId and email.
		this.myPlayer.userId.set(myUserInfo.getEmail());
		this.myPlayer.email.set(myUserInfo.getEmail());
		this.myPlayer.displayName.set(myUserInfo.getUserName());
		this.myPlayer.avatarUrl.set(myUserInfo.getAvatarUrl());
		// The position-based setters below compare against this value to target this player.
		this.myPlayer.positionInRoom.set((byte) 1);
		this.myPlayer.roomOwner.set(true);

		this.opponent = new OnlineGameUserInfo();
		this.opponent.userId.set(anotherUserInfo.getEmail());
		this.opponent.email.set(anotherUserInfo.getEmail());
		this.opponent.displayName.set(anotherUserInfo.getUserName());
		this.opponent.avatarUrl.set(anotherUserInfo.getAvatarUrl());
		this.opponent.positionInRoom.set((byte) 2);
		this.opponent.roomOwner.set(false);

		this.versusView = new GameBubbleGadget(coloredAtlas, this.myPlayer, this.opponent);
		// The gadget's top sits 15 units below the scaled design height. The gadget is created
		// before the avatar loads start because their callbacks write into it.
		this.versusView.setPosition(0, ScaleHelper.scaleValue(GameConfig.designHeight) - versusView.getHeight() - 15);
		addActor(this.versusView);

		// Each avatar callback sets the matching side's avatar when it is invoked with the file
		// handle.
		OnlineResources.loadAvatar(myUserInfo.getAvatarUrl(), 196, new Callback<FileHandle>() {
			public void accept(FileHandle consumer) {
				VersusDialog.this.versusView.setMeAvatar(consumer);
			}
		}, null, null);
		OnlineResources.loadAvatar(anotherUserInfo.getAvatarUrl(), 196, new Callback<FileHandle>() {
			public void accept(FileHandle consumer) {
				VersusDialog.this.versusView.setOpponentAvatar(consumer);
			}
		}, null, null);

		SideActionPanel buttonReturn = new SideActionPanel();
		buttonReturn.setPosition(GameConfig.designWidth - buttonReturn.getWidth(), ScaleHelper.scaleValue(GameConfig.halfDesignHeight) - buttonReturn.getHeight() / 2);
		buttonReturn.setOnClick(new Runnable() {
			public void run() {
				// Each click first calls OnlineAdCounter, then enqueues a new urgent Request built
				// from the command passed to the constructor.
				OnlineAdCounter.tryShowOnlineAd();
				final Request xx = Request.create().withCommand(currentCommandMap).markUrgent();
				commandController.enqueueRequest(xx);
			}
		});
		addActor(buttonReturn);

		// With zero or negative total rounds, no panel is built and scoreWidget stays null.
		if (scoreConfiguration.getTotalRound() > 0) {
			this.scoreWidget = new RoundHistoryPanel(mineWhiteOrBlack, scoreConfiguration);
			addActor(this.scoreWidget);
			// x = designWidth - buttonWidth/2 is the side button's horizontal centre, so the
			// panel's left edge starts there. The panel is centred vertically on the scaled half
			// height.
			scoreWidget.setPosition(GameConfig.designWidth - buttonReturn.getWidth() / 2, ScaleHelper.scaleValue(GameConfig.halfDesignHeight) - this.scoreWidget.getHeight() / 2);
		}
	}

	public void clearMessages() {
		versusView.clearChat();
	}

	public void setMessage(byte position, String content) {
		// A position other than 1 or 2 changes nothing. The two checks are independent, so both
		// fire only if the players share a position, which the constructor never sets.
		if (myPlayer.positionInRoom.get() == position) versusView.setChatLabel(content);
		if (opponent.positionInRoom.get() == position) versusView.setChatText(content);
	}

	public void setScore(byte position, int score) {
		if (myPlayer.positionInRoom.get() == position) versusView.setMeBubbleValue(score);
		if (opponent.positionInRoom.get() == position) versusView.setOpponentBubbleValue(score);
	}

	public void setScoreState(byte state) { if (scoreWidget != null) scoreWidget.refreshRow(state); }

	public void showEffect(byte position) {
		if (myPlayer.positionInRoom.get() == position) versusView.clearMeBubble();
		if (opponent.positionInRoom.get() == position) versusView.clearOpponentBubble();
	}

	public void setProgress(float capture) { versusView.setProgress(capture); }
	public void setTimer(short timer) { versusView.setChatId(timer); }
	/**
	 * Returns null when no score panel exists; updateScore accepts that null and ignores it.
	 */
	public RoundHistoryPanel.HistoryData getScoreInfo() { return (scoreWidget != null) ? scoreWidget.getHistory() : null; }
	public void hideScorePanel() { if (this.scoreWidget != null) this.scoreWidget.advanceRed(); }
	/**
	 * Restores a history snapshot, for example one from getScoreInfo, into the panel. It is
	 * skipped when either the panel or the snapshot is null.
	 */
	public void updateScore(RoundHistoryPanel.HistoryData context) {
		if (scoreWidget != null && context != null) {
			scoreWidget.load(context.getBlueHistories(), context.getRedHistories(), context.getRoundBlue(), context.getRoundRed());
		}
	}
	public void stopTimer() { if (scoreWidget != null) this.scoreWidget.reset(); }
	public void bindTimeout(Runnable event) { versusView.setChatCallback(event); }
	public void bindEffectEnd(byte position, Runnable event) {
		if (myPlayer.positionInRoom.get() == position) versusView.setMeCallback(event);
		if (opponent.positionInRoom.get() == position) versusView.setOpponentCallback(event);
	}
	public void setRound(int round) { versusView.setChatValue(round); }
	public void showScoreBadge() { if (scoreWidget != null) scoreWidget.nextRound(); }
	public void hideScoreBadge() { if (scoreWidget != null) scoreWidget.advanceBlue(); }
}
