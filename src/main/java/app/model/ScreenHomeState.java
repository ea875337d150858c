/*
 * Carries the home screen's pieces: background colour, panel and content stages, a tab label layer
 * and the tab to switch to. pageToGo starts as SWITCHING and the rest start null.
 */
package app.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.configuration.hud.HomeTabType;
import screen.ScreenLayer;

public class ScreenHomeState {
    private Color background;
    private Stage panel;
    private ScreenLayer tabLabel;
    private Stage content;

    private HomeTabType pageToGo;

    public ScreenHomeState() {
        pageToGo = HomeTabType.SWITCHING;
    }

    public Color getBackgroundColor() {
        return background;
    }

    public HomeTabType getPageToGo() {
        return pageToGo;
    }

    public Stage getContent() {
        return content;
    }

    public Stage getPanel() {
        return panel;
    }

    public ScreenLayer getTabLabel() {
        return tabLabel;
    }

    public void setBackgroundColor(Color background) {
        this.background = background;
    }

    /**
     * This is the only setter that returns this, so calls can be chained.
     */
    public ScreenHomeState setPageToGo(HomeTabType pageToGo) {
        this.pageToGo = pageToGo;
        return this;
    }

    public void setContent(Stage content) {
        this.content = content;
    }

    public void setPanel(Stage panel) {
        this.panel = panel;
    }

    public void setTabLabel(ScreenLayer tabLabel) {
        this.tabLabel = tabLabel;
    }

    /**
     * Prints only pageToGo and omits the colour, stages and label.
     */
    @Override
    public String toString() {
        return "ScreenHomeState{" +
                "pageToGo=" + pageToGo +
                '}';
    }
}
