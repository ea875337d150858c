/*
 * Runs the online popups by calling the restful controller reached through commands and turning
 * each outcome into a popup, an alert or a page request. Every public method first calls
 * showProgressing and returns nothing; backend results arrive only through the success and failure
 * callbacks passed along. connectToServer chains login and service-info requests and adds a
 * verification step first when no email and password are stored. signInWithGoogle gets a Firebase
 * user, stores its id token and logs in with that token. The avatar and nickname changes store the
 * returned value in SessionHolder, then request the online profile page.
 */
package app.hud.popup;

import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.configuration.hud.PopupConfirmationType;
import com.ixmeren.gamebox.configuration.hud.PopupKey;
import com.ixmeren.gamebox.configuration.hud.PopupType;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.network.restful.domain.dto.MatchLog;
import com.ixmeren.gamebox.network.restful.domain.dto.UserRankDto;

import app.main.MainScreen;
import app.request.Request;
import app.preferences.SessionStore;
import app.util2.DebugFlags;
import app.util2.HudMaps;
import functional.Callback;
import game.hud.base.BaseHudController;
import game.screen.HomeScreen;
import com.badlogic.gdx.Gdx;
import session.state.SessionHolder;

import java.util.List;
import java.util.Map;

import pl.mk5.gdx.fireapp.GdxFIRAuth;
import pl.mk5.gdx.fireapp.auth.GdxFirebaseUser;
import pl.mk5.gdx.fireapp.functional.BiConsumer;
import pl.mk5.gdx.fireapp.functional.Consumer;

/**
 * HUD controller for online popup flows.
 *
 * <p>This supplies login, avatar and nickname changes, leaderboard
 * retrieval, match history retrieval, and Firebase Google sign-in.</p>
 */
public final class OnlinePopupHandler extends BaseHudController {
    /**
     * Callback stored when the login panel is opened.
     */
    private Runnable pendingCallback;

    /**
     * Creates the online popup handler for the supplied screen.
     */
    public OnlinePopupHandler(CommandController commands, MainScreen screen) {
        // The base controller holds commands, which every method here uses to reach the backend
        // and the popups.
        super(commands, screen);
    }

    /**
     * Requests navigation to the online profile page.
     */
    private void gotoOnlineProfile() {
        // The continuable mark is set before the profile-page request is enqueued; changeNickname
        // repeats these two steps in the same order.
        commands.markContinuable();

        Request request = Request.create()
            .withCommand(Command.GOTO_PAGE_ONLINE_PROFILE);
        commands.enqueueRequest(request);
    }

    /**
     * Requests the leaderboard from the backend service.
     */
    public void showLeaderboard() {
        // The leaderboard passes true to showProgressing, while every other method here passes
        // false.
        commands.showProgressing(true);
        commands
            .getRestfulController()
            .fetchUserRanking(
                new Callback<Map<UserRankDto.Type, Object>>() {
                    @Override
                    public void accept(Map<UserRankDto.Type, Object> obj) {
                        // The ranking map is placed unchanged under CONTENT in a fresh popup map,
                        // and the leaderboard popup receives it.
                        Map<PopupKey, Object> params = HudMaps.newPopupMap();
                        params.put(PopupKey.CONTENT, obj);

                        commands.showPopup(
                            PopupType.POPUP_LEADERBOARD,
                            params
                        );
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        // On failure only an alert is shown; no retry is attempted and no popup
                        // opens.
                        commands.showSimpleAlert(
                            "popup_title_notification",
                            "popup_content_itCannotFetchOnlineLeaderboard"
                        );
                    }
                }
            );
    }

    /**
     * Requests the user's recent match history.
     */
    public void showMatchHistory() {
        commands.showProgressing(false);
        commands
            .getRestfulController()
            .fetchMatchHistory(
                new Callback<List<MatchLog>>() {
                    @Override
                    public void accept(List<MatchLog> obj) {
                        // The match list is passed as the popup content the same way the
                        // leaderboard map is.
                        Map<PopupKey, Object> params = HudMaps.newPopupMap();
                        params.put(PopupKey.CONTENT, obj);

                        commands.showPopup(
                            PopupType.POPUP_MATCH_HISTORY,
                            params
                        );
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        commands.showSimpleAlert(
                            "popup_title_notification",
                            "popup_content_itCannotFetchLastMatches"
                        );
                    }
                }
            );
    }

