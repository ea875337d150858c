/*
 * Runs one offline game inside the shared HUD stage and relays its events to a dual or single-game
 * HUD. The first refresh that finds a GameConfiguration in the shared OfflineGameState calls
 * loadMatch. loadMatch builds the GameNode, sets up ads, leaderboard and sound, adds the HUD for
 * gameType, attaches the node to hudLayer and starts it. Later refreshes each act on one pending
 * state flag. Touch and swipe callbacks reach the node only while activeGame is set, and endMatch
 * turns the node's metrics into an end-of-match popup.
 */
package game.screen;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.ixmeren.gamebox.configuration.game.GameResult;
import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.configuration.hud.PopupConfirmationType;
import com.ixmeren.gamebox.configuration.hud.PopupKey;
import com.ixmeren.gamebox.configuration.hud.PopupType;
import com.ixmeren.gamebox.game.support.hud.ActionOnItemState;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.resource.TextureAssets;

import java.util.Map;

import app.assets.SoundAssets;
import app.config.ConfigHolder;
import app.config.GameConfiguration;
import app.config.OfflineInterstitialAdsConfiguration;
import app.config3.GameConfig;
import app.game.config.ActorFactory;
import app.hud.RoundHistoryPanel;
import app.hud.offline.OfflineGameWidget;
import app.hud.offline2.SingleGameItemPanel;
import app.hud4.DorriTorSideGadgetsConfiguration;
import app.hud4.RoundConfiguration;
import app.loading.Refreshable;
import app.model.OfflineGameState;
import app.callback.GameEventListener;
import app.settings.AudioPlayer;
import app.util2.HudMaps;
import app.widget2.CountdownWidget;
import ads.RewardAdsListener;
import scoreboard.ScoreboardView;
import gesture.SwipeListener;
import gesture.TouchEventListener;
import game.analytics.CooldownTimer;
import game.analytics.HudController;
import game.analytics.LeaderboardHelper;
import game.analytics.OfflineAdCounter;
import game.analytics.ScoreReporter;
import game.node.GameNode;

/**
 * Hosts one GameNode in hudLayer, plus a dual or single HUD chosen by gameType. Dual callbacks use
 * dorriTorView and single callbacks use singleGameView without null checks, so each must fire only
 * for its own type.
 */
public final class MatchScreen extends BaseScreen implements TouchEventListener, SwipeListener, Refreshable, ScoreboardView, RewardAdsListener {
    /**
     * Set at construction and read only by loadMatch to pick the HUD; endMatch switches on the
     * GAME_TYPE in its metrics instead.
     */
    private final GameType gameType;
    private final boolean replayed;
    /**
     * Shared with the controller; refresh reads its configuration and clears each flag it acts on.
     */
    private final OfflineGameState stateFlags;

    /**
     * Null until loadMatch succeeds and again after remove. Input callbacks check it, but
     * startGame() and endMatch do not, so those need a loaded game.
     */
    private GameNode activeGame;
    private OfflineGameWidget dorriTorView;
    private SingleGameItemPanel singleGameView;

    /**
     * gameId, gameTag and adsWeight are copied from the configuration in loadMatch and later feed
     * the cooldown calls and the end-of-match popup map.
     */
    private int gameId;
    private String gameTag;
    private int adsWeight;

    public MatchScreen(GameType gameType, boolean replayed) {
        this.gameType = gameType;
        this.replayed = replayed;
        // commandController is already set here, because the implicit BaseScreen constructor has
        // run first.
        this.stateFlags = commandController.getOfflineGameState();

        initBackground();
    }

    private void initBackground() {
        // Registers this screen with the controller as a reward-ads listener, which is how
        // onReward can reach it.
        commandController.addRewardAdsListener(this);

        // The debug overlay is added to hudLayer before loadMatch adds the game node, so scene2d
        // draws it underneath the game.
        if (GameConfig.profile.isGameAreaDebugging()) {
            com.badlogic.gdx.scenes.scene2d.Actor debugOverlay = new com.badlogic.gdx.scenes.scene2d.ui.Image(TextureAssets.whiteTexture);
            debugOverlay.setSize(1080, 1920);
            debugOverlay.setColor(com.badlogic.gdx.graphics.Color.ORANGE);

            hudLayer.addActor(debugOverlay);
        }
    }

