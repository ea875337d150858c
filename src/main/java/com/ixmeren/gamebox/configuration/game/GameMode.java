package com.ixmeren.gamebox.configuration.game;

/**
 * How an offline game is played: alone (single games), two players on one device, or against the
 * bot.
 */
public enum GameMode {

    SINGLE_PLAY, MAN_VS_MAN, MAN_VS_BOT
}
