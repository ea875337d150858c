// Stand-in for the maker's double-precision physics library (com.nordebex.client.physics2d, a port
// of JBox2D 2.2) class collision.Manifold: the manifold handed to ContactListener.preSolve. The game
// reads nothing of it, so it only holds JBox2D's manifold.
package com.nordebex.client.physics2d.collision;

public class Manifold {

    final org.jbox2d.collision.Manifold manifold;

    /** Wraps the manifold JBox2D hands to its listener (used by World). */
    public Manifold(org.jbox2d.collision.Manifold manifold) {
        this.manifold = manifold;
    }
}
