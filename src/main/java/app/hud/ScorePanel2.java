package app.hud;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.easing.EaseCurves2;
import app.easing.EaseFunction;
import app.game.config.Colors;

/**
 * Red and blue score boxes stacked vertically; each box pops only when its own value changes.
 */
public class ScorePanel2 extends Group {
    private final TweenManager tweens;
    /**
     * One manager per side, so each side's pulse is restarted independently of the other.
     */
    private final TweenManager tweens1;
    private final Label redLabel;
    private final Label blueLabel;
    private String redScore;
    private String blueScore;
    private final Group redBox;
    private final Group blueBox;

    public ScorePanel2() {
        Q1(86, 230);
        o(Colors.whiteHalf);
        tweens = new TweenManager();
        tweens1 = new TweenManager();
        // Placeholder value, so the first real score is seen as a change and pops.
        redScore = "XX";
        blueScore = "XX";
        // stack bottom-up
        // region: red part
        Actor upper = new Image(AtlasAssets.drawableAtlas.h("score_red"));
        upper.J1(0 ,0);
        Y1(upper);

        // for pop up
        redBox = new Group();
        redBox.D1(0,0, 86, 115);
        redBox.H1(Align.center);
        Y1(redBox);
        redBox.L1(90f);

        Table redTable = new Table();
        redTable.D1(0,0,86, 115);
        redBox.Y1(redTable);
        Label.LabelStyle labelStyle = LabelStyles.boldSize50Style;
        redLabel = new Label("[#FFFFFF]" + redScore, labelStyle);
        redLabel.b2(Align.center);
        redTable.v2(redLabel);

        // endregion
        // region: blue part
        Actor main = new Image(AtlasAssets.drawableAtlas.h("score_blue"));
        main.J1(0, 115);
        Y1(main);
        // for pop up
        blueBox = new Group();
        blueBox.D1(0, 115, 86, 115);
        blueBox.H1(Align.center);
        Y1(blueBox);
        blueBox.L1(90f);

        Table blueInfo = new Table();
        blueInfo.u2(true);
        blueBox.Y1(blueInfo);

        blueLabel = new Label("[#FFFFFF]" + blueScore, labelStyle);
        blueLabel.b2(Align.center);
        blueInfo.v2(blueLabel);

        // endregion
    }

    /**
     * Two chained 0.2 s tweens, out to 1.5 and back to 1 (0.4 s in all). Each call restarts the
     * pop from normal size rather than stacking on a running one.
     */
    private void pulse(TweenManager tweens, Group label) {
        tweens.b();
        label.M1(1f);
        Timeline.H().J(Tween
                        .T(label, 3, 0.2f)
                        .Q(1.5f, 1.5f)
                        .H(EaseCurves2.POP)
                )
                .J(Tween.T(label, 3, 0.2f)
                        .Q(1f, 1f)
                        .H(EaseFunction.SMOOTH)
                )
                .z(tweens);
    }

    /**
     * Both tween managers are driven from here; without these calls the pops never play.
     */
    @Override
    public void M0(float delta) {
        super.M0(delta);
        tweens.d(delta);
        tweens1.d(delta);
    }

    public void setRedScore(String red) {
        // An equal string is ignored, so repeated updates with the same score do not retrigger the
        // pop.
        if (redScore.equals(red)) {
            return;
        }
        redScore = red;
        redLabel.e2("[#FFFFFF]"+red);
        pulse(tweens, redBox);
    }

    public void setBlueScore(String blue) {
        if (blueScore.equals(blue)) {
            return;
        }
        blueScore = blue;
        blueLabel.e2("[#FFFFFF]"+blue);
        pulse(tweens1, blueBox);
    }
}
