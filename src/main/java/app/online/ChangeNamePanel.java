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

import com.badlogic.gdx.scenes.scene2d.d_2;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.ixmeren.gamebox.configuration.hud.Command;

import com.ixmeren.gamebox.configuration.hud.ExtraKey;

import com.ixmeren.gamebox.hud.controller.CommandController;

import game.ui.input.ChangeNameField;

import java.util.Map;

/**
 * Name editing panel. Back returns to profile settings, and OK queues a change-name request.
 */
public class ChangeNamePanel extends Table {


    private final CommandController commandController;

    {
        commandController = CommandController.INSTANCE;
    }

    /**
     * The stage is passed on to the text field.
     */
    public ChangeNamePanel(final d_2 stage, String userName) {
        D1(
                0, 0,
                GameConfig.designWidth,
                ScaleHelper.scaleValue(1580));
        y2().R2();

        Table titleTable = new Table();
        v2(titleTable)
                .t(ScaleHelper.scaleValue(60));
        titleTable.v2(new InfoPanel("widget_online_myProfileSetting_changeUserName_title"));

        P2();

        final ChangeNameField nameField = new ChangeNameField(stage, userName);
        v2(nameField)
                .t(ScaleHelper.scaleValue(150));

        P2();
        Table buttonTable = new Table();
        v2(buttonTable)
                .t(ScaleHelper.scaleValue(70));

        P2();

        PictureCard backButton = new BackBlackButton();
        backButton.setOnTap(new Runnable() {
            @Override
            public void run() {
                // Focus is released on both buttons before any request is queued.
                nameField.releaseFocus();
                Request request = Request.create().withCommand(Command.GOTO_PAGE_ONLINE_PROFILE_SETTING);
                commandController.enqueueRequest(request);
            }
        });
        buttonTable
                .v2(backButton)
                .s(52);

        LabelCard okButton = new OkayButton();
        okButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                nameField.releaseFocus();
                // An empty name sends nothing. No other check on the name is made here, so
                // whitespace-only text is still sent.
                if (nameField.getUserName().isEmpty()) return;
                Map<ExtraKey,Object> map = HudMaps.newExtraMap();
                // The name is read again here, not taken from the earlier emptiness check.
                map.put(ExtraKey.ONLINE_USER_NAME, nameField.getUserName());
                Request request = Request.create().withCommand(Command.IN_MENU_PLAYER_REQUEST_CHANGE_NAME).withExtra(map);
                commandController.enqueueRequest(request);
            }
        });
        buttonTable.v2(okButton);
        // An empty trailing row used as filler under the buttons.
        v2(new Table())
                .i(ScaleHelper.scaleValue(70));
    }
}
