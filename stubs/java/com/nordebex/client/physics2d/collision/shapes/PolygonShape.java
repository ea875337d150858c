// Stand-in for the maker's double-precision physics library (com.nordebex.client.physics2d, a port
// of JBox2D 2.2) class collision.shapes.PolygonShape: JBox2D's PolygonShape taking double
// half-extents.
package com.nordebex.client.physics2d.collision.shapes;

public class PolygonShape extends org.jbox2d.collision.shapes.PolygonShape {

    public void setAsBox(double halfWidth, double halfHeight) {
        setAsBox((float) halfWidth, (float) halfHeight);
    }
}
