// Stand-in for the game's server: the rules of one online game, as far as the server takes part:
// the start message's fields, what it does with each game input (3001) and with the host's end
// report (3003), and the moves only the server makes. By default an input goes back to both
// players with the sender's seat and the tick it takes effect on. Every call runs under the
// match's lock.
package standin.server;

import com.nordebex.common.data.zero.ZeroArray;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadLocalRandom;

abstract class Referee {

    protected Match match;
    /** Points (or rounds, pairs, goals) of seats 1 and 2. */
    protected final int[] score = new int[3];
    /** The sequence number of the current turn or round; inputs carrying another are stale. */
    protected short seq;
    protected int turn;
    private ScheduledFuture<?> turnTimer;

    /** Appends the fields of the start message (3000) for the player in seat. */
    abstract void start(ZeroArray message, int seat);

    /** Runs once the start message went out. */
    void started() {
    }

    void input(int seat, ZeroArray message) {
        match.broadcast(match.relay(message, seat));
    }

    /** The host's end report (3003): the winner's seat, 0 for a draw. */
    void report(int seat, byte value) {
        endAfter(0, value == 1 || value == 2 ? value : 0);
    }

    /** Ends the match after delay milliseconds (the clients show the last move first). */
    protected void endAfter(long delayMillis, int winnerSeat) {
        match.schedule(delayMillis, () -> match.end(winnerSeat, score[1], score[2]));
    }

    protected int leader() {
        return score[1] > score[2] ? 1 : score[2] > score[1] ? 2 : 0;
    }

    /** The match ends when its time (seconds, shown from the start with 3 more) runs out. */
    protected void limitTime(int seconds) {
        match.schedule((seconds + 3) * 1000L, () -> match.end(leader(), score[1], score[2]));
    }

    /** Runs task once the clients' start countdown is over. */
    protected void afterCountdown(Runnable task) {
        match.schedule(Match.COUNTDOWN_MILLIS, task);
    }

    /** Runs onTimeout after seconds unless another turn starts first. */
    protected void startTurnTimer(int seconds, Runnable onTimeout) {
        stopTurnTimer();
        turnTimer = match.schedule(seconds * 1000L + 1500, onTimeout);
    }

    protected void stopTurnTimer() {
        if (turnTimer != null) {
            turnTimer.cancel(false);
        }
    }

    protected static int randomSeat() {
        return 1 + ThreadLocalRandom.current().nextInt(2);
    }

    protected static int random(int from, int to) {
        return from + ThreadLocalRandom.current().nextInt(to - from + 1);
    }

    static Referee forGame(short gameId) {
        return switch (gameId) {
            case 100 -> new RalsatraReferee();
            case 101 -> new SyreViaReferee();
            case 102 -> new SoccerReferee();
            case 103 -> new RoundReferee();
            case 104 -> new MileVanReferee();
            case 105 -> new NordeLinReferee();
            case 106 -> new MemoryReferee();
            case 107 -> new BreakOffReferee();
            case 108 -> new RoundReferee();
            case 109 -> new GomokuReferee();
            case 110 -> new TortaVelReferee();
            case 111 -> new BilliardReferee();
            case 112 -> new Match3Referee();
            default -> throw new IllegalArgumentException("No online game " + gameId);
        };
    }
}
