/*
 * Keeps the online interstitial ad counter in AppConfig. addOnlineAdCount raises it,
 * tryShowOnlineAd may show an ad once it reaches the interval, and reset zeroes it. Unlike the
 * offline counter, counting and showing are separate calls.
 */
package game.analytics;

import app.config2.AppConfig;
import app.util2.DebugFlags;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.badlogic.gdx.Gdx;

public final class OnlineAdCounter {
    private static int onlineAdInterval = 5;
    private static int onlineAdChance = 50;

    /**
     * Counts even when ads are removed or the chance is zero; only tryShowOnlineAd checks those
     * conditions.
     */
    public static void addOnlineAdCount(int increment) {
        int count = AppConfig.getOnInterAdsDisplayableCount() + increment;
        AppConfig.setOnInterAdsDisplayableCount(count);
        if (DebugFlags.isEnabled()) {
            Gdx.app.log("Online Ads", "Current counter: " + count);
        }
    }

    public static void configure(int chance, int interval) {
        onlineAdChance = chance;
        onlineAdInterval = interval;
    }

    /**
     * Starts the count again from zero, as when the player quits an online match.
     */
    public static void reset() {
        AppConfig.setOnInterAdsDisplayableCount(0);
    }

    public static void tryShowOnlineAd() {
        if (AppConfig.adsRemoved) {
            return;
        }
        if (onlineAdChance <= 0) {
            return;
        }
        int count = AppConfig.getOnInterAdsDisplayableCount();
        // Subtracting the interval instead of zeroing keeps any surplus: count 6 with interval 5
        // leaves 1.
        if (count >= onlineAdInterval && com.badlogic.gdx.math.MathUtils.random(0, 100) <= onlineAdChance) {
            CommandController.INSTANCE.getGameBoxApi().showOnlineAd();
            if (DebugFlags.isEnabled()) {
                Gdx.app.log("Online Ads", "SHOWN");
            }
            AppConfig.setOnInterAdsDisplayableCount(count - onlineAdInterval);
        }
    }
}
