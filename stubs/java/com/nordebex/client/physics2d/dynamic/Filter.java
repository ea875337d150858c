// Stand-in for the maker's double-precision physics library (com.nordebex.client.physics2d, a port
// of JBox2D 2.2) class dynamic.Filter: JBox2D's collision filter (categoryBits, maskBits,
// groupIndex).
package com.nordebex.client.physics2d.dynamic;

public class Filter extends org.jbox2d.dynamics.Filter {
}
