package app.hud;

import app.game.config.Colors;
import app.ui.IconTable;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixmeren.gamebox.resource.TextureAssets;

/**
 * Panel holding a scroll pane over a content table. The helpers below
 * append rows to the content table.
 */
public class ScrollPanel extends com.badlogic.gdx.scenes.scene2d.ui.o_2 {
    /** Backing scroll pane. */
    private final ScrollPane scrollPane;
    /** Content table appended by the helpers below. */
    private final Table content = new Table();

    public ScrollPanel(float x, float y, float width, float height, boolean customStyle) {
        // content is initialised at its declaration, so it already exists when the pane is
        // constructed around it.
        scrollPane = new ScrollPane(content, createScrollStyle(customStyle));
        scrollPane.T2(true, false);
        v2(scrollPane);
        D1(x, y, width, height);
    }

    private ScrollPane.ScrollPaneStyle createScrollStyle(boolean drawBackgrounds) {
        // false gives an empty libGDX style with no drawables at all.
        if (!drawBackgrounds) {
            return new ScrollPane.ScrollPaneStyle();
        }
        y2.f_2 lightGripper = new y2.k_2(TextureAssets.iconTexture).g(Colors.lightGray);
        y2.f_2 mediumGripper = new y2.k_2(TextureAssets.iconTexture).g(Colors.mediumGray);

        // libGDX takes these as background, horizontal track, horizontal knob, vertical track,
        // vertical knob. So only the vertical bar is drawn, with a light grey track and a medium
        // grey knob.
        return new ScrollPane.ScrollPaneStyle(null, null, null, lightGripper, mediumGripper);
    }

    /** Returns the current scroll position of the pane. */
    public float getScrollFraction() {
        return scrollPane.G2();
    }

    /** Moves the scroll position to the given value. */
    public void setScrollFraction(float value) {
        scrollPane.t2();
        scrollPane.P2(value);
        scrollPane.V2();
    }

    /** Appends {@code row} on a new content row padded by {@code rightPadding}. */
    public ScrollPanel addPaddedTable(float rightPadding, Table row) {
        content.P2()
                .t(rightPadding);
        content.v2(row).g();
        content.P2();
        return this;
    }

    /** Appends {@code icon} on its own row, followed by {@code row}. */
    public ScrollPanel addRowWithIcon(IconTable icon, Table row) {
        content.v2(icon)
                .t(50)
                .q(50)
                .i(100)
                .h();
        content.P2();
        content.v2(row).g();
        content.P2();
        return this;
    }

    /** Appends {@code row} on a new content row padded by a fixed 50 units. */
    public ScrollPanel addIndentedTable(Table row) {
        content.P2().t(50);
        content.v2(row).g();
        content.P2();
        return this;
    }
}
