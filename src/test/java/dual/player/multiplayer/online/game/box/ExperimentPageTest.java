package dual.player.multiplayer.online.game.box;

import game.screen.PlaceholderScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.GameHost;

/**
 * Job A5: under the experiment profile (gamebox.profile, read once when GameConfig loads) the
 * start opens the experiment page instead of the terms page of a first run.
 */
@RunWith(RobolectricTestRunner.class)
public class ExperimentPageTest {
    private final String profile = System.getProperty("gamebox.profile");

    @After
    public void closeGame() {
        GameHost.stop();
        if (profile == null) {
            System.clearProperty("gamebox.profile");
        } else {
            System.setProperty("gamebox.profile", profile);
        }
    }

    @Test
    public void experimentProfileOpensExperimentPageInsteadOfTerms() {
        System.setProperty("gamebox.profile", "EXPERIMENT");
        GameHost.presetPreferences("AppConfiguration");
        GameHost.start();
        GameHost.awaitOnGl(() -> GameHost.currentScreen() instanceof PlaceholderScreen, 180_000);
    }
}
