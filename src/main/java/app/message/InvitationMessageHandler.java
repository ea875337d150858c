/*
 * Handles incoming chat-socket messages by parsing each JSON payload into a ChatMessage with
 * Jackson and dispatching on its type byte. Each branch updates whichever social UI happens to be
 * open and raises notifications or alerts through the shared CommandController singleton. That UI
 * can be the community page, its friend popup or friends list, the chat-view popup, the invitation
 * popup or the in-room page. Invitations open a confirmation popup built by showInvitationPopup(),
 * unless an online game screen is active. Type bytes that no case matches are ignored silently.
 */
package app.message;

import app.assets.LocaleBundle;
import app.hud.FriendChatPopup;
import app.model.OnlineGameUserInfo;
import app.network.MessageListener;
import app.online.DorriLiaPage;
import app.popup.ChatViewPopup;
import app.popup.InvitationPopup;
import app.social.OnlineCommunityPage;
import app.text.StringUtils;
import app.util2.DebugFlags;
import app.util2.HudMaps;
import com.badlogic.gdx.Gdx;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.gamebox.configuration.hud.PopupConfirmationType;
import com.ixmeren.gamebox.configuration.hud.PopupKey;
import com.ixmeren.gamebox.configuration.hud.PopupType;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.ixmeren.gamebox.network.ws.entity.ChatMessage;
import game.screen.OnlineGameScreen;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class InvitationMessageHandler implements MessageListener {

    private final CommandController commands = CommandController.INSTANCE;
    private final ObjectMapper mapper = new ObjectMapper();

    private void showInvitationPopup(String sourceEmail, String sourceName,
                                     String userInfo, long roomId, String password) {
        // Builds the property map for a confirmation popup whose EXTRA sub-map carries the sender
        // email, room id and password. These values stay with the popup so the confirmation can
        // act on them later.
        Map<PopupKey, Object> property = HudMaps.newPopupMap();
        property.put(PopupKey.CONFIRMATION_TYPE, PopupConfirmationType.INVITATION);
        property.put(PopupKey.TITLE,
                LocaleBundle.bundle.get("popup_title_invitation"));
        // A roomId of -1 or lower selects the random-match wording, which takes only the sender
        // name; for example, roomId 42 selects the text that also includes userInfo.
        property.put(PopupKey.CONTENT,
                roomId > -1 ? LocaleBundle.bundle.format("popup_confirmation_invitation", sourceName, userInfo)
                        : LocaleBundle.bundle.format("popup_confirmation_invitation_random", sourceName));
        Map<PopupKey, Object> subProperty = new HashMap<>();
        subProperty.put(PopupKey.SOURCE_EMAIL, sourceEmail);
        subProperty.put(PopupKey.ROOM_ID, roomId);
        subProperty.put(PopupKey.ROOM_PASSWORD, password);
        property.put(PopupKey.EXTRA, subProperty);
        commands.showPopup(PopupType.POPUP_CONFIRMATION, property);
    }

    @Override
    public void onMessage(String topic, String message) throws IOException {
        // Malformed JSON makes readValue throw, and the IOException leaves onMessage unhandled;
        // the JSON literal null yields a null message, which reaches the else branch below.
        ChatMessage chatMessage = mapper.readValue(message, ChatMessage.class);
        if (chatMessage != null) {
            byte type = chatMessage.getType();
            // The opponent is read once before the switch but is only used by the chat branch.
            OnlineGameUserInfo opponent = commands.getOnlinePageState().getUserInfoOpponent();
            switch (type) {
                // chat message
                case 1:
                    String sourceEmail = chatMessage.getSourceEmail();
                    String destEmail = chatMessage.getExtra1();
                    String content = chatMessage.getContent();

                    // True when the message echoes one this user sent; only messages from others
                    // are passed to callApi.
                    boolean isSourceDevice = sourceEmail.equals(commands.getOnlinePageState().getUserInfoMe().email.get());
                    if (!isSourceDevice) {
                        commands.callApi(destEmail, content);
                    }
                    OnlineCommunityPage communityPage = (OnlineCommunityPage)
                            commands.getWidgetScreenData(OnlinePageState.Widget.COMMUNITY);
                    DorriLiaPage roomPage = (DorriLiaPage)
                            commands.getWidgetScreenData(OnlinePageState.Widget.IN_ROOM);
                    // The else-if chain delivers each chat to one place only, in priority order:
                    // open friend chat popup, then the unseen counter in the friends list, then an
                    // open chat-view popup, then the room page when the sender is the current
                    // opponent, and otherwise a notification.
                    if (communityPage != null && communityPage.getFriendPopup() != null) {
                        FriendChatPopup friendPopup = communityPage.getFriendPopup();
                        friendPopup.addMessage(sourceEmail, content);
                    } else if (communityPage != null && communityPage.getFriendsAdapter() != null) {
                        communityPage.getFriendsAdapter().incrementUnseen(sourceEmail);
                    } else if (commands.isPopupShowing() && commands.getPopup(PopupType.POPUP_CHAT_VIEW) != null) {
                        ChatViewPopup popup = (ChatViewPopup)
                                commands.getPopup(PopupType.POPUP_CHAT_VIEW);
                        popup.addMessage(sourceEmail, content);
                    } else if (roomPage != null && opponent.hasDisplayName() && opponent.email.get().equals(sourceEmail)) {
                        roomPage.clearEmojiState();
                    } else if (!sourceEmail.equals(commands.getOnlinePageState().getUserInfoMe().email.get())){
                        String message2 = LocaleBundle.bundle.format("nomarkup_notification_friend_send_msg", StringUtils.truncate(destEmail, 12));
                        commands.showNotification(message2);
                    }
                    if (DebugFlags.isEnabled()) {
                        Gdx.app.log("CHAT", "Content: " + content);
                    }
                    break;

                // friend came online
                case 3:
                    String content2 = chatMessage.getContent();
                    // Here the content holds the display name used in the text, while extra1 holds
                    // the key that the rows and popups match on.
                    String message1 = LocaleBundle.bundle.format("nomarkup_notification_friend_online", StringUtils.truncate(content2, 12));
                    commands.showNotification(message1);
                    commands.callApi(LocaleBundle.bundle.get("nomarkup_notification"), message1);
                    String userName = chatMessage.getExtra1();
                    OnlineCommunityPage communityPage2 = (OnlineCommunityPage)
                            commands.getWidgetScreenData(OnlinePageState.Widget.COMMUNITY);
                    if (communityPage2 != null && communityPage2.getFriendsAdapter() != null) {
                        communityPage2.getFriendsAdapter().setRowOnline(userName, true);
                    }
                    if (communityPage2 != null && communityPage2.getFriendPopup() != null) {
                        communityPage2.getFriendPopup().updateOnlineStatus(userName, true);
                    }
                    // Popups are looked up only while one is showing, and each one is null-checked
                    // because either kind may be the popup that is open.
                    if (commands.isPopupShowing()) {
                        ChatViewPopup chatPopup = (ChatViewPopup)
                                commands.getPopup(PopupType.POPUP_CHAT_VIEW);
                        if (chatPopup != null) {
                            chatPopup.updateOnlineStatus(userName, true);
                        }
                        InvitationPopup invitePopup = (InvitationPopup)
                                commands.getPopup(PopupType.POPUP_INVITATION);
                        if (invitePopup != null) {
                            invitePopup.setFriendOnline(userName, true);
                        }
                    }
                    if (DebugFlags.isEnabled()) {
                        Gdx.app.log("CHAT", "Friend online: " + content2);
                    }
                    break;

                // friend went offline
                case 4:
                    // userName was declared in the previous case and a switch block is one scope,
                    // so it is reassigned here. This branch swaps the fields: content is only
                    // logged, and extra1 is the key passed to the rows and popups.
                    userName = chatMessage.getContent();
                    String onlineEmail = chatMessage.getExtra1();
                    OnlineCommunityPage communityPage3 = (OnlineCommunityPage)
                            commands.getWidgetScreenData(OnlinePageState.Widget.COMMUNITY);
                    if (communityPage3 != null && communityPage3.getFriendsAdapter() != null) {
                        communityPage3.getFriendsAdapter().setRowOnline(onlineEmail, false);
                    }
                    if (communityPage3 != null && communityPage3.getFriendPopup() != null) {
                        communityPage3.getFriendPopup().updateOnlineStatus(onlineEmail, false);
                    }
                    if (commands.isPopupShowing()) {
                        ChatViewPopup chatPopup2 = (ChatViewPopup)
                                commands.getPopup(PopupType.POPUP_CHAT_VIEW);
                        if (chatPopup2 != null) {
                            chatPopup2.updateOnlineStatus(onlineEmail, false);
                        }
                        InvitationPopup invitePopup2 = (InvitationPopup)
                                commands.getPopup(PopupType.POPUP_INVITATION);
                        if (invitePopup2 != null) {
                            invitePopup2.setFriendOnline(onlineEmail, false);
                        }
                    }
                    if (DebugFlags.isEnabled()) {
                        Gdx.app.log("CHAT", "Friend offline: " + userName);
                    }
                    break;

                // invitation received
                case 5:
                    String sourceEmail2 = chatMessage.getSourceEmail();
                    String friendName = chatMessage.getSourceName();
                    commands.callApi(LocaleBundle.bundle.get("nomarkup_invitation"),
                            LocaleBundle.bundle.format("nomarkup_invitation_game", friendName));
                    // When an online game screen is active, the invitation is declined with status
                    // 2, the value the type-7 branch turns into the in-another-room notice.
                    if (commands.getStage() instanceof OnlineGameScreen) {
                        // already playing: answer that the user is in another room
                        commands.getSocketController().declineInvitation(sourceEmail2,
                                (byte) 2);
                    } else {
                        // extra1 must hold a decimal room id; a non-numeric value throws an
                        // unchecked NumberFormatException out of onMessage.
                        long roomId = Long.parseLong(chatMessage.getExtra1());
                        String password = chatMessage.getExtra2();
                        String userInfo = chatMessage.getContent();
                        showInvitationPopup(sourceEmail2, friendName, userInfo, roomId, password);
                    }
                    if (DebugFlags.isEnabled()) {
                        Gdx.app.log("INVITATION", "Invitation: " + chatMessage);
                    }
                    break;

                // invitation declined
                case 7:
                    String sourceName = chatMessage.getSourceName();
                    // The decline reason comes from the content as a byte; values other than 1, 2
                    // and 3 show nothing but are still logged.
                    byte status = Byte.parseByte(chatMessage.getContent());

                    switch (status) {
                        case 3:
                            // Only this status puts extra1 into the text without truncating it.
                            String message3 = LocaleBundle.bundle.format(
                                    "nomarkup_notification_spam_invitation", chatMessage.getExtra1());
                            commands.showNotification(message3);
                            break;

                        case 1:
                            String message4 = LocaleBundle.bundle.format(
                                    "nomarkup_notification_user_refuse_to_join", StringUtils.truncate(sourceName, 12));
                            commands.showNotification(message4);
                            break;

                        case 2:
                            String message5 = LocaleBundle.bundle.format(
                                    "nomarkup_notification_user_in_another_room", StringUtils.truncate(sourceName, 12));
                            commands.showNotification(message5);
                            break;
                    }

                    if (DebugFlags.isEnabled()) {
                        Gdx.app.log("INVITATION", "Declined: " + chatMessage);
                    }
                    break;

                // invitation accepted
                case 8:
                    String sourceName2 = chatMessage.getSourceName();
                    // Shows a localized alert by key, with the sender name as its only format
                    // argument.
                    commands.showFormattedAlert("popup_title_notification",
                            "popup_content_accept_invitation", new Object[]{sourceName2});
                    if (DebugFlags.isEnabled()) {
                        Gdx.app.log("INVITATION", "Accept: " + chatMessage);
                    }
                    break;

                // own invitation was sent
                case 6:
                    String friendName2 = chatMessage.getContent();
                    // A missing friend name falls back to the generic sent-invitation text instead
                    // of formatting a null.
                    if (friendName2 != null) {
                        String message6 = LocaleBundle.bundle.format(
                                "nomarkup_notification_sent_invitation_to_friend", StringUtils.truncate(friendName2, 12));
                        commands.showNotification(message6);
                    } else {
                        commands.showNotification(
                                LocaleBundle.bundle.get("nomarkup_notification_sent_invitation"));
                    }
                    if (DebugFlags.isEnabled()) {
                        Gdx.app.log("INVITATION SENT", "Invitation: " + chatMessage);
                    }
                    break;

                // server notice shown as is
                case 127:
                    // Server notices are shown exactly as received, with no localization,
                    // truncation or debug log.
                    String message7 = chatMessage.getContent();
                    commands.showNotification(message7);
                    break;
            }
        } else {
            if (DebugFlags.isEnabled()) {
                Gdx.app.log("CHAT","System Error!");
            }
        }
    }
}
