// Stand-in for the game's server: carrom (game 100). Both clients simulate every shot; the first
// turn result (change turn 5 or fault 7) carrying the current sequence number is taken, numbered
// anew and sent to both with its tick. The server gives the first turn, skips a turn that runs out
// (6) and refuses a shot out of turn (8); the host reports the winner (3003).
package standin.server;

import com.nordebex.common.data.zero.ZeroArray;

final class RalsatraReferee extends Referee {

    static final short MATCH_SECONDS = 300;
    static final short TURN_SECONDS = 20;
    /** The striker's resting place of each seat, as the clients lay out the board. */
    private static final short STRIKER_X = 540;
    private static final short[] STRIKER_Y = {0, 1295, 625};

    private final int first = randomSeat();

    @Override
    void start(ZeroArray message, int seat) {
        message.putLong(0).putByte((byte) first).putShort(MATCH_SECONDS).putShort(TURN_SECONDS);
    }

    @Override
    void started() {
        limitTime(MATCH_SECONDS);
        afterCountdown(() -> {
            seq = 1;
            giveTurn(Match.move(5).putShort(seq).putByte((byte) first).putShort(STRIKER_X).putShort(STRIKER_Y[first])
                    .putByte((byte) 0).putByte((byte) 0), first);
        });
    }

    private void giveTurn(ZeroArray move, int next) {
        turn = next;
        match.broadcast(move.putLong(match.deadline()));
        startTurnTimer(TURN_SECONDS, () -> {
            seq++;
            int other = Match.other(turn);
            giveTurn(Match.move(6).putShort(seq).putByte((byte) other).putShort(STRIKER_X).putShort(STRIKER_Y[other]), other);
        });
    }

    @Override
    void input(int seat, ZeroArray message) {
        byte action = message.getByte(1);
        if (message.getShort(2) != seq) {
            return;
        }
        switch (action) {
            // adjust, aim: seat and tick; finish adjust: tick
            case 1, 2 -> match.broadcast(match.relay(message, seat));
            case 4 -> match.broadcast(Match.copy(message).putLong(match.deadline()));
            // shoot [seq, px, py, fx, fy, clock]: the seat only; the turn waits for the result
            case 3 -> {
                if (seat != turn) {
                    match.broadcast(Match.move(8).putShort(seq).putByte((byte) seat).putLong(match.deadline()));
                    return;
                }
                stopTurnTimer();
                match.broadcast(Match.copy(message).putByte((byte) seat));
            }
            // change turn [seq, next, x, y, score1, score2]
            case 5 -> {
                seq++;
                score[1] = message.getByte(6);
                score[2] = message.getByte(7);
                byte next = message.getByte(3);
                giveTurn(Match.move(5).putShort(seq).putByte(next).putShort(message.getShort(4)).putShort(message.getShort(5))
                        .putByte(message.getByte(6)).putByte(message.getByte(7)), next);
            }
            // fault [seq, next, x, y, (puck, holeX, holeY, x, y)*]
            case 7 -> {
                seq++;
                byte next = message.getByte(3);
                ZeroArray fault = Match.move(7).putShort(seq).putByte(next).putShort(message.getShort(4)).putShort(message.getShort(5));
                for (int i = 6; i + 4 < message.size(); i += 5) {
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
