/*
 * Builds a fixed-size alert popup: the parent gets the alert type, a false flag, an 832 by 500
 * size and the title, and the description goes into a centred, wrapping label inside a vertically
 * scrolling pane whose holder table sits at a scaled 50 from the bottom with a scaled 316 height.
 */
package app.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.ixmeren.gamebox.configuration.hud.PopupType;

import app.assets.LabelStyles;
import app.util2.ScaleHelper;
import popup.MessagePopup;

public class AlertPopup extends MessagePopup
{
    public AlertPopup(String title, String description)
    {
        super(PopupType.POPUP_ALERT, false, 832, 500, title);

        Table editor = new Table();
        addActor(editor);

        Table textHolder = new Table();
        ScrollPane textScroll = new ScrollPane(textHolder);
        // Horizontal scrolling is turned off, so a long wrapped description can only scroll up and
        // down within the 316-high area.
        textScroll.setScrollingDisabled(true, false);
        editor.add(textScroll);
        editor.setBounds(0, ScaleHelper.scaleValue(50), getWidth(), ScaleHelper.scaleValue(316));

        Label description_text = new Label(description, LabelStyles.mediumSize38Style);
        description_text.setWrap(true);
        // Alignment 1 is libGDX Align.center.
        description_text.setAlignment(1);
        // This reads editor.getWidth() only after editor.setBounds above has run, so keep that order. The label
        // then gets 120 less than that value.
        textHolder.add(description_text).width(editor.getWidth()-120);
    }
}
