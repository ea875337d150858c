package com.ixmeren.gamebox.configuration.hud;

/**
 * Alerts whose closing PopupActionHandler acts on.
 */
public enum PopupAlertType {

    USER_DOES_NOT_CONSENT_SHOW_ADS
}
