/*
 * Static helpers for small random values and a capped level offset.
 */
package game.util;

public final class RandomUtils {
    static public byte randomByte() {
        // Bounds are inclusive, so this yields 1 to 5.
        return (byte) com.badlogic.gdx.math.MathUtils.random(1, 5);
    }

    public static int randomIndex() {
        // Yields 0, 1 or 2.
        return com.badlogic.gdx.math.MathUtils.random(0, 2);
    }

    /**
     * Level 1 returns 450 alone. Otherwise the result is base plus 450 + 5 × level, capped at 600;
     * for example, base 100 at level 20 gives 650.
     */
    public static int computeOffset(int base, int level) {
        if (level == 1) {
            return 450;
        }
        int offset = 450 + level * 5;
        return base + (offset > 600 ? 600 : offset);
    }
}
