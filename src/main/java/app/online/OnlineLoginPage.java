/*
 * Builds the online login screen: a guest login button on every platform, and on Android or iOS
 * one extra platform login button below an "or" image. Each button queues the same
 * IN_LOBBY_PLAYER_LOGIN command and differs only in the ONLINE_LOGIN_TYPE it puts in the extras: 1
 * for guest, 2 for the Android icon button, 3 for the iOS button. Constructing the page also
 * resets the GameBox API session.
 */
package app.online;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.configuration.hud.ExtraKey;
import com.ixmeren.gamebox.hud.controller.CommandController;

import app.hud2.LoginAsGuestButton;
import app.hud2.IconOnlyButton;
import app.hud2.LoginAppleButton;
import app.assets.AtlasAssets;
import app.config3.GameConfig;
import app.request.Request;
import app.util2.HudMaps;
import app.util2.ScaleHelper;

import java.util.Map;

public class OnlineLoginPage extends Table {

    private final CommandController commands;

    public OnlineLoginPage() {
        super();
        this.commands = CommandController.INSTANCE;
        this.setBounds(0, 0, GameConfig.designWidth, ScaleHelper.scaleValue(1580));

        this.center().top();
        // Runs as soon as the page is constructed, not when a login button is tapped.
        this.commands.getGameBoxApi().resetSession();


        final LoginAsGuestButton guest = new LoginAsGuestButton();
        guest.setCallback(new Runnable() {
            @Override
            public void run() {
                final Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                extras.put(ExtraKey.ONLINE_LOGIN_TYPE, 1);
                final Request request = Request.create().withCommand(Command.IN_LOBBY_PLAYER_LOGIN).withExtra(extras);
                OnlineLoginPage.this.commands.enqueueRequest(request);
            }
        });
        // The cell size is pinned to the button's own width and height.
        this.add(guest).padTop(ScaleHelper.scaleValue(180)).width(guest.getWidth()).height(guest.getHeight());

        this.row();

        // On any other platform only the guest button is shown.
        if (GameConfig.isAndroid()) {

            final Actor or = new com.badlogic.gdx.scenes.scene2d.ui.Image(
                    AtlasAssets.drawableAtlas.findRegion("or"));
            this.add(or).padTop(ScaleHelper.scaleValue(128)).width(or.getWidth()).height(or.getHeight());

            this.row();
            // Added to the layout while still empty; the login button is put into it a few lines
            // later, which works because the cell holds this table itself.
            final Table iconPlaceholder = new Table();
            this.add(iconPlaceholder).padTop(ScaleHelper.scaleValue(128));

            // This row() leaves an empty trailing row after the placeholder; the button goes
            // inside the placeholder, not into that row.
            this.row();
            final IconOnlyButton loginFacebookButton = new IconOnlyButton();
            loginFacebookButton.setClickAction(new Runnable() {
                @Override
                public void run() {
                    final Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                    extras.put(ExtraKey.ONLINE_LOGIN_TYPE, 2);
                    final Request request = Request.create().withCommand(Command.IN_LOBBY_PLAYER_LOGIN).withExtra(extras);
                    OnlineLoginPage.this.commands.enqueueRequest(request);
                }
            });
            iconPlaceholder.add(loginFacebookButton);

        } else if (GameConfig.isIOS()) {
            final Actor or = new com.badlogic.gdx.scenes.scene2d.ui.Image(
                    AtlasAssets.drawableAtlas.findRegion("or"));
            this.add(or).padTop(ScaleHelper.scaleValue(128)).width(or.getWidth()).height(or.getHeight());

            this.row();

            final Table iconPlaceholder = new Table();
            this.add(iconPlaceholder).padTop(ScaleHelper.scaleValue(128));

            this.row();

            final LoginAppleButton button = new LoginAppleButton();
            button.setOnClick(new Runnable() {
                @Override
                public void run() {
                    final Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                    extras.put(ExtraKey.ONLINE_LOGIN_TYPE, 3);
                    final Request request = Request.create().withCommand(Command.IN_LOBBY_PLAYER_LOGIN).withExtra(extras);
                    OnlineLoginPage.this.commands.enqueueRequest(request);
                }
            });
            iconPlaceholder.add(button);
        }
    }
}
