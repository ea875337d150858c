/*
 * Plays the account pages of the online tab the way a user would, with taps on scene2d actors
 * through GameHost against a server created for each test. A single test runs five steps in a
 * fixed order, because each step begins on the page the step before it left open. First comes the
 * guest login with its warning, then the menu, the profile page, a name change and an avatar
 * change. Small helpers tap an actor, wait for an actor to appear and stop sliding, and collect
 * the readable label texts under a group.
 */
package app.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.config2.AppConfig;
import app.hud.AvatarIconGadget;
import app.hud.AvatarPicker;
import app.hud.UserProfilePanel;
import app.hud2.ChangeAvatarButton;
import app.hud2.ChangeNameButton;
import app.hud2.CommunityButton;
import app.hud2.CreateRoomButton;
import app.hud2.IconOnlyButton;
import app.hud2.JoinRoomButton;
import app.hud2.LoginAsGuestButton;
import app.hud2.LogoutButton;
import app.hud2.OkayButton;
import app.hud2.ProfileButton;
import app.hud2.QuickPlayButton2;
import app.hud2.SettingRoomButton;
import app.hud2.YesButton;
import app.hud3.OnlineTab;
import app.popup.ConfirmationPopup;
import app.preferences.SessionStore;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ixmeren.gamebox.configuration.hud.HomeTabType;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.view.element.HomeTab;
import com.ixmeren.gamebox.resource.TextureAssets;

import game.ui.input.ChangeNameField;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;
import testutil.GameHost;

