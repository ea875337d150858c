/*
 * Acts as one process-wide hub for the HUD: it owns the page state objects, the popup, toast and
 * speech-bubble widgets, the REST and socket clients, and a request queue. Callers add Request
 * objects through enqueueRequest, and a loop started by start() on the cached thread pool takes
 * them one at a time and hands each to the registered consumer on the libGDX application thread.
 * setGameBox and setGameBoxApi must be called before the methods that reach through gameBox or
 * gameBoxApi, and activate() must be called before the loop delivers anything. shutdown() and a
 * JVM shutdown hook stop the loop and close the socket transport.
 */
package com.ixmeren.gamebox.hud.controller;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.ixmeren.gamebox.configuration.hud.PopupAlertType;
import com.ixmeren.gamebox.configuration.hud.PopupConfirmationType;
import com.ixmeren.gamebox.configuration.hud.PopupKey;
import com.ixmeren.gamebox.configuration.hud.PopupType;
import com.ixmeren.gamebox.hud.model.OfflinePageState;
import com.ixmeren.gamebox.hud.model.OnlinePageState;

import app.assets.LocaleBundle;
import app.callback.GameEventListener;
import app.config2.AppConfig;
import app.hud.popup.ServerApi;
import app.hud3.OnlineTab;
import app.hud.bubble.PopupController;
import app.hud.bubble.SpeechBubbleManager;
import app.hud.bubble.ToastMessage;
import app.main.MainScreen;
import app.model.OfflineGameState;
import app.model.ScreenHomeState;
import app.network.NetworkClient;
import app.request.Request;
import app.util2.DebugFlags;
import app.util2.HudMaps;

import game.screen.HomeScreen;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import screen.ScreenLayer;

import functional.Callback;

import ads.RewardAdsListener;

import screen.ScreenManager;
import com.badlogic.gdx.Gdx;

/**
 * A single-constant enum, so INSTANCE is the one shared controller and also the Runnable that
 * start() submits to the pool.
 */
public enum CommandController implements Runnable {

    INSTANCE;

    /**
     * Runs the request loop from start() and every task passed to executeTask; a cached pool
     * creates a new thread when none is idle, so the long-running loop thread does not hold up
     * those tasks.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool();
    private final BlockingQueue<Request> requestQueue = new LinkedBlockingQueue<>();
    /**
     * Each state, widget and client object is created once along with the enum constant, and the
     * getters hand out these same instances.
     */
    private final ScreenHomeState sceneHomeState = new ScreenHomeState();
    private final OfflineGameState offlineGameState = new OfflineGameState();
    private final OfflinePageState offlinePageState = new OfflinePageState();
    private final OnlinePageState onlinePageState = new OnlinePageState();
    private final PopupController popupController = new PopupController();
    private final ToastMessage toastController = new ToastMessage();
    private final SpeechBubbleManager notificationController = new SpeechBubbleManager();
    private final ServerApi restfulController = new ServerApi();
    private final NetworkClient socketController = new NetworkClient();
    /**
     * Listeners are kept by equals and hashCode, so adding the same listener twice leaves one
     * entry.
     */
    private final Set<RewardAdsListener> rewardAdsListeners = new HashSet<>(2);

    private MainScreen gameBox;
    private GameEventListener gameBoxApi;
    /**
     * volatile because the loop thread reads these flags while other threads write them.
     */
    private volatile boolean activated = false;
    /**
     * Set only by start(); while it is false, shutdown() does nothing.
     */
    private boolean initialized = false;
    private Runnable userPurchasedAdsRemovedAction;
    private Callback<Request> requestConsumer;
    /**
     * Cleared by the loop when it takes a non-urgent request and set again only by
     * markContinuable(); enqueueRequest reads it to decide whether non-urgent requests are
     * accepted.
     */
    private volatile boolean continuable = true;

    /**
     * Order matters: the loop stops delivering first, then the socket transport closes, pending
     * requests are dropped, and shutdownNow interrupts the pool threads, which makes a take()
     * blocked in run() throw InterruptedException and end the loop.
     */
    private void shutdownController() {
        activated = false;
        socketController.closeTransport();
        requestQueue.clear();
        executorService.shutdownNow();
    }

    public void markContinuable() {
        continuable = true;
    }

    public Group getStage() {
        // gameBox must have been set through setGameBox first.
        return gameBox.getGameStage();
    }

    public ScreenManager getGameContext() {
        // The current screen must be a ScreenManager; any other screen type makes this cast throw
        // ClassCastException.
        return (ScreenManager) gameBox.getScreen();
    }

    public GameEventListener getGameBoxApi() {
        return gameBoxApi;
    }

    public OfflineGameState getOfflineGameState() {
        return offlineGameState;
    }

    public OfflinePageState getOfflinePageState() {
        return offlinePageState;
    }

    public OnlinePageState getOnlinePageState() {
        return onlinePageState;
    }

