/*
 * Scrolls one sprite from right to left across the design width at a fixed height, forever. The
 * constructor queues a call tween that runs scrollCallback on the first act(), and each pass ends
 * by calling scrollCallback again to start the next. The started flag, shared by the constructor
 * and the callback, makes only the first pass begin mid-screen; the sprite moves only while act()
 * is called.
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
import app.config3.GameConfig;
import com.badlogic.gdx.math.MathUtils;

public class ScrollingLayer extends Group {
    private final TweenCallback scrollCallback = new TweenCallback() {
        @Override
        public void onEvent(final int type, final BaseTween<?> source) {
            final float dur = 10f + MathUtils.random() * 8;
            // The first pass starts at a random x; later passes restart a full sprite width past
            // the right edge. With designWidth 1080 and a 200-wide sprite, a later pass runs from
            // 1280 to -200, covering 1480 units in 10 to 18 seconds, while a first pass from x 540
            // covers only 740 in the same time, so it moves slower.
            if (!started) {
                sprite.setPosition(MathUtils.random() * GameConfig.designWidth, baseY);
                started = true;
            } else {
                sprite.setPosition(sprite.getWidth() + GameConfig.designWidth, baseY);
            }
            Tween.to(sprite, 1, dur)
                    .target(-sprite.getWidth(), baseY)
                    .ease(aurelienribon.tweenengine.equations.Linear.INOUT)
                    .path(aurelienribon.tweenengine.TweenPaths.catmullRom)
                    .setCallback(scrollCallback)
                    .start(tweenManager);
        }
    };

    private final float baseY;
    private final TweenManager tweenManager;
    private final Texture texture;
    private final Sprite sprite;

    private boolean started;

    public ScrollingLayer(final Texture texture, final float baseY) {
        super();
        this.baseY = baseY;
        started = false;

        tweenManager = new TweenManager();
        // The layer takes ownership of this texture: dispose() frees it, so the caller must not
        // free it or keep using it elsewhere.
        this.texture = texture;
        sprite = new Sprite(texture);
        sprite.setPosition(MathUtils.random() * GameConfig.designWidth, baseY);

        Tween.call(scrollCallback).start(tweenManager);
    }

    @Override
    public void act(final float delta) {
        super.act(delta);
        tweenManager.update(delta);
    }

    @Override
    public void draw(final Batch batch, final float parentAlpha) {
        super.draw(batch, parentAlpha);
        sprite.draw(batch);
    }

    public void dispose() {
        texture.dispose();
    }
}
