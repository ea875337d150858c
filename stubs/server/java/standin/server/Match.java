// Stand-in for the game's server: one running match of a room. Its clock counts 60 ticks a second
// from the start message (3000, tick 0), as the clients' game clocks do. Everything sent to the
// player in seat 1 (the host) is kept in order: that is the match log a replay plays back.
package standin.server;

import com.nordebex.common.data.zero.ZeroArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class Match {

    /** Ticks an input is stamped ahead of the match clock, so it reaches both clients in time. */
    static final long INPUT_DELAY = 10;
    /** The clients' start countdown (3, 2, 1 and the fade): the first moves come after it. */
    static final long COUNTDOWN_MILLIS = 4000;

    final Room room;
    final short gameId;
    final Session[] players = new Session[3];
    final User[] users = new User[3];
    final List<ZeroArray> log = new ArrayList<>();
    private final long startNanos = System.nanoTime();
    private final ScheduledExecutorService timers;
    private final MatchCommands commands;
    private final List<ScheduledFuture<?>> pending = new ArrayList<>();
    Referee referee;
    volatile boolean over;

    Match(Room room, ScheduledExecutorService timers, MatchCommands commands) {
        this.room = room;
        this.gameId = room.gameId;
        this.timers = timers;
        this.commands = commands;
        for (int seat = 1; seat <= 2; seat++) {
            players[seat] = room.seats[seat];
            users[seat] = room.seats[seat].user;
        }
    }

    long tick() {
        return (System.nanoTime() - startNanos) * 60 / TimeUnit.SECONDS.toNanos(1);
    }

    /** The tick a new input or server move takes effect on both clients. */
    long deadline() {
        return tick() + INPUT_DELAY;
    }

    int seatOf(Session session) {
        return players[1] == session ? 1 : players[2] == session ? 2 : 0;
    }

    static int other(int seat) {
        return seat == 1 ? 2 : 1;
    }

    /** Sends message to both players (a player whose socket is gone is skipped). */
    synchronized void broadcast(ZeroArray message) {
        log.add(message);
        for (int seat = 1; seat <= 2; seat++) {
            sendQuietly(seat, message);
        }
    }

    synchronized void send(int seat, ZeroArray message) {
        if (seat == 1) {
            log.add(message);
        }
        sendQuietly(seat, message);
    }

    /** Sends a player's relayed input to the other player only; the match log keeps it. */
    synchronized void sendToOther(int seat, ZeroArray message) {
        log.add(message);
        sendQuietly(other(seat), message);
    }

    private void sendQuietly(int seat, ZeroArray message) {
        try {
            players[seat].send(message);
        } catch (IOException ignored) {
            // that player left; the room sees its socket close
        }
    }

    /** A copy of a player's game input with the seat and the deadline tick appended. */
    ZeroArray relay(ZeroArray input, int seat) {
        return copy(input).putByte((byte) seat).putLong(deadline());
    }

    static ZeroArray copy(ZeroArray message) {
        return ZeroArray.newFromBinaryData(message.getBytes());
    }

    /** A game message (3001) with the given action; the caller appends the rest. */
    static ZeroArray move(int action) {
        return ZeroArray.newInstance().putShort((short) 3001).putByte((byte) action);
    }

    /** Runs task under the match's lock after delay milliseconds, unless the match ended. */
    synchronized ScheduledFuture<?> schedule(long delayMillis, Runnable task) {
        ScheduledFuture<?> future = timers.schedule(() -> {
            synchronized (this) {
                if (!over) {
                    task.run();
                }
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
        pending.add(future);
        return future;
    }

    synchronized void cancelTimers() {
        pending.forEach(future -> future.cancel(false));
        pending.clear();
    }

    /** Ends the match: winnerSeat 0 is a draw; the scores go to both clients with the result. */
    synchronized void end(int winnerSeat, int score1, int score2) {
        if (!over) {
            commands.finish(this, winnerSeat, score1, score2);
        }
    }
}
