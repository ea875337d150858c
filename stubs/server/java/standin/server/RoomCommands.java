// Stand-in for the game's server: the lobby and room commands. Quick play (2001) seats a player in
// a room of that game that is open to quick play, or opens one; a random search (1007) pairs two
// searching players, or a searching room owner with a quick-joiner. Rooms are also created with an
// optional password (2010) and joined by id and password (2009, 2008). In a room: ready (2004),
// start (3000, MatchCommands), kick (2005), search another (2006), leave (2003), change game (2007),
// auto-search (2014) and lobby emoji (2012). A player who accepts an invitation sent from outside a
// room joins the inviter in a new room (2013). Every request is answered with its own id, since the
// client waits for that reply; the room itself goes to both players as 2002.
package standin.server;

import com.nordebex.common.data.zero.ZeroArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

final class RoomCommands {

    private final GameSocketServer sockets;
    private final Map<Long, Room> rooms = new ConcurrentHashMap<>();
    private final Map<Session, Room> roomOf = new ConcurrentHashMap<>();
    /** Players searching a random opponent from the lobby, in the order they started. */
    private final List<Session> searching = new CopyOnWriteArrayList<>();
    private final AtomicLong nextRoomId = new AtomicLong(100001);
    private final Random random = new Random();
    private MatchCommands matches;

    RoomCommands(GameSocketServer sockets) {
        this.sockets = sockets;
    }

    void registerOn(GameSocketServer server, MatchCommands matches) {
        this.matches = matches;
        server.register(1001, this::quickPlayPage);
        server.register(1007, this::search);
        server.register(2001, this::quickJoin);
        server.register(2003, this::leave);
        server.register(2004, this::ready);
        server.register(2005, this::kick);
        server.register(2006, this::searchAnother);
        server.register(2007, this::changeGame);
        server.register(2008, this::join);
        server.register(2009, this::checkRoom);
        server.register(2010, this::create);
        server.register(2012, this::lobbyEmoji);
        server.register(2013, this::joinWithFriend);
        server.register(2014, this::autoSearch);
        server.onClose(this::leaveOnClose);
    }

    Room roomOf(Session session) {
        return roomOf.get(session);
    }

    static boolean isOnlineGame(short gameId) {
        return gameId >= AccountCommands.FIRST_ONLINE_GAME && gameId <= AccountCommands.LAST_ONLINE_GAME;
    }

    // [1001] -> [1001, quickPlayGameIds, ccu, rooms]
    private void quickPlayPage(Session session, ZeroArray message) throws IOException {
        List<Short> games = new ArrayList<>();
        for (short id = AccountCommands.FIRST_ONLINE_GAME; id <= AccountCommands.LAST_ONLINE_GAME; id++) {
            games.add(id);
        }
        session.send(ZeroArray.newInstance().putShort((short) 1001).putShortArray(games)
                .putShort((short) sockets.loggedIn().size()).putShort((short) rooms.size()));
    }

    // [1007, true|false] -> [1007]. In a room the owner opens it to quick play (or closes it and
    // leaves); from the lobby the player waits for a random opponent.
    private synchronized void search(Session session, ZeroArray message) throws IOException {
        boolean start = message.getBool(1);
        Room room = roomOf(session);
        session.send(ZeroArray.newInstance().putShort((short) 1007));
        if (!start) {
            searching.remove(session);
            if (room != null && !room.isFull()) {
                remove(room, session);
            }
            return;
        }
        if (room != null) {
            room.searching = true;
            Session searcher = searching.isEmpty() ? null : searching.remove(0);
            if (searcher != null) {
                seat(room, searcher);
            }
            return;
        }
        for (Room open : rooms.values()) {
            if (open.searching && !open.isFull() && open.match == null) {
                seat(open, session);
                return;
            }
        }
        if (searching.isEmpty()) {
            searching.add(session);
            return;
        }
        Session first = searching.remove(0);
        Room paired = open(first, randomOnlineGame(), null);
        seat(paired, session);
    }

    private short randomOnlineGame() {
        return (short) (AccountCommands.FIRST_ONLINE_GAME
                + random.nextInt(AccountCommands.LAST_ONLINE_GAME - AccountCommands.FIRST_ONLINE_GAME + 1));
    }

    // [2001, gameId] -> 2002: a seat in a room of that game open to quick play, a random searcher
    // as opponent in a new room, or a new room open to quick play.
    private synchronized void quickJoin(Session session, ZeroArray message) throws IOException {
        short gameId = message.getShort(1);
        leaveQuietly(session);
        for (Room open : rooms.values()) {
            if (open.gameId == gameId && open.searching && !open.isFull() && open.match == null && open.password == null) {
                seat(open, session);
                return;
            }
        }
        Room room = open(session, gameId, null);
        if (!searching.isEmpty()) {
            seat(room, searching.remove(0));
        } else {
            room.searching = true;
        }
    }

