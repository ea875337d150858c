/*
 * Builds a fixed 946 by 105 leaderboard row whose look depends on the rank. The constructor picks
 * a tint from the rank and stretches a tinted rounded nine-patch over the whole row. It lays the
 * rank, the shortened name and the score into a fill-parent table. For ranks 1 to 3 it adds a
 * badge image last, so the badge draws above everything else.
 */
package app.hud;

import app.assets.AtlasAssets;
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
 * Leaderboard row showing rank, display name and score.
 * Rows with rank 1..3 get a gold/mint/sky tint and a small badge image
 * above the background; other ranks render in neutral grey.
 */
public class ColoredRankRow extends Group {

    private static final Color GOLD_COLOR = Color.valueOf("#ffd893");
    private static final Color MINT_COLOR = Color.valueOf("#a6f7dd");
    private static final Color SKY_COLOR = Color.valueOf("#b3e5ffi");
    private static final Color GRAY_COLOR = Color.valueOf("#e7e5eb");

    public ColoredRankRow(Integer rank, String displayName, Integer score) {
        setSize(946, 105);

        Color rowTint;
        // Switching on the Integer unboxes it, so a null rank throws NullPointerException here;
        // any other rank outside 1 to 3, including 0 or negatives, gets the grey tint.
        switch (rank) {
            case 1:
                rowTint = GOLD_COLOR;
                break;
            case 2:
                rowTint = MINT_COLOR;
                break;
            case 3:
                rowTint = SKY_COLOR;
                break;
            default:
                rowTint = GRAY_COLOR;
                break;
        }

        // The 50-unit borders keep the rounded corners unscaled while the middle stretches to 946
        // by 105.
        NinePatch rowBackground = new NinePatch(AtlasAssets.drawableAtlas.findRegion("white_round"), 50, 50, 50, 50);
        Actor container = new Image(rowBackground);
        container.setSize(getWidth(), getHeight());
        container.setColor(rowTint);
        addActor(container);
        Table content = new Table();
        content.setFillParent(true);
        addActor(content);

        Label rankCell = new Label("[#000000]" + rank, LabelStyles.boldSize50Style);
        rankCell.setAlignment(Align.center);
        // Column widths 214 + 527 + 204 add up to 945, one unit under the row width.
        content.add(rankCell).width(214);
        final String trimmedName = StringUtils.truncate(displayName, 20);
        Label nameCell = new Label("[#000000]" + trimmedName, LabelStyles.regularSize42Style);
        nameCell.setAlignment(Align.center);
        content.add(nameCell).width(527);
        Label scoreCell = new Label("[#000000]" + score, LabelStyles.regularSize42Style);
        scoreCell.setAlignment(Align.center);
        content.add(scoreCell).width(204);

        // Badge for the top three ranks.
        if (rank >= 1 && rank <= 3) {
            Actor badge = new Image(AtlasAssets.drawableAtlas.findRegion(
                    "ic_top_" + rank));
            // Rank 3 keeps the default position 0,0, while ranks 1 and 2 are nudged down by 4 and
            // 3 units.
            if (rank == 1) {
                badge.setPosition(0, -4);
            } else if (rank == 2) {
                badge.setPosition(0, -3);
            }
            addActor(badge);
        }
    }
}