    /**
     * With the counter, onRefresh runs now and onBegin waits for the countdown to finish; without
     * it, both run back to back. The status report is sent immediately in both cases, so with a
     * counter it comes before onBegin.
     */
    private void startGame(final GameNode node, final GameConfiguration config) {
        if (config.showStartingCounter) {
            CountdownWidget countdown = new CountdownWidget(node.createSize().getWidth(), node.createSize().getHeight());
            this.addActor(countdown);
            node.onRefresh();
            countdown.setOnFinish(new Runnable() {
                @Override
                public void run() {
                    node.onBegin();
                }
            });
        } else {
            node.onRefresh();
            node.onBegin();
        }

        ScoreReporter.reportStatus(config.name);
    }

    private void loadMatch(GameConfiguration config, Boolean replayed) {
        activeGame = createGameModel(config, replayed);
        // A null node returns before any field, HUD or camera change, so activeGame stays null and
        // the next refresh tries loadMatch again.
        if (activeGame == null) return;

        gameId = config.id;
        gameTag = config.tag;
        adsWeight = config.intersAdsDisplayedWeight;

        // Android and iOS get their own leaderboard id; any other platform gets the string none.
        LeaderboardHelper.setProvider(GameConfig.isAndroid() ? config.leaderBoardAndroidId : (GameConfig.isIOS() ? config.leaderBoardIosId : "none"));
        final GameEventListener listener = commandController.getGameBoxApi();
        // Passes showBannerAds to onSound; remove later passes false to the same call.
        listener.onSound(config.showBannerAds);
        HudController.showHudIfEnabled();

        OfflineInterstitialAdsConfiguration adsConfig = ConfigHolder.offlineInterstitialAds;
        OfflineAdCounter.setOfflineAdConfig(adsConfig.displayedRate, adsConfig.defaultMaxParticipatedGames);

        if (gameType == GameType.DUAL) {
            // Null overlay or icon configurations from the node fall back to default instances, so
            // the dual view always gets both.
            DorriTorSideGadgetsConfiguration boardGadgets = activeGame.createOverlay();
            if (boardGadgets == null)
                boardGadgets = new DorriTorSideGadgetsConfiguration();
            RoundConfiguration roundGadgets = activeGame.createIcons();
            if (roundGadgets == null) roundGadgets = new RoundConfiguration();

            dorriTorView = new OfflineGameWidget(config, (byte) 2, boardGadgets, roundGadgets);
            this.addActor(dorriTorView);
        } else if (gameType == GameType.SINGLE) {
            singleGameView = new SingleGameItemPanel(config, activeGame.getItemConfiguration(), gameId, config.singleGameHubAlignPercent);
            singleGameView.setOnPlay(new Runnable() {
                @Override
                public void run() {
                    // Acts only when the item action has FAILED and the listener reports
                    // a rewarded ad is ready. If CooldownTimer.isHourElapsed(gameId) holds, the reward-ad
                    // confirmation shows; otherwise an alert shows getMinutesRemaining.
                    if (activeGame.getActionState() == ActionOnItemState.FAILED && listener.isReady()) {
                        AudioPlayer.playMusic(SoundAssets.buttonClicked);
                        if (CooldownTimer.isHourElapsed(gameId)) {
                            commandController.showConfirmationPopup(PopupConfirmationType.WATCH_REWARD_AD, "popup_title_ads_reward", "popup_confirmation_itWillShowAdsReward");
                        } else
                            commandController.showFormattedAlert("popup_title_notification", "popup_content_theNextRequestingAdsReward", new Object[]{CooldownTimer.getMinutesRemaining(gameId)});
                        ScoreReporter.reportEvent(config.tag);
                    }
                }
            });
            this.addActor(singleGameView);
        }
        // The input handler is set and the node attached before startGame, so the node is already
        // on the stage when onRefresh and onBegin run.
        activeGame.setInputHandler(this);
        this.hudLayer.addActor(activeGame);
        if (config.cameraZoom > 0f) {
            ((OrthographicCamera) (hudLayer.getCamera())).zoom += config.cameraZoom;
            hudLayer.getCamera().update();
        }

        startGame(activeGame, config);
    }

    private GameNode createGameModel(GameConfiguration config, Boolean replayed) {
        // Construction is delegated to ActorFactory, keyed by config.id and given hudLayer;
        // loadMatch handles a null result.
        return ActorFactory.createActor(config.id, hudLayer, config, false, replayed);
    }

    private void refreshSingleGame() {
        // Single-game only, reached from refresh when the refused-reward-ads flag is set;
        // singleGameView is null in dual games.
        singleGameView.reset();
    }

