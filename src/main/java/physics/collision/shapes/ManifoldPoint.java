/*
 * Records one contact point with its local position, impulse, separation and id.
 */
package physics.collision.shapes;

import com.nordebex.client.physics2d.collision.ContactID;
import com.nordebex.client.physics2d.common.Vec2;

/**
 * A contact point of a manifold.
 */
public strictfp class ManifoldPoint {
	public final Vec2 localPoint = new Vec2();

	public double normalImpulse = 0f;

	public double separation = 0f;

	public final ContactID id = new ContactID();

	public void set(ManifoldPoint cp) {
		// Copies values into its own Vec2 and ContactID instead of sharing the source's objects.
		this.localPoint.set(cp.localPoint);
		this.normalImpulse = cp.normalImpulse;
		this.separation = cp.separation;
		this.id.set(cp.id);
	}
}
