/*
 * Builds the online main menu lazily: the constructor only sizes and anchors the table, and
 * refresh() rebuilds every button. It does so only when SessionStore's login method differs from
 * the value cached at the last rebuild. Each rebuild adds quick play, create room, join room,
 * profile and community buttons that queue page-change requests, followed by a logout button. When
 * the login method is 1 on Android or iOS, an extra platform login button goes above logout,
 * sending login type 2 or 3 as the login page does. The bottom spacer is shorter whenever the
 * login method is 1.
 */
package app.online;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.configuration.hud.ExtraKey;
import com.ixmeren.gamebox.hud.controller.CommandController;

import app.hud2.IconOnlyButton;
import app.hud2.LoginAppleButton;
import app.hud2.LogoutButton;
import app.hud2.CommunityButton;
import app.hud2.CreateRoomButton;
import app.hud2.JoinRoomButton;
import app.hud2.ProfileButton;
import app.hud2.QuickPlayButton2;
import app.loading.Refreshable;
import app.request.Request;
import app.config3.GameConfig;
import app.preferences.SessionStore;
import app.util2.HudMaps;
import app.util2.ScaleHelper;

import java.util.Map;

public class OnlineMenuPage extends Table implements Refreshable {

    private final CommandController commands;
    /**
     * The login method seen at the last rebuild, 0 until the first one. Because of that starting
     * value, a refresh while getLoginMethod() returns 0 builds nothing.
     */
    private int cachedPageState;

    public OnlineMenuPage() {
        super();
        this.commands = CommandController.INSTANCE;
        this.setBounds(0, 0, GameConfig.designWidth, ScaleHelper.scaleValue(1580));
        this.center().top();
        this.cachedPageState = 0;
    }

    @Override
    public void refresh() {
        // The menu is rebuilt only when the login method has changed.
        if (this.cachedPageState == SessionStore.getLoginMethod()) {
            return;
        }
        // Stored before rebuilding, so a second refresh with the same method returns at the check
        // above. The later getLoginMethod() calls below read the store again rather than this
        // field.
        this.cachedPageState = SessionStore.getLoginMethod();
        // reset() empties the table of its cells and actors, so a rebuild replaces the old buttons
        // rather than adding a second set below them.
        this.reset();

        final QuickPlayButton2 playMatch = new QuickPlayButton2();
        playMatch.setCallback(new Runnable() {
            @Override
            public void run() {
                final Request request = Request.create().withCommand(Command.GOTO_PAGE_ONLINE_QUICK_PLAY);
                OnlineMenuPage.this.commands.enqueueRequest(request);
            }
        });
        // Each button's cell is pinned to the button's own size; only the top padding differs, 160
        // for the first button and 50 for the rest.
        this.add(playMatch).padTop(ScaleHelper.scaleValue(160)).width(playMatch.getWidth()).height(playMatch.getHeight());

        this.row();
        final CreateRoomButton createRoom = new CreateRoomButton();
        createRoom.setCallback(new Runnable() {
            @Override
            public void run() {
                final Request request = Request.create().withCommand(Command.GOTO_PAGE_ONLINE_CREATE_ROOM);
                OnlineMenuPage.this.commands.enqueueRequest(request);
            }
        });
        this.add(createRoom).padTop(ScaleHelper.scaleValue(50)).width(createRoom.getWidth()).height(createRoom.getHeight());

        this.row();
        final JoinRoomButton joinRoom = new JoinRoomButton();
        joinRoom.setCallback(new Runnable() {
            @Override
            public void run() {
                final Request request = Request.create().withCommand(Command.GOTO_PAGE_ONLINE_JOIN_ROOM);
                OnlineMenuPage.this.commands.enqueueRequest(request);
            }
        });
        this.add(joinRoom).padTop(ScaleHelper.scaleValue(50)).width(joinRoom.getWidth()).height(joinRoom.getHeight());


        this.row();
        final ProfileButton profileButton = new ProfileButton();
        profileButton.setCallback(new Runnable() {
            @Override
            public void run() {
                final Request request = Request.create().withCommand(Command.GOTO_PAGE_ONLINE_PROFILE);
                OnlineMenuPage.this.commands.enqueueRequest(request);
            }
        });
        this.add(profileButton).padTop(ScaleHelper.scaleValue(50)).width(profileButton.getWidth()).height(profileButton.getHeight());

        this.row();
        final CommunityButton communityButton = new CommunityButton();
        communityButton.setCallback(new Runnable() {
            @Override
            public void run() {
                final Request request = Request.create().withCommand(Command.GOTO_PAGE_ONLINE_COMMUNITY);
                OnlineMenuPage.this.commands.enqueueRequest(request);
            }
        });
        this.add(communityButton).padTop(ScaleHelper.scaleValue(50)).width(communityButton.getWidth()).height(communityButton.getHeight());

        this.row();


        // 1 matches the ONLINE_LOGIN_TYPE that the guest button on the login page sends. Only
        // then, and only on Android or iOS, is an extra login button added.
        if (SessionStore.getLoginMethod() == 1) {
            if (GameConfig.isAndroid()) {
                final IconOnlyButton loginFacebookButton = new IconOnlyButton();
                loginFacebookButton.setClickAction(new Runnable() {
                    @Override
                    public void run() {
                        final Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.ONLINE_LOGIN_TYPE, 2);
                        final Request request = Request.create().withCommand(Command.IN_LOBBY_PLAYER_LOGIN).withExtra(extras);
                        OnlineMenuPage.this.commands.enqueueRequest(request);
                    }
                });
                this.add(loginFacebookButton).padTop(ScaleHelper.scaleValue(50)).width(loginFacebookButton.getWidth()).height(loginFacebookButton.getHeight());
                this.row();
            } else if (GameConfig.isIOS()) {
                final LoginAppleButton button = new LoginAppleButton();
                button.setOnClick(new Runnable() {
                    @Override
                    public void run() {
                        final Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                        extras.put(ExtraKey.ONLINE_LOGIN_TYPE, 3);
                        final Request request = Request.create().withCommand(Command.IN_LOBBY_PLAYER_LOGIN).withExtra(extras);
                        OnlineMenuPage.this.commands.enqueueRequest(request);
                    }
                });
                this.add(button).padTop(ScaleHelper.scaleValue(50)).width(button.getWidth()).height(button.getHeight());
                this.row();
            }
        }
        final LogoutButton logoutButton = new LogoutButton();
        logoutButton.setClickAction(new Runnable() {
            @Override
            public void run() {
                final Request request = Request.create().withCommand(Command.IN_MENU_PLAYER_LOGOUT);
                OnlineMenuPage.this.commands.enqueueRequest(request);
            }
        });
        // Logout sits 150 below whichever row came last, the community button or the extra login
        // button.
        this.add(logoutButton).padTop(ScaleHelper.scaleValue(150)).width(logoutButton.getWidth()).height(logoutButton.getHeight());

        this.row();
        // The spacer is 140 high when the method is 1 and 340 otherwise, 200 less where an extra
        // login row may be present. On other platforms, method 1 still gets the 140 spacer with no
        // extra row.
        if (SessionStore.getLoginMethod() == 1) {
            this.add(new Table()).height(ScaleHelper.scaleValue(140));
        } else {
            this.add(new Table()).height(ScaleHelper.scaleValue(340));
        }
    }
}
