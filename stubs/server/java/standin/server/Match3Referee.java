// Stand-in for the game's server: the match-3 duel (game 112). The server deals the board in the
// start message and gives the first turn (4). The player on turn swipes (2, sent to both with the
// player's seat; a swipe out of turn is refused, 3) and reports both scores (1, sent to both with
// the tick); when the moves of a turn are used up the player asks for the turn change (4), taken
// once per sequence number. The first to 90 points wins; a turn that runs out passes.
package standin.server;

import com.nordebex.common.data.zero.ZeroArray;

import java.util.ArrayList;
import java.util.List;

import syvotro.SyvoTro;

final class Match3Referee extends Referee {

    static final short MATCH_SECONDS = 300;
    static final short TURN_SECONDS = 15;
    static final byte MOVES_PER_TURN = 3;
    static final int WIN_SCORE = 90;

    private final int first = randomSeat();
    private final byte[] grid = new byte[63];
    private final byte[] items = SyvoTro.randomBytes();
    private final List<Boolean> revealed = new ArrayList<>();

    Match3Referee() {
        byte[][] solution = SyvoTro.generateSolution();
        for (int column = 0, cell = 0; column < 9; column++) {
            for (int row = 0; row < 7; row++, cell++) {
                grid[cell] = solution[column][row];
            }
        }
        for (boolean flag : SyvoTro.randomBooleans()) {
            revealed.add(flag);
        }
    }

    @Override
    void start(ZeroArray message, int seat) {
        message.putLong(0).putByte((byte) first).putShort(MATCH_SECONDS).putShort(TURN_SECONDS).putByte(MOVES_PER_TURN)
                .putByteArray(grid).putByteArray(items).putBoolArray(revealed);
    }

    @Override
    void started() {
        limitTime(MATCH_SECONDS);
        afterCountdown(() -> {
            seq = 1;
            giveTurn(first);
        });
    }

    private void giveTurn(int next) {
        turn = next;
        match.broadcast(Match.move(4).putShort(seq).putByte((byte) next).putLong(match.deadline()));
        startTurnTimer(TURN_SECONDS * 2, () -> {
            seq++;
            giveTurn(Match.other(turn));
        });
    }

    @Override
    void input(int seat, ZeroArray message) {
        byte action = message.getByte(1);
        switch (action) {
            // score [seq, score1, score2]
            case 1 -> {
                if (seat != turn) {
                    return;
                }
                score[1] = message.getShort(3);
                score[2] = message.getShort(4);
                match.broadcast(Match.copy(message).putLong(match.deadline()));
                if (score[seat] >= WIN_SCORE) {
                    stopTurnTimer();
                    endAfter(2000, seat);
                }
            }
            // swipe [seq, direction, row, column, ts]
            case 2 -> {
                if (seat != turn || message.getShort(2) != seq) {
                    match.broadcast(Match.move(3).putShort(seq).putByte((byte) seat).putLong(match.deadline()));
                    return;
                }
                match.broadcast(Match.copy(message).putByte((byte) seat));
            }
            // change turn [seq, next]
            case 4 -> {
                if (message.getShort(2) == seq) {
                    seq++;
                    giveTurn(message.getByte(3));
                }
            }
            default -> {
            }
        }
    }
}
