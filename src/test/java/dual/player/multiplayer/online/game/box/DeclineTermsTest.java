package dual.player.multiplayer.online.game.box;

import static org.junit.Assert.assertEquals;

import app.hud2.NoButton;

import game.screen.TermsPolicyPage;

import java.security.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.GameHost;

/**
 * Job A2, declining: "no" on the terms page closes the game and exits the process with status
 * -1. A security manager stops System.exit at its call site, so the JVM keeps running; the game
 * window still closes, since Gdx.app.exit() comes first.
 */
@RunWith(RobolectricTestRunner.class)
public class DeclineTermsTest {
    private Integer exitStatus;

    @After
    public void closeGame() {
        System.setSecurityManager(null);
        GameHost.stop();
    }

    @Test
    public void declineClosesGameAndExitsWithMinusOne() {
        GameHost.presetPreferences("AppConfiguration");
        GameHost.start();
        GameHost.awaitOnGl(() -> GameHost.currentScreen() instanceof TermsPolicyPage, 180_000);

        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            GameHost.onGl(() -> {
                GameHost.click(GameHost.find(NoButton.class));
                return null;
            });
        } catch (RuntimeException exitStopped) {
            // scene2d hands on the SecurityException that stopped System.exit.
        }
        assertEquals(Integer.valueOf(-1), exitStatus);
        GameHost.awaitClosed();
    }
}
