/*
 * Holds the two endpoints of a segment and a maximum length, all preset to zero.
 */
package physics.collision.shapes;

import com.nordebex.client.physics2d.common.Vec2;

/**
 * This is an internal structure.
 */
public strictfp class SegmentInput {
    public final Vec2 p1 = new Vec2();
    public final Vec2 p2 = new Vec2();
    public double maxLength = 0.0;
}
