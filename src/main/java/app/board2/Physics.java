/*
 * Holds one shared gravity vector pointing straight down with magnitude 9.8.
 */
package app.board2;

import com.badlogic.gdx.math.Vector2;

public class Physics {
    public static final Vector2 GRAVITY = new Vector2(0, -9.8f);
}
