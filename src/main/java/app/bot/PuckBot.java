/*
 * Drives an automated puck player through two tween managers. One runs a self-repeating timeline
 * that waits a random pause and then calls match.notifyAi. The other plays a single throw as a
 * timeline: match.pickPuck, a run of match.dragPuck calls along a jittered line, and then
 * match.shootPuck. Nothing advances unless update is called each frame, and setBasePosition must
 * run before the first onPuckEvent.
 */
package app.bot;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.math.Vector2;
import com.ixmeren.gamebox.game.dual.syrevia.entity.Puck;

import java.util.Map;

import app.util2.DebugFlags;

import com.badlogic.gdx.Gdx;

import math.geometry.LineSegment;

import com.badlogic.gdx.math.MathUtils;

import aurelienribon.tweenengine.TweenCallback;

public class PuckBot {

    private final SyreViaMatch match;
    private final TweenManager moveTweens;
    private final TweenManager scheduleTweens;
    /**
     * Lower and upper bounds, in seconds, of the random pause before each notifyAi call.
     */
    private float moveSeconds;
    private float swingSeconds;
    /**
     * Aim point set by setBasePosition. It is null until then, and animatePuckMove dereferences
     * it.
     */
    private Vector2 target;

    public PuckBot(SyreViaMatch match) {
        this.match = match;
        this.moveTweens = new TweenManager();
        this.scheduleTweens = new TweenManager();
    }

    // Re-schedules itself after a random pause, so the bot keeps acting until the tweens are killed.
    private void scheduleMove() {
        // Killing first leaves a single pending schedule, so calling start again restarts the loop
        // rather than adding a second one.
        scheduleTweens.killAll();
        Timeline.createSequence()
                .pushPause(MathUtils.random(moveSeconds, swingSeconds))
                .push(Tween.call(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        match.notifyAi();
                        scheduleMove();
                    }
                }))
                .start(scheduleTweens);
        // The pause above has already been drawn, so the first wait after start uses 0.5 to 1 s
        // and every later wait uses 1.3 to 2 s.
        moveSeconds = 1.3f;
        swingSeconds = 2f;
    }

    private void animatePuckMove(Puck puck) {
        // A new puck event cancels an unfinished throw instead of interleaving two drag sequences.
        moveTweens.killAll();

        Timeline timeline = Timeline.createSequence()
                .push(Tween.call(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        match.pickPuck(puck.getId());
                    }
                }));

        Vector2 point = new Vector2((float) puck.getCenter().x, (float) puck.getCenter().y);
        // Jitters the aim: with a target of (300, 800), x lands in 250..350 and y in 750..800.
        Vector2 variant = new Vector2(target.x + MathUtils.random(-50, 50),
                target.y - MathUtils.random(50));
        LineSegment segment = new LineSegment(point, variant);
        // Makes 70 to 100 drag steps, each followed by a 0.01 s pause, so the drag lasts roughly
        // 0.7 to 1 s of tween time.
        for (Vector2 position : segment.samplePoints(MathUtils.random(70, 100))) {
            timeline.push(Tween.call(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    // Drags are sent 220 units above the sampled point, so a sampled y of 750 goes
                    // out as 970. The short casts drop any fraction.
                    match.dragPuck(puck.getId(),
                            (short) position.x,
                            (short) (position.y + 200.0f + 20.0f));
                }
            }));
            timeline.pushPause(0.01f);
        }

        // Ends the drag exactly on the aim point, whatever points the sampling produced.
        timeline.push(Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                match.dragPuck(puck.getId(),
                        (short) variant.x,
                        (short) (variant.y + 200.0f + 20.0f));
            }
        }));

        timeline.push(Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                // The shot uses the aim point without the 220 offset that the drags carry.
                match.shootPuck(puck.getId(),
                        (short) variant.x,
                        (short) variant.y);
            }
        }));

        timeline.start(moveTweens);
    }

    public void setBasePosition(float x, float y) {
        this.target = new Vector2(x, y);
    }

    public void onDispose() {
        moveTweens.killAll();
        scheduleTweens.killAll();

        if (DebugFlags.isEnabled()) {
            Gdx.app.log("PUCK", "Bot removed on disposed done");
        }
    }

    public void onEndMatch(byte loseId) {
        moveTweens.killAll();
        scheduleTweens.killAll();

        if (DebugFlags.isEnabled()) {
            Gdx.app.log("PUCK", "Bot removed end match done");
        }
    }

    public void start() {
        moveSeconds = 0.5f;
        swingSeconds = 1f;
        scheduleMove();

        if (DebugFlags.isEnabled()) {
            Gdx.app.log("PUCK", "Bot started");
        }
    }

    public void onPuckEvent(Map<String, Object> clientData) {
        Puck puck = (Puck) clientData.get("KEY_PUCK");
        animatePuckMove(puck);
    }

    /**
     * Both managers advance only here, so every bot call into the match happens inside this method
     * on the caller's frame time.
     */
    public void update(float deltaSeconds) {
        moveTweens.update(deltaSeconds);
        scheduleTweens.update(deltaSeconds);
    }
}
