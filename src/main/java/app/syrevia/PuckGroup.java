/*
 * Owns ten pucks for a 1080 by 1920 board, kept in creation order in a list and by byte id in a
 * map. Ids 0 to 4 are bottom pucks at rotation 0 and ids 5 to 9 are top pucks rotated 180. draw
 * adds each puck to the world and draws it after the group's children; placePucks lays them out in
 * two columns; countPucksOnSide splits the ten by the board's midline.
 */
package app.syrevia;

import app.board4.BoardPuckCounter;
import app.game.config.Colors;
import app.util2.ScreenCoords;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ixmeren.gamebox.game.dual.syrevia.entity.Puck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.nordebex.client.physics2d.dynamic.World;

public final class PuckGroup extends Group {
    private final Map<Byte, Puck> pucksById;
    private final List<Puck> pucks;

    public PuckGroup(World gameContext) {
        setSize(1080.0f, 1920.0f);
        this.pucksById = new HashMap<>(10);
        this.pucks = new ArrayList<>(10);
        int i = 0;
        while (i < 5) {
            Map<Byte, Puck> map = this.pucksById;
            byte b = (byte) i;
            Puck puck = new Puck(gameContext, 0.0f, 0.0f, 0.0f, Puck.Type.BOTTOM, b);
            map.put(b, puck);
            this.pucks.add(puck);
            i++;
        }
        int i2 = 5;
        while (i2 < 10) {
            Map<Byte, Puck> map2 = this.pucksById;
            byte b2 = (byte) i2;
            Puck puck2 = new Puck(gameContext, 0.0f, 0.0f, 180.0f, Puck.Type.TOP, b2);
            map2.put(b2, puck2);
            this.pucks.add(puck2);
            i2++;
        }
    }

    @Override
    public void draw(Batch batch, float f) {
        super.draw(batch, f);
        for (Puck puck : this.pucks) {
            puck.addToWorld();
            puck.draw(batch);
        }
    }

    public void countPucksOnSide(BoardPuckCounter boardPuckCounter) {
        long j = 0;
        for (Puck puck : this.pucks) {
            // 960 is half the 1920 height; a puck exactly on the line counts as bottom.
            if (puck.getCenterY() <= 960.0d) {
                j++;
            }
        }
        boardPuckCounter.boardBottom = j;
        // Top is derived rather than counted: 7 pucks at or below the line give bottom 7 and top
        // 3.
        boardPuckCounter.boardTop = 10L - j;
    }

    public List<Puck> getPucks() {
        return this.pucks;
    }

    public Puck getPuck(byte b) {
        // Returns null for any id outside 0 to 9.
        return this.pucksById.get(b);
    }

    public void stepPhysics(double d) {
        for (Puck puck : this.pucks) {
            puck.applyDamping(d);
        }
    }

    public void resetPucks() {
        for (Puck puck : this.pucks) {
            puck.syncPosition();
        }
    }

    public void placePucks() {
        int i2 = 0;
        while (i2 < 5) {
            Puck puck = this.pucksById.get((byte) i2);
            // Bottom column at x 220, y stepping up by 91 from 390: 390, 481, 572, 663, 754.
            puck.placeAt(220.0f, (i2 * 91) + 390);
            puck.setRendered(true);
            i2++;
        }
        for (int i3 = 5; i3 < 10; i3++) {
            Puck puck2 = this.pucksById.get((byte) i3);
            // The top column starts from the flipped image of the bottom column's start and steps
            // downward by 91, mirroring the bottom column's upward steps.
            int flippedX = ScreenCoords.toFlippedX(220);
            int flippedY = ScreenCoords.toFlippedY(390);
            puck2.placeAt(flippedX, flippedY - ((i3 - 5) * 91));
            puck2.setRendered(true);
        }
    }

    public void setPucksHighlighted(boolean z) {
        for (Puck puck : this.pucks) {
            // Full white when highlighted, half white otherwise.
            puck.setColor(z ? Colors.white : Colors.whiteHalf);
        }
    }
}
