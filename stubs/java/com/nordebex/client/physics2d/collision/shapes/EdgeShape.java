// Stand-in for the maker's double-precision physics library (com.nordebex.client.physics2d, a port
// of JBox2D 2.2) class collision.shapes.EdgeShape: JBox2D's EdgeShape taking the double Vec2.
package com.nordebex.client.physics2d.collision.shapes;

import com.nordebex.client.physics2d.common.Vec2;

public class EdgeShape extends org.jbox2d.collision.shapes.EdgeShape {

    public void set(Vec2 v1, Vec2 v2) {
        set(new org.jbox2d.common.Vec2((float) v1.x, (float) v1.y),
                new org.jbox2d.common.Vec2((float) v2.x, (float) v2.y));
    }
}
