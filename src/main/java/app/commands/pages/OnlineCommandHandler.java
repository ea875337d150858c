/*
 * Turns online HUD commands into server requests, page changes and popups. handleCommand is the
 * only public entry point. It switches on the request's Command, and for most online actions it
 * wraps the work in a Runnable given to runWhenConnected, which runs it only while the shared
 * NetworkClient is flagged open. Network actions mostly show a progress indicator, submit a short
 * code with its arguments, and dismiss popups in the reply callback. Page moves write the tab and
 * widget targets into session and onlineState and then refresh the HomeScreen. Login runs through
 * createLoginCallback, which chains the connects and sets the open flag only at the very end;
 * logoutThenRun undoes that state locally.
 */
package app.commands.pages;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.graphics.Color;
import com.ixmeren.gamebox.configuration.Platform;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.configuration.hud.ExtraKey;
import com.ixmeren.gamebox.configuration.hud.HomeTabType;
import com.ixmeren.gamebox.configuration.hud.PopupConfirmationType;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.ixmeren.gamebox.network.restful.domain.dto.UserConnectionDto;
import com.nordebex.common.data.zero.ZeroArray;

import app.main.MainScreen;
import app.assets.LocaleBundle;
import game.hud.base.BaseHudController;
import functional.Callback;
import app.config.ConfigHolder;
import app.config.GameConfiguration;
import com.badlogic.gdx.Gdx;
import app.config3.GameConfig;
import codec.ByteArrayDecoder;
import app.network.NetworkClient;
import app.preferences.SessionStore;
import app.request.Request;
import game.screen.HomeScreen;
import game.screen.MatchScreen;
import game.screen.OnlineGameScreen;
import game.screen.ReplayGameScreen;
import app.config2.AppConfig;
import session.state.SessionHolder;
import app.util2.HudMaps;
import app.util2.ItemLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pl.mk5.gdx.fireapp.GdxFIRAuth;

/**
 * All state read here apart from connection is inherited from BaseHudController. commands drives
 * popups, progress and queued requests. screens gives the current stage. session and onlineState
 * hold the tab and widget to show. profileA carries the roomOwner flag, and profileB's display
 * name and ready flag stand for the opponent.
 */
public class OnlineCommandHandler extends BaseHudController {

    /**
     * The single NetworkClient used for the HTTP connect, request/reply calls, raw socket frames,
     * WebSocket and datagram. Its open flag gates most commands through runWhenConnected. It is
     * set true only at the end of a successful login chain, and set false by logoutThenRun and
     * requestAccountDeletion.
     */
    private final NetworkClient connection;

    public OnlineCommandHandler(CommandController commandController, MainScreen base) {
        super(commandController, base);
        // Taken once from the command controller's socket controller, so this handler and the
        // controller act on the same client and see the same open flag.
        this.connection = commandController.getSocketController();
    }

    private void logoutPlayer() {
        // With the connection closed, nothing is sent and the command is only marked continuable.
        if (!connection.isOpen()) {
            commands.markContinuable();
            return;
        }

        commands.showProgressing(true);
        // logoutThenRun does the local teardown and then runs this runnable at once, without
        // waiting for the server reply. The runnable clears the stored login method, which the
        // automatic-login command reads back, then drops all popups and moves to the login page.
        logoutThenRun(new Runnable() {
            @Override
            public void run() {
                SessionStore.clearLoginMethod();
                OnlineCommandHandler.this.commands.clearPopups();
                OnlineCommandHandler.this.gotoLogin();
            }
        });
    }

    /**
     * GAME_ID must hold a boxed Short, because casting Object to short unboxes: a missing key
     * throws NullPointerException and an Integer throws ClassCastException. submitSync takes 2002
     * ahead of the callback and sends 2001 and the game id as trailing arguments; the reply only
     * dismisses popups.
     */
    private void joinQuickRoom(Map<ExtraKey, Object> map) {
        short gameId = (short) map.get(ExtraKey.GAME_ID);
        commands.showProgressing(true);
        connection.submitSync((short) 2002, new Callback<ZeroArray>() {
            @Override
            public void accept(ZeroArray data) {
                OnlineCommandHandler.this.commands.dismissPopups();
            }
        }, (short) 2001, gameId);
    }

    private void requestAccountDeletion() {
        // Sends 9998 and ignores the reply; the local steps below run right after the submit call,
        // not inside its callback. Android also signs out of Google through Firebase, and both
        // mobile platforms mark the command continuable. Then the connection is flagged closed,
        // the whole stored login is cleared and the login page is shown.
        connection.submitSync((short) 9998, new Callback<ZeroArray>() {
            @Override
            public void accept(ZeroArray data) {
            }
        }, (short) 9998);
        if (GameConfig.isAndroid()) {
            commands.markContinuable();
            GdxFIRAuth.inst().google().signOut();
        } else if (GameConfig.isIOS()) {
            commands.markContinuable();
        }
        connection.setOpen(false);
        SessionStore.clearLogin();
        gotoLogin();
    }

    /**
     * The avatar, name, history and leaderboard requests go straight to the static
     * MainScreen.adManager. None of them uses connection or raises a progress indicator here.
     */
    private void requestChangeAvatar(int avatarIndex) {
        MainScreen.adManager.changeAvatar(avatarIndex);
    }

    private void requestChangeName(String newDisplayName) {
        MainScreen.adManager.changeNickname(newDisplayName);
    }

    private void requestHistory() {
        MainScreen.adManager.showMatchHistory();
    }

    private void requestLeaderboard() {
        MainScreen.adManager.showLeaderboard();
    }

