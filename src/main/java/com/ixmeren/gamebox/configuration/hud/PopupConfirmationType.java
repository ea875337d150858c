package com.ixmeren.gamebox.configuration.hud;

/**
 * Questions a confirmation popup asks; PopupActionHandler acts on YES or NO by this type.
 */
public enum PopupConfirmationType {

    UPDATE_APP_VERSION,
    AUTO_SEARCH_OPPONENT,
    ADS_REMOVAL,
    WATCH_REWARD_AD,
    EXIST_ONLINE_MATCH,
    WARN_LOGIN_AS_GUEST,
    INVITATION,
    DELETE_ACCOUNT,
    RATE_US_ON_STORE
}
