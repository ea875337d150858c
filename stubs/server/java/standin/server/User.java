// Stand-in for the game's server: one account, as the server keeps it in memory.
package standin.server;

final class User {

    final String email;
    final String password;
    final String userId;
    volatile String displayName;
    volatile String avatarUrl;
    volatile String token;
    volatile String ticket;
    volatile int win;
    volatile int lose;
    volatile int draw;

    User(String email, String password, String userId, String displayName, String avatarUrl) {
        this.email = email;
        this.password = password;
        this.userId = userId;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
    }
}
