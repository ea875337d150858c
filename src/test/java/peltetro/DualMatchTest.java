package peltetro;

import static org.junit.Assert.assertEquals;

import app.slots.DualSlotScene;
import app.slots.SingleSlotScene;

import game.fruit.MileVanCache;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.BeforeClass;
import org.junit.Test;

import pelvoro.MileVanAnimations;
import rules.ByteValueChecker;
import sydevia.MileVanEngine;
import testutil.HeadlessGdx;
import testutil.ScoreboardRecorder;

public class DualMatchTest {
    private static final float STEP = 1 / 60f;

    private final AtomicLong clock = new AtomicLong();
    private final ScoreboardRecorder view = new ScoreboardRecorder();
    private DualSlotScene knives;
    private SingleSlotScene fruit;
    private MileVanEngine engine;
    private DualMatch match;

    @BeforeClass
    public static void gdx() {
        HeadlessGdx.init();
    }

    /** One fixed step, in the order the fruit node runs it. */
    private void tick() {
        long now = clock.incrementAndGet();
        match.update(STEP);
        fruit.setSpeed(STEP);
        knives.setSpeed(STEP);
        engine.simulateTick(now);
    }

    /** The top player's knife cuts a plain fruit as it comes in: the round and a point are theirs. */
    @Test
    public void cutOfAPlainFruitScores() {
        knives = new DualSlotScene();
        fruit = new SingleSlotScene(new MileVanAnimations());
        MileVanCache history = new MileVanCache(fruit, knives);
        engine = new MileVanEngine(false, clock, history);
        match = new DualMatch(false, false, clock, engine, knives, fruit);
        history.setState(match);
        match.setHud(view);
        match.setupMatch((byte) 2);
        match.startRound();

        // Fruits change every 1 to 3 seconds; the knife goes in right after a plain one appears.
        byte shown = 0;
        for (int i = 0; i < 60 * 120; i++) {
            tick();
            byte now = fruit.getSlotResult();
            if (now != shown && !ByteValueChecker.isSpecialValue(now) && i > 10) {
                break;
            }
            shown = now;
        }
        match.onTouch(540f, 1500f);
        for (int i = 0; i < 30; i++) {
            tick();
        }

        assertEquals(Arrays.asList((byte) 1), view.roundWinners);
        assertEquals("1", view.playerOneScore);
        assertEquals("0", view.playerTwoScore);
    }
}
