/*
 * Places a fixed bar of three home tabs (offline game, online game and settings) at a
 * design-scaled spot, and exposes the inner tab group and its selection callback. Each tab is
 * built with an enabled and a disabled atlas region looked up by name.
 */
package app.widget2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.ixmeren.gamebox.configuration.hud.HomeTabType;
import com.ixmeren.gamebox.hud.view.element.HomeTab;

import app.assets.AtlasAssets;

import app.util2.ScaleHelper;

import functional.Callback;

public class HomeTabBar extends Group {

    private final app.hud.HomeTabBar tabGroup;

    /**
     * The tab order passed to app.hud.HomeTabBar is the order the tabs appear in.
     */
    public HomeTabBar() {
        tabGroup = new app.hud.HomeTabBar(createGameOfflineTab(), createGameOnlineTab(), createSettingTab());
        // The x of 25 is unscaled, while the y goes through ScaleHelper.
        setPosition(25, ScaleHelper.scaleValue(1580));
        addActor(tabGroup);
    }

    private HomeTab createGameOfflineTab() {
        return new HomeTab(HomeTabType.GAME_OFFLINE,
                AtlasAssets.drawableAtlas.findRegion("game_offline_enable"),
                AtlasAssets.drawableAtlas.findRegion("game_offline_disable"));
    }

    private HomeTab createGameOnlineTab() {
        return new HomeTab(HomeTabType.GAME_ONLINE,
                AtlasAssets.drawableAtlas.findRegion("game_online_enable"),
                AtlasAssets.drawableAtlas.findRegion("game_online_disable"));
    }

    private HomeTab createSettingTab() {
        return new HomeTab(HomeTabType.SETTING,
                AtlasAssets.drawableAtlas.findRegion("setting_enable"),
                AtlasAssets.drawableAtlas.findRegion("setting_disabled"));
    }

    @Override
    public void setPosition(float x, float y, int alignment) {
        // Aligned positioning is refused, so the bar can only be placed with the plain
        // two-argument setPosition used in the constructor.
        throw new UnsupportedOperationException();
    }

    public app.hud.HomeTabBar getTabGroup() {
        return tabGroup;
    }

    /**
     * Callers receive the selected HomeTabType from app.hud.HomeTabBar.
     */
    public void setOnTabSelected(Callback<HomeTabType> callback) {
        tabGroup.setOnSelectionChanged(callback);
    }

}
