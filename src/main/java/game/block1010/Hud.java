package game.block1010;

import app.hud4.ComplimentPopup;
import app.hud4.ScoreCounter;
import com.badlogic.gdx.scenes.scene2d.Group;

public class Hud extends Group {

    private final ComplimentPopup scorePanel;
    private final ScoreCounter progressBar;

    public Hud() {
        setSize(1080.0F, 1920.0F);

        scorePanel = new ComplimentPopup();
        addActor(scorePanel);

        // The counter is pinned at y = 1600; the score panel keeps its default position.
        progressBar = new ScoreCounter(1);
        addActor(progressBar);
        progressBar.setPosition(0.0F, 1600.0F);
    }

    public ComplimentPopup getScorePanel() {
        return scorePanel;
    }

    public ScoreCounter getProgressBar() {
        return progressBar;
    }
}
