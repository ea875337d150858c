// Stand-in for the game's server: matches between the two players of a room. The owner starts one
// (3000) once the guest is ready; both get the start message with the game's own fields. Game
// inputs (3001, on the socket or the datagram channel) go to the game's referee; in-game emoji
// (3002) go to both with the sender's seat; a resync request (3006) is answered with the match
// tick. The end (3004 with winner and scores) is followed by each player's record (3007); the
// match is recorded for the history and its replay (MatchRecords).
package standin.server;

import com.nordebex.common.data.zero.ZeroArray;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

final class MatchCommands {

    /** The winner name of a drawn match, as the client checks it. */
    static final String DRAW = "draw@players.example";

    private final RoomCommands rooms;
    private final MatchRecords records;
    private final Community community;
    private final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "standin-match-timers");
        thread.setDaemon(true);
        return thread;
    });

    MatchCommands(RoomCommands rooms, MatchRecords records, Community community) {
        this.rooms = rooms;
        this.records = records;
        this.community = community;
    }

    void registerOn(GameSocketServer sockets, DatagramServer datagrams) {
        sockets.register(3000, this::start);
        sockets.register(3001, this::input);
        datagrams.register(3001, this::input);
        sockets.register(3002, this::emoji);
        sockets.register(3003, this::report);
        sockets.register(3006, this::resync);
    }

    void stop() {
        timers.shutdownNow();
    }

    // [3000] from the owner, the guest being ready -> [3000, ...the game's fields] to both.
    // Anything else gets an alert (1002), which also ends the owner's wait for the reply.
    private void start(Session session, ZeroArray message) throws IOException {
        Room room = rooms.roomOf(session);
        if (room == null || room.owner != session || !room.isFull() || !room.guestReady || room.match != null) {
            session.send(ZeroArray.newInstance().putShort((short) 1002).putString("The match cannot start: the opponent is not ready."));
            return;
        }
        Match match = new Match(room, timers, this);
        match.referee = Referee.forGame(room.gameId);
        match.referee.match = match;
        synchronized (match) {
            room.match = match;
            for (int seat = 1; seat <= 2; seat++) {
                ZeroArray begin = ZeroArray.newInstance().putShort((short) 3000);
                match.referee.start(begin, seat);
                match.send(seat, begin);
            }
            match.referee.started();
        }
    }

    private void input(Session session, ZeroArray message) {
        Match match = matchOf(session);
        if (match != null) {
            synchronized (match) {
                if (!match.over) {
                    match.referee.input(match.seatOf(session), message);
                }
            }
        }
    }

    // [3002, emoji] -> [3002, emoji, senderSeat] to both
    private void emoji(Session session, ZeroArray message) {
        Match match = matchOf(session);
        if (match != null) {
            match.broadcast(ZeroArray.newInstance().putShort((short) 3002).putByte(message.getByte(1))
                    .putByte((byte) match.seatOf(session)));
        }
    }

    // [3003, value] -> the referee (the host's end report)
    private void report(Session session, ZeroArray message) {
        Match match = matchOf(session);
        if (match != null) {
            synchronized (match) {
                if (!match.over) {
                    match.referee.report(match.seatOf(session), message.getByte(1));
                }
            }
        }
    }

    // [3006] -> [3006, tick] to the sender
    private void resync(Session session, ZeroArray message) throws IOException {
        Match match = matchOf(session);
        if (match != null) {
            session.send(ZeroArray.newInstance().putShort((short) 3006).putLong(match.tick()));
        }
    }

    private Match matchOf(Session session) {
        Room room = rooms.roomOf(session);
        Match match = room == null ? null : room.match;
        return match != null && match.seatOf(session) != 0 ? match : null;
    }

    /** The player leaving (2003) or losing its socket during a match loses it. */
    void forfeit(Room room, Session leaver) {
        Match match = room.match;
        if (match != null) {
            match.end(Match.other(match.seatOf(leaver)), 0, 0);
        }
    }

    // [3004, winnerEmail | DRAW, tick, score1, score2] to both, then [3007, email, win, lose, draw]
    // for each player; the guest has to be ready again for the next match.
    void finish(Match match, int winnerSeat, int score1, int score2) {
        match.over = true;
        match.cancelTimers();
        match.room.match = null;
        String winner = winnerSeat == 0 ? DRAW : match.users[winnerSeat].email;
        match.broadcast(ZeroArray.newInstance().putShort((short) 3004).putString(winner)
                .putLong(match.tick()).putShort((short) score1).putShort((short) score2));
        for (int seat = 1; seat <= 2; seat++) {
            User user = match.users[seat];
            if (winnerSeat == 0) {
                user.draw++;
            } else if (winnerSeat == seat) {
                user.win++;
            } else {
                user.lose++;
            }
        }
        for (int seat = 1; seat <= 2; seat++) {
            User user = match.users[seat];
            ZeroArray stats = ZeroArray.newInstance().putShort((short) 3007).putString(user.email)
                    .putInt(user.win).putInt(user.lose).putInt(user.draw);
            for (int to = 1; to <= 2; to++) {
                RoomCommands.tell(match.players[to], stats);
            }
        }
        records.add(match, winner);
        community.connect(match.users[1], match.users[2]);
        Room room = match.room;
        room.guestReady = false;
        Session guest = room.owner == null ? null : room.other(room.owner);
        if (guest != null) {
            rooms.sendReady(room, guest, false);
        }
    }
}
