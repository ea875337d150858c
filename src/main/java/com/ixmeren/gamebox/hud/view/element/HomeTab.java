/*
 * Builds a 301 by 164 tab that stacks a transparent click area under two centered images, an
 * active and an inactive look, with one of them visible at a time. A click flips the toggled flag
 * and reports it through onToggle, and the owner then sets the look with setState, which animates,
 * or applyState, which jumps. setState sets the newly shown image's Y scale so it starts at the
 * other image's height, runs a 0.2 second type 3 tween to (1, 1) and stays in SWITCHING until the
 * tween callback stores the target and reports it. Tweens advance only in act.
 */
package com.ixmeren.gamebox.hud.view.element;

import app.game.config.Colors;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.ixmeren.gamebox.configuration.hud.HomeTabType;
import com.ixmeren.gamebox.resource.TextureAssets;

import functional.Callback;



import aurelienribon.tweenengine.equations.Quad;





public class HomeTab extends Group {
    private final HomeTabType type;
    private final Image inactiveImage;
    private final Image activeImage;
    private final float activeScale;
    private final float inactiveScale;
    private final TweenManager tweens = new TweenManager();
    private Callback<Boolean> onToggle;
    private boolean toggled;
    private State state;

    public HomeTab(HomeTabType type, TextureRegion active, TextureRegion inactive) {
        setSize(301f, 164f);
        this.type = type;

        // The Button covers the whole tab; both images added above it have touch disabled, so
        // every tap inside the tab lands on it.
        Actor clickArea = new Button(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(TextureAssets.whiteTexture));
        clickArea.setSize(301f, 164f);
        clickArea.setColor(Colors.transparentWhite);
        clickArea.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The flag flips on each click regardless of the current look, so two clicks
                // report true then false; setOnToggle must be called before the first click.
                toggled = !toggled;
                onToggle.accept(toggled);
            }
        });
        addActor(clickArea);

        inactiveImage = new Image(inactive);
        inactiveImage.setPosition(getWidth() / 2 - inactiveImage.getWidth() / 2, 0);
        inactiveImage.setTouchable(Touchable.disabled);
        addActor(inactiveImage);

        activeImage = new Image(active);
        activeImage.setPosition(getWidth() / 2 - activeImage.getWidth() / 2, 0);
        activeImage.setTouchable(Touchable.disabled);
        addActor(activeImage);

        // start scales that let each image grow or shrink from the other image's height
        activeScale = inactiveImage.getHeight() / activeImage.getHeight();
        // Example: an inactive image 120 high and an active one 160 high give activeScale 0.75 and
        // inactiveScale about 1.33, so each shown image starts at the other's drawn height.
        inactiveScale = 1f / activeScale;

        // Starts in INACTIVE without animation, so setState has a known state to compare against.
        applyState(State.INACTIVE);
    }

    private void showInactiveImage() {
        activeImage.setVisible(false);
        inactiveImage.setVisible(true);
    }

    private void showActiveImage() {
        activeImage.setVisible(true);
        inactiveImage.setVisible(false);
    }

    public State getState() {
        return state;
    }

    public HomeTabType getType() {
        return type;
    }

    public void setOnToggle(Callback<Boolean> onToggle) {
        this.onToggle = onToggle;
    }

    /**
     * Sets the flag to true and reports true without changing the look; setOnToggle must have run
     * first.
     */
    public void select() {
        toggled = true;
        onToggle.accept(true);
    }

    /**
     * Ignored while a switch runs or when already in the requested state; requesting SWITCHING
     * falls to the default branch and changes nothing.
     */
    public void setState(final State newState, final Callback<State> onChange) {
        if (state == State.SWITCHING) {
            return;
        }
        if (state == newState) {
            return;
        }

        Tween tween;

        switch (newState) {
            case ACTIVE:
                state = State.SWITCHING;
                // Clearing the manager leaves this switch's tween as the only one able to set the
                // final state.
                tweens.killAll();
                showActiveImage();
                // Starts the active image at the inactive image's height so it appears to grow or
                // shrink from it.
                activeImage.setScaleY(activeScale);

                tween = Tween.to(activeImage, 3, 0.2f)
                        .target(1, 1)
                        .ease(Quad.OUT)
                        .setCallback(new aurelienribon.tweenengine.TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                // Only this callback leaves SWITCHING; onChange must not be null.
                                // If applyState kills the tween first, this never runs and
                                // applyState's state stands.
                                state = newState;
                                onChange.accept(state);
                            }
                        });
                break;
            case INACTIVE:
                state = State.SWITCHING;
                tweens.killAll();
                showInactiveImage();
                inactiveImage.setScaleY(inactiveScale);

                tween = Tween.to(inactiveImage, 3, 0.2f)
                        .target(1, 1)
                        .ease(Quad.OUT)
                        .setCallback(new aurelienribon.tweenengine.TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                state = newState;
                                onChange.accept(state);
                            }
                        });
                break;
            default:
                return;
        }
        // The tween moves only while act is called, so a tab that is never acted stays in
        // SWITCHING.
        tween.start(tweens);
    }

    @Override
    public void setPosition(float x, float y, int alignment) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        tweens.update(delta);
    }

    /**
     * Jumps to a state with no animation: killing tweens stops any pending setState callback, then
     * the matching image is shown, both Y scales reset to 1 and the state is stored. Passing
     * SWITCHING keeps the current images and stores SWITCHING, after which setState ignores every
     * request until applyState runs again.
     */
    public void applyState(State state) {
        tweens.killAll();

        switch (state) {
            case ACTIVE:
                showActiveImage();
                break;
            case INACTIVE:
                showInactiveImage();
                break;
        }
        activeImage.setScaleY(1);
        inactiveImage.setScaleY(1);

        this.state = state;
    }

    public enum State {
        ACTIVE, INACTIVE, SWITCHING
    }
}
