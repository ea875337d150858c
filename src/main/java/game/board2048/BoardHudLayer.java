/*
 * Full-screen HUD group holding a ComplimentPopup at its default position and a ScoreCounter
 * placed at (0, 1450); only the counter is reachable, through getFooter.
 */
package game.board2048;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.hud4.ComplimentPopup;
import app.hud4.ScoreCounter;

public class BoardHudLayer extends Group {
    private final ComplimentPopup header;
    private final ScoreCounter footer;

    public BoardHudLayer() {
        this.setSize(1080, 1920);

        header = new ComplimentPopup();
        this.addActor(header);
        footer = new ScoreCounter(1);
        this.addActor(footer);
        footer.setPosition(0, 1450);
    }


    public ScoreCounter getFooter() {
        return footer;
    }
}
