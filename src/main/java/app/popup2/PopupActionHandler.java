/*
 * Routes a popup's button press to what it should do. handlePopupAction reads the popup type and
 * action from the extra map and switches on the type, then on the action. Each branch does one of
 * three things. It may set a flag on the inherited hudModel or onlineState and refresh the current
 * game stage. It may enqueue a Request on the command controller. Or it may call the platform API
 * or the socket controller directly. Many branches clear open popups first, and
 * refreshCurrentScreen redraws the home settings tab after a language change.
 */
package app.popup2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.configuration.hud.ExtraKey;
import com.ixmeren.gamebox.configuration.hud.PopupAction;
import com.ixmeren.gamebox.configuration.hud.PopupAlertType;
import com.ixmeren.gamebox.configuration.hud.PopupConfirmationType;
import com.ixmeren.gamebox.configuration.hud.PopupKey;
import com.ixmeren.gamebox.configuration.hud.PopupType;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.network.ws.entity.Invitation;

import app.main.MainScreen;
import app.assets.LocaleBundle;
import app.config2.AppConfig;
import app.loading.Refreshable;
import app.request.Request;
import app.util2.HudMaps;
import game.analytics.OnlineAdCounter;
import game.hud.base.BaseHudController;
import game.screen.HomeScreen;
import game.screen.MatchScreen;
import game.screen.OnlineGameScreen;
import com.badlogic.gdx.Gdx;

import java.util.Map;

/**
 * None of screens, hudModel, onlineState and profileA is declared here, so they come from
 * BaseHudController; every branch below depends on them being set up by that superclass.
 */
public class PopupActionHandler extends BaseHudController {
    /**
     * Every popup clear, request enqueue, socket call and platform API call in this class goes
     * through this field.
     */
    private final CommandController commandController;

    public PopupActionHandler(CommandController commandController, MainScreen mainScreen) {
        super(commandController, mainScreen);
        this.commandController = CommandController.INSTANCE;
    }


    /**
     * Only a HomeScreen stage is refreshed, and only its settings tab; any other stage on screen
     * is left untouched.
     */
    private void refreshCurrentScreen() {
        final Group s = screens.getGameStage();
        if (s instanceof HomeScreen) {
            final HomeScreen homeScreen = (HomeScreen) s;
            homeScreen.refreshSettingsTab();
        }
    }

