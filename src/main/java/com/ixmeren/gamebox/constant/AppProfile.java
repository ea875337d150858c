/*
 * Defines the fixed set of run profiles a build can choose from, each pairing the server endpoints
 * to contact with switches for debug views and simulated lag. Every constant overrides the
 * abstract flag and URL methods with its own answers, so callers holding a profile branch on those
 * methods rather than on which constant it is. LOCAL is the only profile whose URLs are built at
 * call time from system properties, and the only one that overrides the shared avatar-host method.
 * REMOTE_PRODUCTION is the only profile that reports itself as production.
 */
package com.ixmeren.gamebox.constant;

public enum AppProfile {

    /**
     * Uses the same endpoints as REMOTE_ALPHA; the two differ only in isNonProduction, which is
     * false here and true for every other profile.
     */
    REMOTE_PRODUCTION {
       @Override
       public boolean isNonProduction() {
           return false;
       }

        @Override
        public boolean isExperimental() {
            return false;
        }

        @Override
        public boolean isPhysicsDebugging() {
            return false;
        }

        @Override
        public boolean isGameAreaDebugging() {
            return false;
        }

        @Override
        public boolean isLaggingSimulated() {
            return false;
        }

        @Override
        public String getHttpUrl() {
            return "http://203.0.113.10:8080/";
        }

        @Override
        public String getWebSocketUrl() {
            return "ws://203.0.113.10:8080/";
        }

        @Override
        public long getSimulatedLagMillis() {
            return 0;
        }
    },

    /**
     * Points at the same server as REMOTE_PRODUCTION but reports non-production, so code gated on
     * isNonProduction treats it as a test build.
     */
    REMOTE_ALPHA {
        @Override
        public boolean isNonProduction() {
            return true;
        }

        @Override
        public boolean isExperimental() {
            return false;
        }

        @Override
        public boolean isPhysicsDebugging() {
            return false;
        }

        @Override
        public boolean isGameAreaDebugging() {
            return false;
        }

        @Override
        public boolean isLaggingSimulated() {
            return false;
        }

        @Override
        public String getHttpUrl() {
            return "http://203.0.113.10:8080/";
        }

        @Override
        public String getWebSocketUrl() {
            return "ws://203.0.113.10:8080/";
        }

        @Override
        public long getSimulatedLagMillis() {
            return 0;
        }
    },

    /**
     * Targets a host on a private network rather than the remote server, with every debug and lag
     * flag off.
     */
    REMOTE_PRIVATE {
        @Override
        public boolean isNonProduction() {
            return true;
        }

        @Override
        public boolean isExperimental() {
            return false;
        }

        @Override
        public boolean isPhysicsDebugging() {
            return false;
        }

        @Override
        public boolean isGameAreaDebugging() {
            return false;
        }

        @Override
        public boolean isLaggingSimulated() {
            return false;
        }

        @Override
        public String getHttpUrl() {
            return "http://192.168.2.141:8080/";
        }

        @Override
        public String getWebSocketUrl() {
            return "ws://192.168.2.141:8080/";
        }

        @Override
        public long getSimulatedLagMillis() {
            return 0;
        }
    },

    /**
     * This and the later local profiles all target loopback, on port 8080 unless, for this one,
     * the system properties gamebox.local.httpPort and gamebox.local.wsPort name the stand-in
     * server's ports. They differ only in that and in their debug and lag flags.
     */
    LOCAL {
        @Override
        public boolean isNonProduction() {
            return true;
        }

        @Override
        public boolean isExperimental() {
            return false;
        }

        @Override
        public boolean isPhysicsDebugging() {
            return false;
        }

        @Override
        public boolean isGameAreaDebugging() {
            return false;
        }

        @Override
        public boolean isLaggingSimulated() {
            return false;
        }

        @Override
        public String getHttpUrl() {
            // The property is read on every call, not cached, so setting gamebox.local.httpPort
            // after startup changes later results. For example, a value of 9090 gives a loopback
            // URL on port 9090, and an unset property gives port 8080.
            return "http://127.0.0.1:" + System.getProperty("gamebox.local.httpPort", "8080") + "/";
        }

        @Override
        public String getWebSocketUrl() {
            // Reads a separate property from the HTTP port, so the two URLs can name different
            // ports; with only httpPort set, this one still uses 8080.
            return "ws://127.0.0.1:" + System.getProperty("gamebox.local.wsPort", "8080") + "/";
        }

        @Override
        public String getAvatarHost() {
            // Follows getHttpUrl, so the avatar host tracks gamebox.local.httpPort instead of
            // using the shared default below.
            return getHttpUrl();
        }

        @Override
        public long getSimulatedLagMillis() {
            return 0;
        }
    },

