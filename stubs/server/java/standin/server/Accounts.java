// Stand-in for the game's server: the accounts, their login tokens and world tickets, in memory.
// Guests get a made-up email and password; a Google sign-in is one account per ID token.
package standin.server;

import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class Accounts {

    /** The avatar images the client offers, numbered 1 to 12: this server's own (HttpApi.start). */
    volatile String avatarUrl;

    private final Map<String, User> byEmail = new ConcurrentHashMap<>();
    private final Map<String, User> byFirebaseToken = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final SecureRandom random = new SecureRandom();

    /** The lowest client versionCode the world service lets in; 0 lets every build in. */
    volatile int minClientVersion;

    private String secret() {
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    private User create(String email, String password) {
        int id = nextId.getAndIncrement();
        User user = new User(email, password, "u" + id, "Player" + id, String.format(avatarUrl, 1 + id % 12));
        byEmail.put(email, user);
        return user;
    }

    User signupGuest() {
        return create("guest" + nextId.get() + "-" + secret().substring(0, 6) + "@guest.local", secret());
    }

    /** Null when the email is unknown or the password differs. */
    User login(String email, String password) {
        User user = byEmail.get(email);
        if (user == null || !user.password.equals(password)) {
            return null;
        }
        user.token = secret();
        return user;
    }

    User loginWithFirebase(String idToken) {
        User user = byFirebaseToken.computeIfAbsent(idToken, t -> create("google" + nextId.get() + "@google.local", secret()));
        user.token = secret();
        return user;
    }

    /** Null for an unknown or missing token. */
    User byToken(String token) {
        for (User user : byEmail.values()) {
            if (token != null && token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    /** Gives the user a new world ticket, the data its socket login (1000) carries back. */
    String issueTicket(User user) {
        user.ticket = secret();
        return user.ticket;
    }

    User byTicket(String ticket) {
        for (User user : byEmail.values()) {
            if (ticket != null && ticket.equals(user.ticket)) {
                return user;
            }
        }
        return null;
    }

    void delete(User user) {
        byEmail.remove(user.email);
        byFirebaseToken.values().remove(user);
        user.token = null;
        user.ticket = null;
    }
}
