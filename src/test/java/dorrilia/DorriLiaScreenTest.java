package dorrilia;

import static org.junit.Assert.assertTrue;

import app.assets.LocaleBundle;
import app.hud.ScorePanel2;
import app.hud2.PlayerVsPlayerButton;
import app.hud2.PlayerVsRobotButton;
import app.quiz.AnswerSlot;
import app.quiz.QuestionPanel;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.ixmeren.gamebox.game.dual.tortavel.entity.Board;
import com.ixmeren.gamebox.hud.view.gadget.popup.PopupDorriTorEndMatch;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.GameHost;
import testutil.SinglePlay;

/**
 * Jobs B4 and B5 with the quick-math quiz (110): from the offline list through its menu, two
 * players on one device answer until one has three points and the end-of-match popup shows, whose
 * home button leads back to the list; from there one player and the bot answer to the end of a
 * match. With two players the bottom (red) one answers the first question right and the top
 * (blue) one every other wrong, so red wins only if a wrong answer scores for the other player.
 */
@RunWith(RobolectricTestRunner.class)
public class DorriLiaScreenTest {
    private static final short QUICK_MATH = 110;

    @After
    public void closeGame() {
        GameHost.stop();
    }

    /**
     * Taps the board's right or a wrong answer through the game's input processor (call on the
     * game thread); a board whose answers are closed (answered, or between questions) drops it.
     */
    private static void answer(Board board, boolean right) {
        String question = SinglePlay.texts(GameHost.all(board, QuestionPanel.class).get(0)).get(0);
        if (question.equals("?")) {
            return;
        }
        int correct = SinglePlay.quickMath(question);
        for (AnswerSlot slot : GameHost.all(board, AnswerSlot.class)) {
            if ((slot.getValue() == correct) == right) {
                GameHost.click(slot);
                return;
            }
        }
    }

    /**
     * Every 200 ms, while no end-of-match popup shows, answers for the round the HUD's scores
     * count: with two players as the class says, against the bot the right answer in every other
     * round and none in the others, which the bot answers.
     */
    private static void answerUntilTheEnd(boolean againstTheBot) {
        SinglePlay.playUntilTheEnd(() -> {
            int round = 0;
            for (String score : SinglePlay.texts(GameHost.find(ScorePanel2.class))) {
                round += Integer.parseInt(score);
            }
            // The red board (bottom, player 2) comes first, the blue one (top, turned) second.
            List<Board> boards = GameHost.all(GameHost.find(DorriLiaScreen.class), Board.class);
            if (againstTheBot ? round % 2 == 0 : round == 0) {
                answer(boards.get(0), true);
            } else if (!againstTheBot) {
                answer(boards.get(1), false);
            }
        }, 200, 150_000);
    }

    @Test
    public void playedByTwoPlayersThenAgainstTheBotToTheEndOfTheMatch() {
        SinglePlay.startAtTheList();
        // The question's minus sign is drawn from the font page that holds it (it read another, blank).
        assertTrue(GameHost.onGl(() -> {
            BitmapFont font = GameHost.all(new QuestionPanel(), Label.class).get(0).getStyle().font;
            BitmapFont.Glyph minus = font.getData().getGlyph('-');
            Pixmap page = font.getRegion(minus.page).getTexture().getTextureData().consumePixmap();
            return (page.getPixel(minus.srcX + minus.width / 2, minus.srcY + minus.height / 2) & 0xff) > 0;
        }));

        SinglePlay.play(QUICK_MATH, PlayerVsPlayerButton.class, DorriLiaScreen.class);
        answerUntilTheEnd(false);
        assertTrue(GameHost.onGl(() -> SinglePlay.texts(GameHost.find(PopupDorriTorEndMatch.class))
                .contains(LocaleBundle.bundle.get("nomarkup_dual_game_end_match_redWin"))));
        SinglePlay.homeFromTheEnd();

        SinglePlay.play(QUICK_MATH, PlayerVsRobotButton.class, DorriLiaScreen.class);
        answerUntilTheEnd(true);
    }
}
