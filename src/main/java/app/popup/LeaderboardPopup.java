/*
 * Shows a leaderboard popup of 1000 by 1424: a trophy and a title image at the top, a scrolling
 * list of ColoredRankRow entries, a PlayerRankRow for the current user in a band near the bottom,
 * and a close button. The data map must hold a List of UserRankDto under TOP and a single
 * UserRankDto under ME. Both are cast without checks, so a missing key throws a
 * NullPointerException and a wrong type throws a ClassCastException. Closing is passed on to
 * whatever Runnable was given to setCloseListener.
 */
package app.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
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

    public LeaderboardPopup(final Map<UserRankDto.Type, Object> data)
    {
        super(PopupType.POPUP_LEADERBOARD, 1000, 1424);

        Actor trophy = new Image(AtlasAssets.drawableAtlas.findRegion("ic_trophy_win"));
        // Align 4 is bottom, so the trophy's bottom edge sits on the popup's top edge and the
        // image rises above it; the title's bottom edge is a scaled 50 lower.
        trophy.setPosition(getWidth() / 2, getHeight()- ScaleHelper.scaleValue(0), 4);
        addActor(trophy);

        Actor title = new Image(AtlasAssets.drawableAtlas.findRegion("leaderboard_title"));
        title.setPosition(getWidth() / 2, getHeight()- ScaleHelper.scaleValue(50), 4);
        addActor(title);

        Table editor = new Table();
        addActor(editor);

        Table ranks = new Table();
        ranks.center().top();
        ScrollPane template = new ScrollPane(ranks);
        template.setScrollingDisabled(true, false);
        editor.add(template);
        // The list area starts a scaled 170 up, is 1170 tall and is inset by 30 on each side,
        // which leaves room below for the user's own rank band.
        editor.setBounds(30, ScaleHelper.scaleValue(170), getWidth()-60, ScaleHelper.scaleValue(1170));

        Table myrank = new Table();
        addActor(myrank);
        // The user's own rank is shown a scaled 40 up with a height of 100, below the scrolling
        // list.
        myrank.setBounds(30, ScaleHelper.scaleValue(40), getWidth() - 60, ScaleHelper.scaleValue(100));

        // Rows keep the order of the TOP list, each padded by a scaled 8 above and below; an empty
        // list leaves the scroll area empty.
        for (final UserRankDto dto : (List<UserRankDto>) data.get(UserRankDto.Type.TOP))
        {
            ranks.add(new ColoredRankRow(
                    dto.getRank(),
                    dto.getName(),
                    dto.getWinMatch()))
                    .padTop(ScaleHelper.scaleValue(8))
                    .padBottom(ScaleHelper.scaleValue(8))
                    .row();
        }

        final UserRankDto dto = (UserRankDto) data.get(UserRankDto.Type.ME);
        myrank.add(new PlayerRankRow(
            dto.getRank(),
            dto.getName(),
            dto.getWinMatch())
        );

        CloseButton close = new CloseButton();
        // Align 2 is top, so the button's top edge sits at a scaled -15 and the button hangs below
        // the popup's bottom edge.
        close.setPosition(getWidth() / 2, ScaleHelper.scaleValue(-15), 2);
        close.setCloseAction(new Runnable()
        {
            @Override
            public void run()
            {
                // closeAction is read at click time, so a press before setCloseListener has been
                // called does nothing.
                if (closeAction != null)
                {
                    closeAction.run();
                }
            }
        });
        addActor(close);
    }

    public void setCloseListener(Runnable closeAction)
    {
        this.closeAction = closeAction;
    }
}
