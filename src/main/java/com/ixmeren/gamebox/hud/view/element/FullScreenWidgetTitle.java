/*
 * Builds a centered, wrapping title as two stacked labels: a dark copy shifted 10 units down
 * behind a white copy, giving a drop shadow. The position value picks a taller box, a larger bold
 * style and a wider text column for MIDDLE than for TOP. Each label fills its own table that
 * covers the whole group, so both center on the same box.
 */
package com.ixmeren.gamebox.hud.view.element;

import app.assets.LabelStyles;
import app.config3.GameConfig;
import app.util2.ScaleHelper;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

public class FullScreenWidgetTitle extends Group {
    @Override
    public void setPosition(float x, float y, int alignment) {
        // Aligned placement is refused; callers must use the two-argument setPosition.
        throw new UnsupportedOperationException();
    }

    public FullScreenWidgetTitle(String title, Position position) {
        // Height is 328 scaled for MIDDLE or 222 scaled for TOP, while the width stays the
        // unscaled design width.
        setSize(GameConfig.designWidth, ScaleHelper.scaleValue(position == Position.MIDDLE ? 328f : 222f));

        Table shadowContainer = new Table();
        shadowContainer.setFillParent(true);
        // Added first and moved 10 down, so it draws behind and below the white label.
        shadowContainer.setPosition(0, -10f);
        addActor(shadowContainer);

        // Same text and style as the white label, so both wrap to the same lines and differ only
        // by the offset.
        Label shadowLabel = new Label("[#303030]" + title, position == Position.MIDDLE ? LabelStyles.boldSize104Style : LabelStyles.boldSize90Style);
        shadowLabel.setWrap(true);
        shadowLabel.setAlignment(Align.center);
        // The text column is the group width minus 50 for MIDDLE or minus 372 for TOP; for a
        // 1000-wide group that is 950 or 628.
        shadowContainer.add(shadowLabel).width(getWidth() - (position == Position.MIDDLE ? 50 : 372));

        Table titleContainer = new Table();
        titleContainer.setFillParent(true);
        addActor(titleContainer);

        Label titleLabel = new Label("[#FFFFFF]" + title, position == Position.MIDDLE ? LabelStyles.boldSize104Style : LabelStyles.boldSize90Style);
        titleLabel.setWrap(true);
        titleLabel.setAlignment(Align.center);
        titleContainer.add(titleLabel).width(getWidth() - (position == Position.MIDDLE ? 50 : 372));
    }

    public enum Position {
        MIDDLE, TOP
    }
}
