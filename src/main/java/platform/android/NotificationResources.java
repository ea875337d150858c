package platform.android;

/**
 * smallIconRes is a mutable static that NotificationHelper reads each time it builds a
 * notification.
 */
public final class NotificationResources {

    /** Drawable resource id of the notification icon. */
    public static int smallIconRes = 2131165361;
}