    /**
     * Reads POPUP_TYPE and POPUP_ACTION as enums, so a null in either throws a
     * NullPointerException at its switch. A type and action pair with no case here does nothing
     * and returns normally.
     */
    public void handlePopupAction(final Map<ExtraKey, Object> extraMap) {
        PopupType popupType = (PopupType) extraMap.get(ExtraKey.POPUP_TYPE);
        PopupAction popupAction = (PopupAction) extraMap.get(ExtraKey.POPUP_ACTION);

        Group screen;
        // screen is reassigned inside each branch that uses it, because the game stage is fetched
        // fresh at the moment the action runs.
        switch (popupType) {
            case POPUP_SINGLE_PAUSE: {
                switch (popupAction) {
                    case PAUSE: {
                        // Pausing leaves the pause popup open, unlike RESUME and HOME which clear
                        // popups first.
                        screen = screens.getGameStage();
                        if (screen instanceof MatchScreen) {
                            hudModel.setPause(true);
                            ((Refreshable) screen).refresh();
                        }
                    }
                    break;
                    case RESUME: {
                        // Popups are cleared before the resume flag is set, so the match refreshes
                        // with no pause popup left on top.
                        commandController.clearPopups();
                        screen = screens.getGameStage();
                        if (screen instanceof MatchScreen) {
                            hudModel.setResume(true);
                            ((Refreshable) screen).refresh();
                        }
                    }
                    break;
                    // The offline game list request is enqueued whether or not a match is on
                    // screen; a MatchScreen additionally gets the home flag and a refresh first.
                    case HOME: {
                        this.commandController.clearPopups();
                        final Group s = screens.getGameStage();
                        if (s instanceof MatchScreen) {
                            hudModel.setHome(true);
                            ((Refreshable) s).refresh();
                            final Request request2 = Request.create().withCommand(Command.GOTO_PAGE_OFFLINE_LIST_GAME);
                            this.commandController.enqueueRequest(request2);
                            // Returning here skips only the second enqueue below, so a match
                            // screen gets exactly one GOTO_PAGE_OFFLINE_LIST_GAME request, not
                            // two.
                            return;
                        }
                        // Reached when the stage is not a MatchScreen, so no match flag is set.
                        final Request request3 = Request.create().withCommand(Command.GOTO_PAGE_OFFLINE_LIST_GAME);
                        this.commandController.enqueueRequest(request3);
                    }
                    break;
                }
            }
            break;

            case POPUP_SINGLE_END_MATCH: {
                switch (popupAction) {
                    // On the end-match popup the PAUSE action sets the end flag rather than the
                    // pause flag, and popups stay open.
                    case PAUSE: {
                        screen = screens.getGameStage();
                        if (screen instanceof MatchScreen) {
                            hudModel.setEnd(true);
                            ((Refreshable) screen).refresh();
                        }
                    }
                    break;
                    case REPLAY: {
                        commandController.clearPopups();
                        screen = screens.getGameStage();
                        if (screen instanceof MatchScreen) {
                            hudModel.setReplay(true);
                            ((Refreshable) screen).refresh();
                        }
                    }
                    break;
                    // NEXT exists only on the single-player end popup; the dual end popup below
                    // handles PAUSE, REPLAY and HOME only.
                    case NEXT: {
                        commandController.clearPopups();
                        screen = screens.getGameStage();
                        if (screen instanceof MatchScreen) {
                            hudModel.setNext(true);
                            ((Refreshable) screen).refresh();
                        }
                    }
                    break;
                    case HOME: {
                        this.commandController.clearPopups();
                        final Group s = screens.getGameStage();
                        if (s instanceof MatchScreen) {
                            hudModel.setHome(true);
                            ((Refreshable) s).refresh();
                            final Request request2 = Request.create().withCommand(Command.GOTO_PAGE_OFFLINE_LIST_GAME);
                            this.commandController.enqueueRequest(request2);
                            return;
                        }
                        final Request request3 = Request.create().withCommand(Command.GOTO_PAGE_OFFLINE_LIST_GAME);
                        this.commandController.enqueueRequest(request3);
                    }
                    break;
                }
            }
            break;

            // Same handling as the single end popup, minus NEXT.
            case POPUP_DUAL_END_MATCH: {
                switch (popupAction) {
                    case PAUSE: {
                        screen = screens.getGameStage();
                        if (screen instanceof MatchScreen) {
                            hudModel.setEnd(true);
                            ((Refreshable) screen).refresh();
                        }
                    }
                    break;
                    case REPLAY: {
                        commandController.clearPopups();
                        screen = screens.getGameStage();
                        if (screen instanceof MatchScreen) {
                            hudModel.setReplay(true);
                            ((Refreshable) screen).refresh();
                        }
                    }
                    break;
                    case HOME: {
                        this.commandController.clearPopups();
                        final Group s = screens.getGameStage();
                        if (s instanceof MatchScreen) {
                            hudModel.setHome(true);
                            ((Refreshable) s).refresh();
                            final Request request2 = Request.create().withCommand(Command.GOTO_PAGE_OFFLINE_LIST_GAME);
                            this.commandController.enqueueRequest(request2);
                            return;
                        }
                        final Request request3 = Request.create().withCommand(Command.GOTO_PAGE_OFFLINE_LIST_GAME);
                        this.commandController.enqueueRequest(request3);
                    }
                    break;
                }
            }
            break;

            // Online end-of-match actions go through requests to the room flow rather than the
            // offline hudModel flags, except for PAUSE.
            case POPUP_ONLINE_END_MATCH: {
                switch (popupAction) {
                    case PAUSE: {
                        screen = screens.getGameStage();
                        if (screen instanceof OnlineGameScreen) {
                            // An online match pauses through onlineState instead of hudModel,
                            // and only on an OnlineGameScreen.
                            this.onlineState.setPausePending(true);
                            ((Refreshable) screen).refresh();
                        }
                    }
                    break;
                    case REMAIN: {
                        this.commandController.clearPopups();
                        final Request request2 = Request.create().withCommand(Command.GOTO_PAGE_ONLINE_IN_ROOM);
                        // The request enqueued is the one returned by markUrgent, not request2
                        // itself.
                        final Request request3 = request2.markUrgent();
                        this.commandController.enqueueRequest(request3);
                    }
                    break;
                    case HOME: {
                        this.commandController.clearPopups();
                        // Going home from an online match means leaving the room; no page change
                        // is enqueued here.
                        final Request request2 = Request.create().withCommand(Command.IN_ROOM_PLAYER_LEAVE_ROOM);
                        final Request request3 = request2.markUrgent();
                        this.commandController.enqueueRequest(request3);
                    }
                    break;
                }
            }
            break;

            case POPUP_REPLAY_END_MATCH: {
                switch (popupAction) {
                    case REPLAY: {
                        this.commandController.clearPopups();
                        // A fresh map carries just these five keys into replay mode; other entries
                        // of the incoming map are not passed on.
                        final Map<ExtraKey, Object> extraMap2 = HudMaps.newExtraMap();
                        extraMap2.put(ExtraKey.PREVIOUS_COMMAND, extraMap.get(ExtraKey.PREVIOUS_COMMAND));
                        extraMap2.put(ExtraKey.GAME_CONFIGURATION, extraMap.get(ExtraKey.GAME_CONFIGURATION));
                        extraMap2.put(ExtraKey.HOST, extraMap.get(ExtraKey.HOST));
                        extraMap2.put(ExtraKey.GUEST, extraMap.get(ExtraKey.GUEST));
                        extraMap2.put(ExtraKey.CONTENT, extraMap.get(ExtraKey.CONTENT));
                        final Request request2 = Request.create().withCommand(Command.GOTO_PAGE_REPLAY_MODE).withExtra(extraMap2);
                        final Request request3 = request2.markUrgent();
                        this.commandController.enqueueRequest(request3);
                    }
                    break;
                    case HOME: {
                        this.commandController.clearPopups();
                        // The command to return to is taken from PREVIOUS_COMMAND in the incoming
                        // map, so HOME goes back to whatever screen the replay came from. If that
                        // key is absent, withCommand receives null.
                        final Request request2 = Request.create().withCommand((Command) extraMap.get(ExtraKey.PREVIOUS_COMMAND));
                        final Request request3 = request2.markUrgent();
                        this.commandController.enqueueRequest(request3);
                    }
                    break;
                }
            }
            break;

            case POPUP_ALERT: {
                switch (popupAction) {
                    case CLOSE: {
                        // With an alert type present, popups are not cleared here; any alert type
                        // other than the ad-consent one leaves the popup open and does nothing.
                        if (extraMap.containsKey(ExtraKey.POPUP_ALERT_TYPE)) {
                            final PopupAlertType popupAlertType = (PopupAlertType) extraMap.get(ExtraKey.POPUP_ALERT_TYPE);
                            switch (popupAlertType) {
                                case USER_DOES_NOT_CONSENT_SHOW_ADS: {
                                    // The app cannot run without ad consent, so it quits.
                                    Gdx.app.exit();
                                    System.exit(-1);
                                }
                                break;
                            }
                        }
                        else {
                            // Without an alert type, closing simply dismisses the popup.
                            this.commandController.clearPopups();
                        }
                    }
                    break;
                }
            }
            break;

            case POPUP_CHAT_VIEW: {
                switch (popupAction) {
                    case CLOSE: {
                        this.commandController.clearPopups();
                        // Popups are cleared and the socket controller is told to close the chat
                        // view, so both the overlay and the chat state are closed.
                        this.commandController.getSocketController().closeChatView();
                    }
                    break;
                }
            }
            break;

            case POPUP_CONFIRMATION: {
                // Read before the action switch because only YES and NO use it; a missing
                // confirmation type throws a NullPointerException only when YES or NO switches on
                // it, not on PAUSE.
                final PopupConfirmationType popupConfirmType = (PopupConfirmationType) extraMap.get(ExtraKey.POPUP_CONFIRMATION_TYPE);
                // Captured once so the NO and PAUSE branches test the same stage they later
                // refresh.
                final Group currentScreen = screens.getGameStage();
                switch (popupAction) {
                    case YES: {
                        // Every YES answer dismisses the confirmation before acting, including the
                        // ones that hand off to the store, billing or ads.
                        this.commandController.clearPopups();
                        switch (popupConfirmType) {
                            case UPDATE_APP_VERSION: {
                                commandController.getGameBoxApi().openStorePage();
                            }
                            break;

                            case AUTO_SEARCH_OPPONENT: {
                                final Request request4 = Request.create().withCommand(Command.IN_ROOM_HOST_AUTO_SEARCH_OPPONENT);
                                final Request request5 = request4.markUrgent();
                                this.commandController.enqueueRequest(request5);
                            }
                            break;

                            case ADS_REMOVAL: {
                                this.commandController.getGameBoxApi().purchaseAdsRemoval();
                            }
                            break;

                            case WATCH_REWARD_AD: {
                                this.commandController.getGameBoxApi().showRewardAd();
                            }
                            break;

                            case EXIST_ONLINE_MATCH: {
                                // The online ad counter is reset before the leave-room request is
                                // queued.
                                OnlineAdCounter.reset();
                                final Request request = Request.create().withCommand(Command.IN_ROOM_PLAYER_LEAVE_ROOM);
                                final Request request2 = request.markUrgent();
                                this.commandController.enqueueRequest(request2);
                            }
                            break;

                            case WARN_LOGIN_AS_GUEST: {
                                // The in-memory flag is cleared before saveSettings is called, so
                                // the save runs after the flag is already false.
                                AppConfig.warningGuest = false;
                                AppConfig.saveSettings(null, null, null, false, null);
                                // This map carries only ONLINE_LOGIN_TYPE into the lobby login
                                // request.
                                final Map<ExtraKey, Object> extraMap3 = HudMaps.newExtraMap();
                                extraMap3.put(ExtraKey.ONLINE_LOGIN_TYPE, 1);
                                final Request request4 = Request.create().withCommand(Command.IN_LOBBY_PLAYER_LOGIN).withExtra(extraMap3);
                                final Request request5 = request4.markUrgent();
                                this.commandController.enqueueRequest(request5);
                            }
                            break;

                            case INVITATION: {
                                final Map<? extends PopupKey, ?> map2 = (Map<? extends PopupKey, ?>) extraMap.get(ExtraKey.POPUP_EXTRA);
                                // SOURCE_EMAIL identifies who sent the invitation; the same value
                                // is passed on when accepting and, on the random-room path, as the
                                // host name.
                                final String s2 = (String) map2.get(PopupKey.SOURCE_EMAIL);
                                // Invitations sent by the player themselves are ignored.
                                if (!profileA.hasDisplayName() || !profileA.email.get().equals(s2)) {
                                    // The invitation is accepted on the socket before any join
                                    // request is queued.
                                    this.commandController.getSocketController().acceptInvitation(s2);

                                    // ROOM_ID is unboxed straight to long, so a null or non-Long
                                    // value in the popup map throws here, after the invitation was
                                    // already accepted.
                                    final long longValue = (long) map2.get(PopupKey.ROOM_ID);
                                    // A room id of 0 or more joins that room with the given
                                    // password. For example, ROOM_ID 42 sends "42" as
                                    // ONLINE_ROOM_ID. Any negative id takes the random-room path
                                    // instead.
                                    if(longValue > -1){
                                        final String s3 = (String) map2.get(PopupKey.ROOM_PASSWORD);
                                        final Map<ExtraKey, Object> extraMap4 = HudMaps.newExtraMap();
                                        extraMap4.put(ExtraKey.ONLINE_ROOM_ID, String.valueOf(longValue));
                                        extraMap4.put(ExtraKey.ONLINE_ROOM_PASSWORD, s3);
                                        final Request request4 = Request.create().withCommand(Command.IN_MENU_PLAYER_JOIN_ROOM_WITH_CREDENTIALS).withExtra(extraMap4);
                                        final Request request5 = request4.markUrgent();
                                        this.commandController.enqueueRequest(request5);
                                    }
                                    else{
                                        // With no room id, the sender is passed as host and the
                                        // local player's display name as guest for a random room
                                        // with a friend.
                                        final Map<ExtraKey, Object> extraMap5 = HudMaps.newExtraMap();
                                        extraMap5.put(ExtraKey.ONLINE_USER_NAME_HOST, s2);
                                        extraMap5.put(ExtraKey.ONLINE_USER_NAME_GUEST, profileA.displayName.get());
                                        final Request request6 = Request.create().withCommand(Command.IN_MENU_PLAYER_JOIN_RANDOM_ROOM_WITH_FRIEND).withExtra(extraMap5);
                                        final Request request7 = request6.markUrgent();
                                        this.commandController.enqueueRequest(request7);
                                    }
                                }
                            }
                            break;

                            case DELETE_ACCOUNT: {
                                final Request request5 = Request.create().withCommand(Command.IN_MENU_PLAYER_REQUEST_ACCOUNT_DELETION);
                                final Request request6 = request5.markUrgent();
                                this.commandController.enqueueRequest(request6);
                            }
                            break;

                            case RATE_US_ON_STORE: {
                                // Accepting writes -1 to the rate-us count, while declining below
                                // writes 0 and doubles the threshold.
                                AppConfig.setRateUsDisplayableCount(-1);
                                commandController.getGameBoxApi().openRating();
                            }
                            break;
                        }
                    }
                    break;

                    case NO: {
                        // Every NO answer dismisses the confirmation first; confirmation types
                        // without a case here do nothing more.
                        this.commandController.clearPopups();
                        switch (popupConfirmType) {
                            case WATCH_REWARD_AD: {
                                if (currentScreen instanceof MatchScreen) {
                                    // Refusing a reward ad resumes the match and then marks the
                                    // refusal, refreshing after each flag instead of once after
                                    // both.
                                    hudModel.setResume(true);
                                    ((Refreshable) currentScreen).refresh();
                                    hudModel.setRefusedWatchingRewardAds(true);
                                    ((Refreshable) currentScreen).refresh();
                                }
                            }
                            break;

                            case EXIST_ONLINE_MATCH: {
                                if (currentScreen instanceof OnlineGameScreen) {
                                    // Declining to leave an online match resumes it through
                                    // onlineState, mirroring the online PAUSE path.
                                    this.onlineState.setResumePending(true);
                                    ((Refreshable) currentScreen).refresh();
                                }
                            }
                            break;

                            case INVITATION: {
                                final Map<? extends PopupKey, ?> map3 = (Map<? extends PopupKey, ?>) extraMap.get(ExtraKey.POPUP_EXTRA);
                                final String s4 = (String) map3.get(PopupKey.SOURCE_EMAIL);
                                if (!profileA.hasDisplayName() || !profileA.email.get().equals(s4)) {
                                    // Declines go through the same self-invitation check as
                                    // accepts, so the player's own invitations are neither
                                    // accepted nor declined.
                                    this.commandController.getSocketController().declineInvitation(s4, (byte) 1);
                                }
                            }
                            break;

                            case RATE_US_ON_STORE: {
                                // Declining doubles the interval before the next rating prompt.
                                final int n = AppConfig.getRateUsDisplayableThreshold();
                                // For example, a threshold of 3 becomes 6 and the count restarts
                                // at 0. Doubling is plain int arithmetic, so a threshold above
                                // Integer.MAX_VALUE / 2 would wrap negative.
                                AppConfig.setRateUsDisplayableThreshold(n + n);
                                AppConfig.setRateUsDisplayableCount(0);
                            }
                            break;
                        }
                    }
                    break;

                    // PAUSE on a confirmation does not clear popups; it only pauses the match
                    // behind it. Online and offline screens use different flags.
                    case PAUSE: {
                        if (currentScreen instanceof OnlineGameScreen) {
                            this.onlineState.setPausePending(true);
                        }
                        else if (currentScreen instanceof MatchScreen) {
                            hudModel.setPause(true);
                        }
                        else {
                            // Returning before the refresh means the Refreshable cast below runs
                            // only on an OnlineGameScreen or a MatchScreen.
                            return;
                        }
                        ((Refreshable) currentScreen).refresh();
                    }
                    break;
                }
            }
            break;

            // A close on any of these popups falls through to the shared clear below.
            case POPUP_TERMS:
                switch (popupAction) {
                    case CLOSE:
                }
            case POPUP_POLICY:
                switch (popupAction) {
                    case CLOSE:
                }
            case POPUP_CHANGELOG:
                switch (popupAction) {
                    case CLOSE:
                }
            // For all four of these popup types, only CLOSE clears popups; any other action does
            // nothing.
            case POPUP_LEADERBOARD: {
                switch (popupAction) {
                    case CLOSE:
                        this.commandController.clearPopups();
                }
            }
            break;

            case POPUP_INVITATION: {
                switch (popupAction) {
                    case SELECT: {
                        this.commandController.clearPopups();
                        // POPUP_VALUE is cast to Invitation, so it must hold the chosen invitation
                        // when SELECT is pressed.
                        final Invitation invitation = (Invitation) extraMap.get(ExtraKey.POPUP_VALUE);
                        this.commandController.getSocketController().sendInvitation(invitation);
                    }
                    // SELECT returns right after sending, so it never reaches the CLOSE handling.
                    return;
                    case CLOSE:
                        this.commandController.clearPopups();
                }

                // Every POPUP_INVITATION action ends here with return, whatever the action was.
                return;
            }

            // Only CLOSE is handled; any other action on the match history popup does nothing.
            case POPUP_MATCH_HISTORY: {
                switch (popupAction) {
                    case CLOSE:
                        this.commandController.clearPopups();
                }
            }
            break;

            case POPUP_SETTING_LANGUAGES: {
                switch (popupAction) {
                    case SELECT: {
                        commandController.clearPopups();
                        // POPUP_VALUE holds the chosen language as a String and is passed as the
                        // last saveSettings argument, with the others left null.
                        final String popupValue = (String) extraMap.get(ExtraKey.POPUP_VALUE);
                        AppConfig.saveSettings(null, null, null, null, popupValue);
                        // The locale bundle is reloaded after saving, and the screen refresh comes
                        // last so it runs after the reload.
                        LocaleBundle.loadBundle();
                        refreshCurrentScreen();
                        // This break ends the action switch; the outer break below then ends the
                        // type switch.
                        break;
                    }
                    case CLOSE:
                        commandController.clearPopups();
                        break;
                    // Any action other than SELECT or CLOSE leaves the language popup open.
                    default:
                        break;
                }
                break;
            }
        }
    }
}
