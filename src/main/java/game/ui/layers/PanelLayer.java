package game.ui.layers;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.b_2;

import app.hud4.ScoreCounter;

public class PanelLayer extends b_2 {
    private final ScoreCounter panel;

    public PanelLayer() {
        // Touchable.disabled keeps this layer and its score counter out of touch hit detection.
        this.S1(Touchable.disabled);
        this.Q1(1080, 1920);

        panel = new ScoreCounter(1);
        this.Y1(panel);
        panel.J1(0, 1600);
    }

    public ScoreCounter getPanel() {
        return panel;
    }
}
