/*
 * Immutable pair of bytes, a duration and a speed, with a readable toString.
 */
package kunai;

public class SpeedData {

    private final byte duration, speed;

    public SpeedData(final byte duration, final byte speed) {
        this.duration = duration;
        this.speed = speed;
    }

    public byte getDuration() {
        return duration;
    }

    public byte getSpeed() {
        return speed;
    }

    @Override
    public String toString() {
        return "SpeedData{" +
                "duration=" + duration +
                ", speed=" + speed +
                '}';
    }
}
