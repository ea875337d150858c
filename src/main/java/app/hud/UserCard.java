/*
 * Stacks a user's avatar view above a name badge whose text colour depends on the user's seat in
 * the room. Callers change the avatar image, the highlight tint and the offline indicator after
 * construction.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixmeren.gamebox.configuration.hud.UserInfoGadget;
import com.ixmeren.gamebox.resource.TextureAssets;

import app.game.config.Colors;
import com.badlogic.gdx.files.FileHandle;
import app.model.OnlineGameUserInfo;

public class UserCard extends Table {

    private final UserInfoView avatar;

    public UserCard(UserInfoGadget gadget, OnlineGameUserInfo user) {
        setSize(212f, 290f);
        avatar = new UserInfoView(gadget);
        add(avatar).center();
        row();
        String color;
        // Position 1 and position 2 each get their own colour prefix, and any other position gets
        // a third.
        if (user.positionInRoom.get() == 1) {
            color = "[#49a2f4]";
        } else if (user.positionInRoom.get() == 2) {
            color = "[#ff5c5c]";
        } else {
            color = "[#000000]";
        }
        InfoLabelGadget labelBackground = new InfoLabelGadget(
                gadget,
                color,
                user.displayName.get()
        );
        // The negative top padding pulls the badge 20 pixels up so it overlaps the bottom of the
        // avatar.
        add(labelBackground).padTop(-20f).center();
    }

    public void setAvatar(TextureAssets.AvatarOwner type, FileHandle photoUrl) {
        avatar.setAvatar(type, photoUrl);
    }

    /**
     * Sets the whole card's tint, Colors.white when highlighted and Colors.transparentWhite
     * otherwise.
     */
    public void setHighlighted(boolean highlighted) {
        setColor(highlighted ? Colors.white : Colors.transparentWhite);
    }

    /**
     * The offline flag is passed straight through as the avatar's network indicator visibility.
     */
    public void setOffline(boolean offline) {
        avatar.setNetworkVisible(offline);
    }
}
