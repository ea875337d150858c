/*
 * Posts a high-importance notification that reopens the launcher activity when tapped. First it
 * checks the notification permission. If the permission is missing, it asks for it and drops this
 * notification rather than queueing it. Later failures are caught and logged only when debug
 * logging is on. Each notification's id is the current time in milliseconds cast to int, so two
 * posts within the same millisecond share an id and the later one replaces the earlier.
 */
package platform.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import dual.player.multiplayer.online.game.box.AndroidLauncher2;

import app.util2.DebugFlags;

import com.badlogic.gdx.Gdx;

public final class NotificationHelper {

    /**
     * Check if notification permission is granted
     */
    private static boolean hasNotificationPermission(Context context) {
        // POST_NOTIFICATIONS exists as a runtime permission only from Android 13 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        }
        return true; // For below Android 13, notifications are allowed by default
    }

    /**
     * Send a notification
     * @param context App context (Activity or Service)
     * @param title Notification title
     * @param message Notification message
     */
    @SuppressLint("NewApi")
    public static void showNotification(Context context, String title, String message) {
        // Check notification permission
        if (!hasNotificationPermission(context)) {
            // The request is asynchronous, and its result is never read here, so the caller must
            // call again after the user grants it.
            requestNotificationPermission(context);
            return;
        }

        // Any exception from building or posting is swallowed, so callers never see a failure.
        try {
            // Notification channel settings
            String channelId = "gamebox_channel_id";
            String channelName = "GameBox Notifications";
            String channelDescription = "Notifications for GameBox";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            // Configure the intent to open GameBox
            Intent intent = new Intent(context, AndroidLauncher2.class);
            // NEW_TASK lets a non-Activity context start the activity, and CLEAR_TOP reuses an
            // existing launcher instance instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Every notification shares request code 0, so they all reuse one PendingIntent, which
            // FLAG_UPDATE_CURRENT refreshes; FLAG_IMMUTABLE is required on Android 12 and later.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );

            // Build notification
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(NotificationResources.smallIconRes)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setPriority(1)
                    .setContentIntent(pendingIntent);

            // Get NotificationManager
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // A null manager means nothing can be posted, so the method returns silently apart
            // from the debug log.
            if (notificationManager == null) {
                if (DebugFlags.isEnabled()) Gdx.app.error("NotificationHelper", "NotificationManager is null.");
                return;
            }

            // Create channel for Android 8.0+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists does not recreate it, so this runs safely
                // on every call; from Android 8 on, the channel's importance replaces the
                // builder's priority.
                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                channel.setDescription(channelDescription);
                notificationManager.createNotificationChannel(channel);
            }

            // Send notification
            notificationManager.notify((int) System.currentTimeMillis(), builder.build());
            if (DebugFlags.isEnabled()) Gdx.app.log("NotificationHelper", "Notification sent successfully!");
        } catch (Exception e) {
            if (DebugFlags.isEnabled()) Gdx.app.error("NotificationHelper", "Error sending notification: " + e.getMessage());
        }
    }

    /**
     * Request notification permission
     */
    private static void requestNotificationPermission(Context context) {
        // Only an Activity can show the permission dialog; for a Service or other context, the
        // request is skipped and no notification appears.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions(
                    (Activity) context,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    1
            );
        } else {
            if (DebugFlags.isEnabled()) Gdx.app.error("NotificationHelper", "Context is not an instance of Activity. Cannot request permissions.");
        }
    }
}
