// Stand-in for the maker's double-precision physics library (com.nordebex.client.physics2d, a port
// of JBox2D 2.2) enum dynamic.BodyType: JBox2D's body types, in JBox2D's order.
package com.nordebex.client.physics2d.dynamic;

public enum BodyType {
    STATIC, KINEMATIC, DYNAMIC
}
