package app.util2;

import com.badlogic.gdx.math.MathUtils;

public final class AngleHelper {
    public static short angleDegrees(short ox, short oy) {
        // Converts radians to degrees and truncates toward zero into a short.
        return (short) (MathUtils.atan2(oy, ox) * MathUtils.radiansToDegrees);
    }
}
