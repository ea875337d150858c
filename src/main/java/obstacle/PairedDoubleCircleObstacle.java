/*
 * Places two DoubleCircleObstacle rings on either side of x and treats them as a single obstacle.
 * update, draw and checkCollision go to the left ring first and then the right one. Both rings
 * share one random speed and differ only in their starting rotation. Like the ring classes, it
 * keeps a triggered flag that onHit sets and isPassed reads.
 */
package obstacle;

import com.badlogic.gdx.math.Rectangle;
import com.ixmeren.gamebox.game.single.drareno.entity.component.Obstacle;
import com.badlogic.gdx.math.MathUtils;

public class PairedDoubleCircleObstacle implements Obstacle {

    private final DoubleCircleObstacle left;
    private final DoubleCircleObstacle right;

    private final Rectangle bounds;

    private boolean triggered;

    public PairedDoubleCircleObstacle(float x, float y) {

        final float objWidth = 340f;

        // The value is never negated here, so both rings always get the same positive speed,
        // between 50 and 60.
        final int len = MathUtils.random(50, 60);
        // Worked numbers: 340 plus a 10-unit margin puts the centres at x - 350 and x + 350.
        this.left = new DoubleCircleObstacle(333, len, (x - objWidth - 10f), y);
        this.right = new DoubleCircleObstacle(333, len, (x + objWidth + 10f), y);
        // The strip sits at x, in the gap between the two rings, and runs from y - 340 to y +
        // 351.5.
        this.bounds = new Rectangle(x, y - 340f, 5f, 691.5f);

        // Different start offsets keep the two rings out of phase even though they share the same
        // speed.
        left.rotate(45f);
        right.rotate(200f);

    }

    @Override
    public byte checkCollision(Rectangle player) {

        byte type = left.checkCollision(player);
        if(type != 0) return type;

        return right.checkCollision(player);
    }

    @Override
    public Type getType() {
        return Type.TWO_DOUBLE_CIRCLE;
    }

    @Override
    public Rectangle getBounds() {
        return bounds;
    }

    @Override
    public void update(float delta) {
        left.update(delta);
        right.update(delta);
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
        left.draw(batch);
        right.draw(batch);
    }
}
