/*
 * Receives contact events: a contact with its manifold, a contact waking or sleeping, and
 * post-solve impulses in SolverBuffers.
 */
package physics.collision;

import com.nordebex.client.physics2d.collision.Manifold;
import com.nordebex.client.physics2d.dynamic.contacts.Contact;

public interface ContactListener {
	void onContact(Contact body, Manifold manifold);
	void onWake(Contact body);
	void onSleep(Contact body);
	void onPostSolve(Contact body, SolverBuffers impulses);
}
