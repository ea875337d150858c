/*
 * Online home tab that shows one page chosen by the shared online page state. Each refresh
 * resolves the shown page to a widget value. Only when that value differs from the state's target
 * or is UNKNOWN does the tab animate the page out and replace it, and it then refreshes whatever
 * page is shown. It keeps the stage it was built with and passes it to the pages that take one. It
 * also relays run2 callbacks to the shown page and exposes that page and its widget value to
 * callers.
 */
package app.hud3;

import app.loading.Callback;
import app.loading.Refreshable;
import app.online.ChangeAvatarPanel;
import app.online.ChangeNamePanel;
import app.online.CreateRoomPanel;
import app.online.OnlineJoinRoomPage;
import app.online.OnlineLobbyPanel;
import app.online.OnlineLoginPage;
import app.online.OnlineMenuPage;
import app.online.OnlineProfilePage;
import app.online.OnlineProfilePanel;
import app.online.DorriLiaPage;
import app.online.RoomCreatePanel;
import app.online.SearchingPanel;
import app.social.OnlineCommunityPage;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ixmeren.gamebox.configuration.hud.HomeTabType;
import com.ixmeren.gamebox.hud.model.OnlinePageState;

public class OnlineTab extends AbstractHomeTab implements Callback {

    private final com.badlogic.gdx.scenes.scene2d.Stage root;
    private final OnlinePageState onlineState;

    public OnlineTab(com.badlogic.gdx.scenes.scene2d.Stage root) {
        super();
        this.root = root;
        this.onlineState = commandController.getOnlinePageState();
    }

    /**
     * Every call with sameWidget false builds a new page instance, so state held by the previous
     * page is not carried over. An unlisted target leaves next null, and the tab is empty once the
     * old page slides out.
     */
    private void swapWidget(boolean sameWidget) {
        if (sameWidget)
            return;
        Group next = null;
        switch (onlineState.getWidgetToGo()) {
            case LOGIN:
                next = new OnlineLoginPage();
                break;
            case MENU:
                next = new OnlineMenuPage();
                break;
            case QUICK_PLAY:
                next = new OnlineLobbyPanel();
                break;
            case CREATE_ROOM:
                next = new CreateRoomPanel(root);
                break;
            case JOIN_ROOM:
                next = new OnlineJoinRoomPage(root);
                break;
            case IN_ROOM:
                next = new DorriLiaPage(root);
                break;
            case PROFILE:
                next = new OnlineProfilePanel();
                break;
            case COMMUNITY:
                next = new OnlineCommunityPage(root);
                break;
            case ROOM_SETTING:
                next = new RoomCreatePanel();
                break;
            case CHANGE_USER_NAME:
                // The name panel receives the local user's current display name, read when the
                // page is built.
                next = new ChangeNamePanel(root, onlineState.getUserInfoMe().displayName.get());
                break;
            case CHANGE_USER_AVATAR:
                next = new ChangeAvatarPanel();
                break;
            case PROFILE_SETTING:
                next = new OnlineProfilePage();
                break;
            case SEARCHING_OPPONENT:
                next = new SearchingPanel();
                break;
            default:
                break;
        }
        transitionInPending(next);
    }

    @Override
    public void refresh() {
        OnlinePageState.Widget active = resolveActiveWidget();
        boolean sameWidget = active == onlineState.getWidgetToGo() &&
                active != OnlinePageState.Widget.UNKNOWN;

        // Must precede swapWidget, because transitionInPending replaces pendingPage and
        // transitionOutActive animates whatever pendingPage holds.
        transitionOutActive(sameWidget);
        swapWidget(sameWidget);

        if (pendingPage != null && pendingPage instanceof Refreshable)
            ((Refreshable) pendingPage).refresh();
    }

    @Override
    public void run2() {
        if (pendingPage != null && pendingPage instanceof Callback)
            ((Callback) pendingPage).run2();
    }

    @Override
    public HomeTabType getTabType() {
        return HomeTabType.GAME_ONLINE;
    }

    @Override
    public void setTabVisible(boolean visible) {
        this.setVisible(visible);
    }

    /**
     * Returns pendingPage because, after a transition, that field holds the page on screen while
     * activePage holds the outgoing one.
     */
    public Group getActivePage() {
        return pendingPage;
    }

    /**
     * Checks types in order and returns the first match. A null page or an unlisted type gives
     * UNKNOWN, which refresh never treats as the same widget, so the next refresh always rebuilds.
     */
    public OnlinePageState.Widget resolveActiveWidget() {
        if (pendingPage == null)
            return OnlinePageState.Widget.UNKNOWN;
        if (pendingPage instanceof OnlineMenuPage)
            return OnlinePageState.Widget.MENU;
        if (pendingPage instanceof OnlineLoginPage)
            return OnlinePageState.Widget.LOGIN;
        if (pendingPage instanceof DorriLiaPage)
            return OnlinePageState.Widget.IN_ROOM;
        if (pendingPage instanceof OnlineLobbyPanel)
            return OnlinePageState.Widget.QUICK_PLAY;
        if (pendingPage instanceof CreateRoomPanel)
            return OnlinePageState.Widget.CREATE_ROOM;
        if (pendingPage instanceof OnlineJoinRoomPage)
            return OnlinePageState.Widget.JOIN_ROOM;
        if (pendingPage instanceof OnlineProfilePanel)
            return OnlinePageState.Widget.PROFILE;
        if (pendingPage instanceof OnlineCommunityPage)
            return OnlinePageState.Widget.COMMUNITY;
        if (pendingPage instanceof OnlineProfilePage)
            return OnlinePageState.Widget.PROFILE_SETTING;
        if (pendingPage instanceof ChangeNamePanel)
            return OnlinePageState.Widget.CHANGE_USER_NAME;
        if (pendingPage instanceof ChangeAvatarPanel)
            return OnlinePageState.Widget.CHANGE_USER_AVATAR;
        if (pendingPage instanceof RoomCreatePanel)
            return OnlinePageState.Widget.ROOM_SETTING;
        if (pendingPage instanceof SearchingPanel)
            return OnlinePageState.Widget.SEARCHING_OPPONENT;
        return OnlinePageState.Widget.UNKNOWN;
    }
}
