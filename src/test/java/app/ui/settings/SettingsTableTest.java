/*
 * Drives the home screen as a player would, through GameHost on the GL thread: the settings tab's
 * sound button, language popup, terms, privacy and changelog popups and version label, then the
 * offline tab's social links. Each test starts at home with audio enabled and the settings tab
 * open, and the host is stopped afterwards. The steps share one app start and run in a fixed
 * order, so each step inherits the state the one before it leaves.
 */
package app.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.config2.AppConfig;
import app.hud2.CloseButton;
import app.hud2.DiscordButton;
import app.hud2.FacebookButton;
import app.hud2.LanguagesButton;
import app.hud2.SelectableOptionButton;
import app.hud2.SoundEffectButton;
import app.hud2.TermsPolicyButton;
import app.hud2.TwitterButton;
import app.hud3.AbstractHomeTab;
import app.hud3.OfflineTab;
import app.hud3.SettingsTab;
import app.popup.LanguageSettingsPopup;
import app.popup.ScrollTextPopup;
import app.settings.AudioPlayer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.ixmeren.gamebox.configuration.hud.HomeTabType;
import com.ixmeren.gamebox.hud.view.element.HomeTab;


import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.GameHost;

/**
 * Jobs D1, D2, D6, D8 and D9 as a player does them on the home screen: the settings tab's buttons
 * and popups, and the social links at the foot of the offline game list.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTableTest {

    /**
     * Saving enabledAudio as true makes the sound button start at "Sound on", which the first step
     * expects.
     */
    @Before
    public void openSettingsTab() {
        GameHost.startAtHome("enabledAudio", "true");
        openTab(HomeTabType.SETTING, SettingsTab.class);
    }

    @After
    public void closeGame() {
        GameHost.stop();
    }

    private static void openTab(HomeTabType type, Class<? extends AbstractHomeTab> tab) {
        // The tab button whose type matches is clicked on the GL thread, and the wait then polls
        // for up to 10 seconds. The comparison uses the exact class of the shown tab, so a
        // subclass does not count.
        GameHost.onGl(() -> {
            GameHost.click(GameHost.find(HomeTab.class, t -> t.getType() == type));
            return null;
        });
        GameHost.awaitOnGl(() -> GameHost.find(AbstractHomeTab.class).getClass() == tab, 10_000);
    }

    private static void click(Actor actor) {
        GameHost.tap(actor);
    }

    /** Waits until a popup of the type is up and has slid into place. */
    private static <T extends Actor> T awaitPopup(Class<T> type) {
        GameHost.awaitOnGl(() -> GameHost.find(type) != null, 10_000);
        // The value starts as NaN, which equals nothing, so the first poll never counts as still.
        // The popup counts as settled once two polls in a row see the same y, for example 640
        // followed by 640.
        float[] last = {Float.NaN};
        GameHost.awaitOnGl(() -> {
            float y = GameHost.find(type).getY();
            boolean still = y == last[0];
            last[0] = y;
            return still;
        }, 10_000);
        return GameHost.onGl(() -> GameHost.find(type));
    }

    /** The text a person reads on the card (its resting label, without the colour tag). */
    private static String text(Group card) {
        return GameHost.onGl(() -> {
            for (Label label : GameHost.all(card, Label.class)) {
                // Returns the first label, in the order GameHost.all gives, whose parent is
                // visible. Returns null when there is none.
                if (label.getParent().isVisible()) {
                    return plain(label);
                }
            }
            return null;
        });
    }

    /** A label's text without its colour tags. */
    private static String plain(Label label) {
        // Only hex colour openers are stripped: "[#ffffff]Sound on" becomes "Sound on".
        return label.getText().toString().replaceAll("\\[#[0-9a-fA-F]+\\]", "");
    }

    private static String settingsLanguagesText() {
        return text(GameHost.onGl(() -> GameHost.find(LanguagesButton.class)));
    }

    /** The app starts once a test JVM, so the jobs run one after another in one start. */
    @Test
    public void settingsJobs() {
        // The language step ends on English, and the later steps compare English texts. The social
        // links go last because they leave the settings tab.
        soundButtonTurnsSoundOffAndOnAndSavesIt();
        chosenLanguageIsSavedAndTheTabsTextsFollowIt();
        termsPolicyAndChangelogOpenTheirTextsAndClose();
        versionIsShownUnderTheSettings();
        socialLinksOpenTheStudiosPages();
    }

    private static void soundButtonTurnsSoundOffAndOnAndSavesIt() {
        SoundEffectButton sound = GameHost.onGl(() -> GameHost.find(SoundEffectButton.class));
        assertEquals("Sound on", text(sound));

        click(sound);
        assertFalse(AudioPlayer.musicEnabled);
        assertEquals("Sound off", text(sound));
        // The preference is read with a default of true, so a false result shows the button wrote
        // the value.
        assertFalse(GameHost.onGl(() -> Gdx.app.getPreferences("AppConfiguration").getBoolean("enabledAudio", true)));

        click(sound);
        assertTrue(AudioPlayer.musicEnabled);
        assertEquals("Sound on", text(sound));
        // This time the default is false, so true can only come from the saved value.
        assertTrue(GameHost.onGl(() -> Gdx.app.getPreferences("AppConfiguration").getBoolean("enabledAudio", false)));
    }

    private static void chosenLanguageIsSavedAndTheTabsTextsFollowIt() {
        String[][] choices = {{"fr", "Langues"}, {"de", "Sprachen"}, {"es", "Idiomas"}, {"en", "Languages"}};
        // The popup lists en, fr, de, es, so order[n] is the position of choices[n]: fr at 1, de
        // at 2, es at 3, en at 0.
        int[] order = {1, 2, 3, 0};
        for (int n = 0; n < choices.length; n++) {
            // This is an effectively final copy of n for the lambdas below.
            int i = n;
            click(GameHost.onGl(() -> GameHost.find(LanguagesButton.class)));
            LanguageSettingsPopup popup = awaitPopup(LanguageSettingsPopup.class);
            // The popup lists en, fr, de, es.
            SelectableOptionButton option = GameHost.onGl(() ->
                    GameHost.all(popup, SelectableOptionButton.class).get(order[i]));
            click(option);
            String code = choices[i][0];
            // The wait requires both the closed popup and the saved code, so the assertions after
            // it see the finished change.
            GameHost.awaitOnGl(() -> GameHost.find(LanguageSettingsPopup.class) == null
                    && code.equals(Gdx.app.getPreferences("AppConfiguration").getString("languageCode")), 10_000);
            assertEquals(code, AppConfig.languageCode);
            assertEquals(choices[i][1], settingsLanguagesText());
        }
    }

    private static void termsPolicyAndChangelogOpenTheirTextsAndClose() {
        List<TermsPolicyButton> buttons = GameHost.onGl(() ->
                GameHost.all(GameHost.find(SettingsTable.class), TermsPolicyButton.class));
        // The version label is also the changelog's opener, so it is clicked like the two buttons.
        Actor version = GameHost.onGl(() -> GameHost.find(Label.class, label -> plain(label).startsWith("Version ")));
        Actor[] openers = {buttons.get(0), buttons.get(1), version};
        // Bodies are checked by prefix only: the first line of each text followed by a newline.
        String[][] expected = {{"Terms of Service", "Terms of Service\n"}, {"Privacy Policy", "Privacy Policy\n"},
                {"Changelog", "Changelog (Android)\n"}};
        for (int i = 0; i < openers.length; i++) {
            click(openers[i]);
            ScrollTextPopup popup = awaitPopup(ScrollTextPopup.class);
            List<Label> labels = GameHost.onGl(() -> GameHost.all(popup, Label.class));
            assertEquals(expected[i][0], GameHost.onGl(() -> plain(labels.get(0))));
            String body = GameHost.onGl(() -> plain(labels.get(1)));
            assertTrue(body, body.startsWith(expected[i][1]));

            // The close button is looked up inside this popup, so one elsewhere on screen is not
            // clicked.
            click(GameHost.onGl(() -> GameHost.find(CloseButton.class, b -> b.isDescendantOf(popup))));
            // Waiting for the popup to go keeps awaitPopup on the next pass from finding this one.
            GameHost.awaitOnGl(() -> GameHost.find(ScrollTextPopup.class) == null, 10_000);
        }
    }

    private static void versionIsShownUnderTheSettings() {
        assertEquals("Version 1.0", GameHost.onGl(() -> {
            Label label = GameHost.find(Label.class, l -> plain(l).startsWith("Version"));
            // A null result here means the label is not under the settings table, and the
            // assertion fails.
            return label.isDescendantOf(GameHost.find(SettingsTable.class)) ? plain(label) : null;
        }));
    }

    private static void socialLinksOpenTheStudiosPages() {
        openTab(HomeTabType.GAME_OFFLINE, OfflineTab.class);
        // The desktop backend would start a browser; here Gdx.net keeps what it is asked to open.
        List<String> opened = new ArrayList<>();
        GameHost.onGl(() -> {
            // The desktop Net is kept so every call other than openURI still reaches it.
            Net desktop = Gdx.net;
            Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[]{Net.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("openURI")) {
                            opened.add((String) args[0]);
                            // The URI is recorded instead of opened, and true is reported as
                            // success.
                            return true;
                        }
                        return method.invoke(desktop, args);
                    });
            // The links are at the foot of the game list: the player scrolls down to them.
            ScrollPane list = GameHost.find(ScrollPane.class, pane -> pane.isDescendantOf(GameHost.find(OfflineTab.class)));
            // Scrolls to the very bottom. updateVisualScroll puts the content there at once
            // instead of letting the scroll animate.
            list.setScrollPercentY(1);
            list.updateVisualScroll();
            return null;
        });
        click(GameHost.onGl(() -> GameHost.find(FacebookButton.class)));
        click(GameHost.onGl(() -> GameHost.find(TwitterButton.class)));
        click(GameHost.onGl(() -> GameHost.find(DiscordButton.class)));
        // The list order matches the click order: Facebook, then Twitter, then Discord.
        assertEquals(List.of("https://www.facebook.com/examplestudio", "https://twitter.com/examplestudio",
                "https://discord.gg/ExampleInvite"), opened);
    }
}
