/*
 * Builds a two-ring obstacle. The inner ring is a SingleCircleObstacle of radius 233, and the
 * outer ring is four quarter arcs of the given radius. Both rings sit on the same x, y and receive
 * one shared speed value. update, draw and checkCollision all handle the inner ring first and then
 * the outer arcs in a fixed order, so an inner hit takes precedence. triggered starts false and
 * becomes true only through onHit; isPassed reports it, and reset leaves it as it is.
 */
package obstacle;

import app.game.entity.EntityContainer;
import com.badlogic.gdx.math.Rectangle;
import com.ixmeren.gamebox.game.single.drareno.entity.component.Arc4Component;
import com.ixmeren.gamebox.game.single.drareno.entity.component.Obstacle;
import com.badlogic.gdx.math.MathUtils;

public class DoubleCircleObstacle implements Obstacle{

    private final SingleCircleObstacle center;

    private final Arc4Component topLeft;
    private final Arc4Component topRight;

    private final Arc4Component bottomLeft;
    private final Arc4Component bottomRight;

    /**
     * getBounds hands out this same instance, so any change a caller makes to it shows up on every
     * later call.
     */
    private final Rectangle bounds;

    private boolean triggered;

    public DoubleCircleObstacle(float x, float y) {
        // Outer radius 333. The speed magnitude comes from MathUtils.random(50, 60) and is
        // negated on a coin flip, so the spin direction varies per instance.
        this((int) 333, (int)(MathUtils.random(50, 60) * (MathUtils.randomBoolean()? 1 : -1)), x, y);
    }

    // offsets the rotation of the inner circle and of every arc
    public void rotate(float speed) {
        center.rotate(speed);
        topLeft.rotate(speed);
        topRight.rotate(speed);
        bottomLeft.rotate(speed);
        bottomRight.rotate(speed);
    }

    // returns 0 when nothing was hit
    @Override
    public byte checkCollision(Rectangle player){

        // A non-zero result from the inner ring is returned at once, and the outer arcs are not
        // checked.
        byte type = center.checkCollision(player);
        if(type != 0) return type;

        EntityContainer sector;

        // Only the first arc in this order that intersects decides the result, even if the player
        // overlaps several.
        if(topLeft.intersects(player)) sector = topLeft;
        else if(topRight.intersects(player)) sector = topRight;
        else if(bottomLeft.intersects(player)) sector = bottomLeft;
        else if(bottomRight.intersects(player)) sector = bottomRight;
        else return 0;

        return sector.getType();
    }

    @Override
    public Type getType() {
        return Type.DOUBLE_CIRCLE;
    }

    @Override
    public Rectangle getBounds() {
        return bounds;
    }

    public DoubleCircleObstacle(int radius, int speed, float x, float y) {

        // The inner radius stays 233 whatever radius is passed. The inner ring gets the same speed
        // value as the outer arcs.
        this.center = new SingleCircleObstacle((int)233, speed, x, y);

        this.topLeft = new Arc4Component(Arc4Component.Sector.TOP_LEFT, radius, speed, x, y);
        this.topRight = new Arc4Component(Arc4Component.Sector.TOP_RIGHT, radius, speed, x, y);

        this.bottomLeft = new Arc4Component(Arc4Component.Sector.BOTTOM_LEFT, radius, speed, x, y);
        this.bottomRight = new Arc4Component(Arc4Component.Sector.BOTTOM_RIGHT, radius, speed, x, y);

        // A 5-unit-wide strip anchored at x. With y = 0 it runs from -340 to 351.5, which covers
        // the default outer radius of 333 above and below the centre.
        this.bounds = new Rectangle(x, y - 340f, 5f, 691.5f);
    }

    @Override
    public void update(float delta) {

        // The inner ring's own update animates its four arcs.
        center.update(delta);

        topLeft.animate(delta);
        topRight.animate(delta);

        bottomLeft.animate(delta);
        bottomRight.animate(delta);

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

        // The inner ring is drawn before the outer arcs, so the outer arcs render over it.
        center.draw(batch);

        topLeft.draw(batch);
        topRight.draw(batch);

        bottomLeft.draw(batch);
        bottomRight.draw(batch);

    }
}
