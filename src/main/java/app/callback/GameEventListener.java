package app.callback;

/**
 * Listener for game events. Only getScore and isAnimating return values, so implementations are
 * queried as well as notified; every other method is a one-way notice.
 */
public interface GameEventListener {

    void onRoundStart(String columns, String title);

    void onTurnEnd();

    int getScore();

    void onPlayerScored(String name, int point);

    void onBoardReset();

    void onTurnChanged(boolean is);

    void onPieceMoved(String piece, int position);

    void onGameStart();

    void onGameEnd();

    void onFoulState(boolean isFoul, boolean canShot);

    void onMessage(String message, String messageLog);

    void onStatus(String status);

    void onPause();

    void onResume();

    void onShotStart();

    void onShotEnd();

    boolean isAnimating();

    void onTimeout();

    void onReady();

    void onQuit();

    void onRestart();

    void onSync();

    void onSound(boolean enabled);

    void onPlayerJoin();

    void onPlayerLeave(String name);

    void onWin();

    void onError(String code, String rawMessage);

    void onInfo(String title, String message);

    void onLose();
}