    // [2010, gameId, (password)] -> 2002 (the creator as owner) and [2010]
    private synchronized void create(Session session, ZeroArray message) throws IOException {
        short gameId = message.getShort(1);
        String password = message.has(2) && !message.getString(2).isEmpty() ? message.getString(2) : null;
        leaveQuietly(session);
        open(session, gameId, password);
        session.send(ZeroArray.newInstance().putShort((short) 2010));
    }

    // [2009, roomId] -> [2009, gameId] when the room exists, else [2009]
    private void checkRoom(Session session, ZeroArray message) throws IOException {
        Room room = byId(message.getString(1));
        ZeroArray reply = ZeroArray.newInstance().putShort((short) 2009);
        if (room != null) {
            reply.putShort(room.gameId);
        }
        session.send(reply);
    }

    // [2008, roomId, (password)] -> 2002 (to both, or [2002, false] to the joiner) and [2008]
    private synchronized void join(Session session, ZeroArray message) throws IOException {
        Room room = byId(message.getString(1));
        String password = message.has(2) ? message.getString(2) : null;
        if (room == null || room.isFull() || room.match != null
                || (room.password != null && !room.password.equals(password))) {
            session.send(ZeroArray.newInstance().putShort((short) 2002).putBool(false));
        } else {
            leaveQuietly(session);
            seat(room, session);
        }
        session.send(ZeroArray.newInstance().putShort((short) 2008));
    }

    // [2013, inviterEmail, ownName] -> 2002 to both (a new room of an online game, the inviter as
    // owner; [2002, false] when the inviter is offline or plays in a full room) and [2013]
    private synchronized void joinWithFriend(Session session, ZeroArray message) throws IOException {
        Session inviter = null;
        for (Session player : sockets.loggedIn()) {
            if (player.user.email.equals(message.getString(1))) {
                inviter = player;
            }
        }
        if (inviter == null || (roomOf(inviter) != null && roomOf(inviter).isFull())) {
            session.send(ZeroArray.newInstance().putShort((short) 2002).putBool(false));
        } else {
            leaveQuietly(session);
            leaveQuietly(inviter);
            seat(open(inviter, randomOnlineGame(), null), session);
        }
        session.send(ZeroArray.newInstance().putShort((short) 2013));
    }

    // [2003, false] -> [2003, leaverEmail] to both; the one who stays owns the room. Leaving a
    // match loses it.
    private synchronized void leave(Session session, ZeroArray message) throws IOException {
        Room room = roomOf(session);
        searching.remove(session);
        if (room == null) {
            session.send(ZeroArray.newInstance().putShort((short) 2003).putString(session.user.email));
            return;
        }
        Session other = room.other(session);
        if (room.match != null) {
            matches.forfeit(room, session);
        }
        ZeroArray left = ZeroArray.newInstance().putShort((short) 2003).putString(session.user.email);
        session.send(left);
        tell(other, left);
        remove(room, session);
    }

    // [2004] -> [2004] and [2011, guestEmail, true] to both
    private void ready(Session session, ZeroArray message) throws IOException {
        Room room = roomOf(session);
        session.send(ZeroArray.newInstance().putShort((short) 2004));
        if (room != null && room.owner != session) {
            room.guestReady = true;
            sendReady(room, session, true);
        }
    }

    void sendReady(Room room, Session guest, boolean ready) {
        ZeroArray flag = ZeroArray.newInstance().putShort((short) 2011).putString(guest.user.email).putBool(ready);
        for (int seat = 1; seat <= 2; seat++) {
            tell(room.seats[seat], flag);
        }
    }

    /** Sends to a player, who may be another than the one whose request runs: one who went away is skipped. */
    static void tell(Session to, ZeroArray message) {
        if (to == null) {
            return;
        }
        try {
            to.send(message);
        } catch (IOException ignored) {
            // that player's socket closed; its room sees it leave
        }
    }

    // [2005] from the owner -> [2005], then [2003, guestEmail] to both
    private synchronized void kick(Session session, ZeroArray message) throws IOException {
        Room room = roomOf(session);
        session.send(ZeroArray.newInstance().putShort((short) 2005));
        if (room == null || room.owner != session || room.other(session) == null || room.match != null) {
            return;
        }
        Session guest = room.other(session);
        ZeroArray left = ZeroArray.newInstance().putShort((short) 2003).putString(guest.user.email);
        session.send(left);
        tell(guest, left);
        remove(room, guest);
    }

