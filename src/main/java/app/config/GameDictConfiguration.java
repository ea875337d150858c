/*
 * Groups game configurations in two forms: a list of full GameConfiguration objects and a map from
 * a Short key to a configuration. It also holds two lists of Short values.
 */
package app.config;

import java.util.ArrayList;
import java.util.Map;

public final class GameDictConfiguration {
    public ArrayList<GameConfiguration> gameConfigurations;
    public Map<Short, GameConfiguration> gameDictConfigurations;
    public ArrayList<Short> gameDualConfigurations;
    public ArrayList<Short> gameSingleConfigurations;

    @Override
    public String toString() {
        // Each collection prints through its own toString, and each element prints through its own
        // toString in turn. A null collection prints as null.
        return "GameDictConfiguration{"
                + "gameConfigurations="
                + gameConfigurations
                + ", gameDictConfigurations="
                + gameDictConfigurations
                + ", gameDualConfigurations="
                + gameDualConfigurations
                + ", gameSingleConfigurations="
                + gameSingleConfigurations
                + '}';
    }
}
