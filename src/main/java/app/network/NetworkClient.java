/*
 * Client that speaks to the server over three channels: a TCP transport for requests and replies,
 * a datagram channel, and a STOMP messaging client for chat and invitations. TCP packets arrive in
 * onMessage and datagram bytes in receive, and both dispatch on the short at index 0 to the
 * handlers added by registerHandlers. A synchronous request stores its op code and callback and
 * arms a five-unit timeout on the tween manager, so updateTweens must be called regularly for the
 * timeout to fire. connectHttp must run before any TCP send, and connectDatagram before any
 * datagram send.
 */
package app.network;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.TweenManager;

import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.network.ws.entity.ChatMessage;
import com.ixmeren.gamebox.network.ws.entity.ChatViewRequest;
import com.ixmeren.gamebox.network.ws.entity.Invitation;
import com.nordebex.common.data.zero.ZeroArray;
import com.nordebex.common.data.zero.ZeroMap;

import messaging.MessagingClient;

import net.ByteReceiver;
import net.Connection;
import net.MessageListener;
import net.TcpConnection;
import net.UdpConnection;

import data.Packet;

import codec.ByteArrayDecoder;

import app.config4.Settings;
import app.preferences.SessionStore;
import app.util2.DebugFlags;

import com.badlogic.gdx.Gdx;

import app.message.InvitationMessageHandler;
import app.online.command.CommandRegistry;

import app.hud.net.SetSlotHandler;
import app.hud.net.CustomWhiteContentHandler;
import app.hud.net.ChatMessageHandler;
import app.hud.net.RoomInfoHandler;
import app.hud.net.PlayerPositionHandler;
import app.hud.net.QuickPlayHandler;
import app.hud.net.PopupNotificationHandler;
import app.hud.net.ToastNotificationHandler;
import app.hud.net.HostChangedHandler;
import app.hud.net.StartGameHandler;
import app.hud.net.RoomEnterHandler;
import app.hud.net.GameDataForwardHandler;
import app.hud.net.JoinRoomHandler;
import app.hud.net.LeaveRoomHandler;
import app.hud.net.SceneMessageHandler;
import app.hud.net.ScoreUpdateHandler;
import app.hud.net.LobbyEmojiHandler;
import app.hud.net.PlayerReadyHandler;
import app.hud.net.PlayerStatsHandler;
import app.hud.net.GameStateForwardHandler;

