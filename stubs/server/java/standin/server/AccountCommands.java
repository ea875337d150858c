// Stand-in for the game's server: the socket commands of the account jobs: world login (1000),
// own profile (1005), account deletion (9998) and logout (9999). Every one answers with its own id,
// since the client waits for that reply.
package standin.server;

import com.nordebex.common.data.zero.ZeroArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class AccountCommands {

    /** The two-player games the server runs online. */
    static final short FIRST_ONLINE_GAME = 100;
    static final short LAST_ONLINE_GAME = 112;

    private final Accounts accounts;
    private final GameSocketServer sockets;
    private final DatagramServer datagrams;

    AccountCommands(Accounts accounts, GameSocketServer sockets, DatagramServer datagrams) {
        this.accounts = accounts;
        this.sockets = sockets;
        this.datagrams = datagrams;
    }

    void registerOn(GameSocketServer server) {
        server.register(1000, this::login);
        server.register(1005, this::profile);
        server.register(9998, this::deleteAccount);
        server.register(9999, this::logout);
    }

    // [1000, ticket, platform] -> [1000, games, email, name, win, lose, draw, udpPort, kcpPort,
    // kcpConvId, userId, ccu, rooms, conv1, conv2, avatarUrl]. An unknown ticket closes the socket.
    private void login(Session session, ZeroArray message) throws IOException {
        User user = accounts.byTicket(message.getString(1));
        if (user == null) {
            session.close();
            return;
        }
        session.user = user;
        List<Short> games = new ArrayList<>();
        for (short id = FIRST_ONLINE_GAME; id <= LAST_ONLINE_GAME; id++) {
            games.add(id);
        }
        session.send(ZeroArray.newInstance()
                .putShort((short) 1000)
                .putShortArray(games)
                .putString(user.email)
                .putString(user.displayName)
                .putInt(user.win)
                .putInt(user.lose)
                .putInt(user.draw)
                .putInt(datagrams.getPort())
                .putInt(0)
                .putInt(0)
                .putString(user.userId)
                .putShort((short) sockets.loggedIn().size())
                .putShort((short) 0)
                .putInt(0)
                .putInt(0)
                .putString(user.avatarUrl));
    }

    // [1005] -> [1005, name, win, lose, draw, avatarUrl]
    private void profile(Session session, ZeroArray message) throws IOException {
        User user = session.user;
        session.send(ZeroArray.newInstance()
                .putShort((short) 1005)
                .putString(user.displayName)
                .putInt(user.win)
                .putInt(user.lose)
                .putInt(user.draw)
                .putString(user.avatarUrl));
    }

    // The client drops the socket itself after this one, so the server leaves it open.
    private void deleteAccount(Session session, ZeroArray message) throws IOException {
        accounts.delete(session.user);
        session.user = null;
        session.send(ZeroArray.newInstance().putShort((short) 9998));
    }

    private void logout(Session session, ZeroArray message) throws IOException {
        session.send(ZeroArray.newInstance().putShort((short) 9999));
        session.close();
    }
}
