/*
 * Presets RoomWidget with 800, 130, no icon region and the regular size-36 Poppins font; the
 * caller gives the stage and hint.
 */
package game.ui.input;

import com.badlogic.gdx.scenes.scene2d.Stage;

import app.assets.PoppinsFonts;
import app.widget.RoomWidget;

public class LargeInputField extends RoomWidget {
    public LargeInputField(Stage grp, String hint) {
        super(grp, 800, 130, null, PoppinsFonts.regularSize36, .95f, 255, .1f, hint);
    }
}
