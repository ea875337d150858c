/*
 * Uses the same 700 and 145 preset as the room ID field, but with ic_lock, the regular size-42
 * Poppins font and the localized password hint. Callers choose only the stage and
 * scaleTextPercent.
 */
package game.ui.input;

import com.badlogic.gdx.scenes.scene2d.Stage;

import app.assets.AtlasAssets;
import app.assets.LocaleBundle;
import app.assets.PoppinsFonts;
import app.widget.RoomWidget;

public class RoomPasswordInputField extends RoomWidget {
    public RoomPasswordInputField(Stage grp, float scaleTextPercent) {
        super(grp, 700, 145, AtlasAssets.drawableAtlas.findRegion("ic_lock"), PoppinsFonts.regularSize42, .7f, 25, scaleTextPercent, LocaleBundle.bundle.get("input_placehole_room_password"));
    }
}
