/*
 * Holds the HUD layer of a memory game: a compliment popup and a score counter built with 1,
 * placed at y 1560 on a 1080 by 1920 group.
 */
package memory2;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.hud4.ComplimentPopup;
import app.hud4.ScoreCounter;

public class ScoreHudScene extends Group {

	private final ComplimentPopup header;
	private final ScoreCounter scorePanel;

	public ScoreHudScene() {
		setSize(1080.0f, 1920.0f);
		header = new ComplimentPopup();
		addActor(header);
		scorePanel = new ScoreCounter(1);
		addActor(scorePanel);
		scorePanel.setPosition(0.0f, 1560.0f);
	}

	public ScoreCounter getScorePanel() {
		return scorePanel;
	}
}
