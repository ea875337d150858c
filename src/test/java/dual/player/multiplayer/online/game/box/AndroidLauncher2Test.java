/*
 * Runs the real Android launcher under Robolectric without its game window and drives the platform
 * services the game uses through CommandController and the GameEventListener it hands back. Before
 * each test, Gdx.app is swapped for a proxy whose preferences are files in a new temporary folder,
 * and the static ad flags are reset; after each test the saved Gdx.app is put back. start sets the
 * consent answer before the activity is built, and idle runs work posted to the main looper, so
 * every check of a started intent, banner visibility, interstitial, reward, stored preference,
 * leaderboard score or analytics log follows an idle. Results are read from started activities,
 * launcher fields, static config and the log.
 */
package dual.player.multiplayer.online.game.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.ump.UserMessagingPlatform;
import com.ixmeren.gamebox.hud.controller.CommandController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ads.RewardAdsListener;
import app.callback.GameEventListener;
import app.config2.AppConfig;
import app.main.MainScreen;
import app.preferences.SingleGameStore;
import app.settings.AudioPlayer;
import game.analytics.LeaderboardHelper;
import game.analytics.OfflineAdCounter;
import game.analytics.OnlineAdCounter;
import game.analytics.ScoreReporter;

/**
 * Starts the launcher as a phone does (billing, Play Games, analytics, consent, ads), then asks
 * for the platform services the way the game does: through the listener the launcher handed to
 * the game, reached through CommandController.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncher2Test {

    /** The launcher without the game window: these tests play the game's part themselves. */
    public static class WindowlessLauncher extends AndroidLauncher2 {
        /**
         * A plain View stands in for the libGDX view, so no game runs and the tests make the
         * game's calls themselves.
         */
        @Override
        public View initializeForView(ApplicationListener game, AndroidApplicationConfiguration config) {
            return new View(this);
        }
    }

    private AndroidLauncher2 launcher;
    private GameEventListener platform;
    private Application gameApp;

    @Before
    public void givePreferences() throws IOException {
        // Gdx.app is static and shared by every test in the JVM, so it is kept here and restored
        // after each test.
        gameApp = Gdx.app;
        // The game's stores open libGDX preferences; here they are files in a fresh folder.
        File folder = Files.createTempDirectory("prefs").toFile();
        Map<String, Preferences> opened = new HashMap<>();
        // Each preferences name opens one Lwjgl3Preferences backed by a file of that name in the
        // folder, cached so that later opens share its values; every other Application method
        // returns null.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
                new Class<?>[]{Application.class}, (proxy, method, args) ->
                        method.getName().equals("getPreferences")
                                ? opened.computeIfAbsent((String) args[0],
                                name -> new Lwjgl3Preferences(new FileHandle(new File(folder, name))))
                                : null);
        // Both flags are static and some tests change them, so each test starts with ads on and
        // not removed.
        AppConfig.adsRemoved = false;
        MainScreen.adsEnabled = true;
    }

    @After
    public void giveBackTheApp() {
        Gdx.app = gameApp;
    }

    private void start(boolean userConsents) {
        // The consent answer must be set before the activity is built, because the launcher asks
        // for consent while it sets up, and resetting the stored consent keeps an earlier test's
        // answer from carrying over.
        UserMessagingPlatform.userConsents = userConsents;
        UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).reset();
        launcher = Robolectric.buildActivity(WindowlessLauncher.class).setup().get();
        // The game's listener is read only after setup, once the launcher has handed it to
        // CommandController.
        platform = CommandController.INSTANCE.getGameBoxApi();
        idle();
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, such as ad and UI callbacks, so their effects
        // can be checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AdView banner() {
        // The banner is found by type among the children of the content view's first child.
        ViewGroup root = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof AdView) {
                return (AdView) root.getChildAt(i);
            }
        }
        throw new AssertionError("no banner");
    }

    private Intent chosen(Intent chooser) {
        // A chooser wraps the intent it offers in EXTRA_INTENT, and that inner intent is returned.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void soundSettingIsSavedAndPassedToThePlatform() {
        start(true);
        // SoundEffectButton: flips the flag, then hands it to the controller.
        CommandController.INSTANCE.setSoundEnabled(false);
        assertFalse(AudioPlayer.musicEnabled);
        // The default passed is the opposite of the expected value, so each check passes only if
        // the value was really stored.
        assertFalse(AppConfig.prefs.getBoolean("enabledAudio", true));
        CommandController.INSTANCE.setSoundEnabled(true);
        assertTrue(AppConfig.prefs.getBoolean("enabledAudio", false));
    }

    @Test
    public void rateOpensTheStorePageOfThisApp() {
        start(true);
        CommandController.INSTANCE.flushApi();
        Intent rate = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The URI is built from the launcher's own package name.
        assertEquals(Uri.parse("market://details?id=" + launcher.getPackageName()), rate.getData());
    }

    @Test
    public void shareSendsTheAppTextWithBothStoreLinks() {
        start(true);
        CommandController.INSTANCE.resetApi();
        Intent share = chosen(shadowOf(launcher).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // Only the start of each store line is checked, not the rest of either link.
        assertTrue(text, text.contains("Android: https://play.google.com/store/apps/details?id="));
        assertTrue(text, text.contains("iOS: https://apps.apple.com/"));
    }

    @Test
    public void suggestAGameWritesAMailToTheStudio() {
        start(true);
        CommandController.INSTANCE.resumeApi();
        Intent mail = chosen(shadowOf(launcher).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("[GameBox] Suggesting New Games", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void bannerShowsInAGameThatAsksForItAndHidesWhenTheGameEnds() {
        start(true);
        AdView banner = banner();
        // One child when consent is given and none when it is refused: the count tells the two
        // starts apart.
        assertEquals(1, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
        // MatchScreen.loadMatch: onSound(config.showBannerAds), then HudController.showHudIfEnabled.
        platform.onSound(true);
        platform.showHud();
        // Visibility changes are posted to the main thread, so the banner is checked only after
        // idling.
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // MatchScreen.remove: onSound(false).
        platform.onSound(false);
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void interstitialsShowWhenTheirCountersReachTheInterval() {
        start(true);
        InterstitialAd offline = launcher.offlineInterstitialAd;
        InterstitialAd online = launcher.onlineInterstitialAd;
        assertNotNull(offline);
        assertNotNull(online);

        AppConfig.setOffInterAdsDisplayableCount(0);
        // With an interval of 3, two counts of 2 give 2, which shows nothing, then 4, which shows
        // one ad and keeps the surplus 4 - 3 = 1 as the displayable count.
        OfflineAdCounter.setOfflineAdConfig(100, 3);
        OfflineAdCounter.countOfflineAd(2);
        idle();
        assertSame(offline, launcher.offlineInterstitialAd);
        OfflineAdCounter.countOfflineAd(2);
        idle();
        // Shown and dismissed: the next one is loaded in its place, and the surplus is kept.
        assertNotSame(offline, launcher.offlineInterstitialAd);
        assertNotNull(launcher.offlineInterstitialAd);
        assertEquals(1, AppConfig.getOffInterAdsDisplayableCount());

        AppConfig.setOnInterAdsDisplayableCount(0);
        OnlineAdCounter.configure(100, 3);
        // Online counts are added and the ad is tried in separate calls, with the same numbers as
        // offline: 2 shows nothing, 4 shows one and leaves 1.
        OnlineAdCounter.addOnlineAdCount(2);
        OnlineAdCounter.tryShowOnlineAd();
        idle();
        assertSame(online, launcher.onlineInterstitialAd);
        OnlineAdCounter.addOnlineAdCount(2);
        OnlineAdCounter.tryShowOnlineAd();
        idle();
        assertNotSame(online, launcher.onlineInterstitialAd);
        assertEquals(1, AppConfig.getOnInterAdsDisplayableCount());
    }

    @Test
    public void rewardedAdRewardsTheGameAndLoadsTheNextOne() {
        start(true);
        List<String> rewards = new ArrayList<>();
        // Each reward is recorded as its type and amount, so one reward of 1 reads "Reward 1".
        RewardAdsListener item = (type, amount) -> rewards.add(type + " " + amount);
        CommandController.INSTANCE.addRewardAdsListener(item);
        // OfflineMenuScreen preloads it for games that support reward ads.
        platform.prepareRewardAds();
        idle();
        assertTrue(platform.isReady());
        // PopupActionHandler, WATCH_REWARD_AD answered YES.
        platform.showRewardAd();
        idle();
        assertEquals(List.of("Reward 1"), rewards);
        // Still ready after the ad was shown: the next rewarded ad has already been loaded.
        assertTrue(platform.isReady());
    }

    @Test
    public void refusedConsentLoadsNoAdsAndTellsTheGame() {
        start(false);
        // OfflineTab raises the alert whose closing ends the app when this flag is down.
        assertFalse(MainScreen.adsEnabled);
        // With consent refused, no rewarded ad is ready, no interstitial exists and the banner
        // holds no child.
        assertFalse(platform.isReady());
        assertNull(launcher.offlineInterstitialAd);
        assertEquals(0, banner().getChildCount());
    }

    @Test
    public void removeAdsPurchaseIsAnsweredUnpaidAndAdsStay() {
        start(true);
        // PopupActionHandler, ADS_REMOVAL answered YES; the billing stand-in's player pays nothing.
        platform.purchaseAdsRemoval();
        idle();
        // The unpaid purchase neither removes ads nor closes the activity, and the banner still
        // shows when a game asks for it.
        assertFalse(AppConfig.adsRemoved);
        assertFalse(launcher.isFinishing());
        platform.onSound(true);
        platform.showHud();
        idle();
        assertEquals(View.VISIBLE, banner().getVisibility());
    }

    @Test
    public void restoreAtStartFindsNoPurchaseAndInterstitialsStay() {
        start(true);
        // MainScreen.initAudio: the ads setting, then the restore while ads are not removed.
        platform.onFoulState(false, true);
        platform.onWin();
        idle();
        assertFalse(AppConfig.adsRemoved);
        InterstitialAd offline = launcher.offlineInterstitialAd;
        platform.showOfflineAd();
        idle();
        // A new interstitial object means the old one was shown and replaced, so ads were not
        // removed by the restore.
        assertNotSame(offline, launcher.offlineInterstitialAd);
    }

    @Test
    public void singleGameScoreIsSubmittedAndItsLeaderboardOpened() {
        start(true);
        // Sudoku saves its score as it plays.
        SingleGameStore.saveGameSudoku(null, 4200, null, null, null, null, null, null, null, null, null);
        // OfflineMenuScreen sets the game's leaderboard; its ranking button submits the score.
        LeaderboardHelper.setProvider("leaderboard_sudoku");
        // The leaderboard records 4200, the score saved above, not the number passed to
        // submitScore.
        LeaderboardHelper.submitScore(207);
        idle();
        assertEquals(Long.valueOf(4200), LeaderboardsClient.recordedScore("leaderboard_sudoku"));
        Intent board = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES", board.getAction());
        // The started intent opens the scores of the leaderboard id set just before.
        assertEquals("leaderboard_sudoku", board.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
    }

    @Test
    public void gameViewAndScoreBandGoToAnalytics() {
        start(true);
        ScoreReporter.reportStatus("Sudoku");
        ScoreReporter.reportScore("Sudoku", 73210);
        idle();
        StringBuilder logged = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) {
            logged.append(item.msg).append('\n');
        }
        assertTrue(logged.toString(), logged.toString().contains("item_name=GAME_VIEW_Sudoku"));
        // The score 73210 is logged as the band 0050000, seven zero-padded digits, not as the
        // exact score.
        assertTrue(logged.toString(), logged.toString().contains("item_name=SCORE_Sudoku_0050000"));
    }
}
