/*
 * Places two SingleCircleObstacle rings of radius 233 to the left and right of x and runs them as
 * one obstacle. Collision, update and draw each go to the left ring first and then the right one.
 * Both rings share one random speed. Their starting rotations differ, so their arcs do not line
 * up. onHit sets the triggered flag that isPassed reports.
 */
package obstacle;

import com.badlogic.gdx.math.Rectangle;
import com.ixmeren.gamebox.game.single.drareno.entity.component.Obstacle;
import com.badlogic.gdx.math.MathUtils;

public class PairedSingleCircleObstacle implements Obstacle {

    private final SingleCircleObstacle left;
    private final SingleCircleObstacle right;

    private final Rectangle bounds;

    private boolean triggered;

    public PairedSingleCircleObstacle(float x, float y) {

        final float objWidth = 240f;

        // There is no random sign here, so both rings always get the same positive speed, between
        // 50 and 60.
        final int len = MathUtils.random(50, 60);
        // Worked numbers: 240 plus a 10-unit margin puts the centres at x - 250 and x + 250.
        this.left = new SingleCircleObstacle(233, len, (x - objWidth - 10f), y);
        this.right = new SingleCircleObstacle(233, len, (x + objWidth + 10f), y);
        // The strip sits at x, between the rings, and runs from y - 240 to y + 251.5.
        this.bounds = new Rectangle(x, y - 240f, 5f, 491.5f);

        // Separate offsets give the rings different starting orientations.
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
        return Type.TWO_CIRCLE;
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
