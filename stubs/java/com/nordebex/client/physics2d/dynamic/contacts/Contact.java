// Stand-in for the maker's double-precision physics library (com.nordebex.client.physics2d, a port
// of JBox2D 2.2) class dynamic.contacts.Contact: a view of a JBox2D contact whose fixtures lead to
// the stand-in's bodies.
package com.nordebex.client.physics2d.dynamic.contacts;

import com.nordebex.client.physics2d.dynamic.Fixture;

public class Contact {

    private final org.jbox2d.dynamics.contacts.Contact contact;

    /** Wraps the contact JBox2D hands to its listener (used by World). */
    public Contact(org.jbox2d.dynamics.contacts.Contact contact) {
        this.contact = contact;
    }

    public Fixture getFixtureA() {
        return new Fixture(contact.getFixtureA());
    }

    public Fixture getFixtureB() {
        return new Fixture(contact.getFixtureB());
    }
}
