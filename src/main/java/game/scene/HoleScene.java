/*
 * A 1080 by 1920 group that holds one FootballField and passes striker, bounds and marker queries
 * on to it. highlight and clearHighlight switch the field's markers between white and a
 * per-striker colour.
 */
package game.scene;

import app.game.config.Colors;
import app.match2.FootballField;
import app.match2.FootballPlayer;

import com.badlogic.gdx.math.Rectangle;

public final class HoleScene extends com.badlogic.gdx.scenes.scene2d.Group {
    public final FootballField board;

    public HoleScene() {
        setSize(1080, 1920);

        // This reads the size set just above, so the field is built at (540, 960). Building it
        // before setSize would pass (0, 0).
        board = new FootballField(getWidth() / 2, getHeight() / 2);

        addActor(board);
    }

    public boolean containsStriker(FootballPlayer striker) {
        return board.containsPlayer(striker);
    }

    public Rectangle getBounds() {
        return board.getPitchBounds();
    }

    /**
     * Uses true with white, while clearHighlight below passes false with a per-striker colour.
     */
    public void highlight() {
        board.updateMarkers(true, com.badlogic.gdx.graphics.Color.WHITE);
    }

    /**
     * Only ids 1 and 2 change the markers. Any other id leaves them as they are.
     */
    public void clearHighlight(byte strikerId) {
        switch (strikerId) {
            case 1:
                board.updateMarkers(false, Colors.skyBlue);
                break;
            case 2:
                board.updateMarkers(false, Colors.coralRed);
                break;
            default:
                // do nothing.
        }
    }
}
