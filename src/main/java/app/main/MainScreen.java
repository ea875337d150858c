/*
 * libGDX Game entry point that wires the app's shared services on create and releases them on
 * dispose. create runs a fixed sequence: debug flag from the profile, GdxFIRApp configuration on
 * Android only, data loading, reporting ad and music state to the host listener, tween setup, RSA
 * setup, popup handler, rate-us counter, controller start, request routing, and finally a
 * ScreenManager as the screen. render draws the current screen and then advances the
 * CommandController by the frame delta. The remaining public methods are entry points for alerts,
 * reward events and the ads-removed purchase; the overlay and stage helpers assume the current
 * screen is a ScreenManager.
 */
package app.main;

import aurelienribon.tweenengine.Tween;

import app.assets.AtlasAssets;
import app.assets.PageCache;
import app.assets.PoppinsFonts;
import app.assets.SoundAssets;
import app.assets2.AssetHelper;
import app.callback.GameEventListener;
import app.config2.AppConfig;
import app.config3.GameConfig;
import app.game.config.GameDataLoader;
import app.hud.popup.OnlinePopupHandler;
import app.settings.AudioPlayer;
import app.tween.ActorAccessor;
import app.tween.SpriteAccessor;
import app.util2.DebugFlags;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.resource.TextureAssets;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

import crypto.RsaEncryptor;

import app.request.Request;

import eventhandler.EventHandler;

import functional.Callback;

import game.body.BodySprite;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.NoSuchPaddingException;

import pl.mk5.gdx.fireapp.GdxFIRApp;

import screen.ScreenManager;

public final class MainScreen extends Game {
    /**
     * Static and true until disableAds clears it; nothing shown sets it back.
     */
    public static boolean adsEnabled = true;
    public static OnlinePopupHandler adManager;
    private final GameDataLoader analytics;
    private final CommandController controller;
    /**
     * Assigned in create; it stays assigned even when init2 fails, since failures are only logged.
     */
    public static RsaEncryptor encryptionManager;

    public MainScreen(GameEventListener gameEventListener) {
        this.analytics = new GameDataLoader();
        this.controller = CommandController.INSTANCE;
        this.controller.setGameBoxApi(gameEventListener);
    }

    /**
     * Raises the tween engine's per-tween attribute and waypoint limits and registers accessors so
     * tweens can target these classes; sprites share one accessor type and actors another.
     */
    private void configureTween() {
        Tween.setCombinedAttributesLimit(5);
        Tween.setWaypointsLimit(50);
        Tween.registerAccessor(BodySprite.class, new SpriteAccessor());
        Tween.registerAccessor(Sprite.class, new SpriteAccessor());
        Tween.registerAccessor(Group.class, new ActorAccessor());
        Tween.registerAccessor(Image.class, new ActorAccessor());
    }

    /**
     * Adds one to the rate-us counter unless it holds -1, which is left as is; for example 3
     * becomes 4.
     */
    private void advanceLevel() {
        int rateUsDisplayableCount = AppConfig.getRateUsDisplayableCount();
        if (rateUsDisplayableCount != -1) {
            AppConfig.setRateUsDisplayableCount(rateUsDisplayableCount + 1);
        }
    }

    /**
     * Releases every asset cache; the only caller shown is dispose, after the screen is gone.
     */
    private void loadAssets() {
        AtlasAssets.unloadAtlases();
        SoundAssets.unloadSounds();
        PoppinsFonts.dispose();
        TextureAssets.disposeAll();
        AssetHelper.release();
        PageCache.disposeAll();
    }

    private void initShop() {
        adManager = new OnlinePopupHandler(this.controller, this);
    }

    /**
     * The key-setup exceptions are swallowed; the message is logged only when debug flags are on.
     */
    private void initEncryption() {
        encryptionManager = new RsaEncryptor();
        try {
            encryptionManager.init2();
        } catch (InvalidKeyException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeySpecException e) {
            Throwable e2 = e;
            if (DebugFlags.isEnabled()) {
                Gdx.app.error("RSA", e2.getMessage());
            }
        }
    }

