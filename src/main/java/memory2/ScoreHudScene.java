package memory2;

import com.badlogic.gdx.scenes.scene2d.b_2;

import app.hud4.ComplimentPopup;
import app.hud4.ScoreCounter;

public class ScoreHudScene extends b_2 {

	private final ComplimentPopup header;
	private final ScoreCounter scorePanel;

	public ScoreHudScene() {
		Q1(1080.0f, 1920.0f);
		header = new ComplimentPopup();
		Y1(header);
		scorePanel = new ScoreCounter(1);
		Y1(scorePanel);
		// The panel sits at x 0, y 1560 in the 1080 by 1920 scene.
		scorePanel.J1(0.0f, 1560.0f);
	}

	public ScoreCounter getScorePanel() {
		return scorePanel;
	}
}
