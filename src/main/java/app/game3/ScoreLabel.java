/*
 * Pop-up "+" label that starts at scale 0 and is run by its own tween manager. act advances that
 * manager, so the label animates only while the stage calls act. show restarts from white at scale
 * 0, and reset cancels any running animation.
 */
package app.game3;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.assets.LabelStyles;

import app.game.config.Colors;

import aurelienribon.tweenengine.equations.Elastic;
import aurelienribon.tweenengine.equations.Linear;

public class ScoreLabel extends Group {

    private final TweenManager tweens;

    public ScoreLabel(byte isHome, float x, float y) {
        setSize(250f, 155f);
        setOrigin(1);
        setPosition(x, y, 1);

        Table table = new Table();
        table.setFillParent(true);
        addActor(table);

        // Role 1 gets one markup color; any other role gets the second.
        Label label = new Label(isHome == 1 ? "[#49a2f4]+" : "[#ff5c5c]+", LabelStyles.boldSize120Style);
        table.add(label);

        tweens = new TweenManager();
        setScale(0f);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        tweens.update(delta);
    }

    public void reset() {
        tweens.killAll();
        setColor(Colors.white);
        setScale(0f);
    }

    public void show() {
        reset();

        // The sequence runs tween type 3 toward (1, 1) for half a second with an elastic ease,
        // then tween type 5 toward 0 for one second.
        Timeline.createSequence()
        .push(Tween.to(this, 3, 0.5f)
                .target(1f, 1f)
                .ease(Elastic.OUT))
        .push(Tween.to(this, 5, 1f)
                .target(0f)
                .ease(Linear.INOUT)
        )
        .start(tweens);
    }
}
