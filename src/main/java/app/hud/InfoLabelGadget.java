/*
 * Builds a small framed name label in one of two layouts chosen by the gadget type: a larger room
 * layout with a fixed colour prefix, or a compact in-game layout that uses the caller's prefix.
 * Both lay a nine-patch background under a table holding one wrapped, centred label, and setText
 * puts the prefix in front of the text.
 */
package app.hud;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixmeren.gamebox.configuration.hud.UserInfoGadget;
import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.text.StringUtils;

public class InfoLabelGadget extends Group {
    private Label label;
    private String prefix;

    public InfoLabelGadget(UserInfoGadget gadget, String prefix, String defaultText) {

        // The room layout ignores the prefix argument and uses its own colour markup instead.
        if (gadget == UserInfoGadget.IN_ROOM) {
            setSize(330, 65);

            NinePatch bgName = new NinePatch(AtlasAssets.drawableAtlas.findRegion("text3"), 46, 46, 28, 28);
            Actor bgImage = new Image(bgName);
            bgImage.setSize(getWidth(), getHeight());
            addActor(bgImage);

            Table labelTable = new Table();
            labelTable.setFillParent(true);
            addActor(labelTable);

            this.prefix = "[#404f6c]";

            label = new Label("", LabelStyles.semiBoldSize38Style);
            label.setWrap(true);
            label.setAlignment(Align.center);

            labelTable.add(label).width(getWidth() - 20);

        }
        else {
            if (gadget == UserInfoGadget.IN_GAME) {
                setSize(212, 54);

                this.prefix = prefix;

                NinePatch bgName = new NinePatch(AtlasAssets.drawableAtlas.findRegion("text3"), 46, 46, 28, 28);
                Actor bgImage = new Image(bgName);
                bgImage.setSize(getWidth(), getHeight());
                addActor(bgImage);

                Table labelTable = new Table();
                labelTable.setFillParent(true);
                addActor(labelTable);

                label = new Label("", LabelStyles.regularSize42Style);
                label.setWrap(true);
                label.setAlignment(Align.center);

                labelTable.add(label).width(getWidth() - 10);
            }
            else {
                // Any other type leaves the group empty and skips the default text.
                return;
            }
        }

        setText(defaultText);
    }

    public void setText(String text) {
        // Blank text is ignored, so the label keeps whatever it showed before; other text is
        // passed to StringUtils.truncate with a limit of 12 before the prefix is added.
        if (!StringUtils.isBlank(text)) {
            text = StringUtils.truncate(text, 12);
            label.setText(prefix + text);
        }
    }
}
