// Stand-in for the game's server: the kunai throw (game 105). Throws (1) go to both with the seat
// and tick; each player reports its hits (3 [side, score]); the server changes the target's speed
// (2) every few seconds, as the clients do offline. The host reports the winner at seven hits
// (3003).
package standin.server;

import com.nordebex.common.data.zero.ZeroArray;

final class NordeLinReferee extends Referee {

    static final short MATCH_SECONDS = 60;

    @Override
    void start(ZeroArray message, int seat) {
        message.putLong(0).putShort(MATCH_SECONDS);
    }

    @Override
    void started() {
        match.schedule((MATCH_SECONDS + 10) * 1000L, () -> match.end(leader(), score[1], score[2]));
        afterCountdown(this::changeSpeed);
    }

    private void changeSpeed() {
        match.broadcast(Match.move(2).putByte((byte) random(4, 10)).putLong(match.deadline()));
        match.schedule(random(1, 4) * 1000L, this::changeSpeed);
    }

    @Override
    void input(int seat, ZeroArray message) {
        byte action = message.getByte(1);
        if (action == 1) {
            match.broadcast(match.relay(message, seat));
        } else if (action == 3) {
            int side = message.getByte(2);
            if (side == 1 || side == 2) {
                score[side] = message.getInt(3);
            }
        }
    }
}
