/*
 * Single-method test of whether an integer group is accepted.
 */
package physics.collision;

public interface GroupFilter {
	boolean acceptsGroup(int group);
}
