/*
 * A full-screen overlay group that holds a combo popup and a score counter, and exposes both for
 * other code to drive.
 */
package game.block1010;

import app.hud4.ComplimentPopup;
import app.hud4.ScoreCounter;
import com.badlogic.gdx.scenes.scene2d.Group;

public class Hud extends Group {

    private final ComplimentPopup comboEffects;
    private final ScoreCounter scorePanel;

    public Hud() {
        setSize(1080.0F, 1920.0F);

        comboEffects = new ComplimentPopup();
        addActor(comboEffects);

        // The counter is pinned at y = 1600; the combo effects keep their default position.
        scorePanel = new ScoreCounter(1);
        addActor(scorePanel);
        scorePanel.setPosition(0.0F, 1600.0F);
    }

    public ComplimentPopup getComboEffects() {
        return comboEffects;
    }

    public ScoreCounter getScorePanel() {
        return scorePanel;
    }
}
