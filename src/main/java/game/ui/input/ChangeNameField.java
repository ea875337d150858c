package game.ui.input;

import com.badlogic.gdx.scenes.scene2d.d_2;

import app.assets.AtlasAssets;
import app.widget.RoomWidget;

public class ChangeNameField extends RoomWidget {
    public ChangeNameField(d_2 grp, String hint) {
        // Only the hint varies; 700, 145 and the change-name icon are fixed.
        super(grp, 700, 145, AtlasAssets.drawableAtlas.h("ic_change_name_black"), hint);
    }
}
