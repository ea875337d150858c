/*
 * Shows one selected frame as two stacked images: the left uses the second frames and the right
 * uses the first. setSelection() changes the frame only in the range 1 to 6 while idle.
 * throwFruit() tweens the right image away and marks who threw, and reset() brings it back and
 * clears the state. Tweens advance only when the owner calls advanceTweens().
 */
package milevan;

import aurelienribon.tweenengine.equations.Quart;

import pelvoro.MileVanAnimations;

import rules.ByteValueChecker;

public class FruitPicker extends com.badlogic.gdx.scenes.scene2d.Group {

    /**
     * Selected frame index, from 1 to 6.
     */
    private byte selected;

    private boolean enabled;
    private boolean visible;

    /**
     * 0 means idle, 1 thrown by the top player, and 2 by the bottom player. Only throwFruit() and
     * reset() change it.
     */
    private byte state;

    private final aurelienribon.tweenengine.TweenManager tweens;
    private final com.badlogic.gdx.scenes.scene2d.ui.Image leftImage;
    private final com.badlogic.gdx.scenes.scene2d.ui.Image rightImage;
    private final MileVanAnimations fruitSource;

    public FruitPicker(final MileVanAnimations source) {
        super();

        fruitSource = source;

        setSize(252f, 252f);

        selected = 1;
        tweens = new aurelienribon.tweenengine.TweenManager();
        
        // setSelection() indexes both frame arrays directly with values up to 6, so each needs at
        // least seven entries.
        leftImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(fruitSource.getSecondFrames()[selected]);
        leftImage.setSize(getWidth(), getHeight());
        addActor(leftImage);

        rightImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(fruitSource.getFirstFrames()[selected]);
        rightImage.setSize(getWidth(), getHeight());
        addActor(rightImage);
        
        reset();
    }
    
    public boolean setSelection(final byte ballType) {
        // A value out of range or a call during a throw returns false and leaves the images as
        // they are.
        if (ballType < 1 || ballType > 6) {
            return false;
        }
        if (state != 0) {
            return false;
        }
        selected = ballType;

        final int index = ballType;
        leftImage.setDrawable(fruitSource.getSecondFrames()[index]);
        rightImage.setDrawable(fruitSource.getFirstFrames()[index]);
        return true;
    }

    public void throwFruit(final boolean isBottomPlayer) {
        if (ByteValueChecker.isSpecialValue(selected)) {
            return;
        }
        if (state != 0) {
            return;
        }
        // Example: the bottom player sets state 2 and sends the right image from (0, 0) toward
        // (300, -50) in one second. The top player sets 1 and targets (-300, 50).
        state = isBottomPlayer ? (byte) 2 : (byte) 1;

        // Any running throw tween is killed before the image is reset to the origin.
        tweens.killAll();

        rightImage.setPosition(0f, 0f);
        aurelienribon.tweenengine.Tween.to(rightImage, 1, 1f)
                .ease(Quart.IN)
                .target(isBottomPlayer ? 300f : -300f, isBottomPlayer ? -50f : 50f)
                .start(tweens);
    }

    public void advanceTweens(final float deltaTime) {
        tweens.update(deltaTime);
    }

    public byte getState() {
        return state;
    }

    public byte getSelected() {
        return selected;
    }

    public boolean isVisibleFlag() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }
    
    public void reset() {
        tweens.killAll();
        state = 0;
        rightImage.setPosition(0f, 0);
        // Resetting also sets both flags back to true, which are only stored here.
        setVisibleFlag(true);
        setEnabled(true);
    }

    public void setVisibleFlag(final boolean visible) {
        this.visible = visible;
    }
    
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
}