/**
 * The account jobs of the online tab as a player does them, against the stand-in server started
 * in this JVM: the guest login with its warning (C1), the online menu (C4), the profile page (C12)
 * and a change of display name (C14) and of avatar (C15) from it.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineAccountPagesTest {

    /**
     * A new server is created for each test instance, and it is started and stopped together with
     * the app.
     */
    private final StandInServer server = new StandInServer();

    /**
     * The pair of strings presets the warningGuest preference to true, so the guest warning popup
     * has to appear.
     */
    @Before
    public void startServerAndApp() throws Exception {
        // A first visit to the online tab: no saved login, the guest warning not yet seen.
        GameHost.startOnline(server, "warningGuest", "true");
    }

    @After
    public void stop() throws Exception {
        // The app is stopped before the server, so its connection does not outlive the server.
        GameHost.stop();
        server.stop();
    }


    static void click(Actor actor) {
        // A missing actor fails here as a null assertion instead of inside the tap.
        assertNotNull(actor);
        GameHost.tap(actor);
    }

    /** Waits until an actor of the type shows and has stopped moving (pages and popups slide in). */
    static <T extends Actor> T await(Class<T> type) {
        // The first wait only finds the actor, and the second waits until its stage position stops
        // changing between two polls.
        GameHost.awaitOnGl(() -> GameHost.find(type) != null, 15_000);
        // Starting from NaN guarantees that the first poll never counts as still, because NaN is
        // never equal to anything. The second poll then compares real positions, for example (120,
        // 40) twice in a row.
        float[] last = {Float.NaN, Float.NaN};
        GameHost.awaitOnGl(() -> {
            Actor actor = GameHost.find(type);
            float x = actor.localToStageCoordinates(new com.badlogic.gdx.math.Vector2()).x;
            float y = actor.localToStageCoordinates(new com.badlogic.gdx.math.Vector2()).y;
            boolean still = x == last[0] && y == last[1];
            last[0] = x;
            last[1] = y;
            return still;
        }, 15_000);
        // The actor is found again on the GL thread so that the caller gets it from that thread.
        return GameHost.onGl(() -> GameHost.find(type));
    }

    static List<String> texts(Group group) {
        // The actor tree is read on the GL thread so it is not walked while the app changes it.
        return GameHost.onGl(() -> {
            List<String> found = new ArrayList<>();
            collect(group, found);
            return found;
        });
    }

    /**
     * Walks the tree depth first in child order, so labels come out in the order they are drawn.
     */
    private static void collect(Group group, List<String> found) {
        for (Actor child : group.getChildren()) {
            if (child instanceof Label) {
                // The text a person reads, without the colour tags.
                found.add(((Label) child).getText().toString().replaceAll("\\[#[0-9a-fA-F]+\\]", ""));
            } else if (child instanceof Group) {
                collect((Group) child, found);
            }
        }
    }

    static void openOnlineTab() {
        GameHost.onGl(() -> {
            GameHost.click(GameHost.find(HomeTab.class, t -> t.getType() == HomeTabType.GAME_ONLINE));
            return null;
        });
        // A tab switch only starts with the click, so this waits up to 10 s for the OnlineTab to
        // exist.
        GameHost.awaitOnGl(() -> GameHost.find(OnlineTab.class) != null, 10_000);
    }

    /** The app starts once a test JVM, so the jobs run one after another in one start. */
    @Test
    public void guestLoginMenuProfileNameAndAvatarChange() {
        // Each step needs the page left by the step before it: the menu comes from the login, the
        // profile from the menu, and both changes start from the profile.
        guestLoginIsWarnedOnceThenOpensTheMenu();
        onlineMenuOffersEveryOnlineJob();
        profilePageShowsTheServersRecord();
        changedNameShowsOnTheProfile();
        pickedAvatarShowsOnTheProfile();
    }

    private static void guestLoginIsWarnedOnceThenOpensTheMenu() {
        openOnlineTab();
        click(await(LoginAsGuestButton.class));
        ConfirmationPopup warning = await(ConfirmationPopup.class);
        assertTrue(texts(warning).toString(), texts(warning).stream().anyMatch(t -> t.contains("guest")));
        // Method 0 means nothing is saved yet while the warning is still open.
        assertEquals(0, SessionStore.getLoginMethod());

        // The YesButton is looked up only among the warning's descendants, so a YesButton
        // elsewhere on the stage cannot be tapped by mistake.
        click(GameHost.onGl(() -> GameHost.find(YesButton.class, b -> b.isDescendantOf(warning))));
        await(OnlineMenuPage.class);
        assertTrue(CommandController.INSTANCE.getSocketController().isOpen());
        // Method 1 is stored only once the guest login has been accepted.
        assertEquals(1, SessionStore.getLoginMethod());
        assertTrue(SessionStore.getEmail(), SessionStore.getEmail().endsWith("@guest.local"));
        assertFalse(AppConfig.warningGuest);
        // The preference default is true, so reading false proves that the seen-warning flag was
        // written to the stored file and not only to AppConfig.
        assertFalse(GameHost.onGl(() -> Gdx.app.getPreferences("AppConfiguration").getBoolean("warningGuest", true)));
    }

    private static void onlineMenuOffersEveryOnlineJob() {
        OnlineMenuPage menu = GameHost.onGl(() -> GameHost.find(OnlineMenuPage.class));
        for (Class<? extends Actor> button : List.of(QuickPlayButton2.class, CreateRoomButton.class,
                JoinRoomButton.class, ProfileButton.class, CommunityButton.class, LogoutButton.class,
                // A guest on Android is offered the Google login to keep the account.
                IconOnlyButton.class)) {
            // The class's simple name is the failure message, so a missing button names itself.
            assertNotNull(button.getSimpleName(), GameHost.onGl(() -> GameHost.find(button, b -> b.isDescendantOf(menu))));
        }
    }

    private static void profilePageShowsTheServersRecord() {
        click(GameHost.onGl(() -> GameHost.find(ProfileButton.class)));
        OnlineProfilePanel profile = await(OnlineProfilePanel.class);
        List<String> shown = texts(profile);
        String name = CommandController.INSTANCE.getOnlinePageState().getUserInfoMe().displayName.get();
        // The name must look like "Player" followed by digits, for example "Player4821".
        assertTrue(name, name.matches("Player\\d+"));
        assertTrue(shown.toString(), shown.contains(name));
        // A new account: its id, then no win, no draw, no loss.
        String id = CommandController.INSTANCE.getOnlinePageState().getUserInfoMe().userId.get();
        assertTrue(shown.toString(), shown.contains(id));
        // The record of a new account is the id followed by three zeros, so exactly three labels
        // must read "0".
        assertEquals(shown.toString(), 3, shown.stream().filter("0"::equals).count());
    }

    private static void changedNameShowsOnTheProfile() {
        click(await(SettingRoomButton.class));
        click(await(ChangeNameButton.class));
        ChangeNameField field = await(ChangeNameField.class);
        // The tap focuses the text field inside the name field, which is what lets the typed keys
        // below reach it.
        click(GameHost.onGl(() -> GameHost.find(com.badlogic.gdx.scenes.scene2d.ui.TextField.class,
                f -> f.isDescendantOf(field))));
        GameHost.onGl(() -> {
            for (char c : "Ada Lovelace".toCharArray()) {
                // Characters go straight to the stage's input processor, which forwards them to
                // the focused field.
                Gdx.input.getInputProcessor().keyTyped(c);
            }
            return null;
        });
        click(GameHost.onGl(() -> GameHost.find(OkayButton.class)));
        // The change is finished only once the name field is gone and the profile is back, so both
        // conditions are waited for.
        GameHost.awaitOnGl(() -> GameHost.find(OnlineProfilePanel.class) != null
                && GameHost.find(ChangeNameField.class) == null, 15_000);
        assertTrue(texts(await(OnlineProfilePanel.class)).contains("Ada Lovelace"));
        assertEquals("Ada Lovelace", CommandController.INSTANCE.getOnlinePageState().getUserInfoMe().displayName.get());
    }

    private static void pickedAvatarShowsOnTheProfile() {
        click(await(SettingRoomButton.class));
        click(await(ChangeAvatarButton.class));
        AvatarPicker picker = await(AvatarPicker.class);
        // The twelve avatars come from the stand-in server.
        List<AvatarIconGadget> avatars = GameHost.onGl(() -> GameHost.all(picker, AvatarIconGadget.class));
        // The picker must hold exactly twelve icons, and none of them may have failed to load.
        assertEquals(12, avatars.size());
        assertTrue(avatars.stream().noneMatch(AvatarIconGadget::isLoadFailed));
        String before = CommandController.INSTANCE.getOnlinePageState().getUserInfoMe().avatarUrl.get();
        // The choice always differs from the current avatar: when it is avatar_1, avatar 2 is
        // picked, otherwise avatar 1. The list is zero-based, so avatar 2 is index 1.
        int pick = before.endsWith("/avatar_1.png") ? 2 : 1;
        click(avatars.get(pick - 1));
        click(GameHost.onGl(() -> GameHost.find(OkayButton.class)));
        GameHost.awaitOnGl(() -> GameHost.find(OnlineProfilePanel.class) != null
                && GameHost.find(AvatarPicker.class) == null, 15_000);
        String after = CommandController.INSTANCE.getOnlinePageState().getUserInfoMe().avatarUrl.get();
        // The URL is compared only by its ending, because the host part depends on the port of the
        // server.
        assertTrue(after, after.endsWith("/avatar_" + pick + ".png"));
        // The profile's picture is the downloaded avatar, no longer the blank one.
        UserProfilePanel profile = await(UserProfilePanel.class);
        GameHost.awaitOnGl(() -> {
            // Reads the profile header's private image by reflection. It passes only once that
            // image is visible and its texture is no longer the white placeholder, which means the
            // download has finished.
            Image image = (Image) GameHost.field(profile, "header", "avatarImage");
            return image.isVisible() && ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture() != TextureAssets.whiteTexture;
        }, 15_000);
    }
}
