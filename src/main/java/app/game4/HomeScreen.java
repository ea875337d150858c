package app.game4;

import app.hud4.ComplimentPopup;
import app.hud4.ScoreCounter;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Home group holding the compliment popup and a score counter that callers reach through
 * getCounter.
 */
public class HomeScreen extends Group {
    private final ComplimentPopup board;
    private final ScoreCounter counter;

    public HomeScreen() {
        Q1(1080.0F, 1920.0F);

        board = new ComplimentPopup();
        // The popup is added before the counter, so the counter comes later in the child order.
        Y1(board);

        counter = new ScoreCounter(1);
        Y1(counter);
        counter.J1(0.0F, 1600.0F);
    }

    public ScoreCounter getCounter() {
        return counter;
    }
}
