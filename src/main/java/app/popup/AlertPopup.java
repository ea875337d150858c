package app.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.g_2;
import com.badlogic.gdx.scenes.scene2d.ui.j_2;
import com.ixmeren.gamebox.configuration.hud.PopupType;

import app.assets.LabelStyles;
import app.util2.ScaleHelper;
import popup.MessagePopup;

public class AlertPopup extends MessagePopup
{
    public AlertPopup(String title, String description)
    {
        // The number 500 passed here is the same number later fed through ScaleHelper.scaleValue
        // for the editor's bounds, so change them together.
        super(PopupType.POPUP_ALERT, false, 832, 500, title);

        Table editor = new Table();
        Y1(editor);

        Table textHolder = new Table();
        j_2 textScroll = new j_2(textHolder);
        textScroll.T2(true, false);
        editor.v2(textScroll);
        editor.D1(0, ScaleHelper.scaleValue(50), k1(), ScaleHelper.scaleValue(316));

        g_2 description_text = new g_2(description, LabelStyles.mediumSize38Style);
        description_text.f2(true);
        description_text.b2(1);
        // This reads editor.k1() only after editor.D1 above has run, so keep that order. The label
        // then gets 120 less than that value.
        textHolder.v2(description_text).z(editor.k1()-120);
    }
}
