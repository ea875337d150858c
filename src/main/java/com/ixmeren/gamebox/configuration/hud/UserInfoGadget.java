package com.ixmeren.gamebox.configuration.hud;

/**
 * Layout of a player's info: in a room (and on the profile) or on the in-game card.
 */
public enum UserInfoGadget {

    IN_ROOM, IN_GAME
}
