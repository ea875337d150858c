package dual.player.multiplayer.online.game.box;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of the start (README): Robolectric starts SplashScreen, follows the intent it
 * starts to AndroidLauncher2, and idles the main looper while the game window is open.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws InterruptedException {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Robolectric.buildActivity(AndroidLauncher2.class, next).setup();
        while (gameWindowOpen()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static boolean gameWindowOpen() {
        return Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getName().equals("gdx-desktop") && t.isAlive());
    }
}
