package dorritor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.assets.SoundAssets;
import app.config.GameConfiguration;
import app.game.config.ActorFactory;
import game.board2.BoardStage;
import game.node.GameNode;
import scoreboard.RecordingScoreboard;
import testutil.GameHost;

/**
 * Billiards (111) as ActorFactory builds it: the player in turn touches the cue ball, pulls back
 * and lets go; a cue ball that drops into a pocket is a fault: it comes back onto the table and
 * nobody scores.
 */
@RunWith(RobolectricTestRunner.class)
public class DualBilliardScreenTest {

    @Before
    public void start() {
        GameHost.start();
        GameHost.awaitOnGl(() -> SoundAssets.whistle != null, 60_000);
    }

    @After
    public void stop() {
        GameHost.stop();
    }

    private static Stage stage;

    /** Runs the node for the given seconds, one frame (act, then draw) per pass of the game loop. */
    private static void run(GameNode node, float seconds) {
        GameHost.play(stage, node, seconds);
    }

    @Test
    public void aPottedCueBallComesBackAndScoresNothing() {
        RecordingScoreboard hud = new RecordingScoreboard();
        GameNode node = GameHost.onGl(() -> {
            GameConfiguration config = new GameConfiguration();
            config.id = 111;
            config.name = "Billiards";
            GameNode created = ActorFactory.createActor(config.id, stage = new Stage(), config, false, false);
            created.setInputHandler(hud);
            created.onRefresh();
            created.onBegin();
            return created;
        });
        run(node, 1f);
        BoardStage table = GameHost.onGl(() -> {
            for (Actor child : node.getChildren()) {
                if (child instanceof BoardStage) {
                    return (BoardStage) child;
                }
            }
            return null;
        });
        Vector2 spot = GameHost.onGl(() -> table.getCenterWheel().getPosition());
        assertEquals(new Vector2(540, 650), spot);

        // Pull back from the cue ball, away from the left middle pocket at (189, 965).
        GameHost.onGl(() -> node.onTouchDown(0, 540, 650));
        run(node, 0.1f);
        // The screen manager hands a drag to onTouchUp and the release to onTouchDragged.
        GameHost.onGl(() -> node.onTouchUp(0, 676, 504));
        run(node, 0.5f);
        GameHost.onGl(() -> node.onTouchDragged(0, 676, 504));
        run(node, 0.5f);
        assertFalse(GameHost.onGl(() -> table.getCenterWheel().isVisible()));

        run(node, 2f);
        assertTrue(GameHost.onGl(() -> table.getCenterWheel().isVisible()));
        assertNotEquals(spot, GameHost.onGl(() -> table.getCenterWheel().getPosition()));
        assertEquals("0", hud.playerOneScore);
        assertEquals("0", hud.playerTwoScore);
    }
}
