/*
 * Runs an online match: it builds a game scene from the shared page state's configuration, wraps
 * it with a match overlay and serves as the scene's input handler and scoreboard, turning each
 * scoreboard call into one overlay call. Server messages and refresh work are posted to the render
 * thread, while show and hide only set volatile flags that act then applies to the scene. After
 * startGame starts the countdown, a background executor pings every ten seconds and toggles the
 * overlay's offline state. endMatch and remove stop the pinging, and remove also disposes the
 * scene and the overlay.
 */
package game.screen;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.ixmeren.gamebox.configuration.game.GameResult;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.configuration.hud.PopupKey;
import com.ixmeren.gamebox.configuration.hud.PopupType;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.ixmeren.gamebox.resource.TextureAssets;
import com.nordebex.common.data.zero.ZeroArray;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.assets.SoundAssets;
import functional.Callback;
import app.config.GameConfiguration;
import app.config3.GameConfig;
import app.game.config.ActorFactory;
import app.hud.RoundHistoryPanel;
import app.hud4.RoundConfiguration;
import app.loading.Refreshable;
import com.badlogic.gdx.Gdx;
import app.model.EmojiInfo;
import app.model.OnlineGameUserInfo;
import app.network.ApiController;
import app.online.OnlineGameOverlay;
import listeners.EventConsumer;
import listeners.LifecycleListener;
import scoreboard.ScoreboardView;
import app.settings.AudioPlayer;
import app.util2.DebugFlags;
import app.util2.HudMaps;
import app.util2.LatencyCheckedRequest;
import app.widget2.CountdownWidget;
import game.analytics.OnlineAdCounter;
import game.node.GameNode;
import gesture.SwipeListener;
import gesture.TouchEventListener;

/**
 * Screen for online multiplayer play. Routes input and server messages to the
 * game scene and forwards scoreboard events to the overlay.
 *
 * Owns ping mechanism to signal connection quality to player
 */
public final class OnlineGameScreen extends BaseScreen implements TouchEventListener, SwipeListener, Refreshable, ScoreboardView, EventConsumer, LifecycleListener {

    /**
     * Read at construction for both players and the game configuration, and polled again by
     * refresh for a pending pause, resume or emoji.
     */
    private final OnlinePageState pageState;
    private final OnlineGameUserInfo myInfo, opponentInfo;

    private OnlineGameOverlay matchView;

    /**
     * Both are replaced by each startPing and stopped by stopPing; the executor has a single
     * thread, so ping runs never overlap.
     */
    private ScheduledFuture<?> pingTask;
    private ScheduledExecutorService pingExecutor;

    /**
     * Volatile because ping callbacks and posted runnables read it while remove may clear it; each
     * of them checks for null first.
     */
    private volatile GameNode gameScene;
    /**
     * pendingStart and pendingActivate are set by onShow and onHide and consumed in act;
     * connectionAlive holds the outcome of the last ping.
     */
    private volatile boolean pendingStart, pendingActivate, connectionAlive;

    public OnlineGameScreen() {
        pageState = commandController.getOnlinePageState();
        myInfo = pageState.getUserInfoMe();
        opponentInfo = pageState.getUserInfoOpponent();

        initScreen();
    }

    // region setup
    private void setupGame(GameConfiguration gameConfig) {
        gameScene = createGameScene(gameConfig);

        // Without a scene, no overlay or listeners are created, so matchView stays null.
        if (gameScene == null) return;

        RoundConfiguration icons = gameScene.createIcons();
        // Falls back to an empty configuration so the overlay always receives icons.
        if (icons == null) icons = new RoundConfiguration();

        // The overlay uses the top bar's camera and gets this player's room position, narrowed to
        // a byte.
        matchView = new OnlineGameOverlay(topBar.getCamera(), (byte) myInfo.positionInRoom.get(), icons);
        addActor(matchView);

        // Route gameplay touch, gadget events, and scoreboard through this screen
        gameScene.setInputHandler(this);
        gameScene.onInput(new ApiController(commandController.getSocketController()));
        hudLayer.addActor(gameScene);

        // Adjust camera zoom only when the configuration requests it
        if (gameConfig.cameraZoom > 0) {
            ((OrthographicCamera) hudLayer.getCamera()).zoom += gameConfig.cameraZoom;
            // The configured zoom is added to the current value, for example 1 plus 0.25 gives
            // 1.25. update rebuilds the camera matrices so the new zoom takes effect. A zero or
            // negative setting leaves the camera untouched.
            hudLayer.getCamera().update();
        }

        // Forward progress updates from the game scene to the overlay
        gameScene.setFrameListener(new Callback<Float>() {

            @Override
            public void accept(Float progress) {

                matchView.setGadgetProgress(progress);
            }
        });
    }

