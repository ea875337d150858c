package app.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixmeren.gamebox.configuration.hud.UserInfoGadget;
import com.ixmeren.gamebox.resource.TextureAssets;
import app.assets.AtlasAssets;
import app.avatar.AvatarImage;
import app.game.config.Colors;
import app.model.OnlineGameUserInfo;

/**
 * Profile card. Stat rows exist only for the local user, so every stat setter checks for null
 * first.
 */
public class UserProfilePanel extends Table {
    private final UserInfoView header;
    private final InfoLabelGadget infoRow;
    private StatRow idStat;
    private StatRow winStat;
    private StatRow drawStat;
    private StatRow loseStat;

    public UserProfilePanel(OnlineGameUserInfo info, boolean local) {
        Q1(427, 850);
        header = new UserInfoView(UserInfoGadget.IN_ROOM);
        v2(header).m(30).b();
        P2();

        infoRow = new InfoLabelGadget(UserInfoGadget.IN_ROOM, null, info.displayName.get());
        v2(infoRow).m(30).b();
        P2();

        if(local) {
            idStat = new StatRow(AtlasAssets.drawableAtlas.h("ic_ID"), String.valueOf(info.userId.get()), 33f, 230);
            v2(idStat).b();
            P2();

            winStat = new StatRow(AtlasAssets.drawableAtlas.h("ic_profile_win"), String.valueOf(info.numberWin.get()), 30f, 230);
            v2(winStat).b();
            P2();

            drawStat = new StatRow(AtlasAssets.drawableAtlas.h("ic_profile_draw"), String.valueOf(info.numberDraw.get()), 20f, 230);
            v2(drawStat).b();
            P2();

            loseStat = new StatRow(AtlasAssets.drawableAtlas.h("ic_profile_lose"), String.valueOf(info.numberLose.get()), 31.5f, 230);
            v2(loseStat).b();
            P2();
        }
    }

    public void setOnHeaderClick(Runnable callback) {
        header.setOnInviteClick(callback);
    }

    /**
     * When highlighted, the card is tinted full white and the invite button is hidden. Otherwise
     * it is dimmed to transparentWhite and the invite button shows.
     */
    public void setHighlighted(boolean b) {
        header.setInviteVisible(!b);
        infoRow.o(b ? Colors.white : Colors.transparentWhite);
        // stat rows only exist for the local user
        if(idStat != null) {
            // Checking idStat alone is enough because all four rows are created together.
            idStat.o(b ? Colors.white : Colors.transparentWhite);
            winStat.o(b ? Colors.white : Colors.transparentWhite);
            loseStat.o(b ? Colors.white : Colors.transparentWhite);
            drawStat.o(b ? Colors.white : Colors.transparentWhite);
        }
    }

    public void setAvatar(TextureAssets.AvatarOwner userId, AvatarImage image) {
        header.setAvatar(userId, image);
    }
    public void setInfo(String info) {
        infoRow.setText(info);
    }

    /**
     * Readiness is shown through the header's host marker.
     */
    public void setReady(boolean b) {
        header.setHostVisible(b);
    }

    /**
     * muted set to true shows the header's online marker.
     */
    public void setMuted(boolean muted) {
        header.setOnlineVisible(muted);
    }

    public void setDrawCount(int count) {
        if(drawStat != null) {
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
