/*
 * Builds the profile settings screen: a title, a column of change-name, change-avatar and
 * delete-account buttons, and a back button. It uses a table with the same design width and scaled
 * 1580 height as the other online pages. The two change buttons queue page-change requests, while
 * delete account only opens a confirmation popup. The layout is fixed at construction, so
 * refresh() has nothing to update.
 */
package app.online;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.configuration.hud.PopupConfirmationType;
import com.ixmeren.gamebox.hud.controller.CommandController;

import app.hud2.ChangeNameButton;
import app.hud2.ChangeAvatarButton;
import app.hud2.DeleteAccountButton;
import app.hud2.BackWhiteIconButton;
import app.loading.InfoPanel;
import app.loading.Refreshable;
import app.ui2.ImageCard;
import app.request.Request;
import app.config3.GameConfig;
import app.util2.ScaleHelper;

public class OnlineProfilePage extends Table implements Refreshable {

    private final CommandController commands;

    public OnlineProfilePage() {
        super();
        this.commands = CommandController.INSTANCE;

        this.setBounds(0, 0, GameConfig.designWidth, ScaleHelper.scaleValue(1580));

        this.center().top();

        final Table titleRow = new Table();
        this.add(titleRow).padTop(ScaleHelper.scaleValue(60));
        final InfoPanel titlePage = new InfoPanel("widget_online_myProfileSetting_title");
        titleRow.add(titlePage);

        this.row();

        // Each button in this nested table ends its own row, forming a vertical column; the two
        // change buttons get 100 of scaled space below them and delete account gets none.
        final Table buttonsRow = new Table();
        this.add(buttonsRow).padTop(ScaleHelper.scaleValue(150));

        final ChangeNameButton changeNameButton = new ChangeNameButton();
        changeNameButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                final Request request = Request.create().withCommand(Command.GOTO_PAGE_ONLINE_CHANGE_USER_NAME);
                OnlineProfilePage.this.commands.enqueueRequest(request);
            }
        });
        buttonsRow.add(changeNameButton).padBottom(ScaleHelper.scaleValue(100)).row();

        final ChangeAvatarButton changeAvatarButton = new ChangeAvatarButton();
        changeAvatarButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                final Request request = Request.create().withCommand(Command.GOTO_PAGE_ONLINE_CHANGE_USER_AVATAR);
                OnlineProfilePage.this.commands.enqueueRequest(request);
            }
        });
        buttonsRow.add(changeAvatarButton).padBottom(ScaleHelper.scaleValue(100)).row();

        final DeleteAccountButton deleteAccountButton = new DeleteAccountButton();
        deleteAccountButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                // No request is queued from this tap; its only effect is the DELETE_ACCOUNT
                // confirmation popup with these title and message keys.
                OnlineProfilePage.this.commands.showConfirmationPopup(PopupConfirmationType.DELETE_ACCOUNT,
                        "popup_title_confirmation",
                        "popup_confirmation_itWillDeleteYourAccount");
            }
        });
        buttonsRow.add(deleteAccountButton).row();


        this.row();

        final Table backButtonRow = new Table();
        // The back row sits 250 below the button column.
        this.add(backButtonRow).padTop(ScaleHelper.scaleValue(250));

        final ImageCard back = new BackWhiteIconButton();
        back.setCallback(new Runnable() {
            @Override
            public void run() {
                final Request request = Request.create().withCommand(Command.GOTO_PAGE_ONLINE_PROFILE);
                OnlineProfilePage.this.commands.enqueueRequest(request);
            }
        });

        backButtonRow.add(back);

        this.row();
        final Table bottomFiller = new Table();
        // Empty filler row 70 high, used as bottom spacing.
        this.add(bottomFiller).height(ScaleHelper.scaleValue(70));

    }


    @Override
    public void refresh() {

    }
}
