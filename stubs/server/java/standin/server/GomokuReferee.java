// Stand-in for the game's server: gomoku on a 10 x 10 board (game 109). The server gives the first
// turn (change turn 2 with no stone), places each stone of the player on turn, and sends the move
// to both as a change turn, final when it makes five in a row (that player wins) or fills the board
// (a draw). A stone out of turn or on a taken cell is refused (3); a turn that runs out passes.
package standin.server;

import com.nordebex.common.data.zero.ZeroArray;

final class GomokuReferee extends Referee {

    static final int SIZE = 10;
    static final short MATCH_SECONDS = 300;
    static final short TURN_SECONDS = 15;

    private final int first = randomSeat();
    private final int[][] board = new int[SIZE][SIZE];
    private int stones;

    @Override
    void start(ZeroArray message, int seat) {
        message.putLong(0).putByte((byte) first).putShort(MATCH_SECONDS).putShort(TURN_SECONDS);
    }

    @Override
    void started() {
        limitTime(MATCH_SECONDS);
        afterCountdown(() -> changeTurn(0, first, -1, -1, false));
    }

    private void changeTurn(int actor, int next, int row, int col, boolean last) {
        turn = next;
        match.broadcast(Match.move(2).putShort(seq).putByte((byte) actor).putByte((byte) next).putByte((byte) row)
                .putByte((byte) col).putByte((byte) score[1]).putByte((byte) score[2]).putLong(match.deadline()).putBool(last));
        if (last) {
            stopTurnTimer();
            endAfter(2000, leader());
            return;
        }
        startTurnTimer(TURN_SECONDS, () -> {
            seq++;
            changeTurn(0, Match.other(turn), -1, -1, false);
        });
    }

    // mark [seq, row, col]
    @Override
    void input(int seat, ZeroArray message) {
        int row = message.getByte(3);
        int col = message.getByte(4);
        if (message.getByte(1) != 1 || message.getShort(2) != seq || seat != turn
                || row < 0 || row >= SIZE || col < 0 || col >= SIZE || board[row][col] != 0) {
            match.broadcast(Match.move(3).putShort(seq).putByte((byte) seat).putLong(match.deadline()));
            return;
        }
        board[row][col] = seat;
        stones++;
        boolean won = fiveInARow(row, col);
        if (won) {
            score[seat]++;
        }
        seq++;
        changeTurn(seat, Match.other(seat), row, col, won || stones == SIZE * SIZE);
    }

    boolean fiveInARow(int row, int col) {
        int[][] directions = {{0, 1}, {1, 0}, {1, 1}, {1, -1}};
        for (int[] d : directions) {
            if (1 + count(row, col, d[0], d[1]) + count(row, col, -d[0], -d[1]) >= 5) {
                return true;
            }
        }
        return false;
    }

    private int count(int row, int col, int dr, int dc) {
        int n = 0;
        for (int r = row + dr, c = col + dc; r >= 0 && r < SIZE && c >= 0 && c < SIZE && board[r][c] == board[row][col]; r += dr, c += dc) {
            n++;
        }
        return n;
    }
}
