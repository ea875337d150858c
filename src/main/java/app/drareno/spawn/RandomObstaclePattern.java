/*
 * Chooses one of nine obstacle layouts at random and appends their obstacles to a list while
 * walking the caller's Vector2 upward. Above level 1, the constructor may first add a color
 * switcher and a star. createObstacle then adds any layout-specific star straight into the list
 * and returns the main obstacle, which the constructor appends last. Every step mutates
 * nextPosition.y in place, so after construction it marks where the next pattern should start.
 */
package app.drareno.spawn;

import com.badlogic.gdx.math.Vector2;
import com.ixmeren.gamebox.game.single.drareno.entity.component.Obstacle;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.math.MathUtils;

import app.bytes.ByteValues;
import game.drareno.obstacle.ColorSwitcher;
import game.drareno.obstacle.StarPoint;
import obstacle.DoubleCircleObstacle;
import obstacle.PairedDoubleCircleObstacle;
import obstacle.PairedSingleCircleObstacle;
import obstacle.PairedSingleCrossObstacle;
import obstacle.PairedThreeArcObstacle;
import obstacle.SingleCircleObstacle;
import obstacle.SingleCrossObstacle;
import obstacle.ThreeArcObstacle;
import obstacle.TripleCircleObstacle;

public class RandomObstaclePattern {

    private final List<Obstacle> obstacles = new ArrayList<>();

    /**
     * The list order is: optional switcher, optional star, the star that createObstacle may add,
     * then the main obstacle.
     */
    public RandomObstaclePattern(int level , Vector2 nextPosition){

        int patternNumber = randomPatternType();

        if(level > 1) {
            // Layouts 2 and 6 always get a switcher built from getThreeByte. The other layouts get
            // one built from getFourByte only when randomBoolean comes up true.
            if (patternNumber == 2 || patternNumber == 6) {

                nextPosition.y += 150;
                obstacles.add(new ColorSwitcher(ByteValues.getThreeByte(), nextPosition.x, nextPosition.y));
                nextPosition.y += 150;

            }else if (MathUtils.randomBoolean()){

                nextPosition.y += 150;
                obstacles.add(new ColorSwitcher(ByteValues.getFourByte(), nextPosition.x, nextPosition.y));
                nextPosition.y += 150;
            }

            // Layouts 1, 2, 3 and 5 skip this star because createObstacle places one for them.
            // Layouts 4 and 6 to 9 get it here. Example at level 3, layout 4, starting from y=0
            // with no switcher: the star goes at 117, y becomes 234, the cross goes at 684, and y
            // ends at 1134.
            if(patternNumber == 1 || patternNumber == 2 || patternNumber == 3 || patternNumber == 5){

            }else {
                nextPosition.y += 117;

                // The first argument is level times ten; for example, level 3 passes 30.
                obstacles.add(new StarPoint(level * 10, nextPosition.x, nextPosition.y));

                nextPosition.y += 117;
            }
        }

        // At level 1 only this step runs, so no switcher and no leading star appear. Layouts 1, 2,
        // 3 and 5 still receive their star from createObstacle.
        Obstacle obstacle = createObstacle(level , patternNumber , nextPosition);

        obstacles.add(obstacle);
    }

    /**
     * Each case adds a per-layout offset to y, builds the obstacle at that point, then adds the
     * same offset again. Case 1 from y=0 puts the circle at 510 and leaves y at 1020. Cases 1, 2,
     * 3 and 5 also add a star at the obstacle's exact position, directly into obstacles, before it
     * is returned.
     */
    private Obstacle createObstacle(int level , int patternNumber ,Vector2 nextPosition) {

        switch (patternNumber){
            case 1:

                nextPosition.y += 510;

                obstacles.add(new StarPoint(level * 10, nextPosition.x, nextPosition.y));

                Obstacle doubleCircleObstacle = new DoubleCircleObstacle(nextPosition.x, nextPosition.y);

                nextPosition.y += 510;

                return doubleCircleObstacle;

            case 2:

                nextPosition.y += 360;

                obstacles.add(new StarPoint(level * 10, nextPosition.x, nextPosition.y));

                Obstacle threeArcObstacle = new ThreeArcObstacle(nextPosition.x , nextPosition.y);

                nextPosition.y += 360;

                return threeArcObstacle;

            case 3:

                nextPosition.y += 360;
                obstacles.add(new StarPoint(level * 10, nextPosition.x, nextPosition.y));

                Obstacle singleCircleObstacle = new SingleCircleObstacle(nextPosition.x, nextPosition.y);

                nextPosition.y += 360;

                return singleCircleObstacle;

            case 4:

                nextPosition.y += 450;

                // This case uses a static factory instead of a constructor.
                Obstacle singleCrossObstacle = SingleCrossObstacle.create(nextPosition.x, nextPosition.y);

                nextPosition.y += 450;

                return singleCrossObstacle;

            case 5:

                nextPosition.y += 660;
                obstacles.add(new StarPoint(level * 10, nextPosition.x, nextPosition.y));

                Obstacle tripleCircleObstacle = new TripleCircleObstacle(nextPosition.x, nextPosition.y);

                nextPosition.y += 660;

                return tripleCircleObstacle;

            case 6:

                nextPosition.y += 420;

                Obstacle obstacle = new PairedThreeArcObstacle(nextPosition.x, nextPosition.y);

                nextPosition.y += 420;

                return obstacle;

            case 7:

                nextPosition.y += 420;

                Obstacle pairedSingleCircleObstacle = new PairedSingleCircleObstacle(nextPosition.x, nextPosition.y);

                nextPosition.y += 420;

                return pairedSingleCircleObstacle;

            case 8:

                nextPosition.y += 450;

                Obstacle pairedSingleCrossObstacle = new PairedSingleCrossObstacle(nextPosition.x, nextPosition.y);

                nextPosition.y += 450;

                return pairedSingleCrossObstacle;

            case 9:

                nextPosition.y += 510;

                Obstacle pairedDoubleCircleObstacle = new PairedDoubleCircleObstacle(nextPosition.x, nextPosition.y);

                nextPosition.y += 510;

                return pairedDoubleCircleObstacle;
        }

        // Reached only for a number outside 1 to 9, which randomPatternType does not return.
        return null;
    }

    /**
     * With int arguments, MathUtils.random is inclusive at both ends, so the result is 1 to 9.
     */
    private int randomPatternType(){

        return MathUtils.random(1 , 9);
    }

    public List<Obstacle> getObstacles() {
        return obstacles;
    }
}
