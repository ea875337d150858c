/*
 * Moves a search-tool icon around the edges of a 250 by 250 box in a repeating five-second loop
 * that advances only when act() runs.
 */
package app.loading;

import app.assets.AtlasAssets;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class SearchToolAnimation extends Group {
    private final TweenManager tweenManager;

    public SearchToolAnimation() {
        setSize(250f, 250f);

        tweenManager = new TweenManager();

        Actor background =
                new Image(AtlasAssets.drawableAtlas.findRegion("search_tool"));
        addActor(background);
        // Waypoints visit the top-left, top-right, bottom-right and bottom-left corners, each
        // limited by the box size minus the icon size so the icon stays inside, then end at 0,0
        // where the next loop begins; the Catmull-Rom path rounds the corners.
        Tween.to(background, 1, 5f)
                .waypoint(0, getHeight() - background.getHeight())
                .waypoint(getWidth() - background.getWidth(), getHeight() - background.getHeight())
                .waypoint(getWidth() - background.getWidth(), 0)
                .waypoint(0, 0)
                .target(0, 0)
                .ease(aurelienribon.tweenengine.equations.Linear.INOUT)
                .repeat(-1, -1f)
                .path(aurelienribon.tweenengine.TweenPaths.catmullRom)
                .start(tweenManager);
    }

    @Override
    public void act(final float delta) {
        super.act(delta);
        tweenManager.update(delta);
    }
}
