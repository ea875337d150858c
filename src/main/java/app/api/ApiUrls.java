/*
 * Holds the server endpoint URLs as string constants. Each nested class appends its own resource
 * segment to baseUrl, then appends sub-paths to that. All values are fixed when the classes
 * initialize, so GameConfig.profile must already be set before any of these constants is first
 * read, and a later profile change doesn't reach them. Segments are joined with no separator
 * added, so getHttpUrl must return a URL that ends in a slash.
 */
package app.api;

import app.config3.GameConfig;

public final class ApiUrls {
    /**
     * Read once. Every nested class builds on it, and reading any of their constants initializes
     * ApiUrls first.
     */
    public static final String baseUrl = GameConfig.profile.getHttpUrl();

    public static final class WorldEndpoints {
        public static final String worldPath = baseUrl + "world/";
        public static final String availableWorldsPath = worldPath + "fetch/available";
    }

    public static final class MatchEndpoints {
        public static final String matchesPath = baseUrl + "matches/";
        public static final String othersPath = matchesPath + "others";
        public static final String mePath = matchesPath + "me";
        /**
         * Ends in a slash, like myLogsPath, so text appended to it forms a further path segment.
         */
        public static final String logsPath = matchesPath + "logs/";
        public static final String myLogsPath = matchesPath + "my-logs/";
    }

    public static final class ConversationEndpoints {
        public static final String conversationPath = baseUrl + "conversation/";
        public static final String onlinePath = conversationPath + "user/online";
        public static final String friendsPath = conversationPath + "friends";
        public static final String unseenCountPath = conversationPath + "unseenMessages/count";
        public static final String unseenCheckPath = conversationPath + "unseenMessages/check";
        public static final String historyPath = conversationPath + "history/";
    }

    public static final class UserEndpoints {
        public static final String userPath = baseUrl + "user/";
        public static final String rankingPath = userPath + "fetch/ranking";
        public static final String nameAdjustPath = userPath + "name/adjust";
        public static final String avatarAdjustPath = userPath + "avatar/adjust";
    }

    public static final class AuthEndpoints {
        public static final String authPath = baseUrl + "auth/";
        public static final String guestSignupPath = authPath + "signup/guest";
        public static final String loginPath = authPath + "login";
        public static final String firebasePath = authPath + "firebase";
        public static final String applePath = authPath + "apple";
    }
}
