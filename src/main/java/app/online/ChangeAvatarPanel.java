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

/**
 * Avatar picker panel. Back returns to profile settings, and OK queues a change-avatar request.
 */
public class ChangeAvatarPanel extends Table {

    private final CommandController commandController;

    {
        commandController = CommandController.INSTANCE;
    }

    public ChangeAvatarPanel() {
        // Full design width, with a height of 1580 scaled.
        D1(
                0, 0,
                GameConfig.designWidth,
                ScaleHelper.scaleValue(1580));
        y2().R2();

        Table titleTable = new Table();
        v2(titleTable)
                .t(ScaleHelper.scaleValue(60));
        titleTable.v2(new InfoPanel("widget_online_myProfileSetting_changeUserAvatar_title"));
        P2();

        AvatarPicker avatarPicker = new AvatarPicker();

        v2(avatarPicker)
                .t(ScaleHelper.scaleValue(50))
                .z(avatarPicker.k1())
                .i(avatarPicker.a1());
        P2();

        Table buttonTable = new Table();
        v2(buttonTable)
                .t(ScaleHelper.scaleValue(70));
        P2();

        PictureCard backButton = new BackBlackButton();
        backButton.setOnTap(new Runnable() {
            @Override
            public void run() {
                Request request = Request.create().withCommand(Command.GOTO_PAGE_ONLINE_PROFILE_SETTING);
                // Navigation goes through the command queue, not straight to the page.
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
                Map<ExtraKey,Object> map = HudMaps.newExtraMap();
                // Nothing is sent while isSelectedAvatarChecked() is true.
                if (avatarPicker.isSelectedAvatarChecked()) return;
                int avatarId = avatarPicker.getSelectedAvatarId();
                // Only ids 1 to 12 inclusive are sent. Anything else, such as 0 or 13, is dropped
                // with no feedback.
                if (avatarId < 1 || avatarId > 12) return;
                map.put(ExtraKey.ONLINE_USER_AVATAR_INDEX, avatarId);
                Request request = Request.create().withCommand(Command.IN_MENU_PLAYER_REQUEST_CHANGE_AVATAR).withExtra(map);
                commandController.enqueueRequest(request);
            }
        });
        buttonTable.v2(okButton);
        // An empty trailing row used as filler under the buttons.
        v2(new Table())
                .i(ScaleHelper.scaleValue(70));
    }
}
