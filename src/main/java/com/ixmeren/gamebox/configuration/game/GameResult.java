package com.ixmeren.gamebox.configuration.game;

/**
 * Result of a match for the local player.
 */
public enum GameResult {

    WIN, LOSE, DRAW
}
