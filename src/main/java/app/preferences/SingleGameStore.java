/*
 * Saves and restores per-game state for several single-player games in the libGDX preferences
 * store SingleGames, which is opened once when the class loads. Every key is the game name, an
 * underscore and a field name, so the getters read what a save method wrote when given both parts,
 * e.g. getInteger("Game2048", "highestScore"). Each save method writes only its non-null
 * arguments, so null leaves the earlier value in place, and it flushes once at the end.
 */
package app.preferences;

import com.badlogic.gdx.Gdx;


public final class SingleGameStore {
	private static final com.badlogic.gdx.Preferences storage;

	static {
		// Runs at class load, so Gdx.app must be set before this class is first used.
		storage = Gdx.app.getPreferences("SingleGames");
	}

	public static Boolean getFlag(final String game, final String key) {
		// An absent key reads as false; the primitive result is boxed, so the returned Boolean is
		// not null.
		return storage.getBoolean(game + "_" + key, false);
	}

    public static Integer getInteger(final String game, final String key) {
        // An absent key reads as 0, the same as a stored 0; getIntegerWithDefault lets a caller
        // pass a value such as -1 that marks absence instead.
        return getIntegerWithDefault(game, key, 0);
    }

    public static Integer getIntegerWithDefault(final String game, final String key, int default_) {
        // The two parts are joined without escaping, so game A with key B_C and game A_B with key
        // C both map to A_B_C.
        return storage.getInteger(game + "_" + key, default_);
    }

    public static String getString(final String game, final String key) {
		// An absent key reads as an empty string.
		return storage.getString(game + "_" + key, "");
	}

	/**
	 * Save current game state
	 */
	public static void saveGame2048(Integer highestScore, Integer currentScore, Boolean continued, Integer currentLevel, Boolean won, String savedString1) {
		// This prefix must match the game name that callers pass to the getters; with a different
		// name, earlier saves stay under the old prefix and read back as defaults.
		final String game = "Game2048";
		// The order of the puts does not matter, because they are written out together by the
		// single flush at the end.
		if (savedString1 != null) {
			storage.putString(game + "_" + "savedString1", savedString1);
		}
		// won, like continued, is a Boolean object, so null means unchanged and only an explicit
		// true or false is written.
		if (won != null) {
			storage.putBoolean(game + "_" + "won", won);
		}
		if (currentLevel != null) {
			storage.putInteger(game + "_" + "currentLevel", currentLevel);
		}
		if (continued != null) {
			storage.putBoolean(game + "_" + "continued", continued);
		}
		if (currentScore != null) {
			storage.putInteger(game + "_" + "currentScore", currentScore);
		}
		if (highestScore != null) {
			// highestScore is stored as given, with no comparison against the stored best, so the
			// caller must pass the value it wants kept.
			storage.putInteger(game + "_" + "highestScore", highestScore);
		}
		// One flush per call; puts made before it may not be persisted if the app stops first.
		storage.flush();
	}

	/**
	 * Save current game state
	 */
	public static void saveGameBlock1010(Integer highestScore, Integer currentScore, Integer numberItem, Integer comboTime, Boolean continued, String savedString1, String savedString2, String savedString3) {
		// Three saved strings here; a null one keeps its earlier value, so clearing a slot takes
		// an empty string rather than null.
		final String game = "GameBlock1010";
		if (savedString1 != null) {
			storage.putString(game + "_" + "savedString1", savedString1);
		}
		if (savedString2 != null) {
			storage.putString(game + "_" + "savedString2", savedString2);
		}
		if (savedString3 != null) {
			storage.putString(game + "_" + "savedString3", savedString3);
		}
		if (continued != null) {
			storage.putBoolean(game + "_" + "continued", continued);
		}
		if (comboTime != null) {
			storage.putInteger(game + "_" + "comboTime", comboTime);
		}
		if (numberItem != null) {
			storage.putInteger(game + "_" + "numberItem", numberItem);
		}
		if (currentScore != null) {
			storage.putInteger(game + "_" + "currentScore", currentScore);
		}
		if (highestScore != null) {
			storage.putInteger(game + "_" + "highestScore", highestScore);
		}
		storage.flush();
	}

