/*
 * Sends analytics events, statuses, level values and score values through the game box API,
 * prefixing keys with LEVEL_ or SCORE_. Level values are sent as seven-digit zero-padded strings.
 * Scores are first rounded down to one of a fixed set of thresholds, so only coarse score bands
 * are reported.
 */
package game.analytics;

import com.ixmeren.gamebox.hud.controller.CommandController;

public final class ScoreReporter {
    private static String formatSevenDigits(int value) {
        // Pads with leading zeros to seven digits; for example, 42 becomes 0000042. Longer values
        // keep all their digits, and negatives put the minus sign inside the width.
        return String.format("%07d", value);
    }

    /**
     * Returns the highest threshold not above score: 7300 becomes 0005000, and anything below 100,
     * including negatives, becomes 0000000.
     */
    private static String bucketScore(int score) {
        if (score >= 100000) {
            return formatSevenDigits(100000);
        }
        if (score < 100000 && score >= 50000) {
            return formatSevenDigits(50000);
        }
        if (score < 50000 && score >= 20000) {
            return formatSevenDigits(20000);
        }
        if (score < 20000 && score >= 10000) {
            return formatSevenDigits(10000);
        }
        if (score < 10000 && score >= 5000) {
            return formatSevenDigits(5000);
        }
        if (score < 5000 && score >= 2000) {
            return formatSevenDigits(2000);
        }
        if (score < 2000 && score >= 1000) {
            return formatSevenDigits(1000);
        }
        if (score < 1000 && score >= 500) {
            return formatSevenDigits(500);
        }
        if (score < 500 && score >= 100) {
            return formatSevenDigits(100);
        }
        return formatSevenDigits(0);
    }

    public static void resetSession() {
        CommandController.INSTANCE.getGameBoxApi().resetSession();
    }

    public static void reportEvent(String eventName) {
        CommandController.INSTANCE.getGameBoxApi().sendEvent(eventName);
    }

    public static void reportLevel(String levelName, int levelValue) {
        CommandController.INSTANCE.getGameBoxApi().sendKeyValue("LEVEL_" + levelName, formatSevenDigits(levelValue));
    }

    public static void reportStatus(String status) {
        CommandController.INSTANCE.getGameBoxApi().sendStatus(status);
    }

    public static void reportScore(String gameName, int scoreValue) {
        CommandController.INSTANCE.getGameBoxApi().sendScoreValue("SCORE_" + gameName, bucketScore(scoreValue));
    }
}
