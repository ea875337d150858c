/*
 * Single-method predicate deciding whether a given fixture is accepted.
 */
package physics.collision;

import com.nordebex.client.physics2d.dynamic.Fixture;

public interface ShapeFilter {
	boolean accepts(Fixture fixture);
}
