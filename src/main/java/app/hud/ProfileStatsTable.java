/*
 * Lays out a user's ID, win, draw and lose figures as four centred StatRow rows, each pairing an
 * atlas icon with a value read from the user info once, at construction.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import app.assets.AtlasAssets;
import app.model.OnlineGameUserInfo;

public class ProfileStatsTable extends Table {
    public ProfileStatsTable(OnlineGameUserInfo userInfo) {
        setSize(300, 300);

        add(new StatRow(AtlasAssets.drawableAtlas.findRegion("ic_ID"),
                userInfo.userId.get(), 33f, 350)).center();
        row();

        // Counts are converted with String.valueOf, while the ID value is passed straight from
        // userId.get().
        add(new StatRow(AtlasAssets.drawableAtlas.findRegion("ic_profile_win"),
                String.valueOf(userInfo.numberWin.get()),
                30f, 350)).center();
        row();

        add(new StatRow(AtlasAssets.drawableAtlas.findRegion("ic_profile_draw"),
                String.valueOf(userInfo.numberDraw.get()),
                20f, 350)).center();
        row();


        add(new StatRow(AtlasAssets.drawableAtlas.findRegion("ic_profile_lose"),
                String.valueOf(userInfo.numberLose.get()),
                31.5f, 350)).center();
    }

}
