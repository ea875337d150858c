/*
 * Holds two vectors, an iteration count and a maximum fraction, for a shape cast.
 */
package physics.collision.shapes;

import com.nordebex.client.physics2d.common.Vec2;

public strictfp class ShapeCastInput {
    public final Vec2 proxyA = new Vec2();
    public final Vec2 proxyB = new Vec2();
    public int iterations;
    public double maxFraction;
}
