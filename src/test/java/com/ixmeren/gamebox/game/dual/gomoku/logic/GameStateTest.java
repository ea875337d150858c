package com.ixmeren.gamebox.game.dual.gomoku.logic;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The rules GomokuController referees game 109 with: sides alternate from side 1, five in a row on
 * any axis wins for the side that made it, a full board without five is a draw (3).
 */
public class GameStateTest {

    /** Plays the cells in turn, side 1 first, and returns the result after the last one. */
    private static int play(GameState state, int... cells) {
        int result = 0;
        for (int i = 0; i < cells.length; i += 2) {
            state.makeMove(new Move(cells[i], cells[i + 1]));
            result = state.checkResult();
        }
        return result;
    }

    @Test
    public void fiveInARowWinsForTheSideThatMadeIt() {
        GameState state = new GameState(10);
        // Side 1 along row 0, side 2 along row 5: four each is not yet a win.
        assertEquals(0, play(state, 0, 0, 5, 0, 0, 1, 5, 1, 0, 2, 5, 2, 0, 3, 5, 3));
        assertEquals(1, play(state, 0, 4));
        assertEquals(5, state.getWinningMoves().size());

        GameState withNeighbour = new GameState(10);
        // The winning stone (0,4) also touches side 1's (1,5) on a diagonal that makes no five:
        // the winning line is the row's five cells alone.
        assertEquals(1, play(withNeighbour, 0, 0, 5, 0, 0, 1, 5, 1, 0, 2, 5, 2, 0, 3, 5, 3, 1, 5, 9, 9, 0, 4));
        assertEquals(5, withNeighbour.getWinningMoves().size());
        for (Move move : withNeighbour.getWinningMoves()) {
            assertEquals(0, move.row);
        }

        GameState diagonal = new GameState(10);
        // Side 2 builds the diagonal (2,2)..(6,6) while side 1 plays elsewhere.
        assertEquals(2, play(diagonal, 0, 9, 2, 2, 1, 9, 3, 3, 2, 9, 4, 4, 3, 9, 5, 5, 9, 0, 6, 6));
    }

    @Test
    public void aBrokenLineDoesNotWin() {
        GameState state = new GameState(10);
        // Side 1 holds (0,0) to (0,3) and (0,5): five stones, but (0,4) belongs to side 2.
        assertEquals(0, play(state, 0, 0, 0, 4, 0, 1, 9, 9, 0, 2, 9, 8, 0, 3, 9, 7, 0, 5));
    }

    @Test
    public void aFullBoardWithoutFiveIsADraw() {
        // Columns pair up (11 22 11 ...) and each row shifts by one pair: no five on any axis.
        List<int[]> first = new ArrayList<>();
        List<int[]> second = new ArrayList<>();
        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 10; col++) {
                (((col / 2) + row) % 2 == 0 ? first : second).add(new int[]{row, col});
            }
        }
        GameState state = new GameState(10);
        for (int i = 0; i < 50; i++) {
            state.makeMove(new Move(first.get(i)[0], first.get(i)[1]));
            assertEquals(0, state.checkResult());
            state.makeMove(new Move(second.get(i)[0], second.get(i)[1]));
            if (i < 49) {
                assertEquals(0, state.checkResult());
            }
        }
        assertEquals(1f, state.getFillRatio(), 0f);
        assertEquals(3, state.checkResult());
    }
}
