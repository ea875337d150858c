package com.ixmeren.gamebox.configuration.game;

/**
 * Keys of the end-of-match report a game hands to its screen. GAME_TYPE holds a GameType and is
 * always set; dual games add WINNER_COLOR (Byte slot 1 or 2) and WINNER_NAME (String); single
 * games add MATCH_RESULT (GameResult), SINGLE_LEFT_SLOT and SINGLE_RIGHT_SLOT (ScoreSlot) and,
 * when they have one, SCREENSHOT (Texture).
 */
public enum MatchKey {

    GAME_TYPE,
    WINNER_COLOR,
    WINNER_NAME,
    MATCH_RESULT,
    SINGLE_LEFT_SLOT,
    SINGLE_RIGHT_SLOT,
    SCREENSHOT
}
