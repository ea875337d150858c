/*
 * Shows a full-width slate banner at the top of the screen, scrolls its message from beyond the
 * right edge to past the left edge, then removes itself. The constructor places the banner below
 * any top inset, builds the background and a label group parked off-screen, derives the scroll
 * duration from the label's width, and starts the timeline. The banner drives its own TweenManager
 * from act, so the animation advances only while the banner is acting on a stage.
 */
package app.hud;

import app.assets.LabelStyles;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.resource.TextureAssets;
import app.config3.GameConfig;
import aurelienribon.tweenengine.equations.Linear;
import app.game.config.Colors;
import aurelienribon.tweenengine.TweenCallback;
import app.util2.ScaleHelper;

public class NotificationBanner extends Group {
    private final TweenManager tweens;
    private final Group label;
    private float scrollSpeed;

    public NotificationBanner(String message) {
        setSize(GameConfig.designWidth, 100);

        // A positive inset gets 50 extra units; a zero inset stays 0, so no filler strip is built
        // above the banner.
        int topInset = CommandController.INSTANCE.getGameBoxApi().getTopInset();
        if (topInset > 0) {
            topInset += 50;
        }
        // Align 10 is top-left in libGDX, so the banner's top edge sits the inset amount below the
        // scaled design height.
        setPosition(0, ScaleHelper.scaleValue(GameConfig.designHeight) - topInset, 10);
        setColor(Colors.transparentWhite);

        tweens = new TweenManager();

        if (topInset > 0) {
            Actor reverseNotch = new Image(TextureAssets.whiteTexture);
            reverseNotch.setSize(getWidth(), topInset);
            reverseNotch.setPosition(0, getHeight());
            reverseNotch.setColor(Colors.slate);
            addActor(reverseNotch);
        }

        Actor bg = new Image(TextureAssets.whiteTexture);
        bg.setSize(getWidth(), getHeight());
        bg.setColor(Colors.slate);
        addActor(bg);

        Actor labelView = new Label(message, LabelStyles.mediumSize38Style);
        label = new Group();
        label.setSize(labelView.getWidth(), getHeight());
        label.setPosition(GameConfig.designWidth + 50, 0);
        addActor(label);

        labelView.setPosition(0, (label.getHeight() - labelView.getHeight()) / 2f);
        label.addActor(labelView);

        // scroll duration
        scrollSpeed = (label.getWidth() / GameConfig.designWidth) * 10;
        if (scrollSpeed < 10) scrollSpeed = 10;

        animateIn();
    }

    /**
     * Runs the type-5 tween on the banner to 1 over one second alongside the scroll to x equal to
     * minus the label width. It then runs the type-5 tween back to 0 over one second, so the whole
     * run lasts the scroll duration plus one second. When the timeline completes, its callback
     * detaches the banner.
     */
    private void animateIn() {
        // The tween to 1 and the scroll share the inner group. The tween to 0 and the remove callback
        // come after it.
        Timeline.createSequence() // in sequence
                .push(Timeline.createParallel()
                        .push(Tween.to(this, 5, 1).ease(Linear.INOUT).target(1))
                        .push(Tween.to(label, 1, scrollSpeed).target(-label.getWidth(), 0).ease(Linear.INOUT))
                )
                .push(Tween.to(this, 5, 1).ease(Linear.INOUT).target(0))
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {
                        remove();
                    }
                })
                .start(tweens);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        tweens.update(delta);
    }
}
