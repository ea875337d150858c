package ai;

import com.ixmeren.gamebox.game.dual.gomoku.logic.Move;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The gomoku bot. It rebuilds the board from the moves played so far, the last one being the
 * opponent's, and scores each empty cell next to a stone by the lines it would make for itself
 * and the lines it would block for the opponent. Lower levels pick at random among the best few
 * cells.
 */
public class PlayerScore {

    private static final int[][] DIRECTIONS = {{0, 1}, {1, 0}, {1, 1}, {1, -1}};
    private static final int[] LINE_SCORES = {0, 10, 100, 1000, 100000};

    private final Random random = new Random();
    private int level;
    private int size;
    private int[][] board;

    public PlayerScore() {
        this.level = 1;
        this.size = 10;
        this.board = new int[size][size];
    }

    /**
     * level 1 is the weakest; size is the side of the square board.
     */
    public void configure(int level, int size) {
        this.level = level;
        this.size = size;
        this.board = new int[size][size];
    }

    public int getLevel() {
        return level;
    }

    public void reset() {
        this.board = new int[size][size];
    }

    /**
     * Returns null when the board is full.
     */
    public Move chooseMove(List<Move> moves, float fillRatio) {
        if (fillRatio >= 1f) {
            return null;
        }
        reset();
        // Counted from the last move back: the opponent's stones are 2, the bot's are 1.
        for (int i = 0; i < moves.size(); i++) {
            Move move = moves.get(i);
            board[move.row][move.col] = ((moves.size() - 1 - i) % 2 == 0) ? 2 : 1;
        }

        List<int[]> candidates = new ArrayList<>();
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                if (board[row][col] != 0 || (!moves.isEmpty() && !hasNeighbour(row, col))) {
                    continue;
                }
                // Completing its own line counts a little more than blocking the same line.
                int score = lineScore(row, col, 1) * 11 / 10 + lineScore(row, col, 2);
                candidates.add(new int[]{score, row, col});
            }
        }
        if (candidates.isEmpty()) {
            return null;
        }
        candidates.sort((a, b) -> Integer.compare(b[0], a[0]));
        int choices = Math.min(candidates.size(), Math.max(1, 4 - level));
        int[] chosen = candidates.get(random.nextInt(choices));
        return new Move(chosen[1], chosen[2]);
    }

    private boolean hasNeighbour(int row, int col) {
        for (int r = row - 2; r <= row + 2; r++) {
            for (int c = col - 2; c <= col + 2; c++) {
                if (r >= 0 && r < size && c >= 0 && c < size && board[r][c] != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sums, over the four axes, the score of the unbroken run of side's stones that a stone at
     * (row, col) would join; a run with both ends open counts double.
     */
    private int lineScore(int row, int col, int side) {
        int total = 0;
        for (int[] d : DIRECTIONS) {
            int run = 0;
            int open = 0;
            for (int sign = -1; sign <= 1; sign += 2) {
                int r = row + sign * d[0];
                int c = col + sign * d[1];
                while (r >= 0 && r < size && c >= 0 && c < size && board[r][c] == side) {
                    run++;
                    r += sign * d[0];
                    c += sign * d[1];
                }
                if (r >= 0 && r < size && c >= 0 && c < size && board[r][c] == 0) {
                    open++;
                }
            }
            int score = LINE_SCORES[Math.min(run, 4)];
            total += (open == 2 && run < 4) ? score * 2 : score;
        }
        return total;
    }
}
