/*
 * Builds one soccer match offline and drives it with a fixed-step loop, checking that a ball over
 * the top goal line scores, ends the round and, the second time, the match. startMatch creates the
 * field, teams and ball in one shared physics world, then the rollback, engine and logic, in the
 * order each needs the one before. tick runs each step in a fixed order and hands the engine the
 * shared clock's new value. The ScoreboardRecorder collects round winners, scores and the final
 * result.
 */
package com.ixmeren.gamebox.game.dual.soccer.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.game.soccer.SoccerCollisionHandler;
import app.soccer.SoccerTickEngine;
import app.soccer.rollback.SoccerRollback;
import app.soccer.ui.BallGroup;
import app.soccer.ui.FieldGroup;
import app.soccer.ui.TeamsGroup;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.nordebex.client.physics2d.common.Vec2;
import com.nordebex.client.physics2d.dynamic.World;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.BeforeClass;
import org.junit.Test;

import testutil.HeadlessGdx;
import testutil.ScoreboardRecorder;

public class GameLogicTest {
    private static final float STEP = 1 / 60f;

    private final AtomicLong clock = new AtomicLong();
    private final ScoreboardRecorder view = new ScoreboardRecorder();
    private World world;
    private TeamsGroup teams;
    private BallGroup ball;
    private SoccerTickEngine engine;
    private GameLogic logic;

    @BeforeClass
    public static void gdx() {
        HeadlessGdx.init();
    }

    /** Builds the soccer match as its node does offline, where team 2 kicks off. */
    private void startMatch() {
        // Zero gravity, and forces kept on bodies after each step until the game clears them.
        world = new World(new Vec2(0, 0));
        world.setAutoClearForces(false);
        OrthographicCamera camera = new OrthographicCamera(1080, 1920);
        FieldGroup field = new FieldGroup(world);
        field.buildField();
        teams = new TeamsGroup(world);
        teams.createTeams(camera);
        ball = new BallGroup(world);
        ball.createBall();
        // The rollback takes both teams' members and the ball, so it can only be built after
        // createTeams and createBall.
        SoccerRollback rollback = new SoccerRollback(teams.getTeamOne().getMembers(),
                teams.getTeamTwo().getMembers(), ball.getBall());
        engine = new SoccerTickEngine(false, clock, rollback);
        logic = new GameLogic(engine, new SoccerCollisionHandler(world), field, teams, ball, false);
        // The logic needs the engine, which needs the rollback, so the rollback learns of the
        // logic only now.
        rollback.setGameLogic(logic);
        logic.setView(view);
        logic.setMyTeam((byte) 2);
        // Colours are applied after createTeams has made the players they colour.
        teams.setTeamsColor(camera);
        // Team 2 is passed both to the reset and to the scheduled start, matching the kick-off
        // named above.
        logic.resetMatch((byte) 2);
        logic.scheduleStart((byte) 2, false);
    }

    /** One fixed step, in the order the physics node runs it. */
    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            teams.resetTeams();
            ball.resetBall();
            // One clock tick per step, passed to simulateTick after the world and the logic have
            // moved.
            long now = clock.incrementAndGet();
            world.step(STEP, 10, 8);
            logic.update(STEP);
            ball.setBallScaleFactor(STEP);
            teams.setTeamsScale(STEP);
            engine.simulateTick(now);
            teams.tickTeams(0f);
            ball.setBallSpeed(0f);
        }
    }

    /** A ball over the top goal line is a goal for team 2; the round ends, the second goal wins. */
    @Test
    public void goalEndsTheRoundAndTheSecondGoalTheMatch() {
        startMatch();
        // 60 steps, one second, before the ball is placed.
        tick(60);

        // x 540 is the middle of the 1080-wide camera, and y 1700 lies over the top goal line, the
        // side that counts for team 2.
        ball.getBall().placeAt(540f, 1700f);
        // A single step is enough for the goal to be seen and recorded.
        tick(1);
        assertEquals(Arrays.asList((byte) 2), view.roundWinners);
        assertEquals("1", view.playerTwoScore);
        assertEquals("0", view.playerOneScore);
        // No result yet: one goal ends the round, not the match.
        assertNull(view.result);

        // 180 steps, three seconds, pass before the second goal is placed in the same spot.
        tick(180);
        ball.getBall().placeAt(540f, 1700f);
        tick(1);

        assertEquals("2", view.playerTwoScore);
        // The result map gives team 2 as winner under MatchKey.WINNER_COLOR.
        assertEquals((byte) 2, view.result.get(MatchKey.WINNER_COLOR));
    }
}
