// Stand-in for the game's server: the target shooting duel (game 107). The start message deals
// twenty target places (radius, angle) for each side. A stop (1 [hit, x, y]) goes to both with the
// seat, both scores and the index of that side's next target; a hit scores. Twenty hits win.
package standin.server;

import com.nordebex.common.data.zero.ZeroArray;

import java.util.ArrayList;
import java.util.List;

final class BreakOffReferee extends Referee {

    static final short MATCH_SECONDS = 60;
    static final int TARGETS = 20;
    static final int WIN_SCORE = 20;

    private final List<List<Short>> places = new ArrayList<>();
    private final int[] nextTarget = new int[3];

    BreakOffReferee() {
        for (int list = 0; list < 4; list++) {
            List<Short> values = new ArrayList<>();
            for (int i = 0; i < TARGETS; i++) {
                values.add((short) (list % 2 == 0 ? random(200, 400) : random(0, 360)));
            }
            places.add(values);
        }
    }

    @Override
    void start(ZeroArray message, int seat) {
        message.putLong(0).putShort(MATCH_SECONDS);
        places.forEach(message::putShortArray);
    }

    @Override
    void started() {
        limitTime(MATCH_SECONDS);
    }

    // stop [hit, x, y] -> [hit, x, y, seat, score1, score2, nextTarget, tick]
    @Override
    void input(int seat, ZeroArray message) {
        if (message.getByte(1) != 1) {
            return;
        }
        boolean hit = message.getBool(2);
        if (hit) {
            score[seat]++;
            nextTarget[seat] = (nextTarget[seat] + 1) % TARGETS;
        }
        match.broadcast(Match.move(1).putBool(hit).putShort(message.getShort(3)).putShort(message.getShort(4))
                .putByte((byte) seat).putByte((byte) score[1]).putByte((byte) score[2]).putByte((byte) nextTarget[seat])
                .putLong(match.deadline()));
        if (score[seat] >= WIN_SCORE) {
            endAfter(2000, seat);
        }
    }
}
