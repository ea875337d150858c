package app.popup;

import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.g_2;
import com.badlogic.gdx.scenes.scene2d.ui.j_2;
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
     * These are read at click time, not at construction, so the setters may be called after the
     * popup is built. While one is null, its button does nothing.
     */
    private Runnable confirmAction, cancelAction;
    private final PopupConfirmationType confirmationType;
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
        // The three bands add up to the second value given to super: 100 + 350 + 250 = 700. The
        // title starts at 600, the description at 250 and the buttons at 0, so change them
        // together.
        titlePanel.D1(0, 600, k1(), 100);
        Y1(titlePanel);
        g_2 title_text = new g_2(title, LabelStyles.boldSize42Style);
        title_text.f2(true);
        title_text.b2(1);
        titlePanel.v2(title_text).z(
            k1()-20
        );

        Table descriptionEditor = new Table();
        Y1(descriptionEditor);

        Table textHolder = new Table();
        j_2 textScroll = new j_2(textHolder);
        textScroll.T2(true, false);
        descriptionEditor.v2(textScroll);
        descriptionEditor.D1(0, 250, k1(), 350);

        g_2 description_text = new g_2(description, LabelStyles.mediumSize38Style);
        description_text.f2(true);
        description_text.b2(1);
        // The description width comes from descriptionEditor.k1() minus 120. It is read after
        // descriptionEditor.D1 has run.
        textHolder.v2(description_text).z(descriptionEditor.k1()-120);

        Table buttonPanel = new Table();
        buttonPanel.D1(0, 0, k1(), 250);
        Y1(buttonPanel);
        PictureCard yes = new YesButton();
        buttonPanel.v2(yes);
        yes.setCallback(new Runnable()
        {
            @Override
            public void run()
            {
                if (confirmAction != null)
                {
                    confirmAction.run();
                }
            }
        });

        // Cells are added in the order yes, blankSpace, no, which puts the 250 spacer between the
        // two buttons.
        a_2 blankSpace = new b_2();
        blankSpace.Q1(250, buttonPanel.a1());
        buttonPanel.v2(blankSpace);

        PictureCard no = new NoButton();
        buttonPanel.v2(no);
        no.setCallback(new Runnable()
        {
            @Override
            public void run()
            {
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

    /**
     * This returns the map given to the constructor itself, and it may be null if the caller
     * passed null.
     */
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
