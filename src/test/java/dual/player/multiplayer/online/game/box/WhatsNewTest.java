/*
 * Simulates a user who has already accepted the terms (displayedPolicy false) but has version 0
 * stored. It then waits up to 180 s for the home screen with an AlertPopup open. Afterwards it
 * checks the popup's text, the in-memory version flag and the stored version.
 */
package dual.player.multiplayer.online.game.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.config2.AppConfig;
import app.popup.AlertPopup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import game.screen.HomeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.GameHost;

/**
 * Job A4: after an update (a stored version older than VERSION) the home screen shows the
 * "what's new" notice once and stores the new version.
 */
@RunWith(RobolectricTestRunner.class)
public class WhatsNewTest {

    @After
    public void closeGame() {
        GameHost.stop();
    }

    @Test
    public void olderStoredVersionShowsWhatsNewOnHomeAndStoresVersion() {
        GameHost.presetPreferences("AppConfiguration", "displayedPolicy", "false", "currentVersion", "0");
        GameHost.start();
        GameHost.awaitOnGl(() -> GameHost.currentScreen() instanceof HomeScreen
                && GameHost.find(AlertPopup.class) != null, 180_000);

        // The label is picked because its grandparent is the popup; the expected text keeps its
        // colour markup prefix.
        assertEquals("[#35383f]What is new", GameHost.onGl(() -> GameHost.find(Label.class,
                label -> label.hasParent() && label.getParent().getParent() instanceof AlertPopup).getText().toString()));
        assertFalse(AppConfig.isVersionChanged());
        // The stored version has moved from the preset 0 to 1.
        assertEquals(1, (int) GameHost.onGl(() -> Gdx.app.getPreferences("AppConfiguration").getInteger("currentVersion")));
    }
}