	/**
	 * Save current game state
	 */
	public static void saveGameDrareNo(Integer highestScore, Integer currentScore, Integer currentLevel) {
		// Only integers are kept for this game, with no saved strings and no won or continued
		// flags.
		final String game = "GameDrareNo";
		if (currentLevel != null) {
			storage.putInteger(game + "_" + "currentLevel", currentLevel);
		}
		if (currentScore != null) {
			storage.putInteger(game + "_" + "currentScore", currentScore);
		}
		if (highestScore != null) {
			storage.putInteger(game + "_" + "highestScore", highestScore);
		}
		storage.flush();
	}

	/**
	 * Save current game state
	 */
	public static void saveGameLine98(Integer highestScore, Integer currentScore, Integer numberItem, Integer comboTime, Boolean continued, String savedString1) {
		// Same fields as GameBlock1010, but with a single saved string.
		final String game = "GameLine98";
		if (savedString1 != null) {
			storage.putString(game + "_" + "savedString1", savedString1);
		}
		if (continued != null) {
			storage.putBoolean(game + "_" + "continued", continued);
		}
		if (comboTime != null) {
			storage.putInteger(game + "_" + "comboTime", comboTime);
		}
		if (numberItem != null) {
			storage.putInteger(game + "_" + "numberItem", numberItem);
		}
		if (currentScore != null) {
			storage.putInteger(game + "_" + "currentScore", currentScore);
		}
		if (highestScore != null) {
			storage.putInteger(game + "_" + "highestScore", highestScore);
		}
		storage.flush();
	}

	/**
	 * Save current game state
	 */
	public static void saveGameMatch3(Integer highestScore, Integer currentScore, Integer numberItem, Integer currentTime, Boolean continued, String savedString1, String savedString2, String savedString3, String savedString4) {
		// Stores currentTime where GameBlock1010 and GameLine98 store comboTime, plus four saved
		// strings.
		final String game = "GameMatch3";
		if (savedString1 != null) {
			storage.putString(game + "_" + "savedString1", savedString1);
		}
		if (savedString2 != null) {
			storage.putString(game + "_" + "savedString2", savedString2);
		}
		if (savedString3 != null) {
			storage.putString(game + "_" + "savedString3", savedString3);
		}
		if (savedString4 != null) {
			storage.putString(game + "_" + "savedString4", savedString4);
		}
		if (continued != null) {
			storage.putBoolean(game + "_" + "continued", continued);
		}
		if (currentTime != null) {
			storage.putInteger(game + "_" + "currentTime", currentTime);
		}
		if (numberItem != null) {
			storage.putInteger(game + "_" + "numberItem", numberItem);
		}
		if (currentScore != null) {
			storage.putInteger(game + "_" + "currentScore", currentScore);
		}
		if (highestScore != null) {
			storage.putInteger(game + "_" + "highestScore", highestScore);
		}
		storage.flush();
	}

	/**
	 * Save current game state
	 */
	public static void saveGameMemory(Integer highestScore, Integer currentScore, Boolean continued, Integer currentLevel, Integer currentTime, Boolean won, String savedString1, String savedString2) {
		// Keeps both currentLevel and currentTime along with a won flag; passing null for won
		// leaves the last stored result in place.
		final String game = "GameMemory";
		if (savedString1 != null) {
			storage.putString(game + "_" + "savedString1", savedString1);
		}
		if (savedString2 != null) {
			storage.putString(game + "_" + "savedString2", savedString2);
		}
		if (won != null) {
			storage.putBoolean(game + "_" + "won", won);
		}
		if (currentTime != null) {
			storage.putInteger(game + "_" + "currentTime", currentTime);
		}
		if (currentLevel != null) {
			storage.putInteger(game + "_" + "currentLevel", currentLevel);
		}
		if (continued != null) {
			storage.putBoolean(game + "_" + "continued", continued);
		}
		if (currentScore != null) {
			storage.putInteger(game + "_" + "currentScore", currentScore);
		}
		if (highestScore != null) {
			storage.putInteger(game + "_" + "highestScore", highestScore);
		}
		storage.flush();
	}

