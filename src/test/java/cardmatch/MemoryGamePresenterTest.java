package cardmatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.hud2.PauseButton;
import app.hud2.PlayContinueAltButton;
import app.hud2.PlayContinueButton;
import app.popup.SinglePausePopup;
import app.screen.GameScreen;

import com.badlogic.gdx.math.Vector2;

import game.widget.AnimatedButton;
import memory2.MemoryBoardScene;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.GameHost;
import testutil.SinglePlay;

/**
 * Memory (203) from the offline list, with job B7 on it: while paused the clock stands, and resume
 * sets it going. Two different cards turn back, a pair stays open for 5 points;
 * all fourteen pairs in time win the level with 5 points a second left, and the end popup's next
 * button starts level 2, whose level and best score are saved for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class MemoryGamePresenterTest {

    @After
    public void closeGame() {
        GameHost.stop();
    }

    private static void tap(AnimatedButton card) {
        GameHost.onGl(() -> {
            Vector2 centre = card.localToStageCoordinates(new Vector2(card.getWidth() / 2, card.getHeight() / 2));
            SinglePlay.tap(card.getStage(), centre.x, centre.y);
            return null;
        });
    }

    private static int open(List<AnimatedButton> cards) {
        return GameHost.onGl(() -> (int) cards.stream().filter(AnimatedButton::isLocked).count());
    }

    @Test
    public void allPairsFoundInTimeWinTheLevelAndTheNextOneStarts() {
        SinglePlay.startAtTheList();
        SinglePlay.play((short) 203, GameScreen.class);
        List<AnimatedButton> cards = GameHost.onGl(() -> GameHost.find(MemoryBoardScene.class).getCards());
        // The cards deal in one by one.
        SinglePlay.pause(2_500);

        // B7: paused, the clock stands; resumed, it runs on.
        SinglePlay.clickWhenShown(PauseButton.class);
        GameHost.awaitOnGl(() -> GameHost.find(SinglePausePopup.class) != null, 10_000);
        String paused = GameHost.onGl(SinglePlay::header).get(3);
        SinglePlay.pause(2_500);
        assertEquals(paused, GameHost.onGl(SinglePlay::header).get(3));
        SinglePlay.clickWhenShown(PlayContinueAltButton.class);
        GameHost.awaitOnGl(() -> GameHost.find(SinglePausePopup.class) == null, 10_000);
        SinglePlay.pause(2_500);
        assertNotEquals(paused, GameHost.onGl(SinglePlay::header).get(3));

        // Two different cards turn back over.
        AnimatedButton first = cards.get(0);
        AnimatedButton other = GameHost.onGl(() -> cards.stream().filter(c -> c.getState() != first.getState()).findFirst().get());
        tap(first);
        tap(other);
        SinglePlay.pause(1_500);
        assertEquals(0, open(cards));

        // Each pair stays open.
        for (int pair = 1; pair <= 14; pair++) {
            AnimatedButton a = GameHost.onGl(() -> cards.stream().filter(c -> !c.isLocked()).findFirst().get());
            AnimatedButton b = GameHost.onGl(() -> cards.stream().filter(c -> c != a && !c.isLocked() && c.getState() == a.getState()).findFirst().get());
            tap(a);
            tap(b);
            assertEquals(2 * pair, open(cards));
            SinglePlay.pause(900);
        }
        List<String> popup = SinglePlay.awaitEndOfMatch(10_000);
        int score = Integer.parseInt(popup.get(popup.indexOf("Score") + 1));
        // 14 pairs and more than 40 of the 75 seconds left.
        assertTrue(score > 70 + 5 * 40);
        assertEquals(String.valueOf(score), SinglePlay.saved("GameMemory", "highestScore"));
        assertEquals("2", SinglePlay.saved("GameMemory", "currentLevel"));

        // Next: level 2 deals a new board with the full time.
        SinglePlay.clickWhenShown(PlayContinueButton.class);
        GameHost.awaitOnGl(() -> GameHost.find(app.popup.SingleEndMatchPopup.class) == null, 10_000);
        List<String> header = GameHost.onGl(SinglePlay::header);
        assertEquals(List.of("Level", "2"), header.subList(0, 2));
        assertTrue(header.get(3).compareTo("01:10") > 0);
        assertEquals(0, open(cards));
        assertFalse(Boolean.parseBoolean(SinglePlay.saved("GameMemory", "continued")));
    }
}
