/*
 * Keeps app settings as static fields plus a libGDX Preferences file named AppConfiguration.
 * Counter and timestamp accessors read and write prefs directly, and every setter flushes at once
 * so the value is written out right away. saveSettings updates the static fields and prefs
 * together for whichever arguments are non-null, then flushes once. The version pair compares
 * ConfigHolder's version code with savedVersion and records it.
 */
package app.config2;

import util.misc.Clock;

import app.config.ConfigHolder;
import app.settings.AudioPlayer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

// Section: Data Props
public final class AppConfig {

    /**
     * Stays 0 until saveCurrentVersion runs or other code assigns it, so isVersionChanged is true
     * for any positive current version code.
     */
    public static int savedVersion;
    public static boolean adsRemoved, warningGuest, displayedPolicy;
    public static String languageCode;
    /**
     * Opened at class load, so Gdx.app must be ready before AppConfig is first touched.
     */
    public static Preferences prefs = Gdx.app.getPreferences("AppConfiguration");

    public static boolean isVersionChanged() {
        // True only when the stored code is lower, e.g. saved 3 and running 4; an equal or higher
        // stored code gives false.
        return savedVersion < ConfigHolder.version.versionCode;
    }

    public static int getRateUsDisplayableCount() {
        return prefs.getInteger("rateUsDisplayableCount", 0);
    }

    public static void setRateUsDisplayableCount(int count) {
        prefs.putInteger("rateUsDisplayableCount", count);
        prefs.flush();
    }

    /**
     * Defaults to 10 when no threshold was ever saved, while the count above defaults to 0.
     */
    public static int getRateUsDisplayableThreshold() {
        return prefs.getInteger("rateUsDisplayableThreshold", 10);
    }

    public static void setRateUsDisplayableThreshold(int threshold) {
        prefs.putInteger("rateUsDisplayableThreshold", threshold);
        prefs.flush();
    }

    public static void setOffInterAdsDisplayableCount(int count) {
        prefs.putInteger("offInterAdsDisplayableCount", count);
        prefs.flush();
    }

    public static int getOffInterAdsDisplayableCount() {
        return prefs.getInteger("offInterAdsDisplayableCount", 0);
    }

    public static void setOnInterAdsDisplayableCount(int count) {
        prefs.putInteger("onInterAdsDisplayableCount", count);
        prefs.flush();
    }

    public static int getOnInterAdsDisplayableCount() {
        return prefs.getInteger("onInterAdsDisplayableCount", 0);
    }

    public static long getLastAdsRewardTime(int type) {
        // Each type gets its own key, e.g. type 2 reads lastAdsRewardTime2. With nothing saved,
        // the default is now minus 3,600,000 ms, one hour back.
        return prefs.getLong("lastAdsRewardTime" + type, Clock.nowMillis() - 1000 * 60 * 60);
    }

    public static void setLastAdsRewardTime(int type, long time) {
        prefs.putLong("lastAdsRewardTime" + type, time);
        prefs.flush();
    }

    /**
     * Boxed parameters let callers pass null to leave a setting as it is; one flush at the end
     * writes every change made.
     */
    public static void saveSettings(Boolean enabledAudio, Boolean adsRemoved, Boolean displayedPolicy, Boolean warningGuest, String languageCode) {
        if (enabledAudio != null) {
            // One flag drives both music and sound, and both are stored under the single
            // enabledAudio key.
            AudioPlayer.musicEnabled = AudioPlayer.soundEnabled = enabledAudio;
            prefs.putBoolean("enabledAudio", enabledAudio);
        }

        if (adsRemoved != null) {
            AppConfig.adsRemoved = adsRemoved;
            prefs.putBoolean("adsRemoved", adsRemoved);
        }

        if (displayedPolicy != null) {
            AppConfig.displayedPolicy = displayedPolicy;
            prefs.putBoolean("displayedPolicy", displayedPolicy);
        }

        if (warningGuest != null) {
            AppConfig.warningGuest = warningGuest;
            prefs.putBoolean("warningGuest", warningGuest);
        }

        if (languageCode != null) {
            AppConfig.languageCode = languageCode;
            prefs.putString("languageCode", languageCode);
        }

        prefs.flush();
    }

    public static void saveCurrentVersion() {
        // The field is updated as well as prefs, so isVersionChanged returns false right after
        // this call.
        savedVersion = ConfigHolder.version.versionCode;
        prefs.putInteger("currentVersion", savedVersion);
        prefs.flush();
    }

}
