package platform.android;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.callback.GameEventListener;
import dual.player.multiplayer.online.game.box.AndroidLauncher2;

import com.badlogic.gdx.Gdx;

/**
 * Forwards game events to the launcher activity. Several callbacks instead open share, mail or
 * store screens directly.
 */
public class AndroidPlatformBridge implements GameEventListener {

    private final AndroidLauncher2 activity;

    public AndroidPlatformBridge(AndroidLauncher2 activity) {
        this.activity = activity;
    }

    @Override
    public void onTurnChanged(boolean isPlayerOne) {
        activity.handleTurnChanged(isPlayerOne);
    }

    @Override
    public int getScore() {
        // Always reports a score of 0.
        return 0;
    }

    @Override
    public void onInfo(String title, String content) {
        // Shares the given title and content as plain text, with both store links appended after a
        // blank line. The chooser lets the user pick the app.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String appSharingUrl = "Android: https://play.google.com/store/apps/details?id=YOUR_APP_ID";
        String appSharingUrl2 = "iOS: https://apps.apple.com/us/app/two-players-game-box/idYOUR_APP_STORE_ID";
        content += "\n\n" + appSharingUrl + "\n" + appSharingUrl2;
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(intent, "Share using"));
    }

    @Override
    public void onSound(boolean soundOn) {
        activity.handleSound(soundOn);
    }

    @Override
    public void onQuit() {
        activity.handleQuit();
    }

    @Override
    public void onWin() {
        activity.handleWin();
    }

    @Override
    public void onLose() {
        activity.handleLose();
    }

    @Override
    @SuppressLint("IntentReset")
    public void onPlayerJoin() {
        // Opens a mail chooser prefilled with a fixed recipient, subject and body for suggesting
        // games.
        String[] addresses = new String[]{"feedback@studio.example"};
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setData(Uri.parse("mailto:"));
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, "[GameBox] Suggesting New Games");
        intent.putExtra(Intent.EXTRA_TEXT, "Hi, I would like to suggest a new game ...");
        activity.startActivity(Intent.createChooser(intent, "mailto"));
    }

    @Override
    public void onPlayerLeave(String user) {
        activity.handlePlayerLeave(user);
    }

    @Override
    public void onReady() {
        activity.handleReady();
    }

    @Override
    public void onStatus(String user) {
        activity.handleStatus(user);
    }

    @Override
    public void onMessage(String user, String message) {
        activity.handleMessage(user, message);
    }

    @Override
    public void onGameStart() {
        activity.handleGameStart();
    }

    @Override
    public void onGameEnd() {
        activity.handleGameEnd();
    }

    @Override
    public void onRoundStart(String player1, String player2) {
        activity.handleRoundStart(player1, player2);
    }

    @Override
    public void onBoardReset() {
        activity.handleBoardReset();
    }

    @Override
    public void onFoulState(boolean isFoul, boolean isWhiteFoul) {
        activity.handleFoulState(isFoul, isWhiteFoul);
    }

    @Override
    public void onPieceMoved(String piece, int value) {
        activity.handlePieceMoved(piece, value);
    }

    @Override
    public void onPlayerScored(String color, int points) {
        activity.handlePlayerScored(color, points);
    }

    @Override
    public void onClose() {
        activity.handleClose();
    }

    @Override
    public void onShotStart() {
        // Tries the store app URI first. If no activity handles it, this falls back to the web
        // page for the same package name.
        Uri uri = Uri.parse("market://details?id=" + (activity.getPackageName()));
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page out of the back stack. NEW_DOCUMENT with MULTIPLE_TASK
        // opens it as its own task.
        rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + (activity.getPackageName()))));
        }
    }

    @Override
    public void onError(String title, String message) {
        activity.handleError(title, message);
    }

    @Override
    public void onTurnEnd() {
        activity.handleTurnEnd();
    }

    @Override
    public void onTimeout() {
        // Opens the store page through Gdx.net rather than through an intent.
        Gdx.net.openURI("https://play.google.com/store/apps/details?id=YOUR_APP_ID");
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onSync() {
        activity.handleSync();
    }

    @Override
    public void onPause() {
        // Shares a fixed subject and message with both store links, one per line.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String content = "It's always more fun to share with everyone.";
        String appSharingUrl = "Android: https://play.google.com/store/apps/details?id=YOUR_APP_ID";
        String appSharingUrl2 = "iOS: https://apps.apple.com/us/app/two-players-game-box/idYOUR_APP_STORE_ID";
        content += "\n" + appSharingUrl + "\n" + appSharingUrl2;
        String sharingSubject = "Let's have fun";
        intent.putExtra(Intent.EXTRA_SUBJECT, sharingSubject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(intent, "Share using"));
    }

    @Override
    public void onResume() {
        activity.handleResume();
    }

    @Override
    public boolean isAnimating() {
        return activity.isAnimating();
    }
}
