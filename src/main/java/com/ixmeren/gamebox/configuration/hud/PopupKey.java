package com.ixmeren.gamebox.configuration.hud;

/**
 * Keys of the data map a popup is opened with. CONTENT carries what the popup type shows: a
 * String for alerts and confirmations, a list or map for the leaderboard, history and replay
 * popups.
 */
public enum PopupKey {

    TITLE,
    CONTENT,
    ALERT_TYPE,
    CONFIRMATION_TYPE,
    EXTRA,
    PROGRESSING_SILENT,

    GAME_ID,
    GAME_TAG,
    GAME_ADS_WEIGHT,
    SINGLE_GAME_RESULT,
    SINGLE_GAME_LEFT_SLOT,
    SINGLE_GAME_RIGHT_SLOT,
    IN_GAME_SCREENSHOT,
    DUAL_GAME_WINNER,
    PLAYER_MATCH_RESULT,
    PLAYER_POSITION,

    PREVIOUS_COMMAND,
    GAME_CONFIGURATION,
    HOST,
    GUEST,

    STAGE,
    USER_DATA,
    AVATAR,
    ROOM_ID,
    ROOM_PASSWORD,
    SOURCE_EMAIL
}