	/**
	 * Save current game state
	 */
	public static void saveGameOnet(Integer highestScore, Integer currentScore, Integer numberItem, Boolean continued, Integer currentLevel, Integer currentMoveType, Integer currentTime, Boolean won, String savedString1, String savedString2) {
		// Covers the GameMemory fields plus numberItem and currentMoveType.
		final String game = "GameOnet";
		if (savedString1 != null) {
			storage.putString(game + "_" + "savedString1", savedString1);
		}
		if (savedString2 != null) {
			storage.putString(game + "_" + "savedString2", savedString2);
		}
		if (won != null) {
			storage.putBoolean(game + "_" + "won", won);
		}
		if (currentTime != null) {
			storage.putInteger(game + "_" + "currentTime", currentTime);
		}
		if (currentMoveType != null) {
			storage.putInteger(game + "_" + "currentMoveType", currentMoveType);
		}
		if (currentLevel != null) {
			storage.putInteger(game + "_" + "currentLevel", currentLevel);
		}
		if (continued != null) {
			storage.putBoolean(game + "_" + "continued", continued);
		}
		if (numberItem != null) {
			storage.putInteger(game + "_" + "numberItem", numberItem);
		}
		if (currentScore != null) {
			storage.putInteger(game + "_" + "currentScore", currentScore);
		}
		if (highestScore != null) {
			storage.putInteger(game + "_" + "highestScore", highestScore);
		}
		storage.flush();
	}

	/**
	 * Save current game state
	 */
	public static void saveGamePopStar(Integer currentScore, Integer numberItem, Integer comboTime, Boolean continued, Integer currentLevel, Integer currentMoveType, Integer currentTarget, Boolean won, String savedString1) {
		// This method takes no highest score, so GamePopStar_highestScore is never written here
		// and getInteger reads it as 0 unless the key already exists in the store.
		final String game = "GamePopStar";
		if (savedString1 != null) {
			storage.putString(game + "_" + "savedString1", savedString1);
		}
		if (won != null) {
			storage.putBoolean(game + "_" + "won", won);
		}
		if (currentTarget != null) {
			storage.putInteger(game + "_" + "currentTarget", currentTarget);
		}
		if (currentMoveType != null) {
			storage.putInteger(game + "_" + "currentMoveType", currentMoveType);
		}
		if (currentLevel != null) {
			storage.putInteger(game + "_" + "currentLevel", currentLevel);
		}
		if (continued != null) {
			storage.putBoolean(game + "_" + "continued", continued);
		}
		if (comboTime != null) {
			storage.putInteger(game + "_" + "comboTime", comboTime);
		}
		if (numberItem != null) {
			storage.putInteger(game + "_" + "numberItem", numberItem);
		}
		if (currentScore != null) {
			storage.putInteger(game + "_" + "currentScore", currentScore);
		}
		storage.flush();
	}

	/**
	 * Save current game state
	 */
	public static void saveGameSudoku(Integer highestScore, Integer currentScore, Integer currentLevel, Integer currentRewardScore, Integer numberItem, Integer currentTime, Boolean continued, String savedString1, String savedString2, String savedString3, String savedString4) {
		// This is the only save method with currentRewardScore, which is stored under its own key
		// next to currentScore.
		final String game = "GameSudoku";
		if (savedString1 != null) {
			storage.putString(game + "_" + "savedString1", savedString1);
		}
		if (savedString2 != null) {
			storage.putString(game + "_" + "savedString2", savedString2);
		}
		if (savedString3 != null) {
			storage.putString(game + "_" + "savedString3", savedString3);
		}
		if (savedString4 != null) {
			storage.putString(game + "_" + "savedString4", savedString4);
		}
		if (continued != null) {
			storage.putBoolean(game + "_" + "continued", continued);
		}
		if (currentTime != null) {
			storage.putInteger(game + "_" + "currentTime", currentTime);
		}
		if (numberItem != null) {
			storage.putInteger(game + "_" + "numberItem", numberItem);
		}
		if (currentScore != null) {
			storage.putInteger(game + "_" + "currentScore", currentScore);
		}
		if (currentRewardScore != null) {
			storage.putInteger(game + "_" + "currentRewardScore", currentRewardScore);
		}
		if (currentLevel != null) {
			storage.putInteger(game + "_" + "currentLevel", currentLevel);
		}
		if (currentScore != null) {
			storage.putInteger(game + "_" + "currentScore", currentScore);
		}
		if (highestScore != null) {
			storage.putInteger(game + "_" + "highestScore", highestScore);
		}
		// As in each save method, the flush comes after all the puts, so one call writes its
		// non-null fields as a single batch.
		storage.flush();
	}

}
