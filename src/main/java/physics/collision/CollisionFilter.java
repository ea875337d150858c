/*
 * Decides whether two fixtures collide. A shared nonzero group index decides alone (positive
 * collides, negative does not); otherwise each fixture's category must match the other's mask.
 */
package physics.collision;

import com.nordebex.client.physics2d.dynamic.Filter;
import com.nordebex.client.physics2d.dynamic.Fixture;

public strictfp class CollisionFilter {

	public boolean shouldCollide(Fixture fixtureA, Fixture fixtureB) {
		Filter a = fixtureA.getFilterData();
		Filter b = fixtureB.getFilterData();

		if (a.groupIndex == b.groupIndex && a.groupIndex != 0) {
			return a.groupIndex > 0;
		}

		return (a.maskBits & b.categoryBits) != 0 && (a.categoryBits & b.maskBits) != 0;
	}
}
