/*
 * Runs a kunai match headless on a clock driven by hand. The target scene, the kunai scene and the
 * tick engine share one AtomicLong, and each test step raises it by one and updates both scenes
 * and the engine. A recording view captures the score. The match gets its view and is started and
 * run for a few ticks before any input is queued.
 */
package nordelin;

import static org.junit.Assert.assertEquals;

import app.ballgame.BallLaunchScene;
import app.ballgame.SingleBallScene;
import app.tick.KunaiTickEngine;

import com.ixmeren.gamebox.game.dual.nordelin.network.input.implement.InputChangeSpeed;

import java.util.concurrent.atomic.AtomicLong;

import kunai2.NordeLin;

import org.junit.BeforeClass;
import org.junit.Test;

import testutil.HeadlessGdx;
import testutil.ScoreboardRecorder;

public class NordeLinMatchTest {
    private static final float STEP = 1 / 60f;

    /**
     * Shared by the engine and the match; tick() raises it by one per step, so clock.get() + 1
     * names the next tick.
     */
    private final AtomicLong clock = new AtomicLong();
    private final ScoreboardRecorder view = new ScoreboardRecorder();
    private SingleBallScene target;
    private BallLaunchScene kunais;
    private KunaiTickEngine engine;

    @BeforeClass
    public static void gdx() {
        HeadlessGdx.init();
    }

    /** One fixed step of the kunai node, without the speed feed. */
    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            long now = clock.incrementAndGet();
            target.updateBall(STEP);
            kunais.updateBalls(STEP);
            engine.simulateTick(now);
        }
    }

    /**
     * On a still target the first kunai sticks and scores; the next one, thrown at the same spot,
     * hits it and flies off without scoring.
     */
    @Test
    public void kunaiOnFreeWoodScoresAndOnAnotherKunaiMisses() {
        target = new SingleBallScene();
        kunais = new BallLaunchScene();
        NordeLin history = new NordeLin(target, kunais);
        engine = new KunaiTickEngine(false, clock, history);
        NordeLinMatch match = new NordeLinMatch(false, false, clock, engine, target, kunais);
        history.setGameState(match);
        match.setView(view);
        match.startMatch((byte) 2);
        match.start();
        tick(10);
        // The zero-speed input is queued for the next tick and stops the target; the 40 ticks
        // after it let the stop take effect before the first throw.
        InputChangeSpeed stop = new InputChangeSpeed(clock.get() + 1, (byte) 0);
        stop.speed = 0;
        engine.addInput(0, stop);
        tick(40);

        match.throwKunaiAt(540f, 1500f);
        tick(40);
        assertEquals("1", view.playerOneScore);
        assertEquals(1, kunais.getBalls().size());

        match.throwKunaiAt(540f, 1500f);
        tick(40);
        assertEquals("1", view.playerOneScore);
        assertEquals(1, kunais.getBalls().size());
    }
}
