/*
 * Offline home tab that picks its page from the shared offline page state. Each refresh maps the
 * shown page to a widget value. When that value differs from the state's target or is UNKNOWN, the
 * tab animates the old page out, builds the target page and slides it in. It then refreshes the
 * shown page if that page is Refreshable.
 */
package app.hud3;

import app.hud.offline.OfflineMenuWidget;
import app.hud.offline2.OfflineMenuScreen;
import app.hud.offlinepages.StoryPage;
import app.hud.offlinepages.TutorialPage;
import app.loading.Refreshable;
import app.main.MainScreen;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ixmeren.gamebox.configuration.hud.HomeTabType;
import com.ixmeren.gamebox.configuration.hud.PopupAlertType;
import com.ixmeren.gamebox.hud.model.OfflinePageState;

public class OfflineTab extends AbstractHomeTab {

    private final OfflinePageState offlineState;

    public OfflineTab() {
        super();
        this.offlineState = commandController.getOfflinePageState();
    }

    /**
     * The first matching type wins; a null page or an unlisted type gives UNKNOWN, which never
     * counts as the same widget.
     */
    private OfflinePageState.Widget resolveActiveWidget() {
        if (pendingPage == null)
            return OfflinePageState.Widget.UNKNOWN;
        if (pendingPage instanceof StoryPage)
            return OfflinePageState.Widget.GAME_LIST;
        if (pendingPage instanceof OfflineMenuWidget)
            return OfflinePageState.Widget.MENU_DUAL;
        if (pendingPage instanceof OfflineMenuScreen)
            return OfflinePageState.Widget.MENU_SINGLE;
        if (pendingPage instanceof TutorialPage)
            return OfflinePageState.Widget.TUTORIAL;
        return OfflinePageState.Widget.UNKNOWN;
    }

    /**
     * Each target builds a fresh page. UNKNOWN or any unlisted value leaves next null, so the old
     * page slides out and nothing replaces it.
     */
    private void swapWidget(boolean sameWidget) {
        if (sameWidget)
            return;
        Group next = null;
        switch (offlineState.getWidgetToGo()) {
            case GAME_LIST:
                next = new StoryPage(offlineState);
                break;
            case MENU_SINGLE:
                next = new OfflineMenuScreen(offlineState.getGameConfiguration());
                break;
            case MENU_DUAL:
                next = new OfflineMenuWidget(offlineState.getGameConfiguration());
                break;
            case TUTORIAL:
                next = new TutorialPage(offlineState.getGameConfiguration(), offlineState.getLastWidget());
                break;
            default:
                break;
        }
        transitionInPending(next);
    }

    @Override
    public void refresh() {
        // The alert shows only once: the first refresh after the launcher disabled ads (consent
        // refused) raises it and sets the flag again.
        if (!MainScreen.adsEnabled) {
            commandController.showAlertPopup(PopupAlertType.USER_DOES_NOT_CONSENT_SHOW_ADS, "popup_title_notification_red", "popup_content_userDoesNotConsentShowAds");
            MainScreen.adsEnabled = true;
        }

        OfflinePageState.Widget active = resolveActiveWidget();
        // Example: a StoryPage is shown and the target is GAME_LIST, so nothing moves and only
        // that page is refreshed. With target TUTORIAL, the story page leaves and a new
        // TutorialPage slides in.
        boolean sameWidget = active == offlineState.getWidgetToGo() &&
                active != OfflinePageState.Widget.UNKNOWN;

        transitionOutActive(sameWidget);
        swapWidget(sameWidget);

        // Runs after the swap, so it reaches the newly built page or the kept one, and nothing
        // when no page was built.
        if (pendingPage != null && pendingPage instanceof Refreshable)
            ((Refreshable) pendingPage).refresh();
    }

    @Override
    public HomeTabType getTabType() {
        return HomeTabType.GAME_OFFLINE;
    }

    @Override
    public void setTabVisible(boolean visible) {
        this.setVisible(visible);
    }
}
