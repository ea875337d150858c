package com.ixmeren.gamebox.configuration.game;

/**
 * Kind of a game: DUAL for the two-player games (ids 100-112), SINGLE for the one-player games
 * (ids 200-208). MatchScreen picks the HUD and the end-of-match popup by it.
 */
public enum GameType {

    SINGLE, DUAL
}
