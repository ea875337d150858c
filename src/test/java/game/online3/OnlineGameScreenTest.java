package game.online3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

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
import scoreboard.RecordingScoreboard;
import testutil.GameHost;

/**
 * The hole-shooting game (108) as ActorFactory builds it: each player taps to shoot their striker
 * along its turning arrow; the striker that leaves the hole loses the round, and two rounds win.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineGameScreenTest {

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


    private static RecordingScoreboard play(boolean withBot) {
        return GameHost.onGl(() -> {
            RecordingScoreboard scores = new RecordingScoreboard();
            GameConfiguration config = new GameConfiguration();
            config.id = 108;
            config.name = "Hole Shot";
            GameNode node = ActorFactory.createActor(config.id, stage = new Stage(), config, false, withBot);
            node.setInputHandler(scores);
            node.onRefresh();
            node.onBegin();
            for (int frame = 0; frame < 60 * 300 && scores.result == null; frame++) {
                GameHost.frame(stage, node);
                if (frame % 45 == 0) {
                    node.onTouchDown(0, 540, 500);
                    if (!withBot) {
                        node.onTouchDown(1, 540, 1400);
                    }
                }
            }
            return scores;
        });
    }

    private static void twoPlayersPlayRoundsUntilOneWinsTwo() {
        RecordingScoreboard hud = play(false);
        assertNotNull(hud.result);
        byte winner = (Byte) hud.result.get(MatchKey.WINNER_COLOR);
        assertEquals("2", winner == 1 ? hud.playerOneScore : hud.playerTwoScore);
        assertFalse(hud.roundWinners.isEmpty());
    }

    private static void theBotShootsForTheTopPlayer() {
        RecordingScoreboard hud = play(true);
        assertNotNull(hud.result);
    }
    @Test
    public void twoPlayersAndTheBotPlayHoleShot() {
        twoPlayersPlayRoundsUntilOneWinsTwo();
        theBotShootsForTheTopPlayer();
    }
}
