/*
 * Stacks a compliment popup and, above it, a score counter at y 1530 in a 1080 by 1920 overlay,
 * exposing both through getters for the game to update.
 */
package game;

import com.badlogic.gdx.scenes.scene2d.Group;
import app.hud4.ComplimentPopup;
import app.hud4.ScoreCounter;

public class GameHud extends Group {
    private final ComplimentPopup backdrop;
    private final ScoreCounter counter;

    public GameHud() {
        setSize(1080.0F, 1920.0F);

        backdrop = new ComplimentPopup();
        addActor(backdrop);

        counter = new ScoreCounter(1);
        addActor(counter);
        counter.setPosition(0, 1530);
    }

    public ScoreCounter getCounter() {
        return counter;
    }

    public ComplimentPopup getBackdrop() {
        return backdrop;
    }
}
