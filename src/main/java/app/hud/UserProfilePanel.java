/*
 * Shows a player's profile column: a header view, a display-name row, and for the local player
 * only, ID, win, draw and lose stat rows. The setters forward to these parts, and the stat setters
 * do nothing for a non-local player because those rows are never created. setHighlighted dims or
 * restores every part at once.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixmeren.gamebox.configuration.hud.UserInfoGadget;
import com.ixmeren.gamebox.resource.TextureAssets;
import app.assets.AtlasAssets;
import com.badlogic.gdx.files.FileHandle;
import app.game.config.Colors;
import app.model.OnlineGameUserInfo;

public class UserProfilePanel extends Table {
    private final UserInfoView header;
    private final InfoLabelGadget infoRow;
    /**
     * Assigned only in the constructor and all four at once, so a null idStat means the other
     * three are null too.
     */
    private StatRow idStat;
    private StatRow winStat;
    private StatRow drawStat;
    private StatRow loseStat;

    public UserProfilePanel(OnlineGameUserInfo info, boolean local) {
        setSize(427, 850);
        header = new UserInfoView(UserInfoGadget.IN_ROOM);
        add(header).pad(30).center();
        row();

        infoRow = new InfoLabelGadget(UserInfoGadget.IN_ROOM, null, info.displayName.get());
        add(infoRow).pad(30).center();
        row();

        if(local) {
            idStat = new StatRow(AtlasAssets.drawableAtlas.findRegion("ic_ID"), String.valueOf(info.userId.get()), 33f, 230);
            add(idStat).center();
            row();

            winStat = new StatRow(AtlasAssets.drawableAtlas.findRegion("ic_profile_win"), String.valueOf(info.numberWin.get()), 30f, 230);
            add(winStat).center();
            row();

            drawStat = new StatRow(AtlasAssets.drawableAtlas.findRegion("ic_profile_draw"), String.valueOf(info.numberDraw.get()), 20f, 230);
            add(drawStat).center();
            row();

            loseStat = new StatRow(AtlasAssets.drawableAtlas.findRegion("ic_profile_lose"), String.valueOf(info.numberLose.get()), 31.5f, 230);
            add(loseStat).center();
            row();
        }
    }

    public void setOnHeaderClick(Runnable callback) {
        header.setOnInviteClick(callback);
    }

    public void setHighlighted(boolean b) {
        // The invite control shows only when not highlighted; highlighted parts are tinted white
        // and the rest transparentWhite.
        header.setInviteVisible(!b);
        infoRow.setColor(b ? Colors.white : Colors.transparentWhite);
        // stat rows only exist for the local user
        if(idStat != null) {
            idStat.setColor(b ? Colors.white : Colors.transparentWhite);
            winStat.setColor(b ? Colors.white : Colors.transparentWhite);
            loseStat.setColor(b ? Colors.white : Colors.transparentWhite);
            drawStat.setColor(b ? Colors.white : Colors.transparentWhite);
        }
    }

    public void setAvatar(TextureAssets.AvatarOwner userId, FileHandle image) {
        header.setAvatar(userId, image);
    }
    public void setInfo(String info) {
        infoRow.setText(info);
    }

    public void setReady(boolean b) {
        // setReady toggles the header's host indicator and setMuted its online indicator, each
        // passing the flag on unchanged.
        header.setHostVisible(b);
    }

    public void setMuted(boolean muted) {
        header.setOnlineVisible(muted);
    }

    public void setDrawCount(int count) {
        if(drawStat != null) {
            // Ignored when this panel was built for a non-local player.
            drawStat.setValue(count);
        }
    }

    public void setLoseCount(int count) {
        if(loseStat != null) {
            loseStat.setValue(count);
        }
    }

    public void setIdText(String s) {
        if(idStat != null) {
            idStat.setText(s);
        }
    }

    public void setWinCount(int count) {
        if(winStat != null) {
            winStat.setValue(count);
        }
    }
}
