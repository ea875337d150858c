/*
 * Looks up a game configuration entry by its short id in the shared dictionary configuration.
 */
package app.util2;

import app.config.ConfigHolder;
import app.config.GameConfiguration;

public final class ItemLookup {

    public static GameConfiguration findItem(short id) {
        return ConfigHolder.gameDictConfiguration.gameDictConfigurations.get(id);
    }

}
