/*
 * Holds one shared zero Vector2; Vector2 is mutable, so callers must not change it.
 */
package app.util;

import com.badlogic.gdx.math.Vector2;

public final class Vectors {

    public static final Vector2 ZERO = new Vector2(0, 0);

}
