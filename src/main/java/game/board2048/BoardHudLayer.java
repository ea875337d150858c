package game.board2048;

import com.badlogic.gdx.scenes.scene2d.b_2;

import app.hud4.ComplimentPopup;
import app.hud4.ScoreCounter;

public class BoardHudLayer extends b_2 {
    private final ComplimentPopup header;
    private final ScoreCounter footer;

    public BoardHudLayer() {
        this.Q1(1080, 1920);

        // The header is added but kept private; only the footer counter is exposed.
        header = new ComplimentPopup();
        this.Y1(header);
        footer = new ScoreCounter(1);
        this.Y1(footer);
        footer.J1(0, 1450);
    }


    public ScoreCounter getFooter() {
        return footer;
    }
}