    /**
     * Sends 1007 with false, where gotoSearchingOpponent sends 1007 with true. On the reply,
     * popups are dismissed and the menu is shown, which also sets SessionStore.active to false.
     */
    private void stopSearchingOpponent() {
        commands.showProgressing(true);
        connection.submitSync((short) 1007, new Callback<ZeroArray>() {
            @Override
            public void accept(ZeroArray data) {
                OnlineCommandHandler.this.commands.dismissPopups();
                OnlineCommandHandler.this.gotoMenu();
            }
        }, (short) 1007, false);
    }

    private void guestReadyForMatch() {
        // The room owner is not a guest: no request is sent and the command is only marked
        // continuable.
        if (profileA.roomOwner.get() == true) {
            commands.markContinuable();
            return;
        }
        commands.showProgressing(true);
        // Only the code 2004 is sent, with no further arguments; the reply only dismisses popups.
        connection.submitSyncWithCallback(new Callback<ZeroArray>() {
            @Override
            public void accept(ZeroArray data) {
                OnlineCommandHandler.this.commands.dismissPopups();
            }
        }, (short) 2004);
    }

    private void guestSearchAnotherMatch() {
        // The same owner check as the ready request applies before searching for another match.
        if (profileA.roomOwner.get() == true) {
            commands.markContinuable();
            return;
        }
        commands.showProgressing(true);
        // Same shape as the ready request, with code 2006.
        connection.submitSyncWithCallback(new Callback<ZeroArray>() {
            @Override
            public void accept(ZeroArray data) {
                OnlineCommandHandler.this.commands.dismissPopups();
            }
        }, (short) 2006);
    }

    private void hostAutoSearchOpponent() {
        commands.showProgressing(true);
        connection.submitSyncWithCallback(new Callback<ZeroArray>() {
            @Override
            public void accept(ZeroArray data) {
                OnlineCommandHandler.this.commands.dismissPopups();
                // After the 2014 reply it queues a new request carrying the command that
                // handleCommand maps to gotoSearchingOpponent, rather than calling that method
                // directly.
                Request request = Request.create().withCommand(Command.GOTO_PAGE_ONLINE_SEARCHING_OPPONENT);
                OnlineCommandHandler.this.commands.enqueueRequest(request);
            }
        }, (short) 2014);
    }

    @SuppressWarnings("DataFlowIssue")
    private void hostChangeGameInRoom(Map<ExtraKey, Object> map) {
        // The selected id must be a boxed Short. The value -1 means no game was picked, and only
        // an alert is shown. Example: with the room on game 4, picking 4 just reopens the in-room
        // page without a request, while picking 7 sends 2007 with 7.
        short gameId = (short) map.get(ExtraKey.ONLINE_CREATE_ROOM_GAME_ID);

        if (gameId == -1) {
            showMessage("popup_title_alert", "popup_content_pleaseSelectYourDesiredGame");
            return;
        }
        if (gameId == onlineState.getRoomInfo().gameId) {
            showInRoomPage();
            return;
        }

        commands.showProgressing(true);
        connection.submitSyncWithCallback(new Callback<ZeroArray>() {
            @Override
            public void accept(ZeroArray data) {
                OnlineCommandHandler.this.commands.dismissPopups();
            }
        }, (short) 2007, gameId);
    }

    /**
     * Thin alias for gotoInRoom, used when the chosen game equals the room's current game.
     */
    private void showInRoomPage() {
        gotoInRoom();
    }

    /**
     * A kick request is sent only when the player owns the room and an opponent is present. In
     * every other case the command is just marked continuable.
     */
    private void hostKickGuestBeforeMatch() {
        if (profileA.roomOwner.get() == true && profileB.hasDisplayName()) {
            commands.showProgressing(true);
            connection.submitSyncWithCallback(new Callback<ZeroArray>() {
                @Override
                public void accept(ZeroArray data) {
                    OnlineCommandHandler.this.commands.dismissPopups();
                }
            }, (short) 2005);
            return;
        }
        commands.markContinuable();
    }

    /**
     * Needs an opponent who is ready. With no opponent the command is only marked continuable;
     * with an opponent who is not ready, an alert is shown. Unlike the other room requests, no
     * progress indicator is raised, and the 3000 reply clears popups rather than dismissing them.
     */
    private void hostStartMatch() {
        if (!profileB.hasDisplayName()) {
            commands.markContinuable();
            return;
        }
        if (!profileB.ready.get()) {
            showMessage("popup_title_alert", "popup_content_theOpponentNeedToBeReady");
            return;
        }
        connection.submitSyncWithCallback(new Callback<ZeroArray>() {
            @Override
            public void accept(ZeroArray
                                       data) {
                OnlineCommandHandler.this.commands.clearPopups();
            }
        }, (short) 3000);
    }

    /**
     * Sends 2003 with false; the reply only dismisses popups.
     */
    private void leaveRoom() {
        commands.showProgressing(true);
        connection.submitSyncWithCallback(new Callback<ZeroArray>() {
            @Override
            public void accept(ZeroArray data) {
                OnlineCommandHandler.this.commands.dismissPopups();
            }
        }, (short) 2003, false);
    }

    private void sendRoomEmoji(byte emojiId) {
        // A frame with no reply callback: a short code followed by the emoji byte, for example
        // 2012 then 5. sendEmojiFromMap builds the same frame with 3002 for in-game emojis.
        connection.sendSocket(ByteArrayDecoder.newZeroArray().putShort((short) 2012).putByte(emojiId));
    }

    private void refreshLocalHome() {
        // Acts only when the current stage is a HomeScreen, bound by pattern matching; any other
        // stage is left alone. It calls run2, whereas refreshHome calls refresh.
        com.badlogic.gdx.scenes.scene2d.Group scr = screens.getGameStage();
        if (scr instanceof HomeScreen home)
            home.run2();
    }

