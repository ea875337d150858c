/*
 * Builds the two-player room screen (room header with settings button, emoji controls, own and
 * opponent profile cards, ready and kick buttons, and a leave button) and keeps it in step with
 * the online state through refresh(). The room model and both player models are taken once from
 * CommandController's OnlinePageState in the constructor. Each refresh re-reads those same models
 * rather than fetching new ones. Every button turns a tap into a Request queued on the controller,
 * or into a popup the controller shows. Which command is sent depends on whether the own player is
 * room owner and whether the opponent has a display name, which the code treats as the opponent
 * being present. refresh() posts its widget updates to libGDX's render thread, cancels the
 * previous opponent avatar load before starting another, and clears the opponent's lobby emoji
 * after showing it.
 */
package app.online;

import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.configuration.hud.ExtraKey;
import com.ixmeren.gamebox.configuration.hud.PopupConfirmationType;
import com.ixmeren.gamebox.configuration.hud.PopupKey;
import com.ixmeren.gamebox.configuration.hud.PopupType;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.ixmeren.gamebox.hud.view.gadget.LobbyBubbleEmojiGadget;
import com.ixmeren.gamebox.hud.view.gadget.button.ButtonLobbyEmoji;
import com.ixmeren.gamebox.network.restful.domain.dto.UserConnectionDto;
import com.ixmeren.gamebox.resource.TextureAssets;

import app.hud.RoomInfoPanel;
import app.hud.UserProfilePanel;
import app.hud.EmojiPanel;

import app.hud2.ReadyButton;
import app.hud2.BackWhiteIconButton;
import app.hud2.SettingRoomButton;
import app.hud2.KickButton;

import app.request.Request;
import app.config3.GameConfig;
import app.util2.HudMaps;
import app.util2.OnlineResources;
import app.util2.ScaleHelper;
import app.settings.AudioPlayer;
import app.assets.SoundAssets;
import app.assets.LocaleBundle;
import functional.Callback;
import com.badlogic.gdx.files.FileHandle;
import app.model.OnlineGameUserInfo;
import app.model.DorriLiaInfo;
import app.loading.Refreshable;
import app.ui2.ImageCard;
import com.badlogic.gdx.Gdx;

import java.util.Map;

/**
 * Being a Group lets the emoji panel and both bubbles sit at absolute positions on top of
 * mainPage, which fills the group and lays out all other widgets in rows.
 */
public class DorriLiaPage extends Group implements Refreshable {

    private final CommandController commands;
    /**
     * The room and both player models are taken once from the state in the constructor. refresh()
     * and every callback read these same objects, so later changes only appear if they are made on
     * them.
     */
    private final DorriLiaInfo roomInfo;
    private final OnlineGameUserInfo myPlayer;
    private final OnlineGameUserInfo opponentPlayer;

    private final LobbyBubbleEmojiGadget myEmojiBubble;
    private final LobbyBubbleEmojiGadget opponentEmojiBubble;
    private final ButtonLobbyEmoji emojiButton;
    private final RoomInfoPanel roomHeader;
    private final SettingRoomButton settingsButton;
    private final UserProfilePanel myAvatarCard;
    private final UserProfilePanel opponentAvatarCard;
    private final ReadyButton readyButton;
    private final KickButton kickButton;
    /**
     * Pending opponent avatar load; cancelled before a new one is started.
     */
    private HttpRequest avatarLoadTask;