import functional.Callback;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class NetworkClient implements MessageListener, ByteReceiver {
    /**
     * Holds only the sync-timeout timeline. It advances only through updateTweens, and killAll in
     * clearSyncState cancels a pending timeout.
     */
    private final TweenManager tweenManager = new TweenManager();
    private final CommandRegistry packetHandlers = new CommandRegistry();
    private boolean open;
    /**
     * Set by onChannelEstablished and sent under key "u" with every datagram; it stays 0 until
     * then.
     */
    private int clientId;
    private Connection transport;
    /**
     * Receiver of the reply to the pending sync request. onMessage takes it and nulls it when a
     * packet's code matches syncOpCode.
     */
    private Callback<ZeroArray> syncCallback;
    /**
     * True from submitSync until clearSyncState. A second submitSync while it is true closes the
     * transport instead of sending.
     */
    private boolean syncInProgress;

    /**
     * Package-private because DisconnectCallback reads it to report whether the last sync op code
     * was 9999.
     */
    short syncOpCode;

    MessagingClient stompClient;
    UdpConnection udpSocket;
    ScheduledFuture<?> keepAliveTask;
    private ScheduledExecutorService keepAliveExecutor;
    /**
     * Volatile because DisconnectCallback clears it on the application thread while the task from
     * connectWebSocket spins reading it, and the loop must see the change.
     */
    volatile boolean handling;

    public void connectHttp(String ip, int port, Runnable successCallback, Callback<String> failureCallback) {
        try {
            // The transport is started with this object as listener, so incoming packets reach
            // onMessage. successCallback runs only if both construction and start succeed.
            transport = new TcpConnection(ip, port);
            transport.start(this);
            successCallback.run();
        } catch (IOException e) {
            CommandController.INSTANCE.showFormattedAlert(
                    "popup_title_error",
                    "popup_content_itCannotAccessToTheServer",
                    1);
            if (DebugFlags.isEnabled()) {
                Gdx.app.error("HTTP", "Cannot fetch service information, error parsing response: " + e.getMessage());
            }
            failureCallback.accept(e.getMessage());
        }
    }

    // Sends the token over the datagram channel every 10 seconds until the channel is established
    private void startKeepAlive(final String token) {
        // With an initial delay of 0 the first token goes out at once. Each call shuts down the
        // previous executor and creates its own.
        if (keepAliveExecutor != null) {
            keepAliveExecutor.shutdownNow();
        }
        keepAliveExecutor = Executors.newSingleThreadScheduledExecutor();
        keepAliveTask = keepAliveExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // The payload is {"d": [1003, token]} without the "u" key that sendDatagram adds.
                // It reads the udpSocket field on each run, so a socket replaced by
                // connectDatagram is used from then on.
                ZeroArray sub = ByteArrayDecoder.newZeroArray().putShort((short) 1003);
                sub.putString(token);
                ZeroMap map = ByteArrayDecoder.newZeroMap();
                map.putZeroArray("d", sub);
                udpSocket.send(map);
            }
        }, 0, 10, TimeUnit.SECONDS);
    }

    /**
     * Does not clear syncCallback. That is done only in onMessage on a matching code.
     */
    final void clearSyncState() {
        tweenManager.killAll();
        syncInProgress = false;
    }

    public void sendAsync(long id, ZeroArray zero) {
        sendSocketAsync(id, zero);
    }

    /**
     * The first parameter must be a boxed Short, because it becomes syncOpCode and is also written
     * first. An empty array, a null or another type throws into the catch, which closes the
     * transport without sending. Example: submitSync(null, cb, (short) 2005, 7) sends [2005, int
     * 7] and waits for code 2005. With code (short) 9 it sends the same array but matches the
     * reply on 9.
     */
    public void submitSync(Short code, Callback<ZeroArray> listener, Object... params) {
        if (syncInProgress) {
            if (DebugFlags.isEnabled())
                Gdx.app.error("SUBMIT SYNC REQUEST", "Still in sync requesting");
            closeTransport();
            return;
        }

        try {
            syncOpCode = (short) params[0];
        } catch (Exception e) {
            if (DebugFlags.isEnabled())
                Gdx.app.error("SUBMIT SYNC REQUEST", "Illegal execution, it cannot get the operation code: " + e.getMessage());
            closeTransport();
            return;
        }

        if (code != null) {
            // A non-null code overrides the op code taken from the payload, so the reply is
            // matched on it and not on the first parameter.
            syncOpCode = code;
        }

        final ZeroArray zero = ByteArrayDecoder.newZeroArray();
        for (Object parameter : params) {
            if (parameter instanceof Short) {
                zero.putShort((Short) parameter);
            } else if (parameter instanceof Integer) {
                zero.putInt((int) parameter);
            } else if (parameter instanceof Long) {
                zero.putLong((long) parameter);
            } else if (parameter instanceof String) {
                zero.putString((String) parameter);
            } else if (parameter instanceof Boolean) {
                zero.putBool((boolean) parameter);
            } else if (parameter instanceof Byte) {
                zero.putByte((byte) parameter);
            }
        }
        if (zero.size() == 0) {
            CommandController.INSTANCE.showFormattedAlert(
                    "popup_title_error",
                    "popup_content_itCannotAccessToTheServer",
                    4);
            return;
        }

        // Clearing first drops state from any earlier request before this one is marked pending.
        // All of it is set before the request goes out, so even an instant reply finds it.
        clearSyncState();
        syncInProgress = true;
        // Closes the connection when no response arrives within 5 seconds
        Timeline.createSequence()
                .pushPause(5)
                .setCallback(new aurelienribon.tweenengine.TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> t) {
                        if (DebugFlags.isEnabled())
                            Gdx.app.error("SOCKET",
                                    "[TIMEOUT] Synchronous request: " + zero);

                        closeTransport();
                    }
                })
                .setCallbackTriggers(8)
                .start(tweenManager);
        syncCallback = listener;
        transport.send(zero);
        if (DebugFlags.isEnabled())
            Gdx.app.log("SOCKET",
                    "[SUBMITTED] Synchronous request: " + zero);
    }

    public void submitSyncWithCallback(Callback<ZeroArray> callback, Object... parameters) {
        // With a null code the reply is matched on the first parameter.
        submitSync(null, callback, parameters);
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setKcpConveyIds(int kcpConveyId, int kcpConveyIdReverse) {
    }

    public void onChannelEstablished(int clientId) {
        if (keepAliveTask != null && !keepAliveTask.isDone()) {
            // Unlike the cancel(true) calls elsewhere, this lets a keep-alive send that is already
            // running finish.
            keepAliveTask.cancel(false);
        }
        if (DebugFlags.isEnabled())
            Gdx.app.log("DATAGRAM",
                    "Channel Established. Turn off the connection task: " + (keepAliveTask != null ? keepAliveTask.isDone() : "null"));
        // Stored before the datagram below is sent, so that first message already carries the new
        // id under "u".
        this.clientId = clientId;
        sendDatagram(0,
                ByteArrayDecoder
                        .newZeroArray()
                        .putShort((short) 0));
    }

    public void closeTransport() {
        if (transport != null) {
            transport.close();
        }
    }

    public void updateTweens(float delta) {
        // Sync timeouts fire only from here. The pause of 5 becomes seconds only if delta is in
        // seconds.
        tweenManager.update(delta);
    }

    @Override
    public void onMessage(Packet parcel) {
        // Every packet from the transport is treated as a ZeroArray; the cast throws for any other
        // Packet type.
        ZeroArray zeros = (ZeroArray) parcel;

        if (DebugFlags.isEnabled()) {
            Gdx.app.log("SOCKET",
                    "[RECEIVED] Parcel: " + zeros);
        }

        short code = zeros.getShort(0);
        // Before any sync request syncOpCode is 0, so packets with code 0 land here. With no
        // syncCallback waiting (also a push after the reply) they are dispatched below. Handlers
        // run before the callback, and sync state is cleared either way, first, so that the
        // callback (or a runnable it posts) may send the next sync request.
        if (code == syncOpCode) {
            clearSyncState();
            Callback<ZeroArray> callback = syncCallback;
            syncCallback = null;
            if (callback != null) {
                packetHandlers.dispatch(zeros.getShort(0), zeros);
                callback.accept(zeros);
                return;
            }
        }

        if (code == 1002) {
            // Code 1002 cancels the pending timeout and releases the busy flag, but it keeps
            // syncCallback. A later packet matching syncOpCode still goes to that callback.
            clearSyncState();
        }

        packetHandlers.dispatch(zeros.getShort(0), zeros);
    }

    @Override
    public void receive(byte[] bytes) {
        try {
            ZeroArray zeros = ByteArrayDecoder.decode(bytes);
            if (DebugFlags.isEnabled()) {
                Gdx.app.log("DATAGRAM",
                        "[RECEIVED] Parcel: " + zeros);
            }

            packetHandlers.dispatch(zeros.getShort(0), zeros);
        } catch (Exception e) {
            if (DebugFlags.isEnabled()) {
                Gdx.app.error("DATAGRAM", e.getMessage());
            }
        }
    }

    public void connectDatagram(Runnable successCallback, String domain, int udpPort, final String token) {
        try {
            // Closes any earlier socket before replacing it, so one datagram socket is open at a
            // time.
            if (udpSocket != null) {
                udpSocket.close();
            }
            udpSocket = new UdpConnection(domain, udpPort);
            udpSocket.start(this);

            // startKeepAlive also shuts down the previous executor. This cancel stops the old task
            // even if that executor was already gone.
            if (keepAliveTask != null && !keepAliveTask.isDone()) {
                keepAliveTask.cancel(true);
            }
            startKeepAlive(token);
            // Runs as soon as the keep-alive starts, before the server has confirmed the channel
            // through onChannelEstablished.
            successCallback.run();
            if (DebugFlags.isEnabled()) {
                Gdx.app.log("UDP", "Request accessing datagram channel at port: " + udpPort + ". Local port: " + udpSocket.getLocalPort());
            }
        } catch (SocketException | UnknownHostException e) {
            // Unlike connectHttp, a failure here calls no failure callback; it only shows alert
            // code 2.
            CommandController.INSTANCE.showFormattedAlert(
                    "popup_title_error",
                    "popup_content_itCannotAccessToTheServer",
                    2
            );

            if (DebugFlags.isEnabled()) {
                Gdx.app.error("UDP", e.getMessage());
            }
        }
    }

    public void closeChatView() {
        if (stompClient != null
                && stompClient.isConnected()) {
            // Like the other STOMP sends below, this is dropped silently when the client is absent
            // or disconnected.
            stompClient.send("/app/chat/view/close", null);
        }
    }

    public void connectWebSocket() {
        if (stompClient != null
                && stompClient.isConnected()) {
            stompClient.close();
        }
        // A new client is built on every call, using the current session token.
        stompClient = new MessagingClient(Settings.wsPrefix, SessionStore.getToken());
        CommandController.INSTANCE.executeTask(new Runnable() {
            @Override
            public void run() {
                if (DebugFlags.isEnabled()) {
                    Gdx.app.log("WS", "Start handling");
                }

                handling = true;
                stompClient.connect();
                // Subscribes to the topic named after the signed-in user's email, so invitations
                // addressed to that user reach InvitationMessageHandler.
                stompClient.subscribe("/topic/" + CommandController.INSTANCE.getOnlinePageState().getUserInfoMe().email.get(),
                        new InvitationMessageHandler());

                // Keeps the task alive until the socket is closed
                while (handling) ;

                if (DebugFlags.isEnabled()) {
                    Gdx.app.log("WS", "Stop handling");
                }
            }
        });
    }

    public void disconnect(Callback<Boolean> callback) {
        // Nothing is closed here; it only registers the teardown task on the transport. The
        // callback later gets true only if the last sync op code was 9999.
        transport.setCloseCallback(new DisconnectTask(this, callback));
    }

    public void registerHandlers() {
        // Registered in a single call. Packets that arrive before this have no handler to dispatch
        // to.
        packetHandlers.registerAll(Arrays.asList(
                new SetSlotHandler(),
                new CustomWhiteContentHandler(),
                new ChatMessageHandler(),
                new RoomInfoHandler(),
                new PlayerPositionHandler(),
                new QuickPlayHandler(),
                new PopupNotificationHandler(),
                new ToastNotificationHandler(),
                new HostChangedHandler(),
                new StartGameHandler(),
                new RoomEnterHandler(),
                new GameDataForwardHandler(),
                new JoinRoomHandler(),
                new LeaveRoomHandler(),
                new SceneMessageHandler(),
                new ScoreUpdateHandler(),
                new LobbyEmojiHandler(),
                new PlayerReadyHandler(),
                new PlayerStatsHandler(),
                new GameStateForwardHandler()
        ));
    }

    public boolean isOpen() {
        return open;
    }

    public void openChatView(String roomId) {
        if (stompClient != null
                && stompClient.isConnected()) {
            stompClient.send("/app/chat/view/open", new ChatViewRequest(roomId));
        }
    }

    public void sendSocketAsync(long asyncId, final ZeroArray zero) {
        // Empty arrays are dropped, with an error logged only in debug mode. asyncId is used only
        // in the log line.
        if (zero.size() == 0) {
            if (DebugFlags.isEnabled()) {
                Gdx.app.error("SUBMIT ASYNC REQUEST", "Illegal execution, empty sending command.");
            }
            return;
        }

        transport.send(zero);

        if (DebugFlags.isEnabled()) {
            Gdx.app.log("SOCKET",
                    "[SUBMITTED][" + asyncId + "] Asynchronous request: " + zero);
        }
    }

    public void sendSocket(final ZeroArray zero) {
        // Same as sendSocketAsync but without a request id in the log.
        if (zero.size() == 0) {
            if (DebugFlags.isEnabled()) {
                Gdx.app.error("SUBMIT ASYNC REQUEST", "Illegal execution, empty sending command.");
            }
            return;
        }

        transport.send(zero);

        if (DebugFlags.isEnabled()) {
            Gdx.app.log("SOCKET",
                    "[SUBMITTED] Asynchronous request: " + zero);
        }
    }

    public void acceptInvitation(String invitationId) {
        if (stompClient != null
                && stompClient.isConnected()) {
            // The accept message carries an empty chat body; the invitation is identified only by
            // the path.
            stompClient.send("/app/invitation/accept/" + invitationId,
                    ChatMessage.builder().build());
        }
    }

    public void sendChatMessage(String channel, String message) {
        if (stompClient != null
                && stompClient.isConnected()) {
            stompClient.send("/app/chat/send/" + channel,
                    ChatMessage.builder().withContent(message).build());
        }
    }

    public void sendDatagram(long asyncId, ZeroArray zero) {
        if (zero.size() == 0) {
            if (DebugFlags.isEnabled()) {
                Gdx.app.error("SUBMIT DATAGRAM REQUEST", "Illegal execution, empty sending command.");
            }
            return;
        }

        // Wraps the payload as {"u": clientId, "d": zero}. Before onChannelEstablished, clientId
        // is 0.
        ZeroMap zeroMap = ByteArrayDecoder.newZeroMap();
        zeroMap.putInt("u", clientId);
        zeroMap.putZeroArray("d", zero);
        udpSocket.send(zeroMap);
        if (DebugFlags.isEnabled()) {
            Gdx.app.log("DATAGRAM",
                    "[SUBMITTED][" + asyncId + "] Request: " + zero);
        }
    }

    public void declineInvitation(String invitationId, byte reasonId) {
        if (stompClient != null
                && stompClient.isConnected()) {
            stompClient.send("/app/invitation/decline/" + invitationId,
                    ChatMessage.builder().withContent(String.valueOf(reasonId)).build());
        }
    }

    public void sendInvitation(Invitation invitation) {
        if (stompClient != null
                && stompClient.isConnected()) {
            // Addressed by the target's email in the path. The game name goes in the content, the
            // room id in extra1 and the password in extra2.
            stompClient.send("/app/invitation/send/" + invitation.getTargetEmail(),
                    ChatMessage.builder()
                            .withContent(String.valueOf(invitation.getGameName()))
                            .withExtra1(String.valueOf(invitation.getRoomId()))
                            .withExtra2(invitation.getPassword())
                            .build());
        }
    }
}
