/*
 * Lays out a 1080 by 1920 group holding a compliment popup and a score counter placed at y 1600,
 * and exposes the counter to callers.
 */
package app.game4;

import app.hud4.ComplimentPopup;
import app.hud4.ScoreCounter;
import com.badlogic.gdx.scenes.scene2d.Group;

public class HomeScreen extends Group {
    private final ComplimentPopup board;
    private final ScoreCounter counter;

    public HomeScreen() {
        setSize(1080.0F, 1920.0F);

        board = new ComplimentPopup();
        addActor(board);

        counter = new ScoreCounter(1);
        addActor(counter);
        counter.setPosition(0.0F, 1600.0F);
    }

    public ScoreCounter getCounter() {
        return counter;
    }
}