    // [2006] from the guest -> [2006]; the owner is told the guest left, and the guest quick-joins
    // another room of the same game (or opens one).
    private synchronized void searchAnother(Session session, ZeroArray message) throws IOException {
        Room room = roomOf(session);
        session.send(ZeroArray.newInstance().putShort((short) 2006));
        if (room == null || room.owner == session || room.match != null) {
            return;
        }
        short gameId = room.gameId;
        tell(room.owner, ZeroArray.newInstance().putShort((short) 2003).putString(session.user.email));
        remove(room, session);
        for (Room open : rooms.values()) {
            if (open != room && open.gameId == gameId && open.searching && !open.isFull() && open.match == null && open.password == null) {
                seat(open, session);
                return;
            }
        }
        open(session, gameId, null).searching = true;
    }

    // [2007, gameId] from the owner -> [2007, gameId] to both
    private void changeGame(Session session, ZeroArray message) throws IOException {
        Room room = roomOf(session);
        short gameId = message.getShort(1);
        if (room == null || room.owner != session || room.match != null || !isOnlineGame(gameId)) {
            session.send(ZeroArray.newInstance().putShort((short) 2007).putShort(room == null ? gameId : room.gameId));
            return;
        }
        room.gameId = gameId;
        ZeroArray changed = ZeroArray.newInstance().putShort((short) 2007).putShort(gameId);
        session.send(changed);
        tell(room.other(session), changed);
    }

    // [2012, emoji] -> [2012, emoji] to the other player
    private void lobbyEmoji(Session session, ZeroArray message) throws IOException {
        Room room = roomOf(session);
        if (room != null) {
            tell(room.other(session), ZeroArray.newInstance().putShort((short) 2012).putByte(message.getByte(1)));
        }
    }

    // [2014] from an owner alone -> [2014]; the room takes the next quick-joiner (the client then
    // starts its search with 1007).
    private void autoSearch(Session session, ZeroArray message) throws IOException {
        Room room = roomOf(session);
        if (room != null && room.owner == session) {
            room.searching = true;
        }
        session.send(ZeroArray.newInstance().putShort((short) 2014));
    }

    /** A player whose socket closed leaves the searches and its room, as if it left (2003). */
    private synchronized void leaveOnClose(Session session) {
        searching.remove(session);
        Room room = roomOf(session);
        if (room == null) {
            return;
        }
        Session other = room.other(session);
        if (room.match != null) {
            matches.forfeit(room, session);
        }
        if (session.user != null) {
            tell(other, ZeroArray.newInstance().putShort((short) 2003).putString(session.user.email));
        }
        remove(room, session);
    }

    private Room byId(String roomId) {
        try {
            return rooms.get(Long.parseLong(roomId.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A new room with session as owner in seat 1; the owner is sent the room (2002). */
    private Room open(Session session, short gameId, String password) throws IOException {
        Room room = new Room(nextRoomId.getAndIncrement(), gameId, password);
        room.owner = session;
        room.seats[1] = session;
        rooms.put(room.id, room);
        roomOf.put(session, room);
        sendRoom(room, session);
        return room;
    }

    /** Seats session in room's free seat and sends the room (2002) to both players. */
    private void seat(Room room, Session session) throws IOException {
        searching.remove(session);
        room.seats[room.freeSeat()] = session;
        room.searching = false;
        room.guestReady = false;
        roomOf.put(session, room);
        sendRoom(room, session);
        sendRoom(room, room.other(session));
    }

    private void leaveQuietly(Session session) {
        searching.remove(session);
        Room room = roomOf(session);
        if (room != null && !room.isFull()) {
            remove(room, session);
        }
    }

    /** Takes session out of room; the player who stays owns it, an empty room closes. */
    private void remove(Room room, Session session) {
        int seat = room.seatOf(session);
        if (seat != 0) {
            room.seats[seat] = null;
        }
        roomOf.remove(session);
        room.guestReady = false;
        Session stays = room.seats[1] != null ? room.seats[1] : room.seats[2];
        room.owner = stays;
        if (stays == null) {
            rooms.remove(room.id);
        }
    }

    // [2002, true, roomId, gameId, password|NULL, ownerEmail, me{position, win, lose, draw},
    //  (opponent{email, userId, name, position, win, lose, draw, avatarUrl})]
    private void sendRoom(Room room, Session to) {
        ZeroArray joined = ZeroArray.newInstance().putShort((short) 2002).putBool(true)
                .putLong(room.id).putShort(room.gameId);
        if (room.password == null) {
            joined.putNull();
        } else {
            joined.putString(room.password);
        }
        User me = to.user;
        joined.putString(room.owner.user.email)
                .putStringArray(List.of(String.valueOf(room.seatOf(to)), String.valueOf(me.win), String.valueOf(me.lose), String.valueOf(me.draw)));
        Session other = room.other(to);
        if (other != null) {
            User opponent = other.user;
            joined.putStringArray(List.of(opponent.email, opponent.userId, opponent.displayName, String.valueOf(room.seatOf(other)),
                    String.valueOf(opponent.win), String.valueOf(opponent.lose), String.valueOf(opponent.draw), opponent.avatarUrl));
        }
        tell(to, joined);
    }
}
