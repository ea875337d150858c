/*
 * Builds a yes/no confirmation dialog of 832 by 700. It is split into three bands from top to
 * bottom: a title from 600 to 700, a scrolling description from 250 to 600, and a button row from
 * 0 to 250 with a 250-wide spacer between the yes and no buttons. Each button calls a Runnable
 * that is given later through a setter, and does nothing while that Runnable is unset. The
 * confirmation type and the extras map are stored untouched so the code handling the answer can
 * read them back.
 */
package app.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.ixmeren.gamebox.configuration.hud.PopupConfirmationType;
import com.ixmeren.gamebox.configuration.hud.PopupKey;
import com.ixmeren.gamebox.configuration.hud.PopupType;

import app.assets.LabelStyles;
import app.hud2.NoButton;
import app.hud2.YesButton;
import app.ui2.PictureCard;
import popup.PopupPanel;

import java.util.Map;

public class ConfirmationPopup extends PopupPanel
{
    /**
     * Both actions are read when a button is clicked, not when the button is built, so the setters
     * can be called after construction and a later call replaces the earlier action.
     */
    private Runnable confirmAction, cancelAction;
    private final PopupConfirmationType confirmationType;
    /**
     * Kept as the same reference that was passed in; getExtras returns that reference.
     */
    private final Map<PopupKey, Object> extras;

    public ConfirmationPopup(PopupConfirmationType confirmationType, String title, String description, Map<PopupKey, Object> extras)
    {
        super(PopupType.POPUP_CONFIRMATION,
            832,
            700
        );

        this.confirmationType = confirmationType;
        this.extras = extras;

        Table titlePanel = new Table();
        // These bounds are raw numbers and do not go through ScaleHelper, unlike the alert popup's
        // layout.
        titlePanel.setBounds(0, 600, getWidth(), 100);
        addActor(titlePanel);
        Label title_text = new Label(title, LabelStyles.boldSize42Style);
        title_text.setWrap(true);
        title_text.setAlignment(1);
        // The title wraps within the popup width minus 20, which leaves a margin of 10 on each
        // side when it is centred.
        titlePanel.add(title_text).width(
            getWidth()-20
        );

        Table descriptionEditor = new Table();
        addActor(descriptionEditor);

        Table textHolder = new Table();
        ScrollPane textScroll = new ScrollPane(textHolder);
        textScroll.setScrollingDisabled(true, false);
        descriptionEditor.add(textScroll);
        descriptionEditor.setBounds(0, 250, getWidth(), 350);

        Label description_text = new Label(description, LabelStyles.mediumSize38Style);
        description_text.setWrap(true);
        description_text.setAlignment(1);
        // The description width comes from descriptionEditor.getWidth() minus 120. It is read after
        // descriptionEditor.setBounds has run.
        textHolder.add(description_text).width(descriptionEditor.getWidth()-120);

        Table buttonPanel = new Table();
        buttonPanel.setBounds(0, 0, getWidth(), 250);
        addActor(buttonPanel);
        PictureCard yes = new YesButton();
        buttonPanel.add(yes);
        yes.setCallback(new Runnable()
        {
            @Override
            public void run()
            {
                // A click before setConfirmAction has been called is ignored.
                if (confirmAction != null)
                {
                    confirmAction.run();
                }
            }
        });

        // An empty Group works as a fixed-width spacer cell: 250 wide and as tall as the button
        // row, it keeps the two buttons apart.
        Actor blankSpace = new Group();
        blankSpace.setSize(250, buttonPanel.getHeight());
        buttonPanel.add(blankSpace);

        PictureCard no = new NoButton();
        buttonPanel.add(no);
        no.setCallback(new Runnable()
        {
            @Override
            public void run()
            {
                // A click before setCancelAction has been called is ignored.
                if (cancelAction != null)
                {
                    cancelAction.run();
                }
            }
        });
    }

    public PopupConfirmationType getConfirmationType()
    {
        return confirmationType;
    }

    public Map<PopupKey, Object> getExtras()
    {
        return extras;
    }

    public void setCancelAction(Runnable cancelAction)
    {
        this.cancelAction = cancelAction;
    }

    public void setConfirmAction(Runnable confirmAction)
    {
        this.confirmAction = confirmAction;
    }
}
