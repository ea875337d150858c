/*
 * Launch() starts the online host, loads the locale bundle, sets up the windowless launcher and
 * grants notification permission. Each test then signs up a second messaging player, logs the
 * client in, and switches the importance the app reports through importance() before each send.
 * notifications() reads what Robolectric's NotificationManager shadow has recorded, and idleUntil
 * drains the main looper so that work posted from the socket side can run. After each test, logout
 * closes the players and, if the client socket is still open, sends request 9999 and clears the
 * open flag.
 */
package app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import app.assets.LocaleBundle;
import app.config2.AppConfig;
import app.hud.popup.ServerApi;
import app.preferences.SessionStore;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.network.ws.entity.ChatMessage;

import dual.player.multiplayer.online.game.box.AndroidLauncher2Test;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.OnlineHost;
import testutil.MessagingPlayer;

/**
 * A chat message or an invitation that arrives on the messaging channel while the app is in the
 * background shows an Android notification (InvitationMessageHandler, the launcher's
 * notifyIfBackground, NotificationHelper); in the foreground it shows none. A player signed in with
 * Google gets them as a guest does.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationNotificationTest {

    /**
     * The player who sends; mine listens on the client's own topic, and the Google test never sets
     * it, which is why logout checks it for null.
     */
    private MessagingPlayer other;
    private MessagingPlayer mine;

    @After
    public void logout() throws Exception {
        other.close();
        if (mine != null) {
            mine.close();
        }
        // The request is sent only while the socket is still open, and the flag is cleared
        // afterwards.
        if (CommandController.INSTANCE.getSocketController().isOpen()) {
            OnlineHost.request((short) 9999);
            CommandController.INSTANCE.getSocketController().setOpen(false);
        }
    }

    /**
     * Replaces the shadowed process list with one entry for this pid and package, so a lookup of
     * this app's importance through ActivityManager sees the given value: CACHED for background,
     * FOREGROUND for foreground.
     */
    private static void importance(int importance) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = Process.myPid();
        process.processName = RuntimeEnvironment.getApplication().getPackageName();
        process.importance = importance;
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(List.of(process));
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** Lets the launcher's runOnUiThread calls run, for up to two seconds or until count is reached. */
    private static void idleUntil(int count) throws InterruptedException {
        // Each pass runs the queued main-looper work and then sleeps 100 ms, for at most 20 passes
        // (2 s), and stops early once count notifications exist.
        for (int i = 0; i < 20 && notifications().size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Runs anything posted during the last sleep, even when count was reached early.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void launch() throws Exception {
        OnlineHost.start();
        if (AppConfig.languageCode == null) {
            AppConfig.languageCode = "en";
        }
        LocaleBundle.loadBundle();
        // The launcher hands the game its platform listener, which the messages reach.
        Robolectric.buildActivity(AndroidLauncher2Test.WindowlessLauncher.class).setup();
        // On newer Android versions, notifications are posted only with POST_NOTIFICATIONS
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void messagesInTheBackgroundBecomeNotifications() throws Exception {
        other = MessagingPlayer.signUp();
        OnlineHost.login();
        String me = SessionStore.getEmail();
        mine = new MessagingPlayer(me, SessionStore.getToken());

        // In the background: the client's channel connects after the login, so say it until it shows.
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        // Up to 20 sends, each followed by a wait of up to 2 s. The loop ends at the first
        // notification.
        for (int i = 0; i < 20 && notifications().isEmpty(); i++) {
            other.send("/app/chat/send/" + me, ChatMessage.builder().withContent("are you there?").build());
            idleUntil(1);
        }
        assertEquals(1, notifications().size());
        Notification chat = notifications().get(0);
        assertTrue(chat.extras.getString(Notification.EXTRA_TITLE).startsWith("Player"));
        assertEquals("are you there?", chat.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("gamebox_channel_id", chat.getChannelId());

        // In the foreground the message is only shown in the game.
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        other.send("/app/chat/send/" + me, ChatMessage.builder().withContent("hello?").build());
        ChatMessage received;
        // Discards earlier chat messages, such as repeats left from the retry loop, until "hello?"
        // arrives; a null from next ends the loop and fails the assertion below.
        do {
            received = mine.next(1);
        } while (received != null && !"hello?".equals(received.getContent()));
        assertNotNull(received);
        // Count 2 is never reached in the foreground, so this waits the full 2 s, giving a late
        // notification time to appear before the count is checked.
        idleUntil(2);
        assertEquals(1, notifications().size());

        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        other.send("/app/invitation/send/" + me, ChatMessage.builder().withContent("Gomoku").withExtra1("-1").build());
        idleUntil(2);
        assertEquals(2, notifications().size());
        // Picks the notification that is not the chat by identity, so the test does not rely on
        // the order of the list.
        Notification invitation = notifications().stream().filter(n -> n != chat).findFirst().get();
        assertEquals("Invitation", invitation.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(invitation.extras.getString(Notification.EXTRA_TEXT).endsWith(" invites you to a game."));
    }

    @Test
    public void aGooglePlayerIsNotifiedOfAChat() throws Exception {
        other = MessagingPlayer.signUp();
        ServerApi api = CommandController.INSTANCE.getRestfulController();
        // Stores a Firebase login so that loginWithToken signs in as a Google player rather than a
        // guest.
        SessionStore.saveFirebaseLogin("google-notified");
        OnlineHost.<Void>await(done -> api.loginWithToken(() -> done.complete(null), () -> done.completeExceptionally(new AssertionError())));
        OnlineHost.<Void>await(done -> api.fetchServiceInfo(() -> done.complete(null), () -> done.completeExceptionally(new AssertionError())));
        // Element 2 of connectWorld's reply is this player's own address, used as the chat
        // destination.
        String me = OnlineHost.connectWorld().getString(2);

        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        for (int i = 0; i < 20 && notifications().isEmpty(); i++) {
            other.send("/app/chat/send/" + me, ChatMessage.builder().withContent("hi google").build());
            idleUntil(1);
        }
        assertEquals(1, notifications().size());
        assertEquals("hi google", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
