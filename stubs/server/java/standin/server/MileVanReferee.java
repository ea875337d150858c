// Stand-in for the game's server: the fruit slicing duel (game 104). The server turns the reels to
// a new fruit (3) every one to three seconds; a knife's hit on an obstacle (1) goes to the other
// player with the seat and tick; the first slice of the round (2 [round, fruit]) wins it (4, with
// the scores and whether the match goes on). Three rounds won win the match.
package standin.server;

import com.nordebex.common.data.zero.ZeroArray;

final class MileVanReferee extends Referee {

    static final short MATCH_SECONDS = 60;
    static final int WIN_ROUNDS = 3;

    private int round;

    @Override
    void start(ZeroArray message, int seat) {
        message.putLong(0).putShort(MATCH_SECONDS);
    }

    @Override
    void started() {
        limitTime(MATCH_SECONDS);
        afterCountdown(this::changeFruit);
    }

    /** Mostly fruits 4 to 6, sometimes 1 to 3, as the clients deal them offline. */
    private void changeFruit() {
        byte fruit = (byte) (random(0, 99) < 60 ? random(4, 6) : random(1, 3));
        match.broadcast(Match.move(3).putByte(fruit).putLong(match.deadline()));
        match.schedule(random(1, 3) * 1000L, this::changeFruit);
    }

    @Override
    void input(int seat, ZeroArray message) {
        byte action = message.getByte(1);
        if (action == 1) {
            // The thrower's knife already shows its hit on the obstacle; an echo would drop it
            // again, and a tap during that drop left it waiting for good.
            match.sendToOther(seat, match.relay(message, seat));
        } else if (action == 2 && message.getByte(2) == round) {
            round++;
            score[seat]++;
            boolean continued = score[seat] < WIN_ROUNDS;
            match.broadcast(Match.move(4).putByte((byte) seat).putByte((byte) round).putByte(message.getByte(3))
                    .putByte((byte) score[1]).putByte((byte) score[2]).putBool(continued).putLong(match.deadline()));
            if (!continued) {
                endAfter(2000, seat);
            }
        }
    }
}
