/*
 * Runs one modal popup at a time on a ScreenLayer, and turns the user's choices in it into POPUP
 * command requests for the shared CommandController. showPopup first lays a full-screen backdrop
 * over the layer, then builds the popup actor for the requested PopupType through createPopup. It
 * places the actor above the screen and lets dismissPopup slide it down to the position
 * createPopup computed. Each button or callback on the actor builds an extras map with the popup
 * type and a PopupAction, and enqueues it as a Request. hidePopup slides the actor below the
 * screen and then removes it and the backdrop. The TweenManager, the two actor fields and the
 * controller's markContinuable calls are shared by all of these steps, and they only advance while
 * updateTweens is called.
 */
package app.hud.bubble;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.ixmeren.gamebox.configuration.game.GameResult;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.configuration.hud.ExtraKey;
import com.ixmeren.gamebox.configuration.hud.PopupAction;
import com.ixmeren.gamebox.configuration.hud.PopupConfirmationType;
import com.ixmeren.gamebox.configuration.hud.PopupKey;
import com.ixmeren.gamebox.configuration.hud.PopupType;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.view.element.FullScreenProcessingGadget;
import com.ixmeren.gamebox.hud.view.gadget.popup.PopupDorriTorEndMatch;
import com.ixmeren.gamebox.network.restful.domain.dto.UserConnectionDto;
import com.ixmeren.gamebox.network.ws.entity.Invitation;
import com.ixmeren.gamebox.resource.TextureAssets;

import app.assets.SoundAssets;
import functional.Callback;
import app.game.config.Colors;
import app.config3.GameConfig;
import app.config.ConfigHolder;
import app.loading.ScoreSlot;
import app.request.Request;
import app.settings.AudioPlayer;
import app.util2.HudMaps;
import app.util2.ScaleHelper;
import app.popup.AlertPopup;
import app.popup.ChatViewPopup;
import app.popup.ConfirmationPopup;
import app.popup.InvitationPopup;
import app.popup.LanguageSettingsPopup;
import app.popup.LeaderboardPopup;
import app.popup.MatchHistoryPopup;
import app.popup.OnlineEndMatchPopup;
import app.popup.ScrollTextPopup;
import app.popup.SingleEndMatchPopup;
import app.popup.SinglePausePopup;
import game.analytics.OnlineAdCounter;
import popup.BasePopup;
import screen.ScreenLayer;

import java.util.List;
import java.util.Map;

/**
 * Call attach before anything else, because showPopup, hidePopup and every callback read container
 * and commandController. After that, updateTweens must be called every frame for the slide
 * animations and their markContinuable callbacks to happen at all.
 */
public class PopupController {
    /**
     * Layer that receives the backdrop and popup actors, and whose touchable flag is enabled while
     * a popup is up and disabled once it is hidden.
     */
    private ScreenLayer container;
    /**
     * Actor and resting position of the popup now on screen, or null when none is shown. It stays
     * set while hidePopup's slide-out runs and is cleared only when that tween completes.
     */
    private BubbleEntry popupHolder;
    /**
     * Full-screen backdrop created fresh by each showPopup, before createPopup runs, so that cases
     * which add listeners to it or start its spinner find it non-null. It is null whenever no
     * popup is shown, which is what isProcessing reports.
     */
    private FullScreenProcessingGadget processingGadget;
    /**
     * Type most recently passed to showPopup. It is stored even when no popup could be built, and
     * hidePopup never resets it.
     */
    private PopupType popupType;
    /**
     * Null until attach runs; every request and markContinuable call in this class goes through
     * it.
     */
    private CommandController commandController;
    /**
     * One manager drives both the slide-in from dismissPopup and the slide-out from hidePopup.
     * killAll on it therefore cancels whichever animation is still running, together with its
     * completion callback.
     */
    private final TweenManager tweenManager = new TweenManager();

    public void attach(ScreenLayer container) {
        this.container = container;
        // Read here, not at construction: the controller builds this object while its own
        // INSTANCE is still unset.
        this.commandController = CommandController.INSTANCE;
    }

