/*
 * Runs one vertical jumping stage. update steps obstacles and particles, and steps the ball only
 * while playing and not standing; the ball is hit once it falls below the view's lower edge. draw
 * lets the camera follow the ball upward only, keeps that lower edge (cameraY) in step, and passes
 * it to the particles as their floor. It then draws the group, the bounce sprite, obstacles,
 * particles and the ball. resetWithState restores camera, ball and obstacles for a new run.
 */
package app.braretia;

import app.drareno.fx.BounceSprite;
import app.drareno.fx.ParticlePool;
import app.drareno.obstacle.ObstacleManager;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ixmeren.gamebox.game.single.drareno.entity.Ball;
import com.ixmeren.gamebox.game.single.drareno.entity.component.Obstacle;
import com.nordebex.client.physics2d.dynamic.World;
import functional.InputConsumer;
import palette.GameConfig;

public final class DrareNoStage extends Group {

    private final float baseY;
    private final com.badlogic.gdx.graphics.Camera camera;

    private float cameraY;

    private final BounceSprite hud;
    private final Ball ball;
    private final ObstacleManager effects;
    private final ParticlePool overlayRenderer;


    public DrareNoStage(com.badlogic.gdx.graphics.Camera camera, float baseY, World gameContext) {
        setSize(1080.0F, 1920.0F);

        this.camera = camera;
        this.baseY = baseY;
        // The lower edge of the 1920-high view is the camera center minus half the height (960)
        // minus 46, so baseY 960 gives -46.
        cameraY = baseY - 960.0F - 46.0F;

        hud = new BounceSprite(540.0F, 300.0F);
        ball = new Ball(540.0F, 400.0F);
        ball.setColor((byte) 0x01);
        effects = new ObstacleManager(ball);

        overlayRenderer = new ParticlePool(gameContext, cameraY);
    }

    public void setBallType(byte ballType) {
        ball.setColor(ballType);
    }

    public void update(float deltaTime, boolean isPlaying) {
        effects.update(deltaTime);
        overlayRenderer.update(deltaTime);

        if (!ball.isStanding()) {
            if (isPlaying) {
                ball.step(deltaTime);

                // The ball dropped below the camera's lower edge.
                if (ball.isVisible() && ball.getPosition().y < cameraY) {
                    ball.hit();
                }

                // Bouncing and obstacle collisions run after the fall check, and only in frames
                // where the ball was stepped.
                hud.bounceBall(ball);
                effects.handleCollisions(ball);
            }
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // The camera only follows the ball upwards.
        if (ball.getPosition().y > camera.position.y) {
            camera.position.y = ball.getPosition().y;
            cameraY = camera.position.y - 960.0F - 46.0F;
            overlayRenderer.setFloor(cameraY);
        }

        // camera.update rebuilds camera.combined, which the batch needs before the group and the
        // sprites draw.
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        super.draw(batch, parentAlpha);

        hud.draw(batch);
        effects.render(batch);

        overlayRenderer.draw(batch);
        // The ball is drawn last, so it sits above obstacles and particles.
        ball.draw(batch);
    }

    public void jump() {
        ball.jump();
    }

    public void checkObstacles(InputConsumer<Obstacle.Type, Object> function) {
        effects.setObstacleListener(function);
    }

    public void setGameOverCallback(Runnable callback) {
        ball.setHitListener(callback);
    }

    public void resetWithState(int state) {
        // The camera is reset first, so the particle floor is back at the base before the ball
        // resets and new obstacles are generated.
        resetCamera();
        ball.reset();
        effects.generateObstacles(state);
    }

    public void resetCamera() {
        camera.position.y = baseY;
        cameraY = camera.position.y - 960.0F - 46.0F;
        camera.update();
        overlayRenderer.setFloor(cameraY);
    }

    public void drawText(String text, float x, float y) {
        overlayRenderer.spawn(text, x, y);
    }

    public void drawBall() {
        overlayRenderer.spawnColored("cjump_ball",
                GameConfig.colorOf(ball.getColorId()),
                (float) ball.getCenterX(), (float) ball.getCenterY());
    }
}
