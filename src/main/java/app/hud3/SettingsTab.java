/*
 * Settings home tab that holds one settings table for its lifetime. Its refresh does nothing, and
 * the table is rebuilt only when refreshSettings is called.
 */
package app.hud3;

import app.ui.settings.SettingsTable;
import com.ixmeren.gamebox.configuration.hud.HomeTabType;

public class SettingsTab extends AbstractHomeTab {

    private final SettingsTable settingsPanel;

    public SettingsTab() {
        super();
        this.settingsPanel = new SettingsTable();
        this.addActor(this.settingsPanel);
    }

    @Override
    public void refresh() {
    }

    @Override
    public HomeTabType getTabType() {
        return HomeTabType.SETTING;
    }

    @Override
    public void setTabVisible(boolean visible) {
        this.setVisible(visible);
    }

    /**
     * Rebuilds the layout of the existing table instead of creating a new one.
     */
    public void refreshSettings() {
        this.settingsPanel.buildLayout();
    }
}
