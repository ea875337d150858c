package minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.game.MatchKey;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.assets.SoundAssets;
import app.config.GameConfiguration;
import app.game.config.ActorFactory;
import app.game.scene2.DualPanelScene;
import game.node.GameNode;
import scoreboard.RecordingScoreboard;
import testutil.GameHost;

/**
 * Break-off (107) as ActorFactory builds it: a tap scores when the ball stands on the target, a
 * tap beside it sends the ball off, and the first to 20 wins; with the bot, it plays the top panel.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniGameScreenTest {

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


    private static GameNode node(boolean withBot, RecordingScoreboard hud) {
        // Shot positions and the bot's draws come from MathUtils' generator.
        MathUtils.random.setSeed(107);
        GameConfiguration config = new GameConfiguration();
        config.id = 107;
        config.name = "Break Off";
        GameNode node = ActorFactory.createActor(config.id, stage = new Stage(), config, false, withBot);
        node.setInputHandler(hud);
        node.onRefresh();
        node.onBegin();
        return node;
    }

    private static DualPanelScene board(GameNode node) {
        for (Actor child : node.getChildren()) {
            if (child instanceof DualPanelScene) {
                return (DualPanelScene) child;
            }
        }
        throw new AssertionError("no panels");
    }

    /** Both players tap their panel whenever the ball stands on its target. */
    private static void twoPlayersPlayToTwentyOnOneDevice() {
        RecordingScoreboard hud = GameHost.onGl(() -> {
            RecordingScoreboard scores = new RecordingScoreboard();
            GameNode node = node(false, scores);
            DualPanelScene board = board(node);

            // A tap beside the target launches the ball away and scores nothing.
            while (board.isPanelFlagged((byte) 2)) {
                GameHost.frame(stage, node);
            }
            node.onTouchDown(0, 540, 500);
            assertFalse(board.isPanelActive((byte) 2));
            assertEquals("0", scores.playerTwoScore);

            for (int frame = 0; frame < 60 * 600 && scores.result == null; frame++) {
                GameHost.frame(stage, node);
                // Pointer 1 for the top player: both play at once on one device.
                if (board.isPanelActive((byte) 1) && board.isPanelFlagged((byte) 1)) {
                    node.onTouchDown(1, 540, 1400);
                }
                if (board.isPanelActive((byte) 2) && board.isPanelFlagged((byte) 2)) {
                    node.onTouchDown(0, 540, 500);
                }
            }
            return scores;
        });
        assertNotNull(hud.result);
        assertEquals(GameType.DUAL, hud.result.get(MatchKey.GAME_TYPE));
        byte winner = (Byte) hud.result.get(MatchKey.WINNER_COLOR);
        assertEquals("20", winner == 1 ? hud.playerOneScore : hud.playerTwoScore);
    }

    /** The bottom player plays against the bot; taps on the top panel are the bot's to make. */
    private static void theBotPlaysTheTopPanelAndTopTapsAreIgnored() {
        RecordingScoreboard hud = GameHost.onGl(() -> {
            RecordingScoreboard scores = new RecordingScoreboard();
            GameNode node = node(true, scores);
            DualPanelScene board = board(node);
            for (int frame = 0; frame < 60 * 600 && scores.result == null; frame++) {
                GameHost.frame(stage, node);
                if (board.isPanelActive((byte) 1) && board.isPanelFlagged((byte) 1)) {
                    String before = scores.playerOneScore;
                    node.onTouchDown(1, 540, 1400);
                    assertEquals(before, scores.playerOneScore);
                }
                if (board.isPanelActive((byte) 2) && board.isPanelFlagged((byte) 2)) {
                    node.onTouchDown(0, 540, 500);
                }
            }
            return scores;
        });
        assertNotNull(hud.result);
        assertEquals((byte) 2, hud.result.get(MatchKey.WINNER_COLOR));
        assertEquals("20", hud.playerTwoScore);
        // The bot scored for the top player on its own.
        assertTrue(Integer.parseInt(hud.playerOneScore) > 0);
    }

    @Test
    public void aMatchIsPlayedToItsEndOnOneDeviceAndAgainstTheBot() {
        twoPlayersPlayToTwentyOnOneDevice();
        theBotPlaysTheTopPanelAndTopTapsAreIgnored();
    }
}
