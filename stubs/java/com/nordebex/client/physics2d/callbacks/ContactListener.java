// Stand-in for the maker's double-precision physics library (com.nordebex.client.physics2d, a port
// of JBox2D 2.2) interface callbacks.ContactListener: JBox2D's ContactListener on the stand-in's
// Contact; World.setContactListener hands JBox2D's calls on to it.
package com.nordebex.client.physics2d.callbacks;

import com.nordebex.client.physics2d.collision.Manifold;
import com.nordebex.client.physics2d.dynamic.contacts.Contact;

public interface ContactListener {

    void beginContact(Contact contact);

    void endContact(Contact contact);

    void preSolve(Contact contact, Manifold oldManifold);

    void postSolve(Contact contact, ContactImpulse impulse);
}
