package app.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;

import java.io.File;
import java.lang.reflect.Proxy;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The "SingleGames" preferences keep each game's score and level between runs: a save writes
 * every value it is given, leaves the values given as null, and reaches the file at once.
 */
public class SingleGameStoreTest {

    private static File file;
    private static Application before;

    @BeforeClass
    public static void useFilePreferences() throws Exception {
        before = Gdx.app;
        file = File.createTempFile("SingleGames", ".xml");
        file.delete();
        final Preferences preferences = new Lwjgl3Preferences(new Lwjgl3FileHandle(file, Files.FileType.Absolute));
        // Only getPreferences is asked of the application by SingleGameStore.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
                new Class<?>[]{Application.class},
                (proxy, method, args) -> method.getName().equals("getPreferences") ? preferences : null);
    }

    @AfterClass
    public static void restoreApplication() {
        Gdx.app = before;
        file.delete();
    }

    @Test
    public void savedScoreAndLevelAreReadBackAndKeptByLaterPartialSaves() {
        SingleGameStore.saveGame2048(512, 300, true, 3, false, "2,4,0,0,");

        assertEquals(512, (int) SingleGameStore.getInteger("Game2048", "highestScore"));
        assertEquals(300, (int) SingleGameStore.getInteger("Game2048", "currentScore"));
        assertEquals(3, (int) SingleGameStore.getIntegerWithDefault("Game2048", "currentLevel", 1));
        assertTrue(SingleGameStore.getFlag("Game2048", "continued"));
        assertEquals("2,4,0,0,", SingleGameStore.getString("Game2048", "savedString1"));

        // A lost game resets the current score but passes null for the best score and the level.
        SingleGameStore.saveGame2048(null, 0, false, null, null, "");
        assertEquals(512, (int) SingleGameStore.getInteger("Game2048", "highestScore"));
        assertEquals(0, (int) SingleGameStore.getInteger("Game2048", "currentScore"));
        assertEquals(3, (int) SingleGameStore.getIntegerWithDefault("Game2048", "currentLevel", 1));
        assertFalse(SingleGameStore.getFlag("Game2048", "continued"));

        // Keys are per game: nothing saved for another game, so its defaults apply.
        assertEquals(1, (int) SingleGameStore.getIntegerWithDefault("GameDrareNo", "currentLevel", 1));
        assertEquals("", SingleGameStore.getString("GameDrareNo", "savedString1"));

        // The next run reads the same file.
        SingleGameStore.saveGameDrareNo(90, 40, 7);
        Preferences nextRun = new Lwjgl3Preferences(new Lwjgl3FileHandle(file, Files.FileType.Absolute));
        assertEquals(7, nextRun.getInteger("GameDrareNo_currentLevel"));
        assertEquals(90, nextRun.getInteger("GameDrareNo_highestScore"));
        assertEquals(512, nextRun.getInteger("Game2048_highestScore"));
    }
}
