package app.social;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.configuration.hud.PopupType;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.view.gadget.SocialTabGadget;
import com.ixmeren.gamebox.network.restful.domain.dto.UserConnectionDto;

import app.config3.GameConfig;
import app.hud.FriendChatPopup;
import app.hud.FriendList;
import app.hud2.BackWhiteIconButton;
import app.request.Request;
import app.util2.ScaleHelper;

import functional.Callback;
import functional.InputConsumer;

/**
 * Community page of the online tab: a tab bar over the recent matches, the friends (a tap opens
 * the chat with that friend), the online players (a tap invites that player) and the
 * leaderboard, which opens as a popup. Its buttons only enqueue requests or load their tab.
 */
public class OnlineCommunityPage extends Table {

    private static final float contentHeight = 1100f;

    private final CommandController commandController = CommandController.INSTANCE;
    private final Stage stage;
    private final Group content;
    private final RecentMatchesPanel matchesPanel;
    private final FriendsPanel friendsPanel;
    private final OnlineOpponentPopup onlinePlayersPanel;
    /**
     * The chat open on the friends tab, or null. Incoming chat messages go to it while it is set.
     */
    private FriendChatPopup friendPopup;

    public OnlineCommunityPage(Stage stage) {
        this.stage = stage;
        setBounds(0.0F, 0.0F, GameConfig.designWidth, ScaleHelper.scaleValue(1580.0F));
        center().top();

        SocialTabGadget tabs = new SocialTabGadget();
        add(tabs).padTop(ScaleHelper.scaleValue(40.0F)).width(tabs.getWidth()).height(tabs.getHeight());
        row();

        content = new Group();
        content.setSize(GameConfig.designWidth, ScaleHelper.scaleValue(contentHeight));
        add(content).padTop(ScaleHelper.scaleValue(30.0F)).width(content.getWidth()).height(content.getHeight());
        row();

        matchesPanel = new RecentMatchesPanel(content.getWidth(), content.getHeight());
        friendsPanel = new FriendsPanel(content.getWidth(), content.getHeight());
        onlinePlayersPanel = new OnlineOpponentPopup(content.getWidth(), content.getHeight());
        content.addActor(matchesPanel);
        content.addActor(friendsPanel);
        content.addActor(onlinePlayersPanel);
        matchesPanel.hideOverlay();
        friendsPanel.hideOverlay();
        onlinePlayersPanel.hideOverlay();

        friendsPanel.getFriendList().setOnSelect(new InputConsumer<UserConnectionDto, TextureRegionDrawable>() {
            @Override
            public void accept(UserConnectionDto friend, TextureRegionDrawable avatar) {
                openFriendChat(friend, avatar);
            }
        });

        BackWhiteIconButton backButton = new BackWhiteIconButton();
        backButton.setCallback(new Runnable() {
            @Override
            public void run() {
                closeFriendChat();
                Request request = Request.create().withCommand(Command.GOTO_PAGE_ONLINE_MENU);
                commandController.enqueueRequest(request);
            }
        });
        add(backButton).padTop(ScaleHelper.scaleValue(100.0F)).width(backButton.getWidth()).height(backButton.getHeight());
        row();

        Callback<SocialTabGadget.TabType> showTab = new Callback<SocialTabGadget.TabType>() {
            @Override
            public void accept(SocialTabGadget.TabType tab) {
                showTab(tab);
            }
        };
        tabs.setOnTabSelected(showTab);
        // The first tab (recent matches) is highlighted and loaded at once.
        tabs.setFirstTabListener(showTab);
    }

    /**
     * The leaderboard is a popup over the page; every other tab loads its own panel and hides the
     * other two.
     */
    private void showTab(SocialTabGadget.TabType tab) {
        if (tab == SocialTabGadget.TabType.LEADERBOARD) {
            Request request = Request.create().withCommand(Command.IN_MENU_PLAYER_REQUEST_LEADERBOARD);
            commandController.enqueueRequest(request);
            return;
        }
        closeFriendChat();
        matchesPanel.hideOverlay();
        friendsPanel.hideOverlay();
        onlinePlayersPanel.hideOverlay();
        switch (tab) {
            case MATCHES:
                matchesPanel.hideWithAnimation();
                break;
            case FRIENDS:
                friendsPanel.hideWithAnimation();
                break;
            case ONLINE_PLAYERS:
                onlinePlayersPanel.hideWithAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * The chat takes the place of the friends list until its close button is tapped; the list is
     * then loaded again, with the unseen counts the chat cleared.
     */
    private void openFriendChat(UserConnectionDto friend, TextureRegionDrawable avatar) {
        closeFriendChat();
        friendsPanel.hideOverlay();
        final FriendChatPopup popup = new FriendChatPopup(stage, PopupType.UNKNOWN, (int) contentHeight, friend, avatar);
        popup.setPosition(content.getWidth() / 2, 0, Align.bottom);
        popup.setOnClose(new Runnable() {
            @Override
            public void run() {
                popup.remove();
                friendPopup = null;
                friendsPanel.hideWithAnimation();
            }
        });
        content.addActor(popup);
        friendPopup = popup;
    }

    /**
     * Leaves the open chat, as its close button does, without loading the friends again.
     */
    private void closeFriendChat() {
        if (friendPopup != null) {
            commandController.getSocketController().closeChatView();
            friendPopup.remove();
            friendPopup = null;
        }
    }

    public FriendChatPopup getFriendPopup() {
        return friendPopup;
    }

    public FriendList getFriendsAdapter() {
        return friendsPanel.getFriendList();
    }
}
