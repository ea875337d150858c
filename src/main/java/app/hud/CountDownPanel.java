/*
 * Draws and runs a countdown ring: a bar sprite masked by a cover image through the framebuffer's
 * alpha channel, shrinking horizontally as time runs out. start arms the timer and fades the ring
 * in through the tween manager; update must be called each frame to advance both the tweens and
 * the countdown; stop halts it and tweens the ring back out. The ring turns coral once five
 * seconds or fewer remain, and onFinish fires when the time reaches zero. draw routes the masking
 * passes through the camera-based renderer, which dispose releases.
 */
package app.hud;

import app.assets.AtlasAssets;
import com.badlogic.gdx.Gdx;
import aurelienribon.tweenengine.equations.Linear;
import functional.Callback;
import app.game.config.Colors;
import com.badlogic.gdx.math.MathUtils;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;
import com.ixmeren.gamebox.resource.TextureAssets;
import game.body.BodySprite;
import shooting.ProjectionRenderer;

public class CountDownPanel extends Group implements Disposable {
    private final BodySprite ringBackground;
    private final BodySprite ring;
    private final TweenManager tweens;
    private final ProjectionRenderer renderer;
    private boolean running;
    private int total;
    private float remaining;
    private boolean warned;
    private Callback<Integer> onCountdownEnd;
    private Runnable onFinish;

    public CountDownPanel(com.badlogic.gdx.graphics.Camera camera, float scale, float width, float posX) {
        renderer = new ProjectionRenderer(camera);

        tweens = new TweenManager();
        ringBackground = new BodySprite(AtlasAssets.drawableAtlas.findRegion("count-down-cover"), 0, 0.5, scale, posX);
        // Centred horizontally within width, shifted right by scale, with posX used as the y
        // coordinate.
        ringBackground.setPosition((width - ringBackground.getWidth()) / 2 + scale, posX);

        ring = new BodySprite(TextureAssets.barTexture, 0, 0.5, scale, posX);
        ring.setColor(Colors.mintGreen);
        ring.setPosition((width - ring.getWidth()) / 2 + scale, posX);
        ring.setAlpha(0f);

    }

    private void drawRing(Batch batch) {
        // Re-enables the colour writes that drawBackground turned off; with the source scaled by
        // destination alpha, the ring shows only where the mask left alpha.
        Gdx.gl.glColorMask(true, true, true, true);
        batch.setBlendFunction(GL20.GL_DST_ALPHA, GL20.GL_ONE_MINUS_DST_ALPHA);
        ring.draw(batch);
        // The flush sends the ring out while this blend and colour mask are still in effect,
        // because glColorMask is raw GL state that the batch does not track.
        batch.flush();
    }

    // Writes the cover into the alpha channel only, to be used as a mask for the ring
    private void drawBackground(Batch batch) {
        Gdx.gl.glColorMask(false, false, false, true);
        batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ZERO);
        ringBackground.draw(batch);
        // Multiplies the stored cover alpha by the ring's alpha, so the mask becomes the overlap
        // of cover and ring.
        batch.setBlendFunction(GL20.GL_ZERO, GL20.GL_SRC_ALPHA);
        ring.draw(batch);
        batch.flush();
    }

    private void resetBlend(Batch batch) {
        // Restores ordinary alpha blending for later batch users; it must run after both passes.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    }

    public void setRingVisible(boolean visible) {
        ring.setRendered(visible);
    }

    /**
     * Clears the warning and colour and kills running tweens so a restart in the middle of a fade
     * begins from zero; tween type 5 on the ring then goes to 1 over 0.5 seconds.
     */
    public void start(int seconds) {
        total = seconds;
        remaining = seconds;
        running = true;
        warned = false;
        ring.setColor(Colors.mintGreen);
        ring.setAlpha(0f);
        tweens.killAll();
        Tween.to(ring ,5, 0.5f)
                .target(1f).ease(Linear.INOUT)
                .start(tweens);
    }

    public void stop() {
        running = false;
        if(onCountdownEnd != null) {
            // Reports the whole seconds left, rounded down; for example 7.8 remaining gives 7.
            onCountdownEnd.accept(MathUtils.floor(remaining));
        }
        tweens.killAll();
        Tween.to(ring ,5, 0.5f)
                .target(0f).ease(Linear.INOUT)
                .start(tweens);
    }

    public void update(float delta) {
        // Tweens advance even when stopped, so the fade-out started by stop still plays.
        tweens.update(delta);
        if(!running) {
            return;
        }
        // Once remaining reaches zero or below this block is skipped, so onFinish runs only on the
        // frame that crosses zero; start(0) never enters it, which also avoids dividing by a zero
        // total.
        if(remaining > 0) {
            remaining -= delta;
            if(remaining <= 5 && !warned) {
                warned = true;
                ring.setColor(Colors.coral);
            }
            // Example: start(30) followed by 25 elapsed seconds leaves 5, which triggers the coral
            // warning and a horizontal scale of 5/30, about 0.17.
            float percentage = remaining / total;
            ring.setScale(percentage, 1f);
            if(remaining <= 0) {
                if(onFinish != null) {
                    onFinish.run();
                }
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // parentAlpha is not used; the mask pass must run before the ring pass because the ring
        // reads the alpha the mask wrote.
        renderer.render(batch, new Callback<Batch>() {
            @Override
            public void accept(Batch a2) {
                drawBackground(a2);
                drawRing(a2);
                resetBlend(a2);
            }
        });
    }

    @Override
    public void dispose() {
        renderer.dispose();
    }

    public void setOnFinish(Runnable onFinish) {
        this.onFinish = onFinish;
    }
}