    /**
     * Builds the actor for the given type and wires each of its callbacks to enqueue a POPUP
     * request tagged with that same type. Cases for pause and end-match screens also enqueue a
     * PAUSE request right away, while the popup is being built. Apart from the progressing case,
     * every case reads from params without a null check, so callers must pass a map holding the
     * keys that case reads.
     */
    private BubbleEntry createPopup(final PopupType type, final Map<PopupKey, Object> params) {
        BubbleEntry result = null;
        switch (type) {
            // Opening this popup enqueues PAUSE at once. Its restart button enqueues HOME and its
            // resume button enqueues RESUME.
            case POPUP_SINGLE_PAUSE: {
                // Plain Integer casts, so a missing key yields null and is handed to the popup
                // constructor as is.
                final Integer gameId = (Integer) params.get(PopupKey.GAME_ID);
                final Integer gameAdsWeight = (Integer) params.get(PopupKey.GAME_ADS_WEIGHT);
                SinglePausePopup popupActor = new SinglePausePopup(gameId, gameAdsWeight);
                Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_SINGLE_PAUSE);
                extras.put(ExtraKey.POPUP_ACTION, PopupAction.PAUSE);
                Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                commandController.enqueueRequest(request);
                popupActor.setOnRestartAction(new Runnable() {
                    @Override
                    public void run() {
                        Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_SINGLE_PAUSE);
                        extras.put(ExtraKey.POPUP_ACTION, PopupAction.HOME);
                        Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                        commandController.enqueueRequest(request);
                    }
                });
                popupActor.setOnResumeAction(new Runnable() {
                    @Override
                    public void run() {
                        Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_SINGLE_PAUSE);
                        extras.put(ExtraKey.POPUP_ACTION, PopupAction.RESUME);
                        Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                        commandController.enqueueRequest(request);
                    }
                });
                // x is halfDesignWidth minus half of getWidth(), unscaled, while y goes through
                // ScaleHelper.scaleValue before half of getHeight() is subtracted. Worked example:
                // halfDesignWidth 360 and getWidth() 600 give x = 60. Every case stores the result as
                // the BubbleEntry position that dismissPopup tweens to.
                Vector2 targetPosition = new Vector2();
                targetPosition.x = GameConfig.halfDesignWidth - popupActor.getWidth() / 2;
                targetPosition.y = ScaleHelper.scaleValue(GameConfig.halfDesignHeight) - popupActor.getHeight() / 2;
                result = new BubbleEntry(popupActor, targetPosition);
                break;
            }
            // Opening enqueues PAUSE. The first, lose and win buttons then enqueue HOME, REPLAY
            // and NEXT, in that order.
            case POPUP_SINGLE_END_MATCH: {
                final Integer gameId = (Integer) params.get(PopupKey.GAME_ID);
                final String gameTag = (String) params.get(PopupKey.GAME_TAG);
                final Integer gameAdsWeight = (Integer) params.get(PopupKey.GAME_ADS_WEIGHT);
                GameResult gameResult = (GameResult) params.get(PopupKey.SINGLE_GAME_RESULT);
                ScoreSlot leftSlot = (ScoreSlot) params.get(PopupKey.SINGLE_GAME_LEFT_SLOT);
                ScoreSlot rightSlot = (ScoreSlot) params.get(PopupKey.SINGLE_GAME_RIGHT_SLOT);
                // Remains null when the caller supplied no screenshot, and the popup receives it
                // that way.
                Texture screenShot = null;
                if (params.containsKey(PopupKey.IN_GAME_SCREENSHOT)) {
                    screenShot = (Texture) params.get(PopupKey.IN_GAME_SCREENSHOT);
                }
                SingleEndMatchPopup popupActor = new SingleEndMatchPopup(
                        gameId, gameTag, gameAdsWeight,
                        gameResult, leftSlot, rightSlot, screenShot);
                Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_SINGLE_END_MATCH);
                extras.put(ExtraKey.POPUP_ACTION, PopupAction.PAUSE);
                Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                commandController.enqueueRequest(request);
                popupActor.setOnFirstAction(new Runnable() {
                    @Override
                    public void run() {
                        Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_SINGLE_END_MATCH);
                        extras.put(ExtraKey.POPUP_ACTION, PopupAction.HOME);
                        Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                        commandController.enqueueRequest(request);
                    }
                });
                popupActor.setOnLoseAction(new Runnable() {
                    @Override
                    public void run() {
                        Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_SINGLE_END_MATCH);
                        extras.put(ExtraKey.POPUP_ACTION, PopupAction.REPLAY);
                        Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                        commandController.enqueueRequest(request);
                    }
                });
                popupActor.setOnWinAction(new Runnable() {
                    @Override
                    public void run() {
                        Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_SINGLE_END_MATCH);
                        extras.put(ExtraKey.POPUP_ACTION, PopupAction.NEXT);
                        Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                        commandController.enqueueRequest(request);
                    }
                });
                Vector2 targetPosition = new Vector2();
                targetPosition.x = GameConfig.halfDesignWidth - popupActor.getWidth() / 2;
                targetPosition.y = ScaleHelper.scaleValue(GameConfig.halfDesignHeight) - popupActor.getHeight() / 2;
                result = new BubbleEntry(popupActor, targetPosition);
                break;
            }
            // The terms, policy and changelog cases differ only in title key, content URL and the
            // type placed in their CLOSE request. None of them reads params.
            case POPUP_TERMS: {
                ScrollTextPopup popupActor = new ScrollTextPopup("popup_title_terms", ConfigHolder.termsUrl);
                popupActor.setOnDismiss(new Runnable() {
                    @Override
                    public void run() {
                        Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_TERMS);
                        extras.put(ExtraKey.POPUP_ACTION, PopupAction.CLOSE);
                        Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                        commandController.enqueueRequest(request);
                    }
                });
                Vector2 targetPosition = new Vector2();
                targetPosition.x = GameConfig.halfDesignWidth - popupActor.getWidth() / 2;
                targetPosition.y = ScaleHelper.scaleValue(GameConfig.halfDesignHeight) - popupActor.getHeight() / 2;
                result = new BubbleEntry(popupActor, targetPosition);
                break;
            }
            case POPUP_POLICY: {
                ScrollTextPopup popupActor = new ScrollTextPopup("popup_title_policy", ConfigHolder.privacyPolicyUrl);
                popupActor.setOnDismiss(new Runnable() {
                    @Override
                    public void run() {
                        Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_POLICY);
                        extras.put(ExtraKey.POPUP_ACTION, PopupAction.CLOSE);
                        Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                        commandController.enqueueRequest(request);
                    }
                });
                Vector2 targetPosition = new Vector2();
                targetPosition.x = GameConfig.halfDesignWidth - popupActor.getWidth() / 2;
                targetPosition.y = ScaleHelper.scaleValue(GameConfig.halfDesignHeight) - popupActor.getHeight() / 2;
                result = new BubbleEntry(popupActor, targetPosition);
                break;
            }
            case POPUP_CHANGELOG: {
                ScrollTextPopup popupActor = new ScrollTextPopup("popup_title_changeLog", ConfigHolder.supportUrl);
                popupActor.setOnDismiss(new Runnable() {
                    @Override
                    public void run() {
                        Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_CHANGELOG);
                        extras.put(ExtraKey.POPUP_ACTION, PopupAction.CLOSE);
                        Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                        commandController.enqueueRequest(request);
                    }
                });
                Vector2 targetPosition = new Vector2();
                targetPosition.x = GameConfig.halfDesignWidth - popupActor.getWidth() / 2;
                targetPosition.y = ScaleHelper.scaleValue(GameConfig.halfDesignHeight) - popupActor.getHeight() / 2;
                result = new BubbleEntry(popupActor, targetPosition);
                break;
            }
            // Picking a language enqueues SELECT with the chosen tag as POPUP_VALUE. Tapping the
            // backdrop enqueues CLOSE.
            case POPUP_SETTING_LANGUAGES: {
                LanguageSettingsPopup popupActor = new LanguageSettingsPopup();
                popupActor.bindLanguageCallback(new Callback<String>() {
                    @Override
                    public void accept(String languageTag) {
                        Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_SETTING_LANGUAGES);
                        extras.put(ExtraKey.POPUP_ACTION, PopupAction.SELECT);
                        extras.put(ExtraKey.POPUP_VALUE, languageTag);
                        Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                        commandController.enqueueRequest(request);
                    }
                });
                // The listener goes on the backdrop that showPopup created just before this call.
                // Because each showPopup makes a new backdrop, listeners from earlier popups do
                // not carry over.
                processingGadget.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        super.touchUp(event, x, y, pointer, button);
                        Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_SETTING_LANGUAGES);
                        extras.put(ExtraKey.POPUP_ACTION, PopupAction.CLOSE);
                        Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                        commandController.enqueueRequest(request);
                    }
                });
                Vector2 targetPosition = new Vector2();
                targetPosition.x = GameConfig.halfDesignWidth - popupActor.getWidth() / 2;
                targetPosition.y = ScaleHelper.scaleValue(GameConfig.halfDesignHeight) - popupActor.getHeight() / 2;
                result = new BubbleEntry(popupActor, targetPosition);
                break;
            }
            // CONTENT must hold a Map for this case; the cast is unchecked, and a missing key
            // passes null to the popup.
            case POPUP_LEADERBOARD: {
                final Map configs = (Map) params.get(PopupKey.CONTENT);
                LeaderboardPopup popupActor = new LeaderboardPopup(configs);
                popupActor.setCloseListener(new Runnable() {
                    @Override
                    public void run() {
                        Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_LEADERBOARD);
                        extras.put(ExtraKey.POPUP_ACTION, PopupAction.CLOSE);
                        Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                        commandController.enqueueRequest(request);
                    }
                });
                Vector2 targetPosition = new Vector2();
                targetPosition.x = GameConfig.halfDesignWidth - popupActor.getWidth() / 2;
                // The centre is moved 100 design units down before scaling, so this popup rests
                // lower than the others. The match history case uses the same offset.
                targetPosition.y = ScaleHelper.scaleValue(GameConfig.halfDesignHeight - 100) - popupActor.getHeight() / 2;
                result = new BubbleEntry(popupActor, targetPosition);
                break;
            }
            // CONTENT must hold a List here; it is passed to the popup without any element checks.
            case POPUP_MATCH_HISTORY: {
                final List configs = (List) params.get(PopupKey.CONTENT);
                MatchHistoryPopup popupActor = new MatchHistoryPopup(configs);
                popupActor.setCloseListener(new Runnable() {
                    @Override
                    public void run() {
                        Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_MATCH_HISTORY);
                        extras.put(ExtraKey.POPUP_ACTION, PopupAction.CLOSE);
                        Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                        commandController.enqueueRequest(request);
                    }
                });
                Vector2 targetPosition = new Vector2();
                targetPosition.x = GameConfig.halfDesignWidth - popupActor.getWidth() / 2;
                targetPosition.y = ScaleHelper.scaleValue(GameConfig.halfDesignHeight - 100) - popupActor.getHeight() / 2;
                result = new BubbleEntry(popupActor, targetPosition);
                break;
            }
            // The alert sound is started while the popup is being built, which is before it slides
            // in.
            case POPUP_ALERT: {
                AudioPlayer.playMusic(SoundAssets.popupAlertShown);
                AlertPopup popupActor = new AlertPopup((String) params.get(PopupKey.TITLE), (String) params.get(PopupKey.CONTENT));
                popupActor.setOnDismiss(new Runnable() {
                    @Override
                    public void run() {
                        Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_ALERT);
                        extras.put(ExtraKey.POPUP_ACTION, PopupAction.CLOSE);
                        // ALERT_TYPE is read from params when the alert is dismissed, not when it
                        // is built, and it is forwarded only when the caller provided it.
                        if (params.containsKey(PopupKey.ALERT_TYPE)) {
                            extras.put(ExtraKey.POPUP_ALERT_TYPE, params.get(PopupKey.ALERT_TYPE));
                        }
                        Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                        commandController.enqueueRequest(request);
                    }
                });
                Vector2 targetPosition = new Vector2();
                targetPosition.x = GameConfig.halfDesignWidth - popupActor.getWidth() / 2;
                targetPosition.y = ScaleHelper.scaleValue(GameConfig.halfDesignHeight) - popupActor.getHeight() / 2;
                result = new BubbleEntry(popupActor, targetPosition);
                break;
            }
            case POPUP_CONFIRMATION: {
                // EXTRA is optional; without it the popup gets null, and that is what getExtras
                // later returns into the YES or NO request.
                ConfirmationPopup popupActor = new ConfirmationPopup(
                        (PopupConfirmationType) params.get(PopupKey.CONFIRMATION_TYPE),
                        (String) params.get(PopupKey.TITLE), (String) params.get(PopupKey.CONTENT),
                        params.containsKey(PopupKey.EXTRA) ? (Map) params.get(PopupKey.EXTRA) : null);
                // Only these two confirmation types enqueue PAUSE when they open; the other
                // confirmation types leave the game running.
                if (popupActor.getConfirmationType() == PopupConfirmationType.EXIST_ONLINE_MATCH
                        || popupActor.getConfirmationType() == PopupConfirmationType.WATCH_REWARD_AD) {
                    Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                    extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_CONFIRMATION);
                    extras.put(ExtraKey.POPUP_ACTION, PopupAction.PAUSE);
                    Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                    commandController.enqueueRequest(request);
                }
                popupActor.setConfirmAction(new Runnable() {
                    @Override
                    public void run() {
                        Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_CONFIRMATION);
                        extras.put(ExtraKey.POPUP_ACTION, PopupAction.YES);
                        // The confirmation type and extras are read from the actor at tap time, so
                        // YES and NO requests carry whatever the popup holds at that moment.
                        extras.put(ExtraKey.POPUP_CONFIRMATION_TYPE, popupActor.getConfirmationType());
                        extras.put(ExtraKey.POPUP_EXTRA, popupActor.getExtras());
                        Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                        commandController.enqueueRequest(request);
                    }
                });
                popupActor.setCancelAction(new Runnable() {
                    @Override
                    public void run() {
                        Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_CONFIRMATION);
                        extras.put(ExtraKey.POPUP_ACTION, PopupAction.NO);
                        extras.put(ExtraKey.POPUP_CONFIRMATION_TYPE, popupActor.getConfirmationType());
                        extras.put(ExtraKey.POPUP_EXTRA, popupActor.getExtras());
                        Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                        commandController.enqueueRequest(request);
                    }
                });
                Vector2 targetPosition = new Vector2();
                targetPosition.x = GameConfig.halfDesignWidth - popupActor.getWidth() / 2;
                targetPosition.y = ScaleHelper.scaleValue(GameConfig.halfDesignHeight) - popupActor.getHeight() / 2;
                result = new BubbleEntry(popupActor, targetPosition);
                break;
            }
            // Only a 10 by 10 empty popup is added; the visible part of this case is the backdrop.
            // This is the only case that accepts null params. A PROGRESSING_SILENT key, whatever
            // its value, makes the backdrop transparent instead of starting its spinner.
            case POPUP_PROGRESSING: {
                BasePopup popupActor = new BasePopup();
                popupActor.setSize(10, 10);
                if (params != null && params.containsKey(PopupKey.PROGRESSING_SILENT)) {
                    processingGadget.setColor(Colors.transparentWhite);
                } else {
                    processingGadget.startSpinning();
                }
                Vector2 targetPosition = new Vector2();
                targetPosition.x = GameConfig.halfDesignWidth - popupActor.getWidth() / 2;
                targetPosition.y = ScaleHelper.scaleValue(GameConfig.halfDesignHeight) - popupActor.getHeight() / 2;
                result = new BubbleEntry(popupActor, targetPosition);
                break;
            }
            // Opening enqueues PAUSE. The home and replay callbacks enqueue HOME and REPLAY.
            case POPUP_DUAL_END_MATCH: {
                // These casts unbox, so the value must be stored as a Byte and an Integer. A
                // missing key throws a NullPointerException, and a value of another boxed type
                // throws a ClassCastException.
                byte winner = (byte) params.get(PopupKey.DUAL_GAME_WINNER);
                int gameAdsWeight = (int) params.get(PopupKey.GAME_ADS_WEIGHT);
                PopupDorriTorEndMatch popupActor = new PopupDorriTorEndMatch(
                        PopupDorriTorEndMatch.Mode.OFFLINE,
                        winner, gameAdsWeight
                );
                Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_DUAL_END_MATCH);
                extras.put(ExtraKey.POPUP_ACTION, PopupAction.PAUSE);
                Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                commandController.enqueueRequest(request);
                popupActor.setHomeCallback(new Runnable() {
                    @Override
                    public void run() {
                        Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_DUAL_END_MATCH);
                        extras.put(ExtraKey.POPUP_ACTION, PopupAction.HOME);
                        Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                        commandController.enqueueRequest(request);
                    }
                });
                popupActor.setReplayCallback(new Runnable() {
                    @Override
                    public void run() {
                        Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_DUAL_END_MATCH);
                        extras.put(ExtraKey.POPUP_ACTION, PopupAction.REPLAY);
                        Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                        commandController.enqueueRequest(request);
                    }
                });
                Vector2 targetPosition = new Vector2();
                targetPosition.x = GameConfig.halfDesignWidth - popupActor.getWidth() / 2;
                targetPosition.y = ScaleHelper.scaleValue(GameConfig.halfDesignHeight) - popupActor.getHeight() / 2;
                result = new BubbleEntry(popupActor, targetPosition);
                break;
            }
            // PLAYER_POSITION must be stored as an Integer; it is narrowed to a byte for the
            // popup. Opening enqueues PAUSE.
            case POPUP_ONLINE_END_MATCH: {
                int matchResult = (int) params.get(PopupKey.PLAYER_POSITION);
                GameResult gameResult = (GameResult) params.get(PopupKey.PLAYER_MATCH_RESULT);
                OnlineEndMatchPopup popupActor = new OnlineEndMatchPopup((byte) matchResult, gameResult);
                Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_ONLINE_END_MATCH);
                extras.put(ExtraKey.POPUP_ACTION, PopupAction.PAUSE);
                Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                commandController.enqueueRequest(request);
                // The exit button first calls OnlineAdCounter.tryShowOnlineAd and then enqueues
                // REMAIN.
                popupActor.setExitAction(new Runnable() {
                    @Override
                    public void run() {
                        OnlineAdCounter.tryShowOnlineAd();
                        Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_ONLINE_END_MATCH);
                        extras.put(ExtraKey.POPUP_ACTION, PopupAction.REMAIN);
                        Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                        commandController.enqueueRequest(request);
                    }
                });
                // The replay button also calls tryShowOnlineAd first, and then enqueues HOME.
                popupActor.setReplayAction(new Runnable() {
                    @Override
                    public void run() {
                        OnlineAdCounter.tryShowOnlineAd();
                        Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_ONLINE_END_MATCH);
                        extras.put(ExtraKey.POPUP_ACTION, PopupAction.HOME);
                        Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                        commandController.enqueueRequest(request);
                    }
                });
                Vector2 targetPosition = new Vector2();
                targetPosition.x = GameConfig.halfDesignWidth - popupActor.getWidth() / 2;
                targetPosition.y = ScaleHelper.scaleValue(GameConfig.halfDesignHeight) - popupActor.getHeight() / 2;
                result = new BubbleEntry(popupActor, targetPosition);
                break;
            }
            // Unlike the offline dual case, opening this popup enqueues no PAUSE request; only its
            // two callbacks send requests.
            case POPUP_REPLAY_END_MATCH: {
                byte winner = (byte) params.get(PopupKey.DUAL_GAME_WINNER);
                int gameAdsWeight = (int) params.get(PopupKey.GAME_ADS_WEIGHT);
                PopupDorriTorEndMatch popupActor = new PopupDorriTorEndMatch(
                        PopupDorriTorEndMatch.Mode.REPLAY,
                        winner, gameAdsWeight
                );
                popupActor.setHomeCallback(new Runnable() {
                    @Override
                    public void run() {
                        Map extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_REPLAY_END_MATCH);
                        extras.put(ExtraKey.POPUP_ACTION, PopupAction.HOME);
                        // The params map is captured by the callback and read at tap time, so the
                        // caller's map must stay unchanged while the popup is shown.
                        extras.put(ExtraKey.PREVIOUS_COMMAND, params.get(PopupKey.PREVIOUS_COMMAND));
                        Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                        commandController.enqueueRequest(request);
                    }
                });
                popupActor.setReplayCallback(new Runnable() {
                    @Override
                    public void run() {
                        // Replay forwards the game configuration, host, guest and content from
                        // params. Any key the caller left out arrives in the request as a null
                        // entry.
                        Map extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_REPLAY_END_MATCH);
                        extras.put(ExtraKey.POPUP_ACTION, PopupAction.REPLAY);
                        extras.put(ExtraKey.PREVIOUS_COMMAND, params.get(PopupKey.PREVIOUS_COMMAND));
                        extras.put(ExtraKey.GAME_CONFIGURATION, params.get(PopupKey.GAME_CONFIGURATION));
                        extras.put(ExtraKey.HOST, params.get(PopupKey.HOST));
                        extras.put(ExtraKey.GUEST, params.get(PopupKey.GUEST));
                        extras.put(ExtraKey.CONTENT, params.get(PopupKey.CONTENT));
                        Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                        commandController.enqueueRequest(request);
                    }
                });
                Vector2 targetPosition = new Vector2();
                targetPosition.x = GameConfig.halfDesignWidth - popupActor.getWidth() / 2;
                targetPosition.y = ScaleHelper.scaleValue(GameConfig.halfDesignHeight) - popupActor.getHeight() / 2;
                result = new BubbleEntry(popupActor, targetPosition);
                break;
            }
            // Opens a chat popup on the given Stage with the user's data and avatar. Closing it
            // enqueues CLOSE.
            case POPUP_CHAT_VIEW: {
                Stage stage = (Stage) params.get(PopupKey.STAGE);
                UserConnectionDto userData = (UserConnectionDto) params.get(PopupKey.USER_DATA);
                String avatar = (String) params.get(PopupKey.AVATAR);
                ChatViewPopup popupActor = new ChatViewPopup(stage, userData, avatar);
                popupActor.setOnClose(new Runnable() {
                    @Override
                    public void run() {
                        Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_CHAT_VIEW);
                        extras.put(ExtraKey.POPUP_ACTION, PopupAction.CLOSE);
                        Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                        commandController.enqueueRequest(request);
                    }
                });
                Vector2 targetPosition = new Vector2();
                targetPosition.x = GameConfig.halfDesignWidth - popupActor.getWidth() / 2;
                targetPosition.y = ScaleHelper.scaleValue(GameConfig.halfDesignHeight) - popupActor.getHeight() / 2;
                result = new BubbleEntry(popupActor, targetPosition);
                break;
            }
            // Choosing an invitation enqueues SELECT with that Invitation as POPUP_VALUE. Tapping
            // the backdrop enqueues CLOSE, in the same way as the language popup.
            case POPUP_INVITATION: {
                InvitationPopup popupActor = new InvitationPopup();
                popupActor.setInviteListener(new Callback<Invitation>() {
                    @Override
                    public void accept(Invitation model) {
                        Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_INVITATION);
                        extras.put(ExtraKey.POPUP_ACTION, PopupAction.SELECT);
                        extras.put(ExtraKey.POPUP_VALUE, model);
                        Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                        commandController.enqueueRequest(request);
                    }
                });
                processingGadget.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        super.touchUp(event, x, y, pointer, button);
                        Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.POPUP_TYPE, PopupType.POPUP_INVITATION);
                        extras.put(ExtraKey.POPUP_ACTION, PopupAction.CLOSE);
                        Request request = Request.create().withCommand(Command.POPUP).withExtra(extras);
                        commandController.enqueueRequest(request);
                    }
                });
                Vector2 targetPosition = new Vector2();
                targetPosition.x = GameConfig.halfDesignWidth - popupActor.getWidth() / 2;
                targetPosition.y = ScaleHelper.scaleValue(GameConfig.halfDesignHeight) - popupActor.getHeight() / 2;
                result = new BubbleEntry(popupActor, targetPosition);
                break;
            }
        }
        // The switch has no default branch, so a type without a case returns null, and showPopup
        // then backs out.
        return result;
    }

    /**
     * Slides the current popup off the bottom of the screen, then removes it and the backdrop.
     * Whatever path it takes, it finishes by disabling touch on the layer and calling
     * markContinuable, so the command controller is released even when nothing was shown.
     */
    public void hidePopup() {
        // With no popup or no backdrop there is nothing to animate, so the release happens at once
        // instead of after a tween.
        if (popupHolder == null || processingGadget == null) {
            container.setTouchable(Touchable.disabled);
            commandController.markContinuable();
            return;
        }
        // The backdrop pulses for 0.5, the same length as the slide-out below.
        processingGadget.startPulse(0.5f);
        // Stops a slide-in that may still be running, so its markContinuable callback cannot fire
        // after this slide-out begins.
        tweenManager.killAll();
        // slide the popup out below the screen
        Vector2 tmpPos = new Vector2();
        tmpPos.x = GameConfig.halfDesignWidth - popupHolder.actor.getWidth() / 2;
        // Worked example: an getHeight() of 400 gives y = -600, one and a half heights below zero,
        // mirroring the start offset in showPopup.
        tmpPos.y = -popupHolder.actor.getHeight() * 1.5f;
        // A sequence holding a single tween. Its callback runs once that tween completes, after
        // 0.5 of the time units that updateTweens receives.
        Timeline timeline = Timeline.createSequence().push(Tween.to(popupHolder.actor, 1, 0.5f)
                .ease(aurelienribon.tweenengine.equations.Quart.IN).target(tmpPos.x, tmpPos.y)
        ).setCallback(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                // The backdrop is removed before the actor, and both fields are cleared before
                // markContinuable. Anything that the controller runs next therefore sees
                // isProcessing() as false and getPopupActor() as null.
                processingGadget.remove();
                popupHolder.actor.onOpen();
                popupHolder.actor.remove();
                processingGadget = null;
                popupHolder = null;
                container.setTouchable(Touchable.disabled);
                commandController.markContinuable();
            }
        });
        timeline.start(tweenManager);
    }

    /**
     * Hides only when the last requested type was the progressing popup. popupType is never reset,
     * so after a progressing popup has been hidden, another call here goes through hidePopup's
     * immediate release path.
     */
    public void hideProgressingPopup() {
        if (popupType != PopupType.POPUP_PROGRESSING) {
            return;
        }
        hidePopup();
    }

    /**
     * Returns null when no popup is up. During a slide-out it still returns the actor that is
     * leaving.
     */
    public BasePopup getPopupActor() {
        if (popupHolder == null) {
            return null;
        }
        return popupHolder.actor;
    }

    public PopupType getPopupType() {
        return popupType;
    }

    /**
     * Replaces any popup already shown without animating it out, adds a new backdrop, builds the
     * requested popup and starts its slide-in. Each cleanup step and the eventual arrival of the
     * slide-in call markContinuable.
     */
    public void showPopup(PopupType type, Map<PopupKey, Object> params) {
        // Stored before the popup is built, so it holds the type even when createPopup returns
        // null.
        this.popupType = type;
        // killAll runs first so the old popup's tween callback cannot fire after the old actor has
        // been removed.
        if (popupHolder != null) {
            tweenManager.killAll();
            popupHolder.actor.onOpen();
            popupHolder.actor.remove();
            commandController.markContinuable();
            popupHolder = null;
        }
        if (processingGadget != null) {
            processingGadget.remove();
            commandController.markContinuable();
            processingGadget = null;
        }
        // The backdrop is designWidth wide and one and a half scaled design heights tall, in white
        // texture tinted blackStrong.
        processingGadget = new FullScreenProcessingGadget(FullScreenProcessingGadget.Type.WHITE,
                new com.badlogic.gdx.scenes.scene2d.ui.Image(TextureAssets.whiteTexture), Colors.blackStrong,
                GameConfig.designWidth, ScaleHelper.scaleValue(GameConfig.designHeight * 1.5f)
        );
        // The backdrop is centred on the layer, so its extra height reaches past both the top and
        // bottom edges.
        processingGadget.setPosition(container.getWidth() / 2, container.getHeight() / 2, Align.center);
        container.addActor(processingGadget);
        // createPopup must run after the backdrop exists, because the progressing, language and
        // invitation cases use processingGadget.
        popupHolder = createPopup(type, params);
        // Reached only for a type that createPopup does not handle. The new backdrop is taken down
        // and the controller is released, while popupType keeps the unhandled type.
        if (popupHolder == null) {
            processingGadget.remove();
            commandController.markContinuable();
            processingGadget = null;
            return;
        }
        // start above the screen; dismissPopup then slides it to its target position
        Vector2 targetPosition = new Vector2();
        // The start point sits one and a half actor heights above the scaled design height. For
        // example, an actor 400 tall starts 600 above that edge, so the slide-in begins fully off
        // screen.
        targetPosition.x = GameConfig.halfDesignWidth - popupHolder.actor.getWidth() / 2;
        targetPosition.y = ScaleHelper.scaleValue(GameConfig.designHeight) + popupHolder.actor.getHeight() * 1.5f;
        popupHolder.actor.setPosition(targetPosition.x, targetPosition.y);
        container.addActor(popupHolder.actor);
        // The layer takes touches only while a popup is up; both release paths in hidePopup
        // disable it again.
        container.setTouchable(Touchable.enabled);
        // Starts the slide from the off-screen start point to the position stored by createPopup.
        dismissPopup();
    }

    /**
     * True from the moment showPopup adds a backdrop until hidePopup's slide-out completes or an
     * unhandled type removes it.
     */
    public boolean isProcessing() {
        return processingGadget != null;
    }

    /**
     * Slides the current popup from wherever it is to its stored resting position, easing out over
     * 0.5. It does nothing when no popup is shown.
     */
    public void dismissPopup() {
        if (popupHolder == null) {
            return;
        }
        ((Tween) Tween.to(popupHolder.actor, 1, 0.5f)
                .ease(aurelienribon.tweenengine.equations.Quart.OUT)
                .target(popupHolder.position.x, popupHolder.position.y)
                .setCallback(new aurelienribon.tweenengine.TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        // Runs only if the tween completes; a killAll from hidePopup or showPopup
                        // cancels it, and those methods then call markContinuable themselves.
                        commandController.markContinuable();
                    }
                })
        ).start(tweenManager);
    }

    /**
     * Advances every running slide tween by delta. No tween moves and no completion callback fires
     * unless this is called.
     */
    public void updateTweens(float delta) {
        tweenManager.update(delta);
    }
}
