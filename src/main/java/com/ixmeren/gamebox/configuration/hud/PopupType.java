package com.ixmeren.gamebox.configuration.hud;

/**
 * Popups PopupController can open. UNKNOWN marks a panel that is not opened as a popup.
 */
public enum PopupType {

    UNKNOWN,
    POPUP_ALERT,
    POPUP_CONFIRMATION,
    POPUP_PROGRESSING,
    POPUP_SINGLE_PAUSE,
    POPUP_SINGLE_END_MATCH,
    POPUP_DUAL_END_MATCH,
    POPUP_ONLINE_END_MATCH,
    POPUP_REPLAY_END_MATCH,
    POPUP_TERMS,
    POPUP_POLICY,
    POPUP_CHANGELOG,
    POPUP_SETTING_LANGUAGES,
    POPUP_LEADERBOARD,
    POPUP_MATCH_HISTORY,
    POPUP_CHAT_VIEW,
    POPUP_INVITATION
}
