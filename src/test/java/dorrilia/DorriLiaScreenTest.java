package dorrilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ixmeren.gamebox.configuration.game.MatchKey;
import com.ixmeren.gamebox.game.dual.tortavel.entity.Board;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.assets.SoundAssets;
import app.config.GameConfiguration;
import app.game.config.ActorFactory;
import app.quiz.AnswerSlot;
import app.quiz.QuestionPanel;
import game.node.GameNode;
import scoreboard.RecordingScoreboard;
import testutil.GameHost;

/**
 * The quick-math quiz (110) as ActorFactory builds it: a right answer scores for the player who
 * gave it, a wrong one for the other player, and three points win.
 */
@RunWith(RobolectricTestRunner.class)
public class DorriLiaScreenTest {

    @Before
    public void start() {
        GameHost.start();
        GameHost.awaitOnGl(() -> SoundAssets.whistle != null, 60_000);
    }

    @After
    public void stop() {
        GameHost.stop();
    }

    private static Stage stage;


    private static <T extends Actor> List<T> all(Group group, Class<T> type, List<T> found) {
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            } else if (child instanceof Group) {
                all((Group) child, type, found);
            }
        }
        return found;
    }

    private static void run(GameNode node, float seconds) {
        for (int frame = 0; frame < seconds * 60; frame++) {
            GameHost.frame(stage, node);
        }
    }

    /** The value of the bottom board's question, "x" before "+" and "-". */
    private static int answer(Board bottom) {
        QuestionPanel panel = all(bottom, QuestionPanel.class, new ArrayList<>()).get(0);
        String[] tokens = all(panel, Label.class, new ArrayList<>()).get(0).getText().toString()
                .replace("[#FFFFFF]", "").split(" ");
        int total = 0;
        int term = Integer.parseInt(tokens[0]);
        int sign = 1;
        for (int i = 1; i < tokens.length; i += 2) {
            int value = Integer.parseInt(tokens[i + 1]);
            if (tokens[i].equals("x")) {
                term *= value;
            } else {
                total += sign * term;
                sign = tokens[i].equals("+") ? 1 : -1;
                term = value;
            }
        }
        return total + sign * term;
    }

    /** The bottom player taps the right answer or a wrong one, then the round plays out. */
    private static void answer(GameNode node, boolean right) {
        Board bottom = all(node, Board.class, new ArrayList<>()).get(0);
        int correct = answer(bottom);
        for (AnswerSlot slot : all(bottom, AnswerSlot.class, new ArrayList<>())) {
            if ((slot.getValue() == correct) == right) {
                ((Button) slot.getChildren().first()).toggle();
                break;
            }
        }
        run(node, 2.5f);
    }

    @Test
    public void aRightAnswerScoresForItsPlayerAndAWrongOneForTheOther() {
        RecordingScoreboard hud = GameHost.onGl(() -> {
            RecordingScoreboard scores = new RecordingScoreboard();
            GameConfiguration config = new GameConfiguration();
            config.id = 110;
            config.name = "Quick Math";
            GameNode node = ActorFactory.createActor(config.id, stage = new Stage(), config, false, false);
            node.setInputHandler(scores);
            node.onRefresh();
            node.onBegin();
            run(node, 0.5f);

            answer(node, true);
            assertEquals("1", scores.playerTwoScore);
            assertEquals((byte) 2, (byte) scores.roundWinners.get(0));
            answer(node, false);
            assertEquals("1", scores.playerOneScore);
            assertEquals((byte) 1, (byte) scores.roundWinners.get(1));
            answer(node, true);
            answer(node, true);
            return scores;
        });
        assertNotNull(hud.result);
        assertEquals((byte) 2, hud.result.get(MatchKey.WINNER_COLOR));
        assertEquals("3", hud.playerTwoScore);
    }
}
