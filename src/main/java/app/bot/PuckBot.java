package app.bot;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.a_2;
import aurelienribon.tweenengine.c_2;
import aurelienribon.tweenengine.d_2;

import com.badlogic.gdx.math.Vector2;
import com.ixmeren.gamebox.game.dual.syrevia.entity.Puck;

import java.util.Map;

import app.util2.DebugFlags;

import com.badlogic.gdx.Gdx;

import math.geometry.LineSegment;

import com.badlogic.gdx.math.MathUtils;

import t1.b_2;

/**
 * Drives a computer opponent purely through match callbacks: on each puck event it picks the puck,
 * drags it along a jittered path, then shoots.
 */
public class PuckBot {

    private final Match match;
    private final d_2 moveTweens;
    private final d_2 scheduleTweens;
    private float moveSeconds;
    private float swingSeconds;
    private Vector2 target;

    public PuckBot(Match match) {
        this.match = match;
        this.moveTweens = new d_2();
        this.scheduleTweens = new d_2();
    }

    // Re-schedules itself after a random pause, so the bot keeps acting until the tweens are killed.
    private void scheduleMove() {
        scheduleTweens.b();
        Timeline.H()
                .K(MathUtils.random(moveSeconds, swingSeconds))
                .J(c_2.G(new b_2() {
                    @Override
                    public void a(int type, a_2<?> source) {
                        match.notifyAi();
                        scheduleMove();
                    }
                }))
                .z(scheduleTweens);
        // These are set after the timeline is built, so they only widen the next pause: the first
        // pause after start() is drawn from 0.5 to 1 s, every later one from 1.3 to 2 s.
        moveSeconds = 1.3f;
        swingSeconds = 2f;
    }

    private void animatePuckMove(Puck puck) {
        moveTweens.b();

        Timeline timeline = Timeline.H()
                .J(c_2.G(new b_2() {
                    @Override
                    public void a(int type, a_2<?> source) {
                        match.pickPuck(puck.getPlayerId());
                    }
                }));

        // setBasePosition must run before any puck event, or reading target below throws a
        // NullPointerException.
        Vector2 point = new Vector2((float) puck.getCenter().x, (float) puck.getCenter().y);
        // The aim point varies from target by between -50 and 50 on x, and is reduced by up to 50
        // on y.
        Vector2 variant = new Vector2(target.x + MathUtils.random(-50, 50),
                target.y - MathUtils.random(50));
        LineSegment segment = new LineSegment(point, variant);
        // Between 70 and 100 sampled drag steps, so path length and timing differ per shot.
        for (Vector2 position : segment.samplePoints(MathUtils.random(70, 100))) {
            timeline.J(c_2.G(new b_2() {
                @Override
                public void a(int type, a_2<?> source) {
                    // Drag positions are shifted by 220 (200 + 20) on y, while the shot uses the
                    // unshifted point. For variant.y = 300 the drag goes to 520 but the shot to
                    // 300. The casts to short drop fractions.
                    match.dragPuck(puck.getPlayerId(),
                            (short) position.x,
                            (short) (position.y + 200.0f + 20.0f));
                }
            }));
            timeline.K(0.01f);
        }

        // A final drag to variant itself makes the drag end on the aim point whatever points were
        // sampled.
        timeline.J(c_2.G(new b_2() {
            @Override
            public void a(int type, a_2<?> source) {
                match.dragPuck(puck.getPlayerId(),
                        (short) variant.x,
                        (short) (variant.y + 200.0f + 20.0f));
            }
        }));

        timeline.J(c_2.G(new b_2() {
            @Override
            public void a(int type, a_2<?> source) {
                match.shootPuck(puck.getPlayerId(),
                        (short) variant.x,
                        (short) variant.y);
            }
        }));

        timeline.z(moveTweens);
    }

    public void setBasePosition(float x, float y) {
        this.target = new Vector2(x, y);
    }

    public void onDispose() {
        moveTweens.b();
        scheduleTweens.b();

        if (DebugFlags.isEnabled()) {
            Gdx.app.log("PUCK", "Bot removed on disposed done");
        }
    }

    public void onEndMatch(byte loseId) {
        moveTweens.b();
        scheduleTweens.b();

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
        // clientData must hold a Puck under "KEY_PUCK": another type throws ClassCastException,
        // and a missing entry fails at puck.getCenter().
        Puck puck = (Puck) clientData.get("KEY_PUCK");
        animatePuckMove(puck);
    }

    public void update(float deltaSeconds) {
        moveTweens.d(deltaSeconds);
        scheduleTweens.d(deltaSeconds);
    }
}
