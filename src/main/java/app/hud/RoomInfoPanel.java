package app.hud;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixmeren.gamebox.resource.TextureAssets;
import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.LocaleBundle;
import app.drawable.Animation2;

/**
 * Room badge showing an avatar, a player name and the localized room id.
 */
public class RoomInfoPanel extends Group {
    private final Image avatarImage;
    private final Label nameLabel;
    private final Label roomIdLabel;
    private Animation2 defaultAvatar;

    public RoomInfoPanel(String name, long id, String avatar) {
        Q1(610, 150);

        NinePatch border = new NinePatch(AtlasAssets.drawableAtlas.h("text1"),
                55, 55, 55, 55);
        Actor actor = new Image(border);
        actor.Q1(k1(), a1());
        Y1(actor);

        Table table = new Table();
        table.u2(true);
        table.M2();
        Y1(table);

        // The string "none" selects a plain white placeholder; any other value is used as an atlas
        // region name. avatar must not be null.
        if(!avatar.equals("none")) {
            avatarImage = new Image(AtlasAssets.drawableAtlas
                    .h(avatar));
        } else {
            // Kept in a field so setAvatar("none") can restore the same placeholder.
            defaultAvatar = new Animation2(TextureAssets.whiteTexture);
            avatarImage = new Image(defaultAvatar);
        }
        avatarImage.Q1(90, 90);
        table.v2(avatarImage).r(40f)
                .s(20f).x(90);

        Table infoTable = new Table();
        table.v2(infoTable).k().r(25f);
        nameLabel = new Label(("[#404f6c]" + name) , LabelStyles.boldSize42Style);
        nameLabel.b2(Align.left);
        infoTable.v2(nameLabel).q(5);
        infoTable.P2();
        // The same bundle key is used in setRoomId, so the room id is always formatted the same
        // way.
        roomIdLabel = new Label(LocaleBundle.bundle.e("room_info_title_roomId", id),
                LabelStyles.mediumSize33Style);
        roomIdLabel.b2(Align.left);
        infoTable.v2(roomIdLabel)
                .r(17);
    }

    @Override
    public void K1(float x, float y, int align) {
        throw new UnsupportedOperationException();
    }

    public void setAvatar(String avatar) {
        if(!avatar.equals("none")) {
            avatarImage.a2(new Animation2(AtlasAssets.drawableAtlas.h(avatar)));
        } else {
            avatarImage.a2(defaultAvatar);
        }
        avatarImage.Q1(90, 90);
    }

    public void setRoomId(long roomId) {
        roomIdLabel.e2(LocaleBundle.bundle.e("room_info_title_roomId", roomId));
    }

    public void setName(String name) {
        nameLabel.e2(("[#404f6c]" + name));
    }
}
