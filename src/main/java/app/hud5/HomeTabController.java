package app.hud5;

import app.hud3.AbstractHomeTab;
import app.hud3.OfflineTab;
import app.hud3.OnlineTab;
import app.hud3.SettingsTab;
import app.widget2.HomeTabBar;
import com.ixmeren.gamebox.configuration.hud.HomeTabType;

import functional.Callback;

/**
 * Shows the tab whose type the bar selects and hides the others; the listener hears every
 * selection change, SWITCHING included.
 */
public class HomeTabController {

    private final HomeTabBar tabBar;
    private final AbstractHomeTab[] tabs;
    private Callback<HomeTabType> tabListener;

    public HomeTabController(HomeTabBar tabBar, OfflineTab offlineTab, OnlineTab onlineTab, SettingsTab settingsTab) {
        this.tabBar = tabBar;
        this.tabs = new AbstractHomeTab[]{offlineTab, onlineTab, settingsTab};
        tabBar.setOnTabSelected(new Callback<HomeTabType>() {
            @Override
            public void accept(HomeTabType tabType) {
                // While the bar is switching, the tab shown so far stays visible.
                if (tabType != HomeTabType.SWITCHING) {
                    for (AbstractHomeTab tab : tabs) {
                        tab.setTabVisible(tab.getTabType() == tabType);
                    }
                }
                tabListener.accept(tabType);
            }
        });
    }

    public void setTabListener(Callback<HomeTabType> tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * Selecting the tab already selected changes nothing.
     */
    public void navigateTo(HomeTabType tabType) {
        tabBar.getTabGroup().selectTab(tabType);
    }

    public HomeTabType getSelectedTab() {
        return tabBar.getTabGroup().getSelectedTab();
    }
}
