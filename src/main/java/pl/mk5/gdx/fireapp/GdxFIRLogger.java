package pl.mk5.gdx.fireapp;

import com.badlogic.gdx.Gdx;

/**
 * Logs messages under a common tag while logging is enabled.
 */
public class GdxFIRLogger {
    private static final String LOG_TAG = "GdxFireapp";
    /**
     * Starts false, so every method below returns without output until setEnabled(true) is called.
     */
    private static boolean enabled = false;

    /**
     * @return Default log tag.
     */
    public static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * Sets whether log messages should be posted.
     * By default these logs are disabled.
     * @param enabled {true} if logs should be shown.
     */
    public static void setEnabled(boolean enabled) {
        GdxFIRLogger.enabled = enabled;
    }

    /**
     * @return Returns {true} if the log messages are shown.
     * Otherwise {false}.
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Shows an error message.
     * @param message Message body.
     */
    public static void error(String message) {
    	// Messages sent while logging is disabled are dropped, not buffered for later.
    	if(!enabled){
    		return;
    	}
        // Output goes to Gdx.app under LOG_TAG. The error methods use its error level and the
        // log methods use its log level.
        Gdx.app.error(LOG_TAG, message);
    }

    /**
     * Shows an info message.
     * @param message Message body.
     */
    public static void log(String message) {
    	if(!enabled){
    		return;
    	}
        Gdx.app.log(LOG_TAG, message);
    }

    /**
     * Shows an error message.
     * @param message Message body.
     * @param throwable Throwable passed along with the message.
     */
    public static void error(String message, Throwable throwable) {
    	if(!enabled){
    		return;
    	}
        Gdx.app.error(LOG_TAG, message, throwable);
    }

    /**
     * Shows an info message.
     * @param message Message body.
     * @param throwable Throwable passed along with the message.
     */
    public static void log(String message, Throwable throwable) {
    	if(!enabled){
    		return;
    	}
        Gdx.app.log(LOG_TAG, message, throwable);
    }

    /**
     * All members are static, so no instance is ever needed.
     */
    private GdxFIRLogger(){}

}
