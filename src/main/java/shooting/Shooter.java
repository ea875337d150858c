/*
 * Combines a power gauge, an aim arrow and a reusable ShootingForce into one aiming control
 * anchored at a position. Input points become an angle and a clamped power through computeAngle
 * and computeClampedPower. aimAt shows both visuals and passes those values on, and
 * getShootingForce turns the arrow's current state into x and y force components. setEnabled
 * switches both visuals between immediate updates and targets, which saveState, update and
 * applyShot then step towards in that order.
 */
package shooting;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.math.MathUtils;

public class Shooter implements com.badlogic.gdx.utils.Disposable {
    private final PowerGauge gauge;
    private final AimArrow arrow;
    private final ShootingForce force;
    private final ShooterConfiguration config;
    /**
     * aimX and aimY start at the position and change only through setAimPoint, giving callers a
     * second base to measure from.
     */
    private float posX, posY, aimX, aimY;

    public Shooter(com.badlogic.gdx.graphics.Camera initialCamera, ShooterConfiguration configuration, float x, float y) {
        this.posX = x;
        this.posY = y;
        this.aimX = x;
        this.aimY = y;
        this.config = configuration;

        gauge = new PowerGauge(x, y);
        arrow = new AimArrow(initialCamera, x, y, configuration);
        force = new ShootingForce();
        // Starts with the gauge and arrow hidden.
        reset();
    }

    public void setPosition(float x, float y) {
        this.posX = x;
        this.posY = y;
        gauge.setPosition(x, y);
        arrow.setPosition(x, y);
    }

    public void saveState() {
        arrow.saveState();
        gauge.saveScale();
    }

    public void addElapsed(double elapsed) {
        gauge.addElapsed(elapsed);
        arrow.addElapsed(elapsed);
    }

    public void setCamera(com.badlogic.gdx.graphics.Camera newCamera) {
        arrow.setCamera(newCamera);
    }

    public void applyShot() {
        arrow.applyShot();
        gauge.applyScale();
    }

    @Override
    public void dispose() {
        // Only the arrow owns a disposable renderer; the gauge has none.
        arrow.dispose();
    }

    /**
     * The same number gives different sizes, since the gauge divides power by 128 and the arrow by
     * 12.8.
     */
    public void aimAt(int angle, int power) {
        gauge.show();
        arrow.show();
        arrow.setAngle(angle);
        gauge.setTarget(power);
        arrow.setPower(power);
    }

    public void render(com.badlogic.gdx.graphics.g2d.Batch bufferedBatch) {
        // The arrow always renders; its own settings decide which parts appear.
        if (config.isDisplayedCircle()) gauge.draw(bufferedBatch);
        arrow.render(bufferedBatch);
    }

    public short angleTo(Vector2 to) {
        // Always measured from the position, ignoring the aim point and forwardDirection; e.g. a
        // point 10 units straight up gives 90.
        return (short) (Math.atan2(to.y - posY, to.x - posX) * MathUtils.radiansToDegrees);
    }

    public short computeAngle(boolean moveAim, float toX, float toY) {
        double dx, dy;
        float base_x, base_y;

        if (moveAim) {
            base_x = aimX;
            base_y = aimY;
        } else {
            base_x = posX;
            base_y = posY;
        }

        // The backward direction flips the vector so the angle points away from the input point:
        // base (0, 0) and point (0, 10) give 90 forward and -90 backward.
        if (config.forwardDirection) {
            dy = toY - base_y;
            dx = toX - base_x;
        } else {
            dy = base_y - toY;
            dx = base_x - toX;
        }

        // atan2 yields -180 to 180 degrees, and the short cast truncates toward zero.
        return (short) ((double) Math.atan2(dy, dx) * MathUtils.radiansToDegrees);
    }

    public short computePower(Vector2 coordinates) {
        return computeClampedPower(false, coordinates.x, coordinates.y);
    }

    public short computeClampedPower(boolean moveAim, float x, float y) {
        float base_x, base_y;
        double value;

        if (moveAim) {
            base_x = aimX;
            base_y = aimY;
        } else {
            base_x = posX;
            base_y = posY;
        }

        value = new Vector2(x, y)
            .sub(new Vector2(base_x, base_y))
            .len();

        // The maximum is applied first, so if the minimum exceeds the maximum the minimum wins;
        // e.g. min 20, max 200 and distance 250 give 200.
        if (value > config.maxShootingPowerLength) value = config.maxShootingPowerLength;
        if (value < config.minShootingPowerLength) value = config.minShootingPowerLength;

        return (short) value;
    }

