/*
 * Shows a full-screen countdown overlay that displays each number from the start count down to 1,
 * then fades out and removes itself. The constructor builds one tween sequence on a private
 * manager, and that manager advances only in act, so the countdown runs only while the group is
 * being acted on a stage. Each step resets the label, grows it into view over half of panelHeight
 * in seconds, then pauses for the same time. When the sequence completes, the widget detaches
 * itself and then runs the optional finish callback.
 */
package app.widget2;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import app.config3.GameConfig;
import app.game.config.Colors;
import app.hud.ShadowLabelPanel;
import app.util2.ScaleHelper;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.resource.TextureAssets;



import aurelienribon.tweenengine.equations.Quad;

public class CountdownWidget extends Group {

    private final int panelHeight;

    private final TweenManager tweens;

    private Runnable onFinish;

    public CountdownWidget(int count, int panelHeight) {
        setSize(GameConfig.designWidth, ScaleHelper.scaleValue(GameConfig.designHeight));
        this.panelHeight = panelHeight;
        tweens = new TweenManager();

        final Image background = new Image(TextureAssets.whiteTexture);
        // The dim backdrop is made taller than the widget by a scaled 50 units.
        background.setSize(getWidth(), getHeight() + ScaleHelper.scaleValue(50));
        background.setColor(Colors.blackStrong);
        addActor(background);

        final ShadowLabelPanel label = new ShadowLabelPanel(String.valueOf(count));
        label.setPosition(0, ScaleHelper.scaleValue(GameConfig.halfDesignHeight) - (label.getHeight() / 2));
        label.setColor(Colors.transparentWhite);
        addActor(label);

        final Timeline timeline = Timeline.createSequence();
        // With count 3 and panelHeight 2, each number takes 1 s to pulse and 1 s of pause, so the
        // fade starts after 6 s; a count of 0 skips straight to the fade.
        for (; count > 0; count--) {
            final int value = count;
            timeline.push(Tween.call(new aurelienribon.tweenengine.TweenCallback() {

                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    label.setText(String.valueOf(value));
                    label.setColor(Colors.transparentWhite);
                    // Each number starts at scale 10 and transparent, and the pulse then shrinks
                    // it to 1 while raising alpha to 1.
                    label.setScale(10);
                }

            }));
            timeline.push(pulseNumber(label));
            timeline.pushPause(panelHeight / 2.0f);
        }
        timeline.push(fadeOut(label, background));
        timeline.setCallback(new aurelienribon.tweenengine.TweenCallback() {

            @Override
            public void onEvent(int type, BaseTween<?> source) {
                // The timeline's default callback fires on completion, so setOnFinish may be
                // called at any time before then.
                remove();
                if (onFinish != null) {
                    onFinish.run();
                }
            }

        });
        timeline.start(tweens);
    }

    private Timeline pulseNumber(final ShadowLabelPanel label) {
        final Timeline timeline = Timeline.createParallel();
        // tween types 3 and 5 are scale and alpha in ActorAccessor
        timeline.push(Tween.to(label, 3, panelHeight / 2.0f)
                .ease(Quad.INOUT).target(1, 1)).push(Tween.to(label, 5, panelHeight / 2.0f)
                .ease(Quad.INOUT).target(1));
        return timeline;
    }

    private Timeline fadeOut(final ShadowLabelPanel label, final Image background) {
        final Timeline timeline = Timeline.createParallel();
        timeline.push(Tween.to(label, 5, panelHeight / 2.0f)
                .ease(Quad.INOUT).target(0));
        timeline.push(Tween.to(background, 5, panelHeight / 2.0f)
                .ease(Quad.INOUT).target(0));
        return timeline;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        tweens.update(delta);
    }

    public void setOnFinish(Runnable onFinish) {
        this.onFinish = onFinish;
    }

}
