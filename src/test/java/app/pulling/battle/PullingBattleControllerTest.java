/*
 * Drives a tug-of-war match with no screen: the rope board, the round panel, the tick engine and
 * the controller are wired by hand and advanced one fixed step at a time. Each tick advances the
 * shared clock, then updates the controller, the two stages and the engine in that order. Taps
 * enter through handleTap, and the results are read from the rope's level and from a
 * ScoreboardRecorder.
 */
package app.pulling.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.backup3.BackupPullCache;
import app.stage.BoardStage;
import app.stage.MainStage;

import com.ixmeren.gamebox.configuration.game.MatchKey;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.BeforeClass;
import org.junit.Test;

import pulling.PullingTickEngine;
import testutil.HeadlessGdx;
import testutil.ScoreboardRecorder;

public class PullingBattleControllerTest {
    /**
     * One step is 1/60 s, so 60 ticks make one simulated second.
     */
    private static final float STEP = 1 / 60f;

    /**
     * The engine and the controller read the same clock, which only tick advances.
     */
    private final AtomicLong clock = new AtomicLong();
    private final ScoreboardRecorder view = new ScoreboardRecorder();
    private MainStage roundPanel;
    private BoardStage rope;
    private PullingTickEngine engine;
    private PullingBattleController controller;

    @BeforeClass
    public static void gdx() {
        HeadlessGdx.init();
    }

    /** One fixed step, in the order the tug-of-war node runs it. */
    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            // The clock moves before anything else, so every part sees the same tick number.
            long now = clock.incrementAndGet();
            controller.update(STEP);
            roundPanel.setSpeed(STEP);
            rope.setSpeed(STEP);
            engine.simulateTick(now);
        }
    }

    private void pullFromTop(int times) {
        for (int i = 0; i < times; i++) {
            // Each pull is one tap followed by ten ticks, giving the pull time to reach the rope
            // before the next tap.
            controller.handleTap(540f, 1500f);
            tick(10);
        }
    }

    /** Five pulls from the top half bring the rope to the end: side 1 takes the round, two rounds the match. */
    @Test
    public void pullToTheEndWinsTheRoundAndTwoRoundsTheMatch() {
        roundPanel = new MainStage();
        rope = new BoardStage();
        // The backup needs the rope when it is built and the controller afterwards, so its source
        // is set once the controller exists.
        BackupPullCache backup = new BackupPullCache(rope);
        engine = new PullingTickEngine(false, clock, backup);
        controller = new PullingBattleController(false, false, clock, engine, roundPanel, rope);
        backup.setSource(controller);
        controller.setView(view);
        controller.setSide((byte) 2);
        controller.startRound();

        pullFromTop(4);
        assertEquals(4, rope.getLevel());
        assertEquals(0, view.roundWinners.size());
        pullFromTop(1);
        assertEquals(Arrays.asList((byte) 1), view.roundWinners);
        assertEquals("1", view.playerOneScore);
        assertNull(view.result);

        // 150 ticks, or 2.5 s, bring the rope back to level 0 before the second round's pulls
        // start.
        tick(150);
        assertEquals(0, rope.getLevel());
        pullFromTop(5);

        assertEquals("2", view.playerOneScore);
        // Winning two rounds sets the match winner to side 1, which the view records.
        assertEquals((byte) 1, view.result.get(MatchKey.WINNER_COLOR));
    }
}
