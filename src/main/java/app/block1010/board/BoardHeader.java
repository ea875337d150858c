package app.block1010.board;

import app.hud4.ComplimentPopup;
import app.hud4.ScoreCounter;
import com.badlogic.gdx.scenes.scene2d.Group;

public class BoardHeader extends Group {

    private final ComplimentPopup scoreBar;
    private final ScoreCounter timer;

    public BoardHeader() {
        // The counter is moved to y 1530. The popup keeps its default position.
        Q1(1080f, 1920f);
        scoreBar = new ComplimentPopup();
        Y1(scoreBar);
        timer = new ScoreCounter(1);
        Y1(timer);
        timer.J1(0f, 1530f);
    }

    public ScoreCounter getTimer() {
        return timer;
    }

    public ComplimentPopup getScoreBar() {
        return scoreBar;
    }
}
