// Stand-in for the game's server: table soccer (game 102). The first turn is given after the
// countdown (change turn 3); each turn change and each goal (5) is taken once per sequence number and
// sent to both numbered anew. A goal scores for its team, the other team kicks off, and reaching
// the score limit ends the match. A turn that runs out is skipped (4); a shot out of turn is
// refused (6).
package standin.server;

import com.nordebex.common.data.zero.ZeroArray;

final class SoccerReferee extends Referee {

    static final short SCORE_LIMIT = 3;
    static final short MATCH_SECONDS = 300;
    static final short TURN_SECONDS = 20;

    private final int first = randomSeat();

    @Override
    void start(ZeroArray message, int seat) {
        message.putLong(0).putByte((byte) first).putShort(MATCH_SECONDS).putShort(TURN_SECONDS);
    }

    @Override
    void started() {
        limitTime(MATCH_SECONDS);
        // The clients start online without asking for the turn; it is given after the countdown.
        afterCountdown(() -> {
            seq = 1;
            giveTurn(Match.move(3).putShort(seq).putByte((byte) first), first);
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
            // aim [seq, member, degrees, length]: seat and tick
            case 1 -> match.broadcast(match.relay(message, seat));
            // shoot [seq, member, px, py, fx, fy, ts]: the seat only
            case 2 -> {
                if (seat != turn) {
                    match.broadcast(Match.move(6).putShort(seq).putByte((byte) seat).putLong(match.deadline()));
                    return;
                }
                stopTurnTimer();
                match.broadcast(Match.copy(message).putByte((byte) seat));
            }
            // change turn [seq, next]
            case 3 -> {
                seq++;
                byte next = message.getByte(3);
                giveTurn(Match.move(3).putShort(seq).putByte(next), next);
            }
            // goal [seq, round, team] -> [seq, round, winner, firstTurn, score1, score2, tick]
            case 5 -> {
                seq++;
                int team = message.getByte(4);
                if (team != 1 && team != 2) {
                    return;
                }
                stopTurnTimer();
                score[team]++;
                turn = Match.other(team);
                match.broadcast(Match.move(5).putShort(seq).putByte(message.getByte(3)).putByte((byte) team)
                        .putByte((byte) turn).putByte((byte) score[1]).putByte((byte) score[2]).putLong(match.deadline()));
                if (score[team] >= SCORE_LIMIT) {
                    endAfter(2000, team);
                }
            }
            default -> {
            }
        }
    }
}
