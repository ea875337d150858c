package milevan;

import app.assets.AtlasAssets;

import app.game.config.Colors;

import aurelienribon.tweenengine.Timeline;

import aurelienribon.tweenengine.equations.Linear;

/**
 * Shown when a knife is stopped
 */
class FruitTitle extends com.badlogic.gdx.scenes.scene2d.Group {

    private final com.badlogic.gdx.scenes.scene2d.ui.Image firstFruit;
    private final com.badlogic.gdx.scenes.scene2d.ui.Image secondFruit;
    private final com.badlogic.gdx.scenes.scene2d.ui.Image thirdFruit;
    /**
     * This manager is private and only act() advances it, so the title's tweens run only while
     * act() is called on this group.
     */
    private final aurelienribon.tweenengine.TweenManager tweenManager;

    public FruitTitle() {
        super();
        setSize(118f, 760f);
        setOrigin(4);

        tweenManager = new aurelienribon.tweenengine.TweenManager();

        firstFruit = new com.badlogic.gdx.scenes.scene2d.ui.Image(
                AtlasAssets.drawableAtlas.findRegion("milevan_o_e1"));
        firstFruit.setPosition(0f, 600f);
        addActor(firstFruit);

        secondFruit = new com.badlogic.gdx.scenes.scene2d.ui.Image(
                AtlasAssets.drawableAtlas.findRegion("milevan_o_e2"));
        secondFruit.setOrigin(1);
        secondFruit.setRotation(90f);
        secondFruit.setPosition(-50f, 550f);
        addActor(secondFruit);

        thirdFruit = new com.badlogic.gdx.scenes.scene2d.ui.Image(
                AtlasAssets.drawableAtlas.findRegion("milevan_o_e3"));
        thirdFruit.setPosition(-20f, 500f);
        thirdFruit.setOrigin(1);
        thirdFruit.setRotation(30f);
        addActor(thirdFruit);

        resetTint();
    }

    /**
     * Transparent white is only the starting colour, because show() overwrites it with white
     * right after calling this.
     */
    private void resetTint() {
        firstFruit.setColor(Colors.transparentWhite);
        secondFruit.setColor(Colors.transparentWhite);
        thirdFruit.setColor(Colors.transparentWhite);
    }

    @Override
    public void act(float deltaTime) {
        super.act(deltaTime);
        tweenManager.update(deltaTime);
    }

    /**
     * Knife calls this with 35, and the value is passed to setRotation(). Each call starts again
     * from resetTint().
     */
    public void show(final float rotation) {
        tweenManager.killAll();
        resetTint();

        setRotation(rotation);

        firstFruit.setColor(Colors.white);
        secondFruit.setColor(Colors.white);
        thirdFruit.setColor(Colors.white);

        // All three fruits get the same arguments 5, 0.5f and 0f, combined into one Timeline.
        Timeline.createParallel()
                .push(aurelienribon.tweenengine.Tween
                        .to(firstFruit, 5, 0.5f)
                        .ease(Linear.INOUT)
                        .target(0f)).push(aurelienribon.tweenengine.Tween
                        .to(secondFruit, 5, 0.5f)
                        .ease(Linear.INOUT)
                        .target(0f)).push(aurelienribon.tweenengine.Tween
                        .to(thirdFruit, 5, 0.5f)
                        .ease(Linear.INOUT)
                        .target(0f)).start(tweenManager);
    }
}