    @SuppressWarnings("unchecked")
    public <T> T getWidgetScreenData(OnlinePageState.Widget widget) {
        Group stage = getStage();
        if (stage instanceof HomeScreen) {
            OnlineTab lobby = ((HomeScreen) stage).getLobbyPanel();
            if (lobby != null && lobby.resolveActiveWidget() == widget) {
                try {
                    return (T) lobby.getActivePage();
                } catch (RuntimeException ignored) {
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T> T getPopup(PopupType popupType) {
        // Yields the current popup actor only if the open popup is of the requested type, else
        // null; as above, the cast is not checked here.
        return popupController.getPopupType() == popupType ? (T) popupController.getPopupActor() : null;
    }

    public ServerApi getRestfulController() {
        return restfulController;
    }

    public ScreenHomeState getSceneHomeState() {
        return sceneHomeState;
    }

    public NetworkClient getSocketController() {
        return socketController;
    }

    public void onUserPurchasedAdsRemoved() {
        // Reads the field once into a local so the null check and the call use the same Runnable
        // even if another thread replaces it in between.
        Runnable userPurchasedAdsRemovedAction = this.userPurchasedAdsRemovedAction;
        if (userPurchasedAdsRemovedAction != null) {
            userPurchasedAdsRemovedAction.run();
        }
    }

    public void start() {
        // Submits the request loop to the pool; it does not deliver anything until activate() is
        // called.
        executorService.execute(this);
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                // Skips the teardown if the pool was already shut down, for example by an earlier
                // shutdown() call; errors during teardown are logged only when debug flags are on.
                if (!executorService.isShutdown()) {
                    try {
                        CommandController.this.shutdownController();
                    } catch (Exception e) {
                        if (DebugFlags.isEnabled()) {
                            Gdx.app.error("COMMAND", "Error while closing command controller: " + e.getMessage());
                        }
                    }
                }
            }
        }));
        initialized = true;
    }

    public boolean isPopupShowing() {
        return popupController.isProcessing();
    }

    public void notifyRewardAdsListeners(String rewardType, int amount) {
        // HashSet iteration order is not defined, so listeners are notified in no fixed order.
        for (RewardAdsListener rewardAdsListener : rewardAdsListeners) {
            rewardAdsListener.onReward(rewardType, amount);
        }
    }

    public void setUserPurchasedAdsRemovedAction(Runnable r) {
        this.userPurchasedAdsRemovedAction = r;
    }

    public void refreshApi() {
        gameBoxApi.refresh();
    }

    public void setRequestConsumer(Callback<Request> requestConsumer) {
        this.requestConsumer = requestConsumer;
    }

    public void callApi(String command, String info) {
        gameBoxApi.call(command, info);
    }

    public void flushApi() {
        gameBoxApi.openRating();
    }

    public void showMessage(ScreenLayer screenLayer) {
        // All three message widgets attach to the same layer, so popups, toasts and speech bubbles
        // all show on it.
        popupController.attach(screenLayer);
        toastController.attach(screenLayer);
        notificationController.attach(screenLayer);
    }

    public void setGameBox(MainScreen gameBox) {
        this.gameBox = gameBox;
    }

    /**
     * Each call also initializes the socket client. refreshApi, callApi, flushApi, resetApi,
     * resumeApi and setSoundEnabled all need this set first.
     */
    public void setGameBoxApi(GameEventListener gameBoxApi) {
        this.gameBoxApi = gameBoxApi;
        socketController.registerHandlers();
    }

    public void resetApi() {
        gameBoxApi.reset();
    }

    public void showToast(String key, Object... params) {
        toastController.show(LocaleBundle.bundle.format(key, params));
    }

    public void showNotification(String notification) {
        notificationController.showMessage(notification);
    }

    public void addRewardAdsListener(RewardAdsListener adsClient) {
        if (rewardAdsListeners.contains(adsClient)) {
            return;
        }
        rewardAdsListeners.add(adsClient);
    }

    public void showPopup(PopupType popupType) {
        // Opens a popup that needs no data.
        popupController.showPopup(popupType, null);
    }

    public void showPopup(PopupType popupType, Map<PopupKey, Object> datas) {
        popupController.showPopup(popupType, datas);
    }

    public void showAlertPopup(PopupAlertType popupType, String title, String content, Object... params) {
        // Unlike showSimpleAlert and showFormattedAlert, this also stores the alert type; only the
        // content is formatted with params, never the title.
        Map<PopupKey, Object> datas = HudMaps.newPopupMap();
        datas.put(PopupKey.ALERT_TYPE, popupType);
        datas.put(PopupKey.TITLE, LocaleBundle.bundle.format(title));
        datas.put(PopupKey.CONTENT, LocaleBundle.bundle.format(content, params));
        showPopup(PopupType.POPUP_ALERT, datas);
    }

