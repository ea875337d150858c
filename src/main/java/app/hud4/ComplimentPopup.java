/*
 * Plays a short slide-through animation for one of four praise images laid over a 1080 by 1920
 * area. The constructor fetches four atlas regions, so AtlasAssets.drawableAtlas must be loaded
 * first. Each image starts hidden and gets its own TweenManager. The public show methods pick an
 * index, showLabel resets and starts that image's timeline, and each act call advances all four
 * managers.
 */
package app.hud4;

import app.assets.AtlasAssets;

import aurelienribon.tweenengine.Timeline;

import aurelienribon.tweenengine.Tween;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.scenes.scene2d.Group;

public class ComplimentPopup extends Group {

    private final Vector2 center;
    private final com.badlogic.gdx.scenes.scene2d.ui.Image[] labels;
    private final TweenManager[] tweens;

    public ComplimentPopup() {
        setSize(1080, 1920);
        center = new Vector2(540, 960);
        labels = new com.badlogic.gdx.scenes.scene2d.ui.Image[4];
        tweens = new TweenManager[4];

        String[] comments = {"Cool", "Good", "Excelent", "Incredible"};
        // Index order here fixes the public mapping: 0 is Cool, 1 is Good, 2 is Excelent and 3 is
        // Incredible.
        for (int i = 0; i < 4; i++) {
            labels[i] = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasAssets.drawableAtlas.findRegion(comments[i]));
            addActor(labels[i]);
            labels[i].setVisible(false);
            tweens[i] = new TweenManager();
        }

    }

    private void showLabel(int index) {
        final com.badlogic.gdx.scenes.scene2d.ui.Image label = labels[index];
        final TweenManager tween = tweens[index];
        // Only this image's manager is killed. A quickly repeated praise restarts its own
        // animation, while other images keep animating.
        tween.killAll();
        // Alignment 1 is the centre, and x = -540 minus the width puts the image's centre one full
        // width left of the origin, fully off screen, at mid height.
        label.setPosition(-center.x - label.getWidth(), center.y, 1);
        label.setVisible(true);
        // Slide in to the centre, hold, then slide out to the right and hide.
        Timeline.createSequence()
                .push(Tween.to(label, 2, 0.5f)
                        .target(center.x, center.y)
                        .ease(aurelienribon.tweenengine.equations.Back.OUT))
                .pushPause(0.5f)
                .push(Tween.to(label, 2, 0.5f)
                        .target(label.getWidth() + 1620, center.y)
                        .ease(aurelienribon.tweenengine.equations.Back.IN))
                .setCallback(new aurelienribon.tweenengine.TweenCallback() {
                    @Override
                    public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                        label.setVisible(false);
                    }
                }).setCallbackTriggers(8)
                .start(tween);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        for (TweenManager tween : tweens) {
            // These managers belong to this group alone, so without this loop no timeline would
            // ever advance.
            tween.update(delta);
        }
    }

    public void showCool() {
        showLabel(0);
    }

    public void showExcellent() {
        showLabel(2);
    }

    public void showGood() {
        showLabel(1);
    }

    public void showIncredible() {
        showLabel(3);
    }
}
