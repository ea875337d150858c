/*
 * Runs a throwing scene in a 1080 by 1920 group with two waiting balls, type 1 and type 2, and a
 * list of balls stuck in the target. throwBall sends a waiting ball to its aim point, where it
 * either flies out after touching a stuck ball or joins the list and is replaced by a fresh
 * waiting ball. updateBalls must run every frame to tween the waiting balls and to orbit the stuck
 * ones with the shared mode.
 */
package app.ballgame;

import app.geometry.CollisionUtils;

import java.util.ArrayList;
import java.util.List;

import kunai.Kunai;
import kunai.KunaiData;

import com.badlogic.gdx.math.MathUtils;

public final class BallLaunchScene extends com.badlogic.gdx.scenes.scene2d.Group {
    /**
     * Holds stuck balls only; a waiting ball is added here only once its throw lands without
     * touching another.
     */
    private final List<Kunai> balls;
    private Kunai leftBall;
    private Kunai rightBall;

    /**
     * Passed to orbitAround for every stuck ball; it starts at 3 and is replaced by setMode or
     * loadBalls.
     */
    private byte mode;

    public BallLaunchScene() {
        setSize(1080, 1920);
        this.balls = new ArrayList<Kunai>();
        // setSize has to come first, because both waiting balls are placed from getWidth and
        // getHeight: x = 1080 / 2 = 540 and y = 1920 - 120 = 1800.
        this.addActor(this.leftBall = new Kunai((byte) 1, this.getWidth() / 2f, this.getHeight() - 120f, 120f));
        this.addActor(this.rightBall = new Kunai((byte) 2, this.getWidth() / 2f, this.getHeight() - 120f, 120f));
        this.mode = 3;
    }

    public boolean isBallReady(final byte ballType) {
        if (ballType == 1) {
            return this.leftBall.isReady();
        }
        if (ballType == 2) {
            return this.rightBall.isReady();
        }
        // Any type other than 1 or 2 reports not ready.
        return false;
    }

    public void launchBall(final byte ballType) {
        if (ballType == 1) {
            this.leftBall.markReady();
        } else {
            if (ballType != 2) {
                return;
            }
            this.rightBall.markReady();
        }
    }

    public void resetBall(final byte ballType) {
        if (ballType == 1) {
            this.leftBall.stick();
        } else {
            if (ballType != 2) {
                return;
            }
            this.rightBall.stick();
        }
    }

    public void clearBalls() {
        for (final Kunai ball: this.balls) {
            ball.remove();
        }
        // Only stuck balls are dropped; the waiting balls and mode are left as they are.
        this.balls.clear();
    }

    /**
     * Both waiting balls are reset and every stuck ball is released with remove before the new set is
     * built. An empty list leaves the target with no stuck balls.
     */
    public void loadBalls(final List<KunaiData> balls, final byte mode) {
        this.mode = mode;
        this.leftBall.reset();
        this.rightBall.reset();
        for (final Kunai ball: this.balls) {
            ball.remove();
        }
        this.balls.clear();
        for (final KunaiData data: balls) {
            // Each rebuilt ball takes data.getPosition() as its first argument and the fixed
            // values 540, 960 and 960, where 540 and 960 are half of 1080 and 1920.
            final Kunai ball = new Kunai(data.getPosition(), 540f, 960f, 960f);
            ball.setRotation(data.getRotation());
            ball.launch(data.getDepth());
            this.addActor(ball);
            this.balls.add(ball);
        }
    }

    public void setBallsEnabled(final boolean enabled) {
        this.leftBall.setHighlight(enabled);
        this.rightBall.setHighlight(enabled);
        for (final Kunai ball: this.balls) {
            ball.setHighlight(enabled);
        }
    }

    /**
     * Only types 1 and 2 throw, and any other type returns before a ball moves. callback may be
     * null and runs only when the ball sticks, never when it flies out.
     */
    public void throwBall(final byte ballType, final Runnable callback) {
        Kunai ball;
        float targetX;
        float targetY;
        Runnable onHit;
        if (ballType == 1) {
            ball = this.leftBall;
            targetX = this.getWidth() / 2f;
            // Type 1 aims at getWidth() / 2 + 862.2 on the y axis. Type 2 aims at getWidth() / 2 -
            // 10.5, because 239.5 - 250 = -10.5.
            targetY = this.getWidth() / 2f + 862.19995f;
            onHit = new Runnable() {
                public void run() {
                    // touching a ball already stuck in the target: it flies off instead of sticking
                    if (CollisionUtils.overlapsAny(leftBall, balls)) {
                        // On this branch leftBall still refers to the same ball, so no replacement
                        // waiting ball is made.
                        leftBall.flyOut();
                    }
                    else {
                        if (callback != null) {
                            callback.run();
                        }
                        // The depth is 479 plus a random int from 90 to 140 inclusive, so 569 to
                        // 619.
                        leftBall.launch(479.0f + MathUtils.random(90, 140));
                        balls.add(leftBall);
                        // The field is reassigned, not the local ball, so the next throwBall uses
                        // the new ball; setZIndex(0) draws it under the group's other children.
                        leftBall = new Kunai((byte) 1, getWidth() / 2f, getHeight() - 120f, 120f);
                        addActor(leftBall);
                        leftBall.setZIndex(0);
                    }
                }
            };
        }
        else {
            if (ballType != 2) {
                return;
            }
            ball = this.rightBall;
            targetX = this.getWidth() / 2f;
            targetY = this.getWidth() / 2f + 239.5f - 250f;
            onHit = new Runnable() {
                public void run() {
                    // touching a ball already stuck in the target: it flies off instead of sticking
                    if (CollisionUtils.overlapsAny(rightBall, balls)) {
                        rightBall.flyOut();
                    }
                    else {
                        if (callback != null) {
                            callback.run();
                        }
                        rightBall.launch(479.0f + MathUtils.random(90, 140));
                        balls.add(rightBall);
                        rightBall = new Kunai((byte) 2, getWidth() / 2f, getHeight() - 120f, 120f);
                        addActor(rightBall);
                        rightBall.setZIndex(0);
                    }
                }
            };
        }
        // onHit is handed to the ball rather than run here, so the outcome of the throw is settled
        // only inside it.
        ball.strikeWithCallback(targetX, targetY, onHit);
    }

    /**
     * Waiting balls only advance their tweens. Stuck balls orbit the point getWidth() / 2,
     * getHeight() / 2 using the current mode.
     */
    public void updateBalls(final float dt) {
        this.leftBall.updateTweens(dt);
        this.rightBall.updateTweens(dt);
        for (final Kunai ball : this.balls) {
            // With the 1080 by 1920 size the orbit centre is 540, 960.
            ball.orbitAround(this.getWidth() / 2f, this.getHeight() / 2f, this.mode);
        }
    }

    public void setMode(final byte mode) {
        this.mode = mode;
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it also changes what updateBalls
     * orbits.
     */
    public List<Kunai> getBalls() {
        return this.balls;
    }
}
