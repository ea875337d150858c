/*
 * Builds the create room page: a character selection panel, a password panel that takes the
 * leftover height, and back and create buttons. Back may show an online ad through OnlineAdCounter
 * and then asks for the online menu page. Create gathers the selected game's id and an optional
 * password into an extra map and enqueues a create room Request on the shared CommandController.
 */
package app.online;

import app.config.GameConfiguration;

import app.config3.GameConfig;

import app.hud.CharacterSelectPanel;

import app.hud.PasswordPanel;

import app.hud2.BackBlackButton;

import app.hud2.CreateRoomTextButton;

import app.request.Request;

import app.ui2.LabelCard;

import app.ui2.PictureCard;

import app.util2.HudMaps;

import app.util2.ScaleHelper;

import com.badlogic.gdx.scenes.scene2d.Stage;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.ixmeren.gamebox.configuration.hud.Command;

import com.ixmeren.gamebox.configuration.hud.ExtraKey;

import com.ixmeren.gamebox.hud.controller.CommandController;

import game.analytics.OnlineAdCounter;

import java.util.Map;

public class CreateRoomPanel extends Table {
    private final CommandController commandController;

    {
        commandController = CommandController.INSTANCE;
    }

    public CreateRoomPanel(final Stage stage) {
        setBounds(
                0, 0,
                GameConfig.designWidth,
                ScaleHelper.scaleValue(1580));
        center().top();
        final CharacterSelectPanel characterPanel = new CharacterSelectPanel((short)-1);
        add(characterPanel)
                .padTop(ScaleHelper.scaleValue(60))
                .width(characterPanel.getWidth())
                .height(characterPanel.getHeight());
        row();
        final PasswordPanel passwordPanel = new PasswordPanel(stage);
        add(passwordPanel)
                .padTop(ScaleHelper.scaleValue(20))
                .expand()
                .fill();
        row();
        Table buttonTable = new Table();
        add(buttonTable)
                .padTop(ScaleHelper.scaleValue(50));
        row();
        PictureCard backButton = new BackBlackButton();
        backButton.setCallback(new Runnable() {
            @Override
            public void run() {
                // The password is cleared whenever the page is left by the back button.
                passwordPanel.clearPassword();
                OnlineAdCounter.tryShowOnlineAd();

                Request request = Request.create().withCommand(Command.GOTO_PAGE_ONLINE_MENU);
                commandController.enqueueRequest(request);
            }
        });
        // The 52-unit gap is not scaled, unlike the other paddings.
        buttonTable
                .add(backButton)
                .padRight(52);

        LabelCard createRoomButton = new CreateRoomTextButton();
        createRoomButton.setCallback(new Runnable() {
            @Override
            public void run() {
                passwordPanel.clearPassword();
                Map<ExtraKey,Object> map = HudMaps.newExtraMap();
                GameConfiguration gameConfig = characterPanel.getSelected();
                // The game id key is always present. With no selection it carries -1 cast to
                // short.
                if (gameConfig != null) {
                    map.put(ExtraKey.ONLINE_CREATE_ROOM_GAME_ID, gameConfig.id);
                } else {
                    map.put(ExtraKey.ONLINE_CREATE_ROOM_GAME_ID, (short)-1);
                }
                if (!passwordPanel.getPassword().isEmpty()) {
                    map.put(ExtraKey.ONLINE_ROOM_PASSWORD, passwordPanel.getPassword());
                }
                Request request = Request.create().withCommand(Command.IN_MENU_PLAYER_CREATE_NEW_ROOM).withExtra(map);
                commandController.enqueueRequest(request);
            }
        });
        buttonTable.add(createRoomButton);
        // Bottom spacer of 100 scaled units under the buttons.
        add(new Table())
                .height(ScaleHelper.scaleValue(100));
    }
}
