/*
 * Wraps a single FootballBall in the physics world given at construction and forwards ball calls
 * to it. createBall must run first, since every other method dereferences the ball, and a second
 * call replaces the ball object.
 */
package app.soccer.ui;

import com.badlogic.gdx.math.Vector2;
import app.game.config.Colors;

import com.nordebex.client.physics2d.dynamic.World;
import football.objects.FootballBall;

public final class BallGroup extends com.badlogic.gdx.scenes.scene2d.Group {
    private FootballBall ball;
    private final World context;

    public BallGroup(World gameContext) {
        this.context = gameContext;
    }

    public void createBall() {
        // The ball starts at (540, 960), the same point centerBall moves it back to.
        this.ball = new FootballBall(this.context, 540, 960);
    }

    public boolean isBallStopped() {
        return this.ball.hasStopped();
    }

    public void setBallSpeed(float f) {
        this.ball.setForce(f);
    }

    public void resetBall() {
        this.ball.release();
    }

    public void centerBall() {
        this.ball.placeAt(540.0f, 960.0f);
    }

    public void resetBallState() {
        this.ball.setTouchSide((byte) 0);
    }

    public void setBallHighlight(boolean z) {
        // True tints the ball Colors.white, and false tints it Colors.whiteHalf.
        this.ball.setColor(z ? Colors.white : Colors.whiteHalf);
    }

    public void clearBall() {
        this.ball.resetVelocity();
    }

    public void setBallScaleFactor(float f) {
        this.ball.addElapsed(f);
    }

    public void drawBall(com.badlogic.gdx.graphics.g2d.Batch batch) {
        // kick runs on every draw call, just before the ball is drawn.
        this.ball.kick();
        this.ball.draw(batch);
    }

    public void clearBallState() {
        this.ball.resetVelocity();
    }

    public FootballBall getBall() {
        return this.ball;
    }

    public byte getBallState() {
        return this.ball.getTouchSide();
    }

    public Vector2 getBallPosition() {
        return this.ball.getBodyCenter();
    }

    public float getBallX() {
        return this.ball.getBottom();
    }

    public float getBallY() {
        return this.ball.getTop();
    }
}
