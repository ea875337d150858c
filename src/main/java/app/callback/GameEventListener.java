package app.callback;

/**
 * The platform services the game asks of its host: ads, the remove-ads purchase, Play Games
 * leaderboards, analytics, notifications, and the share, mail and store screens. Only getTopInset
 * and isReady return values; every other method is a one-way request.
 */
public interface GameEventListener {

    void sendKeyValue(String category, String value);

    void showOfflineAd();

    int getTopInset();

    void submitLeaderboardScore(String leaderboardId, int score);

    void showOnlineAd();

    void setSoundEnabled(boolean soundEnabled);

    void submitLeaderboardLevel(String leaderboardId, int level);

    void onGameStart();

    void prepareRewardAds();

    void onFoulState(boolean adsRemoved, boolean soundEnabled);

    void sendScoreValue(String category, String value);

    void sendStatus(String screenName);

    void reset();

    void purchaseAdsRemoval();

    void openRating();

    void showRewardAd();

    boolean isReady();

    void openStorePage();

    void showHud();

    void resetSession();

    void showLogin();

    void refresh();

    void onSound(boolean bannerVisible);

    void resume();

    void sendEvent(String eventName);

    void onWin();

    void call(String title, String message);

    void share(String subject, String body);

    void onMenuOpened();
}
