/*
 * Appends " x v2" using the letter x, so "8" becomes "8 x 3".
 */
package app.quiz;

public class TimesOperator implements Operator {

  @Override
  public void apply(Question q, int v2) {
    q.expression = q.expression + " x " + v2;
  }
}
