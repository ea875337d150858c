// Stand-in for the maker's double-precision physics library (com.nordebex.client.physics2d, a port
// of JBox2D 2.2) class dynamic.Fixture: a view of a JBox2D fixture that leads to the stand-in's
// Body.
package com.nordebex.client.physics2d.dynamic;

public class Fixture {

    private final org.jbox2d.dynamics.Fixture fixture;

    /** Wraps a JBox2D fixture (used by Body and Contact). */
    public Fixture(org.jbox2d.dynamics.Fixture fixture) {
        this.fixture = fixture;
    }

    public Body getBody() {
        return (Body) fixture.getBody().getUserData();
    }

    /** A copy of the fixture's filter. */
    public Filter getFilterData() {
        Filter filter = new Filter();
        filter.set(fixture.getFilterData());
        return filter;
    }
}