    @Override
    public void setTotalTime(short index) {
    }

    /**
     * activeGame, if loaded, is disposed, then cleared, and sound is switched off before the parent
     * call.
     */
    @Override
    public boolean remove() {
        if (activeGame != null) activeGame.onDispose();
        activeGame = null;
        commandController.getGameBoxApi().onSound(false);
        return super.remove();
    }

    @Override
    public void setHistory(RoundHistoryPanel.HistoryData roundData) {
    }

    @Override
    public boolean onTouchDown(int screenX, float x, float y) {
        // Returns false, leaving the event unhandled, while no game is loaded; onTouchUp and
        // onTouchDragged follow the same rule.
        return activeGame != null ? activeGame.onTouchDown(screenX, x, y) : false;
    }

    @Override
    public void setPlayerTwoScore(String turnDisplay) {
        dorriTorView.setTitle(turnDisplay);
    }

    @Override
    public void startTurnTimer(byte slot, short value) {

    }

    @Override
    public RoundHistoryPanel.HistoryData getHistory() {
        return null;
    }

    @Override
    public boolean onTouchUp(int screenX, float x, float y) {
        return activeGame != null ? activeGame.onTouchUp(screenX, x, y) : false;
    }

    @Override
    public void onReward(String rewardMessage, int score) {
        // Rewards that arrive with no game loaded are dropped. Otherwise the node gets the message
        // and score, and the current time is stored for gameId so the onPlay cooldown counts from
        // this reward. Input resumes last.
        if (activeGame != null) {
            activeGame.onMessage(rewardMessage, score);
            CooldownTimer.storeTime(gameId);
            activeGame.onResumeInput();
        }
    }

    @Override
    public void startMatchTimer() {
    }

    @Override
    public void showMessage(String winnerName) {
    }

    @Override
    public void setItemCount(int score) {
        singleGameView.setScore(score);
    }

    /**
     * Dual-game only; dorriTorView stays null in single games.
     */
    @Override
    public void setRoundWinner(byte state) {
        dorriTorView.setBannerState(state);
    }

    @Override
    public void advancePlayerOneRound() {
        dorriTorView.stopBanner();
    }

    @Override
    public void setPlayerOneScore(String subtitle) {
        dorriTorView.setSubtitle(subtitle);
    }

    @Override
    public void stopMatchTimer() {
    }

    @Override
    public void nextRound() {
        dorriTorView.resumeBanner();
    }

    @Override
    public void onItemGained(int score, Runnable onComplete) {
        singleGameView.startGame(score, onComplete);
    }

    @Override
    public void setHeader(com.badlogic.gdx.graphics.Color color, String title, String line1, String line2, String line3) {
        singleGameView.setStyledText(color, title, line1, line2, line3);
    }

    @Override
    public void resetRounds() {
        dorriTorView.pauseBanner();
    }

    @Override
    public void startGame() {
        // Uses the configuration now held in stateFlags, which may differ from the one loadMatch
        // used, and needs activeGame to be set.
        startGame(activeGame, stateFlags.getGameConfiguration());
    }

    @Override
    public void endMatch(Map<MatchKey, Object> metrics) {
        // The node is deactivated before the switch, so this happens even for a game type that
        // shows no popup.
        activeGame.onDeactivate();

        final CommandController commander = commandController;
        Map<PopupKey, Object> reportMap = HudMaps.newPopupMap();
        PopupType popupType;

        // metrics must hold a non-null GameType under GAME_TYPE, because a switch on a null enum
        // throws NullPointerException.
        switch ((GameType) metrics.get(MatchKey.GAME_TYPE)) {
            case DUAL: {
                AudioPlayer.playMusic(SoundAssets.winMatch);
                reportMap.put(PopupKey.DUAL_GAME_WINNER, metrics.get(MatchKey.WINNER_COLOR));
                reportMap.put(PopupKey.GAME_ADS_WEIGHT, adsWeight);
                popupType = PopupType.POPUP_DUAL_END_MATCH;
                break;
            }
            case SINGLE: {
                GameResult result = (GameResult) metrics.get(MatchKey.MATCH_RESULT);
                // Only GameResult.WIN plays the win sound; any other result, null included, plays
                // the lose sound.
                AudioPlayer.playMusic(result == GameResult.WIN ? SoundAssets.winMatch : SoundAssets.loseMatch);
                reportMap.put(PopupKey.GAME_ID, gameId);
                reportMap.put(PopupKey.GAME_TAG, gameTag);
                reportMap.put(PopupKey.GAME_ADS_WEIGHT, adsWeight);
                reportMap.put(PopupKey.SINGLE_GAME_RESULT, result);
                reportMap.put(PopupKey.SINGLE_GAME_LEFT_SLOT, metrics.get(MatchKey.SINGLE_LEFT_SLOT));
                reportMap.put(PopupKey.SINGLE_GAME_RIGHT_SLOT, metrics.get(MatchKey.SINGLE_RIGHT_SLOT));

                // The screenshot is optional and copied only when present.
                if (metrics.containsKey(MatchKey.SCREENSHOT)) {
                    reportMap.put(PopupKey.IN_GAME_SCREENSHOT, metrics.get(MatchKey.SCREENSHOT));
                }
                popupType = PopupType.POPUP_SINGLE_END_MATCH;
                break;
            }
            default:
                // Any other game type returns without showing a popup.
                return;
        }

        commander.showPopup(popupType, reportMap);
    }