    private GameNode createGameScene(GameConfiguration gameConfig) {
        return ActorFactory.createActor(gameConfig.id, hudLayer, gameConfig, true, false);
    }
    // endregion

    private void initScreen() {
        // Debug-only orange fill of 1080 by 1920 on the hud layer, added before the scene so that
        // it draws behind it.
        if (GameConfig.profile.isGameAreaDebugging()) {
            com.badlogic.gdx.scenes.scene2d.Actor background = new com.badlogic.gdx.scenes.scene2d.ui.Image(TextureAssets.whiteTexture);
            background.setSize(1080f, 1920f);
            background.setColor(com.badlogic.gdx.graphics.Color.ORANGE);
            hudLayer.addActor(background);
        }

        // Runs once from the constructor, after both player infos have been read.
        setupGame(pageState.getGameConfiguration());
    }

    private void setOnlineStatus(boolean isOffline) {
        matchView.setOffline(isOffline);
    }

    private void startCountdown(GameNode gameScene, GameConfiguration gameConfig) {
        // With a counter, onRefresh runs now and onBegin waits until the countdown finishes;
        // without one, both run back to back. Either way, pinging starts at once rather than after
        // the countdown.
        if (gameConfig.showStartingCounter) {
            CountdownWidget countdown = new CountdownWidget(
                    gameScene.createSize().getWidth(),
                    gameScene.createSize().getHeight()
            );

            addActor(countdown);

            gameScene.onRefresh();
            countdown.setOnFinish(new Runnable() {

                public void run() {

                    gameScene.onBegin();
                }
            });
        } else {
            gameScene.onRefresh();
            gameScene.onBegin();
        }

        // Begin periodic ping to show the connection state
        startPing();
    }

    // region ping
    private void startPing() {
        // Stopping first means a repeated start never leaves an earlier executor running.
        stopPing();
        // Starts as alive so the first successful ping does not call onRemoteStop.
        connectionAlive = true;
        pingExecutor = Executors.newSingleThreadScheduledExecutor();
        // The first run is immediate, and each later run starts 10 seconds after the previous one
        // ends. measureLatency reports through exactly one of the two callbacks below.
        pingTask = pingExecutor.scheduleWithFixedDelay(
                new Runnable() {

                    @Override
                    public void run() {

                        LatencyCheckedRequest.measureLatency(
                                new Callback<Long>() {

                                    @Override
                                    public void accept(Long s) {
                                        setOnlineStatus(false);

                                        // If previously offline, notify the game scene
                                        if (!connectionAlive && gameScene != null) {
                                            // Called only on a change from failed to successful,
                                            // so a run of successes calls it once at most.
                                            gameScene.onRemoteStop();
                                            connectionAlive = true;
                                        }

                                        if (DebugFlags.isEnabled()) {
                                            Gdx.app.log("PING", "Success: " + s);
                                        }
                                    }
                                },
                                new Callback<String>() {

                                    @Override
                                    public void accept(String s) {
                                        // Repeated failures keep the overlay offline and only set
                                        // the flag again; the scene hears nothing until the next
                                        // success.
                                        setOnlineStatus(true);

                                        // Record that we went offline
                                        connectionAlive = false;

                                        if (DebugFlags.isEnabled()) {
                                            Gdx.app.log("PING", "Failure: " + s);
                                        }
                                    }
                                }
                        );
                    }
                },
                0,
                10,
                TimeUnit.SECONDS
        );
    }

    private void stopPing() {
        // cancel(false) lets a run in progress finish, and shutdown prevents further runs; both do
        // no harm if pinging was never started or is already stopped.
        if (pingTask != null && !pingTask.isDone()) {
            pingTask.cancel(false);
        }
        if (pingExecutor != null) pingExecutor.shutdown();
    }
    // endregion

    @Override
    public void setTotalTime(short v) {
        // Each scoreboard call from here on forwards its argument to a single overlay method; here
        // the short value becomes the overlay's gadget stage.
        matchView.setGadgetStage(v);
    }

    @Override
    public boolean remove() {
        // Ping stops first so that no new runs start. The scene is disposed and cleared before the
        // overlay, so posted runnables then see null and return.
        stopPing();
        if (gameScene != null) gameScene.onDispose();
        gameScene = null;
        if (matchView != null) matchView.dispose();
        return super.remove();
    }

    @Override
    public void setHistory(RoundHistoryPanel.HistoryData history) {
        matchView.updateRound(history);
    }

