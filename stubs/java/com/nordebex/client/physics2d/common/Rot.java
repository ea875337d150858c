// Stand-in for the maker's double-precision physics library (com.nordebex.client.physics2d, a port
// of JBox2D 2.2) class common.Rot. Only named as a type, by the in-tree copy of the world pool
// interface (app.physics3.PhysicsBody), so it has no members.
package com.nordebex.client.physics2d.common;

public class Rot {
}
