// Stand-in for the game's server: billiard (game 111). As carrom: both clients simulate every
// shot, the first turn result (change turn 3 or fault 5) with the current sequence number is
// numbered anew and sent to both; the server gives the first turn, skips a turn that runs out (4)
// and refuses a shot out of turn (6); the host reports the winner (3003).
package standin.server;

import com.nordebex.common.data.zero.ZeroArray;

import java.util.List;

final class BilliardReferee extends Referee {

    static final short MATCH_SECONDS = 300;
    static final short TURN_SECONDS = 20;

    private final int first = randomSeat();
    /**
     * The turn of each ball's model, numbers 0 to 15, the same for both seats: the clients read 16
     * of them from the start message (an empty list stopped both games at the start).
     */
    private final List<Short> angles = new java.util.ArrayList<>();

    BilliardReferee() {
        for (int i = 0; i <= 15; i++) {
            angles.add((short) random(0, 359));
        }
    }

    @Override
    void start(ZeroArray message, int seat) {
        message.putLong(0).putByte((byte) first).putShort(MATCH_SECONDS).putShort(TURN_SECONDS).putShortArray(angles);
    }

    @Override
    void started() {
        limitTime(MATCH_SECONDS);
        afterCountdown(() -> {
            seq = 1;
            giveTurn(Match.move(3).putShort(seq).putByte((byte) first).putByte((byte) 0).putByte((byte) 0), first);
        });
    }

    private void giveTurn(ZeroArray move, int next) {
        turn = next;
        match.broadcast(move.putLong(match.deadline()));
        startTurnTimer(TURN_SECONDS, () -> {
            seq++;
            giveTurn(Match.move(4).putShort(seq).putByte((byte) Match.other(turn)), Match.other(turn));
        });
    }

    @Override
    void input(int seat, ZeroArray message) {
        byte action = message.getByte(1);
        if (message.getShort(2) != seq) {
            return;
        }
        switch (action) {
            // aim [seq, degrees, length]: seat and tick
            case 1 -> match.broadcast(match.relay(message, seat));
            // shoot [seq, px, py, fx, fy, deadline]: the seat only
            case 2 -> {
                if (seat != turn) {
                    match.broadcast(Match.move(6).putShort(seq).putByte((byte) seat).putLong(match.deadline()));
                    return;
                }
                stopTurnTimer();
                match.broadcast(Match.copy(message).putByte((byte) seat));
            }
            // change turn [seq, next, score1, score2]
            case 3 -> {
                seq++;
                score[1] = message.getByte(4);
                score[2] = message.getByte(5);
                byte next = message.getByte(3);
                giveTurn(Match.move(3).putShort(seq).putByte(next).putByte(message.getByte(4)).putByte(message.getByte(5)), next);
            }
            // fault [seq, next, (ball, holeX, holeY, x, y)*]
            case 5 -> {
                seq++;
                byte next = message.getByte(3);
                ZeroArray fault = Match.move(5).putShort(seq).putByte(next);
                for (int i = 4; i + 4 < message.size(); i += 5) {
                    fault.putByte(message.getByte(i)).putShort(message.getShort(i + 1)).putShort(message.getShort(i + 2))
                            .putShort(message.getShort(i + 3)).putShort(message.getShort(i + 4));
                }
                giveTurn(fault, next);
            }
            default -> {
            }
        }
    }

    @Override
    void report(int seat, byte winner) {
        stopTurnTimer();
        endAfter(1500, winner == 1 || winner == 2 ? winner : 0);
    }
}
