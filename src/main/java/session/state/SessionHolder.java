package session.state;

/**
 * Static fields are shared by the whole process, not held per instance.
 */
public final class SessionHolder {

    public static String authToken;
    public static String userId;

    /**
     * Both values are cleared together, so no user id outlives its token.
     */
    public static void clear() {
        authToken = null;
        userId = null;
    }
}
