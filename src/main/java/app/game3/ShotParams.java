package app.game3;

/**
 * One shot setting of a board: the ball's speed and the black piece's angle in degrees.
 */
public class ShotParams {

    private final int speed;
    private final int degrees;

    public ShotParams(int speed, int degrees) {
        this.speed = speed;
        this.degrees = degrees;
    }

    public int getSpeed() {
        return speed;
    }

    public int getDegrees() {
        return degrees;
    }
}
