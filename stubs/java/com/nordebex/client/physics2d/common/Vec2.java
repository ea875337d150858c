// Stand-in for the maker's double-precision physics library (com.nordebex.client.physics2d, a port
// of JBox2D 2.2) class common.Vec2: JBox2D's Vec2 with double x and y. Only the members the game
// calls; the classes that hand work to org.jbox2d convert to and from its float Vec2.
package com.nordebex.client.physics2d.common;

public class Vec2 {

    public double x, y;

    public Vec2() {
    }

    public Vec2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Vec2 set(Vec2 v) {
        this.x = v.x;
        this.y = v.y;
        return this;
    }

    public double length() {
        return Math.sqrt(x * x + y * y);
    }

    /** True for the zero vector (JBox2D has no such test). */
    public boolean isZero() {
        return x == 0 && y == 0;
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + ")";
    }
}
