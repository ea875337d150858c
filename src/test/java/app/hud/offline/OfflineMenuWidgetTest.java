package app.hud.offline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import app.hud.offlinepages.StoryPage;
import app.hud2.BackWhiteButton;
import app.hud2.YesButton;
import app.popup.ConfirmationPopup;

import com.ixmeren.gamebox.configuration.hud.PopupConfirmationType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.GameHost;
import testutil.SinglePlay;

/**
 * Job B11: the tenth start of the app asks, on leaving a game's menu, for a rating on the store;
 * yes opens the store page of this app and saves that the player is not asked again.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineMenuWidgetTest {

    @After
    public void closeGame() {
        GameHost.stop();
    }

    @Test
    public void leavingAMenuOnTheTenthStartAsksForARatingAndYesOpensTheStore() throws IOException {
        // Nine starts counted so far; this start makes ten, the default threshold.
        GameHost.presetPreferences("AppConfiguration", "rateUsDisplayableCount", "9");
        SinglePlay.startAtTheList();
        // Robolectric keeps one list of the activities the app starts: the launcher's shows there.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // Left from the start.
        }

        SinglePlay.openMenu((short) 109);
        GameHost.awaitOnGl(() -> GameHost.find(OfflineMenuWidget.class) != null, 30_000);
        SinglePlay.clickWhenShown(BackWhiteButton.class);
        GameHost.awaitOnGl(() -> GameHost.find(StoryPage.class) != null
                && GameHost.find(ConfirmationPopup.class) != null, 30_000);
        assertEquals(PopupConfirmationType.RATE_US_ON_STORE,
                GameHost.onGl(() -> GameHost.find(ConfirmationPopup.class).getConfirmationType()));
        assertEquals(List.of("Rate us", "Do you enjoy the games? Please rate us on Google Play."),
                GameHost.onGl(() -> SinglePlay.texts(GameHost.find(ConfirmationPopup.class))));

        GameHost.tap(GameHost.onGl(() -> GameHost.find(YesButton.class,
                b -> b.isDescendantOf(GameHost.find(ConfirmationPopup.class)))));
        GameHost.awaitOnGl(() -> GameHost.find(ConfirmationPopup.class) == null, 30_000);
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName()),
                rate.getData());

        // The next start reads -1: it counts no more starts and asks no more.
        Properties saved = new Properties();
        File file = new File(System.getProperty("user.home"), System.getProperty("gamebox.prefs") + "AppConfiguration");
        try (InputStream in = new FileInputStream(file)) {
            saved.loadFromXML(in);
        }
        assertEquals("-1", saved.getProperty("rateUsDisplayableCount"));
    }
}
