/*
 * Tracks a one-hour cooldown per integer key against the millisecond timestamp that AppConfig
 * stores for ads rewards: storeTime records the current time, and the other methods measure from
 * it.
 */
package game.analytics;

import app.config2.AppConfig;
import java.text.SimpleDateFormat;
import util.misc.Clock;

public final class CooldownTimer {
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public static long getStoredTime(int key) {
        return AppConfig.getLastAdsRewardTime(key);
    }

    public static long getExpiryTime(int key) {
        return getStoredTime(key) + 3600000;
    }

    public static String getMinutesRemaining(int key) {
        // Integer division truncates, so 119999 ms left gives 119 seconds and then 1 minute. Once
        // the cooldown has expired, the result turns negative.
        long secondsRemaining = (getExpiryTime(key) - Clock.nowMillis()) / 1000;
        long minutesRemaining = secondsRemaining / 60;
        return String.valueOf(minutesRemaining);
    }

    public static boolean isHourElapsed(int key) {
        long savedTime = getStoredTime(key);
        return Clock.nowMillis() - savedTime >= 3600000;
    }

    public static void storeTime(int key) {
        AppConfig.setLastAdsRewardTime(key, Clock.nowMillis());
    }
}
