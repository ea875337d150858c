/*
 * Builds one carrom match offline around a zero-gravity physics world and drives it with a
 * fixed-step loop, checking how a pocketed puck is scored. startMatch wires the board, snapshot
 * history, engine and logic together, and the logic reports scores to the ScoreboardRecorder. tick
 * advances the shared clock once per step, so the engine's tick numbers follow the steps one for
 * one. The test drops a blue puck into a hole, lets seat 2 shoot, then reads both scores.
 */
package com.ixmeren.gamebox.game.dual.ralsatra.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.ixmeren.gamebox.game.dual.ralsatra.entity.Puck;
import com.nordebex.client.game.physics.BodyOwner;
import com.nordebex.client.physics2d.common.Vec2;
import com.nordebex.client.physics2d.dynamic.Body;
import com.nordebex.client.physics2d.dynamic.World;

import game.backup2.RalsatraSnapshotHistory;

import java.util.concurrent.atomic.AtomicLong;

import org.junit.BeforeClass;
import org.junit.Test;

import ralsatra.RalsatraEngine;
import ralsatra.scene.RalsatraBoard;
import ralsatra.scene.StrikerPanel;
import testutil.HeadlessGdx;
import testutil.ScoreboardRecorder;

public class GameLogicTest {
    private static final float STEP = 1 / 60f;

    private final AtomicLong clock = new AtomicLong();
    private final ScoreboardRecorder view = new ScoreboardRecorder();
    private World world;
    private StrikerPanel players;
    private RalsatraBoard board;
    private RalsatraEngine engine;
    private GameLogic logic;

    @BeforeClass
    public static void gdx() {
        HeadlessGdx.init();
    }

    /** Builds the carrom match as its node does offline, where seat 2 plays first. */
    private void startMatch() {
        // A zero gravity vector leaves bodies moving only under applied forces and contacts.
        world = new World(new Vec2(0, 0));
        // With automatic clearing off, forces stay on bodies after each step until the game's own
        // code clears them.
        world.setAutoClearForces(false);
        players = new StrikerPanel(new OrthographicCamera(1080, 1920), world);
        board = new RalsatraBoard(world);
        // The history is built from the board before the engine that takes it; the logic needs the
        // engine, so history.setGameLogic closes the loop only once the logic exists.
        RalsatraSnapshotHistory history = new RalsatraSnapshotHistory(board);
        engine = new RalsatraEngine(false, clock, history);
        logic = new GameLogic(world, engine, players, board, false);
        history.setGameLogic(logic);
        logic.setListener(view);
        logic.setMySeat((byte) 2);
        // The logic must be ready before beginMatch, and beginMatch((byte) 2) gives the first turn
        // to seat 2, the seat set just above.
        logic.readyMatch(2);
        logic.beginMatch((byte) 2);
    }

    /** One fixed step, in the order the physics node runs it. */
    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            players.resetPlayers();
            board.stopAll();
            // The same incremented value goes to engine.simulateTick, so each physics step carries
            // exactly one tick number.
            long now = clock.incrementAndGet();
            // Velocity and position constraints are solved in 10 and 8 iterations per step of 1/60
            // s.
            world.step(STEP, 10, 8);
            // After the step, each body owned by a BodyOwner follows its owner's deactivated flag,
            // so a body the game deactivates takes no part in the following steps.
            for (Body body = world.getBodyList(); body != null; body = body.next) {
                if (body.getUserData() instanceof BodyOwner) {
                    body.setActive(!((BodyOwner<?>) body.getUserData()).isDeactivated());
                }
            }
            logic.update(STEP);
            players.setPlayersSpeed(STEP);
            board.setBoardScale(STEP);
            engine.simulateTick(now);
            players.setPlayersPower(0f);
            board.update(0f);
        }
    }

    private Puck firstPuck(Puck.Type type) {
        for (Puck puck : board.getPucks()) {
            if (puck.getPuckType() == type) {
                return puck;
            }
        }
        // Fails the test outright instead of returning null when the board has no puck of that
        // type.
        throw new AssertionError("no " + type + " puck");
    }

    /** A blue puck that drops into a hole during seat 2's shot counts for player 1, blue's owner. */
    @Test
    public void pocketedPuckScoresForItsColour() {
        startMatch();
        // 120 steps are two seconds of play, so the match is running before any puck is moved.
        tick(120);
        assertEquals("0", view.playerOneScore);

        Puck blue = firstPuck(Puck.Type.BLUE);
        // The test relies on this point lying over a hole: two steps later the puck must be
        // hidden.
        blue.placeAt(93f, 1410f);
        blue.setActive(true);
        tick(2);
        assertFalse(blue.isVisible());

        // A press and release at the same point make seat 2's shot, and 120 steps let it settle
        // before the scores are read.
        logic.onPress(540f, 900f);
        logic.onRelease(540f, 900f);
        tick(120);

        assertEquals("1", view.playerOneScore);
        assertEquals("0", view.playerTwoScore);
    }
}
