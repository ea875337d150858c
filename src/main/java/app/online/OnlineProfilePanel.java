/*
 * Builds the player's own profile screen once, as a top-aligned single-column table. Its rows hold
 * a title with a settings button, the profile panel, a stats table, and a history button stacked
 * over a back button, followed by empty space. All values come from the current user's info in the
 * shared page state at construction. The avatar is set on the profile panel through the callback
 * given to the avatar loader. Buttons only enqueue page or history requests on the
 * CommandController. refresh() does nothing, so later changes to the user info do not show until a
 * new panel is built.
 */
package app.online;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.resource.TextureAssets;

import app.config3.GameConfig;
import functional.Callback;
import app.hud.ProfileStatsTable;
import app.hud.UserProfilePanel;
import app.hud2.BackWhiteIconButton;
import app.hud2.HistoryButton;
import app.hud2.SettingRoomButton;
import com.badlogic.gdx.files.FileHandle;
import app.loading.InfoPanel;
import app.loading.Refreshable;
import app.model.OnlineGameUserInfo;
import app.request.Request;
import app.util2.OnlineResources;
import app.util2.ScaleHelper;

public class OnlineProfilePanel extends Table implements Refreshable {

    private final CommandController commandController;

    public OnlineProfilePanel() {
        commandController = CommandController.INSTANCE;
        setBounds(0.0F, 0.0F, GameConfig.designWidth, ScaleHelper.scaleValue(1580.0F));
        // Rows are centred horizontally and stacked from the top of the bounds down, with each
        // padTop spacing them apart.
        center().top();

        // Final because the avatar callback below reads its profile panel, and the same object
        // feeds both the profile panel and the stats table.
        final OnlineGameUserInfo userInfoMe = commandController.getOnlinePageState().getUserInfoMe();

        Table myInfoTable = new Table();
        // Each outer cell wraps its content in an inner table so the content can have several
        // actors side by side while the outer table stays one column.
        add(myInfoTable).padTop(ScaleHelper.scaleValue(60.0F));

        myInfoTable.add(new InfoPanel("widget_online_myProfile_title")).padRight(20.0F);
        SettingRoomButton settingRoomBtn = new SettingRoomButton();
        settingRoomBtn.setCallback(new Runnable() {
            @Override
            public void run() {
                Request request = Request.create().withCommand(Command.GOTO_PAGE_ONLINE_PROFILE_SETTING);
                commandController.enqueueRequest(request);
            }
        });
        myInfoTable.add(settingRoomBtn);
        // Ends the outer row so the next add goes below instead of beside.
        row();

        Table profileTable = new Table();
        add(profileTable).padTop(ScaleHelper.scaleValue(20.0F));
        //add profile panel
        final UserProfilePanel userProfilePanel = new UserProfilePanel(userInfoMe, false);
        profileTable.add(userProfilePanel);
        row();

        // The avatar is not passed to the panel's constructor; it is applied through this callback
        // once the loader supplies a file handle.
        OnlineResources.loadAvatar(userInfoMe.avatarUrl.get(), 230, new Callback<FileHandle>() {
            @Override
            public void accept(FileHandle avatarImage) {
                // Marks the avatar as the local player's own.
                userProfilePanel.setAvatar(TextureAssets.AvatarOwner.ME, avatarImage);
            }
        }, null, null);


        Table infoTable = new Table();
        add(infoTable).padTop(ScaleHelper.scaleValue(30.0F));

        infoTable.add(new ProfileStatsTable(userInfoMe));
        row();

        Table buttonTable = new Table();
        add(buttonTable).padTop(ScaleHelper.scaleValue(100.0F));

        HistoryButton historyButton = new HistoryButton();
        historyButton.setClickAction(new Runnable() {
            @Override
            public void run() {
                Request request = Request.create().withCommand(Command.IN_MENU_PLAYER_REQUEST_HISTORY);
                commandController.enqueueRequest(request);
            }
        });
        // The inner row() puts the back button beneath the history button inside the same inner
        // table.
        buttonTable.add(historyButton).padBottom(ScaleHelper.scaleValue(50.0F)).row();
        BackWhiteIconButton backButton = new BackWhiteIconButton();
        backButton.setCallback(new Runnable() {
            @Override
            public void run() {
                Request request = Request.create().withCommand(Command.GOTO_PAGE_ONLINE_MENU);
                commandController.enqueueRequest(request);
            }
        });
        buttonTable.add(backButton);
        row();

        // bottom fill
        add(new Table()).height(ScaleHelper.scaleValue(70.0F));
    }

    /**
     * Left empty, so nothing on this panel updates after construction.
     */
    @Override
    public void refresh() {

    }
}
