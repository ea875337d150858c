/*
 * Forms one ring from three Arc3Component sectors, ONE, TWO and THREE. All three share the same
 * radius, speed and centre. update, draw and checkCollision visit the sectors in the same order
 * each time. The first sector the player intersects supplies the returned type.
 * PairedThreeArcObstacle builds two of these and offsets their rotation with rotate. onHit sets
 * triggered, and isPassed reports it.
 */
package obstacle;

import app.game.entity.EntityContainer;
import com.badlogic.gdx.math.Rectangle;
import com.ixmeren.gamebox.game.single.drareno.entity.component.Arc3Component;
import com.ixmeren.gamebox.game.single.drareno.entity.component.Obstacle;
import com.badlogic.gdx.math.MathUtils;

public class ThreeArcObstacle implements Obstacle{

    private final Arc3Component first;
    private final Arc3Component second;

    private final Arc3Component third;

    /**
     * getBounds returns this exact instance to callers.
     */
    private final Rectangle bounds;

    private boolean triggered;

    public ThreeArcObstacle(float x, float y) {
        // Radius 233. The speed magnitude comes from MathUtils.random(50, 60) and is negated on
        // a coin flip, so the spin direction varies.
        this((int) 233, (int)(MathUtils.random(50, 60) * (MathUtils.randomBoolean()? 1 : -1)), x, y);
    }

    // offsets the rotation of every arc
    public void rotate(float speed) {
        first.rotate(speed);
        second.rotate(speed);
        third.rotate(speed);
    }

    // returns 0 when nothing was hit
    @Override
    public byte checkCollision(Rectangle player){

        EntityContainer sector;

        // The first arc in this order that intersects wins; the later ones are not tested.
        if(first.intersects(player)) sector = first;
        else if(second.intersects(player)) sector = second;
        else if(third.intersects(player)) sector = third;
        else return 0;

        // sector always has a value here, because every branch without a hit has already returned
        // 0.
        return sector.getType();
    }

    @Override
    public Type getType() {
        // This returns SINGLE_CIRCLE, the same value as SingleCircleObstacle, so a type check
        // treats both the same way.
        return Type.SINGLE_CIRCLE;
    }

    @Override
    public Rectangle getBounds() {
        return bounds;
    }

    public ThreeArcObstacle(int radius, int speed, float x, float y) {

        // The sectors receive identical radius, speed and position and differ only in their sector
        // constant.
        this.first = new Arc3Component(Arc3Component.Sector.ONE, radius, speed, x, y);
        this.second = new Arc3Component(Arc3Component.Sector.TWO, radius, speed, x, y);

        this.third = new Arc3Component(Arc3Component.Sector.THREE, radius, speed, x, y);

        // The offsets are fixed whatever the radius. With y = 0 the strip runs from -240 to 251.5,
        // which covers the default radius of 233.
        this.bounds = new Rectangle(x, y - 240f, 5f, 491.5f);
    }

    @Override
    public void update(float delta) {

        // All three arcs advance by the same delta, so they keep their spacing.
        first.animate(delta);
        second.animate(delta);
        third.animate(delta);

    }

    @Override
    public boolean isPassed() {
        return triggered;
    }

    @Override
    public void reset() {

    }

    @Override
    public void onHit() {
        this.triggered = true;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {

        first.draw(batch);
        second.draw(batch);
        third.draw(batch);

    }
}
