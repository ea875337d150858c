package animation2;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

import ball.BallWidget;

import aurelienribon.tweenengine.equations.Linear;

import java.util.List;

import shooting.Coordinate;

import aurelienribon.tweenengine.TweenCallback;

import aurelienribon.tweenengine.TweenPaths;

import com.badlogic.gdx.math.MathUtils;

public final class PathTweenBuilder {

    /**
     * The result of MathUtils.random(1, 8) is narrowed to a byte; any value in that range fits
     * without wrapping.
     */
    public static byte randomByte() {
        return (byte) MathUtils.random(1, 8);
    }

    // Moves the widget through every tile of the path; tile (i, j) sits at screen (i * 102 + 83, j * 102 + 426)
    public static Tween createPathTween(BallWidget w, List<Coordinate> path, Runnable onComplete) {
        // Duration grows with path length at 0.05 per tile, so a 20-tile path takes 1.0.
        var tw = Tween.to(w, 2, path.size() * 0.05f);
        // Every tile but the last becomes a waypoint; the last is the end target set below. An
        // empty path throws at path.get(-1).
        for (var i = 0; i < path.size() - 1; i++) {
            var tile = path.get(i);

            tw.waypoint(
                tile.i * 102 + 83,
                tile.j * 102 + 426
            );
        }

        var tile = path.get(path.size() - 1);
        tw.target(
            tile.i * 102 + 83,
            tile.j * 102 + 426
            )
            .ease(Linear.INOUT)
            .path(TweenPaths.linear)
            .setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    // The event type is ignored, so onComplete runs whenever this callback fires.
                    onComplete.run();
                }
            });


        return tw;
    }
}
