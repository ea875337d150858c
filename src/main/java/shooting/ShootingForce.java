/*
 * Plain holder for a force vector in shorts, plus an x/y pair that only the four-argument
 * constructor sets. The no-argument constructor leaves all four at 0, and only the force
 * components have setters.
 */
package shooting;

public class ShootingForce {
    private short x, y, forceX, forceY;

    public ShootingForce(short forceX, short forceY) {
        this.forceX = forceX;
        this.forceY = forceY;
    }

    public ShootingForce(short x, short y, short forceX, short forceY) {
        this.x = x;
        this.y = y;
        this.forceX = forceX;
        this.forceY = forceY;
    }

    public ShootingForce() {

    }

    public short getForceX() {
        return forceX;
    }

    public short getForceY() {
        return forceY;
    }

    public short getX() {
        return x;
    }

    public short getY() {
        return y;
    }

    public void setForceX(short forceX) {
        this.forceX = forceX;
    }

    public void setForceY(short forceY) {
        this.forceY = forceY;
    }

    @Override
    public String toString() {
        return "ShootingForce{" +
            "x=" + x +
            ", y=" + y +
            ", forceX=" + forceX +
            ", forceY=" + forceY +
            '}';
    }
}
