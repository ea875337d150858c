/*
 * Shows a popup listing players fetched from the server, with a processing indicator while the
 * fetch runs. loadOnlineUsers sorts the players and fills userList with one row each. It then
 * starts one avatar download per distinct URL and fills the matching rows as files arrive, keeping
 * the pending requests so disposeAvatars can cancel them. An Invitation passed back by userList is
 * queued as a POPUP command, an empty result shows the no-user message, and a failed fetch shows
 * the error icon.
 */
package app.social;

import com.badlogic.gdx.Net.HttpRequest;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.configuration.hud.ExtraKey;
import com.ixmeren.gamebox.configuration.hud.PopupAction;
import com.ixmeren.gamebox.configuration.hud.PopupType;
import com.ixmeren.gamebox.network.restful.domain.dto.UserConnectionDto;
import com.ixmeren.gamebox.network.ws.entity.Invitation;

import app.hud.FriendRow2;
import app.hud.ItemListView;
import app.request.Request;
import app.util2.HudMaps;
import app.util2.OnlineResources;
import app.widget2.ProcessingOverlay;

import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import functional.Callback;

import com.badlogic.gdx.Gdx;

public class OnlineOpponentPopup extends ProcessingOverlay {

    private final ItemListView userList = new ItemListView(getContentTable());
    /**
     * Pending avatar downloads from the latest non-empty load; it is null until then and replaced
     * by a new list on each later load.
     */
    private List<HttpRequest> avatarTextures;

    public OnlineOpponentPopup(float width, float height) {
        super(width, height, 0f, "widget_online_searchingOpponent_no_user");
    }

    /**
     * Each time the overlay is hidden, the player list is fetched again.
     */
    @Override
    public void onHidden() {
        loadOnlineUsers();
    }

    /**
     * Cancels each download recorded by the last load, skipping null entries; it does nothing
     * before the first list arrives.
     */
    public void disposeAvatars() {
        if (avatarTextures != null) {
            for (HttpRequest avatarTexture : avatarTextures) {
                if (avatarTexture != null) {
                    Gdx.net.cancelHttpRequest(avatarTexture);
                }
            }
        }
    }

    public void loadOnlineUsers() {
        // The indicator is shown before the request, and both callbacks below hide it again.
        resetVisibility();

        showProcessing();
        commands.getRestfulController().fetchOnlinePlayers(new Callback<List<UserConnectionDto>>() {

            @Override
            public void accept(final List<UserConnectionDto> users) {
                // Old rows are cleared before the message is shown, so no stale players remain.
                if (users.isEmpty()) {
                    clearContent();
                    showMessage();
                    showEmojiButton();
                } else {
                    // online users first, then by user name
                    Collections.sort(users, new Comparator<UserConnectionDto>() {
                        @Override
                        public int compare(UserConnectionDto userDto, UserConnectionDto t1) {
                            // Online players sort before offline ones, and String.compareTo then
                            // orders names case-sensitively: online bob comes before offline al,
                            // and among equals Zed comes before amy.
                            if (userDto.isOnline() && !t1.isOnline()) {
                                return -1;
                            } else if (!userDto.isOnline() && t1.isOnline()){
                                return 1;
                            } else {
                                return userDto.getUserName().compareTo(t1.getUserName());
                            }
                        }
                    });

                    final List<FriendRow2> items = new ArrayList<FriendRow2>();
                    // create row items without images
                    for (UserConnectionDto u : users) {
                        FriendRow2 friendRow = new FriendRow2(u, false, 946f, 20);
                        friendRow.setOnline(u.isOnline());
                        items.add(friendRow);
                    }

                    userList.setItems(items);

                    // load images
                    Set<String> avatarUrls = new HashSet<String>();
                    // The set keeps one entry per URL, so players who share an avatar cause a
                    // single download; a null URL is kept here and skipped below.
                    for (UserConnectionDto u : users) {
                        avatarUrls.add(u.getAvatarUrl());
                    }
                    avatarTextures = new ArrayList<HttpRequest>();
                    for (final String avatarUrl : avatarUrls) {
                        if (null == avatarUrl) {
                            continue;
                        }
                        // The callback sets the file on every row whose user has this exact URL,
                        // so items must stay reachable from it.
                        HttpRequest avatarTexture = OnlineResources.loadAvatar(avatarUrl, 85, new Callback<FileHandle>() {

                            @Override
                            public void accept(FileHandle table) {
                                for (FriendRow2 friendRow : items) {
                                    if (friendRow.getFriend().getAvatarUrl() != null && friendRow.getFriend().getAvatarUrl().equals(avatarUrl)) {
                                        friendRow.setAvatar(table);
                                    }
                                }
                            }
                        }, null, null);
                        avatarTextures.add(avatarTexture);
                    }
                    // Each Invitation is wrapped as a POPUP request of invitation type with action
                    // SELECT, then queued on commands.
                    userList.setCallback(new Callback<Invitation>() {

                        @Override
                        public void accept(Invitation invitation) {
                            Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                            extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_INVITATION);
                            extras.put(ExtraKey.POPUP_ACTION, PopupAction.SELECT);
                            extras.put(ExtraKey.POPUP_VALUE, invitation);
                            Request r = Request.create().withCommand(Command.POPUP).withExtra(extras);
                            commands.enqueueRequest(r);
                        }
                    });
                }
                hideProcessing();
            }
        }, new Runnable() {
            // Rows from an earlier load stay as they were; only the error icon is added.
            @Override
            public void run() {
                showErrorIcon();
                hideProcessing();
            }
        });
    }
}