    public DorriLiaPage(final Stage stage) {
        super();
        this.commands = CommandController.INSTANCE;
        // The size must be set first, because the emoji panel and both bubbles below are
        // positioned from getWidth().
        this.setSize(GameConfig.designWidth, ScaleHelper.scaleValue(1580));

        final OnlinePageState state = this.commands.getOnlinePageState();
        this.roomInfo = state.getRoomInfo();
        this.myPlayer = state.getUserInfoMe();
        this.opponentPlayer = state.getUserInfoOpponent();

        final Table mainPage = new Table();
        this.addActor(mainPage);

        // Anchored top-centre and filling the group, so each row added below stacks downward from
        // the top edge.
        mainPage.center().top();
        mainPage.setFillParent(true);

        final EmojiPanel emojiPanel = new EmojiPanel();
        emojiPanel.setScale(1.3f);
        emojiPanel.setOnEmojiSelected(new Callback<Byte>() {
            @Override
            public void accept(final Byte emojiId) {
                // The own bubble shows the emoji at once, before the request is queued; the
                // request carries the id under SUBMIT_EMOJI and is marked urgent.
                DorriLiaPage.this.myEmojiBubble.showEmoji(emojiId);
                final Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                extras.put(ExtraKey.SUBMIT_EMOJI, emojiId);
                final Request request = Request.create()
                        .withCommand(Command.IN_ROOM_PLAYER_SEND_EMOJI)
                        .withExtra(extras)
                        .markUrgent();
                DorriLiaPage.this.commands.enqueueRequest(request);
            }
        });
        // The third argument 4 is libGDX's Align.bottom, which places the middle of the panel's
        // bottom edge at x = width/2 - 120 and y = scaled 1520.
        emojiPanel.setPosition(this.getWidth() / 2f - 120f, ScaleHelper.scaleValue(1520), 4);
        this.addActor(emojiPanel);

        this.myEmojiBubble = new LobbyBubbleEmojiGadget(LobbyBubbleEmojiGadget.Position.ME);
        // Bottom-left corner 250 left of the horizontal centre, at scaled 1200.
        this.myEmojiBubble.setPosition(this.getWidth() / 2f - 250, ScaleHelper.scaleValue(1200));
        this.addActor(this.myEmojiBubble);

        this.opponentEmojiBubble = new LobbyBubbleEmojiGadget(LobbyBubbleEmojiGadget.Position.OPPONENT);
        // Mirrors the own bubble's placement at the same height: +250 instead of -250, less this
        // bubble's own getWidth().
        this.opponentEmojiBubble.setPosition(this.getWidth() / 2f + 250 - this.opponentEmojiBubble.getWidth(), ScaleHelper.scaleValue(1200));
        this.addActor(this.opponentEmojiBubble);


        final Table topRow = new Table();
        topRow.center();
        mainPage.add(topRow).padLeft(30f).padRight(30f).padTop(ScaleHelper.scaleValue(60)).padBottom(ScaleHelper.scaleValue(40));

        this.emojiButton = new ButtonLobbyEmoji();
        // Starts in SHARE mode; refresh() sets CHAT while the opponent has a display name and
        // SHARE otherwise, matching the two branches of the tap callback.
        this.emojiButton.setMode(ButtonLobbyEmoji.Mode.SHARE);
        this.emojiButton.setCallback(new Runnable() {
            @Override
            public void run() {
                // The new-message alert is hidden before either branch runs, so it also goes when
                // only an invitation is shared.
                DorriLiaPage.this.emojiButton.hideAlert();
                // With an opponent in the room open the chat, otherwise share an invitation.
                if (DorriLiaPage.this.opponentPlayer.hasDisplayName()) {
                    // The chat popup gets the stage, a UserConnectionDto built from the opponent's
                    // email and display name with online forced to true, and the opponent's avatar
                    // URL.
                    final Map<PopupKey, Object> popupData = HudMaps.newPopupMap();
                    popupData.put(PopupKey.STAGE, stage);
                    popupData.put(PopupKey.USER_DATA, UserConnectionDto.builder().email(DorriLiaPage.this.opponentPlayer.email.get()).userName(DorriLiaPage.this.opponentPlayer.displayName.get()).online(true).build());
                    popupData.put(PopupKey.AVATAR, DorriLiaPage.this.opponentPlayer.avatarUrl.get());
                    DorriLiaPage.this.commands.showPopup(PopupType.POPUP_CHAT_VIEW, popupData);
                } else {
                    // The invitation names the own player, the room name and the room id. A null
                    // password picks the body key that takes three arguments; any non-null
                    // password picks the key that also shows it.
                    final String roomName = DorriLiaPage.this.myPlayer.displayName.get();
                    final String gameName = DorriLiaPage.this.roomInfo.name;
                    final long roomId = DorriLiaPage.this.roomInfo.roomId;
                    final String password = DorriLiaPage.this.roomInfo.password;
                    final boolean hasPassword = password != null;
                    DorriLiaPage.this.commands.getGameBoxApi().share(
                            LocaleBundle.bundle.get("nomarkup_invite_friends_subject"),
                            hasPassword ? LocaleBundle.bundle.format(
                                    "nomarkup_invite_friends_body_has_password",
                                    roomName, gameName, roomId, password)
                                    : LocaleBundle.bundle.format(
                                    "nomarkup_invite_friends_body_no_password",
                                    roomName, gameName, roomId));
                }
            }
        });
        topRow.add(this.emojiButton);

        // Built from the construction-time room values; refresh() pushes name, id and icon to it
        // again each time.
        this.roomHeader = new RoomInfoPanel(this.roomInfo.name, this.roomInfo.roomId, this.roomInfo.icon);
        topRow.add(this.roomHeader).padLeft(50f).padRight(50f);

        this.settingsButton = new SettingRoomButton();
        this.settingsButton.setCallback(new Runnable() {
            @Override
            public void run() {
                // Queued on every tap; refresh() sets this button active only for the room owner.
                final Request request = Request.create().withCommand(Command.GOTO_PAGE_ONLINE_ROOM_SETTING);
                DorriLiaPage.this.commands.enqueueRequest(request);
            }
        });
        topRow.add(this.settingsButton);

        mainPage.row();


        final Table avatarViewTest = new Table();
        mainPage.add(avatarViewTest).padLeft(30f).padRight(30f).padTop(ScaleHelper.scaleValue(30)).padBottom(ScaleHelper.scaleValue(30));

        this.myAvatarCard = new UserProfilePanel(this.myPlayer, true);
        avatarViewTest.add(this.myAvatarCard).padRight(40.0f);
        // The own avatar is requested once and the returned request is dropped, so unlike the
        // opponent's it is neither reloaded nor cancelled by refresh().
        OnlineResources.loadAvatar(this.myPlayer.avatarUrl.get(),
                230, new Callback<FileHandle>() {
                    @Override
                    public void accept(final FileHandle avatarImage) {
                        DorriLiaPage.this.myAvatarCard.setAvatar(TextureAssets.AvatarOwner.ME, avatarImage);
                    }
                }, null, null);

        // The opponent card starts from whatever opponentPlayer holds now; its avatar is only
        // requested in refresh().
        this.opponentAvatarCard = new UserProfilePanel(this.opponentPlayer, true);
        avatarViewTest.add(this.opponentAvatarCard).padLeft(40.0f);

        mainPage.row();

        // Tapping the opponent's header opens the invitation popup.
        this.opponentAvatarCard.setOnHeaderClick(new Runnable() {
            @Override
            public void run() {
                DorriLiaPage.this.commands.showPopup(PopupType.POPUP_INVITATION);
            }
        });

        final Table bottomRow = new Table();
        mainPage.add(bottomRow).padTop(ScaleHelper.scaleValue(30));
        this.readyButton = new ReadyButton();
        bottomRow.add(this.readyButton).padRight(20f);
        this.readyButton.setCallback(new Runnable() {
            @Override
            public void run() {
                // An owner without an opponent gets a confirmation popup about auto-searching
                // instead of a start request, and an owner with an opponent starts the match. A
                // guest sends the same ready command on every tap, whatever the button's text.
                if (DorriLiaPage.this.myPlayer.roomOwner.get()) {
                    if (!DorriLiaPage.this.opponentPlayer.hasDisplayName()) {
                        DorriLiaPage.this.commands.showConfirmationPopup(PopupConfirmationType.AUTO_SEARCH_OPPONENT,
                                "popup_title_notification", "popup_confirmation_auto_search_opponent");
                        return;
                    }
                    final Request request = Request.create().withCommand(Command.IN_ROOM_HOST_START_MATCH);
                    DorriLiaPage.this.commands.enqueueRequest(request);
                } else {
                    final Request request = Request.create().withCommand(Command.IN_ROOM_GUEST_READY_FOR_MATCH);
                    DorriLiaPage.this.commands.enqueueRequest(request);
                }
            }
        });
        this.kickButton = new KickButton();
        bottomRow.add(this.kickButton).padLeft(20f);
        this.kickButton.setCallback(new Runnable() {
            @Override
            public void run() {
                // Same role split as the ready button: the owner can kick only when the opponent
                // has a display name, otherwise a notice is shown. A guest's tap asks for another
                // match instead.
                if (DorriLiaPage.this.myPlayer.roomOwner.get()) {
                    if (!DorriLiaPage.this.opponentPlayer.hasDisplayName()) {
                        DorriLiaPage.this.commands.showSimpleAlert(
                                "popup_title_notification",
                                "popup_content_kick_opponent");
                        return;
                    }

                    final Request request = Request.create().withCommand(Command.IN_ROOM_HOST_KICK_GUEST_BEFORE_MATCH);
                    DorriLiaPage.this.commands.enqueueRequest(request);
                } else {
                    final Request request = Request.create().withCommand(Command.IN_ROOM_GUEST_SEARCH_ANOTHER_MATCH);
                    DorriLiaPage.this.commands.enqueueRequest(request);
                }
            }
        });

        mainPage.row();

        final Table backButtonRow = new Table();
        mainPage.add(backButtonRow).padTop(ScaleHelper.scaleValue(80));

        final ImageCard gotoMainButton = new BackWhiteIconButton();
        gotoMainButton.setCallback(new Runnable() {
            @Override
            public void run() {
                // Leaving goes through the queue like every other action; the page does not remove
                // itself here.
                final Request request = Request.create().withCommand(Command.IN_ROOM_PLAYER_LEAVE_ROOM);
                DorriLiaPage.this.commands.enqueueRequest(request);
            }
        });
        backButtonRow.add(gotoMainButton);

        mainPage.row();
        final Table bottomFiller = new Table();
        // Empty filler row 70 high, keeping space below the back button.
        mainPage.add(bottomFiller).height(ScaleHelper.scaleValue(70));
    }

