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
        // title is a LocaleBundle key and is looked up here, while content is shown as given.
        super(PopupType.UNKNOWN,true,962,1210, LocaleBundle.bundle.f(title));

        final Table container = new Table();
        Y1(container);

        //先确定容器尺寸，文字宽度依赖于它
        container.D1(40,ScaleHelper.scaleValue(50),k1()-80,ScaleHelper.scaleValue(1010));

        final Label content1Label = new Label(content, LabelStyles.mediumSize38Style);
        content1Label.f2(true);
        // The label and its table cell both take container.k1(), so the two stay equal.
        content1Label.U1(container.k1());
        Table content1Table  = new Table();
        content1Table.v2(content1Label).z(container.k1());

        final ScrollPane scrollPane = new ScrollPane(content1Table);
        scrollPane.T2(true, false);

        container.v2(scrollPane);
    }
}
