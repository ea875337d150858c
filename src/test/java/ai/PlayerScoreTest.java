package ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ixmeren.gamebox.game.dual.gomoku.logic.Move;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The gomoku bot of game 109 as GomokuController drives it: the moves so far, the opponent's last.
 */
public class PlayerScoreTest {

    private static List<Move> moves(int... cells) {
        List<Move> list = new ArrayList<>();
        for (int i = 0; i < cells.length; i += 2) {
            list.add(new Move(cells[i], cells[i + 1]));
        }
        return list;
    }

    private static PlayerScore strongest() {
        PlayerScore bot = new PlayerScore();
        bot.configure(3, 10);
        return bot;
    }

    @Test
    public void theBotBlocksTheOpponentsFour() {
        // Opponent (last mover) holds (5,1)..(5,4); the bot's stones are scattered.
        Move move = strongest().chooseMove(moves(5, 1, 0, 9, 5, 2, 9, 0, 5, 3, 9, 9, 5, 4), 0.07f);
        assertNotNull(move);
        assertEquals(5, move.row);
        // Both ends block; the bot has no line of its own to prefer either.
        assertEquals(true, move.col == 0 || move.col == 5);
    }

    @Test
    public void theBotCompletesItsOwnFiveBeforeBlocking() {
        // Bot holds (2,2)..(2,5) with (2,1) and (2,6) open; the opponent holds (7,2)..(7,5).
        Move move = strongest().chooseMove(moves(7, 2, 2, 2, 7, 3, 2, 3, 7, 4, 2, 4, 7, 5, 2, 5, 0, 0), 0.09f);
        assertNotNull(move);
        assertEquals(2, move.row);
        assertEquals(true, move.col == 1 || move.col == 6);
    }

    @Test
    public void noMoveOnAFullBoard() {
        assertNull(strongest().chooseMove(moves(0, 0), 1f));
    }
}