    private void startAnalytics() {
        this.analytics.load();
    }

    private void initInput() {
        this.controller.start();
        this.controller.setGameBox(this);
    }

    private void initAudio() {
        GameEventListener gameBoxApi = this.controller.getGameBoxApi();
        boolean z = AppConfig.adsRemoved;
        // Reports the ads-removed flag and the music flag to the host; onWin is sent only when ads
        // are not removed.
        gameBoxApi.onFoulState(z, AudioPlayer.musicEnabled);
        if (!z) {
            gameBoxApi.onWin();
        }
    }

    /**
     * The consumer is set before activate(), so events are routed to eventHandler from the
     * start.
     */
    private void initEventHandler() {
        EventHandler eventHandler = new EventHandler(this.controller, this);
        this.controller.setRequestConsumer(new Callback<Request>() {
            @Override
            public void accept(Request request) {
                eventHandler.handle(request);
            }
        });
        this.controller.activate();
    }

    @Override
    public void dispose() {
        // Game.dispose hides the current screen first; the controller then stops, the screen is
        // disposed, and assets are freed last so nothing still running uses them.
        super.dispose();
        this.controller.shutdown();
        getScreen().dispose();
        loadAssets();
    }

    @Override
    public void create() {
        // Runs first so every later step's debug logging follows the profile.
        DebugFlags.setEnabled(GameConfig.profile.isNonProduction());
        if (GameConfig.isAndroid()) {
            GdxFIRApp.inst().configure();
        }
        startAnalytics();
        initAudio();
        configureTween();
        initEncryption();
        initShop();
        advanceLevel();
        initInput();
        initEventHandler();
        // Set last, after the controller is active and routing requests.
        setScreen(new ScreenManager());
    }

    @Override
    public void render() {
        super.render();
        this.controller.update(Gdx.graphics.getDeltaTime());
    }

    /**
     * The cast throws ClassCastException if the current screen is not a ScreenManager.
     */
    public void showOverlay(Group group, Runnable runnable) {
        ((ScreenManager) getScreen()).showScreen(group, runnable);
    }

    public void attachWidget(Group group, com.badlogic.gdx.graphics.Color color) {
        ((ScreenManager) getScreen()).showScreenWithColor(group, color);
    }

    public Group getGameStage() {
        return ((ScreenManager) getScreen()).getCurrentScreen();
    }

    public void showAdsPurchaseError() {
        this.controller.showSimpleAlert("popup_title_error", "popup_content_itFailedToPurchaseAdsRemoved");
    }

    public void showAdsPendingNotice() {
        this.controller.showSimpleAlert("popup_title_notification", "popup_content_itPendingPurchaseAdsRemoved");
    }

    public void disableAds() {
        adsEnabled = false;
    }

    /**
     * Listeners are always notified; the log line appears only in debug builds.
     */
    public void onRewardEarned(String str, int i) {
        this.controller.notifyRewardAdsListeners(str, i);
        if (DebugFlags.isEnabled()) {
            Gdx.app.log("REWARD", "User earned reward: " + str + ": " + i);
        }
    }

    public void showAdsRemoveError() {
        this.controller.showSimpleAlert("popup_title_error", "popup_content_itFailedToPurchaseAdsRemoved");
    }

    public void showLeaderboardError(String str) {
        this.controller.showFormattedAlert("popup_title_error", "popup_content_itFailedToRequestLeaderboard", str);
    }

    public void enableGameplay() {
        AppConfig.adsRemoved = true;
        // Only the second setting is passed non-null, carrying the ads-removed value.
        AppConfig.saveSettings(null, Boolean.valueOf(true), null, null, null);
        // The flag is saved before the host and controller are told, so a reload after this point
        // keeps ads removed.
        this.controller.getGameBoxApi().onGameStart();
        this.controller.onUserPurchasedAdsRemoved();
    }
}
