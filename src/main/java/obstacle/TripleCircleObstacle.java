/*
 * Builds three nested rings around one centre. The inner part is a DoubleCircleObstacle (rings of
 * 233 and 333), and four outer quarter arcs use the given radius. All rings receive the same speed
 * value. checkCollision, update and draw handle the inner rings first and then the outer arcs.
 * This class has no rotate method, so its rings keep their constructed orientation. onHit sets the
 * triggered flag, and isPassed reports it.
 */
package obstacle;

import app.game.entity.EntityContainer;
import com.badlogic.gdx.math.Rectangle;
import com.ixmeren.gamebox.game.single.drareno.entity.component.Arc4Component;
import com.ixmeren.gamebox.game.single.drareno.entity.component.Obstacle;
import com.badlogic.gdx.math.MathUtils;

public class TripleCircleObstacle implements Obstacle{

    private final DoubleCircleObstacle inner;

    private final Arc4Component topLeft;
    private final Arc4Component topRight;

    private final Arc4Component bottomLeft;
    private final Arc4Component bottomRight;

    /**
     * getBounds returns this exact instance.
     */
    private final Rectangle bounds;

    private boolean triggered;

    public TripleCircleObstacle(float x, float y) {
        // Outer radius 433. The speed magnitude comes from MathUtils.random(50, 60) and is
        // negated on a coin flip.
        this((int)433, (int)(MathUtils.random(50, 60) * (MathUtils.randomBoolean() ? 1 : -1)), x, y);
    }

    // returns 0 when nothing was hit
    @Override
    public byte checkCollision(Rectangle player){

        // This one call checks both inner rings, the innermost first. A non-zero result returns
        // before any outer arc is tested.
        byte type = inner.checkCollision(player);
        if(type != 0) return type;

        EntityContainer sector;

        // Only the first outer arc in this order that intersects decides the result.
        if(topLeft.intersects(player)) sector = topLeft;
        else if(topRight.intersects(player)) sector = topRight;
        else if(bottomLeft.intersects(player)) sector = bottomLeft;
        else if(bottomRight.intersects(player)) sector = bottomRight;
        else return 0;

        return sector.getType();
    }

    @Override
    public Type getType() {
        return Type.TRIPLE_CIRCLE;
    }

    @Override
    public Rectangle getBounds() {
        return bounds;
    }


    public TripleCircleObstacle(int radius, int speed, float x, float y) {

        // The inner part is fixed at 333 whatever radius is passed. It shares the speed value with
        // the outer arcs.
        this.inner = new DoubleCircleObstacle((int)333, speed, x, y);

        this.topLeft = new Arc4Component(Arc4Component.Sector.TOP_LEFT, radius, speed, x, y);
        this.topRight = new Arc4Component(Arc4Component.Sector.TOP_RIGHT, radius, speed, x, y);

        this.bottomLeft = new Arc4Component(Arc4Component.Sector.BOTTOM_LEFT, radius, speed, x, y);
        this.bottomRight = new Arc4Component(Arc4Component.Sector.BOTTOM_RIGHT, radius, speed, x, y);
        // With y = 0 the strip runs from -440 to 451.5, which covers the default outer radius of
        // 433.
        this.bounds = new Rectangle(x, y - 440f, 5f, 891.5f);
    }

    @Override
    public void update(float delta) {

        // The inner update passes delta on to both inner rings.
        inner.update(delta);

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

        // The inner rings are drawn first, so the outer arcs render on top of them.
        inner.draw(batch);

        topLeft.draw(batch);
        topRight.draw(batch);

        bottomLeft.draw(batch);
        bottomRight.draw(batch);

    }
}
