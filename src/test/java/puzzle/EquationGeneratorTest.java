package puzzle;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.MathUtils;

import app.quiz.Question;

import org.junit.Test;

import testutil.SinglePlay;

/**
 * The questions of the quick-math quiz (110): the right answer is the value of the shown
 * expression with "x" taken before "+" and "-", as the players read it.
 */
public class EquationGeneratorTest {

    @Test
    public void theAnswerIsTheExpressionWithMultiplicationFirst() {
        MathUtils.random.setSeed(110);
        for (int n = 0; n < 200; n++) {
            Question question = EquationGenerator.generate(1 + n % 2);
            assertEquals(question.expression, SinglePlay.quickMath(question.expression), question.answer);
        }
    }
}
