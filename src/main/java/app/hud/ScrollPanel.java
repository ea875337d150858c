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
public class ScrollPanel extends com.badlogic.gdx.scenes.scene2d.ui.Table {
    /** Backing scroll pane. */
    private final ScrollPane scrollPane;
    /** Content table appended by the helpers below. */
    private final Table content = new Table();

    public ScrollPanel(float x, float y, float width, float height, boolean customStyle) {
        // content is initialised at its declaration, so it already exists when the pane is
        // constructed around it.
        scrollPane = new ScrollPane(content, createScrollStyle(customStyle));
        scrollPane.setScrollingDisabled(true, false);
        add(scrollPane);
        setBounds(x, y, width, height);
    }

    private ScrollPane.ScrollPaneStyle createScrollStyle(boolean drawBackgrounds) {
        // false gives an empty libGDX style with no drawables at all.
        if (!drawBackgrounds) {
            return new ScrollPane.ScrollPaneStyle();
        }
        com.badlogic.gdx.scenes.scene2d.utils.Drawable lightGripper = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(TextureAssets.iconTexture).tint(Colors.lightGray);
        com.badlogic.gdx.scenes.scene2d.utils.Drawable mediumGripper = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(TextureAssets.iconTexture).tint(Colors.mediumGray);

        // libGDX takes these as background, horizontal track, horizontal knob, vertical track,
        // vertical knob. So only the vertical bar is drawn, with a light grey track and a medium
        // grey knob.
        return new ScrollPane.ScrollPaneStyle(null, null, null, lightGripper, mediumGripper);
    }

    /** Returns the current scroll position of the pane. */
    public float getScrollFraction() {
        return scrollPane.getScrollPercentY();
    }

    /** Moves the scroll position to the given value. */
    public void setScrollFraction(float value) {
        scrollPane.layout();
        scrollPane.setScrollPercentY(value);
        scrollPane.updateVisualScroll();
    }

    /** Appends {@code row} on a new content row padded by {@code rightPadding}. */
    public ScrollPanel addPaddedTable(float rightPadding, Table row) {
        content.row()
                .padTop(rightPadding);
        content.add(row).fillX();
        content.row();
        return this;
    }

    /** Appends {@code icon} on its own row, followed by {@code row}. */
    public ScrollPanel addRowWithIcon(IconTable icon, Table row) {
        content.add(icon)
                .padTop(50)
                .padBottom(50)
                .height(100)
                .growX();
        content.row();
        content.add(row).fillX();
        content.row();
        return this;
    }

    /** Appends {@code row} on a new content row padded by a fixed 50 units. */
    public ScrollPanel addIndentedTable(Table row) {
        content.row().padTop(50);
        content.add(row).fillX();
        content.row();
        return this;
    }
}
