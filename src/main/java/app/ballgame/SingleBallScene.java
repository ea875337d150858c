package app.ballgame;

import kunai.WoodenTarget;

/**
 * A single WoodenTarget placed at k1() / 2, a1() / 2 of a 1080 by 1920 group. The byte ball type
 * is stored as the target's durability.
 */
public final class SingleBallScene extends com.badlogic.gdx.scenes.scene2d.Group {
    private final WoodenTarget ball;

    public SingleBallScene() {
        Q1(1080, 1920);
        this.ball = new WoodenTarget(this.k1() / 2f, this.a1() / 2f);
        this.Y1(this.ball);
    }

    public void setBallType(final byte ballType) {
        this.ball.setDurability(ballType);
    }

    public float getBallY() {
        return this.ball.f1();
    }

    public byte getBallTypeValue() { return this.ball.getDurability(); }

    /**
     * Shaking is stopped before the type and rotation are applied again.
     */
    public void resetBall(final float ballRotation, final byte ballTypeValue) {
        this.ball.stopShaking();
        setBallType(ballTypeValue);
        this.ball.L1(ballRotation);
    }

    public void stopBall() {
        this.ball.startShaking();
    }

    public void updateBall(final float delta) {
        this.ball.animate(delta);
    }
}
