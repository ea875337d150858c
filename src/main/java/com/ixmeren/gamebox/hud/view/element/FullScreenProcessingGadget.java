/*
 * Builds a touchable group that can show a tinted backing image and a spinning center icon, each
 * driven by its own tween manager. The constructor sizes the group to the given inner size and
 * creates the pulse manager only when an inner image is supplied. startSpinning creates the spin
 * manager and an icon whose atlas region comes from the type. act advances whichever managers
 * exist, so no tween moves unless the group's act is called.
 */
package com.ixmeren.gamebox.hud.view.element;

import app.assets.AtlasAssets;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;



public class FullScreenProcessingGadget extends Group {
    private final Type type;
    private TweenManager pulseTweens;
    private TweenManager spinTweens;

    public FullScreenProcessingGadget(Type type, Image innerImage, Color innerColor, float innerWidth, float innerHeight) {
        this.type = type;
        // With touch enabled the group itself is hit anywhere inside its bounds, so taps stop here
        // instead of reaching actors beneath it.
        setTouchable(Touchable.enabled);
        setSize(innerWidth, innerHeight);

        if (innerImage != null) {
            // The pulse manager exists only with an inner image, and startPulse returns early
            // without it.
            pulseTweens = new TweenManager();
            addActor(innerImage);
            innerImage.setSize(getWidth(), getHeight());
            innerImage.setColor(innerColor);
        }
    }

    /**
     * Adds one linear tween of type 5 on the group toward 0 over the given seconds; it does not
     * repeat, and a second call adds another tween without removing the first.
     */
    public void startPulse(float durationInS) {
        if (pulseTweens == null) {
            return;
        }

        Tween.to(this, 5, durationInS)
                .ease(aurelienribon.tweenengine.equations.Linear.INOUT)
                .target(0f)
                .start(pulseTweens);
    }

    public void startSpinning() {
        // Each call creates a fresh manager and adds another icon to the group.
        spinTweens = new TweenManager();
        Image centerImage = new Image(AtlasAssets.drawableAtlas.findRegion(type.getTexture()));
        addActor(centerImage);
        // A centered origin keeps the icon turning about its middle rather than its corner.
        centerImage.setOrigin(Align.center);
        centerImage.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        // one full turn per second, repeated forever
        Tween.to(centerImage, 4, 1f)
                .target(-360f)
                .repeat(-1, 0f)
                .start(spinTweens);
    }

    @Override
    public void act(float delta) {
        // A manager that was never created is skipped, so a gadget with no inner image or no spin
        // runs no tweens.
        super.act(delta);
        if (pulseTweens != null) {
            pulseTweens.update(delta);
        }
        if (spinTweens != null) {
            spinTweens.update(delta);
        }
    }

    public enum Type {
        WHITE("ic_processing_white"),
        BLUE("ic_processing_blue");

        private final String texture;

        public String getTexture() {
            return texture;
        }

        Type(String texture) {
            this.texture = texture;
        }
    }
}
