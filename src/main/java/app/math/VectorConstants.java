/*
 * Holds one shared zero Vector2; writing to it would change it for every reader.
 */
package app.math;

import com.badlogic.gdx.math.Vector2;

public class VectorConstants {
    public static final Vector2 ZERO = new Vector2(0.0f, 0.0f);
}
