// Stand-in for the maker's double-precision physics library (com.nordebex.client.physics2d, a port
// of JBox2D 2.2) class dynamic.BodyDef: the one field the game sets; World.createBody turns it
// into JBox2D's BodyDef.
package com.nordebex.client.physics2d.dynamic;

public class BodyDef {

    public BodyType type = BodyType.STATIC;
}
