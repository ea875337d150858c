/*
 * Places a single winning-point obstacle 372 units above the caller's position.
 */
package app.drareno.spawn;

import com.badlogic.gdx.math.Vector2;
import com.ixmeren.gamebox.game.single.drareno.entity.component.Obstacle;

import java.util.ArrayList;
import java.util.List;

import game.drareno.obstacle.WinningPoint;

public class ElevatedObstaclePattern {

    private final List<Obstacle> obstacles = new ArrayList<>(1);

    /**
     * Raises nextPosition.y by 372 and leaves it at the obstacle's own y. No spacing is added
     * after it, unlike BasicObstaclePattern.
     */
    public ElevatedObstaclePattern(Vector2 nextPosition){

        nextPosition.y += 372;

        obstacles.add(new WinningPoint(nextPosition.x, nextPosition.y));
    }

    public List<Obstacle> getObstacles() {
        return obstacles;
    }
}
