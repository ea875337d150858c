/*
 * Shows two count buttons across the design width, one for online players and one for current
 * rooms, both fed from a shared stats object. The constructor sets the first texts and click
 * handlers and then calls refresh. Callers repeat refresh to pull new values, start or stop the
 * player-count blink and rewrite both labels.
 */
package app.hud;

import app.assets.AtlasAssets;
import app.config3.GameConfig;
import app.model.OnlineGameUserInfo;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixmeren.gamebox.hud.controller.CommandController;

/**
 * Header row with the online player count and the current room count. The
 * player count button blinks while {@code notifyFreePlayers} is set.
 */
public class RoomStatsHeader extends Table {
    private final AlertCountButton ccuButton;
    private final AlertCountButton roomsButton;
    private final OnlineGameUserInfo stats;

    public RoomStatsHeader(CommandController controller, OnlineGameUserInfo stats) {
        this.stats = stats;
        setSize(GameConfig.designWidth, 100);
        ccuButton = new AlertCountButton(AtlasAssets.drawableAtlas.findRegion("ic_profile_1"),
                String.format("[#49a2f4]%d", stats.ccu.get()));
        add(ccuButton).padRight(50);
        ccuButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                // Tapping while the button blinks shows the red notification and stops the blink;
                // if notifyFreePlayers is still set, the next refresh starts the blink again.
                if (ccuButton.isAlerted()) {
                    controller.showSimpleAlert("popup_title_notification_red", "popup_content_ccu_alert");
                    ccuButton.clearAlert();
                } else {
                    controller.showSimpleAlert("popup_title_information", "popup_content_ccu_information");
                }
            }
        });

        roomsButton = new AlertCountButton(AtlasAssets.drawableAtlas.findRegion("ic_join_room1"),
                String.format("[#ff5c5c]%d", stats.currentNumberRooms.get()));
        add(roomsButton).padLeft(50);
        roomsButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                controller.showSimpleAlert("popup_title_information", "popup_content_current_rooms_information");
            }
        });
        refresh();
    }

    public void refresh() {
        // startAlert kills and rebuilds the blink, so the isAlerted check stops a running blink
        // from restarting on every refresh.
        if (stats.notifyFreePlayers.get() && !ccuButton.isAlerted())
            ccuButton.startAlert();
        else if (!stats.notifyFreePlayers.get()) {
            ccuButton.clearAlert();
        }
        ccuButton.setCountText(String.format("[#49a2f4]%d", stats.ccu.get()));
        roomsButton.setCountText(String.format("[#ff5c5c]%d", stats.currentNumberRooms.get()));
    }

}
