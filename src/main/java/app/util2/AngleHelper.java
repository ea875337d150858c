package app.util2;

import math.RandomUtils;

public final class AngleHelper {
    public static short angleDegrees(short ox, short oy) {
        // Converts radians to degrees (×57.2958) and truncates toward zero into a short.
        return (short) (RandomUtils.angleRadians(oy, ox) * 57.295776F);
    }
}