    @Override
    public boolean onTouchDown(int screenX, float worldX, float worldY) {
        // Returns false when no scene exists, which leaves the touch unhandled.
        return gameScene != null && gameScene.onTouchDown(screenX, worldX, worldY);
    }

    @Override
    public void setPlayerTwoScore(String s) {
        matchView.setPlayerName((byte) 2, s);
    }

    @Override
    public void onSwipeUp() {
        if (gameScene != null) gameScene.onStart();
    }

    @Override
    public void onShow() {
        // Deferred to the next act, which calls onActivate.
        pendingStart = true;
    }

    @Override
    public void startTurnTimer(byte position, short value) {
        matchView.setPlayerRank(position, value);
    }

    @Override
    public void onSwipeLeft() {
        if (gameScene != null)
            gameScene.onStop();
    }

    @Override
    public void onSwipeDown() {
        if (gameScene != null)
            gameScene.onResume();
    }

    @Override
    public boolean handleMessage(ZeroArray data) {
        // Returns false only when there is no scene; otherwise every message id is accepted, even
        // ids that the switch ignores.
        if (gameScene == null) return false;

        // The id is read now from the first short, while the array itself is read later on the
        // render thread.
        short messageId = data.getShort(0);

        // Schedule update on modifying the scene
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {

                // Checked again because remove may clear the scene before the posted runnable
                // runs.
                if (gameScene == null) return;
                switch (messageId) {
                    case 3000:
                        // Count the ad weight of this game
                        OnlineAdCounter.addOnlineAdCount(gameScene.getConfig().intersAdsDisplayedWeight);

                        gameScene.onRemoteState(data);
                        break;
                    case 3001:
                        // Passes true here, where the replay screen passes false for the same id.
                        gameScene.onRemoteAction(data, true);
                        break;
                    case 3004:
                        gameScene.onRemoteMove(data);
                        break;
                    case 3006:
                        gameScene.onRemoteStart(data);
                        break;
                    // Any other id is dropped without effect.
                    default:
                        break;
                }
            }
        });

        return true;
    }

    @Override
    public RoundHistoryPanel.HistoryData getHistory() {
        return matchView.getRoundInfo();
    }

    @Override
    public boolean onTouchUp(int screenX, float worldX, float worldY) {
        return gameScene != null && gameScene.onTouchUp(screenX, worldX, worldY);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // 1. Handle Scene start
        if (pendingStart && gameScene != null) {
            // Applying the flags here keeps scene lifecycle calls inside the stage update; if both
            // are set, activate runs before deactivate in the same frame.
            gameScene.onActivate();
            pendingStart = false;
        }

        // 2. Handle Scene leave
        if (pendingActivate && gameScene != null) {
            gameScene.onDeactivate();
            pendingActivate = false;
        }
    }

    @Override
    public void onSwipeRight() {
        if (gameScene != null)
            gameScene.onPause();
    }

    @Override
    public void refresh() {
        if (gameScene != null) {
            // Posted so that the scene and the overlay change on the render thread;
            // markContinuable below runs at once, even when there is no scene.
            Gdx.app.postRunnable(new Runnable() {

                @Override
                public void run() {

                    if (gameScene == null) return;
                    // Only one of pause or resume is handled per refresh; if both are pending, the
                    // resume waits for a later refresh.
                    if (pageState.isPausePending()) {
                        gameScene.onRestart();
                        pageState.setPausePending(false);
                    } else if (pageState.isResumePending()) {
                        gameScene.onResumeInput();
                        pageState.setResumePending(false);
                    }

                    // Show a pending emoji once, then clear it
                    EmojiInfo emoji = pageState.getEmojiInfo();
                    if (emoji != null) {
                        matchView.setPlayerScore(emoji.position, emoji.emoji);
                        pageState.setEmojiInfo(null);
                    }

                    // Re-evaluated on every refresh from whether the opponent has a display name.
                    matchView.setGadgetEnabled(opponentInfo.hasDisplayName());
                }
            });
        }

        commandController.markContinuable();
    }

    @Override
    public void resetRounds() {
        matchView.finishRound();
    }

    @Override
    public boolean onTouchDragged(int screenX, float worldX, float worldY) {
        return gameScene != null && gameScene.onTouchDragged(screenX, worldX, worldY);
    }

    @Override
    public void showMessage(String s) {
        commandController.showToastMessage(s);
    }

    @Override
    public boolean onTap(float worldX, float worldY) {
        // Taps are passed on as pointer moves and never consumed, so other listeners still receive
        // them.
        if (gameScene != null) gameScene.onPointerMoved(worldX, worldY);

        return false;
    }

    @Override
    public void setItemCount(int avatarIndex) {

    }

    @Override
    public void setRoundWinner(byte round) {
        matchView.setCurrentRound(round);
    }

    @Override
    public void onHide() {
        // Handled on the next act call
        pendingActivate = true;
    }

    @Override
    public void startMatchTimer() {
        matchView.resetGadgets();
    }

    @Override
    public void setPlayerOneScore(String s) {
        matchView.setPlayerName((byte) 1, s);
    }

    @Override
    public void stopMatchTimer() {
        matchView.onPause();
    }

    @Override
    public void stopAllTurnTimers() {
        matchView.clearAllPlayerStates();
    }

    @Override
    public void onItemGained(int opponentId, Runnable entrance) {

    }

    @Override
    public boolean onPan(float worldX1, float worldY1, float worldX2, float worldY2) {
        // Like onTap, a pan updates the scene's bounds but returns false, so the gesture is not
        // consumed.
        if (gameScene != null)
            gameScene.onBoundsChanged(worldX1, worldY1, worldX2, worldY2);

        return false;
    }

    @Override
    public void refresh2() {
    }

    @Override
    public void setHeader(com.badlogic.gdx.graphics.Color tint, String arg0, String arg1, String arg2, String arg3) {

    }

    @Override
    public void nextRound() {
        matchView.showRoundTracker();
    }

    @Override
    public void startGame() {
        // Needs both a scene and a configuration; otherwise nothing starts, including the ping.
        if (gameScene != null && pageState.getGameConfiguration() != null) {
            startCountdown(gameScene, pageState.getGameConfiguration());

            // The overlay's close action ends the match in the scene, and each player action
            // switches the scene to that side.
            matchView.setCloseAction(new Runnable() {

                @Override
                public void run() {

                    gameScene.onRemoteEnd();
                }
            });

            matchView.setPlayerAction(
                    (byte) 1,
                    new Runnable() {

                        @Override
                        public void run() {

                            gameScene.onSideChanged((byte) 1);
                        }
                    }
            );
            matchView.setPlayerAction(
                    (byte) 2,
                    new Runnable() {

                        @Override
                        public void run() {

                            gameScene.onSideChanged((byte) 2);
                        }
                    }
            );
        }
    }

    @Override
    public void endMatch(Map<MatchKey, Object> map) {
        // Ping stops before the result popup, so the offline indicator no longer changes once the
        // match is over.
        stopPing();

        Map<PopupKey, Object> popupMap = HudMaps.newPopupMap();

        // Resolve draw, win or loss from the winner name
        OnlineGameUserInfo myInfo = pageState.getUserInfoMe();
        // The draw marker is checked before this player's email, and a draw also plays the win
        // music. Any other name, including the opponent's, counts as a loss.
        String winnerName = (String) map.get(MatchKey.WINNER_NAME);

        if (winnerName.equals("draw@players.example")) {
            AudioPlayer.playMusic(SoundAssets.winMatch);

            popupMap.put(PopupKey.PLAYER_POSITION, myInfo.positionInRoom.get());
            popupMap.put(PopupKey.PLAYER_MATCH_RESULT, GameResult.DRAW);
        } else if (myInfo.email.get().equals(winnerName)) {
            AudioPlayer.playMusic(SoundAssets.winMatch);

            popupMap.put(PopupKey.PLAYER_POSITION, myInfo.positionInRoom.get());
            popupMap.put(PopupKey.PLAYER_MATCH_RESULT, GameResult.WIN);
        } else {
            AudioPlayer.playMusic(SoundAssets.loseMatch);

            popupMap.put(PopupKey.PLAYER_POSITION, myInfo.positionInRoom.get());
            popupMap.put(PopupKey.PLAYER_MATCH_RESULT, GameResult.LOSE);
        }

        // The popup receives this player's room position and the resolved result.
        commandController.showPopup(PopupType.POPUP_ONLINE_END_MATCH, popupMap);
    }

    @Override
    public void advancePlayerOneRound() {
        matchView.hideRoundTracker();
    }

    @Override
    public void advancePlayerTwoRound() {
        matchView.resetRoundTracker();
    }

    @Override
    public void stopTurnTimer(byte keepAlive) {
        matchView.clearPlayerState(keepAlive);
    }

    @Override
    public void onItemUsed(int opponentId) {

    }

    @Override
    public void setTimeLeft(short v) {
        matchView.setGadgetId(v);
    }

    @Override
    public void setHeader(String arg0, String arg1, String arg2, String arg3) {

    }
}
