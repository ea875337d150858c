/*
 * Builds a vertically scrolling page from a list of TutorialData entries. Text entries become
 * wrapped labels, and image entries become ProcessingOverlay placeholders registered under their
 * content string. A localized closing label is always appended at the end. Callers later fill
 * those placeholders by content string through setImage, or mark them failed through clearImage.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixmeren.gamebox.hud.view.element.TutorialData;

import app.assets.LabelStyles;
import app.assets.LocaleBundle;
import com.badlogic.gdx.files.FileHandle;
import app.util2.ScaleHelper;
import app.loading.ProcessingOverlay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TutorialPage extends Group {

    /**
     * Maps an image entry's content string to its placeholder, so the image loader can find it.
     */
    private final Map<String, ProcessingOverlay> imageViews;

    public TutorialPage(List<TutorialData> data) {
        setSize(800.0f, ScaleHelper.scaleValue(1309));
        Table root = new Table();
        addActor(root);
        Table container = new Table();
        com.badlogic.gdx.scenes.scene2d.ui.ScrollPane scrollPane = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(container);
        // Horizontal scrolling is turned off and vertical scrolling is left on, so long tutorials
        // scroll up and down.
        scrollPane.setScrollingDisabled(true, false);
        root.add(scrollPane);
        // root is sized before the loop so root.getWidth() is already 800 there, giving labels a
        // wrap width of 750.
        root.setBounds(0, 0, getWidth(), getHeight());
        imageViews = new HashMap<>();
        for (TutorialData datum : data) {
            switch (datum.getType()) {
                case IMAGE:
                    ProcessingOverlay overlay = new ProcessingOverlay();
                    container.add(overlay).padBottom(20f);
                    container.row();
                    // A repeated content string replaces the earlier placeholder in the map, so
                    // only the last one for that string is ever updated.
                    imageViews.put(datum.getContent(), overlay);
                    break;
                case TEXT:
                    Label.LabelStyle style = LabelStyles.mediumSize38Style;
                    Label label = new Label(datum.getContent(), style);
                    label.setWrap(true);
                    label.setWidth(root.getWidth() - 50);
                    container.add(label).padBottom(20f).width((root.getWidth() - 50));
                    container.row();
                    break;
            }
        }
        // Appended after all entries with extra top padding, so it always closes the list, even
        // when data is empty.
        String haveFun = LocaleBundle.bundle.get("widget_offline_tutorial_haveFun");
        Label.LabelStyle style = LabelStyles.mediumSize38Style;
        Label label = new Label(haveFun, style);
        label.setWrap(true);
        label.setWidth(root.getWidth() - 50);
        container.add(label).padBottom(20f).padTop(20f).width((root.getWidth() - 50));
    }

    /**
     * Content strings with no placeholder are ignored, so late or unknown results do nothing.
     */
    public void setImage(String link, FileHandle image) {
        if (imageViews.containsKey(link)) {
            imageViews.get(link).showTexture(image);
        }
    }

    /**
     * Switches the placeholder to its error view; unknown content strings are ignored.
     */
    public void clearImage(String link) {
        if (imageViews.containsKey(link)) {
            imageViews.get(link).showError();
        }
    }
}
