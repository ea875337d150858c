/*
 * Builds a fixed 946 by 105 leaderboard row on an accent-tinted rounded background, with the rank,
 * shortened name and score in white in a fill-parent table. Unlike ColoredRankRow, it uses one
 * tint for every rank and adds no badge.
 */
package app.hud;

import app.assets.LabelStyles;
import app.text.StringUtils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

/**
 * Leaderboard row showing rank, display name and score in white text on an
 * accent-coloured background.
 */
public class PlayerRankRow extends Group {

    private static final Color ACCENT_COLOR = Color.valueOf("#6170ab");

    public PlayerRankRow(Integer rank, String displayName, Integer score) {
        setSize(946, 105);
        // The 50-unit borders keep the corners rounded as the patch stretches to the full row
        // size.
        NinePatch rowBackground = new NinePatch(app.assets.AtlasAssets.drawableAtlas.findRegion("white_round"), 50, 50, 50, 50);
        Actor container = new Image(rowBackground);
        container.setSize(getWidth(), getHeight());
        container.setColor(ACCENT_COLOR);
        addActor(container);
        Table content = new Table();
        content.setFillParent(true);
        addActor(content);

        // String concatenation turns a null rank or score into the text "null" rather than
        // failing.
        Label rankCell = new Label("[#FFFFFF]" + rank, LabelStyles.boldSize50Style);
        rankCell.setAlignment(Align.center);
        // Column widths 214 + 527 + 204 add up to 945, one unit under the row width.
        content.add(rankCell).width(214);
        final String trimmedName = StringUtils.truncate(displayName, 20);
        Label nameCell = new Label("[#FFFFFF]" + trimmedName, LabelStyles.regularSize42Style);
        nameCell.setAlignment(Align.center);
        content.add(nameCell).width(527);
        Label scoreCell = new Label("[#FFFFFF]" + score, LabelStyles.regularSize42Style);
        scoreCell.setAlignment(Align.center);
        content.add(scoreCell).width(204);
    }
}
