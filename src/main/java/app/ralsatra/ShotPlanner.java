/*
 * Chooses random free placements: a red puck on a fixed 8 by 8 grid of spots, and the striker on a
 * 13-spot row picked by turn. A candidate counts as free when a hidden probe sprite moved there
 * overlaps no visible puck's bounding rectangle. Spot lists are built once in the constructor;
 * each placement call shuffles its list in place and returns the first free spot, or the shuffled
 * list's first entry when every spot is blocked.
 */
package app.ralsatra;

import com.badlogic.gdx.math.Vector2;
import com.ixmeren.gamebox.game.dual.ralsatra.entity.Puck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.assets.AtlasAssets;
import game.body.BodySprite;

public class ShotPlanner {

    // Section: Private-Final Props
    private final BodySprite
            redPuckProbe,
            strikerProbe;

    private final List<Vector2>
            gridSpots,
            topSpots,
            bottomSpots;

    public ShotPlanner(float topZoneY, float bottomZoneY) {
        this.redPuckProbe = new BodySprite(Puck.textureFor(Puck.Type.RED), 0.5, 0.5 , 0, 0);
        this.redPuckProbe.setRendered(false);
        this.strikerProbe = new BodySprite(AtlasAssets.drawableAtlas.findRegion("striker"), 0.5, 0.5, 0, 0);
        this.strikerProbe.setRendered(false);

        // Capacity is 144, but initGridSpots adds 64 spots.
        this.gridSpots = new ArrayList<>(144);
        this.topSpots = new ArrayList<>(13);
        this.bottomSpots = new ArrayList<>(13);

        initGridSpots();
        initEdgeSpots(topZoneY, bottomZoneY);
    }

    /**
     * Returns the spot unchanged when free, else null; the probe keeps this position afterwards
     * but has rendering turned off.
     */
    private Vector2 findFreeSpot(Vector2 spot, List<Puck> pieces) {
        redPuckProbe.setPosition(spot.x, spot.y);

        for (Puck otherPiece : pieces) {
            if (otherPiece.isVisible() && redPuckProbe.getBoundingRectangle().overlaps(otherPiece.getBoundingRectangle())) {
                return null;
            }
        }

        return spot;
    }

    /**
     * Same test, but with the striker sprite so the checked rectangle matches the striker's
     * texture.
     */
    private Vector2 findFreeStrikerSpot(Vector2 spot, List<Puck> pieces) {
        strikerProbe.setPosition(spot.x, spot.y);

        for (Puck otherPiece : pieces) {
            if (otherPiece.isVisible() && strikerProbe.getBoundingRectangle().overlaps(otherPiece.getBoundingRectangle())) {
                return null;
            }
        }

        return spot;
    }

    private void initGridSpots() {
        float topDiff = 66;

        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                Vector2 spot;

                // x runs from 306 to 306 + 7 × 66 = 768 and y from 726 to 1188, 66 apart; e.g. i 2
                // and j 5 give (438, 1056).
                spot = new Vector2(489 - 183 + (i * topDiff), 890 - 164 + (j * topDiff));

                gridSpots.add(spot);
            }
        }
    }

    private void initEdgeSpots(float topZoneY, float bottomZoneY) {
        float topDiff = 40;

        for (int i = 0; i < 13; i++) {
            Vector2 spot;

            // Both rows share x from 290 to 290 + 12 × 40 = 770, 40 apart, and differ only in y.
            spot = new Vector2(489 - 199 + (i * topDiff), topZoneY);
            topSpots.add(spot);

            spot = new Vector2(489 - 199 + (i * topDiff), bottomZoneY);
            bottomSpots.add(spot);
        }
    }

    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
    }

    public Coordinate randomPlacement(List<Puck> pieces) {
        // Shuffling reorders the shared list itself, so its order carries over between calls.
        Collections.shuffle(gridSpots);

        for (Vector2 spot : gridSpots) {
            spot = findFreeSpot(spot, pieces);
            if (spot != null) {
                return new Coordinate(spot);
            }
        }

        // Reached only when every spot overlaps a visible puck; the shuffled first spot is
        // returned anyway and may overlap one.
        return new Coordinate(gridSpots.get(0));
    }

    public Coordinate randomStrikerPlacement(byte turn, List<Puck> pieces) {
        // Turn 1 places on the top row, any other on the bottom row
        List<Vector2> positions = (turn == 1) ? topSpots : bottomSpots;

        Collections.shuffle(positions);

        for (Vector2 spot : positions) {
            spot = findFreeStrikerSpot(spot, pieces);
            if (spot != null) {
                return new Coordinate(spot);
            }
        }

        // As above, a fully blocked row still yields the spot the shuffle put first.
        return new Coordinate(positions.get(0));
    }

}