    /**
     * Local logout shared by logoutPlayer and the relogin path of loginPlayer. Code 9999 is sent
     * and its reply ignored; everything after it runs immediately. Session data, the local profile
     * and the open flag are all reset before the runnable runs, so a login started from the
     * runnable begins from a closed connection and only the login chain sets the flag true again.
     */
    private void logoutThenRun(Runnable runnable) {
        connection.submitSyncWithCallback(new Callback<ZeroArray>() {
            @Override
            public void accept(ZeroArray data) {
            }
        }, (short) 9999);
        // Android signs out of Google through Firebase. Android and iOS both mark the command
        // continuable; other platforms do neither.
        if (GameConfig.isAndroid()) {
            commands.markContinuable();
            GdxFIRAuth.inst().google().signOut();
        } else if (GameConfig.isIOS()) {
            commands.markContinuable();
        }
        SessionHolder.clear();
        profileA.reset();
        connection.setOpen(false);
        runnable.run();
    }

    /**
     * Target for PRELOAD_REMOTE_RESOURCES_FROM_SERVER, so that command is accepted and has no
     * effect here.
     */
    private void doNothing() {
    }

    /**
     * Gate for most online commands. When the connection is not flagged open, the runnable is
     * dropped, not queued: the player sees the disconnection popup and is sent to the login page.
     * Otherwise the runnable runs at once on the caller's thread.
     */
    private void runWhenConnected(Runnable newRunnable) {
        if (!connection.isOpen()) {
            showDisconnection();
            gotoLogin();
            return;
        }
        newRunnable.run();
    }

    private void refreshGameOnline() {
        // Like refreshHome, but for the online game screen; with any other stage it does nothing.
        com.badlogic.gdx.scenes.scene2d.Group scr = screens.getGameStage();
        if (scr instanceof OnlineGameScreen online)
            online.refresh();
    }

    private void refreshHome() {
        com.badlogic.gdx.scenes.scene2d.Group scr = screens.getGameStage();
        if (scr instanceof HomeScreen home)
            home.refresh();
    }

    private void showDisconnection() {
        // A notification text stored in onlineState is shown once through the custom_content
        // format and then cleared, so the next disconnection falls back to the generic message.
        if (onlineState.getNotification() != null) {
            showFormatted("popup_title_disconnection", "custom_content", onlineState.getNotification());
            onlineState.setNotification(null);
        } else
            showMessage("popup_title_disconnection", "popup_content_itGotDisconnectedFromServer");
    }

    private void gotoChangeAvatar() {
        // Each widget-setting goto method follows the same steps. Through withStage it gets the
        // HomeScreen, selects the GAME_ONLINE tab, sets the online widget, then refreshes the home
        // screen. Both targets are written before refresh is called.
        withStage(new Callback<HomeScreen>() {
            @Override
            public void accept(HomeScreen home) {
                session.setPageToGo(HomeTabType.GAME_ONLINE);
                onlineState.setWidgetToGo(OnlinePageState.Widget.CHANGE_USER_AVATAR);
                home.refresh();
            }
        });
    }

    private void gotoChangeName() {
        withStage(new Callback<HomeScreen>() {
            @Override
            public void accept(HomeScreen home) {
                session.setPageToGo(HomeTabType.GAME_ONLINE);
                onlineState.setWidgetToGo(OnlinePageState.Widget.CHANGE_USER_NAME);
                home.refresh();
            }
        });
    }

