package game.screen;

import app.assets.LocaleBundle;
import functional.Callback;
import app.config2.AppConfig;
import app.config3.GameConfig;
import app.hud.SpineLogo;
import app.hud3.HomeFrame;
import app.hud3.OfflineTab;
import app.hud3.OnlineTab;
import app.hud3.SettingsTab;
import app.hud5.HomeTabController;
import app.loading.Refreshable;

import app.preferences.SessionStore;
import app.request.Request;
import app.util2.ScaleHelper;
import app.widget2.HomeTabBar;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.configuration.hud.HomeTabType;
import com.ixmeren.gamebox.resource.TextureAssets;
import game.analytics.HudController;

/**
 * Home page with logo, tab bar and tabs
 */
public final class HomeScreen extends BaseScreen implements Refreshable, app.loading.Callback {

    private OfflineTab gameTabs;
    private OnlineTab lobbyPanel;
    private SettingsTab settingPanel;
    private HomeTabController tabController;

    public HomeScreen() {
        // topBar is handed on as the parent container of the online tab.
        buildUi(topBar);

        // Show popup for wellcome message
        showWhatsNewPopup();
    }

    // region Table and Header
    private void buildUi(com.badlogic.gdx.scenes.scene2d.Stage parentContainer) {
        // Full-size background in the screen's color
        com.badlogic.gdx.scenes.scene2d.Actor background = new com.badlogic.gdx.scenes.scene2d.ui.Image(TextureAssets.whiteTexture);
        background.setSize(getWidth(), getHeight());
        background.setColor(screenConfig.getBackgroundColor());
        addActor(background);

        com.badlogic.gdx.scenes.scene2d.Actor logo = new SpineLogo();
        // The logo is centred on the design width. Its height is lowered by half the top inset
        // (status bar).
        logo.setPosition(
                GameConfig.halfDesignWidth - logo.getWidth() / 2f,
                ScaleHelper.scaleValue(790 + 1000) - commandController.getGameBoxApi().getTopInset() / 2f
        );
        addActor(logo);

        // Opaque background rendered under all tab content
        addActor(new HomeFrame());

        // Create and register the tab selector into the hierarchy
        HomeTabBar tabBar = new HomeTabBar();
        addActor(tabBar);

        // Create offline tab (initially invisible)
        gameTabs = new OfflineTab();
        // All three tabs start hidden. refresh later navigates to the configured home tab.
        gameTabs.setVisible(false);
        addActor(gameTabs);

        // Create online tab (initially invisible)
        lobbyPanel = new OnlineTab(parentContainer);
        lobbyPanel.setVisible(false);
        addActor(lobbyPanel);

        // Create settings tab (initially invisible)
        settingPanel = new SettingsTab();
        settingPanel.setVisible(false);
        addActor(settingPanel);

        tabController = new HomeTabController(
                tabBar,
                gameTabs,
                lobbyPanel,
                settingPanel
        );
        tabController.setTabListener(new Callback<HomeTabType>() {

            @Override
            public void accept(HomeTabType tabType) {
                // Log in to the lobby automatically, once, when the online tab is opened
                if (tabType == HomeTabType.GAME_ONLINE
                        && SessionStore.active
                        && SessionStore.getLoginMethod() != 0
                        && !commandController.getSocketController().isOpen()) {
                    // Clearing SessionStore.active right after sending means later tab switches
                    // never send again, even if this login fails. A login method of 0 never sends.
                    Request request = Request.create().withCommand(Command.IN_LOBBY_PLAYER_AUTOMATICALLY_LOGIN)
                            .markUrgent();

                    commandController.enqueueRequest(request);
                    SessionStore.active = false;
                }
            }
        });

    }

    /**
     * refreshHud runs every time. The popup needs both a version change and content other than
     * "x".
     */
    private void showWhatsNewPopup() {
        // Check current version and show if new
        HudController.refreshHud();
        String whatNews = LocaleBundle.bundle.get("popup_content_whats_new");
        if (AppConfig.isVersionChanged() && !whatNews.equals("x")) {
            commandController.showSimpleAlert(
                    "popup_title_whats_new",
                    "popup_content_whats_new"
            );
            // The version is saved only when the popup was shown, so a change hidden by an "x"
            // content string is checked again next time.
            AppConfig.saveCurrentVersion();
        }
    }
    // endregion

    @Override
    public void refresh() {
        // The controller selects the configured tab first. All three tabs are then refreshed,
        // hidden ones included.
        tabController.navigateTo(screenConfig.getPageToGo());

        gameTabs.refresh();
        lobbyPanel.refresh();
        settingPanel.refresh();
    }

    @Override
    public void run2() {
        app.loading.Callback reloadable;

        // Each tab is reloaded only when it implements app.loading.Callback.
        if (gameTabs != null && gameTabs instanceof app.loading.Callback) {
            reloadable = (app.loading.Callback) gameTabs;
            reloadable.run2();
        }
        if (lobbyPanel != null && lobbyPanel instanceof app.loading.Callback) {
            reloadable = (app.loading.Callback) lobbyPanel;
            reloadable.run2();
        }
        if (settingPanel != null && settingPanel instanceof app.loading.Callback) {
            reloadable = (app.loading.Callback) settingPanel;
            reloadable.run2();
        }
    }

    @Override
    public void refresh2() {
    }

    public void refreshSettingsTab() {
        // Settings are refreshed only while the settings tab is selected.
        if (tabController.getSelectedTab() == HomeTabType.SETTING) {
            settingPanel.refreshSettings();
        }
    }

    public OnlineTab getLobbyPanel() {
        // Only return the online tab while it is visible
        return lobbyPanel.isVisible() ? lobbyPanel : null;
    }
}
