/*
 * Shares one mutable zero vector; any caller that changes it changes it for all.
 */
package app.util.math;

import com.badlogic.gdx.math.Vector2;

public final class Vectors {
    public static final Vector2 ORIGIN = new Vector2(0, 0);
}
