package gomoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.configuration.game.MatchKey;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.assets.SoundAssets;
import app.config.GameConfiguration;
import app.game.config.ActorFactory;
import game.node.GameNode;
import gomoku.board.GomokuBoard;
import scoreboard.RecordingScoreboard;
import testutil.GameHost;

/**
 * Gomoku (109) as ActorFactory builds it: players tap cells in turn, the bottom player first, and
 * five in a row wins; with the bot, it answers each stone with one of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class GomokuSceneTest {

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

    /**
     * Runs the node for the given seconds, one frame per pass of the game loop (act, then draw),
     * so work the game posts to its thread runs between frames as it does on a phone.
     */
    private static void run(GameNode node, float seconds) {
        GameHost.play(stage, node, seconds);
    }

    private static GameNode node(boolean withBot, RecordingScoreboard hud) {
        GameNode node = GameHost.onGl(() -> {
            GameConfiguration config = new GameConfiguration();
            config.id = 109;
            config.name = "Gomoku";
            GameNode created = ActorFactory.createActor(config.id, stage = new Stage(), config, false, withBot);
            created.setInputHandler(hud);
            created.onRefresh();
            created.onBegin();
            return created;
        });
        // The opening turn change reaches the board a few ticks later.
        run(node, 0.5f);
        return node;
    }

    private static GomokuBoard find(com.badlogic.gdx.scenes.scene2d.Group group) {
        for (com.badlogic.gdx.scenes.scene2d.Actor child : group.getChildren()) {
            if (child instanceof GomokuBoard) {
                return (GomokuBoard) child;
            }
            if (child instanceof com.badlogic.gdx.scenes.scene2d.Group) {
                GomokuBoard found = find((com.badlogic.gdx.scenes.scene2d.Group) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the centre of cell (i, j) (the screen manager hands a release to onTouchDragged), then lets the node run for the given seconds. */
    private static void tap(GameNode node, int i, int j, float seconds) {
        GameHost.onGl(() -> {
            GomokuBoard board = find(node);
            return node.onTouchDragged(0, board.getX() + 70 + 90 * i, board.getY() + 70 + 90 * j);
        });
        run(node, seconds);
    }

    private static void fiveInARowWinsForTheBottomPlayer() {
        RecordingScoreboard hud = new RecordingScoreboard();
        GameNode node = node(false, hud);
        tap(node, 0, 0, 1f);
        for (int i = 0; i < 4; i++) {
            // Player 1 plays row 9; player 2 builds row 0.
            tap(node, i, 9, 1f);
            assertNull(hud.result);
            tap(node, i + 1, 0, 1f);
        }
        // The winner shows once the winning line has been highlighted.
        run(node, 2.5f);
        assertNotNull(hud.result);
        assertEquals((byte) 2, hud.result.get(MatchKey.WINNER_COLOR));
        assertEquals("1", hud.playerTwoScore);
    }

    private static void theBotAnswersEachStone() {
        GameNode node = node(true, new RecordingScoreboard());
        tap(node, 0, 0, 0.5f);
        // A tap on the bot's turn does nothing.
        tap(node, 4, 4, 2.5f);
        assertEquals(2, (int) GameHost.onGl(() -> find(node).getMarkers().size()));
        tap(node, 4, 4, 3f);
        assertEquals(4, (int) GameHost.onGl(() -> find(node).getMarkers().size()));
    }

    @Test
    public void twoPlayersAndTheBotPlayGomoku() {
        fiveInARowWinsForTheBottomPlayer();
        theBotAnswersEachStone();
    }
}
