/*
 * Implements the game's GameEventListener on Android by passing each callback to the launcher
 * activity, which does all ad, billing, analytics, leaderboard and notification work. The bridge
 * stores only that activity. Several callbacks instead build intents here: a text share, a
 * prefilled feedback mail, a fixed share message and a store rating page. Many method names do not
 * match the activity call they trigger, so read each body to see what a callback really does.
 */
package platform.android;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.callback.GameEventListener;
import dual.player.multiplayer.online.game.box.AndroidLauncher2;

import com.badlogic.gdx.Gdx;

/**
 * Forwards the game's platform requests to the launcher activity. Several instead open share, mail
 * or store screens directly.
 */
public class AndroidPlatformBridge implements GameEventListener {

    /**
     * The activity is the only state; every delegating method forwards its arguments unchanged.
     */
    private final AndroidLauncher2 activity;

    public AndroidPlatformBridge(AndroidLauncher2 activity) {
        this.activity = activity;
    }

    @Override
    public void setSoundEnabled(boolean soundEnabled) {
        activity.onSoundSettingChanged(soundEnabled);
    }

    @Override
    public int getTopInset() {
        // The game view is laid out from the top edge, so there is no inset to report.
        return 0;
    }

    @Override
    public void share(String title, String content) {
        // Two store lines are added after a blank line below the caller's text, and the result
        // goes out as a plain-text share.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String appSharingUrl = "Android: https://play.google.com/store/apps/details?id=YOUR_APP_ID";
        String appSharingUrl2 = "iOS: https://apps.apple.com/us/app/two-players-game-box/idYOUR_APP_STORE_ID";
        content += "\n\n" + appSharingUrl + "\n" + appSharingUrl2;
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // createChooser shows the app picker each time instead of reusing a default share target.
        activity.startActivity(Intent.createChooser(intent, "Share using"));
    }

    @Override
    public void onSound(boolean bannerVisible) {
        // The flag given to onSound sets banner visibility; it does not touch audio.
        activity.setBannerVisible(bannerVisible);
    }

    @Override
    public void showOfflineAd() {
        activity.showOfflineInterstitialIfReady();
    }

    @Override
    public void onWin() {
        // onWin starts a billing connection and a purchase query.
        activity.connectBillingAndQueryPurchases();
    }

    @Override
    public void showOnlineAd() {
        activity.showOnlineInterstitialIfReady();
    }

    @Override
    @SuppressLint("IntentReset")
    public void resume() {
        // Builds a mail intent with a fixed recipient, subject and body and opens it through a
        // chooser.
        String[] addresses = new String[]{"feedback@studio.example"};
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setData(Uri.parse("mailto:"));
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, "[GameBox] Suggesting New Games");
        intent.putExtra(Intent.EXTRA_TEXT, "Hi, I would like to suggest a new game ...");
        activity.startActivity(Intent.createChooser(intent, "mailto"));
    }

    @Override
    public void sendEvent(String eventName) {
        // sendEvent, sendStatus, sendScoreValue and sendKeyValue each forward their strings to a
        // different activity logging method.
        activity.logRewardRequest(eventName);
    }

    @Override
    public void prepareRewardAds() {
        activity.requestRewardedAd();
    }

    @Override
    public void sendStatus(String screenName) {
        activity.logGameViewRequest(screenName);
    }

    @Override
    public void sendScoreValue(String category, String value) {
        activity.logViewItemRequest(category, value);
    }

    @Override
    public void onGameStart() {
        // The banner is hidden when a game starts; showHud is the call that shows it again when
        // ready.
        activity.hideBanner();
    }

    @Override
    public void purchaseAdsRemoval() {
        activity.connectBillingAndPurchase();
    }

    @Override
    public void sendKeyValue(String category, String value) {
        activity.logItemViewRequest(category, value);
    }

    @Override
    public void showRewardAd() {
        activity.showRewardedAdIfReady();
    }

    @Override
    public void onFoulState(boolean adsRemoved, boolean soundEnabled) {
        // Both flags go to the activity in a single call, so the ad setup receives the removal
        // state and the sound setting together.
        activity.configureAds(adsRemoved, soundEnabled);
    }

    @Override
    public void submitLeaderboardLevel(String leaderboardId, int level) {
        // Levels and scores use two different activity methods, even though both take a
        // leaderboard id and an int.
        activity.submitScoreIfSignedIn(leaderboardId, level);
    }

    @Override
    public void submitLeaderboardScore(String leaderboardId, int score) {
        activity.publishScore(leaderboardId, score);
    }

    @Override
    public void showHud() {
        activity.showBannerIfReady();
    }

    @Override
    public void openRating() {
        Uri uri = Uri.parse("market://details?id=" + (activity.getPackageName()));
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store out of the back stack, and NEW_DOCUMENT with MULTIPLE_TASK
        // opens it in a separate task.
        rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            // If no app handles the market scheme, the same details page opens as a web address.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + (activity.getPackageName()))));
        }
    }

    @Override
    public void call(String title, String message) {
        activity.notifyIfBackground(title, message);
    }

    @Override
    public void resetSession() {
        // resetSession only logs an ads-removal view request.
        activity.logAdsRemovalViewRequest();
    }

    @Override
    public void openStorePage() {
        // Opens the store page through Gdx.net rather than through an intent.
        Gdx.net.openURI("https://play.google.com/store/apps/details?id=YOUR_APP_ID");
    }

    @Override
    public void showLogin() {
        // Only iOS has a login screen of its own (Sign in with Apple).
    }

    @Override
    public void refresh() {
        // refresh and onMenuOpened load the online and offline interstitials; showOnlineAd and
        // showOfflineAd then show them only if they are ready.
        activity.requestOnlineInterstitial();
    }

    @Override
    public void reset() {
        // Shares a fixed message, not a caller-supplied one, with the two store lines appended
        // after a single newline.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String content = "It's always more fun to share with everyone.";
        String appSharingUrl = "Android: https://play.google.com/store/apps/details?id=YOUR_APP_ID";
        String appSharingUrl2 = "iOS: https://apps.apple.com/us/app/two-players-game-box/idYOUR_APP_STORE_ID";
        content += "\n" + appSharingUrl + "\n" + appSharingUrl2;
        String sharingSubject = "Let's have fun";
        intent.putExtra(Intent.EXTRA_SUBJECT, sharingSubject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(intent, "Share using"));
    }

    @Override
    public void onMenuOpened() {
        activity.requestOfflineInterstitial();
    }

    @Override
    public boolean isReady() {
        // isReady reports the rewarded ad's state, which prepareRewardAds loads and showRewardAd
        // displays.
        return activity.isRewardedAdReady();
    }
}
