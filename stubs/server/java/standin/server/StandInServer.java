// Stand-in for the game's server, on loopback only, keeping everything in memory: the HTTP API,
// the TCP world socket, the UDP channel and the WebSocket messaging, as far as the account jobs
// need them (guest and Google login, world login, profile, name and avatar, account deletion,
// logout, server notices, disconnection, the minimum client version). Rooms, matches and
// community add their commands to the same tables.
//
// Start it in-process with start(...) / stop(), or from the command line with main; the client
// reaches it with -Dgamebox.profile=LOCAL -Dgamebox.local.httpPort=<http> -Dgamebox.local.wsPort=<ws>.
package standin.server;

import com.nordebex.common.data.zero.ZeroArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StandInServer {

    public static final int DEFAULT_HTTP_PORT = 8080;
    public static final int DEFAULT_TCP_PORT = 9933;
    public static final int DEFAULT_UDP_PORT = 9934;
    public static final int DEFAULT_WS_PORT = 8081;

    private final Accounts accounts = new Accounts();
    private final GameSocketServer sockets = new GameSocketServer();
    private final DatagramServer datagrams = new DatagramServer(sockets);
    private final MessagingServer messaging = new MessagingServer(accounts);
    private final Community community = new Community();
    private HttpApi http;
    private MatchCommands matches;

    /** Binds every listener to 127.0.0.1; a port of 0 takes a free one (see the getters). */
    public void start(int httpPort, int tcpPort, int udpPort, int wsPort) throws IOException, InterruptedException {
        new AccountCommands(accounts, sockets, datagrams).registerOn(sockets);
        RoomCommands rooms = new RoomCommands(sockets);
        MatchRecords records = new MatchRecords(accounts);
        matches = new MatchCommands(rooms, records, community);
        rooms.registerOn(sockets, matches);
        matches.registerOn(sockets, datagrams);
        new CommunityCommands(community, messaging).registerOn(messaging);
        sockets.start(tcpPort);
        datagrams.start(udpPort);
        messaging.start(wsPort);
        http = new HttpApi(accounts, this);
        http.start(httpPort);
        new CommunityHttp(accounts, community).registerOn(http);
        records.registerOn(http);
    }

    public void stop() throws InterruptedException {
        http.stop();
        messaging.stop();
        datagrams.stop();
        sockets.stop();
        matches.stop();
    }

    public int getHttpPort() {
        return http.getPort();
    }

    public int getTcpPort() {
        return sockets.getPort();
    }

    public int getUdpPort() {
        return datagrams.getPort();
    }

    public int getWsPort() {
        return messaging.getPort();
    }

    /** The lowest versionCode the world service accepts; an older client is asked to update. */
    public void setMinClientVersion(int versionCode) {
        accounts.minClientVersion = versionCode;
    }

    /** Server notices to every logged-in player: 1002 alert, 1004 toast or 1006 announcement. */
    public void broadcast(int commandId, String text) throws IOException {
        for (Session session : sockets.loggedIn()) {
            session.send(ZeroArray.newInstance().putShort((short) commandId).putString(text));
        }
    }

    /** A notice on the messaging channel (chat message type 127) to every logged-in player. */
    public void notice(String text) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("c", text);
        message.put("t", 127);
        for (Session session : sockets.loggedIn()) {
            messaging.sendTo(session.user, message);
        }
    }

    /** Ends the player's socket, telling the reason first (2000) so the client shows it. */
    public void disconnect(String email, String reason) throws IOException {
        for (Session session : sockets.loggedIn()) {
            if (session.user.email.equals(email)) {
                session.send(ZeroArray.newInstance().putShort((short) 2000).putString(reason));
                session.close();
            }
        }
    }

    /**
     * Arguments: [httpPort tcpPort udpPort wsPort], defaults 8080 9933 9934 8081. Then reads
     * commands from standard input: alert|toast|announce|notice TEXT, kick EMAIL REASON,
     * minversion N, players, quit.
     */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        server.start(
                args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_HTTP_PORT,
                args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_TCP_PORT,
                args.length > 2 ? Integer.parseInt(args[2]) : DEFAULT_UDP_PORT,
                args.length > 3 ? Integer.parseInt(args[3]) : DEFAULT_WS_PORT);
        System.out.println("Stand-in server on 127.0.0.1: http " + server.getHttpPort() + ", tcp " + server.getTcpPort()
                + ", udp " + server.getUdpPort() + ", ws " + server.getWsPort());
        System.out.println("Client flags: -Dgamebox.profile=LOCAL -Dgamebox.local.httpPort=" + server.getHttpPort()
                + " -Dgamebox.local.wsPort=" + server.getWsPort());

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            String[] words = line.trim().split("\\s+", 2);
            String rest = words.length > 1 ? words[1] : "";
            switch (words[0]) {
                case "alert" -> server.broadcast(1002, rest);
                case "toast" -> server.broadcast(1004, rest);
                case "announce" -> server.broadcast(1006, rest);
                case "notice" -> server.notice(rest);
                case "kick" -> {
                    String[] target = rest.split("\\s+", 2);
                    server.disconnect(target[0], target.length > 1 ? target[1] : "");
                }
                case "minversion" -> server.setMinClientVersion(Integer.parseInt(rest));
                case "players" -> server.sockets.loggedIn().forEach(s -> System.out.println(s.user.email + " " + s.user.displayName));
                case "quit" -> {
                    server.stop();
                    return;
                }
                default -> System.out.println("alert|toast|announce|notice TEXT, kick EMAIL REASON, minversion N, players, quit");
            }
        }
        server.stop();
    }
}
