/*
 * Builds the panel where a room host picks the room's game, as a top-aligned column. It shows the
 * room id from the current room info, a selection panel for that room's game and an OK button.
 * Pressing OK enqueues a host change-game request on the CommandController, carrying the chosen
 * game's id, or -1 when nothing is selected. The room info is read once in the constructor.
 */
package app.online;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.configuration.hud.ExtraKey;
import com.ixmeren.gamebox.hud.controller.CommandController;

import app.config.GameConfiguration;
import app.config3.GameConfig;
import app.hud.CharacterSelectPanel;
import app.hud.PlayerIdPanel;
import app.hud2.OkayButton;
import app.model.DorriLiaInfo;
import app.request.Request;
import app.util2.HudMaps;
import app.util2.ScaleHelper;

import java.util.Map;

public class RoomCreatePanel extends Table {

    private final CommandController commandController;

    public RoomCreatePanel() {
        commandController = CommandController.INSTANCE;

        setBounds(0.0F, 0.0F, GameConfig.designWidth, ScaleHelper.scaleValue(1580.0F));
        center().top();

        // create room info
        final DorriLiaInfo roomInfo = commandController.getOnlinePageState().getRoomInfo();

        //room id info
        final Actor roomInfoPanel = new PlayerIdPanel(roomInfo.roomId);
        // The cell is fixed to the panel's own size at construction, so later size changes of the
        // panel do not resize its cell.
        add(roomInfoPanel).padTop(ScaleHelper.scaleValue(50.0F)).width(roomInfoPanel.getWidth()).height(roomInfoPanel.getHeight());
        row();

        //character select Panel
        final CharacterSelectPanel characterSelect = new CharacterSelectPanel(roomInfo.gameId);
        add(characterSelect).padTop(ScaleHelper.scaleValue(20.0F)).width(characterSelect.getWidth()).height(characterSelect.getHeight());
        row();

        OkayButton okBtn = new OkayButton();
        okBtn.setCallback(new Runnable() {
            @Override
            public void run() {
                Map<ExtraKey, Object> extra = HudMaps.newExtraMap();

                // The selection is read at click time, not at construction, so the last choice
                // made before pressing OK is sent.
                final GameConfiguration newGame = characterSelect.getSelected();
                if (newGame != null) {
                    extra.put(ExtraKey.ONLINE_CREATE_ROOM_GAME_ID, newGame.id);
                } else {
                    // The key is always present; the cast keeps the boxed value a Short rather
                    // than an Integer.
                    extra.put(ExtraKey.ONLINE_CREATE_ROOM_GAME_ID, (short) -1);
                }

                Request request = Request.create().withCommand(Command.IN_ROOM_HOST_CHANGE_GAME_IN_ROOM).withExtra(extra);
                commandController.enqueueRequest(request);
            }
        });
        add(okBtn).padTop(ScaleHelper.scaleValue(100.0F)).width(okBtn.getWidth()).height(okBtn.getHeight());
        row();

        // bottom fill
        add(new Table()).height(ScaleHelper.scaleValue(70.0F));
    }
}