    /**
     * Plays the toast sound and switches on the emoji button's alert; the alert stays until the
     * next tap on that button, whose callback hides it before anything else.
     */
    public void clearEmojiState() {
        AudioPlayer.playMusic(SoundAssets.toastShown);
        this.emojiButton.showAlert();
    }


    @Override
    public void refresh() {
        // All widget updates are posted to Gdx.dispatcher, so they run after refresh()
        // returns. They read the player fields as they are at that later time.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                DorriLiaPage.this.roomHeader.setName(DorriLiaPage.this.roomInfo.name);
                DorriLiaPage.this.roomHeader.setRoomId(DorriLiaPage.this.roomInfo.roomId);
                DorriLiaPage.this.roomHeader.setAvatar(DorriLiaPage.this.roomInfo.icon);

                // Only the room owner gets an active settings button.
                DorriLiaPage.this.settingsButton.setActive(DorriLiaPage.this.myPlayer.roomOwner.get());

                // Each card's ready flag follows room ownership, not the ready field. The ready
                // field only sets muting, and only for a guest: a guest with ready true is muted,
                // while an owner never is.
                DorriLiaPage.this.myAvatarCard.setReady(DorriLiaPage.this.myPlayer.roomOwner.get());
                if (!DorriLiaPage.this.myPlayer.roomOwner.get()) {
                    DorriLiaPage.this.myAvatarCard.setMuted(DorriLiaPage.this.myPlayer.ready.get());
                } else {
                    DorriLiaPage.this.myAvatarCard.setMuted(false);
                }

                DorriLiaPage.this.opponentAvatarCard.setInfo(DorriLiaPage.this.opponentPlayer.displayName.get());
                // The previous opponent avatar request is cancelled before a new one starts, so
                // this page keeps at most one opponent load pending even when refresh() runs
                // often.
                if (DorriLiaPage.this.avatarLoadTask != null) {
                    Gdx.net.cancelHttpRequest(DorriLiaPage.this.avatarLoadTask);
                }
                DorriLiaPage.this.avatarLoadTask = OnlineResources.loadAvatar(DorriLiaPage.this.opponentPlayer.avatarUrl.get(),
                        230, new Callback<FileHandle>() {
                            @Override
                            public void accept(final FileHandle avatarImage) {
                                DorriLiaPage.this.opponentAvatarCard.setAvatar(TextureAssets.AvatarOwner.OPPONENT, avatarImage);
                            }
                        }, null, null);
                DorriLiaPage.this.opponentAvatarCard.setReady(DorriLiaPage.this.opponentPlayer.roomOwner.get());
                DorriLiaPage.this.opponentAvatarCard.setIdText(DorriLiaPage.this.opponentPlayer.userId.get());
                DorriLiaPage.this.opponentAvatarCard.setWinCount(DorriLiaPage.this.opponentPlayer.numberWin.get());
                DorriLiaPage.this.opponentAvatarCard.setLoseCount(DorriLiaPage.this.opponentPlayer.numberLose.get());
                DorriLiaPage.this.opponentAvatarCard.setDrawCount(DorriLiaPage.this.opponentPlayer.numberDraw.get());
                // The opponent card is highlighted exactly while the opponent has a display name.
                DorriLiaPage.this.opponentAvatarCard.setHighlighted(DorriLiaPage.this.opponentPlayer.hasDisplayName());
                if (!DorriLiaPage.this.opponentPlayer.roomOwner.get()) {
                    DorriLiaPage.this.opponentAvatarCard.setMuted(DorriLiaPage.this.opponentPlayer.ready.get());
                } else {
                    DorriLiaPage.this.opponentAvatarCard.setMuted(false);
                }

                if (DorriLiaPage.this.opponentPlayer.hasDisplayName()) {
                    // A positive lobbyEmoji is shown once with a click sound, then set to 0 on the
                    // shared model, so a later refresh with no new emoji shows nothing. For
                    // example, a value of 3 shows emoji 3 and leaves 0 behind. byteValue() narrows
                    // the stored number to the byte that showEmoji takes.
                    if (DorriLiaPage.this.opponentPlayer.lobbyEmoji.get() > 0) {
                        DorriLiaPage.this.opponentEmojiBubble.showEmoji(DorriLiaPage.this.opponentPlayer.lobbyEmoji.byteValue());
                        AudioPlayer.playMusic(SoundAssets.buttonClicked);
                        DorriLiaPage.this.opponentPlayer.lobbyEmoji.set(0);
                    }
                    DorriLiaPage.this.emojiButton.setMode(ButtonLobbyEmoji.Mode.CHAT);
                } else {
                    // With no opponent the bubble is hidden and lobbyEmoji is left as it is.
                    DorriLiaPage.this.opponentEmojiBubble.hideEmoji();
                    DorriLiaPage.this.emojiButton.setMode(ButtonLobbyEmoji.Mode.SHARE);
                }
                // Button texts are locale keys picked by role: start for the owner, and ready or
                // not ready by the ready field for a guest.
                if (DorriLiaPage.this.myPlayer.roomOwner.get()) {
                    DorriLiaPage.this.readyButton.setText("button_text_start");
                } else {
                    DorriLiaPage.this.readyButton.setText(DorriLiaPage.this.myPlayer.ready.get() ? "button_text_notReady" : "button_text_ready");
                }

                // The kick button reads kick for the owner and search for a guest, matching its
                // callback's two branches.
                if (DorriLiaPage.this.myPlayer.roomOwner.get()) {
                    DorriLiaPage.this.kickButton.setText("button_text_kick");
                } else {
                    DorriLiaPage.this.kickButton.setText("button_text_search");
                }
            }
        });
    }
}
