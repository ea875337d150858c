/*
 * An input-free full-screen layer holding one ScoreCounter at (0, 1600), exposed through getPanel;
 * disabled touch lets input pass to the game beneath.
 */
package game.ui.layers;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.hud4.ScoreCounter;

public class PanelLayer extends Group {
    private final ScoreCounter panel;

    public PanelLayer() {
        this.setTouchable(Touchable.disabled);
        this.setSize(1080, 1920);

        panel = new ScoreCounter(1);
        this.addActor(panel);
        panel.setPosition(0, 1600);
    }

    public ScoreCounter getPanel() {
        return panel;
    }
}
