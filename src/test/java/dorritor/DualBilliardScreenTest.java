package dorritor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.assets.LocaleBundle;
import app.game.scene.Ball2;
import app.hud2.PlayerVsPlayerButton;
import app.hud2.PlayerVsRobotButton;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.hud.view.gadget.popup.PopupDorriTorEndMatch;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import game.board2.BoardStage;
import testutil.GameHost;
import testutil.SinglePlay;

/**
 * Job B4 with the billiards (111): from the offline list through its menu, two players on one
 * device shoot in turn. Red (balls 9-15) opens and pots the cue ball: a fault, the cue ball comes
 * back elsewhere and blue plays. Blue pots three of its balls (1-7) and keeps the turn, then pots
 * the black ball before clearing its own: a fault, the black comes back and red plays. Red clears
 * its seven balls, then pots the black and wins; the end-of-match popup names red and its home
 * button leads back to the list, where the game's menu offers no game against the bot. Balls are
 * set over the pockets before a shot, as the carrom's test does with its pucks, so that each shot
 * pots what the test means it to; the shots, turns, fouls and the end are the game's own.
 */
@RunWith(RobolectricTestRunner.class)
public class DualBilliardScreenTest {
    private static final short BILLIARDS = 111;
    private static final byte BLUE = 1;
    private static final byte RED = 2;
    private static final byte BLACK = 8;
    /** The six pockets. */
    private static final float[][] POCKETS = {
            {202, 308}, {874.5f, 308}, {189.5f, 965}, {887, 965}, {202, 1615.5f}, {874.5f, 1615.5f}};

    private static DualBilliardScreen node;
    private static BoardStage table;

    @After
    public void closeGame() {
        GameHost.stop();
    }

    @Test
    public void playedByTwoPlayersToTheEndOfTheMatch() {
        SinglePlay.startAtTheList();
        node = SinglePlay.play(BILLIARDS, PlayerVsPlayerButton.class, DualBilliardScreen.class);
        table = GameHost.onGl(() -> GameHost.find(BoardStage.class));

        // Red opens and sends the cue ball from its spot into the left middle pocket.
        awaitTurn(RED);
        Vector2 spot = GameHost.onGl(() -> table.getCenterWheel().getPosition());
        assertEquals(new Vector2(540, 650), spot);
        shoot(RED, 676, 504);
        awaitTurn(BLUE);
        assertTrue(GameHost.onGl(() -> table.getCenterWheel().isVisible()));
        assertNotEquals(spot, GameHost.onGl(() -> table.getCenterWheel().getPosition()));
        assertEquals(List.of("0", "0"), GameHost.onGl(SinglePlay::scores));

        shot(BLUE, 1, 2, 3);
        shot(BLUE, BLACK);
        awaitTurn(RED);
        assertTrue(GameHost.onGl(() -> ball(BLACK).isVisible()));
        assertEquals(List.of("3", "0"), GameHost.onGl(SinglePlay::scores));
        shot(RED, 9, 10, 11, 12);
        shot(RED, 13, 14, 15);
        awaitTurn(RED);
        assertEquals(List.of("3", "7"), GameHost.onGl(SinglePlay::scores));
        shot(RED, BLACK);

        GameHost.awaitOnGl(() -> GameHost.find(PopupDorriTorEndMatch.class) != null, 60_000);
        assertEquals(LocaleBundle.bundle.get("nomarkup_dual_game_end_match_redWin"),
                GameHost.onGl(() -> SinglePlay.texts(GameHost.find(PopupDorriTorEndMatch.class)).get(0)));

        SinglePlay.homeFromTheEnd();
        SinglePlay.openMenu(BILLIARDS);
        GameHost.awaitOnGl(() -> GameHost.find(PlayerVsPlayerButton.class) != null, 30_000);
        assertNull(GameHost.onGl(() -> GameHost.find(PlayerVsRobotButton.class)));
    }

    /**
     * Waits for the side's turn, sets the numbered balls over the pockets (they drop in), then the
     * side's player shoots the cue ball softly towards the bottom cushion, away from the rack.
     */
    private static void shot(byte side, int... numbers) {
        awaitTurn(side);
        GameHost.onGl(() -> {
            for (int i = 0; i < numbers.length; i++) {
                ball(numbers[i]).setPosition(POCKETS[i % 6][0], POCKETS[i % 6][1]);
            }
            return null;
        });
        GameHost.awaitOnGl(() -> {
            for (int number : numbers) {
                if (ball(number).isVisible()) {
                    return false;
                }
            }
            return table.allStopped();
        }, 30_000);
        Vector2 cue = GameHost.onGl(() -> table.getCenterWheel().getPosition());
        shoot(side, cue.x, cue.y + 60);
    }

    /**
     * The side's player touches the cue ball, pulls it back to the point and lets go: the cue
     * ball runs the other way.
     */
    private static void shoot(byte side, float pullX, float pullY) {
        Vector2 from = GameHost.onGl(() -> table.getCenterWheel().getPosition());
        Vector2 to = new Vector2(pullX, pullY);
        Stage stage = GameHost.onGl(() -> node.getStage());
        // The aim takes effect once the game's clock runs it; the shot uses it.
        SinglePlay.pullAndLetGo(stage, from, to, () -> state(side) == 1, () -> state(side) != 1);
    }

    /** Waits until the side is on turn with nothing done yet and the table at rest. */
    private static void awaitTurn(byte side) {
        GameHost.awaitOnGl(() -> turn() == side && state(side) == 0 && table.allStopped(), 60_000);
    }

    private static Ball2 ball(int number) {
        return table.getSlots().get((byte) number);
    }

    private static byte turn() throws ReflectiveOperationException {
        return (byte) GameHost.field(node, "logic", "currentTurn");
    }

    private static byte state(byte side) throws ReflectiveOperationException {
        return (byte) GameHost.field(node, "logic", side == BLUE ? "player1State" : "player2State");
    }
}
