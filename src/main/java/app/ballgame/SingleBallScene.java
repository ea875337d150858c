package app.ballgame;

import kunai.WoodenTarget;

/**
 * A single WoodenTarget placed at getWidth() / 2, getHeight() / 2 of a 1080 by 1920 group. The byte
 * ball type is stored as the target's durability.
 */
public final class SingleBallScene extends com.badlogic.gdx.scenes.scene2d.Group {
    private final WoodenTarget ball;

    public SingleBallScene() {
        setSize(1080, 1920);
        this.ball = new WoodenTarget(this.getWidth() / 2f, this.getHeight() / 2f);
        this.addActor(this.ball);
    }

    public void setBallType(final byte ballType) {
        this.ball.setDurability(ballType);
    }

    public float getBallY() {
        return this.ball.getRotation();
    }

    public byte getBallTypeValue() { return this.ball.getDurability(); }

    /**
     * Shaking is stopped before the type and rotation are applied again.
     */
    public void resetBall(final float ballRotation, final byte ballTypeValue) {
        this.ball.stopShaking();
        setBallType(ballTypeValue);
        this.ball.setRotation(ballRotation);
    }

    public void stopBall() {
        this.ball.startShaking();
    }

    public void updateBall(final float delta) {
        this.ball.animate(delta);
    }
}
