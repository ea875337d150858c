package football.screen;

import app.hud2.PlayerVsPlayerButton;
import app.hud2.PlayerVsRobotButton;
import app.syrevia.PuckGroup;

import com.badlogic.gdx.math.Vector2;
import com.ixmeren.gamebox.game.dual.syrevia.entity.Puck;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.GameHost;
import testutil.SinglePlay;

/**
 * Jobs B4 and B5 with the sling puck (101): from the offline list through its menu, two players on
 * one device press a puck of their half, pull it back past their sling line and let go: the top
 * player sends one down, the bottom player sends all of theirs up until the end-of-match popup
 * shows; its home button leads back to the list, and from there the bottom player plays against
 * the bot, which shoots back, to the end of a match.
 */
@RunWith(RobolectricTestRunner.class)
public class FootballScreenTest {
    private static final short SLING_PUCK = 101;
    /** Where each player pulls back to: the foot or the head of the field. */
    private static final float BOTTOM = 0f;
    private static final float TOP = 1920f;

    @After
    public void closeGame() {
        GameHost.stop();
    }

    private static boolean onHalf(Puck puck, float end) {
        return end == BOTTOM ? puck.getCenterY() <= 960 : puck.getCenterY() > 960;
    }

    /** A puck of that half before the gate, where it would stop a shot from the sling. */
    private static boolean inLane(Puck puck, float end) {
        return onHalf(puck, end) && Math.abs(puck.getCenterX() - 540) < 90 && Math.abs(puck.getCenterY() - 960) < 260;
    }

    private static long countOnHalf(float end) {
        return GameHost.onGl(() -> GameHost.find(PuckGroup.class).getPucks().stream().filter(p -> onHalf(p, end)).count());
    }

    /** The player at that end shoots, once no puck moves, then waits 300 ms. */
    private static void shoot(float end) {
        GameHost.onGl(() -> {
            aim(end);
            return null;
        });
        SinglePlay.pause(300);
    }

    /**
     * Once no puck moves, the player at that end presses a puck of their half (the one before the
     * gate first), drags it back past their sling line in front of the gate and lets go (call on
     * the game thread).
     */
    private static void aim(float end) {
        Puck chosen = null;
        for (Puck puck : GameHost.find(PuckGroup.class).getPucks()) {
            if (Math.hypot(puck.getVelocityX(), puck.getVelocityY()) > 0.05) {
                return;
            }
            if (puck.isVisible() && onHalf(puck, end) && (chosen == null
                    || inLane(puck, end) && (!inLane(chosen, end)
                    || Math.abs(puck.getCenterY() - 960) < Math.abs(chosen.getCenterY() - 960)))) {
                chosen = puck;
            }
        }
        if (chosen != null) {
            // A touch counts inside the half's pick area, which ends a little short of the gate.
            float y = (float) chosen.getCenterY();
            y = end == BOTTOM ? Math.min(y, 920f) : Math.max(y, 1000f);
            FootballScreen node = GameHost.find(FootballScreen.class);
            Vector2 from = node.localToStageCoordinates(new Vector2((float) chosen.getCenterX(), y));
            Vector2 to = node.localToStageCoordinates(new Vector2(540f, end));
            SinglePlay.drag(node.getStage(), from.x, from.y, to.x, to.y);
        }
    }

    /** The bottom player shoots until the match ends. */
    private static void shootUntilTheEnd() {
        SinglePlay.playUntilTheEnd(() -> aim(BOTTOM), 300, 120_000);
    }

    @Test
    public void playedByTwoPlayersThenAgainstTheBotToTheEndOfTheMatch() {
        SinglePlay.startAtTheList();

        SinglePlay.play(SLING_PUCK, PlayerVsPlayerButton.class, FootballScreen.class);
        long end = System.currentTimeMillis() + 60_000;
        while (countOnHalf(BOTTOM) < 6) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the top player's puck did not come down");
            }
            shoot(TOP);
        }
        shootUntilTheEnd();
        SinglePlay.homeFromTheEnd();

        SinglePlay.play(SLING_PUCK, PlayerVsRobotButton.class, FootballScreen.class);
        shootUntilTheEnd();
    }
}
