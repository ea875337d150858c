/*
 * Builds the obstacle set for a level, narrows it each frame to the obstacles the ball collides
 * with, and reports hits to one listener. generateObstacles fills the full list, update rebuilds
 * the active list while the ball is visible, and render and handleCollisions work only on that
 * active list. So after generation nothing is drawn or hit until the next update.
 */
package app.drareno.obstacle;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.ixmeren.gamebox.game.single.drareno.entity.Ball;
import com.ixmeren.gamebox.game.single.drareno.entity.component.Obstacle;

import java.util.ArrayList;
import java.util.List;

import functional.InputConsumer;
import palette.GameConfig;
import com.badlogic.gdx.math.MathUtils;
import game.drareno.obstacle.ColorSwitcher;
import game.drareno.obstacle.StarPoint;
import game.drareno.obstacle.WinningPoint;
import app.drareno.spawn.BasicObstaclePattern;
import app.drareno.spawn.ElevatedObstaclePattern;
import app.drareno.spawn.RandomObstaclePattern;

public class ObstacleManager {

	private final Ball ball;
	private final List<Obstacle> obstacles;
	private final List<Obstacle> activeObstacles;
	private InputConsumer<Obstacle.Type, Object> obstacleListener;

	public ObstacleManager(Ball ball) {
		this.ball = ball;
		this.obstacles = new ArrayList<>();
		this.activeObstacles = new ArrayList<>();
	}

	/**
	 * Ten plus one per five levels, capped at 20: level 7 gives 10 + 1 = 11, level 60 gives 22,
	 * cut to 20.
	 */
	private int calcObstacleCount(int level) {
		final int count = 10 + MathUtils.floor((float) level / 5);
		return count > 20 ? 20 : count;
	}

	public void handleCollisions(final Ball ball) {
		if (!ball.isVisible()) {
			return;
		}
		for (final Obstacle obstacle : activeObstacles) {
			final byte intersected = obstacle.checkCollision(ball.getBoundingRectangle());
			// A zero result means no contact; with no listener set, every hit is ignored, crashes
			// included.
			if (obstacleListener == null || intersected == 0) {
				continue;
			}

			if (obstacle.getType() == Obstacle.Type.COLOR_SWITCHER
					|| obstacle.getType() == Obstacle.Type.STAR_POINT
					|| obstacle.getType() == Obstacle.Type.WINNING_POINT) {
				// Pickups act once while not passed: the listener receives the switcher's colour
				// id, the star's info, or null for the winning point, before onHit runs.
				if (!obstacle.isPassed()) {
					Object info = null;
					if (obstacle.getType() == Obstacle.Type.COLOR_SWITCHER) {
						info = ((ColorSwitcher) obstacle).getColorId();
					} else if (obstacle.getType() == Obstacle.Type.STAR_POINT) {
						info = ((StarPoint) obstacle).getInfo();
					}
					obstacleListener.accept(obstacle.getType(), info);
					obstacle.onHit();
					if (obstacle.getType() == Obstacle.Type.WINNING_POINT) {
						ball.crash();
						((WinningPoint) obstacle).pulse();
					} else {
						obstacle.reset();
					}
				}
			} else {
				/**
				 * Check if the ball touches a barrier of another color
				 */
				if (ball.getColorId() != intersected && !obstacle.isPassed()) {
					// The collision result is compared with the ball's colour id, so touching a
					// segment of its own colour is harmless; the listener hears before onHit and
					// the crash.
					obstacleListener.accept(obstacle.getType(), null);
					obstacle.onHit();
					ball.crash();
				}
			}
		}
	}

	public void render(final Batch batch) {
		for (final Obstacle o : activeObstacles) {
			o.draw(batch);
		}
	}

	public void generateObstacles(final int level) {
		obstacles.clear();
		activeObstacles.clear();

		final int count = calcObstacleCount(level);
		// Copies the configured screen size so each pattern works on its own vector.
		final Vector2 screenSize = new Vector2(GameConfig.SCREEN_SIZE);
		obstacles.addAll(new BasicObstaclePattern(screenSize).getObstacles());
		for (int i = 1; i <= count; i++) {
			obstacles.addAll(new RandomObstaclePattern(i, screenSize).getObstacles());
		}
		obstacles.addAll(new ElevatedObstaclePattern(screenSize).getObstacles());
	}

	public void setObstacleListener(InputConsumer<Obstacle.Type, Object> listener) {
		this.obstacleListener = listener;
	}

	/**
	 * While the ball is hidden the previous active list is kept and its obstacles keep updating.
	 */
	public void update(final float delta) {
		if (ball.isVisible()) {
			activeObstacles.clear();
			for (final Obstacle o : obstacles) {
				if (ball.collidesWith(o)) {
					activeObstacles.add(o);
				}
			}
		}

		for (final Obstacle o : activeObstacles) {
			o.update(delta);
		}
	}
}
