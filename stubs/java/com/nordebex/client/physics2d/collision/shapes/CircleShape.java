// Stand-in for the maker's double-precision physics library (com.nordebex.client.physics2d, a port
// of JBox2D 2.2) class collision.shapes.CircleShape: JBox2D's CircleShape taking a double radius.
package com.nordebex.client.physics2d.collision.shapes;

public class CircleShape extends org.jbox2d.collision.shapes.CircleShape {

    public void setRadius(double radius) {
        setRadius((float) radius);
    }
}
