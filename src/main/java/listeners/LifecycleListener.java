package listeners;

/**
 * A screen told when the app comes back to the foreground (onShow) and when it goes to the
 * background (onHide).
 */
public interface LifecycleListener {
    void onShow();

    void onHide();
}
