// Stand-in for the maker's double-precision physics library (com.nordebex.client.physics2d, a port
// of JBox2D 2.2) class callbacks.ContactImpulse: the impulses handed to ContactListener.postSolve.
// The game reads nothing of it, so it only holds JBox2D's impulse.
package com.nordebex.client.physics2d.callbacks;

public class ContactImpulse {

    final org.jbox2d.callbacks.ContactImpulse impulse;

    /** Wraps the impulse JBox2D hands to its listener (used by World). */
    public ContactImpulse(org.jbox2d.callbacks.ContactImpulse impulse) {
        this.impulse = impulse;
    }
}