    private void gotoCommunity() {
        // Sends 1005 first and changes page only when the reply arrives. gotoProfile sends the
        // same code and differs only in the widget it opens.
        commands.showProgressing(true);
        connection.submitSyncWithCallback(new Callback<ZeroArray>() {
            @Override
            public void accept(ZeroArray data) {
                // Gdx.app.postRunnable moves the popup and scene work onto the libGDX render
                // thread, where scene2d changes belong, so the page change does not depend on
                // which thread delivers the reply.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.commands.dismissPopups();
                        OnlineCommandHandler.this.withStage(new Callback<HomeScreen>() {
                            @Override
                            public void accept(HomeScreen home) {
                                session.setPageToGo(HomeTabType.GAME_ONLINE);
                                onlineState.setWidgetToGo(OnlinePageState.Widget.COMMUNITY);
                                home.refresh();
                            }
                        });
                    }
                });
            }
        }, (short)
                1005);
    }

    private void gotoCreateRoom() {
        withStage(new Callback<HomeScreen>() {
            @Override
            public void accept(HomeScreen home) {
                session.setPageToGo(HomeTabType.GAME_ONLINE);
                onlineState.setWidgetToGo(OnlinePageState.Widget.CREATE_ROOM);
                home.refresh();
            }
        });
    }

    private void gotoInRoom() {
        withStage(new Callback<HomeScreen>() {
            @Override
            public void accept(HomeScreen home) {
                session.setPageToGo(HomeTabType.GAME_ONLINE);
                onlineState.setWidgetToGo(OnlinePageState.Widget.IN_ROOM);
                home.refresh();
            }
        });
    }

    private void gotoJoinRoom() {
        withStage(new Callback<HomeScreen>() {
            @Override
            public void accept(HomeScreen home) {
                session.setPageToGo(HomeTabType.GAME_ONLINE);
                onlineState.setWidgetToGo(OnlinePageState.Widget.JOIN_ROOM);
                home.refresh();
            }
        });
    }

    /**
     * Fallback page used by runWhenConnected, logout, account deletion and a failed login on the
     * online tab.
     */
    private void gotoLogin() {
        withStage(new Callback<HomeScreen>() {
            @Override
            public void accept(HomeScreen home) {
                session.setPageToGo(HomeTabType.GAME_ONLINE);
                onlineState.setWidgetToGo(OnlinePageState.Widget.LOGIN);
                home.refresh();
            }
        });
    }

    private void gotoMenu() {
        // Resets SessionStore.active before showing the menu. stopSearchingOpponent and a
        // completed login both end here.
        SessionStore.active = false;
        withStage(new Callback<HomeScreen>() {
            @Override
            public void accept(HomeScreen home) {
                session.setPageToGo(HomeTabType.GAME_ONLINE);
                onlineState.setWidgetToGo(OnlinePageState.Widget.MENU);
                home.refresh();
            }
        });
    }

    private void gotoProfile() {
        commands.showProgressing(true);
        connection.submitSyncWithCallback(new Callback<ZeroArray>() {
            @Override
            public void accept(ZeroArray data) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.commands.dismissPopups();
                        OnlineCommandHandler.this.withStage(new Callback<HomeScreen>() {
                            @Override
                            public void accept(HomeScreen home) {
                                session.setPageToGo(HomeTabType.GAME_ONLINE);
                                onlineState.setWidgetToGo(OnlinePageState.Widget.PROFILE);
                                home.refresh();
                            }
                        });
                    }
                });
            }
        }, (short)
                1005);
    }

    private void gotoProfileSetting() {
        withStage(new Callback<HomeScreen>() {
            @Override
            public void accept(HomeScreen home) {
                session.setPageToGo(HomeTabType.GAME_ONLINE);
                onlineState.setWidgetToGo(OnlinePageState.Widget.PROFILE_SETTING);
                home.refresh();
            }
        });
    }

    private void gotoQuickPlay() {
        // Same request-then-page shape as gotoCommunity, with code 1001 and the QUICK_PLAY widget.
        commands.showProgressing(true);
        connection.submitSyncWithCallback(new Callback<ZeroArray>() {
            @Override
            public void accept(ZeroArray data) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.commands.dismissPopups();
                        OnlineCommandHandler.this.withStage(new Callback<HomeScreen>() {
                            @Override
                            public void accept(HomeScreen home) {
                                session.setPageToGo(HomeTabType.GAME_ONLINE);
                                onlineState.setWidgetToGo(OnlinePageState.Widget.QUICK_PLAY);
                                home.refresh();
                            }
                        });
                    }
                });
            }
        }, (short)
                1001);
    }

    private void gotoRoomSetting() {
        withStage(new Callback<HomeScreen>() {
            @Override
            public void accept(HomeScreen home) {
                session.setPageToGo(HomeTabType.GAME_ONLINE);
                onlineState.setWidgetToGo(OnlinePageState.Widget.ROOM_SETTING);
                home.refresh();
            }
        });
    }

    private void gotoSearchingOpponent() {
        commands.showProgressing(true);
        // Sends 1007 with true and opens the searching page on the reply. stopSearchingOpponent
        // sends the same code with false.
        connection.submitSyncWithCallback(new Callback<ZeroArray>() {
            @Override
            public void accept(ZeroArray data) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.commands.dismissPopups();
                        OnlineCommandHandler.this.withStage(new Callback<HomeScreen>() {
                            @Override
                            public void accept(HomeScreen home) {
                                session.setPageToGo(HomeTabType.GAME_ONLINE);
                                onlineState.setWidgetToGo(OnlinePageState.Widget.SEARCHING_OPPONENT);
                                home.refresh();
                            }
                        });
                    }
                });
            }
        }, (short)
                1007, true);
    }

    private void gotoGame() {
        // Needs the game configuration already stored in onlineState. Without it, an alert is
        // shown and no screen is created.
        GameConfiguration config = onlineState.getGameConfiguration();
        if (null == config) {
            showMessage("popup_title_alert", "popup_content_itCannotStartGame");
            return;
        }
        OnlineGameScreen gameSc = new OnlineGameScreen();
        // Color.valueOf parses a hex string such as 336699 or #336699ff; alpha is opaque when only
        // six digits are given.
        screens.attachWidget(gameSc, Color.valueOf(config.backgroundColor));
    }

    private void startReplay(Map<ExtraKey, Object> map) {
        // Only the configuration is checked for null. The previous command, host, guest and
        // content are cast from the extras and passed to ReplayGameScreen as they are, null
        // included. The List<ZeroArray> cast is unchecked, so a wrong element type only fails when
        // the elements are read.
        Object gameDataG = map.get(ExtraKey.GAME_CONFIGURATION);
        if (null == gameDataG) {
            showMessage("popup_title_alert", "popup_content_itCannotStartGame");
            return;
        }
        GameConfiguration gameData = (GameConfiguration) gameDataG;

        Command previousCommand = (Command) map.get(ExtraKey.PREVIOUS_COMMAND);
        UserConnectionDto host = (UserConnectionDto) map.get(ExtraKey.HOST);
        UserConnectionDto guest = (UserConnectionDto) map.get(ExtraKey.GUEST);
        List<ZeroArray> content = (List<ZeroArray>) map.get(ExtraKey.CONTENT);
        ReplayGameScreen gameSc = new ReplayGameScreen(previousCommand, gameData, host, guest, content);
        screens.attachWidget(gameSc, Color.valueOf(gameData.backgroundColor));
    }

    /**
     * Builds the step that runs after a platform sign-in or guest connect finishes. The chain is:
     * version check, HTTP connect to the world service, the 1000 login request, then WebSocket and
     * datagram connects. Only when the datagram connect calls back is the connection flagged open
     * and the menu shown.
     */
    private Runnable createLoginCallback() {
        return new Runnable() {
            @Override
            public void run() {
                // A server minimum version above the installed versionCode stops the login with an
                // update prompt. Example: a minimum of 42 against versionCode 40 shows the prompt
                // and connects nothing, while 40 against 40 continues.
                if (SessionStore.getWorldServiceMinClientVersion() > ConfigHolder.version.versionCode) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            OnlineCommandHandler.this.commands.showConfirmationPopup(PopupConfirmationType.UPDATE_APP_VERSION, "popup_title_notification",
                                    "popup_confirmation_theAppVersionIsOutdatedPleaseUpdate");
                        }
                    });
                    return;
                }
                // connectHttp takes the world-service address and port, a runnable for success and
                // a callback for failure. Everything inside the first runnable happens only after
                // a successful connect.
                connection.connectHttp(SessionStore.getWorldServiceIp(), SessionStore.getWorldServicePort(), new Runnable() {
                    @Override
                    public void run() {
                        // disconnect is given a callback before the login request is sent. When
                        // that callback reports false, a player on a MatchScreen only gets a
                        // toast. Anywhere else, popups are cleared, the disconnection popup is
                        // shown, and the login page opens when the home screen is on the online
                        // tab.
                        connection.disconnect(new Callback<Boolean>() {
                            @Override
                            public void accept(Boolean result) {
                                if (!result) {
                                    if (OnlineCommandHandler.this.screens.getGameStage() instanceof MatchScreen)
                                        OnlineCommandHandler.this.commands.showToastMessage("toast_content_itCannotLoginToTheServer");
                                    else {
                                        OnlineCommandHandler.this.commands.clearPopups();
                                        OnlineCommandHandler.this.showDisconnection();
                                        if (OnlineCommandHandler.this.screens.getGameStage() instanceof MatchScreen
                                                || OnlineCommandHandler.this.screens.getGameStage() instanceof HomeScreen && OnlineCommandHandler.this.session.getPageToGo() == HomeTabType.GAME_ONLINE)
                                            OnlineCommandHandler.this.gotoLogin();
                                    }
                                }
                            }
                        });
                        // The login request sends 1000 with the world-service data and the current
                        // platform id; the remaining connects start only from its reply.
                        connection.submitSyncWithCallback(new Callback<ZeroArray>() {
                            @Override
                            public void accept(ZeroArray data) {
                                // The unseen-message check is started without waiting for it; the
                                // connects below do not depend on its result, and a true result
                                // only shows an inbox notification.
                                commands.getRestfulController().checkUnseenMessages(new Callback<Boolean>() {
                                    @Override
                                    public void accept(Boolean result) {
                                        if (result) {
                                            OnlineCommandHandler.this.commands.showNotification(LocaleBundle.bundle.get("nomarkup_notification_new_msg_inbox"));
                                        }
                                    }
                                });
                                // connectWebSocket runs before the datagram connect, which reuses the
                                // same world-service IP and data together with the UDP port held
                                // in onlineState.
                                connection.connectWebSocket();
                                // connectDatagram gets the world-service IP, the UDP port kept in
                                // onlineState and the world data; its runnable is the last step of
                                // the login.
                                connection.connectDatagram(new Runnable() {
                                    @Override
                                    public void run() {
                                        Gdx.app.postRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                OnlineCommandHandler.this.commands.clearPopups();
                                                // The open flag is set only here, after every
                                                // connect, so commands gated by runWhenConnected
                                                // stay refused until login has fully finished.
                                                OnlineCommandHandler.this.connection.setOpen(true);
                                                OnlineCommandHandler.this.gotoMenu();
                                            }
                                        });
                                    }
                                }, SessionStore.getWorldServiceIp(), onlineState.getUdpPort(), SessionStore.getWorldServiceData());
                            }
                        }, (short)
                                1000, SessionStore.getWorldServiceData(), Platform.current().getId());
                    }
                }, new Callback<String>() {
                    @Override
                    public void accept(String errorId) {
                        // A failed HTTP connect clears popups and shows the disconnection popup;
                        // the open flag is not touched and no page change happens.
                        OnlineCommandHandler.this.commands.clearPopups();
                        OnlineCommandHandler.this.showDisconnection();
                    }
                });
            }
        };
    }

    private void sendEmojiFromMap(Map<ExtraKey, Object> map) {
        // SUBMIT_EMOJI must be a boxed Byte. Unlike the room emoji, this command is not gated by
        // runWhenConnected in handleCommand.
        byte emoji = (byte) map.get(ExtraKey.SUBMIT_EMOJI);
        connection.sendSocket(ByteArrayDecoder.newZeroArray().putShort((short)
                3002).putByte(emoji));
    }

    /**
     * Login types used here are 1, 2 and 3. Type 1 goes through the guest confirmation or a direct
     * connect, 2 is Google sign-in on Android, and 3 is the login panel on iOS. Other values do
     * nothing.
     */
    private void loginPlayer(Map<ExtraKey, Object> map) {
        // Check connection status
        if (connection.isOpen()) {
            // A login type is given: log out first, then log in with it
            if (map.containsKey(ExtraKey.ONLINE_LOGIN_TYPE)) {
                Runnable newRunnable;
                // ONLINE_LOGIN_TYPE must be a boxed Integer, since the cast unboxes. Only types 2
                // and 3 lead to a relogin; any other value returns from the default branch without
                // logging out.
                int method = (int)
                        map.get(ExtraKey.ONLINE_LOGIN_TYPE);
                switch (method) {
                    case 2 -> newRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (GameConfig.isAndroid())
                                MainScreen.adManager.signInWithGoogle(createLoginCallback());
                            else
                                commands.markContinuable();
                        }
                    };
                    case 3 -> newRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (GameConfig.isIOS())
                                MainScreen.adManager.openLoginPanel(createLoginCallback());
                            else
                                commands.markContinuable();
                        }
                    };
                    default -> {
                        return;
                    }
                }

                // The current session is torn down first, and the chosen sign-in then runs with a
                // fresh login callback.
                logoutThenRun(newRunnable);
                return;
            }
            // Already connected and no login type given: the player is simply sent to the menu.
            gotoMenu();
            return;
        }
        // From here on the connection is closed. The login type must be present, because a missing
        // key unboxes null and throws NullPointerException.
        int loginType = (int) (map.get(ExtraKey.ONLINE_LOGIN_TYPE));
        switch (loginType) {
            case 1 -> {
                // With AppConfig.warningGuest set, the guest login waits on a confirmation popup
                // whose text depends on the platform. Otherwise it connects at once through
                // adManager with the login callback.
                if (AppConfig.warningGuest)
                    commands.showConfirmationPopup(PopupConfirmationType.WARN_LOGIN_AS_GUEST, "popup_title_confirmation",
                            GameConfig.isAndroid() ? "popup_confirmation_itWarnGuestLoginFirstTimeAndroid"
                                    : "popup_confirmation_itWarnGuestLoginFirstTimeIos");
                else
                    MainScreen.adManager.connectToServer(createLoginCallback());
            }
            case 2 -> {
                if (GameConfig.isAndroid()) {
                    MainScreen.adManager.signInWithGoogle(createLoginCallback());
                    return;
                }
                // A type that does not match the platform, such as 2 on iOS, is not treated as an
                // error: the command is just marked continuable.
                commands.markContinuable();
            }
            case 3 -> {
                if (GameConfig.isIOS()) {
                    MainScreen.adManager.openLoginPanel(createLoginCallback());
                    return;
                }
                commands.markContinuable();
            }
            default -> {
            }
        }
    }

    @SuppressWarnings("DataFlowIssue")
    private void createRoom(Map<ExtraKey, Object> map) {
        // Does nothing when no game id is in the extras, and -1 shows an alert. The list always
        // starts with 2010 and the id, and the password is added whenever the key holds a non-null
        // value, so an empty string is still sent. Example: id 5 with password abc sends 2010, 5,
        // abc; id 5 without the key sends 2010, 5.
        if (map.containsKey(ExtraKey.ONLINE_CREATE_ROOM_GAME_ID)) {
            short gameId = (short) map.get(ExtraKey.ONLINE_CREATE_ROOM_GAME_ID);
            if (gameId == -1) {
                showMessage("popup_title_alert", "popup_content_pleaseSelectYourDesiredGame");
                return;
            }

            String password = null;
            if (map.containsKey(ExtraKey.ONLINE_ROOM_PASSWORD))
                password = (String) map.get(ExtraKey.ONLINE_ROOM_PASSWORD);

            List<Object> params = new ArrayList<>();
            params.add((short) 2010);
            params.add(gameId);
            if (password != null)
                params.add(password);

            commands.showProgressing(true);
            // params.toArray() is passed as the varargs array, so each list element becomes one
            // request argument.
            connection.submitSyncWithCallback(new Callback<ZeroArray>() {
                @Override
                public void accept(ZeroArray data) {
                    OnlineCommandHandler.this.commands.dismissPopups();
                }
            }, params.toArray());
        }
    }

    private void getInRoom() {
        // Only sets the in-room widget on onlineState. Unlike gotoInRoom, it neither selects the
        // online tab nor refreshes the home screen, and handleCommand calls it without the
        // connection gate.
        onlineState.setWidgetToGo(OnlinePageState.Widget.IN_ROOM);
    }

    private void joinRandomRoomWithFriend(Map<ExtraKey, Object> extra) {
        // Both names are read without checks and sent as they are after 2013, null included; the
        // reply only dismisses popups.
        String credentialHost = (String) extra.get(ExtraKey.ONLINE_USER_NAME_HOST);
        String credentialGuest = (String) extra.get(ExtraKey.ONLINE_USER_NAME_GUEST);

        commands.showProgressing(true);
        connection.submitSyncWithCallback(new Callback<ZeroArray>() {
            @Override
            public void accept(ZeroArray data) {
                OnlineCommandHandler.this.commands.dismissPopups();
            }
        }, (short)
                2013, credentialHost, credentialGuest);
    }

    /**
     * Two-step join. First, 2009 with the room id asks the server about the room, and its reply
     * decides whether 2008 is sent. A null or empty id is rejected locally with an alert before
     * any request.
     */
    private void joinRoomWithCredentials(Map<ExtraKey, Object> extra) {
        String roomId = (String) extra.get(ExtraKey.ONLINE_ROOM_ID);
        if (roomId == null || roomId.isEmpty()) {
            showMessage("popup_title_alert", "popup_content_pleaseSetRoomId");
            return;
        }

        commands.showProgressing(true);
        connection.submitSyncWithCallback(new Callback<ZeroArray>() {
            @Override
            public void accept(ZeroArray data) {
                Application app;
                Runnable newRunnable;
                // When data.has(1) is false the room id is treated as invalid. When it is true,
                // data.getShort(1) is looked up with ItemLookup.findItem. A missing config, or one that
                // is not active, shows the update prompt instead of joining.
                if (data.has(1)) {
                    GameConfiguration config = ItemLookup.findItem(data.getShort(1));
                    if (null != config && config.active) {
                        // The join list starts with 2008 and the room id and takes the password
                        // only when it is non-empty, unlike createRoom. Example: room R1 with an
                        // empty password sends 2008, R1; with password pw it sends 2008, R1, pw.
                        String password = (String) extra.get(ExtraKey.ONLINE_ROOM_PASSWORD);
                        List<Object> params = new ArrayList<>();
                        params.add((short) 2008);
                        params.add(roomId);
                        if (password != null && !password.isEmpty())
                            params.add(password);
                        // The second request and its progress indicator are posted to the render
                        // thread, and its own callback dismisses popups on the 2008 reply.
                        app = Gdx.app;
                        newRunnable = new Runnable() {
                            @Override
                            public void run() {
                                OnlineCommandHandler.this.commands.showProgressing(true);
                                connection.submitSyncWithCallback(new Callback<ZeroArray>() {
                                    @Override
                                    public void accept(ZeroArray data) {
                                        OnlineCommandHandler.this.commands.dismissPopups();
                                    }
                                }, params.toArray());
                            }
                        };
                        app.postRunnable(newRunnable);
                        return;
                    }
                    app = Gdx.app;
                    newRunnable = new Runnable() {
                        @Override
                        public void run() {
                            OnlineCommandHandler.this.commands.showConfirmationPopup(PopupConfirmationType.UPDATE_APP_VERSION, "popup_title_notification",
                                    "popup_confirmation_theGameIsNotAvailablePleaseUpdate");
                        }
                    };
                    app.postRunnable(newRunnable);
                    return;
                }
                app = Gdx.app;
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.showMessage("popup_title_alert", "popup_content_itCannotJoinRoomInvalidCredentials");
                    }
                };
                app.postRunnable(newRunnable);
            }
        }, (short)
                2009, roomId);
    }

    /**
     * Single entry point for online HUD commands. The cases run without the gate are preload, the
     * login page, toasts, announcements, alerts, the three scene refreshes, getting into the room,
     * both login commands and in-game emojis. Commands with no case have no effect, and a null
     * command makes the switch throw NullPointerException.
     */
    public void handleCommand(Request request) {
        Runnable newRunnable;
        Command currentCommand = request.getCommand();
        switch (currentCommand) {
            case PRELOAD_REMOTE_RESOURCES_FROM_SERVER -> doNothing();
            case GOTO_PAGE_ONLINE_LOGIN -> {
                // An urgent request only records LOGIN as the widget to show, without switching
                // tab or refreshing; break leaves the switch so gotoLogin is skipped.
                if (request.isUrgent()) {
                    onlineState.setWidgetToGo(OnlinePageState.Widget.LOGIN);
                    break;
                }
                gotoLogin();
            }
            case GOTO_PAGE_ONLINE_MENU -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.gotoMenu();
                    }
                };
                runWhenConnected(newRunnable);
            }
            case GOTO_PAGE_ONLINE_QUICK_PLAY -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.gotoQuickPlay();
                    }
                };
                runWhenConnected(newRunnable);
            }
            case GOTO_PAGE_ONLINE_CREATE_ROOM -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.gotoCreateRoom();
                    }
                };
                runWhenConnected(newRunnable);
            }
            case GOTO_PAGE_ONLINE_JOIN_ROOM -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.gotoJoinRoom();
                    }
                };
                runWhenConnected(newRunnable);
            }
            case GOTO_PAGE_ONLINE_PROFILE -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.gotoProfile();
                    }
                };
                runWhenConnected(newRunnable);
            }
            case GOTO_PAGE_ONLINE_COMMUNITY -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.gotoCommunity();
                    }
                };
                runWhenConnected(newRunnable);
            }
            case GOTO_PAGE_ONLINE_PROFILE_SETTING -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.gotoProfileSetting();
                    }
                };
                runWhenConnected(newRunnable);
            }
            case GOTO_PAGE_ONLINE_CHANGE_USER_NAME -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.gotoChangeName();
                    }
                };
                runWhenConnected(newRunnable);
            }
            case GOTO_PAGE_ONLINE_CHANGE_USER_AVATAR -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.gotoChangeAvatar();
                    }
                };
                runWhenConnected(newRunnable);
            }
            case GOTO_PAGE_ONLINE_IN_ROOM -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.gotoInRoom();
                    }
                };
                runWhenConnected(newRunnable);
            }
            case GOTO_PAGE_ONLINE_ROOM_SETTING -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.gotoRoomSetting();
                    }
                };
                runWhenConnected(newRunnable);
            }
            case GOTO_PAGE_ONLINE_SEARCHING_OPPONENT -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.gotoSearchingOpponent();
                    }
                };
                runWhenConnected(newRunnable);
            }
            case GOTO_PAGE_ONLINE_GAME -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.gotoGame();
                    }
                };
                runWhenConnected(newRunnable);
            }
            case GOTO_PAGE_REPLAY_MODE -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The extras are read inside the runnable, so they are only read once the
                        // connection check has passed.
                        OnlineCommandHandler.this.startReplay(request.getExtra());
                    }
                };
                runWhenConnected(newRunnable);
            }
            case SHOW_TOAST -> {
                Map<ExtraKey, Object> map = request.getExtra();
                String content = (String)
                        map.get(ExtraKey.TOAST_CONTENT);
                // The content is passed on as given. When a parameter array is present, the
                // formatted toast is used and break skips the plain one.
                if (map.containsKey(ExtraKey.TOAST_CONTENT_PARAMS)) {
                    Object[] params = (Object[]) map.get(ExtraKey.TOAST_CONTENT_PARAMS);
                    commands.showFormattedToast(content, params);
                    break;
                }
                commands.showToastMessage(content);
            }
            case SHOW_ANNOUNCEMENT -> {
                Map<ExtraKey, Object> unMap = request.getExtra();
                String content = (String)
                        unMap.get(ExtraKey.ANNOUNCEMENT_CONTENT);
                if (unMap.containsKey(ExtraKey.ANNOUNCEMENT_CONTENT_PARAMS)) {
                    Object[] params = (Object[]) unMap.get(ExtraKey.ANNOUNCEMENT_CONTENT_PARAMS);
                    commands.showToast(content, params);
                }
            }
            case SHOW_POPUP_ALERT -> {
                Map<ExtraKey, Object> unMap = request.getExtra();
                String title = (String)
                        unMap.get(ExtraKey.ALERT_TITLE);
                String content = (String)
                        unMap.get(ExtraKey.ALERT_CONTENT);
                // Title and content are used as given. When ALERT_CONTENT_PARAMS is present, the
                // content is formatted with that Object array and break skips the plain alert.
                if (unMap.containsKey(ExtraKey.ALERT_CONTENT_PARAMS)) {
                    Object[] params = (Object[]) unMap.get(ExtraKey.ALERT_CONTENT_PARAMS);
                    showFormatted(title, content, params);
                    break;
                }
                showMessage(title, content);
            }
            case REFRESH_SCENE_HOME -> refreshHome();
            case LOCAL_REFRESH_SCENE_HOME -> refreshLocalHome();
            case REFRESH_SCENE_GAME_ONLINE -> refreshGameOnline();
            case IN_MENU_PLAYER_QUICK_JOIN_ROOM -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.joinQuickRoom(request.getExtra());
                    }
                };
                runWhenConnected(newRunnable);
            }
            case IN_MENU_PLAYER_JOIN_ROOM_WITH_CREDENTIALS -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.joinRoomWithCredentials(request.getExtra());
                    }
                };
                runWhenConnected(newRunnable);
            }
            case IN_MENU_PLAYER_JOIN_RANDOM_ROOM_WITH_FRIEND -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.joinRandomRoomWithFriend(request.getExtra());
                    }
                };
                runWhenConnected(newRunnable);
            }
            case IN_MENU_PLAYER_GET_IN_ROOM -> getInRoom();
            case IN_MENU_PLAYER_CREATE_NEW_ROOM -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.createRoom(request.getExtra());
                    }
                };
                runWhenConnected(newRunnable);
            }
            case IN_MENU_PLAYER_REQUEST_LEADERBOARD -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.requestLeaderboard();
                    }
                };
                runWhenConnected(newRunnable);
            }
            case IN_MENU_PLAYER_REQUEST_HISTORY -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.requestHistory();
                    }
                };
                runWhenConnected(newRunnable);
            }
            case IN_MENU_PLAYER_REQUEST_CHANGE_NAME -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        String newName = (String)
                                request.getExtra().get(ExtraKey.ONLINE_USER_NAME);
                        OnlineCommandHandler.this.requestChangeName(newName);
                    }
                };
                runWhenConnected(newRunnable);
            }
            case IN_MENU_PLAYER_REQUEST_CHANGE_AVATAR -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // ONLINE_USER_AVATAR_INDEX must be a boxed Integer, since the cast
                        // unboxes.
                        int newIndex = (int)
                                request.getExtra().get(ExtraKey.ONLINE_USER_AVATAR_INDEX);
                        OnlineCommandHandler.this.requestChangeAvatar(newIndex);
                    }
                };
                runWhenConnected(newRunnable);
            }
            case IN_MENU_PLAYER_REQUEST_ACCOUNT_DELETION -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.requestAccountDeletion();
                    }
                };
                runWhenConnected(newRunnable);
            }
            case IN_MENU_PLAYER_STOP_SEARCHING_OPPONENT -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.stopSearchingOpponent();
                    }
                };
                runWhenConnected(newRunnable);
            }
            case IN_MENU_PLAYER_LOGOUT -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.logoutPlayer();
                    }
                };
                runWhenConnected(newRunnable);
            }
            case IN_LOBBY_PLAYER_LOGIN -> loginPlayer(request.getExtra());
            case IN_LOBBY_PLAYER_AUTOMATICALLY_LOGIN -> {
                // Builds new extras holding the login method stored in SessionStore and attaches
                // them with withExtra. The automatic login then takes the same loginPlayer path as
                // a manual one.
                Map<ExtraKey, Object> map = HudMaps.newExtraMap();
                map.put(ExtraKey.ONLINE_LOGIN_TYPE, SessionStore.getLoginMethod());
                request.withExtra(map);
                loginPlayer(request.getExtra());
            }
            case IN_ROOM_PLAYER_LEAVE_ROOM -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.leaveRoom();
                    }
                };
                runWhenConnected(newRunnable);
            }
            case IN_ROOM_GUEST_READY_FOR_MATCH -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.guestReadyForMatch();
                    }
                };
                runWhenConnected(newRunnable);
            }
            case IN_ROOM_PLAYER_SEND_EMOJI -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // SUBMIT_EMOJI must be a boxed Byte; the unboxing cast inside the runnable
                        // throws otherwise.
                        byte emojiId = (byte)
                                request.getExtra().get(ExtraKey.SUBMIT_EMOJI);
                        OnlineCommandHandler.this.sendRoomEmoji(emojiId);
                    }
                };
                runWhenConnected(newRunnable);
            }
            case IN_ROOM_HOST_KICK_GUEST_BEFORE_MATCH -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.hostKickGuestBeforeMatch();
                    }
                };
                runWhenConnected(newRunnable);
            }
            case IN_ROOM_GUEST_SEARCH_ANOTHER_MATCH -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.guestSearchAnotherMatch();
                    }
                };
                runWhenConnected(newRunnable);
            }
            case IN_ROOM_HOST_AUTO_SEARCH_OPPONENT -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.hostAutoSearchOpponent();
                    }
                };
                runWhenConnected(newRunnable);
            }
            case IN_ROOM_HOST_CHANGE_GAME_IN_ROOM -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.hostChangeGameInRoom(request.getExtra());
                    }
                };
                runWhenConnected(newRunnable);
            }
            case IN_ROOM_HOST_START_MATCH -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OnlineCommandHandler.this.hostStartMatch();
                    }
                };
                runWhenConnected(newRunnable);
            }
            // Runs without the connection gate, unlike the room emoji.
            case IN_GAME_PLAYER_SEND_EMOJI -> sendEmojiFromMap(request.getExtra());
            case IN_GAME_PLAYER_WANT_TO_QUIT -> {
                newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Only asks for confirmation with EXIST_ONLINE_MATCH; leaving the match is
                        // not done in this method.
                        OnlineCommandHandler.this.commands.showConfirmationPopup(PopupConfirmationType.EXIST_ONLINE_MATCH, "popup_title_confirmation",
                                "popup_confirmation_itWillExistOnlineMatch");
                    }
                };
                runWhenConnected(newRunnable);
            }
        }
    }

}
