package position;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.game.scene.Ball2;

/**
 * Picks the spot where a pocketed billiard ball goes back on the table: a free spot of an 8 x 8
 * grid around the table centre (540, 960), 66 apart, from (309, 729) to (771, 1191).
 */
public class BoardPosition {

    private final List<Vector2> spots;

    public BoardPosition() {
        this.spots = new ArrayList<>(64);
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                spots.add(new Vector2(309 + i * 66, 729 + j * 66));
            }
        }
    }

    /**
     * Tries the spots in a new random order and returns the first whose ball-sized box (55 x 55,
     * as Ball2.getBounds) overlaps no visible ball. When none is free, the first spot tried is
     * returned even though it overlaps a ball.
     */
    public PackedPosition toPoint(List<Ball2> balls) {
        Collections.shuffle(spots);
        Rectangle probe = new Rectangle(0, 0, 55, 55);
        for (Vector2 spot : spots) {
            probe.setPosition(spot.x - 27.5F, spot.y - 27.5F);
            boolean free = true;
            for (Ball2 ball : balls) {
                if (ball.isVisible() && probe.overlaps(ball.getBounds())) {
                    free = false;
                    break;
                }
            }
            if (free) {
                return toPosition(spot);
            }
        }
        return toPosition(spots.get(0));
    }

    /**
     * Draws nothing; the spots are never shown.
     */
    public void render(com.badlogic.gdx.graphics.g2d.Batch batch) {
    }

    private static PackedPosition toPosition(Vector2 spot) {
        return new PackedPosition((short) MathUtils.round(spot.x), (short) MathUtils.round(spot.y));
    }
}
