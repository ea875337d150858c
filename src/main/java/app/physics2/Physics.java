/*
 * Shared downward gravity vector; final only fixes the reference, so a write to x or y changes it
 * for every user.
 */
package app.physics2;

import com.badlogic.gdx.math.Vector2;

public class Physics {
    public static final Vector2 gravity = new Vector2(0, -9.8f);
}
