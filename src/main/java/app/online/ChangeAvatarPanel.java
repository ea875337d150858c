/*
 * Builds the avatar change page: a title panel, an AvatarPicker, and a row with back and OK
 * buttons, laid out top-down in a table of scaled height 1580. Both buttons act only by enqueuing
 * a Request on the shared CommandController. Back asks for the profile setting page, and OK sends
 * the chosen avatar id after checking it.
 */
package app.online;

import app.config3.GameConfig;

import app.hud.AvatarPicker;

import app.hud2.BackBlackButton;

import app.hud2.OkayButton;

import app.loading.InfoPanel;

import app.request.Request;

import app.ui2.LabelCard;

import app.ui2.PictureCard;

import app.util2.HudMaps;

import app.util2.ScaleHelper;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.ixmeren.gamebox.configuration.hud.Command;

import com.ixmeren.gamebox.configuration.hud.ExtraKey;

import com.ixmeren.gamebox.hud.controller.CommandController;

import java.util.Map;

public class ChangeAvatarPanel extends Table {

    private final CommandController commandController;

    {
        // Instance initializers run before the constructor body, so the button callbacks below
        // always see this field set.
        commandController = CommandController.INSTANCE;
    }

    public ChangeAvatarPanel() {
        setBounds(
                0, 0,
                GameConfig.designWidth,
                ScaleHelper.scaleValue(1580));
        center().top();

        Table titleTable = new Table();
        add(titleTable)
                .padTop(ScaleHelper.scaleValue(60));
        titleTable.add(new InfoPanel("widget_online_myProfileSetting_changeUserAvatar_title"));
        row();

        AvatarPicker avatarPicker = new AvatarPicker();

        add(avatarPicker)
                .padTop(ScaleHelper.scaleValue(50))
                .width(avatarPicker.getWidth())
                .height(avatarPicker.getHeight());
        row();

        Table buttonTable = new Table();
        add(buttonTable)
                .padTop(ScaleHelper.scaleValue(70));
        row();

        PictureCard backButton = new BackBlackButton();
        backButton.setCallback(new Runnable() {
            @Override
            public void run() {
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
                Map<ExtraKey,Object> map = HudMaps.newExtraMap();
                // When the picker reports isSelectedAvatarChecked, nothing is sent.
                if (avatarPicker.isSelectedAvatarChecked()) return;
                int avatarId = avatarPicker.getSelectedAvatarId();
                // Only ids 1 to 12 pass. A value such as 0 or 13 is dropped without any request or
                // feedback.
                if (avatarId < 1 || avatarId > 12) return;
                map.put(ExtraKey.ONLINE_USER_AVATAR_INDEX, avatarId);
                Request request = Request.create().withCommand(Command.IN_MENU_PLAYER_REQUEST_CHANGE_AVATAR).withExtra(map);
                commandController.enqueueRequest(request);
            }
        });
        buttonTable.add(okButton);
        // Empty trailing row that keeps 70 scaled units below the buttons.
        add(new Table())
                .height(ScaleHelper.scaleValue(70));
    }
}
