// Stand-in for the maker's double-precision physics library (com.nordebex.client.physics2d, a port
// of JBox2D 2.2) class collision.Distance (written there under an obfuscated name). Only named as a
// type, by the in-tree copy of the world pool interface (app.physics3.PhysicsBody), so it has no
// members.
package com.nordebex.client.physics2d.collision;

public class Distance {
}
