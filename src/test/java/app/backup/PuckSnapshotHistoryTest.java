/*
 * Checks that the sling-puck tick engine, given a PuckSnapshotHistory as its backup listener,
 * undoes a puck move after a reported lag. Gdx runs headless once for the class; the test reports
 * state at clock 100, moves puck 3, reports again at 110, then at 120 reports a remote tick of 105
 * and simulates.
 */
package app.backup;

import static org.junit.Assert.assertEquals;

import app.board4.InterpolatedSprite;
import app.syrevia.PuckGroup;
import app.syrevia.RailGroup;

import com.ixmeren.gamebox.game.dual.syrevia.entity.Puck;
import com.nordebex.client.physics2d.common.Vec2;
import com.nordebex.client.physics2d.dynamic.World;

import game.engine.PuckTickEngine;

import java.util.concurrent.atomic.AtomicLong;

import org.junit.BeforeClass;
import org.junit.Test;

import testutil.HeadlessGdx;

public class PuckSnapshotHistoryTest {

    @BeforeClass
    public static void gdx() {
        HeadlessGdx.init();
    }

    /**
     * The sling-puck engine, on a lag the server reports, rolls the pucks back to the snapshot it
     * took before the remote tick.
     */
    @Test
    public void lagRollsPucksBackToTheSavedTick() {
        World world = new World(new Vec2(0, 0));
        PuckGroup pucks = new PuckGroup(world);
        PuckSnapshotHistory history = new PuckSnapshotHistory(pucks, new RailGroup(),
                new InterpolatedSprite(0f, 0f), new InterpolatedSprite(0f, 0f));
        AtomicLong clock = new AtomicLong(100);
        PuckTickEngine engine = new PuckTickEngine(true, clock, history);
        pucks.placePucks();
        Puck puck = pucks.getPuck((byte) 3);
        double savedY = puck.getPhysicsY();

        engine.reportState();
        clock.set(110);
        puck.placeAt(700f, 1500f);
        engine.reportState();
        clock.set(120);
        // The remote tick 105 falls between the two reports, so the expected backup tick is 100,
        // not 110, and puck 3 must be back where it stood before the move.
        engine.checkLag(clock.get(), 105);
        engine.simulateTick(clock.get());

        assertEquals(100, engine.consumeBackupTick(clock.get()));
        assertEquals(savedY, puck.getPhysicsY(), 1e-6);
        assertEquals(2.2, puck.getPhysicsX(), 1e-6);
    }
}
