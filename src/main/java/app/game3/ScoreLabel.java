package app.game3;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.assets.LabelStyles;

import app.game.config.Colors;

import easing.EaseCurves2;
import easing.EaseFunction;

public class ScoreLabel extends Group {

    private final TweenManager tweens;

    public ScoreLabel(byte isHome, float x, float y) {
        setSize(250f, 155f);
        setOrigin(1);
        setPosition(x, y, 1);

        Table table = new Table();
        table.setFillParent(true);
        addActor(table);

        // isHome 1 picks the first markup string. Any other value picks the second.
        Label label = new Label(isHome == 1 ? "[#49a2f4]+" : "[#ff5c5c]+", LabelStyles.boldSize120Style);
        table.add(label);

        tweens = new TweenManager();
        setScale(0f);
    }

    @Override
    public void act(float delta) {
        // The label's own tweens advance with the same delta the group receives.
        super.act(delta);
        tweens.d(delta);
    }

    public void reset() {
        tweens.b();
        setColor(Colors.white);
        setScale(0f);
    }

    public void show() {
        // Reset runs first, so a show during a running one restarts from the state reset sets.
        reset();

        Timeline.H()
        .J(Tween.T(this, 3, 0.5f)
                .Q(1f, 1f)
                .H(EaseCurves2.SCALE_IN))
        .J(Tween.T(this, 5, 1f)
                .P(0f)
                .H(EaseFunction.DEFAULT)
        )
        .z(tweens);
    }
}
