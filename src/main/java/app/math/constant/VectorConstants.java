/*
 * Shared zero Vector2; it is mutable, so copy it before changing.
 */
package app.math.constant;

import com.badlogic.gdx.math.Vector2;

public final class VectorConstants {
    public static final Vector2 ZERO = new Vector2(0.0f, 0.0f);
}
