/*
 * Appends " - v2" to the text, so "8" becomes "8 - 3"; answer is unchanged.
 */
package app.quiz;

public class MinusOperator implements Operator {

  @Override
  public void apply(Question q, int v2) {
    q.expression = q.expression + " - " + v2;
  }
}
