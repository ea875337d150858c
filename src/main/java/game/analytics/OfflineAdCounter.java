/*
 * Decides whether to show an offline interstitial ad from a counter persisted in AppConfig, using
 * a percent chance and a counter threshold set through setOfflineAdConfig.
 */
package game.analytics;

import app.config2.AppConfig;
import app.util2.DebugFlags;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.Gdx;

public final class OfflineAdCounter {
    private static int offlineAdInterval = 5;
    private static int offlineAdChance = 50;

    public static void setOfflineAdConfig(int chance, int interval) {
        offlineAdChance = chance;
        offlineAdInterval = interval;
    }

    public static void countOfflineAd(int offset) {
        if (AppConfig.adsRemoved) {
            return;
        }
        if (offlineAdChance <= 0) {
            return;
        }
        // The offset is added and the counter saved even when no ad is shown, so the count keeps
        // growing across calls.
        int count = AppConfig.getOffInterAdsDisplayableCount() + offset;
        if (DebugFlags.isEnabled()) {
            Gdx.app.log("Offline Ads", "Current counter: " + count);
        }
        // random(0, 100) is inclusive, so chance 50 passes for 51 of 101 values. Showing an ad
        // subtracts the interval: count 7 with interval 5 leaves 2.
        if (count >= offlineAdInterval && MathUtils.random(0, 100) <= offlineAdChance) {
            CommandController.INSTANCE.getGameBoxApi().showOfflineAd();
            if (DebugFlags.isEnabled()) {
                Gdx.app.log("Offline Ads", "SHOWN");
            }
            count -= offlineAdInterval;
        }
        AppConfig.setOffInterAdsDisplayableCount(count);
    }
}
