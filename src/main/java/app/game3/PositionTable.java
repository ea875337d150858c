/*
 * Holds two decks of 20 shot settings, one for turn 1 and one for any other turn, each with its
 * own cursor. reset fills both with random values, and load fills them from stored shorts. One of
 * them must run before next or get, since both lists start empty.
 */
package app.game3;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.math.MathUtils;

public class PositionTable {

    private final List<ShotParams> primaryPositions;
    private final List<ShotParams> secondaryPositions;

    private int primaryIndex   = -1;
    private int secondaryIndex = -1;

    public PositionTable() {
        this.primaryPositions = new ArrayList<ShotParams>(20);
        this.secondaryPositions = new ArrayList<ShotParams>(20);
    }

    private int randomAngle() {
        // MathUtils.random with int bounds includes both ends, so 0 and 360 can both come out.
        return MathUtils.random(0, 360);
    }

    private int randomRadius() {
        return MathUtils.random(200, 400);
    }

    public void reset() {
        primaryPositions.clear();
        secondaryPositions.clear();
        primaryIndex = -1;
        secondaryIndex = -1;

        for (int i = 0; i < 20; i++) {
            primaryPositions.add(new ShotParams(randomRadius(), randomAngle()));
            secondaryPositions.add(new ShotParams(randomRadius(), randomAngle()));
        }
    }

    public ShotParams next(byte turn) {
        if (turn == 1) {
            // Cursors start at -1, so the first call returns entry 0; after entry 19 the next call
            // wraps to 0.
            if (++primaryIndex >= 20) {
                primaryIndex = 0;
            }
            return primaryPositions.get(primaryIndex);
        }
        else {
            if (++secondaryIndex >= 20) {
                secondaryIndex = 0;
            }
            return secondaryPositions.get(secondaryIndex);
        }
    }

    public ShotParams get(byte turn, byte i) {
        if (turn == 1) {
            // Indexes of 20 or more fall back to entry 0 rather than wrapping, so 25 returns entry
            // 0, not 5.
            if (i >= 20) {
                i = 0;
            }
            return primaryPositions.get(i);
        }
        else {
            if (i >= 20) {
                i = 0;
            }
            return secondaryPositions.get(i);
        }
    }

    /**
     * Each list must hold at least 20 values. X and Y at the same index form one entry.
     */
    public void load(List<Short> primaryXValues, List<Short> primaryYValues, List<Short> secondaryXValues, List<Short> secondaryYValues) {

        primaryPositions.clear();
        secondaryPositions.clear();
        primaryIndex = -1;
        secondaryIndex = -1;

        for (int i = 0; i < 20; i++) {
            primaryPositions.add(new ShotParams(primaryXValues.get(i).shortValue(), primaryYValues.get(i).shortValue()));
            secondaryPositions.add(new ShotParams(secondaryXValues.get(i).shortValue(), secondaryYValues.get(i).shortValue()));
        }
    }
}