    public ShootingForce getShootingForce() {
        // Uses the arrow's current integer power and angle, not any pending targets.
        float shoot_force = arrow.getPower() * config.shootingPowerScaleFactor;
        // degrees to radians
        float angle = arrow.getAngle() * MathUtils.degreesToRadians;

        // Each call overwrites and returns the same ShootingForce, so a caller that keeps the
        // result sees it change on the next call; its x and y stay 0.
        force.setForceX((short) (shoot_force * MathUtils.cos(angle)));
        force.setForceY((short) (shoot_force * MathUtils.sin(angle)));

        return force;
    }

    /**
     * delta is passed on as the blend fraction between saved and target values.
     */
    public void update(float delta) {
        arrow.interpolate(delta);
        gauge.interpolate(delta);
    }

    public void reset() {
        gauge.hide();
        arrow.hide();
    }

    public void setEnabled(boolean b) {
        gauge.setEnabled(b);
        arrow.setEnabled(b);
    }

    public void setAimPoint(float aimX, float aimY) {
        this.aimX = aimX;
        this.aimY = aimY;
    }

    /**
     * The five constructor values are fixed, and the other settings have setters that return this
     * for chaining. Arrow and circle default to shown, dot scale and back-sprite range default to
     * 0, and the back sprite defaults to null.
     */
    public static class ShooterConfiguration {
        private final float
            shootingPowerScaleFactor,
            maxShootingPowerLength,
            minShootingPowerLength;
        /**
         * forwardDirection is read directly by Shooter.computeAngle.
         */
        private final boolean displayedDots, forwardDirection;
        private boolean displayedArrow, displayedCircle;
        private TextureRegion aimingBackSprite;
        private int aimingBackSpriteRange;
        private float dotScale;

        public ShooterConfiguration(float shootingPowerScaleFactor,
                                    float maxShootingPowerLength,
                                    float minShootingPowerLength,
                                    boolean displayedDots,
                                    boolean forwardDirection) {

            this.shootingPowerScaleFactor = shootingPowerScaleFactor;
            this.maxShootingPowerLength = maxShootingPowerLength;
            this.minShootingPowerLength = minShootingPowerLength;
            this.displayedDots = displayedDots;
            this.forwardDirection = forwardDirection;

            this.displayedArrow = true;
            this.displayedCircle = true;
        }

        public ShooterConfiguration setAimingBackSprite(TextureRegion aimingBackSprite) {
            this.aimingBackSprite = aimingBackSprite;
            return this;
        }

        public ShooterConfiguration setDisplayedArrow(boolean displayedArrow) {
            this.displayedArrow = displayedArrow;
            return this;
        }

        public ShooterConfiguration setDisplayedCircle(boolean displayedCircle) {
            this.displayedCircle = displayedCircle;
            return this;
        }

        public int getAimingBackSpriteRange() {
            return aimingBackSpriteRange;
        }

        public TextureRegion getAimingBackSprite() {
            return aimingBackSprite;
        }

        public float getDotScale() {
            return dotScale;
        }

        public boolean isDisplayedArrow() {
            return displayedArrow;
        }

        public boolean isDisplayedCircle() {
            return displayedCircle;
        }

        public boolean isDisplayedDots() {
            return displayedDots;
        }

        public ShooterConfiguration setAimingBackSpriteRange(int aimingBackSpriteRange) {
            this.aimingBackSpriteRange = aimingBackSpriteRange;
            return this;
        }

        public ShooterConfiguration setDotScale(float dotScale) {
            this.dotScale = dotScale;
            return this;
        }

        @Override
        public String toString() {
            return "Configuration{" +
                "shootingPowerScaleFactor=" + shootingPowerScaleFactor +
                ", maxShootingPowerLength=" + maxShootingPowerLength +
                ", minShootingPowerLength=" + minShootingPowerLength +
                ", displayedDots=" + displayedDots +
                ", forwardDirection=" + forwardDirection +
                ", displayedArrow=" + displayedArrow +
                ", displayedCircle=" + displayedCircle +
                ", aimingBackSprite=" + (aimingBackSprite != null ? "custom_sprite" : "default_empty") +
                ", aimingBackSpriteRange=" + aimingBackSpriteRange +
                ", dotScale=" + dotScale +
                '}';
        }
    }
}
