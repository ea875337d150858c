package com.ixmeren.gamebox.configuration.hud;

/**
 * What a popup reports to PopupActionHandler: PAUSE when it opens, then the button pressed.
 */
public enum PopupAction {

    PAUSE, RESUME, HOME, REPLAY, NEXT, REMAIN, CLOSE, YES, NO, SELECT
}
