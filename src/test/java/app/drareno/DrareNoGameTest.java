package app.drareno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.hud2.HomeButton;
import app.hud2.PauseButton;
import app.hud2.ReplayButton;
import app.hud.offlinepages.StoryPage;
import app.popup.SingleEndMatchPopup;

import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sketch.SketchScene;
import testutil.GameHost;
import testutil.SinglePlay;

/**
 * The colour-jump ball (206) from the offline list: taps make the ball jump up through the
 * obstacles until it touches one of another colour or drops out of sight; the lost round keeps
 * the best score, which the next round reads back and shows at its end. Job B8's replay and B7's
 * way home through the pause popup are taken on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class DrareNoGameTest {

    @After
    public void closeGame() {
        GameHost.stop();
    }

    /** Taps every 0.3 s until the round ends; returns the end popup's texts. */
    private static List<String> jumpUntilTheEnd(Stage stage) {
        long end = System.currentTimeMillis() + 90_000;
        while (GameHost.onGl(() -> GameHost.find(SingleEndMatchPopup.class) == null)) {
            assertTrue("the ball is still going", System.currentTimeMillis() < end);
            GameHost.onGl(() -> {
                SinglePlay.tap(stage, 540, 960);
                return null;
            });
            SinglePlay.pause(300);
        }
        return SinglePlay.awaitEndOfMatch(10_000);
    }

    private static int value(List<String> texts, String name) {
        return Integer.parseInt(texts.get(texts.indexOf(name) + 1));
    }

    @Test
    public void roundsEndOnTheWrongColourAndTheBestScoreIsKept() {
        SinglePlay.startAtTheList();
        SketchScene node = SinglePlay.play((short) 206, SketchScene.class);
        assertEquals(List.of("Level", "1", "Score", "0"), GameHost.onGl(SinglePlay::header));

        List<String> first = jumpUntilTheEnd(node.getStage());
        assertEquals(value(first, "Score"), value(first, "Best"));
        String best = String.valueOf(value(first, "Best"));
        assertEquals(best, SinglePlay.saved("GameDrareNo", "highestScore"));
        assertEquals("0", SinglePlay.saved("GameDrareNo", "currentScore"));

        // Replay: a new round at level 1 that keeps the best score.
        SinglePlay.clickWhenShown(ReplayButton.class);
        GameHost.awaitOnGl(() -> GameHost.find(SingleEndMatchPopup.class) == null, 10_000);
        assertEquals(List.of("Level", "1", "Score", "0"), GameHost.onGl(SinglePlay::header));
        List<String> second = jumpUntilTheEnd(node.getStage());
        assertEquals(Math.max(Integer.parseInt(best), value(second, "Score")), value(second, "Best"));

        // B7: a new round paused and left for the list.
        SinglePlay.clickWhenShown(ReplayButton.class);
        GameHost.awaitOnGl(() -> GameHost.find(SingleEndMatchPopup.class) == null, 10_000);
        SinglePlay.clickWhenShown(PauseButton.class);
        SinglePlay.clickWhenShown(HomeButton.class);
        GameHost.awaitOnGl(() -> GameHost.find(StoryPage.class) != null, 30_000);
        assertEquals(String.valueOf(value(second, "Best")), SinglePlay.saved("GameDrareNo", "highestScore"));
    }
}
