package physics.collision;

import dynamics.Fixture;

/**
 * Called once per fixture to decide whether it is accepted.
 */
public interface ShapeFilter {
	boolean accepts(Fixture fixture);
}
