package app.game.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.assets.LocaleBundle;
import app.hud2.PlayerVsPlayerButton;
import app.hud2.PlayerVsRobotButton;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.game.dual.ralsatra.entity.Puck;
import com.ixmeren.gamebox.hud.view.gadget.popup.PopupDorriTorEndMatch;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ralsatra.scene.RalsatraBoard;
import ralsatra.scene.StrikerPanel;
import testutil.GameHost;
import testutil.SinglePlay;

/**
 * Job B4 with the carrom (100): from the offline list through its menu, two players on one device
 * take turns with the striker (red, at the bottom, opens) until blue clears its pucks after the
 * queen and the end-of-match popup names blue; its home button leads back to the list, where the
 * game's menu offers no game against the bot. Pucks are set over the corner holes before a shot,
 * as in the logic's test, so that each shot scores what the test means it to.
 */
@RunWith(RobolectricTestRunner.class)
public class DorriTorScreenTest {
    private static final short CARROM = 100;
    private static final byte BLUE = 1;
    private static final byte RED = 2;
    /** The four corner holes. */
    private static final float[][] HOLES = {{93, 1410}, {987, 1410}, {93, 513}, {987, 513}};

    private static DorriTorScreen node;
    private static RalsatraBoard board;
    private static StrikerPanel strikers;

    @After
    public void closeGame() {
        GameHost.stop();
    }

    @Test
    public void playedByTwoPlayersToTheEndOfTheMatch() {
        SinglePlay.startAtTheList();
        node = SinglePlay.play(CARROM, PlayerVsPlayerButton.class, DorriTorScreen.class);
        board = GameHost.onGl(() -> GameHost.find(RalsatraBoard.class));
        strikers = GameHost.onGl(() -> GameHost.find(StrikerPanel.class));

        // Red opens from the middle of its line.
        awaitTurn(RED);
        assertEquals(540f, GameHost.onGl(() -> strikers.getPlayer(RED).getStrikerX()), 1f);
        // Red pockets one of its pucks and keeps the turn, then misses and hands it to blue.
        shot(RED, Puck.Type.RED, 1);
        shot(RED, null, 0);
        // Blue pockets the queen, keeps the turn and clears its four pucks: blue wins.
        shot(BLUE, Puck.Type.QUEEN, 1);
        awaitTurn(BLUE);
        assertEquals(List.of("2", "1"), GameHost.onGl(SinglePlay::scores));
        shot(BLUE, Puck.Type.BLUE, 4);

        GameHost.awaitOnGl(() -> GameHost.find(PopupDorriTorEndMatch.class) != null, 60_000);
        assertEquals(LocaleBundle.bundle.get("nomarkup_dual_game_end_match_blueWin"),
                GameHost.onGl(() -> SinglePlay.texts(GameHost.find(PopupDorriTorEndMatch.class)).get(0)));

        SinglePlay.homeFromTheEnd();
        SinglePlay.openMenu(CARROM);
        GameHost.awaitOnGl(() -> GameHost.find(PlayerVsPlayerButton.class) != null, 30_000);
        assertNull(GameHost.onGl(() -> GameHost.find(PlayerVsRobotButton.class)));
    }

    /**
     * Waits for the side's turn, sets that many pucks of the type over the holes (they drop in),
     * then the side's player touches the board beside the striker, pulls towards the middle and
     * lets go: a weak shot towards the player's own edge.
     */
    private static void shot(byte side, Puck.Type pocketed, int count) {
        awaitTurn(side);
        if (pocketed != null) {
            long dropped = count + GameHost.onGl(() -> board.getPucks().stream()
                    .filter(p -> p.getPuckType() == pocketed && !p.isVisible()).count());
            GameHost.onGl(() -> {
                int hole = 0;
                for (Puck puck : board.getPucks()) {
                    if (puck.getPuckType() == pocketed && puck.isVisible() && hole < count) {
                        puck.placeAt(HOLES[hole][0], HOLES[hole][1]);
                        hole++;
                    }
                }
                assertEquals(count, hole);
                return null;
            });
            GameHost.awaitOnGl(() -> board.isAllStopped() && dropped == board.getPucks().stream()
                    .filter(p -> p.getPuckType() == pocketed && !p.isVisible()).count(), 30_000);
        }
        Vector2 from = GameHost.onGl(() -> {
            var striker = strikers.getPlayer(side);
            // The striker stands on its player's line.
            assertEquals(side == RED ? 625f : 1295f, striker.getStrikerY(), 1f);
            float toMiddle = striker.getStrikerY() < 960 ? 1 : -1;
            return new Vector2(striker.getStrikerX(), striker.getStrikerY() + 150 * toMiddle);
        });
        Vector2 to = new Vector2(from.x, from.y + (from.y < 960 ? 100 : -100));
        Stage stage = GameHost.onGl(() -> node.getStage());
        // The aim takes effect once the game's session runs it.
        SinglePlay.pullAndLetGo(stage, from, to, () -> state(side) == 2, () -> state(side) == 3);
    }

    /** Waits until the side's striker is back on its line, the side on turn and the board at rest. */
    private static void awaitTurn(byte side) {
        GameHost.awaitOnGl(() -> turn() == side && state(side) == 1 && board.isAllStopped(), 60_000);
    }

    private static byte turn() throws ReflectiveOperationException {
        return (byte) GameHost.field(node, "gameLogic", "currentTurn");
    }

    private static byte state(byte side) throws ReflectiveOperationException {
        return (byte) GameHost.field(node, "gameLogic", side == BLUE ? "player1State" : "player2State");
    }
}
