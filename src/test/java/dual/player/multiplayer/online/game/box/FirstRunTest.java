/*
 * Drives a first run end to end through GameHost: both preference files are preset, the game
 * starts, and each step waits on the game thread for the next screen. The wait for the loading
 * screen is capped at 30 s and the one for the terms page at 180 s. Accepting the terms then has
 * to reach the home screen. The choice is checked both in AppConfig and in the stored preferences.
 * The three home tabs are then opened in turn by one helper.
 */
package dual.player.multiplayer.online.game.box;

import static org.junit.Assert.assertFalse;

import app.config2.AppConfig;
import app.hud2.YesButton;
import app.hud3.AbstractHomeTab;
import app.hud3.OfflineTab;
import app.hud3.OnlineTab;
import app.hud3.SettingsTab;

import com.badlogic.gdx.Gdx;
import com.ixmeren.gamebox.configuration.hud.HomeTabType;
import com.ixmeren.gamebox.hud.view.element.HomeTab;

import game.screen.HomeScreen;
import game.screen.LoadingScreen;
import game.screen.TermsPolicyPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.GameHost;

/**
 * Jobs A1-A3: on a first run the loading scene leads to the terms page; accepting it saves the
 * choice and opens the home screen, whose three tabs each open.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @After
    public void closeGame() {
        GameHost.stop();
    }

    @Test
    public void firstRunAcceptsTermsAndOpensEachHomeTab() {
        GameHost.presetPreferences("AppConfiguration");
        GameHost.presetPreferences("SessionStorage");
        GameHost.start();
        GameHost.awaitOnGl(() -> GameHost.currentScreen() instanceof LoadingScreen, 30_000);
        GameHost.awaitOnGl(() -> GameHost.currentScreen() instanceof TermsPolicyPage, 180_000);

        // The click runs on the game thread; the lambda returns null only because onGl expects a
        // value back.
        GameHost.onGl(() -> {
            GameHost.click(GameHost.find(YesButton.class));
            return null;
        });
        // Waiting for the home screen alone is not enough; its OfflineTab must also be findable
        // before the checks go on.
        GameHost.awaitOnGl(() -> GameHost.currentScreen() instanceof HomeScreen
                && GameHost.find(OfflineTab.class) != null, 30_000);
        assertFalse(AppConfig.displayedPolicy);
        // The default of true means a missing key fails the check just as a stored true would.
        assertFalse(GameHost.onGl(() -> Gdx.app.getPreferences("AppConfiguration").getBoolean("displayedPolicy", true)));

        openTab(HomeTabType.GAME_ONLINE, OnlineTab.class);
        openTab(HomeTabType.SETTING, SettingsTab.class);
        openTab(HomeTabType.GAME_OFFLINE, OfflineTab.class);
    }

    private static void openTab(HomeTabType type, Class<? extends AbstractHomeTab> tab) {
        // The tab button is looked up on the game thread by its type, but the tap is sent from the
        // test thread.
        GameHost.tap(GameHost.onGl(() -> GameHost.find(HomeTab.class, t -> t.getType() == type)));
        // Only the selected tab stays visible.
        GameHost.awaitOnGl(() -> GameHost.find(AbstractHomeTab.class).getClass() == tab, 10_000);
    }
}
