package session.state;

/**
 * The display name and avatar the player changed in this session; the profile shows them instead
 * of the server's until the session ends. Static fields are shared by the whole process.
 */
public final class SessionHolder {

    public static String displayName;
    public static String avatarUrl;

    /**
     * Both values are cleared together.
     */
    public static void clear() {
        displayName = null;
        avatarUrl = null;
    }
}
