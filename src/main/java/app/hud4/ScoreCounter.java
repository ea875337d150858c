/*
 * Shows a localized score title above a large tinted number that counts up towards a target.
 * setScore jumps straight to a value, while animateToScore raises the target and plays a two-step
 * tween on the score box. act then advances that tween and moves the shown number towards the
 * target, so both effects depend on the group being acted on.
 */
package app.hud4;

import app.assets.LabelStyles;

import app.assets.LocaleBundle;

import aurelienribon.tweenengine.Timeline;

import aurelienribon.tweenengine.Tween;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ScoreCounter extends Group {

    private int targetScore;
    private int displayedScore;
    private final int increment;
    private final TweenManager tweenManager;
    private final Group scoreBox;
    private final Label scoreLabel;

    public ScoreCounter(int increment) {
        setSize(1080, 150);
        this.increment = increment;
        tweenManager = new TweenManager();

        Table scoreTable = new Table();
        addActor(scoreTable);
        scoreTable.setFillParent(true);
        scoreTable.add(
                new Label(LocaleBundle.bundle.get("single_game_title_score"),
                        LabelStyles.semiBoldSize35Style)).padBottom(10);
        scoreTable.row();

        scoreBox = new Group();
        scoreTable.add(scoreBox);

        scoreBox.setSize(540, 100);
        // Origin alignment 1 is libGDX's centre, so any scaling of the box pivots on its middle.
        scoreBox.setOrigin(1);

        Table labelTable = new Table();
        scoreBox.addActor(labelTable);
        labelTable.setFillParent(true);
        scoreLabel = new Label("[#ffee60]0", LabelStyles.boldSize80Style);
        scoreLabel.setOrigin(1);
        scoreLabel.setPosition(scoreBox.getWidth() / 2, scoreBox.getHeight() / 2, 1);
        labelTable.add(scoreLabel);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        tweenManager.update(delta);

        // Count the displayed score up towards the target one step per frame.
        if(displayedScore < targetScore) {
            // Steps by increment once per frame, not per second, and stops at the target. With
            // increment 3 going from 0 to 10, it shows 3, 6, 9, 10. Counting only goes upward, so
            // a lower target leaves the label unchanged.
            displayedScore = Math.min(displayedScore + increment, targetScore);
            scoreLabel.setText("[#ffee60]" + displayedScore);
        }
    }

    public void setScore(int score) {
        this.targetScore = score;
        // Setting both fields stops act from counting, so the new value shows at once.
        this.displayedScore = score;
        scoreLabel.setText("[#ffee60]" + displayedScore);
    }

    public void animateToScore(int score) {
        tweenManager.killAll();
        scoreLabel.setScale(1);
        // This is computed from the old target, before targetScore is reassigned below, so the
        // second step lasts longer the bigger the gain. Going from 10 to 30 gives 20 × 0.05 = 1
        // second, and an unchanged score gives zero.
        float decrementDelay = Math.abs((score - targetScore) * 0.05f);
        Timeline.createSequence()
                .push(Tween.to(scoreBox, 3, 0.25f)
                        .target(1.2f, 1.2f)
                        .ease(aurelienribon.tweenengine.equations.Elastic.OUT))
                .pushPause(0.25f)
                .push(Tween.to(scoreBox, 3, decrementDelay)
                        .target(1, 1)
                        .ease(aurelienribon.tweenengine.equations.Linear.INOUT))
                .start(tweenManager);
        // displayedScore is left as it is, so act counts on from the number currently shown.
        targetScore = score;
    }
}
