package app.popup;

import com.badlogic.gdx.a_2.a_3;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.d_2;
import com.badlogic.gdx.scenes.scene2d.ui.g_2;
import com.badlogic.gdx.scenes.scene2d.ui.j_2;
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
import image.AvatarImage;
import platform.GameLog;
import popup.ScaledPopup;
import callback.Callback;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class InvitationPopup extends ScaledPopup
{
    private Callback<Invitation> onInvite;

    final private CommandController commandController;
    final private OnlineGameUserInfo session;

    final private Table friendTable;
    /**
     * This map stays null until the first successful fetch. Before then, setFriendOnline and
     * highlightFriend do nothing.
     */
    private Map<String, FriendRow2> friendCards;

    /**
     * This list holds one entry per distinct non-null avatar URL. An entry can be null, which
     * onOpen allows for.
     */
    private java.util.List<a_3> avatarTextures;
    public InvitationPopup()
    {
        super(PopupType.POPUP_INVITATION, 1000, 1000);

        commandController = CommandController.INSTANCE;
        session = commandController.getOnlinePageState().getUserInfo();

        Table editor = new Table();
        Y1(editor);

        friendTable = new Table();
        // The table is built empty. Rows are added only after fetchFriends answers, in
        // addFriendCards.
        friendTable.y2().R2();
        j_2 template = new j_2(friendTable);
        template.T2(true, false);
        editor.v2(template).f().e().a(2);
        editor.D1(30, ScaleHelper.scaleValue(80), k1()-60, ScaleHelper.scaleValue(850));

        FullScreenProcessingGadget progress = new FullScreenProcessingGadget(FullScreenProcessingGadget.Type.BLUE,
            null,
            null,
            k1(), a1()
        );
        progress.start();
        progress.K1(k1() / 2, a1() / 2, 1);
        Y1(progress);

        g_2 empty_label = new g_2(TextUtil.wrapText(LocaleBundle.bundle.f("widget_online_friends_no_friend"), 50), LabelStyles.mediumSize38Style);
        // The empty label and the emoji start with T1(false). Only an empty friend list switches
        // them to T1(true).
        empty_label.T1(false);
        empty_label.b2(1);
        empty_label.K1(k1() / 2, a1() / 2+10, 4);
        Y1(empty_label);

        final ButtonLobbyEmoji emoji = new ButtonLobbyEmoji();
        emoji.T1(false);
        emoji.K1(k1() / 2, a1() / 2-10f, 2);
        // The listener calls resetApi on the shared controller, not on this popup.
        emoji.setClickAction(new Runnable()
        {
            @Override
            public void run()
            {
                commandController.resetApi();
            }
        });
        Y1(emoji);

        loadFriends(progress, empty_label, emoji);
    }

    /**
     * Loads the friend list. With at least 1 friend, a card is shown per friend;
     * with none, the empty label and the emoji button are shown. On failure an error icon is shown.
     */
    private void loadFriends(final FullScreenProcessingGadget progress, final g_2 empty_label, final ButtonLobbyEmoji emoji)
    {
        progress.T1(true);
        commandController.getRestfulController().fetchFriends(
            new Callback<java.util.List<UserConnectionDto>>()
            {
                @Override
                public void accept(final java.util.List<UserConnectionDto> list)
                {
                    progress.T1(false);
                    if (list.isEmpty())
                    {
                        empty_label.T1(true);
                        emoji.T1(true);
                    }
                    else
                    {
                        empty_label.T1(false);
                        // This sorts the received list in place. Online friends come first, then
                        // by user name within each group. For example, an online "zed" comes
                        // before an offline "amy".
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
                            // The row for the session's own email gets setOffline before
                            // setOnline. setFriendOnline later skips that email, so presence
                            // updates never touch this row.
                            if (session.hasDisplayName() && friend.getEmail().equals(session.email.get()))
                            {
                                card.setOffline();
                            }
                            card.setOnline(friend.isOnline());
                            cards.add(card);
                            // If two friends share an email, the later card replaces the earlier
                            // one in the map. Both still appear in the table.
                            friendCards.put(friend.getEmail(), card);
                        }
                        // Cards are added in sorted order, and that order is the display order.
                        addFriendCards(cards);

                        // Using a set means each distinct URL is loaded once. For example, three
                        // friends with the same avatar make one request, and the callback then
                        // updates all three cards.
                        final Set<String> needLoadingAvatars = new HashSet<>();
                        for (final UserConnectionDto friend : list)
                        {
                            needLoadingAvatars.add(friend.getAvatarUrl());
                        }

                        avatarTextures = new java.util.ArrayList<>();
                        for (final String url : needLoadingAvatars)
                        {
                            // Null URLs are never requested. Those cards keep whatever avatar
                            // FriendRow2 starts with.
                            if (url == null) continue;

                            a_3 texture = OnlineResources.loadAvatar(
                                url,
                                85,
                                new Callback<AvatarImage>()
                                {
                                    @Override
                                    public void accept(AvatarImage data)
                                    {
                                        for (final FriendRow2 card : cards)
                                        {
                                            if (card.getFriend().getAvatarUrl() != null
                                                && card.getFriend().getAvatarUrl().equals(url))
                                            {
                                                card.setAvatar(data);
                                            }
                                        }
                                    }
                                }, null, null
                            );
                            avatarTextures.add(texture);
                        }
                        for (final FriendRow2 card : cards)
                        {
                            // onInvite is read when a card is selected, so setInviteListener may
                            // be called after the cards exist.
                            card.setOnSelect(new Callback<Invitation>()
                            {
                                @Override
                                public void accept(Invitation invitation)
                                {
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
                    // On failure the empty label and emoji stay as they were set in the
                    // constructor. Only the error icon is added.
                    progress.T1(false);
                    // showing the error icon
                    a_2 icon_failed = new d_2(AtlasAssets.drawableAtlas.h("ic_error"));
                    icon_failed.o(Colors.blackHalf);
                    icon_failed.K1(k1() / 2, a1() / 2, 1);
                    Y1(icon_failed);
                }
            }
        );
    }

    private void addFriendCards(final java.util.List<FriendRow2> cards)
    {
        for (final FriendRow2 card : cards)
        {
            friendTable.v2(card)
                .t(ScaleHelper.scaleValue(15))
                .q(ScaleHelper.scaleValue(15))
                .u();
        }
    }

    public void setInviteListener(Callback<Invitation> onInvite)
    {
        this.onInvite = onInvite;
    }

    public void setFriendOnline(final String email, final boolean isOnline)
    {
        if (email == null) return;
        // The session's own row is never updated from presence events; see its handling in
        // loadFriends.
        if (session.hasDisplayName() && email.equals(session.email.get())) return;

        if (friendCards != null && friendCards.containsKey(email))
        {
            friendCards.get(email).setOnline(isOnline);
        }
    }

    public void highlightFriend(final String email)
    {
        if (email == null) return;

        if (friendCards != null && friendCards.containsKey(email))
        {
            // Highlighting is done through setOffline on the card. Unknown or null emails are
            // ignored.
            friendCards.get(email).setOffline();
        }
    }

    @Override
    public void onOpen()
    {
        if (avatarTextures != null)
        {
            // Only handles returned by loadAvatar are cancelled; null entries are skipped.
            for (final a_3 tex : avatarTextures)
            {
                if (tex != null)  GameLog.requests.cancel(tex);
            }
        }
    }
}
