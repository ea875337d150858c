// Stand-in for the maker's double-precision physics library (com.nordebex.client.physics2d, a port
// of JBox2D 2.2) class dynamic.FixtureDef: JBox2D's FixtureDef (shape, density, friction,
// restitution, filter), which the stand-in's shapes extend.
package com.nordebex.client.physics2d.dynamic;

public class FixtureDef extends org.jbox2d.dynamics.FixtureDef {
}
