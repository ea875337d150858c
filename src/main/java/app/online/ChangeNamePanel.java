/*
 * Builds the name change page: a title, a ChangeNameField seeded with the current name and bound
 * to the stage, and back and OK buttons. Both callbacks close the field first and then enqueue a
 * Request on the shared CommandController. Back asks for the profile setting page, and OK sends
 * the typed name under ExtraKey.ONLINE_USER_NAME.
 */
package app.online;

import app.config3.GameConfig;

import app.hud2.BackBlackButton;

import app.hud2.OkayButton;

import app.loading.InfoPanel;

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

import game.ui.input.ChangeNameField;

import java.util.Map;

public class ChangeNamePanel extends Table {


    private final CommandController commandController;

    {
        // The instance initializer sets this before the constructor body runs, so the callbacks
        // can use it.
        commandController = CommandController.INSTANCE;
    }

    public ChangeNamePanel(final Stage stage, String userName) {
        setBounds(
                0, 0,
                GameConfig.designWidth,
                ScaleHelper.scaleValue(1580));
        center().top();

        Table titleTable = new Table();
        add(titleTable)
                .padTop(ScaleHelper.scaleValue(60));
        titleTable.add(new InfoPanel("widget_online_myProfileSetting_changeUserName_title"));

        row();

        // The field is final so the anonymous callbacks below can capture it.
        final ChangeNameField nameField = new ChangeNameField(stage, userName);
        add(nameField)
                .padTop(ScaleHelper.scaleValue(150));

        row();
        Table buttonTable = new Table();
        add(buttonTable)
                .padTop(ScaleHelper.scaleValue(70));

        row();

        PictureCard backButton = new BackBlackButton();
        backButton.setCallback(new Runnable() {
            @Override
            public void run() {
                nameField.close();
                Request request = Request.create().withCommand(Command.GOTO_PAGE_ONLINE_PROFILE_SETTING);
                commandController.enqueueRequest(request);
            }
        });
        buttonTable
                .add(backButton)
                .padRight(52);

        LabelCard okButton = new OkayButton();
        okButton.setCallback(new Runnable() {
            @Override
            public void run() {
                // The field is closed before the empty check, so pressing OK with no text still
                // closes it but sends nothing.
                nameField.close();
                // Only an empty string is refused. Text made of spaces alone is not empty and is
                // sent as typed.
                if (nameField.getInputText().isEmpty()) return;
                Map<ExtraKey,Object> map = HudMaps.newExtraMap();
                map.put(ExtraKey.ONLINE_USER_NAME, nameField.getInputText());
                Request request = Request.create().withCommand(Command.IN_MENU_PLAYER_REQUEST_CHANGE_NAME).withExtra(map);
                commandController.enqueueRequest(request);
            }
        });
        buttonTable.add(okButton);
        // Empty trailing row that keeps 70 scaled units below the buttons.
        add(new Table())
                .height(ScaleHelper.scaleValue(70));
    }
}
