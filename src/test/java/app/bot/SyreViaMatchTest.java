/*
 * Tests the offline sling-puck match: the rule that ends it once all ten pucks lie on one half,
 * and the bot's random pick of a puck. Gdx runs headless once for the class, each test gets a
 * fresh ScoreboardRecorder that keeps the scores and result the match reports, and startMatch
 * leaves the created PuckGroup in the pucks field so tests can move pucks directly.
 */
package app.bot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.backup.PuckSnapshotHistory;
import app.board4.InterpolatedSprite;
import app.board4.StaticSprite;
import app.syrevia.PuckGroup;
import app.syrevia.RailGroup;
import app.syrevia.SyreViaArena;

import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.game.dual.syrevia.entity.Puck;
import com.nordebex.client.physics2d.common.Vec2;
import com.nordebex.client.physics2d.dynamic.World;

import game.engine.PuckTickEngine;

import java.util.concurrent.atomic.AtomicLong;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.HeadlessGdx;
import testutil.ScoreboardRecorder;

public class SyreViaMatchTest {
    private PuckGroup pucks;
    private ScoreboardRecorder view;

    @BeforeClass
    public static void gdx() {
        HeadlessGdx.init();
    }

    @Before
    public void setUp() {
        view = new ScoreboardRecorder();
    }

    /** Builds the match as the sling-puck node does, offline, and starts its first round. */
    private SyreViaMatch startMatch(boolean withBot) {
        World world = new World(new Vec2(0, 0));
        InterpolatedSprite bottomCursor = new InterpolatedSprite(0f, 0f);
        InterpolatedSprite topCursor = new InterpolatedSprite(0f, 0f);
        SyreViaArena arena = new SyreViaArena(world);
        pucks = new PuckGroup(world);
        RailGroup rails = new RailGroup();
        AtomicLong clock = new AtomicLong();
        PuckTickEngine engine = new PuckTickEngine(false, clock,
                new PuckSnapshotHistory(pucks, rails, bottomCursor, topCursor));
        SyreViaMatch match = new SyreViaMatch(false, withBot, world, clock, new StaticSprite(0f, 0f),
                new StaticSprite(0f, 0f), bottomCursor, topCursor, engine, arena, pucks, rails);
        match.setView(view);
        match.resetRound((byte) 2);
        match.start();
        return match;
    }

    @Test
    public void allTenPucksOnOneHalfEndTheMatch() {
        SyreViaMatch match = startMatch(false);
        // Pucks 0 to 4 start on the bottom half and 5 to 9 on the top half.
        for (int i = 0; i < 4; i++) {
            // A y of 1400 lies above the 960 midline, so each moved puck joins the five already on
            // the top half.
            pucks.getPuck((byte) i).placeAt(540f, 1400f);
        }
        match.update(1 / 60f);
        assertNull(view.result);
        // Nine of ten pucks on the top half leave the match open, and the expected score of 9
        // equals that count.
        assertEquals("9", view.playerOneScore);

        pucks.getPuck((byte) 4).placeAt(540f, 1400f);
        match.update(1 / 60f);

        // With the fifth puck moved, all ten are on one half and the result names colour 2.
        assertEquals((byte) 2, view.result.get(MatchKey.WINNER_COLOR));
    }

    @Test
    public void botPicksOnlyVisiblePucksOnItsHalf() {
        SyreViaMatch match = startMatch(true);
        Puck hidden = pucks.getPuck((byte) 5);
        // Puck 5 starts on the top half, so it would be a candidate if hiding it had no effect;
        // 200 draws give it many chances to appear.
        hidden.setRendered(false);
        for (int i = 0; i < 200; i++) {
            byte id = match.pickRandomPuck();
            Puck puck = pucks.getPuck(id);
            assertTrue(puck.isVisible());
            assertTrue(puck.getY() >= 960f);
        }
    }
}