    /**
     * Connects to the backend service and loads the world list.
     *
     * @param onSuccess callback invoked after a successful connection flow.
     */
    public void connectToServer(final Runnable onSuccess) {
        commands.showProgressing(false);

        // Both values must be non-empty. For example, a stored email with an empty password takes
        // the verification branch below.
        final boolean hasCreds =
            !SessionStore.getEmail().isEmpty() &&
            !SessionStore.getPassword().isEmpty();

        // Saved credentials: login, then fetchServiceInfo, then onSuccess; onSuccess runs only after
        // both calls succeed.
        if (hasCreds) {
            // The login takes three callbacks: success, a failure that carries a reason string
            // (alerted with 6 and that string), and a failure without one (alerted with 7).
            commands
                .getRestfulController()
                .loginWithSavedCredentials(
                    new Runnable() {
                        @Override
                        public void run() {
                            commands
                                .getRestfulController()
                                .fetchServiceInfo(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // onSuccess runs from within the withStage callback,
                                            // and the HomeScreen that the callback receives is not
                                            // used.
                                            withStage(
                                                new Callback<HomeScreen>() {
                                                    @Override
                                                    public void accept(
                                                        HomeScreen root
                                                    ) {
                                                        onSuccess.run();
                                                    }
                                                }
                                            );
                                        }
                                    },
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // When the service info cannot be fetched, only this
                                            // alert is shown and onSuccess does not run.
                                            commands.showSimpleAlert(
                                                "popup_title_disconnection",
                                                "popup_content_itCannotFetchWorldService"
                                            );
                                        }
                                    }
                                );
                        }
                    },
                    new Callback<String>() {
                        @Override
                        public void accept(String obj) {
                            commands.showFormattedAlert(
                                "popup_title_disconnection",
                                "popup_content_itCannotLoginToTheServerWithHashAndReason",
                                6,
                                obj
                            );
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            commands.showFormattedAlert(
                                "popup_title_disconnection",
                                "popup_content_itCannotLoginToTheServer",
                                7
                            );
                        }
                    }
                );
        } else {
            // No saved credentials: register, then login, then fetchServiceInfo; here onSuccess is
            // called directly, not through withStage.
            commands
                .getRestfulController()
                .loginWithVerification(
                    new Runnable() {
                        @Override
                        public void run() {
                            // After verification succeeds, the flow continues with the same
                            // saved-credential login that the other branch uses.
                            commands
                                .getRestfulController()
                                .loginWithSavedCredentials(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            commands
                                                .getRestfulController()
                                                .fetchServiceInfo(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            onSuccess.run();
                                                        }
                                                    },
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            commands.showSimpleAlert(
                                                                "popup_title_disconnection",
                                                                "popup_content_itCannotFetchWorldService"
                                                            );
                                                        }
                                                    }
                                                );
                                        }
                                    },
                                    new Callback<String>() {
                                        @Override
                                        public void accept(String obj) {
                                            // Both failures of this inner login show the
                                            // outdated-version confirmation, whether or not a
                                            // reason string is given.
                                            commands.showConfirmationPopup(
                                                PopupConfirmationType.UPDATE_APP_VERSION,
                                                "popup_title_notification",
                                                "popup_confirmation_theAppVersionIsOutdatedPleaseUpdate"
                                            );
                                        }
                                    },
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            commands.showConfirmationPopup(
                                                PopupConfirmationType.UPDATE_APP_VERSION,
                                                "popup_title_notification",
                                                "popup_confirmation_theAppVersionIsOutdatedPleaseUpdate"
                                            );
                                        }
                                    }
                                );
                        }
                    },
                    new Callback<String>() {
                        @Override
                        public void accept(String obj) {
                            // A verification failure that carries a string also leads to the
                            // outdated-version confirmation, and the string itself is not shown.
                            commands.showConfirmationPopup(
                                PopupConfirmationType.UPDATE_APP_VERSION,
                                "popup_title_notification",
                                "popup_confirmation_theAppVersionIsOutdatedPleaseUpdate"
                            );
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            // Only a verification failure without a string shows the login alert,
                            // formatted with 4.
                            commands.showFormattedAlert(
                                "popup_title_disconnection",
                                "popup_content_itCannotLoginToTheServer",
                                4
                            );
                        }
                    }
                );
        }
    }

    /**
     * Opens the login panel and stores the given callback.
     *
     * @param callback callback to keep.
     */
    public void openLoginPanel(Runnable callback) {
        commands.showProgressing(false);
        // The platform login panel is requested first; the callback is only kept in
        // pendingCallback and is not run by this method.
        commands.getGameBoxApi().showLogin();
        pendingCallback = callback;
    }

    /**
     * Starts Google sign-in and connects to the backend service.
     *
     * @param onSuccess next callback to run after successful login and
     *                  world-list retrieval.
     */
    public void signInWithGoogle(final Runnable onSuccess) {
        commands.showProgressing(false);

        final Consumer<GdxFirebaseUser> signIn = new Consumer<GdxFirebaseUser>() {
            @Override
            public void accept(GdxFirebaseUser u) {
                // The Firebase id token is saved before the backend login, so it stays stored even
                // if loginWithToken or fetchServiceInfo then fails.
                SessionStore.saveFirebaseLogin(
                    u.getUserInfo().getIdToken()
                );

                commands
                    .getRestfulController()
                    .loginWithToken(
                        new Runnable() {
                            @Override
                            public void run() {
                                commands
                                    .getRestfulController()
                                    .fetchServiceInfo(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                // onSuccess runs only after both the token login and
                                                // the service-info fetch have succeeded.
                                                onSuccess.run();
                                            }
                                        },
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                // Each failure after Firebase sign-in signs out of
                                                // Google before alerting, so a later call starts
                                                // from a signed-out state.
                                                GdxFIRAuth.inst().google().signOut();
                                                commands.showSimpleAlert(
                                                    "popup_title_disconnection",
                                                    "popup_content_itCannotFetchWorldService"
                                                );
                                            }
                                        }
                                    );
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                GdxFIRAuth.inst().google().signOut();
                                // A failed token login shows the login alert formatted with 8,
                                // after the sign-out above.
                                commands.showFormattedAlert(
                                    "popup_title_disconnection",
                                    "popup_content_itCannotLoginToTheServer",
                                    8
                                );
                            }
                        }
                    );
            }
        };

        final BiConsumer<String, Throwable> consumer = new BiConsumer<String, Throwable>() {
            @Override
            public void accept(String t, Throwable u) {
                // The exception is logged only when debug flags are on; string concatenation
                // prints "null" for a throwable without a message.
                if (DebugFlags.isEnabled()) {
                    Gdx.app.log("GG LOGIN", "Exception " + u.getMessage());
                }

                GdxFIRAuth.inst().google().signOut();
                // The alert shows the throwable's message as the reason, and the first argument,
                // t, is not used.
                commands.showFormattedAlert(
                    "popup_title_disconnection",
                    "popup_content_itCannotLoginToTheServerDueToReason",
                    u.getMessage()
                );
            }
        };

        // The sign-in promise runs signIn on success and the BiConsumer on failure; the calls that
        // follow happen asynchronously in those handlers.
        GdxFIRAuth
            .inst()
            .google()
            .signIn()
            .then(signIn)
            .fail(consumer);
    }

    /**
     * Changes the online avatar and opens the profile page.
     *
     * @param avatarIndex chosen avatar, 1 to 12.
     */
    public void changeAvatar(final int avatarIndex) {
        commands.showProgressing(false);
        // avatarIndex is passed unchanged; the 1 to 12 range in the parameter doc is not checked
        // in this method.
        commands
            .getRestfulController()
            .changeAvatar(
                avatarIndex,
                new Callback<String>() {
                    @Override
                    public void accept(String obj) {
                        // The returned avatar URL is kept for the profile before navigating to
                        // the profile page.
                        SessionHolder.avatarUrl = obj;
                        gotoOnlineProfile();
                    }
                },
                new Callback<String>() {
                    // A failure with a string shows that text as custom content under the red
                    // notification title.
                    @Override
                    public void accept(String obj) {
                        commands.showFormattedAlert(
                            "popup_title_notification_red",
                            "custom_content",
                            obj
                        );
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        // A failure without a string falls back to a generic internal-error alert.
                        commands.showSimpleAlert(
                            "popup_title_error",
                            "popup_content_internalSystemError"
                        );
                    }
                }
            );
    }

    /**
     * Changes the online nickname and opens the profile page.
     *
     * @param nickname requested nickname.
     */
    public void changeNickname(String nickname) {
        commands.showProgressing(false);
        // The callbacks follow the same three-way pattern as changeAvatar: stored value and
        // profile navigation, custom-content alert, internal-error alert.
        commands
            .getRestfulController()
            .changeName(
                nickname,
                new Callback<String>() {
                    @Override
                    public void accept(String obj) {
                        // The returned name is kept for the profile before the profile
                        // navigation is enqueued.
                        SessionHolder.displayName = obj;

                        // These two steps match gotoOnlineProfile, written out inline.
                        commands.markContinuable();

                        Request request = Request.create()
                            .withCommand(
                                Command.GOTO_PAGE_ONLINE_PROFILE
                            );
                        commands.enqueueRequest(request);
                    }
                },
                new Callback<String>() {
                    @Override
                    public void accept(String obj) {
                        commands.showFormattedAlert(
                            "popup_title_notification_red",
                            "custom_content",
                            obj
                        );
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        commands.showSimpleAlert(
                            "popup_title_error",
                            "popup_content_internalSystemError"
                        );
                    }
                }
            );
    }
}
