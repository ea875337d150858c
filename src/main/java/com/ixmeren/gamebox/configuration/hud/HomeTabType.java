package com.ixmeren.gamebox.configuration.hud;

/**
 * Tabs of the home screen in bar order. SWITCHING stands for no tab while a change runs.
 */
public enum HomeTabType {

    GAME_OFFLINE, GAME_ONLINE, SETTING, SWITCHING
}
