package testutil;

import app.config4.Settings;
import app.hud.popup.ServerApi;
import app.preferences.SessionStore;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.network.ws.entity.ChatMessage;
import messaging.MessagingClient;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A second player for the community tests, beside the client under test: an account made over
 * HTTP by the client's own ServerApi, and a messaging channel of its own (STOMP) that keeps every
 * message pushed to its topic. The test plays this player's part by sending its frames by hand.
 */
public final class MessagingPlayer {

    private static final ObjectMapper mapper = new ObjectMapper();

    public final String email;
    public final String token;
    private final BlockingQueue<ChatMessage> received = new LinkedBlockingQueue<>();
    private final MessagingClient messaging;

    /** Listens on the topic of an account that already has a login token. */
    public MessagingPlayer(String email, String token) throws InterruptedException {
        this.email = email;
        this.token = token;
        messaging = new MessagingClient(Settings.wsPrefix, token);
        messaging.connect();
        messaging.subscribe("/topic/" + email, (topic, message) -> received.add(mapper.readValue(message, ChatMessage.class)));
        // The SUBSCRIBE frame has no receipt; give the server a moment to take it.
        Thread.sleep(200);
    }

    /** A new guest account; the client's saved login is cleared before and after. */
    public static MessagingPlayer signUp() throws Exception {
        ServerApi api = CommandController.INSTANCE.getRestfulController();
        SessionStore.clearLogin();
        OnlineHost.<Void>await(done -> api.loginWithVerification(() -> done.complete(null),
                message -> done.completeExceptionally(new AssertionError(message)),
                () -> done.completeExceptionally(new AssertionError("guest signup failed"))));
        OnlineHost.<Void>await(done -> api.loginWithSavedCredentials(() -> done.complete(null),
                message -> done.completeExceptionally(new AssertionError(message)),
                () -> done.completeExceptionally(new AssertionError("login failed"))));
        MessagingPlayer player = new MessagingPlayer(SessionStore.getEmail(), SessionStore.getToken());
        SessionStore.clearLogin();
        return player;
    }

    /** Sends a frame to a /app/... destination, the body written as JSON. */
    public void send(String destination, Object payload) {
        messaging.send(destination, payload);
    }

    /** The next pushed message of the given type (others are skipped), or null after five seconds. */
    public ChatMessage next(int type) throws InterruptedException {
        return next(type, 5000);
    }

    /** The next pushed message of the given type (others are skipped), or null after timeoutMs. */
    public ChatMessage next(int type, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        for (long left = timeoutMs; left > 0; left = end - System.currentTimeMillis()) {
            ChatMessage message = received.poll(left, TimeUnit.MILLISECONDS);
            if (message != null && message.getType() == type) {
                return message;
            }
        }
        return null;
    }

    public void close() {
        messaging.close();
    }
}
