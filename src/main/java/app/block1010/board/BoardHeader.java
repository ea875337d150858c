/*
 * Builds a 1080 by 1920 header group that holds a ComplimentPopup and a ScoreCounter, and exposes
 * both so callers can drive them.
 */
package app.block1010.board;

import app.hud4.ComplimentPopup;
import app.hud4.ScoreCounter;
import com.badlogic.gdx.scenes.scene2d.Group;

public class BoardHeader extends Group {

    private final ComplimentPopup scoreBar;
    private final ScoreCounter timer;

    public BoardHeader() {
        setSize(1080f, 1920f);
        scoreBar = new ComplimentPopup();
        addActor(scoreBar);
        timer = new ScoreCounter(1);
        addActor(timer);
        // Places the counter near the top of the 1920-tall group.
        timer.setPosition(0f, 1530f);
    }

    public ScoreCounter getTimer() {
        return timer;
    }

    public ComplimentPopup getScoreBar() {
        return scoreBar;
    }
}