    /**
     * The only profile with isExperimental true; it also turns on both debug views but leaves lag
     * simulation off.
     */
    EXPERIMENT {
        @Override
        public boolean isNonProduction() {
            return true;
        }

        @Override
        public boolean isExperimental() {
            return true;
        }

        @Override
        public boolean isPhysicsDebugging() {
            return true;
        }

        @Override
        public boolean isGameAreaDebugging() {
            return true;
        }

        @Override
        public boolean isLaggingSimulated() {
            return false;
        }

        @Override
        public String getHttpUrl() {
            return "http://127.0.0.1:8080/";
        }

        @Override
        public String getWebSocketUrl() {
            return "ws://127.0.0.1:8080/";
        }

        @Override
        public long getSimulatedLagMillis() {
            return 0;
        }
    },

    /**
     * The only profile with isLaggingSimulated true and the only nonzero getSimulatedLagMillis;
     * every other profile pairs a false flag with 0.
     */
    LOCAL_LAGGING_SIMULATION {
        @Override
        public boolean isNonProduction() {
            return true;
        }

        @Override
        public boolean isExperimental() {
            return false;
        }

        @Override
        public boolean isPhysicsDebugging() {
            return false;
        }

        @Override
        public boolean isGameAreaDebugging() {
            return false;
        }

        @Override
        public boolean isLaggingSimulated() {
            return true;
        }

        @Override
        public String getHttpUrl() {
            return "http://127.0.0.1:8080/";
        }

        @Override
        public String getWebSocketUrl() {
            return "ws://127.0.0.1:8080/";
        }

        @Override
        public long getSimulatedLagMillis() {
            return 1200;
        }
    },

    /**
     * Turns on only the game-area debug view; EXPERIMENT is the one other profile that turns it
     * on.
     */
    LOCAL_DEBUGGING_SHOWN_GAME_AREA {
        @Override
        public boolean isNonProduction() {
            return true;
        }

        @Override
        public boolean isExperimental() {
            return false;
        }

        @Override
        public boolean isPhysicsDebugging() {
            return false;
        }

        @Override
        public boolean isGameAreaDebugging() {
            return true;
        }

        @Override
        public boolean isLaggingSimulated() {
            return false;
        }

        @Override
        public String getHttpUrl() {
            return "http://127.0.0.1:8080/";
        }

        @Override
        public String getWebSocketUrl() {
            return "ws://127.0.0.1:8080/";
        }

        @Override
        public long getSimulatedLagMillis() {
            return 0;
        }
    },

    /**
     * Turns on only the physics debug view; EXPERIMENT is the one other profile that turns it on.
     */
    LOCAL_DEBUGGING_PHYSICS {
        @Override
        public boolean isNonProduction() {
            return true;
        }

        @Override
        public boolean isExperimental() {
            return false;
        }

        @Override
        public boolean isPhysicsDebugging() {
            return true;
        }

        @Override
        public boolean isGameAreaDebugging() {
            return false;
        }

        @Override
        public boolean isLaggingSimulated() {
            return false;
        }

        @Override
        public String getHttpUrl() {
            return "http://127.0.0.1:8080/";
        }

        @Override
        public String getWebSocketUrl() {
            return "ws://127.0.0.1:8080/";
        }

        @Override
        public long getSimulatedLagMillis() {
            return 0;
        }
    };


    /**
     * False only for REMOTE_PRODUCTION.
     */
    public abstract boolean isNonProduction();

    public abstract boolean isExperimental();

    public abstract boolean isPhysicsDebugging();

    public abstract boolean isGameAreaDebugging();

    /**
     * True only where getSimulatedLagMillis is nonzero, so the flag and the amount agree in every
     * profile.
     */
    public abstract boolean isLaggingSimulated();

    /**
     * Each profile's HTTP and WebSocket URLs share a host, differ in the http/ws scheme (and, for
     * LOCAL with its port properties, in the port), and end with a slash.
     */
    public abstract String getHttpUrl();

    /**
     * Each profile returns the same host as its getHttpUrl with the ws scheme, so the two should
     * be changed together.
     */
    public abstract String getWebSocketUrl();

    /**
     * Returns 1200 for LOCAL_LAGGING_SIMULATION and 0 for every other profile.
     */
    public abstract long getSimulatedLagMillis();

    /**
     * Where the avatar images (avatars/origin/avatar_1.png to avatar_12.png) are, ending with a
     * slash. LOCAL has the stand-in server's, at its HTTP URL; every other profile this host.
     */
    public String getAvatarHost() {
        // Unlike each profile's server URLs, this uses https, and it ignores the local port
        // properties that LOCAL reads.
        return "https://cdn.studio.example/";
    }




}
