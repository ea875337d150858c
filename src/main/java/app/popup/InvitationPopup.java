/*
 * Shows the user's friends so one can be picked for an invitation. The constructor builds a
 * scrolling friend table, a spinner, and an empty-state label and emoji button that start hidden,
 * then calls loadFriends. On success the list is sorted with online friends first and then by user
 * name, one FriendRow2 is made per friend and indexed by email, avatars are downloaded once per
 * distinct URL, and each card's selection is forwarded to onInvite. On failure an error icon is
 * shown. Afterwards setFriendOnline and highlightFriend update cards by email, and onOpen cancels
 * avatar downloads that are still held.
 */
package app.popup;

import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.ixmeren.gamebox.configuration.hud.PopupType;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.view.element.FullScreenProcessingGadget;
import com.ixmeren.gamebox.hud.view.gadget.button.ButtonLobbyEmoji;
import com.ixmeren.gamebox.network.restful.domain.dto.UserConnectionDto;
import com.ixmeren.gamebox.network.ws.entity.Invitation;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.LocaleBundle;
import app.game.config.Colors;
import app.hud.FriendRow2;
import app.model.OnlineGameUserInfo;
import app.util2.OnlineResources;
import app.util2.ScaleHelper;
import app.util2.TextUtil;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.Gdx;
import popup.ScaledPopup;
import functional.Callback;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class InvitationPopup extends ScaledPopup
{
    /**
     * Called without a null check when a card is selected, so setInviteListener must run before
     * any card can be picked.
     */
    private Callback<Invitation> onInvite;

    final private CommandController commandController;
    /**
     * The signed-in user's info, used to recognise the user's own entry by email.
     */
    final private OnlineGameUserInfo session;

    final private Table friendTable;
    /**
     * Stays null until a fetch returns a non-empty list; setFriendOnline and highlightFriend check
     * for that. If two friends share an email, the later card replaces the earlier one here, but
     * both stay in the table.
     */
    private Map<String, FriendRow2> friendCards;

    /**
     * Stays null until a non-empty friend list has loaded; onOpen checks for that.
     */
    private java.util.List<HttpRequest> avatarTextures;
    public InvitationPopup()
    {
        super(PopupType.POPUP_INVITATION, 1000, 1000);

        commandController = CommandController.INSTANCE;
        session = commandController.getOnlinePageState().getUserInfoMe();

        Table editor = new Table();
        addActor(editor);

        friendTable = new Table();
        // center().top() makes the rows stack from the top of the scroll area instead of centring
        // vertically.
        friendTable.center().top();
        ScrollPane template = new ScrollPane(friendTable);
        template.setScrollingDisabled(true, false);
        // align(2) is Align.top; fill and expand make the scroll pane take the whole editor area.
        editor.add(template).fill().expand().align(2);
        editor.setBounds(30, ScaleHelper.scaleValue(80), getWidth()-60, ScaleHelper.scaleValue(850));

        // The spinner covers the popup and stays visible until one of the fetch callbacks hides
        // it.
        FullScreenProcessingGadget progress = new FullScreenProcessingGadget(FullScreenProcessingGadget.Type.BLUE,
            null,
            null,
            getWidth(), getHeight()
        );
        progress.startSpinning();
        progress.setPosition(getWidth() / 2, getHeight() / 2, 1);
        addActor(progress);

        Label empty_label = new Label(TextUtil.wrapText(LocaleBundle.bundle.get("widget_online_friends_no_friend"), 50), LabelStyles.mediumSize38Style);
        empty_label.setVisible(false);
        empty_label.setAlignment(1);
        // Align 4 is bottom, so the label's bottom edge sits 10 above the centre, while the
        // emoji's top edge (align 2) sits 10 below it, which leaves a 20-unit gap between them.
        empty_label.setPosition(getWidth() / 2, getHeight() / 2+10, 4);
        addActor(empty_label);

        final ButtonLobbyEmoji emoji = new ButtonLobbyEmoji();
        emoji.setVisible(false);
        emoji.setPosition(getWidth() / 2, getHeight() / 2-10f, 2);
        emoji.setCallback(new Runnable()
        {
            @Override
            public void run()
            {
                // This only calls resetApi; it does not reload the friend list.
                commandController.resetApi();
            }
        });
        addActor(emoji);

        loadFriends(progress, empty_label, emoji);
    }

    /**
     * Loads the friend list. With at least 1 friend, a card is shown per friend;
     * with none, the empty label and the emoji button are shown. On failure an error icon is shown.
     */
    private void loadFriends(final FullScreenProcessingGadget progress, final Label empty_label, final ButtonLobbyEmoji emoji)
    {
        progress.setVisible(true);
        commandController.getRestfulController().fetchFriends(
            new Callback<java.util.List<UserConnectionDto>>()
            {
                @Override
                public void accept(final java.util.List<UserConnectionDto> list)
                {
                    progress.setVisible(false);
                    // With no friends, no cards are built, and friendCards and avatarTextures stay
                    // null.
                    if (list.isEmpty())
                    {
                        empty_label.setVisible(true);
                        emoji.setVisible(true);
                    }
                    else
                    {
                        empty_label.setVisible(false);
                        // Sorting changes the list that was passed in. For example, online "Zed"
                        // and offline "Amy" give -1, so Zed comes first; two online friends "Ann"
                        // and "Bob" fall back to name order, so Ann comes first.
                        Collections.sort(list, new Comparator<UserConnectionDto>()
                        {
                            @Override
                            public int compare(UserConnectionDto o1, UserConnectionDto o2)
                            {
                                if (o1.isOnline() && !o2.isOnline()) return -1;
                                else if (!o1.isOnline() && o2.isOnline()) return 1;
                                else return o1.getUserName().compareTo(o2.getUserName());
                            }
                        });
                        friendCards = new HashMap<>();
                        final java.util.List<FriendRow2> cards = new java.util.ArrayList<>();
                        for (final UserConnectionDto friend : list)
                        {
                            final FriendRow2 card = new FriendRow2(
                                friend, true,
                                700, 15
                            );
                            // The user's own entry, matched by email only when the session has a
                            // display name, gets setOffline before setOnline is applied with its
                            // real status.
                            if (session.hasDisplayName() && friend.getEmail().equals(session.email.get()))
                            {
                                card.setOffline();
                            }
                            card.setOnline(friend.isOnline());
                            cards.add(card);
                            friendCards.put(friend.getEmail(), card);
                        }
                        addFriendCards(cards);

                        // The set removes duplicate URLs: three friends sharing one avatar URL
                        // lead to a single download, and its callback then sets that avatar on all
                        // three cards.
                        final Set<String> needLoadingAvatars = new HashSet<>();
                        for (final UserConnectionDto friend : list)
                        {
                            needLoadingAvatars.add(friend.getAvatarUrl());
                        }

                        avatarTextures = new java.util.ArrayList<>();
                        for (final String url : needLoadingAvatars)
                        {
                            // The HashSet can hold one null URL, which is skipped because there is
                            // nothing to fetch.
                            if (url == null) continue;

                            HttpRequest texture = OnlineResources.loadAvatar(
                                url,
                                85,
                                new Callback<FileHandle>()
                                {
                                    @Override
                                    public void accept(FileHandle data)
                                    {
                                        for (final FriendRow2 card : cards)
                                        {
                                            // The null check comes first, so equals is never
                                            // called on a friend with no avatar URL.
                                            if (card.getFriend().getAvatarUrl() != null
                                                && card.getFriend().getAvatarUrl().equals(url))
                                            {
                                                card.setAvatar(data);
                                            }
                                        }
                                    }
                                }, null, null
                            );
                            // The handle may be null; onOpen skips null entries.
                            avatarTextures.add(texture);
                        }
                        for (final FriendRow2 card : cards)
                        {
                            card.setOnSelect(new Callback<Invitation>()
                            {
                                @Override
                                public void accept(Invitation invitation)
                                {
                                    // onInvite is read when a card is selected, so changing the
                                    // listener later still affects cards that already exist.
                                    onInvite.accept(invitation);
                                }
                            });
                        }
                    }
                }
            }, new Runnable()
            {
                @Override
                public void run()
                {
                    // On failure the empty label and the emoji stay hidden, and only the error
                    // icon is added at the centre.
                    progress.setVisible(false);
                    // showing the error icon
                    Actor icon_failed = new Image(AtlasAssets.drawableAtlas.findRegion("ic_error"));
                    icon_failed.setColor(Colors.blackHalf);
                    icon_failed.setPosition(getWidth() / 2, getHeight() / 2, 1);
                    addActor(icon_failed);
                }
            }
        );
    }

    /**
     * Each card gets its own row, with a scaled 15 of padding above and below.
     */
    private void addFriendCards(final java.util.List<FriendRow2> cards)
    {
        for (final FriendRow2 card : cards)
        {
            friendTable.add(card)
                .padTop(ScaleHelper.scaleValue(15))
                .padBottom(ScaleHelper.scaleValue(15))
                .row();
        }
    }

    public void setInviteListener(Callback<Invitation> onInvite)
    {
        this.onInvite = onInvite;
    }

    /**
     * Null emails, the user's own email, emails with no card, and calls made before the list has
     * loaded are all ignored.
     */
    public void setFriendOnline(final String email, final boolean isOnline)
    {
        if (email == null) return;
        if (session.hasDisplayName() && email.equals(session.email.get())) return;

        if (friendCards != null && friendCards.containsKey(email))
        {
            friendCards.get(email).setOnline(isOnline);
        }
    }

    /**
     * Applies setOffline to the card that matches the email; null or unknown emails, and calls
     * made before loading, do nothing.
     */
    public void highlightFriend(final String email)
    {
        if (email == null) return;

        if (friendCards != null && friendCards.containsKey(email))
        {
            friendCards.get(email).setOffline();
        }
    }

    /**
     * Cancels every stored download that is not null; if the list has not loaded, avatarTextures
     * is null and nothing is cancelled.
     */
    @Override
    public void onOpen()
    {
        if (avatarTextures != null)
        {
            for (final HttpRequest tex : avatarTextures)
            {
                if (tex != null)  Gdx.net.cancelHttpRequest(tex);
            }
        }
    }
}
