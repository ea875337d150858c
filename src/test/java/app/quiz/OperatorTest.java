/*
 * Builds a question from a start value, applies plus, minus and times operators in turn, then
 * checks its expression and answer.
 */
package app.quiz;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OperatorTest {

  @Test
  public void operatorsWriteTheQuestionGame110Shows() {
    Question q = new Question(3);
    new PlusOperator().apply(q, 4);
    new MinusOperator().apply(q, 5);
    new TimesOperator().apply(q, 6);
    assertEquals("3 + 4 - 5 x 6", q.expression);
    assertEquals(0, q.answer);
  }
}
