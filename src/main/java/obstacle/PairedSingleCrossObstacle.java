/*
 * Places two SingleCrossObstacle crosses on either side of x, both with the same signed speed. The
 * right cross is moved by a fixed offset at construction, so the two do not match. Collision,
 * update and draw each go to the left cross first and then the right one. onHit sets the triggered
 * flag that isPassed reports.
 */
package obstacle;

import com.badlogic.gdx.math.Rectangle;
import com.ixmeren.gamebox.game.single.drareno.entity.component.Obstacle;
import com.badlogic.gdx.math.MathUtils;

public class PairedSingleCrossObstacle implements Obstacle {

    private final SingleCrossObstacle left;
    private final SingleCrossObstacle right;

    private final Rectangle bounds;

    private boolean triggered;

    public PairedSingleCrossObstacle(float x, float y) {

        // The sign is drawn once and shared, so both crosses get the same signed speed.
        final int dir = MathUtils.randomBoolean() ? 1 : -1;
        final int len = MathUtils.random(50, 60);
        final float objWidth = 300f;

        final float padding = 20f;
        // Worked numbers: subtracting the 20 padding from the 300 width puts the centres at x -
        // 280 and x + 280.
        this.left = new SingleCrossObstacle(len * dir, x - objWidth + padding, y);
        this.right = new SingleCrossObstacle(len * dir, x + objWidth - padding, y);
        // The strip sits at x, between the crosses, and runs from y - 300 to y + 311.5.
        this.bounds = new Rectangle(x, y - 300f, 5f, 611.5f);

        // Only the right cross is offset, by move(180f); the left keeps its starting position.
        right.move(180f);

    }

    @Override
    public byte checkCollision(Rectangle player) {

        byte type = left.checkCollision(player);
        if(type != 0) return type;

        return right.checkCollision(player);
    }

    @Override
    public Type getType() {
        return Type.TWO_CROSS;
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
