package app.popup;

import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.d_2;
import com.badlogic.gdx.scenes.scene2d.ui.j_2;
import com.ixmeren.gamebox.configuration.hud.PopupType;
import com.ixmeren.gamebox.network.restful.domain.dto.UserRankDto;

import app.assets.AtlasAssets;
import app.hud.ColoredRankRow;
import app.hud.PlayerRankRow;
import app.hud2.CloseButton;
import app.util2.ScaleHelper;
import popup.ScaledPopup;

import java.util.List;
import java.util.Map;

public class LeaderboardPopup extends ScaledPopup
{
    private Runnable closeAction;

    /**
     * data must map TOP to a List<UserRankDto> and ME to a UserRankDto. Both casts are unchecked,
     * so a wrong type fails at runtime. A missing ME entry fails at dto.getUserName().
     */
    public LeaderboardPopup(final Map<UserRankDto.Type, Object> data)
    {
        super(PopupType.POPUP_LEADERBOARD, 1000, 1424);

        a_2 trophy = new d_2(AtlasAssets.drawableAtlas.h("ic_trophy_win"));
        trophy.K1(k1() / 2, a1()- ScaleHelper.scaleValue(0), 4);
        Y1(trophy);

        a_2 title = new d_2(AtlasAssets.drawableAtlas.h("leaderboard_title"));
        title.K1(k1() / 2, a1()- ScaleHelper.scaleValue(50), 4);
        Y1(title);

        Table editor = new Table();
        Y1(editor);

        Table ranks = new Table();
        ranks.y2().R2();
        j_2 template = new j_2(ranks);
        template.T2(true, false);
        editor.v2(template);
        editor.D1(30, ScaleHelper.scaleValue(170), k1()-60, ScaleHelper.scaleValue(1170));

        Table myrank = new Table();
        Y1(myrank);
        myrank.D1(30, ScaleHelper.scaleValue(40), k1() - 60, ScaleHelper.scaleValue(100));

        // Rows are added in the order the list gives. Nothing is sorted here, so the caller
        // decides the ranking order.
        for (final UserRankDto dto : (List<UserRankDto>) data.get(UserRankDto.Type.TOP))
        {
            ranks.v2(new ColoredRankRow(
                    dto.getUserName(),
                    dto.getRank(),
                    dto.getScore()))
                    .t(ScaleHelper.scaleValue(8))
                    .q(ScaleHelper.scaleValue(8))
                    .u();
        }

        // The player's own rank goes into the separate myrank table, not the ranks list, even when
        // it also appears among TOP.
        final UserRankDto dto = (UserRankDto) data.get(UserRankDto.Type.ME);
        myrank.v2(new PlayerRankRow(
            dto.getUserName(),
            dto.getRank(),
            dto.getScore())
        );

        CloseButton close = new CloseButton();
        close.K1(k1() / 2, ScaleHelper.scaleValue(-15), 2);
        close.setCloseAction(new Runnable()
        {
            @Override
            public void run()
            {
                // closeAction is read at click time, so setCloseListener can follow construction.
                // With no listener, the button does nothing.
                if (closeAction != null)
                {
                    closeAction.run();
                }
            }
        });
        Y1(close);
    }

    public void setCloseListener(Runnable closeAction)
    {
        this.closeAction = closeAction;
    }
}
