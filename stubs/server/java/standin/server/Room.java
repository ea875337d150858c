// Stand-in for the game's server: one room, as the server keeps it in memory. Seats 1 and 2 hold
// the players; the owner is one of them. A room open to quick play (searching) takes the next
// player who quick-joins its game.
package standin.server;

final class Room {

    final long id;
    final String password;
    volatile short gameId;
    volatile Session owner;
    final Session[] seats = new Session[3];
    volatile boolean guestReady;
    volatile boolean searching;
    volatile Match match;

    Room(long id, short gameId, String password) {
        this.id = id;
        this.gameId = gameId;
        this.password = password;
    }

    /** The seat of session, or 0 when it has none here. */
    int seatOf(Session session) {
        return seats[1] == session ? 1 : seats[2] == session ? 2 : 0;
    }

    /** The player in the other seat, or null. */
    Session other(Session session) {
        return seatOf(session) == 1 ? seats[2] : seats[1];
    }

    int freeSeat() {
        return seats[1] == null ? 1 : seats[2] == null ? 2 : 0;
    }

    boolean isFull() {
        return seats[1] != null && seats[2] != null;
    }
}
