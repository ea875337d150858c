/*
 * Forms one ring out of four Arc4Component quarter arcs. All four share the same radius, speed and
 * centre and differ only in sector. update, draw and checkCollision visit the arcs in the same
 * order each time: top-left, top-right, bottom-left, bottom-right. DoubleCircleObstacle uses this
 * class as its inner ring and forwards update, draw and collision to it. The pair classes also
 * build it. onHit sets triggered, and isPassed reports it.
 */
package obstacle;

import app.game.entity.EntityContainer;
import com.badlogic.gdx.math.Rectangle;
import com.ixmeren.gamebox.game.single.drareno.entity.component.Arc4Component;
import com.ixmeren.gamebox.game.single.drareno.entity.component.Obstacle;
import com.badlogic.gdx.math.MathUtils;

public class SingleCircleObstacle implements Obstacle{

    private final Arc4Component topLeft;
    private final Arc4Component topRight;

    private final Arc4Component bottomLeft;
    private final Arc4Component bottomRight;

    /**
     * getBounds returns this exact instance.
     */
    private final Rectangle bounds;

    private boolean triggered;

    public SingleCircleObstacle(float x, float y) {
        // Radius 233. The speed magnitude comes from MathUtils.random(50, 60) and is negated on
        // a coin flip, so the spin direction varies per instance.
        this((int) 233, (int)(MathUtils.random(50, 60) * (MathUtils.randomBoolean()? 1 : -1)), x, y);
    }

    // offsets the rotation of every arc
    public void rotate(float speed) {
        topLeft.rotate(speed);
        topRight.rotate(speed);
        bottomLeft.rotate(speed);
        bottomRight.rotate(speed);
    }

    // returns 0 when nothing was hit
    @Override
    public byte checkCollision(Rectangle player){

        EntityContainer sector;

       // The first arc in this order that intersects decides the result, so overlapping several
       // arcs still gives a single type.
       if(topLeft.intersects(player)) sector = topLeft;

       else if(topRight.intersects(player)) sector = topRight;

       else if(bottomLeft.intersects(player)) sector = bottomLeft;

       else if(bottomRight.intersects(player)) sector = bottomRight;

       else return 0;

       // sector always has a value by this point, because every branch that found no hit has
       // already returned 0.
       return sector.getType();
    }

    @Override
    public Type getType() {
        return Type.SINGLE_CIRCLE;
    }

    @Override
    public Rectangle getBounds() {
        return bounds;
    }

    /**
     * The four arcs receive identical arguments apart from the sector constant.
     */
    public SingleCircleObstacle(int radius, int speed, float x, float y) {

        this.topLeft = new Arc4Component(Arc4Component.Sector.TOP_LEFT, radius, speed, x, y);
        this.topRight = new Arc4Component(Arc4Component.Sector.TOP_RIGHT, radius, speed, x, y);

        this.bottomLeft = new Arc4Component(Arc4Component.Sector.BOTTOM_LEFT, radius, speed, x, y);
        this.bottomRight = new Arc4Component(Arc4Component.Sector.BOTTOM_RIGHT, radius, speed, x, y);

        // The offsets are fixed and do not grow with radius. With y = 0 the strip runs from -240
        // to 251.5, which covers the default radius of 233.
        this.bounds = new Rectangle(x, y - 240f, 5f, 491.5f);
    }

    @Override
    public void update(float delta) {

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

        // Draw order matches update order, so later arcs render over earlier ones where they
        // overlap.
        topLeft.draw(batch);
        topRight.draw(batch);

        bottomLeft.draw(batch);
        bottomRight.draw(batch);

    }
}
