// Stand-in for the game's server: the games played in rounds that both clients judge alike, the
// tug of war (game 103) and the hole shooting (game 108). A player's move (1) goes to both with the
// seat and tick; the first report of a round's winner (2 [round, winner]) is sent to both with the
// scores. Two rounds won win the match.
package standin.server;

import com.nordebex.common.data.zero.ZeroArray;

final class RoundReferee extends Referee {

    static final short MATCH_SECONDS = 60;
    static final int WIN_ROUNDS = 2;

    private int round;

    @Override
    void start(ZeroArray message, int seat) {
        message.putLong(0).putShort(MATCH_SECONDS);
    }

    @Override
    void started() {
        limitTime(MATCH_SECONDS);
    }

    @Override
    void input(int seat, ZeroArray message) {
        byte action = message.getByte(1);
        if (action == 1) {
            // pull [] or shot [forceX, forceY]
            match.broadcast(match.relay(message, seat));
        } else if (action == 2 && message.getByte(2) == round) {
            int winner = message.getByte(3);
            round++;
            if (winner == 1 || winner == 2) {
                score[winner]++;
            }
            // The result carries the next round's number, as the clients (and MileVanReferee) count
            // it: echoing the finished round left the clients waiting after round one.
            match.broadcast(Match.move(2).putByte((byte) round).putByte((byte) winner)
                    .putByte((byte) score[1]).putByte((byte) score[2]).putLong(match.deadline()));
            if (score[1] >= WIN_ROUNDS || score[2] >= WIN_ROUNDS) {
                endAfter(2000, leader());
            }
        }
    }
}
