/*
 * Static random helpers that pick a piece type code and a rotation in degrees, the two values
 * PieceShapes.fillCells turns into cells.
 */
package elrabex;

import com.badlogic.gdx.math.MathUtils;

public final class PieceRandom {

    public static byte randomBasicType() {
        return (byte) MathUtils.random(1, 5);
    }

    /**
     * Types listed first get 0 or 90 at even odds; the second group never gets 0; all others,
     * including 1, 10 and 12, get 0.
     */
    public static int pickRotation(byte type) {
        switch (type) {
            case 2:
            case 3:
            case 5:
            case 13:
            case 14:
                return MathUtils.randomBoolean() ? 90 : 0;
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                // MathUtils.random(1, 100) is inclusive, so 90 comes 32% of the time; a fresh draw
                // then gives 180 about 44% and 270 about 24%.
                if (MathUtils.random(1, 100) < 33) {
                    return 90;
                }
                return MathUtils.random(1, 100) < 66 ? 180 : 270;
            default:
                return 0;
        }
    }

    /**
     * Thresholds are strict: a score of exactly 1000 still caps at type 7, while 1001 allows types
     * 1 to 9.
     */
    public static byte randomTypeForScore(int score) {
        int maxType;
        if (score > 7000) {
            maxType = 19;
        } else if (score > 4000) {
            maxType = 16;
        } else if (score > 3000) {
            maxType = 14;
        } else if (score > 2500) {
            maxType = 12;
        } else if (score > 1500) {
            maxType = 11;
        } else if (score > 1000) {
            maxType = 9;
        } else {
            maxType = 7;
        }
        return (byte) MathUtils.random(1, maxType);
    }
}
