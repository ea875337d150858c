package puzzle;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.MathUtils;

import app.quiz.Question;

import org.junit.Test;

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
            String[] tokens = question.expression.split(" ");
            // Sum of products: each "x" multiplies into the current term.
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
            total += sign * term;
            assertEquals(question.expression, total, question.answer);
        }
    }
}
