/*
 * Pairs a position vector with a time value.
 */
package physics.collision.shapes;

import com.nordebex.client.physics2d.common.Vec2;

/**
 * An internal structure.
 */
public strictfp class TimedPoint {
    public final Vec2 position = new Vec2();
    public double time = 0.0;
}
