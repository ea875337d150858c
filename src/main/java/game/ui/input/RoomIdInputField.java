/*
 * Presets RoomWidget with 700, 145 and the ic_ID region. The hint is the localized
 * input_placehole_room_id string, so callers pass only the stage.
 */
package game.ui.input;

import com.badlogic.gdx.scenes.scene2d.Stage;

import app.assets.AtlasAssets;
import app.assets.LocaleBundle;
import app.widget.RoomWidget;

public class RoomIdInputField extends RoomWidget {
    public RoomIdInputField(Stage grp) {
        super(grp, 700, 145, AtlasAssets.drawableAtlas.findRegion("ic_ID"), LocaleBundle.bundle.get("input_placehole_room_id"));
    }
}
