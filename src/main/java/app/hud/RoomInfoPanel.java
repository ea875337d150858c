/*
 * Shows a room card over a 610 by 150 nine-patch frame: an avatar, a name line and a localized
 * room-id line. The constructor builds the layout once and keeps the image and both labels in
 * fields, so setAvatar, setRoomId and setName can update them in place. The avatar key "none"
 * selects a plain white drawable instead of an atlas region.
 */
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
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class RoomInfoPanel extends Group {
    private final Image avatarImage;
    private final Label nameLabel;
    private final Label roomIdLabel;
    /**
     * Created only when "none" is seen and then reused by later setAvatar calls, so the white
     * drawable is not rebuilt each time.
     */
    private TextureRegionDrawable defaultAvatar;

    public RoomInfoPanel(String name, long id, String avatar) {
        setSize(610, 150);

        NinePatch border = new NinePatch(AtlasAssets.drawableAtlas.findRegion("text1"),
                55, 55, 55, 55);
        Actor actor = new Image(border);
        actor.setSize(getWidth(), getHeight());
        addActor(actor);

        Table table = new Table();
        table.setFillParent(true);
        table.left();
        addActor(table);

        // avatar must be non-null because equals is called on it; any other string is looked up as
        // an atlas region name.
        if(!avatar.equals("none")) {
            avatarImage = new Image(AtlasAssets.drawableAtlas
                    .findRegion(avatar));
        } else {
            defaultAvatar = new TextureRegionDrawable(TextureAssets.whiteTexture);
            avatarImage = new Image(defaultAvatar);
        }
        // The cell's size(90) fixes the layout slot, and setSize keeps the actor itself at 90 as
        // well.
        avatarImage.setSize(90, 90);
        table.add(avatarImage).padLeft(40f)
                .padRight(20f).size(90);

        Table infoTable = new Table();
        table.add(infoTable).left().padLeft(25f);
        nameLabel = new Label(("[#404f6c]" + name) , LabelStyles.boldSize42Style);
        nameLabel.setAlignment(Align.left);
        infoTable.add(nameLabel).padBottom(5);
        infoTable.row();
        // Formats the "room_info_title_roomId" bundle entry with the id, so the wording follows
        // the active locale.
        roomIdLabel = new Label(LocaleBundle.bundle.format("room_info_title_roomId", id),
                LabelStyles.mediumSize33Style);
        roomIdLabel.setAlignment(Align.left);
        infoTable.add(roomIdLabel)
                .padLeft(17);
    }

    @Override
    public void setPosition(float x, float y, int align) {
        // The aligned overload is blocked; use setPosition(x, y) instead.
        throw new UnsupportedOperationException();
    }

    public void setAvatar(String avatar) {
        if(!avatar.equals("none")) {
            avatarImage.setDrawable(new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion(avatar)));
        } else {
            if(defaultAvatar == null) {
                defaultAvatar = new TextureRegionDrawable(TextureAssets.whiteTexture);
            }
            avatarImage.setDrawable(defaultAvatar);
        }
        // Keeps the image at 90 by 90 whatever the size of the new region.
        avatarImage.setSize(90, 90);
    }

    public void setRoomId(long roomId) {
        roomIdLabel.setText(LocaleBundle.bundle.format("room_info_title_roomId", roomId));
    }

    public void setName(String name) {
        nameLabel.setText(("[#404f6c]" + name));
    }
}
