/*
 * An Image that plays one effect animation, chosen by its type, from time it accumulates. The
 * caller adds elapsed time with addStateTime and then calls advanceFrame to show the matching key
 * frame. Until the first advanceFrame, the image shows the region given to the constructor.
 */
package com.ixmeren.gamebox.game.mix.match3.support;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.effects.EffectAnimations;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

class EffectActor extends Image {
    private final EffectAnimations assets;
    private final EffectAnimationHelper.Type type;

    /**
     * Seconds since creation. It keeps growing while the actor is hidden, so a hidden actor picks
     * up at the looped frame for the total elapsed time once it is shown.
     */
    private float stateTime;

    public EffectActor(EffectAnimations assets, EffectAnimationHelper.Type type, TextureRegion region) {
        super(region);

        this.assets = assets;
        this.type = type;
        stateTime = 0.0f;
    }

    private Animation<TextureRegionDrawable> currentAnimation() {
        switch (type) {
            case BAG_CREATION:      return assets.getBagCreation();
            case COLORS_CREATION:   return assets.getColorsCreation();
            case STRIPE_CREATION:   return assets.getStripeCreation();
            case EXPLOSION:         return assets.getExplosionAnimation();
            case THUNDER:           return assets.getThunderAnimation();
            case STAR:              return assets.getStarAnimation();
            default:
                return null;
        }
    }

    public void advanceFrame() {
        if (!isVisible()) {
            return;
        }

        Animation<TextureRegionDrawable> animation = currentAnimation();
        if (animation == null) {
            return;
        }

        // Looping mode wraps a stateTime longer than the animation back to its start.
        setDrawable(animation.getKeyFrame(stateTime, true));
    }

    public void addStateTime(float delta) {
        stateTime += delta;
    }
}
