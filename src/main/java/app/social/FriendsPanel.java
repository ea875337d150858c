/*
 * loadFriends resets the overlay, shows the processing indicator and asks the restful controller
 * for the friends together with their unseen-message counts. On success, a non-empty list is
 * merged with the counts, sorted and turned into FriendRow objects for the FriendList; avatar
 * downloads then start, one per distinct URL. On failure the error icon is shown instead. Both
 * outcomes end by hiding the processing indicator, while the avatar downloads can still be
 * running.
 */
package app.social;

import com.ixmeren.gamebox.network.restful.domain.dto.UnseenMessageCurrentUserDto;
import com.ixmeren.gamebox.network.restful.domain.dto.UserConnectionDto;

import app.hud.FriendList;
import app.hud.FriendRow;
import app.util2.OnlineResources;
import app.widget2.ProcessingOverlay;

import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import functional.Callback;
import functional.InputConsumer;

/**
 * The friends tab of the community page: one row per friend, online ones first, each with its
 * count of unseen messages. Rows appear at once and avatars fill in as each one loads.
 */
public class FriendsPanel extends ProcessingOverlay {

    /**
     * Field initialisers run after the superclass constructor returns, so this wraps the content
     * table that ProcessingOverlay's constructor has already set up.
     */
    private final FriendList friendList = new FriendList(getContentTable());

    public FriendsPanel(float width, float height) {
        super(width, height, 0f, "widget_online_friends_no_friend");
    }

    public FriendList getFriendList() {
        return friendList;
    }

    @Override
    public void onHidden() {
        // The friends are fetched again every time this overlay is hidden.
        loadFriends();
    }

    public void loadFriends() {
        // Visibility is reset first, so a panel that last showed the error icon or the empty
        // message starts clean before the processing indicator goes up.
        resetVisibility();

        showProcessing();
        commands.getRestfulController().fetchFriendsWithUnseen(new InputConsumer<List<UserConnectionDto>, List<UnseenMessageCurrentUserDto>>() {

            @Override
            public void accept(List<UserConnectionDto> friends, List<UnseenMessageCurrentUserDto> unseens) {
                // Only this branch clears the content here; the non-empty branch hands its rows to
                // friendList.populate instead.
                if (friends.isEmpty()) {
                    clearContent();
                    showMessage();
                    showEmojiButton();
                } else {
                    // each friend shows the number of messages not seen yet
                    for (UnseenMessageCurrentUserDto unseen : unseens) {
                        // Each unseen entry is matched against every friend by email, so the work
                        // grows with unseen entries times friends. A friend with no entry keeps
                        // the unseen value the DTO arrived with.
                        for (UserConnectionDto friend : friends) {
                            if (friend.getEmail().equals(unseen.getFromEmail())) {
                                friend.setUnSeen(unseen.getCount());
                            }
                        }
                    }

                    // online friends first, then by user name
                    Collections.sort(friends, new Comparator<UserConnectionDto>() {
                        @Override
                        public int compare(UserConnectionDto o1, UserConnectionDto o2) {
                            if (o1.isOnline() && !o2.isOnline()) {
                                return -1;
                            } else if (!o1.isOnline() && o2.isOnline()) {
                                return 1;
                            } else {
                                // Friends with the same online status fall back to
                                // String.compareTo, which is case-sensitive: "Zed" sorts before
                                // "amy" because uppercase letters come first.
                                return o1.getUserName().compareTo(o2.getUserName());
                            }
                        }
                    });

                    // rows is keyed by email and items keeps the sorted order. If two friends
                    // share an email, the map holds only the later row, but both rows stay in
                    // items.
                    final Map<String, FriendRow> rows = new HashMap<String, FriendRow>();
                    final List<FriendRow> items = new ArrayList<FriendRow>();
                    for (UserConnectionDto friend : friends) {
                        FriendRow row = new FriendRow(friend);
                        rows.put(friend.getEmail(), row);
                        items.add(row);
                    }
                    friendList.populate(rows, items);

                    // One request per distinct avatar URL; users without one keep the default.
                    Set<String> avatarUrls = new HashSet<String>();
                    for (UserConnectionDto friend : friends) {
                        avatarUrls.add(friend.getAvatarUrl());
                    }
                    for (final String avatarUrl : avatarUrls) {
                        if (null == avatarUrl) {
                            continue;
                        }
                        // When a download finishes, every row whose friend has this URL gets the
                        // image, so friends sharing one avatar are filled by a single load.
                        OnlineResources.loadAvatar(avatarUrl, 85, new Callback<FileHandle>() {

                            @Override
                            public void accept(FileHandle image) {
                                for (FriendRow row : items) {
                                    if (avatarUrl.equals(row.getFriend().getAvatarUrl())) {
                                        row.setAvatar(image);
                                    }
                                }
                            }
                        }, null, null);
                    }
                }
                // This also runs in the empty case and does not wait for the avatar callbacks.
                hideProcessing();
            }
        }, new Runnable() {
            @Override
            public void run() {
                // The error icon goes up before the indicator is hidden, so the panel is never
                // left blank between the two calls.
                showErrorIcon();
                hideProcessing();
            }
        });
    }
}
