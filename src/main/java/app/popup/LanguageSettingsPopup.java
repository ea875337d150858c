/*
 * Builds a 780 by 780 language picker: a wrapped, centered title band across the top and a
 * top-aligned column of four option buttons for the codes en, fr, de and es. The constructor
 * offers AppConfig.languageCode to every button through selectIfMatches so the current language
 * can be marked on open. bindLanguageCallback later gives each button a handler that clears all of
 * them, selects the clicked one and forwards the code to the caller's callback. The shared
 * languageButtons list is what lets each handler reach the button's siblings.
 */
package app.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixmeren.gamebox.configuration.hud.PopupType;

import app.assets.LabelStyles;
import app.assets.LocaleBundle;
import app.config2.AppConfig;
import app.hud2.SelectableOptionButton;
import functional.Callback;
import popup.PopupPanel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LanguageSettingsPopup extends PopupPanel {


    /**
     * Holds the four buttons in display order; both the preselection loop and bindLanguageCallback
     * walk it, so a button added to the table but not to this list gets neither preselection nor a
     * handler.
     */
    private final List<SelectableOptionButton> languageButtons;

    public LanguageSettingsPopup() {
        super(PopupType.POPUP_SETTING_LANGUAGES, 780,780);

        //标题
        Table titleTable = new Table();
        // With a popup height of 780, y 680 and height 100 place the title band flush with the top
        // edge.
        titleTable.setBounds(0,680,getWidth(),100);

        Label titleLabel = new Label(LocaleBundle.bundle.get("popup_title_setting_languages"),LabelStyles.boldSize42Style);
        titleLabel.setWrap(true);
        titleLabel.setAlignment(Align.center);
        // Wrapping within 780 - 20 = 760 lets a long translated title break onto more lines
        // instead of overflowing the popup.
        titleTable.add(titleLabel).width(getWidth()-20);

        addActor(titleTable);

        Table selectTable = new Table();
        selectTable.center().top();

        // Height 780 - 115 = 665 keeps the rows clear of the title band, and top() packs them
        // downward from that upper edge.
        selectTable.setBounds(0,0,getWidth(),getHeight()-115);

        this.languageButtons = new ArrayList<SelectableOptionButton>();
        SelectableOptionButton englishButton = new SelectableOptionButton("en");
        selectTable.add(englishButton).padTop(10).row();
        this.languageButtons.add(englishButton);

        SelectableOptionButton frenchButton = new SelectableOptionButton("fr");
        selectTable.add(frenchButton).padTop(10).row();
        this.languageButtons.add(frenchButton);

        SelectableOptionButton germanButton = new SelectableOptionButton("de");
        selectTable.add(germanButton).padTop(10).row();
        this.languageButtons.add(germanButton);

        SelectableOptionButton spanishButton = new SelectableOptionButton("es");
        selectTable.add(spanishButton).padTop(10).row();
        this.languageButtons.add(spanishButton);


        addActor(selectTable);

        // Runs only after all four buttons exist, so the saved code can be matched against each of
        // them.
        for(SelectableOptionButton option: this.languageButtons){
            option.selectIfMatches(AppConfig.languageCode);
        }
    }

    /**
     * Must be called after construction for clicks to reach the caller; this class attaches no
     * other selection handler.
     */
    public void bindLanguageCallback(final Callback<String> callbackObj){
        Iterator<SelectableOptionButton> iterator = this.languageButtons.iterator();
        while (iterator.hasNext()){
            final SelectableOptionButton button = iterator.next();
            button.setOnSelected(new Callback<String>() {
                @Override
                public void accept(String languageCode) {
                    //先取消全部选中，再选中当前按钮
                    SelectableOptionButton option2;
                    Iterator<SelectableOptionButton> iterator2 = LanguageSettingsPopup.this.languageButtons.iterator();

                    while (iterator2.hasNext()){
                        option2 = iterator2.next();
                          option2.deselect();
                    }
                    // Clearing every button first, the clicked one included, and then selecting it
                    // leaves the clicked button marked even if the constructor had marked another.
                    button.select();
                    callbackObj.accept(languageCode);
                }
            });
        }
    }

}
