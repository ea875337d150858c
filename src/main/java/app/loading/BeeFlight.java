/*
 * Draws one bee sprite that keeps crossing the design width from left to right along a randomly
 * bent curve. The constructor queues a zero-length call tween, so the first act() runs
 * tweenCallback, which starts a flight whose completion runs tweenCallback again, and the loop
 * never ends on its own. The sprite moves only while act() advances tweenManager, and draw()
 * paints it after any children.
 */
package app.loading;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;
import app.config3.GameConfig;
import com.badlogic.gdx.math.MathUtils;

public class BeeFlight extends Group implements Disposable {
    /**
     * Passes itself to setCallback, so each finished flight immediately builds the next one with
     * fresh random values.
     */
    private final TweenCallback tweenCallback = new TweenCallback() {
        @Override
        public void onEvent(final int type, final BaseTween<?> source) {
            final float dur = 3f + MathUtils.random() * 3f;
            // Each flight restarts a full sprite width left of the screen at y 300 and lasts 3 to
            // 6 seconds, passing five waypoints at 20, 50, 60, 70 and 80 percent of designWidth,
            // each pushed right by up to 100 and set at y 200 to 300, before ending a sprite width
            // past the right edge. With designWidth 1000 the first waypoint falls at x 200 to 300.
            beeSprite.setPosition(-beeSprite.getWidth(), 300);
            Tween.to(beeSprite, 2, dur)
                    .waypoint(GameConfig.designWidth * .2f + MathUtils.random() * 100f, 200f + MathUtils.random() * 100f)
                    .waypoint(GameConfig.designWidth * .5f + MathUtils.random() * 100f, 200f + MathUtils.random() * 100f)
                    .waypoint(GameConfig.designWidth * .6f + MathUtils.random() * 100f, 200f + MathUtils.random() * 100f)
                    .waypoint(GameConfig.designWidth * .7f + MathUtils.random() * 100f, 200f + MathUtils.random() * 100f)
                    .waypoint(GameConfig.designWidth * .8f + MathUtils.random() * 100f, 200f + MathUtils.random() * 100f)
                    .target(GameConfig.designWidth + beeSprite.getWidth(), 300)
                    .ease(aurelienribon.tweenengine.equations.Quad.INOUT)
                    .path(aurelienribon.tweenengine.TweenPaths.catmullRom)
                    .setCallback(tweenCallback).start(tweenManager);
        }
    };

    private final Texture beeTexture;
    private final Sprite beeSprite;

    private final TweenManager tweenManager;

    public BeeFlight() {
        super();
        beeTexture = new Texture("drawable/loading/season/spring/bee.png");
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        beeTexture.setFilter(filter, filter);

        tweenManager = new TweenManager();
        beeSprite = new Sprite(beeTexture);
        // This random start shows only until the first act(), when the queued call moves the
        // sprite to the left edge.
        beeSprite.setPosition(MathUtils.random() * GameConfig.designWidth, 300);

        Tween.call(tweenCallback).start(tweenManager);
    }

    @Override
    public void act(final float delta) {
        super.act(delta);
        tweenManager.update(delta);
    }

    @Override
    public void draw(final Batch batch, final float parentAlpha) {
        super.draw(batch, parentAlpha);
        beeSprite.draw(batch);
    }

    @Override
    public void dispose() {
        // Only the texture is released; the sprite must not be drawn after this.
        beeTexture.dispose();
    }
}
