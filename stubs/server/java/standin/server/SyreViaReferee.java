// Stand-in for the game's server: the sling-puck game (game 101). Element 1 of an input is the
// puck, element 2 the action: drags, shots, picks (1, 2, 3, 5) go to both with the seat and tick;
// a score report (4) is kept for the end. The host reports the winner (3003).
package standin.server;

import com.nordebex.common.data.zero.ZeroArray;

final class SyreViaReferee extends Referee {

    static final short MATCH_SECONDS = 60;

    @Override
    void start(ZeroArray message, int seat) {
        message.putLong(0).putShort(MATCH_SECONDS);
    }

    @Override
    void started() {
        match.schedule((MATCH_SECONDS + 10) * 1000L, () -> match.end(leader(), score[1], score[2]));
    }

    @Override
    void input(int seat, ZeroArray message) {
        if (message.getByte(2) == 4) {
            int side = message.getByte(1);
            if (side == 1 || side == 2) {
                score[side] = message.getShort(3);
            }
            return;
        }
        match.broadcast(match.relay(message, seat));
    }
}
