/*
 * Shows a two-sided score board with a countdown timer between the scores. Each score change
 * relabels its side and plays a short scale pulse, driven by that side's own tween manager, which
 * the panel advances in act. The timer methods forward to the countdown widget.
 */
package app.hud;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import aurelienribon.tweenengine.equations.Elastic;
import aurelienribon.tweenengine.equations.Linear;
import app.model.OnlineGameUserInfo;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

public class ScorePanel extends Group {
    public ScorePanel(OnlineGameUserInfo userInfo) {
        setSize(437, 221);

        leftTweens = new TweenManager();
        rightTweens = new TweenManager();

        // Both scores start as "0", matching the initial labels, so setting "0" again later
        // triggers no pulse.
        leftScore = "0";
        rightScore = "0";

        Actor title = new Image(AtlasAssets.drawableAtlas.findRegion("score_time"));
        // A centred origin lets the horizontal flip below mirror the title in place instead of
        // moving it off to the left.
        title.setOrigin(Align.center);
        addActor(title);
        // mirrored for seat 2
        if (userInfo.positionInRoom.get() == 2) {
            title.setScale(-1, 1);
        }

        leftPanel = new Group();
        // The two score panels sit at x 16 and x 320, each 109 by 120, with centred origins so the
        // pulse scales them in place.
        leftPanel.setBounds(16, 72, 109, 120);
        leftPanel.setOrigin(Align.center);
        addActor(leftPanel);

        Table leftPanelTable = new Table();
        leftPanelTable.setFillParent(true);
        leftPanel.addActor(leftPanelTable);

        leftLabel = new Label("[#FFFFFF]" + leftScore, LabelStyles.boldSize63Style);
        leftLabel.setAlignment(Align.center);
        leftLabel.setWrap(true);
        leftPanelTable.add(leftLabel).width(leftPanel.getWidth());

        countdown = new CountdownTimer();
        countdown.setPosition(getWidth() / 2, 35, Align.bottom);
        addActor(countdown);

        rightPanel = new Group();
        rightPanel.setBounds(320, 72, 109, 120);
        rightPanel.setOrigin(Align.center);
        addActor(rightPanel);

        Table rightPanelTable = new Table();
        rightPanelTable.setFillParent(true);
        rightPanel.addActor(rightPanelTable);

        rightLabel = new Label("[#FFFFFF]" + rightScore, LabelStyles.boldSize63Style);
        rightLabel.setAlignment(Align.center);
        rightLabel.setWrap(true);
        rightPanelTable.add(rightLabel).width(rightPanel.getWidth());
    }

    private String leftScore;
    private String rightScore;
    private final Group leftPanel, rightPanel;
    private final Label leftLabel, rightLabel;
    private final CountdownTimer countdown;

    private final TweenManager leftTweens, rightTweens;

    private void animatePulse(TweenManager tweens, Group target) {
        // Killing the running tweens and resetting the scale first means a second change in
        // mid-pulse restarts from scale 1 instead of stacking on a partly grown panel.
        tweens.killAll();
        target.setScale(1);
        // The pulse grows to 1.3 in 0.2 seconds with an elastic ease, then returns to 1 in another
        // 0.2 seconds linearly, about 0.4 seconds in all.
        Timeline.createSequence()
            .push(Tween.to(target, 3, 0.2f).target(1.3f, 1.3f).ease(Elastic.OUT))
            .push(Tween.to(target, 3, 0.2f).target(1, 1).ease(Linear.INOUT))
            .start(tweens);
    }

    public void setCountdown(short s) {
        countdown.setSecondsLeft(s);
    }

    @Override
    public void act(float delta) {
        // The tween managers are advanced only here; without these calls the pulses would never
        // move.
        super.act(delta);

        leftTweens.update(delta);
        rightTweens.update(delta);
    }

    public void resetTimer() {
        countdown.stop();
    }

    public void setTimeoutAction(Runnable runnable) {
        countdown.setOnFinished(runnable);
    }

    public void setTimerStage(int stage) {
        countdown.reset(stage);
    }

    public void setLeftScore(String score) {
        // Repeated updates with an unchanged score do not relabel or restart the pulse.
        if (leftScore.equals(score))
            return;

        leftScore = score;
        leftLabel.setText("[#FFFFFF]" + leftScore);

        animatePulse(leftTweens, leftPanel);
    }

    public void setRightScore(String score) {
        if (rightScore.equals(score))
            return;

        rightScore = score;
        rightLabel.setText("[#FFFFFF]" + rightScore);

        animatePulse(rightTweens, rightPanel);
    }

    public void startTimer() {
        countdown.start();
    }

    public void setTimerProgress(float progress) {
        countdown.update(progress);
    }
}
