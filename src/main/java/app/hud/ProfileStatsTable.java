package app.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import app.assets.AtlasAssets;
import app.model.OnlineGameUserInfo;

/**
 * Values are read once at construction and are not refreshed afterwards.
 */
public class ProfileStatsTable extends Table {
    public ProfileStatsTable(OnlineGameUserInfo userInfo) {
        Q1(300, 300);

        v2(new StatRow(AtlasAssets.drawableAtlas.h("ic_ID"),
                userInfo.userId.get(), 33f, 350)).b();
        P2();

        v2(new StatRow(AtlasAssets.drawableAtlas.h("ic_profile_win"),
                String.valueOf(userInfo.numberWin.get()),
                30f, 350)).b();
        P2();

        v2(new StatRow(AtlasAssets.drawableAtlas.h("ic_profile_draw"),
                String.valueOf(userInfo.numberDraw.get()),
                20f, 350)).b();
        P2();


        v2(new StatRow(AtlasAssets.drawableAtlas.h("ic_profile_lose"),
                String.valueOf(userInfo.numberLose.get()),
                31.5f, 350)).b();
    }

}
