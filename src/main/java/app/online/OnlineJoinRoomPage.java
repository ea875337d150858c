/*
 * Shows the join-room form: a title, a room id field and a password field, with a back button and
 * a join button below them. Everything stacks from the top of a table that has the same design
 * width and scaled 1580 height as the other online pages. Back closes both fields, gives
 * OnlineAdCounter a chance to show an ad, and returns to the online menu. Join closes both fields
 * and queues a join request carrying the two typed texts.
 */
package app.online;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.configuration.hud.ExtraKey;
import com.ixmeren.gamebox.hud.controller.CommandController;

import app.config3.GameConfig;
import app.loading.InfoPanel;
import app.hud2.BackBlackButton;
import app.hud2.JoinRoomTextButton;
import app.request.Request;
import app.util2.HudMaps;
import app.util2.ScaleHelper;
import app.ui2.LabelCard;
import app.ui2.PictureCard;
import game.analytics.OnlineAdCounter;
import game.ui.input.RoomIdInputField;
import game.ui.input.RoomPasswordInputField;

import java.util.Map;

public class OnlineJoinRoomPage extends Table {

    private final CommandController commands;

    public OnlineJoinRoomPage(final Stage stage) {
        super();
        this.commands = CommandController.INSTANCE;
        this.setBounds(0, 0, GameConfig.designWidth, ScaleHelper.scaleValue(1580));

        this.center().top();

        final Table titleRow = new Table();
        this.add(titleRow).padTop(ScaleHelper.scaleValue(60));
        final InfoPanel titlePage = new InfoPanel("widget_online_joinRoom_title");
        titleRow.add(titlePage);

        this.row();

        final RoomIdInputField roomIdInputField = new RoomIdInputField(stage);
        this.add(roomIdInputField).padTop(ScaleHelper.scaleValue(150));

        this.row();

        final RoomPasswordInputField passwordInputField = new RoomPasswordInputField(stage, 0.25f);
        this.add(passwordInputField).padTop(ScaleHelper.scaleValue(20));

        this.row();

        final Table buttonsRow = new Table();
        this.add(buttonsRow).padTop(ScaleHelper.scaleValue(70));
        this.row();

        final PictureCard back = new BackBlackButton();
        back.setCallback(new Runnable() {
            @Override
            public void run() {
                roomIdInputField.close();
                passwordInputField.close();
                // The ad attempt runs before the menu request is queued, on every back tap.
                OnlineAdCounter.tryShowOnlineAd();
                final Request request = Request.create().withCommand(Command.GOTO_PAGE_ONLINE_MENU);
                OnlineJoinRoomPage.this.commands.enqueueRequest(request);
            }
        });
        buttonsRow.add(back).padRight(52f);


        final LabelCard join = new JoinRoomTextButton();
        join.setCallback(new Runnable() {
            @Override
            public void run() {
                roomIdInputField.close();
                passwordInputField.close();
                final Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
                // The texts go into the request exactly as getInputText returns them. This page
                // checks neither the id nor the password, so empty input is passed on as well.
                extras.put(ExtraKey.ONLINE_ROOM_ID, roomIdInputField.getInputText());
                extras.put(ExtraKey.ONLINE_ROOM_PASSWORD, passwordInputField.getInputText());
                final Request request = Request.create().withCommand(Command.IN_MENU_PLAYER_JOIN_ROOM_WITH_CREDENTIALS).withExtra(extras);
                OnlineJoinRoomPage.this.commands.enqueueRequest(request);
            }
        });
        buttonsRow.add(join);


        // Empty table in its own row, 70 high, kept as bottom spacing as on the room page.
        this.add(new Table()).height(ScaleHelper.scaleValue(70));
    }
}
