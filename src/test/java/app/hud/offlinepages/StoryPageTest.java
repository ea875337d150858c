package app.hud.offlinepages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.hud.GameSlot;
import app.hud.offline.OfflineMenuWidget;
import app.hud.offline2.OfflineMenuScreen;
import app.hud2.BackWhiteButton;
import app.hud2.PlayerVsPlayerButton;
import app.hud2.PlayerVsRobotButton;
import app.hud2.RankingButton;
import app.hud2.SinglePlayButton;
import app.hud2.TutorialButton;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.GameHost;
import testutil.SinglePlay;

/**
 * Jobs B1, B2, B3 and B10: the offline list shows the two-player games, then the one-player
 * games; a two-player game's menu offers the robot only when the game has one; a one-player
 * game's menu has its description, tutorial, ranking and play; each menu's tutorial shows the
 * game's text and goes back to that menu, whose back button returns to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryPageTest {

    @After
    public void closeGame() {
        GameHost.stop();
    }

    private static void ids(Group group, List<Integer> ids) {
        for (Actor child : group.getChildren()) {
            if (child instanceof GameSlot) {
                ids.add((int) ((GameSlot) child).getGame().id);
            } else if (child instanceof Group) {
                ids(((Group) child), ids);
            }
        }
    }

    private static void back(Class<? extends Group> to) {
        SinglePlay.clickWhenShown(BackWhiteButton.class);
        GameHost.awaitOnGl(() -> GameHost.find(to) != null, 30_000);
    }

    /** From a menu, opens the tutorial, checks its text and comes back to the menu. */
    private static void tutorial(String text, Class<? extends Group> menu) {
        SinglePlay.clickWhenShown(TutorialButton.class);
        GameHost.awaitOnGl(() -> GameHost.find(TutorialPage.class) != null, 30_000);
        assertTrue(GameHost.onGl(() -> SinglePlay.texts(GameHost.find(TutorialPage.class))).contains(text));
        back(menu);
    }

    @Test
    public void listMenusAndTutorials() {
        SinglePlay.startAtTheList();
        List<Integer> ids = GameHost.onGl(() -> {
            List<Integer> found = new ArrayList<>();
            ids(GameHost.find(StoryPage.class), found);
            return found;
        });
        assertEquals(List.of(100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112,
                200, 201, 202, 203, 204, 205, 206, 207, 208), ids);

        // B2: with a bot, both modes; without one, two players only.
        SinglePlay.openMenu((short) 109);
        GameHost.awaitOnGl(() -> GameHost.find(OfflineMenuWidget.class) != null, 30_000);
        SinglePlay.pause(1_500);
        assertNotNull(GameHost.onGl(() -> GameHost.find(PlayerVsPlayerButton.class)));
        assertNotNull(GameHost.onGl(() -> GameHost.find(PlayerVsRobotButton.class)));
        tutorial("Tap an empty cell to place your mark.", OfflineMenuWidget.class);
        back(StoryPage.class);

        SinglePlay.openMenu((short) 111);
        GameHost.awaitOnGl(() -> GameHost.find(OfflineMenuWidget.class) != null, 30_000);
        SinglePlay.pause(1_500);
        assertNotNull(GameHost.onGl(() -> GameHost.find(PlayerVsPlayerButton.class)));
        assertNull(GameHost.onGl(() -> GameHost.find(PlayerVsRobotButton.class)));
        back(StoryPage.class);

        // B3 and B10 on Sudoku.
        SinglePlay.openMenu((short) 207);
        SinglePlay.pause(1_500);
        List<String> menu = GameHost.onGl(() -> SinglePlay.texts(GameHost.find(OfflineMenuScreen.class)));
        assertTrue(menu.contains("Sudoku"));
        assertTrue(menu.contains("Fill the grid so that every row, column and box holds 1 to 9."));
        assertNotNull(GameHost.onGl(() -> GameHost.find(RankingButton.class)));
        assertNotNull(GameHost.onGl(() -> GameHost.find(SinglePlayButton.class)));
        tutorial("Tap a cell, then tap a number.", OfflineMenuScreen.class);
        back(StoryPage.class);
    }
}