    public void showSimpleAlert(String title, String content) {
        // Title and content are looked up in the locale bundle without parameters, and no alert
        // type is stored.
        Map<PopupKey, Object> datas = HudMaps.newPopupMap();
        datas.put(PopupKey.TITLE, LocaleBundle.bundle.format(title));
        datas.put(PopupKey.CONTENT, LocaleBundle.bundle.format(content));
        showPopup(PopupType.POPUP_ALERT, datas);
    }

    public void showFormattedAlert(String title, String content, Object... params) {
        Map<PopupKey, Object> datas = HudMaps.newPopupMap();
        datas.put(PopupKey.TITLE, LocaleBundle.bundle.format(title));
        datas.put(PopupKey.CONTENT, LocaleBundle.bundle.format(content, params));
        showPopup(PopupType.POPUP_ALERT, datas);
    }

    public void setSoundEnabled(boolean soundEnabled) {
        // The sound flag is saved before gameBoxApi is told, with the other four settings passed
        // as null.
        AppConfig.saveSettings(soundEnabled, null, null, null, null);
        gameBoxApi.setSoundEnabled(soundEnabled);
    }

    public void showConfirmationPopup(PopupConfirmationType popupType, String title, String content) {
        Map<PopupKey, Object> datas = HudMaps.newPopupMap();
        datas.put(PopupKey.CONFIRMATION_TYPE, popupType);
        datas.put(PopupKey.TITLE, LocaleBundle.bundle.format(title));
        datas.put(PopupKey.CONTENT, LocaleBundle.bundle.format(content));
        showPopup(PopupType.POPUP_CONFIRMATION, datas);
    }

    public void showProgressing(boolean show) {
        if (show) {
            Map<PopupKey, Object> datas = HudMaps.newPopupMap();
            // The progress popup is always opened with PROGRESSING_SILENT set to true.
            datas.put(PopupKey.PROGRESSING_SILENT, Boolean.TRUE);
            showPopup(PopupType.POPUP_PROGRESSING, datas);
        } else {
            // Closing goes through hideProgressingPopup, the same call dismissPopups makes, not
            // through hidePopup as clearPopups does.
            popupController.hideProgressingPopup();
        }
    }

    public void showToastMessage(String msgKey) {
        toastController.show(LocaleBundle.bundle.format(msgKey));
    }

    public void showFormattedToast(String msgKey, Object... params) {
        toastController.show(LocaleBundle.bundle.format(msgKey, params));
    }

    public void shutdown() {
        // Without a prior start() there is no loop or hook to stop, so this returns without
        // touching the pool.
        if (initialized) {
            shutdownController();
        }
    }

    public void clearPopups() {
        popupController.hidePopup();
    }

    public void activate() {
        activated = true;
    }

    public void dismissPopups() {
        popupController.hideProgressingPopup();
    }

    public void update(float elapsed) {
        popupController.updateTweens(elapsed);
        toastController.update(elapsed);
        notificationController.update(elapsed);
        socketController.updateTweens(elapsed);
    }

    public void resumeApi() {
        gameBoxApi.resume();
    }

    // While a non-urgent request is in progress, only urgent ones are queued until markContinuable().
    public void enqueueRequest(Request request) {
        // A non-urgent request that arrives while continuable is false is dropped, not held back:
        // after run() has taken a non-urgent request A, a later non-urgent B is discarded while an
        // urgent C is still queued, until markContinuable() sets the flag again.
        if (continuable || request.isUrgent()) {
            requestQueue.add(request);
        }
    }

    public void executeTask(Runnable r) {
        // Shares the cached pool with the request loop, so these tasks run on other threads and do
        // not delay it.
        executorService.execute(r);
    }

    // Spins until activated, then posts each queued request to the consumer.
    @Override
    public void run() {
        while (true) {
            // The flag is re-read on every pass, and it is volatile, so a later activate() from
            // another thread is seen without restarting the loop.
            if (!activated) {
                continue;
            }
            try {
                // take() blocks while the queue is empty and returns requests in the order they
                // were added.
                final Request request = requestQueue.take();
                if (!request.isUrgent()) {
                    // Only non-urgent requests clear the flag; urgent ones are delivered without
                    // changing continuable.
                    continuable = false;
                }
                // The consumer is called through Gdx.app.postRunnable, not on this loop
                // thread. requestConsumer is read only when that runnable runs.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // setRequestConsumer must have been called by the time this runs; anything
                        // thrown here happens on the application thread, so the catch below never
                        // sees it.
                        requestConsumer.accept(request);
                    }
                });
            } catch (Throwable th) {
                // Interruption, as from shutdownNow, restores the thread's interrupt flag and ends
                // the loop; any other throwable is logged only when debug flags are on, and the
                // loop moves on to the next request.
                if (th instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                    return;
                }
                if (DebugFlags.isEnabled()) {
                    Gdx.app.error("COMMAND", "Error while executing command: " + th.getMessage());
                }
            }
        }
    }
}
