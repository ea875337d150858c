/*
 * Shows a popup whose title is a bundle key resolved through LocaleBundle and whose body string is
 * displayed as given, as wrapped text inside a vertically scrolling pane.
 */
package app.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixmeren.gamebox.configuration.hud.PopupType;

import app.assets.LabelStyles;
import app.assets.LocaleBundle;
import app.util2.ScaleHelper;
import popup.MessagePopup;

public class ScrollTextPopup extends MessagePopup {

    public ScrollTextPopup(String title, String content){
        super(PopupType.UNKNOWN,true,962,1210, LocaleBundle.bundle.get(title));

        final Table container = new Table();
        addActor(container);

        //先确定容器尺寸，文字宽度依赖于它
        container.setBounds(40,ScaleHelper.scaleValue(50),getWidth()-80,ScaleHelper.scaleValue(1010));

        // The wrap width is 962 - 80 = 882, the container's width after a 40-unit inset on each
        // side.
        final Label content1Label = new Label(content, LabelStyles.mediumSize38Style);
        content1Label.setWrap(true);
        // The label and its table cell both take container.getWidth(), so the two stay equal.
        content1Label.setWidth(container.getWidth());
        Table content1Table  = new Table();
        content1Table.add(content1Label).width(container.getWidth());

        final ScrollPane scrollPane = new ScrollPane(content1Table);
        // Horizontal scrolling is off and vertical is on, so long text scrolls up and down while
        // its width stays fixed.
        scrollPane.setScrollingDisabled(true, false);

        container.add(scrollPane);
    }
}
