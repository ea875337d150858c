package game.ui.input;

import com.badlogic.gdx.scenes.scene2d.d_2;

import app.assets.AtlasAssets;
import app.assets.LocaleBundle;
import app.widget.RoomWidget;

public class RoomIdInputField extends RoomWidget {
    public RoomIdInputField(d_2 grp) {
        // The placeholder comes from the locale bundle, so callers pass only the group.
        super(grp, 700, 145, AtlasAssets.drawableAtlas.h("ic_ID"), LocaleBundle.bundle.f("input_placehole_room_id"));
    }
}
