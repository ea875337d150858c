/*
 * Holds an axis-aligned box as two corner vectors. It supports an overlap test, growing one box to
 * enclose two others, and computing a perimeter, all by comparing coordinates.
 */
package physics.collision.shapes;

import com.nordebex.client.physics2d.common.Vec2;

/**
 * An axis aligned bounding box.
 */
public strictfp class AABB {

    public final Vec2 lowerBound = new Vec2();
    public final Vec2 upperBound = new Vec2();

    public static boolean overlaps(AABB a, AABB b) {
        // Uses strict comparisons, so boxes that only touch count as overlapping: if a ends at x=1
        // and b starts at x=1, then 1-1>0 is false.
        return !(b.lowerBound.x - a.upperBound.x > 0.0 || b.lowerBound.y - a.upperBound.y > 0.0 || a.lowerBound.x - b.upperBound.x > 0.0 || a.lowerBound.y - b.upperBound.y > 0.0);
    }

    public final void combine(AABB aabb1, AABB aabb2) {
        // Every field is written after the reads it depends on, so this may be one of the two
        // inputs.
        this.lowerBound.x = Math.min(aabb1.lowerBound.x, aabb2.lowerBound.x);
        this.lowerBound.y = Math.min(aabb1.lowerBound.y, aabb2.lowerBound.y);
        this.upperBound.x = Math.max(aabb1.upperBound.x, aabb2.upperBound.x);
        this.upperBound.y = Math.max(aabb1.upperBound.y, aabb2.upperBound.y);
    }

    public final double perimeter() {
        // Twice width plus height: a box from (0,0) to (2,3) gives (2+3)*2 = 10.
        return ((this.upperBound.x - this.lowerBound.x) + (this.upperBound.y - this.lowerBound.y)) * 2.0;
    }

    public final String toString() {
        return "AABB[" + this.lowerBound + " . " + this.upperBound + "]";
    }
}
