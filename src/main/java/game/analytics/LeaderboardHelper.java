/*
 * Maps numeric game ids to per-game preference names to read saved progress, and sends scores or
 * levels to the leaderboard provider set through setProvider. Until setProvider receives a value
 * other than "none", submitScore shows an error alert and submitLevel does nothing.
 */
package game.analytics;

import app.preferences.SingleGameStore;
import com.ixmeren.gamebox.hud.controller.CommandController;

public final class LeaderboardHelper {
    /**
     * Null until setProvider runs. Both submit methods treat "none" the same as null.
     */
    private static String provider;

    public static void setProvider(String leaderboardProvider) {
        provider = leaderboardProvider;
    }

    /**
     * Only ids 201 and 203 to 207 have a stored level. Any other id returns -1 without reading
     * storage; for example, 200 gives -1 even though getSavedScore knows that id.
     */
    public static int getSavedLevel(int gameId) {
        String prefsName;
        switch (gameId) {
            case 201:
                prefsName = "GamePopStar";
                break;
            case 203:
                prefsName = "GameMemory";
                break;
            case 204:
                prefsName = "Game2048";
                break;
            case 205:
                prefsName = "GameOnet";
                break;
            case 206:
                prefsName = "GameDrareNo";
                break;
            case 207:
                prefsName = "GameSudoku";
                break;
            default:
                return -1;
        }
        return SingleGameStore.getInteger(prefsName, "currentLevel");
    }

    /**
     * Covers ids 200 to 208. Unknown ids give a score of 0 rather than -1.
     */
    public static int getSavedScore(int gameId) {
        String prefsName;
        switch (gameId) {
            case 200:
                prefsName = "GameBlock1010";
                break;
            case 201:
                prefsName = "GamePopStar";
                break;
            case 202:
                prefsName = "GameLine98";
                break;
            case 203:
                prefsName = "GameMemory";
                break;
            case 204:
                prefsName = "Game2048";
                break;
            case 205:
                prefsName = "GameOnet";
                break;
            case 206:
                prefsName = "GameDrareNo";
                break;
            case 207:
                prefsName = "GameSudoku";
                break;
            case 208:
                prefsName = "GameMatch3";
                break;
            default:
                return 0;
        }
        return SingleGameStore.getInteger(prefsName, "currentScore");
    }

    /**
     * Submits the score already saved for gameId, not a value passed in, so the current score must
     * be stored before this is called.
     */
    public static void submitScore(int gameId) {
        if (provider == null || provider.equals("none")) {
            CommandController.INSTANCE.showFormattedAlert("popup_title_error", "popup_content_itFailedToRequestLeaderboard", "NO_PROVIDER");
            return;
        }
        CommandController.INSTANCE.getGameBoxApi().submitLeaderboardScore(provider, getSavedScore(gameId));
    }

    public static void submitLevel(int level) {
        if (provider == null || provider.equals("none")) {
            return;
        }
        CommandController.INSTANCE.getGameBoxApi().submitLeaderboardLevel(provider, level);
    }
}
