/*
 * Presets RoomWidget with 700, 145 and the ic_change_name_black region; the caller supplies only
 * the stage and hint.
 */
package game.ui.input;

import com.badlogic.gdx.scenes.scene2d.Stage;

import app.assets.AtlasAssets;
import app.widget.RoomWidget;

public class ChangeNameField extends RoomWidget {
    public ChangeNameField(Stage grp, String hint) {
        super(grp, 700, 145, AtlasAssets.drawableAtlas.findRegion("ic_change_name_black"), hint);
    }
}
