// Stand-in for the maker's double-precision physics library (com.nordebex.client.physics2d, a port
// of JBox2D 2.2) class collision.shapes.ChainShape: JBox2D's ChainShape taking the double Vec2.
package com.nordebex.client.physics2d.collision.shapes;

import com.nordebex.client.physics2d.common.Vec2;

public class ChainShape extends org.jbox2d.collision.shapes.ChainShape {

    public void createChain(Vec2[] vertices, int count) {
        org.jbox2d.common.Vec2[] floatVertices = new org.jbox2d.common.Vec2[count];
        for (int i = 0; i < count; i++) {
            floatVertices[i] = new org.jbox2d.common.Vec2((float) vertices[i].x, (float) vertices[i].y);
        }
        createChain(floatVertices, count);
    }

    public void setPrevVertex(Vec2 prevVertex) {
        setPrevVertex(new org.jbox2d.common.Vec2((float) prevVertex.x, (float) prevVertex.y));
    }

    public void setNextVertex(Vec2 nextVertex) {
        setNextVertex(new org.jbox2d.common.Vec2((float) nextVertex.x, (float) nextVertex.y));
    }
}
