/*
 * Builds a single color-switcher obstacle and moves the caller's spawn position past it.
 */
package app.drareno.spawn;

import com.badlogic.gdx.math.Vector2;
import com.ixmeren.gamebox.game.single.drareno.entity.component.Obstacle;

import java.util.ArrayList;
import java.util.List;

import app.bytes.ByteValues;
import game.drareno.obstacle.ColorSwitcher;

public class BasicObstaclePattern {

    private final List<Obstacle> obstacles = new ArrayList<>(1);

    /**
     * Mutates nextPosition in place, adding 150 to y before placing and 150 after. Starting from
     * y=0, the switcher sits at 150 and the next pattern begins at 300.
     */
    public BasicObstaclePattern(Vector2 nextPosition){

        nextPosition.y += 150;

        obstacles.add(new ColorSwitcher(ByteValues.getThreeByte() , nextPosition.x, nextPosition.y));

        nextPosition.y += 150;
    }

    public List<Obstacle> getObstacles() {
        return obstacles;
    }
}
