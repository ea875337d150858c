/*
 * Builds a cross from four LineComponent pieces: top, left, bottom and right. All four start at
 * the same x, y with the same horizontal speed. create draws a random speed and side, and the
 * constructor passes that speed to every line unchanged. move shifts all four lines together.
 * PairedSingleCrossObstacle builds two of these through the constructor directly. Collision
 * returns the type of the first line in top, left, bottom, right order that the player intersects,
 * or 0 if none.
 */
package obstacle;

import app.game.entity.EntityContainer;
import com.badlogic.gdx.math.Rectangle;
import com.ixmeren.gamebox.game.single.drareno.entity.component.LineComponent;
import com.ixmeren.gamebox.game.single.drareno.entity.component.Obstacle;
import com.badlogic.gdx.math.MathUtils;

public class SingleCrossObstacle implements Obstacle{

    private final LineComponent top;
    private final LineComponent left;

    private final LineComponent bottom;
    private final LineComponent right;

    private final Rectangle bounds;

    private boolean triggered;

    /**
     * The sign of xSpeed is chosen by the caller and passed unchanged to every line.
     */
    public SingleCrossObstacle(int xSpeed, float x, float y) {
        this.top = new LineComponent(LineComponent.Sector.TOP, xSpeed, x, y);
        this.left = new LineComponent(LineComponent.Sector.LEFT, xSpeed, x, y);
        this.bottom = new LineComponent(LineComponent.Sector.BOTTOM, xSpeed, x , y);
        this.right = new LineComponent(LineComponent.Sector.RIGHT, xSpeed, x, y);
        // A 5-unit strip at x that runs from y - 300 to y + 311.5.
        this.bounds = new Rectangle(x, y - 300f, 5f, 611.5f);
    }

    public static SingleCrossObstacle create(float x, float y){

        final int dir = MathUtils.randomBoolean() ? 1 : -1;
        final int len = MathUtils.random(50, 60);
        // The extra -1 gives the speed the opposite sign to the side offset. Worked examples: dir
        // = 1 and len = 55 give speed -55 and centre x + 150; dir = -1 gives speed +55 and centre
        // x - 150.
        return new SingleCrossObstacle(len * dir * -1, x + (dir * 150), y);
    }

    // offsets the position of every line
    public void move(float speed){
        top.move(speed);
        left.move(speed);

        bottom.move(speed);
        right.move(speed);
    }

    // returns 0 when nothing was hit
    @Override
    public byte checkCollision(Rectangle player){

        EntityContainer sector;

        // Only the first line in this order that intersects decides the result.
        if(top.intersects(player)) sector = top;
        else if(left.intersects(player)) sector = left;
        else if(bottom.intersects(player)) sector = bottom;
        else if(right.intersects(player)) sector = right;
        else return 0;

        // sector always has a value here, because the no-hit case has already returned 0.
        return sector.getType();
    }

    @Override
    public Type getType() {
        return Type.SINGLE_CROSS;
    }

    @Override
    public Rectangle getBounds() {
        return bounds;
    }

    @Override
    public void update(float delta) {
        // All four lines advance by the same delta, so they keep their positions relative to each
        // other.
        top.animate(delta);
        left.animate(delta);

        bottom.animate(delta);
        right.animate(delta);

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
        top.draw(batch);
        left.draw(batch);

        bottom.draw(batch);
        right.draw(batch);
    }
}
