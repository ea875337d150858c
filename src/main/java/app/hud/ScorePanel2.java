/*
 * Shows the red and blue scores stacked in an 86 by 230 column, red in the lower half and blue in
 * the upper, each label inside a box turned 90 degrees about its centre. Setting a changed score
 * updates its label and plays a short two-step pulse on that box. Each side has its own tween
 * manager, and act drives both, so pulses advance only while act is being called.
 */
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
import aurelienribon.tweenengine.equations.Elastic;
import aurelienribon.tweenengine.equations.Linear;
import app.game.config.Colors;

public class ScorePanel2 extends Group {
    /**
     * Drives the red box only; tweens1 drives the blue box, so killAll on one side never cuts
     * short the other side's pulse.
     */
    private final TweenManager tweens;
    private final TweenManager tweens1;
    private final Label redLabel;
    private final Label blueLabel;
    private String redScore;
    private String blueScore;
    private final Group redBox;
    private final Group blueBox;

    public ScorePanel2() {
        setSize(86, 230);
        setColor(Colors.whiteHalf);
        tweens = new TweenManager();
        tweens1 = new TweenManager();
        // "XX" is the initial text, and a setter given the same text returns early without a
        // pulse.
        redScore = "XX";
        blueScore = "XX";
        // stack bottom-up
        // region: red part
        Actor upper = new Image(AtlasAssets.drawableAtlas.findRegion("score_red"));
        upper.setPosition(0 ,0);
        addActor(upper);

        // for pop up
        redBox = new Group();
        redBox.setBounds(0,0, 86, 115);
        // The origin has to be at the centre before the rotation so the box turns in place over
        // its own half.
        redBox.setOrigin(Align.center);
        addActor(redBox);
        redBox.setRotation(90f);

        Table redTable = new Table();
        redTable.setBounds(0,0,86, 115);
        redBox.addActor(redTable);
        Label.LabelStyle labelStyle = LabelStyles.boldSize50Style;
        redLabel = new Label("[#FFFFFF]" + redScore, labelStyle);
        redLabel.setAlignment(Align.center);
        redTable.add(redLabel);

        // endregion
        // region: blue part
        Actor main = new Image(AtlasAssets.drawableAtlas.findRegion("score_blue"));
        main.setPosition(0, 115);
        addActor(main);
        // for pop up
        blueBox = new Group();
        // Same size as the red box but 115 units up, matching the blue image.
        blueBox.setBounds(0, 115, 86, 115);
        blueBox.setOrigin(Align.center);
        addActor(blueBox);
        blueBox.setRotation(90f);

        Table blueInfo = new Table();
        blueInfo.setFillParent(true);
        blueBox.addActor(blueInfo);

        blueLabel = new Label("[#FFFFFF]" + blueScore, labelStyle);
        blueLabel.setAlignment(Align.center);
        blueInfo.add(blueLabel);

        // endregion
    }

    /**
     * Kills any running pulse and resets the scale to 1 first, so rapid updates restart from rest
     * instead of stacking. Tween type 3 then goes to 1.5, 1.5 over 0.2 s with elastic easing and
     * back to 1, 1 over 0.2 s linearly.
     */
    private void pulse(TweenManager tweens, Group label) {
        tweens.killAll();
        label.setScale(1f);
        Timeline.createSequence().push(Tween
                        .to(label, 3, 0.2f)
                        .target(1.5f, 1.5f)
                        .ease(Elastic.OUT)
                )
                .push(Tween.to(label, 3, 0.2f)
                        .target(1f, 1f)
                        .ease(Linear.INOUT)
                )
                .start(tweens);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        tweens.update(delta);
        tweens1.update(delta);
    }

    public void setRedScore(String red) {
        // Comparing against the stored string lets callers push the same score every frame without
        // retriggering the pulse.
        if (redScore.equals(red)) {
            return;
        }
        redScore = red;
        redLabel.setText("[#FFFFFF]"+red);
        pulse(tweens, redBox);
    }

    public void setBlueScore(String blue) {
        if (blueScore.equals(blue)) {
            return;
        }
        blueScore = blue;
        blueLabel.setText("[#FFFFFF]"+blue);
        pulse(tweens1, blueBox);
    }
}
