/*
 * Draws three stacked plant sprites, two grass layers with flowers between them, which sway in
 * staggered waves at a given x offset. The constructor queues a call tween, so the first act()
 * runs flowerCallback, which starts a parallel timeline of three out-and-back tweens. The front
 * grass tween's completion runs flowerCallback again, so the sway never stops. tweenManager
 * advances only in act(), and dispose() frees the three textures this class loads.
 */
package app.loading;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.math.MathUtils;

class SpringMeadow extends Group implements Disposable {

    /**
     * Each layer starts a third of dur after the one before, so the motion ripples back through
     * the layers. Example with dur 3: the front grass swings from 0 to 6 seconds, the flowers from
     * 1 to 7 and the back grass from 2 to 8; the next cycle starts at 6, while the other two are
     * still returning.
     */
    private final TweenCallback flowerCallback = new TweenCallback() {
        @Override
        public void onEvent(final int type, final BaseTween<?> source) {
            // A cycle takes 2 to 5 seconds each way. posX is -0.30 times flowersSprite.getHeight(); if getHeight()
            // gives 100, posX is -30.
            final float dur = 2f + MathUtils.random() * 3f,
                    posX = flowersSprite.getHeight() * -.30f;

            Timeline.createParallel()
                    .push(Tween.to(grass2Sprite, 0, dur)
                            .target(posX, posX)
                            .ease(aurelienribon.tweenengine.equations.Sine.INOUT)
                            .repeatYoyo(1, 0)
                            .setCallback(flowerCallback))
                    .push(Tween.to(flowersSprite, 0, dur)
                            .target(posX, posX)
                            .ease(aurelienribon.tweenengine.equations.Sine.INOUT)
                            .delay(dur / 3f)
                            .repeatYoyo(1, 0))
                    .push(Tween.to(grass1Sprite, 0, dur)
                            .target(posX, posX)
                            .ease(aurelienribon.tweenengine.equations.Sine.INOUT)
                            .delay(dur / 3f * 2f)
                            .repeatYoyo(1, 0))
                    .start(tweenManager);
        }
    };

    private final Texture flowersTexture;
    private final Texture grass1Texture;
    private final Texture grass2Texture;

    private final TweenManager tweenManager;

    private final Sprite flowersSprite;
    private final Sprite grass1Sprite;
    private final Sprite grass2Sprite;

    /**
     * delta is the x offset shared by all three sprites, such as 1080 for the second strip in
     * MeadowBackground.
     */
    public SpringMeadow(final float delta) {
        super();
        flowersTexture = new Texture("drawable/loading/season/spring/flowers.png");
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        flowersTexture.setFilter(filter, filter);

        grass1Texture = new Texture("drawable/loading/season/spring/grass-1.png");
        grass1Texture.setFilter(filter, filter);

        grass2Texture = new Texture("drawable/loading/season/spring/grass-2.png");
        grass2Texture.setFilter(filter, filter);

        tweenManager = new TweenManager();

        grass2Sprite = new Sprite(grass2Texture);
        grass2Sprite.setPosition(delta, 0f);

        flowersSprite = new Sprite(flowersTexture);
        flowersSprite.setPosition(delta, 0f);

        grass1Sprite = new Sprite(grass1Texture);
        grass1Sprite.setPosition(delta, 0f);

        Tween.call(flowerCallback).start(tweenManager);
    }

    @Override
    public void act(final float delta) {
        super.act(delta);
        tweenManager.update(delta);
    }

    @Override
    public void draw(final Batch batch, final float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Drawing order sets depth: grass1 at the back, flowers in the middle, grass2 in front.
        // The sprites are not child actors, so parentAlpha does not reach them.
        grass1Sprite.draw(batch);
        flowersSprite.draw(batch);
        grass2Sprite.draw(batch);
    }

    @Override
    public void dispose() {
        flowersTexture.dispose();
        grass1Texture.dispose();
        grass2Texture.dispose();
    }
}