    @Override
    public boolean onTouchDragged(int screenX, float x, float y) {
        return activeGame != null ? activeGame.onTouchDragged(screenX, x, y) : false;
    }

    @Override
    public void stopAllTurnTimers() {
    }

    /**
     * Taps are forwarded as pointer moves; both onTap and onPan return false whether or not a game
     * is loaded.
     */
    @Override
    public boolean onTap(float x, float y) {
        if (activeGame != null)
            activeGame.onPointerMoved(x, y);
        return false;
    }

    /**
     * Swipes map to node lifecycle calls: down resumes, left stops, up starts and right pauses.
     */
    @Override
    public void onSwipeDown() {
        if (activeGame != null)
            activeGame.onResume();
    }

    @Override
    public void onSwipeLeft() {
        if (activeGame != null)
            activeGame.onStop();
    }

    @Override
    public boolean onPan(float x, float y, float deltaX, float deltaY) {
        if (activeGame != null)
            activeGame.onBoundsChanged(x, y, deltaX, deltaY);
        return false;
    }

    @Override
    public void onSwipeUp() {
        if (activeGame != null)
            activeGame.onStart();
    }

    @Override
    public void refresh() {
        // A load is tried only while no game exists and a configuration is available; a failed
        // load leaves both conditions true for the next call.
        if (activeGame == null && stateFlags.getGameConfiguration() != null) {
            loadMatch(stateFlags.getGameConfiguration(), replayed);
        }
        if (activeGame != null) {
            // The else-if chain handles only the first set flag per call and clears just that one,
            // so the others wait. With replay and end both set, one refresh restarts the game and
            // the next finishes it.
            if (stateFlags.isReplay() == true) {
                startGame(activeGame, stateFlags.getGameConfiguration());
                stateFlags.setReplay(false);
            } else if (stateFlags.isHome() == true) {
                activeGame.onEnter();
                stateFlags.setHome(false);
            } else if (stateFlags.isNext() == true) {
                activeGame.onReset();
                stateFlags.setNext(false);
            } else if (stateFlags.isPause() == true) {
                activeGame.onRestart();
                stateFlags.setPause(false);
            } else if (stateFlags.isResume() == true) {
                activeGame.onResumeInput();
                stateFlags.setResume(false);
            } else if (stateFlags.isEnd() == true) {
                activeGame.onFinish();
                stateFlags.setEnd(false);
            } else if (stateFlags.isRefusedWatchingRewardAds() == true) {
                // Single-game only, since refreshSingleGame uses singleGameView.
                refreshSingleGame();
                stateFlags.setRefusedWatchingRewardAds(false);
            }
        }
        // Runs on every refresh, even when no game is loaded or no flag was set.
        commandController.markContinuable();
    }

    @Override
    public void onSwipeRight() {
        if (activeGame != null)
            activeGame.onPause();
    }

    @Override
    public void refresh2() {
    }

    @Override
    public void advancePlayerTwoRound() {
        dorriTorView.startBanner();
    }

    @Override
    public void stopTurnTimer(byte state) {
    }

    @Override
    public void onItemUsed(int index) {
        singleGameView.onItemSelected(index);
    }

    @Override
    public void setTimeLeft(short leftScore) {
    }

    @Override
    public void setHeader(String brief, String index, String category, String name) {
        singleGameView.setOfflineText(brief, index, category, name);
    }
}
