/*
 * Single callback taking a pair of objects as two untyped arguments.
 */
package physics.collision;

public interface PairCallback {
	void handlePair(Object a, Object b);
}
